/*
 * Adapts an Enumeration into an Iterable so it can drive a for-each loop.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;

public final class EnumerationIterable<T> implements Iterable<T> {
    final Enumeration<T> enumeration;

    private EnumerationIterable(Enumeration<T> enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public final Iterator<T> iterator() {
        // Every iterator shares the one enumeration, so one pass consumes the elements for later
        // passes.
        return new EnumerationIterator(this);
    }

    private static <T> Iterable<T> of(Enumeration<T> enumeration) {
        return new EnumerationIterable<>(enumeration);
    }
}
