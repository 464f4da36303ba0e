/*
 * Package-private final class with an empty body and no members.
 */
package unnamed;

final class ProgrammerUtilities {
}
