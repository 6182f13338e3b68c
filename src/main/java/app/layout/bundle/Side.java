/*
 * A side of a bundle, known by its id; sides with the same id are one side.
 */
package app.layout.bundle;

class Side {
  private final int id;

  Side(int id) {
    this.id = id;
  }

  static int id(Side side) {
    return side.id;
  }

  public int hashCode() {
    return id;
  }
}
