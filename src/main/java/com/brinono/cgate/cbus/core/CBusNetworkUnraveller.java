/*
 * Finds and separates C-Bus units that share a unit address, moving each to its own address.
 * Seekers started by startSeeker run on their own threads and are tracked in the shared seekers
 * list; their serials fill UnitRecord entries in unitDatabase, and unravelAddress and
 * bruteForceUnravel choose moves from them, carried out by readdressUnitDirect or a Readdresser.
 * Each move is mirrored into network.units by moveUnitModel, and updateNetworkModel refreshes
 * those slots at the end. unravelUnits holds the network sync lock throughout: it prepares the
 * PCI, optionally unravels the gateway, scans units, and restores the PCI's local SAL setting even
 * when a step fails.
 */
package com.brinono.cgate.cbus.core;

import com.brinono.cgate.cbus.dev.CBus2Bridge;
import com.brinono.cgate.cbus.dev.CBus2PCI;
import com.brinono.cgate.cbus.dev.CBus2PCILocal;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import unnamed.Address;
import unnamed.BridgeUnit;
import unnamed.NetworkNode;
import unnamed.CBusRequest;
import unnamed.CBusSerial;
import unnamed.Category;
import unnamed.HexUtil;
import unnamed.LevelState;
import unnamed.MmiExecutor;
import unnamed.MmiResults;
import unnamed.MovementPlan;
import unnamed.NetworkInfo;
import unnamed.NetworkTableLoader;
import unnamed.PciUnit;
import unnamed.Readdresser;
import unnamed.ResultState;
import unnamed.StateTable;
import unnamed.UnitAddressSeeker;
import unnamed.UnitLogger;
import unnamed.UnitRange;
import unnamed.UnitRecord;
import unnamed.UnitRequest;
import unnamed.UnitTable;
import unnamed.UnravelState;

public class CBusNetworkUnraveller
{
    private final boolean readOnly = false;
    private boolean pendingSync;
    /**
     * Set at the start of each unravelUnits run. When true, serials are matched against the unit
     * database loaded from the network to pick destinations, and the last serial at an address is
     * never left in place by the leave-in-place rule.
     */
    private boolean useDatabase;
    /**
     * Set by unravelGateway from Readdresser.supportsCacheClear. clearAddress does nothing unless
     * this flag and the network's wirelessPci flag are both true.
     */
    private boolean bridgeMoved;
    private Category discoverySession;
    private Category unravelSession;
    /**
     * Caches the root network found by findLocalNetwork. It stays null until a walk up the parent
     * chain succeeds, so a failed walk is retried on the next call.
     */
    private NetworkNode localNetwork;
    private NetworkNode network;
    /**
     * Optional. When it is null, status messages go only to the system event log, and the progress
     * reminder in pause never fires.
     */
    private Address progressListener;
    /**
     * Holds the time of the last reportStatus call that had a listener, and starts at -1. pause
     * compares it with the clock, so no reminder is issued before the first status report.
     */
    private long commandStartTime;
    /**
     * Holds the seekers started through startSeeker, which the wait, problem-detection and
     * serial-collection helpers all read. Entries leave only through removeFinishedSeekers or
     * removeSeeker. The retry seekers built in discoverUnits are never added here.
     */
    private ArrayList seekers;
    /**
     * Holds one UnitRecord per unit address, with the known serials, failed serials and flags that
     * the unravel steps read and update; getUnit is called for every address from 0 up to
     * MAX_UNITS.
     */
    private UnitTable unitDatabase;
    /**
     * Records whether local SAL was on before turnOffLocalSal switched it off, so that
     * restoreLocalSal can put it back. salTurnedOff guards against switching it off twice in one
     * run.
     */
    private boolean salWasEnabled;
    private boolean salTurnedOff;

    /**
     * Only this constructor sets network, seekers and unitDatabase, and almost every instance
     * method relies on them.
     */
    public CBusNetworkUnraveller(NetworkNode network, Address progressListener)
    {
        useDatabase = false;
        bridgeMoved = false;
        localNetwork = null;
        commandStartTime = -1L;
        seekers = new ArrayList();
        unitDatabase = new UnitTable(this);
        salWasEnabled = false;
        salTurnedOff = false;
        this.network = network;
        this.progressListener = progressListener;
    }

    /**
     * Builds the unravel Category lazily, named from the network address, and reuses it for every
     * later unravel command on this instance. getDiscoverySession does the same for discovery
     * commands.
     */
    private Category getUnravelSession()
    {
        if(unravelSession == null)
            unravelSession = new Category((new StringBuilder()).append("Network ").append(network.getNetworkAddress()).append(" Unravel").toString());
        return unravelSession;
    }

    private Category getDiscoverySession()
    {
        if(discoverySession == null)
            discoverySession = new Category((new StringBuilder()).append("Network ").append(network.getNetworkAddress()).append(" Discovery").toString());
        return discoverySession;
    }

    /**
     * Sleeps 20 ms and ignores interruption. With a listener attached, it reports again once 15000
     * ms have passed since commandStartTime. reportStatus resets that time, so during a long wait
     * the reminder repeats roughly every 15 s: for example, a report at t=0 gives reminders at
     * about 15 s, 30 s, and so on.
     */
    private synchronized void pause()
    {
        try
        {
            Thread.sleep(20L);
        }
        catch(InterruptedException e) { }
        if(progressListener != null && commandStartTime >= 0L)
        {
            long timeout = commandStartTime + 15000L;
            if(System.currentTimeMillis() >= timeout)
                reportStatus("Command still in progress, please wait.");
        }
    }

    /**
     * The result's kind is printed as the source address and its code as the destination, and the
     * dotted serial is added only when the result carries one. For example, a move from 3 to 40
     * with no serial reads "Unravel: Readdressed unit  from address 3 (0x…) to address 40 (0x…).".
     */
    private String describeReaddress(ResultState result)
    {
        return (new StringBuilder()).append("Unravel: Readdressed unit ").append(result.hasValue() ? (new StringBuilder()).append("with serial number ").append(result.getValue().toDottedString()).toString() : "").append(" from address ").append(formatAddress(result.kind)).append(" to address ").append(formatAddress(result.code)).append(".").toString();
    }

    /**
     * Sends the message to the listener, then calls its release method, and also writes it to the
     * system event log. Unlike logEvent, it restarts the reminder timer used by pause.
     */
    private synchronized void reportStatus(String message)
    {
        if(progressListener != null)
        {
            commandStartTime = System.currentTimeMillis();
            progressListener.log(message);
            progressListener.release();
        }
        SysEvent.logEvent(7, 753, network.log, message);
    }

    private synchronized void logEvent(String message)
    {
        SysEvent.logEvent(7, 753, network.log, message);
    }

    /**
     * Reads the MMI, starts a discovery seeker for each requested unit present there, and returns
     * a map from unit address to UnravelState. pauseSteps must be non-zero, because mod = 100 /
     * pauseSteps: a value of 4 gives 25 pauses, so at least 500 ms between seeker starts; any
     * value above 100 gives no pause; 0 throws ArithmeticException. With refreshSerials set, the
     * MMI summary and the serials of finished seekers are reported as progress.
     */
    public final HashMap discoverUnits(Vector unitList, boolean refreshSerials, int pauseSteps)
        throws CBusNetworkException
    {
        CBusNetworkUnraveller$UnitAddressSerialsCollection unitAddressSerialsCollection = new CBusNetworkUnraveller$UnitAddressSerialsCollection(this);
        // The gateway's own address is handled separately: at the max MMI level it gets state 2
        // and no seeker.
        int bridgeIndex = network.getActiveBridgeAddressOrDefault();
        MMIResultMap mmiResults = readMmiUnits();
        if(refreshSerials)
            reportStatus((new StringBuilder()).append("Net Sync: MMI unit count: ").append(String.valueOf(mmiResults.size())).toString());
        if(refreshSerials)
            reportStatus((new StringBuilder()).append("Net Sync: MMI units at: ").append(mmiResults.indexList()).toString());
        if(refreshSerials)
            reportStatus((new StringBuilder()).append("Net Sync: MMI error count: ").append(mmiResults.countFlagged()).toString());
        if(refreshSerials)
            reportStatus((new StringBuilder()).append("Net Sync: MMI errors at: ").append(mmiResults.flaggedIndexes()).toString());
        // A null unitList means every address the MMI reported.
        if(unitList == null)
        {
            unitList = new Vector();
            unitList.addAll(mmiResults.keySet());
        }
        HashMap unitStates = new HashMap();
        int mod = 100 / pauseSteps;
        for(Iterator iterator = unitList.iterator(); iterator.hasNext();)
        {
            int unit = ((Integer)iterator.next()).intValue();
            UnravelState info = new UnravelState(this, unit);
            unitStates.put(new Integer(unit), info);
            // Units present in the MMI get state 2, 5 or 3 from their level and the bridge check.
            // Units absent from it get state 0 and are never seeked.
            if(mmiResults.keySet().contains(Integer.valueOf(unit)))
            {
                boolean discover = true;
                if(((LevelState)mmiResults.get(new Integer(unit))).isMax())
                {
                    if(unit == bridgeIndex)
                    {
                        info.state = 2;
                        discover = false;
                    } else
                    {
                        info.state = 5;
                    }
                } else
                {
                    info.state = 3;
                }
                if(discover)
                {
                    // Each seeker is followed by mod pauses, which spaces the seekers out on the
                    // network. The serials of any seeker that has already finished are gathered
                    // while the others run.
                    startSeeker(unit, getDiscoverySession());
                    for(int i = 0; i < mod; i++)
                        pause();

                    if(refreshSerials)
                        collectSerials(unitAddressSerialsCollection);
                }
                continue;
            }
            info.state = 0;
        }
        // Waits, in 20 ms steps, until every seeker in the shared list has set its finished flag,
        // and keeps collecting serials between steps.
        while(hasRunningSeekers())
        {
            pause();
            if(refreshSerials)
                collectSerials(unitAddressSerialsCollection);
        }
        // Seekers that answered NONE or OLD are repeated with fresh seekers. DUPLICATES sets state
        // 2. SINGLE sets state 6 when the UnravelState reports isFinished, and 1 otherwise. Any
        // other response leaves the state unchanged.
        Vector retry = new Vector();
        for(Iterator iterator = this.seekers.iterator(); iterator.hasNext();)
        {
            UnitAddressSeeker seeker = (UnitAddressSeeker)iterator.next();
            CBusUnitAddressSeekerBaseCommand.SeekerResponse response = seeker.getResponse();
            UnravelState info = (UnravelState)unitStates.get(new Integer(seeker.getAddress()));
            if(info != null)
                switch(response)
                {
                case DUPLICATES:
                    info.state = 2;
                    break;

                case SINGLE:
                    if(info.isFinished())
                        info.state = 6;
                    else
                        info.state = 1;
                    break;

                case NONE:
                    // The retry seeker is not registered in the seekers list, so collectSerials
                    // never sees its serials and the code below has to wait on it directly.
                    retry.add(new UnitAddressSeeker(getDiscoverySession(), network, seeker.getAddress()));
                    break;

                case OLD:
                    retry.add(new UnitAddressSeeker(getDiscoverySession(), network, seeker.getAddress()));
                    break;

                default:
                    break;
                }
        }

        if(refreshSerials)
            collectSerials(unitAddressSerialsCollection);
        // Only seekers whose isComplete is true are removed from the shared list. Others remain
        // and can affect later runs on this instance.
        removeFinishedSeekers();
        if(retry.size() > 0)
        {
            for(Iterator iterator = retry.iterator(); iterator.hasNext();)
            {
                UnitAddressSeeker uaseeker = (UnitAddressSeeker)iterator.next();
                Thread uaseekerThread = new Thread(uaseeker);
                uaseekerThread.start();
                for(int i = 0; i < mod; i++)
                    pause();

            }

            // Loops with no sleep until every retry seeker has set its finished flag.
            boolean allFinished = false;
            do
            {
                boolean isRunningRetrySeekers = false;
                for(Iterator iterator = retry.iterator(); iterator.hasNext();)
                {
                    UnitAddressSeeker seeker = (UnitAddressSeeker)iterator.next();
                    if(!seeker.finished)
                        isRunningRetrySeekers = true;
                }

                if(!isRunningRetrySeekers)
                    allFinished = true;
            } while(!allFinished);
            CBusUnitAddressSeekerBaseCommand.SeekerResponse response;
            // In the retry round, NONE sets state 0. SINGLE keeps the UnravelState as it is when
            // it reports isWaiting. OLD, and any other response, leaves the state from the first
            // round.
            for(Iterator iterator = retry.iterator(); iterator.hasNext();)
            {
                UnitAddressSeeker seeker = (UnitAddressSeeker)iterator.next();
                response = seeker.getResponse();
                UnravelState info = (UnravelState)unitStates.get(new Integer(seeker.getAddress()));
                if(info != null)
                    switch(response)
                    {
                    case DUPLICATES:
                        info.state = 2;
                        break;

                    case SINGLE:
                        if(info.isFinished())
                            info.state = 6;
                        else
                        if(!info.isWaiting())
                            info.state = 1;
                        break;

                    case NONE:
                        info.state = 0;
                        break;

                    default:
                        break;
                    }
            }

        }
        if(refreshSerials)
            collectSerials(unitAddressSerialsCollection);
        // The map holds one entry per requested address. For example, a unitList of 5 and 9, where
        // only 5 is in the MMI, returns 5 with a seeker-derived state and 9 with state 0.
        return unitStates;
    }

