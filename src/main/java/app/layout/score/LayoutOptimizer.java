/*
 * Builds a conflict graph whose vertices are label candidates (Element objects) taken from an
 * array of LabelCandidates, thins it out, and lets a subclass choose the order in which candidates are
 * accepted. prepare is the entry point: it installs a CostModel weighted by the strategy's
 * PARAM_TABLE row, then runs initGraphs (registerNodes, then createEdges/collectEdges),
 * pruneCandidates, and either createGroups with per-group sequencing or one sequence over all
 * components, and finally applyOrder. Shared state is graph plus three maps: nodeMap (vertex to
 * element), nodeLookup (element to vertex) and indexMap (vertex to component index). The record*
 * methods feed costs into the active CostModel, and the static forward* helpers let other classes
 * reach the private ones.
 */
package app.layout.score;

import app.algorithms.Partitioner;
import app.data.MapWrappers;
import app.data.Stopwatch;
import app.data.Trace;
import app.geom.Bounds;
import app.geom.Location;
import app.geom.PointIterator;
import app.geom.Rect;
import app.geom.Segment;
import app.geom.SegmentCursor;
import app.geom.SegmentList;
import app.geom.IntersectionSweep;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeIntMap;
import app.reflect.Graph;
import app.reflect.ListNode;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.NodeDataMap;
import app.reflect.NodeSequence;
import app.reflect.ItemCursor;
import app.reflect.Vertex;
import app.table.LongTable;
import layout.AreaShape;
import layout.Configurator;
import layout.Connector;
import layout.Context;
import layout.Element;
import layout.LabelMetrics;
import layout.LabelShape;
import app.algorithms.filter.ExclusionFilter;

import java.util.HashMap;
import java.util.Map;

public abstract class LayoutOptimizer extends Config {
   // Cost weights per strategy (rows); the columns are given by the COL_* constants.
   private static final double[][] PARAM_TABLE = new double[][]{{5.0, 1.0, 1.0, 8.0, 3.0, 5.0, 2.0, 5.0, 3.0, 1.0}, {5.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 5.0, 3.0, 1.0}, {1.0, 1.0, 1.0, 8.0, 3.0, 1.0, 1.0, 5.0, 1.0, 1.0}, {1.0, 5.0, 1.0, 1.0, 1.0, 1.0, 0.0, 5.0, 1.0, 1.0}, {1.0, 1.0, 1.0, 1.0, 1.0, 15.0, 1.0, 5.0, 1.0, 1.0}};
   public static final byte STRATEGY_BALANCED = 0;
   public static final byte STRATEGY_DISTANCE = 1;
   public static final byte STRATEGY_BEND = 2;
   public static final byte STRATEGY_ANGLE = 3;
   public static final byte STRATEGY_CROWD = 4;
   /**
    * STRATEGY_NONE installs no cost model and turns every record* method below into a no-op.
    */
   public static final byte STRATEGY_NONE = 5;
   /**
    * Column indices into a PARAM_TABLE row, as createConfigurator and getCostFactor read them.
    */
   private static final byte COL_DISTANCE = 0;
   private static final byte COL_ANGLE = 1;
   private static final byte COL_COST_FACTOR = 2;
   private static final byte COL_BEND = 3;
   private static final byte COL_SPACING = 4;
   private static final byte COL_CROWD = 5;
   private static final byte COL_DENSITY = 6;
   private static final byte COL_CONGESTION = 7;
   private static final byte COL_LENGTH = 8;
   private static final byte COL_OVERLAP = 9;
   /**
    * Per conflict-graph edge, the distance between the two candidates' bounds, written by
    * recordDistance.
    */
   EdgeIntMap edgeWeights;
   private static final double MARGIN = 20.0;
   protected Graph graph;
   /**
    * The default of 0 (balanced) agrees with optimizing starting as true.
    */
   private byte strategy = STRATEGY_BALANCED;
   private boolean optimizing = true;
   private ExclusionFilter skipFilter = null;
   /**
    * Stays within [0, 1] by way of setCustomProfitRatio and is used as the CostModel blend factor
    * only when a configurator was already configured.
    */
   private double profitRatio = 0.1;
   /**
    * When set, collectEdges enlarges candidate bounds by their distance to the owning edge or
    * vertex before adding them.
    */
   private boolean marginsEnabled;
   /**
    * Set at the start of prepare and cleared only when prepare completes normally; collectEdges
    * and recordLabelPosition read it.
    */
   protected Context environment;
   protected NodeDataMap nodeMap;
   /**
    * The reverse of nodeMap; if the same element appears in two components, it keeps the vertex
    * registered last.
    */
   protected Map nodeLookup;
   /**
    * Holds each vertex's position in the components array that registerNodes was given;
    * createGroups and applyOrder use it to index arrays.
    */
   protected NodeDataMap indexMap;
   // Derived once at class load; only mixed into local values.
   private static final long KEY = LongTable.combine(7398926014720047216L, -463750918238644181L, null).advance(97693614860553L);

