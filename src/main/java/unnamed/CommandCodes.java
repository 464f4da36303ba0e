/*
 * Holds command code values in private static fields and uses normalizeCode to map any incoming
 * code either to itself or to a single default code.
 */
package unnamed;

/**
 * This class is used to hold constants for C-Bus command codes.
 *
 */
public final class CommandCodes {
	/**
	 * Each initialised field except defaultCode holds the number its name spells out; the two
	 * fields without initialisers hold 0.
	 */
	private static int code0x19 = 0x19;
	private static int code0x26 = 0x26;
	private static int defaultCode = 0x38;
	private static int firstUnusedCode;
	private static int secondUnusedCode;
	private static int code0x73 = 0x73;
	private static int code0x74 = 0x74;
	private static int code0x88 = 0x88;
	private static int code0xAC = 0xAC;
	private static int code0xAD = 0xAD;
	private static int code0xC0 = 0xC0;
	private static int code0xCA = 0xCA;
	private static int code0xCB = 0xCB;
	private static int code0xCD = 0xCD;
	private static int code0xCE = 0xCE;
	private static int code0xD0 = 0xD0;
	private static int code0xD5 = 0xD5;
	private static int code0xDF = 0xDF;
	private static int code0xE0 = 0xE0;
	private static int code0xE4 = 0xE4;
	private static int code0xFB = 0xFB;
	private static int code0xFF = 0xFF;

	/**
	 * Normalizes a command code: recognised codes are returned unchanged,
	 * all others are mapped to the default code.
	 * @param code
	 * @return
	 */
	public static int normalizeCode(int code) {
		// Codes in this list come back unchanged, e.g. 0xCA (202) returns 0xCA; the four codes in
		// the next test and any unlisted code, such as 0x00, all return defaultCode, 0x38 (56).
		if (code == code0x19 || code == code0xAC || code == code0xAD
				|| code == code0xC0 || code == code0xAC || code == code0xCA
				|| code == code0xCB || code == code0xCD || code == code0xCE
				|| code == code0xD0 || code == code0xD5 || code == code0xDF
				|| code == code0xE0 || code == code0xE4 || code == code0xFB
				|| code == code0xFF) {
			return code;
		}
		else if (code == code0x26 || code == code0x73 || code == code0x74 || code == code0x88) {
			return defaultCode;
		}
		else {
			return defaultCode;
		}
	}
	
	/**
	 * Returns true for four codes, 0xAC, 0xCD, 0xDF and 0xE4, each of which normalizeCode also
	 * passes through unchanged.
	 */
	private static boolean isTerminalCode(int code) {
		if (code == code0xAC || code == code0xCD || code == code0xDF || code == code0xE4) {
			return true;
		}
		else {
			return false;
		}
	}
}
