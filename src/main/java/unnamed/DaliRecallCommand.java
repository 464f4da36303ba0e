package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * The DaliRecallCommand class is used to recall the data on DALI channels of a C-Bus unit.
 */
public final class DaliRecallCommand extends QueryCommand {

   /**
    * The byte count received in the reply, used to verify the number received matches that requested
    */
   private int byteCount = 0;
   /**
    * The channel selection of the recall
    */
   private int channel = 0;

   /**
    * Setup the fields of the C-Bus command to recall the data on a number of
    * Dali channels.
    *
    * @param unitAddress
    *            The C-Bus unit address of the DALI group to recall from
    * @param channelStart
    *            The starting channel of the recall
    * @param channelCount
    *            The number of channels to recall.
    */
   @Override
   public final void setup(int unitAddress, int channelStart, int channelCount) {
      // The byte count is zeroed so that a new multi-part reply is counted from nothing. One byte
      // is expected per channel.
      this.reset();
      this.byteCount = 0;
      this.unitAddress = unitAddress;
      this.expectedBytes = channelCount;
      this.unitHex = toHex(unitAddress);
      StringBuilder sb = new StringBuilder();
      sb.append("\\46");
      sb.append(this.unitHex);
      sb.append("09001A");
      sb.append(toHex(channelStart));
      sb.append(toHex(channelCount));
      this.command = sb.toString();
      this.commandReady = true;
      // The start channel is kept so that the first reply part can be matched on its echoed
      // channel.
      this.channel = channelStart;
      // Allows many reply parts, because a long recall arrives split up.
      this.maxResponses = 999;
   }

   /**
    * Attempt to recall the data on a selection of Dali channels, starting from channel 1.
    *
    * @param cs
    *            The application CommandSession on which the command is executed
    * @param unitAddress
    *            The C-Bus unit address of the DALI group to recall from
    * @param ApplicationAddress
    *            The application address used when doSetLevel is true
    * @param channelCount
    *            The number of channels to recall.
    * @param channelLimit
    *            Not used.
    * @param doSetLevel
    *            If this is true, a command for the application is prepared before the recall.
    *
    * @throws CBusCommandException
    *             In the case of no / negative response
    */
   public final void recall(CommandContext cs, int unitAddress, int ApplicationAddress,
									 int channelCount, int channelLimit, boolean doSetLevel) throws CBusCommandException {
      if (doSetLevel) {
         MessageBuilder builder = new MessageBuilder();
         builder.context = cs;
         builder.setSourceAddress(this.sourceAddress);
         builder.setup(unitAddress, ApplicationAddress, 2);
      }
      // Always starts at channel 1, whatever range the caller has in mind.
      this.setup(unitAddress, 1, channelCount);
      this.send();
      if (!this.hasResponse())
         throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");
      // All parts must add up to exactly one byte per channel requested.
      if (this.byteCount != this.expectedBytes)
         throw new CBusCommandException(827, "Byte count does not match in multiple responses", 408, "Recall failed");
   }

	public final void recallDefault(final int unitAddress, final int channelStart, final int channelCount
	) throws CBusCommandException
	{
		// Always recalls 44 channels starting at 250, whatever channelStart and channelCount hold.
		this.setup(unitAddress, 250, 44);
      this.send();
      if (!this.hasResponse())
         throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");
      if (this.byteCount != this.expectedBytes)
         throw new CBusCommandException(827, "Byte count does not match in multiple responses", 408, "Recall failed");	
	}
	
   /**
    * Tests a response to see if it is a multi-part recall response
    *
    * @param response
    *            The reply result to be matched
    *
    * @return true if the result is a response to the command.
    */
   @Override
   protected final boolean matchesUnitReply(String response) {
      // Needs at least 16 chars, with the unit hex at chars 2–3, "0100" at chars 6–9 and the start
      // channel at chars 12–13. The data reply begins at char 10.
      if (response.length() >= 2 * 8) {
         if (isReplyHeader(response)) {
            String unitAddress = response.substring(2, 4);
            if (unitAddress.equals(this.unitHex)) {
               if (response.substring(6, 10).equals("0100"))
                  if (response.substring(12, 14).equals(toHex(this.channel))) {
                     response = response.substring(10, response.length());
                     if (isDataReply(response)) {
                        // The first data byte minus 0x80 minus 1 gives the count. For example,
                        // 0x85 gives 133 - 128 - 1 = 4 data bytes.
                        this.byteCount += (parseHex(response.substring(0, 2))) - 128 - 1;
                        this.replyReceived = true;
                        return true;
                     }
                  }
            }
         }
      }
      return false;
   }

   /**
    * Tests a response to see if it is a multi-part data response
    *
    * @param response
    *            The reply result to be matched
    *
    * @return true if the result is a response to the command.
    */
   @Override
   protected final boolean matchesPartial(String response) {
      // Later parts have no header, so only the data-length byte is counted. replyReceived is not
      // set here.
      if (response.length() >= 3 * 2)
         if (isDataReply(response)) {
            this.byteCount += (parseHex(response.substring(0, 2))) - 128 - 1;
            return true;
         }
      return false;
   }

}
