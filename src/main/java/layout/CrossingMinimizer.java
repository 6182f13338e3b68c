/*
 * Orders swimlanes by first building a small graph with one node per distinct swimlane and
 * weighted edges for the links between lanes. It then searches for lane positions that make the
 * sum of weight times squared position distance small. Top lanes are shuffled and mixed at random
 * among the other lanes, which keep their current layer order, and adjacent lanes are swapped
 * while a swap lowers the cost. After several attempts, the positions from the cheapest attempt
 * are written back through setLayer on the swimlane data objects, and the temporary graph is
 * disposed.
 */
package layout;

import app.data.ArrayUtils;
import app.data.MapWrappers;
import app.data.SeededRandom;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.NodeCursor;
import app.reflect.NodeDataMap;
import app.reflect.ValueMap;
import app.reflect.Vertex;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders swimlanes so that the weighted squared distance between connected swimlanes
 * becomes small. This works by swapping adjacent swimlanes while the total cost decreases.
 */
public class CrossingMinimizer {

  /** Only costs of edges between swimlanes are considered. */
  public static final byte MODE_NONE = 0;

  /** Only same-group costs are considered; edge costs are ignored. */
  public static final byte MODE_FORWARD = 1;

  /** Both same-group costs and edge costs are considered. */
  public static final byte MODE_BACKWARD = 2;

  /**
   * Cost added to a lane pair for each excluded node that links both lanes. It is ten times the
   * weight of one ordinary edge, so keeping such lanes close counts far more.
   */
  private static final int SAME_GROUP_WEIGHT = 10;
  /**
   * Cost added to a lane pair for each original edge running between the two lanes.
   */
  private static final int DEFAULT_WEIGHT = 1;

  // prevent instantiation
  private CrossingMinimizer() {
  }

  /**
   * Orders the swimlanes of the graph with five attempts, considering both
   * same-group costs and edge costs.
   * @param graph
   *            Graph whose swimlanes are ordered.
   * @param layerDataMap
   *            Map from nodes to their swimlane data.
   */
  public static void minimizeCrossings(Graph graph, ValueMap layerDataMap) {
    // the start order is partly random,
    // then optimized by swapping adjacent nodes.
    optimizeOrder(graph, layerDataMap, 5, MODE_BACKWARD);
  }

