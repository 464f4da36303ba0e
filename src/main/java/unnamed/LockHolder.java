/*
 * Declares an ObjectLock subclass that adds no members of its own.
 */
package unnamed;

public final class LockHolder extends ObjectLock {

}
