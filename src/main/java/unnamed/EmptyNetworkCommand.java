/*
 * Declares a final subclass of ObjectLockGuard with no members.
 */
package unnamed;

public final class EmptyNetworkCommand extends ObjectLockGuard {
}
