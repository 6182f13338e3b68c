/*
 * A label's plug-ins by kind (painter, sizer, ...): looked up in the first map, then in the
 * defaults.
 */
package app.table;

import java.util.Map;

class LabelFeatures {
  private final Map plugins;
  private final Map defaults;

  LabelFeatures(Map plugins, Map defaults, Object unused) {
    this.plugins = plugins;
    this.defaults = defaults;
  }

  Object get(Class kind) {
    Object o = plugins.get(kind);
    return o != null ? o : defaults.get(kind);
  }
}
