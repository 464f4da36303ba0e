/*
 * Empty package-private class with no members or behavior.
 */
package unnamed;

final class DaliSessionManagerAccess {}
