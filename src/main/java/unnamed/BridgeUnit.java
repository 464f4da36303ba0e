package unnamed;

/**
 * A unit that links this network to another one (a field-bus bridge). The bridged network is found by
 * its network number and linked to the bridge; replies that arrive through the bridge are handed
 * to that network, and application replies of this network are forwarded across the bridge.
 */
public interface BridgeUnit
{
    /** true for the bridge through which this network itself is reached from the interface */
    boolean isInterfaceBridge();

    /** the network number of the network on the far side of the bridge */
    int getBridgedNetworkAddress();

    /** the linked far-side network, or null while none is linked */
    NetworkNode getBridgedNetwork();

    /** links the far-side network; phantom is true for a network created only to hold the link */
    void linkNetwork(NetworkNode network, boolean phantom);

    /** drops the link to the far-side network */
    void unlink();

    /**
     * forwards an application reply seen on this network (application, reply, source unit on this
     * network) across the bridge.
     */
    void forwardResponse(int application, CommandReply reply, int source);

    /** the network this bridge unit is a unit of */
    NetworkNode getNetwork();

    /** true when this unit's own network is itself reached through a bridge (a bridge network) */
    boolean isOnBridgeNetwork();

    /**
     * the network numbers whose traffic the bridge passes on (two slots; 255 in the first slot
     * matches any network)
     */
    int[] getOwnerAddresses();

    /** true when the bridge passes traffic on to the next network */
    boolean isForwarding();

    /** true when traffic is routed on through further bridges (getNextUnits) */
    boolean isMultiLevel();

    /** the number of further bridges on the route */
    int getNextCount();

    /** the unit addresses of the further bridges on the route, one per network */
    int[] getNextUnits();

    /** the unit address of the bridge on this network */
    int getUnitAddress();

    /**
     * the unit path an application connect of this bridge is set to (element 0 is 255 for a
     * connect to all), or null when none is set
     */
    int[] getConnectPath();

    /** true when this bridge forwards application traffic to a unit (application connect) */
    boolean hasConnect();

    /** the unit path of a tunnel through this bridge to a further bridge, or null */
    int[] getTunnelPath();

    /** true when the bridge runs version 3 firmware or later (read from the unit) */
    boolean isVersion3(Category session);
}
