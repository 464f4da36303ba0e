/*
 * Pairs two arbitrary objects under a label; the getters return the fields exactly as they were
 * stored by the constructor.
 */
package unnamed;

/**
 * Holds a pair of objects with a label
 */
public final class ObjectRef {
    Object first = null;
	Object second = null;
	String label = null;

	public ObjectRef(Object first, Object second, String label) {
		this.first = first;
		this.second = second;
		this.label = label;
	}

	final Object getSecond() {
		return this.second;
	}

	final Object getFirst() {
		return this.first;
	}

	public final String getLabel() {
		return this.label;
	}
}
