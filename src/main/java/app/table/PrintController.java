/*
 * Prints a view's diagram with a printer job, on the page format chosen through its "Format ..."
 * action (PageFormatAction); a controller that runs in the background shows that dialog on a
 * thread of its own.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.Action;

public class PrintController {
  private final GraphModel view;
  private final PrinterJob job;
  private final boolean background;
  private PageFormat pageFormat;

  public PrintController(GraphModel view, PrinterJob job, boolean background) {
    this.view = view;
    this.job = job;
    this.background = background;
    this.pageFormat = job.defaultPage();
  }

  public Action getPageFormatAction() {
    return new PageFormatAction(this);
  }

  boolean runsInBackground() {
    return background;
  }

  public PageFormat getPageFormat() {
    return pageFormat;
  }

  void setPageFormat(PageFormat format) {
    pageFormat = format;
  }

  /** Prints the diagram on one page of the chosen format. */
  public void print() throws PrinterException {
    job.setPrintable((g, format, page) -> {
      if (page > 0) {
        return Printable.NO_SUCH_PAGE;
      }
      Graphics2D g2 = (Graphics2D) g;
      g2.translate(format.getImageableX(), format.getImageableY());
      view.getRenderer().paint(g2, view.getDiagram());
      return Printable.PAGE_EXISTS;
    }, pageFormat);
    job.print();
  }

  static PrinterJob getPrinterJob(PrintController pc) {
    return pc.job;
  }

  static PageFormat getPageFormat(PrintController pc) {
    return pc.pageFormat;
  }
}