   protected LayoutOptimizer() {
   }

   public double getProfitRatio() {
      return this.profitRatio;
   }

   /**
    * Both bounds are inclusive, so 0.0 and 1.0 are accepted and 1.5 or -0.2 throw. A NaN fails
    * both comparisons and is stored.
    */
   public void setCustomProfitRatio(double ratio) {
      long key = KEY ^ 0xc9383dd0263L;
      if (ratio > 1.0) {
         throw new IllegalArgumentException(new StringBuffer().append("Custom profit ratio may not be greater than one: ").append(ratio).toString());
      } else if (ratio < 0.0) {
         throw new IllegalArgumentException(new StringBuffer().append("Negative custom profit ratio: ").append(ratio).toString());
      } else {
         this.profitRatio = ratio;
      }
   }

   public byte getStrategy() {
      return this.strategy;
   }

   /**
    * Values 0 to 5 are stored, and any other value throws. When GUARD is zero, 5 leaves optimizing
    * false and returns, while 0 to 4 set optimizing true; prepare reads that flag to decide
    * whether candidates are partitioned into groups.
    */
   public void setStrategy(byte value) {
      long key = KEY ^ 0x52754368c70cL;
      int guard = Config.GUARD;

      try {
         switch(value) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            this.strategy = value;
            if (value == STRATEGY_NONE) {
               this.optimizing = false;
               if (guard == 0) {
                  return;
               }
            }

            this.optimizing = true;
            if (guard == 0) {
               return;
            }
         default:
            throw new IllegalArgumentException(new StringBuffer().append("Unknown optimization strategy: ").append(value).toString());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }
   }

   /**
    * These four accessors only re-expose the Config versions unchanged.
    */
   public void setOverlapAllowed(boolean allowed) {
      super.setOverlapAllowed(allowed);
   }

   public boolean isOverlapAllowed() {
      return super.isOverlapAllowed();
   }

   public void setFlipped(boolean flipped) {
      super.setFlipped(flipped);
   }

   public boolean isFlipped() {
      return super.isFlipped();
   }

   /**
    * When false, prepare sequences all components at once instead of group by group.
    */
   public void setOptimizing(boolean optimizing) {
      this.optimizing = optimizing;
   }

   public boolean isMarginsEnabled() {
      return this.marginsEnabled;
   }

   public void setMarginsEnabled(boolean enabled) {
      this.marginsEnabled = enabled;
   }

