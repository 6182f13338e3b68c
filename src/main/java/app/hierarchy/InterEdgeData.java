/*
 * Source and target nodes of an edge that crosses hierarchy levels, plus a key-value store;
 * SOURCE_PORT and TARGET_PORT are keys used with it.
 */
package app.hierarchy;

import app.reflect.Vertex;

/**
 * Data of an edge between different levels of a hierarchy, with values looked up by key.
 */
public interface InterEdgeData {

  String SOURCE_PORT = "HierarchyManager.InterEdgeData.SOURCE_PORT";

  String TARGET_PORT = "HierarchyManager.InterEdgeData.TARGET_PORT";

  Vertex getSourceNode();

  Vertex getTargetNode();


  Object getData(String key);
  
  Object getOptionalData(String key);

  Object setData(String key, Object data);

}
