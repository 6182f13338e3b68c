/*
 * Swing action that lets the user choose a page format for a PrintController. When the controller
 * runs in the background, it starts a PageSetupTask on a new thread. Otherwise it shows the
 * printer job's page dialog on the calling thread and stores the chosen format.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

import javax.swing.AbstractAction;

/**
 * An action that shows the page format dialog.
 */

final class PageFormatAction extends AbstractAction {

    private final PrintController owner;

    public PageFormatAction( final PrintController owner ) {
        super( "Format ..." );
        this.owner = owner;
    }

    public void actionPerformed( final ActionEvent e ) {
        if (owner.runsInBackground() )
            printInBackground();
        else
            showPageSetup();
    }

    private void printInBackground() {
        final Thread t = new Thread( new PageSetupTask(this,owner) );
        t.start();
    }

    private void showPageSetup() {
        // The dialog starts from the controller's current format, and whatever it returns is
        // passed to setPageFormat.
        final PageFormat fmt = PrintController.getPrinterJob(owner).pageDialog(PrintController.getPageFormat(owner));
        owner.setPageFormat( fmt );
    }

    /**
     * Static accessor for the private owner field.
     */
    static PrintController getController(final PageFormatAction action) {
        return action.owner;
    }

}
