/*
 * Shows an ItemModel as a three-column JTable of section rows and item rows, optionally beside a
 * read-only HTML pane in a split pane. Construction fills the rows, builds the table with per-item
 * renderers and editors from ResourceKeys, lays it out by option mode and only then records the
 * model. reload keeps that layout but rebuilds rows, renderers and colors for a new model, after
 * every view item in the component tree has been updated. Option mode, checkbox use and style are
 * read from the addons map first, then from the model's attributes, then from defaults.
 */
package app.options;

import app.table.LongTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

class ItemTablePanel extends BasePanel
{

  private static final Icon placeholderIcon = SwingIcons.getPlaceholder();

  private static final Icon indicatorIcon = SwingIcons.getIndicator();

  private static final String labelKey = ItemNode.LABEL_KEY;

  private static final String titleKey = ResourceKeys.TITLE_KEY;

  private static final String headerKey = ResourceKeys.HEADER_KEY;

  /**
   * Placeholder text for an empty info pane: a run of non-breaking spaces and two line breaks
   * instead of an empty document.
   */
  private static final String EMPTY_HTML = "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br><br></html>";

  private JTable table;

  private JEditorPane editorPane;

  private JComponent container;

  private ItemModel dataSource;

  private LabelCellRenderer labelRenderer;

  private ValueCellRenderer valueRenderer;

  private ValueCellEditor valueEditor;

  private RowTableModel tableModel;

  /**
   * Instance initializers run before the constructor body, so this style already exists when
   * createTable reads its gridColor; applyColors also falls back to it one color at a time.
   */
  private final StyleSet defaultStyle = createDefaultStyle();

  private static final long seed = LongTable.combine(-3535792922545354946L, -8705467927722042424L, null).advance(214681266628598L);

  ItemTablePanel(ItemModel source, ResourceKeys resources)
  {
    this(source, resources, null);
  }

  /**
   * Rows are added before buildLayout creates the table model, and dataSource is assigned last, so
   * getDataSource returns null while the layout is being built.
   */
  ItemTablePanel(ItemModel source, ResourceKeys resources, Map addons)
  {
    populateRows(source);
    buildLayout(source, resources, addons);
    dataSource = source;
  }

  public Dimension getPanelPreferredSize()
  {
    return container.getPreferredSize();
  }

  /**
   * Goes through CachedSizePanel.setPreferredSize, which also drops the panel's cached preferred
   * size so the new value takes effect.
   */
  public void setPanelPreferredSize(Dimension preferredSize)
  {
    container.setPreferredSize(preferredSize);
  }

  public JComponent getComponent()
  {
    return container;
  }

  ItemModel getDataSource()
  {
    return dataSource;
  }

  Map getValueMap()
  {
    return valueEditor.getValues();
  }

  void reload(ItemModel source, Map addons, ResourceKeys resources)
  {
    // Notify the handler of every view item in the tree.
    boolean flag = ItemNode.flag;
    // An explicit stack gives a depth-first walk without recursion; a child that is both a
    // ViewItem and a NodeContainer is updated first and then pushed, so its own children are
    // visited too.
    ArrayList stack = new ArrayList();
    stack.add(this);
    while (!stack.isEmpty())
    {
      NodeContainer node = (NodeContainer) stack.remove(stack.size() - 1);
      int size = node.getChildCount();
      if (size > 0)
      {
        for (Iterator it = node.childIterator(); it.hasNext();)
        {
          Object child = it.next();
          if (flag)
            break;
          if (child instanceof ViewItem)
          {
            ViewItem item = (ViewItem) child;
            item.getHandler().update(item);
          }
          if (child instanceof NodeContainer)
            stack.add(child);
        }
      }
    }

    // Delegate to common code as from construction.
    clearTable();
    // The panel unregisters from the old model once its rows are cleared, and registers with the
    // new source only after rows, renderers, colors and the data-changed event are in place.
    dataSource.unregister(this);
    populateRows(source);
    // The layout, split orientation and checkbox choice fixed at construction are kept; reload
    // refreshes only the rows, label formatter, the editor's addon map, renderers, editors and
    // colors.
    labelRenderer.setFormatter(resources.getFormatter());
    valueEditor.setMap(addons);
    // Renderer and editor caches are reset before applyRenderers registers the new source's items.
    clearCaches();
    applyRenderers(source, resources);
    applyColors(source, addons);
    tableModel.fireTableDataChanged();
    source.register(this);
    dataSource = source;
  }

  /**
   * Cancels rather than stops editing, so a value being typed is discarded, not written back.
   */
  void stopEditing()
  {
    if (table.isEditing()) 
    {
      table.getCellEditor().cancelCellEditing();
    }
  }

  void setReadOnly(boolean readOnly)
  {
    updateReadOnly(readOnly, this);
  }

