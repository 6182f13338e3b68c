/*
 * Accepts an item when the id of its edge descriptor, looked up in descriptorMap, is contained in
 * selectedIds.
 */
package app.layout;

import app.data.BooleanProvider;
import app.reflect.EdgeIntMap;
import java.util.Set;
import layout.router.EdgeDescriptor;

class SelectedIdFilter
    extends BooleanProvider
{
    private final Set selectedIds;
    private final EdgeIntMap descriptorMap;
    private final SelectionLayouter owner;

    SelectedIdFilter(SelectionLayouter owner,
                            Set selectedIds,
                            EdgeIntMap descriptorMap)
    {
        this.owner = owner;
        this.selectedIds = selectedIds;
        this.descriptorMap = descriptorMap;
    }

    public boolean getBool(Object item)
    {
        // Every queried item must map to an EdgeDescriptor, or the cast and getId call fail.
        return selectedIds.contains(((EdgeDescriptor) descriptorMap.get(item)).getId());
    }
}
