package unnamed;

import com.brinono.cgate.tag.PathDiscoverException;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Installation;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.Unit;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Finds paths between networks through bridge and gateway units
 */
public final class PathFinder {

	private TagDatabase project = null;

	/**
	 * Collects every path that reaches the target; discover() adds to this without clearing, so
	 * repeated calls accumulate.
	 */
	private ArrayList<DiscoveryPath> paths = new ArrayList<DiscoveryPath>();

    public PathFinder(TagDatabase project) {
        this.project = project;
    }

    /**
     * discovers all paths between the supplied networks, incase multiple routes exist,
     * then its the job of the target methods to sort
     * @param net1  - the source network
     * @param net2  - the target network
     * @throws com.brinono.cgate.tag.PathDiscoverException
     * @throws com.brinono.cgate.tag.TagAddressException
     */
    public final void discover(String net1, String net2) throws PathDiscoverException, TagAddressException {

        // PRE: valid project, null check
        if (project == null) {
            throw new TagAddressException("bad project database");
        }
        // Each level of the model is checked so the exception names the missing one.
        Installation inst = project.getInstallation();
        if (inst == null) {
            throw new TagAddressException("missing Installation in project database");
        }
        Project proj1 = inst.getProject();
        if (proj1 == null) {
            throw new TagAddressException("missing Project in project database");
        }

        // PRE: ensure that valid network info is supplied
        Network anet1 = resolveNetwork(net1);
        // Both ends must resolve to exactly one network, otherwise an exception is thrown before
        // exploring.
        Network anet2 = resolveNetwork(net2);

        // EXEC: invoke the routing algorithm
        explore(anet1, new DiscoveryPath(anet1, anet2));
    }

    /**
     * explores all possible paths for the network
     * @throws com.brinono.cgate.tag.PathDiscoverException
     */
    private void explore(Network network, DiscoveryPath path) throws PathDiscoverException {
        
        // work with the current network
        Enumeration en = network.enumerateUnit();
        while (en.hasMoreElements()) {
            Unit unit = (Unit) en.nextElement();
            if (isBridgeOrGate(unit)) {
                // The unit address is looked up as a network address; a unit that does not resolve
                // to a network ends that branch.
                String unitAddress = unit.getAddress();

                // get the destination network and exit out of this branch of the explore
                // if this path proves to be invalid
                Network net2 = null;
                try {
                    net2 = resolveNetwork(unitAddress);
                } catch (TagAddressException ex) {

					// silently ignore - the bridge/gate destination isnt in this project
                    continue;
                }

                // copy the current discovery path and add the found network
                DiscoveryPath dp = path.copy();
                if (dp.add(net2)) {

                    // store the path once it reaches the target, otherwise explore further
                    if (dp.containsTarget()) {
						// Exploration stops at the target, so stored paths end at it.
						paths.add(dp);	
                    } else {
                        // Terminates because add rejects revisits and the six-hop limit stops
                        // growth.
                        explore(net2, dp);
                    }
                }
            }
        }
    }

    /**
     * utility method to resolve the network object corresponding to the
     * supplied project address
     *
     * @throws com.brinono.cgate.tag.PathDiscoverException
     * @throws com.brinono.cgate.tag.TagAddressException
     */
    private Network resolveNetwork(String address) throws PathDiscoverException, TagAddressException {
        Network net = null;

        Vector anets = project.findByAddress(address);
        // Zero or several matches are a TagAddressException; one non-network match is a
        // PathDiscoverException.
        if (anets.size() == 1) {
            Object obj = anets.get(0);
            if (obj instanceof Network) {
                // this is a valid match if the object count is 1
                net = (Network) obj;
            } else {
                throw new PathDiscoverException("Not a network");
            }
        } else {
            throw new TagAddressException("No network found or not unique");
        }

        return net;
    }

    /**
     * returns an ordered array of the network oids of the shortest path
     *
     * @return - the required array
     * @throws com.brinono.cgate.tag.PathDiscoverException
     */
    public final String[] getOids() throws PathDiscoverException {
        DiscoveryPath dp = shortestPath();
        return dp.getOids();
    }
    
    /**
     * returns the formatted network addresses of the shortest path
     *
     * @throws com.brinono.cgate.tag.PathDiscoverException
     */
    public final String getAddressPath() throws PathDiscoverException {
        DiscoveryPath dp = shortestPath();
        return dp.getAddressPath();
    }

    /**
     * @throws com.brinono.cgate.tag.PathDiscoverException
     */
    private String getSlashPath() throws PathDiscoverException {
        DiscoveryPath dp = shortestPath();
        return dp.getPathString();
    }

    /**
     * returns the network addresses of the shortest path as a list of integers
     *
     * @throws com.brinono.cgate.tag.PathDiscoverException
     */
    public final List<Integer> getAddresses() throws PathDiscoverException {
        DiscoveryPath dp = shortestPath();
        return dp.getAddresses();
    }

    /**
     * utility boolean predicate to identify bridge or gates
     * @param unit - the unit to evaluate
     */
    private static boolean isBridgeOrGate(Unit unit) {
        boolean result = false;

        String unitType = unit.getUnitType();
        if (unitType != null) {
            // BRIDGE must be a prefix, while GATE may appear anywhere, so "GATEWAY" also counts.
            if (unitType.startsWith("BRIDGE") || unitType.indexOf("GATE") >= 0) result = true;
        }

        return result;
    }

    /**
     * find the minimum path of the exploration
     * @throws com.brinono.cgate.tag.PathDiscoverException
     */
    DiscoveryPath shortestPath() throws PathDiscoverException {

        DiscoveryPath result = null;
        // 99 is above the six-hop limit, so any stored path wins; ties keep the first one found.
        int minSize = 99;

        for (int i = 0; i < paths.size(); i++) {
            DiscoveryPath path = paths.get(i);
            if (minSize > path.size()) {
                minSize = path.size();
                result = path;
            }
        }

        // throw excep if none found, otherwise the path can be returned
        if (result == null) throw new PathDiscoverException("No path found");

        return result;
    }
    
}