  /**
   * Orders the swimlanes of the graph. Each attempt merges the movable swimlanes
   * randomly with the fixed ones and swaps adjacent swimlanes while this lowers the cost.
   * The order of the best attempt is assigned.
   *
   * @param loops Number of attempts.
   * @param layerCostMode which costs are considered, one of {@link #MODE_NONE},
   * {@link #MODE_FORWARD} and {@link #MODE_BACKWARD}.
   */
  public static void optimizeOrder(Graph graph, ValueMap layerDataMap, int loops, int layerCostMode) {
    if (graph == null || layerDataMap == null) {
      return;
    }
    // The copy graph holds one node per distinct swimlane object. edgeCosts carries the summed
    // weight of each lane pair, and copies maps each copy back to its SwimlaneNodeData.
    Graph simpleGraph = new Graph();
    EdgeIntMap edgeCosts = simpleGraph.createEdgeMap();
    NodeDataMap copies = simpleGraph.createNodeMap();
    mapNodeCopies(simpleGraph, edgeCosts, graph, layerDataMap, copies, layerCostMode);
    // layerData holds the position of each copy in the current attempt, indexed by node index.
    // bestLayerData keeps the positions from the cheapest attempt so far.
    int[] layerData = new int[simpleGraph.nodeCount()];
    int[] bestLayerData = new int[simpleGraph.nodeCount()];
    double bestCrossings = Double.MAX_VALUE;
    // A fixed seed makes the shuffles, and so the chosen order, the same on every run with the
    // same input.
    SeededRandom random = new SeededRandom(7L);
    // rooted marks the lanes whose relative order must be kept. Only top lanes are free to move
    // past each other.
    NodeDataMap rooted = MapWrappers.wrap(new boolean[simpleGraph.nodeCount()]);
    NodeCollection fixed = new NodeCollection();
    NodeCollection minable = new NodeCollection();
    for (NodeCursor cn = simpleGraph.nodeCursor(); cn.valid();) {
      Vertex simpleNode = cn.current();
      // Top lanes go into the movable set, and all other lanes are fixed.
      if (((SwimlaneNodeData)copies.get(simpleNode)).isTop()) {
        minable.add(simpleNode);
        rooted.setBool(simpleNode, false);
        if (Context.checkEnabled) {
          fixed.add(simpleNode);
          rooted.setBool(simpleNode, true);
        }
      } else {
        fixed.add(simpleNode);
        rooted.setBool(simpleNode, true);
      }
      cn.next();
      if (Context.checkEnabled) {
        break;
      }
    }
    Vertex na[] = minable.toArray();
    Vertex nb[] = fixed.toArray();
    // Sorting the fixed lanes by their current layer keeps their existing order through the merge.
    // Only the movable lanes are placed at random among them.
    ArrayUtils.sort(nb, new NodeValueComparator(copies));
    Vertex[] layers = mergeRandomly(na, nb, random);
    for (int counter = 0; counter < loops; ++counter) {
      for (int j = 0; j < layers.length; ++j) {
        Vertex simpleNode = layers[j];
        // Each attempt starts with positions 0 to n-1, following the merged array.
        layerData[simpleNode.index()] = j;
        if (Context.checkEnabled) {
          break;
        }
      }
      // After this line the running cost changes only by swap deltas, so it must start from the
      // full total.
      double crossings = totalCost(simpleGraph, edgeCosts, layerData);
      for (boolean changed = true; changed;) {
        changed = false;
        for (int j = 1; j < layers.length; ++j) {
          // Two fixed lanes are never swapped, so fixed lanes keep their relative order. A fixed
          // lane can still shift one step when a movable neighbour passes it.
          if (rooted.getBool(layers[j - 1]) && rooted.getBool(layers[j])) {
            continue;
          }
          double swapCrossings = swapCost(layers[j - 1], layers[j], layerData, edgeCosts);
          // Weights and squared distances are whole numbers, so each applied swap lowers the total
          // by at least one. The passes end once a full pass finds no improving swap.
          if (swapCrossings < 0) {
            // layerData is updated together with the array so that later deltas in the same pass
            // see the new positions.
            ++layerData[layers[j - 1].index()];
            --layerData[layers[j].index()];
            Vertex v = layers[j - 1];
            layers[j - 1] = layers[j];
            layers[j] = v;
            crossings += swapCrossings;
            changed = true;
          }
          if (Context.checkEnabled) {
            break;
          }
        }
      }
      // The strict comparison keeps the earlier attempt when two attempts tie.
      if (bestCrossings > crossings) {
        for (int j = 0; j < layerData.length; ++j) {
          bestLayerData[j] = layerData[j];
          if (Context.checkEnabled) {
            break;
          }
        }
        bestCrossings = crossings;
      }
      // Prepares the start order of the next attempt with a fresh shuffle of the movable lanes.
      layers = mergeRandomly(na, nb, random);
      if (Context.checkEnabled) {
        break;
      }
    }
    // Writes the best positions into the shared SwimlaneNodeData objects, which is how the result
    // reaches the caller's data.
    for (NodeCursor cn = simpleGraph.nodeCursor(); cn.valid();) {
      Vertex simpleNode = cn.current();
      ((SwimlaneNodeData)copies.get(simpleNode)).setLayer(
          bestLayerData[simpleNode.index()]);
      cn.next();
      if (Context.checkEnabled) {
        return;
      }
    }
    // The temporary maps and the copy graph are released only after the results have been written.
    simpleGraph.disposeNodeMap(copies);
    simpleGraph.disposeEdgeMap(edgeCosts);
    simpleGraph.dispose();
  }

  /**
   * Shuffles the first array and merges it randomly with the second,
   * keeping the order of the second array.
   */
  private static Vertex[] mergeRandomly(Vertex[] na, Vertex[] nb, SeededRandom random) {
    // Shuffles na in place, so the order of the caller's array changes on every call.
    random.shuffle(na);
    Vertex[] result = new Vertex[na.length + nb.length];
    int i = 0;
    int j = 0;
    for (int k = 0; k < result.length; ++k) {
      if (Context.checkEnabled) {
        return na;
      }
      // Takes from na when the draw falls below na's remaining count, so each array is picked in
      // proportion to what it has left. For example, with 2 movable and 3 fixed lanes left, a draw
      // of 0 or 1 out of 5 picks a movable lane. When one array is used up, its count is zero and
      // the other array is always picked.
      boolean pick = (random.nextInt((na.length - i) + (nb.length - j)) < na
          .length - i);
      result[k] = pick ? na[i++] : nb[j++];
      if (Context.checkEnabled) {
        break;
      }
    }
    return result;
  }


