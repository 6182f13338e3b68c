/*
 * Builds the editing component for an ItemModel. First every section gets the model's key prefix
 * as its context attribute. Then a view node is created for each section through the builder, and
 * each node is added as a child in section order. A single untitled section is shown directly;
 * otherwise each section becomes a tab. Each section's component is widened to at least the
 * model's minimum width. Editable and active changes are applied to this editor and its child
 * nodes.
 */
package app.options;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * An editor that presents the sections of an item model, using tabs when there is more than one section.
 *
 */
class OptionEditor extends ContainerNode {
  /**
   * The component that presents the model's sections.
   */
  private JComponent editorComponent;

  /**
   * Creates an editor for the supplied model.
   *
   * @param model   the model whose properties are to be edited using this editor
   * @param builder the builder used to create the actual editing components for the attached model
   */
  OptionEditor(ItemModel model, NodeBuilder builder) {
    super(model.getSectionCount());
    String keyPrefix = model.getKeyPrefix();
    int sectionCount = model.getSectionCount();
    for(int index = 0; index < sectionCount; index++) {
      // The context attribute is set before any node is built, so the builder already sees the key
      // prefix on each section.
      model.getSection(index).setAttribute(OptionSection.CONTEXT_KEY, keyPrefix);
    }

    this.editorComponent = buildEditor(model, builder);
    // The client property lets code holding only the component get back to this editor.
    this.editorComponent.putClientProperty("DefaultEditor.editor", this);
  }

  public JComponent getEditorComponent() {
    return editorComponent;
  }

  /**
   * Sets whether this editor and its children are editable.
   *
   * @param editable {@code true} for editable
   */
  void setEditable(boolean editable) {
    applyEditable(editable, this);
  }

  /**
   * Sets whether this editor and its children are active.
   *
   * @param active {@code true} when activating
   */
  void setActive(boolean active) {
    applyActive(active, this);
  }

  /**
   * Builds the container component for the supplied model. A single untitled section is shown directly,
   * otherwise each section gets a tab.
   *
   * @param model   the fully annotated model
   * @param builder a builder used to build all the model's widgets
   * @return a UI component able to represent the supplied model
   */
  private JComponent buildEditor(ItemModel model, NodeBuilder builder) {
    int sections = model.getSectionCount();
    // Only a section whose title is the empty string counts as untitled here.
    if(sections == 1 && model.getSection(0).getTitle().length() == 0) {
      ViewData viewNode = builder.createNode(model.getSection(0));
      // Children are added in section order, so child index i always matches section i and, when
      // tabs are used, tab i.
      addChild(viewNode);
      JComponent child = viewNode.getEditorComponent();
      Dimension preferredSize = child.getPreferredSize();
      // The width is raised to the minimum and the height kept; for example, a preferred width of
      // 200 with minWidth 300 becomes 300.
      if(preferredSize.width < model.minWidth) {
        preferredSize.width = model.minWidth;
        child.setPreferredSize(preferredSize);
      }
      // The direct component gets its own border, whereas in the tabbed case the border is on the
      // tab pane.
      child.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      return child;
    } else {
      Translator translator = builder.getTranslator();
      JTabbedPane container = new JTabbedPane();
      container.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      for(int index = 0; index < sections; index++) {
        OptionSection section = model.getSection(index);
        ViewData viewNode = builder.createNode(section);
        addChild(viewNode);
        JComponent child = viewNode.getEditorComponent();
        Dimension preferredSize = child.getPreferredSize();
        if(preferredSize.width < model.minWidth) {
          preferredSize.width = model.minWidth;
          child.setPreferredSize(preferredSize);
        }
        // Tab titles come from SectionTitles using the builder's translator.
        container.add(SectionTitles.getTitle(section, translator), child);
      }
      return container;
    }
  }
}
