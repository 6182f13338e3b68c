/*
 * A handle on one item of an ItemModel, as the adders return it; ConstraintBuilder takes it as the
 * source or target of a condition.
 */
package app.options;

public interface PropertyHandle {
}
