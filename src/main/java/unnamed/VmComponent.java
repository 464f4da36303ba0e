/*
 * On construction, registers itself under the name vm, names its signature vm with no file and no
 * daemon flag, and serves system properties as its parameters.
 */
package unnamed;


public final class VmComponent extends EventBase
{
    public VmComponent()
    {
        AddressRegistry.register("vm", this);
        AppLogger sig = this.signature;
        String name = "vm";
        String fileName = null;
        boolean isDaemon = false;

        sig.setName(name, fileName, isDaemon);
        SystemParameters sysParams = new SystemParameters();
        this.parameterSource = sysParams;
    }
}
