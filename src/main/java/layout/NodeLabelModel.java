/*
 * A label model for node labels that label layouters hand to the label factory.
 */
package layout;

public interface NodeLabelModel extends LabelModel {
}
