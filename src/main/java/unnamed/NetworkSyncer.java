package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusInvalidDataException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusUnitAddressSeekerBaseCommand;
import com.brinono.cgate.cbus.core.CBusUnitAddressSeekerBaseCommand.SeekerResponse;
import com.brinono.cgate.cbus.core.CBusUnitAddressSeekerBundle;
import com.brinono.cgate.cbus.core.MMIResultMap;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/*****************************************************************************
   This class handles network synchronisation: it reads the MMI of a network
   and seeks the unit addresses to find out the state of each unit.
*****************************************************************************/
public class NetworkSyncer
{
	// network, status listener and discovery state
	public CBusBaseNetwork network;
	public ResponseSink listener;
	public CommandContext discoveryTask = null;
    public CBusUnitAddressSeekerBundle seekerBundle = null;
    public Long lastCommandTime;
    /**
     * Divided by simultaneousSeeker to get the polls per address; for example 50 / 5 gives 10
     * polls of about 40 ms, roughly 400 ms per address.
     */
    public final int unitLimit = 50;
	
	// get the task used by discovery to trigger serial reports etc.
	public CommandContext getDiscoveryTask()
	{
		// Created lazily and kept, so every caller after the first shares the same task.
		if (discoveryTask == null)
			this.discoveryTask = new CommandContext("Network " + network.networkId + " Discovery");

		return this.discoveryTask;
	}
	
	// wait a short while and add a report every so often
	public synchronized void pollTimeout() 
	{
		try 
		{
			// An interrupt only shortens this pause; the interrupted flag is not restored.
			Thread.sleep(40);
		} 
		catch (InterruptedException e) 
		{
			// NOP
		}
		
		if (listener != null)
        {
			long timeNow = System.currentTimeMillis();
			
			// lastCommandTime is -1 until the first report, so this reminder can only fire after
			// reportStatus has run; each report resets the 15 second count.
			if (lastCommandTime >= 0 && timeNow >= lastCommandTime + 15000)
			{
				// give the user something to watch sent every 15 seconds
				reportStatus("Command still in progress, please wait.");
			}
        }
	}

	// report the status
	public synchronized void reportStatus(String status)
	{
		if (listener != null)
		{
			lastCommandTime = System.currentTimeMillis();
			listener.report(status);
			listener.finish();
		}
		
		// The system event is raised even when there is no listener.
		SysEvent.raise(0x7,
									0x2f1,
									network.eventSource,
									status);
	}

	// Check if we have a suitable Java version
	public static void checkJavaVersion()
	{
		String compatible = "1.4.2";
		String jver = System.getProperty("java.version");
		// This is a plain string comparison, not a numeric version check, and a development build
		// always skips it.
		if (jver.compareTo(compatible) <= 0 && !BuildInfo.isDevelopmentBuild())
		{
			System.err.println("Java Version " + compatible + " or later required for C-Gate operation.");
			System.err.println("You must install a later version of Java to operate C-Gate.");
			System.exit(3);
		}
	}
	
	// empty syncer
	public NetworkSyncer() {}
	
	// Our network syncer constructor. This creates the discovery task and
	// the seeker bundle for the network.
	public NetworkSyncer(CBusBaseNetwork network, ResponseSink listener) 
	{
		this.network = network;
		this.listener = listener;
		// -1 marks that no status has been reported yet, which disables the wait reminder in
		// pollTimeout.
		this.lastCommandTime = -1L;
		this.getDiscoveryTask();
		// create our seeker bundle
		this.seekerBundle = new CBusUnitAddressSeekerBundle(network);
	}
	
