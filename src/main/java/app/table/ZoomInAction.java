/*
 * Doubles the controller's zoom each time the action fires, with no upper limit here: 1.5 becomes
 * 3.0.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomInAction extends AbstractAction {
    private final ZoomController zoomController;

    ZoomInAction(ZoomController controller, String name) {
        super(name);
        zoomController = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        zoomController.setZoom(zoomController.getZoom() * 2);
    }
}
