package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.topology.TopologyException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The controller of the network topology scanner process.
 */
public final class TopologyExplorer
{
	// explorers represents the list of NetworkBridges currently
	// contributing to the existing scan operation
	Vector explorers = new Vector();
	// tempProject is the dummy project used to enable the scanner
	// to operate
	Project tempProject = null;
	// idCounter is used to provide the id of each NetworkBridge
	private int idCounter = 0;
	// session is the user's session
	CommandSession session;
	private boolean pending;

	/**
	 * Constructs a new TopologyExplorer.
	 */
	public TopologyExplorer(){}

	/**
	 * Scan the given interfaces for topology, using the given session for interaction.
	 * A temporary project is used for the scan and removed afterwards.
	 *
	 * @throws TopologyException if no interfaces are given or the temporary
	 * project can not be created.
	 */
	public final void explore
	(String	[]						addresses,
	 CommandSession					session,
	 boolean							verbose
	) throws TopologyException
	{
		this.session = session;

		NetworkBridge netPath = null;

		if((addresses == null) || (addresses.length == 0))
		{
			throw new TopologyException("No interfaces to explore");
		}

		// create the initial project
		try
		{
			tempProject = ProjectManager.createTempProject("topology");
			tempProject.startNetworks();
		}

		catch(ProjectException e)
		{
			throw new TopologyException("Can not create temporary project");
		}

		if(tempProject == null)
		{
			throw new TopologyException("Can not create temporary project");
		}

		// create an explorer for each interface

		int lim = addresses.length;

		for(int i = 0; i < lim; ++i)
		{
			int id = nextId();

			NetworkBridge initialInterface = new NetworkBridge(id, addresses[i], session, tempProject, this, verbose);
			this.explorers.add(initialInterface);
		}

		// start all explorer threads going
		for(int i = 0; i < explorers.size(); ++i)
		{
			((NetworkBridge) explorers.get(i)).start();
		}

		// wait for NetworkBridge threads to finish processing
		boolean finished = false;

		// Polls every 200 ms until no bridge reports running; child bridges can be added meanwhile
		// by addChildExplorer, so the list size is read fresh each pass.
		while(!finished)
		{
			boolean allFinished = true;  // assume all threads are finished
			try
			{
				// An interrupt is swallowed here, so the wait loop only ends when every bridge has
				// stopped running.
				Thread.sleep(200);
			}

			catch(InterruptedException e){}
			// The count is taken before the scan so a bridge appended during the scan makes the
			// sizes differ and forces another pass.
			int count = explorers.size();

			for(int i = 0; i < count; ++i)
			{
				netPath = (NetworkBridge) explorers.get(i);
				allFinished &= (!(netPath.running));
			}

			// finished only if no bridges were added while checking
			finished = allFinished && (count == explorers.size());
		}

		// report the application connections found by each bridge
		Enumeration all = explorers.elements();

		while(all.hasMoreElements())
		{
			netPath = (NetworkBridge) all.nextElement();

			// Bridges marked finished produce no report; only the remaining ones are examined.
			if(netPath.finished)
			{
			}
			else
			{
				boolean found = netPath.bridgesFound;

				if(netPath.bridgeUnit != null)
				{
					int[] unitPath = netPath.bridgeUnit.getConnectPath();
					boolean existsPath = netPath.bridgeUnit.hasConnect();

					// get the parent bus unit
					int[] oPath = netPath.bridgeUnit.getTunnelPath();

					// When this bridge found no bridges of its own, it takes the bridge list of
					// its alternative path.
					if(found == false)
					{
						if(netPath.alternativePath != null)
						{
							// update this bridge entry with common bridge values
							NetworkBridge alt = netPath.alternativePath;
							netPath.bridges = alt.bridges;
						}
					}

					BridgeUnit rPath = netPath.network.getBridgeUnit();

					if(rPath != null)
					{
						int[] rTopPath = rPath.getConnectPath();
						boolean rExistsPath = rPath.hasConnect();
						int[] rParentPath = rPath.getTunnelPath();

						boolean oldAPP = false;

						if((rExistsPath) && (existsPath))
						{
							// look for common bridges
							if((rTopPath[0] == 255) && (unitPath[0] == 255))
							{
								netPath.eventSink.setPendingResponse(326, "Application Connect Found " + netPath.parent.getPath() + " BOTH " + netPath.getPath() + " ALL");
								oldAPP = true;
							}
							else
							{
								// Otherwise the first two path elements must match on both sides
								// to count as one shared connection, for example 254,3 and 254,3.
								if((rTopPath[0] == unitPath[0]) && (rTopPath[1] == unitPath[1]))
								{
									// look for common bridges
									netPath.eventSink.setPendingResponse(326, "Application Connect Found " + netPath.parent.getPath() + " BOTH " + netPath.getPath() + " " + NetworkBridge.pathToString(rTopPath));
									oldAPP = true;
								}
							}
						}

						// Only when no shared connection was reported are the one-way connections
						// reported, in each direction that has a path.
						if(!oldAPP)
						{
							// Application Connection found (from bridge to this interface)
							if(existsPath)
							{
								netPath.eventSink.setPendingResponse(326, "Application Connect Found " + netPath.parent.getPath() + " TO " + netPath.getPath() + " " + NetworkBridge.pathToString(
								    unitPath));
							}

							// Application Connection found (from this interface to bridge)
							if(rExistsPath)
							{
								netPath.eventSink.setPendingResponse(326, "Application Connect Found " + netPath.getPath() + " TO " + netPath.parent.getPath() + " " + NetworkBridge.pathToString(
								    rTopPath));
							}
						}

						if(oPath != null)
						{
							netPath.eventSink.logDebug("parent path length: " + Integer.toString(oPath.length));
							netPath.reportTunnel(oPath, unitPath, netPath, netPath.parent);
						}

						if(rParentPath != null)
						{
							// do tunnel if necessary for remote SB
							netPath.eventSink.logDebug("parent path length: " + Integer.toString(rParentPath.length));
							netPath.reportTunnel(rParentPath, rTopPath, netPath.parent, netPath);
						}
					}
				}
			}
		}

		// endscan loop

		// clear the handler on each explored network
		Enumeration e = explorers.elements();

		while(e.hasMoreElements())
		{
			NetworkBridge alt = (NetworkBridge) e.nextElement();

			if(alt.network != null)
			{
				try
				{
					alt.network.closeNetwork((Address) null);
				}

				catch(CBusNetworkException ex){}
			}
		}

		// Cleanup failures are ignored; the scan results have already been reported.
		try
		{
			tempProject.stopNetworks();
			ProjectManager.unloadProject(tempProject);
			ProjectManager.deleteProjectFile(tempProject.getProjectName(), session);
		}

		catch(ProjectException ex){}
	}

