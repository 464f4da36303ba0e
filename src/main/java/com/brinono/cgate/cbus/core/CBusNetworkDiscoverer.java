/*
 * Discovers which unit addresses on one network are in use and gives each a numeric discovery
 * state. discoverUnits first runs an MMI command to learn which addresses report, then sends a
 * seek for each address through a shared seeker bundle, polls until nothing is pending, and maps
 * each response to a state. Addresses that answer OLD or NONE get a second pass of
 * UnitAddressQuery runs, each on its own thread. One lazily created session token is shared by
 * every command, and status text goes to the optional listener and to the system event log.
 */
package com.brinono.cgate.cbus.core;

import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import unnamed.SerialListCommand;
import unnamed.NetworkContext;
import unnamed.SessionToken;
import unnamed.MMICommand;
import unnamed.UnitDiscoveryState;
import unnamed.SerialRecord;
import unnamed.MMIResult;
import unnamed.UnitAddressQuery;
import unnamed.MMIResponse;
import unnamed.SerialNumber;
import unnamed.DiscoveryListener;

/**
 * Unit discovery tool for a single network.
 */
public final class CBusNetworkDiscoverer
{
    private final int                   maxRetries    = 3;
    private DiscoveryListener           listener      = null;
    /**
     * Holds -1 until a status has reached a listener, so no "still in progress" reminder can fire
     * before the first status message.
     */
    private long                        lastMessageTime = -1;
    private NetworkContext     network       = null;
    private CBusUnitAddressSeekerBundle seekerBundle  = null;
    private SessionToken      discoveryTask = null;

    public CBusNetworkDiscoverer(NetworkContext network, DiscoveryListener l)
    {
        this.network = network;
        this.listener = l;
        // The session token is created here, so the seeker bundle and every later command share
        // the same token.
        this.seekerBundle = new CBusUnitAddressSeekerBundle(network, this.getDiscoveryTask());
    }

    /**
     * Returns a shared task token, creating it on first use.
     */
    private SessionToken getDiscoveryTask()
    {
        if (this.discoveryTask == null)
        {
            this.discoveryTask = new SessionToken("Network " + this.network.getNetworkNumber() + " Discovery");
        }
        return this.discoveryTask;
    }

    /**
     * One polling tick of about 40 ms. Because logStatus resets lastMessageTime, the reminder
     * repeats at most once every 15 seconds of waiting, and only when a listener is set.
     */
    private synchronized void waitAndCheckTimeout()
    {
        // Slow down checking a bit
        try { Thread.sleep(40); } catch (InterruptedException ie) {}

        if (this.listener != null && this.lastMessageTime >= 0 && System.currentTimeMillis() >= this.lastMessageTime + 15 * 1000)
        {
            this.logStatus("Command still in progress, please wait.");
        }
    }

    /**
     * The timestamp only moves when a listener is set, but every message is also written to the
     * system event log.
     */
    private synchronized void logStatus(String message)
    {
        if (this.listener != null)
        {
            this.lastMessageTime = System.currentTimeMillis();
            this.listener.showStatus(message);
            this.listener.refresh();
        }

        SysEvent.log(7, 753, this.network.address, message);
    }

    private synchronized void logEvent(String message)
    {
        SysEvent.log(7, 753, this.network.address, message);
    }

