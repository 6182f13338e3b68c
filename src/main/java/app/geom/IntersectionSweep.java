/*
 * An intersection sweep: sorts items by the left side of their bounding boxes and hands every
 * pair whose boxes overlap (touching counts) to a visitor. The items must be References.
 */
package app.geom;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class IntersectionSweep {
    private IntersectionSweep() {
    }

    public static void visitOverlaps(Iterable<?> items, Visitor visitor) {
        List<Reference> sorted = new ArrayList<>();
        for (Object item : items)
            sorted.add((Reference) item);
        List<Rect> boxes = new ArrayList<>();
        sorted.sort(Comparator.comparingDouble(r -> r.getBoundingBox().x));
        for (Reference r : sorted)
            boxes.add(r.getBoundingBox());
        for (int i = 0; i < sorted.size(); i++) {
            Rect a = boxes.get(i);
            for (int j = i + 1; j < sorted.size() && boxes.get(j).x <= a.x + a.width; j++) {
                Rect b = boxes.get(j);
                if (b.y <= a.y + a.height && a.y <= b.y + b.height)
                    visitor.visit(sorted.get(i), sorted.get(j));
            }
        }
    }
}
