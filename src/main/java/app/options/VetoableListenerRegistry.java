/*
 * Registration contract for VetoableChangeListeners, either for all properties or for one named
 * property, with matching removal methods.
 */
package app.options;

import java.beans.VetoableChangeListener;

public interface VetoableListenerRegistry
{
  void addVetoableListener(VetoableChangeListener listener);

  void removeVetoableListener(VetoableChangeListener listener);

  void addPropertyVetoableListener(String property, VetoableChangeListener listener);

  void removePropertyVetoableListener(String property, VetoableChangeListener listener);
}
