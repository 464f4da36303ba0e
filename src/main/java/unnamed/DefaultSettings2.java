/*
 * Declares an empty package-private subtype of EventBase with no members.
 */
package unnamed;

final class DefaultSettings2 extends EventBase {
}
