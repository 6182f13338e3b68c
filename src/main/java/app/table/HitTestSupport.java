/*
 * Marks the hit testers a view uses.
 */
package app.table;

public interface HitTestSupport {
}
