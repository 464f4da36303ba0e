package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.topology.TopologyException;
import com.brinono.cgate.project.Project;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * NetworkBridge
 *
 * explorer for one network and the networks reached through its bridges
 */
public final class NetworkBridge extends Address implements Runnable {
	/** index of this bridge */
	private int networkIndex = 0;
	/** interface string for this network for top level bridges */
	private String interfaceSpec = null;
	/** channel for event output */
	CommandSession eventSink = null;
	/** parent project */
	private Project project = null;
	/** parent topology explorer */
	private TopologyExplorer registry = null;
	/** set if exploring for project query rather than full network */
	private boolean projectQuery = false;
	/** set when explorer is running */
	boolean running = false;
	/** set when explorer has finished */
	boolean finished = false;
	/** worker thread */
	private Thread thread = null;
	/** network */
	NetworkNode network = null;
	/** name of this network */	
	private String networkName = null;
	/** interface address or bridge type, used as the path of a top level network */	
	private String interfaceType = null;
	/** interface kind */
	private String interfaceKind = null;
	/** interface options */
	private String interfaceOptions = null;
	/** network serial number */
	String serial = null;
	/** !=null if this is another path to an existing network */
	NetworkBridge alternativePath = null;
	/** the parent network bridge (or null) */
	NetworkBridge parent = null;
	/** unit number of the bridge unit, or -1 for a top level network */
	private int unitNumber = -1;
	/** set when the bridge unit is found and where updateConnections() looks to
	 * find parameters for reporting */
	BridgeUnit bridgeUnit = null;
	/**
	 * Set only after findBridges returns, so a bridge still exploring, or one standing for an
	 * alternative path, leaves it false and updateConnections borrows the alternative's bridges
	 * table instead.
	 */
	boolean bridgesFound = false;
	/** list of bridges attached to this network */
	NetworkBridge[] bridges = new NetworkBridge[256];
	/**
	 * Created on first use by getExplorer, since its name is built from getPath and a top level
	 * path is only known once openNetwork has parsed the interface spec.
	 */
	private Category explorer;

