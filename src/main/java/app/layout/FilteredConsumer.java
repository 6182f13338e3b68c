/*
 * Wraps an edge map so that writes pass through only for keys the boolean filter accepts.
 */
package app.layout;

import app.data.AcceptorAdapter;
import app.reflect.ValueMap;
import app.reflect.EdgeIntMap;

/**
 * Passes a value on to the delegate only for keys accepted by the filter.
 */
class FilteredConsumer extends AcceptorAdapter {
  EdgeIntMap delegate;
  ValueMap filter;
  
  FilteredConsumer(EdgeIntMap delegate, ValueMap filter) {
    this.delegate=delegate;
    this.filter=filter;
  }
  
  /** Reads go to the delegate, so a wrapped map still shows the values written through it. */
  public Object get(Object key) {
    return delegate.get(key);
  }

  public void dispatch(Object dp, Object value) {
    // Rejected keys are dropped silently, which leaves any existing value in the delegate
    // unchanged.
    if (filter.getBool(dp)) {
      delegate.put(dp, value);
    }
  }
}
