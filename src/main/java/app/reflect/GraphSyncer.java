/*
 * The steps of a graph copy around the copying of nodes and edges: before (copyModel) and after
 * (copyMappings, with the maps from each original node and edge to its copy).
 */
package app.reflect;

import java.util.Map;

public interface GraphSyncer {
  void copyModel(Graph source, Graph target);

  void copyMappings(Graph source, Graph target, Map nodeMap, Map edgeMap);
}
