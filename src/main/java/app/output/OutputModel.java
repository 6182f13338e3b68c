/*
 * What an export or import module hands the diagram to: save writes the diagram to a file,
 * loadUrl reads the diagram from a URL.
 */
package app.output;

import app.table.Diagram;

import java.io.IOException;
import java.net.URL;

public interface OutputModel {
  /** Writes the diagram to the file at the given path. */
  void save(Diagram diagram, String path) throws IOException;

  /** Replaces the diagram's content with what the URL holds. */
  void loadUrl(Diagram diagram, URL url) throws IOException;
}
