/*
 * Boolean provider that answers true for every item, so every edge is in scope while
 * ChannelEdgeRouter has it registered.
 */
package app.layout;

import app.data.BooleanProvider;

class AllEdgesFilter extends BooleanProvider {

    private final ChannelEdgeRouter owner;

    AllEdgesFilter(ChannelEdgeRouter owner) {
        this.owner = owner;
    }

    public boolean getBool(Object item) {
        return true;
    }
}
