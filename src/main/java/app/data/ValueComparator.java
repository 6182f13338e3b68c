package app.data;

import app.reflect.Lookup;

import java.util.Comparator;

/**
 * Orders objects in ascending order by the Comparable values that lookup returns for them.
 */
class ValueComparator
implements Comparator, Marker {
    Lookup lookup;

    public ValueComparator(final Lookup lookup) {
        this.lookup = lookup;
    }

    public int compare(final Object o1, final Object o2) {
        // A null or non-Comparable value throws an exception.
        return ((Comparable)lookup.get(o1)).compareTo((Comparable)lookup.get(o2));
    }
}