    /**
     * Records serials only for seekers that have finished, and only the first time an address is
     * seen. Serials a seeker reports later for that address, or in a later round, are not added.
     */
    private void collectSerials(CBusNetworkUnraveller$UnitAddressSerialsCollection serialsCollection)
    {
        for(Iterator iterator = seekers.iterator(); iterator.hasNext();)
        {
            UnitAddressSeeker seeker = (UnitAddressSeeker)iterator.next();
            if(!seeker.finished)
                continue;
            int address = seeker.getAddress();
            NetworkInfo item = null;
            for(int i = 0; i < serialsCollection.size(); i++)
                if(((NetworkInfo)serialsCollection.get(i)).count == address)
                {
                    item = (NetworkInfo)serialsCollection.get(i);
                    break;
                }

            // For a new address, an entry is added, all of the seeker's serials are copied into
            // it, and the serials are reported as one comma-separated list of dotted serials.
            // Nothing is reported when the list is empty or there is no listener.
            if(item == null)
            {
                item = new NetworkInfo(this);
                item.count = seeker.getAddress();
                serialsCollection.add(item);
                String res = "";
                int scount = 0;
                for(Iterator serials = seeker.getSerials().iterator(); serials.hasNext();)
                {
                    CBusSerial serial = (CBusSerial)serials.next();
                    scount++;
                    if(res != "")
                        res = (new StringBuilder()).append(res).append(", ").toString();
                    res = (new StringBuilder()).append(res).append(serial.toDottedString()).toString();
                    item.items.add(serial);
                }

                if(progressListener != null && scount > 0)
                    reportStatus((new StringBuilder()).append("Net Sync: Serials found at address ").append(seeker.getAddress()).append(": ").append(res).toString());
            }
        }

    }

    public final void unravel(boolean useDatabase)
        throws CBusNetworkException
    {
        // Unravels every unit the MMI reports.
        unravelUnits(null, useDatabase);
    }

    /**
     * Runs a full unravel under the network sync lock. The steps are: mark the special addresses,
     * read the MMI, prepare the local PCI, unravel the gateway if it is in scope, scan each unit
     * for duplicates and fix them, then re-read the MMI and refresh the model. A null unitList
     * scans every unit present; otherwise only listed units that are present are scanned.
     */
    public final void unravelUnits(Vector unitList, boolean useDatabase)
        throws CBusNetworkException
    {
        // A non-null result from lock is treated as the lock being held elsewhere. The method
        // throws before the try, so this path neither changes any state nor calls unlock.
        if(network.getSyncLock().lock(network) != null)
        {
            reportStatus("Unravel: FAILED - Operation already in progress.");
            throw new CBusNetworkException("Operation already in progress.");
        }
        try
        {
            this.useDatabase = useDatabase;
            // Address 255 is marked reserved and keepClear, 1 reserved with checkBurden, and 0
            // reserved. This happens before the database load. Because of keepClear, a single unit
            // at 255 still counts as a problem seeker, and because of checkBurden, address 1 is
            // tested for a software burden before anything at 1 is moved.
            unitDatabase.getUnit(Integer.valueOf(255)).reserved = true;
            unitDatabase.getUnit(Integer.valueOf(255)).keepClear = true;
            unitDatabase.getUnit(Integer.valueOf(1)).reserved = true;
            unitDatabase.getUnit(Integer.valueOf(0)).reserved = true;
            unitDatabase.getUnit(Integer.valueOf(1)).checkBurden = true;
            if(this.useDatabase)
                unitDatabase.loadFromNetwork(network);
            MMIResultMap mmiResults = readNetworkUnits();
            int unitCount = 0;
            String unitString = null;
            // Copies each present unit's MMI level into its record, and marks it for scanning when
            // it is in unitList or the list is null. Absent addresses get level 0 and are never
            // scanned. unitCount and unitString feed the two status lines below.
            for(int i = 0; i < CBusNetwork.MAX_UNITS; i++)
            {
                UnitRecord unit = unitDatabase.getUnit(Integer.valueOf(i));
                if(mmiResults.keySet().contains(i))
                {
                    unitCount++;
                    if(unitString == null)
                        unitString = Integer.toString(i);
                    else
                        unitString = (new StringBuilder()).append(unitString).append(", ").append(Integer.toString(i)).toString();
                    LevelState state = unit.status;
                    LevelState other = (LevelState)mmiResults.get(Integer.valueOf(i));
                    state.level = other.level;
                    if(unitList == null || unitList.contains(Integer.valueOf(i)))
                        unit.scanning = true;
                } else
                {
                    unit.status.level = 0;
                    unit.scanning = false;
                }
            }

            if(unitString == null)
                unitString = "";
            reportStatus((new StringBuilder()).append("Unravel: Unit count: ").append(Integer.toString(unitCount)).toString());
            reportStatus((new StringBuilder()).append("Unravel: Units at: ").append(unitString).toString());
            logEvent("Unravel: initialising PCI...");
            // Prepares the PCI with the same steps as initLocalPci. The local network must be the
            // root; discoverAddress failures become "PCI reset failed."; the PCI unit object must
            // exist and be a PciUnit; and, unless the PCI is wireless, delete is called on it. Any
            // failure here ends the run before local SAL could have been changed.
            NetworkNode local = findLocalNetwork();
            if(local == null)
                throw new CBusNetworkException("Could not locate local network.");
            if(!local.isRoot())
                throw new CBusNetworkException("Could not locate local network.");
            try
            {
                local.discoverAddress(getUnravelSession());
            }
            catch(CBusNetworkException e)
            {
                throw new CBusNetworkException("PCI reset failed.");
            }
            int pciAddress = local.getCurrentUnit();
            if(pciAddress < 0)
                throw new CBusNetworkException("PCI address not known.");
            if(!local.getOrCreateApplication(getUnravelSession(), pciAddress))
                throw new CBusNetworkException("Could not identify PCI unit.");
            if(local.units[pciAddress] == null)
                throw new CBusNetworkException("No instance of a PCI unit exists.");
            CBusUnit pciUnit = local.units[pciAddress];
            if(!(pciUnit instanceof PciUnit))
            {
                String pciClassName = pciUnit.getClass().getName();
                throw new CBusNetworkException((new StringBuilder()).append("PCI unit class ").append(pciClassName).append(" does not implement PCILocal interface.").toString());
            }
            logEvent((new StringBuilder()).append("Unravel: Local PCI found at address ").append(pciAddress).append(" in network ").append(local.getNetworkAddress()).append(".").toString());
            pciUnit.refreshIfStale(getUnravelSession());
            if(!local.wirelessPci)
            {
                PciUnit pci = (PciUnit)pciUnit;
                try
                {
                    pci.delete(getUnravelSession());
                }
                catch(CBusNetworkException networkException)
                {
                    throw new CBusNetworkException(networkException.getMessage());
                }
            }
            try
            {
                // The gateway is unravelled first, and only when the whole network is being
                // scanned or the active bridge address is in the list.
                boolean unravelGateway = unitList == null || unitList.contains(Integer.valueOf(network.getActiveBridgeAddressOrDefault()));
                if(unravelGateway)
                    unravelGateway();
                logEvent("Unravel: Scanning units...");
                int scannedCount = 0;
                // Units are scanned in address order, one new seeker at a time, with 20 pauses (at
                // least 400 ms) after each start. Every problem seeker is then waited on, its
                // address unravelled and the seeker removed, before the next address is started.
                for(int i = 0; i < CBusNetwork.MAX_UNITS; i++)
                    if(unitDatabase.getUnit(Integer.valueOf(i)).scanning)
                    {
                        scannedCount++;
                        reportStatus((new StringBuilder()).append("Unravel: Scanning unit ").append(Integer.toString(scannedCount)).append(" of ").append(Integer.toString(unitCount)).append(" at address ").append(formatAddress(i)).append(".").toString());
                        startSeeker(i, getUnravelSession());
                        for(int j = 0; j < 20; j++)
                            pause();

                        UnitAddressSeeker problemSeeker;
                        while((problemSeeker = findProblemSeeker()) != null)
                        {
                            waitForSeeker(problemSeeker);
                            unravelUnit(unitDatabase.getUnit(Integer.valueOf(problemSeeker.getAddress())));
                            removeSeeker(problemSeeker);
                        }
                        removeFinishedSeekers();
                    }

                // Drains seekers that are still running. A problem seeker is handled at once;
                // otherwise the loop waits 10 pauses (at least 200 ms) before checking again.
                while(hasRunningSeekers())
                {
                    UnitAddressSeeker problemSeeker = findProblemSeeker();
                    if(problemSeeker != null)
                    {
                        waitForSeeker(problemSeeker);
                        unravelUnit(unitDatabase.getUnit(Integer.valueOf(problemSeeker.getAddress())));
                        removeSeeker(problemSeeker);
                        removeFinishedSeekers();
                        pause();
                        continue;
                    }
                    for(int j = 0; j < 10; j++)
                        pause();

                }
                // A fresh MMI sets every address's final level, 0 when absent, and pushes that
                // level into the slot history before clearing the history.
                MMIResultMap miResults = readNetworkUnits();
                for(int i = 0; i < CBusNetwork.MAX_UNITS; i++)
                {
                    byte level = 0;
                    if(miResults.keySet().contains(Integer.valueOf(i)))
                    {
                        LevelState ls = (LevelState)miResults.get(Integer.valueOf(i));
                        level = ls.level;
                    }
                    unitDatabase.getUnit(Integer.valueOf(i)).status.setLevel(level);
                    network.getUnitFlags().slots[i].pushHistory(level);
                    network.getUnitFlags().slots[i].clearHistory();
                }

                reportStatus("Unravel: Complete.");
            }
            finally
            {
                // Local SAL is restored even when the gateway or scanning steps throw.
                restoreLocalSal();
            }
            // Runs only when the scan finished without an exception. A failed run leaves the
            // modelChanged flags in place and does not refresh the network model.
            updateNetworkModel();
        }
        finally
        {
            // Releases the lock taken above on every path after it was acquired.
            network.getSyncLock().unlock(network);
        }
    }

