/*
 * Runs its core layouter for a part of the graph: the edges marked under the subgraph key (a
 * boolean per edge). With subgraphOnly off, or without a provider, the core sees every edge marked.
 * The core learns the part from the subgraph key itself, which is put in place for the run.
 */
package layout;

public class SubgraphStage extends AbstractLayouter {
  public static final Object SUBGRAPH_KEY = "layout.subgraph";

  private Object subgraphKey = SUBGRAPH_KEY;
  private boolean subgraphOnly;

  public SubgraphStage() {
  }

  /** A stage without a core, which then does nothing; the weight is not read. */
  public SubgraphStage(double weight) {
  }

  public void setSubgraphKey(Object key) {
    subgraphKey = key;
  }

  public void setSubgraphOnly(boolean subgraphOnly) {
    this.subgraphOnly = subgraphOnly;
  }

  public void doLayout(Context context) {
    Object marked = context.getDataProvider(subgraphKey);
    if (marked != null && !subgraphOnly) {
      context.removeDataProvider(subgraphKey);
    }
    try {
      doLayoutCore(context);
    } finally {
      if (marked != null && !subgraphOnly) {
        context.addDataProvider(subgraphKey, marked);
      }
    }
  }

  public boolean canLayout(Context context) {
    return canLayoutCore(context);
  }
}
