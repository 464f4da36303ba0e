package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.sys.AddressParseException;

/**
 * Finds the object a programming lock is put on.
 */
public final class LockToken {

    private LockToken() {
    }

    /**
     * The object named by address, read in the given project (or network) context.
     *
     * @return the first object the address names
     * @throws PPException the address does not parse or names nothing
     */
    public static Object resolve(String context, String address) throws PPException {
        // A null address is reported the same way as one that fails to parse.
        if (address == null) {
            throw new PPException("Bad address");
        }
        AddressSet found;
        try {
            found = AddressParser.resolveAddresses(context, address, true, null);
        } catch (AddressParseException e) {
            throw new PPException("Bad address: " + e.getMessage());
        }
        // A null result and an empty result are both reported as an unknown destination.
        if (found == null || found.size() == 0) {
            throw new PPException("Unknown destination object");
        }
        // When the address names several objects, only the first is used.
        return found.get(0);
    }
}
