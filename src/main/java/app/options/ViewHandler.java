/*
 * Callbacks to show a view with addons, refresh an item, close it.
 */
package app.options;

import java.util.Map;

interface ViewHandler
{
  void showView(ViewData viewData, Map addons);
  
  void refreshView(ViewItem viewItem);
  
  void closeView();
}
