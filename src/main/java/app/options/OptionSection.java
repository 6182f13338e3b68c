/*
 * Holds a titled, ordered list of option items and a set of bound attributes, and builds the Swing
 * panel that edits them. createPanel lays out one grid row per item. A labelled item puts a label
 * in the left column and its component in the right, while an unlabelled item spans both columns.
 * Label texts, tooltips and help actions are looked up through the optional Translator under keys
 * built from the key prefix, the section title and the item name. Attribute access and property
 * change listeners are all delegated to one AttributeSupport bound to this section.
 */
package app.options;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * An option section specifies a named collection of option items.
 *
 */
public class OptionSection extends Vector implements AttributeHolder, ItemContainer {
  /**
   * The attribute key for the context of this section.
   */
  public static final String CONTEXT_KEY = "OptionSection.context";
  /**
   * The key that identifies the long description for this option
   * section.
   */
  public static final String LONG_DESCRIPTION_KEY = "OptionSection.longDescription";
  /**
   * The attribute key for an expanded tracker of this section.
   */
  public static final String EXPANDED_TRACKER_KEY = "OptionSection.expandedTracker";
  /**
   * The title for this option section.
   */
  String title;
  /**
   * Stores the attributes of this section and notifies listeners of their changes.
   */
  private final AttributeSupport attributes;

  /**
   * Creates an option section based upon the supplied parameters.
   *
   * @param title the title for the new section
   */
  public OptionSection(String title) {
    this.title = title;
    // The support object is created with this section, and all attribute and listener methods
    // below delegate to it.
    this.attributes = new AttributeSupport(this);
  }

  /**
   * Retrieves the attribute bound to the supplied key.
   *
   * @param attribute the key used to lookup the value
   * @return {@code null} if no value is associated with the key, otherwise the value
   */
  public Object getAttribute(String attribute) { return attributes.getAttribute(attribute); }

  /**
   * Removes the attribute bound to the supplied key.
   *
   * @param key removes the attribute bound to this key
   */
  public void removeAttribute(String key) { attributes.removeAttribute(key); }

  /**
   * Binds the supplied value with the supplied key
   *
   * @param key   bind the attribute to this key
   * @param value the value to bind to the key
   */
  public void setAttribute(String key, Object value) { attributes.setAttribute(key, value); }

  /**
   * Returns the title of this option section.
   *
   * @return the option section title
   */
  public String getTitle() { return title; }

  /**
   * Create the customization widget for this section.
   *
   * @param optionMode the option mode
   * @return the created and customized options panel for this section
   */
  public JComponent createPanel(int optionMode) {
    // Without a translator or key prefix, labels show raw item names and no tooltip or help lookup
    // is made.
    return createPanel(optionMode, null, null);
  }

