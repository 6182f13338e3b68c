/*
 * Supplies the EdgeDataFactory that serves as the selection model.
 */
package app.table;

public interface ViewProvider {
   EdgeDataFactory getSelectionModel();
}
