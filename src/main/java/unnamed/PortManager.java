package unnamed;

import com.brinono.cgate.cbus.net.CBusSerialNetwork;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.portpower.common.PortPluginException;
import com.brinono.portpower.common.PortSupporterException;
import com.brinono.portpower.common.PortSupporters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PortManager implements Debuggable
{
	
	/**
	 * Created eagerly at class load, so the constructor's supporter registration and selection run
	 * once.
	 */
	private static final PortManager instance = new PortManager();

	/**
	 * The Port Plugin Identifier for the JSerialComm port supporter.
	 */
    private static final String jserialCommId = "jserialcomm";

	/**
	 * The Port Plugin Identifier for the Javax Comm API port supporter.
	 */
    private static String javaxCommId = "javaxcomm";

	/**
	 * The Port Plugin Identifier for the RxTx port supporter.
	 */
    private static String rxtxId = "rxtx";

	/**
	 * The Port Plugin Identifier for the SerialIO port supporter.
	 */
    private static String serialIoId = "serialio";

	/**
	 * The default port supporter to use if no other plugin id is configured.
	 */
    private static String defaultSupporterId = jserialCommId;

    /**
     * Synchronization adds nothing here since the instance is already built; it only returns the
     * field.
     */
    public synchronized static PortManager getInstance()
	{
		return instance;
	}

	/**
	 * The current active port supporter, used by listPorts().
	 */
    public PortSupporter activeSupporter = null;

	/*
	 * Registers the embedded port supporter and selects the active one.
	 */
    public PortManager()
    {
    	try
		{
				// Only the SerialPortSupporter class is registered, under the jserialcomm id.
				final PortSupporterRegistry registry = PortSupporterRegistry.getInstance();

				// update this whenever a new library is added
				final Class<?> supporterClass = SerialPortSupporter.class;

				try
				{
					// Create an instance of this port supporter class
					final PortSupporter dp = (PortSupporter) supporterClass.newInstance();
					// Registration is skipped if the instance is null, leaving the embedded
					// registry without it.
					if (dp != null)
					{
						PortSupporters supporters = registry.embeddedSupporters;
						supporters.put(jserialCommId, dp);
					}
				}
				catch (final Exception ex)
				{
					// Wrapped so the outer catch logs it; the manager is still created, with no
					// active supporter.
					throw new PortPluginException("Error adding embedded supporter: " + ex.getMessage());
				}

			// Select the active supporter.
			selectSupporter();
		}
		catch (final PortPluginException ppe)
		{
			SysEvent.log(9, 999, null, "FAILURE creating port library: " + ppe.getMessage());
		}
    }

	/**
	 * Selects which port supporter implementation should be used.
	 * The purpose of this method is to select which port access library
	 * implementation should be active, if there are more than one to choose from.
	 * 
	 * The port plugin identifier is read from the serial.plugin-id setting.
	 */
	public final void selectSupporter()
	{
		// Initially load the default port supporter ID
        String pluginId = "";

        try
        {
            // Falls back to jserialcomm when the setting is missing, unparseable or empty.
            pluginId = ParamRecallReader.getConfigValue("serial.plugin-id", jserialCommId);
        }
        catch (NumberFormatException nfe)
        {
            pluginId = jserialCommId;
        }

        if ("".equals(pluginId))
			pluginId = jserialCommId;

		final PortSupporterRegistry registry = PortSupporterRegistry.getInstance();

		PortSupporter supporter = null;
		// Search the embedded supporters
		if((supporter = registry.embeddedSupporters.get(pluginId)) == null)
			// If null, search external supporters
			if(registry.externalEnabled == true)
				supporter = registry.externalSupporters.get(pluginId);

		// Assigned even when null, so a bad plugin id clears any earlier selection.
		this.activeSupporter = supporter;

		if(supporter == null)
			SysEvent.log(9, 999, null, "Supporter not found : " + pluginId);
	}

	/**
	 * Lists the available port libraries as debug strings, followed by
	 * the selected PortSupporter, if one is selected.
	 */
	@Override
	public final DebugStrings getDebugStrings()
	{
		final DebugStrings debug = new DebugStrings();
		try
		{
			PortSupporters supporters = null;

			// Embedded
			final PortSupporterRegistry embeddedPortRegistry = PortSupporterRegistry.getInstance();
	        supporters = embeddedPortRegistry.embeddedSupporters;

			Iterator<PortSupporter> enumeration = supporters.iterator();
			PortSupporter supporter = null;
			// Log each embedded PortSupporter
			while(enumeration.hasNext())
			{
				supporter = enumeration.next();
				debug.add("[PortPowerCoach] embedded library : " + supporter.getClass().getName());
			}

			// Plugins
			boolean isExternalSupportEnabled = PortSupporterRegistry.getInstance().externalEnabled;
			if(isExternalSupportEnabled == true)
			{
				debug.add("[PortPowerCoach] plugin libraries are enabled");

				final PortSupporterRegistry externalPortRegistry = PortSupporterRegistry.getInstance();
		        // Rechecked because external support may have been disabled since the earlier
		        // read.
		        if (externalPortRegistry.externalEnabled == true)
		        	supporters = externalPortRegistry.externalSupporters;
		        else
		        	// Plugin support was disabled in the meantime
		        	supporters = null;
				// Throwing here skips the plugin list but the selected library line is still added
				// below.
				if (supporters == null)
			        throw new PortPluginException(
	        			"Unexpected error occurred when processing Plugin Port Supporters.");
				enumeration = supporters.iterator();
				supporter = null;
				// Log each plugin PortSupporter
				while(enumeration.hasNext())
				{
					supporter = enumeration.next();
					debug.add("[PortPowerCoach] plugin library : " + supporter.getClass().getName());
				}
			}
			else
			{
				debug.add("[PortPowerCoach] plugin libraries are not enabled");
			}
		}
		// Log error
		catch(final PortPluginException ppe)
		{
			SysEvent.log(9, 999, null, "FAILURE listing plugins: " + ppe.getMessage());
		}

		final String className = this.activeSupporter != null ?
				this.activeSupporter.getClass().getName() : "<none>";

		debug.add("[PortPowerCoach] selected library : " + className);

		return debug;
	}

	/**
	 * Returns the currently active port supporter, or null if one was not selected.
	 */
	public final PortSupporter getActiveSupporter()
	{
		return this.activeSupporter;
	}

	/**
	 * Static convenience method used to list ports.
	 * Lists the port names of the active supporter, each marked "inuse" or "available".
	 * Throws a PortPluginException if no supporter is active.
	 */
	public static List<PortStatus> listPorts()
		throws PortPluginException, PortSupporterException
	{
		// Static, yet it reads the singleton's active supporter.
		List<PortStatus> portList = new ArrayList<PortStatus>();

		// Serial ports are prepared before names are read so the list reflects them.
		CBusSerialNetwork.prepareSerialPorts();

		PortSupporter supporter = PortManager.getInstance().getActiveSupporter();
		if (supporter != null)
		{
			String[] ports = null;

			ports = supporter.getPortNames();

			// A supporter returning null names yields an empty list, which callers report as "no
			// ports found".
			if (ports != null)
			{
				PortStatus entry = null;
				for (final String port : ports)
				{
					entry = new PortStatus();
					entry.setPort(port);
					// Each port is marked "inuse" if the supporter reports it open, otherwise
					// "available".
					if(supporter.isPortOpen(port))
					{
						entry.setStatus("inuse");
					}
					else
					{
						entry.setStatus("available");
					}
					portList.add(entry);
				}
			}
		}
		else
		{
			final String msg =
			"No active port library!  This is a SERIOUS problem.  Please report this to technical support.";
			// No active supporter is an error, not an empty list.
			throw new PortPluginException(msg);
		}

		return portList;
	}
}
