/*
 * Manages one bus interface. A state-machine thread opens and closes the streams, while tables
 * indexed by unit and application address are filled by identify, sync and unravel work and
 * updated by incoming replies. openNetwork and closeNetwork set targetState; when given an op they
 * wait while run() steps interfaceState toward that target, and pass on progress strings gathered
 * in pendingMessages, with operationLock keeping a second such caller out. Outgoing commands pass
 * through sendCommand to the sender and receiver started by startThreads. Incoming hex replies
 * come back through sendReply, which filters by prefix and checksum, routes by source address to
 * applications and forwards across bridge units to linked networks. syncLock serialises sync,
 * flush and unravel-check work, and the unitFlags trackers together with the tag database produce
 * the new, online, missing, error and duplicate address lists.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkBridgeFarSideException;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworkNoPortException;
import com.brinono.cgate.cbus.core.CBusNetworkOperationInProgressException;
import com.brinono.cgate.cbus.core.CBusNetworkPortFailureException;
import com.brinono.cgate.cbus.core.CBusNetworkPortInUseException;
import com.brinono.cgate.cbus.core.CBusNetworkProbeFailedException;
import com.brinono.cgate.cbus.core.CBusNetworkStreamFailureException;
import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.dev.CBus2Unit;
import com.brinono.cgate.cbus.dev.CBusWirelessPCILocal;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;
import com.brinono.cgate.cbus.net.CBusPhantomBridgeNetwork;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Unit;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract: subclasses override openStream and closeStream and supply the abstract sync, unravel
 * and scheduling hooks. run() is the body of every thread this class creates with itself as the
 * Runnable.
 */
public abstract class NetworkNode extends ConfigHolder implements DebugStringsProvider, Runnable, ConfigAccess {

	/**
	 * Size of the unit table; units are indexed directly by address 0..255, so every address range
	 * check in this class compares against it. It is not final, but the arrays below are sized
	 * once at construction, so a later change does not resize existing instances.
	 */
	public static int MAX_UNITS = 256;

	public static int MAX_APPLICATIONS = 256;

	protected Project project = null;

	/**
	 * Indexed by unit address, where a null slot means no unit object is known there. Slots are
	 * written by createUnit, readdressUnit, flushObjects, releaseUnitSlot and clearUnit, and also
	 * from outside since the array is public.
	 */
	public CBusUnit units[] = new CBusUnit[MAX_UNITS];

	/**
	 * Indexed by application address; entries are created lazily by getApplication(addr, true),
	 * ensureApplication and address resolution with create set.
	 */
	protected DefaultApplication applications[] = new DefaultApplication[MAX_APPLICATIONS];

	protected OutputStream outputStream;

	protected InputStream inputStream;

	/**
	 * interfaceState moves through these values in the order closed, opening, running, closing,
	 * streamsclosed, closed; runStateMachineOnce makes one move per call.
	 */
	private static String STATE_OPENING = "opening";

	public static String STATE_RUNNING = "running";

	private static String STATE_CLOSING = "closing";

	private static String STATE_STREAMS_CLOSED = "streamsclosed";

	private static String STATE_CLOSED = "closed";

	/**
	 * targetState holds one of these two values; the machine thread works until interfaceState
	 * equals it.
	 */
	private static String RUNNING_TARGET = STATE_RUNNING;

	private static String CLOSED_TARGET = STATE_CLOSED;

	protected CBusSender sender;

	protected ReceiverThread receiver;

	public TrafficMonitor trafficMonitor;

	private NetworkErrorTracker errorTracker;

	private CommandQueueSweeper queueSweeper;

	private Thread discoverThread;

	private BoundedIdQueue idQueue;

	private Thread netThread;

	private Category networkSession;

	private String networkTag;

	private Thread netMachineThread = null;

	/**
	 * Static, so one counter is shared by every network instance.
	 */
	private static int operationCount;

	private static boolean phantomFlag;

	/**
	 * Set by discoverAddress when the first mode query returns a single address; it selects
	 * sendCommand's second branch for commands that expect a confirmation.
	 */
	private boolean unravelDone = false;

	/**
	 * true while the unit table holds a complete unit status report (set by the unit sync, cleared
	 * by NetworkSync before it re-reads the units).
	 */
	public boolean mmiValid = false;

	/**
	 * Progress strings from logSyncMessage, drained to the waiting op by openNetwork and
	 * closeNetwork; each access takes this Vector's own monitor.
	 */
	private Vector pendingMessages = new Vector();

	/**
	 * True only while an open or close called with an op is waiting. Outside that window
	 * logSyncMessage and recordOpenFailure do nothing, and scheduleReopen cancels instead of
	 * scheduling.
	 */
	private boolean collectingMessages = false;

	/**
	 * Set by recordOpenFailure and ends the waiting loops of both openNetwork and closeNetwork, so
	 * it also reports close failures.
	 */
	private boolean openFailed = false;

	private String openFailureReason = null;

	/**
	 * Guarded by operationLock; true while an op-driven open or close holds the operation.
	 */
	private boolean operationBusy = false;

	private Object operationLock = new Object();

	/**
	 * Non-null while unravel or unravelUnits runs; readdressUnit refuses to work while it is set.
	 */
	private CBusNetworkUnraveller activeUnraveller = null;

	/**
	 * Written through setInterfaceState, mostly on the machine thread, and read without locking by
	 * the waiting loops of openNetwork and closeNetwork.
	 */
	String interfaceState = STATE_CLOSED;

	String networkAddress;

	/**
	 * Address of the interface's own unit, -1 until discoverAddress finds it; methods that need
	 * the interface unit return early while it is negative.
	 */
	private int currentUnit = -1;

	protected String targetState = CLOSED_TARGET;

	/**
	 * reopenPending makes the closed-target branch flip targetState back to running instead of
	 * ending the thread; reopenTime is the wall-clock millisecond before which the running branch
	 * only sleeps.
	 */
	private boolean reopenPending = false;

	private long reopenTime = 0;

	/**
	 * Set by applyFastStart before the port is opened; clearReady resets it.
	 */
	public boolean ready = false;

	private int startupDelay = 0;

	private boolean pendingFlag;

	/**
	 * Seconds between full syncs; getAttributes also uses it to cap pollInterval at half of it.
	 */
	protected int syncTime = 300;

	/**
	 * Milliseconds; the field default is 3000 while the config default read in getAttributes is
	 * 5500.
	 */
	int responseDelay = 3000;

	int retries = 2;

	/**
	 * 0xfa is 250, the same value as the cbus-tx-delay config default; passed to the sender when
	 * threads start.
	 */
	private int txDelay = 0xfa;

	/**
	 * 0x38 is 56, the same as the cbus-application config default; it is the index of the default
	 * application in applications.
	 */
	int cbusApplication = 0x38;

	private boolean reportNewObjects = true;

	protected boolean pciFlowControl = false;

	protected boolean localFlowControl = false;

	private int pendingCount;

	private boolean speedWrite = false;

	private boolean spareFlag;

	private boolean autoReopen = false;

	private int reopenDelay = 15000;

	/**
	 * Counts replies with a configuration prefix that reach sendReply (logged there as orphaned
	 * replies).
	 */
	int responseCounter = 0;

	/**
	 * Number of counted command failures at which recordCommandFailure sets state 4.
	 */
	private int commandFailLimit = 3;

	/**
	 * A command is checked against the interface once its retryCount reaches this value; 0 turns
	 * the check off.
	 */
	private int pciCheckRetries = 2;

	private boolean allowFastStart = false;

	private boolean syncFastPci = false;

	private boolean useQueueSweeper = false;

	private boolean applicationConnect = false;

	/**
	 * Kept within 1..5 by getAttributes and passed to the unraveller as the number of identify
	 * requests in flight.
	 */
	private int simultaneousIdentifies = 5;

	/**
	 * Milliseconds between connection polls while running; 0 disables polling.
	 */
	private int pollInterval = 60000;

	protected String interfaceType;

	protected String interfaceAddress;

	protected String configString;

	protected long lastActivity;

	private long unusedTime;

	private boolean spareMarker;

	/**
	 * One tracker per unit address, filled from MMI results and unravel reports; checkUnitStatus
	 * reads it to classify each address.
	 */
	private SlotTable2 unitFlags = new SlotTable2();

	/**
	 * The KEY_ values index DB_UNIT_ADDRESSES and onlineStatusCache and select the test in
	 * checkUnitStatus.
	 */
	private static final int KEY_COUNT = 5;

	private static final int KEY_NEW = 0;

	private static final int KEY_ONLINE = 1;

	private static final int KEY_MISSING = 2;

	private static final int KEY_ERROR = 3;

	private static final int KEY_DUPLICATE = 4;

	/**
	 * Attribute names of the five status-list properties, in KEY_ order; also used as labels in
	 * the status-change log.
	 */
	private static final String[] DB_UNIT_ADDRESSES = { "DBUnitAddressesNew", "DBUnitAddressesOnline",
			"DBUnitAddressesMissing", "DBUnitAddressesError", "DBUnitAddressesDuplicate" };

	/**
	 * Last logged address list per key. A null entry makes the next updateOnlineStatus log that
	 * key, and setInterfaceState clears all entries whenever the state is closed.
	 */
	private String[] onlineStatusCache = new String[KEY_COUNT];

	private boolean autoPhantomEnabled = true;

	private long unusedMillis;

	private static int CODE_M6 = -6;

	private static int CODE_M5 = -5;

	private static int CODE_M4 = -4;

	private static int CODE_M3 = -3;

	private static int CODE_M2 = -2;

	private static int CODE_M1 = -1;

	private static int CODE_0 = 0;

	/**
	 * Count of active trackers, refreshed by findUnitByAddress and resetUnitCountFromFlags rather
	 * than by counting unit objects.
	 */
	protected int unitCountCache = 0;

	private boolean syncFlag = false;

	/**
	 * Changed only through setSyncState, whose case-insensitive compare means a value differing
	 * just in case is not stored or logged.
	 */
	private String syncState = "idle";

	private String syncSubState = "idle";

	private long timeMarkA;

	private long timeMarkB;

	private long timeMarkC;

	/**
	 * Named counters; sendCommand counts each command that passes its state check.
	 */
	CounterSet stats = new CounterSet();

	boolean commsDebug = false;

	/**
	 * Null unless comms-debug is yes and the debug file could be created.
	 */
	private PrintWriter debugWriter;

	private boolean autoPhantomDisabled = false;

	public boolean wirelessPci = false;

	private long lastPollTime = 0;

	private Category pollSession = null;

	private boolean pendingMark = false;

	private long markDeadline = 0;

	/**
	 * runStateMachineOnce holds this monitor for each step, so one transition finishes before the
	 * next begins.
	 */
	private Object syncMonitor = new Object();

	/**
	 * A non-null result from lock(holder) is treated as someone else holding it; each path that
	 * gets a null result unlocks with the same holder in a finally block or straight away.
	 */
	private ObjectLockGuard syncLock = new ObjectLockGuard();

	// the Address of the sync holding syncLock (NET SYNC's, or the scheduler sync's output): stopSync sets its stop flag
	volatile Address syncOp;

	/**
	 * Interface bridge found by the most recent collectUnits or collectBridgeUnits scan, or null.
	 */
	private BridgeUnit bridgeUnit = null;

	/**
	 * findFreeAddress skips reserved addresses; the methods shown here only ever clear entries.
	 */
	private boolean[] unitReserved = new boolean[MAX_UNITS];

	/**
	 * Every property is built with a name, a description, two numeric levels and a listener object
	 * holding this network, then added to attributes; methods are registered the same way through
	 * ExposedMethod.
	 */
	TextState applicationsProperty = new TextState("Applications", "List of applications on this network", 2, 8,
			new ProfileESyncListener(this), "");

	TextState typeProperty;

	TextState nameProperty;

	TextState interfaceProperty;

	TextState interfaceAddressProperty;

	TextState interfaceStateProperty;

	TextState targetInterfaceStateProperty;

	TextState optionsProperty;

	TextState unitsProperty;

	TextState groupsProperty;

	TextState txQueueProperty;

	TextState rxQueueProperty;

	TextState statsProperty;

	IntState freeUnitProperty;

	IntState freeApplicationProperty;

	IntState syncTimeProperty;

	IntState retriesProperty;

	IntState responseDelayProperty;

	IntState lspProperty;

	IntState defaultApplicationProperty;

	BooleanParameter txEnableProperty;

	BooleanParameter quickDetectProperty;

	private BooleanParameter autoUpdateProperty;

	BooleanParameter fastResponseProperty;

	private BooleanParameter shortSyncProperty;

	private BooleanParameter autoUnravelProperty;

	BooleanParameter autoSyncProperty;

	TextState networkTypeProperty;

	TextState unitsNotInDbProperty;

	TextState unitsOnlineProperty;

	TextState unitsMissingProperty;

	TextState unitsErrorProperty;

	TextState unitsDuplicateProperty;

	private ExposedMethod syncCommand;

	private ExposedMethod openCommand;

	private ExposedMethod closeCommand;

	private ExposedMethod allOnCommand;

	private ExposedMethod allOffCommand;

	private ExposedMethod allRampCommand;

	private ExposedMethod unravelCommand;

	TextState syncStateProperty;

	TextState syncSubStateProperty;

	TextState xStateProperty;

	DateParameter nextSyncTimeProperty;

	/**
	 * commandFailCount and commandFailUnit hold recordCommandFailure's running tally; -1 as the
	 * unit means no unit is being tracked.
	 */
	private int commandFailCount;

	private int commandFailUnit;

	/**
	 * Listeners and exposed methods receive this before the project, address and interface fields
	 * below are assigned, so they must not rely on those fields during construction.
	 */
	public NetworkNode(Project prj, String ntype, String iAddress, String nAddress, String config) {
		this.attributes.add(this.applicationsProperty);
		this.typeProperty = new TextState("Type", "Type of network interface", 2, 8, new ProfileFSyncListener(this), "");
		this.attributes.add(this.typeProperty);
		this.nameProperty = new TextState("Name", "Name of this network", 2, 8, new ProfileGSyncListener(this), "");
		this.attributes.add(this.nameProperty);
		this.interfaceProperty = new TextState("Interface", "Address of the interface for this network", 2, 4,
				new InterfaceParamListener(this), "");
		this.attributes.add(this.interfaceProperty);
		this.interfaceAddressProperty = new TextState("InterfaceAddress", "Address of the interface for this network",
				2, 4, new InterfaceAddressParamListener(this), "");
		this.attributes.add(this.interfaceAddressProperty);
		this.interfaceStateProperty = new TextState("InterfaceState", "The current state of this interface", 2, 8,
				new ProfileKSyncListener(this), "unknown");
		this.attributes.add(this.interfaceStateProperty);
		this.targetInterfaceStateProperty = new TextState("TargetInterfaceState",
				"The current state of this interface", 2, 8, new ProfileLSyncListener(this), "unknown");
		this.attributes.add(this.targetInterfaceStateProperty);
		this.optionsProperty = new TextState("Options", "The interface options for this interface", 2, 3,
				new ProfileMSyncListener(this), "");
		this.attributes.add(this.optionsProperty);
		this.unitsProperty = new TextState("Units", "The list of units that are in this network", 2, 8,
				new ProfileNSyncListener(this), "");
		this.attributes.add(this.unitsProperty);
		this.groupsProperty = new TextState("Groups", "The list of groups in the DEFAULT application", 2, 8,
				new GroupsListener(this), "");
		this.attributes.add(this.groupsProperty);
		this.txQueueProperty = new TextState("TxQ", "List of the commands in the transmit queue", 5, 8,
				new TxQueueListener(this), "");
		this.attributes.add(this.txQueueProperty);
		this.rxQueueProperty = new TextState("RxQ", "List of the commands waiting for responses", 5, 8,
				new RxQueueListener(this), "");
		this.attributes.add(this.rxQueueProperty);
		this.statsProperty = new TextState("Stats", "List of statistics for this interface", 2, 8,
				new StatsListener(this), "");
		this.attributes.add(this.statsProperty);
		this.freeUnitProperty = new IntState("FreeUnit", "The next free unit address on this network", 2, 8,
				new FreeUnitListener(this), 0, 0, MAX_UNITS);
		this.attributes.add(this.freeUnitProperty);
		this.freeApplicationProperty = new IntState("FreeApplication",
				"The next free application address on this network", 2, 8, new FreeApplicationListener(this), 0, 0,
				MAX_APPLICATIONS);
		this.attributes.add(this.freeApplicationProperty);
		this.syncTimeProperty = new IntState("SyncTime", "The time  between full network sync operations", 2, 3,
				new SyncTimeListener(this), 300, 0, Integer.MAX_VALUE);
		this.attributes.add(this.syncTimeProperty);
		this.retriesProperty = new IntState("Retries", "The number of retries made before a command fails", 2, 3,
				new RetriesListener(this), 2, 0, Integer.MAX_VALUE);
		this.attributes.add(this.retriesProperty);
		this.responseDelayProperty = new IntState("ResponseDelay",
				"Time in ms to delay before a command is retried.", 2, 3, new ResponseDelayListener(this), 3000, 0,
				Integer.MAX_VALUE);
		this.attributes.add(this.responseDelayProperty);
		this.lspProperty = new IntState("LSP", "The count of Lost Sync Packets", 2, 8, new LspListener(this), 0, 0,
				Integer.MAX_VALUE);
		this.attributes.add(this.lspProperty);
		this.defaultApplicationProperty = new IntState("DefaultApplication",
				"The default application for this network", 2, 3, new ValueSyncState(this), 0, 0,
				MAX_APPLICATIONS - 1);
		this.attributes.add(this.defaultApplicationProperty);
		this.txEnableProperty = new BooleanParameter("TxEnable", "True if the transmitter is enabled", 2, 8,
				new ActiveSyncState(this), false);
		this.attributes.add(this.txEnableProperty);
		this.quickDetectProperty = new BooleanParameter("QuickDetect",
				"If set to yes, perform continuous install MMIs looking for new units.", 2, 3,
				new ConditionalState(this), false);
		this.attributes.add(this.quickDetectProperty);
		this.autoUpdateProperty = new BooleanParameter("AutoUpdate",
				"If set to yes, automatically update the tag database for a new unit.", 5, 5, new PassiveState(this),
				false);
		this.attributes.add(this.autoUpdateProperty);
		this.fastResponseProperty = new BooleanParameter("FastResponse",
				"If set to yes, retries and timeouts are shortened to give quick responses.", 5, 5,
				new StateSync(this), false);
		this.attributes.add(this.fastResponseProperty);
		this.shortSyncProperty = new BooleanParameter("ShortSync",
				"If set to yes, perform only sync to type-version-serial.", 2, 3, new DormantState(this), false);
		this.attributes.add(this.shortSyncProperty);
		this.autoUnravelProperty = new BooleanParameter("AutoUnravel",
				"If set to yes, will perform automatic unravels when errors are detected in sync operations.", 5, 5,
				new SilentState(this), false);
		this.attributes.add(this.autoUnravelProperty);
		this.autoSyncProperty = new BooleanParameter("AutoSync",
				"If set to yes, will perform automatic network synchronisations.", 5, 5, new AddressSyncState(this),
				true);
		this.attributes.add(this.autoSyncProperty);
		this.networkTypeProperty = new TextState("NetworkType", "Type of C-Bus Network", 5, 8,
				new NetworkTypeListener(this), "");
		this.attributes.add(this.networkTypeProperty);
		this.unitsNotInDbProperty = new TextState(DB_UNIT_ADDRESSES[0],
				"List of units on this network but not in database", 2, 8, new NewUnitsListener(this), "");
		this.attributes.add(this.unitsNotInDbProperty);
		this.unitsOnlineProperty = new TextState(DB_UNIT_ADDRESSES[1],
				"List of units on this network and also in database and not in error", 2, 8,
				new OnlineUnitsListener(this), "");
		this.attributes.add(this.unitsOnlineProperty);
		this.unitsMissingProperty = new TextState(DB_UNIT_ADDRESSES[2],
				"List of units not on this network but in database", 2, 8, new MissingUnitsListener(this), "");
		this.attributes.add(this.unitsMissingProperty);
		this.unitsErrorProperty = new TextState(DB_UNIT_ADDRESSES[3],
				"List of units on this network and also in database and in error", 2, 8, new ErrorUnitsListener(this),
				"");
		this.attributes.add(this.unitsErrorProperty);
		this.unitsDuplicateProperty = new TextState(DB_UNIT_ADDRESSES[4],
				"List of units on this network and also in database and in duplicates", 2, 8,
				new DuplicateUnitsListener(this), "");
		this.attributes.add(this.unitsDuplicateProperty);

		// Network-level commands; each handler object holds this network and is looked up by name
		// through methods.
		this.syncCommand = new ExposedMethod("Sync", "Synchronise this network immediately", 4, new SyncMethod(this));
		this.methods.register(this.syncCommand);
		this.openCommand = new ExposedMethod("Open", "Open this network immediately", 4, new OpenMethod(this));
		this.methods.register(this.openCommand);
		this.closeCommand = new ExposedMethod("Close", "Close this network immediately", 4, new CloseMethod(this));
		this.methods.register(this.closeCommand);
		this.allOnCommand = new ExposedMethod("AllOn", "Turn on all unprotected groups in the default application", 3,
				new AllOnMethod(this));
		this.methods.register(this.allOnCommand);
		this.allOffCommand = new ExposedMethod("AllOff", "Turn off all unprotected groups in the default application",
				3, new AllOffMethod(this));
		this.methods.register(this.allOffCommand);
		this.allRampCommand = new ExposedMethod("AllRamp", "Ramp all unprotected groups in the default application",
				3, new AllRampMethod(this));
		this.methods.register(this.allRampCommand);
		this.unravelCommand = new ExposedMethod("Unravel", "Detect and re-address duplicate units on this network", 5,
				new UnravelMethod(this));
		this.methods.register(this.unravelCommand);

		this.syncStateProperty = new TextState("SyncState", "Get the sync state for this network", 2, 8,
				new SyncStateListener(this), "");
		this.attributes.add(this.syncStateProperty);
		this.syncSubStateProperty = new TextState("SyncSubState", "Get the sync sub-state for this network", 2, 8,
				new SyncSubStateListener(this), "");
		this.attributes.add(this.syncSubStateProperty);
		this.xStateProperty = new TextState("XState", "Get the extended state for this network", 2, 8,
				new XStateListener(this), "");
		this.attributes.add(this.xStateProperty);
		this.nextSyncTimeProperty = new DateParameter("NextSyncTime", "The next scheduled sync time for this network",
				2, 5, new NextSyncTimeListener(this));
		this.attributes.add(this.nextSyncTimeProperty);

		// Starts the failure tally empty, the same state resetCommandFailCount produces.
		this.commandFailCount = 0;
		this.commandFailUnit = -1;

		this.project = prj;
		// networkSession is still null here, so setNetworkAddress only stores the address and
		// renames nothing.
		setNetworkAddress(nAddress);

		this.interfaceType = ntype;
		this.interfaceAddress = iAddress;
		this.configString = config;
		// interfaceState already starts as closed, so nothing is logged; the call still clears
		// onlineStatusCache.
		this.setInterfaceState(STATE_CLOSED);
		this.idQueue = new BoundedIdQueue();
		// A null network address leaves the log unnamed; setNetworkName can name it later.
		if (nAddress != null) {
			this.log.setNameAndParent(this.networkAddress, prj, false);
		}
		this.trafficMonitor = new TrafficMonitor(this);
		this.errorTracker = new NetworkErrorTracker(this);
	}

