/*
 * The tab title of a section: the translation of "context.title", or the title itself when there
 * is no translator or no translation.
 */
package app.options;

final class SectionTitles {
  private SectionTitles() {
  }

  static String getTitle(OptionSection section, Translator translator) {
    if(translator == null) return section.getTitle();
    String key = section.getAttribute(OptionSection.CONTEXT_KEY) + "." + section.getTitle();
    String title = translator.localize(key);
    return key.equals(title) ? section.getTitle() : title;
  }
}
