/*
 * Configures how a graph is sized and clipped for output, then runs a task that hands a graph and
 * a location to an OutputModel. defineOptions and defineTiling register options seeded from the
 * shared sizing object. applySizeSettings copies the user's choices back into sizing, and
 * applyRenderState then adds the graph's bounds, viewport and rendering hints. runTask resolves a
 * URL and, depending on mode, passes either a file path or the URL itself to the lazily created
 * model.
 */
package app.export;

import app.output.OutputModel;
import app.output.Sizing;
import app.data.Reporter;
import app.layout.AbstractTask;
import app.options.RangeKeys;
import app.options.ConstraintBuilder;
import app.options.ItemModel;
import app.table.Diagram;
import app.table.GraphModel;

import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Base class for output generating components.
 */
public abstract class BaseOutput extends AbstractTask {
  /**
   * Output mode that writes to the local file denoted by the URL.
   * 
   * @see #setMode(byte)
   * @see #getMode()
   */
  public static final byte MODE_SAVE = 0;
  /**
   * Output mode that hands the URL itself to the output model.
   * 
   * @see #setMode(byte)
   * @see #getMode()
   */
  public static final byte MODE_LOAD = 1;

  /**
   * These strings serve both as option names and as the choice values that applySizeSettings
   * compares against getString results, so renaming one changes both the stored option and the
   * match.
   */
  protected static final String KEY_VIEWPORT = "VIEWPORT";
  protected static final String KEY_SIZE = "SIZE";
  protected static final String KEY_USE_ORIGINAL_SIZE = "USE_ORIGINAL_SIZE";
  protected static final String KEY_USE_CUSTOM_WIDTH = "USE_CUSTOM_WIDTH";
  protected static final String KEY_USE_CUSTOM_HEIGHT = "USE_CUSTOM_HEIGHT";
  protected static final String KEY_CUSTOM_WIDTH = "CUSTOM_WIDTH";
  protected static final String KEY_CUSTOM_HEIGHT = "CUSTOM_HEIGHT";
  protected static final String KEY_MARGIN = "MARGIN";
  protected static final String KEY_SCALING_FACTOR = "SCALING_FACTOR";
  protected static final String KEY_CLIP_REGION = "CLIP_REGION";
  protected static final String KEY_CLIP_VIEW = "CLIP_VIEW";
  protected static final String KEY_CLIP_GRAPH = "CLIP_GRAPH";
  protected static final String KEY_TILING = "TILING";
  protected static final String KEY_TILING_ACTIVE = "TILING_ACTIVE";
  protected static final String KEY_TILE_COLUMN_COUNT = "TILE_COLUMN_COUNT";
  protected static final String KEY_TILE_ROW_COUNT = "TILE_ROW_COUNT";
  protected static final String KEY_GENERATE_HTML_TABLE = "GENERATE_HTML_TABLE";


  /**
   * Shared with subclasses: options are seeded from it and applySizeSettings writes the chosen
   * values back into it.
   */
  protected Sizing sizing;

  private OutputModel model;
  private URL url;
  /**
   * Stays MODE_SAVE unless a subclass calls setMode, so by default runTask resolves the URL to a
   * local path.
   */
  private byte mode = MODE_SAVE;

  protected BaseOutput(final String name,
                       final String toolTip,
                       final String menuCategory) {
    super(name, toolTip, menuCategory);
    sizing = new Sizing();
  }

  protected BaseOutput(final String name) {
    super(name);
    sizing = new Sizing();
  }

  protected void setMode(final byte mode) {
    this.mode = mode;
  }

  /**
   * applySizeSettings runs first so the configured mode, sizes and clip region are in place before
   * bounds, viewport and graph are set on sizing.
   */
  protected void applyRenderState(final GraphModel graph, final GraphModel source) {
    applySizeSettings();
    sizing.setBounds(graph.getGraphBounds());
    sizing.setViewport(source);
    sizing.setGraph(graph);
    applyFractionalMetrics(graph, source);
  }

  /**
   * Defaults come from the current sizing values, so after applySizeSettings a fresh definition
   * shows the last applied settings. The custom width and height are tied to the matching choice
   * of KEY_SIZE and must be at least 1; the scaling factor must be at least 1e-7.
   */
  protected void defineOptions(final ItemModel options) {
    final ConstraintBuilder builder = new ConstraintBuilder(options);
    options.addChoice(KEY_SIZE, new String[] {
      KEY_USE_ORIGINAL_SIZE, KEY_USE_CUSTOM_WIDTH, KEY_USE_CUSTOM_HEIGHT},
                      sizing.getModeIndex());
    options.addInt(KEY_CUSTOM_WIDTH, sizing.getCustomWidth())
      .setAttribute(RangeKeys.MINIMUM, new Integer(1));
    builder.addConstraint(KEY_SIZE, KEY_USE_CUSTOM_WIDTH, KEY_CUSTOM_WIDTH);
    options.addInt(KEY_CUSTOM_HEIGHT, sizing.getCustomHeight())
      .setAttribute(RangeKeys.MINIMUM, new Integer(1));
    builder.addConstraint(KEY_SIZE, KEY_USE_CUSTOM_HEIGHT, KEY_CUSTOM_HEIGHT);
    options.addInt(KEY_MARGIN, sizing.getMargin());
    options.addChoice(KEY_CLIP_REGION, new String[] {
      KEY_CLIP_GRAPH, KEY_CLIP_VIEW}, sizing.getClipRegion());
    options.addDouble(KEY_SCALING_FACTOR, sizing.getScalingFactor())
      .setAttribute(RangeKeys.MINIMUM, new Double(1e-7));
  }

