package com.brinono.cgate.project;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagUpdateException;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.NetVar;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AccessContextsSource;
import unnamed.AccessEntryList;
import unnamed.AddressParser;
import unnamed.AddressRegistry;
import unnamed.Address;
import unnamed.ApplicationList;
import unnamed.ProjectSession;
import unnamed.ConfigStore;
import unnamed.WeakAccessEntry;
import unnamed.ConfigParameter;
import unnamed.StringParameter;
import unnamed.TagDatabase;
import unnamed.NetworkController;
import unnamed.NetworksSource;
import unnamed.ParamRecallReader;
import unnamed.ResponseSink;
import unnamed.ConfigStore2;
import unnamed.ProjectRegistry;
import unnamed.LoadedProject;

/**
 * Base for a named project. It owns a network controller and the tag config, registers itself by
 * name when constructed, and serves project-scoped config options from the session config over the
 * global store.
 */
public abstract class Project extends ProjectSession implements ConfigStore2
{
	public String		projectName		= null;

	/** Class to deal with the tag/level part of the configuration */
	public TagDatabase				config	= null;

	/** Set of networks for use with project module */
	public NetworkController	networkSet		= null;

	/**
	 * These values index stateNames, so the two must keep the same order.
	 */
	private static int			STATE_STOPPED	= 0;
	private static int			STATE_STARTED	= 1;
	private static int			STATE_STOPPING	= 2;
	private static int			STATE_STARTING	= 3;

	/** State of project */
	public int					state			= STATE_STOPPED;

	/** Low level state names */
	public static final String[]	stateNames		= new String[] { "stopped", "started", "stopping",
			"starting" };

	// Time recorded by markTimestamp
	private Date					timestamp		= null;

	public final void markTimestamp()
	{
		this.timestamp = new Date();
	}

	private Date getTimestamp()
	{
		return this.timestamp;
	}

	/** Constructor */
	public Project(String name)
	{
		super();

		// networkLocks comes from its field initializer, which runs after super() and before this
		// line, so it is already set here.
		this.lockRegistry.add(networkLocks);
		this.accessContextLocks = new StringParameter("AccessContextLocks", // Internal Name
				"List of access contexts using this project", // Description
				2, 8, new AccessContextsSource(this),
				"");

		this.lockRegistry.add(accessContextLocks);
		// Set instance name
		this.projectName = name;
		// The signature name is the project name prefixed with "//", e.g. "//home" for a project
		// named "home".
		this.objectSignature.setName("//" + name, null, false);

		if (this.networkSet == null)
		{
			this.networkSet = new NetworkController(this);
		}

		// Registration is the last step. Moving it earlier would let lookups find a project whose
		// locks and networks are not yet set.
		AddressRegistry.register(name, this);
	}

	private void ensureNetworks()
	{
		if (this.networkSet == null)
		{
			this.networkSet = new NetworkController(this);
		}
	}

	/**
	 * Drops the controller without stopping its networks. shutdown stops them first.
	 */
	public final void clearNetworks()
	{
		if (this.networkSet != null)
		{
			networkSet = null;
		}
	}

	public abstract void onStop();

	private static String passThrough(String s) { return s; }

	public abstract void load(String path) throws ProjectException;

	/**
	 * Starts each network in turn. A failure on one is logged with code 922 and the remaining
	 * networks are still started. The state ends as started regardless.
	 */
	public final synchronized void startNetworks()
	{
		if(this.networkSet == null)
		{
			this.networkSet = new NetworkController(this);
		}

		this.state = STATE_STARTING;
		NetworkController set = (NetworkController) this.networkSet;
		Enumeration e = set.networks.elements();
		while (e.hasMoreElements())
		{
			CBusBaseNetwork net = (CBusBaseNetwork) e.nextElement();
			try
			{
				net.start((ResponseSink) null);
			}
			catch (CBusNetworkException ex)
			{
				SysEvent.logSignedEvent(1, 922, ((NetworkController) set).objectSignature, ex.getMessage());
			}
		}
		this.state = STATE_STARTED;
	}

	/**
	 * Does nothing, and leaves the state unchanged, when there is no controller. A network that
	 * fails to stop is logged with code 923 and the others are still stopped.
	 */
	public final synchronized void stopNetworks()
	{
		if (this.networkSet != null)
		{
			this.state = STATE_STOPPING;
			NetworkController set = (NetworkController) this.networkSet;
			Enumeration e = set.networks.elements();
			while (e.hasMoreElements())
			{
				CBusBaseNetwork net = (CBusBaseNetwork) e.nextElement();
				try
				{
					net.stop((ResponseSink) null);
				}
				catch (CBusNetworkException ex)
				{
					SysEvent.logSignedEvent(1, 923, ((NetworkController) set).objectSignature, ex.getMessage());
				}
			}
			this.state = STATE_STOPPED;
		}
	}

