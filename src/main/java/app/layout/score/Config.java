/*
 * The label placement driver. doLayout collects the edge labels of a layout graph, wraps each in
 * an EdgeLabelCandidates that lists its places, and hands them to prepare of the subclass. A label is
 * placed when the provider under the selection key marks it, or, without such a provider, unless
 * only selected labels are to be placed; every other label keeps its place (it is fixed) and is
 * still an obstacle for the others. A label without a model is fixed and left out. The installed
 * Configurator rates the places. While overlaps are not allowed, the places that cross an edge
 * (ConflictVisitor over the edges' segments) are left out of the choice, unless all of a label's do.
 */
package app.layout.score;

import app.data.MapWrappers;
import app.geom.SegmentCursor;
import app.geom.IntersectionSweep;
import app.reflect.EdgeCursor;
import app.reflect.DataMap;
import app.reflect.ListNode;
import app.reflect.Lookup;
import layout.CacheKeys;
import layout.Configurator;
import layout.Connector;
import layout.Context;
import layout.Element;

import java.util.ArrayList;
import java.util.List;

public abstract class Config {
  /** Switch read in conditions; left 0. */
  public static int GUARD;

  /** Whether a configurator was set; a new cost model then blends the set one in. */
  protected boolean configured;
  private Configurator configurator;
  private boolean overlapAllowed;
  private boolean flipped;
  private boolean placeNodeLabels = true;
  private boolean placeEdgeLabels = true;
  private boolean selectedOnly;
  private Object selectionKey;

  public Configurator getConfigurator() {
    return configurator;
  }

  public void setConfigurator(Configurator configurator) {
    this.configurator = configurator;
    configured = true;
  }

  public void setOverlapAllowed(boolean allowed) {
    overlapAllowed = allowed;
  }

  public boolean isOverlapAllowed() {
    return overlapAllowed;
  }

  public void setFlipped(boolean flipped) {
    this.flipped = flipped;
  }

  public boolean isFlipped() {
    return flipped;
  }

  /** Node labels have no kind of place list here, so this only records the wish. */
  public void setPlaceNodeLabels(boolean place) {
    placeNodeLabels = place;
  }

  public void setPlaceEdgeLabels(boolean place) {
    placeEdgeLabels = place;
  }

  public void setSelectedOnly(boolean selectedOnly) {
    this.selectedOnly = selectedOnly;
  }

  /** Key of a provider that tells for each label (getBool) whether it is to be placed. */
  public void setSelectionKey(Object key) {
    selectionKey = key;
  }

  /** The rating of a place by the installed configurator; 0 when there is none. */
  double pruneScore(Element element) {
    return configurator == null ? 0.0 : configurator.evaluate(element);
  }

  /** Places the labels of the layout graph's edges. */
  public void doLayout(Context context) {
    Lookup selection = selectionKey == null ? null : context.getDataProvider(selectionKey);
    List<LabelCandidates> labels = new ArrayList<>();
    for (EdgeCursor edges = context.edgeCursor(); edges.valid(); edges.next()) {
      for (Connector label : context.getConnectors(edges.current())) {
        EdgeLabelCandidates candidates = new EdgeLabelCandidates(labels.size(), label);
        candidates.fixed = !placeEdgeLabels || label.getModel() == null
            || (selection != null ? !selection.getBool(label) : selectedOnly);
        candidates.computeCandidates(context);
        labels.add(candidates);
      }
    }
    if (!overlapAllowed) {
      leaveOutEdgeCrossings(context, labels);
    }
    prepare(context, labels.toArray(new LabelCandidates[0]));
  }

  /** Sweeps the places of the labels to place and the edges' segments; edge groups are honoured. */
  private static void leaveOutEdgeCrossings(Context context, List<LabelCandidates> labels) {
    List<Object> items = new ArrayList<>();
    for (LabelCandidates label : labels) {
      for (Object place : label.getItems()) {
        if (!label.isFixed()) {
          items.add(place);
        }
      }
    }
    for (EdgeCursor edges = context.edgeCursor(); edges.valid(); edges.next()) {
      for (SegmentCursor s = context.getPath(edges.current()).segments(); s.ok(); s.next()) {
        items.add(new LabeledSegment(s.segment(), edges.current()));
      }
    }
    DataMap marks = MapWrappers.createHashMap();
    IntersectionSweep.visitOverlaps(items, new ConflictVisitor(context, context.getDataProvider(CacheKeys.SOURCE_GROUPS_KEY) != null, marks));
    for (LabelCandidates label : labels) {
      // a label whose every place crosses an edge keeps them all: it has to cross one
      boolean free = false;
      for (Object place : label.getItems()) {
        free |= !marks.getBool(place);
      }
      for (ListNode cell = label.getItems().firstCell(); free && cell != null; cell = cell.next()) {
        if (marks.getBool(cell.getData())) {
          label.getItems().remove(cell);
        }
      }
    }
  }

  abstract void prepare(Context context, LabelCandidates[] components);
}
