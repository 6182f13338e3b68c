/*
 * Called when an animation has ended.
 */
package app.table;

public interface AnimationCallback {
  boolean accept();
}
