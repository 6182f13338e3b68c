/*
 * Fades node views out and brings them back: fadeOut returns the task (a ReloadTask) that gives
 * the view its colour back and updates the diagram.
 */
package app.table;

public class NodeReloader extends FadeController {
  public NodeReloader(Animator animator, Diagram diagram) {
    super(animator, diagram);
  }

  public Runnable fadeOut(Port port, long duration) {
    ReloadTask task = new ReloadTask(this, port);
    fade(port, task, duration);
    return task::apply;
  }

  static Diagram getDiagram(NodeReloader reloader) {
    return reloader.diagram;
  }
}