	// Updating the seeker results for all addresses
	public void reportSerials()
	{
		ArrayList<String> serials = 
				
		new ArrayList<String>();
		Iterator<CBusUnitAddressSeekerBaseCommand> seekerIter = 
				seekerBundle.commands.iterator();
		
		// we report all serial returning commands in the current list
		while (seekerIter.hasNext())
		{
			CBusUnitAddressSeekerBaseCommand sc = seekerIter.next();
			
			if (sc.complete == true)
			{
				if (sc instanceof SerialReportCommand)
				{
					// Only the first completed report for an address is recorded; once a group
					// exists, later reports for that address are skipped.
					SerialGroup sg = seekerBundle.serialGroups.find(sc.getAddress());
					if (sg == null)
					{
						// no group for this address yet - record its serials
						sg = new SerialGroup(seekerBundle);
						sg.address = sc.getAddress();
						seekerBundle.serialGroups.add(sg);
						SerialReportCommand src = (SerialReportCommand)sc;
						
						String serialString = "";
						int serialCount = 0;
						
						for (SerialNumber ser : src.getSerials()) 
						{
							serialCount++;
							// This compares references, not contents; it works here because
							// serialString starts as the literal "" and every later value is a
							// newly built string.
							if (serialString != "")
								serialString = serialString + ", ";
							serialString = serialString + ser.getSerial();
							sg.serials.add(ser);
						}
						if (serialCount > 0)
							serials.add("Net Sync: Serials found at address " + sc.getAddress() + ": " + serialString);
					}
				}
			}
		}

		if (listener != null)
		{
			for (String msg : serials)
				reportStatus(msg);
		}
	}
	
	// Fetch the MMI results
	public MMIResultMap fetchMmiResults() throws CBusNetworkException
	{
        MmiReader2 mr = new MmiReader2(network);
        MmiResult mmiResult = mr.readMmi(getDiscoveryTask());

        if (mmiResult == null)
        	throw new CBusNetworkException("MMI command failed");

	    MMIResultMap mmi = new MMIResultMap();
		
		// Only slots that carry a value get an entry, so units without an MMI value are left out
		// of the map.
		for (int i = 0; i < CBusNetwork.MAX_UNITS; i++)
			if (mmiResult.hasValue(i))
			{
				StateByte state = new StateByte();
				state.setValue(mmiResult.values[i]);
				mmi.put(i, state);
			}
		
		return mmi;
	}