  void setHighlighted(boolean highlighted)
  {
    updateHighlighted(highlighted, this);
  }

  /**
   * Two-level lookup: each TableEditor.* key is passed a general Table.* or Panel.background color
   * as its fallback argument, and those general lookups are passed fixed colors; gridColor and
   * viewportBackground both derive from Panel.background.
   */
  private StyleSet createDefaultStyle()
  {
    long key = seed ^ 0x138b6b5a1cb5L;

    Color panelBackground = SwingIcons.getColor("Panel.background", Color.gray);
    Color tableBackground = SwingIcons.getColor("Table.background", Color.white);
    Color tableForeground = SwingIcons.getColor("Table.foreground", Color.black);
    Color selectionBackground = SwingIcons.getColor("Table.selectionBackground",
        new Color(204,204,255));
    Color selectionForeground = SwingIcons.getColor("Table.selectionForeground", Color.black);

    StyleSet style = ResourceKeys.newStyleSet();
    style.infoBackground = SwingIcons.getColor("TableEditor.info.background", tableBackground);
    style.infoForeground = SwingIcons.getColor("TableEditor.info.foreground", tableForeground);
    style.infoSelectionBackground = SwingIcons.getColor("TableEditor.info.selectionBackground", selectionBackground);
    style.infoSelectionForeground = SwingIcons.getColor("TableEditor.info.selectionForeground", selectionForeground);
    style.tableBackground = SwingIcons.getColor("TableEditor.table.background", tableBackground);
    style.tableForeground = SwingIcons.getColor("TableEditor.table.foreground", tableForeground);
    style.tableSelectionBackground = SwingIcons.getColor("TableEditor.table.selectionBackground", selectionBackground);
    style.tableSelectionForeground = SwingIcons.getColor("TableEditor.table.selectionForeground", selectionForeground);
    style.gridColor = SwingIcons.getColor("TableEditor.table.gridColor", panelBackground);
    style.viewportBackground = SwingIcons.getColor("TableEditor.table.viewportBackground", panelBackground);
    return style;
  }

  /**
   * A single section with an empty title is shown flat, with its items as top-level rows and no
   * section row. Otherwise each section becomes an ExpandableRow that holds its items' markers, so
   * 2 sections of 3 items give 2 top-level rows. Each item keeps its marker through setMarker, and
   * zero sections add no rows.
   */
  private void populateRows(ItemModel source)
  {
    boolean flag = ItemNode.flag;
    int sectionCount = source.getSectionCount();

    if (sectionCount == 1 && source.getSection(0).getTitle().length() == 0)
    {
      OptionSection section = source.getSection(0);
      int itemCount = section.getItemCount();
      for (int i = 0; i < itemCount; i++)
      {
        ItemNode item = section.getItem(i);
        ItemMarker marker = ItemMarker.of(item);
        addRow(marker);
        item.setMarker(marker);
      }
    } 
    else
    {
      for (int i = 0; i < sectionCount; i++) 
      {
        OptionSection section = source.getSection(i);
        ExpandableRow row = new ExpandableRow(section);
        addRow(row);
        int itemCount = section.getItemCount();
        for (int j = 0; j < itemCount; j++)
        {
          ItemNode item = section.getItem(j);
          ItemMarker marker = ItemMarker.of(item);
          row.addMarker(marker);
          item.setMarker(marker);
          if (flag)
            return;
        }
        if (flag)
          return;
      }
    }
  }

