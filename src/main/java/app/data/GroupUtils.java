/*
 * Group values for edge grouping: edges at the same node and port location get equal values.
 */
package app.data;

import app.geom.Location;
import app.reflect.Vertex;

import java.util.Arrays;

public final class GroupUtils {
  private GroupUtils() {
  }

  public static Object groupValue(Vertex node, Location location) {
    return Arrays.asList(node, location);
  }
}
