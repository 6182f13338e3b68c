/*
 * Cuts what an image handler renders into columns x rows tiles, written as name_row_column.ext
 * beside the given path, and optionally an HTML page name.html that shows them as a table.
 * A count of 0 cuts nothing in that direction.
 */
package app.io;

import app.output.OutputModel;
import app.table.Diagram;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;

public class TiledImageOutputHandler implements OutputModel {
  private final ImageOutputHandler painter;
  private int columns;
  private int rows;
  private boolean htmlTable;

  public TiledImageOutputHandler(OutputModel painter) {
    // The painter must be an ImageOutputHandler, or the cast throws.
    this.painter = (ImageOutputHandler) painter;
  }

  public void setColumnCount(int columns) {
    this.columns = columns;
  }

  public void setRowCount(int rows) {
    this.rows = rows;
  }

  public void setHtmlTableGeneration(boolean generate) {
    htmlTable = generate;
  }

  public void save(Diagram diagram, String path) throws IOException {
    BufferedImage image = painter.render(diagram.getCurrentView());
    // A count of 0 or less becomes 1, so that direction is not cut.
    int cols = Math.max(columns, 1), rowCount = Math.max(rows, 1);
    int dot = path.lastIndexOf('.');
    // The extension is cut off only when the last dot follows the last separator: "out/pic.png"
    // gives base "out/pic" and ext ".png", while "my.dir/pic" gives ext "".
    String base = dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    String ext = path.substring(base.length());
    StringBuilder html = new StringBuilder("<html><body>\n<table cellspacing=\"0\" "
        + "cellpadding=\"0\" border=\"0\">\n");
    for (int r = 0; r < rowCount; r++) {
      html.append("<tr>");
      // Integer bounds shared by neighbouring tiles lose no pixel: a height of 100 in 3 rows gives
      // 0, 33, 66 and 100, so the tiles are 33, 33 and 34 high.
      int y0 = r * image.getHeight() / rowCount, y1 = (r + 1) * image.getHeight() / rowCount;
      for (int c = 0; c < cols; c++) {
        int x0 = c * image.getWidth() / cols, x1 = (c + 1) * image.getWidth() / cols;
        BufferedImage tile = new BufferedImage(x1 - x0, y1 - y0, image.getType());
        Graphics2D g = tile.createGraphics();
        // Drawing at minus the tile's corner puts image pixel (x0, y0) at the tile's (0, 0);
        // whatever falls outside the tile is clipped.
        g.drawImage(image, -x0, -y0, null);
        g.dispose();
        // For example, row 1 and column 2 of "out/pic.png" give "out/pic_1_2.png".
        String name = base + "_" + r + "_" + c + ext;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(name))) {
          painter.writeImage(tile, out);
        }
        // The page names each tile by its bare file name, so it works when it lies beside the
        // tiles.
        html.append("<td><img src=\"").append(new File(name).getName()).append("\"></td>");
      }
      html.append("</tr>\n");
    }
    // The table is always built, but it is written to base plus ".html" only when generation is
    // on.
    if (htmlTable) {
      try (PrintWriter out = new PrintWriter(base + ".html", "UTF-8")) {
        out.print(html.append("</table>\n</body></html>\n"));
      }
    }
  }

  public void loadUrl(Diagram diagram, URL url) throws IOException {
    painter.loadUrl(diagram, url);
  }
}
