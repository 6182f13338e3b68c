/*
 * The end of a fade: complete leaves the faded view in its final state.
 */
package app.table;

interface AnimationStep {
  void complete();
}
