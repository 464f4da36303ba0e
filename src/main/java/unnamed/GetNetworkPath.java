/*
 * Defines the read command for the route that error reports and measurements take, set up entirely
 * through inherited object-level read fields.
 */
package unnamed;

public final class GetNetworkPath
        extends DaliObjectLevelCommand
{

    public GetNetworkPath()
    {
        activeLevel = 638;
        // A count of 6 matches SetNetworkPath, which writes up to six bridge addresses at the same
        // level 638.
        count = 6;
        accessControl = new AccessLevel(5);
        setDescription("Get destination error report network route.");
        setHelpText(new String[] { 
                "dali error_reporting network_path <cdg>", 
                "Gets the destination network path for Error Reports and Measurements to be routed to.", 
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", 
                "<network-path> 0xFF for local, or up to 6 bridge addresses.", 
                "\t\t\t\t     Set any unused bytes to 0xFF", 
                "\t\t\t\t     Default = 0xFF (Messages are sent to local network)" });
    }

}