	private NetworkErrorTracker getErrorTracker() {
		return this.errorTracker;
	}

	/**
	 * Created on first use; setNetworkAddress renames it when the address changes later.
	 */
	protected final Category getNetworkSession() {
		if (this.networkSession == null) {
			this.networkSession = new Category("Network " + this.networkAddress);
		}

		return this.networkSession;
	}

	/**
	 * Reads every network setting through getLocalConfig with a string default. A value that does
	 * not parse falls back to a fixed value and logs a syntax error. The fallback is not always
	 * the config default: response-delay defaults to "5500" but falls back to 3000, and
	 * network.retries.pci-check defaults to "1" but falls back to 2. Called from run() and again
	 * at the start of each open attempt.
	 */
	public void getAttributes() {
		try {
			this.syncTime = Integer.parseInt(this.getLocalConfig("sync-time", "300"));
		} catch (NumberFormatException ex) {
			this.syncTime = 300;
			SysEvent.logEvent(3, 935, this.log, "Syntax error: bad sync-time value in C-Gate config");
		}

		try {
			this.startupDelay = Integer.parseInt(this.getLocalConfig("startup-delay", "0"));
		} catch (NumberFormatException ex) {
			this.startupDelay = 0;
			SysEvent.logEvent(3, 935, this.log, "Syntax error: bad startup-delay value in C-Gate config");
		}

		try {
			this.cbusApplication = Integer.parseInt(this.getLocalConfig("cbus-application", "56"));
		} catch (NumberFormatException ex) {
			this.cbusApplication = 0x38;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad application value in C-Gate config");
		}

		try {
			this.responseDelay = Integer.parseInt(this.getLocalConfig("response-delay", "5500"));
		} catch (NumberFormatException ex) {
			this.responseDelay = 3000;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad response-delay value in C-Gate config");
		}

		try {
			this.retries = Integer.parseInt(this.getLocalConfig("network.retries", "2"));
		} catch (NumberFormatException ex) {
			this.retries = 2;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad network.retries value in C-Gate config");
		}

		try {
			this.commandFailLimit = Integer
					.parseInt(this.getLocalConfig("network.error.commands-failed", "3"));
		} catch (NumberFormatException ex) {
			this.commandFailLimit = 3;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad network.error.commands-failed value in C-Gate config");
		}

		try {
			this.pciCheckRetries = Integer.parseInt(this.getLocalConfig("network.retries.pci-check", "1"));
		} catch (NumberFormatException ex) {
			this.pciCheckRetries = 2;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad network.retries.pci-check value in C-Gate config");
		}

		try {
			this.txDelay = Integer.parseInt(this.getLocalConfig("cbus-tx-delay", "250"));
		} catch (NumberFormatException ex) {
			this.txDelay = 0xfa;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad cbus-tx-delay value in C-Gate config");
		}

		// Yes/no settings are true only for "yes" in any letter case; any other text, including
		// "true", reads as false.
		this.reportNewObjects = this.getLocalConfig("report-new-objects", "yes").equalsIgnoreCase("yes");
		this.autoReopen = this.getLocalConfig("auto-reopen", "yes").equalsIgnoreCase("yes");

		try {
			this.reopenDelay = Integer.parseInt(this.getLocalConfig("reopen-delay", "15000"));
		} catch (NumberFormatException ex) {
			this.reopenDelay = 15000;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad reopen-delay value in C-Gate config");
		}

		this.speedWrite = this.getLocalConfig("speed-write", "no").equalsIgnoreCase("yes");
		this.pciFlowControl = this.getLocalConfig("pci-flow-control", "yes").equalsIgnoreCase("yes");
		// Also requires localFlowControlAllowed(), which subclasses may override to refuse local
		// flow control.
		this.localFlowControl = this.localFlowControlAllowed()
				&& this.getLocalConfig("local-flow-control", "no").equalsIgnoreCase("yes");
		this.syncFastPci = this.getLocalConfig("sync-fast-pci", "yes").equalsIgnoreCase("yes");
		this.commsDebug = this.getLocalConfig("comms-debug", "no").equalsIgnoreCase("yes");
		// The debug file is named "comm-debug-" plus the network address in the working directory
		// and is overwritten rather than appended; on failure debugWriter stays as it was.
		if (this.commsDebug) {
			try {
				this.debugWriter = new PrintWriter(new FileWriter("comm-debug-" + this.networkAddress, false));
			} catch (IOException ex) {
				SysEvent.logEvent(3, 935, this.log,
						"comms-debug is set to yes but failed to create the comm-debug file: "
								+ ex.getLocalizedMessage());
			}
		}

		this.useQueueSweeper = this.getLocalConfig("use-queue-sweeper", "yes").equalsIgnoreCase("yes");
		this.allowFastStart = this.getLocalConfig("allow-fast-start", "yes").equalsIgnoreCase("yes");
		this.applicationConnect = this.getLocalConfig("network.application-connect", "yes")
				.equalsIgnoreCase("yes");
		try {
			this.simultaneousIdentifies = Integer
					.parseInt(this.getLocalConfig("network.simultaneous-identifies", "5"));
		} catch (NumberFormatException ex) {
			this.simultaneousIdentifies = 5;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad network.simultaneous-identifies value in C-Gate config, will use 5");
		}

		// Accepts 1..5; zero, negative or larger values become 5 with a logged warning.
		if (this.simultaneousIdentifies <= 0 || this.simultaneousIdentifies > 5) {
			this.simultaneousIdentifies = 5;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: network.simultaneous-identifies value out of range in C-Gate config, will use 5");
		}

		try {
			// Config value is in seconds and is stored in milliseconds, for example "60" becomes
			// 60000.
			this.pollInterval = Integer.parseInt(this.getLocalConfig("network.pci.poll-interval", "60")) * 1000;
		} catch (NumberFormatException ex) {
			this.pollInterval = 60000;
			SysEvent.logEvent(3, 935, this.log,
					"Syntax error: bad network.pci.poll-interval value in C-Gate config, will use 60");
		}

		// Allowed range is 10 s up to half of sync-time. With sync-time 300, the limit is 150000
		// ms, so "5" (5000) or "200" (200000) is reset to 60000. An explicit 0 passes unchanged
		// and disables polling.
		if (this.pollInterval < 10000 || this.pollInterval > this.syncTime * 1000 / 2) {
			if (this.pollInterval != 0) {
				this.pollInterval = 60000;
				SysEvent.logEvent(3, 935, this.log,
						"Syntax error: network.pci.poll-interval value out of range in C-Gate config, will use 60");
			}
		}

		// One info line listing the settings as finally applied, after fallbacks and range checks.
		String str = "Network parameters:";
		str += " sync-time=" + this.syncTime;
		str += ", startup-delay=" + this.startupDelay;
		str += ", cbus-application=" + this.cbusApplication;
		str += ", response-delay=" + this.responseDelay;
		str += ", network.retries=" + this.retries;
		str += ", network.error.commands-failed=" + this.commandFailLimit;
		str += ", network.retries.pci-check=" + this.pciCheckRetries;
		str += ", cbus-tx-delay=" + this.txDelay;
		str += ", report-new-objects=" + this.reportNewObjects;
		str += ", auto-reopen=" + this.autoReopen;
		str += ", reopen-delay=" + this.reopenDelay;
		str += ", speed-write=" + this.speedWrite;
		str += ", pci-flow-control=" + this.pciFlowControl;
		str += ", local-flow-control=" + this.localFlowControl;
		str += ", sync-fast-pci=" + this.syncFastPci;
		str += ", comms-debug=" + this.commsDebug;
		str += ", use-queue-sweeper=" + this.useQueueSweeper;
		str += ", allow-fast-start=" + this.allowFastStart;
		str += ", network.application-connect=" + this.applicationConnect;
		str += ", network.simultaneous-identifies=" + this.simultaneousIdentifies;
		str += ", network.pci.poll-interval=" + this.pollInterval;
		SysEvent.logEvent(SysEvent.infoLevel, 758, this.log, str);
	}

	/**
	 * Returns true unless the interface was detected as wireless by probeUnitAddress.
	 */
	public final boolean isNotDisabled() {
		if (!this.wirelessPci) {
			return true;
		}

		return false;
	}

	/**
	 * Read on every call, so a changed setting applies to the next unravel without reopening.
	 */
	public final boolean unravelReaddressBridge() {
		return this.getLocalConfig("unravel.readdress-bridge", "yes").equalsIgnoreCase("yes");
	}

	final boolean isCommsDebug() {
		return this.commsDebug;
	}

	/** true when comms-debug is on (traffic logged to the comm-debug file) */
	public final boolean isDebugEnabled() {
		return this.commsDebug;
	}

	public final boolean isReportNewObjects() {
		return this.reportNewObjects;
	}

	final boolean isLocalFlowControl() {
		return this.localFlowControl;
	}

	final boolean isSyncFastPci() {
		return this.syncFastPci;
	}

	final PrintWriter commDebugWriter() {
		return this.debugWriter;
	}

	final int getResponseDelay() {
		return this.responseDelay;
	}

	/**
	 * operationCount is static but the lock is this instance's monitor, so the lock covers calls
	 * on one network only.
	 */
	private synchronized void incrementOperations() {
		operationCount++;
	}

	/**
	 * With an op: takes the operation or throws, starts collecting progress, then waits until the
	 * interface runs or the open fails, relaying messages to the op. With a null op: sets the
	 * target and returns at once without waiting or taking the operation.
	 */
	public void openNetwork(Address op) throws CBusNetworkException {
		if (op != null) {
			if (!tryAcquireOperation()) {
				throw new CBusNetworkOperationInProgressException("Another operation in progress");
			}

			synchronized (this.pendingMessages) {
				this.pendingMessages.removeAllElements();
				this.collectingMessages = true;
				this.openFailed = false;
			}
		}

		// cancelReopen sets targetState to closed, so it must run before the assignment of the
		// running target below; in the other order the network would be told to close.
		this.cancelReopen();
		this.targetState = RUNNING_TARGET;
		// Only one machine thread runs per network; an existing one picks up the new target on its
		// next loop.
		if (this.netMachineThread == null) {
			this.netMachineThread = new Thread(this, "CBusNetwork.netMachine");
			this.netMachineThread.start();
		}

		if (op != null) {
			// Sleeps 100 ms per round and then drains messages, so messages logged just before the
			// state reaches running are still relayed. Interrupts are ignored and the loop has no
			// timeout.
			do {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
				}

				synchronized (this.pendingMessages) {
					while (!this.pendingMessages.isEmpty()) {
						op.log((String) this.pendingMessages.remove(0));
					}
				}

			} while (!this.interfaceState.equals(STATE_RUNNING) && !this.openFailed);
		}

		// openFailed is only set while a caller with an op collects messages. The collecting, the
		// failure and the operation belong to that caller, so a call with a null op leaves them be.
		if (this.openFailed) {
			if (op != null) {
				this.collectingMessages = false;
				this.pendingMessages.removeAllElements();
				this.openFailed = false;
				this.releaseOperation();
			}
			// openFailureReason is the reason passed to recordOpenFailure, for example "no such
			// port".
			throw new CBusNetworkException("Open failed: " + this.openFailureReason);
		}

