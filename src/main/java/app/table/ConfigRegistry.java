/*
 * Keeps named Configuration objects, each built from a map whose keys are Class objects and whose
 * values are the matching settings objects. addConfig copies the recognised entries into a new
 * Configuration and stores it under its name. applyConfig attaches a stored Configuration to a
 * ConfiguredNode, and applyToNode lets the container settings configure the node before it is
 * reinitialized and refreshed. getByType reads one setting back by name and class.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named configurations for {@link ConfiguredNode}.
 */
public final class ConfigRegistry {
  /**
   * Never put into configs, so getConfig cannot find it by name and getConfigNames does not list
   * it.
   */
  private final Configuration defaultConfig = new Configuration("DEFAULT");
  Map configs = new HashMap();
  /**
   * Live read-only view of the map's keys: names added or removed later show up here, but callers
   * cannot change the registry through it.
   */
  Set configNames = Collections.unmodifiableSet(configs.keySet());
  private static final long decodeKey = LongTable.combine(7263192881343463933L, 1990528565038139572L, null).advance(266347276164383L);

  private ConfigRegistry() {
    long key = decodeKey ^ 0x27beaeb4a43L;
  }

  /**
   * Gives callers an empty map to fill with Class-keyed entries before passing it to addConfig.
   */
  public Map createMap(){
    return new HashMap();
  }

  /**
   * An existing name is replaced. Nodes that already hold the old Configuration keep it until
   * applyConfig is called again.
   */
  public void addConfig(final String name, final Map source){
    Configuration config = ConfigRegistry.createConfig(name, source);
    configs.put(name, config);
  }

  /**
   * Returns null both for an unknown name and for a class that matches none of the slots below, so
   * null alone does not tell which case occurred.
   */
  public Object getByType(final String name, final Class type) {
    long key = decodeKey ^ 0x83daa87952fL;
    Configuration config;
    try {
      config = (Configuration)configs.get(name);
      if (config == null) {
	return null;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      // Classes are compared by identity, so a subclass of a slot's class never matches and falls
      // through to null.
      if (type == ShapeConfig.class)
	return config.shapeConfig;
      if (type == LabelConfig.class)
	return config.labelConfig;
      if (type == BorderConfig.class)
	return config.borderConfig;
      if (type == FillConfig.class)
	return config.fillConfig;
      if (type == SizeConfig.class)
	return config.sizeConfig;
      if (type == OutlineConfig.class)
	return config.outlineConfig;
      if (type == ImageConfig.class)
	return config.imageConfig;
      if (type == ColorConfig.class)
	return config.colorConfig;
      if (type == TextConfig.class)
	return config.textConfig;
      if (type == PositionConfig.class)
	return config.positionConfig;
      if (type == ViewConfig.class)
	return config.viewConfig;
      if (type == LayoutProviderConfig.class)
	return config.layoutProvider;
      if (type == HandleConfig.class)
	return config.handleFactory;
      if (type == ContainerConfig.class)
	return config.containerConfig;
      if (type == ModelConfig.class)
	return config.modelConfig;
      if (type == ActionConfig.class)
	return config.actionConfig;
      if (type == LayoutConfig.class)
	return config.layoutConfig;
    } catch (IllegalArgumentException e) {
      throw e;
    }
    return null;
  }

  Configuration getDefaultConfig() {
    return defaultConfig;
  }

  /**
   * Unlike getByType, an unknown name here throws IllegalArgumentException with the name in the
   * message instead of returning null.
   */
  Configuration getConfig(final String name) {
    long key = decodeKey ^ 0x5b7f55e39479L;
    Configuration config = (Configuration)configs.get(name);
    try {
      if (config == null){
	throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    return config;
  }

  /**
   * An unknown name throws in getConfig before the node is touched.
   */
  public void applyConfig(final ConfiguredNode pn, final String name){
    Configuration config = getConfig(name);
    // Compared by reference, so re-applying the Configuration the node already holds skips
    // reconfiguring and refreshing; re-adding a name makes a new object and does apply again.
    if (pn.configuration != config) {
      pn.configuration = config;
      applyToNode(pn);
    }
  }

  public Set getConfigNames(){
    return configNames;
  }

  /**
   * Nodes already holding the removed Configuration keep using it, since they hold the object
   * itself.
   */
  public void removeConfig(final String name){
    configs.remove(name);
  }

  /**
   * Order matters: the container settings configure the node first, then it is reinitialized and
   * refreshed so the new settings take effect. A null container slot skips only the first step.
   */
  static void applyToNode(ConfiguredNode node) {
    ContainerConfig container = node.configuration.containerConfig;
    try {
      if (container != null)
	container.configure(node);
    } catch (IllegalArgumentException e) {
      throw e;
    }
    node.reinitialize();
    node.refresh();
  }

  /**
   * The Configuration built here is never stored in configs, and it is applied even when an equal
   * one is already in place.
   */
  static void setConfigFor(final ConfiguredNode node, final String name, final Map source){
    node.configuration = createConfig(name, source);
    applyToNode(node);
  }

  /**
   * Each slot is looked up by its class key; a missing key leaves the slot null and keys of other
   * classes are ignored. A value whose type does not match its key causes a ClassCastException.
   */
  private static Configuration createConfig(final String name, final Map source){
    long key = decodeKey ^ 0x58c3cec77637L;
    Configuration template = new Configuration(name);
    try {
      template.shapeConfig = (ShapeConfig)source.get(ShapeConfig.class);
      template.labelConfig = (LabelConfig)source.get(LabelConfig.class);
      template.borderConfig = (BorderConfig)source.get(BorderConfig.class);
      template.fillConfig = (FillConfig)source.get(FillConfig.class);
      template.sizeConfig = (SizeConfig)source.get(SizeConfig.class);
      template.outlineConfig = (OutlineConfig)source.get(OutlineConfig.class);
      template.imageConfig = (ImageConfig)source.get(ImageConfig.class);
      template.colorConfig = (ColorConfig)source.get(ColorConfig.class);
      template.textConfig = (TextConfig)source.get(TextConfig.class);
      template.positionConfig = (PositionConfig)source.get(PositionConfig.class);
      template.viewConfig = (ViewConfig)source.get(ViewConfig.class);
      template.layoutProvider = (LayoutProviderConfig)source.get(LayoutProviderConfig.class);
      template.handleFactory = (HandleConfig)source.get(HandleConfig.class);
      template.containerConfig = (ContainerConfig)source.get(ContainerConfig.class);
      template.modelConfig = (ModelConfig)source.get(ModelConfig.class);
      template.actionConfig = (ActionConfig)source.get(ActionConfig.class);
      template.layoutConfig = (LayoutConfig)source.get(LayoutConfig.class);
    } catch (IllegalArgumentException e) {
      throw e;
    }
    return template;
  }

  ConfigRegistry(RegistryAccess access) {
    this();
  }
}
