/*
 * Encodes an extended CAL command for a DALI device behind one C-Bus unit as a hex string, then
 * recognises that unit's replies and reads a status or payload from the first stored reply.
 * configure must run first: it stores the address, CAL and DALI types, a copy of the data and the
 * status, and encodes them into commandText at once. Incoming lines reach matchesAck, which
 * accepts a long-form reply from the same unit or a continuation line; both are validated by
 * matchesReply. parseStatus and extractPayload then read fixed offsets of reply 0.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.castor.core.util.HexDecoder;

public final class DaliCalCommand extends AbstractCommand {

	private static String prefix = "\\06";
	private int unitAddress = -1;
	/** Set when a reply of this unit to this command arrived. */
	public boolean replyReceived = false;
	/** Set when the gateway answered with an error ("3B") reply. */
	public boolean errorReceived = false;
	private boolean extended = true;
	private CbusCALExtCommandType calCommandType = null;
	private CbusDaliCommandType daliCommandType = null;
	private CbusDaliStatus daliStatus = null;
	private byte[] payload = new byte[]{};

	
	private byte[] unitAddressBytes() throws CBusCommandException {
		if( unitAddress < 0 ) {
			throw new CBusCommandException("unit address must be set");
		}
		// The field starts at -1, so an address never configured, or given as negative, is
		// rejected before encoding; the address is followed by a zero byte.
		return new byte[] { (byte)unitAddress, (byte)0x00 };
	}
	
	private static String byteToHex( byte value ) {
		// Widens the signed byte to 0..255 so a value such as (byte)0xDA is formatted as 218
		// rather than a negative number.
		final int unsigned = Byte.toUnsignedInt(value);
		return toHexByte(unsigned);
	}
	
	private byte daliDeviceType() throws CBusCommandException {
		if( daliCommandType == null ) {
			throw new CBusCommandException("dali command type must be set");
		}
		return daliCommandType.deviceType;
	}
	
	private byte getDaliCommand() throws CBusCommandException {
		if( daliCommandType == null ) {
			throw new CBusCommandException("dali command type must be set");
		}
		return daliCommandType.getCmdLineByte( extended );
	}
	
	private byte[] getCalHeader() throws CBusCommandException {
		if( calCommandType == null ) {
			throw new CBusCommandException("cal command type must be set");
		}
		if( payload == null ) {
			throw new CBusCommandException("payload must be non-null. i.e. zero array");
		}
		byte[] calHeader = new byte[] {
			((byte)0), // length
			calCommandType.commandByte
		};

		// handle length
		int commandsSize = (
				( calCommandType == CbusCALExtCommandType.STATUS ) 
					? 4 : 3
		);
		// The top three bits 011 mark the header and the low bits count the bytes after it:
		// command byte, device type and DALI command (3), plus a status byte for STATUS, plus the
		// payload; e.g. EXECUTE with 2 payload bytes gives 0x60|5 = 0x65.
		calHeader[0] = (byte)( (3 << 5) | ( commandsSize + payload.length) );

		if( (calHeader[0] & 0xFF) > 0xEE ) {
			throw new CBusCommandException("payload length cannot exceed 0xEE");
		}
		return calHeader;
	}
	
	/**
	 * Byte order is unit address, 00, CAL header, DALI device type, DALI command, then the status
	 * byte for STATUS or the payload for EXECUTE, hex-encoded after the prefix; any other CAL type
	 * with a non-empty payload is rejected.
	 */
	private String buildHexCommand() {
		try {
			if (daliCommandType == null) {
				throw new CBusCommandException("dali command must be set");
			}
			final StringBuilder sb = new StringBuilder();

			sb.append(prefix);

			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				bos.write(unitAddressBytes());
				bos.write(getCalHeader());

				bos.write(daliDeviceType());
				bos.write(getDaliCommand());

				if (calCommandType == CbusCALExtCommandType.STATUS) {
					if (daliStatus == null) {
						throw new CBusCommandException("dali cal status must be set");
					}
					bos.write(daliStatus.statusByte);
				}

				if(calCommandType == CbusCALExtCommandType.EXECUTE) {
					bos.write(payload);
				} else {
					// not an execute command, user shouldn't be sneaking data in there.
					if( payload != null && payload.length > 0 ) {
						throw new CBusCommandException("payload can only be included for EXEC commands.");
					}
				}
			} catch (IOException err) {
				throw new CBusCommandException(err.getMessage());
			}

			sb.append(HexDecoder.encode(bos.toByteArray()));
			return sb.toString();
		} catch (Throwable err) {
			// Rethrows the original exception unchanged without declaring it, so configure can
			// call this while callers still receive the CBusCommandException.
			throw sneakyThrow(err);
		}
	}

	public final boolean isExtended() {
		return extended;
	}

	public final String describe() {
		final StringBuilder sb = new StringBuilder();
		
		// Both types must be set, or calling name() on null throws a NullPointerException.
		sb.append(daliCommandType.name())
			.append(": $")
			.append( byteToHex(daliCommandType.getCmdLineByte( extended )) )
			.append(" (")
			.append(calCommandType.name())
			.append(")");
		
		return sb.toString();
	}
	
	public final String getPayloadHex() {
		// Null and zero-length payloads both give an empty string.
		if( payload == null || payload.length <= 0 ) {
			return "";
		}
		return HexDecoder.encode(payload);
	}

	public final CbusDaliStatus parseStatus() {
		String response = getResponse(0);
		// 05df07dac0630155
		if( response == null || response.length() <= 19 ) {
			// 05df07da 34 01 01 33
			// 15060100
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		try {
			// Needs more than 19 hex characters; the status is the ninth byte (characters 16-17)
			// of reply 0, compared with each known status byte, and a short reply, unknown byte or
			// non-hex text gives FAIL_CATASTROPHE.
			byte statusByte = (byte)Integer.parseUnsignedInt(response.substring(16,18), 16);
			for( CbusDaliStatus status : CbusDaliStatus.copyValues() ) {
				if( status.statusByte == statusByte ) {
					return status;
				}
			}
			return CbusDaliStatus.FAIL_CATASTROPHE;
		} catch (NumberFormatException err) {
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
	}

	public final String getStatusName() {
		return parseStatus().name();
	}
	
	public final String extractPayload() {
		String response = getResponse(0);

		// 05df 07 06 0df780393b4e97
		// 05df 07 07 0df79003150501fe 8a

		// 05df 07 06 0df7 990031ca 47
		if( response == null || response.length() <= 19 ) {
			return null;
		}
		try {
			int commandLineLength =
				Integer.parseUnsignedInt( response.substring(8, 10), 16);

			// mask out the 3 bits that flag it as a CAL reply
			commandLineLength = commandLineLength & 0x1F;
			
			// Four of the counted bytes precede the payload, which starts at character 18; e.g.
			// header 0xE7 gives 7, so 3 bytes, characters 18 to 23, are returned, while a count
			// under 4 or a short reply throws and yields null.
			final int payloadLength = commandLineLength - 4;
			
			final int payloadIdx = 18;
			response = response.substring(payloadIdx, payloadIdx + (payloadLength<<1) );
			return response;
		} catch( NumberFormatException|IndexOutOfBoundsException err ) {
			return null;
		}
	}
	
	public DaliCalCommand(CBusConnection session) {
		super(session);
	}
	
	public final void configure(			
			boolean extended,
			int unitAddress,
			CbusCALExtCommandType calType,
			CbusDaliCommandType daliType,
			byte[] data,
			CbusDaliStatus status
	)
	{
		this.resetState();
		this.replyReceived = false;
		this.errorReceived = false;
		this.unitAddress = unitAddress;
		this.extended = extended;
		this.calCommandType = calType;
		this.daliCommandType = daliType;
		// Copying keeps later changes to the caller's array out of the command; null stays null.
		this.payload = (data != null) ? Arrays.copyOf(data, data.length) : null;
		this.daliStatus = status;

		// Encoding runs here, so a missing type, address or status throws from configure itself.
		commandText = this.buildHexCommand();
		// One reply completes the request.
		sent = true;
		confirmThreshold = 1;
	}

	private void configure(
			boolean extended,
			int unitAddress,
			CbusCALExtCommandType calType,
			CbusDaliCommandType daliType,
			byte[] data
	)
	{
		this.configure(extended, unitAddress, calType, daliType, data, null);
	}
	
	private void configure(
			boolean extended,
			int unitAddress,
			CbusCALExtCommandType calType,
			CbusDaliCommandType daliType
	)
	{
		// An empty array rather than null, so an EXECUTE command still passes the payload check in
		// getCalHeader.
		this.configure(extended, unitAddress, calType, daliType, new byte[]{}, null);
	}

	private void configure(
			boolean extended,
			int unitAddress,
			CbusCALExtCommandType calType,
			CbusDaliCommandType daliType,
			CbusDaliStatus status
	)
	{
		this.configure(extended, unitAddress, calType, daliType, new byte[]{}, status);
	}
	
	// a reply prefixed with the address of this unit
	protected final boolean matchesUnitReply( final String rawResponse ) {
		// Requires an 86 reply of at least 20 characters whose second byte equals this unit's
		// address; the first four bytes are then skipped and the rest is checked by matchesReply.
		if( rawResponse != null && rawResponse.length() >= 20 &&
			this.isReplyHeader( rawResponse ) ) {
			int unitAddress = parseHexByte(rawResponse.substring(2,4));
			if ((unitAddress == this.unitAddress) && matchesReply(rawResponse.substring(8))) {
				this.replyReceived = true;
				return true;
			}
		}
		return false;
	}	
	
	// this is the next part of a multi-part reply, it doesnt have a unit address prefix on it
	protected final boolean matchesPartial( final String rawResponse ) {
		// Continuation lines also skip four bytes, but have no unit address to compare and never
		// set replyReceived.
		if( rawResponse != null && rawResponse.length() >= 12) {
			// we can end up down this route if we are getting information about the next bit (multi-part command)
			if (matchesReply(rawResponse.substring(8))) {
				return true;
			}
		}
		return false;
	}

	public final boolean matchesReply( final String rawResponse ) {
		if( rawResponse != null && rawResponse.length() >= 12 ) {
			final int header = parseHexByte(rawResponse.substring(0,2));
			if (header >= 0xE4) {
				final int commandType = parseHexByte(rawResponse.substring(2,4));
				// The reply's command byte must equal the STATUS command byte, whichever CAL type
				// was sent.
				if (commandType == ( CbusCALExtCommandType.STATUS.commandByte & 0xFF) ) {
					// valid start, parse a little more
					final int deviceType = parseHexByte(rawResponse.substring(4,6));
					try {
						if ((deviceType == 0xDA || deviceType == 0x0) 
								|| (deviceType == ( daliDeviceType() & 0xFF ))) {
							final int status = parseHexByte(rawResponse.substring(6,8));
							if (status == (getDaliCommand() & 0xFF)) {
								final int payloadAndDataLen = (int)((header & 0x1F));
								// Total length is the header's low five bits plus two bytes,
								// allowing one byte fewer; e.g. header 0xE6 gives 8 bytes, so 16
								// or 14 hex characters.
								final int endLoc = ((payloadAndDataLen + 2) << 1);

								if (rawResponse.length() == endLoc) {
									return true;
								} else if (rawResponse.length() == endLoc - 2) {
									return true;
								}
							}
						}
					} catch( CBusCommandException | IndexOutOfBoundsException err ) {
						// can't determine VALIDITY, so assume it is not
					}
				}
			}
		}
		if( rawResponse != null && rawResponse.startsWith("3B")) {
			// A 3B line is reported as matched, with errorReceived marking it as an error reply.
			this.errorReceived = true;
			return true;
		} else {
			return false;
		}
	}

	/** The i-th reply line received, or null. */
	private String getResponse(final int i) {
		return (paramCount > i) ? paramStrings[i] : null;
	}

	/** A unit's reply to a point-to-point request starts with the long-form header 86. */
	private static boolean isReplyHeader(final String rawResponse) {
		return rawResponse.startsWith("86");
	}

	// Replies reach the command through the network's reply matching.
	@Override
	protected final boolean matchesAck(final String reply) {
		return matchesUnitReply(reply) || matchesPartial(reply);
	}

	@Override
	protected final boolean matchesNack(final String reply) {
		// No reply counts as a negative acknowledge; errors appear only as matched 3B lines.
		return false;
	}

	// rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
