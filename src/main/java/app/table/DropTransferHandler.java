/*
 * Turns the transferable of a drag-over or drop event into a handler-specific result through
 * convertTransferable. Drop events supply their transferable directly. For drag-over events, the
 * getTransferable method is looked up reflectively once, when the class loads, and any failure
 * yields null instead of an exception.
 */
package app.table;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

abstract class DropTransferHandler implements DropPolicy
{

  // DropTargetDragEvent.getTransferable, looked up reflectively; null if unavailable
  static final Method getTransferableMethod = lookupGetTransferable();


  @Override
  public Object dragOverResult( DropTargetDragEvent e )
  {
    return convertTransferable( getTransferable( e ) );
  }


  @Override
  public Object dropResult( DropTargetDropEvent e )
  {
    return convertTransferable( e.getTransferable() );
  }


  /**
   * Converts the given transferable into the result returned by
   * {@link #dragOverResult} and {@link #dropResult}.
   */
  protected abstract Object convertTransferable( Transferable tf );


  Transferable getTransferable( DropTargetDragEvent e )
  {
    if (getTransferableMethod != null)
    {
      try
      {
        // Any error from the invocation, including one thrown by the method itself, becomes null,
        // so convertTransferable must accept null.
        return (Transferable) (getTransferableMethod.invoke( e ));
      }
      catch (Throwable th)
      {
        return null;
      }
    }
    return null;
  }


  private static Method lookupGetTransferable()
  {
    try
    {
      final Class std = DropTargetDragEvent.class;
      return std.getMethod( "getTransferable" );
    }
    catch (Throwable thr)
    {
      return null;
    }
  }

}
