/*
 * Decides over a view node; prepare hands the filter the collection it works on.
 */
package app.options;

import java.util.Collection;

interface ViewFilter {
  boolean accept(ViewData data);

  void prepare(Collection collection);
}
