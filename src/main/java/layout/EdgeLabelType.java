/*
 * Marks an edge label model that layouts with integrated edge labeling can place labels in.
 */
package layout;

public interface EdgeLabelType extends Model {
}
