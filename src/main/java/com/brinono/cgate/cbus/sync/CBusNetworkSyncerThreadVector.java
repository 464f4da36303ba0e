package com.brinono.cgate.cbus.sync;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import unnamed.CompletionThread;
import unnamed.NetworkNode;
import unnamed.ScheduleState;

/**
 * Vector holding one CompletionThread per createThread call. Each Vector call is synchronised, but
 * the for-each lookups below do not hold the lock; a structural change during a walk throws
 * ConcurrentModificationException.
 */
public class CBusNetworkSyncerThreadVector
extends
Vector<CompletionThread>
{
    /**
     * Changing this value stops instances serialised under the old value from being read back.
     */
    static final long serialVersionUID = 0;

    /**
     * <p>Construct a new Thread from the specified Syncer.</p>
     *
     * @param syncer The Sync Scheduler to add
     * @return CompletionThread The CompletionThread object created.  
     * 
     */
    public final CompletionThread createThread(ScheduleState syncer)
    {
        // No duplicate check is made: a second call for the same syncer appends a second thread,
        // and the finders return the earlier one.
        CompletionThread r = null;

        // create the new thread and add it to the vector
        add(r = new CompletionThread(syncer));
        return r;
    }

    /**
     * <p>Find the CompletionThread of the specified ScheduleState.</p>
     *
     * @param syncer The ScheduleState to search for.
     * @return CompletionThread The found thread, or null.  
     * 
     */
    private CompletionThread findSyncerThread(ScheduleState syncer)
    {
        // find the node specified
        for (CompletionThread r : this)
        {
            // is this the specified syncer?
            if (r.task.equals(syncer))
            {
                // The first thread in index order whose sync equals the argument is returned.
                return r;
            }
        }

        // not found
        return null;
    }

    /**
     * <p>Find a CompletionThread for a particular network.</p>
     *
     * @param network The network to search for.
     * @return CompletionThread The thread found
     */
    public final CompletionThread findThread(NetworkNode network)
    {
        // find the node specified
        for (CompletionThread r : this)
        {
            // is this the specified network?
            if (r.task.configuration.equals(network))
            {
                // The comparison calls equals on each thread's task.configuration, so every stored
                // thread needs a non-null task and configuration or this throws. The first match by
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
