/*
 * Iterates by forwarding hasNext and next to the enumeration held by an EnumerationIterable,
 * reading its package-private field directly; removal is unsupported.
 */
package unnamed;

import java.util.Iterator;

/**
 * {@link Iterator} implementation wrapping the enumeration of an {@link EnumerationIterable}.
 */

final class EnumerationIterator implements Iterator {
    private EnumerationIterable source;

    EnumerationIterator(EnumerationIterable iterable) {
        this.source = iterable;
    }

    @Override
    public final boolean hasNext() {
        return source.enumeration.hasMoreElements();
    }

    @Override
    public final Object next() {
        return source.enumeration.nextElement();
    }

    @Override
    public final void remove() {
        // Enumeration has no removal operation to forward to.
        throw new UnsupportedOperationException();
    }
}
