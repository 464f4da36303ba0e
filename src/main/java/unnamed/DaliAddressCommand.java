/*
 * Builds a data request to one unit and recognises its single reply, or a 3B error reply, by
 * prefix and length.
 */
package unnamed;

public final class DaliAddressCommand extends DataRequestCommand {

	private int replyLength;
	
	public final void configure( 
			int caAddress,
			int Dth,
			int range)
	{
		this.reset();
		this.unitAddress = caAddress;
		this.expectedBytes = range;
		this.unitHex = toHex(caAddress);
		// The expected reply starts with 0x80 plus count plus one, then the Dth byte; e.g. range 4
		// gives 0x85.
		this.replyPrefix = toHex(0x80 + this.expectedBytes + 1) + toHex(Dth);
		// Reply length in hex characters is two bytes plus the count: range 4 gives (2+4)<<1 = 12.
		this.replyLength = (2 + this.expectedBytes) << 1;
		this.command = new StringBuilder("\\46")
						.append(toHex(caAddress))
						.append("002A")
						.append(toHex(Dth))
						.append(toHex(this.expectedBytes)).toString();
		this.commandReady = true;
		this.maxResponses = 1;
		
	}

	@Override
	protected final boolean matchesReply(String response) {
		if( response.startsWith(this.replyPrefix) ) {
			
			if( (response.length() == this.replyLength + 2 || response.length() == this.replyLength) ) {
				
				return true;
			}
		}
		// Any reply starting with 3B is accepted as matched but flagged through errorReceived.
		if( response.startsWith("3B")) {
			
			errorReceived = true;
			return true;
		}
		return false;
	}
	
}