  /**
   * Tiling is off by default with a 2 by 2 grid; the column count, row count and HTML table option
   * are tied to KEY_TILING_ACTIVE being true, and counts may be 0.
   */
  protected void defineTiling(final ItemModel options) {
    final ConstraintBuilder builder = new ConstraintBuilder(options);
    options.addBool(KEY_TILING_ACTIVE, false);
    options.addInt(KEY_TILE_COLUMN_COUNT, 2).setAttribute(RangeKeys.MINIMUM, new Integer(0));
    options.addInt(KEY_TILE_ROW_COUNT, 2).setAttribute(RangeKeys.MINIMUM, new Integer(0));
    options.addBool(KEY_GENERATE_HTML_TABLE, false);
    builder.addConstraint(KEY_TILING_ACTIVE, Boolean.TRUE, KEY_TILE_COLUMN_COUNT);
    builder.addConstraint(KEY_TILING_ACTIVE, Boolean.TRUE, KEY_TILE_ROW_COUNT);
    builder.addConstraint(KEY_TILING_ACTIVE, Boolean.TRUE, KEY_GENERATE_HTML_TABLE);
  }

  /**
   * Each choice is compared to its key constant; if no constant matches, the earlier sizing mode
   * or clip region stays as it was.
   */
  protected void applySizeSettings() {
    final ItemModel options = getConfiguration();
    if (options.getString(KEY_SIZE).equals(KEY_USE_ORIGINAL_SIZE)) {
      sizing.setSizeMode(Sizing.ORIGINAL);
    }
    if (options.getString(KEY_SIZE).equals(KEY_USE_CUSTOM_WIDTH)) {
      sizing.setSizeMode(Sizing.CUSTOM_WIDTH);
    }
    if (options.getString(KEY_SIZE).equals(KEY_USE_CUSTOM_HEIGHT)) {
      sizing.setSizeMode(Sizing.CUSTOM_HEIGHT);
    }
    // Clamped again here in case a value bypassed the option rules: a stored width of 0 becomes 1
    // and a scaling factor of 0.0 becomes 1e-7.
    sizing.setCustomWidth(Math.max(options.getInt(KEY_CUSTOM_WIDTH), 1));
    sizing.setCustomHeight(Math.max(options.getInt(KEY_CUSTOM_HEIGHT), 1));
    sizing.setMargin(options.getInt(KEY_MARGIN));
    sizing.setScalingFactor(Math.max(options.getDouble(KEY_SCALING_FACTOR), 1e-7));
    if (options.getString(KEY_CLIP_REGION).equals(KEY_CLIP_GRAPH)) {
      sizing.setClipRegion(Sizing.CLIP_GRAPH);
    }
    if (options.getString(KEY_CLIP_REGION).equals(KEY_CLIP_VIEW)) {
      sizing.setClipRegion(Sizing.CLIP_VIEW);
    }
  }

  /**
   * Copies the source's fractional-metrics hint onto the graph only when the source has one and
   * the graph has none, so a hint already set on the graph is kept; a null source does nothing.
   */
  protected void applyFractionalMetrics(final GraphModel graph,
                                        final GraphModel source) {
    if (source != null) {
      final RenderingHints.Key key = RenderingHints.KEY_FRACTIONALMETRICS;
      final Object value = source.getRenderingHints().get(key);
      if (value != null) {
        final RenderingHints hints = graph.getRenderingHints();
        if (hints.get(key) == null) {
          hints.put(key, value);
        }
      }
    }
  }

  public byte getMode() {
    return mode;
  }

  public void setUrl(final URL url) {
    this.url = url;
  }

  public URL getUrl() {
    return url;
  }

  protected abstract OutputModel createModel();
  /**
   * Created once through createModel and cached; later calls return the same instance until
   * setModel replaces it.
   */
  public OutputModel getModel() {
    if (model == null) {
      model = createModel();
    }
    return model;
  }

  /**
   * Passing null makes the next getModel call create a fresh model.
   */
  protected void setModel(final OutputModel model) {
    this.model = model;
  }


  
  /**
   * Any mode other than the two constants matches no case and the task does nothing.
   */
  protected void runTask() {
    try {
      final Diagram diagram = getGraph();
      URL url = getUrl();
      // An explicitly set URL takes precedence over the diagram's source URL.
      if (url == null) {
        url = diagram.getSourceUrl();
      }
      if (url == null) {
        // IllegalStateException is not one of the caught types below, so it propagates to the
        // caller instead of going through handleError.
        throw new IllegalStateException("No URL given");
      }
      switch (getMode()) {
        case MODE_SAVE:
          try {
            // new File(URI) throws IllegalArgumentException for a URI that is not a hierarchical
            // file URI, which the outer catch handles.
            File file = new File(new URI(url.toString()));
            String filename = file.getCanonicalPath();
            getModel().save(getGraph(), filename);
            getGraph().finish();
          }
          catch (URISyntaxException e) {
            // If the URL string is not a valid URI, its raw path part is used instead of a
            // canonical path.
            String filename = url.getFile();
            getModel().save(getGraph(), filename);
            getGraph().finish();
          }
          break;
        case MODE_LOAD:
          // The model receives the URL unchanged, and no finish call follows, unlike the file path
          // branch.
          getModel().loadUrl(getGraph(), url);
          break;
      }
    }
    catch (final IllegalArgumentException ex) {
      // handleError decides whether the failure is passed on to Reporter.
      if (handleError(ex)) {
        Reporter.report(ex);
      }
    }
    catch (final IOException ex) {
      if (handleError(ex)) {
        Reporter.report(ex);
      }
    }
    catch (final OutOfMemoryError e) {
      // Running out of memory is reported as fatal rather than as an ordinary error.
      if (handleError(e)) {
        Reporter.reportFatal(e);
      }
    }
  }

}
