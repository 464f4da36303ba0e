/*
 * Base for system objects that hold a numeric connection state, a table of named attributes and a
 * table of invokable methods, reached by name through getAttribute, setAttribute and invoke. The
 * constructor fills both tables with an EventLevel integer attribute, a State text attribute and a
 * gc method. Caller-supplied names pass through AddressParser.stripDashes before lookup, and the
 * caller's context id is passed on as the access level. setState guards changes with a lazily
 * created lock. The resolveEntity methods walk from an address, error callback or connection to
 * the session of the connection's reply source.
 */
package unnamed;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.ParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Superclass for most system objects.
 * A ManagedObject holds its connection state, a table of exposed attributes
 * and a table of exposed methods, and gives access to them via its
 * getAttribute, setAttribute and invoke methods.
 * 
 */
public class ManagedObject extends ObjectLockGuard
{
	/**
	 * A log context for the object.
	 */
    public AppLogger log;
    
    /**
     * Used as an index into STATE_NAMES. setState only accepts values from 0 to LEVEL_MAX (5), the
     * last index.
     */
    public int state;
   
    /**
     * State codes assigned in the static block, 0 to 5, in the same order as STATE_NAMES.
     */
    private static int STATE_UNKNOWN;
    private static int STATE_NEW;
    private static int STATE_SYNC;
    private static int STATE_OK;
    private static int STATE_ERROR;
    private static int STATE_DELETED;
    /**
     * LEVEL_MIN goes to the EventLevel attribute. LEVEL_MAX is the upper bound setState accepts.
     */
    private static int LEVEL_MIN;
    private static int LEVEL_MAX;
    
    /**
     * Null until the first setState call creates it.
     */
    protected Object stateLock;
    
    /**
     * Positions match the STATE_ codes: index 3 is ok and index 5 is deleted.
     */
    public static String STATE_NAMES[] = {
        "unknown", "new", "sync", "ok", "error", "deleted"
    };
    
    /**
     * Access to the list of attributes available in a ManagedObject.
     */
    public AttributeTable attributes;
    
    /**
     * Holds ExposedMethod entries keyed by name. invoke and the name listings read its methods map
     * directly.
     */
    public MethodTable methods;
    
    IntState eventLevelSpec;
    
    TextState stateSpec;
    
    
    /**
     * Returns true only when the state actually changed. Values below 0 or above LEVEL_MAX, and
     * the current value, return false and leave the state alone. For example, with state 3,
     * setState(3) and setState(6) return false, and setState(4) returns true.
     */
    public boolean setState(int newState)
    {
    	boolean result = false;
        if(stateLock == null)
            stateLock = new Object();
        
        try {
            synchronized(stateLock) {
                if(newState < 0 || newState > LEVEL_MAX || state == newState)
                    return false;
                result = true;
                state = newState;
            }
        } catch (Throwable e) {
			throw e;
		}
        return result;
    }

    public int getState()
    {
        return state;
    }