	/**
	 * Order matters: the networks are stopped while the controller is still held, then the
	 * controller is dropped, then the subclass hook runs.
	 */
	public void shutdown()
	{
		stopNetworks();
		clearNetworks();
		onStop();
	}

	/** Return the name of this instance */
	public final String getName()
	{
		return projectName;
	}

	/**
	 * A non-default project named "home" with no networks-file setting gets "home-networks.txt".
	 */
	public final String getNetworksFileName() {
		String name = ParamRecallReader.getConfigValue("networks-file", "networks.txt");
		if (!Objects.equals(projectName, ProjectRegistry.getDefaultName())) name = projectName + "-" + name;
		return name;
	}

	public final int countRunningNetworks()
	{
		if (networkSet != null)
		{
			int count = 0;
			NetworkController set = (NetworkController) networkSet;
			Enumeration e = set.networks.elements();
			while (e.hasMoreElements())
			{
				CBusBaseNetwork network = (CBusBaseNetwork) e.nextElement();

				// Matches the state text "running" in any letter case.
				if (((network.state).equalsIgnoreCase("running")))
				{
					count++;
				}
			}

			return count;
		}
		else
		{
			return 0;
		}
	}

	/** Return the networks for this project */
	public final Vector<CBusBaseNetwork> getNetworks()
	{
		// Returns null once the networks are cleared. getNetworkList returns an empty list in that
		// case instead.
		if (this.networkSet != null)
		{
			return ((NetworkController) this.networkSet).networks;
		}
		else
		{
			return null;
		}
	}

	public final NetworkController getNetworkSet() { return this.networkSet; }

	public TagDatabase getConfig() { return this.config; }

	public void setConfig(TagDatabase config) { this.config = config; }

	/**
	 * C-Gate implementation of address resolution via strings.
	 * <P>
	 * <UL>
	 * <LI>No further tokens resolves to this project
	 * <LI><CODE>cbus</CODE> resolves to the network set of this project
	 * <LI>Wildcard ( <CODE>*</CODE>) resolves to all networks in this project
	 * <LI><I><CODE>n </CODE></I> resolves to the network named <I><CODE>n</CODE></I>
	 * </UL>
	 * */
	@Override
	public final void resolveAddress(StringTokenizer st, boolean promiscMode, ApplicationList addresses,
			boolean debug, String host) throws AddressParseException
	{
		// Type ...
		if (!st.hasMoreTokens())
		{
			// .. this project itself
			addresses.add(this);
			return;
		}

		// cbus/...
		String type = st.nextToken();
		// Only lower-case "cbus" matches here, while "p" below matches in any case.
		if (type.equals("cbus"))
		{
			addresses.add(this.networkSet);
			return;
		}

		// p/*, p/name
		try
		{
			// A "p" prefix turns on promiscuous mode for the rest of the resolution and must be
			// followed by a network name or "*".
			if (type.equalsIgnoreCase("p"))
			{
				promiscMode = true;
				type = st.nextToken();
			}
		}
		catch (NoSuchElementException nsee)
		{
			throw new AddressParseException("Bad address (not enough tokens)");
		}

		// Wildcard ...
		if (type.equals("*"))
		{
			// A wildcard must be the last token.
			if (st.hasMoreTokens())
			{
				throw new AddressParseException("Bad wildcard");
			}
			else
			{
				// .. all networks in this project
				if (this.networkSet != null)
				{
					Vector networks = this.networkSet.networks;
					if (networks != null)
					{
						for (Enumeration e = networks.elements(); e.hasMoreElements();)
						{
							Address network = (Address) e.nextElement();
							addresses.add(network);
						}
					}
				}
			}

			return;
		}

		// Name of network
		if (this.networkSet != null)
		{
			Address app = this.networkSet.getNetwork(type);
			if (app == null)
			{
				throw new AddressParseException("Network not found");
			}

			// The remaining tokens are resolved by the network itself.
			app.resolveAddress(st, promiscMode, addresses, debug, host);
			return;
		}

		// Reached only when the networks have been cleared.
		throw new AddressParseException("Network not found");
	}

