/*
 * Provides a static check that a string is neither null nor of zero length.
 */
package unnamed;

public final class StringUtils {

	public StringUtils() {}

	public static boolean isNonEmpty(String str) {
		return str != null && str.length() > 0;
	}

}
