package com.brinono.cgate.cbus.app;

public class LearnDifference {
	public int sourceAddress;
	public int targetAddress;
	boolean matching = true;
	private static int RESULT_NONE = 0;
	private static int RESULT_MISMATCH = 1;
	private static int RESULT_MATCH = 2;

	public LearnDifference(int source, int target, boolean matching) {
		sourceAddress = source;
		targetAddress = target;
		this.matching = matching;
	}

	/**
	 * Returns RESULT_MATCH when both addresses equal this difference's, RESULT_NONE when neither
	 * does, and RESULT_MISMATCH when exactly one does. A mismatch clears matching, and nothing in
	 * this class sets it back to true.
	 */
	public final int compareAddresses(int source, int target) {

		boolean theSource = sourceAddress == source;
		boolean theTarget = targetAddress == target;
		if ((theSource && theTarget == false) || (theSource == false && theTarget)) {
			matching = false;
			return RESULT_MISMATCH;
		}

		return theSource ? RESULT_MATCH : RESULT_NONE;
	}

	/**
	 * @return true while still matching and the two addresses are not equal
	 */
	public final boolean isDifferent() {
		return matching && sourceAddress != targetAddress;
	}

	/**
	 * @return the source address
	 */
	final public int getSourceAddress() {
		return sourceAddress;
	}

	/**
	 * @return the target address
	 */
	final public int getTargetAddress() {
		return targetAddress;
	}

	/**
	 * Returns a String object representing this LearnDifference's value.
	 */
	@Override
	public String toString() {
		// For example, source 3 and target 7 give "3c7 " while still matching, and "3x7 " after a
		// mismatch. The trailing space is always appended.
		return Integer.toString(sourceAddress) + (matching ? "c" : "x") + Integer.toString(targetAddress) + " ";
	}
}
