/*
 * The default hierarchy listener (GroupNodeRealizer.createDefaultFactory): a node of a Diagram that
 * becomes a group gets a GroupNodeRealizer in the "group" configuration (registered on first use
 * from GroupNodeRealizer.createMappings), and one that stops being a group gets a plain node view;
 * both keep the old view's bounds and colours. A group view gets a NodeBox for its margins. When nodes are added to or removed from a group's
 * inner graph, the group's view is marked for fitting to its content.
 */
package app.hierarchy;

import app.reflect.Graph;
import app.reflect.NodeCollection;
import app.reflect.Vertex;
import app.table.ConfigRegistry;
import app.table.ConfiguredNode;
import app.table.Diagram;
import app.table.Port;

class DefaultRealizerFactory implements HierarchyListener {
  static final String GROUP_CONFIGURATION = "group";

  public void onChange(HierarchyEvent e) {
    HierarchyManager manager = e.getManager();
    switch (e.getType()) {
      case HierarchyEvent.CHILD_CHANGED:
        Vertex v = (Vertex) e.getValue();
        if (v.getGraph() instanceof Diagram) {
          Diagram diagram = (Diagram) v.getGraph();
          Port view = diagram.portOf(v);
          if (manager.isGroupNode(v) && !(view instanceof GroupRealizer)) {
            GroupNodeRealizer group = new GroupNodeRealizer(view);
            ConfigRegistry registry = ConfiguredNode.getRegistry();
            if (!registry.getConfigNames().contains(GROUP_CONFIGURATION)) {
              registry.addConfig(GROUP_CONFIGURATION, GroupNodeRealizer.createMappings());
            }
            group.setConfiguration(GROUP_CONFIGURATION);
            group.setNodeBox(new NodeBox(group));
            diagram.setPort(v, group);
          } else if (!manager.isGroupNode(v) && view instanceof GroupRealizer) {
            diagram.setPort(v, new Port(view));
          }
        }
        break;
      case HierarchyEvent.CHILD_ADDED:
      case HierarchyEvent.CHILD_INSERTED:
        markOwner(manager, (Graph) e.getSubject());
        break;
      case HierarchyEvent.CHILD_REMOVED:
        markOwner(manager, (Graph) e.getSubject());
        markOwner(manager, ((NodeCollection) e.getValue()).firstNode().getGraph());
        break;
    }
  }

  private static void markOwner(HierarchyManager manager, Graph graph) {
    Vertex owner = manager.getOwnerNode(graph);
    if (owner != null && owner.getGraph() instanceof Diagram) {
      Port view = ((Diagram) owner.getGraph()).portOf(owner);
      if (view instanceof GroupNodeRealizer) {
        ((GroupNodeRealizer) view).setDirty(true);
      }
    }
  }
}