	/**
	 * NetworkBridge
	 *
	 * construct a top level bridge
	 *
	 * @param	index of this bridge
	 */
	public NetworkBridge(int index, String spec, CommandSession ch, Project p,
			TopologyExplorer ne, boolean pq) {
		// Each explorer gets its own context from the session, and events still go to the shared
		// session held in eventSink.
		super(ch.createContext());
		networkIndex = index;
		interfaceSpec = spec;
		eventSink = ch;
		project = p;
		registry = ne;
		projectQuery = pq;
		// Set at construction rather than in run, so isRunning is already true in the gap between
		// adding the explorer and its thread starting.
		running = true;
    }
	/**
	 * NetworkBridge
	 *
	 * construct a sub bridge
	 */
	public NetworkBridge(int index, NetworkBridge master, Project p,
			CommandSession ch, String type, BridgeUnit u,
			TopologyExplorer ne) {
		super(ch.createContext());
		networkIndex = index;
		parent = master;
		project = p;
		eventSink = ch;
		interfaceKind = "bridge";
		interfaceType = type;
		bridgeUnit = u;
		registry = ne;
		unitNumber = u.getUnitAddress();
		// The unit address is kept apart from bridgeUnit because getPath uses it to name this
		// network under its parent.
		running = true;
	}
	// lazily creates the explorer context
	private Category getExplorer() {
		if (explorer == null) {
			explorer = new Category("Explorer " + getPath());
		}
		return explorer;
	}
	/**
	 * start
	 *
	 * start network action
	 */
	public final void start() {
		thread = new Thread(this, "//" + project.getProjectName() + "/NET" + 
				Integer.toString(networkIndex));
		thread.start();
	}
	/**
	 * isRunning
	 *
	 * return true if this network is running
	 */
	public final boolean isRunning() {
		return running;
	}
	/**
	 *  Run this network
	 */
	@Override
	public final void run() {
		// open the network
		try {
			// Every early exit below clears running, so a caller polling isRunning sees this
			// explorer finish even when it fails.
			network = openNetwork();
		} catch (TopologyException e) {
			// fail to open network
			if (projectQuery) {
				eventSink.setPendingResponse(408, "Can not open network ("
						+ e.getMessage());
			} else {
				eventSink.setPendingResponse(472,
						"Can not open network: " + networkName + " " + getPath()
						+ " (" + e.getMessage() + ")");
			}
			finished = true;
			running = false;
			return;
		}
		network.onInitialise();

		// get out if stopping
		if (isCancelled()) {
			finished = true;
			running = false;
			return;
		}
		// bind the network back to me
		try {
			// Binding happens after the cancel check, so a cancelled explorer leaves the network
			// unbound.
			network.openNetwork(this);
		} catch (CBusNetworkException e) {
			if (projectQuery) {
				eventSink.setPendingResponse(408, "Can not open network ("
						+ e.getMessage());
			} else {
				eventSink.setPendingResponse(472,
						"Can not open network: " + networkName);
			}
			finished = true;
			running = false;
			return;
		}

		// force the network into MMI OK state
		boolean success = network.stopSyncWith(null, true);
		if (!success) {
			// failed to observe MMI state
			eventSink.setPendingResponse(473, "MMI failed: " + networkName);
			running = false;
			finished = true;
			return;
		}
		// A project query stops after reporting the project name and unit count; it never reads
		// the label or looks for bridges, and it leaves finished false.
		if (projectQuery) {
			// query the project and unit number
			String description = network.identifyUnit(getExplorer());
			if (description != null) {
				description = description.trim();
			}
			int maxAddress = network.getUnitCount();
			eventSink.setPendingResponse(305, 
					"Project="+ description + " UnitCount=" +
					Integer.toString(maxAddress));
			running = false;
			return;
		}
		String result = null;
		// The label is what the registry uses to recognise the same physical network reached by
		// two routes.
		result = network.findFirstCbus2Unit(getExplorer());
		if (result == null) {
			// no response from network
			eventSink.setPendingResponse(473,
					"No response from network: " + networkName);
			running = false;
			finished = true;
			return;
		}
		if (isCancelled()) {
			// stopping
			finished = true;
			running = false;
			return;
		}
		// returns null if the network has not been seen before
		// or the explorer already using it otherwise
		NetworkBridge alternative = registry.assignLabel(this, result);
		// check the network does not form a loop
		NetworkBridge n = parent;
		// Walks up the parents; if the network already claimed by another explorer is one of this
		// bridge's ancestors, the bridge leads back into itself and exploring it again would never
		// end.
		while (n != null) {
			if (n == alternative) {
				// this is a loop so do nothing
				running = false;
				return;
			}
			n = n.parent;
		}
		// get the alternate path, if any
		if (alternative != null) {
			// Another explorer already owns this network, so this one only records the link and
			// reports it; findBridge follows alternativePath to reach that explorer's bridges.
			alternativePath = alternative;
			eventSink.setPendingResponse(322, "Alternative Path Found " +
					alternativePath.networkName + " " + getPath());
			running = false;
			return;
		}
		// we are using this as the explorer so explore for bridge units
		eventSink.setPendingResponse(323, "Network Found " + networkName
				+ " " + getPath());
		// name the network
		if (this.serial == null) {
			result = "[unknown]";
		} else {
			result = this.serial;
		}
		eventSink.setPendingResponse(321, "Network Serial "
				+ networkName + " " + result);
		// get the bridges
		Vector bridges = network.collectBridgeUnits(getExplorer());
		eventSink.setPendingResponse(324, "Bridges Found "
				+ this.networkName + " " + Integer.toString(bridges.size()));
		// mark the bridges found flag
		bridgesFound = true;
		// for each of these create a bridge explorer and register it
		Enumeration e = bridges.elements();
		while (e.hasMoreElements()) {
			// Checked before each child is made, so a stop request cuts the tree off at this level
			// and starts no more threads.
			if (isCancelled()) {
				finished = true;
				running = false;
				return;
			}
			CBusUnit unit = (CBusUnit) e.nextElement();
			// create a real bridge object for the unit
			int id = registry.nextId();
			NetworkBridge child = new NetworkBridge(id, this, registry.tempProject,
					registry.session, unit.getNetwork().getNetworkAddress() + "/" + unit.getUnitAddress(),
					(BridgeUnit) unit, registry);
			registry.explorers.add(child);
			// start the child
			child.start();
			if (child != null && unit != null) {
				// Records the child under its unit address so that findBridge and reportTunnel can
				// follow a path of unit numbers from this network.
				this.bridges[unit.getUnitAddress()] = child;
			}
		}
		running = false;
	}
	/**
	 * stop
	 *
	 * unbind the network, if any
	 */
	public final void stop() {
		if (network != null) {
			try {
				// A null address is passed to undo the bind made in run; a failed unbind is
				// ignored because the explorer is stopping anyway.
				network.closeNetwork((Address) null);
			} catch (CBusNetworkException e) {}
		}
	}
	/**
	 * open network for this bridge
	 *
	 * @return NetworkNode
	 *
	 * @exception TopologyException
	 */
	private NetworkNode openNetwork() throws TopologyException {
		NetworkNode network = null;
		networkName = "NET" + Integer.toString(networkIndex);
		// Only a top level network has an interface spec to parse; a sub bridge got its kind and
		// type from its parent in the constructor.
		if (parent == null) {
			// need to split the interface string
			interfaceKind = null;
			interfaceType = null;
			// The spec takes the form kind@address[;key=value...], for example a kind, then "@",
			// then an address, optionally followed by options such as ";a=1;b=2". Anything other
			// than exactly one "@" group is rejected.
			StringTokenizer bits = new StringTokenizer(interfaceSpec, "@");
			// check syntax
			if (bits.countTokens() != 2) {
				eventSink.setPendingResponse(470,
					"Bad interface specification for " + networkName + " " +
					interfaceSpec);
				running = false;
				throw new TopologyException("bad interface specification");
			}
			interfaceKind = bits.nextToken();
			String address = bits.nextToken();
			// process options, if any
			StringTokenizer fields = new StringTokenizer(address, ";");
			// check syntax
			if (fields.countTokens() > 1) {	
				interfaceType = fields.nextToken();
				interfaceOptions = parseOptions(fields);
			} else {
				interfaceType = address;
				interfaceOptions = null;
			}	
		}
		// get the network manager
		NetworkManager manager = project.getNetworkManager();
		if (manager == null) {
			eventSink.setPendingResponse(408,
					"No network controller available");
			running = false;
			throw new TopologyException("No network controller available.");
		}
		// open network
		try {
			network = manager.createNetwork(networkName,
					interfaceKind, interfaceType, interfaceOptions);
		} catch (CBusNetworksException e) {
			// This exit also sets finished, unlike the spec and manager failures above, so
			// updateConnections stays silent for it.
			eventSink.setPendingResponse(471,
					"Can not create network" +
					networkName + " " + interfaceSpec);
			running = false;
			finished = true;
			throw new TopologyException("Can not create network");
		}
		return network;
	}
	/**
	 * parseOptions
	 *
	 * @param	s tokenizer
	 *
	 * @return	options string, or null if there are none
	 */
	private String parseOptions(StringTokenizer s) throws TopologyException {
		// add the options
		String options = "";
		if (!s.hasMoreTokens()) {
			// none
			return null;
		}
		while (s.hasMoreTokens()) {
			StringTokenizer pair = new StringTokenizer(s.nextToken(), "=");
			// check syntax
			if (pair.countTokens() != 2) {
				eventSink.setPendingResponse(470,
					"Bad interface specification for " + networkName + " " +
					interfaceSpec);
				running = false;
				finished = true;
				throw new TopologyException("bad interface specification");
			}
			// Options are flattened into space separated pairs, so "a=1;b=2" gives "a 1 b 2 " with
			// a trailing space.
			options += (pair.nextToken() + " ");
			options += (pair.nextToken() + " ");
		}
		// this is the options string
		return options;
	}	
	/** updateConnections
	 *
	 * report all connections of this bridge. For external use
	 */
	public final void updateConnections() {
		// check terminated
		if (finished) {
			// A failed or cancelled explorer may have no network or parent set, so nothing is
			// reported for it.
			return;
		}
		boolean bf = bridgesFound;
		NetworkBridge b = this;
		// get connects to the bridge
		// if the bridge has not been processed it does not exist yet
		if (bridgeUnit != null) {
			int[] path = b.bridgeUnit.getConnectPath();
			boolean connectBridge = b.bridgeUnit.hasConnect();
			int[] bridgeCardPath = b.bridgeUnit.getTunnelPath();
			// check alternate path
			if (!bf && b.alternativePath != null) {
				// When this network was reached by another route, it shares the bridge table of
				// the explorer that owns it, so tunnels can be followed through either path.
				b.bridges = b.alternativePath.bridges;
			}
			// get connects for the unit under the bridge
			BridgeUnit router = b.network.getBridgeUnit();
			if (router != null) {
				int[] unitPath = router.getConnectPath();
				boolean connectUnit = router.hasConnect();
				int[] unitCardPath = router.getTunnelPath();
				boolean both = false;
				// check for connects to all
				if (connectUnit && connectBridge) {
					// A path whose first element is 255 means connect to all. When both ends
					// connect to all, or to the same two element address, one BOTH line replaces
					// the two one-way lines.
					if (unitPath[0] == 255 && path[0] == 255) {
						// both 255
						both = true;
						b.eventSink.setPendingResponse(326,
							"Application Connect Found " +
							b.parent.getPath() + " BOTH " +
							b.getPath() + " ALL");
					} else if (unitPath[0] == path[0]
							&& unitPath[1] == path[1]) {
						// both connect to same address
						both = true;
						b.eventSink.setPendingResponse(326,
							"Application Connect Found " +
							b.parent.getPath() + " BOTH " +
							b.getPath() + " " + pathToString(unitPath));
					}
				}
				if (!both) {
					// in the normal case
					if (connectBridge) {
						// bridge connects directly to unit
						b.eventSink.setPendingResponse(326,
							"Application Connect Found " +
							b.parent.getPath() + " TO " +
							b.getPath() + " " + pathToString(path));
					}
					if (connectUnit) {
						// bridge network connects to internal unit
						b.eventSink.setPendingResponse(326,
							"Application Connect Found " +
							b.getPath() + " TO " + b.parent.getPath() +
							" " + pathToString(unitPath));
					}
				}
				// check for tunneled paths to copy info from
				if (bridgeCardPath != null) {
					b.eventSink.logDebug("parent path length: " + Integer.
							toString(bridgeCardPath.length));
					// The tunnel from the parent's side is followed from this network; the one
					// from the unit's side below is followed from the parent, the opposite
					// direction.
					b.reportTunnel(bridgeCardPath, path, b, b.parent);
				}
				if (unitCardPath != null) {
					b.eventSink.logDebug("parent path length: " + Integer.
							toString(unitCardPath.length));
					b.reportTunnel(unitCardPath, unitPath, b.parent, b);
				}
			}
		}
	}
	/** refreshConnections
	 *
	 * report all connections of this bridge using the given bridges found flag
	 */
	private void refreshConnections(boolean bridgesFound) {
		// get connects to the bridge
		// if the bridge has not been processed it does not exist yet
		if (bridgeUnit == null) {
			return;
		}
		int[] path = bridgeUnit.getConnectPath();
		boolean connectBridge = bridgeUnit.hasConnect();
		int[] bridgeCardPath = bridgeUnit.getTunnelPath();
		// check alternate path
		if (!bridgesFound && alternativePath != null) {
			bridges = alternativePath.bridges;
		}
		// get connects for the unit under the bridge
		BridgeUnit router = network.getBridgeUnit();
		if (router == null) {
			return;
		}
		int[] unitPath = router.getConnectPath();
		boolean connectUnit = router.hasConnect();
		int[] unitCardPath = router.getTunnelPath();
		boolean both = false;
		// check for connects to all
		if (connectUnit && connectBridge) {
			if (unitPath[0] == 255 && path[0] == 255) {
				// both 255
				both = true;
				eventSink.setPendingResponse(326,
					"Application Connect Found " +
					parent.getPath() + " BOTH " +
					getPath() + " ALL");
			} else if (unitPath[0] == path[0]
					&& unitPath[1] == path[1]) {
				// both connect to same address
				both = true;
				eventSink.setPendingResponse(326,
					"Application Connect Found " +
					parent.getPath() + " BOTH " +
					getPath() + " " + pathToString(unitPath));
			}
		}
		if (!both) {
			// in the normal case
			if (connectBridge) {
				// bridge connects directly to unit
				eventSink.setPendingResponse(326,
						"Application Connect Found " + parent.getPath()
						+ " TO " + getPath() + " " + pathToString(path));
			}
			if (connectUnit) {
				// bridge network connects to internal unit
				eventSink.setPendingResponse(326,
					"Application Connect Found " +
					getPath() + " TO " + parent.getPath() +
					" " + pathToString(unitPath));
			}
		}
		// check for tunneled paths to copy info from
		if (bridgeCardPath != null) {
			eventSink.logDebug("parent path length: " +
					Integer.toString(bridgeCardPath.length));
			reportTunnel(bridgeCardPath, path, this, parent);
		}
		if (unitCardPath != null) {
			eventSink.logDebug("parent path length: " +
					Integer.toString(unitCardPath.length));
			reportTunnel(unitCardPath, unitPath, parent, this);
		}		
	}	
	/** pathToString
	 *
	 * @param	n path array
	 *
	 * @return path as string
	 */
	static String pathToString(int[] n) {
		// Only the first two elements are read, and 255 in the first one means all addresses; for
		// example {3, 7} gives "3, 7".
		if (n[0] == 255) {
			return "ALL";
		}
		return Integer.toString(n[0]) + ", " + Integer.toString(n[1]);
	}
	/** log
	 *
	 * @param	message
	 */
	@Override
	public final void log(String message) {
		// if we have a channel send the message
		if (this.eventSink != null) {
			eventSink.logDebug(message);
		}
	}
	/** getSerial
	 *
	 * @return serial number
	 */
	public final String getSerial() {
		return serial;
	}
	/** setSerial
	 *
	 * @param	s serial number
	 */
	public final void setSerial(String s) {
		serial = s;
	}
	/** getNetworkName
	 *
	 * @return networkName
	 */
	private String getNetworkName() {
		return networkName;
	}

