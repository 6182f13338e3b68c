/*
 * The group configuration's handler for the shape, size, label and container slots
 * (GroupNodeRealizer.createMappings): when the configuration is applied to a group node view, the
 * view is marked for fitting to its content under the new configuration.
 */
package app.hierarchy;

import app.table.ConfiguredNode;
import app.table.ContainerConfig;
import app.table.HandlerRegistry;
import app.table.ShapeConfig;
import app.table.LabelConfig;
import app.table.SizeConfig;

class GroupConfigHandler implements ShapeConfig, SizeConfig, LabelConfig, ContainerConfig {
  private final HandlerRegistry registry;

  GroupConfigHandler(HandlerRegistry registry) {
    this.registry = registry;
  }

  public void configure(ConfiguredNode node) {
    if (node instanceof GroupNodeRealizer) {
      ((GroupNodeRealizer) node).setDirty(true);
    }
  }
}
