/*
 * GraphML in a zip file: one entry holds what GraphMLIOHandler writes; reading takes the first
 * entry.
 */
package app.io;

import app.table.Diagram;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipGraphMLIOHandler extends GraphMLIOHandler {
  protected void write(Diagram diagram, OutputStream out) throws IOException {
    ZipOutputStream zip = new ZipOutputStream(out);
    // The single entry always has the same name.
    zip.putNextEntry(new ZipEntry("graph.graphml"));
    super.write(diagram, zip);
    zip.closeEntry();
    // finish completes the zip archive without closing out, which stays with the caller.
    zip.finish();
  }

  protected void read(Diagram diagram, InputStream in) throws IOException {
    ZipInputStream zip = new ZipInputStream(in);
    // Only the first entry is used, whatever its name; an archive with no entries fails.
    if (zip.getNextEntry() == null) {
      throw new IOException("Empty zip file");
    }
    // The GraphML reader sees only the bytes of that entry.
    super.read(diagram, zip);
  }
}
