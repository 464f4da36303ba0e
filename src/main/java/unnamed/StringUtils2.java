/*
 * Provides a check that a string is neither null nor of zero length.
 */
package unnamed;

public final class StringUtils2
{
    public static boolean isNotEmpty(String str){

        if(str != null && str.length() > 0) {
            return true;
        }
        return false;
    }

}
