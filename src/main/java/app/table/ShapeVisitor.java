/*
 * Receives the lines of a feedback painter one by one.
 */
package app.table;

import java.awt.geom.Line2D;

interface ShapeVisitor {
  void visit(Line2D line);
}
