/*
 * Receives the HierarchyEvents a HierarchyManager fires.
 */
package app.hierarchy;

public interface HierarchyListener {
  void onChange(HierarchyEvent e);
}
