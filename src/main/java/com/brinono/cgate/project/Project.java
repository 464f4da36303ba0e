/*
 * Holds one named C-Bus project: its tag database (XML or SQLite), a NetworkManager with its
 * networks, project-level config settings and two text attributes. load picks the store by file
 * extension, reads the project and its settings, and loads networks from a file or the database
 * depending on the network.source setting, then loads per-network configs. save writes the
 * settings back and persists the store to a URL. startNetworks and stopNetworks open or close
 * every network while moving a state code through starting and started or stopping and stopped.
 * close stops the networks and drops the manager and database. accept resolves address tokens
 * beneath the project, and parameter lookups fall back from project settings to the global network
 * config.
 */
package com.brinono.cgate.project;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworksBadParameterException;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagUpdateException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AddressSet;
import unnamed.CbusMemoryRequest;
import unnamed.CommandContext;
import unnamed.ConfigAccess;
import unnamed.ConfigParameter;
import unnamed.GlobalConfig;
import unnamed.NamedObjectRegistry;
import unnamed.ConfigHolder;
import unnamed.ManagedObject;
import unnamed.NetworkManager;
import unnamed.NetworkNode;
import unnamed.ProjectInfo;
import unnamed.ProjectManager;
import unnamed.ProjectOwnerRegistry;
import unnamed.ProjectStateUpdater;
import unnamed.ProjectStatusUpdater;
import unnamed.SqliteFileProject;
import unnamed.SqliteProjectTag;
import unnamed.TagDatabase;
import unnamed.TextState;
import unnamed.WeakOwnerEntry;

public class Project extends ConfigHolder implements ConfigAccess {
    private String projectName = null;

    private String filename = null;

    /**
     * Text attribute listing this project's networks. Its status updater is given this project,
     * which is still being built when the field is initialised.
     */
    public TextState networks = new TextState("Networks",
            "List of networks for this project", 2,
            8, new ProjectStatusUpdater(this), "");

    /**
     * Assigned in the constructor with a state updater; it lists the access contexts using this
     * project.
     */
    public TextState accessContextLocks;

    private TagDatabase database = null;

    /**
     * Public and set to null by close; getters and startNetworks check for null before using it.
     */
    public NetworkManager networkManager = null;

    /**
     * The state codes index STATE_NAMES, so their values must stay 0 to 3 in the same order as
     * that array.
     */
    private static int STATE_STOPPED = 0;

    private static int STATE_STARTED = 1;

    private static int STATE_STOPPING = 2;

    private static int STATE_STARTING = 3;

    private int state = STATE_STOPPED;

    private static String[] STATE_NAMES = {
            "stopped",
            "started",
            "stopping",
            "starting" };

    /**
     * Attributes, the log name and the network manager are all set before the project is
     * registered by name, so a registry lookup finds a ready object. The log takes a // prefix;
     * for example, project HOME logs as //HOME.
     */
    public Project(String projectName) {
        //
        // Build C-Bus project management attributes
        //
        attributes.add(networks);
        accessContextLocks = new TextState("AccessContextLocks",
                "List of access contexts using this project",
                2, 8,
                new ProjectStateUpdater(this), "");
        attributes.add(accessContextLocks);

        //
        // Initialise project stuff
        //
        this.projectName = projectName;
        log.setName("//" + projectName);
        this.networkManager = new NetworkManager(this);

        //
        // Object registry
        //
        NamedObjectRegistry.register(projectName, this);
    }

    private static String identity(String o) {
        return o;
    }

