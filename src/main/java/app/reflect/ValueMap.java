/*
 * A Lookup under the name the layout code gives it.
 */
package app.reflect;

public interface ValueMap extends Lookup {
}