	/*
	   Synchronise the network using the seeker commands.
	 **/
	public HashMap<Integer, UnitState> syncNetwork(Vector<Integer> pictOnly, boolean verbose, int simultaneousSeeker) throws CBusNetworkException
	{
	    // this is the address of the PCI itself
	    int pci = network.getPciAddress();
	    // our global results for this sync cycle - UnitState is a helper class
        HashMap<Integer, UnitState> syncResults = new HashMap<Integer, UnitState>();
        // our local address list - we add all if pictOnly isn't provided
        Vector<Integer> units = pictOnly;
		// this is the map of all MMI information from the network
	    MMIResultMap mmi = fetchMmiResults();
	    
	    if (verbose)
	    {
	       reportStatus("Net Sync: MMI unit count: " + String.valueOf(mmi.size()));
	       reportStatus("Net Sync: MMI units at: " + mmi.getUnitList());
	       reportStatus("Net Sync: MMI error count: " + mmi.getErrorCount());
	       reportStatus("Net Sync: MMI errors at: " + mmi.getErrorList());
	    }

	    // we build up the current unit list
	    if (units == null)
	    {
	      units = new Vector<Integer>();
	      units.addAll(mmi.keySet());
	    }

	    // Checked before dividing, because a zero value would make the poll count divide by zero.
	    if (simultaneousSeeker == 0)
	    	throw new CBusInvalidDataException("Simultaneous seeker cannot be zero");

	    // determine the correct poll time for the number of units we're syncing
	    int pollLoops = unitLimit / simultaneousSeeker;

	    // fill out the net data with values for every slot but idle those
	    // without units.
	    Iterator<Integer> address = units.iterator();
	    
	    while (address.hasNext())
	    {
	      // get this enumerated unit's address
	      int addr = (int)address.next();
	      // build up this state
	      UnitState us = new UnitState(this, addr);
	      // save it
	      syncResults.put(addr,us);
	      
	      // Addresses requested through pictOnly but absent from the MMI are marked idle and never
	      // sought.
	      if (mmi.keySet().contains(addr))
	      {
          	  // this unit we have knowledge of - determine what we do
	    	  // with it now
	    	  boolean needsTask = true;
	    	  StateByte uStat = (StateByte)mmi.get(addr);
	    	  
	    	  // A full state byte counts as done, except for the PCI, which is marked requested
	    	  // and gets no seeker.
	    	  if (uStat.isMaximum())
	    	  {
	    		  // if the unit is the PCI itself leave it requested
	    		  if (addr == pci)
	    		  {
	    			needsTask = false;
	    			us.markRequested();
	    		  }
	    		  else
	    		  {
	    			// its finished
	    			us.markDone();
	    		  }
	    	  }
	    	  else
	    	  {
	              us.markSending();
	    	  }
	    		  
	    	  if (needsTask)
	    	  {
	    		  // start seeking this address
	    		  seekerBundle.addSeeker(addr, getDiscoveryTask());
	    		  
	    		  // let the discovery happen incrementally
	    		  for (int x = 0; x < pollLoops; x++)
	    			  this.pollTimeout();

	    		  if (verbose)
	    			  reportSerials();
	    	  }
	      }
	      else
	      {
	        us.markIdle();
	      }
	    }
	    
	    // this is the seeker monitor loop - we keep running until all
	    // the seeker jobs are done
	    while(seekerBundle.isBusy())
		{
			// relax for a bit
	    	this.pollTimeout();

	    	// report serials now if verbose
		    if (verbose)
			    reportSerials();
		}
	    
        // A list of tasks to retry - addresses that didn't
        // respond initially are sought again.
        Vector<SeekerTask> retrySeeker = new Vector<SeekerTask>();
	    
        // Only addresses that also have an entry in syncResults are updated from these responses.
        HashMap<Integer, SeekerResponse> responses = seekerBundle.getResponses();
    	Iterator<Integer> i = responses.keySet().iterator();

        // We iterate through the responses to update the results
        // for the addresses that were communicated with
        while (i.hasNext()) 
        {
            int addr = (Integer)i.next();
            SeekerResponse r = responses.get(addr);
            
            UnitState us = syncResults.get(addr);
            if (us != null)
            {
                // A response was received
                switch (r)
                {
                  case timedOut:
            		// If the unit didn't respond, we retry it
                    retrySeeker.add(new SeekerTask(getDiscoveryTask(), network, addr));
                	break;
                  case addrFound:
                    us.markRequested();
                    break;
                  case notInterested:
                    // mark this unit either failed or pending
                    if (us.isDone())
                    	us.markFailed();
                    else
                        us.markPending();
                    break;
                  case serialFailed:
            		// If the unit didn't respond, we retry it
                    retrySeeker.add(new SeekerTask(getDiscoveryTask(), network, addr));
                  	break;
                  default:
                    // do nothing
                    break;
                }
            }
        }
        
        // report if we have serials
		if (verbose)
			reportSerials();

		// now we start the same task again for all the units that
        // didn't communicate with us
		seekerBundle.reset();
        // clear out the main seeker bundle
        seekerBundle.commands.clear();

        // Each address that timed out or failed its serial read is sought once more on its own
        // thread; there is no third pass.
        if (retrySeeker.size() > 0)
	    {
	    	// now go again with any units that didn't respond
			Iterator<SeekerTask> seekers = retrySeeker.iterator();

		    while (seekers.hasNext())
		    {
		      // add the seeker task to the bundle and run it
		      SeekerTask st = seekers.next();
		      seekerBundle.commands.add(st);
		      new Thread(st).start();
		      
		      // let this happen incrementally
    		  for (int x = 0; x < pollLoops; x++)
    			  this.pollTimeout();
		    }
    		  
		    // and monitor the results again 
		    while(seekerBundle.isBusy())
			{
		    	// relax for a bit
		    	this.pollTimeout();
			}

			// go over the results only in this case
			responses = seekerBundle.getResponses();
			i = responses.keySet().iterator();

		    while (i.hasNext()) 
		    {
		        int addr = (Integer)i.next();
		        SeekerResponse r = responses.get(addr);
		        
		        UnitState us = syncResults.get(addr);
		        if (us != null)
		        {
                    switch (r)
		            {
		                case timedOut:
		                	break;
		                case addrFound:
			                us.markRequested();
		                	break;
		                case notInterested:
		                	// On the second pass a unit that is already requested keeps that
		                	// state, and a serial failure marks it idle.
		                	if (us.isDone())
		                		us.markFailed();
		                	else
			                if (!us.isRequested())
				                us.markPending();
		                	break;
		                case serialFailed:
		                	us.markIdle();
		                	break;
		                default:
		                	break;
		            }
		          }
		        }
	    }
		        
        // one last time because we've kinda lost where we are
        // if anyone's interested
        if (verbose)
	      reportSerials();
		
        return syncResults;
	}
}
