package unnamed;

/**
 * Replaces path segments in a URL with another segment.
 */
public final class PathReplacer {

	/** 
	 * Replaces specified segment values in a given source with the target
	 * @param source the source address/URL
	 * @param sval the segment value to replace
	 * @param targ the target value
	 * @return a string with the updated segment value
	 */
	public static String replacePathSegment(String sval, String targ, String source) {
		
		// /localhost/network/p/253/5/stop => /localhost/network/p/254/5/stop
	
		// here we need to parse the "p" as well
		if (source == null || source.length() < 2) {
			// Null, or text shorter than two characters, is returned unchanged.
			return source;
		}
	
		// split keeps leading empty strings but drops trailing ones, so the rejoin restores
		// leading slashes and loses a trailing one.
		String[] tokens = source.split("/");
	
		// skip leading empty segments
		int index = 0;
		while (index < tokens.length && tokens[index].isEmpty()) {
			index++;
		}
	
		// return the source unchanged if this is all there is
		if ((index + 1) >= tokens.length) {
			return source;
		}
	
		// After "p", the next or the third segment is compared. Otherwise the first or the third
		// is. Only the first exact, case-sensitive match is replaced. For example, "p/253/5" with
		// 253 and 254 gives "p/254/5".
		if (tokens[index].equalsIgnoreCase("p")) {
	
			// test for final address portion of local name
			if (tokens[index + 1].equals(sval)) {
				tokens[index + 1] = targ;
			} else if (((index + 2) < tokens.length) && tokens[index + 2].equals(sval)) {
				tokens[index + 2] = targ;
			}
	
		} else {
	
			if (tokens[index].equals(sval)) {
				tokens[index] = targ;
			} else if (((index + 2) < tokens.length) && tokens[index + 2].equals(sval)) {
				tokens[index + 2] = targ;
			}
		}
	
		// construct result
		String result = tokens[0];
		for (int i = 1; i < tokens.length; i++) {
			result += "/" + tokens[i];
		}
	
		return result;
	
	}
	
}
