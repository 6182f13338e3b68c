/*
 * Collects outlines of shapes into one path.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class Outline {
  final GeneralPath path = new GeneralPath();

  public void append(PathIterator outline) {
    path.append(outline, false);
  }
}