  private JComponent buildLayout(ItemModel source, ResourceKeys resources, Map addons)
  {
    long key = seed ^ 0x6b4f7d3a7f7L;
    boolean flag = ItemNode.flag;

    table = createTable(source,resources,addons);
    JScrollPane scrollPane = new JScrollPane(table);

    // Override configuration with the addons.
    Object value = null;
    if (addons != null)
      value = addons.get(ResourceKeys.OPTION_MODE);
    if (value instanceof OptionMode)
      ;
    else
      value = source.getAttribute(ResourceKeys.OPTION_MODE);
    // Anything that is not an OptionMode, including a missing value, falls back to ALL_MODE.
    if (!(value instanceof OptionMode))
      value = OptionMode.ALL_MODE;

    container = new CachedSizePanel(new BorderLayout());
    // DEFAULT_MODE shows the table alone and returns early, leaving editorPane null; setHtmlText
    // and applyColors check for that.
    if(OptionMode.DEFAULT_MODE == value)
    {
      container.add(scrollPane,BorderLayout.CENTER);
      if (!flag)
      {
        // Determine the style.
        applyColors(source,addons);

        return container;
      }
    }

    editorPane = new JEditorPane("text/html",EMPTY_HTML);
    editorPane.setEditable(false);

    // OBJECT_MODE and PLAIN_MODE split side by side; LIST_MODE and ALL_MODE stack the panes
    // vertically.
    boolean horizontal = (OptionMode.OBJECT_MODE == value
      || OptionMode.PLAIN_MODE == value);
    JSplitPane splitter = null;
    // OBJECT_MODE and LIST_MODE put the HTML pane left or top with resize weight 0, while the
    // remaining modes put the table first with weight 1.0; either way, extra space on resize goes
    // to the table.
    if(OptionMode.OBJECT_MODE == value
      || OptionMode.LIST_MODE == value)
    {
      splitter = new JSplitPane(
        ((horizontal) ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT),
        new JScrollPane(editorPane),
        scrollPane);

      splitter.setResizeWeight(0);
      if (!flag)
      {
        splitter.setOneTouchExpandable(true);
        container.add(splitter,BorderLayout.CENTER);

        // Determine the style.
        applyColors(source,addons);

        return container;
      }
    }

    splitter = new JSplitPane(
      ((horizontal) ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT),
      scrollPane,
      new JScrollPane(editorPane));

    splitter.setResizeWeight(1.0);

    // Add support to collapse or expand a panel on either end of the divider.
    splitter.setOneTouchExpandable(true);

    container.add(splitter,BorderLayout.CENTER);

    // Determine the style.
    applyColors(source,addons);

    return container;
  }

  private JTable createTable(ItemModel source, ResourceKeys resources, Map addons)
  {
    long key = seed ^ 0x557f2ef13988L;

    // Determine the behavior of booleans.
    boolean useCheckBox = false;
    Object value = null;
    if (addons != null)
      value = addons.get(ResourceKeys.USE_CHECKBOX);
    // An addon Boolean overrides the model attribute; with neither present, checkboxes are off.
    if (value instanceof Boolean)
      useCheckBox = ((Boolean) value).booleanValue();
    else
    {
      value = source.getAttribute(ResourceKeys.USE_CHECKBOX);
      if (value instanceof Boolean)
        useCheckBox = ((Boolean) value).booleanValue();
    }

    // The model, renderers and editor must exist before applyRenderers registers items with them
    // and before the columns below are given them.
    tableModel = new RowTableModel(this);
    // Cell renderers take the default grid color, not the StyleSet colors that applyColors picks
    // later.
    valueRenderer = new ValueCellRenderer(defaultStyle.gridColor);
    valueEditor = new ValueCellEditor(addons);
    labelRenderer = new LabelCellRenderer(resources.getFormatter(), useCheckBox);
    JTable table = new ItemTable(tableModel);
    table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
    bindFontListener("ItemEditor.fontName", new FontNameListener(table));

    applyRenderers(source, resources);

    // Scale column width to suit the icon.
    int width = Math.max(placeholderIcon.getIconWidth() + 2, table.getRowHeight());
    TableColumnModel model = table.getColumnModel();
    TableColumn column = model.getColumn(0);
    column.setMinWidth(width);
    column.setPreferredWidth(width);
    column.setMaxWidth(width);
    column.setResizable(false);

    column.setCellRenderer(new IconCellRenderer(defaultStyle.gridColor));

    // Second column uses the label renderer.
    column = model.getColumn(1);
    column.setCellRenderer(labelRenderer);

    // Value column with its renderer and editor.
    column = model.getColumn(2);
    column.setCellRenderer(valueRenderer);
    column.setCellEditor(valueEditor);
    return table;
  }

  private void clearCaches()
  {
    valueRenderer.reset();
    valueEditor.reset();
  }

  private void applyRenderers(ItemModel source, ResourceKeys resources)
  {
    boolean flag = ItemNode.flag;
    int sectionCount = source.getSectionCount();

    for (int i = 0; i < sectionCount; i++) 
    {
      OptionSection section = source.getSection(i);
      int itemCount = section.getItemCount();
      for (int j = 0; j < itemCount; j++)
      {
        ItemNode item = section.getItem(j);
        valueRenderer.register(item,resources.rendererFor(item));
        valueEditor.register(item,resources.editorFor(item));
        if (flag)
          return;
      }
      if (flag)
        return;
    }
  }

  private void setHtmlText(String html)
  {
    long key = seed ^ 0x2f6594c6f051L;
    boolean flag = ItemNode.flag;

    // Does nothing when editorPane is null, as in DEFAULT_MODE. Text that BasicHTML.isHTMLString
    // accepts is shown as is and other text is wrapped, so "a<b>b</b>" becomes
    // "<html>a<b>b</b></html>"; null or empty text shows EMPTY_HTML.
    if (editorPane != null)
    {
      if (html != null && html.length() > 0)
      {
        // Use HTML strings as they are; wrap other text.
        if (BasicHTML.isHTMLString(html))
        {
          editorPane.setText(html);
          if (flag)
            editorPane.setText(EMPTY_HTML);
        }
        else
        {
          editorPane.setText("<html>" + html + "</html>");
          if (flag)
            editorPane.setText(EMPTY_HTML);
        }
      }
      else
        editorPane.setText(EMPTY_HTML);
      // Resetting the caret to 0 puts the view at the start of each new text rather than where the
      // previous caret sat.
      editorPane.setCaretPosition(0);
    }
  }

