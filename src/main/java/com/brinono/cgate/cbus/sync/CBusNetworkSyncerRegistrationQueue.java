package com.brinono.cgate.cbus.sync;

import com.brinono.cgate.sys.SysEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.RegisteredNetwork;
import unnamed.ScheduleState;

/**
 * <p>A ConcurrentLinkedQueue holding RegisteredNetwork entries.</p>
 */
public class CBusNetworkSyncerRegistrationQueue
extends
ConcurrentLinkedQueue<RegisteredNetwork>
{
    /**
     * Changing this value stops instances serialised under the old value from being read back.
     */
    static final long serialVersionUID = 0;

    /**
     * <p>Add a Syncer to the end of the registration queue.</p>
     *
     * @param syncer The Sync Scheduler to add
     * @param repeat Not used; the added entry is always marked to repeat.
     * @return RegisteredNetwork The RegisteredNetwork added to the queue.  
     * 
     */
    public final RegisteredNetwork add(ScheduleState syncer, boolean repeat)
    {
        // create the reg network object, mark it as repeating and add it to the queue
        RegisteredNetwork r = new RegisteredNetwork(syncer);
        r.repeat = true;
        // No duplicate check is made: adding a syncer already in the queue creates a second entry,
        // and findEntry then returns the one nearer the head.
        add(r);

        SysEvent.logEvent(
                9, 999, null, 
                "RegistrationQueue : added syncer for network "+ syncer.configuration.log.getDisplayName());
        return r;
    }

    /**
     * <p>Find the queue entry of the specified SyncScheduler.</p>
     *
     * @param syncer The syncer to search for.
     * @return RegisteredNetwork The found entry, or null.  
     * 
     */
    public final RegisteredNetwork findEntry(ScheduleState syncer)
    {
        // find the node specified
        for (RegisteredNetwork r : this)
        {
            // is this the specified syncer?
            if (r.network.equals(syncer))
            {
                // The first entry in head-to-tail order whose sync equals the argument wins. The
                // queue's iterator is weakly consistent: it never throws
                // ConcurrentModificationException, but it may miss entries added or removed during
                // the walk.
                return r;
            }
        }

        // not found
        return null;
    }

    /**
     * <p>Remove a SyncScheduler form the registration queue.</p>
     *
     * @param syncer The syncer to remove.
     * @return boolean True if found and removed  
     * 
     */
    public final boolean removeSyncer(ScheduleState syncer)
    {
        // The lookup and the removal are two separate steps. If another thread removes the entry
        // in between, remove returns false even though the removal was already logged.
        RegisteredNetwork r = null;

        // find the node specified
        if (null != (r = findEntry(syncer)))
        {
            SysEvent.logEvent(
                    9, 999, null, 
                    "RegistrationQueue : removed syncer for network "+ syncer.configuration.log.getDisplayName());
            // Only the first matching entry is removed; a duplicate added by add stays
            // queued.
            return remove(r);
        }

        // not found
        return false;
    }

    /**
     * <p>Move a SyncScheduler to the back of the queue.</p>
     *
     * @param syncer The Syncer to migrate.
     * 
     */
    public final void requeue(ScheduleState syncer)
    {
        RegisteredNetwork n = null;

        // find the node specified
        if (null != (n = findEntry(syncer)))
        {
            // pull it off the queue and then add it at the tail
            remove(n);
            // Between the remove and the add, the entry is absent, so a concurrent findEntry can
            // miss it. The add runs even if the remove found nothing, which puts the entry back.
            add(n);
        }
    }

    /**
     * <p>Count the number of repeating SyncSchedulers in the queue.</p>
     *
     * @return integer Number of repeating syncers in the queue.  
     * 
     */
    private int countActiveSyncers()
    {
        // The count is a snapshot. Entries added or removed while the queue is being walked may or
        // may not be included.
        int connected = 0;

        for (RegisteredNetwork r : this)
        {
            // is this entry repeating?
            if (r.repeat)
            {
                // increase the count
                connected++;
            }                
        }

        // return the count found
        return connected;
    }

    /**
     * <p>Reads the object from an ObjectInputStream.</p>
     *
     * @param inStream The Stream to read from
     * @throws IOException An IO error occurred
     * @throws ClassNotFoundException The class was not found to read from
     * 
     */
    private void readObject(ObjectInputStream inStream)

    throws IOException, ClassNotFoundException
    {
        // simply use the serialised default read
        inStream.defaultReadObject();
    }

    /**
     * <p>Writes the object to an ObjectOutputStream.</p>
     *
     * @param outStream The Stream to write to
     * @throws IOException An IO error occurred
     * 
     */
    private void writeObject(ObjectOutputStream outStream)

    throws IOException
    {
        // simply use the serialised default write
        outStream.defaultWriteObject();
    }

}
