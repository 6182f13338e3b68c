package app.example;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Rect;
import app.layout.AbstractTask;
import app.options.ItemModel;
import app.reflect.Vertex;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

class ModulesExampleTest {
  @Test
  void pickingAModuleShowsItsOptionsAndRunsIt() {
    boolean[] shown = new boolean[1];
    ModulesExample example = new ModulesExample() {
      boolean confirm(AbstractTask task, ItemModel options) {
        shown[0] = true;
        options.getSection(0).getItem(0).setValue("MIRROR_ON_X-AXIS");
        return true;
      }
    };
    JMenu modules = example.getFrame().getJMenuBar().getMenu(0);
    JMenu layout = (JMenu) modules.getItem(0);
    Vertex first = example.getDiagram().nodeArray()[0];
    Rect before = example.getDiagram().boundsOf(first);
    for (int i = 0; i < layout.getItemCount(); i++) {
      JMenuItem item = layout.getItem(i);
      if (item.getText().equals("GRAPH_TRANSFORMER")) {
        item.doClick();
      }
    }
    assertTrue(shown[0]);
    assertNotEquals(before.y, example.getDiagram().boundsOf(first).y, "mirrored as chosen in the dialog");
    example.getFrame().dispose();
  }

  @Test
  void everyLayoutAndRoutingModuleRunsOnTheExampleDiagram() {
    List<String> run = new ArrayList<>();
    List<String> failed = new ArrayList<>();
    ModulesExample example = new ModulesExample() {
      boolean confirm(AbstractTask task, ItemModel options) {
        run.add(task.getName());
        return true;
      }

      void showError(AbstractTask task, RuntimeException ex) {
        failed.add(task.getName() + ": " + ex);
      }
    };
    JMenu modules = example.getFrame().getJMenuBar().getMenu(0);
    for (int p = 0; p < 2; p++) {
      JMenu pkg = (JMenu) modules.getItem(p);
      for (int i = 0; i < pkg.getItemCount(); i++) {
        pkg.getItem(i).doClick();
      }
    }
    assertEquals(List.of(), failed);
    assertTrue(run.size() > 15, run.toString());
    example.getFrame().dispose();
  }
}
