/*
 * Adapts the Diagram to the layout LabelFactory interface. Node labels are Label objects kept in a
 * vertex's Port, and edge labels are EdgeItem objects kept in an edge's NodeView. The add and
 * remove methods reject any other shape type with IllegalArgumentException, and add also rejects a
 * label already listed by its current owner. The create methods build a label from the port or
 * edge view, give it side 4, zero insets and the size of the given bounds, and set a model value
 * derived from those bounds and diagram keys.
 */
package app.table;

import app.geom.Bounds;
import app.reflect.Edge;
import app.reflect.Vertex;
import layout.AreaShape;
import layout.Connector;
import layout.Context;
import layout.DefaultEdgeLabelModel;
import layout.DefaultNodeLabelModel;
import layout.EdgeAttributes;
import layout.LabelFactory;
import layout.Model;
import layout.NodeLabelModel;

import java.awt.Insets;

class LabelModelProvider implements LabelFactory {
   private final Diagram diagram;
   private static final long seed = LongTable.combine(-6174295397254993042L, -7697350415171255108L, null).advance(118115399960051L);

   private LabelModelProvider(Diagram diagram) {
      this.diagram = diagram;
   }

   public Context getGraph() {
      return this.diagram;
   }

   public void addNodeLabel(Vertex vertex, AreaShape shape) {
      long key = seed ^ 0x3694c0e6ed64L;
      boolean breakLoops = Port.breakLoops;
      // Only Label shapes can be stored in a Port.
      if (!(shape instanceof Label)) {
         throw new IllegalArgumentException(shape + " is not instance of y.view.NodeLabel");
      }
      Label label = (Label) shape;
      Port owner = label.getOwner();
      Port port;
      lookup: {
         // The duplicate scan covers the label's current owner, not the vertex's port; if the
         // owner does not list it, the label goes to the vertex's port even when that port differs
         // from the owner.
         if (owner != null) {
            int index = 0;
            int count = owner.size();
            do {
               if (index >= count) {
                  break;
               }
               port = owner;
               if (breakLoops) {
                  break lookup;
               }
               if (port.get(index) == label) {
                  throw new IllegalArgumentException("NodeLabelLayout already added!");
               }
               index++;
            } while (!breakLoops);
         }
         // Reached with no owner, or after a full scan found no match.
         port = ((Diagram) this.getGraph()).portOf(vertex);
      }
      port.add(label);
   }

   public void removeNodeLabel(Vertex vertex, AreaShape shape) {
      long key = seed ^ 0x111d71f9cc19L;
      // Removal goes through the vertex's port, whatever the label's owner is; a non-Label shape
      // falls through to the exception.
      if (shape instanceof Label) {
         Port port = ((Diagram) this.getGraph()).portOf(vertex);
         port.remove((Label) shape);
         if (!Port.breakLoops) {
            return;
         }
      }
      throw new IllegalArgumentException(shape + " is not instance of y.view.NodeLabel");
   }

   public AreaShape createNodeLabel(Vertex vertex, Bounds bounds) {
      // Each call uses a fresh DefaultNodeLabelModel.
      return this.createNodeLabelWithModel(vertex, bounds, new DefaultNodeLabelModel());
   }

   public AreaShape createNodeLabelWithModel(Vertex vertex, Bounds bounds, NodeLabelModel model) {
      Diagram diagram = (Diagram) this.getGraph();
      Label label = diagram.portOf(vertex).createLabel();
      label.setSide((byte) 4);
      label.setInsets(new Insets(0, 0, 0, 0));
      label.setSize(bounds.getWidth(), bounds.getHeight());
      // The model value comes from the bounds and the diagram's nodeKey for this vertex.
      label.setModelAndValue(model, model.createValue(bounds, diagram.nodeKey(vertex)));
      return label;
   }

   public void addEdgeLabel(Edge edge, Connector connector) {
      long key = seed ^ 0x672152e97a2cL;
      boolean breakLoops = Port.breakLoops;
      if (!(connector instanceof EdgeItem)) {
         throw new IllegalArgumentException(connector + " is not instance of y.view.EdgeLabel");
      }
      EdgeItem item = (EdgeItem) connector;
      NodeView labelsView = item.getNodeView();
      NodeView view;
      lookup: {
         // Same duplicate rule as for nodes: only the item's current labels view is scanned, and
         // the item then goes into the view that nodeOf returns for the edge.
         if (labelsView != null) {
            int index = 0;
            int count = labelsView.labelCount();
            do {
               if (index >= count) {
                  break;
               }
               view = labelsView;
               if (breakLoops) {
                  break lookup;
               }
               if (view.getLabel(index) == item) {
                  throw new IllegalArgumentException("EdgeLabelLayout already added!");
               }
               index++;
            } while (!breakLoops);
         }
         view = ((Diagram) this.getGraph()).nodeOf(edge);
      }
      view.add((EdgeItem) connector);
   }

   public void removeEdgeLabel(Edge edge, Connector connector) {
      long key = seed ^ 0x25b990306adbL;
      if (connector instanceof EdgeItem) {
         // Removal goes through the edge's view; a connector that is not an EdgeItem falls through
         // to the exception.
         NodeView view = ((Diagram) this.getGraph()).nodeOf(edge);
         view.remove((EdgeItem) connector);
         if (!Port.breakLoops) {
            return;
         }
      }
      throw new IllegalArgumentException(connector + " is not instance of y.view.EdgeLabel");
   }

   public Connector createEdgeLabel(Edge edge, Bounds bounds) {
      // Passes null attributes, so the created item keeps whatever attributes createEdgeItem gave
      // it.
      return this.createEdgeLabelWithModel(edge, bounds, new DefaultEdgeLabelModel(), null);
   }

   public Connector createEdgeLabelWithModel(Edge edge, Bounds bounds, Model model, EdgeAttributes attributes) {
      Diagram diagram = (Diagram) this.getGraph();
      EdgeItem item = diagram.nodeOf(edge).createEdgeItem();
      item.setSide((byte) 4);
      item.setInsets(new Insets(0, 0, 0, 0));
      item.setSize(bounds.getWidth(), bounds.getHeight());
      // The value depends on the bounds plus the keys of the edge and of both its end nodes.
      Object value = model.createValue(
         bounds,
         diagram.edgeKey(edge),
         diagram.nodeKey(edge.getSource()),
         diagram.nodeKey(edge.getTarget())
      );

      item.setModelAndValue(model, value);
      // Attributes are optional and are applied only when given.
      if (attributes != null) {
         item.setAttributes(attributes);
      }

      return item;
   }

   LabelModelProvider(Diagram diagram, SpacerMarker marker) {
      this(diagram);
   }
}