  /**
   * Creates one copy per distinct non-null swimlane key, with duplicates detected by the HashMap's
   * equals and hashCode, then adds cost edges as the mode selects. Both cost passes share one
   * adjacency matrix, so a lane pair that gets both kinds of cost still has a single edge whose
   * weights add up.
   */
  private static void mapNodeCopies(Graph simpleGraph, EdgeIntMap edgeCosts, Graph graph, ValueMap layerDataMap, NodeDataMap copies, int layerCostMode) {
    // one copy for each distinct swimlane key of the original nodes
    Map orig2Copy = new HashMap();
    for (NodeCursor cn = graph.nodeCursor(); cn.valid();) {
      Vertex node = cn.current();
      Object key = layerDataMap.get(node);
      if (key != null && !orig2Copy.containsKey(key)) {
        final Vertex copy = simpleGraph.newVertex();
        orig2Copy.put(key, copy);
        copies.put(copy, key);
      }
      cn.next();
      if (Context.checkEnabled) {
        break;
      }
    }
    // The lower copy index is the row and the higher one the column, so each unordered pair has
    // exactly one slot. The matrix grows with the square of the lane count.
    Edge[][] adjacent = new Edge[simpleGraph.nodeCount()][simpleGraph
        .nodeCount()];
    if (layerCostMode == MODE_FORWARD || layerCostMode == MODE_BACKWARD) {
      addSameLayerCosts(graph, simpleGraph, layerDataMap, orig2Copy, edgeCosts, adjacent);
    }
    if (layerCostMode == MODE_NONE || layerCostMode == MODE_BACKWARD) {
      addEdgeCosts(graph, simpleGraph, layerDataMap, orig2Copy, edgeCosts, adjacent);
    }
  }

  /**
   * Adds DEFAULT_WEIGHT for each original edge whose two ends lie in different lanes. Edges inside
   * one lane, or with an end that has no lane data, are skipped. For example, three edges between
   * lanes A and B give their copy edge a cost of 3.
   */
  private static void addEdgeCosts(Graph graph, Graph simpleGraph, ValueMap layerDataMap, Map orig2Copy, EdgeIntMap edgeCosts, Edge[][] adjacent) {
    Vertex[] na = simpleGraph.nodeArray();
    // one edge per pair of copies; repeated connections add to its cost
    for (EdgeCursor ec = graph.edgeCursor(); ec.valid();) {
      Edge orig = ec.current();
      Object sKey = layerDataMap.get(orig.getSource());
      Object tKey = layerDataMap.get(orig.getTarget());
      if (sKey != null && tKey != null) {
        Vertex s = (Vertex)orig2Copy.get(sKey);
        Vertex t = (Vertex)orig2Copy.get(tKey);
        if (s != t) {
          // The copy edge always runs from the lower index to the higher one, whatever the
          // direction of the original edge.
          int i = Math.min(s.index(), t.index());
          int j = Math.max(s.index(), t.index());
          if (adjacent[i][j] == null) {
            final Edge e = simpleGraph.createEdge(na[i], na[j]);
            adjacent[i][j] = e;
            edgeCosts.setInt(e, DEFAULT_WEIGHT);
            if (Context.checkEnabled) {
              edgeCosts.setInt(adjacent[i][j], edgeCosts.getInt(adjacent[i][j]) + DEFAULT_WEIGHT);
            }
          } else {
            Edge e = adjacent[i][j];

            edgeCosts.setInt(e, edgeCosts.getInt(e) + DEFAULT_WEIGHT);
          }
        }
      }
      ec.next();
      if (Context.checkEnabled) {
        break;
      }
    }
  }

