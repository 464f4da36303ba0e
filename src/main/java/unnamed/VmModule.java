/*
 * When constructed, registers itself under "vm" in NamedObjectRegistry, registers a "vm"
 * component, and installs new VmSettings.
 */
package unnamed;

public final class VmModule extends EventBase {


    //  Constructor

    public VmModule() {
        super();
        NamedObjectRegistry.register("vm", this);
        ComponentRegistry.registerComponent("vm");
        this.settings = new VmSettings();
    }
}
