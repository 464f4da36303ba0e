package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.SysEvent;

/**
 * Base of the addressable objects an application holds (lighting groups, trigger groups, enable
 * variables, measurement devices, temperature groups, security zones): the object's address inside
 * its application and the application that owns it.
 */
public class SecurityZone extends EventBase
{
    /** address of this object inside its application (group, variable or device number) */
    public int address;

    /** application that holds this object */
    public DefaultApplication application;

    public SecurityZone(int address, DefaultApplication application)
    {
        super();
        this.address = address;
        this.application = application;
    }

    /** value last seen on the network for this object (level, state code) */
    protected int value;

    /** level of the object, the value last set; objects without a level report 0 */
    public int getLevel()
    {
        return value;
    }

    public void setLevel(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /** a unit that uses this object; objects that keep no unit list ignore it */
    public void addUnit(CBusUnit unit)
    {
    }

    public void removeUnit(CBusUnit unit)
    {
    }

    /** logs the state of this object (state dump of the network) */
    public void logState()
    {
        SysEvent.logEvent(3, 701, log, "state=" + getStateName());
    }

    /** logs a debug event for this object */
    protected final void debug(String event)
    {
        SysEvent.logEvent(7, 730, log, event);
    }
}
