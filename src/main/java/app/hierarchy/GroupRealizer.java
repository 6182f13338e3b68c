/*
 * Marks node views that show group nodes; DefaultRealizerFactory tells them apart by it.
 */
package app.hierarchy;

public interface GroupRealizer {
}
