package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * Used to get responses from C-Bus units using broadcast commands.
 */
public final class AddressQuery extends QueryCommand {

   /**
    * Whether the address set request is sent with acknowledge handling.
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
    * Sends an address set broadcast and then queries the units, retrying up to three times.
    *
    * @param cs
    *           The application CommandSession on which the command is executed
    * @param unitAddress
    *           The C-Bus address of the unit to send using a broadcast to all units
    * @param unitType
    *           The unit type of C-Bus units to contact
    * @param units
    *           The number of units to query
    *
    * @return The parsed responses
    *
    * @throws CBusCommandException
    *           In the case of no / negative response
    *
    */
   public final int[] queryAddresses(CommandContext cs, int unitAddress, int unitType, int units) throws CBusCommandException {
      // Up to three rounds, each sending a new address set followed by a new query. A failed
      // address set throws at once, without another round.
      int tries = 3;
      while(tries-- > 0) {
         AddressSetRequest request = new AddressSetRequest();
         request.setRequireAck(this.requireAck);
         request.context = cs;
         request.setSourceAddress(sourceAddress);
         request.buildMultiCommand(unitAddress, unitType, 66, null, 0);
         request.send();
         if (!request.hasResponse())
            throw new CBusCommandException(827, "No response to address set", 408, "Address set failed");
         else if (request.isNegativeAck())
            throw new CBusCommandException(827, "Negative Acknowledge response to address set", 408, "Address set failed");
         AddressQuery query = new AddressQuery();
         query.context = cs;
         query.setSourceAddress(sourceAddress);
         query.setRequireAck(this.requireAck);
         query.setup(unitAddress, 255, units);
         // The query itself does not retry, because the surrounding loop repeats the whole round.
         // Each query waits up to 4 seconds.
         query.retryCount = 0;
         query.setTimeout(4 * 1000);
         query.send();
         if (query.hasResponse()) {
            return query.readResponse(unitType, units);
         }
         // Waits one second between rounds. An interrupt only cuts the wait short, and the loop
         // carries on.
         try {
            Thread.sleep(1000);
         } catch (InterruptedException e) {
         }

      }

      // Reached only when no round got a query response, and either branch throws.
      if (!hasResponse())
         throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");

      throw new CBusCommandException(827, "Abnormal completion of recall", 408, "Recall failed");

   }

   /**
    * Parse out the result of the queryAddresses command
    *
    * @param startUnit
    *            Ignored; results are always read from unit 0
    * @param size
    *            The number of units to provide
    * @return The parsed responses
    */
   @Override
   public final int[] readResponse(int startUnit, int size) {
      // Both branches read from unit 0.
      if (this.requireAck)
         return super.readResponse(0, size);
      return super.readResponse(0, size);
   }
}
