package unnamed;

import java.util.Objects;

/**
 * Holds the arguments of a programming parameter command and provides
 * helpers for packing booleans into bytes and back.
 * <p>
 * Within each byte the least significant bit comes first.
 */
public class BitArrayUtil {
	//--------------------------------------------------------------
	protected String progName;
	protected String paramName;
	protected String value;
	protected BitArrayUtil(String progName, String paramName, String value) {
		this.progName = progName;
		this.paramName = paramName;
		this.value = value;
	}

	public BitArrayUtil() {}
	
	//--------------------------------------------------------------
	public static byte[] packBytes(final boolean[] bytes) {
		Objects.requireNonNull(bytes);
		// Length must be a non-zero multiple of 8; for example, 16 booleans give 2 bytes.
		if (bytes.length == 0 || (bytes.length % 8 != 0)) {
			throw new ArrayIndexOutOfBoundsException();
		}
		byte[] bits = new byte[Math.floorDiv(bytes.length, 8)];
		
		for (int i = 0; i < bytes.length; i++) {
			int B = Math.floorDiv(i, 8);
			int b = Math.floorMod(i, 8);
			// Element i sets bit i%8 of byte i/8; for example, index 9 sets value 2 in byte 1.
			int val = (bytes[i] ? 1:0) << b;
			// The compound OR narrows to byte, so a set bit 7 yields a negative byte such as -128.
			bits[B] |= val;
		}
		
		return bits;
	}
	
	//--------------------------------------------------------------
	/**
	 * This function returns an array of 8 booleans that represents the 
	 * bits of the byte passed in.
	 * <p>
	 * The first element of the array is the least significant bit of the byte.  The last
	 * element of the array is the most significant bit of the byte.
	 * 
	 * @param value
	 * @return
	 */
	public static boolean[] unpackByte(byte value) {
		// The compound shift narrows back to byte, so after 0x40 the mask becomes -128. Both
		// operands sign-extend alike, so bit 7 still tests correctly.
		byte mask = 0b00000001;
		boolean bits[] = new boolean[8];
		//
		for (int i = 0; i < 8; i++) {
			bits[i] = ((value & mask) == mask);
			mask <<= 1;
		}
		//
		return bits;
	}
	//--------------------------------------------------------------
	/**
	 * This function returns an array of booleans that represents the 
	 * bits of the byte array passed in. 
	 * This method returns 8 boolean values for each byte that
	 * represents the value of each discrete bit of the original byte.
	 * <p>
	 * The first element of each group of 8 is the least significant bit of the byte.  The last
	 * element of each group is the most significant bit of the byte.
	 * 
	 * @param bytes
	 * @return
	 */
	private static boolean[] unpackBytes(final byte[] bytes) {
		Objects.requireNonNull(bytes);
		if (bytes.length == 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		// Eight booleans per byte; for example, 3 bytes give 24.
		boolean bits[] = new boolean[bytes.length<<3];
		
		for (int i = 0; i < bytes.length; i++) {
			// writes 8 bits for each byte
			System.arraycopy(unpackByte(bytes[i]), 0, bits, i<<3, 8);
		}
		
		return bits;
	}
	//--------------------------------------------------------------
	public static boolean[] unpackInt(final int sarg) {
		// Only the low 8 bits are used; for example, 0x1FF unpacks like 0xFF.
		int arg = sarg & 0xff;
		boolean bits[] = new boolean[8];
		int mask = 0b00000001;
		//
		for (int i = 0; i < 8; i++) {
			bits[i] = ((arg & mask) == mask);
			mask <<= 1;
		}
		//
		return bits;
	}

	//--------------------------------------------------------------
	public static int packInt(final boolean[] bits) {
		Objects.requireNonNull(bits);
		int value = 0;
		
		// Reads exactly elements 0..7, giving 0..255. A shorter array throws
		// ArrayIndexOutOfBoundsException, and extra elements are ignored.
		for (int i = 0; i < 8; i++) {
			int val = (bits[i] ? 1:0) << i;
			value |= val;
		}
		
		return value;
	}
	
	//--------------------------------------------------------------
	public static boolean[] unpackInts(final int[] ints) {
		Objects.requireNonNull(ints);
		if (ints.length == 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		boolean bits[] = new boolean[ints.length<<3];
		
		for (int i = 0; i < ints.length; i++) {
			// writes 8 bits for each element
			int arg = ints[i] & 0xff;
			System.arraycopy(unpackInt(arg), 0, bits, i<<3, 8);
		}
		
		return bits;
	}
	//--------------------------------------------------------------
	public static int[] packInts(final boolean[] bits) {
		Objects.requireNonNull(bits);
		if (bits.length == 0 || (bits.length % 8 != 0)) {
			throw new ArrayIndexOutOfBoundsException();
		}
		// One int per 8 booleans, each holding 0..255.
		int[] ints = new int[Math.floorDiv(bits.length, 8)];
		
		for (int i = 0; i < bits.length; i++) {
			int B = Math.floorDiv(i, 8);
			int b = Math.floorMod(i, 8);
			int val = ((bits[i] ? 1:0) << b) & 0xff;
			ints[B] |= val;
		}
		
		return ints;
	}

}