	/**
	 * Retrieves value of the named level from the tag registry. Level values use the same format as all tag values.
	 * 
	 * @param tagName
	 *            The tag name of the level whose value is wanted.
	 * @param levelName
	 *            The tag or address whose levels are searched.
	 * @return the integer value of the named level for the given tag.
	 * @throws NumberFormatException
	 *             if there is no config, the tag or address is bad, or the level is not found.
	 */
	public final int getTagLevelValue(String tagName, String levelName)
	{
		if (this.config != null)
		{
			if (tagName != null && levelName != null)
			{
				// look up the definition for the given tag or address
				Vector matches = new Vector();
				// Exactly one match is required. No match and several matches are both rejected.
				if (this.config.resolve(levelName, matches) != 1)
				{
					throw new NumberFormatException("Bad tag or address");
				}

				Object o = matches.get(0);
				// Only NetVar matches are searched for levels. Any other match falls through to
				// "Tag not found".
				if (o instanceof NetVar)
				{
					NetVar tag = (NetVar) o;
					Level[] levels = tag.getLevel();

					if (levels != null)
					{
						for (int i = 0; i < levels.length; i++)
						{
							String levelTagName = levels[i].getTagName();

							if (levelTagName != null && levelTagName.equals(tagName))
							{
								// The value of the first level whose tag name matches is parsed
								// with the bounds 0 and 255.
								return AddressParser.parseInRange(levels[i].getValue(), 0, 255);
							}
						}
					}
				}

				throw new NumberFormatException("Tag not found");
			}

			throw new NumberFormatException("Bad tag or address");
		}
		else
		{
			throw new NumberFormatException("No level tag");
		}
	}

	/** Notify the project that it needs to update the given CBusNetwork. */
	public final void notifyNetwork(CBusBaseNetwork network)
	{
		if (this.config != null)
		{
			this.config.notifyNetwork(network);
		}
	}

	/** Get some string info about this object to come back as an event */
	public final LoadedProject getStatusInfo()
	{
		// state indexes stateNames, so it must stay within 0 to 3.
		return new LoadedProject(this.projectName, this.stateNames[this.state]);
	}

	private String getStateName()
	{
		return this.stateNames[this.state];
	}

	/**
	 * Used to initialise the config for the project.
	 */
	public void initConfig()
	{
		TagDatabase db = TagDatabase.getInstance();

		db.signature = this.objectSignature;
		db.projectName = this.projectName;
		// signature and projectName are set on db before init runs. config is assigned only after
		// init returns, so an init that throws leaves the previous config in place.
		db.init(this.projectName);
		this.config = db;
	}

