package unnamed;

import com.brinono.cgate.debug.DebugStrings;

/**
 * Interface definition for classes that maintain the synchronization state of objects in a C-Bus network.
 */
public interface ObjectController {
   /**
    * Adds a client to the client list to be notified of network level state changes.
    *
    * @param client The listener to add to the list.
    */
   public void addListener(ChangeListener client);

   /**
    * Starts the controller.
    */
   public void start();

   /**
    * Updates the network level information with a new load.
    *
    * @param address The address for the state.
    * @param situation
    * @param status The new load status.
    */
   public void update(Address address, boolean situation, int status);

   /**
    * Stops the controller.
    */
   public void stop();

   /**
    * Sets the sync state of the controller.
    *
    * @param state The new sync state.
    * @return boolean The result of the change.
    */
   public boolean setEnabled(boolean state);

   /**
    * Resets the controller.
    */
   public void reset();

   /**
    * Query whether the controller is enabled.
    *
    * @return true if the controller is enabled.
    */
   public boolean isEnabled();

   /**
    * Query whether the controller is ready.
    *
    * @return true if the controller is ready.
    */
   public boolean isReady();

   /**
    * Inquires as to whether the controller has valid data.
    *
    * @return boolean True if the controller is valid, false otherwise.
    */
   public boolean isValid();

   /**
    * Signals that the controller should perform a network refresh.
    */
   public void refresh();

   /**
    * Signals that there is new information.
    */
   public void flush();

   /**
    * Tells the controller that all objects defined on the network are being closed.
    */
   public void close();

   /**
    * Queries whether the controller holds a reference to the given address.
    *
    * @param address The group address to query for in the synchronizer.
    * @return boolean True if the controller contains a reference to the address.
    */
   public boolean contains(Address address);

   /**
    * Returns a copy of the current network object state model.
    *
    * @return SyncSnapshot A copy of the current network object state.
    */
   public SyncSnapshot getSnapshot();

   /**
    * Publishes debug statistics to a subscriber.
    *
    * @return DebugStrings A collection of strings to present in the management console.
    */
   public DebugStrings getDebugStrings();
}