    /**
     * Classifies each address in addresses, a Vector of Integer, or each address the MMI reported
     * when it is null, and returns a map from address to UnitDiscoveryState. fastRequests turns on
     * progress messages, including serial numbers as they arrive. x sets the pause after each
     * request as 50 / x ticks, and x of 0 throws ArithmeticException. Fails with
     * CBusNetworkException when the MMI command returns nothing.
     */
    public final HashMap discoverUnits(Vector addresses, boolean fastRequests, int x) throws CBusNetworkException
    {
        int localAddress = this.network.getLocalUnitAddress();
        MMIResultMap results = this.fetchMmiResults();

        if (fastRequests)
        {
            logStatus("Net Sync: MMI unit count: " + String.valueOf(results.size()));
            logStatus("Net Sync: MMI units at: " + results.getUnitAddresses());
            logStatus("Net Sync: MMI error count: " + results.getErrorCount());
            logStatus("Net Sync: MMI errors at: " + results.getErrorAddresses());
        }

        if (addresses == null)
        {
            addresses = new Vector();
            addresses.addAll(results.keySet());
        }

        HashMap finalResult = new HashMap();

        // For example, x = 5 gives 10 ticks of about 40 ms, roughly 400 ms between requests. Any x
        // above 50 gives 0 ticks, so there is no pause.
        int waitTicks = 50 / x;

        Integer ad = null;
        for (Iterator iterator = addresses.iterator(); iterator.hasNext();)
        {
            UnitDiscoveryState ms;
            ad = (Integer) iterator.next();
            int i = ad.intValue();

            // Every requested address gets an entry, including those skipped below, so callers can
            // look up any address they asked for.
            ms = new UnitDiscoveryState(this, i);
            finalResult.put(ad, ms);

            // Skip addresses that weren't in the MMIResponse
            if (!results.keySet().contains(ad))
            {
                ms.state = 0;
                continue;
            }

            boolean directAddress = true;
            if (!((MMIResult) results.get(ad)).isPresent())
            {
                // An address the MMI listed but marked not present is still sought, so a seek
                // response can replace state 3 later.
                ms.state = 3;
                directAddress = true;
            }
            else
            {
                if (i != localAddress)
                {
                    // State 5 is a placeholder until a seek response for this address is assessed
                    // below.
                    ms.state = 5;
                }
                else
                {
                    // Don't send requests from the local address
                    ms.state = 2;
                    directAddress = false;
                }
            }

            if (directAddress)
            {
                this.seekerBundle.seek(i, this.getDiscoveryTask());

                // Pauses between requests, checking for the progress reminder on each tick.
                for (int z = 0; z < waitTicks; z++)
                {
                    this.waitAndCheckTimeout();
                }

                if (fastRequests)
                {
                    logFoundSerials();
                }
            }
        }

        // Wait for some responses
        while (this.seekerBundle.hasPending())
        {
            // There is no limit other than hasPending, so this loop lasts as long as any seeker is
            // still pending.
            this.waitAndCheckTimeout();

            if (fastRequests)
            {
                logFoundSerials();
            }
        }

        // Assess responses
        Vector unitsNeedingRequest = new Vector();
        HashMap responses = this.seekerBundle.getResponses();
        for (Iterator iterator = responses.keySet().iterator(); iterator.hasNext();)
        {
            Integer key = (Integer) iterator.next();
            int address = key.intValue();
            CBusUnitAddressSeekerBaseCommand.SeekerResponse response = (CBusUnitAddressSeekerBaseCommand.SeekerResponse) responses.get(key);

            UnitDiscoveryState status = (UnitDiscoveryState) finalResult.get(key);
            // Responses for addresses that were not requested are ignored.
            if (status == null)
            {
                continue;
            }

            switch (response)
            {
                case DUPLICATES:
                    {
                        status.state = 2;
                    }
                    break;
                // OLD and NONE responses both queue an individual UnitAddressQuery for the second
                // pass instead of setting a state now.
                case OLD:
                    {
                        unitsNeedingRequest.add(new UnitAddressQuery(this.getDiscoveryTask(), this.network, address));
                    }
                    break;
                case SINGLE:
                    {
                        // A single responder becomes state 6 for a legacy unit and state 1
                        // otherwise.
                        if (status.isLegacy())
                        {
                            status.state = 6;
                        }
                        else
                        {
                            status.state = 1;
                        }
                    }
                    break;
                // NONE falls into an empty default, so it only queues the query.
                case NONE:
                    {
                        unitsNeedingRequest.add(new UnitAddressQuery(this.getDiscoveryTask(), this.network, address));
                    }
                default:
            }
        }

        if (fastRequests)
        {
            logFoundSerials();
        }

        {
            // Clear responses before further commands
            this.seekerBundle.clearResponses();
            // Emptying the seeker list means hasPending and logFoundSerials see only the queries
            // added below.
            this.seekerBundle.seekers.clear();

            // Query each remaining unit on its own thread
            if (unitsNeedingRequest.size() > 0)
            {
                for (Iterator iterator = unitsNeedingRequest.iterator(); iterator.hasNext();)
                {
                    UnitAddressQuery uaq = (UnitAddressQuery) iterator.next();

                    this.seekerBundle.seekers.add(uaq);
                    Thread t = new Thread(uaq);
                    t.start();

                    // The same 50 / x tick pause used in the first pass spaces out the query
                    // threads.
                    for (int z = 0; z < waitTicks; z++)
                    {
                        this.waitAndCheckTimeout();
                    }
                }

                // Wait for some responses
                while (this.seekerBundle.hasPending())
                {
                    this.waitAndCheckTimeout();
                }

                // Second pass: DUPLICATES gives 2, SINGLE gives 6 for legacy units or 1 unless the
                // state is already resolved, and NONE gives 0. Unlike the first pass, OLD is not
                // handled here, so those addresses keep their current state.
                HashMap queryResponses = this.seekerBundle.getResponses();
                for (Iterator iterator = queryResponses.keySet().iterator(); iterator.hasNext();)
                {
                    Integer key = (Integer) iterator.next();
                    int address = key.intValue();
                    CBusUnitAddressSeekerBaseCommand.SeekerResponse response = (CBusUnitAddressSeekerBaseCommand.SeekerResponse) queryResponses.get(key);

                    UnitDiscoveryState status = (UnitDiscoveryState) finalResult.get(key);
                    if (status == null)
                    {
                        continue;
                    }

                    switch (response)
                    {
                    case DUPLICATES:
                        {
                            status.state = 2;
                        }
                        break;
                    case SINGLE:
                        if (status.isLegacy())
                        {
                            status.state = 6;
                        }
                        else if (!status.isResolved())
                        {
                            status.state = 1;
                        }
                        break;
                    case NONE:
                        {
                            status.state = 0;
                        }
                        break;
                    default:
                    }
                }
            }
        }

        if (fastRequests)
        {
            logFoundSerials();
        }

        return finalResult;
    }

