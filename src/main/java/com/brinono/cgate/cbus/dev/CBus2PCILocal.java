package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;

import unnamed.Category;
import unnamed.PciConfigSetCommand;
import unnamed.PciUnit;

/**
 * The second generation PC interface a network is connected through (unit type PC_LOCAL). A version
 * 3 interface can readdress a unit directly by its serial number
 * (CBusNetworkUnraveller.readdressUnitDirect).
 * As the network's PciUnit: a reset (delete) sets the interface options again (smart monitor mode,
 * flow control when the network uses it: the options write of the old line's CBus2PCILocal), and
 * setEnabled switches local SAL, bit 1 of PCI parameter 0x42 (0x07 on, 0x05 off), which the
 * unravel turns off while it readdresses units and the sync turns on.
 */
public class CBus2PCILocal extends CBus2PCI implements PciUnit
{
    /** the PCI parameter holding the local SAL switch */
    private static final int LOCAL_SAL_PARAMETER = 0x42;

    /** local SAL as last set in the interface */
    private boolean localSal = false;

    public CBus2PCILocal(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBus2PCILocal(int address, CBusNetwork network)
    {
        super(address, network);
    }

    public final boolean supportsDirectReaddress(Category session)
    {
        return isVersion3(session);
    }

    /** resets the interface: ends any partial line and writes the interface options, checked by a recall */
    @Override
    public void delete(Category context) throws CBusNetworkException
    {
        PciConfigSetCommand reset = new PciConfigSetCommand();
        reset.setSession(context);
        reset.setNetwork(network);
        try
        {
            reset.execute();
        }
        catch (CBusCommandException e)
        {
            throw new CBusNetworkException("PCI reset failed: " + e.getMessage());
        }
    }

    /** the interface's parameters changed (NetworkNode re-ran the address discovery): local SAL, when on, is set again */
    @Override
    public void notifyChanged(Category context)
    {
        if (!localSal)
        {
            return;
        }
        try
        {
            setEnabled(context, true);
        }
        catch (CBusNetworkException e)
        {
            com.brinono.cgate.sys.SysEvent.logEvent(4, 826, null, e.getMessage());
        }
    }

    @Override
    public void added(Category context)
    {
    }

    @Override
    public void removed(Category context)
    {
    }

    /** true while local SAL is on: the interface's own SAL messages reach the network */
    @Override
    public boolean isConnected()
    {
        return localSal;
    }

    /** switches local SAL in the interface (parameter 0x42), checked by a recall */
    @Override
    public void setEnabled(Category context, boolean enabled) throws CBusNetworkException
    {
        PciConfigSetCommand set = new PciConfigSetCommand();
        set.setSession(context);
        set.setNetwork(network);
        set.setFullReset(false);
        set.setParameter(LOCAL_SAL_PARAMETER, enabled ? 0x07 : 0x05);
        try
        {
            set.execute();
        }
        catch (CBusCommandException e)
        {
            throw new CBusNetworkException("PCI local SAL not set: " + e.getMessage());
        }
        localSal = enabled;
    }
}
