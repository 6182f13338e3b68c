package app.options;

import javax.swing.JPopupMenu;

/**
 * Interface used to populate a popup menu.
 *
 */
interface MenuPopulator {
  /**
   * Populates a popup menu based upon the supplied context.
   *
   * @param menu    the menu to populate
   * @param context the context that might be relevant in populating the menu
   */
  void populateMenu(JPopupMenu menu, Object context);

  /**
   * Resets this populator.
   */
  void reset();
}
