/*
 * Keyboard handler for an Overview that works only while the client property
 * "Overview.AllowKeyboardNavigation" is Boolean.TRUE. The keypad plus and minus keys zoom the
 * overview's view by a factor of 1.25 and then update it. The arrow keys move the view's center by
 * half the visible canvas, passing 0.5 to focusOn. Typed and released keys are ignored.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

class OverviewKeyHandler implements KeyListener  {
	
	/**
	 * The {@link Overview} to apply the key strokes to.
	 */
	private final Overview   overview;

	/**
	 * Initializes a new {@link KeyListener} for the {@link Overview}.
	 * @param view the {@link Overview} the up/down/.. keys etc. apply to
	 */
	OverviewKeyHandler(final Overview view) {
		this.overview=view;
	}

	public void keyTyped(final KeyEvent ev) { /* Nothing to do */ }

	public void keyReleased(final KeyEvent ev) { /* Nothing to do */ }

	/**
	 * Zooms with the +/- keys and scrolls by half a view with the arrow keys,
	 * if keyboard navigation is allowed on the overview.
	 */
	public void keyPressed(final KeyEvent ev) {
		// A missing or non-Boolean property counts as false, so navigation stays off unless it is
		// enabled explicitly.
		if (!Boolean.TRUE.equals(overview.getClientProperty("Overview.AllowKeyboardNavigation"))) {
			return;
		}
		switch(ev.getKeyCode()) {
		case KeyEvent.VK_ADD:
			// Multiplying and dividing by the same 1.25 makes plus then minus return to the
			// original zoom; for example, zoom 2 becomes 2.5 and then 2 again.
			overview.view.setZoom(overview.view.getScale() * 1.25d);
			overview.view.repaint();
			break;
		case KeyEvent.VK_SUBTRACT:
			overview.view.setZoom(overview.view.getScale() / 1.25d);
			overview.view.repaint();
			break;
		case KeyEvent.VK_UP:
			final Point2D centerUp=overview.view.getCenter();
			// Half the component height in pixels is divided by the zoom to get canvas units: with
			// height 400 and zoom 2, the center moves up by 200 / 2 = 100.
			overview.focusOn(centerUp.getX(), centerUp.getY() - (overview.view.getHeight()*0.5d) / overview.view.getScale(),0.5d);
			break;
		case KeyEvent.VK_RIGHT:
			final Point2D centerRight=overview.view.getCenter();
			// Same for width: with width 600 at zoom 0.5, the center moves right by 300 / 0.5 =
			// 600.
			overview.focusOn(centerRight.getX() + (overview.view.getWidth() * 0.5d) / overview.view.getScale(), centerRight.getY(), 0.5d);
			break;
		case KeyEvent.VK_DOWN:
			final Point2D centerDown=overview.view.getCenter();
			overview.focusOn(centerDown.getX(), centerDown.getY() + (overview.view.getHeight()*0.5d) / overview.view.getScale(),0.5d);
			break;
		case KeyEvent.VK_LEFT:
			final Point2D centerLeft=overview.view.getCenter();
			overview.focusOn(centerLeft.getX() - (overview.view.getWidth()*0.5d) / overview.view.getScale(), centerLeft.getY(),0.5d);
			break;
		}
	}
}
