/*
 * Maps the linear progress 0..1 of an animation to the progress it shows.
 */
package app.table;

public interface Easing {
  Easing LINEAR = t -> t;

  double ease(double t);
}
