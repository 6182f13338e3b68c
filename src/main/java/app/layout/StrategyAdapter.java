/*
 * Answers a tree layouter, under TreeLayouter.STRATEGY_KEY, the placement its strategy gave a node.
 */
package app.layout;

import app.data.BooleanProvider;

class StrategyAdapter extends BooleanProvider {
  private final LayoutStrategy strategy;

  StrategyAdapter(LayoutStrategy strategy) {
    this.strategy = strategy;
  }

  public Object get(Object node) {
    return strategy.manager.get(node);
  }
}