    /**
     * An explicit filename must be a full URL. Otherwise the project's default file is used,
     * unless a NAME.db file exists, which takes precedence. If reading the project or its settings
     * fails, ProjectException is thrown before filename and database are replaced, so the project
     * keeps its previous store.
     */
    public final synchronized void load(String filename) throws ProjectException {
        URL url = null;
        if (filename != null) {
            try {
                // new URL needs a scheme, so a bare path such as projects/x.xml lands in the
                // catch.
                url = new URL(filename);
            }
            catch (MalformedURLException e) {
                throw new ProjectException("Can't parse filename: " + filename);
            }
        }
        else {
            try {
                url = ProjectManager.getProjectFile(projectName).toURI().toURL();
                // a project with a NAME.db file (TRANSFORM XML_TO_SQL makes one) opens from it
                if (SqliteProjectTag.getProjectDbFile(projectName).exists())
                    url = SqliteProjectTag.getProjectDbFile(projectName).toURI().toURL();
            }
            catch (Exception e) {
                throw new ProjectException("Can't access file: " + e.getMessage());
            }
        }
        // a .db file is read by the SQLite store, any other by the XML one
        boolean sqlite = url.getPath().toLowerCase().endsWith(".db");
        // The current store is reused only when its kind matches the file. With a SQLite store and
        // a .db path, true equals true and it is kept; the same store with an .xml path gets a new
        // TagDatabase.
        TagDatabase tagDatabase = database != null && sqlite == (database instanceof SqliteProjectTag) ? database
                : sqlite ? SqliteProjectTag.create() : new TagDatabase();
        tagDatabase.setLogSource(log);
        tagDatabase.setProjectAddress(projectName);

        try {
            tagDatabase.loadProject(projectName, url);
            tagDatabase.loadConfigFromProject(settings);
        }
        catch (TagException e1) {
            throw new ProjectException(e1.getMessage());
        }

        //
        // Load networks
        //
        this.filename = url.toString();
        database = tagDatabase;
        NetworkManager nm = networkManager;
        // network.source is read through getParameterValue, so a project setting wins over the
        // global one, and db is used when no project-or-network parameter is found. Network load
        // errors are only logged, with event code 932 or 936, and do not abort the load.
        if (nm.project.getParameterValue("network.source", "db").equalsIgnoreCase(
                "file")) {
            try {
                nm.loadNetworksFile();
            }
            catch (CBusNetworksBadParameterException e0) {
                SysEvent.logEvent(1, 932, nm.log,
                        "bad token in networks file");
            }
            catch (CBusNetworksException e0) {
                SysEvent.logEvent(1, 936, nm.log, e0.getMessage());
            }
        }
        else {
            try {
                nm.loadFromDatabase(null);
            }
            catch (CBusNetworksBadParameterException e0) {
                SysEvent.logEvent(1, 932, nm.log, e0.getMessage());
            }
            catch (CBusNetworksException e0) {
                SysEvent.logEvent(1, 936, nm.log, e0.getMessage());
            }
        }

        //
        // Load configs
        //
        try {
            // This runs after database and filename have been replaced, so a failure here throws
            // with the new store already in place.
            database.loadNetworkConfigs(
                    database.getInstallation().getProject(), this);
        }
        catch (TagException e2) {
            throw new ProjectException("Error loading network configs: "
                    + e2.getMessage());
        }
    }

    /**
     * A null url means save back to the URL recorded by the last load. saveDatabase writes the
     * settings into the store first, and then the store itself is written to the URL.
     */
    public final synchronized void save(URL url) throws ProjectException {
        if (url == null) {
            try {
                url = new URL(filename);
            }
            catch (MalformedURLException e) {
                throw new ProjectException("Project has an filename");
            }
        }

        try {
            if (database == null) {
                throw new ProjectException("No project database to save");
            }

            saveDatabase();
            database.save(url);
        }
        catch (TagException e) {
            throw new ProjectException(e.getMessage());
        }
    }

    /**
     * Recreates the network manager if close dropped it. Each network is opened in turn, and a
     * failure is logged with code 922 without stopping the others. The state ends at started even
     * when some networks failed.
     */
    public final synchronized void startNetworks() {
        if (networkManager == null) {
            this.networkManager = new NetworkManager(this);
        }
        state = STATE_STARTING;
        NetworkManager nm = networkManager;
        for (Enumeration e = nm.networks.elements(); e.hasMoreElements();) {
            NetworkNode network = (NetworkNode) e.nextElement();
            try {
                network.openNetwork(null);
            }
            catch (CBusNetworkException e1) {
                SysEvent.logEvent(1, 922, nm.log, e1.getMessage());
            }
        }
        state = STATE_STARTED;
    }

