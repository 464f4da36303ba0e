package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * The Store class is used to store channel data on C-Bus units and to set or clear their run flag.
 */
public final class StoreCommand extends AddressSetCommand {

   /**
    * Store the state of multiple channels
    *
    * @param cs
    *           The application CommandSession on which the command is executed
    * @param destUnit
    *           The C-Bus address of the unit to store to
    * @param preset
    *           The preset address to write the data to.
    * @param channels
    *           The C-Bus channels to store
    *
    * @throws CBusCommandException
    *           In the case of no / negative response
    *
    */
   public final void store(Category cs, int destUnit, int preset, int[] channels) throws CBusCommandException {
      StoreCommand presetCommand = new StoreCommand();
      presetCommand.setSession(cs);
      presetCommand.setNetwork(this.network);
      presetCommand.setAddress(destUnit, preset, 2);
      // One hex byte per channel, and the data byte count equals channels.length. An empty array
      // sends no data bytes.
      String data = "";
      int channelCount = channels.length;
      for (int i = 0; i < channelCount; i++) {
         data += toHexByte(channels[i]);
      }
      presetCommand.sendPacket(destUnit, 1, 66, data, channelCount);
      presetCommand.send();
      // A missing reply is checked before a negative acknowledge.
      if (!presetCommand.isCompleted())
         throw new CBusCommandException(827, "No response to store", 408, "Store failed");
      else if (presetCommand.isDisabled())
         throw new CBusCommandException(827, "Negative Acknowledge response to store", 408, "Store failed");
   }

   /**
    * Set or clear the run flag of a unit
    *
    * @param cs
    *           The application CommandSession on which the command is executed
    * @param unitAddress
    *           The C-Bus address of the unit to control
    * @param runFlag
    *           The runFlag is true for set or false for clear.
    *
    * @throws CBusCommandException
    *           In the case of no / negative response
    *
    */
   public final void setRunFlag(Category cs, int unitAddress, boolean runFlag) throws CBusCommandException {
      // The command goes out on a separate instance, and that instance's response is the one
      // checked.
      StoreCommand runFlagCommand = new StoreCommand();
      runFlagCommand.setSession(cs);
      runFlagCommand.setNetwork(this.network);
      // "01" sets the run flag and "00" clears it.
      runFlagCommand.sendPacket(unitAddress, 252, 3, runFlag ? "01" : "00", 1);
      runFlagCommand.send();
      if (!runFlagCommand.isCompleted())
         throw new CBusCommandException(827, "No response to set/clear run flag", 408, "Store failed");
      else if (runFlagCommand.isDisabled())
         throw new CBusCommandException(827, "Negative Acknowledge response to set/clear run flag", 408, "Store failed");
   }

}
