package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * Common base of the unit objects of a network: the unit's address on its network and that
 * network, and the state, project and parameter hooks the unit classes refine.
 */
public class BaseUnit extends ManagedObject {
    /** The unit's address on its network (0-255). */
    public int address;

    /** The network the unit is on. */
    public CBusNetwork network;

    /** Guards state changes of the unit; created on first use. */
    protected Object lock;

    /** The part (type) name last read from the unit. */
    public String partCode;

    /**
     * The lock is created here, so it is never null once a unit exists and subclasses can
     * synchronize on it straight away.
     */
    public BaseUnit(int address, CBusNetwork network) {
        super();
        this.address = address;
        this.network = network;
        this.lock = new Object();
    }

    /**
     * Final, but address is a public field, so a direct assignment changes what both address
     * getters return.
     */
    public final int getAddress() {
        return address;
    }

    /**
     * Returns the same field as getAddress.
     */
    public final int getUnitAddress() {
        return address;
    }

    public final CBusNetwork getNetwork() {
        return network;
    }

    /**
     * Sets the state; true when it changed.
     */
    public boolean applyState(int newState) {
        // Delegates to the inherited setState, so subclasses that override either method change
        // this result.
        return setState(newState);
    }

    /**
     * Reports the current state to the event log; units say how.
     */
    public void logStateChange() {
    }

    /**
     * Whether the unit has the given parameter type; none unless a unit class says so.
     */
    public boolean supportsParameter(int parameterType) {
        return false;
    }

    /**
     * The project the unit belongs to; none unless a unit class says so.
     */
    public String getProjectName() {
        return null;
    }
}
