/*
 * Configures and runs a balloon tree layout from a user-editable settings model. createSettings
 * builds the model with a general section and a labeling section. The general section holds the
 * root policy, the routing style for non-tree edges, wedge sizes, edge length, compactness and
 * flags, and most of its defaults come from a fresh BalloonSettings. runLayout then copies the
 * model into a new BalloonSettings, rewrites label models on the graph to suit the chosen
 * labeling, and hands the settings to launchLayouter. Keys and choice values are plain strings
 * shared by both sides, so a key renamed in one method must be renamed in the other.
 */
package app.layout;

import app.options.ItemModel;
import app.options.ItemNode;
import app.options.ConstraintBuilder;
import app.options.PropertyHandle;
import app.reflect.NodeCursor;
import app.reflect.EdgeCursor;
import app.table.Diagram;
import app.table.EdgeItem;
import app.table.EdgeLabelModel;
import app.table.Label;
import app.table.LongTable;
import app.table.NodeView;
import app.table.Port;
import app.table.PortLabelModel;
import layout.BundlingConfig;
import layout.BundlingStrategy;
import layout.EdgeLabelType;
import layout.FreeLabelModel;
import layout.LabelModel;
import layout.Model;
import layout.tree.BalloonSettings;
import layout.tree.RoutingConfig;
import layout.routing.OrganicRouter;
import layout.router.orthogonal.OrthogonalRouter;

public class BalloonLayouter extends AbstractParallelLayouter
{
  /**
   * The methods below use string literals equal to these constants rather than the constants
   * themselves, so editing a value here alone changes no model key.
   */
  protected static final String BALLOON_ALGORITHM_KEY = "BALLOON";
  protected static final String GENERAL_SECTION_KEY = "GENERAL";
  protected static final String ROOT_NODE_POLICY_KEY = "ROOT_NODE_POLICY";
  protected static final String DIRECTED_ROOT_OPTION = "DIRECTED_ROOT";
  protected static final String CENTER_ROOT_OPTION = "CENTER_ROOT";
  protected static final String WEIGHTED_CENTER_ROOT_OPTION = "WEIGHTED_CENTER_ROOT";
  protected static final String NON_TREE_ROUTING_KEY = "ROUTING_STYLE_FOR_NON_TREE_EDGES";
  protected static final String ROUTE_ORGANIC_OPTION = "ROUTE_ORGANIC";
  protected static final String ROUTE_ORTHOGONAL_OPTION = "ROUTE_ORTHOGONAL";
  protected static final String ROUTE_STRAIGHTLINE_OPTION = "ROUTE_STRAIGHTLINE";
  protected static final String ROUTE_BUNDLED_OPTION = "ROUTE_BUNDLED";

  protected static final String ACT_ON_SELECTION_KEY = "ACT_ON_SELECTION_ONLY";

  protected static final String PREFERRED_CHILD_WEDGE_KEY = "PREFERRED_CHILD_WEDGE";
  protected static final String PREFERRED_ROOT_WEDGE_KEY = "PREFERRED_ROOT_WEDGE";
  protected static final String MINIMAL_EDGE_LENGTH_KEY = "MINIMAL_EDGE_LENGTH";
  protected static final String COMPACTNESS_FACTOR_KEY = "COMPACTNESS_FACTOR";
  protected static final String ALLOW_OVERLAPS_KEY = "ALLOW_OVERLAPS";
  protected static final String FROM_SKETCH_KEY = "FROM_SKETCH";
  protected static final String INTERLEAVED_CHILDREN_KEY = "PLACE_CHILDREN_INTERLEAVED";
  protected static final String STRAIGHTEN_CHAINS_KEY = "STRAIGHTEN_CHAINS";

  protected static final String BUNDLING_STRENGTH_KEY = "EDGE_BUNDLING_STRENGTH";

  protected static final String LABELING_KEY = "LABELING";
  protected static final String LABELING_STYLE_KEY = "NODE_LABELING_STYLE";
  protected static final String LABELING_STYLE_NONE = "NODE_LABELING_STYLE_NONE";
  protected static final String LABELING_STYLE_HORIZONTAL = "NODE_LABELING_STYLE_HORIZONTAL";
  protected static final String LABELING_STYLE_RAYLIKE_LEAVES = "NODE_LABELING_STYLE_RAYLIKE_LEAVES";
  protected static final String LABELING_STYLE_CURRENT_POSITION = "NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION";

  protected static final String INTEGRATED_LABELING_KEY = "INTEGRATED_EDGE_LABELING";

  private static final long decodeSeed = LongTable.combine(5365365529311076041L, -6967185047802784914L, null).advance(258538992853445L);

