/*
 * A node view that other views (group nodes) extend.
 */
package app.table;

public class NodeRealizer extends Port {
  public NodeRealizer() {
  }

  public NodeRealizer(Port source) {
    super(source);
  }
}
