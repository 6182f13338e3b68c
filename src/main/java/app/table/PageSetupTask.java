/*
 * Shows the page dialog of the action's print controller and stores the chosen format; run on a
 * thread of its own when the controller works in the background.
 */
package app.table;

class PageSetupTask implements Runnable {
  private final PageFormatAction action;

  PageSetupTask(PageFormatAction action, PrintController controller) {
    this.action = action;
  }

  public void run() {
    PrintController pc = PageFormatAction.getController(action);
    pc.setPageFormat(PrintController.getPrinterJob(pc).pageDialog(PrintController.getPageFormat(pc)));
  }
}