  /**
   * Create the customization widget for this section.
   *
   * @param optionMode the option mode
   * @param translator responsible for returning localized labels, tooltips and help actions for the items
   * @param keyPrefix  the prefix of the keys used for localization
   * @return the created and customized options panel for this section
   */
  public JComponent createPanel(int optionMode, Translator translator, String keyPrefix) {
    // The item key prefix joins the key prefix and the title: keyPrefix "app" and title "General"
    // give "app.General", an empty title gives "app", and both empty give null.
    String itemKeyPrefix = getTitle() != null && getTitle().length() > 0 ? getTitle() : null;
    if(keyPrefix != null && keyPrefix.length() > 0) {
      if(itemKeyPrefix != null) {
        itemKeyPrefix = keyPrefix + "." + itemKeyPrefix;
      } else {
        itemKeyPrefix = keyPrefix;
      }
    }
    JPanel panel = new JPanel();
    // The empty border leaves no bottom inset; the filler panel added last takes up the remaining
    // space.
    panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
    panel.setLayout(new GridBagLayout());

    GridBagConstraints leftGrid = new GridBagConstraints();
    GridBagConstraints rightGrid = new GridBagConstraints();
    GridBagConstraints longGrid = new GridBagConstraints();

    // leftGrid places labels in column 0 at natural width, with weightx 0.
    leftGrid.gridy = 0;
    leftGrid.anchor = GridBagConstraints.NORTHWEST;
    leftGrid.fill = GridBagConstraints.BOTH;
    leftGrid.gridwidth = 1;
    leftGrid.gridheight = 1;
    leftGrid.weightx = 0.0;
    leftGrid.weighty = 0.0;
    leftGrid.gridx = 0;
    leftGrid.insets = new Insets(1, 6, 4, 4);

    // rightGrid places item components in column 1 and gives them all extra width through weightx
    // 1.
    rightGrid.gridy = 0;
    rightGrid.anchor = GridBagConstraints.NORTHWEST;
    rightGrid.fill = GridBagConstraints.HORIZONTAL;
    rightGrid.gridwidth = 1;
    rightGrid.gridheight = 1;
    rightGrid.weightx = 1.0;
    rightGrid.weighty = 0.0;
    rightGrid.gridx = 1;
    rightGrid.insets = new Insets(1, 3, 4, 6);

    // longGrid places unlabelled items across both columns.
    longGrid.anchor = GridBagConstraints.NORTHWEST;
    longGrid.fill = GridBagConstraints.BOTH;
    longGrid.gridwidth = 2;
    longGrid.gridheight = 1;
    longGrid.weightx = 1.0;
    longGrid.weighty = 0.0;
    longGrid.gridx = 0;
    longGrid.gridy = 0;
    longGrid.insets = new Insets(1, 6, 4, 6);

    JComponent component = null;
    String title = null;
    String tooltip = null;
    // The three constraint objects share one row counter, bumped after each item, so item order in
    // the vector is row order in the panel.
    for(int index = 0; index < this.size(); index++) {
      ItemNode item = getItem(index);

      // A text area row is allowed to grow vertically with weighty 10; the settings are reset to
      // horizontal fill and zero weight after the row is added.
      if(item instanceof TextAreaItem) {
        longGrid.weighty = 10.0;
        rightGrid.fill = GridBagConstraints.BOTH;
        longGrid.fill = GridBagConstraints.BOTH;
        rightGrid.weighty = 10.0;
      }

      tooltip = item.getTooltip();
      if(tooltip == null && translator != null) {
        // Look up a tooltip via the translator; an unresolved key counts as no tooltip.
        tooltip = item.getName();
        // With item key prefix "app.General" and item name "path", the key looked up is
        // "app.General.path.TOOLTIP".
        tooltip = translator.localize(itemKeyPrefix + "." + tooltip + ".TOOLTIP");
        if(tooltip != null && tooltip.endsWith("TOOLTIP")) {
          tooltip = null;
        }
      }

      PopupHelpHandler helpHandler = new PopupHelpHandler();

      // A labelled item fills two cells in the same row, while an unlabelled item gets one
      // spanning cell.
      if(item.hasLabel()) {
        title = item.getName();
        Action helpAction = null;
        if(translator != null) {
          if(this.getTitle() != null && this.getTitle().length() > 0) {
            // Label keys use keyPrefix, not the item key prefix; for example "app" plus title
            // "General" and item "path" gives "app.General.path".
            title = translator.localize(keyPrefix + "." + this.getTitle() + "." + title);
          } else {
            title = translator.localize(keyPrefix + "." + title);
          }
          // Help keys use the item key prefix, for example "app.General.path.ONLINE_HELP.URL"; a
          // translator that returns null adds no help.
          helpAction = translator.createHelpAction(itemKeyPrefix + "." + item.getName() + ".ONLINE_HELP.URL");
        }
        JLabel label = new JLabel(title, SwingConstants.LEFT);
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setText(title);
        panel.add(label, leftGrid);
        if(helpAction != null) {
          // The listener finds the action through the "HELP_ACTION_KEY" client property, so both
          // are set only when an action exists.
          label.addMouseListener(helpHandler);
          label.putClientProperty("HELP_ACTION_KEY", helpAction);
        }
        component = item.createComponent(translator, itemKeyPrefix);
        panel.add(component, rightGrid);

        // Linking the label to the component gives the component the label's accessible name and
        // mnemonic target.
        label.setLabelFor(component);

        //  Add the tooltip to the label
        if(tooltip != null && tooltip.trim().length() > 0) {
          label.setToolTipText(tooltip);
        }
      } else {
        component = item.createComponent(translator, itemKeyPrefix);
        panel.add(component, longGrid);
      }

      // The section tooltip goes on the component only if the component does not already carry its
      // own.
      if(tooltip != null && tooltip.trim().length() > 0 && component.getToolTipText() == null) {
        component.setToolTipText(tooltip);
      }

      // All three constraints move to the next row together so labels, components and spanning
      // items stay aligned.
      leftGrid.gridy++;
      rightGrid.gridy++;
      longGrid.gridy++;

      if(item instanceof TextAreaItem) {
        longGrid.weighty = 0.0;
        rightGrid.weighty = 0.0;
        rightGrid.fill = GridBagConstraints.HORIZONTAL;
        longGrid.fill = GridBagConstraints.HORIZONTAL;
      }
    }

    // The filler sits below the last row with weighty 1 and takes all extra vertical space, which
    // keeps the item rows packed at the top.
    GridBagConstraints panelGC = new GridBagConstraints();
    panelGC.weightx = 1.0;
    panelGC.weighty = 1.0;
    panelGC.gridwidth = 2;
    panelGC.gridheight = 1;
    panelGC.fill = GridBagConstraints.BOTH;
    panelGC.gridx = 0;
    panelGC.gridy = leftGrid.gridy;
    JPanel fillerPanel = new JPanel();
    fillerPanel.setMinimumSize(new Dimension(0, 0));
    panel.add(fillerPanel, panelGC);

    return panel;
  }

  /**
   * Returns the number of items in this section.
   *
   * @return the number of items in this section
   */
  public int getItemCount() { return this.size(); }

  /**
   * Retrieves the item at the specified index.
   *
   * @param index the index of the item to be fetched
   * @return the item at the indicated position
   */
  public ItemNode getItem(int index) {
    // Every element must be an ItemNode, or the cast throws ClassCastException; an index out of
    // range throws from elementAt.
    return (ItemNode)elementAt(index);
  }

  /**
   * Add a property change listener for all properties.
   *
   * @param listener a PropertyChangeListener object.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    attributes.addPropertyChangeListener(listener);
  }

  /**
   * Removes the specified property change listener.
   *
   * @param listener a PropertyChangeListener object.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    attributes.removePropertyChangeListener(listener);
  }

  /**
   * Registers a property change listener for the specified property.
   *
   * @param property the name of the property being listened to
   * @param listener the PropertyChangeListener to be added
   */
  public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
    attributes.addPropertyChangeListener(property, listener);
  }

  /**
   * Removes a property change listener for a specific property.
   *
   * @param property the name of the property that was listened on
   * @param listener the PropertyChangeListener
   */
  public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
    attributes.removePropertyChangeListener(property, listener);
  }
}