    /**
     * Does nothing without a network manager. Otherwise it closes every network, logs failures
     * with code 923, and ends in the stopped state.
     */
    public final synchronized void stopNetworks() {
        if (networkManager != null) {
            state = STATE_STOPPING;
            NetworkManager nm = networkManager;
            for (Enumeration e = nm.networks.elements(); e.hasMoreElements();) {
                NetworkNode network = (NetworkNode) e.nextElement();
                try {
                    network.closeNetwork(null);
                }
                catch (CBusNetworkException e2) {
                    SysEvent.logEvent(1, 923, nm.log,
                            e2.getMessage());
                }
            }
            state = STATE_STOPPED;
        }
    }

    /**
     * Order matters: the networks are closed while the manager still exists, then the manager is
     * dropped, and the database is reset before its reference is cleared.
     */
    public final void close() {
        stopNetworks();
        networkManager = null;
        if (database != null) {
            database.reset();
        }
        database = null;
    }

    public final String getProjectName() {
        return projectName;
    }

    /**
     * Starts from the networks-file config value, defaulting to networks.txt, and adds the project
     * name as a prefix unless this is the current project. For example, project A with B current
     * gives A-networks.txt. A null project name gets the prefix only when some project is current.
     */
    public final String getNetworksFileName() {
        String nfname = CbusMemoryRequest.getConfigValue("networks-file",
                "networks.txt");
        // This compares string contents, not references.
        if (projectName == null ? ProjectManager.getCurrentProjectName() != null
                : !projectName.equals(ProjectManager.getCurrentProjectName())) {
            nfname = projectName + "-" + nfname;
        }
        return nfname;
    }

