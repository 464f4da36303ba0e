package unnamed;

/**
 * A CBusApplicationBase is the most basic Unit Summary type that contains the name/label, network and unit address.
 */
public class CBusApplicationBase extends EventBase {
   // property fields
   public int unitAddress;
   public NetworkNode network;
   public String label = "";

   protected String name = "";

   // properties
   TextState nameProperty = (new TextState("Name", "The name of this object", 2, 3, new NameAccessor(this), "unknown"));
   TextState shortNameProperty;
   TextState classNameProperty;
   IntState addressProperty;

   /**
    * Registers the properties in the order Name, ShortName, ClassName, Address. unitAddress stays
    * 0 and network stays null.
    */
   public CBusApplicationBase() {
      super();

      attributes.add(this.nameProperty);
      this.shortNameProperty = (new TextState("ShortName", "The name of this object", 2, 8, new ShortNameAccessor(this), "unknown"));
      attributes.add(this.shortNameProperty);
      this.classNameProperty = (new TextState("ClassName", "The name of the class that implements this unit or application", 2, 8, new ClassNameAccessor(this), ""));
      attributes.add(this.classNameProperty);
      this.addressProperty = (new IntState("Address", "The C-Bus Address of this device", 2, 8,new AddressAccessor(this), 0, 0, 0));
      attributes.add(this.addressProperty);
   }

   /**
    * @param address
    *            The C-Bus address of this C-Bus unit
    * @param network
    *            The CBus network that contains this C-Bus unit
    */
   public CBusApplicationBase(int address, NetworkNode network) {
      // Registers the same four properties in the same order as the no-argument constructor.
      attributes.add(this.nameProperty);
      this.shortNameProperty = (new TextState("ShortName", "The name of this object", 2, 8, new ShortNameAccessor(this), "unknown"));
      attributes.add(this.shortNameProperty);
      this.classNameProperty = (new TextState("ClassName", "The name of the class that implements this unit or application", 2, 8, new ClassNameAccessor(this), ""));
      attributes.add(this.classNameProperty);
      this.addressProperty = (new IntState("Address", "The C-Bus Address of this device", 2, 8,new AddressAccessor(this), 0, 0, 0));
      attributes.add(this.addressProperty);
      // A null network leaves the field null.
      if (network != null)
         this.network = network;
      // An address outside 0–255 is ignored, and unitAddress stays 0.
      if (address >= 0 && address <= 255)
         this.unitAddress = address;
   }

   /**
    * Set the network that contains this CBus unit
    *
    * @param network
    *            The CBus network that contains this C-Bus unit
    */
   private void setNetwork(NetworkNode network) {
      // A null network is ignored, and the current network is kept.
      if (network != null)
         this.network = network;
   }

   /**
    * Get the network that contains this CBus unit
    *
    * @return network The CBus network that contains this C-Bus unit
    */
   public final NetworkNode getNetwork() {
      return this.network;
   }

   /**
    * Set the C-Bus address of this CBus unit
    *
    * @param address
    *            The C-Bus address of this C-Bus unit
    */
   private void setUnitAddress(int address) {
      // An address outside 0–255 keeps the previous value.
      if (address >= 0 && address <= 255)
         this.unitAddress = address;
   }

   /**
    * Get the C-Bus address of this CBus unit
    *
    * @return the C-Bus address of this C-Bus unit
    */
   public final int getUnitAddress() {
      return this.unitAddress;
   }

   /**
    * Get the name of this CBus unit
    *
    * @return the name
    */
   private String getObjectName() {
      return this.name;
   }

   /**
    * Get the name of the network
    *
    * @return the network name
    */
   public final String getNetworkName() {
      // Throws NullPointerException when no network is set, whereas getNetworkKey() returns null.
      return this.network.getInterfaceType();
   }

   /**
    * Get the short label of this unit
    *
    * @return the label
    **/
   public String getShortName() {
      // Returns label, not name.
      return this.label;
   }

   /**
    * Get the key of the network that contains this unit
    *
    * @return the network key, or null if no network is set
    **/
   public String getNetworkKey() {
      if (this.network != null)
         return this.network.getNetworkAddress();
      return null;
   }

   /**
    * Get the name of the class that implements this object
    *
    * @return the class name
    **/
   private String getClassName() {
      // Uses the runtime class, so each subclass reports its own name.
      return this.getClass().getName();
   }

}
