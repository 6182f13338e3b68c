/*
 * Declares how start and end handles are made for a port.
 */
package app.table;

import app.geom.Handle;

public interface HandleFactory
{
	Handle createStartHandle(Port p);

	Handle createEndHandle(Port p);
}