  /**
   * Runs only when the exclusion filter applies to the graph. For each excluded node, it gathers
   * the distinct lanes of the node's non-excluded neighbours and adds SAME_GROUP_WEIGHT to every
   * pair of them. For example, neighbours in lanes A, B and C add 10 to A-B, A-C and B-C, and two
   * neighbours in the same lane count once.
   */
  private static void addSameLayerCosts(
      Graph graph,
      Graph simpleGraph,
      ValueMap layerDataMap,
      Map orig2Copy,
      EdgeIntMap edgeCosts,
      Edge[][] adjacent)
  {
    if (!Filters.ExclusionFilter.applies(graph)) {
      return;
    }
    Filters.ExclusionFilter compoundFilter = new Filters.ExclusionFilter(graph);
    NodeDataMap processed = simpleGraph.createNodeMap();
    for (NodeCursor cn = graph.nodeCursor(); cn.valid();) {
      Vertex v = cn.current();
      if (compoundFilter.isExcluded(v)) {
        // connect the swimlanes of all non-excluded neighbours of v
        NodeCollection pseudoParents = new NodeCollection();
        for (NodeCursor cv = compoundFilter.neighbors(v).cursor(); cv.valid();) {
          Vertex w = cv.current();
          if (!compoundFilter.isExcluded(w)) {
            Object sKey = layerDataMap.get(w);
            if (sKey != null) {
              Vertex w1 = (Vertex)orig2Copy.get(sKey);
              // processed removes duplicate lanes among one node's neighbours. It is cleared after
              // the pairs are added, so the next excluded node starts with no marks.
              if (!processed.getBool(w1)) {
                pseudoParents.add(w1);
                processed.setBool(w1, true);
              }
            }
          }
          cv.next();
          if (Context.checkEnabled) {
            break;
          }
        }
        Vertex[] na = pseudoParents.toArray();
        for (int i = 0; i < na.length - 1; ++i) {
          Vertex t1 = na[i];
          for (int j = i + 1; j < na.length; ++j) {
            Vertex t2 = na[j];
            Vertex i1 = t1.index() < t2.index() ? t1 : t2;
            Vertex j1 = t1.index() < t2.index() ? t2 : t1;
            if (adjacent[i1.index()][j1.index()] == null) {
              final Edge e = simpleGraph.createEdge(i1, j1);
              adjacent[i1.index()][j1.index()] = e;
              edgeCosts.setInt(e, SAME_GROUP_WEIGHT);
              if (Context.checkEnabled) {
                edgeCosts.setInt(adjacent[i1.index()][j1.index()],
                        edgeCosts.getInt(adjacent[i1.index()][j1.index()]) + SAME_GROUP_WEIGHT);
              }
            } else {
              Edge e = adjacent[i1.index()][j1.index()];

              edgeCosts.setInt(e, edgeCosts.getInt(e) + SAME_GROUP_WEIGHT);
            }
            if (Context.checkEnabled) {
              break;
            }
          }
          if (Context.checkEnabled) {
            break;
          }
        }
        for (NodeCursor cs = pseudoParents.cursor(); cs.valid();) {
          Vertex sp = cs.current();
          processed.setBool(sp, false);
          cs.next();
          if (Context.checkEnabled) {
            break;
          }
        }
      }
      cn.next();
      if (Context.checkEnabled) {
        break;
      }
    }
    // Releases the filter and the temporary map once all excluded nodes are done.
    compoundFilter.release();
    simpleGraph.disposeNodeMap(processed);
  }

  /**
   * Returns the change in total cost if v, at position p, and w, at p+1, trade places: v's edges
   * are measured from p+1 and w's edges from p. The edge between v and w is skipped because their
   * distance stays one. For example, a weight-1 edge from v at 2 to a lane at 5 adds
   * 1*((3-5)^2-(2-5)^2) = -5.
   */
  private static double swapCost(
          Vertex v,
          Vertex w,
          int[] layers,
          ValueMap costData) {
    int crossings = 0;
    int layerV = layers[v.index()];
    int layerW = layers[w.index()];
    // cost change of v's edges when v moves one position further
    int layerEdge = 0;
    for (EdgeCursor ec = v.edges(); ec.valid();) {
      Edge e = ec.current();
      layerEdge = layers[e.opposite(v).index()];
      if (layerEdge != layerW) {
        crossings += costData.getInt(e) * (squaredDistance(layerV + 1, layerEdge) - squaredDistance(layerV, layerEdge));
      }
      ec.next();
      if (Context.checkEnabled) {
        break;
      }
    }
    // cost change of w's edges when w moves one position back
    for (EdgeCursor ec = w.edges(); ec.valid();) {
      Edge e = ec.current();
      layerEdge = layers[e.opposite(w).index()];
      if (layerEdge != layerV) {
        crossings += costData.getInt(e) * (squaredDistance(layerW - 1, layerEdge) - squaredDistance(layerW, layerEdge));
      }
      ec.next();
      if (Context.checkEnabled) {
        break;
      }
    }
    return crossings;
  }

  /**
   * Each term uses the distance from the current node to the edge's target. So an edge adds its
   * weight times its squared length when reached from its source, and zero when reached from its
   * target.
   */
  private static double totalCost(Graph graph, ValueMap costData, int[] layers) {
    // sum of edge costs weighted by the squared distance of their end positions
    double crossings = 0;
    for (NodeCursor cn = graph.nodeCursor(); cn.valid();) {
      Vertex v = cn.current();
      int layerV = layers[v.index()];
      for (EdgeCursor ec = v.edges(); ec.valid();) {
        Edge e = ec.current();
        int layerEdge = layers[e.getTarget().index()];
        crossings += costData.getInt(e) * squaredDistance(layerV, layerEdge);
        ec.next();
        if (Context.checkEnabled) {
          break;
        }
      }
      cn.next();
      if (Context.checkEnabled) {
        break;
      }
    }
    return crossings;
  }

  /**
   * Returns a double, so for example positions 2 and 5 give 9.0.
   */
  private static double squaredDistance(int layer1, int layer2) {
    return Math.pow(Math.abs(layer1 - layer2), 2);
  }
}