		// Success path: stop collecting and free the operation so the next open or close can run.
		if (op != null) {
			this.collectingMessages = false;
			this.releaseOperation();
		}
	}

	/**
	 * Test and set happen under one monitor, so two callers cannot both get true; the second gets
	 * false and its caller throws.
	 */
	private boolean tryAcquireOperation() {
		synchronized (this.operationLock) {
			if (!this.operationBusy) {
				this.operationBusy = true;
				return true;
			}
		}

		return false;
	}

	private void releaseOperation() {
		synchronized (this.operationLock) {
			this.operationBusy = false;
		}
	}

	/**
	 * true while an open or close of the interface is in progress (NetworkSync: the network cannot
	 * be reached then).
	 */
	public final boolean isBusy() {
		synchronized (this.operationLock) {
			return this.operationBusy;
		}
	}

	/**
	 * Loads settings, then loops while this thread is still netMachineThread; setting that field
	 * to null, in runStateMachineOnce or closeNetwork, ends the loop. While interfaceState equals
	 * targetState it idles in 500 ms ticks, running the delayed interface check and the periodic
	 * poll; otherwise it takes one state-machine step.
	 */
	@Override
	public void run() {
		this.getAttributes();
		Thread currThread = Thread.currentThread();
		while (currThread == this.netMachineThread) {
			if (this.targetState.equals(this.interfaceState)) {
				try {
					Thread.sleep(500);
					// markReopen() sets a deadline 6 s ahead; the interface parameter check runs
					// on the first idle tick after that deadline.
					if (this.pendingMark && System.currentTimeMillis() > this.markDeadline) {
						this.pendingMark = false;
						this.checkPciParameters(this.getNetworkSession());
					}

					long t = System.currentTimeMillis();
					// Polls only while running with polling enabled. With pollInterval 60000, the
					// poll happens on the first tick more than 60 s after lastPollTime, which is
					// reset at the end of each successful open.
					if (this.pollInterval != 0 && this.interfaceState.equals(STATE_RUNNING)
							&& t - this.lastPollTime > this.pollInterval) {
						SysEvent.logEvent(SysEvent.infoLevel, SysEvent.debugEventCode, this.log,
								"Polling PCI, objectState=" + this.state + ", syncState=" + this.syncState);
						this.logSyncMessage(
								"polling PCI, objectState=" + this.state + ", syncState=" + this.syncState);
						if (this.pollSession == null) {
							this.pollSession = new Category("Network " + this.networkAddress
									+ " polling connection check");
						}

						// A failed poll records the failure, asks for a reopen, moves to closing,
						// sets state 4 and passes the reopen time to markReopen(Date). With
						// auto-reopen off and no op waiting, the target stays running, so the next
						// step moves closing straight back to running.
						if (!this.pollConnection(this.pollSession)) {
							this.recordOpenFailure("PCI polling failed");
							this.scheduleReopen(this.reopenDelay);
							this.setInterfaceState(STATE_CLOSING);
							this.setState(4, "PCI polling failed");

							Date now = new Date();
							this.markReopen(new Date(now.getTime() + this.reopenDelay));
						} else {
							this.updateOnlineStatus();
						}

						// Updated after a failed poll too, so the next poll waits a full interval.
						this.lastPollTime = t;
					}

				} catch (InterruptedException ex) {
				}

				continue;
			}

			this.runStateMachineOnce();
		}
	}

	private void resetLastPoll() {
		this.lastPollTime = System.currentTimeMillis();
	}

	/**
	 * The same loop as run() without the settings load.
	 */
	private void runStateMachine() {
		Thread currThread = Thread.currentThread();
		while (currThread == this.netMachineThread) {
			if (this.targetState.equals(this.interfaceState)) {
				try {
					Thread.sleep(500);
					if (this.pendingMark && System.currentTimeMillis() > this.markDeadline) {
						this.pendingMark = false;
						this.checkPciParameters(this.getNetworkSession());
					}

					long t = System.currentTimeMillis();
					if (this.pollInterval != 0 && this.interfaceState.equals(STATE_RUNNING)
							&& t - this.lastPollTime > this.pollInterval) {
						SysEvent.logEvent(SysEvent.infoLevel, SysEvent.debugEventCode, this.log,
								"Polling PCI, objectState=" + this.state + ", syncState=" + this.syncState);
						this.logSyncMessage(
								"polling PCI, objectState=" + this.state + ", syncState=" + this.syncState);
						if (this.pollSession == null) {
							this.pollSession = new Category("Network " + this.networkAddress
									+ " polling connection check");
						}

						if (!this.pollConnection(this.pollSession)) {
							this.recordOpenFailure("PCI polling failed");
							this.scheduleReopen(this.reopenDelay);
							this.setInterfaceState(STATE_CLOSING);
							this.setState(4, "PCI polling failed");

							Date now = new Date();
							this.markReopen(new Date(now.getTime() + this.reopenDelay));
						} else {
							this.updateOnlineStatus();
						}

						this.lastPollTime = t;
					}

				} catch (InterruptedException ex) {
				}

				continue;
			}

			this.runStateMachineOnce();
		}
	}

	private void setTargetState(String state) {
		this.targetState = state;
	}

	/**
	 * One transition under syncMonitor. For a running target: wait while before reopenTime; closed
	 * goes to opening; opening performs the whole open; closing goes back to running;
	 * streamsclosed goes to opening. For a closed target: closed or opening go to closed; running
	 * goes to closing; closing stops threads and streams and goes to streamsclosed; streamsclosed
	 * goes to closed.
	 */
	private void runStateMachineOnce() {
		synchronized (this.syncMonitor) {
			if (this.targetState.equals(RUNNING_TARGET)) {
				long now = System.currentTimeMillis();
				// Before the scheduled reopen time the step only sleeps 1 s and returns, so the
				// loop keeps checking until the delay passes.
				if (now < this.reopenTime) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
					}

					return;
				}

				// The step from closed to opening only changes state; the open itself happens on
				// the next call.
				if (this.interfaceState.equals(STATE_CLOSED)) {
					this.setInterfaceState(STATE_OPENING);
					this.setState(1, "Interface Opening");
					this.logSyncMessage("initializing");

				} else if (this.interfaceState.equals(STATE_OPENING)) {
					// Settings are reloaded for each open attempt, so changed config takes effect
					// on reopen.
					this.getAttributes();
					this.logSyncMessage("opening port");
					// With allow-fast-start the network is marked ready and added to the database
					// before the port is even opened.
					this.applyFastStart();

					try {
						// Each failure kind logs its own message, adds the same two ids to idQueue
						// through setTimeoutTicks, records the failure, requests a reopen after
						// reopenDelay and moves to closing.
						this.openStream();

					} catch (CBusNetworkNoPortException e) {
						SysEvent.logEvent(1, 911, this.log,
								"C-Bus interface (no such port):" + this.interfaceAddress);
						this.setTimeoutTicks(841);
						this.setTimeoutTicks(820);
						this.recordOpenFailure("no such port");
						this.scheduleReopen(this.reopenDelay);
						this.setInterfaceState(STATE_CLOSING);
						return;

					} catch (CBusNetworkPortInUseException e) {
						SysEvent.logEvent(1, 911, this.log,
								"C-Bus interface (port in use):" + this.interfaceAddress);
						this.setTimeoutTicks(841);
						this.setTimeoutTicks(820);
						this.recordOpenFailure("port in use");
						this.scheduleReopen(this.reopenDelay);
						this.setInterfaceState(STATE_CLOSING);
						return;

					} catch (CBusNetworkPortFailureException e) {
						SysEvent.logEvent(1, 911, this.log,
								"C-Bus interface (port failure (" + e.getMessage() + ")):"
										+ this.interfaceAddress);
						this.setTimeoutTicks(841);
						this.setTimeoutTicks(820);
						this.recordOpenFailure("failure opening port");
						this.scheduleReopen(this.reopenDelay);
						this.setInterfaceState(STATE_CLOSING);
						return;

					} catch (CBusNetworkStreamFailureException e) {
						SysEvent.logEvent(1, 911, this.log,
								"C-Bus interface (Stream failure):" + this.interfaceAddress + " "
										+ e.getMessage());
						this.setTimeoutTicks(841);
						this.setTimeoutTicks(820);
						this.recordOpenFailure("error opening streams (" + e.getMessage() + ")");
						this.scheduleReopen(this.reopenDelay);
						this.setInterfaceState(STATE_CLOSING);
						return;

					} catch (CBusNetworkException e) {
						SysEvent.logEvent(1, 911, this.log,
								"C-Bus interface:" + this.interfaceAddress);
						this.setTimeoutTicks(841);
						this.setTimeoutTicks(820);
						this.recordOpenFailure("general error (" + e.getMessage() + ")");
						this.scheduleReopen(this.reopenDelay);
						this.setInterfaceState(STATE_CLOSING);
						return;
					}

					this.logSyncMessage("starting network threads");
					// The threads must exist before discoverAddress, because its commands are sent
					// and answered through the sender and receiver.
					this.startThreads();

					try {
						this.logSyncMessage("pci reset");
						// Finds the interface unit address; a failure abandons the open through
						// the closing path.
						this.discoverAddress(new Category(
								"Network " + this.networkAddress + " pci reset"));

					} catch (CBusNetworkException e) {
						this.recordOpenFailure("pci reset failed: " + e.getMessage());
						this.scheduleReopen(this.reopenDelay);
						this.setInterfaceState(STATE_CLOSING);
						return;
					}

					try {
						this.logSyncMessage("checking connection");
						// A far-side bridge error is logged as a warning and the open continues;
						// any other failure requests a reopen after 2 s instead of reopenDelay.
						this.syncNetwork(new Category(
								"Network " + this.networkAddress + " connection check"));

					} catch (CBusNetworkBridgeFarSideException e) {
						this.logSyncMessage("Warning: " + e.getMessage());

					} catch (CBusNetworkException e) {
						this.recordOpenFailure(e.getMessage());
						this.scheduleReopen(2000);
						this.setInterfaceState(STATE_CLOSING);
						return;
					}

					this.logSyncMessage("relinking to bridged networks");
					// Links each unlinked bridge unit to a matching network already in the
					// project; no phantom network is created here.
					this.relinkBridges(true, null, "");

					this.logSyncMessage("open complete");
					this.setInterfaceState(STATE_RUNNING);
					this.setState(1, "Interface Opened");

					// Clears any pending reopen and starts the poll interval from the moment the
					// open completes.
					this.reopenPending = false;
					this.lastPollTime = System.currentTimeMillis();

				} else if (this.interfaceState.equals(STATE_CLOSING)) {
					// A close that was under way when the target changed back to running is
					// abandoned and the interface is treated as running.
					this.setInterfaceState(STATE_RUNNING);

				} else if (this.interfaceState.equals(STATE_STREAMS_CLOSED)) {
					this.setInterfaceState(STATE_OPENING);

				} else if (!this.interfaceState.equals(STATE_RUNNING)) {
					SysEvent.logEvent(1, 911, this.log,
							"C-Bus interface in unknown interfaceState: " + this.interfaceState);
				}

			} else if (this.targetState.equals(CLOSED_TARGET)) {
				// With a reopen pending, the target flips back to running and the thread stays
				// alive, waiting in the running branch until reopenTime; otherwise clearing
				// netMachineThread ends the run loop.
				if (this.interfaceState.equals(STATE_CLOSED)) {
					if (this.reopenPending) {
						this.targetState = RUNNING_TARGET;
					} else {
						this.netMachineThread = null;
					}

					this.setInterfaceState(STATE_CLOSED);
					this.setState(1, "Interface Closed");

				} else if (this.interfaceState.equals(STATE_OPENING)) {
					if (this.reopenPending) {
						this.targetState = RUNNING_TARGET;
					} else {
						this.netMachineThread = null;
					}

					this.setInterfaceState(STATE_CLOSED);
					this.setState(1, "Interface Closed");

				} else if (this.interfaceState.equals(STATE_CLOSING)) {
					// If closeUnits throws, the stop and close steps are tried again without it; a
					// failure in that second attempt is recorded. Either way the state moves on to
					// streamsclosed.
					this.logSyncMessage("stopping threads");
					try {
						this.closeUnits();
						this.stopThreads();
						this.logSyncMessage("threads stopped");
						this.logSyncMessage("closing streams");
						this.closeStream();

					} catch (Exception ex) {
						try {
							this.stopThreads();
							this.logSyncMessage("threads stopped");
							this.logSyncMessage("closing streams");
							this.closeStream();

						} catch (Exception ex2) {
							this.recordOpenFailure("close failed: " + ex2.getMessage());
						}
					}

					this.setInterfaceState(STATE_STREAMS_CLOSED);

				} else if (this.interfaceState.equals(STATE_STREAMS_CLOSED)) {
					// The final close step; it ends the thread unless a reopen is pending.
					this.setInterfaceState(STATE_CLOSED);
					this.setState(1, "Interface Closed");
					if (this.reopenPending) {
						this.targetState = RUNNING_TARGET;
					} else {
						this.netMachineThread = null;
					}

				} else if (this.interfaceState.equals(STATE_RUNNING)) {
					// The first step of a close only changes state; units, threads and streams are
					// handled on the next call.
					this.logSyncMessage("starting close");
					this.setInterfaceState(STATE_CLOSING);
				}
			}
		}
	}

	/**
	 * Messages are kept only while an op waits; otherwise they are dropped rather than queued.
	 */
	private void logSyncMessage(String str) {
		if (!this.collectingMessages) {
			return;
		}

		synchronized (this.pendingMessages) {
			this.pendingMessages.add(str);
		}
	}

	/**
	 * Failures that happen while no op waits leave openFailed and the reason untouched.
	 */
	private void recordOpenFailure(String reason) {
		if (this.collectingMessages) {
			this.openFailureReason = reason;
			this.openFailed = true;
		}
	}

	/**
	 * The default connection check probes the interface unit without forcing a request; subclasses
	 * may replace it.
	 */
	protected void syncNetwork(Category es) throws CBusNetworkException {
		this.probeUnitAddress(es, false);
	}

	/**
	 * A wireless interface is checked by forcing a label read from its own unit; other interfaces
	 * run the subclass unit sync with queued status ignored.
	 */
	protected boolean pollConnection(Category es) {
		if (this.wirelessPci) {
			return this.probeUnitAddress(es, true);
		}

		return this.syncUnits(null, true);
	}

	private void logNetwork(String str) {
		SysEvent.logEvent(8, 702, this.log, "[" + this.networkAddress + "] " + str);
	}

	/**
	 * Returns the new unit only when createUnit filled the slot; the instanceof test also rejects
	 * a null slot. The log line calls it an automatic phantom unit.
	 */
	private CBusUnit createUnitAt(int addr, String type, String version) {
		boolean r;
		CBusUnit unit;
		if ((r = this.createUnit(addr, type, version)) && (unit = this.units[addr]) instanceof CBusUnit) {
			this.units[addr] = unit;
			String address = Integer.toString(addr);
			this.logNetwork("automatic phantom unit created at address " + address);
			return unit;
		}

		return null;
	}

	public final boolean isBridgeNetwork() {
		return this instanceof CBusBridgeNetwork;
	}

	/**
	 * A missing unit is created with fixed bridge type and version only when createUnit is true;
	 * the result is returned only if the unit at that address is a BridgeUnit, otherwise null.
	 */
	private CBusUnit findOrCreateUnit(int unitAddress, boolean createUnit) {
		CBusUnit unit;
		if ((unit = this.getUnit(unitAddress)) == null && createUnit) {
			String version = "4.4.00";
			String type = "BRIDGE2N";
			unit = this.createUnitAt(unitAddress, type, version);
		}

		if (unit instanceof BridgeUnit) {
			return unit;
		}

		return null;
	}

	/**
	 * The new network takes the bridged network's number as its address and a path of this
	 * network's address, "/p/", then that number; bridging from 254 to 1 gives "254/p/1". The new
	 * network is linked to the bridge before it is returned.
	 */
	private CBusPhantomBridgeNetwork createPhantomBridgeNetwork(BridgeUnit bridge)
			throws CBusNetworkException {
		if (bridge != null) {
			String address = Integer.toString(bridge.getBridgedNetworkAddress());
			String path = this.networkAddress + "/p/" + address;
			NetworkNode newNetwork;
			try {
				newNetwork = this.project.getNetworkManager().createNetwork(address,
						"com.brinono.cgate.cbus.net.CBusPhantomBridgeNetwork", path, "");

			} catch (CBusNetworksException e) {
				throw new CBusNetworkException(
						"Unable to create phantom bridge network instance: " + e.getMessage());
			}

			if (newNetwork == null) {
				throw new CBusNetworkException("Unable to create phantom bridge network instance");
			}

			// The manager may return another class for this address; only a phantom bridge network
			// is accepted.
			if (newNetwork instanceof CBusPhantomBridgeNetwork) {
				bridge.linkNetwork(newNetwork, false);
				this.logNetwork("automatic phantom bridge network created at address " + address);
				return (CBusPhantomBridgeNetwork) newNetwork;
			}

			throw new CBusNetworkException(
					"Created network of unexpected type instead of phantom bridge network");
		}

		return null;
	}

	/**
	 * Resolves the network reached through the bridge unit at a unit address, creating the unit
	 * and a phantom network only when create is true.
	 */
	private NetworkNode findNetworkForUnit(int address, boolean create) throws CBusNetworkException {
		CBusUnit bridge = this.findOrCreateUnit(address, create);
		if (bridge != null && bridge instanceof BridgeUnit) {
			NetworkNode network = this.resolveBridgeNetwork((BridgeUnit) bridge, create);
			return network;
		}

		return null;
	}

	/**
	 * True means the bridge leads onward. An interface bridge never does, and neither does a
	 * bridge pointing back to a network in this network's parent chain. Example: if network 2 is
	 * reached through a bridge on network 1, a bridge on network 2 to network 1 is not unlinked,
	 * which keeps replies from looping back.
	 */
	private boolean isBridgeUnlinked(BridgeUnit unit) {
		if (unit.isInterfaceBridge()) {
			return false;
		}

		Vector parentChain = this.collectParentChain();
		Iterator parentIt = parentChain.iterator();
		while (parentIt.hasNext()) {
			NetworkNode parent = (NetworkNode) parentIt.next();
			// Network addresses are parsed as integers, so a parent with a non-numeric address
			// throws NumberFormatException here.
			if (unit.getBridgedNetworkAddress() == Integer.parseInt(parent.networkAddress)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Order of lookup: the bridge's existing link, then a search of the project's networks, then a
	 * new phantom network when autoCreate is set; a bridge that is not unlinked gives null.
	 */
	private NetworkNode resolveBridgeNetwork(BridgeUnit bridge, boolean autoCreate)
			throws CBusNetworkException {
		if (bridge != null) {
			if (this.isBridgeUnlinked(bridge)) {
				NetworkNode rc;
				if ((rc = bridge.getBridgedNetwork()) == null) {
					rc = this.findBridgedNetwork(bridge);
				}

				if (rc == null && autoCreate) {
					rc = this.createPhantomBridgeNetwork(bridge);
				}

				return rc;
			}

			return null;
		}

		return null;
	}

	/**
	 * Only logs the outcome for each unlinked bridge; findBridgedNetwork makes the link as a side
	 * effect.
	 */
	private void relinkBridges(boolean autoCreate, Address op, String prefix) {
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.units[i] instanceof BridgeUnit) {
				BridgeUnit bridge = (BridgeUnit) this.units[i];
				if (this.isBridgeUnlinked(bridge)) {
					String msg = "bridge at address " + bridge.getBridgedNetworkAddress();
					String result = " has no corresponding bridged network";
					NetworkNode rc;
					if ((rc = this.findBridgedNetwork(bridge)) != null) {
						if (rc instanceof CBusBridgeNetwork) {
							result = " relinked to bridged network " + rc.networkAddress;
						} else {
							result = " relinked to non-bridge network " + rc.networkAddress;
						}
					}

					this.logSyncMessage(msg + result);
				}
			}
		}
	}

	/**
	 * Bridge networks are searched first and non-bridge networks second; the first network whose
	 * numeric address equals the bridged address is linked to the bridge and returned.
	 */
	private NetworkNode findBridgedNetwork(BridgeUnit bridge) {
		Vector networks = this.project.getNetworkVector();
		Vector parsedNetworks = new Vector();
		if (networks != null) {
			Iterator it = networks.iterator();
			while (it.hasNext()) {
				NetworkNode c = (NetworkNode) it.next();
				if (c instanceof CBusBridgeNetwork && c != this) {
					parsedNetworks.add(c);
				}
			}
		}

		Iterator it = parsedNetworks.iterator();
		while (it.hasNext()) {
			NetworkNode c = (NetworkNode) it.next();
			if (Integer.parseInt(c.networkAddress) == bridge.getBridgedNetworkAddress()) {
				bridge.linkNetwork(c, false);
				return c;
			}
		}

		NetworkNode other;
		if ((other = this.findNonBridgedNetwork(bridge, null)) != null) {
			return other;
		}

		return null;
	}

	/**
	 * Searches bridge networks only; the match is linked to the bridge as in findBridgedNetwork.
	 */
	private NetworkNode findBridgedNetworkInList(BridgeUnit myBridge, Vector parsedNetworks) {
		Vector networks = this.project.getNetworkVector();
		Vector candidates = new Vector();
		if (networks != null) {
			Iterator it = networks.iterator();
			while (it.hasNext()) {
				NetworkNode c = (NetworkNode) it.next();
				if (c instanceof CBusBridgeNetwork && c != this) {
					candidates.add(c);
				}
			}
		}

		Iterator it = candidates.iterator();
		while (it.hasNext()) {
			NetworkNode c = (NetworkNode) it.next();
			if (Integer.parseInt(c.networkAddress) == myBridge.getBridgedNetworkAddress()) {
				myBridge.linkNetwork(c, false);
				return c;
			}
		}

		return null;
	}

	/**
	 * Searches networks that are not bridge networks, excluding this one, and links the first
	 * whose address matches.
	 */
	private NetworkNode findNonBridgedNetwork(BridgeUnit myBridge, Vector parsedNetworks) {
		Vector networks = this.project.getNetworkVector();
		Vector candidates = new Vector();
		if (networks != null) {
			Iterator it = networks.iterator();
			while (it.hasNext()) {
				NetworkNode c = (NetworkNode) it.next();
				if (!(c instanceof CBusBridgeNetwork) && c != this) {
					candidates.add(c);
				}
			}
		}

		Iterator it = candidates.iterator();
		while (it.hasNext()) {
			NetworkNode c = (NetworkNode) it.next();
			if (Integer.parseInt(c.networkAddress) == myBridge.getBridgedNetworkAddress()) {
				myBridge.linkNetwork(c, false);
				return c;
			}
		}

		return null;
	}

	/**
	 * Every other network in the project that is a bridge network, in project order.
	 */
	private Vector bridgedNetworks() {
		Vector networks = this.project.getNetworkVector();
		Vector result = new Vector();
		if (networks != null) {
			Iterator it = networks.iterator();
			while (it.hasNext()) {
				NetworkNode c = (NetworkNode) it.next();
				if (c instanceof CBusBridgeNetwork && c != this) {
					result.add(c);
				}
			}
		}

		return result;
	}

	/**
	 * Every other network in the project that is not a bridge network.
	 */
	private Vector nonBridgedNetworks() {
		Vector networks = this.project.getNetworkVector();
		Vector result = new Vector();
		if (networks != null) {
			Iterator it = networks.iterator();
			while (it.hasNext()) {
				NetworkNode c = (NetworkNode) it.next();
				if (!(c instanceof CBusBridgeNetwork) && c != this) {
					result.add(c);
				}
			}
		}

		return result;
	}

	/**
	 * Makes the network usable before the port opens; disableAutoPhantom turns this off.
	 */
	private void applyFastStart() {
		if (this.allowFastStart) {
			this.ready = true;
			if (this.project != null) {
				this.project.addNetworkToDatabase(this);
			}
		}
	}

	/**
	 * While an op waits, a reopen is cancelled instead, so the failure ends the caller's wait
	 * rather than starting a retry loop. Otherwise, with auto-reopen on, the network closes and
	 * reopens after the delay.
	 */
	private void scheduleReopen(int delay) {
		if (!this.collectingMessages) {
			if (this.autoReopen) {
				this.reopenTime = System.currentTimeMillis() + delay;
				this.reopenPending = true;
				this.targetState = CLOSED_TARGET;
			}
		} else {
			this.cancelReopen();
		}
	}

	/**
	 * Also sets the target to closed; callers that want to run must set the target afterwards.
	 */
	private void cancelReopen() {
		this.reopenPending = false;
		this.targetState = CLOSED_TARGET;
	}

	/**
	 * The receiver is built first because the sender takes its pending queue; the subclass hook
	 * runs before the optional queue sweeper.
	 */
	public void startThreads() {
		this.setState(1, "starting threads");
		this.receiver = new ReceiverThread(this, this.inputStream);
		this.sender = new CBusSender(this, this.outputStream, this.txDelay, this.receiver.pending);
		this.startNetworkSpecific();
		if (this.useQueueSweeper) {
			this.queueSweeper = new CommandQueueSweeper(this, this.sender, this.receiver);
		}
	}

	public abstract void startNetworkSpecific();

	protected boolean localFlowControlAllowed() {
		return true;
	}

	/**
	 * Each thread field is detached before its thread is interrupted. The receiver's input is
	 * closed first so a blocking read returns. All three fields are then cleared before the
	 * subclass closes its own resources.
	 */
	protected void stopThreads() {
		if (this.queueSweeper != null) {
			Thread tmpThread = this.queueSweeper.thread;
			this.queueSweeper.thread = null;
			tmpThread.interrupt();
		}

		if (this.receiver != null) {
			Thread tmpThread = this.receiver.receiverThread;
			this.receiver.receiverThread = null;
			try {
				this.receiver.input.close();
			} catch (IOException e) {
			}

			tmpThread.interrupt();
		}

		if (this.sender != null) {
			this.sender.stop();
		}

		this.queueSweeper = null;
		this.receiver = null;
		this.sender = null;
		this.closeNetworkSpecific();
	}

	protected abstract void closeNetworkSpecific();

	private void restartThreads() {
		this.stopThreads();
		this.startThreads();
	}

	protected abstract void onUnitEvent(int unit, int event);

	protected abstract void onUnitChange(int unit, int changeMask);

	/**
	 * Does nothing until the interface address is known or when the unit there is not a PciUnit.
	 */
	public final void sendPciReset(Category es) {
		int unitAddress;
		if ((unitAddress = this.getCurrentUnit()) < 0) {
			return;
		}

		CBusUnit unit;
		if ((unit = this.units[unitAddress]) instanceof PciUnit) {
			PciUnit pciUnit = (PciUnit) unit;
			pciUnit.reset(es);
		}
	}

	/**
	 * Only a wireless interface sends anything: a packet with no reply wait, whose failure is
	 * logged and rethrown. Other interfaces return without sending.
	 */
	public final void sendCommandOnce(Category es, int count) throws CBusNetworkException {
		if (this.wirelessPci) {
			PacketMatcher trigger = new PacketMatcher();
			trigger.setSession(es);
			trigger.setNetwork(this);
			trigger.setTarget(count, 0);
			trigger.waitForReply = false;
			try {
				trigger.send();
				return;
			} catch (CBusCommandException ex) {
				ex.log();
				throw new CBusNetworkException(ex.getMessage());
			}
		}
	}

	/**
	 * Base versions always throw; each concrete network must override both stream methods.
	 */
	protected void openStream() throws CBusNetworkException {
		throw new CBusNetworkStreamFailureException("openStream not implemented in network class");
	}

	public void closeStream() throws CBusNetworkStreamFailureException {
		throw new CBusNetworkStreamFailureException("closeStream not implemented in network class");
	}

	protected void resetUnitCache() {
	}

	/**
	 * Finds the interface unit address. A config set without full reset or verify is tried first,
	 * ignoring errors, and then a mode query with a 2 s timeout; a single-address answer ends the
	 * search. Otherwise a terminator request and a second mode query follow. If that query gets no
	 * answer, a status report must answer instead and currentUnit is left as it was. A final full
	 * config set must succeed or the open fails.
	 */
	public void discoverAddress(Category es) throws CBusNetworkException {
		PciConfigSetCommand cset = new PciConfigSetCommand();
		cset.setSession(es);
		cset.setNetwork(this);
		cset.setFullReset(false);
		cset.setVerify(false);
		try {
			cset.execute();
		} catch (CBusCommandException ex) {
		}

		ModeConfig2 mode = new ModeConfig2();
		mode.setSession(es);
		mode.setNetwork(this);
		mode.setTimeoutOverride(2000);
		mode.configureForMode(true);
		try {
			mode.send();
		} catch (CBusCommandException ex) {
		}

		int addresses[];
		// The fast path also sets unravelDone, which the slower path below does not.
		if ((mode.getParamCount() > 0) && (addresses = mode.extractGroup(0)) != null && addresses.length == 1) {
			this.setCurrentUnit(addresses[0]);
			this.unravelDone = true;
			return;
		}

		TerminatorRequest req = new TerminatorRequest();
		req.setSession(es);
		req.setNetwork(this);
		try {
			req.send();
		} catch (CBusCommandException ex) {
			throw new CBusNetworkException(ex.getMessage());
		}

		mode = new ModeConfig2();
		mode.setSession(es);
		mode.setNetwork(this);
		mode.configureForMode(false);
		try {
			mode.send();
		} catch (CBusCommandException ex) {
			throw new CBusNetworkException(ex.getMessage());
		}

		boolean rc = false;
		if (!(mode.getParamCount() > 0)) {
			StatusReportRequest cmd = new StatusReportRequest(255);
			cmd.setSession(es);
			cmd.setNetwork(this);
			cmd.quiet = true;
			try {
				cmd.send();
			} catch (CBusCommandException ex) {
				throw new CBusNetworkException("No response to command from PCI");
			}

			// No parameters from the status report means nothing on the bus answered.
			if (!(cmd.getParamCount() > 0)) {
				throw new CBusNetworkException("No response to status report command");
			}

			rc = true;
		}

		if (!rc) {
			// The second mode answer must name exactly one address; none or several is treated as
			// an error.
			if ((addresses = mode.extractGroup(0)) == null || addresses.length != 1) {
				throw new CBusNetworkException("Bad address response");
			}

			this.setCurrentUnit(addresses[0]);
		}

		cset = new PciConfigSetCommand();
		cset.setSession(es);
		cset.setNetwork(this);
		try {
			cset.execute();
		} catch (CBusCommandException ex) {
			throw new CBusNetworkException(ex.getMessage());
		}
	}

	/**
	 * A sweeper call starts nothing; otherwise a thread is started only with auto-reopen on.
	 */
	private void startDiscover(boolean sweeper) {
		if (sweeper) {
			return;
		}

		if (this.autoReopen) {
			this.discoverThread = new Thread(this, "CBusNetwork.discover");
			this.discoverThread.start();
		}
	}

	public final void onInitialise() {
	}

	public final void onShutdown() {
	}

	public final boolean isReady() {
		return this.ready;
	}

	public abstract boolean unravelNetwork(Address op, boolean fast, int maxRetries);

	public final ObjectLockGuard getSyncLock() {
		return this.syncLock;
	}

	/**
	 * a null result from lock means no sync held it, and op, which then holds it, releases it. Each
	 * outcome is reported to op and logged.
	 */
	public final boolean stopSync(Address op) {
		if (this.syncLock.lock(op) == null) {
			this.syncLock.unlock(op);
			this.reportSyncMessage(op, "No sync in progress.");
			return false;
		}

		// syncOp is read once into a local, so the checks below see one consistent value even if
		// the sync ends meanwhile. isActive true means that op's stop flag is already set, and
		// activate sets it.
		Address running = this.syncOp;
		if (running != null && running.isActive()) {
			this.reportSyncMessage(op, "Sync already stopping.");
			return false;
		}

		if (running == null || !running.activate()) {
			this.reportSyncMessage(op, "No response instance found.");
			return false;
		}

		this.reportSyncMessage(op, "Sync stop requested.");
		return true;
	}

	public abstract void flushSyncState();

	/**
	 * Refuses to run during a sync. Otherwise it unlinks every bridge, clears all unit slots,
	 * trackers and applications, resets counters and sync states, clears the next sync time
	 * through markReopen(null), and lets the subclass drop its sync state; the lock is released
	 * even if a step throws.
	 */
	public final void flushObjects(Object lockHolder) throws CBusNetworkException {
		if (this.syncLock.lock(lockHolder) != null) {
			throw new CBusNetworkException(" flush failed, sync in progress");
		}

		try {
			for (int i = 0; i < MAX_UNITS; i++) {
				if (this.units[i] instanceof BridgeUnit) {
					BridgeUnit bridge = (BridgeUnit) this.units[i];
					if (bridge != null) {
						bridge.unlink();
					}
				}

				this.units[i] = null;
				this.unitFlags.slots[i].reset();
			}

			this.unitCountCache = 0;
			this.resetCommandFailCount();
			for (int i = 0; i < MAX_APPLICATIONS; i++) {
				this.applications[i] = null;
			}

			this.setState(1, "Objects Flushed");
			this.setSyncState("idle");
			this.setSyncSubState("idle");
			this.markReopen((Date) null);
			this.flushSyncState();

		} finally {
			this.syncLock.unlock(lockHolder);
		}
	}

	/**
	 * Null-tolerant unlink of a bridge unit.
	 */
	private static void disposeBridgeUnit(BridgeUnit unit) {
		if (unit != null) {
			unit.unlink();
		}
	}

	public void onIdle() {
	}

	public abstract long getNextSyncDelay();

	/**
	 * Sends to op when present and always to the event log.
	 */
	private void reportSyncMessage(Address op, String msg) {
		if (op != null) {
			op.log(msg);
		}

		SysEvent.logEvent(7, 753, this.log, msg);
	}

	/**
	 * Returns the project name read from the first unit that identifies, or null when none does.
	 */
	public final String identifyUnit(Category es) {
		CBusUnit unit;
		if ((unit = this.findUnitByAddress(es)) != null) {
			unit.readProjectName(es);
			return unit.getProjectName();
		}

		return null;
	}

	/**
	 * Recounts active trackers into unitCountCache, then identifies active addresses from 1 upward
	 * and returns the first unit that answers; address 0 is counted but never probed.
	 */
	private CBusUnit findUnitByAddress(Category es) {
		int probeCount = 0;
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.unitFlags.slots[i].isActive()) {
				probeCount++;
			}
		}

		this.unitCountCache = probeCount;
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.unitFlags.slots[i].isActive() && i != 0 && this.identifyUnitAt(es, i, true)) {
				return this.units[i];
			}
		}

		return null;
	}

	/**
	 * Returns the identity of the first active unit that identifies as a CBus2Unit. Otherwise it
	 * returns "gen." plus the number of active addresses added to their sum; active 1, 5 and 12
	 * give count 3 plus total 18, which is "gen.21". Null when nothing is active.
	 */
	public final String findFirstCbus2Unit(Category es) {
		for (int i = 0; i < MAX_UNITS; i++) {
			CBusUnit unit;
			if (this.unitFlags.slots[i].isActive() && this.identifyUnitAt(es, i, true)
					&& (unit = this.units[i]) instanceof CBus2Unit) {
				CBus2Unit cb2Unit = (CBus2Unit) unit;
				cb2Unit.refreshIdentity(es);
				return cb2Unit.getIdentity();
			}
		}

		int discoveredAddressTotal = 0;
		int discoveredAddressCount = 0;
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.unitFlags.slots[i].isActive()) {
				discoveredAddressTotal += i;
				discoveredAddressCount++;
			}
		}

		if (discoveredAddressCount > 0) {
			return "gen." + Integer.toString(discoveredAddressCount + discoveredAddressTotal);
		}

		return null;
	}

	/**
	 * Scans addresses from 255 down to 0, identifying each active or occupied address and
	 * collecting bridge units. Because later hits overwrite bridgeUnit, the interface bridge at
	 * the lowest address wins.
	 */
	private Vector collectUnits(Category es) {
		Vector result = new Vector();
		this.bridgeUnit = null;
		for (int i = MAX_UNITS - 1; i >= 0; i--) {
			if (this.unitFlags.slots[i].isActive() || this.units[i] != null) {
				this.identifyUnitAt(es, i, true);
				if (this.units[i] instanceof BridgeUnit) {
					this.units[i].refreshUnit(es);
					result.add(this.units[i]);
					if (((BridgeUnit) this.units[i]).isInterfaceBridge()) {
						this.bridgeUnit = (BridgeUnit) this.units[i];
					}
				}
			}
		}

		return result;
	}

	/**
	 * Like collectUnits, except that the interface bridge is refreshed and stored in bridgeUnit
	 * but left out of the returned list.
	 */
	public final Vector collectBridgeUnits(Category es) {
		Vector result = new Vector();
		this.bridgeUnit = null;
		for (int i = MAX_UNITS - 1; i >= 0; i--) {
			if (this.unitFlags.slots[i].isActive() || this.units[i] != null) {
				this.identifyUnitAt(es, i, true);
				if (this.units[i] instanceof BridgeUnit) {
					if (!((BridgeUnit) this.units[i]).isInterfaceBridge()) {
						this.units[i].refreshUnit(es);
						result.add(this.units[i]);
					} else {
						this.units[i].refreshUnit(es);
						this.bridgeUnit = (BridgeUnit) this.units[i];
					}
				}
			}
		}

		return result;
	}

	public final BridgeUnit getBridgeUnit() {
		return this.bridgeUnit;
	}

	/**
	 * Returns false only for a non-null op that is not active; a null op or an active one gives
	 * true, and the unravel loops stop on true.
	 */
	private static boolean isUnravelStopped(Address op) {
		if (op != null && !op.isActive()) {
			return false;
		}

		return true;
	}

	/**
	 * Runs only while the interface is running, and is synchronized on the network. A pass runs
	 * the unit sync with syncOp and then checks each application. An application that is not
	 * active after prepareSync gets one more prepareSync and counts as an error if still inactive.
	 * A failed pass is repeated once; a second failure marks the network, its units and
	 * applications as failed.
	 */
	public final synchronized boolean runFullSync(Category es) {
		int attempts = 0;
		if (this.interfaceState.equals(STATE_RUNNING)) {
			this.prepareSync(es);
			this.prepareSync(es);
			while (true) {
				boolean error = false;
				if (!this.syncUnits(this.syncOp, false)) {
					error = true;
					SysEvent.logEvent(3, 844, this.log, "Unit sync failed");
				}

				// Null applications and active ones are skipped; only an inactive application
				// costs a further prepareSync.
				for (int i = 0; i < MAX_APPLICATIONS; i++) {
					if (this.applications[i] == null || this.applications[i].isActive()) {
						continue;
					}

					SysEvent.logEvent(3, 843, this.applications[i].log, "Group sync failed");
					this.prepareSync(es);
					if (this.applications[i].isActive()) {
						continue;
					}

					SysEvent.logEvent(3, 843, this.applications[i].log, "Group sync failed");
					error = true;
					break;
				}

				// one retry of the unit and group sync before reporting failure
				if (error && ++attempts < 2) {
					continue;
				}

				if (error) {
					SysEvent.logEvent(2, 845, this.log, "Network sync failed");
					this.setState(2, "Network sync failed");
					// Every unit gets state 2 and every application state 4, so the whole table
					// shows the failed sync.
					for (int i = 0; i < MAX_UNITS; i++) {
						if (this.units[i] != null) {
							this.units[i].applyState(2);
						}
					}

					for (int i = 0; i < MAX_APPLICATIONS; i++) {
						if (this.applications[i] != null) {
							this.applications[i].setState(4);
						}
					}

					return false;
				}

				SysEvent.logEvent(6, 762, this.log, "Network sync ok");
				this.setState(3, "Network sync ok");
				return true;
			}
		}

		return false;
	}

	protected abstract boolean syncUnits(Address op, boolean ignoreQueuedStatus);

	/**
	 * runs a sync now (NET SYNC, the Sync method): fast syncs the units only, otherwise units and
	 * groups. A failed sync is tried again up to retries more times (the network's retries setting
	 * when retries is negative).
	 */
	public final boolean sync(Address op, boolean fast, int retries) {
		// under the sync lock, as the scheduler's sync: NET SYNCSTOP finds it there and sets op's stop flag
		if (this.syncLock.lock(this) != null) {
			this.reportSyncMessage(op, "FAILED: another operation already in progress.");
			return false;
		}
		// syncOp is published under the lock so stopSync can find and flag this op while the sync
		// runs.
		this.syncOp = op;
		this.markSyncing();
		try {
			// a negative count (NET SYNC without <retries>) uses the network's retries setting
			int tries = retries < 0 ? this.retries : retries;
			// Example: retries -1 with the network's retries at 2 gives tries 2, so attempts 0, 1
			// and 2 allow up to three syncs. A stop flag set on op ends the loop before the next
			// attempt.
			for (int attempt = 0; attempt <= tries && !(op != null && op.isActive()); attempt++) {
				if (fast ? this.syncUnits(op, true)
						: this.runFullSync(new Category("Network " + this.networkAddress + " sync"))) {
					return true;
				}
			}

			return false;
		} finally {
			// The order matters: syncOp is cleared before the lock is released, so the next lock
			// holder never sees a stale op.
			this.markSyncIdle();
			this.syncOp = null;
			this.syncLock.unlock(this);
		}
	}

	/**
	 * Both arguments are ignored; runs the subclass unit sync with no op and queued status
	 * ignored.
	 */
	public final boolean stopSyncWith(Address op, boolean ignoreQueuedStatus) {
		return this.syncUnits(null, true);
	}

	protected abstract void prepareSync(Category es);

	/**
	 * With an op: takes the operation or throws, then waits with no timeout until closed or
	 * failed. Without one: waits at most 50 rounds of 200 ms, 10 s, then carries on whatever the
	 * state. Either way it finishes by clearing the unit cache and netMachineThread, which ends
	 * the run loop even if the close has not reached closed.
	 */
	public final void closeNetwork(Address op) throws CBusNetworkException {
		if (op != null) {
			if (!tryAcquireOperation()) {
				throw new CBusNetworkOperationInProgressException("Another operation in progress");
			}

			synchronized (this.pendingMessages) {
				this.pendingMessages.removeAllElements();
				this.collectingMessages = true;
				this.openFailed = false;
			}
		}

		this.cancelReopen();
		// Already closed with no machine thread: nothing to do, and the operation is released
		// straight away.
		if (this.interfaceState.equals(STATE_CLOSED) && this.netMachineThread == null) {
			if (op != null) {
				this.collectingMessages = false;
				this.releaseOperation();
			}
			return;
		}

		this.targetState = CLOSED_TARGET;
		if (this.netMachineThread == null) {
			this.netMachineThread = new Thread(this, "CBusNetwork.netMachine2");
			this.netMachineThread.start();
		}

		// Cuts short the machine thread's 500 ms idle sleep so the close starts at once; the
		// thread ignores the InterruptedException.
		this.netMachineThread.interrupt();
		if (op != null) {
			do {
				synchronized (this.pendingMessages) {
					while (!this.pendingMessages.isEmpty()) {
						op.log((String) this.pendingMessages.remove(0));
					}
				}

				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}

			} while (!this.interfaceState.equals(STATE_CLOSED) && !this.openFailed);
		} else {
			int count = 0;
			while (!this.interfaceState.equals(STATE_CLOSED) && !this.openFailed && count < 50) {
				count++;
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}
			}
		}

		if (this.openFailed) {
			if (op != null) {
				this.collectingMessages = false;
				this.openFailed = false;
				this.releaseOperation();
			}
			throw new CBusNetworkException("Close failed: " + this.openFailureReason);
		}

		if (op != null) {
			this.collectingMessages = false;
			this.releaseOperation();
		}
		this.resetUnitCache();
		this.netMachineThread = null;
	}

	/**
	 * Used by closeUnits on networks bridged from this one; with auto-reopen on, they close and
	 * reopen after reopenDelay.
	 */
	public final void queueReopen() {
		if (this.autoReopen) {
			this.reopenTime = System.currentTimeMillis() + this.reopenDelay;
			this.reopenPending = true;
			Date now = new Date();
			this.markReopen(new Date(now.getTime() + this.reopenDelay));
			this.targetState = CLOSED_TARGET;
		}
	}

	/**
	 * Marks every unit with state 2; for each non-interface bridge, asks a linked bridge network
	 * to reopen and then unlinks it; finally stops every application.
	 */
	private void closeUnits() {
		this.setState(2, "closing network");
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.units[i] != null) {
				this.units[i].applyState(2);
				BridgeUnit bridge;
				if (this.units[i] instanceof BridgeUnit && !(bridge = (BridgeUnit) this.units[i])
						.isInterfaceBridge()) {
					NetworkNode network;
					if ((network = bridge.getBridgedNetwork()) != null) {
						if (network instanceof CBusBridgeNetwork) {
							network.queueReopen();
						}
					}

					bridge.unlink();
				}
			}
		}

		for (int i = 0; i < MAX_APPLICATIONS; i++) {
			if (this.applications[i] != null) {
				this.applications[i].stop();
			}
		}
	}

	/**
	 * Opens the streams directly, outside the state machine, reads the serial response and closes
	 * them again; the streams are closed on a failure too.
	 */
	public final String probeNetwork() throws CBusNetworkException {
		this.openStream();
		try {
			String id = this.probeSerialNumber();
			this.closeStream();
			return id;

		} catch (CBusNetworkException ex) {
			this.closeStream();
			throw new CBusNetworkException(ex.getMessage());
		}
	}

	/**
	 * Runs a unit discovery and folds each report into its tracker. Online pushes 1 unarmed,
	 * duplicate 1 armed, new 0, error 3 unarmed, and a conflict or multiple report 3 armed. Armed
	 * is the flag checkUnitStatus uses to tell duplicate from error. Active trackers missing from
	 * the report map are reset.
	 */
	public final HashMap unravelUnitsAndRecord(Address op, Vector startModes, boolean fast)
			throws CBusNetworkException {
		CBusNetworkUnraveller unraveller = new CBusNetworkUnraveller(this, op);
		HashMap foundMap = unraveller.discoverUnits(startModes, fast, this.simultaneousIdentifies);
		Iterator it = foundMap.values().iterator();
		while (it.hasNext()) {
			UnravelState report = (UnravelState) it.next();
			if (report != null) {
				StatusTracker tracker = this.unitFlags.slots[report.index];
				if (!report.hasConflict() && !report.hasMultiple()) {
					if (report.isOnline()) {
						tracker.pushHistory(1);
						tracker.armed = false;

					} else if (report.isDuplicate()) {
						tracker.pushHistory(1);
						tracker.armed = true;

					} else if (report.isNew()) {
						tracker.pushHistory(0);
						tracker.armed = false;

					} else if (report.isError()) {
						tracker.pushHistory(3);
						tracker.armed = false;
					}

				} else {
					tracker.pushHistory(3);
					tracker.armed = true;
				}

				tracker.clearHistory();
			}
		}

		for (int i = 0; i < CBusNetwork.MAX_UNITS; i++) {
			StatusTracker tracker;
			if ((tracker = this.unitFlags.slots[i]).isActive() && !foundMap.containsKey(i)) {
				tracker.reset();
			}
		}

		return foundMap;
	}

	/**
	 * Takes the sync lock for op, replaces retries for the duration when newRetries is 0 or more,
	 * and restores it in a finally block. A wireless interface runs the per-unit identify scan;
	 * otherwise an optional error-flag recovery with a 500 ms pause precedes the MMI blocks and
	 * the flag report.
	 */
	private void runUnravelCheck(Category es, int type, Address op, boolean reset, int newRetries)
			throws CBusNetworkException {
		if (this.syncLock.lock(op) != null) {
			this.reportSyncMessage(op, "CheckUnravel: FAILED: another operation in progress");
			throw new CBusNetworkException("another operation in progress");
		}

		try {
			int currRetries = this.retries;
			if (newRetries >= 0) {
				this.retries = newRetries;
			}

			if (this.wirelessPci) {
				try {
					this.checkUnravel(es, op);
				} finally {
					if (newRetries >= 0) {
						this.retries = currRetries;
					}
				}

			} else {
				MmiExecutor mmi = new MmiExecutor(this);
				try {
					if (reset) {
						MmiExecutor.reportStatusAndFlush(op, "clearing unit error flags", true);
						mmi.recoverUnitsQuietly(es, op);
						try {
							Thread.sleep(500);
						} catch (InterruptedException ex) {
						}
					}

					MmiResults results = mmi.requestMmiBlocks(es, type, op, false);
					this.reportSyncMessage(op, "CheckUnravel: MMIs complete");
					this.reportUnravelFlags(es, results, op);

				} finally {
					if (newRetries >= 0) {
						this.retries = currRetries;
					}
				}
			}

		} finally {
			this.syncLock.unlock(op);
		}
	}

	/**
	 * Lists the addresses present in one MMI, then sends each an identify request with 5 retries,
	 * a 2 s timeout and collected responses. An identify failure ends the scan with an exception.
	 * An address answering with more than one distinct ID counts as an error.
	 */
	private void checkUnravel(Category es, Address op) throws CBusNetworkException {
		MmiExecutor mmi = new MmiExecutor(this);
		MmiResults results = mmi.requestMmi(es, op, false);
		int count = 0;
		int totalErrors = 0;
		String addresses = null;
		String errorAddresses = null;
		String errorDuplicates = null;
		for (int i = 0; i < MAX_UNITS; i++) {
			if (results.isOn(i)) {
				count++;
				if (addresses == null) {
					addresses = Integer.toString(i);
				} else {
					addresses += ", " + Integer.toString(i);
				}
			}
		}

		if (addresses == null) {
			addresses = "";
		}

		this.reportSyncMessage(op, "CheckUnravel: Unit count: " + Integer.toString(count));
		this.reportSyncMessage(op, "CheckUnravel: Units at: " + addresses);
		this.reportSyncMessage(op, "CheckUnravel: Scanning units...");
		int cursor = 0;
		for (int i = 0; i < MAX_UNITS; i++) {
			if (!results.isOn(i)) {
				continue;
			}

			this.reportSyncMessage(op, "CheckUnravel: Scanning unit " + Integer.toString(++cursor)
					+ " of " + Integer.toString(count) + " at address " + Integer.toString(i) + ".");
			CBusRequest req = new CBusRequest();
			req.setSession(es);
			req.setNetwork(this);
			req.configure(i, 4);
			req.setRetryOverride(5);
			req.setCollectResponses(true);
			req.setTimeoutOverride(2000);
			try {
				req.send();

			} catch (CBusCommandException ex) {
				this.reportSyncMessage(op, "CheckUnravel: FAILED: Identify command failed at address "
						+ Integer.toString(i) + ":" + ex.getMessage());
				throw new CBusNetworkException("Identify command failed at address " + Integer.toString(i)
						+ ":" + ex.getMessage());
			}

			int respCount;
			// Each response with at least 12 values gives an ID from values 5 to 8 as four hex
			// bytes. Two responses with IDs "0A1B2C3D" and "0A1B2C3E" leave two map entries, so
			// the address is reported with duplicate count 2; repeated identical IDs collapse to
			// one.
			if ((respCount = req.getParamCount()) > 1) {
				Hashtable uidMap = new Hashtable();
				for (int n = 0; n < respCount; n++) {
					String rsp;
					int vals[];
					if ((rsp = req.getParamString(n)) != null && (vals = req.parseIntArray(rsp)) != null
							&& vals.length >= 12) {
						String uid = "";
						for (int c = 0; c < 4; c++) {
							uid += AbstractCommand.toHexByte(vals[(c + 5)]);
						}

						uidMap.put(uid, uid);
					}
				}

				if (uidMap.size() > 1) {
					totalErrors++;
					if (errorAddresses == null) {
						errorAddresses = Integer.toString(i);
						errorDuplicates = Integer.toString(uidMap.size());
					} else {
						errorAddresses += ", " + Integer.toString(i);
						errorDuplicates += ", " + Integer.toString(uidMap.size());
					}
				}
			}
		}

		if (errorAddresses == null) {
			errorAddresses = "";
			errorDuplicates = "";
		}

		this.reportSyncMessage(op,
				"CheckUnravel: Unit error count: " + Integer.toString(totalErrors));
		this.reportSyncMessage(op, "CheckUnravel: Unit errors at: " + errorAddresses);
		this.reportSyncMessage(op, "CheckUnravel: Duplicate count: " + errorDuplicates);
	}

	/**
	 * A null op is replaced by an Address with no connection so the report can still be logged.
	 * Each address flagged at maximum is queried for its flag, reporting the first returned value
	 * or -1 when the query fails or returns nothing.
	 */
	private void reportUnravelFlags(Category es, MmiResults results, Address op) {
		if (op == null) {
			op = new Address((CBusConnection) null);
		}

		if (results == null) {
			return;
		}

		int count = 0;
		int totalErrors = 0;
		String addresses = null;
		String errorAddresses = null;
		String errorFlags = null;
		for (int i = 0; i < MAX_UNITS; i++) {
			if (results.isOn(i)) {
				count++;
				if (addresses == null) {
					addresses = Integer.toString(i);
				} else {
					addresses += ", " + Integer.toString(i);
				}
			}

			if (results.isMax(i)) {
				totalErrors++;
				if (errorAddresses == null) {
					errorAddresses = Integer.toString(i);
				} else {
					errorAddresses += ", " + Integer.toString(i);
				}

				int errFlag = -1;
				ModeConfig req = new ModeConfig();
				req.setSession(es);
				req.setNetwork(this);
				req.configure(i, 0, 1);
				try {
					req.send();
				} catch (CBusCommandException ex) {
					errFlag = -1;
				}

				if (!(req.getParamCount() > 0)) {
					errFlag = -1;
				} else {
					int vals[];
					if ((vals = req.extractGroup(0)) != null) {
						errFlag = vals[0];
					}
				}

				if (errorFlags == null) {
					errorFlags = Integer.toString(errFlag);
				} else {
					errorFlags += ", " + Integer.toString(errFlag);
				}
			}
		}

		if (addresses == null) {
			addresses = "";
		}

		if (errorAddresses == null) {
			errorAddresses = "";
		}

		if (errorFlags == null) {
			errorFlags = "";
		}

		this.reportSyncMessage(op, "CheckUnravel: Unit count: " + Integer.toString(count));
		this.reportSyncMessage(op,
				"CheckUnravel: Unit error count: " + Integer.toString(totalErrors));
		this.reportSyncMessage(op, "CheckUnravel: Units at: " + addresses);
		this.reportSyncMessage(op, "CheckUnravel: Unit errors at: " + errorAddresses);
		this.reportSyncMessage(op, "CheckUnravel: Unit error flags: " + errorFlags);
	}

	/**
	 * Without force, an existing unit object at the interface address decides wirelessPci by its
	 * class and nothing is sent. With force or no object, the unit's label is read and "WPCLOCAL"
	 * in any case sets the flag. An unknown address or a failed read gives false.
	 */
	private boolean probeUnitAddress(Category es, boolean force) {
		int currentUnit;
		if ((currentUnit = this.getCurrentUnit()) < 0) {
			return false;
		}

		CBusUnit unit = this.units[currentUnit];
		if (!force && unit != null) {
			this.wirelessPci = unit instanceof CBusWirelessPCILocal;
			return true;
		}

		CBusRequest req = new CBusRequest();
		req.setSession(es);
		req.setNetwork(this);
		req.quiet = true;
		String id;
		if ((id = req.readLabel(es, this, currentUnit)) == null) {
			return false;
		}

		this.wirelessPci = id.equalsIgnoreCase("WPCLOCAL");
		return true;
	}

	private String probeSerialNumber() throws CBusNetworkException {
		SysEvent.logEvent(9, 799, this.log, "Probe: Starting probe:");
		try {
			this.outputStream.write(17);
			this.outputStream.write('\r');
			this.outputStream.flush();

		} catch (IOException ex) {
			throw new CBusNetworkException("IO Exception: " + ex.getMessage());
		}

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
		}

		try {
			while (this.inputStream.available() > 0) {
				this.inputStream.read();
			}

		} catch (IOException ex) {
			throw new CBusNetworkException("IO Exception: " + ex.getMessage());
		}

		String cmd = "@2104\r";
		try {
			this.outputStream.write(cmd.getBytes());
			this.outputStream.flush();

		} catch (IOException ex) {
			throw new CBusNetworkException("IO Exception: " + ex.getMessage());
		}

		this.readSerialResponse(cmd.length(), 500);
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
		}

		String ser;
		try {
			// When nothing is waiting, available() is 0, so readSerialResponse returns a
			// zero-length string at once and that is returned as the serial; the fallback below
			// runs only when this read throws.
			ser = this.readSerialResponse(this.inputStream.available(), 500);
		} catch (Exception ex) {
			ser = null;
		}

		if (ser != null) {
			SysEvent.logEvent(9, 799, this.log, "Probe: serial response was:" + ser);
			return ser;
		}

		try {
			while (this.inputStream.available() > 0) {
				this.inputStream.read();
			}

			try {
				Thread.sleep(200);
			} catch (InterruptedException ex) {
			}

			this.outputStream.write("~~~~~~~~\r".getBytes());
			this.outputStream.flush();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}

			while (this.inputStream.available() > 0) {
				this.inputStream.read();
			}

			SysEvent.logEvent(9, 799, this.log, "Probe: Echo test");
			boolean found = false;
			while (this.inputStream.available() > 0) {
				// 126 is the code of '~', the byte just written, so any returned '~' counts as an
				// echo.
				found |= this.inputStream.read() == 126;
			}

			SysEvent.logEvent(9, 799, this.log,
					"Probe: echo test " + (found ? "passed" : "failed"));

			cmd = "2104\r";
			this.outputStream.write(cmd.getBytes());
			this.outputStream.flush();
			this.readSerialResponse(cmd.length(), 1000);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}

			ser = this.readSerialResponse(this.inputStream.available(), 1000);
			SysEvent.logEvent(9, 799, this.log, "Probe: serial response was:" + ser);
			return ser;

		} catch (IOException ex) {
			throw new CBusNetworkProbeFailedException("Probe failed " + ex.getMessage());
		}
	}

	/**
	 * Polls up to maxwait/50 times, 50 ms apart; maxwait 500 gives 10 polls of about 500 ms in
	 * all. Once desired bytes are available it reads exactly that many, and a skipped byte leaves
	 * a zero in its position, so the string keeps length desired.
	 */
	private String readSerialResponse(int desired, int maxwait) throws CBusNetworkException {
		int waitChunk = 50;
		int waitTime = 0;
		try {
			while (waitTime++ < maxwait / waitChunk) {
				if (this.inputStream.available() >= desired) {
					byte resp[] = new byte[desired];
					try {
						for (int i = 0; i < desired; i++) {
							byte b;
							// lower-case letters and control bytes are dropped
							if (((b = (byte) this.inputStream.read()) < 0x61 || b > 0x7a) && b >= 0x30) {
								resp[i] = b;
							}
						}

					} catch (IOException ex) {
						throw new CBusNetworkException(ex.getMessage());
					}

					return new String(resp);
				}

				try {
					Thread.sleep(waitChunk);
				} catch (InterruptedException ex) {
				}
			}

		} catch (IOException ex) {
			throw new CBusNetworkException(ex.getMessage());
		}

		throw new CBusNetworkException("No response/timeout");
	}

	/**
	 * commands are dropped without error while not running unless canSendWhenClosed() is true.
	 * When sender is null, nothing is sent and, apart from the no-response branch, no error is
	 * raised.
	 */
	public void sendCommand(AbstractCommand cmd) throws CBusCommandException {
		// Dispatch: relay-confirmed commands; confirm-expecting commands once unravelDone is set;
		// commands needing no response, sent directly; commands another thread already waits on,
		// only queued; and the rest, sent with this thread waiting for completion.
		if (!this.interfaceState.equals(STATE_RUNNING) && !cmd.canSendWhenClosed()) {
			return;
		}

		// Counts only commands that passed the state check above.
		this.stats.increment("SendCommand");
		cmd.setConnection(this);
		// The caller's thread is bound to the command and waits for its timeout before the command
		// is handed to the receiver.
		if (cmd.isRelayConfirmed()) {
			if (this.sender != null) {
				this.sender.enqueue(cmd);
				if (cmd.isExpectConfirm()) {
					cmd.captureThread();
					cmd.waitForTimeout();
					if (this.receiver != null) {
						this.receiver.enqueue(cmd);
					}
				}
			}

		} else if (this.unravelDone && cmd.isExpectConfirm()) {
			// A thread is already waiting on this command, so it is only queued again.
			if (cmd.waitingThread != null) {
				if (this.sender != null) {
					this.sender.enqueue(cmd);
				}

			} else {
				cmd.captureThread();
				if (this.sender != null) {
					this.sender.enqueue(cmd);
					cmd.waitForTimeout();
				}

				if (this.receiver != null) {
					this.receiver.enqueue(cmd);
				}

				// A confirmed command is echoed back through sendReply as if it had been received.
				if (cmd.isConfirmed()) {
					this.sendReply(new CommandReply(cmd.getCommandText(), this, cmd.getPackets()));
				}
			}

		} else if (!cmd.needsResponse()) {
			if (this.sender != null) {
				// Sent at once rather than queued; a refused send raises an exception, and a sent
				// command is echoed through sendReply.
				if (!this.sender.send(cmd, false)) {
					throw new CBusCommandException("Could not send command.");
				}

				this.sendReply(new CommandReply(cmd.getCommandText(), this, cmd.getPackets()));
			}

		} else if (cmd.waitingThread != null) {
			if (this.sender != null) {
				this.sender.enqueue(cmd);
			}

		} else {
			cmd.captureThread();
			if (this.sender != null) {
				this.sender.enqueue(cmd);
				cmd.awaitCompletion();
				if (this.receiver != null) {
					this.receiver.enqueue(cmd);
				}
			}

			if (this.receiver != null) {
				this.receiver.enqueue(cmd);
			}
		}
	}

	final void forwardCommandNoOp() {
	}

	private void checkCommand(AbstractCommand cmd) {
		if (cmd == null) {
			return;
		}
	}

	/**
	 * Once a command's retryCount reaches pciCheckRetries (when that is above 0), one mode query
	 * is sent to the root network with retries suppressed and a 2 s timeout, prefixed with "\46",
	 * the interface address in hex and "00". Its failure is ignored. With pciCheckRetries 1, the
	 * check runs from the first retry on.
	 */
	protected final synchronized void checkPciBeforeRetry(AbstractCommand cmd) {
		if (this.pciCheckRetries > 0 && cmd.retryCount >= this.pciCheckRetries) {
			SysEvent.logEvent(9, 759, this.log,
					"Checking PCI before retrying command (" + cmd.getCommandText() + ")");
			NetworkNode currentNetwork;
			if ((currentNetwork = this.getRootNetwork()) != null) {
				ModeConfig2 req = new ModeConfig2();
				req.setSession(cmd.getSession());
				req.setNetwork(currentNetwork);
				req.configureForMode(false);
				req.setTimeoutOverride(2000);
				req.setSuppressRetry(true);
				req.setCommandText("\\46" + AbstractCommand.toHexByte(this.getCurrentUnit()) + "00" + req.getCommandText());
				try {
					req.send();
				} catch (CBusCommandException ex) {
				}

				// Resets the prefix of this network's own sender, not the root's.
				this.sender.resetPrefix();
			}
		}
	}

	/**
	 * Drops queued commands that belong to the given session; without a sender nothing is queued.
	 */
	public final void setProjectLink(Category es) {
		if (es != null && this.sender != null) {
			this.sender.removeCommandsFor(es);
		}
	}

	public final String getInterfaceState() {
		return this.interfaceState;
	}

	/**
	 * A missing unit is identified and created through getOrCreateApplication, which runs
	 * createUnitChecked for that unit address; null if that fails.
	 */
	public final CBusUnit getOrCreateUnit(int address) {
		if (this.getUnit(address) == null) {
			this.getOrCreateApplication(this.getNetworkSession(), address);
		}

		return this.getUnit(address);
	}

	/**
	 * Out-of-range addresses give null instead of an array exception.
	 */
	public final CBusUnit getUnit(int address) {
		if (address >= 0 && address < MAX_UNITS) {
			return this.units[address];
		}

		return null;
	}

	public final CBusUnit[] getUnits() {
		return this.units;
	}

	/**
	 * Creates the application only for an in-range address whose slot is empty.
	 */
	public final void ensureApplication(int address) {
		if (address >= 0 && address < MAX_APPLICATIONS && this.applications[address] == null) {
			this.applications[address] = UnitIndexes.createApplication(this, address);
		}
	}

	public final void logChecksumError(String msg) {
		SysEvent.logEvent(2, 920, this.log, "receive checksum error: " + msg);
	}

	/**
	 * byteNum is the index of the last data byte; bytes 0..byteNum are summed and the checksum
	 * byte follows them. Example "053800C3" with byteNum 2: 0x05+0x38+0x00 is 0x3D, inverted 0xC2,
	 * plus one 0xC3, which matches.
	 */
	public final boolean verifyChecksum(String msg, int byteNum) {
		if (msg == null) {
			SysEvent.logEvent(2, 920, this.log, "receive checksum error: null response");
			return false;
		}

		int ml = msg.length();
		// Minimum length is (byteNum + 2) × 2 characters: the data bytes plus the checksum byte,
		// two hex digits each.
		if (ml < (byteNum << 1) + 4) {
			SysEvent.logEvent(2, 920, this.log, "receive checksum error: response truncated");
			return false;
		}

		int seen;
		int cks = 0;
		try {
			seen = AbstractCommand.parseHexByte(msg.substring((byteNum << 1) + 2, (byteNum << 1) + 4));
			for (int i = 0; i < byteNum + 1; i++) {
				cks += AbstractCommand.parseHexByte(msg.substring(i << 1, (i << 1) + 2));
			}

		} catch (NumberFormatException ex) {
			SysEvent.logEvent(2, 920, this.log, "receive checksum error: response garbled");
			return false;
		}

		// two's complement of the byte sum
		cks &= 0xff;
		// Adding this value to the byte sum gives zero modulo 256.
		cks ^= 0xff;
		cks++;
		cks &= 0xff;

		if (cks != seen) {
			String msg1 = "receive checksum error: seen=" + Integer.toString(seen)
					+ "\texpected=" + Integer.toString(cks);
			SysEvent.logEvent(2, 920, this.log, msg1);
		}

		if (cks != seen) {
			return false;
		}

		return true;
	}

	public final String getNetworkAddress() {
		return this.networkAddress;
	}

	/**
	 * Also renames an existing network session so its text follows the new address.
	 */
	protected final void setNetworkAddress(String newAddress) {
		this.networkAddress = newAddress;
		if (this.networkSession != null) {
			this.networkSession.setText("Network " + this.networkAddress);
		}
	}

	/**
	 * Throws NumberFormatException for a non-numeric address.
	 */
	public final int getNetworkAddressInt() {
		return Integer.parseInt(this.networkAddress);
	}

	/**
	 * Walks up through getParentNetwork until a root is found; null when the chain breaks. The
	 * base isRoot returns true, so a base network is its own root.
	 */
	public final NetworkNode getRootNetwork() {
		if (this.isRoot()) {
			return this;
		}

		NetworkNode candidate = this;
		while (!candidate.isRoot()) {
			candidate = candidate.getParentNetwork();
			if (candidate == null) {
				return null;
			}
		}

		return candidate;
	}

	/**
	 * The parent is the first other network in the manager's list holding a non-interface bridge
	 * unit whose bridged address equals this network's number.
	 */
	public final NetworkNode getParentNetwork() {
		if (this.isRoot()) {
			return null;
		}

		if (this.project == null || this.project.getNetworkManager() == null) {
			return null;
		}

		int thisAddress = Integer.parseInt(this.networkAddress);
		Vector networks = this.project.getNetworkManager().networks;
		Iterator it = networks.iterator();
		while (it.hasNext()) {
			NetworkNode candidate = (NetworkNode) it.next();
			if (candidate != this) {
				for (int i = 0; i < MAX_UNITS; i++) {
					CBusUnit unit;
					BridgeUnit bridge;
					if ((unit = candidate.units[i]) instanceof BridgeUnit
							&& (bridge = (BridgeUnit) unit).getBridgedNetworkAddress() == thisAddress
							&& !bridge.isInterfaceBridge()) {
						return candidate;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Parents from nearest to farthest, stopping early if a parent cannot be found.
	 */
	private Vector collectParentChain() {
		Vector parents = new Vector();
		NetworkNode parent = this;
		while (!parent.isRoot()) {
			parent = parent.getParentNetwork();
			if (parent == null) {
				return parents;
			}

			parents.add(parent);
		}

		return parents;
	}

	/**
	 * The config string is read as key/value pairs split on spaces, semicolons, equals signs and
	 * whitespace, with keys compared ignoring case. "a=1 b" gives "1" for key "a" and null for
	 * "b", which has no value. Strings shorter than two characters give null.
	 */
	protected final String getConfigValue(String key) {
		if (this.configString == null || this.configString.length() < 2) {
			return null;
		}

		StringTokenizer st = new StringTokenizer(this.configString, " ;=\t\n\r\f");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!st.hasMoreTokens()) {
				return null;
			}

			if (token.equalsIgnoreCase(key)) {
				return st.nextToken();
			}

			st.nextToken();
		}

		return null;
	}

	public final String getConfigString() {
		return this.configString;
	}

	/**
	 * Adds the id to idQueue; getTimeoutTicks takes the oldest queued id.
	 */
	protected final void setTimeoutTicks(int newTickValue) {
		this.idQueue.addId(newTickValue);
	}

	public final int getTimeoutTicks() {
		return this.idQueue.takeOldest();
	}

	/**
	 * Each unit object at an inactive address is told it is not responding.
	 */
	public final void resetUnitFlags() {
		for (int i = 0; i < MAX_UNITS; i++) {
			if (!this.unitFlags.slots[i].isActive()) {
				this.refreshUnit(i);
			}
		}
	}

	public final void refreshUnit(int address) {
		CBusUnit unit;
		if ((unit = this.units[address]) != null) {
			unit.handleNotResponding();
		}
	}

	/**
	 * Clears the slot so a fresh unit is built from the given label, passing extraValues as the
	 * version, then clears its label, resets it and verifies its state.
	 */
	public final boolean createUnitFromString(Category es, int address, String label, String extraValues) {
		boolean rc;
		CBusUnit unit;
		this.units[address] = null;
		if ((rc = this.createUnitChecked(es, address, label, extraValues, false))
				&& (unit = this.units[address]) != null) {
			unit.label = "";
			unit.onReset();
			unit.verifyUnitState(es);
		}

		return rc;
	}

	public final void clearUnit(int address) {
		this.units[address] = null;
	}

	/**
	 * These wrappers all run createUnitChecked; identifyUnitAt and createUnitWithType ignore their
	 * overwrite argument and pass true, and createUnitWithType also drops its label and extra
	 * values.
	 */
	public final boolean getOrCreateApplication(Category es, int address) {
		return this.createUnitChecked(es, address, null, null, false);
	}

	public final boolean identifyUnitAt(Category es, int address, boolean overwrite) {
		return this.createUnitChecked(es, address, null, null, true);
	}

	private boolean createUnitIfMissing(Category es, int address, String label, String extraValues) {
		return this.createUnitChecked(es, address, label, extraValues, false);
	}

	public final boolean createUnitWithType(Category es, int address, String label, String extraValues,
			boolean overwrite) {
		return this.createUnitChecked(es, address, null, null, true);
	}

	/**
	 * An existing unit without overwrite is just refreshed. Otherwise the type label and version
	 * are read from the bus: a non-root network reads the name as the version and uses "0" when
	 * absent, while a root network needs an identity query that also yields the unit's
	 * applications. The tracker records label and version, and a unit object is created only when
	 * the slot is empty. With overwrite and an existing unit, only the tracker changes and the
	 * result is true.
	 */
	private boolean createUnitChecked(Category es, int address, String label, String version,
			boolean overwrite) {
		int applications[] = null;
		try {
			if (this.units[address] != null && !overwrite) {
				return this.units[address].refreshUnit(es);
			}

			if (!this.isRoot()) {
				if (label == null) {
					CBusRequest req = new CBusRequest();
					req.setSession(es);
					req.setNetwork(this);
					label = req.readLabel(es, this, address);
				}

				if (label == null) {
					return false;
				}

				if (version == null) {
					CBusRequest req = new CBusRequest();
					req.setSession(es);
					req.setNetwork(this);
					version = req.readName(es, this, address);
				}

				if (version == null) {
					version = "0";
				}

			} else {
				if (label == null) {
					CBusRequest req = new CBusRequest();
					req.setSession(es);
					req.setNetwork(this);
					if ((label = req.readLabel(es, this, address)) == null) {
						return false;
					}
				}

				if (version == null) {
					UnitIdentityQuery query = new UnitIdentityQuery();
					query.setSession(es);
					query.setNetwork(this);
					if (!query.readIdentity(address)) {
						return false;
					}

					version = query.identity.trim();
					applications = query.extraValues;
				}
			}

			StatusTracker tracker = this.unitFlags.slots[address];
			tracker.key = label;
			tracker.value = version;
			SysEvent.logEvent(9, 733, this.log, "address: " + Integer.toString(address)
					+ " unit type: " + label + " version: " + version);
			if (this.reportNewObjects) {
				SysEvent.logEvent(3, 829, this.log,
						"new cbus unit: address=" + Integer.toString(address) + " type=" + label
								+ " version=" + version + " not defined for this network.");
			}

			boolean rc = true;
			if (this.units[address] == null) {
				// The single & evaluates both sides; the refresh runs only when the unit was
				// created and overwrite is false.
				if ((rc = this.createUnit(address, label, version)) & !overwrite) {
					rc = this.units[address].refreshUnit(es);
				}

				if (applications != null) {
					this.units[address].setApplications(applications);
				}
			}

			if (!rc) {
				SysEvent.logEvent(2, 831, this.log,
						"error creating cbus unit: address=" + Integer.toString(address) + " type="
								+ label + " version=" + version);
			}

			return rc;

		} catch (Exception ex) {
			// Any exception, including one from a slot left empty, is logged and reported as
			// false.
			SysEvent.logEvent(2, 831, this.log, "error creating cbus unit: address="
					+ Integer.toString(address) + " exception: " + ex);
			return false;
		}
	}

	/**
	 * The factory is called before the slot is checked, and an occupied slot makes the new object
	 * be dropped and the result false.
	 */
	private synchronized boolean createUnit(int address, String type, String version) {
		if (address >= 0 && address < MAX_UNITS) {
			CBusUnit unit;
			if ((unit = CBusUnitSpecification.createUnit(this, address, type, version, null)) != null
					&& this.units[address] == null) {
				this.units[address] = unit;
				return true;
			}

			return false;
		}

		return false;
	}

	/**
	 * like createUnit but passes the unit flags to the specification. An occupied slot is left as
	 * is. gm (a unit template) is not kept: units hold no template.
	 */
	public final synchronized void createUnitWithTypeAndFlag(int address, String type, String version,
			Object gm, String flags) {
		if (address >= 0 && address < MAX_UNITS) {
			if (this.units[address] != null) {
				return;
			}

			CBusUnit unit;
			if ((unit = CBusUnitSpecification.createUnit(this, address, type, version, flags)) != null) {
				this.units[address] = unit;
			}
		}
	}

	/**
	 * Refused while an unravel runs. The readdress result code is the new address. Moving the unit
	 * at 12 to 40 puts the unit in slot 40 with address 40 and empties slot 12. The trackers are
	 * swapped and the old one reset, and currentUnit follows when the interface unit moved.
	 */
	public final synchronized boolean readdressUnit(Category es, int address, int type, boolean turnOn) {
		try {
			if (this.activeUnraveller != null) {
				throw new CBusNetworkException("Unravel operation is in progress.");
			}

			Readdresser readdresser = new Readdresser(this, es);
			ResultState state = readdresser.readdress(address, type, false, true, true, this.retries);
			if (state == null || !state.isOk()) {
				return false;
			}

			int index = state.getCode();
			this.units[index] = this.units[address];
			UnitLogger.logUnit(this.log);
			if (this.units[index] != null) {
				this.units[index].setAddressUnchecked(index);
			}

			this.units[address] = null;
			StatusTracker slot = this.unitFlags.slots[index];
			this.unitFlags.slots[index] = this.unitFlags.slots[address];
			this.unitFlags.slots[address] = slot;
			this.unitFlags.slots[address].reset();
			if (this.getCurrentUnit() == address) {
				this.setCurrentUnit(index);
			}

			return true;

		} catch (CBusNetworkException ex) {
			SysEvent.logEvent(4, 824, this.log, "Unit Readdress error: " + ex.getMessage());
			return false;
		}
	}

	/**
	 * Hands the command to the receiver, then echoes its packets through sendReply as if received.
	 */
	public final void sendPciCommand(AbstractCommand cmd) {
		this.receiver.enqueue(cmd);
		this.sendReply(new CommandReply(cmd.getCommandText(), this, cmd.getPackets()));
	}

	/**
	 * Routes a text message through the same reply handling, tagged with its source connection.
	 */
	public final void sendMessage(String msg, CBusConnection source) {
		this.sendReply(new CommandReply(msg, this, true, new CBusConnection[] { source }));
	}

	/**
	 * Classifies a received hex line by its prefix, in order. Empty lines and those starting with
	 * '~', '@' or '1' are ignored; '!' is logged as busy; confirmations are ignored;
	 * configuration-prefixed lines are counted and logged as orphans. Lines starting "32", "3B" or
	 * "43" are ignored, as are "\06" and "\46", while "\03" takes the path relay. The rest count
	 * as traffic and go to the PCI, unit-reply or "38" handlers. Length checks sit between the
	 * tests so each substring read is in range.
	 */
	public final void sendReply(CommandReply reply) {
		String str = reply.processedHex;
		SysEvent.logEvent(SysEvent.infoLevel, 734, this.log, "response: " + reply.originalHex
				+ " processed by network.");
		int sl;
		if ((sl = str.length()) <= 0) {
			return;
		}

		if (str.startsWith("~") || str.startsWith("@") || str.startsWith("1")) {
			return;
		}

		if (str.startsWith("!")) {
			SysEvent.logEvent(4, 823, this.log, "PCI busy indication");
			return;
		}

		if (sl < 2) {
			return;
		}

		if (AbstractCommand.isConfirmation(str)) {
			return;
		}

		if (AbstractCommand.isConfigPrefix(str)) {
			this.responseCounter++;
			if (reply.processedHex.length() >= 4) {
				try {
					// Characters 2..3 name the unit whose reply had no waiting command; a parse
					// failure only skips the log line.
					int addr = AbstractCommand.parseHexByte(reply.processedHex.substring(2, 4));
					if (reply.network != null) {
						SysEvent.logEvent(5, 840, reply.network.log,
								"Orphaned command reply for unit " + Integer.toString(addr)
										+ " (suggests unit address conflict)");
					}

				} catch (Exception ex) {
				}
			}

			SysEvent.logEvent(9, 999, this.log, this.getAppValue("rx"));
			return;
		}

		if (str.startsWith("32") || str.startsWith("3B") || str.startsWith("43")) {
			return;
		}

		if (sl < 3) {
			return;
		}

		if (str.startsWith("\\06") || str.startsWith("\\46")) {
			return;
		}

		if (sl < 4) {
			return;
		}

		if (str.startsWith("\\03")) {
			reply.applyPathRelay(this);
			return;
		}

		// Counts only lines that got past all the filters above.
		this.trafficMonitor.recordReceive();
		if (str.startsWith("\\05")) {
			this.handlePciReply(reply);
			return;
		}

		// a second character of '5' marks a reply with source address in characters 2..3. It needs
		// at least 12 characters and a valid checksum unless reply.flagged is set.
		if (str.charAt(1) == '5') {
			if (sl < 12) {
				SysEvent.logEvent(4, 824, this.log, "unknown cbus response: " + str);
				return;
			}

			// Example: a 12-character line gives (12 - 4) / 2 = 4, so bytes 0..4 (characters 0..9)
			// are summed and characters 10..11 hold the checksum.
			int nbytes = (str.length() - 4) / 2;
			if (!reply.flagged && !this.verifyChecksum(str, nbytes)) {
				return;
			}

			int sa;
			try {
				sa = AbstractCommand.parseHexByte(str.substring(2, 4));
			} catch (NumberFormatException nfe) {
				return;
			}

			// Drops the two header characters and the source address, leaving the
			// application-level reply for routing.
			reply.reply = str.substring(4);
			this.sendReply(reply, sa);
			return;
		}

		if (str.startsWith("38")) {
			if (sl < 12) {
				SysEvent.logEvent(4, 824, this.log, "unknown cbus response: " + str);
				return;
			}

			// Keeps the first two characters and drops the source address; "3805ABCDEF01" becomes
			// "38ABCDEF01" with source 5.
			String shortServer = str.substring(0, 2) + str.substring(4, str.length());
			int sa;
			try {
				sa = AbstractCommand.parseHexByte(str.substring(2, 4));
			} catch (NumberFormatException nfe) {
				return;
			}

			reply.reply = shortServer;
			this.sendReply(reply, sa);
		}

		SysEvent.logEvent(4, 824, this.log, "unknown response: " + str);
	}

	/**
	 * Null for an out-of-range or unknown application; otherwise the group lookup result.
	 */
	public final SceneGroup getApplicationRef(int appl, int group, int driver) {
		if (appl >= 0 && appl < MAX_APPLICATIONS) {
			DefaultApplication application;
			if ((application = this.applications[appl]) != null) {
				return application.getGroupAt(group, -1);
			}

			return null;
		}

		return null;
	}

	/**
	 * Drops the three-character prefix; the interface's own unit address is used as the source.
	 */
	private void handlePciReply(CommandReply reply) {
		reply.reply = reply.processedHex.substring(3);
		this.sendReply(reply, this.currentUnit);
	}

	/**
	 * Same handling as the second-character '5' branch of sendReply but with a 14-character
	 * minimum.
	 */
	private void handleUnitReply(CommandReply reply) {
		String str = reply.processedHex;
		if (str.length() < 14) {
			SysEvent.logEvent(4, 824, this.log, "unknown cbus response: " + str);
			return;
		}

		int nbytes = (str.length() - 4) / 2;
		if (!reply.flagged && !this.verifyChecksum(str, nbytes)) {
			return;
		}

		int sa;
		try {
			sa = AbstractCommand.parseHexByte(str.substring(2, 4));
		} catch (NumberFormatException nfe) {
			return;
		}

		reply.reply = str.substring(4);
		this.sendReply(reply, sa);
	}

	/**
	 * Routes an application-level reply. Characters 0..1 give the application, 2..3 a hop count;
	 * with a hop count of 1..6, characters 4..5 give the next network's address. Application 255
	 * is accepted only with code 03, 04, 13 or 16 in characters 4..5.
	 */
	public final void sendReply(CommandReply reply, int sourceSpecifier) {
		if (reply == null) {
			return;
		}

		String replyText = reply.reply;
		if (replyText == null) {
			return;
		}

		int rl = replyText.length();
		if (rl < 6) {
			SysEvent.logEvent(4, 824, this.log, "unknown response: " + replyText);
			return;
		}

		int sa;
		try {
			sa = AbstractCommand.parseHexByte(replyText.substring(0, 2));
		} catch (NumberFormatException nfe) {
			SysEvent.logEvent(4, 824, this.log, "unknown response: " + replyText);
			return;
		}

		if (sa == 255 && !replyText.substring(4, 6).equals("03") && !replyText.substring(4, 6).equals("04")
				&& !replyText.substring(4, 6).equals("13") && !replyText.substring(4, 6).equals("16")) {
			return;
		}

		int sb;
		try {
			sb = AbstractCommand.parseHexByte(replyText.substring(2, 4));
		} catch (NumberFormatException nfe) {
			SysEvent.logEvent(4, 824, this.log, "unknown response: " + replyText);
			return;
		}

		int offset;
		// A bridged reply is handed to the network behind the bridge unit at the source address,
		// creating a phantom network when network.auto-phantom-bridge is yes. With no such network
		// it is handled here with the routing header skipped.
		if (sb > 0 && sb < 7) {
			int sc;
			try {
				sc = AbstractCommand.parseHexByte(replyText.substring(4, 6));
			} catch (NumberFormatException nfe) {
				SysEvent.logEvent(4, 824, this.log, "unknown response: " + replyText);
				return;
			}

			offset = 6;
			boolean startBridgeNet = this.getLocalConfig("network.auto-phantom-bridge", "yes")
					.equalsIgnoreCase("yes");
			NetworkNode target = null;
			try {
				target = this.findNetworkForUnit(sourceSpecifier, startBridgeNet);
			} catch (CBusNetworkException ex) {
				SysEvent.logEvent(4, 824, this.log, "error resolving bridge unit address "
						+ sourceSpecifier + ": " + ex.getMessage());
			}

			if (target != null) {
				// forward into the bridged network with one less hop
				String hops = AbstractCommand.toHexByte(sb - 1);
				// Example: "38021005" with source 12 goes to the network behind unit 12 as
				// "380105", with 0x10 as its source; that network forwards again with hop count
				// 00.
				String shortServer = replyText.substring(0, 2) + hops + replyText.substring(6, replyText.length());
				reply.reply = shortServer;
				target.sendReply(reply, sc);
				return;
			}

		} else {
			offset = 4;
		}

		// A missing application is created here, so replies for new applications are not dropped.
		DefaultApplication app = this.getApplication(sa, true);
		if (app == null) {
			SysEvent.logEvent(4, 832, this.log,
					"Response for unknown application address=" + Integer.toString(sa));
			return;
		}

		// Offset 4 skips the application and hop count; offset 6 also skips the network address of
		// an unforwarded bridged reply.
		String shortReply = replyText.substring(offset, replyText.length());
		app.checkResponse(shortReply, sourceSpecifier, reply.path);
		// reply.relayed is set before the bridge loop. Since the same reply object travels
		// through every bridge, this keeps it from being forwarded again when it comes back in
		// through another network.
		if (this.applicationConnect && !reply.relayed) {
			// A reply from the interface unit itself is relayed only if its PciUnit reports
			// connected; replies from other sources are always relayed.
			boolean localGroup = true;
			if (sourceSpecifier >= 0 && sourceSpecifier < MAX_UNITS
					&& this.units[sourceSpecifier] instanceof PciUnit
					&& sourceSpecifier == this.getCurrentUnit()) {
				PciUnit pci = (PciUnit) this.units[sourceSpecifier];
				localGroup = pci.isConnected();
			}

			if (localGroup) {
				reply.relayed = true;
				for (int i = 0; i < MAX_UNITS; i++) {
					if (this.units[i] instanceof BridgeUnit) {
						BridgeUnit bridge = (BridgeUnit) this.units[i];
						bridge.forwardResponse(sa, reply, sourceSpecifier);
					}
				}
			}
		}
	}

	public void setCurrentUnit(int unitAddress) {
		this.currentUnit = unitAddress;
	}

	public int getCurrentUnit() {
		return this.currentUnit;
	}

	/**
	 * Uses the lowest interface bridge address as the source, or -1 when there is none.
	 */
	public final void sendReplyFor(CommandReply reply) {
		this.sendReply(reply, this.findFirstUnit());
	}

	/**
	 * The argument is not read; returns the default application without creating it.
	 */
	public final DefaultApplication getApplication(boolean dummy) {
		return this.getApplication(this.cbusApplication, false);
	}

	/**
	 * useZero creates a missing application; without it an empty slot gives null.
	 */
	public final DefaultApplication getApplication(int appl, boolean useZero) {
		if (appl >= 0 && appl < MAX_APPLICATIONS) {
			if (this.applications[appl] == null && useZero) {
				this.applications[appl] = UnitIndexes.createApplication(this, appl);
			}

			return this.applications[appl];
		}

		return null;
	}

	/**
	 * Both read the default application and give null or 0 when it does not exist.
	 */
	private SecurityZone getEntryDefault(int groupAddress) {
		if (this.applications[this.cbusApplication] != null) {
			return this.applications[this.cbusApplication].getEntry(groupAddress);
		}

		return null;
	}

	private int getApplicationCount() {
		if (this.applications[this.cbusApplication] != null) {
			return this.applications[this.cbusApplication].getCount();
		}

		return 0;
	}

	/**
	 * Logs the network's state and interface state, then each application's and each unit's state.
	 */
	public final void dumpState() {
		SysEvent.logEvent(3, 701, this.log, "state=" + this.getStateName());
		SysEvent.logEvent(3, 701, this.log, "interface-state=" + this.interfaceState);
		for (int i = 0; i < MAX_APPLICATIONS; i++) {
			if (this.applications[i] != null) {
				SysEvent.logEvent(3, 701, this.applications[i].log, "state=" + this.applications[i].getStateName());
			}
		}

		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.units[i] != null) {
				SysEvent.logEvent(3, 701, this.units[i].log, "state=" + this.units[i].getStateName());
			}
		}
	}

	/**
	 * Comma-separated occupied addresses: units at 1 and 5 give "1,5", none give "".
	 */
	String getUnitListString() {
		String result = "";
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.units[i] != null) {
				result += Integer.toString(i) + ",";
			}
		}

		if (result.length() > 1) {
			return result.substring(0, result.length() - 1);
		}

		return result;
	}

	/**
	 * Returns MAX_UNITS entries with 1 at each unit address the tag database lists for this
	 * network. All zeros when there is no database, the lookup throws, or the address matches
	 * anything other than exactly one Network. Addresses outside 0..255 are skipped.
	 */
	private int[] countUnitsByStatus() {
		int result[] = new int[MAX_UNITS];
		Arrays.fill(result, 0);
		TagDatabase db;
		if ((db = this.project.getDatabase()) == null) {
			return result;
		}

		try {
			Vector networks = db.findByAddress(this.networkAddress);
			Vector selected = new Vector();
			for (Object candidate : networks) {
				if (candidate instanceof Network) {
					selected.add((Network) candidate);
				}
			}

			if (selected.size() != 1) {
				return result;
			}

			Network net = (Network) selected.firstElement();
			Enumeration unitsEnum = net.enumerateUnit();
			while (unitsEnum.hasMoreElements()) {
				Unit unit;
				int a;
				if ((unit = (Unit) unitsEnum.nextElement()) != null
						&& (a = AddressParser.parseNumber(unit.getAddress())) >= 0 && a <= 255) {
					result[a] = 1;
				}
			}

			return result;

		} catch (TagException ex) {
			return result;
		}
	}

	/**
	 * Tests are made in the order new, missing, online, error, duplicate, and the first match
	 * wins; an address neither active nor in the database is "unknown".
	 */
	public final String getUnitOnlineStatus(int addr) {
		int[] unitsCount = this.countUnitsByStatus();
		Boolean inDb = unitsCount[addr] == 1;
		if (this.checkUnitStatus(addr, KEY_NEW, inDb)) {
			return "new";
		}

		if (this.checkUnitStatus(addr, KEY_MISSING, inDb)) {
			return "missing";
		}

		if (this.checkUnitStatus(addr, KEY_ONLINE, inDb)) {
			return "online";
		}

		if (this.checkUnitStatus(addr, KEY_ERROR, inDb)) {
			return "error";
		}

		if (this.checkUnitStatus(addr, KEY_DUPLICATE, inDb)) {
			return "duplicate";
		}

		return "unknown";
	}

	/**
	 * new is active and not in the database; online is active, not triggered and in it; missing is
	 * inactive and in it. Error and duplicate are both triggered and in the database, told apart
	 * by armed (set for duplicate).
	 */
	private Boolean checkUnitStatus(int addr, int keyIndex, Boolean inDb) {
		StatusTracker tracker = this.unitFlags.slots[addr];
		switch (keyIndex) {
			case KEY_NEW : {
				if (tracker.isActive() && !inDb) {
					return true;
				}
				break;
			}
			case KEY_ONLINE : {
				boolean condition = !tracker.isTriggered() && tracker.isActive();
				if (condition && inDb) {
					return true;
				}
				break;
			}
			case KEY_MISSING : {
				if (!tracker.isActive() && inDb) {
					return true;
				}
				break;
			}
			case KEY_ERROR : {
				boolean condition = tracker.isTriggered() && !tracker.armed;
				if (condition && inDb) {
					return true;
				}
				break;
			}
			case KEY_DUPLICATE : {
				boolean condition = tracker.isTriggered() && tracker.armed;
				if (condition && inDb) {
					return true;
				}
				break;
			}
			default :
				break;
		}

		return false;
	}

	/**
	 * Reads the database again on each call, so updateOnlineStatus performs five lookups.
	 */
	final String getUnitAddressesByStatus(int keyIndex) {
		int[] unitsCount = this.countUnitsByStatus();
		String result = "";
		for (int addr = 0; addr < MAX_UNITS; addr++) {
			if (this.checkUnitStatus(addr, keyIndex, Boolean.valueOf(unitsCount[addr] == 1))) {
				result += Integer.toString(addr) + ",";
			}
		}

		if (result.length() > 1) {
			return result.substring(0, result.length() - 1);
		}

		return result;
	}

	/**
	 * Logs a list only when it differs from the cached one; a null cache entry, as after a close,
	 * makes the first call log all five.
	 */
	void updateOnlineStatus() {
		for (int keyIndex = 0; keyIndex < KEY_COUNT; keyIndex++) {
			String addresses = this.getUnitAddressesByStatus(keyIndex);
			if (this.onlineStatusCache[keyIndex] == null) {
				this.onlineStatusCache[keyIndex] = addresses;
				SysEvent.logEvent(7, 744, this.log, "Unit online status changed: "
						+ NetworkNode.DB_UNIT_ADDRESSES[keyIndex] + "=" + this.onlineStatusCache[keyIndex]);

			} else if (!this.onlineStatusCache[keyIndex].equals(addresses)) {
				this.onlineStatusCache[keyIndex] = addresses;
				SysEvent.logEvent(7, 744, this.log, "Unit online status changed: "
						+ NetworkNode.DB_UNIT_ADDRESSES[keyIndex] + "=" + this.onlineStatusCache[keyIndex]);
			}
		}
	}

	/**
	 * Comma-separated addresses of existing applications, as in getUnitListString.
	 */
	String applicationList() {
		String result = "";
		for (int i = 0; i < MAX_APPLICATIONS; i++) {
			if (this.applications[i] != null) {
				result += Integer.toString(i) + ",";
			}
		}

		if (result.length() > 1) {
			return result.substring(0, result.length() - 1);
		}

		return result;
	}

	String defaultApplicationState() {
		String na = "";
		DefaultApplication app;
		if ((app = this.applications[this.cbusApplication]) != null) {
			na = app.getKind();
		}

		return na;
	}

	/**
	 * Applies to the default application only; without one nothing happens.
	 */
	final void setState(boolean newState, Address op) throws MethodNotFoundException {
		DefaultApplication app;
		if ((app = this.applications[this.cbusApplication]) != null) {
			app.setState(newState, op);
		}
	}

	/**
	 * Passes the remaining tokens to the default application; without one it throws.
	 */
	void rampDefaultApplication(StringTokenizer st, Address op) throws MethodException {
		DefaultApplication app;
		if ((app = this.applications[this.cbusApplication]) != null) {
			app.handleCommandLine(st, op);
			return;
		}

		throw new MethodException("No default application to ramp groups in");
	}

	/**
	 * Null before startThreads or after stopThreads, when there is no sender.
	 */
	protected String getAppValue(String name) {
		if (this.sender != null) {
			return this.sender.queueStatus(name);
		}

		return null;
	}

	/**
	 * Cached count of active trackers, not the number of unit objects; see countUnits for that.
	 */
	public int getUnitCount() {
		return this.unitCountCache;
	}

	private int countUnits() {
		int unitCount = 0;
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.units[i] != null) {
				unitCount++;
			}
		}

		return unitCount;
	}

	public final void setUnravelDone(boolean done) {
		this.unravelDone = done;
	}

	protected final boolean isUnravelDone() {
		return this.unravelDone;
	}

	public final boolean speedWriteEnabled() {
		return this.speedWrite;
	}

	public final String getInterfaceType() {
		return this.interfaceType;
	}

	public final String getInterfaceAddress() {
		return this.interfaceAddress;
	}

	/**
	 * With local flow control on, 0x11 enables and 0x13 disables the sender's transmit; other
	 * characters and a disabled setting are ignored.
	 */
	final void handleFlowControlChar(char c) {
		if (this.localFlowControl) {
			if (c == 0x11) {
				this.sender.enableTx();
				return;
			}

			if (c == 0x13) {
				this.sender.disableTx();
			}
		}
	}

	/**
	 * called before a unit is written or readdressed: a unit behind a wireless interface is first
	 * woken with a type request, so it is listening when the command follows.
	 */
	public final void prepareUnit(Category es, int address) throws CBusNetworkException {
		if (this.wirelessPci) {
			CBusRequest req = new CBusRequest();
			req.bind(es, this);
			req.configure(address, 1);
			try {
				req.send();
			} catch (CBusCommandException ex) {
				throw new CBusNetworkException(ex.getMessage());
			}
		}
	}

	/**
	 * the unit MMI: one network status request whose 2-bit value per unit address (0 none, 1/2
	 * present, 3 error) goes into the unit table (getUnitFlags). A null es uses the network's own
	 * session; progress goes to op.
	 */
	public final void runUnitMmi(Address op, Category es, boolean useOffset) throws CBusNetworkException {
		MmiResults results = new MmiExecutor(this).requestMmi(es != null ? es : this.getNetworkSession(), op,
				useOffset);
		// Copies no more than MAX_UNITS values; mmiValid is set only after the table is updated,
		// and the status lists are refreshed afterwards.
		for (int i = 0; i < results.size && i < MAX_UNITS; i++) {
			this.unitFlags.slots[i].pushHistory(results.values[i]);
		}
		this.mmiValid = true;
		this.updateOnlineStatus();
	}

	/** true on the network's machine thread, which sends the commands that open the interface */
	final boolean isMachineThread() {
		return Thread.currentThread() == this.netMachineThread;
	}

	/** packet confirmations are passed on while the sender runs (it waits for them under flow control) */
	final boolean wantsConfirms() {
		return this.sender != null;
	}

	final void notifyConfirm(char confirm[]) {
		// Read once into a local so stopThreads clearing the field between the check and the call
		// cannot cause a null dereference.
		CBusSender sender = this.sender;
		if (sender != null) {
			sender.handleFlowStatus(confirm);
		}
	}

	final void sendRawChars(char data[]) {
		this.sender.sendRaw(data);
	}

	/**
	 * Resets every application, then, when the interface unit object is a PciUnit, notifies it and
	 * lets the subclass drop its sync state.
	 */
	final void onPowerup(Category es) {
		SysEvent.logEvent(3, 852, this.log, "C-Bus Network Powerup Detected");
		for (int i = 0; i < MAX_APPLICATIONS; i++) {
			DefaultApplication app;
			if ((app = this.applications[i]) != null) {
				app.reset();
			}
		}

		int unitAddress;
		if ((unitAddress = this.getCurrentUnit()) < 0) {
			return;
		}

		CBusUnit unit;
		if ((unit = this.units[unitAddress]) instanceof PciUnit) {
			PciUnit pciUnit = (PciUnit) unit;
			pciUnit.notifyChanged(es);
			this.flushSyncState();
		}
	}

	/**
	 * Schedules checkPciParameters on the machine thread's first idle tick after 6 s; not the
	 * abstract markReopen(Date).
	 */
	public final void markReopen() {
		this.pendingMark = true;
		this.markDeadline = System.currentTimeMillis() + 6000;
	}

	/**
	 * Re-runs address discovery and logs when the interface address changed; a failed discovery
	 * ends the check quietly.
	 */
	private void checkPciParameters(Category es) {
		int origAdd;
		if ((origAdd = this.getCurrentUnit()) < 0) {
			return;
		}

		try {
			this.discoverAddress(es);
		} catch (CBusNetworkException ex) {
			return;
		}

		int nowAdd;
		if ((nowAdd = this.getCurrentUnit()) < 0) {
			return;
		}

		if (nowAdd != origAdd) {
			SysEvent.logEvent(3, 853, this.log,
					"PCI parameter change detected (address changed from " + origAdd + " to " + nowAdd + ")");
		}

		CBusUnit unit;
		if ((unit = this.units[nowAdd]) instanceof PciUnit) {
			PciUnit pciUnit = (PciUnit) unit;
			pciUnit.notifyChanged(es);
			this.flushSyncState();
		}
	}

	/**
	 * A missing op is replaced so messages can be logged. No tokens defers to the subclass;
	 * otherwise the address must be 0..255 and is passed as unravelScan's type argument, which
	 * that method treats as the unit address.
	 */
	public final boolean parseAddressTokens(StringTokenizer st, Address op) {
		if (op == null) {
			op = new Address((CBusConnection) null);
		}

		if (st == null || !st.hasMoreTokens()) {
			return this.isUnravelStopped2(op);
		}

		int addr;
		try {
			addr = Integer.parseInt(st.nextToken());
		} catch (NumberFormatException ex) {
			op.log("Unravel: bad unit address");
			return false;
		}

		if (addr < 0 || addr >= MAX_UNITS) {
			op.log("Unravel: bad unit address");
			return false;
		}

		return this.unravelScan(ManagedObject.resolveEntity(op), addr, op);
	}

	protected abstract boolean isUnravelStopped2(Address op);

	/**
	 * One unravel at a time per network; activeUnraveller is cleared in a finally block even when
	 * the unravel throws.
	 */
	public final void unravel(Address op, boolean aggressive) throws CBusNetworkException {
		if (this.activeUnraveller != null) {
			throw new CBusNetworkException("Unravel operation already in progress.");
		}

		this.activeUnraveller = new CBusNetworkUnraveller(this, op);
		try {
			this.activeUnraveller.unravel(aggressive);
		} finally {
			this.activeUnraveller = null;
		}
	}

	public final void unravelUnits(Address op, Vector startModes, boolean fast) throws CBusNetworkException {
		if (this.activeUnraveller != null) {
			throw new CBusNetworkException("Unravel operation already in progress.");
		}

		this.activeUnraveller = new CBusNetworkUnraveller(this, op);
		try {
			this.activeUnraveller.unravelUnits(startModes, fast);
		} finally {
			this.activeUnraveller = null;
		}
	}

	/**
	 * Runs a unit sync, moves the unit at the address to a free address, then sends three queries
	 * to the address. More than one answer means a duplicate is still there; it is moved too and i
	 * is reset, so after the loop increment the scan resumes at the second query. A unit object
	 * still at 255 is moved last. True only when no move failed.
	 */
	private boolean unravelScan(Category es, int type, Address op) {
		int failures = 0;
		if (!this.syncUnits(null, true)) {
			op.log("Unravel: initial mmi failed");
			return false;
		}

		op.log("Unravel: moving top unit");
		if (!this.moveUnitToFreeAddress(es, type, op, -1)) {
			failures++;
		}

		op.log("Unravel: scanning unit " + Integer.toString(type));
		for (int i = 0; i < 3; i++) {
			if (NetworkNode.isUnravelStopped(op)) {
				op.log("Unravel: stopped by command.");
				return false;
			}

			UnitQuery query = new UnitQuery();
			query.configure(type, i + 128);
			query.setSession(es);
			query.setNetwork(this);
			query.setRetryOverride(2);
			query.setCollectResponses(true);
			query.setTimeoutOverride(2000);
			try {
				query.send();
			} catch (Exception ex) {
				System.err.println("Exception:" + ex + "\n");
			}

			if (query.getParamCount() > 1) {
				op.log("Unravel: duplicate found, fixing");
				if (!this.moveUnitToFreeAddress(es, type, op, -1)) {
					failures++;
				}

				i = 0;
			}
		}

		if (type == 255 && this.getUnit(255) != null) {
			this.moveUnitToFreeAddress(es, 255, op, -1);
		}

		if (failures == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Throws when identification fails; otherwise the unit's state is verified.
	 */
	public final void setUnitProjectName(Category es, int addr) throws CBusNetworkException {
		if (!this.identifyUnitAt(es, addr, true)) {
			throw new CBusNetworkException("identify unit failed");
		}

		CBusUnit unit;
		if ((unit = this.units[addr]) != null) {
			unit.verifyUnitState(es);
		}
	}

	/**
	 * Picks the free address first, readdresses the unit there, runs a unit sync, then releases
	 * both slots so each is re-identified if active or emptied; a stop request is checked between
	 * steps.
	 */
	private boolean moveUnitToFreeAddress(Category es, int oldAddress, Address op, int maxAddress) {
		int freeAddress = this.findFreeAddress();
		if (NetworkNode.isUnravelStopped(op)) {
			op.log("Unravel: stopped by command.");
			return false;
		}

		op.log("Unravel: moving unit at " + Integer.toString(oldAddress) + " to "
				+ Integer.toString(freeAddress));
		if (!this.readdressUnit(es, oldAddress, freeAddress, true)) {
			op.log("Unravel: address change failed");
			return false;
		}

		if (NetworkNode.isUnravelStopped(op)) {
			op.log("Unravel: stopped by command.");
			return false;
		}

		this.syncUnits(null, true);

		if (NetworkNode.isUnravelStopped(op)) {
			op.log("Unravel: stopped by command.");
			return false;
		}

		this.releaseUnitSlot(es, freeAddress);
		this.releaseUnitSlot(es, oldAddress);
		op.log("Unravel: address changed");
		return true;
	}

	/**
	 * An active address gets a fresh unit object through identification; an inactive one is left
	 * empty.
	 */
	public final void releaseUnitSlot(Category es, int addr) {
		if (this.unitFlags.slots[addr].isActive()) {
			this.units[addr] = null;
			this.getOrCreateApplication(es, addr);
			return;
		}

		this.units[addr] = null;
	}

	private void resetUnitReservations() {
		for (int i = 0; i < MAX_UNITS; i++) {
			this.unitReserved[i] = false;
		}
	}

	private void setUnitEnabledFlag(int addr, boolean e) {
		this.unitReserved[addr] = false;
	}

	/**
	 * Lowest address from 1 with no unit object, an inactive tracker and no reservation; 0 is
	 * never returned and -1 means none is free.
	 */
	int findFreeAddress() {
		for (int i = 1; i < MAX_UNITS; i++) {
			if (this.units[i] == null) {
				if (!this.unitFlags.slots[i].isActive() && !this.unitReserved[i]) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Lowest address holding an interface bridge unit, or -1.
	 */
	public final int findFirstUnit() {
		for (int i = 0; i < MAX_UNITS; i++) {
			if (this.units[i] != null && this.units[i] instanceof BridgeUnit
					&& ((BridgeUnit) this.units[i]).isInterfaceBridge()) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * The interface unit address when known, otherwise the first interface bridge.
	 */
	public final int getActiveBridgeAddressOrDefault() {
		int curr;
		if ((curr = this.getCurrentUnit()) < 0) {
			return this.findFirstUnit();
		}

		return curr;
	}

	public final Project getProject() {
		return this.project;
	}

	public final String getProjectName() {
		if (this.project != null) {
			return this.project.getProjectName();
		}

		return null;
	}

	/**
	 * Reads the QuickDetect property's enabled flag.
	 */
	private boolean isAutoUpdateEnabledFlag() {
		return this.quickDetectProperty.enabled;
	}

	private boolean isAutoUnravelEnabledFlag() {
		return this.autoUnravelProperty.enabled;
	}

	private int findFirstUnitOrDefault() {
		return this.findFirstUnit();
	}

	/**
	 * The argument is not read.
	 */
	public void clearReady(boolean mode) {
		this.ready = false;
	}

	private void setSyncFlag(boolean bI) {
		this.syncFlag = bI;
	}

	private boolean isSyncFlag() {
		return this.syncFlag;
	}

	public final DefaultApplication getApplicationAt(int idx) {
		return this.applications[idx];
	}

	/**
	 * Pushes the value into the address's tracker history.
	 */
	public final void setReserved(int addr, int reservedCounter) {
		StatusTracker tracker = this.unitFlags.slots[addr];
		tracker.pushHistory(reservedCounter);
	}

	public final void unitSyncPending(int addr) {
		StatusTracker tracker = this.unitFlags.slots[addr];
		tracker.clearHistory();
	}

	/**
	 * Sets armed, which checkUnitStatus uses to tell duplicate (armed) from error (not armed).
	 */
	public final void setUnitEnabled(int addr, boolean enabled) {
		if (enabled) {
			StatusTracker tracker = this.unitFlags.slots[addr];
			tracker.armed = true;
			return;
		}

		StatusTracker tracker = this.unitFlags.slots[addr];
		tracker.armed = false;
	}

	public final void resetUnitCountFromFlags() {
		this.unitCountCache = this.unitFlags.countActive();
	}

	/**
	 * Returns the previous value so the caller can restore it.
	 */
	public final int setRetries(int newRetries) {
		int oldRetries = this.retries;
		this.retries = newRetries;
		return oldRetries;
	}

	/**
	 * Requires exactly six bytes and writes them to the first unit found by findUnitByAddress.
	 */
	public final void setRawBytes(Category es, byte data[]) throws CBusNetworkException {
		if (data.length != 6) {
			throw new CBusNetworkException("bad compressed name");
		}

		CBusUnit unit;
		if ((unit = this.findUnitByAddress(es)) == null) {
			throw new CBusNetworkException("Can't find unit to set project name in");
		}

		unit.writeProjectName(es, data);
	}

	@Override
	public final void accept(StringTokenizer st, boolean p, AddressSet set, boolean create,
			String valueA) throws AddressParseException {
		// No tokens adds the network itself. A first token "p", or p set, selects a unit path: one
		// token names the unit, two a terminal, and more are a syntax error. Otherwise the first
		// token is an application and further tokens go to bindAddressRange.
		boolean isProject = p;
		String targetName = "";
		String projectName = "";
		String option;
		try {
			option = st.nextToken();
			if (option.equalsIgnoreCase("p")) {
				isProject = true;
				option = st.nextToken();
			}

		} catch (NoSuchElementException ex) {
			set.add(this);
			return;
		}

		if (isProject) {
			targetName = option;
		} else {
			projectName = option;
		}

		try {
			option = st.nextToken();
		} catch (NoSuchElementException ex) {
			if (isProject) {
				this.resolveUnitsOrCreate(targetName, set, create, valueA);
				return;
			}

			this.resolveApplications(projectName, set, create);
			return;
		}

		if (isProject) {
			if (st.hasMoreTokens()) {
				throw new AddressSyntaxException("syntax error");
			}

			this.bindUnitAddress(targetName, option, set, create, valueA);
			return;
		}

		this.bindAddressRange(projectName, option, st, set, create, valueA);
	}

	/**
	 * "*" adds every unit and cannot be combined with create. A number must be 0..255. A missing
	 * unit is created only with create and vals split on "/" into exactly a type and a version; it
	 * is then refreshed.
	 */
	private void resolveUnitsOrCreate(String unitName, AddressSet set, boolean create, String vals)
			throws AddressSyntaxException, CanNotCreateException, DoesNotExistException {
		if (unitName.equals("*")) {
			if (create) {
				throw new CanNotCreateException("Can not create multiple units");
			}

			for (int i = 0; i < MAX_UNITS; i++) {
				if (this.units[i] != null) {
					set.add(this.units[i]);
				}
			}

			return;
		}

		int unitAddress;
		try {
			unitAddress = AddressParser.parseNumberInRange(unitName, 0, MAX_UNITS - 1);
		} catch (NumberFormatException nfe) {
			throw new AddressSyntaxException("Bad unit address");
		}

		if (this.units[unitAddress] != null) {
			set.add(this.units[unitAddress]);
			return;
		}

		if (create) {
			StringTokenizer st;
			if ((st = new StringTokenizer(vals, "/")).countTokens() != 2) {
				throw new CanNotCreateException("Bad arguments");
			}

			if (this.createUnit(unitAddress, st.nextToken(), st.nextToken())) {
				this.units[unitAddress].refreshUnit(this.getNetworkSession());
				set.add(this.units[unitAddress]);
				return;
			}

			throw new CanNotCreateException("Can not create unit");
		}

		throw new DoesNotExistException("Unit not found");
	}

	/**
	 * "*" adds every application; "~" stands for the default application address; a missing one is
	 * created only with create.
	 */
	private void resolveApplications(String appName, AddressSet set, boolean create)
			throws AddressSyntaxException, CanNotCreateException, DoesNotExistException {
		if (appName.equals("*")) {
			if (create) {
				throw new CanNotCreateException("Can not create multiple applications");
			}

			for (int i = 0; i < MAX_APPLICATIONS; i++) {
				if (this.applications[i] != null) {
					set.add(this.applications[i]);
				}
			}

			return;
		}

		int appAddress;
		try {
			if (appName.equals("~")) {
				appAddress = this.cbusApplication;
			} else {
				appAddress = AddressParser.parseNumberInRange(appName, 0, MAX_APPLICATIONS - 1);
			}

		} catch (NumberFormatException nfe) {
			throw new AddressSyntaxException("Bad application address");
		}

		if (this.applications[appAddress] != null) {
			set.add(this.applications[appAddress]);
			return;
		}

		if (create) {
			DefaultApplication app = UnitIndexes.createApplication(this, appAddress);
			this.applications[appAddress] = app;
			set.add(app);
			return;
		}

		throw new DoesNotExistException();
	}

	/**
	 * After the group token, one more token goes with it to bindAddressPair; two or more send the
	 * tokenizer to bindAddressTokens; none uses bindAddress with vals.
	 */
	private void bindAddressRange(String appName, String targetName, StringTokenizer st, AddressSet set,
			boolean create, String vals) throws AddressParseException {
		AddressSet appSet = new AddressSet();
		String option = null;
		boolean hasOption = false;
		this.resolveApplications(appName, appSet, create);
		if (st.hasMoreTokens()) {
			option = st.nextToken();
			if (st.hasMoreTokens()) {
				hasOption = true;
			}
		}

		Enumeration appsEnum = appSet.items.elements();
		while (appsEnum.hasMoreElements()) {
			if (option != null) {
				if (hasOption) {
					((DefaultApplication) appsEnum.nextElement()).bindAddressTokens(targetName, option, st, set,
							create);
					continue;
				}

				((DefaultApplication) appsEnum.nextElement()).bindAddressPair(targetName, option, set, create);
				continue;
			}

			((DefaultApplication) appsEnum.nextElement()).bindAddress(targetName, set, create, vals);
		}
	}

	/**
	 * Terminals cannot be created, so create is false by the time units are looked up and a
	 * missing unit throws.
	 */
	private void bindUnitAddress(String targetName, String terminalFlags, AddressSet set, boolean create,
			String vals) throws AddressSyntaxException, CanNotCreateException, DoesNotExistException {
		if (create) {
			throw new CanNotCreateException("Can not create terminal");
		}

		AddressSet unitSet = new AddressSet();
		this.resolveUnitsOrCreate(targetName, unitSet, create, vals);
		Enumeration unitsEnum = unitSet.items.elements();
		while (unitsEnum.hasMoreElements()) {
			CBusUnit unit = (CBusUnit) unitsEnum.nextElement();
			unit.connectTerminal(terminalFlags, set);
		}
	}

	final int getRetryCount() {
		return this.retries;
	}

	final int getRetriesValue() {
		return this.retries;
	}

	private boolean isAutoPhantomDisabled() {
		return this.autoPhantomDisabled;
	}

	/**
	 * Also turns off fast start.
	 */
	public void disableAutoPhantom() {
		this.autoPhantomDisabled = true;
		this.allowFastStart = false;
		this.autoPhantomEnabled = false;
	}

	/**
	 * A network parameter with this key wins and its defaultValue is returned; otherwise the
	 * project's value, with def used when there is no project.
	 */
	public final String getLocalConfig(String key, String def) {
		ConfigParameter param;
		if ((param = this.getParameter(key)) != null) {
			return param.defaultValue;
		}

		if (this.project != null) {
			return this.project.getParameterValue(key, def);
		}

		return def;
	}

	/**
	 * a network setting by name, as NetworkSync and the scheduler read them ("sync-time" ...): the
	 * same lookup as getLocalConfig.
	 */
	public final String getProperty(String key, String def) {
		return this.getLocalConfig(key, def);
	}

	public final boolean isAutoPhantomEnabled() {
		return this.autoPhantomEnabled;
	}

	public final void setAutoPhantomEnabled(boolean rc) {
		this.autoPhantomEnabled = rc;
	}

	/**
	 * Logs only a real change, but a closed state clears the status cache on every call, so the
	 * next updateOnlineStatus logs all five lists again.
	 */
	private void setInterfaceState(String newState) {
		if (newState == null) {
			return;
		}

		if (!newState.equals(this.interfaceState)) {
			this.interfaceState = newState;
			SysEvent.logEvent(7, 755, this.log, "InterfaceState=" + newState
					+ ", TargetState=" + this.targetState);
			UnitLogger.logInterfaceState(this.log, newState);
		}

		if (this.interfaceState.equals(STATE_CLOSED)) {
			for (int i = 0; i < KEY_COUNT; i++) {
				this.onlineStatusCache[i] = null;
			}
		}
	}

	/**
	 * The state change happens under this object's monitor; onStateChanged runs outside it. A
	 * change is logged at level 7 and an unchanged state at level 9.
	 */
	public final boolean setState(int newState, String reason) {
		if (this.stateLock == null) {
			this.stateLock = new Object();
		}

		String previous;
		boolean changed;
		synchronized (this) {
			previous = this.getStateName();
			if (changed = super.setState(newState)) {
				UnitLogger.logUnit(this.log);
			}
		}

		if (changed) {
			this.onStateChanged(newState);
		}

		String stateName = this.STATE_NAMES[newState];
		if (changed) {
			SysEvent.logEvent(7, 754, this.log, "State=" + stateName + " Previous=" + previous
					+ " Reason=" + reason);
		} else {
			SysEvent.logEvent(9, 757, this.log, "State=" + stateName
					+ " Previous=(unchanged) Reason=" + reason);
		}

		return changed;
	}

	/**
	 * States 1 and 3, set with reasons such as "Interface Opened" and "Network sync ok", clear the
	 * command failure tally.
	 */
	protected void onStateChanged(int newState) {
		switch (newState) {
			case 1 :
				this.resetCommandFailCount();
				return;
			case 3 :
				this.resetCommandFailCount();
				break;
			default :
				break;
		}
	}

	public final boolean changeState(int newState) {
		return this.setState(newState, null);
	}

	public final String getSyncState() {
		return this.syncState;
	}

	public final String getSyncSubState() {
		return this.syncSubState;
	}

	public abstract Date getNextSyncTime();

	public abstract void markReopen(Date d);

	/**
	 * Compared ignoring case, so a value differing only in case is neither stored nor logged.
	 */
	private void setSyncState(String syncState) {
		if (!this.syncState.equalsIgnoreCase(syncState)) {
			this.syncState = syncState;
			SysEvent.logEvent(7, 756, this.log, "SyncState=" + syncState);
		}
	}

	public final void markSyncIdle() {
		this.setSyncState("idle");
	}

	public final void markSyncing() {
		this.setSyncState("syncing");
	}

	private void resetSyncSubState() {
		this.setSyncSubState("idle");
	}

	public final void setSyncSubState(String syncSubState) {
		if (!this.syncSubState.equalsIgnoreCase(syncSubState)) {
			this.syncSubState = syncSubState;
			SysEvent.logEvent(7, 756, this.log, "SyncSubState=" + syncSubState);
		}
	}

	public static int getMaxUnits() {
		return MAX_UNITS;
	}

	/**
	 * Base networks are roots; subclasses may return false to be found through getParentNetwork.
	 */
	public boolean isRoot() {
		return true;
	}

	private void resetCommandFailCount() {
		this.commandFailCount = 0;
		this.commandFailUnit = -1;
	}

	/**
	 * A negative address always counts and clears commandFailUnit. For a non-negative address, one
	 * different from commandFailUnit, including any address while it is -1, counts a failure,
	 * while one equal to it resets the count to 0. With the default limit 3, the third counted
	 * failure sets state 4 with the reason.
	 */
	public final void recordCommandFailure(int address, String reason) {
		if (address >= 0) {
			if (this.commandFailUnit != address) {
				this.commandFailCount++;
			} else {
				this.commandFailUnit = address;
				this.commandFailCount = 0;
			}

		} else {
			this.commandFailCount++;
			this.commandFailUnit = -1;
		}

		SysEvent.logEvent(9, 759, this.log, "command-fail-count=" + this.commandFailCount
				+ " unit=" + address + " reason=" + reason);
		if (this.isCommandFailLimitReached()) {
			this.setState(4, reason);
		}
	}

	/**
	 * The limit comes from network.error.commands-failed.
	 */
	public final boolean isCommandFailLimitReached() {
		if (this.commandFailCount >= this.commandFailLimit) {
			return true;
		}

		return false;
	}

	/**
	 * Clears the failure tally; with set true, a network in state 4 returns to state 3.
	 */
	public final void setCommsDebugSent(boolean set) {
		this.resetCommandFailCount();
		if (set && this.isInState(4)) {
			this.setState(3, "Command sent OK");
		}
	}

	/**
	 * An unchanged address returns true without work. A new address is accepted only while closed;
	 * objects are flushed first, a flush refused because of a running sync is ignored, and the
	 * address is then stored.
	 */
	public final boolean setInterfaceAddress(String nowAddress) {
		if (!nowAddress.equals(this.interfaceAddress)) {
			if (!this.interfaceState.equals(STATE_CLOSED)) {
				return false;
			}

			try {
				this.flushObjects(this);
			} catch (CBusNetworkException ex) {
			}

			this.interfaceAddress = nowAddress;
		}

		return true;
	}

	/**
	 * Renames the log and changes the network address, which also renames the session.
	 */
	public final void setNetworkName(String name) {
		this.log.setNameAndParent(name, this.project, false);
		this.setNetworkAddress(name);
	}

	/**
	 * With includeApp, the project, display address and label come first; a null label prints as
	 * empty.
	 */
	public final String getDebugSummary(boolean includeApp) {
		StringBuffer sb = new StringBuffer();
		if (includeApp) {
			sb.append("project=" + this.project.getProjectName());
			sb.append(" address=" + this.log.getDisplayName());
			String oid = this.log.getLabel();
			if (oid == null) {
				oid = "";
			}

			sb.append(" OID=" + oid + " ");
		}

		sb.append("interfaceType=" + this.interfaceType);
		sb.append(" interfaceAddress=" + this.interfaceAddress);
		sb.append(" state=" + this.getStateName());
		sb.append(" interfaceState=" + this.interfaceState);
		return sb.toString();
	}

	public final void logDescription() {
		String detail = this.getDebugSummary(false);
		SysEvent.logEvent(3, 704, this.log, detail);
	}

	/**
	 * An I/O error reads as no bytes available.
	 */
	public final int availableBytes() {
		try {
			return this.inputStream.available();
		} catch (IOException ioe) {
			return 0;
		}
	}

	public final SlotTable2 getUnitFlags() {
		return this.unitFlags;
	}

	/**
	 * The network address followed by the traffic monitor's lines indented one level.
	 */
	@Override
	public DebugStrings getDebugStrings() {
		DebugStrings result = new DebugStrings();
		result.add("Network: " + this.networkAddress);
		result.addAll(this.trafficMonitor.getDebugStrings().indent(1));
		return result;
	}

}
