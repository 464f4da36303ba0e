package unnamed;

/**
 * The AddressSetRequest class is used to send a Get Address Set broadcast to devices.
 */
public final class AddressSetRequest extends BusCommand {

   /**
    * When set, the expected reply application is taken from the low byte of the device type.
    */
   public boolean requireAck = false;

   /**
    * Set if acknowledge is required
    *
    * @param requireAck Obtain a positive acknowledge to the address discovery.
    */
   public final void setRequireAck(boolean requireAck) {
      this.requireAck = requireAck;
   }

   /**
    * Setup the fields of the C-Bus command to execute a general request to change the address
    *
    * @param sourceAddr
    *            The C-Bus address the command is sent to
    * @param deviceType
    *            The device type, sent as the first two data bytes
    * @param cmdByte
    *            The command byte
    * @param integersToSend
    *            Further data bytes, may be null
    * @param byteCount
    *            The number of further data bytes
    */
   @Override
   public final void buildMultiCommand(int sourceAddr, int deviceType, int cmdByte, int[] integersToSend, int byteCount) {
      this.reset();

      int[] rawAddr = new int[byteCount + 2];

      // The device type goes high byte first. For example, 0x1234 becomes 0x12, then 0x34.
      rawAddr[0] = (deviceType >>> 8) & 0xFF;
      rawAddr[1] = (deviceType >>> 0) & 0xFF;

      // integersToSend needs at least byteCount entries. When it is null, the extra bytes stay 0.
      if (integersToSend != null)
         for (int i = 0; i < byteCount; i++)
            rawAddr[i + 2] = (int) integersToSend[i];
      super.buildMultiCommand(sourceAddr, 255, cmdByte, rawAddr, rawAddr.length);
      // The expected application is the low byte of the device type, for example 0x34 for 0x1234.
      if (this.requireAck)
        this.expectedApplicationHex = toHex(rawAddr[1]);
   }

}
