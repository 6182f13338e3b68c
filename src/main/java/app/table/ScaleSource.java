/*
 * Supplies the handles for horizontal and vertical zoom.
 */
package app.table;

import app.geom.Handle;

public interface ScaleSource
{
	public Handle getZoomX();

	public Handle getZoomY();

}