	/**
	 * Add a child NetworkBridge to the supplied parent NetworkBridge using the interface
	 * expressed in bridgeUnit.
	 *
	 * @param baseInterface the parent NetworkBridge.
	 * @param bridgeUnit the interface for the new NetworkBridge.
	 * @return the new NetworkBridge
	 */
	final NetworkBridge addChildExplorer
	(NetworkBridge						baseInterface,
	 BridgeUnit						bridgeUnit
	)
	{
		// The child is listed before it is started, so the wait loop in explore sees it while its
		// thread runs.
		int id = nextId();

		NetworkBridge childBridge =
		    new NetworkBridge(id, baseInterface, tempProject, session,
		        ((CBusUnit) bridgeUnit).getNetwork().getNetworkAddress() + "/" + bridgeUnit.getUnitAddress(), bridgeUnit, this);

		explorers.add(childBridge);
		childBridge.start();          // start the network bridge
		return childBridge;
	}

	/**
	 * Assign a network label to the supplied NetworkBridge (network). The
	 * supplied NetworkBridge is always labelled. If the label already exists,
	 * this method returns the NetworkBridge that is already labelled with the
	 * supplied label. Otherwise, this method returns null.
	 *
	 * @param network the NetworkBridge to be labelled.
	 * @param label the label to be assigned.
	 * @return null if no other NetworkBridge has the supplied label, or the
	 * NetworkBridge already assigned the supplied label.
	 */
	final synchronized NetworkBridge assignLabel
	(NetworkBridge						network,
	 String						label
	)
	{
		// Comparison is against every listed bridge, which can include the one being labelled; a
		// null label never matches.
		Enumeration all = explorers.elements();

		while(all.hasMoreElements())
		{
			NetworkBridge one = (NetworkBridge) all.nextElement();
			String lab = one.serial;

			if((lab != null) && (label != null))
			{
				if(lab.equals(label))
				{
					// we already have entered this label
					network.serial = label;
					return one;
				}
			}
		}

		network.serial = label;
		return null;
	}

	/**
	 * Allocate a unique ID to a NetworkBridge constructed within the TopologyExplorer
	 * context.
	 *
	 * @return the allocated ID.
	 */
	synchronized int nextId()
	{
		// Post-increment: ids start at 0 and rise by one per bridge; synchronized so concurrent
		// bridges get distinct ids.
		return (idCounter++);
	}
}
