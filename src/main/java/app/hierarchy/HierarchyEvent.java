/*
 * Event object fired by a HierarchyManager, carrying a type code, a subject and a value whose
 * meaning depends on the type. HierarchyEventDispatcher, for example, reads the value as a Vertex
 * for CHILD_ADDED, CHILD_INSERTED, CHILD_CHANGED and SUBTREE_REMOVED, and as a NodeCollection for
 * CHILD_REMOVED and ROOT_CHANGED. Batch markers may nest; the dispatcher counts them.
 */
package app.hierarchy;

import java.util.EventObject;

import app.reflect.Graph;

/**
 * An event with information about the changes to a hierarchy managed by a <code>HierarchyManager</code> instance.
 */
public class HierarchyEvent extends EventObject{


  public static final byte CHILD_ADDED = 0;

  public static final byte CHILD_INSERTED = 1;

  public static final byte CHILD_CHANGED = 2;

  public static final byte CHILD_REMOVED = 3;

  public static final byte SUBTREE_REMOVED = 4;

  public static final byte SUBTREE_ADDED = 5;

  public static final byte STRUCTURE_CHANGED = 6;

  public static final byte GRAPH_CHANGED = 7;

  public static final byte ROOT_CHANGED = 8;

  /**
   * Marks the beginning of a batch of events.
   *
   * @see #BATCH_END
   */
  public static final byte BATCH_BEGIN = 10;

  /**
   * Marks the end of a batch of events.
   *
   * @see #BATCH_BEGIN
   */
  public static final byte BATCH_END = 11;


  /**
   * One of the type constants above; the constructors do not check the value against them.
   */
  private byte kind;
  private Object value;
  private Object subject;

  /**
   * Initializes an <b>HierarchyEvent</b>.
   *
   * @param manager the manager that generated this event.
   * @param type the event type.
   * @param subject the subject.
   * @param value the value.
   */
  public HierarchyEvent(HierarchyManager manager, byte type, Graph subject, Object value)
  {
    // The manager becomes the event source, which getManager casts back; every constructor takes a
    // HierarchyManager, so that cast always holds.
    super(manager);
    this.kind = type;
    this.subject = subject;
    this.value = value;
  }

  /**
   * Initializes an <b>HierarchyEvent</b>.
   *
   * @param manager the manager that generated this event.
   * @param type the event type.
   * @param subject the subject.
   * @param value the value.
   */
  public HierarchyEvent(HierarchyManager manager, byte type, Object subject, Object value)
  {
    // Same as the Graph overload, for a subject that is not a graph.
    super(manager);
    this.kind = type;
    this.subject = subject;
    this.value = value;
  }


  /**
   * Gets the hierarchy manager that fired this event.
   *
   * @return the hierarchy manager that fired this event.
   */
  public HierarchyManager getManager(){
    return (HierarchyManager)source;
  }

  /**
   * Gets the type of this event.
   *
   * @return the type of this event.
   */
  public byte getType(){
    return kind;
  }

  /**
   * Returns the subject if it is a graph, or <code>null</code> otherwise.
   */
  public Graph getGraph()
  {
    // Returns null both for a subject that is not a graph and for a null subject.
    return subject instanceof Graph ? (Graph) subject : null;
  }

  /**
   * Returns the subject of this event.
   */
  public Object getSubject()
  {
    return subject;
  }

  /**
   * Returns the value of this event.
   */
  public Object getValue()
  {
    return value;
  }
}
