package unnamed;

/**
 * Marks a phantom object: one that stands in the tree without a real field-bus object behind it (a
 * phantom group, a phantom network). The tag database skips phantom networks when it updates or
 * syncs, and "dbcreatenet" replaces a phantom network by a real one.
 */
public interface NullNetwork {
}
