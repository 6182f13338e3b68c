/*
 * These tests cover named node configurations. The registry maps each name to a map from plugin
 * type to implementation. Setting a configuration on a node applies its ContainerConfig and makes
 * its plugins available to lookups. Setting the name the node already holds does nothing, and a
 * removed name is rejected.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import org.junit.jupiter.api.Test;

class ConfigTest {
  @Test
  void nodesSwitchConfigurationsByName() {
    // The registry is obtained through a static getter. The test removes "big" at the end, so the
    // name does not carry over to other tests.
    ConfigRegistry registry = ConfiguredNode.getRegistry();
    Map big = registry.createMap();
    ContainerConfig grow = node -> node.setSize(80, 50);
    big.put(ContainerConfig.class, grow);
    registry.addConfig("big", big);
    ConfiguredNode node = new ConfiguredNode();
    node.setConfiguration("big");
    assertEquals(80, node.getWidth());
    assertSame(grow, node.getPlugin(ContainerConfig.class));
    assertNull(registry.getByType("big", ShapeConfig.class));
    assertTrue(registry.getConfigNames().contains("big"));
    assertEquals("big", ((ConfiguredNode) node.copy()).getConfiguration());
    node.setSize(10, 10);
    // Because "big" is already set, the ContainerConfig is not run again and the size stays 10.
    node.setConfiguration("big");
    assertEquals(10, node.getWidth(), "the configuration it holds is not applied again");
    registry.removeConfig("big");
    assertThrows(IllegalArgumentException.class, () -> node.setConfiguration("big"));
  }
}
