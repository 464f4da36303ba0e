/*
 * A fallback C-Bus application with no groups, entries or addresses. Entry and group lookups
 * return null, getCount returns 0 and the lifecycle methods do nothing. State changes, command
 * lines and every bind method are refused with an exception. Its one live path is response
 * handling: checkResponse asks the overridable matchResponse and logs any response left unmatched.
 * Since the class is not final, a subclass can override getGroup or matchResponse to change the
 * group count and matching.
 */
package unnamed;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

/**
 * Default application, which supports no addressing and no methods.
 */
public class DefaultApplication
extends CBusApplicationBase
{
    private String address;
    private Category cache;
    
    
    public DefaultApplication(NetworkNode owner, int appNum, 
            String name, String address)
    {
        super(appNum, owner);
        this.name = name;
        log.setIndexedName(appNum, owner, false);
    }
    
    public final Category getCategory()
    {
        // The label is built on the first call from the network address and unitAddress, then kept
        // in the cache field for every later call.
        if (cache == null)
            cache = new Category("Network " + network.getNetworkAddress() + " Application " + unitAddress); 
        return cache;
    }

    public boolean isActive()
    {
        return true;
    }

    public boolean isReady()
    {
        return true;
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    public void reset()
    {
    }

    public SecurityZone getEntry(int idx)
    {
        return null;
    }

    public SceneGroup getGroup(int index)
    {
        return null;
    }

    /** number of groups the application holds (0..255) */
    public int getGroupCount()
    {
        // Probes each index from 0 to 255 and counts the non-null groups; with this class's
        // getGroup returning null the result is 0, but a subclass that overrides getGroup gets a
        // real count.
        int count = 0;
        for (int i = 0; i < 256; i++)
        {
            if (getGroup(i) != null)
                count++;
        }
        return count;
    }

    public SceneGroup getGroupAt(int network, int idx)
    {
        return null;
    }

    private static int getDefaultIndex()
    {
        return 0;
    }

    public String getKind()
    {
        return "";
    }

    public int getCount()
    {
        return 0;
    }

    public void setState(boolean active, Address filt)
    throws MethodNotFoundException
    {
        // Any attempt to change state is rejected, so callers must handle MethodNotFoundException
        // for this application.
        throw new MethodNotFoundException("Not supported for this application");
    }

    public void handleCommandLine(StringTokenizer st, Address filt)
    throws MethodNotFoundException, MethodParameterException
    {
        throw new MethodNotFoundException("Not supported for this application");
    }
    
    final boolean checkResponse(
            String response, 
            int senderEventCode, 
            CBusConnection[] receivers)
    {
        // Always returns true, so the caller treats the response as consumed whether or not it
        // matched; an unmatched one is only logged as an unknown response.
        if (!matchResponse(response, senderEventCode, receivers))
        {
            // no more match attempts were successful; log as unhandled
            SysEvent.logEvent(
                    4, 
                    824,
                    log,
                    "unknown cbus response: " + response);
        }
        return true;
    }
    
    protected boolean matchResponse(
            String response, 
            int senderEventCode, 
            CBusConnection[] receivers)
    {
        // This base matcher accepts nothing, so every response reaching checkResponse is logged
        // unless a subclass overrides this method.
        return false;
    }
    
    public void bindAddress(
            String filter,
            AddressSet appSet,
            boolean output,
            String projectName)
    throws AddressParseException
    {
        // None of the three bind methods accepts an address, so binding an address to this
        // application fails with AddressParseException.
        throw new AddressParseException("Address not supported by application");
    }
    
    public void bindAddressPair(
            String object,
            String pairObject,
            AddressSet filts,
            boolean output)
    throws AddressParseException
    {
        throw new AddressParseException("Address not supported by application");
    }
    
    public void bindAddressTokens(
            String subnet,
            String device,
            StringTokenizer index,
            AddressSet filts,
            boolean output)
    throws AddressParseException
    {
        throw new AddressParseException("Address not supported by application");
    }
    
    public static boolean isAvailable()
    {
        return false;
    }

    public final boolean isCurrent()
    {
        if (network != null) {
            // True only when the network's current application, fetched with
            // getApplication(false), is this exact instance; with no network the application is
            // never current.
            return (network.getApplication(false) == this) ? true : false;
        }
        else
            return false;
    }
    
    public final String getName()
    {
        return name;
    }

    public int getPriority()
    {
        return 0;
    }


    public void handleEvent(
            String response, 
            CBusConnection receiver)
    {
        // do nothing
    }
}
