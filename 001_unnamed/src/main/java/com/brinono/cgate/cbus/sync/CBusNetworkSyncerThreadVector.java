package com.brinono.cgate.cbus.sync;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import unnamed.ClockSyncNetwork;
import unnamed.SyncScheduler;
import unnamed.SyncThread;

/**
 * Vector holding one SyncThread per addSyncerThread call. Each Vector call is synchronised, but
 * the for-each lookups below do not hold the lock; a structural change during a walk throws
 * ConcurrentModificationException.
 */
public class CBusNetworkSyncerThreadVector
extends
Vector<SyncThread>
{
    /**
     * Changing this value stops instances serialised under the old value from being read back.
     */
    static final long serialVersionUID = 0;

    /**
     * <p>Construct a new Thread from the specified Syncer.</p>
     *
     * @param syncer The Sync Scheduler to add
     * @return SyncThread The SyncThread object created.  
     * 
     */
    public final SyncThread addSyncerThread(SyncScheduler syncer)
    {
        // No duplicate check is made: a second call for the same syncer appends a second thread,
        // and the finders return the earlier one.
        SyncThread r = null;

        // create the new thread and add it to the vector
        add(r = new SyncThread(syncer));
        return r;
    }

    /**
     * <p>Find the SyncThread of the specified SyncScheduler.</p>
     *
     * @param syncer The SyncScheduler to search for.
     * @return SyncThread The found thread, or null.  
     * 
     */
    private SyncThread findSyncerThread(SyncScheduler syncer)
    {
        // find the node specified
        for (SyncThread r : this)
        {
            // is this the specified syncer?
            if (r.sync.equals(syncer))
            {
                // The first thread in index order whose sync equals the argument is returned.
                return r;
            }
        }

        // not found
        return null;
    }

    /**
     * <p>Find a SyncThread for a particular network.</p>
     *
     * @param network The network to search for.
     * @return SyncThread The thread found
     */
    public final SyncThread findThreadByNetwork(ClockSyncNetwork network)
    {
        // find the node specified
        for (SyncThread r : this)
        {
            // is this the specified network?
            if (r.sync.network.equals(network))
            {
                // The comparison calls equals on each thread's sync.network, so every stored
                // thread needs a non-null sync and network or this throws. The first match by
                // index wins.
                return r;
            }
        }

        // not found
        return null;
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
