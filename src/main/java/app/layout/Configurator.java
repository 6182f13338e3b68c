/*
 * Declares a single callback that receives the module picked from a PackageMenu.
 */
package app.layout;

public interface Configurator
{
	void configure(AbstractTask task);
}