  public BalloonLayouter()
  {
    // This name equals BALLOON_ALGORITHM_KEY; createSettings names its model with getName().
    super("BALLOON");

    setBufferedMode(true);
  }

  protected ItemModel createSettings()
  {
    long l = decodeSeed ^ 0xDDFF649DEB4L;
    ItemModel model = new ItemModel(getName());

    // Created only to read its default values, so the model's defaults follow those of
    // BalloonSettings.
    BalloonSettings balloonSettings = new BalloonSettings();

    model.useSection("GENERAL");
    // Default index 0 selects DIRECTED_ROOT.
    model.addChoice("ROOT_NODE_POLICY", new String[] { "DIRECTED_ROOT", "CENTER_ROOT", "WEIGHTED_CENTER_ROOT" }, 0);

    // Default index 0 selects ROUTE_ORGANIC. The handle is kept so the bundling strength can be
    // tied to it below.
    PropertyHandle routingHandle = model.addChoice("ROUTING_STYLE_FOR_NON_TREE_EDGES", new String[] { 
      "ROUTE_ORGANIC", 
      "ROUTE_ORTHOGONAL", 
      "ROUTE_STRAIGHTLINE", 
      "ROUTE_BUNDLED" }, 0);
    ItemNode bundlingNode = model.addDouble("EDGE_BUNDLING_STRENGTH", 0.99D, 0.0D, 1.0D);
    ConstraintBuilder constraints = new ConstraintBuilder(model);
    // Links the bundling strength node to the routing choice having the value ROUTE_BUNDLED, the
    // only routing branch in configureLayout that reads that strength.
    constraints.addConstraint(constraints.condition(routingHandle, "ROUTE_BUNDLED"), bundlingNode);

    model.addBool("ACT_ON_SELECTION_ONLY", false);
    // The child wedge allows 1 to 359 while the root wedge allows up to 360. Minimal edge length
    // is bounded to 10 to 400, and compactness to 0.1 to 0.9.
    model.addInt("PREFERRED_CHILD_WEDGE", balloonSettings.defaultChildWedge(), 1, 359);
    model.addInt("PREFERRED_ROOT_WEDGE", balloonSettings.defaultRootWedge(), 1, 360);
    model.addInt("MINIMAL_EDGE_LENGTH", balloonSettings.defaultMinimalEdgeLength(), 10, 400);
    model.addDouble("COMPACTNESS_FACTOR", balloonSettings.defaultCompactness(), 0.1D, 0.9D);
    model.addBool("ALLOW_OVERLAPS", balloonSettings.defaultAllowOverlaps());
    model.addBool("FROM_SKETCH", balloonSettings.defaultFromSketch());
    // The interleaved mode is a byte in BalloonSettings but a boolean here: it is true exactly
    // when the default mode is 1, and configureLayout writes back 1 for true and 0 for false.
    model.addBool("PLACE_CHILDREN_INTERLEAVED", balloonSettings.defaultInterleavedMode() == 1);
    model.addBool("STRAIGHTEN_CHAINS", balloonSettings.defaultStraightenChains());

    model.useSection("LABELING");
    model.addBool("INTEGRATED_EDGE_LABELING", true);
    // Default index 3 selects NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION.
    model.addChoice("NODE_LABELING_STYLE", new String[] { 
      "NODE_LABELING_STYLE_NONE", 
      "NODE_LABELING_STYLE_HORIZONTAL", 
      "NODE_LABELING_STYLE_RAYLIKE_LEAVES", 
      "NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION" }, 3);
    return model;
  }

  protected void runLayout()
  {
    // A new BalloonSettings is built on every run, so nothing from an earlier layout carries over.
    // Configuration and label-model rewriting both finish before launchLayouter receives the
    // settings.
    BalloonSettings balloonSettings = new BalloonSettings();
    ItemModel model = getSettings();
    configureLayout(balloonSettings, model);
    applyLabeling(getGraph(), model);
    launchLayouter(balloonSettings);
  }

  private void applyLabeling(Diagram diagram, ItemModel model)
  {
    long l = decodeSeed ^ 0x6DDCBF56F79L;
    // Edge labels get new models only when integrated labeling is on, matching the labeling flag
    // set in configureLayout. Node labels get new models only for the ray-like leaves style, the
    // style that enables labeling with style 1.
    if (model.getBool("INTEGRATED_EDGE_LABELING")) {
      addEdgeLabels(diagram);
    }
    if ("NODE_LABELING_STYLE_RAYLIKE_LEAVES".equals(model.getString("NODE_LABELING_STYLE")))
      addPortLabels(diagram);
  }

