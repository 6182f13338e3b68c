package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Vertex;
import app.table.Diagram;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class AbstractTaskTest {
  private final List<String> events = new ArrayList<>();

  private final class Recorder implements TaskListener {
    private final boolean consume;
    final CountDownLatch done = new CountDownLatch(1);

    Recorder(boolean consume) {
      this.consume = consume;
    }

    public void starting(StatusEvent e) {
      events.add("starting");
    }

    public void running(StatusEvent e) {
      events.add("running");
    }

    public void runDone(StatusEvent e) {
      events.add("done");
    }

    public void finished(StatusEvent e) {
      events.add("finished");
      done.countDown();
    }

    public boolean error(StatusEvent e) {
      events.add("error:" + e.getCause().getMessage());
      done.countDown();
      return consume;
    }
  }

  /** Moves every node 10 to the right; fails when asked to. */
  private static AbstractTask mover(boolean fail) {
    return new AbstractTask("MOVE") {
      protected void runTask() {
        if (fail) {
          throw new IllegalStateException("broken");
        }
        Diagram d = getGraph();
        Vertex v = d.nodeCursor().current();
        d.setBounds(v, d.boundsOf(v).x + 10, 0, 30, 30);
      }
    };
  }

  @Test
  void aRunFiresItsStepsInOrderAndChangesTheDiagram() throws Exception {
    Diagram diagram = new Diagram();
    diagram.newVertex();
    AbstractTask task = mover(false);
    task.addListener(new Recorder(false));
    task.execute(diagram);
    assertEquals(List.of("starting", "running", "done", "finished"), events);
    assertEquals(10, diagram.boundsOf(diagram.nodeCursor().current()).x);

    Recorder async = new Recorder(false);
    task.addListener(async);
    task.executeAsync(diagram);
    assertTrue(async.done.await(5, TimeUnit.SECONDS));
    diagram.restoreState();
    assertEquals(10, diagram.boundsOf(diagram.nodeCursor().current()).x, "the saved state is the one before the run");
  }

  @Test
  void errorsAreRethrownUnlessAListenerConsumesThem() {
    Diagram diagram = new Diagram();
    diagram.newVertex();
    AbstractTask task = mover(true);
    task.addListener(new Recorder(false));
    assertThrows(IllegalStateException.class, () -> task.execute(diagram));
    assertEquals(List.of("starting", "running", "error:broken"), events);

    AbstractTask consumed = mover(true);
    consumed.addListener(new Recorder(true));
    consumed.execute(diagram);
  }
}
