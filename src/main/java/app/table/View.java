/*
 * A view of a diagram.
 */
package app.table;

public interface View {
}
