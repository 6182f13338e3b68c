/*
 * A polyline edge view whose plug-ins are looked up by its key in a shared registry: register
 * files a plug-in under a key and a slot type, lookup reads it back (null when there is none).
 */
package app.table;

import java.util.HashMap;
import java.util.Map;

public class ServiceLookup extends PolylineEdge {
  private static final ServiceLookup.Registry INSTANCE = new Registry();
  private final Object key;

  public ServiceLookup(Object key) {
    this.key = key;
  }

  public ServiceLookup(ServiceLookup source) {
    super(source);
    key = source.key;
  }

  public NodeView createCopy(NodeView source) {
    return new ServiceLookup((ServiceLookup) source);
  }

  public Object getKey() {
    return key;
  }

  public static Registry getInstance() {
    return INSTANCE;
  }

  public static final class Registry {
    private final Map<Object, Map<Class, Object>> services = new HashMap<>();

    public void register(Object key, Class type, Object service) {
      services.computeIfAbsent(key, k -> new HashMap<>()).put(type, service);
    }

    public Object lookup(Object key, Class type) {
      Map<Class, Object> byType = services.get(key);
      return byType == null ? null : byType.get(type);
    }
  }
}
