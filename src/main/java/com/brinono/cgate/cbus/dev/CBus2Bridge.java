package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;

import unnamed.BridgeUnit;
import unnamed.Category;
import unnamed.CommandReply;
import unnamed.NetworkNode;

/**
 * A second generation bridge unit: it links its network to the network on its far side. A unit
 * built on this class that is not bridged (a gateway, bridged false) is the interface bridge of its
 * network rather than a link to another one.
 */
public class CBus2Bridge extends CBus2Unit implements BridgeUnit
{
    /** false for a unit that uses the bridge base but reaches no further network */
    protected boolean bridged = true;

    /** the far-side network while linked */
    private NetworkNode bridgedNetwork = null;

    /** the far-side network number, known once a network was linked */
    private int bridgedNetworkAddress = -1;

    /** the link is to a network created only to hold it (phantom bridge network) */
    private boolean phantom = false;

    public CBus2Bridge(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBus2Bridge(int address, CBusNetwork network)
    {
        super(address, network);
    }

    @Override
    public boolean isInterfaceBridge()
    {
        return !bridged;
    }

    @Override
    public int getBridgedNetworkAddress()
    {
        return bridgedNetworkAddress;
    }

    @Override
    public NetworkNode getBridgedNetwork()
    {
        return bridgedNetwork;
    }

    @Override
    public void linkNetwork(NetworkNode network, boolean phantom)
    {
        // The network and phantom flag are set even for a null network; the address then keeps its
        // last value.
        this.bridgedNetwork = network;
        this.phantom = phantom;
        if (network != null)
        {
            try
            {
                // A network address that is not numeric leaves the address at -1.
                this.bridgedNetworkAddress = network.getNetworkAddressInt();
            }
            catch (NumberFormatException e)
            {
                this.bridgedNetworkAddress = -1;
            }
        }
    }

    @Override
    public void unlink()
    {
        // The far-side number is kept, so it stays known after the link ends.
        this.bridgedNetwork = null;
        this.phantom = false;
    }

    /** hands an application reply of this network to the far-side network, as coming from this bridge */
    @Override
    public void forwardResponse(int application, CommandReply reply, int source)
    {
        NetworkNode far = this.bridgedNetwork;
        // Nothing is forwarded by an interface bridge, while unlinked, or for a null reply.
        // Reading the field once keeps the check and the send on the same network if an unlink
        // happens meanwhile.
        if (bridged && far != null && reply != null)
        {
            // The reply goes out with this bridge's address as its source, not the source
            // argument.
            far.sendReply(reply, address);
        }
    }

    /** the network numbers passed on; 255 in the first slot passes every network */
    protected int[] ownerAddresses = { 255, 255 };

    /** passes traffic on to the next network */
    protected boolean forwarding = false;

    /** the further bridges traffic is routed through, one unit address per network */
    protected int[] nextUnits = new int[0];

    @Override
    public boolean isOnBridgeNetwork()
    {
        // True only when the network this unit sits on is a bridge network.
        return getNetwork() instanceof com.brinono.cgate.cbus.net.CBusBridgeNetwork;
    }

    @Override
    public int[] getOwnerAddresses()
    {
        // Returns the array itself, so a caller's change alters this bridge's owner list.
        return ownerAddresses;
    }

    @Override
    public boolean isForwarding()
    {
        return forwarding;
    }

    @Override
    public boolean isMultiLevel()
    {
        // Multi-level means at least one further bridge is listed.
        return nextUnits.length > 0;
    }

    @Override
    public int getNextCount()
    {
        return nextUnits.length;
    }

    @Override
    public int[] getNextUnits()
    {
        return nextUnits;
    }

    /** the application connect path, or null while none is known for this bridge */
    protected int[] connectPath = null;

    /** the tunnel path through this bridge, or null */
    protected int[] tunnelPath = null;

    @Override
    public int[] getConnectPath()
    {
        return connectPath;
    }

    @Override
    public boolean hasConnect()
    {
        // A connect path needs at least two entries; a shorter or null path counts as none.
        return connectPath != null && connectPath.length >= 2;
    }

    @Override
    public int[] getTunnelPath()
    {
        return tunnelPath;
    }

    /** true when the firmware read from the unit is version 3 or later */
    @Override
    public boolean isVersion3(Category session)
    {
        String version = readFirmwareVersion(session);
        try
        {
            // A missing or unparsable version counts as earlier than 3 rather than as an error.
            return version != null && CBusUnitSpecification.compareVersions(version, "3") >= 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /** a version 3 bridge readdresses a unit on its far side directly by serial number */
    public final boolean supportsDirectReaddress(Category session)
    {
        return isVersion3(session);
    }
}