  /**
   * Copies every model value into the settings. The routing branches at the end return early, so
   * any new setting must be placed above them.
   */
  protected void configureLayout(BalloonSettings balloonSettings, ItemModel model)
  {
    long l = decodeSeed ^ 0x434062F02A1CL;
    boolean debug = AbstractTask.debug;

    balloonSettings.getCore().setMode((byte)8);

    // Without the debug flag, DIRECTED_ROOT gives policy 0 and leaves the block, CENTER_ROOT gives
    // 1, and any other value, such as WEIGHTED_CENTER_ROOT, gives 2. With the flag set,
    // DIRECTED_ROOT falls through to the CENTER_ROOT test and ends as 2, and CENTER_ROOT is also
    // overwritten with 2.
    rootPolicy: {
      if (model.getValue("ROOT_NODE_POLICY").equals("DIRECTED_ROOT")) {
        balloonSettings.setRootPolicy((byte)0);

        if (!debug)
          break rootPolicy;
      }
      if (model.getValue("ROOT_NODE_POLICY").equals("CENTER_ROOT")) {
        balloonSettings.setRootPolicy((byte)1);

        if (debug)
          balloonSettings.setRootPolicy((byte)2);
      }
      else {
        balloonSettings.setRootPolicy((byte)2);
      }
    }

    balloonSettings.setPreferredChildWedge(model.getInt("PREFERRED_CHILD_WEDGE"));
    balloonSettings.setPreferredRootWedge(model.getInt("PREFERRED_ROOT_WEDGE"));
    balloonSettings.setMinimalEdgeLength(model.getInt("MINIMAL_EDGE_LENGTH"));
    balloonSettings.setCompactness(model.getDouble("COMPACTNESS_FACTOR"));
    balloonSettings.setAllowOverlaps(model.getBool("ALLOW_OVERLAPS"));
    balloonSettings.setFromSketch(model.getBool("FROM_SKETCH"));

    // Labeling follows INTEGRATED_EDGE_LABELING, except that the debug flag forces it off.
    if (model.getBool("INTEGRATED_EDGE_LABELING")) {
      balloonSettings.setLabeling(true);

      if (debug)
        balloonSettings.setLabeling(false);
    }
    else {
      balloonSettings.setLabeling(false);
    }
    balloonSettings.setStraightenChains(model.getBool("STRAIGHTEN_CHAINS"));
    balloonSettings.setInterleavedMode(model.getBool("PLACE_CHILDREN_INTERLEAVED") ? (byte)1 : 
      (byte)0);

    // Both node-labeling flags are reset first, so NODE_LABELING_STYLE_NONE, which matches no
    // branch below, leaves node labeling off.
    balloonSettings.setLabelingEnabled(false);
    balloonSettings.setCurrentPositionLabeling(false);
    String labelingStyle = model.getString("NODE_LABELING_STYLE");

    // The styles are exclusive. Ray-like leaves enables labeling with style 1,
    // consider-current-position sets only current-position labeling, and horizontal enables
    // labeling with style 2. With the debug flag set the block does not break, but the later tests
    // compare the same string, so at most one branch matches.
    labeling: {
      if ("NODE_LABELING_STYLE_RAYLIKE_LEAVES".equals(labelingStyle)) {
        balloonSettings.setLabelingEnabled(true);
        balloonSettings.setLabelingStyle((byte)1);

        if (!debug)
          break labeling;
      }
      if ("NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION".equals(labelingStyle)) {
        balloonSettings.setCurrentPositionLabeling(true);

        if (!debug)
          break labeling;
      }
      if ("NODE_LABELING_STYLE_HORIZONTAL".equals(labelingStyle)) {
        balloonSettings.setLabelingEnabled(true);
        balloonSettings.setLabelingStyle((byte)2);
      }
    }

    // This setting must sit above the routing branches, because each matched branch returns early.
    balloonSettings.setActOnSelection(model.getBool("ACT_ON_SELECTION_ONLY"));

    // A fresh RoutingConfig is attached before a router is chosen, so the settings always carry
    // one, even when no routing value matches.
    RoutingConfig routing = new RoutingConfig();
    balloonSettings.setRouting(routing);
    // Each matched routing style returns at once unless the debug flag is set. With the flag set,
    // the later tests still run but cannot match the same value.
    if ("ROUTE_ORGANIC".equals(model.getValue("ROUTING_STYLE_FOR_NON_TREE_EDGES"))) {
      routing.setRouter(new OrganicRouter());
      routing.setEdgeLayouter(OrganicRouter.DEFAULT);

      if (!debug)
        return;
    }
    if ("ROUTE_ORTHOGONAL".equals(model.getValue("ROUTING_STYLE_FOR_NON_TREE_EDGES"))) {
      // The orthogonal router supplies both the edge layouter and the router, so the two stay
      // paired.
      OrthogonalRouter orthogonalRouter = new OrthogonalRouter();
      orthogonalRouter.setEnabled(true);
      orthogonalRouter.setStyle((byte)2);
      routing.setEdgeLayouter(orthogonalRouter.getLayouter());
      routing.setRouter(orthogonalRouter);

      if (!debug)
        return;
    }
    if ("ROUTE_STRAIGHTLINE".equals(model.getValue("ROUTING_STYLE_FOR_NON_TREE_EDGES"))) {
      routing.setRouter(routing.getStraightRouter());

      if (!debug)
        return;
    }
    // Bundling keeps the straight router from the routing config and adds an enabled bundling
    // strategy. Its strength is the model value, constrained to the range 0 to 1.
    if ("ROUTE_BUNDLED".equals(model.getValue("ROUTING_STYLE_FOR_NON_TREE_EDGES"))) {
      BundlingConfig bundling = routing.getBundling();
      BundlingStrategy strategy = new BundlingStrategy();
      strategy.setEnabled(true);
      bundling.setStrategy(strategy);
      bundling.setStrength(model.getDouble("EDGE_BUNDLING_STRENGTH"));
      routing.setRouter(routing.getStraightRouter());
    }
  }

