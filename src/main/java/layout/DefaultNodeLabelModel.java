/*
 * The node label model the label factory uses when a layouter names none: a free placement.
 */
package layout;

public class DefaultNodeLabelModel extends FreeLabelModel implements NodeLabelModel {
}
