package com.brinono.cgate.cbus.app;

/**
 * encapsulates the dynamic label information and format.
 */

public class DynamicLabel {
	private static int getMaxIconHeight() {
		return 16;
	}
	
	// at most 64 pixels
	int iconWidth;
	
	// at most 16 lines
	int iconHeight;

	// base label information in hex byte representation
	String label = null;

	// holds the hex value of the label as bytes
	int[] labelBytes = new int[128];

	public DynamicLabel() {
		// clear the label bytes
		for (int n = 0; n < 128; n++) {
			labelBytes[n] = 0;
		}
		label = "";
	}

	/**
	 * sets the dynamic label values and performs some basic validation. Throws
	 * exceptions for invalid values.
	 */
	public final void setLabel(String label, int width, int height) {
		// A label must hold at least one whole hex byte.
		if ((label == null) || (label.length() < 2)) {
			throw new NumberFormatException("missing label");
		}
		
		// The width and height limits keep the icon within 64 x 16 pixels, so it never needs more
		// than 128 bytes, the size of labelBytes.
		if ((width <= 0) || (width > 64)) {
			throw new NumberFormatException("invalid icon width");
		}

		if ((height <= 0) || (height > getMaxIconHeight())) {
			throw new NumberFormatException("invalid icon height");
		}
		
		this.iconWidth = width;
		this.iconHeight = height;
		
		// minimum whole number of bytes to store the icon data
		int byteLength = (height * width + 7) / 8;
		
		// The hex string has to match the packed size exactly, because a short or long icon would
		// fail here and never reach the device.
		if (label.length() != (byteLength << 1)) {
			throw new NumberFormatException("label size does not match icon height/width");
		}
		
		for (int i = 0; i < label.length() / 2; i++) {
			String sub = label.substring(i << 1, (i << 1) + 2);
			// A non-hex pair throws NumberFormatException, which callers report as a bad icon
			// format. Fields are only partly updated by then, since width and height are already
			// set.
			labelBytes[i] = Integer.parseInt(sub, 16);
		}
		this.label = label;
	}

	private int[] getLabelBytes() {
		return labelBytes;
	}

	/**
	 * returns the label value as a string of hex bytes.
	 */
	public final String getLabel() {
		return label;
	}

	@Override
	public final String toString() {
		return label;
	}

	private int getIconWidth() {
		return iconWidth;
	}

	private int getIconHeight() {
		return iconHeight;
	}
	
	/** these are not currently supported. */
	private int reservedF;
	private int reservedE;
}
