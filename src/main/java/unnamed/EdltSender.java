package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * Sends control commands carrying two control bytes to a channel.
 */
public final class EdltSender extends MessageBuilder {

   /**
    * Transmit a control command to a channel.
    *
    * @param ChannelAddress
    *          The channel number to modify.
    * @param Controls
    *          2 byte array representing the control status &
    *          control byte.
    *
    * @throws CBusCommandException
    *          In the case of no / negative response
    *
    */
   public final void control(int ChannelAddress, int[] Controls) throws CBusCommandException {
      // Reads only the first two entries. An array shorter than 2 throws
      // ArrayIndexOutOfBoundsException.
      String data = "";
      for (int i = 0; i < 2; i++) {
         data += toHex(Controls[i]);
      }
      setupCommand(ChannelAddress, 255, 67, data, 2);
      send();
      // A missing reply is checked before a negative acknowledge.
      if (!hasResponse())
         throw new CBusCommandException(827, "No response to control", 408, "Control failed");
      else if (isNegativeAck())
         throw new CBusCommandException(827, "Negative Acknowledge response to control", 408, "Control failed");
   }

}
