/*
 * Defines the write command for the network route that error reports and measurements follow. Per
 * the help, this lets them reach a remote network without extra bridge setup.
 */
package unnamed;

public final class SetNetworkPath
        extends DaliDataWriteCommand
{

    public SetNetworkPath()
    {
        activeLevel = 638;
        dataLabel = "<network-path>";
        // Six values are written at level 638, the same level GetNetworkPath reads. A local-only
        // route is 0xFF in every slot, and a shorter bridge path pads its unused slots with 0xFF.
        count = 6;
        accessControl = new AccessLevel(5);
        setDescription("Set destination error report network route.");
        setHelpText(new String[] { 
                "dali error_reporting set_network_path <cdg> <network-path>", 
                "Sets the destination network path for Error Reports and Measurements to be routed to.", 
                "Setting this allows messages to be sent to a remote network for central monitoring, ", 
                "without the need to set up network bridges to forward the messages ", 
                "which would normally simply be sent on the local network.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<network-path> set to 0xFF for local, or up to 6 bridge addresses.", 
                "\t\t\t\t     Set any unused bytes to 0xFF", 
                "\t\t\t\t     Default = 0xFF (6) (Messages are sent to local network)" });
    }

}
