/*
 * Interface for objects that report whether they are ready.
 */
package unnamed;

public interface Queryable {
    boolean isReady();
}
