/*
 * Checks in-place label editing. TextOwner opens an editor holding the label's current text, and
 * its text area grows with extra lines once it is shown in a frame. commit writes the text back as
 * one undoable batch, deselects the node and closes the editor. A second check expects a
 * SafeLabel's tooltip to be an HtmlToolTip bound to that label.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Vertex;
import org.junit.jupiter.api.Test;

class EditTest {
  @Test
  void inPlaceEditCommitsTheTextInOneBatch() throws Exception {
    Diagram diagram = new Diagram();
    Vertex v = diagram.newVertex();
    Label label = new Label("old");
    diagram.portOf(v).add(label);
    diagram.setSelected(v, true);
    GraphModel view = new GraphModel(diagram);
    TextOwner editor = new TextOwner(view);
    EditRecorder recorder = new EditRecorder();
    editor.startEditing(label, recorder);
    assertEquals("old", editor.getTextArea().getText());
    javax.swing.JFrame frame = new javax.swing.JFrame();
    frame.add(view);
    frame.setSize(200, 200);
    frame.setVisible(true);
    int height = editor.getTextArea().getHeight();
    javax.swing.SwingUtilities.invokeAndWait(() -> editor.getTextArea().setText("one\ntwo\nthree"));
    // The empty task runs after any events the text change queued, so the height is read only once
    // they are handled.
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    assertTrue(editor.getTextArea().getHeight() > height, "the editor grows with its lines");
    frame.dispose();
    editor.getTextArea().setText("new");
    editor.commit();
    assertEquals("new", label.getText());
    assertFalse(diagram.isSelected(v), "the edited node leaves the selection");
    assertFalse(editor.isEditing());
    // One undo brings back "old", so commit must have pushed the whole change as a single step
    // onto the recorder given to startEditing.
    recorder.undo();
    assertEquals("old", label.getText());

    // A null recorder still allows editing; setDiagram below must commit the open text and leave
    // the view with no child components.
    editor.startEditing(label, null);
    editor.getTextArea().setText("kept");
    view.setDiagram(new Diagram());
    assertEquals("kept", label.getText(), "switching the view's diagram commits the open edit");
    assertFalse(editor.isEditing());
    assertEquals(0, view.getComponentCount());
  }

  @Test
  void safeLabelsUseTheSharedHtmlToolTip() {
    SafeLabel label = new SafeLabel();
    javax.swing.JToolTip tip = label.createToolTip();
    assertTrue(tip instanceof app.options.HtmlToolTip);
    assertSame(label, tip.getComponent());
  }
}