  // gives every edge label without a suitable model a new edge label model
  private void addEdgeLabels(Diagram diagram)
  {
    boolean debug = AbstractTask.debug;
    EdgeCursor edgeCursor = diagram.edgeCursor();

    edges: while (true) {
      // flag first holds whether the cursor still points at an edge. The label check reuses it,
      // but after each edge it is read again from the cursor before the loop tests it.
      boolean flag = edgeCursor.valid();
      while (flag) {
        NodeView edgeView = diagram.nodeOf(edgeCursor.current());
        int i = 0;
        while (true) {
          if (i < edgeView.labelCount()) {
            EdgeItem label = edgeView.getLabel(i);
            // Labels whose model is neither EdgeLabelType nor EdgeLabelModel get a new
            // EdgeLabelModel with its own parameter; labels with a fitting model keep it.
            flag = isEdgeLabelType(label.getModel());
            if (debug)
              break;
            if (!flag) {
              EdgeLabelModel labelModel = new EdgeLabelModel();
              label.setModelAndValue(labelModel, labelModel.getModelParameter());
            }
            i++;
            if (!debug)
              continue;
          }
          // The cursor advances only after all labels of the current edge are handled; an edge
          // with no labels moves straight on.
          edgeCursor.next();
          if (debug)
            return;
          continue edges;
        }
      }
      // Reached when the cursor is invalid, so an empty diagram returns at once.
      return;
    }
  }

  /**
   * Both the EdgeLabelType and EdgeLabelModel families are accepted, so labels converted by an
   * earlier run are left unchanged on the next one.
   */
  private static boolean isEdgeLabelType(Model model)
  {
    return (model instanceof EdgeLabelType) || (model instanceof EdgeLabelModel);
  }

  // gives every node label without a suitable model a new label model
  private void addPortLabels(Diagram diagram)
  {
    boolean debug = AbstractTask.debug;
    NodeCursor nodeCursor = diagram.nodeCursor();

    nodes: while (true) {
      // Same traversal as addEdgeLabels, but over nodes and their labels; flag is read again from
      // the node cursor after each node.
      boolean flag = nodeCursor.valid();
      while (flag) {
        Port nodeView = diagram.portOf(nodeCursor.current());
        int i = 0;
        while (true) {
          if (i < nodeView.size()) {
            Label label = nodeView.get(i);
            // A label counts as suitable when its model is a FreeLabelModel or PortLabelModel. Any
            // other label gets a new PortLabelModel and that model's parameter.
            flag = isPlaceholderLabel(label.getModel());
            if (debug)
              break;
            if (!flag) {
              PortLabelModel labelModel = new PortLabelModel();
              label.setModelAndValue(labelModel, labelModel.getDefaultValue());
            }
            i++;
            if (!debug)
              continue;
          }
          nodeCursor.next();
          if (debug)
            return;
          continue nodes;
        }
      }
      return;
    }
  }

  /**
   * addPortLabels installs PortLabelModel itself, so a second run leaves already converted labels
   * untouched.
   */
  private static boolean isPlaceholderLabel(LabelModel m)
  {
    return (m instanceof FreeLabelModel) || (m instanceof PortLabelModel);
  }
}