    public final String getStateName()
    {
        // Depends on the state staying in 0 to 5, the range setState enforces. Any other value
        // throws ArrayIndexOutOfBoundsException here.
        return STATE_NAMES[getState()];
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onReset()
    {
    }

    /**
     * Goes through getState, so an override of getState in a subclass is respected.
     */
    public boolean isInState(int expectedState)
    {
        if(getState() == expectedState)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean isOk()
    {
        return isInState(STATE_OK);
    }

    public final AppLogger getLog()
    {
        return log;
    }

    public ManagedObject()
    {
        log = new AppLogger();
        // Starts at STATE_UNKNOWN (0), so getStateName returns unknown until a state is set.
        state = STATE_UNKNOWN;
        attributes = new AttributeTable();
        eventLevelSpec = null;
        stateSpec = null;
        stateLock = null;
        // The EventLevel attribute is bound to this object through a ValueSynchronizer, and
        // LEVEL_MIN is among the bounds handed to IntState.
        eventLevelSpec = new IntState("EventLevel", "The level of displayed events for this object", 2, 3, new ValueSynchronizer(this), 5, LEVEL_MIN, 9);
        attributes.add(eventLevelSpec);
        // The State attribute starts as the text unknown, the same as STATE_NAMES[STATE_UNKNOWN],
        // and a StateSynchronizer bound to this object is attached.
        stateSpec = new TextState("State", "The state of connection of this object", 2, 8, new StateSynchronizer(this), "unknown");
        attributes.add(stateSpec);
        methods = new MethodTable();
        // Gives every ManagedObject a gc method, which runs GarbageCollectMethod.
        methods.register(new ExposedMethod("gc", "Perform a global garbage collection", 3, new GarbageCollectMethod(this)));
    }

    /**
     * Accepts this object as the whole address only when no tokens remain, and then adds it to the
     * set. Any leftover token raises AddressSyntaxException.
     */
    public void accept(StringTokenizer stringtokenizer, boolean projectPrefix, AddressSet addressset, boolean create, String values)
        throws AddressParseException
    {
        if(stringtokenizer.hasMoreTokens())
        {
            throw new AddressSyntaxException();
        } else
        {
            addressset.add(this);
            return;
        }
    }

    /**
     * Looks up the method by its dash-stripped name and runs it with the context id as the
     * caller's level. A missing table or an unknown name throws MethodNotFoundException.
     */
    public final CommandResult invoke(String name, CommandContext commandcontext, StringTokenizer stringtokenizer, Address address)
        throws MethodException
    {
        if(methods == null)
        {
            throw new MethodNotFoundException("Method " + name + " not found.");
        }
        String methodName = AddressParser.stripDashes(name);
        int level = commandcontext.id;
        ExposedMethod exposedmethod = (ExposedMethod)methods.methods.get(methodName);
        if(exposedmethod == null)
        {
            throw new MethodNotFoundException("Method " + methodName + " not found");
        } else
        {
            return exposedmethod.invokeOn(level, stringtokenizer, address);
        }
    }

    /**
     * Splits args on whitespace with a default StringTokenizer, then delegates.
     */
    public final CommandResult invoke(String name, CommandContext commandcontext, String args, Address address)
        throws MethodException
    {
        return invoke(name, commandcontext, new StringTokenizer(args), address);
    }

    /**
     * Retrieve the value of an attribute supported by this ManagedObject
     * for the access level of the given context.
     * 
     * @param name - The attribute name token to retrieve.
     * @param commandcontext - The access context for this interpreter.
     * @return - String - The attribute value based on its spec.
     * @throws ParameterException - Thrown by the attribute table.
     */
    public final String getAttribute(String name, CommandContext commandcontext)
        throws ParameterException
    {
        // The context id is the access level the attribute table checks against.
        return attributes.getValue(AddressParser.stripDashes(name), commandcontext.id);
    }

    /**
     * Set the value of an attribute.
     * @param name String
     * @param value String
     * @param commandcontext CommandContext
     * @throws ParameterException
     */
    public final void setAttribute(String name, String value, CommandContext commandcontext)
        throws ParameterException
    {
        attributes.setValue(AddressParser.stripDashes(name), value, commandcontext.id);
    }

    public final String getAttributeList()
    {
        return attributes.getList();
    }

    public final String[] getAttributeNames()
    {
        return attributes.getNames();
    }

    public final Enumeration getAttributeKeys()
    {
        return attributes.getKeys();
    }

    /**
     * Joins method names with commas and no trailing comma, in the map's enumeration order. A
     * table holding only gc gives gc, and an empty table gives an empty string.
     */
    public final String getMethodNames()
    {
        String names = "";
        for(Enumeration enumeration = methods.methods.elements(); enumeration.hasMoreElements();)
        {
            ExposedMethod exposedmethod = (ExposedMethod)enumeration.nextElement();
            names = names + exposedmethod.name;
            if(enumeration.hasMoreElements())
                names = names + ",";
        }

        return names;
    }

    /**
     * Builds one "name - description" string per method, sized to the table.
     */
    private String[] getMethodDescriptions()
    {
        int i = 0;
        String descriptions[] = new String[methods.methods.size()];
        for(Enumeration enumeration = methods.methods.elements(); enumeration.hasMoreElements();)
        {
            ExposedMethod exposedmethod = (ExposedMethod)enumeration.nextElement();
            descriptions[i++] = exposedmethod.name + " - " + exposedmethod.description;
        }

        return descriptions;
    }

    /**
     * Returns the session of the command context behind the connection's reply session. Returns
     * null if the address, connection, reply session or source is null.
     */
    public static Category resolveEntity(Address address)
    {
        if(address != null)
        {
            CBusConnection cbusconnection = address.getConnection();
            if(cbusconnection != null)
            {
                CommandSession commandsession = cbusconnection.reply;
                if(commandsession != null)
                {
                    CommandContext commandcontext = commandsession.getSource();
                    if(commandcontext != null)
                        return commandcontext.getSession();
                }
            }
        }
        return null;
    }

    /**
     * Same walk as above, starting from the error callback's connection.
     */
    public static Category resolveEntity(ErrorCallback errorcallback)
    {
        if(errorcallback != null)
        {
            CBusConnection cbusconnection = errorcallback.getConnection();
            if(cbusconnection != null)
            {
                CommandSession commandsession = cbusconnection.reply;
                if(commandsession != null)
                {
                    CommandContext commandcontext = commandsession.getSource();
                    if(commandcontext != null)
                        return commandcontext.getSession();
                }
            }
        }
        return null;
    }
    
    /**
     * Same walk as above, starting directly from the connection.
     */
    public static Category resolveEntity(CBusConnection cbusconnection)
    {
        if(cbusconnection != null)
        {
            CommandSession commandsession = cbusconnection.reply;
            if(commandsession != null)
            {
                CommandContext commandcontext = commandsession.getSource();
                if(commandcontext != null)
                    return commandcontext.getSession();
            }
        }
        return null;
    }

    private AttributeTable getAttributes()
    {
    	return this.attributes;
    }
    
    public MethodTable getMethods()
    {
    	return this.methods;
    }
    
    /**
     * Sets the state codes 0 to 5 in STATE_NAMES order, and the level bounds to 0 and 5.
     */
    static 
    {
        STATE_UNKNOWN = 0;
        STATE_NEW = 1;
        STATE_SYNC = 2;
        STATE_OK = 3;
        STATE_ERROR = 4;
        STATE_DELETED = 5;
        LEVEL_MIN = 0;
        LEVEL_MAX = 5;
    }
   
}
