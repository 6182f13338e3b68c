/*
 * Rates a place of a label: higher is better.
 */
package layout;

public interface Configurator {
  double evaluate(Element element);
}
