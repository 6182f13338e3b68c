/*
 * The diagram a layout controller lays out, when it names one.
 */
package app.view;

import app.table.Diagram;

public interface GraphView {
  Diagram getDiagram();
}
