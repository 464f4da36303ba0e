/*
 * Final package-private subclass of EventBase that adds no members.
 */
package unnamed;

final class UnitDefaults extends EventBase {
}
