/*
 * Checks the lookups that give either a layout copy of a graph or a layered view of data maps
 * values from the original maps. Also checks how orientation turns sides and locations.
 */
package layout;

import static org.junit.jupiter.api.Assertions.*;

import app.data.MapWrappers;
import app.data.MappingCallbacks;
import app.model.LocationValue;
import app.model.SideConstraint;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.DataMap;
import app.reflect.NodeDataMap;
import app.reflect.ValueMap;
import app.reflect.Vertex;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class LookupsTest {

  @Test
  void aLayoutCopyReadsTheOriginalGraphsData() {
    Graph original = new Graph();
    Vertex a = original.newVertex(), b = original.newVertex();
    Edge ab = original.createEdge(a, b);
    NodeDataMap weights = original.createNodeMap();
    weights.setInt(a, 7);
    DataMap edgeData = MapWrappers.createHashMap();
    edgeData.put(ab, "ab");

    Mapper copy = new Mapper(new NodeSource());
    MappingCallbacks callbacks = copy.callbacks();
    // Mapping the edge from a2 with a null target still leaves two nodes in the copy, as the
    // assertion below expects.
    Vertex a2 = callbacks.mapVertex(copy, a);
    Edge ab2 = callbacks.mapEdge(copy, a2, null, ab);

    assertEquals(2, copy.nodeCount());
    assertEquals(7, copy.lookupOf(weights).getInt(a2));
    assertEquals("ab", copy.lookupOf(edgeData).get(ab2));
    // Keys that are not copied graph elements pass through to the wrapped map unchanged, whereas
    // nodeLookupOf returns null for them.
    assertEquals("key", copy.lookupOf(MapWrappers.wrap(java.util.Map.of("key", "key"))).get("key"));
    ValueMap nodesOnly = copy.nodeLookupOf(weights);
    assertEquals(7, nodesOnly.getInt(a2));
    assertNull(nodesOnly.get("key"));
  }

  @Test
  void fallbackAndOverrideLookups() {
    Graph g = new Graph();
    Vertex a = g.newVertex(), b = g.newVertex(), c = g.newVertex();
    Edge ab = g.createEdge(a, b);
    Edge bc = g.createEdge(b, c);
    DataMap primary = MapWrappers.createHashMap();
    primary.put(ab, a);
    primary.put(bc, a);
    DataMap fallback = MapWrappers.createHashMap();
    fallback.put(a, "from a");
    fallback.put("plain", "direct");
    // ab maps to a in primary, and a maps to "from a" in fallback. bc, though also mapped to a,
    // gives null, and a key absent from primary is read from fallback directly.
    ValueMap lookup = new LookupSource(primary, fallback, fallback).lookup();
    assertEquals("from a", lookup.get(ab));
    assertNull(lookup.get(bc));
    assertEquals("direct", lookup.get("plain"));
    assertEquals("from a", new LookupSource(primary, fallback, fallback).altLookup().get(ab));

    DataMap overrides = MapWrappers.createHashMap();
    overrides.put("k", "v");
    // A key present in the overrides gives its value; any other key comes back as itself.
    ValueMap override = new LayoutInfoOwner(overrides).lookup();
    assertEquals("v", override.get("k"));
    assertEquals("other", override.get("other"));
  }

  @Test
  void sidesAndLocationsFollowTheOrientation() {
    DataMap sides = MapWrappers.createHashMap();
    sides.put("p", SideValue.create((byte) 2, true));
    // Under orientation 1, side 2 becomes 8 and keeps its reversed flag; with mirroring it becomes
    // 4.
    SideValue turned = (SideValue) new LocationResolver((byte) 1, false).sideMap(sides).get("p");
    assertEquals(8, turned.side());
    assertTrue(turned.isReversed());
    SideValue mirrored = (SideValue) new LocationResolver((byte) 1, true).sideMap(sides).get("p");
    assertEquals(4, mirrored.side());
    SideConstraint adapted = new LocationResolver((byte) 2, false).edgeSides().adaptSource(SideValue.create((byte) 1, false));
    assertEquals(2, adapted.side());

    DataMap values = MapWrappers.createHashMap();
    values.put("loc", new LocationValue(1, 0));
    // Orientation 1 turns the location (1, 0) into (0, 1).
    LocationValue loc = (LocationValue) new LocationResolver((byte) 1, false).valueMap(values).get("loc");
    assertEquals(0, loc.x, 1e-9);
    assertEquals(1, loc.y, 1e-9);
  }

  @Test
  void nodeTableOrdersRowsByRank() {
    List<Integer> rows = Arrays.asList(0, 1, 2);
    // Rows sort by ascending rank: row 1 (rank 1), then row 2 (rank 3), then row 0 (rank 5).
    rows.sort(new NodeTable(new int[] {5, 1, 3}).comparator());
    assertEquals(Arrays.asList(1, 2, 0), rows);
  }
}
