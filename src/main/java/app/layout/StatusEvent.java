/*
 * Describes a task's status as an event whose source is the reporting AbstractTask, carrying a
 * severity and an optional Throwable. The Throwable-only constructor always reports
 * SEVERITY_ERROR, while the severity-only constructor leaves the cause null.
 */
package app.layout;

import java.util.EventObject;

/**
 * Status event whose source is an <code>AbstractTask</code>.
 */
public class StatusEvent extends EventObject {
  /**
   * Any short is stored without a range check; the SEVERITY_ constants run from SEVERITY_NONE (0)
   * up to SEVERITY_FATAL (4).
   */
  private final short severity;
  private final Throwable cause;
  
  /** none */
  public static final short SEVERITY_NONE=                    0;
  /** informational */
  public static final short SEVERITY_INFO=                    1;
  /** warning */
  public static final short SEVERITY_WARNING=                 2;
  /** error */
  public static final short SEVERITY_ERROR=                   3;
  /** fatal */
  public static final short SEVERITY_FATAL=                   4;
  
  public StatusEvent(AbstractTask owner, Throwable th) {
    this(owner, SEVERITY_ERROR, th);
  }
  
  public StatusEvent(AbstractTask owner, short severity) {
    this(owner, severity, null);
  }
  
  private StatusEvent(AbstractTask owner, short severity, Throwable th) {
    super(owner);
    this.severity=severity;
    cause=th;
  }
  
  public AbstractTask getOwner() {
    // The cast holds because every constructor passes an AbstractTask to EventObject as the
    // source.
    return (AbstractTask)super.getSource();
  }
  
  public short getSeverity() {
    return severity;
  }
  
  public Throwable getCause() {
    return cause;
  }
}
