package unnamed;

//--------------------------------------------------------------------------------
//
//  Serial number for C-Bus devices
//
//  The serial number is treated as two parts:  the high or MSB part and the
//  low or LSB part.  Both are taken from hex characters 4 to 12 of the full
//  serial number.
//
//--------------------------------------------------------------------------------

public final class SerialNumber {

	//
	//--------------------------------------------------------------------------------
	//
	//  Instance variables
	//
	//--------------------------------------------------------------------------------
	//
	//  Parts of the device serial number.
	//
	//  The high part is a 20 bit quantity and the low part is a 12 bit quantity.
	//  The 20 + 12 parts of the serial number are therefore a 32 bit quantity.
	//
	//--------------------------------------------------------------------------------
	public long high;
	public long low;


	//--------------------------------------------------------------------------------
	// Load serial number from a hex string.
	//
	//  Hex characters 4 to 12 hold the high and low parts.
	//--------------------------------------------------------------------------------

	public final void
	loadFromHex (
		String hex,
		int dummy)
	throws NumberFormatException
	{
		if (hex.length() < 12) throw new NumberFormatException("Too small for serial number");
		// Eight hex digits parse to at most 0xFFFFFFFF, which fits in a long without sign trouble.
		long ser = Long.parseLong(hex.substring(4, 12), 16);
		// Low 12 bits become the low part; the next 20 bits become the high part.
		low = ser & 4095;
		high = (ser >> 12) & 1048575;
	}


	//--------------------------------------------------------------------------------
	// Load serial number from a decimal string of the format "high.low"
	//
	//  High must be 0 to 1048575 (0xFFFFF) and low must be 0 to 4095 (0xFFF).
	//--------------------------------------------------------------------------------

	public final void
	loadFromDotted (
		String value)
	throws NumberFormatException
	{
		// Three characters is the shortest valid form, e.g. "0.0".
		if (value == null || value.length() < 3) throw new NumberFormatException("string too short for serial number");
		int p = value.indexOf('.');
		if (p < 0) throw new NumberFormatException("Bad format for serial number");
		// Leading signs parse, so "-1.5" reaches the range check below and is rejected there.
		high = Long.parseLong(value.substring(0, p));
		low = Long.parseLong(value.substring(p + 1));
		if (low < 0 || low > 4095 || high < 0 || high > 1048575) {
			throw new NumberFormatException("Bad format for serial number, part too large");
		}
	}


	//--------------------------------------------------------------------------------
	//
	//  toString
	//
	//-------------------------------------------------------------------------------

	@Override
	public final String
	toString ()
	{
		return (Long.toString(high) + "." + Long.toString(low));
	}


	//--------------------------------------------------------------------------------
	// Get a compact (32 bit) serial number
	//--------------------------------------------------------------------------------

	private long
	packedValue ()
	{
		// Packs high above low into 32 bits, e.g. high 1 and low 2 give 4098; the high mask keeps
		// the result non-negative.
		return (((high << 12) & 0xFFFFF000) + (low & 0xFFF));
	}


	//--------------------------------------------------------------------------------
	//  Get a constant length string representation of the serial number (really for
	//  display).
	//--------------------------------------------------------------------------------

	public final String
	toPaddedString ()
	{
		long value = packedValue();
		String ans = Long.toString(value);
		while (ans.length() < 8) ans = "0" + ans;
		return (ans);
	}

}  // end SerialNumber
