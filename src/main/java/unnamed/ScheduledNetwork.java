package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.CGateCalendar;

import java.util.Date;

/**
 * A network that keeps a schedule state and registers it with
 * the scheduler while the network is running.
 */
public class ScheduledNetwork 
	extends CBusNetworkBase 
    implements 
        DebugStringsProvider, Runnable, ConfigAccess {
	
	/** Schedule parameters */
	private ScheduleState schedule = new ScheduleState(this);
	
	/** scheduled flag */
	private boolean scheduled = false;
    
	/**
	 * Constructor.
	 * 
	 * @param p the parent project.
	 */
	public ScheduledNetwork(final Project p, final String s, final String nm,
		final String rd, final String scd) {
		super(p, s, nm, rd, scd);
	}
	
	/**
	 * Starts the schedule.
	 */
	@Override
	public final void start() {
		// Starting the network only starts its schedule.
		schedule.start();
	}
	/**
	 * Stops the schedule.
	 */
	@Override
	protected final void stop() {
		schedule.stop();		
	}

	@Override
	public final void setRunning(boolean enabled) {
		running = enabled;
	}
		
	@Override
	public final boolean checkSchedule(final Address address
		, final boolean withDelay, final int referenceTarget) {
		return schedule.check(address, withDelay, referenceTarget);
	};
	
	/**
	 * Starts the schedule again.
	 */
	@Override
	public final void restart() {
		schedule.start();
	}
	
	/**
	 * Gets the poll time.
	 * 
	 * @return poll time in milliseconds.
	 */
	@Override
	public final long getPollInterval() {
		// The network is polled every 1000 ms.
		return 1000;
	}
	
	/**
	 * Returns true if the schedule is active in the given context.
	 * 
	 * @return true if the schedule is active.
	 */
	@Override
	protected final boolean isActiveFor(
		final Address a, final boolean context) {
		// The address is not used; the answer depends only on the schedule range and the context.
		return schedule.range.isActive(context);
	}
	
	/**
	 * Sends a command of the given category on this network.
	 * 
	 * @param command the category of the command to send.
	 */
	@Override
	public void sendCommand(Category command) {
		DefaultUnitSpec spec = new DefaultUnitSpec();
		spec.setCategory(command);
		spec.setNetwork(this);
		try {
			// Send failures are dropped, and the caller gets no signal.
			spec.send();
		} catch (CBusCommandException e) {
			// ignored
		}
	}
    
    /**
     * Checks to see if scheduling is in effect for 
     * the given address.
     * 
     * @param address 
     * 
     * @return true if this network is scheduled for the given address.
     */
    @Override
    public final boolean isScheduledAt(Address address) {
		return schedule.range.includes(address);
    }
	
	/**
	 * Get the priority 
	 */
	private int getPriorityValue() { 
		return super.priority; 
	};
	
	/**
	 * The address of this network.
	 */
	@Override
	public final int getAddress() {
		return super.address;
	}
	/**
	 * Resets the network.
	 */
	@Override
	public final void reset() {
		super.reset();
	}
	/**
	 * Sets the address and updates the schedule.
	 * 
	 * @param addr the address of the object.
	 */
	@Override
	public final void applyTo(Address addr) 
		throws CBusNetworkException
	{
		// set the address and restart schedule
		super.applyTo(addr);
		// The address is set first, so the schedule update sees the new address.
		updateSchedule();
	}
	
	/**
	 * Updates the schedule state.
	 * 
	 */
	private void updateSchedule() {
		// Only in the project or network case is the schedule linked to the scheduler; otherwise
		// it is stopped.
		if (isProjectOrNetwork())
		{
			ScheduleState 
				schedule = this.schedule;

			CGateCalendar 
				now = new CGateCalendar();
				
			// a next run time in the past resets the schedule
			if (schedule.nextRun.getTime() < now.getTimeInMillis()) {
				schedule.setState(0);
				SchedulerHub.getInstance().refresh();
			}
				
			// now connect to the scheduler if not already
			if (!SchedulerHub.getInstance().contains(schedule)) 
				SchedulerHub.getInstance().add(schedule);
		}
		else {
			this.schedule.stop();
		}
	}
	/**
	 * Updates the schedule on states 1 and 2, then passes the change on.
	 * 
	 */
	@Override
	protected final void onStateChange(int newState) 
	{
		switch (newState)
		{
		    // States 1 and 2 update the schedule before the base class handles the change.
		    case 1:
		        updateSchedule();
    			break;
		    case 2:
		        updateSchedule();
			    break;
		    default:
		        ;
		}
        super.onStateChange(newState);
	}
	@Override
	protected final void onLevelChange(int var, int newLevel) {
	}
	@Override
	protected final void onLevelReset(int var, int newLevel) {
	}
	
    /**
     * Fetch the parameter of the given name.
     * 
     * The override is looked up first, then the network's own
     * parameter. A parameter that is not available gives null.
     * 
     * @param name of the parameter to fetch.
     * 
     * @return the parameter, else null.
     */
    @Override
    public final ConfigParameter getParameter(final String name) 
    {
        ConfigParameter 
        	p = null;
        
        if (overrides != null) {
            try
            {
                // An unknown name in the overrides is treated as "no override", and the lookup
                // falls through to the network's own value.
                p = this.overrides.get(name);
            }
            catch (ConfigUnknownParameterException e)
            {
                p = null;
            }           
        }
        
        if (p == null)
        {
            p = netVars.lookup(name);    
        }
        
        // A parameter that is found but not available is reported as null, the same as a missing
        // one.
        return p == null || p.isAvailable() ? p : null;
    }
    
    
	/**
	 * Set the parameter override from the given name and vale.
	 * 
	 * <p>Note that only declared parameter names can be specified here.
	 * Nothing is set when the network has no overrides.</p>
	 * 
	 * @param name of the parameter to overide.
	 * @param value to set against the override.
	 */
	@Override
	public final void setParameter(
		final String name, final String value) 
			throws ConfigUnknownParameterException, 
				ConfigValueNotDifferentException
	 {
		ConfigParameter 
			p = 
				// check in the globals to get a declared parameter
				GlobalConfig.instance.getDeclarations().find(name), 
			p2 = null;
		
		if (p == null)
		{       
		    throw new ConfigUnknownParameterException();
		}
		
		if (overrides != null)
		{
    		// try and get the current override
    		try
    		{
    			p2 = this.overrides.get(name);
    		}
    		catch (ConfigUnknownParameterException e)
    		{
    			p2 = null;
    		}           
    		
    		// default from the network's parameter
    		if (p2 == null)
    		{
    			// check if it's the same before creating override
    			p2 = netVars.lookup(name);	
    			// An override is created only when the value differs from the network's value.
    			// Setting the same value throws ConfigValueNotDifferentException.
    			if (!p2.value.equals(value))	
    			{
                    p2 = overrides.add(p2);
    			}
    			else
    			{
    			    throw new ConfigValueNotDifferentException();
    			}
    		}
    		else
    		{
    			if (p2.value.equals(value))
    			{
    			    throw new ConfigValueNotDifferentException();
    			}
    		}
            
            // modify the override
            p2.value = value;
		}
	}
	
	/**
	 * Get a debugging string for this object.
	 */
	@Override
	public final DebugStrings getDebugStrings() {
		DebugStrings 
			ds = new DebugStrings();
		ds.add("Network: " + this.getNetworkName());
        if (this.delegate != null) {
        	// The delegate's lines are indented one level below the network line.
        	ds.addAll(this.delegate.getDebugStrings().indented(1));
        }
        if (this.schedule != null) {
        	ds.addAll(this.schedule.getDebugStrings());
        }
        
		return ds;
	}

	/**
	 * Get the next scheduled time for this network.
	 * 
	 * @return the date and time of next schedule.
	 */
	@Override
	public final Date getScheduledDate() {
		ScheduleState
			ss = this.schedule;
			
		// This returns the schedule's own Date object, so changes made by setScheduledDate show
		// through it.
		return ss.nextRun;
	}
	
	/**
	 * Sets the next scheduled time for this network.
	 * 
	 * @param date the new date to set for the schedule, if null
	 *        then the current time is used.
	 */
	@Override
	public final void setScheduledDate(Date date) {
		ScheduleState
			ss = this.schedule;
		if (date != null)
		{
			// The existing Date is changed in place and the scheduler is refreshed. The null
			// branch below replaces the object instead and does not refresh.
			ss.nextRun.setTime(date.getTime());
			SchedulerHub.getInstance().refresh();
		}
		else
		{
			ss.nextRun = new Date();
		}
	}

}
