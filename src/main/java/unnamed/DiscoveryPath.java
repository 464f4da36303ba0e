package unnamed;

import com.brinono.cgate.tag.PathDiscoverException;
import com.brinono.cgate.tag.model.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of networks explored from a start network towards a target network
 */
public final class DiscoveryPath {

    /**
     * Holds the networks reached after start, in discovery order; start itself is never stored.
     */
    ArrayList<Network> path = new ArrayList<Network>();    
	Network start = null;
	Network target = null;
    
	/**
	 * constructor
	 */
	DiscoveryPath(Network start, Network target) {
		this.start = start;
		this.target = target;
	}

	/**
	 * constructor with an existing path list
	 */
	private DiscoveryPath(Network start, Network target, ArrayList<Network> path) {
		this.start = start;
		this.target = target;
		this.path = path;
	}

	/**
	 * returns a copy of the current path
	 */
	public final DiscoveryPath copy() {
		// Copies into a new list, so adding to the copy leaves this path unchanged; the networks
		// themselves are shared.
		DiscoveryPath dp = new DiscoveryPath(start, target);
		for (Network network : path) {
			dp.path.add(network);
		}
		return dp;
	}

	/**
	 * the number of network objects in this discovery path object
	 */
	final int size() {
        return path.size();
    }
    
    /**
     * returns an ordered array of the oids of the networks in the path
     *
     * @return - the required array
     * @throws PathDiscoverException if the path is empty or contains a bad network
     */
    final String[] getOids() throws PathDiscoverException {
        String[] result = null;
        // A null entry throws here, while the address methods below skip null entries.
        if (path.size() > 0) {

            // build array
            result = new String[path.size()];
            for (int cnt = 0; cnt < path.size(); cnt++) {
                Network network = path.get(cnt);
                if (network != null) {
                    result[cnt] = network.getOID();
                } else {
                    throw new PathDiscoverException("Bad network in path");
                }
            }
        } else {
           throw new PathDiscoverException("Empty path");
        }

        return result;
    }

    /**
     * returns the formatted network addresses of the path concatenated
     */
    final String getAddressPath() throws PathDiscoverException {
        String result = "";
        if (path.size() > 0) {

            // build string
            for (int cnt = 0; cnt < path.size(); cnt++) {
                // collect path elements and build string
                Network network = path.get(cnt);
                if (network != null) {
                    try {
                        // Address text must parse as an int; a parse failure or formatting error
                        // is reported as a bad address. Segments are joined with no separator.
                        String add = AddressFormat.format(Integer.parseInt(network.getAddress()));
                        result += add;
                    } catch (Exception ex) {
                        throw new PathDiscoverException("Bad network address in path");
                    }
                }
            }
        } else {
           throw new PathDiscoverException("Empty path");
        }

        return result;
    }

    /**
     * returns the network addresses of the path as a list of integers
     */
    public final List<Integer> getAddresses() throws PathDiscoverException {
        List<Integer> result = null;
        if (path.size() > 0) {

            result = new ArrayList<Integer>();
            for (int cnt = 0; cnt < path.size(); cnt++) {
                Network network = path.get(cnt);
                if (network != null) {
                    try {
                        result.add(Integer.parseInt(network.getAddress()));
                    } catch (Exception ex) {
                        throw new PathDiscoverException("Bad network address in path");
                    }
                }
            }
        } else {
           throw new PathDiscoverException("Empty path");
        }

        return result;
    }

    /**
     * returns the network addresses of the path separated by '/'
     */
    final String getPathString() throws PathDiscoverException {
        String result = "";
        if (path.size() > 0) {
            for (int i = 0; i < path.size(); i++) {
                Network network = path.get(i);
                if (network != null) {
                    try {
                        if (i > 0) result += "/";
                        result += Integer.parseInt(network.getAddress());
                    } catch (Exception ex) {
                        throw new PathDiscoverException("Bad network address in path");
                    }
                }
            }
        } else {
           throw new PathDiscoverException("Empty path");
        }

        return result;
    }

    /**
     * adds an entry if valid
     *
     * @return true if the network was added
     */
    public final boolean add(Network nw) {
        final boolean VALID = true;
        final boolean NO_VALID = false;
        boolean valid = NO_VALID;

        // path length limit
        if (this.path.size() >= 6) {
            return valid;
        }

        // never add the first network to the list
        if (nw == start) {
        	return valid;
        } else {
        	valid = VALID;
        }

        // reject any duplicates
        for (int i = 0; i < this.path.size(); i++) {
            if (nw == this.path.get(i)) {
                valid = NO_VALID;
                return valid;
            }
        }

        // everything is OK then
        this.path.add(nw);
        return valid;
    }

    /**
     * returns true if the targeted network is within the current
     * path member
     */
    public final boolean containsTarget() {
        if (path.size() > 0) {    // sanity
            // Uses equals through List.contains, unlike the reference checks in add.
            if (path.contains(target)) {
                return true;
            }
        }
        return false;
    }
}
