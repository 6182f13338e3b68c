/*
 * Unit tests for the app.data helpers: a point view that writes through to its Point2D versus a
 * detached copy, VersionedMap's bulk setDefault, map-backed lookups that fall back to defaults,
 * comparators keyed by a looked-up value, and the String converter. Each test builds its own data.
 */
package app.data;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.DataMap;
import app.reflect.Lookup;
import app.reflect.Vertex;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class DataHelpersTest {

  @Test
  void wrappedPointFollowsItsPoint2DWhileACopyDoesNot() {
    Point2D.Double p = new Point2D.Double(1, 2);
    PointView view = DoublePoint.wrapPoint(p);
    DoublePoint copy = DoublePoint.fromPoint(p);
    // Here p becomes (5, 6) and the view reads x 5 from it, while setY(7) on the view writes back
    // into p; the copy keeps x 1 from creation.
    p.setLocation(5, 6);
    view.setY(7);
    assertEquals(5, view.getX());
    assertEquals(7, p.getY());
    assertEquals(1, copy.getX());
  }

  @Test
  void setDefaultResetsEveryValueInOneCall() {
    VersionedMap map = new VersionedMap(MapWrappers.createHashMap(), "none");
    map.put("a", 1);
    map.setInt("b", 2);
    // Both values reset at once, whether stored by put or setInt; a later put overrides the
    // default, yet getInt is expected to throw.
    map.setDefault(0);
    assertEquals(0, map.get("a"));
    assertEquals(0, map.get("b"));
    map.put("a", 3);
    assertEquals(3, map.get("a"));
    assertThrows(UnsupportedOperationException.class, () -> map.getInt("a"));
  }

  @Test
  void mapLookupGivesDefaultsForMissingOrForeignValues() {
    Map<Object, Object> backing = new HashMap<>();
    backing.put("n", 2.9);
    backing.put("s", "text");
    DataMap map = MapWrappers.wrap(backing);
    // 2.9 truncates to 2, a String gives 0 or false, a missing key gives 0.0, and setBool writes
    // Boolean.TRUE through to the backing map.
    assertEquals(2, map.getInt("n"));
    assertEquals(0, map.getInt("s"));
    assertEquals(0d, map.getDouble("missing"));
    assertFalse(map.getBool("s"));
    map.setBool("b", true);
    assertEquals(Boolean.TRUE, backing.get("b"));
  }

  @Test
  void comparatorsOrderByTheLookedUpValue() {
    Map<Object, Object> values = new HashMap<>();
    values.put("x", 3);
    values.put("y", 1);
    values.put("z", 2);
    List<Object> items = new ArrayList<>(Arrays.asList("x", "y", "z"));
    // Values 3, 1, 2 sort ascending to y, z, x.
    items.sort(Comparisons.byValue(MapWrappers.wrap(values)));
    assertEquals(Arrays.asList("y", "z", "x"), items);

    Graph g = new Graph();
    Vertex a = g.newVertex(), b = g.newVertex();
    Edge fromA = g.createEdge(a, b), fromB = g.createEdge(b, a);
    Lookup weight = MapWrappers.wrap(Map.of(a, 9.0, b, 1.0));
    Edge[] edges = {fromA, fromB};
    // Edges sort by their source's weight: fromB's source b weighs 1, fromA's source a weighs 9.
    ArrayUtils.sort(edges, Comparisons.bySourceValue(weight));
    assertArrayEquals(new Edge[] {fromB, fromA}, edges);
  }

  @Test
  void stringConverterIsTheIdentity() {
    BaseConverter converter = BaseConverter.forType(String.class);
    assertEquals("abc", converter.fromString("abc"));
    assertEquals("abc", converter.asString("abc"));
    // Given an Integer, asString is expected to throw ClassCastException.
    assertThrows(ClassCastException.class, () -> converter.asString(1));
  }
}
