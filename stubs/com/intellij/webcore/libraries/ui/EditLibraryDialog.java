/*
 * Stand-in for the IntelliJ IDE dialog of the same name (the library editor): only what
 * ActionsPopupRunnable needs, a list of actions, plus the toolbar button that offers them. The
 * dialog shows the library's roots in a list with an "Add" toolbar button above it; pressing the
 * button runs an ActionsPopupRunnable, which pops up this dialog's actions.
 */
package com.intellij.webcore.libraries.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.ui.AnActionButton;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

public class EditLibraryDialog {
  private final List<AnAction> actions = new ArrayList<>();
  private final DefaultListModel<String> roots = new DefaultListModel<>();
  private final AnActionButton addButton = new AnActionButton("Add", new ActionsPopupRunnable(this));
  private final JDialog dialog;

  /** Builds the dialog (not shown yet); create it on the event thread. */
  public EditLibraryDialog(String title) {
    JList<String> rootList = new JList<>(roots);
    addButton.setContextComponent(rootList);
    JToolBar toolbar = new JToolBar();
    toolbar.setFloatable(false);
    toolbar.add(addButton.createToolbarButton());
    dialog = new JDialog((java.awt.Frame) null, title);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.add(toolbar, BorderLayout.NORTH);
    dialog.add(new JScrollPane(rootList), BorderLayout.CENTER);
    dialog.setSize(360, 240);
  }

  /** Offers the action in the popup of the "Add" button. */
  public void addAction(AnAction action) {
    actions.add(action);
  }

  List<AnAction> getActions() {
    return actions;
  }

  public AnActionButton getAddButton() {
    return addButton;
  }

  /** The library's roots, as listed in the dialog. */
  public DefaultListModel<String> getRoots() {
    return roots;
  }

  public JDialog getDialog() {
    return dialog;
  }
}
