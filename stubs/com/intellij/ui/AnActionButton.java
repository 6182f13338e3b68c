/*
 * Stand-in for the IntelliJ IDE platform class of the same name: only what ActionsPopupRunnable and
 * the stand-in popup need, so that the IDE-plugin class compiles and runs outside the IDE.
 */
package com.intellij.ui;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Component;
import java.awt.Point;
import javax.swing.JButton;

/**
 * A toolbar button acting for a context component (the list or table it edits). Pressing its
 * toolbar button runs its runnable; popups it opens go below that toolbar button.
 */
public class AnActionButton extends AnAction {
  private final AnActionButtonRunnable runnable;
  private Component contextComponent;
  private JButton toolbarButton;

  public AnActionButton(String text, AnActionButtonRunnable runnable) {
    super(text);
    this.runnable = runnable;
  }

  @Override
  public void actionPerformed(DataContext context) {
    runnable.run(this);
  }

  /** The Swing button to put on a toolbar; pressing it performs this action. */
  public JButton createToolbarButton() {
    toolbarButton = new JButton(getTemplateText());
    toolbarButton.addActionListener(e -> actionPerformed(getDataContext()));
    return toolbarButton;
  }

  public void setContextComponent(Component component) {
    contextComponent = component;
  }

  public Component getContextComponent() {
    return contextComponent;
  }

  public DataContext getDataContext() {
    return DataManager.getInstance().getDataContext(contextComponent);
  }

  /** Just below the toolbar button while it is showing; null otherwise. */
  public RelativePoint getPreferredPopupPoint() {
    if (toolbarButton == null || !toolbarButton.isShowing()) {
      return null;
    }
    return new RelativePoint(toolbarButton, new Point(0, toolbarButton.getHeight()));
  }
}
