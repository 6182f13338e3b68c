/*
 * Fills the owner's item list with a FirstItem, then a SecondItem built on the owner's current
 * selection, and always reports success.
 */
package app.table;

final class ListInitializer implements Initializer {
   private final ListHost owner;

   private ListInitializer(ListHost owner) {
      this.owner = owner;
   }

   public boolean addItems() {
      this.owner.items.add(new FirstItem(this.owner));
      this.owner.items.add(new SecondItem(this.owner, ListHost.getSelection(this.owner)));
      return true;
   }

   ListInitializer(ListHost owner, Tag tag) {
      this(owner);
   }
}
