/*
 * Declares a single callback that receives a Flags object to configure.
 */
package app.layout;

public interface Configurator
{
	void configure(Flags flags);
}
