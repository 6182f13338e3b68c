/*
 * Routes mouse events to the shared MouseTool dispatch only when they land on something: the event
 * position is mapped from view to world coordinates, EmbeddedComponentArea tests it and gives the
 * point to dispatch with, and misses are dropped.
 */
package app.table;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

final class MouseHitHandler extends MouseTool {
    private final ViewTransform viewTransform;
    private final EmbeddedComponentArea hitTester;

    MouseHitHandler(ViewTransform transform, EmbeddedComponentArea tester, JComponent component) {
        super(transform, component);
        viewTransform = transform;
        hitTester = tester;
    }

    @Override
    public void handleMouse(MouseEvent event, int button) {
        Rectangle2D.Double bounds = new Rectangle2D.Double();
        hitTester.fillBounds(bounds);
        double worldX = viewTransform.toWorldX(event.getX());
        double worldY = viewTransform.toWorldY(event.getY());
        Point point = new Point();
        // hitTest fills point on a hit, so the dispatched coordinates come from point and not from
        // the raw event.
        if (hitTester.hitTest(getComponent(), worldX, worldY, point))
            super.dispatchMouse(getComponent(), event, point.x, point.y, button);
    }

    @Override
    public Cursor currentCursor() {
        return getComponent().getCursor();
    }
}
