/*
 * Holds two private helpers, each returning false.
 */
package unnamed;

public final class FlagHelper
{
    private static boolean isAlwaysFalse() {
        return false;
    }
    
    private static boolean isNeverEnabled() {
        return false;
    }
}