	/** Update the tags based on a network update. */
	public final void updateTag(CBusBaseNetwork network, CBusUnit unit)
	{
		if (this.config != null)
		{
			try
			{
				this.config.update(network, unit, null);
			}
			catch (TagUpdateException ex)
			{
				SysEvent.logSignedEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, this.objectSignature,
						new ProjectTagUpdateException(ex.getMessage()).getMessage());
			}
		}
	}

	

    /**
     * Returns a list of networks in this project.
     *
     * @return  A List of networks in this project.
     */
    public final List<CBusBaseNetwork> getNetworkList()
    {
        if(networkSet != null)
            return networkSet.networks;
        else
            return new ArrayList<CBusBaseNetwork>();
    }



    /**
     * Returns the given configuration parameter for the current project, or null
     * if the named parameter cannot be found.
     *
     * @param   key     The name of the config parameter to return.
     * @return          A config parameter, or null if it could not be found.
     */
    @Override
    final public ConfigParameter getParameter(final String key)
    {
        // Looks in the session config first, then in the global store. A failed lookup in either
        // counts as not found.
        ConfigParameter p = null;

        if(this.sessionConfig != null)
        {
            try
            {
                p = this.sessionConfig.lookup(key);
            }
            catch(ConfigUnknownParameterException e) { p = null; }
        }

        if(p == null)
        {
            try
            {
                p = ConfigStore.instance.parameters.lookup(key);
            }
            catch(ConfigUnknownParameterException e) { return null; }
        }

        // Only return project or network options
        if(p.isProjectOrNetwork() == false) return null;

        return p;
    }



    /**
     * Sets the given config parameter to the given value for
     * the current project.  If the given value is the same as
     * currently, this will throw a config value not different
     * exception.
     *
     * @param   key                                         The key for the parameter to be set.
     * @param   value                                       The value that it should be set to.
     * @throws  ConfigUnknownParameterException             If the given key cannot be found.
     * @throws  ConfigValueNotDifferentException            No value has been changed as the same
     *                                                      as the current value was give.
     */
    @Override
    final public void setParameter(final String key, final String value) throws ConfigUnknownParameterException, ConfigValueNotDifferentException
    {
        // The key must exist in the global store even when the session already holds it.
        ConfigParameter p = ConfigStore.instance.parameters.lookup(key);
        if(p == null) throw new ConfigUnknownParameterException();

        ConfigParameter s = null;

        // Without a session config nothing is stored, though the key is still checked.
        if(this.sessionConfig != null)
        {
            try
            {
                s = sessionConfig.lookup(key);
            }
            catch(ConfigUnknownParameterException e) { s = null; }

            // The first change copies the global parameter into the session config, and setting it
            // to the global value is refused. Later changes are compared against the session
            // value.
            if(s == null)
            {
                if(p.value.equals(value)) throw new ConfigValueNotDifferentException();

                s = sessionConfig.apply(p);
            }
            else
            {
                if(s.value.equals(value)) throw new ConfigValueNotDifferentException();
            }

            s.value = value;
        }
    }



    /**
     * Resets the given parameter to its default config value.
     *
     * @param   key     The key for the config parameter to be reset.
     * @throws  ConfigUnknownParameterException     If the key is unknown.
     */
    @Override
    final public void resetParameter(final String key) throws ConfigUnknownParameterException
    {
        ConfigParameter p = ConfigStore.instance.parameters.lookup(key);
        if(p == null)  throw new ConfigUnknownParameterException();

        if(this.sessionConfig != null)
        {
            // Don't care if actually set to something or not
            // just reset anyway
            try { sessionConfig.reset(key); }
            catch(ConfigUnknownParameterException e) { }
        }

        // Reset the networks in this project too
        final List<CBusBaseNetwork> list = this.getNetworkList();
        // The networks are reset as well, even when the project itself held no session value.
        for( CBusBaseNetwork net : list )
        {
            net.resetParameter(key);
        }
    }



    /**
     * Finds the given option via the getParameter
     * function and returns its value if found.
     *
     * @param   name    The name of the option to search for.
     * @param   def     The default value to assume if none can be found.
     * @return          The value found, or the default if none.
     */
    final public String getOption(final String name, final String def)
    {
        final ConfigParameter p = this.getParameter(name);
        String value = def;

        // A missing option is logged with the debug event code, and def is returned.
        if(p != null) value = p.value;
        else SysEvent.logSignedEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null, "config option not found.");

        return value;
    }



    /**
     * @return  The interval to wait in ms between synchronisations.
     */
    final public int getSyncTimeMs()
    {
        // The option is in seconds, so the default 3600 gives 3,600,000 ms. A non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(getOption("sync-time", "3600")) * 1000;
    }



    /**
     * @return  True  if padding synchronisation is turned on in config
     *          False otherwise.
     */
    final public boolean isSyncPaddingEnabled()
    {
        // Only "yes", in any case, enables padding. Any other value, "true" included, disables it.
        return getOption("sync.padding.enabled", "yes").equalsIgnoreCase("yes");
    }



    /**
     * Returns the padding factor to use in the calculation, but never less than 0.1
     * or greater than 1.
     *
     * @return          The padding factor to be applied.
     */
    final public double getSyncPaddingFactor()
    {
        double d = Double.parseDouble(getOption("sync.padding.sync-time-factor", "0.75"));
        // Clamped to the range 0.1 to 1, e.g. 1.5 becomes 1 and 0.05 becomes 0.1.
        if(d > 1) d = 1;
        if(d < 0.1) d = 0.1;
        return d;
    }



    /**
     * @return      The minimum padding time to wait.
     */
    final public int getSyncPaddingMinimum()
    {
        return Integer.parseInt(getOption("sync.padding.minimum", "5"));
    }



    /**
     * @return      The maximum padding time to wait.
     */
    final public int getSyncPaddingMaximum()
    {
        return Integer.parseInt(getOption("sync.padding.maximum", "300"));
    }



    /**
     * Tests to see if the given option exists for this project.
     *
     * @param   key     The name of the config parameter to test for.
     * @return          True if it exists, false otherwise.
     */
    private boolean hasOption(final String key)
    {
        // When a session config exists, only it is checked. The global store is consulted only
        // when there is none.
        return (this.sessionConfig != null) ? sessionConfig.has(key) : ConfigStore.instance.hasParameter(key);
    }

    public abstract void open() throws ProjectException;

    public abstract void close() throws ProjectException;


	/** Return the access contexts for the project */
	public final String getAccessContexts()
	{
		// Retrieve the list of access contexts (weak references), and for those where the project
		// reference is this project and the context itself isn't null, add it to the result.
		AccessEntryList localList = ProjectRegistry.entries;
		Project localProject = this;
		String contexts = "";
		// Entries whose references have been collected are pruned before the scan.
		localList.removeStale();

		// Builds a comma-separated list of the contexts bound to this project, e.g. "a,b". The
		// result is empty when there are none.
		for (WeakAccessEntry g : localList.entries)
			if ((g.projectRef.get() == localProject) && (g.contextRef.get() != null))
			{
				AccessContext context = (AccessContext) g.contextRef.get();
				if ((Object) contexts != (Object) "")
					contexts = contexts + ",";
				contexts = contexts + context.toString();
			}

		return contexts;
	}

	/** Return the networks for the project */
	public StringParameter networkLocks = new StringParameter("Networks", // Internal Name
			"List of networks for this project", // Description
			2, 8, new NetworksSource(this),
			"");

	/** Return the access contexts for the project */
	public StringParameter accessContextLocks;

};
