/*
 * The kind under which a label's bounds calculator is registered among its plug-ins.
 */
package app.table;

interface LabelBoundsCalculator {
}