	/** getPath
	 *
	 * @return path description
	 */
	public final String getPath() {
		if (parent == null) {
			// this is the top network
			return interfaceType;
		}
		// Paths nest from the top interface type; for example a bridge at unit 12 on NET0 gives
		// the parent's path followed by "/NET0-u12".
		return parent.getPath() + "/" + parent.getNetworkName()
				+ "-u" + Integer.toString(unitNumber);
	}
	/** getParent
	 *
	 * @return parent
	 */
	private NetworkBridge getParent() {
		return parent;
	}
	/** reportTunnel
	 *
	 * @param path from the bridge
	 * @param finalAddress to reach in path
	 * @param n network to start following the path from
	 * @param master network reported as the start of the tunnel
	 */
	void reportTunnel(int[] path, int[] finalAddress, NetworkBridge n, NetworkBridge master) {
		// follow the path and look at each bridge in turn
		NetworkBridge b = n;
		// Each element is a unit address on the network reached so far; the walk stops quietly if
		// any hop has no known bridge explorer.
		for (int i  = 0; i < path.length; i++) {
			int net = path[i];
			if (b == null) {
				return;
			}
			b = b.findBridge(net);
		}
		if (b == null) {
			return;
		}
		// report a successful tunnel
		eventSink.setPendingResponse(325,
			"Tunnelling Found " +
			master.getPath() + " TO " +
			b.getPath() + " " + pathToString(finalAddress));
	}
	/** findBridge
	 *
	 * @param id of bridge to find
	 *
	 * @returns NetworkBridge
	 */
	private NetworkBridge findBridge(int id) {
		NetworkBridge b = this;
		// Follows alternative paths to the explorer that owns the network, since only that one
		// fills its bridges table.
		while (b.alternativePath != null) {
			b = b.alternativePath;
		}
		return b.bridges[id];
	}
	/** getBridges
	 *
	 * @returns array of NetworkBridge
	 */
	private NetworkBridge[] getBridges() {
		return bridges;
	}
	/** isCancelled
	 *
	 * @return true if this is being cancelled
	 */
	private boolean isCancelled() {
		return (eventSink != null && eventSink.isStopRequested() ? true : false);
	}
}