    /**
     * Counts networks whose interface state reads running in any letter case; it returns zero when
     * there is no manager.
     */
    public final int countRunningNetworks() {
        int result = 0;
        if (networkManager != null) {
            NetworkManager nm = networkManager;
            for (Enumeration e = nm.networks.elements(); e.hasMoreElements();) {
                NetworkNode node = (NetworkNode) e.nextElement();
                if (node.getInterfaceState().equalsIgnoreCase("running")) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Returns the manager's own vector rather than a copy, so callers see later changes; null once
     * close has run.
     */
    public final Vector getNetworkVector() {
        if (networkManager != null) {
            return networkManager.networks;
        }
        else {
            return null;
        }
    }

    public final NetworkManager getNetworkManager() {
        return networkManager;
    }

    public final TagDatabase getDatabase() {
        return database;
    }

    public final void setDatabase(TagDatabase database) {
        this.database = database;
    }

    /**
     * No tokens adds the project itself, and cbus adds the network manager. A lone * must be the
     * last token and adds every network. Any other token names a network that resolves the
     * remaining tokens; for example, p then 254 then 56 finds network 254 and passes 56 on with
     * prefixed set.
     */
    @Override
    public final void accept(StringTokenizer tokenizer, boolean projectPrefix,
            AddressSet results, boolean passedFlag, String passedText) throws AddressParseException {
        boolean prefixed = projectPrefix;
        if (!tokenizer.hasMoreTokens()) {
            results.add(this);
            return;
        }

        String token = tokenizer.nextToken();
        // The cbus match is case sensitive, while the p marker is matched ignoring case.
        if (token.equals("cbus")) {
            results.add(networkManager);
            return;
        }

        // An optional "p" token marks the address as project-prefixed
        try {
            if (token.equalsIgnoreCase("p")) {
                prefixed = true;
                // A trailing p with nothing after it makes nextToken throw, which is reported as
                // too few tokens.
                token = tokenizer.nextToken();
            }
        }
        catch (NoSuchElementException e) {
            throw new AddressParseException("Bad address (not enough tokens)");
        }

        if (token.equals("*")) {
            if (tokenizer.hasMoreTokens()) {
                throw new AddressParseException("Bad wildcard");
            }
            // A wildcard with no manager or no network list adds nothing and still returns
            // normally.
            if (networkManager != null) {
                Vector networkList = networkManager.networks;
                if (networkList != null) {
                    Enumeration e = networkList.elements();
                    while (e.hasMoreElements()) {
                        results.add((ManagedObject) e.nextElement());
                    }
                }
            }
            return;
        }

        if (networkManager != null) {
            ManagedObject network = networkManager.getNetworkByName(token);
            if (network == null) {
                throw new AddressParseException("Network not found");
            }
            network.accept(tokenizer, prefixed, results, passedFlag, passedText);
            return;
        }
        // Reached when the manager has been dropped, so any named network reads as not found.
        throw new AddressParseException("Network not found");
    }

    public final int getTagLevel(String address, String tagName) {
        if (database != null) {
            // Callers pass the level name first and the tag scope second, the order getLevelValue takes.
            return database.getLevelValue(address, tagName);
        }
        // Without a loaded database there is no level to read, so a NumberFormatException is
        // thrown instead of returning a value.
        throw new NumberFormatException("No level tag");
    }

    public final void addNetworkToDatabase(NetworkNode network) {
        if (database != null) {
            // Skipped until a database exists; refresh failures are only logged.
            refreshNetworkTags(network);
        }
    }

    public final ProjectInfo getStatusInfo() {
        // The state code indexes STATE_NAMES; for example, state 1 reports started.
        return new ProjectInfo(projectName, STATE_NAMES[state]);
    }

    private String getProjectStateName() {
        return STATE_NAMES[state];
    }

    //
    // Tag functions
    //

    public final void createDatabase() {
        // The store type follows the project class: SQLite for SqliteFileProject, XML otherwise.
        // The store is installed only after createProject returns.
        TagDatabase tagDatabase = this instanceof SqliteFileProject ? SqliteProjectTag.create() : new TagDatabase();
        tagDatabase.setLogSource(log);
        tagDatabase.setProjectAddress(projectName);
        tagDatabase.createProject(projectName);
        database = tagDatabase;
    }

    // Update failures are wrapped and passed on to the caller.
    public final void updateUnitTags(NetworkNode network, CBusUnit unit) throws ProjectTagUpdateException {
        // With no database the update is skipped silently rather than failing.
        if (database != null) {
            try {
                database.updateUnit(network, unit, null);
            }
            catch (TagUpdateException e) {
                throw new ProjectTagUpdateException(e.getMessage());
            }
        }
    }

    /**
     * Unlike updateUnitTags, a failure here is only logged at the default level and never reaches
     * the caller.
     */
    private void refreshNetworkTags(NetworkNode network) {
        if (database != null) {
            try {
                database.updateNetwork(network, null, false);
            }
            catch (TagUpdateException e) {
                SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, log,
                        new ProjectTagUpdateException(e.getMessage()).getMessage());
            }
        }
    }

    //
    // Config access
    //
    public final List getNetworkList() {
        // Returns the manager's live vector, or a new empty list once close has dropped the
        // manager.
        return networkManager != null ? networkManager.networks
                : new ArrayList();
    }

    @Override
    public final ConfigParameter getParameter(String parameterName) {
        ConfigParameter parameter = null;
        if (settings != null) {
            try {
                parameter = settings.getParameter(parameterName);
            }
            catch (ConfigUnknownParameterException e) {
                parameter = null;
            }
        }
        if (parameter == null) {
            try {
                parameter = GlobalConfig.instance.getNetworkConfig().getParameter(parameterName);
            }
            catch (ConfigUnknownParameterException e) {
                return null;
            }
        }

        return parameter.isProjectOrNetwork() ? parameter : null;
    }

    /**
     * The name must exist in the global network config. With no override yet, a value equal to the
     * global default is rejected; otherwise an override taken from the global parameter is added.
     * For example, with default 9600, setting 9600 throws ConfigValueNotDifferentException and
     * setting 19200 adds an override holding 19200. An existing override is rejected when the
     * value is unchanged, and with settings null only the name is checked.
     */
    @Override
    public final void setParameter(String parameterName, String value) throws ConfigUnknownParameterException,
            ConfigValueNotDifferentException {

        ConfigParameter parameterNetworkGlobal = GlobalConfig.instance.getNetworkConfig().getParameter(
                parameterName);
        if (parameterNetworkGlobal == null) {
            throw new ConfigUnknownParameterException();
        }

        if (settings != null) {
            ConfigParameter parameterRealNetwork = null;
            try {
                parameterRealNetwork = settings.getParameter(parameterName);
            }
            catch (ConfigUnknownParameterException e) {
                parameterRealNetwork = null;
            }
            if (parameterRealNetwork == null) {
                if ((parameterNetworkGlobal.defaultValue == null) ? (value == null) : parameterNetworkGlobal.defaultValue.equals(value)) {
                    throw new ConfigValueNotDifferentException();
                }
                parameterRealNetwork = settings.addParameter(parameterNetworkGlobal);
            }
            else {
                if (parameterRealNetwork.defaultValue.equals(value)) {
                    throw new ConfigValueNotDifferentException();
                }
            }
            parameterRealNetwork.defaultValue = value;
        }
    }

    /**
     * Resets the project's own value and the values of its networks.
     */
    @Override
    public final void resetParameter(String parameterName) throws ConfigUnknownParameterException {
        super.resetParameter(parameterName);
        for (Object network : getNetworkList()) {
            ((NetworkNode) network).resetParameter(parameterName);
        }
    }

    /**
     * Gives the value of a project-or-network scoped parameter, else the default passed in; for
     * example, network.source with default db yields db when no such parameter is found.
     */
    public final String getParameterValue(String parameterName,
            String defaultValue) {
        ConfigParameter parameter = getParameter(parameterName);
        return (parameter != null ? parameter.defaultValue : defaultValue);
    }

    /**
     * Checks only the project settings when they exist and only the global config when they don't,
     * with no fallback between the two.
     */
    public final boolean hasParameter(String parameterName) {
        return settings != null ? settings.containsParameter(parameterName)
                : GlobalConfig.instance.hasParameter(parameterName);
    }

    /**
     * Writes the settings into the store, clears the in-memory copy, then reloads it from the
     * store. Afterwards settings hold exactly what the store kept, and a failed reload may leave
     * them empty.
     */
    public final void saveDatabase() throws ProjectException {
        if (database == null) {
            throw new ProjectException("No database to save into");
        }
        else {
            try {
                database.saveConfigToProject(settings);
                settings.parameters.clear();
                flushDatabaseTags();
            }
            catch (TagException e) {
                throw new ProjectException(e.getMessage());
            }
        }
    }

    /**
     * Reads the stored settings back from the store into settings; nothing is written to the
     * store.
     */
    public final void flushDatabaseTags() throws ProjectException {
        if (database == null) {
            throw new ProjectException("No database to save into");
        }
        else {
            try {
                database.loadConfigFromProject(settings);
            }
            catch (TagException e) {
                throw new ProjectException(e.getMessage());
            }
        }
    }

    /**
     * Builds a comma-separated list of the command contexts holding this project. Stale entries
     * are purged first, and owners that have since been collected are skipped; two contexts A and
     * B give A,B, and none gives an empty string.
     */
    public final String getContextNames() {
        Project me = this;
        String namesList = "";
        ProjectOwnerRegistry stateRegistry = ProjectManager.projectStates;
        stateRegistry.removeStale();
        for (Iterator i = stateRegistry.entries.iterator(); i.hasNext();) {
            WeakOwnerEntry entry = (WeakOwnerEntry) i.next();
            // Identity comparison: only entries whose weak project reference points at this very
            // object count.
            if (entry.project.get() == me && entry.owner.get() != null) {
                CommandContext ctx = (CommandContext) (entry.owner.get());
                // Comparing against the empty literal by reference works because namesList is that
                // same literal until the first append creates a new string.
                if (namesList != "") {
                    namesList += ",";
                }
                namesList += ctx.toString();
            }
        }

        return namesList;
    }
}
