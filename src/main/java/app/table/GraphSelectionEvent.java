/*
 * Tells that an element of a diagram was selected or unselected.
 */
package app.table;

import java.util.EventObject;

public class GraphSelectionEvent extends EventObject {
  private final Object subject;
  private final boolean selected;

  public GraphSelectionEvent(Diagram source, Object subject, boolean selected) {
    super(source);
    this.subject = subject;
    this.selected = selected;
  }

  public Object getSubject() {
    return subject;
  }

  public boolean isSelected() {
    return selected;
  }
}
