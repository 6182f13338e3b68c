/*
 * Reports a group of nodes read from the roots.
 */
package app.table;

import java.util.ArrayList;
import java.util.List;

class GroupStep implements ScanStep {
  private final TraversalPlan plan;
  private final List group;

  GroupStep(TraversalPlan plan, List group) {
    this.plan = plan;
    this.group = group;
  }

  public boolean advance() {
    plan.groups.add(new ArrayList<>(group));
    return true;
  }
}
