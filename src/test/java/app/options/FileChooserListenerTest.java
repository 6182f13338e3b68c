package app.options;

import static app.options.Components.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FileChooserListenerTest {
  @Test
  void theChosenPathGoesIntoTheOptionAsAFileUrlWhenAsked() throws Exception {
    File chosen = Files.createTempFile("option", ".txt").toFile();
    // The temporary file is removed when the JVM exits.
    chosen.deleteOnExit();
    ItemModel model = new ItemModel("m");
    ItemNode file = model.addFile("f", "", false);
    file.setAttribute("FileOptionItem.prefixFileProtocol", Boolean.TRUE);
    file.setAttribute(FileItem.FILE_CHOOSER, new JFileChooser() {
      public int showOpenDialog(Component parent) {
        setSelectedFile(chosen);
        return APPROVE_OPTION;
      }
    });
    Component editor = file.createComponent(null, "m");

    // The first JButton in tree order is clicked, which must consult the chooser set above.
    find(editor, JButton.class).get(0).doClick();
    assertEquals("file://" + chosen.getCanonicalPath(), model.getString("f"));
    assertEquals(model.getString("f"), find(editor, JTextField.class).get(0).getText());
  }

  @Test
  void anImageOptionsChooserListsImageFilesOnly() {
    ItemNode image = new ItemModel("m").addFile("icon", "", true);
    // The chooser is read only after the editor is built, and a chooser is expected to be present
    // by then.
    image.createComponent(null, "m");
    JFileChooser chooser = (JFileChooser) image.getAttribute(FileItem.FILE_CHOOSER);

    // "PNG" in upper case must pass, so the extension check ignores case.
    assertTrue(chooser.getFileFilter().accept(new File("photo.PNG")));
    assertFalse(chooser.getFileFilter().accept(new File("notes.txt")));
  }
}