   /**
    * Callers must pass the same components array they expect applyOrder to mark as done.
    */
   void prepare(Context context, LabelCandidates[] components) {
      int guard = Config.GUARD;

      try {
         // An empty array returns before any field changes, so graph and the maps keep whatever an
         // earlier run left in them.
         if (components.length < 1) {
            return;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      this.environment = context;
      this.nodeLookup = new HashMap();
      this.skipFilter = new ExclusionFilter(context);
      // The configurator and the configured flag are captured so the finally block can restore
      // them even if a step throws.
      Configurator previousConfigurator = this.getConfigurator();
      boolean previousConfigured = this.configured;

      try {
         // With STRATEGY_NONE the current configurator stays in place, which is why every record*
         // method returns early for that strategy instead of casting to CostModel.
         if (this.strategy != STRATEGY_NONE) {
            this.setConfigurator(this.createConfigurator(components));
         }

         // The order matters: pruneCandidates looks vertices up through nodeLookup, which
         // registerNodes fills inside initGraphs.
         this.initGraphs(components);
         this.pruneCandidates(components);
         if (this.optimizing) {
            ColorGroup[] groups = this.createGroups(components);

            for(int index = 0; index < groups.length; ++index) {
               // Each group is reset and computed before its members are sequenced.
               groups[index].reset();
               groups[index].compute();
               LabelCandidates[] members = groups[index].members();
               NodeSequence sequence = this.createSequence(members);
               this.applyOrder(members, sequence);
               if (guard != 0) {
                  return;
               }
            }
         } else {
            NodeSequence sequence = this.createSequence(components);
            this.applyOrder(components, sequence);
         }

         // environment is cleared only on this normal path; if an exception is thrown it keeps the
         // context.
         this.graph.dispose();
         this.environment = null;
      } finally {
         this.setConfigurator(previousConfigurator);
         this.configured = previousConfigured;
         this.skipFilter.dispose();
      }

   }

   /**
    * The grid size scales with node count plus edge count plus labelCount. Assuming GUARD is zero,
    * 6000 gives 20.0, 1200 gives 10.0 and 800 gives 5.0; the limits are strict, so exactly 1000
    * still gets 5.0.
    */
   void finalizeLabel(Context context, Solution solution, int labelCount) {
      int guard = Config.GUARD;
      Placement placement = new Placement();
      int size = context.nodeCount() + context.edgeCount() + labelCount;

      // Larger diagrams get a coarser grid.
      gridSize:
      {
         if (size > 5000) {
            placement.setGridSize(20.0);
            if (guard == 0) {
               break gridSize;
            }
         }

         if (size > 1000) {
            placement.setGridSize(10.0);
            if (guard == 0) {
               break gridSize;
            }
         }

         placement.setGridSize(5.0);
      }

      // Margin, gap, snapping and compaction are fixed; only the grid size and the rotation depend
      // on the input.
      placement.setMargin(35.0);
      placement.setMinGap(5.0);
      placement.setSnap(true);
      placement.setCompact(true);
      boolean rotated = false;
      // Rotation is on only for the balanced and none strategies.
      if (this.strategy == STRATEGY_BALANCED || this.strategy == STRATEGY_NONE) {
         rotated = true;
      }

      placement.setRotated(rotated);
      placement.apply(context, solution);
   }

   /**
    * A fresh graph and fresh maps are built on every call. createEdges reads environment, so
    * prepare must set it first.
    */
   void initGraphs(LabelCandidates[] components) {
      this.graph = new Graph();
      this.edgeWeights = this.graph.createEdgeMap();
      this.nodeMap = this.graph.createNodeMap();
      this.indexMap = this.graph.createNodeMap();
      this.registerNodes(components);
      this.createEdges();
   }

   /**
    * In every component not yet done, only one candidate of type 0 survives: the one whose
    * pruneScore is highest. Other types are left alone.
    */
   private void pruneCandidates(LabelCandidates[] components) {
      int guard = Config.GUARD;

      outer:
      for(int index = 0; index < components.length; ++index) {
         LabelCandidates component = components[index];

         try {
            if (component.isDone()) {
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         // This is the component's own list, so the removals below change the component, not just
         // the graph.
         NodeList nodes = component.getItems();
         // Starting at -1.0, the first type-0 candidate becomes best only if its score is above
         // -1. Because the test is strict, a tie keeps the earlier candidate. For example, scores
         // 3, 7 and 5 in turn: 3 is kept, 7 then removes it, and 5 is removed at once.
         double bestScore = -1.0;
         Vertex bestVertex = null;
         ListNode bestCell = null;

         // Of the candidates of type 0 only the one with the highest score stays.
         for(ListNode cell = nodes.firstCell(); cell != null; cell = cell.next()) {
            Element element = (Element)cell.getData();
            Vertex vertex = (Vertex)this.nodeLookup.get(element);
            int type = vertex.getType();
            if (guard != 0) {
               break outer;
            }

            if (type == 0) {
               double score = this.pruneScore(element);
               if (score > bestScore) {
                  try {
                     if (bestVertex != null) {
                        this.graph.removeVertex(bestVertex);
                        nodes.remove(bestCell);
                     }
                  } catch (IllegalArgumentException e) {
                     throw e;
                  }

                  bestVertex = vertex;
                  bestScore = score;
                  bestCell = cell;
                  if (guard != 0) {
                     break outer;
                  }
                  continue;
               }

               this.graph.removeVertex(vertex);
               nodes.remove(cell);
            }

            if (guard != 0) {
               break;
            }
         }

         if (guard != 0) {
            break;
         }
      }

   }

   /**
    * Splits candidates into ColorGroup objects with Partitioner, after temporarily joining each
    * component's candidates to a shared helper vertex.
    */
   private ColorGroup[] createGroups(LabelCandidates[] components) {
      int guard = Config.GUARD;
      NodeDataMap helperFlags = this.graph.createNodeMap();
      Vertex[] helpers = new Vertex[components.length];

      // One helper vertex per component joins its candidates, so a partition always holds whole components.
      for(int index = 0; index < components.length; ++index) {
         // helperFlags marks these helpers so the passes below can tell them apart from candidate
         // vertices.
         helpers[index] = this.graph.newVertex();
         helperFlags.setBool(helpers[index], true);
         if (guard != 0) {
            break;
         }
      }

      NodeCursor cursor = this.graph.nodeCursor();

      while(cursor.valid()) {
         Vertex vertex = cursor.current();

         try {
            if (!helperFlags.getBool(vertex)) {
               int componentIndex = this.indexMap.getInt(vertex);
               this.graph.createEdge(helpers[componentIndex], vertex);
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         cursor.next();
         if (guard != 0) {
            break;
         }
      }

      // The array is sized after the helpers were added, so it covers helper vertices too.
      NodeDataMap partitionIds = MapWrappers.wrap(new int[this.graph.nodeCount()]);
      int groupCount = Partitioner.partition(this.graph, partitionIds);
      ColorGroup[] groups = new ColorGroup[groupCount];

      for(int index = 0; index < groupCount; ++index) {
         groups[index] = new ColorGroup(this);
         if (guard != 0) {
            break;
         }
      }

      int[] groupOfComponent = new int[components.length];
      NodeCursor nodes = this.graph.nodeCursor();

      while(nodes.valid()) {
         Vertex vertex = nodes.current();

         try {
            if (!helperFlags.getBool(vertex)) {
               int groupIndex = partitionIds.getInt(vertex);
               // With a helper linking all of a component's candidates, they all land in the same
               // partition, so the last one written stands for the whole component. A component
               // with no candidates keeps the default group 0.
               groupOfComponent[this.indexMap.getInt(vertex)] = groupIndex;
               groups[groupIndex].add(vertex);
               EdgeCursor edges = vertex.edges();

               while(edges.valid()) {
                  Edge edge = edges.current();
                  // Only edges whose other endpoint is in the same partition become part of the
                  // group.
                  if (partitionIds.getInt(edge.opposite(vertex)) == groupIndex) {
                     groups[groupIndex].addEdge(edge);
                  }

                  edges.next();
                  if (guard != 0) {
                     break;
                  }
               }
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         nodes.next();
         if (guard != 0) {
            break;
         }
      }

      // The flag map is disposed before the helpers are removed, and nothing after this point
      // reads it.
      this.graph.disposeNodeMap(helperFlags);

      for(int index = 0; index < components.length; ++index) {
         LabelCandidates component = components[index];
         int groupIndex = groupOfComponent[index];

         try {
            groups[groupIndex].add(component);
            if (guard != 0) {
               break;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }
      }

      // Removing the helpers restores the graph to candidate vertices only, before the groups are
      // sequenced.
      for(int index = 0; index < helpers.length; ++index) {
         Vertex helper = helpers[index];

         try {
            this.graph.removeVertex(helper);
            if (guard != 0) {
               break;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }
      }

      return groups;
   }

   /**
    * Subclasses return the candidate vertices to accept, in order; applyOrder consumes the
    * sequence exactly once.
    */
   abstract NodeSequence createSequence(LabelCandidates[] components);

   /**
    * Every vertex in the sequence resets its element and marks its component (found through
    * indexMap) as done. Afterwards, every component still not done gets finish().
    */
   void applyOrder(LabelCandidates[] components, NodeSequence sequence) {
      int guard = Config.GUARD;
      NodeCursor cursor = sequence.cursor();

      int index;
      while(cursor.valid()) {
         index = this.indexMap.getInt(cursor.current());
         LabelCandidates component = components[index];
         Element element = (Element)this.nodeMap.get(cursor.current());
         element.reset();
         component.setDone(true);
         cursor.next();
         if (guard != 0) {
            break;
         }
      }

      index = 0;

      while(true) {
         if (index < components.length) {
            try {
               if (!components[index].isDone()) {
                  components[index].finish();
               }

               ++index;
               if (guard != 0) {
                  break;
               }
               continue;
            } catch (IllegalArgumentException e) {
               throw e;
            }
         }

         return;
      }

   }

   /**
    * Creates one graph vertex per element and records it in nodeMap, nodeLookup and indexMap. A
    * component whose node list is null gets no vertices, but its index is still used up.
    */
   void registerNodes(LabelCandidates[] components) {
      int guard = Config.GUARD;

      for(int index = 0; index < components.length; ++index) {
         NodeList nodes = components[index].getItems();

         try {
            if (nodes == null) {
               continue;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         ItemCursor cursor = nodes.cursor();

         while(cursor.valid()) {
            Element element = (Element)cursor.current();
            Vertex vertex = this.graph.newVertex();

            try {
               this.nodeMap.put(vertex, element);
               this.nodeLookup.put(element, vertex);
               this.indexMap.setInt(vertex, index);
               cursor.next();
               if (guard != 0) {
                  break;
               }
            } catch (IllegalArgumentException e) {
               throw e;
            }
         }

         if (guard != 0) {
            break;
         }
      }

   }

   /**
    * Times collectEdges with a Stopwatch and reports the start and the elapsed time through Trace.
    */
   protected void createEdges() {
      long key = KEY ^ 0x6bdb1a7a4ca9L;
      Stopwatch stopwatch = new Stopwatch();
      Trace.trace(this, "create edges in conflict graph");
      this.collectEdges(this.environment);
      Trace.trace(this, new StringBuffer().append("Time: ").append(stopwatch).toString());
   }

   /**
    * A vertex's gain is its pruneScore minus its element's weight; for example, a score of 4.0 and
    * a weight of 1.5 give 2.5. Each call returns a new node map.
    */
   protected NodeDataMap computeGains() {
      int guard = Config.GUARD;
      NodeDataMap gains = this.graph.createNodeMap();
      NodeCursor cursor = this.graph.nodeCursor();

      while(cursor.valid()) {
         Vertex vertex = cursor.current();
         Element element = (Element)this.nodeMap.get(vertex);

         try {
            if (guard != 0) {
               return gains;
            }

            gains.setDouble(vertex, this.pruneScore(element) - element.getWeight());
            cursor.next();
            if (guard != 0) {
               break;
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }
      }

      return gains;
   }

   /**
    * Gathers every obstacle and candidate of the context into one list as a LabelEntry, tagged by
    * kind: 0 for vertex bounds, 3 for vertex label area, 1 for edge segment, 2 for candidate. It
    * then sorts the list with a comparator bound to this optimizer.
    */
   private void collectEdges(Context context) {
      NodeList entries = new NodeList();
      NodeCursor vertices = context.nodeCursor();

      // Obstacles: vertex bounds, vertex label areas and edge segments.
      while(vertices.valid()) {
         Vertex vertex = vertices.current();
         Rect bounds = context.boundsOf(vertex);
         entries.add(new LabelEntry(vertex, bounds, (byte)0));
         LabelMetrics metrics = LabelMetrics.of(context, vertex);

         try {
            if (!LabelMetrics.NONE.equals(metrics)) {
               // The label area grows the vertex bounds by the metrics on each side. For example,
               // bounds (10, 10, 40, 20) with left 5, top 2, right 5 and bottom 3 become (5, 8,
               // 50, 25).
               Rect labelBounds = new Rect(bounds.getX() - metrics.left, bounds.getY() - metrics.top, bounds.getWidth() + metrics.left + metrics.right, bounds.getHeight() + metrics.top + metrics.bottom);
               entries.add(new LabelEntry(vertex, labelBounds, (byte)3));
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         vertices.next();
      }

      for(EdgeCursor edges = context.edgeCursor(); edges.valid(); edges.next()) {
         Edge edge = edges.current();
         // Consecutive points become segments, so a path of n points gives n - 1 segment entries.
         PointIterator points = context.getPath(edge).points();
         Location start = points.point();
         points.next();

         while(points.ok()) {
            Location end = points.point();
            entries.add(new LabelEntry(edge, new Segment(start, end), (byte)1));
            start = end;
            points.next();
         }
      }

      // Candidates with a positive size, keyed by their owner.
      NodeCursor candidates = this.graph.nodeCursor();

      while(candidates.valid()) {
         Element element = (Element)this.nodeMap.get(candidates.current());
         LabelShape shape = element.getShape();
         // Candidates with zero or negative width or height get no entry.
         if (element.getWidth() > 0.0 && element.getHeight() > 0.0) {
            if (shape instanceof Connector) {
               Edge edge = context.getEdge((Connector)shape);
               if (this.marginsEnabled) {
                  // The enlargement uses the candidate's smallest distance to any segment of its
                  // own edge.
                  double distance = minDistance(context, element, edge);
                  Bounds expanded = expandRect(element.getBounds(), distance);
                  entries.add(new LabelEntry(edge, element, (byte)2, expanded));
               } else {
                  entries.add(new LabelEntry(edge, element, (byte)2));
               }
            } else if (shape instanceof AreaShape) {
               Vertex owner = context.vertexOf((AreaShape)shape);
               if (this.marginsEnabled) {
                  Bounds expanded = expandRect(element.getBounds(), Geometry.distanceToBounds(this.environment.boundsOf(owner), element.getBounds()));
                  entries.add(new LabelEntry(owner, element, (byte)2, expanded));
               } else {
                  entries.add(new LabelEntry(owner, element, (byte)2));
               }
            } else {
               // A candidate whose shape is neither a Connector nor an AreaShape gets a null
               // owner.
               entries.add(new LabelEntry(null, element, (byte)2));
            }
         }

         candidates.next();
      }

      IntersectionSweep.visitOverlaps(entries, new SortComparator(this));
   }

   /**
    * Width and height each grow by twice the distance plus 20, but the location is copied back, so
    * all the growth goes to the right and bottom. For example, a 30 x 10 box with distance 5
    * becomes 60 x 40.
    */
   private static Bounds expandRect(Bounds bounds, double distance) {
      Bounds expanded = new Bounds(bounds);
      expanded.setSize(bounds.getWidth() + 2.0 * distance + 20.0, bounds.getHeight() + 2.0 * distance + 20.0);
      expanded.setLocation(bounds.location());
      return expanded;
   }

   /**
    * Returns the smallest distance from the element's bounds to any segment of the edge's path, or
    * Double.MAX_VALUE if the path has no segments.
    */
   private static double minDistance(Context context, Element element, Edge edge) {
      int guard = Config.GUARD;
      SegmentList path = context.getPath(edge);
      double min = Double.MAX_VALUE;
      SegmentCursor segments = path.segments();

      while(segments.ok()) {
         Segment segment = segments.segment();
         double distance = Math.min(Geometry.boundsSegmentDistance(element.getBounds(), segment), min);
         if (guard != 0) {
            return distance;
         }

         min = distance;
         segments.next();
         if (guard != 0) {
            break;
         }
      }

      return min;
   }

   double getCostFactor() {
      // Reads the cost-factor column of the current strategy's row.
      return PARAM_TABLE[this.strategy][COL_COST_FACTOR];
   }

   /**
    * Copies the current strategy's row of weights into a new CostModel. When a configurator was
    * already configured, the model gets it as a parent, blended by profitRatio.
    */
   Configurator createConfigurator(LabelCandidates[] components) {
      CostModel model = new CostModel(components, this.environment);

      try {
         model.setDistanceWeight(PARAM_TABLE[this.strategy][COL_DISTANCE]);
         model.setAngleWeight(PARAM_TABLE[this.strategy][COL_ANGLE]);
         model.setSpacingWeight(PARAM_TABLE[this.strategy][COL_SPACING]);
         model.setBendWeight(PARAM_TABLE[this.strategy][COL_BEND]);
         model.setCrowdWeight(PARAM_TABLE[this.strategy][COL_CROWD]);
         model.setDensityWeight(PARAM_TABLE[this.strategy][COL_DENSITY]);
         model.setCongestionWeight(PARAM_TABLE[this.strategy][COL_CONGESTION]);
         model.setLengthWeight(PARAM_TABLE[this.strategy][COL_LENGTH]);
         model.setOverlapWeight(PARAM_TABLE[this.strategy][COL_OVERLAP]);
         if (this.configured) {
            model.setParent(this.getConfigurator());
            model.setBlendFactor(this.profitRatio);
         }

         return model;
      } catch (IllegalArgumentException e) {
         throw e;
      }
   }

   /**
    * Like the other record methods, this feeds the CostModel that prepare installed, and does
    * nothing under strategy 5.
    */
   private void recordConflict(Element first, Element second, double penalty) {
      if (this.strategy != STRATEGY_NONE) {
         CostModel model = (CostModel)this.getConfigurator();
         model.addPairPenalty(first, second, penalty);
      }
   }

   /**
    * Unlike the others, this writes to edgeWeights instead of to the cost model.
    */
   protected void recordDistance(Element first, Element second, Edge edge) {
      if (this.strategy != STRATEGY_NONE) {
         double distance = Overlap.area(first.getBounds(), second.getBounds());
         this.edgeWeights.setDouble(edge, distance);
      }
   }

   /**
    * Vertices that skipFilter excludes add no shape cost.
    */
   protected void recordShape(Element element, Vertex vertex, Rect rect) {
      try {
         if (this.strategy == STRATEGY_NONE) {
            return;
         }

         if (this.skipFilter != null && this.skipFilter.isMarked(vertex)) {
            return;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      CostModel model = (CostModel)this.getConfigurator();
      model.accumulateDistance(element, vertex, rect);
   }

   private void recordShapeOnEdge(Element element, Bounds bounds, Vertex vertex, Rect rect) {
      try {
         if (this.strategy == STRATEGY_NONE) {
            return;
         }

         if (this.skipFilter != null && this.skipFilter.isMarked(vertex)) {
            return;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      CostModel model = (CostModel)this.getConfigurator();
      model.accumulateSpacing(element, bounds, rect);
   }

   protected void recordOverlap(Element element, Edge edge, Segment segment) {
      if (this.strategy != STRATEGY_NONE) {
         CostModel model = (CostModel)this.getConfigurator();
         model.accumulateLength(element, edge, segment);
      }
   }

   private void recordLink(Element element, Bounds bounds, Segment segment) {
      if (this.strategy != STRATEGY_NONE) {
         CostModel model = (CostModel)this.getConfigurator();
         model.accumulateDensity(element, bounds, segment);
      }
   }

   /**
    * Counts only when the element's bounds already match rect within 0.001; otherwise it returns
    * without adding a distance cost.
    */
   protected void recordLabelPosition(Element element, Vertex vertex, Rect rect) {
      try {
         if (this.strategy == STRATEGY_NONE || !Bounds.approxEqual(element.getBounds(), rect, 0.001)) {
            return;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      CostModel model = (CostModel)this.getConfigurator();
      model.accumulateShift(element, vertex, this.environment.boundsOf(vertex), rect);
   }

   /**
    * These static helpers give other classes access to private state and private record methods.
    */
   static boolean marginsEnabledOf(LayoutOptimizer optimizer) {
      return optimizer.marginsEnabled;
   }

   static void forwardShape(LayoutOptimizer optimizer, Element element, Bounds bounds, Vertex vertex, Rect rect) {
      optimizer.recordShapeOnEdge(element, bounds, vertex, rect);
   }

   static void forwardConflict(LayoutOptimizer optimizer, Element first, Element second, double penalty) {
      optimizer.recordConflict(first, second, penalty);
   }

   static void forwardLink(LayoutOptimizer optimizer, Element element, Bounds bounds, Segment segment) {
      optimizer.recordLink(element, bounds, segment);
   }
}
