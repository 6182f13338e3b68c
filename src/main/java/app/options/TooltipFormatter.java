/*
 * Makes the tooltip of a list item: the translation of "options.item.TOOLTIP" when the model is a
 * translator that has one, else the item's own text.
 */
package app.options;

final class TooltipFormatter {
  private TooltipFormatter() {
  }

  static String format(Object item, Object translator, Object keyPrefix) {
    String text = String.valueOf(item);
    if(translator instanceof Translator) {
      String tip = ((Translator) translator).localize(keyPrefix + "." + text + ".TOOLTIP");
      if(!tip.endsWith("TOOLTIP")) return tip;
    }
    return text;
  }
}
