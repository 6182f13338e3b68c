/*
 * Checks that a LayoutRunner validates node sizes before it runs, but not again for a layout
 * nested inside another.
 */
package layout;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Vertex;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class LayoutRunnerTest {

  /**
   * Wraps the given work as the runner's layout step and accepts every context.
   */
  private static LayoutRunner runner(Consumer<Context> work) {
    return new LayoutRunner() {
      protected void handleEvent(Context context) {
        work.accept(context);
      }

      protected boolean accept(Context context) {
        return true;
      }
    };
  }

  @Test
  void nodeSizesAreCheckedOncePerChainOfNestedLayouts() {
    Context context = new Context();
    Vertex v = context.newVertex();
    int[] innerRuns = {0};
    LayoutRunner inner = runner(c -> innerRuns[0]++);
    LayoutRunner outer = runner(c -> {
      // The negative width is set after the outer run's check, so the inner run completing once
      // shows that it skipped the check.
      context.setBounds(v, 0, 0, -1, 10);
      inner.doLayout(c);
    });

    outer.doLayout(context);

    assertEquals(1, innerRuns[0]);
    assertFalse(inner.canLayout(context));
    assertThrows(IllegalArgumentException.class, () -> inner.doLayout(context));
    context.setBounds(v, 0, 0, 5, 5);
    assertTrue(inner.canLayout(context));
  }
}
