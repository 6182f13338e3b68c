/*
 * set looks through every section of the model, sets the first item whose name matches and stops,
 * and throws IllegalArgumentException with the name when no item matches. node adds a 30 by 30
 * vertex whose top-left corner is at x, y.
 */
package app.layout;

import app.options.ItemModel;
import app.options.ItemNode;
import app.reflect.Vertex;
import app.table.Diagram;

/** Test helpers: set an option by name; build small diagrams. */
final class Options {
  private Options() {
  }

  static void set(ItemModel model, String name, Object value) {
    for (int s = 0; s < model.getSectionCount(); s++) {
      for (int i = 0; i < model.getSection(s).getItemCount(); i++) {
        ItemNode item = model.getSection(s).getItem(i);
        if (item.getName().equals(name)) {
          item.setValue(value);
          return;
        }
      }
    }
    throw new IllegalArgumentException(name);
  }

  static Vertex node(Diagram d, double x, double y) {
    Vertex v = d.newVertex();
    d.setBounds(v, x, y, 30, 30);
    return v;
  }
}
