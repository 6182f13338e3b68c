package app.options;

import app.data.Trace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Listener for file chooser buttons. Opens a {@link JFileChooser} to obtain the file/directory for the file
 * pathname option of the associated option panel.
 */
class FileChooserListener implements ActionListener {
  /**
   * The panel this listener reads the current path from and writes the chosen path into.
   */
  private final OptionPanel optionPanel;

  FileChooserListener(OptionPanel optionPanel) {
    this.optionPanel = optionPanel;
  }

  public void actionPerformed(ActionEvent event) {
    JFileChooser chooser = getFileChooser();
    // The directory is synced before the dialog opens so the chooser starts at the location
    // already entered.
    syncDirectory(chooser);

    if(showChooser(chooser) == JFileChooser.APPROVE_OPTION) {
      try {
        File selectedFile = chooser.getSelectedFile();
        // A selected name that does not exist is replaced by its parent, so typing "/tmp/new.txt"
        // stores "/tmp".
        if(!selectedFile.exists()) selectedFile = selectedFile.getParentFile();
        // getCanonicalPath can throw IOException, handled below; the prefix is added so the stored
        // value has the form stripFileUrl expects.
        optionPanel.setValue(prefixFileUrl(selectedFile.getCanonicalPath()));
        optionPanel.setAdjusting(false);
        optionPanel.textField.requestFocus();
      } catch(IOException exception) {
        // On failure only a warning is traced and the option value stays unchanged.
        Trace.warn("file problem: " + exception);
      }
    }
  }

  /**
   * Retrieves the file chooser stored as attribute of the panel's item, or creates a new open dialog chooser
   * if there is none.
   *
   * @return the file chooser to use
   */
  private JFileChooser getFileChooser() {
    // A JFileChooser stored under FileItem.FILE_CHOOSER is reused with its own dialog type and
    // settings; any other value, including null, yields a fresh chooser.
    Object chooser = optionPanel.item.getAttribute(FileItem.FILE_CHOOSER);
    if(chooser instanceof JFileChooser) return (JFileChooser)chooser;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    return fileChooser;
  }

  /**
   * Prepends the file protocol to a non-blank pathname if the prefixFileProtocol option is set.
   */
  String prefixFileUrl(String path) {
    if(Boolean.TRUE.equals(optionPanel.getContext().getAttribute("FileOptionItem.prefixFileProtocol"))) {
      if(!path.startsWith("file://") && path.trim().length() > 0) {
        path = "file://" + path;
      }
    }

    return path;
  }

  /**
   * Removes a leading file protocol if the prefixFileProtocol option is set.
   */
  String stripFileUrl(String path) {
    if(Boolean.TRUE.equals(optionPanel.getContext().getAttribute("FileOptionItem.prefixFileProtocol"))) {
      if(path.startsWith("file://")) {
        return path.substring("file://".length());
      }
    }
    return path;
  }

  /**
   * Sets the current directory of the supplied file chooser from the contents of the associated file
   * pathname text field. If the pathname is not a directory, its parent is used.
   *
   * @param chooser the file chooser instance
   */
  private void syncDirectory(JFileChooser chooser) {
    String pathname = stripFileUrl(optionPanel.textField.getText());
    // Empty text leaves the chooser's current directory untouched.
    if(pathname.length() > 0) {
      File file = new File(pathname);
      // A file or nonexistent path falls back to its parent, so "/data/a.txt" opens the chooser in
      // "/data".
      if(!file.isDirectory()) file = file.getParentFile();
      chooser.setCurrentDirectory(file);
    }
  }

  /**
   * Presents a file chooser dialog using the supplied file chooser instance.
   *
   * @param chooser the file chooser to be used
   * @return the return state of the file chooser
   * @see JFileChooser#showDialog(java.awt.Component,java.lang.String)
   */
  private int showChooser(JFileChooser chooser) {
    JComponent mainContainer = optionPanel.getMainComponent();
    // The dialog matches the chooser's type; a custom dialog uses the chooser's own approve text,
    // and any unknown type falls back to an open dialog.
    switch(chooser.getDialogType()) {
      case JFileChooser.OPEN_DIALOG:
        return chooser.showOpenDialog(mainContainer);
      case JFileChooser.SAVE_DIALOG:
        return chooser.showSaveDialog(mainContainer);
      case JFileChooser.CUSTOM_DIALOG:
        return chooser.showDialog(mainContainer, chooser.getApproveButtonText());
      default:
        return chooser.showOpenDialog(mainContainer);
    }
  }
}
