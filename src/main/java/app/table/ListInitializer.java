/*
 * Fills the owner's item list with an AllItem, then a SelectionItem built on the owner's current
 * selection, and always reports success.
 */
package app.table;

final class ListInitializer implements Initializer {
   private final ListHost owner;

   private ListInitializer(ListHost owner) {
      this.owner = owner;
   }

   public boolean addItems() {
      this.owner.items.add(new AllItem(this.owner));
      this.owner.items.add(new SelectionItem(this.owner, ListHost.getSelection(this.owner)));
      return true;
   }

   ListInitializer(ListHost owner, Tag tag) {
      this(owner);
   }
}