    /**
     * Runs at most once until restoreLocalSal clears salTurnedOff. It records whether SAL was on,
     * then switches SAL off only when it was on. No local network counts as on; an unknown PCI
     * address counts as off; a PciUnit reports its isConnected state; any other unit type counts
     * as on.
     */
    private void turnOffLocalSal()
    {
        if(salTurnedOff)
            return;
        salTurnedOff = true;
        NetworkNode local = findLocalNetwork();
        boolean salEnabled = true;
        if(local != null)
        {
            int pciAddress = local.getCurrentUnit();
            if(pciAddress < 0)
                salEnabled = false;
            else
            if(local.units[pciAddress] instanceof PciUnit)
            {
                PciUnit pci = (PciUnit)local.units[pciAddress];
                salEnabled = pci.isConnected();
            }
        }
        salWasEnabled = salEnabled;
        if(salWasEnabled)
        {
            logEvent("Unravel: turning off Local SAL in the PCI.");
            setLocalSal(false);
        }
    }

    private void restoreLocalSal()
    {
        // Sets SAL back to the recorded value, so it can call setLocalSal(false) when SAL was
        // already off. Clearing the flag allows a later run to turn SAL off again.
        if(salTurnedOff)
        {
            logEvent("Unravel: turning Local SAL in the PCI back on.");
            setLocalSal(salWasEnabled);
            salTurnedOff = false;
        }
    }

    /**
     * Returns the network itself when it is the root; otherwise it walks getParentNetwork until it
     * reaches a root and caches that node. A break in the chain logs a warning and returns null
     * without caching.
     */
    private NetworkNode findLocalNetwork()
    {
        if(localNetwork == null)
            if(network.isRoot())
            {
                localNetwork = network;
            } else
            {
                NetworkNode node = network;
                while(!node.isRoot())
                {
                    logEvent((new StringBuilder()).append("Unravel: finding near-side network for ").append(node.getNetworkAddress()).append(".").toString());
                    node = node.getParentNetwork();
                    if(node == null)
                    {
                        logEvent("Unravel: WARNING - Could not locate the local network!");
                        return null;
                    }
                    logEvent((new StringBuilder()).append("Unravel: traversing near-side network: ").append(node.getNetworkAddress()).toString());
                }
                localNetwork = node;
            }
        return localNetwork;
    }

    /**
     * Finds the root network, resets and identifies its PCI, checks that the unit object is a
     * PciUnit, refreshes it, and calls delete on it unless the PCI is wireless. Each failure is
     * turned into a CBusNetworkException with a fixed message.
     */
    private void initLocalPci()
        throws CBusNetworkException
    {
        NetworkNode local = findLocalNetwork();
        if(local == null)
            throw new CBusNetworkException("Could not locate local network.");
        if(!local.isRoot())
            throw new CBusNetworkException("Could not locate local network.");
        try
        {
            local.discoverAddress(getUnravelSession());
        }
        catch(CBusNetworkException networkException)
        {
            throw new CBusNetworkException("PCI reset failed.");
        }
        int pciAddress = local.getCurrentUnit();
        if(pciAddress < 0)
            throw new CBusNetworkException("PCI address not known.");
        if(!local.getOrCreateApplication(getUnravelSession(), pciAddress))
            throw new CBusNetworkException("Could not identify PCI unit.");
        if(local.units[pciAddress] == null)
            throw new CBusNetworkException("No instance of a PCI unit exists.");
        CBusUnit pciUnit = local.units[pciAddress];
        if(!(pciUnit instanceof PciUnit))
        {
            String pciClassName = pciUnit.getClass().getName();
            throw new CBusNetworkException((new StringBuilder()).append("PCI unit class ").append(pciClassName).append(" does not implement PCILocal interface.").toString());
        }
        logEvent((new StringBuilder()).append("Unravel: Local PCI found at address ").append(pciAddress).append(" in network ").append(local.getNetworkAddress()).append(".").toString());
        pciUnit.refreshIfStale(getUnravelSession());
        if(local.wirelessPci)
            return;
        PciUnit pci = (PciUnit)pciUnit;
        try
        {
            pci.delete(getUnravelSession());
        }
        catch(CBusNetworkException networkException)
        {
            throw new CBusNetworkException(networkException.getMessage());
        }
    }

    /**
     * Returns true when there is no local network or the unit at the PCI address is not a PciUnit,
     * false when the PCI address is unknown, and otherwise the PciUnit's isConnected value.
     */
    private boolean checkLocalSal()
    {
        boolean salEnabled = false;
        NetworkNode local = findLocalNetwork();
        if(local != null)
        {
            int pciAddress = local.getCurrentUnit();
            if(pciAddress < 0)
                return false;
            if(local.units[pciAddress] instanceof PciUnit)
            {
                PciUnit pci = (PciUnit)local.units[pciAddress];
                return pci.isConnected();
            }
            salEnabled = true;
        } else
        {
            salEnabled = true;
        }
        return salEnabled;
    }

