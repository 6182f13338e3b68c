package app.data;

import app.reflect.Edge;
import app.reflect.Lookup;
import app.reflect.Vertex;

import java.util.Comparator;

/**
 * Orders edges by the double that lookup gives their source vertices, ignoring target vertices.
 */
class SourceValueComparator
implements Comparator {
  Lookup lookup;

  public SourceValueComparator(final Lookup lookup) {
    this.lookup = lookup;
  }

  public int compare(final Object o1, final Object o2) {
    // Both arguments must be Edge instances, otherwise ClassCastException.
    final Vertex v1 = ((Edge)o1).getSource();
    final Vertex v2 = ((Edge)o2).getSource();
    return Comparisons.compare(lookup.getDouble(v1), lookup.getDouble(v2));
  }
}
