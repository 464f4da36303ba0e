/*
 * Holds one network's schedule state together with the thread that serves it and a repeat flag,
 * and reports all three as debug text.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;

/**
 * Container class for each network's thread state.
 */
public final class RegisteredNetwork implements DebugStringsProvider {
    
    public ScheduleState network;
    public CompletionThread thread;
    public boolean repeat;
    
    /**
     * Constructor.
     */
    public RegisteredNetwork(ScheduleState reg) {
        super();
        
        // The thread starts out null, and the fields are public for other code to set.
        // getDebugStrings reports "has no thread" until one is assigned.
        this.thread = null;
        this.repeat = false;
        this.network = reg;
    }
    
    /**
     * Retrieves the network's debugging information.
     *
     * @return DebugStrings The collection of debugging information for the
     * calling object
     */
    @Override
    public final DebugStrings getDebugStrings() {
        DebugStrings ds;
        String str;
        
        ds = new DebugStrings();
        
        // network and its configuration are dereferenced here, so the constructor argument must
        // not be null.
        str = "Registered network " + this.network.configuration.getInterfaceAddress() + '/' + this.network.configuration.getNetworkAddress();
        
        if (this.thread != null) {
            str += " has a thread";
            if (this.thread.isAlive()) {
                str += " which is alive";
            }
            else {
                str += " which is not alive";
            }
        }
        else {
            str += " has no thread";
        }
        
        if (this.repeat) {
            str += " and is set to repeat";
        }
        else {
            str += " and is set to not repeat";
        }
        ds.add(str);
        
        // The summary line always comes first, followed by the schedule state's own debug strings
        // in their order.
        ds.addAll(this.network.getDebugStrings());
        
        return ds;
    }
    
}
