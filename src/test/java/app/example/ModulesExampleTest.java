/*
 * Drives the example application through its menu bar. Each test subclasses it to replace the
 * option dialog (confirm), the file chooser (chooseFile) and the error report (showError), so no
 * window waits for input and failures are collected in lists. The tests then click menu items and
 * check the diagram.
 */
package app.example;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Rect;
import app.layout.AbstractTask;
import app.options.ItemModel;
import app.reflect.Vertex;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModulesExampleTest {
  @Test
  void pickingAModuleShowsItsOptionsAndRunsIt() {
    boolean[] shown = new boolean[1];
    // confirm records that the dialog was shown, sets the first option of the first section to
    // mirror on the x-axis, and accepts.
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
    // Mirroring on the x-axis flips vertical positions, so the first node's y must differ from its
    // y before the click.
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

      void showError(AbstractTask task, Exception ex) {
        failed.add(task.getName() + ": " + ex);
      }
    };
    JMenu modules = example.getFrame().getJMenuBar().getMenu(0);
    // Only the first two submenus of the modules menu are clicked here; the export and import
    // submenus are covered by the next test.
    for (int p = 0; p < 2; p++) {
      JMenu pkg = (JMenu) modules.getItem(p);
      for (int i = 0; i < pkg.getItemCount(); i++) {
        pkg.getItem(i).doClick();
      }
    }
    // Comparing with an empty list makes the failure message name every task that reported an
    // error.
    assertEquals(List.of(), failed);
    assertTrue(run.size() > 15, run.toString());
    example.getFrame().dispose();
  }

  @Test
  void everyExportWritesTheChosenFileAndEveryImportReadsItBack(@TempDir Path dir) {
    List<String> failed = new ArrayList<>();
    File[] chosen = new File[1];
    ModulesExample example = new ModulesExample() {
      boolean confirm(AbstractTask task, ItemModel options) {
        return true;
      }

      File chooseFile(boolean open) {
        return chosen[0];
      }

      void showError(AbstractTask task, Exception ex) {
        failed.add(task.getName() + ": " + ex);
      }
    };
    JMenu modules = example.getFrame().getJMenuBar().getMenu(0);
    Map<String, JMenuItem> export = items((JMenu) modules.getItem(2), "", new LinkedHashMap<>());
    Map<String, JMenuItem> load = items((JMenu) modules.getItem(3), "", new LinkedHashMap<>());
    assertEquals(12, export.size(), export.keySet().toString());
    assertEquals(6, load.size(), load.keySet().toString());
    for (Map.Entry<String, JMenuItem> e : export.entrySet()) {
      // Submenu paths use '/', which is replaced with '_' so each export writes one flat file in
      // the temporary directory.
      chosen[0] = dir.resolve(e.getKey().replace('/', '_')).toFile();
      e.getValue().doClick();
      assertTrue(chosen[0].length() > 0, e.getKey());
    }
    String[][] readBack = {{"GraphMLInput", "GraphMLOutput"}, {"ZipGraphMLInput", "ZipGraphMLOutput"},
        {"GMLInput", "GMLOutput"}, {"XGMLInput", "XGML_GMLOutput"}, {"TGF_INPUT", "TGF_OUTPUT"},
        {"YGFInput", "YGFOutput"}};
    for (String[] r : readBack) {
      // Removing a node first means the count of 8 can only hold if the import replaced the
      // diagram with the exported one.
      example.getDiagram().removeVertex(example.getDiagram().nodeArray()[0]);
      chosen[0] = dir.resolve(r[1]).toFile();
      load.get(r[0]).doClick();
      assertEquals(8, example.getDiagram().nodeCount(), r[0]);
      assertEquals(9, example.getDiagram().edgeCount(), r[0]);
    }
    // A null file from chooseFile acts as a cancelled chooser: the import must run nothing, so the
    // diagram keeps 7 nodes.
    chosen[0] = null;
    example.getDiagram().removeVertex(example.getDiagram().nodeArray()[0]);
    load.get("GMLInput").doClick();
    assertEquals(7, example.getDiagram().nodeCount(), "Cancel runs nothing");
    assertEquals(List.of(), failed);
    example.getFrame().dispose();
  }

  /**
   * Walks the submenus depth-first and keys each leaf item by its menu texts joined with '/', in
   * menu order.
   */
  private static Map<String, JMenuItem> items(JMenu menu, String path, Map<String, JMenuItem> into) {
    for (int i = 0; i < menu.getItemCount(); i++) {
      JMenuItem item = menu.getItem(i);
      if (item instanceof JMenu) {
        items((JMenu) item, path + item.getText() + "/", into);
      } else {
        into.put(path + item.getText(), item);
      }
    }
    return into;
  }
}