  /**
   * The label attribute must be a String or absent: label "Display" and name "width" give
   * "Display.width", while a null or empty label gives just "width".
   */
  private static String formatLabel(ItemNode item)
  {
    String section = (String) item.getAttribute(labelKey);
    if (section != null && section.length() > 0)
      return section + "." + item.getName();
    return  item.getName();
  }

  private void applyColors(ItemModel source, Map addons)
  {
    long key = seed ^ 0x162e814a417eL;
    boolean flag = ItemNode.flag;

    // The StyleSet comes from the addons first, then the model attribute, then defaultStyle. Each
    // color the chosen set leaves null is filled from defaultStyle on its own, so a set holding
    // only gridColor still gets the default table and info colors.
    StyleSet style = null;
    Object value = null;
    if (addons != null)
      value = addons.get(ResourceKeys.STYLE);
    if (value instanceof StyleSet)
      style = (StyleSet) value;
    else
    {
      value = source.getAttribute(ResourceKeys.STYLE);
      if (value instanceof StyleSet)
        style = (StyleSet) value;
    }
    if (style == null)
      style = defaultStyle;

    Color color = (style.tableBackground != null) 
      ? style.tableBackground : defaultStyle.tableBackground;
    table.setBackground(color);
    color = (style.tableForeground != null)
      ? style.tableForeground : defaultStyle.tableForeground;
    table.setForeground(color);
    color = (style.tableSelectionBackground != null)
      ? style.tableSelectionBackground : defaultStyle.tableSelectionBackground;
    table.setSelectionBackground(color);
    color = (style.tableSelectionForeground != null)
      ? style.tableSelectionForeground : defaultStyle.tableSelectionForeground;
    table.setSelectionForeground(color);
    color = (style.gridColor != null)
      ? style.gridColor : defaultStyle.gridColor;
    table.setGridColor(color);
    color = (style.viewportBackground != null)
      ? style.viewportBackground : defaultStyle.viewportBackground;
    Container parent;
    // Inside a JScrollPane the table's parent is its JViewport; giving it the viewport color
    // colors the area the table's rows do not cover.
    while ((parent = table.getParent()) != null)
    {
      if (parent instanceof JViewport)
      {
        parent.setBackground(color);
        if (!flag)
          break;
      }
      if (parent instanceof JScrollPane)
      {
        ((JScrollPane) parent).getViewport().setBackground(color);
        break;
      }
    }

    // An info pane exists to be colored only outside DEFAULT_MODE.
    if (editorPane != null)
    {
      color = (style.infoBackground != null)
        ? style.infoBackground : defaultStyle.infoBackground;
      editorPane.setBackground(color);
      color = (style.infoForeground != null)
        ? style.infoForeground : defaultStyle.infoForeground;
      editorPane.setForeground(color);
      // Apply the foreground color to the body style of this pane's own document.
      StyleSheet sheet = ((HTMLDocument) editorPane.getDocument()).getStyleSheet();
      sheet.addRule("body {}");
      StyleConstants.setForeground(sheet.getStyle("body"), color);
      color = (style.infoSelectionBackground != null)
        ? style.infoSelectionBackground : defaultStyle.infoSelectionBackground;
      editorPane.setSelectionColor(color);
      color = (style.infoSelectionForeground != null)
        ? style.infoSelectionForeground : defaultStyle.infoSelectionForeground;
      editorPane.setSelectedTextColor(color);
    }
  }

  /**
   * These static accessors let other classes in the package reach this panel's private table,
   * model and info pane through a given instance.
   */
  static JTable getTable(ItemTablePanel panel)
  {
    return panel.table;
  }

  static void setHtmlTextOf(ItemTablePanel panel, String text)
  {
    panel.setHtmlText(text);
  }

  static RowTableModel getTableModel(ItemTablePanel panel)
  {
    return panel.tableModel;
  }

  static String labelText(ItemNode item)
  {
    return ItemTablePanel.formatLabel(item);
  }

  static String getHeaderKey()
  {
    return headerKey;
  }

  static String getTitleKey()
  {
    return titleKey;
  }

  static Icon getIndicatorIcon()
  {
    return indicatorIcon;
  }

  static Icon getPlaceholderIcon()
  {
    return placeholderIcon;
  }

}