    /**
     * Scans the bundle's seekers for completed SerialListCommand results whose address has no
     * SerialRecord yet. For each one it stores a record holding the serials and builds a message
     * that joins their values with ", ", for example "A, B". Messages are collected first and then
     * sent through logStatus, so nothing is logged here when there is no listener.
     */
    private void logFoundSerials()
    {
        CBusUnitAddressSeekerBundle bundle = this.seekerBundle;
        ArrayList messages = new ArrayList();
        for (Iterator iterator = bundle.seekers.iterator(); iterator.hasNext();)
        {
            CBusUnitAddressSeekerBaseCommand command = (CBusUnitAddressSeekerBaseCommand) iterator.next();

            // Report each completed serial list only once
            if (command.complete && command instanceof SerialListCommand && bundle.serialRecords.find(command.getAddress()) == null)
            {
                SerialRecord record = new SerialRecord(bundle);
                record.address = command.getAddress();
                // The record is added before it is filled, so an address with zero serials is
                // still marked as reported and is skipped on later scans.
                bundle.serialRecords.add(record);

                String serials = "";
                int count = 0;
                for (Iterator serialIterator = ((SerialListCommand) command).getSerials().iterator(); serialIterator.hasNext();)
                {
                    SerialNumber serial = (SerialNumber) serialIterator.next();
                    count++;
                    if (serials != "")
                    {
                        serials = serials + ", ";
                    }
                    serials = serials + serial.getValue();
                    record.serials.add(serial);
                }

                // No message is produced for an empty serial list.
                if (count > 0)
                {
                    messages.add("Net Sync: Serials found at address " + command.getAddress() + ": " + serials);
                }
            }
        }

        if (this.listener != null)
        {
            for (Iterator i = messages.iterator(); i.hasNext();)
            {
                logStatus((String) i.next());
            }
        }
    }

    /**
     * Runs the MMI command with the shared session token and throws when it returns null. For each
     * address from 0 up to CBusNetwork.UNIT_COUNT - 1 that the response has a unit for, it stores
     * an MMIResult holding that address's raw value. Absent addresses get no entry, and
     * discoverUnits then marks them with state 0.
     */
    private MMIResultMap fetchMmiResults() throws CBusNetworkException
    {
        MMICommand mmiCommand = new MMICommand(this.network);
        MMIResponse mmiResponse = mmiCommand.execute(this.getDiscoveryTask());

        // Check that the MMI command succeeded
        if (mmiResponse == null)
        {
            throw new CBusNetworkException("MMI command failed");
        }

        // Record each unit the MMI reported
        MMIResultMap mmiUnitMemo = new MMIResultMap();
        // Results are keyed by the autoboxed int address, matching the Integer keys that
        // discoverUnits looks up.
        for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++)
        {
            if (mmiResponse.hasUnit(i))
            {
                MMIResult r = new MMIResult();
                r.setValue(mmiResponse.values[i]);
                mmiUnitMemo.put(i, r);
            }
        }

        return mmiUnitMemo;
    }

    private class UnitUnravelStack extends Vector
    {
        private static final long serialVersionUID = -8687459878320478477L;

        private UnitUnravelStack(UnitUnravelStack cloneThis)
        {
            super();

            if (cloneThis != null)
            {
                Integer i = null;
                for (Iterator iterator = cloneThis.iterator(); iterator.hasNext();)
                {
                    i = (Integer) iterator.next();
                    this.add(Integer.valueOf(i.intValue()));
                }
            }
        }

        private boolean containsUnit(int address)
        {
            return this.contains(Integer.valueOf(address));
        }
    }

}