    /**
     * Returns true only when the local PCI unit is a PciUnit and setEnabled completed. A missing
     * network, an unknown address, another unit type or a command exception each return false.
     */
    private boolean setLocalSal(boolean enabled)
    {
        NetworkNode local = findLocalNetwork();
        if(local == null)
            return false;
        int pciAddress = local.getCurrentUnit();
        if(pciAddress < 0)
            return false;
        if(local.units[pciAddress] instanceof PciUnit)
        {
            PciUnit pci = (PciUnit)local.units[pciAddress];
            try
            {
                pci.setEnabled(getUnravelSession(), enabled);
            }
            catch(CBusNetworkException networkException)
            {
                return false;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sends a request to the unit with a 2000 ms timeout and checks each reply line. A send
     * exception or an incomplete command returns false, so a unit that does not answer is treated
     * as having no software burden and unravelling goes ahead.
     */
    private boolean hasSoftwareBurden(int index)
    {
        CBusRequest msg = new CBusRequest();
        msg.setSession(getUnravelSession());
        msg.setNetwork(network);
        msg.configure(index, 16);
        msg.setTimeoutOverride(2000);
        try
        {
            msg.send();
        }
        catch(CBusCommandException e)
        {
            return false;
        }
        if(!msg.isCompleted())
            return false;
        String rawInfoLines[] = msg.getParamStrings();
        for(int i = 0; i < rawInfoLines.length; i++)
        {
            int info[] = msg.parseIntArray(rawInfoLines[i]);
            // the high bit of the first reply byte marks a software burden
            if(info != null && info.length > 0 && (info[0] & 0x80) == 128)
                return true;
        }

        return false;
    }

    /**
     * Reads from the unit with a 2000 ms timeout. The first reply line must parse to exactly 12
     * values; the result is the HexUtil.toHex form of values 5 to 8, joined in order. Any failure,
     * or any other length, returns null.
     */
    private String readSerialNumber(int index)
    {
        CBusRequest msg = new CBusRequest();
        msg.setSession(getUnravelSession());
        msg.setNetwork(network);
        msg.configure(index, 4);
        msg.setTimeoutOverride(2000);
        try
        {
            msg.send();
        }
        catch(CBusCommandException e)
        {
            return null;
        }
        if(!msg.isCompleted())
            return null;
        int info[] = msg.parseIntArray(msg.getParamString(0));
        if(info == null || info.length != 12)
            return null;
        String serial = "";
        for(int i = 0; i < 4; i++)
            serial = (new StringBuilder()).append(serial).append(HexUtil.toHex(info[i + 5])).toString();

        return serial;
    }

    /**
     * Simply reports the network's wirelessPci flag.
     */
    private boolean isGatewayLocked()
    {
        return network.wirelessPci;
    }

    /**
     * Moves the unit at the gateway address so that the gateway ends up where it belongs and any
     * units hidden behind it can be reached. When the gateway's MMI level shows it is not
     * obscuring, only the gateway itself is relocated, to its parent-network address or its
     * database address. Otherwise the top unit is moved off the gateway address, the address is
     * cleared, and the top unit is returned where allowed. The PCI address property is kept in
     * step with every move that affects it.
     */
    private void unravelGateway()
        throws CBusNetworkException
    {
        reportStatus("Unravel: Unravelling gateway units...");
        if(network.isRoot())
        {
            int activeIndex = network.getCurrentUnit();
            if(activeIndex < 0)
            {
                logEvent("Unravel: ERRROR - Could not identify PCI unit!");
                throw new CBusNetworkException("Could not identify PCI unit.");
            }
            logEvent((new StringBuilder()).append("Unravel: PC Interface at address ").append(formatAddress(activeIndex)).toString());
            // A version 3 PCI at address 1 makes the method return without moving anything.
            // bridgeMoved is still set first, so clearAddress keeps working later in the run.
            boolean movePci = activeIndex == 1 && (network.units[1] instanceof CBus2PCILocal) && ((CBus2PCI)network.units[1]).isVersion3(getUnravelSession());
            bridgeMoved = (new Readdresser(network, null)).supportsCacheClear();
            if(movePci)
            {
                logEvent("Unravel: WARNING - not moving v3 PCI due to potential software burden.");
                return;
            }
        } else
        {
            // When no unit is known yet, each unit that is on in the MMI is identified. Every
            // interface bridge found replaces the previous one, so the highest such address wins,
            // and each identify is followed by a pause.
            int activeIndex = network.findFirstUnit();
            if(activeIndex == -1)
            {
                logEvent("Unravel: Searching for bridge units.");
                for(int i = 0; i < CBusNetwork.MAX_UNITS; i++)
                    if(unitDatabase.getUnit(Integer.valueOf(i)).status.isOn())
                    {
                        network.identifyUnitAt(getUnravelSession(), i, true);
                        if((network.units[i] instanceof BridgeUnit) && ((BridgeUnit)network.units[i]).isInterfaceBridge())
                            activeIndex = i;
                        pause();
                    }

            }
            if(activeIndex == -1)
            {
                logEvent("Unravel: ERRROR - Could not identify Bridge unit!");
                throw new CBusNetworkException("Could not identify Bridge unit.");
            }
            logEvent((new StringBuilder()).append("Unravel: Bridge at address ").append(formatAddress(activeIndex)).toString());
            boolean moveBridge = activeIndex == 1 && (network.units[1] instanceof BridgeUnit) && ((BridgeUnit)network.units[1]).isVersion3(getUnravelSession());
            bridgeMoved = (new Readdresser(network, null)).supportsCacheClear();
            if(moveBridge)
            {
                logEvent("Unravel: WARNING - not moving v3 bridge due to potential software burden.");
                return;
            }
        }
        // Obscuring stays true unless the bridge is on in the MMI and not at the max level. It
        // also stays true when the bridge did not report, or when isNotDisabled returns false and
        // the MMI level is not consulted.
        boolean obscuring = true;
        int bridgeIndex = network.getActiveBridgeAddressOrDefault();
        if(bridgeIndex < 0)
        {
            reportStatus("Unravel: ERROR - Could not determine Gateway unit address!");
            throw new CBusNetworkException("Could not determine Gateway unit address.");
        }
        if(network.isNotDisabled())
            if(unitDatabase.getUnit(Integer.valueOf(bridgeIndex)).status.isOn())
            {
                if(!unitDatabase.getUnit(Integer.valueOf(bridgeIndex)).status.isMax())
                {
                    reportStatus((new StringBuilder()).append("Unravel: Gateway Unit at address ").append(formatAddress(bridgeIndex)).append(" is not obscuring any other units.").toString());
                    obscuring = false;
                } else
                {
                    reportStatus((new StringBuilder()).append("Unravel: Gateway Unit at address ").append(formatAddress(bridgeIndex)).append(" is obscuring other units.").toString());
                }
            } else
            {
                reportStatus((new StringBuilder()).append("Unravel: WARNING - Gateway Unit at address ").append(formatAddress(bridgeIndex)).append(" did not report in MMI!").toString());
            }
        else
            reportStatus((new StringBuilder()).append("Unravel: Gateway Unit at address ").append(formatAddress(bridgeIndex)).append(" may be obscuring other units.").toString());
        MovementPlan plan = new MovementPlan(this);
        UnitRecord bridgeUnit = unitDatabase.getUnit(Integer.valueOf(bridgeIndex));
        // On a non-root network the bridge record is always flagged here, so readdressMode is
        // effectively true exactly when the network is not the root.
        if(!network.isRoot())
            bridgeUnit.isBridge = true;
        boolean readdressMode = !network.isRoot() && bridgeUnit.isBridge;
        // In the non-obscuring case, a bridge is sent to the unit address equal to its parent
        // network's number when the readdress-bridge option allows it. A root PCI is sent to the
        // address where the database holds its serial. With no destination, or one equal to the
        // current address, nothing moves.
        if(!obscuring)
        {
            int bridgeDest = -1;
            if(readdressMode)
            {
                NetworkNode parentNetwork = network.getParentNetwork();
                if(parentNetwork != null)
                {
                    logEvent((new StringBuilder()).append("Unravel: Found near-side network at address ").append(parentNetwork.getNetworkAddressInt()).toString());
                    if(network.unravelReaddressBridge())
                        bridgeDest = parentNetwork.getNetworkAddressInt();
                    else
                    if(parentNetwork.getNetworkAddressInt() != bridgeUnit.address)
                        logEvent("Unravel: WARNING - Not allowed to move bridge.  Check unravel.readress-bridge config option.");
                } else
                {
                    logEvent("Unravel: WARNING - Could not find near-side network for bridge!");
                }
            } else
            if(useDatabase)
            {
                String serialString = readSerialNumber(bridgeUnit.address);
                if(serialString == null)
                    logEvent("Unravel: WARNING - Could not retrieve the serial number for the PCI!");
                else
                if("FFFFFFFF".equals(serialString))
                {
                    logEvent("Unravel: WARNING - PCI does not have a unique serial number!");
                } else
                {
                    CBusSerial serial = new CBusSerial(serialString, (byte)0);
                    int dbIndex = UnitTable.indexOfSerial(unitDatabase, serial);
                    if(dbIndex >= 0 && dbIndex <= 255)
                    {
                        logEvent((new StringBuilder()).append("Unravel: Found PCI at address ").append(dbIndex).append(" in the database.").toString());
                        if(bridgeUnit.address != dbIndex)
                            bridgeDest = dbIndex;
                    }
                }
            }
            if(bridgeDest == -1)
            {
                logEvent("Unravel: Gateway will not be moved.");
                return;
            }
            if(bridgeUnit.address == bridgeDest)
            {
                logEvent("Unravel: Gateway is already at the appropriate address.");
                return;
            }
            logEvent((new StringBuilder()).append("Unravel: Seeking at address ").append(formatAddress(bridgeUnit.address)).append(".").toString());
            // Seekers at both ends are started before either is awaited, so the two searches
            // overlap.
            UnitAddressSeeker gatewaySeeker = startSeeker(bridgeUnit.address, getUnravelSession());
            logEvent((new StringBuilder()).append("Unravel: Seeking at address ").append(formatAddress(bridgeDest)).append(".").toString());
            UnitAddressSeeker destSeeker = startSeeker(bridgeDest, getUnravelSession());
            waitForSeeker(gatewaySeeker);
            waitForSeeker(destSeeker);
            // Clears the destination address first, with neverRelease set, so that no unit stays
            // there. The resulting plan's pending list holds moves that could not be made without
            // looping.
            MovementPlan destPlan = unravelAddress(null, unitDatabase.getUnit(Integer.valueOf(bridgeDest)), true, false, false);
            plan.merge(destPlan);
            removeSeeker(destSeeker);
            boolean conflict = false;
            // If a pending move wants the destination itself, the gateway is not moved. The
            // pending moves are still carried out below.
            if(destPlan.pending.size() > 0)
            {
                logEvent("Unravel: Checking pending movements.");
                for(Iterator iterator = destPlan.pending.iterator(); iterator.hasNext();)
                {
                    UnitRange range = (UnitRange)iterator.next();
                    if(range.end.address == bridgeDest)
                        conflict = true;
                }

            }
            ResultState gatewayResult = null;
            if(!conflict)
            {
                // One serial allows a readdress by serial. Several serials only log a warning and
                // leave the gateway. No serial falls back to a blind move with alwaysMove set.
                ArrayList serials = gatewaySeeker.getSerials();
                if(serials.size() == 1)
                    gatewayResult = readdressUnit((CBusSerial)serials.get(0), bridgeUnit.address, bridgeDest);
                else
                if(serials.size() > 1)
                    logEvent("Unravel: WARNING - multiple serials returned at gateway address!");
                else
                    gatewayResult = moveUnit(bridgeUnit.address, bridgeDest, true);
                if(gatewayResult != null && gatewayResult.isOk())
                {
                    int moveDest = gatewayResult.code;
                    reportStatus(describeReaddress(gatewayResult));
                    bridgeUnit.scanning = false;
                    bridgeUnit.selected = false;
                    bridgeUnit.isBridge = false;
                    unitDatabase.getUnit(Integer.valueOf(moveDest)).isBridge = readdressMode;
                    unitDatabase.getUnit(Integer.valueOf(moveDest)).scanning = false;
                    unitDatabase.getUnit(Integer.valueOf(moveDest)).selected = true;
                    moveUnitModel(bridgeUnit.address, moveDest);
                    // On success, the PCI address property follows the gateway and the PCI is
                    // reset whenever the current unit differs from the new address.
                    if(network.getCurrentUnit() != moveDest)
                    {
                        logEvent((new StringBuilder()).append("Unravel: Updating PCI address property to ").append(moveDest).toString());
                        network.setCurrentUnit(moveDest);
                        findLocalNetwork().sendPciReset(getUnravelSession());
                    }
                }
            }
            removeSeeker(gatewaySeeker);
            // A failed gateway move only logs, and its pending moves are then skipped. Otherwise
            // each pending move is made by serial and mirrored into the model, and any failure
            // throws "Error restoring unit.".
            if(!conflict && (gatewayResult == null || !gatewayResult.isOk()))
            {
                logEvent("Unravel: WARNING - failed to readdress gateway to the correct address!");
            } else
            {
                if(destPlan.pending.size() > 0)
                {
                    logEvent("Unravel: Processing pending movements.");
                    for(Iterator iterator = destPlan.pending.iterator(); iterator.hasNext();)
                    {
                        UnitRange range = (UnitRange)iterator.next();
                        ResultState pendingResult;
                        if((pendingResult = readdressUnit(range.attribute, range.start.address, range.end.address)) != null && pendingResult.isOk())
                        {
                            reportStatus(describeReaddress(pendingResult));
                            destPlan.add(new UnitRange(this, range.start, range.end, range.attribute));
                            range.end.selected = true;
                            range.end.scanning = false;
                            range.start.selected = false;
                            range.start.scanning = false;
                            moveUnitModel(range.start.address, range.end.address);
                            range.start.modelChanged = false;
                            if(network.getCurrentUnit() != range.end.address)
                            {
                                logEvent((new StringBuilder()).append("Unravel: Updating PCI address property to ").append(range.end.address).toString());
                                network.setCurrentUnit(range.end.address);
                                findLocalNetwork().sendPciReset(getUnravelSession());
                            }
                        } else
                        {
                            throw new CBusNetworkException("Error restoring unit.");
                        }
                    }

                    destPlan.pending.clear();
                }
                return;
            }
        }
        // In obscuring mode, unravelAddress returns right after the first successful move. The
        // first movement therefore records where the top unit went, and an empty plan means the
        // top unit could not be moved.
        MovementPlan topUnitPlan = unravelAddress(null, bridgeUnit, true, true, false);
        plan.merge(topUnitPlan);
        UnitRange gatewayRange = null;
        if(topUnitPlan.movements.size() > 0)
            gatewayRange = (UnitRange)topUnitPlan.movements.get(0);
        if(gatewayRange == null)
            throw new CBusNetworkException("Error unravelling top unit.");
        reportStatus((new StringBuilder()).append("Unravel: Top unit was sent to ").append(formatAddress(gatewayRange.end.address)).append(".").toString());
        logEvent((new StringBuilder()).append("Unravel: Updating PCI address property to ").append(gatewayRange.end.address).toString());
        // The PCI address property is set to the top unit's new address and the PCI is reset,
        // whether or not the network is the root.
        network.setCurrentUnit(gatewayRange.end.address);
        findLocalNetwork().sendPciReset(getUnravelSession());
        bridgeUnit.isBridge = false;
        boolean conflict = true;
        // On a wired PCI a fresh MMI decides whether the gateway address is now empty. On a
        // wireless PCI the address is assumed to be possibly occupied, so it is always seeked and
        // unravelled again.
        if(!network.wirelessPci)
        {
            MMIResultMap miResults = readNetworkUnits();
            if(miResults.keySet().contains(Integer.valueOf(bridgeUnit.address)))
            {
                reportStatus((new StringBuilder()).append("Unravel: The unit address ").append(bridgeUnit.address).append(" is still occupied.").toString());
            } else
            {
                conflict = false;
                reportStatus((new StringBuilder()).append("Unravel: The unit address ").append(bridgeUnit.address).append(" is vacant.").toString());
            }
        } else
        {
            reportStatus((new StringBuilder()).append("Unravel: The unit address ").append(bridgeUnit.address).append(" may still be occupied (wireless).").toString());
        }
        if(conflict)
        {
            logEvent((new StringBuilder()).append("Unravel: Seeking again at address ").append(formatAddress(bridgeUnit.address)).append(".").toString());
            UnitAddressSeeker uaseeker = startSeeker(bridgeUnit.address, getUnravelSession());
            waitForSeeker(uaseeker);
            removeSeeker(uaseeker);
            MovementPlan gatewayAddressPlan = unravelAddress(null, bridgeUnit, true, false, false);
            plan.merge(gatewayAddressPlan);
        } else
        {
            reportStatus((new StringBuilder()).append("Unravel: The unit address ").append(bridgeUnit.address).append(" is vacant.").toString());
        }
        boolean restoreGateway = true;
        UnitRecord gatewayActuallyWentTo = bridgeUnit;
        // With readdressing allowed, the top unit's target becomes the address equal to the parent
        // network number. That address is cleared first unless the top unit already landed there,
        // in which case nothing is restored.
        if(readdressMode && network.unravelReaddressBridge())
        {
            NetworkNode parentNetwork = network.getParentNetwork();
            if(parentNetwork != null)
                if(parentNetwork.getNetworkAddressInt() == gatewayRange.end.address)
                {
                    logEvent((new StringBuilder()).append("Unravel: Not restoring gateway bridge back from ").append(formatAddress(gatewayRange.end.address)).append(" as it's already at the right address.").toString());
                    restoreGateway = false;
                } else
                {
                    gatewayActuallyWentTo = unitDatabase.getUnit(Integer.valueOf(parentNetwork.getNetworkAddressInt()));
                    logEvent((new StringBuilder()).append("Unravel: Seeking at address ").append(formatAddress(gatewayActuallyWentTo.address)).append(".").toString());
                    UnitAddressSeeker uaseeker = startSeeker(gatewayActuallyWentTo.address, getUnravelSession());
                    waitForSeeker(uaseeker);
                    removeSeeker(uaseeker);
                    MovementPlan parentAddressPlan = unravelAddress(null, gatewayActuallyWentTo, true, false, false);
                    plan.merge(parentAddressPlan);
                }
        }
        // When the top unit's serial is in the database and the target equals where the unit
        // already is, it is not moved back.
        if(gatewayRange.attribute != null)
        {
            int topIndex = UnitTable.indexOfSerial(unitDatabase, gatewayRange.attribute);
            if(topIndex >= 0 && topIndex <= 255)
                if(gatewayActuallyWentTo.address == gatewayRange.end.address)
                {
                    logEvent((new StringBuilder()).append("Unravel: Not restoring top unit back from ").append(formatAddress(gatewayRange.end.address)).append(" as it's already at the right address.").toString());
                    restoreGateway = false;
                }
        }
        // A keepClear target, such as 255, is never refilled.
        if(gatewayActuallyWentTo.keepClear)
        {
            logEvent((new StringBuilder()).append("Unravel: Not restoring top unit back from ").append(formatAddress(gatewayRange.end.address)).append(" as ").append(formatAddress(gatewayActuallyWentTo.address)).append(" needs to be kept clear.").toString());
            restoreGateway = false;
        }
        // On a wired PCI, the restore is also skipped when the MMI still shows a unit at the
        // target.
        if(restoreGateway && !network.wirelessPci)
        {
            MMIResultMap miResults = readNetworkUnits();
            if(miResults.keySet().contains(Integer.valueOf(gatewayActuallyWentTo.address)))
            {
                logEvent((new StringBuilder()).append("Unravel: top unit won't be restored to address ").append(gatewayActuallyWentTo.address).append(" because it is still occupied.").toString());
                restoreGateway = false;
            }
        }
        if(restoreGateway)
        {
            logEvent((new StringBuilder()).append("Unravel: Restoring top unit from ").append(formatAddress(gatewayRange.end.address)).append(" to ").append(formatAddress(gatewayActuallyWentTo.address)).append(".").toString());
            // Returns the top unit by serial when its serial is known, or by a blind move
            // otherwise. If the unit lands anywhere other than the target, the gateway caches for
            // both addresses are cleared and the method throws.
            ResultState result = readdressUnit(gatewayRange.attribute, gatewayRange.end.address, gatewayActuallyWentTo.address);
            if(result != null && result.isOk())
            {
                int correctAddress = result.code;
                if(correctAddress != gatewayActuallyWentTo.address)
                {
                    clearAddress(bridgeUnit.address);
                    clearAddress(gatewayRange.end.address);
                    throw new CBusNetworkException("Error restoring top unit.");
                }
                gatewayActuallyWentTo.selected = true;
                gatewayActuallyWentTo.scanning = false;
                gatewayRange.end.selected = false;
                gatewayRange.end.scanning = false;
                moveUnitModel(gatewayRange.end.address, gatewayActuallyWentTo.address);
                gatewayRange.end.modelChanged = false;
                if(gatewayRange.attribute != null)
                    reportStatus(describeReaddress(result));
                reportStatus((new StringBuilder()).append("Unravel: Restored top unit to address ").append(formatAddress(gatewayActuallyWentTo.address)).append(".").toString());
                // After a successful restore, the original gateway address's cache entry is
                // cleared, and on a root network the PCI address property is moved to the restored
                // address and the PCI is reset.
                clearAddress(bridgeUnit.address);
                if(network.isRoot())
                {
                    logEvent((new StringBuilder()).append("Unravel: Updating PCI address property to ").append(gatewayActuallyWentTo.address).toString());
                    network.setCurrentUnit(gatewayActuallyWentTo.address);
                    findLocalNetwork().sendPciReset(getUnravelSession());
                }
            } else
            {
                clearAddress(bridgeUnit.address);
                throw new CBusNetworkException("Error restoring top unit.");
            }
        }
        removeFinishedSeekers();
    }

    /**
     * Clears the gateway's cached entry for the address, but only on a wireless PCI whose
     * Readdresser supports cache clearing.
     */
    private void clearAddress(int index)
    {
        if(network.wirelessPci && bridgeMoved)
        {
            Readdresser readdresser = new Readdresser(network, getUnravelSession());
            readdresser.clearGatewayCache(index);
        }
    }

    private void removeFinishedSeekers()
    {
        // Uses the iterator's own remove, so entries can be dropped while the list is being
        // walked.
        for(Iterator iterator = seekers.iterator(); iterator.hasNext();)
        {
            UnitAddressSeeker seeker = (UnitAddressSeeker)iterator.next();
            if(seeker.isComplete())
                iterator.remove();
        }

    }

    private void removeSeeker(UnitAddressSeeker addressSeeker)
    {
        seekers.remove(addressSeeker);
    }

    /**
     * Registers the seeker and starts it on a new thread. Callers must wait for it with
     * waitForSeeker or hasRunningSeekers, and must remove it from the list afterwards.
     */
    private UnitAddressSeeker startSeeker(int unitIndex, Category session)
    {
        UnitAddressSeeker addressSeeker = new UnitAddressSeeker(session, network, unitIndex);
        seekers.add(addressSeeker);
        Thread thread = new Thread(addressSeeker);
        thread.start();
        return addressSeeker;
    }

    /**
     * Polls every pause until the seeker is finished or complete, then replaces the unit record's
     * known serials with the seeker's new serials. Serials already in children, which
     * unravelAddress fills with serials that failed to move, are left out, so a failed serial is
     * not tried again at that address. When the seeker found nothing, the record ends with no
     * serials.
     */
    private void waitForSeeker(UnitAddressSeeker addressSeeker)
    {
        logEvent((new StringBuilder()).append("Unravel DEBUG: Waiting for seeker at ").append(addressSeeker.getAddress()).toString());
        do
        {
            if(addressSeeker.finished)
                break;
            if(addressSeeker.isComplete())
                break;
            pause();
        } while(true);
        logEvent((new StringBuilder()).append("Unravel DEBUG: Seeker finished at ").append(addressSeeker.getAddress()).toString());
        UnitRecord unitRecord = unitDatabase.getUnit(Integer.valueOf(addressSeeker.getAddress()));
        if(unitRecord != null)
        {
            logEvent((new StringBuilder()).append("Unravel DEBUG: unitInfo at ").append(unitRecord.address).append(" has ").append(unitRecord.children.size()).append(" failed serials.").toString());
            logEvent((new StringBuilder()).append("Unravel DEBUG: unitInfo at ").append(unitRecord.address).append(" had ").append(unitRecord.items.size()).append(" old serials.  Clearing...").toString());
            unitRecord.items.clear();
            ArrayList serials = addressSeeker.getSerials();
            logEvent((new StringBuilder()).append("Unravel DEBUG: Seeker at ").append(addressSeeker.getAddress()).append(" has ").append(serials.size()).append(" new serials.").toString());
            for(Iterator iterator = serials.iterator(); iterator.hasNext();)
            {
                CBusSerial serial = (CBusSerial)iterator.next();
                if(!unitRecord.children.contains(serial))
                    unitRecord.items.add(serial);
            }

            logEvent((new StringBuilder()).append("Unravel DEBUG: unitInfo at ").append(unitRecord.address).append(" now has ").append(unitRecord.items.size()).append(" new serials.").toString());
        }
    }

    /**
     * True while any registered seeker has not yet set its finished flag.
     */
    private boolean hasRunningSeekers()
    {
        for(Iterator iterator = seekers.iterator(); iterator.hasNext();)
        {
            UnitAddressSeeker addressSeeker = (UnitAddressSeeker)iterator.next();
            if(!addressSeeker.finished)
                return true;
        }

        return false;
    }

    /**
     * Returns the first registered seeker that is not complete and whose response is DUPLICATES or
     * OLD, or SINGLE at a keepClear address. For example, SINGLE at 255 is a problem, but SINGLE
     * at 10 is not. The response may be read before the seeker finishes, which is why callers wait
     * on the returned seeker.
     */
    private UnitAddressSeeker findProblemSeeker()
    {
        logEvent("Unravel DEBUG: checking seekers...");
        for(Iterator iterator = seekers.iterator(); iterator.hasNext();)
        {
            UnitAddressSeeker addressSeeker = (UnitAddressSeeker)iterator.next();
            logEvent((new StringBuilder()).append("Unravel DEBUG: checking seeker at address ").append(addressSeeker.getAddress()).toString());
            if(addressSeeker.isComplete())
                continue;
            boolean informCbus = unitDatabase.getUnit(Integer.valueOf(addressSeeker.getAddress())).keepClear;
            CBusUnitAddressSeekerBaseCommand.SeekerResponse result = addressSeeker.getResponse();
            if(result == CBusUnitAddressSeekerBaseCommand.SeekerResponse.DUPLICATES
                    || result == CBusUnitAddressSeekerBaseCommand.SeekerResponse.SINGLE && informCbus
                    || result == CBusUnitAddressSeekerBaseCommand.SeekerResponse.OLD)
            {
                logEvent((new StringBuilder()).append("Unravel DEBUG: problem seeker detected at address ").append(addressSeeker.getAddress()).toString());
                return addressSeeker;
            }
        }

        return null;
    }

    /**
     * A keepClear address is unravelled with neverRelease set, so no unit stays there, and
     * afterwards the gateway cache entry for it is cleared when a bridge address is known.
     */
    private MovementPlan unravelUnit(UnitRecord unitRecord)
        throws CBusNetworkException
    {
        MovementPlan plan = unravelAddress(null, unitRecord, unitRecord.keepClear, false, false);
        if(unitRecord.keepClear)
        {
            int bridgeIndex = network.getActiveBridgeAddressOrDefault();
            if(bridgeIndex >= 0)
                clearAddress(unitRecord.address);
        }
        return plan;
    }

    /**
     * Moves every known serial off the record's address, except one unit that may stay. Each
     * serial's destination is chosen by the bridge rule, the leave-in-place rule, a database
     * match, or the first free address, and a database target is cleared first by a recursive
     * call. mineField holds the addresses already being cleared higher up. A target found there
     * becomes a pending movement instead of a recursive call, which prevents endless recursion.
     * gatewayMode returns after the first move. sparseMode is passed to the free-address searches.
     */
    private MovementPlan unravelAddress(CBusNetworkUnraveller$UnitUnravelStack mineField, UnitRecord unitRecord, boolean neverRelease, boolean gatewayMode, boolean sparseMode)
        throws CBusNetworkException
    {
        MovementPlan plan = new MovementPlan(this);
        // The address is added to a copy of the stack, so sibling recursive calls do not see each
        // other's addresses.
        CBusNetworkUnraveller$UnitUnravelStack nextMineField = new CBusNetworkUnraveller$UnitUnravelStack(this, mineField);
        nextMineField.add(Integer.valueOf(unitRecord.address));
        boolean neverReleaseOff = true;
        CBusSerial leaveBehindSerial = null;
        CBusSerial leaveBehind = null;
        UnitRecord explicitReturnUnit = null;
        CBusSerial explicitReturnSerial = null;
        // children gathers serials that failed to move during this call and is cleared again at
        // the end.
        unitRecord.children.clear();
        // When a software burden is found, the address is not touched at all, and an empty plan is
        // returned.
        if(unitRecord.checkBurden)
        {
            logEvent((new StringBuilder()).append("Unravel: Checking for Software Burden at address ").append(formatAddress(unitRecord.address)).append(".").toString());
            if(hasSoftwareBurden(unitRecord.address))
            {
                logEvent((new StringBuilder()).append("Unravel: Software Burden found at address ").append(formatAddress(unitRecord.address)).append(".").toString());
                reportStatus((new StringBuilder()).append("Unravel: WARNING - Cannot unravel address ").append(formatAddress(unitRecord.address)).append(" due to presence of Software Burden.").toString());
                return plan;
            }
        }
        // with no known serials the address can only be cleared by brute force
        boolean brute = unitRecord.items.size() == 0;
        // loopCheck caps the work at 30 passes over the serial list. More passes are needed only
        // when a recheck finds serials still present, or when a unit first flagged to stay has to
        // be moved after all.
        boolean needUnravel = unitRecord.items.size() > 0;
        logEvent((new StringBuilder()).append("Unravel: Beginning unravel of address ").append(formatAddress(unitRecord.address)).append(".").toString());
        for(int loopCheck = 30; needUnravel && loopCheck > 0;)
        {
            loopCheck--;
            logEvent((new StringBuilder()).append("Unravel: Known serial numbers: ").append(unitRecord.serialList()).toString());
            for(Iterator iterator = unitRecord.items.iterator(); iterator.hasNext();)
            {
                CBusSerial serial = (CBusSerial)iterator.next();
                logEvent((new StringBuilder()).append("Unravel: Unravelling serial ").append(serial.toDottedString()).append(" at address ").append(formatAddress(unitRecord.address)).append(".").toString());
                // A serial the code treats as null cannot be readdressed by serial, so it is
                // skipped and brute force is requested instead.
                boolean nullSerial = serial.upperPart == 0xfffffL && serial.lowerPart == 4095L;
                if(nullSerial)
                {
                    logEvent((new StringBuilder()).append("Unravel: Null serial found at address ").append(formatAddress(unitRecord.address)).append(".").toString());
                    brute = true;
                    continue;
                }
                UnitRecord unitRecordFound = null;
                boolean readdressBridgeDetected = false;
                boolean bridgeNeedsReturn = false;
                boolean sendAwayClobbers = false;
                UnitRecord sendAwayUnit = null;
                // A bridge on a non-root network is handled only once per record, because its flag
                // is cleared. If it already sits at the parent network's address it is flagged to
                // return there later; otherwise that parent address becomes its target.
                boolean readdressRegardlessOfRecord = !network.isRoot() && unitRecord.isBridge;
                if(readdressRegardlessOfRecord)
                {
                    unitRecord.isBridge = false;
                    if(network.unravelReaddressBridge())
                    {
                        NetworkNode parentNetwork = network.getParentNetwork();
                        if(parentNetwork != null)
                        {
                            int parentAddress = parentNetwork.getNetworkAddressInt();
                            logEvent((new StringBuilder()).append("Unravel: Found near-side network at address ").append(parentAddress).toString());
                            if(unitRecord.address == parentAddress)
                            {
                                logEvent("Unravel: Flagging gateway unit to return to this address later.");
                                bridgeNeedsReturn = true;
                            } else
                            {
                                unitRecordFound = unitDatabase.getUnit(Integer.valueOf(parentAddress));
                                readdressBridgeDetected = true;
                            }
                        } else
                        {
                            logEvent("Unravel: WARNING - Could not find near-side network for bridge!");
                        }
                    }
                }
                if(unitRecordFound == null)
                {
                    // The last serial in the list may stay, but only when the address need not be
                    // cleared, brute force is not pending, no database is in use, and no other
                    // serial has been chosen to stay. For example, with serials A and B, A moves
                    // to a free address and B stays.
                    boolean leaveInPlace = unitRecord.items.indexOf(serial) == unitRecord.items.size() - 1 && !neverRelease && !brute && !useDatabase && neverReleaseOff && leaveBehind == null && leaveBehindSerial == null;
                    if(leaveInPlace)
                    {
                        unitRecordFound = unitRecord;
                        leaveBehind = serial;
                        logEvent("Unravel: Flagging unit to potentially remain at this address.");
                    }
                }
                // A database match at this same address keeps the unit here, unless the address
                // must be cleared. Once neverReleaseOff is false, the unit is instead moved away
                // now and returned at the end. A match elsewhere makes that address the target.
                if(unitRecordFound == null && useDatabase)
                {
                    int dbIndex = UnitTable.indexOfSerial(unitDatabase, serial);
                    if(dbIndex >= 0 && dbIndex <= 255)
                    {
                        logEvent((new StringBuilder()).append("Unravel: Found serial at address ").append(dbIndex).append(" in the database.").toString());
                        if(unitRecord.address == dbIndex)
                        {
                            if(neverRelease)
                                logEvent("Unravel: Cannot match database as directive is to clear this address.");
                            else
                            if(neverReleaseOff)
                            {
                                if(leaveBehindSerial == null)
                                {
                                    unitRecordFound = unitRecord;
                                    leaveBehindSerial = serial;
                                    logEvent("Unravel: Flagging unit to remain at this address.");
                                } else
                                {
                                    logEvent("Unravel: Unexpected situation.  We already processed a unit with this serial.");
                                }
                            } else
                            {
                                logEvent("Unravel: Flagging unit to return to this address later.");
                                bridgeNeedsReturn = true;
                            }
                        } else
                        {
                            unitRecordFound = unitDatabase.getUnit(Integer.valueOf(dbIndex));
                            readdressBridgeDetected = true;
                        }
                    }
                }
                // A target that is already on the recursion chain, or that is this network's
                // bridge record, is not cleared. The unit goes to a free address now, and a
                // pending movement records the intended target. Any other target is cleared by
                // recursion, with neverRelease set, before the move.
                if(unitRecordFound != null && readdressBridgeDetected)
                    if(nextMineField.contains(Integer.valueOf(unitRecordFound.address)))
                    {
                        logEvent("Unravel: WARNING - Infinite loop potential.  Resorting to pending movements to resolve.");
                        sendAwayClobbers = true;
                        sendAwayUnit = unitRecordFound;
                        unitRecordFound = null;
                    } else
                    {
                        boolean isThisTheBridgeThatThisCameFrom = !network.isRoot() && unitRecordFound.isBridge;
                        if(isThisTheBridgeThatThisCameFrom)
                        {
                            logEvent("Unravel: Bridge will not be moved - this will be handled elsewhere.");
                            sendAwayClobbers = true;
                            sendAwayUnit = unitRecordFound;
                            unitRecordFound = null;
                        } else
                        {
                            MovementPlan clearingPlan = unravelAddress(nextMineField, unitRecordFound, true, false, sparseMode);
                            plan.merge(clearingPlan);
                        }
                    }
                // The fallback targets come from the database: first an unassigned address, then
                // any address that findFirstUnit returns. If neither exists, the method throws.
                if(unitRecordFound == null)
                {
                    unitRecordFound = unitDatabase.findFirstUnassignedUnit(sparseMode);
                    if(unitRecordFound == null)
                        logEvent("Unravel: Unable to find a free address in both database and network.");
                }
                if(unitRecordFound == null)
                {
                    unitRecordFound = unitDatabase.findFirstUnit(sparseMode);
                    if(unitRecordFound == null)
                    {
                        logEvent("Unravel: Unable to find a free address.");
                        throw new CBusNetworkException("Unable to find a free address.");
                    }
                }
                if(unitRecordFound != unitRecord)
                {
                    ResultState result;
                    // A lone serial may move by a blind readdress. With several units sharing the
                    // address, the move has to go by serial. readdressUnitDirect takes the
                    // destination before the source, which is the opposite order to readdressUnit.
                    if(unitRecord.items.size() == 1)
                        result = readdressUnit(serial, unitRecord.address, unitRecordFound.address);
                    else
                        result = readdressUnitDirect(serial, unitRecordFound.address, unitRecord.address);
                    if(result != null && result.isOk())
                    {
                        // The destination record comes from the result's code, which can differ
                        // from the chosen address when the unit reports where it landed.
                        int moveDest = result.code;
                        reportStatus(describeReaddress(result));
                        UnitRecord destRecord = unitDatabase.getUnit(Integer.valueOf(moveDest));
                        moveUnitModel(unitRecord.address, moveDest);
                        destRecord.selected = true;
                        destRecord.scanning = false;
                        plan.add(new UnitRange(this, unitRecord, destRecord, serial));
                        if(gatewayMode)
                            return plan;
                        // The first unit flagged to return is remembered together with where it
                        // went. A leave-behind flag holding the same serial is dropped, so that
                        // unit is not also treated as staying.
                        if(bridgeNeedsReturn && explicitReturnUnit == null)
                        {
                            explicitReturnUnit = destRecord;
                            explicitReturnSerial = serial;
                            if(leaveBehindSerial != null && leaveBehindSerial.equals(serial))
                                leaveBehindSerial = null;
                            if(leaveBehind != null && leaveBehind.equals(serial))
                                leaveBehind = null;
                        }
                        if(sendAwayClobbers)
                        {
                            logEvent((new StringBuilder()).append("Unravel: Flagging a pending movement of unit from address ").append(destRecord.address).append(" to address ").append(sendAwayUnit.address).toString());
                            UnitRange range = new UnitRange(this, destRecord, sendAwayUnit, serial);
                            plan.pending.add(range);
                        }
                        continue;
                    }
                    logEvent((new StringBuilder()).append("Unravel: Unit at address ").append(formatAddress(unitRecord.address)).append(" with serial number ").append(serial.toDottedString()).append(" failed to move to a new address.").toString());
                    // A serial that failed to move is kept in children, so the next seek does not
                    // list it again, and brute force is used for it after the passes end.
                    unitRecord.children.add(serial);
                    brute = true;
                }
            }

            needUnravel = false;
            // After a pass, the address is seeked again when six or more serials were known (and
            // this is not gateway mode), and always on a wireless PCI. Another pass runs if any
            // serials are still found.
            boolean recheckSerials = unitRecord.items.size() >= 6 && !gatewayMode;
            if(network.wirelessPci)
                recheckSerials = true;
            if(recheckSerials)
            {
                UnitAddressSeeker uaseeker = startSeeker(unitRecord.address, getUnravelSession());
                waitForSeeker(uaseeker);
                needUnravel = unitRecord.items.size() > 0;
                removeSeeker(uaseeker);
                continue;
            }
            // With no recheck, the serial list is cleared and at most one flagged unit is
            // considered. A tentative leave-behind is promoted first.
            unitRecord.items.clear();
            if(leaveBehindSerial == null && leaveBehind != null)
            {
                leaveBehindSerial = leaveBehind;
                leaveBehind = null;
            }
            if(leaveBehindSerial != null)
            {
                // The flagged unit stays only when the address need not be cleared and brute force
                // is not pending; the continue then ends the loop, because needUnravel is false.
                // Otherwise its serial is queued again and neverReleaseOff is turned off, so the
                // next pass moves it away.
                if(!neverRelease && !brute)
                {
                    reportStatus((new StringBuilder()).append("Unravel: Unit at address ").append(formatAddress(unitRecord.address)).append(" with serial number ").append(leaveBehindSerial.toDottedString()).append(" left in place.").toString());
                    unitRecord.selected = true;
                    continue;
                }
                unitRecord.items.add(leaveBehindSerial);
                needUnravel = true;
                neverReleaseOff = false;
            }
            if(leaveBehind != null)
            {
                unitRecord.items.add(leaveBehind);
                needUnravel = true;
                neverReleaseOff = false;
            }
        }

        // Brute force runs with neverRelease set whenever a unit still has to return, so the
        // address is fully emptied first.
        if(brute)
            plan.merge(bruteForceUnravel(unitRecord, neverRelease || explicitReturnUnit != null, gatewayMode, sparseMode));
        // The unit that belongs here comes back last, by serial, and a failure throws. Its
        // temporary record's modelChanged flag is reset so that updateNetworkModel skips it.
        if(explicitReturnUnit != null)
        {
            UnitRecord destRecord = unitRecord;
            logEvent((new StringBuilder()).append("Unravel: Returning unit at ").append(explicitReturnUnit.address).append(" back to ").append(destRecord.address).toString());
            ResultState result = readdressUnit(explicitReturnSerial, explicitReturnUnit.address, destRecord.address);
            if(result == null || !result.isOk())
                throw new CBusNetworkException("Error restoring unit.");
            reportStatus(describeReaddress(result));
            destRecord.selected = true;
            destRecord.scanning = false;
            explicitReturnUnit.selected = false;
            explicitReturnUnit.scanning = false;
            moveUnitModel(explicitReturnUnit.address, destRecord.address);
            explicitReturnUnit.modelChanged = false;
        }
        unitRecord.children.clear();
        unitRecord.items.clear();
        return plan;
    }

    /**
     * Repeatedly moves whatever answers at the address to a free address, without knowing serials.
     * Each destination is checked recursively: if nothing answers there, the source is marked
     * faulty and the loop stops.
     */
    private MovementPlan bruteForceUnravel(UnitRecord unitRecord, boolean neverRelease, boolean sparseMode, boolean gatewayMode)
        throws CBusNetworkException
    {
        MovementPlan plan = new MovementPlan(this);
        // The flag text only labels the log line.
        String flag = neverRelease ? "C " : (sparseMode ? "1P " : "");
        logEvent((new StringBuilder()).append("Unravel: performing brute-force unravel at address ").append(formatAddress(unitRecord.address)).append(" ( ").append(flag).append(").").toString());
        UnitRecord unitRecordFound = unitDatabase.findFirstUnit(gatewayMode);
        if(unitRecordFound == null)
        {
            logEvent("Unravel: Unable to find a free address.");
            throw new CBusNetworkException("Unable to find a free address.");
        }
        // neverRelease is passed as alwaysMove, which moveUnit inverts before calling the
        // Readdresser.
        ResultState result = moveUnit(unitRecord.address, unitRecordFound.address, neverRelease);
        // Status 2 means the unit was not moved, so it is kept here as settled. Status 1 means no
        // unit answered, and sets nothingMoved, which the caller's recursion checks.
        if(result.status == 2)
        {
            logEvent((new StringBuilder()).append("Unravel: Unit at address ").append(formatAddress(unitRecord.address)).append(" was not moved.").toString());
            unitRecord.selected = true;
            unitRecord.scanning = false;
            return plan;
        }
        if(result.status == 1)
        {
            logEvent((new StringBuilder()).append("Unravel: No unit was found at address ").append(formatAddress(unitRecord.address)).toString());
            plan.nothingMoved = true;
            return plan;
        }
        if(!result.isOk())
        {
            logEvent((new StringBuilder()).append("Unravel: Unit at address ").append(formatAddress(unitRecord.address)).append(" failed to move to a new address.").toString());
            return plan;
        }
        int moveDest = result.code;
        // When the moved unit was at the active bridge address, the PCI address property follows
        // it and the PCI is reset.
        boolean wasBridge = unitRecord.address == network.getActiveBridgeAddressOrDefault();
        if(wasBridge)
        {
            logEvent((new StringBuilder()).append("Unravel: Updating PCI address property to ").append(moveDest).toString());
            network.setCurrentUnit(moveDest);
            findLocalNetwork().sendPciReset(getUnravelSession());
        }
        UnitRecord destRecord = unitDatabase.getUnit(Integer.valueOf(moveDest));
        reportStatus(describeReaddress(result));
        destRecord.selected = true;
        destRecord.scanning = true;
        plan.add(new UnitRange(this, unitRecord, destRecord));
        // The destination is examined with neverRelease and sparseMode both false. If nothing
        // answers there, the earlier move placed no unit, so the source is marked faulty and
        // reported as failing to unravel.
        MovementPlan destPlan = bruteForceUnravel(destRecord, false, false, gatewayMode);
        plan.merge(destPlan);
        if(destPlan.nothingMoved)
        {
            logEvent((new StringBuilder()).append("Unravel: Confirmed that no units moved from address ").append(formatAddress(unitRecord.address)).append(" to address ").append(formatAddress(destRecord.address)).append(".").toString());
            destRecord.selected = false;
            destRecord.scanning = false;
            unitRecord.selected = true;
            unitRecord.scanning = false;
            reportStatus((new StringBuilder()).append("Unravel: Units at address ").append(formatAddress(unitRecord.address)).append(" failed to unravel.").toString());
            unitRecord.faulty = true;
        }
        moveUnitModel(unitRecord.address, moveDest);
        // Unless this is sparse mode or the source is faulty, the source is tried again, to move
        // any further units that share it. The recursion ends when the source reports status 1 or
        // 2, or a failure.
        if(!sparseMode && !unitRecord.faulty)
        {
            MovementPlan sourcePlan = bruteForceUnravel(unitRecord, neverRelease, sparseMode, gatewayMode);
            plan.merge(sourcePlan);
        }
        return plan;
    }

    /**
     * Loads the unit table for discovery and maps each set address to its level. A null table
     * throws "MMI command failed".
     */
    private MMIResultMap readMmiUnits()
        throws CBusNetworkException
    {
        NetworkTableLoader loader = new NetworkTableLoader(network);
        StateTable table = null;
        if((table = loader.load(getDiscoverySession())) == null)
            throw new CBusNetworkException("MMI command failed");
        MMIResultMap mmiResults = new MMIResultMap();
        for(int i = 0; i < CBusNetwork.MAX_UNITS; i++)
            if(table.isSet(i))
            {
                LevelState ls = new LevelState();
                ls.setLevel(table.states[i]);
                mmiResults.put(Integer.valueOf(i), ls);
            }

        return mmiResults;
    }

    /**
     * Runs an MMI through MmiExecutor on the unravel session, passing the listener along, and maps
     * each address reported as on to its level.
     */
    private MMIResultMap readNetworkUnits()
        throws CBusNetworkException
    {
        MmiExecutor mmi = new MmiExecutor(network);
        MmiResults mmiResults = mmi.requestMmi(getUnravelSession(), progressListener, false);
        MMIResultMap miResults = new MMIResultMap();
        for(int i = 0; i < CBusNetwork.MAX_UNITS; i++)
            if(mmiResults.isOn(i))
            {
                LevelState ls = new LevelState();
                ls.setLevel(mmiResults.values[i]);
                miResults.put(Integer.valueOf(i), ls);
            }

        return miResults;
    }

    /**
     * Readdresses by serial when a serial is given and the unit object at the source is a
     * CBus2PCILocal or CBus2Bridge that supports direct readdress. Otherwise, including when
     * sourceIndex is negative, it makes a blind move with alwaysMove set.
     */
    private ResultState readdressUnit(CBusSerial readdressMe, int sourceIndex, int destinationIndex)
        throws CBusNetworkException
    {
        boolean f2mode = false;
        if(sourceIndex >= 0 && ((network.units[sourceIndex] instanceof CBus2PCILocal) && ((CBus2PCILocal)network.units[sourceIndex]).supportsDirectReaddress(getUnravelSession()) || (network.units[sourceIndex] instanceof CBus2Bridge) && ((CBus2Bridge)network.units[sourceIndex]).supportsDirectReaddress(getUnravelSession())))
            f2mode = true;
        boolean f2directMode = false;
        if(readdressMe != null && f2mode)
            f2directMode = true;
        if(f2directMode)
            return readdressUnitDirect(readdressMe, destinationIndex, sourceIndex);
        else
            return moveUnit(sourceIndex, destinationIndex, true);
    }

    /**
     * Sends the serial-addressed readdress and confirms it. Local SAL is switched off first. A
     * normal PCI gets one try with a 2000 ms timeout; a wireless one gets three tries with 4000 ms
     * timeouts and a 2000 ms wait before each seek that follows a failed try. A send exception
     * throws straight away. When every try fails, status 3 is returned.
     */
    private ResultState readdressUnitDirect(CBusSerial readdressMe, int destinationIndex, int sourceIndex)
        throws CBusNetworkException
    {
        ResultState result = new ResultState(sourceIndex, destinationIndex);
        turnOffLocalSal();
        int triesLeft = 1;
        int timeout = 2000;
        if(network.wirelessPci)
        {
            triesLeft = 3;
            timeout = 4000;
        }
        while(triesLeft > 0)
        {
            UnitRequest msg = new UnitRequest();
            msg.setSession(getUnravelSession());
            msg.setNetwork(network);
            msg.sendRequest(readdressMe, destinationIndex);
            msg.quiet = false;
            msg.setTimeoutOverride(timeout);
            try
            {
                msg.send();
            }
            catch(CBusCommandException e)
            {
                logEvent((new StringBuilder()).append("Unravel: Exception while readdressing - ").append(e.getMessage()).toString());
                throw new CBusNetworkException(e.getMessage());
            }
            // A completed command reports either the address the unit gave, or, when it gave none,
            // the requested destination.
            if(msg.isCompleted())
            {
                if(msg.unitIndex >= 0)
                {
                    logEvent((new StringBuilder()).append("Unravel: Received response confirming readdress of unit with serial number ").append(readdressMe.toDottedString()).append(" to address ").append(formatAddress(msg.unitIndex)).append(".").toString());
                    result.setCodeWithValue(msg.unitIndex, readdressMe);
                    return result;
                }
                logEvent((new StringBuilder()).append("Unravel: Received response confirming readdress of unit with serial number ").append(readdressMe.toDottedString()).append(".  Assuming it is now at address ").append(formatAddress(destinationIndex)).append(".").toString());
                result.setCodeWithValue(destinationIndex, readdressMe);
                return result;
            }
            logEvent((new StringBuilder()).append("Unravel: No response received while readdressing unit with serial number ").append(readdressMe.toDottedString()).append(" to address ").append(formatAddress(destinationIndex)).append(".").toString());
            triesLeft--;
            if(network.wirelessPci && triesLeft > 0)
            {
                logEvent("Unravel: Waiting for possible wireless message storm to pass.");
                try
                {
                    Thread.sleep(2000L);
                }
                catch(InterruptedException e) { }
            }
            // With no reply, a seek at the destination still counts as success when one of the
            // serials found there has the same string form. The seeker is removed even when
            // waiting throws.
            logEvent((new StringBuilder()).append("Unravel: Checking for serial number ").append(readdressMe.toDottedString()).append(" at address ").append(formatAddress(destinationIndex)).append(".").toString());
            UnitAddressSeeker aseeker = startSeeker(destinationIndex, getUnravelSession());
            try
            {
                waitForSeeker(aseeker);
                for(Iterator iterator = aseeker.getSerials().iterator(); iterator.hasNext();)
                {
                    CBusSerial newSerial = (CBusSerial)iterator.next();
                    if(!newSerial.toString().equals(readdressMe.toString()))
                        continue;
                    logEvent((new StringBuilder()).append("Unravel: Confirmed unit with serial number ").append(readdressMe.toDottedString()).append(" is now at address ").append(formatAddress(destinationIndex)).append(".").toString());
                    result.setCodeWithValue(destinationIndex, readdressMe);
                    return result;
                }
            }
            finally
            {
                removeSeeker(aseeker);
            }
        }
        logEvent((new StringBuilder()).append("Unravel: Giving up on readdressing unit with serial number ").append(readdressMe.toDottedString()).append(" to address ").append(formatAddress(destinationIndex)).append(".").toString());
        result.status = 3;
        return result;
    }

    /**
     * Wraps Readdresser.readdress, passing the inverse of alwaysMove as its third argument.
     */
    private ResultState moveUnit(int sourceIndex, int destinationIndex, boolean alwaysMove)
        throws CBusNetworkException
    {
        Readdresser readdresser = new Readdresser(network, getUnravelSession());
        ResultState result = readdresser.readdress(sourceIndex, destinationIndex, !alwaysMove, true, false, 0);
        return result;
    }

    /**
     * Moves the unit object to the destination slot, updates its address, and empties the source
     * slot. It then disarms the source flag slot, sets the destination slot's state to 1, and
     * marks both records modelChanged, which tells updateNetworkModel to refresh them.
     */
    private void moveUnitModel(int sourceIndex, int destinationIndex)
    {
        logEvent("Unravel: Updating internal model and issuing change advice");
        network.units[destinationIndex] = network.units[sourceIndex];
        UnitLogger.logUnit(network.log);
        if(network.units[destinationIndex] != null)
            network.units[destinationIndex].setAddressUnchecked(destinationIndex);
        network.units[sourceIndex] = null;
        network.getUnitFlags().slots[sourceIndex].armed = false;
        network.getUnitFlags().slots[destinationIndex].state = 1;
        unitDatabase.getUnit(Integer.valueOf(sourceIndex)).modelChanged = true;
        unitDatabase.getUnit(Integer.valueOf(destinationIndex)).modelChanged = true;
    }

    /**
     * For every record whose model changed, releases that unit slot, then reports the unit object
     * now at the address, or that there is none.
     */
    private void updateNetworkModel()
    {
        for(Iterator iterator = unitDatabase.units.values().iterator(); iterator.hasNext();)
        {
            UnitRecord unitRecord = (UnitRecord)iterator.next();
            if(unitRecord.modelChanged)
            {
                reportStatus((new StringBuilder()).append("Unravel: Updating network model at address ").append(formatAddress(unitRecord.address)).toString());
                network.releaseUnitSlot(getUnravelSession(), unitRecord.address);
                if(network.units[unitRecord.address] != null)
                    reportStatus((new StringBuilder()).append("Unravel: Unit object  address=").append(unitRecord.address).append(" type=").append(network.units[unitRecord.address].unitType).append(" version=").append(network.units[unitRecord.address].getFirmwareVersion()).append(" serial=").append(network.units[unitRecord.address].getNoneLabel()).append(" catalog=").append(network.units[unitRecord.address].getLabel()).toString());
                else
                    reportStatus((new StringBuilder()).append("Unravel: No unit objects at address ").append(unitRecord.address).toString());
            }
        }

    }

    /**
     * Gives the decimal address followed by its HexUtil.toHex form in parentheses.
     */
    private static String formatAddress(int index)
    {
        return (new StringBuilder()).append(index).append(" (0x").append(HexUtil.toHex(index)).append(")").toString();
    }

    /**
     * Leaves network, seekers and unitDatabase null, so only the static copyFiles can be used on
     * such an instance.
     */
    public CBusNetworkUnraveller()
    {
    }

    /**
     * Copies a file, or a whole directory tree by recursion. Missing destination directories are
     * made one level at a time with mkdir, and destination files are overwritten.
     */
    public static void copyFiles(File source, File destination)
        throws IOException
    {
        if(source.isDirectory())
        {
            if(!destination.exists())
                destination.mkdir();
            String names[] = source.list();
            for(int i = 0; i < names.length; i++)
                copyFiles(new File(source, names[i]), new File(destination, names[i]));

            return;
        }
        // Copies in chunks of up to 10000 bytes, writing only as many bytes as each read returned.
        byte buffer[] = new byte[10000];
        FileInputStream in = new FileInputStream(source);
        FileOutputStream out = new FileOutputStream(destination);
        while(in.available() > 0)
        {
            int read = in.read(buffer, 0, buffer.length);
            if(read > 0)
                out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }
}
