/*
 * Callback contract for receiving graph selection events.
 */
package app.table;

import java.util.EventListener;

public interface GraphSelectionListener extends EventListener
{

  void onGraph2DSelectionEvent( GraphSelectionEvent event );

}
