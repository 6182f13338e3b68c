/*
 * Holds a WeakHashMap, whose entries drop out once their keys are no longer strongly reachable.
 */
package app.table;

import java.util.Map;
import java.util.WeakHashMap;

class WeakRegistry
{
    private java.util.WeakHashMap map = new java.util.WeakHashMap();

    /**
     * The private constructor means instances can be created only inside this class.
     */
    WeakRegistry()
    {
    }

    /**
     * Returns the live map itself, so changes made through it affect the registry.
     */
    public Map getMap()
    {
        return map;
    }

    static java.util.WeakHashMap mapOf(
        WeakRegistry registry)
    {
        return registry.map;
    }
}
