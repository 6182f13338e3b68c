/*
 * Edits a label's text in place: a text area over the label in the view, which grows as it is
 * typed into. commit hands the text to the label inside one update batch of the diagram (recorded
 * for undo when a recorder is given); cancelEditing drops it. When the view changes its diagram,
 * or the diagram asks for its element's edits (commitTo), the open edit is committed first.
 */
package app.table;

import app.geom.Rect;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.JTextArea;

public class TextOwner {
  private final GraphModel view;
  private final JTextArea area = new JTextArea();
  private final PropertyChangeSupport commits = new PropertyChangeSupport(this);
  private final EditCommitListener viewListener = new EditCommitListener(this);
  private final PropertyChangeListener diagramListener = e -> {
    if ("commit".equals(e.getPropertyName()) && e.getNewValue() == getTarget()) {
      commit();
    }
  };
  private BaseLabel target;
  private Diagram diagram;
  private WeakBinding binding;

  public TextOwner(GraphModel view) {
    this.view = view;
    area.addCaretListener(new EditorRevalidator(this, area));
  }

  /** Opens the editor over the label; its committed text goes through the recorder if given. */
  public void startEditing(BaseLabel label, EditRecorder recorder) {
    cancelEditing();
    target = label;
    diagram = view.getDiagram();
    area.setText(label.getText());
    Rect box = label.getBox();
    double zoom = view.getScale();
    area.setBounds((int) ((box.x - view.getViewX()) * zoom), (int) ((box.y - view.getViewY()) * zoom),
        (int) Math.max(40, box.width * zoom), (int) Math.max(16, box.height * zoom));
    view.add(area);
    binding = new WeakBinding(recorder, diagram, label);
    commits.addPropertyChangeListener(binding);
    view.addPropertyChangeListener("diagram", viewListener);
    diagram.addPropertyChangeListener(diagramListener);
  }

  public boolean isEditing() {
    return binding != null;
  }

  JTextArea getTextArea() {
    return area;
  }

  BaseLabel getTarget() {
    return target;
  }

  /** Hands the typed text to the label and closes the editor. */
  public void commit() {
    if (isEditing() && target != null) {
      commits.firePropertyChange("text", target.getText(), area.getText());
    }
    cancelEditing();
  }

  public void cancelEditing() {
    if (binding != null) {
      commits.removePropertyChangeListener(binding);
      view.removePropertyChangeListener("diagram", viewListener);
      diagram.removePropertyChangeListener(diagramListener);
      view.remove(area);
      view.repaint();
      binding = null;
    }
    target = null;
  }

  static Object getCurrentTarget(TextOwner owner) {
    return owner.target;
  }

  static void setCurrentTarget(TextOwner owner, Object target) {
    owner.target = (BaseLabel) target;
  }
}
