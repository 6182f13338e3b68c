/*
 * A file path option, edited by a text field with a button that opens a file chooser. An image
 * option gets a chooser that lists image files only. A chooser stored under FILE_CHOOSER is used
 * as it is; the attribute "FileOptionItem.prefixFileProtocol" set to true makes chosen paths
 * file:// URLs.
 */
package app.options;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

class FileItem extends ItemNode {
  static final String FILE_CHOOSER = "FileItem.fileChooser";
  private final boolean images;

  FileItem(String name, String path, boolean images) {
    super(name, path);
    this.images = images;
  }

  JComponent createEditor(Translator translator, String keyPrefix) {
    if(images && getAttribute(FILE_CHOOSER) == null) {
      JFileChooser chooser = new JFileChooser();
      chooser.setFileFilter(new ImageFileFilter());
      setAttribute(FILE_CHOOSER, chooser);
    }
    OptionPanel panel = new OptionPanel(this, true);
    panel.button.addActionListener(new FileChooserListener(panel));
    return panel;
  }
}
