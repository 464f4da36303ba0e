/*
 * Drives one C-Bus network through a PC interface reached by serial port, TCP socket or EtherLite
 * port, and keeps unit and application objects in step with what the network reports. open()
 * connects the streams, probes the interface, starts receiver, sender and optional sweeper, then
 * the discover thread whose run() loop calls sync() and per-unit psync checks and reopens the link
 * after reportInterfaceError(). Incoming packet text enters processResponse(), which dispatches by
 * prefix to process05Command() to turn level, ramp and measurement commands into group advice.
 * Outgoing commands pass through sendCommand(), whose loss counting can also force a reopen.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.cmd.RunCommand;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.Alarm;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateAlarm;
import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.ConfigChange;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.BooleanParameter;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.Method;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodResult;
import com.brinono.cgate.sys.expose.ProgressIndicator;
import com.brinono.cgate.sys.expose.StringParameter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import selbevia.EtherLiteDriver;
import selbevia.PortDriver;
import selbevia.SelbeViaException;
import selbevia.SerialPortParams;

/**
 * Implements Runnable so that the instance itself is the body of the discover thread; run() keeps
 * looping only while the discover field still points at the running thread.
 */
public class CBusNetwork extends CGateSystemObject implements Runnable {

    /**
     * Unit addresses are 0 to 255; this bound sizes unit[] and reservedAddress[], and limits every
     * address lookup and parse.
     */
    int MAX_UNIT_COUNT = 256;
    /**
     * Application numbers are 0 to 254. Number 255 (0xff) never indexes application[]:
     * process05Command drops packets with it, and decodeAndBuild requires it in status replies.
     */
    int MAX_APPLICATION_COUNT = 255;

    // constants

    static final int MEASUREMENT_APP = 228; //0xe4
    /**
     * Slot in application[] that holds the CBusMeasurementApplication when giuMeasurementMap is
     * set. Incoming MEASUREMENT_APP packets with command 14 are redirected to groups in this slot.
     */
    static final int MEASUREMENT_MAP_APP = 15;

    /**
     * Static, so one count is shared by every network in the process. Each completed open() adds
     * one.
     */
    static int interfaceReferenceCount = 0;
    /**
     * Static, so the etherliteserial startup delay runs at most once per process. If the sleep is
     * interrupted the flag stays false and the next such open waits again.
     */
    static boolean doneStartupDelay = false;

    /**
     * Created by open() and set to null by close(). Readers that can race with close copy the
     * field into a local before testing it, as queueReport and the TxEnable exposer do.
     */
    CBusSender cBusTx;
    CBusReceiver cBusRx;

    /**
     * Only the handles for the current interfaceType are set: sp for the serial types, elPort for
     * etherlite, skt for socket and cni. serialIn and serialOut hold whichever streams that handle
     * supplied.
     */
    SerialPort sp;
    selbevia.SerialPort elPort;
    OutputStream serialOut;
    InputStream serialIn;
    RandomAccessFile raf;
    Socket skt;

    String interfaceType;
    String interfaceName;
    /**
     * Moves through closed, opened, running, then closing, streamsclosed and back to closed.
     * open() proceeds only from "closed", and sync() only while "running".
     */
    String interfaceState;
    /**
     * Indexed by unit address; a null entry means no unit object exists there. Filled by newUnit,
     * moved by changeUnitAddress and cleared by fixAddressClash.
     */
    CBusUnit unit[];
    CBusApplication application[];
    /**
     * Set once and not cleared by close(), so later opens reuse the same thread. close() only
     * interrupts it to cut short its sleep.
     */
    Thread discover;
    /**
     * Static map from EtherLite address to its driver. Networks that use different serial ports on
     * one EtherLite share a single driver.
     */
    static Hashtable etherLites;

    /**
     * Indexed by ramp command code. Only the codes handled in process05Command's ramp cases are
     * set; each holds the seconds given in that switch's comments, and every other slot stays 0.
     */
    static int rampTimes[];

    /**
     * Seconds between full syncs; checkSync multiplies it by 1000.
     */
    int rediscoverTime = 300;
    int startupDelayTime;
    /**
     * Milliseconds, read from response-delay; other classes fetch it through getResponseDelay().
     */
    int responseDelay = 10 * 1000;
    int txDelay = 250;
    int defaultApplication = 56;
    boolean newObjectEvents = true;

    Alarm networkAlarm;
    boolean useFlowControl = false;
    boolean localFlowControl = false;
    String networkName;
    /**
     * Source address that process05Command uses for "\05" packets, which carry no source byte of
     * their own.
     */
    int PCIAddress = 255;
    /**
     * Becomes true once the net/<networkName> macro file has run successfully, so it runs only on
     * the first successful open.
     */
    boolean readNetFile = false;
    /**
     * Serialises open() and close(). Without it a reopen from the discover thread could interleave
     * with a user close.
     */
    Object openCloseLock = new Object();

    /**
     * unitCount is the total from the last successful full scan. newUnitCount collects checkUnit
     * calls during the current scan and replaces unitCount only when discoverNetwork succeeds.
     */
    int unitCount = 0;
    int newUnitCount = 0;
    int defaultPSyncTime = 300;
    int scanTime = 60;		// time between "scans" to see if syncs need to be done

    boolean speedWrite = false;
    boolean errorSync = false;
    int errorSyncTime = 120;
    /**
     * Set by reportInterfaceError and cleared by handleInterfaceError. The discover loop acts on
     * it only when allowAutoReopen is true.
     */
    boolean interfaceErrorDetected = false;
    long interfaceErrorTime;	// when did we detect an error
    /**
     * maxSyncErrors limits failed syncs before the link is reopened. maxMissedResponses limits
     * consecutive lost packets; reportPacketSentOk resets that count.
     */
    int maxSyncErrors = 1;
    int syncErrorCount = 0;
    int maxMissedResponses = 3;
    int missedResponseCount = 0;

    boolean allowAutoReopen = false;
    /**
     * Counts status-report replies that reached processResponse with prefix "86"; it is exposed as
     * the LSP parameter.
     */
    int lostSyncPacket = 0;
    /**
     * Chooses the confirm-wait path in sendCommand. It is set only through setFastPCI.
     */
    boolean fastPCI = false;
    boolean syncFastPCI = false;
    boolean giuMeasurementMap = false;
    /**
     * A value of 0 tells checkSync to treat the current time as due, so a sync runs on the next
     * scan.
     */
    long nextSync = 0;	// when next to sync
    CBusStatistics stats;

    boolean commsDebug = false;
    PrintWriter debugFile;

    /**
     * Filled by processSingleChar from status replies for every address the reply covers, during
     * both full and out-of-range scans. unravel and fixAddressClash use them to see which
     * addresses answered.
     */
    boolean unitExists[] = new boolean[ 256];
    boolean unitError[] = new boolean[ 256];

    boolean useQueueSweeper = false;
    CBusCommandQueueSweeper sweeper;
    Thread sweeperThread;

    /**
     * Addresses that getFreeUnitAddress must not hand out. fixAddressClash ignores this when given
     * an explicit target address.
     */
    boolean reservedAddress[];
    /**
     * Static and built once by the first constructed network, so every network creates units from
     * the same loaded specification files.
     */
    static CBusUnitSpecification unitSpecification = null;

    /**
     * Each parameter's Exposer refreshes the value from live fields in beforeGet just before a
     * read. Where afterSet exists, it copies a written value back into the matching field.
     */
    StringParameter Applications = new StringParameter("Applications",
        "List of applications on this network",
        2, 8,
        new Exposer() {
            public void beforeGet() {
                Applications.value = getApplicationList();
            }
        }, "");

    StringParameter Type;
    StringParameter Name;
    StringParameter Interface;
    StringParameter InterfaceState;
    StringParameter Units;
    StringParameter Groups;
    StringParameter TxQ, RxQ, Stats;
    IntegerParameter FreeUnit, FreeApplication, SyncTime, ScanTime, LSP, DefaultApplication;
    BooleanParameter TxEnable;
    Method Sync, Open, Close, AllOn, AllOff, AllRamp, Unravel;

    static {
        // 123 slots make 122, the largest ramp code, a valid index.
        rampTimes = new int[ 123];
        rampTimes[ 2] = 0;
        rampTimes[ 10] = 4;
        rampTimes[ 18] = 8;
        rampTimes[ 26] = 12;
        rampTimes[ 34] = 20;
        rampTimes[ 42] = 30;
        rampTimes[ 50] = 40;
        rampTimes[ 58] = 60;
        rampTimes[ 66] = 90;
        rampTimes[ 74] = 120;
        rampTimes[ 82] = 180;
        rampTimes[ 90] = 300;
        rampTimes[ 98] = 420;
        rampTimes[ 106] = 600;
        rampTimes[ 114] = 900;
        rampTimes[ 122] = 1020;
    }

    /**
     * Builds the arrays and registers parameters and methods, then overrides field defaults from
     * properties. Unparsable numbers fall back to a default and raise a syntax-error event. No
     * port is touched here; open() does that.
     */
    CBusNetwork(String interfaceType, String interfaceName, String networkName) {
        super();
        unit = new CBusUnit[MAX_UNIT_COUNT];
        application = new CBusApplication[MAX_APPLICATION_COUNT];
        discover = null;
        stats = new CBusStatistics();

        reservedAddress = new boolean[MAX_UNIT_COUNT];

        // Applications is built in its field initializer, so only its registration happens here.
        // The other parameters are built in the constructor so that their anonymous Exposers are
        // created after the arrays they read.
        pset.add(Applications);
        Type = new StringParameter("Type", "Type of network interface",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Type.value = CBusNetwork.this.interfaceType;
                }
            }, "");
        pset.add(Type);
        Name = new StringParameter("Name", "Name of this network",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Name.value = CBusNetwork.this.networkName;
                }
            }, "");
        pset.add(Name);
        Interface = new StringParameter("Interface", "Name of this interface",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Interface.value = CBusNetwork.this.interfaceName;
                }
            }, "");
        pset.add(Interface);
        InterfaceState = new StringParameter("InterfaceState", "The current state of this interface",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    InterfaceState.value = interfaceState;
                }
            }, "unknown");
        pset.add(InterfaceState);
        Units = new StringParameter("Units", "The list of units that are in this network",
            2,
            8,
            new Exposer() {
                public void beforeGet() {
                    Units.value = getUnitList();
                }
            }, "");
        pset.add(Units);
        Groups = new StringParameter("Groups", "The list of groups in the DEFAULT application",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Groups.value = getDefaultGroupList();
                }
            }, "");
        pset.add(Groups);
        TxQ = new StringParameter("TxQ", "List of the commands in the transmit queue",
            6, 8,
            new Exposer() {
                public void beforeGet() {
                    TxQ.value = queueReport("tx");
                }
            }, "");
        pset.add(TxQ);
        RxQ = new StringParameter("RxQ", "List of the commands waiting for responses",
            6, 8,
            new Exposer() {
                public void beforeGet() {
                    RxQ.value = queueReport("rx");
                }
            }, "");
        pset.add(RxQ);
        Stats = new StringParameter("Stats", "List of statistics for this interface",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Stats.value = stats.reportAll();
                }
            }, "");
        pset.add(Stats);
        // Scans for the first null slot. If all 256 are taken, the loop never assigns, so the
        // value from the previous read is returned.
        FreeUnit = new IntegerParameter("FreeUnit", "The next free unit address on this network",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    for (int i = 0; i < MAX_UNIT_COUNT; i++) {
                        if (unit[i] == null) {
                            FreeUnit.value = i;
                            break;
                        }
                    }
                }
            }, 0, 0, MAX_UNIT_COUNT);
        pset.add(FreeUnit);
        FreeApplication = new IntegerParameter("FreeApplication", "The next free application address on this network",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    for (int i = 0; i < MAX_APPLICATION_COUNT; i++) {
                        if (application[i] == null) {
                            FreeApplication.value = i;
                            break;
                        }
                    }
                }
            }, 0, 0, MAX_APPLICATION_COUNT);
        pset.add(FreeApplication);
        // afterSet writes straight into rediscoverTime. checkSync uses the new interval only when
        // it computes the next sync time, which is after the sync already scheduled.
        SyncTime = new IntegerParameter("SyncTime", "The time  between full network sync operations",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    SyncTime.value = rediscoverTime;
                }

                public void afterSet() {
                    rediscoverTime = SyncTime.value;
                }
            }, 300, 0, Integer.MAX_VALUE);
        pset.add(SyncTime);
        ScanTime = new IntegerParameter("ScanTime", "The time between scans to check if syncs or psyncs to be performed",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    ScanTime.value = scanTime;
                }

                public void afterSet() {
                    scanTime = ScanTime.value;
                }
            }, 0, 0, Integer.MAX_VALUE);
        pset.add(ScanTime);
        LSP = new IntegerParameter("LSP", "The count of Lost Sync Packets",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    LSP.value = lostSyncPacket;
                }
            }, 0, 0, Integer.MAX_VALUE);
        pset.add(LSP);
        DefaultApplication = new IntegerParameter("DefaultApplication", "The default application for this network",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    DefaultApplication.value = defaultApplication;
                }

                public void afterSet() {
                    defaultApplication = DefaultApplication.value;
                }
            }, 0, 0, MAX_APPLICATION_COUNT - 1);
        pset.add(DefaultApplication);
        // Copies cBusTx into a local so a close() that nulls the field between the null test and
        // the call cannot cause a NullPointerException.
        TxEnable = new BooleanParameter("TxEnable", "True if the transmitter is enabled",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    CBusSender tx = cBusTx;
                    TxEnable.value = tx != null && tx.txEnabled();
                }
            }, false);
        pset.add(TxEnable);

        // Each Method delegates to one of the inner Exposer classes at the end of the class, which
        // call back into this network.
        Sync = new Method("Sync", "Synchronise this network immediately", 4, new SyncMethodExposer());
        mset.add(Sync);
        Open = new Method("Open", "Open this network immediately", 4, new OpenMethodExposer());
        mset.add(Open);
        Close = new Method("Close", "Close this network immediately", 4, new CloseMethodExposer());
        mset.add(Close);
        AllOn = new Method("AllOn", "Turn on all unprotected groups in the default application", 3, new AllOnMethodExposer());
        mset.add(AllOn);
        AllOff = new Method("AllOff", "Turn off all unprotected groups in the default application", 3, new AllOffMethodExposer());
        mset.add(AllOff);
        AllRamp = new Method("AllRamp", "Ramp all unprotected groups in the default application", 3, new AllRampMethodExposer());
        mset.add(AllRamp);
        Unravel = new Method("Unravel", "Detect and re-address duplicate units on this network", 5, new UnravelMethodExposer());
        mset.add(Unravel);

        this.networkName = networkName;
        this.interfaceType = interfaceType;
        this.interfaceName = interfaceName;
        interfaceState = "closed";

        // Each numeric property is parsed separately, so one bad value leaves the others as read.
        // For example, sync-time=abc gives 300 and a syntax-error event.
        try {
            rediscoverTime = Integer.parseInt(CGateProperties.get("sync-time", "300"));
        } catch (NumberFormatException e) {
            rediscoverTime = 300;
            SysEvent.send(3, 935, sig, "Syntax error: bad sync-time value in com.brinono.cgate.prop");
        }
        try {
            startupDelayTime = Integer.parseInt(CGateProperties.get("startup-delay", "0"));
        } catch (NumberFormatException e) {
            startupDelayTime = 0;
            SysEvent.send(3, 935, sig, "Syntax error: bad startup-delay value in com.brinono.cgate.prop");
        }
        try {
            errorSyncTime = Integer.parseInt(CGateProperties.get("error-sync-time", "120"));
        } catch (NumberFormatException e) {
            errorSyncTime = 300;
            SysEvent.send(3, 935, sig, "Syntax error: bad error-sync-time value in com.brinono.cgate.prop");
        }
        try {
            defaultApplication = Integer.parseInt(CGateProperties.get("cbus-application", "56"));
        } catch (NumberFormatException e) {
            defaultApplication = 56;
            SysEvent.send(3, 935, sig, "Syntax error: bad application value in com.brinono.cgate.prop");
        }
        try {
            responseDelay = Integer.parseInt(CGateProperties.get("response-delay", "10000"));
        } catch (NumberFormatException e) {
            responseDelay = 10 * 1000;
            SysEvent.send(3, 935, sig, "Syntax error: bad response-delay value in com.brinono.cgate.prop");
        }
        try {
            defaultPSyncTime = Integer.parseInt(CGateProperties.get("psync-time", "300"));
        } catch (NumberFormatException e) {
            defaultPSyncTime = 300;
            SysEvent.send(3, 935, sig, "Syntax error: bad psync-time value in com.brinono.cgate.prop");
        }
        try {
            scanTime = Integer.parseInt(CGateProperties.get("scan-time", "60"));
        } catch (NumberFormatException e) {
            scanTime = 60;
            SysEvent.send(3, 935, sig, "Syntax error: bad scan-time value in com.brinono.cgate.prop");
        }
        try {
            txDelay = Integer.parseInt(CGateProperties.get("cbus-tx-delay", "250"));
        } catch (NumberFormatException e) {
            txDelay = 250;
            SysEvent.send(3, 935, sig, "Syntax error: bad response-delay value in com.brinono.cgate.prop");
        }
        try {
            newObjectEvents = CGateProperties.get("report-new-objects", "yes").equalsIgnoreCase("yes");
        } catch (NumberFormatException e) {
            txDelay = 250;
            SysEvent.send(3, 935, sig, "Syntax error: bad response-delay value in com.brinono.cgate.prop");
        }
        // These flags accept only "yes", case-insensitively. Any other text, such as "true",
        // counts as no.
        allowAutoReopen = CGateProperties.get("auto-reopen", "yes").equalsIgnoreCase("yes");
        try {
            maxSyncErrors = Integer.parseInt(CGateProperties.get("max-sync-errors", "1"));
        } catch (NumberFormatException e) {
            maxSyncErrors = 1;
            SysEvent.send(3, 935, sig, "Syntax error: bad max-sync-errors value in com.brinono.cgate.prop");
        }
        try {
            maxMissedResponses = Integer.parseInt(CGateProperties.get("max-missed-responses", "5"));
        } catch (NumberFormatException e) {
            maxMissedResponses = 5;
            SysEvent.send(3, 935, sig, "Syntax error: bad max-missed-responses value in com.brinono.cgate.prop");
        }

        speedWrite = CGateProperties.get("speed-write", "no").equalsIgnoreCase("yes");
        useFlowControl = CGateProperties.get("pci-flow-control", "yes").equalsIgnoreCase("yes");
        localFlowControl = CGateProperties.get("local-flow-control", "no").equalsIgnoreCase("yes");
        boolean defaultFastPCI = false;

        // The fast-PCI default is on only for the serial type on an os.name that contains "indows"
        // but not "NT"; a sync-fast-pci property overrides it either way.
        String osName = System.getProperty("os.name");

        if (interfaceType.equalsIgnoreCase("serial") &&
        (osName.indexOf("indows")) >= 0 &&
        (osName.indexOf("NT")) < 0) {
            defaultFastPCI = true;
        }

        syncFastPCI = CGateProperties.get("sync-fast-pci", defaultFastPCI ? "yes" : "no").equalsIgnoreCase("yes");
        commsDebug = CGateProperties.get("comms-debug", "no").equalsIgnoreCase("yes");
        useQueueSweeper = CGateProperties.get("use-queue-sweeper", "yes").equalsIgnoreCase("yes");
        giuMeasurementMap = CGateProperties.get("giu-measurement-map", "no").equalsIgnoreCase("yes");

        networkAlarm = new Alarm();

        // The file is named comm-debug-<networkName> and is truncated on each start. If it cannot
        // be opened, debugFile stays null, and getDebugFile returns that null to callers.
        if (commsDebug) {
            try {
                debugFile = new PrintWriter(new FileWriter("comm-debug-" + this.networkName, false));
            }
            catch (IOException e) {
            }
        }

        // Loads the specification files only when the static is still null, so the first network
        // constructed pays the load cost.
        if (unitSpecification == null) {
            unitSpecification = new CBusUnitSpecification();
            unitSpecification.readSpecificationFiles();
        }

    }

    boolean commsDebug() {
        return commsDebug;
    }

    boolean newObjectEvents() {
        return newObjectEvents;
    }

    boolean localFlowControl() {
        return localFlowControl;
    }

    boolean syncFastPCI() {
        return syncFastPCI;
    }

    PrintWriter getDebugFile() {
        return debugFile;
    }

    int getResponseDelay() {
        return responseDelay;
    }

    /**
     * Synchronised on this instance while the counter is static; networks therefore do not block
     * one another when they update it.
     */
    protected synchronized void incRefCount() {
        interfaceReferenceCount++;
    }

    /**
     * Stops at zero, so extra calls cannot make the count negative.
     */
    private synchronized void decRefCount() {
        if (interfaceReferenceCount > 0) {
            interfaceReferenceCount--;
        }
    }

    private static int getRefCount() {
        return interfaceReferenceCount;
    }

    public void open()
    throws CBusNetworkException {
        open(false);
    }

    /**
     * Failures do not throw. Each one sends an event, sets network alarms and returns with
     * interfaceState still "closed", so a later open can retry. Most failure paths call
     * reportInterfaceError, which with auto-reopen makes the discover thread close, wait ten
     * seconds and call open again.
     */
    public void open(boolean reopen)
    throws CBusNetworkException {

        synchronized (openCloseLock) {
            CommPortIdentifier cpi;

            String networkName = this.networkName;
            String interfaceType = this.interfaceType;
            String interfaceName = this.interfaceName;

            // Namespace registration and the config-change advice happen before the already-open
            // check, so they also run when this call then returns early.
            sig.addMe(this.networkName);
            CGateNamespace.add(this.networkName, this);
            ConfigChange.changeAdvice(sig.printAdd());

            // Reset so the first full scan after opening counts units from zero.
            unitCount = 0;

            // Ensures the measurement application exists before any packet arrives, without
            // replacing an existing one.
            if (giuMeasurementMap) {
                if (application[MEASUREMENT_MAP_APP] == null) {
                    application[MEASUREMENT_MAP_APP] = new CBusMeasurementApplication(MEASUREMENT_MAP_APP, this);
                }
            }

            nextSync = 0;

            // A second open on a running network only sends an event. State is left alone, apart
            // from the resets just above.
            if (!interfaceState.equals("closed")) {
                SysEvent.send(1, 922, sig, "Interface: " + this.interfaceName + " already open");
                return;
            }

            // Serial port by javax.comm name. The port is opened with owner name
            // CGate<interfaceName> and a 2000 ms wait for ownership.
            if (interfaceType.equalsIgnoreCase("serial")) {
                try {
                    cpi = CommPortIdentifier.getPortIdentifier(this.interfaceName);
                } catch (NoSuchPortException e) {
                    SysEvent.send(1, 911, sig, "C-Bus interface (no such port):" + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    return;
                }
                try {
                    sp = (SerialPort) cpi.open("CGate" + this.interfaceName, 2000);
                } catch (PortInUseException e2) {
                    SysEvent.send(1, 911, sig, "C-Bus interface (port in use):" + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }
                try {
                    // 9600 baud, 8 data bits, 1 stop bit and parity code 0. Hardware flow-control
                    // mode 8 is used only when pci-flow-control is on and local-flow-control is
                    // off; with local flow control, processControlReceived gates the sender
                    // instead.
                    sp.setSerialPortParams(9600, 8, 1, 0);
                    sp.setFlowControlMode(useFlowControl & !localFlowControl ? 8 : 0);
                    sp.disableReceiveThreshold();
                    sp.disableReceiveTimeout();
                } catch (UnsupportedCommOperationException e3) {
                    // The port is already owned, so it is closed before returning; otherwise the
                    // next open would fail with port in use.
                    try {
                        sp.close();
                    } catch (Exception e4) {
                    }
                    SysEvent.send(1, 911, sig, "C-Bus interface:" + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }
                try {
                    serialOut = sp.getOutputStream();
                    serialIn = sp.getInputStream();
                } catch (IOException e3) {
                    try {
                        sp.close();
                    } catch (Exception e4) {
                    }
                    SysEvent.send(1, 911, sig, "C-Bus interface:" + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }
            } else if (interfaceType.equalsIgnoreCase("etherliteserial")) {
                if (doneStartupDelay == false) {
                    if (startupDelayTime > 0) {
                        try {
                            Thread.sleep(startupDelayTime * 1000);
                            doneStartupDelay = true;
                        } catch (InterruptedException e) {
                        }
                    }
                }
                try {
                    cpi = CommPortIdentifier.getPortIdentifier(this.interfaceName);
                } catch (NoSuchPortException e) {
                    SysEvent.send(1, 911, sig, "C-Bus interface:" + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }
                try {
                    sp = (SerialPort) cpi.open("CGate" + this.interfaceName, 2000);
                } catch (PortInUseException e2) {
                    SysEvent.send(1, 911, sig, "C-Bus interface:" + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    reportInterfaceError();

                    return;
                }
                try {
                    serialOut = sp.getOutputStream();
                    serialIn = sp.getInputStream();
                } catch (IOException e3) {
                    try {
                        sp.close();
                    } catch (Exception e4) {
                    }
                    SysEvent.send(1, 911, sig, "C-Bus interface:" + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    reportInterfaceError();

                    return;
                }
            } else if (interfaceType.equalsIgnoreCase("socket") || interfaceType.equalsIgnoreCase("cni")) {
                // interfaceName is "host:port". If the port part is missing or not a number, the
                // generic catch leaves netPort at 0 and the check below rejects it.
                StringTokenizer st = new StringTokenizer(interfaceName, ":");
                String netAdd = st.nextToken();	// must be the address
                int netPort = 0;
                try {
                    netPort = Integer.parseInt(st.nextToken());
                } catch (Exception e) {
                }
                if (netAdd == null || netPort == 0) {
                    SysEvent.send(1, 911, sig, "Bad network add or port");
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }

                try {
                    // A socket kept from an earlier open is closed before a new one is made.
                    if (skt != null) {
                        skt.close();
                    }
                    skt = new Socket(netAdd, netPort);
                    serialOut = skt.getOutputStream();
                    serialIn = skt.getInputStream();
                } catch (Exception e) {
                    SysEvent.send(1, 911, sig, interfaceName);
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }
            } else if (interfaceType.equalsIgnoreCase("etherlite")) {
                StringTokenizer st = new StringTokenizer(interfaceName, ":");
                String laddress = st.nextToken();
                int serialNo = -1;

                try {
                    serialNo = Integer.parseInt(st.nextToken());
                } catch (NumberFormatException e) {
                }
                if (laddress == null || serialNo < 0) {
                    SysEvent.send(1, 911, sig, "Bad etherlite address or port");
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }

                // Created on first use. Drivers are then cached by address and never removed here.
                if (etherLites == null) {
                    etherLites = new Hashtable();
                }

                // A driver is built and cached only when none exists for this address. If
                // construction fails, nothing is cached, so the next open tries again.
                PortDriver driver = (EtherLiteDriver) etherLites.get(laddress);
                if (driver == null) {
                    try {
                        driver = new EtherLiteDriver(laddress, 0);
                    } catch (SelbeViaException e) {
                        driver = null;
                        SysEvent.send(1, 911, sig, "Can't open etherlite: " + interfaceName);
                        setNetworkAlarm(842);
                        setNetworkAlarm(820);
                        reportInterfaceError();
                        return;
                    }
                    etherLites.put(laddress, driver);
                }
                // The port index must be below the driver's serialCount; with 4 ports, index 4 is
                // rejected and 0 to 3 are accepted.
                if (driver.getDriverInfo().serialCount <= serialNo) {
                    SysEvent.send(1, 911, sig, "No available serial port on etherlite: " + interfaceName);
                    setNetworkAlarm(841);
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }
                try {
                    elPort = new selbevia.SerialPort(driver, serialNo);

                    // 9600 baud in both directions and 8-bit characters, with outgoing flow
                    // control only when pci-flow-control is on. The line error flags are all set
                    // off and receive is enabled.
                    SerialPortParams sPars = new SerialPortParams();
                    sPars.inBaud = 9600;
                    sPars.outBaud = 9600;
                    sPars.framing = 1;
                    sPars.outFlowControl = useFlowControl ? 1 : 0;
                    sPars.inFlowControl = 0;
                    sPars.charSize = 8;
                    sPars.loopback = false;
                    sPars.carrierSense = false;
                    sPars.exceptionOnParityError = false;
                    sPars.exceptionOnFramingError = false;
                    sPars.exceptionOnOverrunError = false;
                    sPars.exceptionOnBreak = false;
                    sPars.receiveEnable = true;
                    elPort.setParams(sPars);
                    // Purges the port in both directions so the new streams start empty.
                    elPort.purge(true, true);
                    serialOut = elPort.getOutputStream();
                    serialIn = elPort.getInputStream();
                } catch (Exception e2) {
                    SysEvent.send(1, 911, sig, "Can't open etherlite serial: " + laddress +
                    " port no: " + Integer.toString(serialNo));
                    setNetworkAlarm(842);
                    setNetworkAlarm(820);
                    reportInterfaceError();
                    return;
                }

            } else if (interfaceType.equalsIgnoreCase("simulation")) {
                SysEvent.send(1, 921, sig, "Unknown/unimplemented CBus interface type:" + interfaceType);
                CGateAlarm.addAlarm(930);
                setNetworkAlarm(820);
                return;
            } else {
                SysEvent.send(1, 921, sig, "Unknown/unimplemented CBus interface type:" + interfaceType);
                CGateAlarm.addAlarm(930);
                setNetworkAlarm(820);
                return;
            }
            // A PCI that does not answer still lets the open proceed: only an event and an alarm
            // are raised, so commands are queued even if nothing is listening.
            if (verifyPCInterface(serialIn, serialOut)) {
                SysEvent.send(5, 740, sig, "Opened cbus network: " + this.networkName);
            } else {
                // we get here perhaps if there is no device on the other end of the port
                SysEvent.send(5, 740, sig, "Opened cbus network: " + this.networkName);
                SysEvent.send(2, 840, sig, "PCI not responding at:" + interfaceName);
                setNetworkAlarm(840);
            }

            // The network state is set to 2 here, and sync() later raises it to 3 on success.
            interfaceState = "opened";

            setState(2);

            // The receiver starts before the sender, and the sender gets the receiver's queue, so
            // commands that wait for replies can be matched to them.
            cBusRx = new CBusReceiver(this, serialIn);
            cBusTx = new CBusSender(this, serialOut, txDelay);
            cBusTx.setReceiveQueue(cBusRx.getReceiveQueue());

            interfaceState = "running";

            // Only the thread is kept; the local sweeper hides the sweeper field, which stays
            // null.
            if (useQueueSweeper) {
                CBusCommandQueueSweeper sweeper = new CBusCommandQueueSweeper(this, cBusTx, cBusRx);
                sweeperThread = new Thread(sweeper, "sweeper-" + this.networkName);
                sweeperThread.start();
            }

            // first time we open the network let's check if
            // there is a network definition file

            if (!readNetFile) {
                // Runs net/<networkName> with access level 4. readNetFile is set only when
                // runMacroFile reports success, so a missing or failing file is tried again at the
                // next open.
                RunCommand c = new RunCommand();
                AccessContext access = new AccessContext(4);
                if (c.runMacroFile(access, "net/" + this.networkName, null, true)) {
                    readNetFile = true;
                }
            }
            incRefCount();

            // The discover thread is started only once. After a close and reopen the same thread
            // keeps running, since run() loops while discover still names it.
            if (discover == null) {
                discover = new Thread(this);
                discover.start();
            }
        }
    }

    /**
     * Sets nextSync to now so the first scan performs a full sync at once. Each pass either
     * handles a pending interface error or scans, then sleeps.
     */
    public void run() {
        Thread me = Thread.currentThread();
        nextSync = System.currentTimeMillis();

        while (discover == me) {
            // With auto-reopen off, the flag stays set and the loop keeps scanning on the same
            // link.
            if (interfaceErrorDetected && allowAutoReopen) {
                handleInterfaceError();

            } else {
                try {
                    long start = System.currentTimeMillis();
                    checkSync();
                    checkPsync();
                    long end = System.currentTimeMillis();
                    // Sleeps scanTime seconds plus the time the checks took; with scanTime 60 and
                    // a 5 s scan that is 65 s. The InterruptedException sent by
                    // reportInterfaceError or close ends the sleep early and the loop goes round
                    // again.
                    Thread.sleep((scanTime * 1000) + (end - start));
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Clears the flag first, so that a new error reported during the reopen is handled on the next
     * pass. It then closes, waits ten seconds and opens again.
     */
    protected void handleInterfaceError() {
        interfaceErrorDetected = false;
        if (!interfaceState.equals("closed")) {
            // close() interrupts the discover thread, which here is the current thread; that is
            // why the interrupt flag is cleared before the wait.
            close();
        }
        // clear an interrupt this thread raised on itself, so the wait runs in full
        Thread.interrupted();
        try {
            Thread.sleep(10 * 1000);	// 10 secs
        }
        catch (Exception e) {
        }
        // open() reports most failures itself and calls reportInterfaceError, which schedules
        // another attempt. This catch handles only an exception that escapes open().
        try {
            open(false);
        } catch (Exception e) {
            reportInterfaceError();
        }
    }

    /**
     * Catch-up scheduling: nextSync moves from its previous value, not from now. With nextSync at
     * 1000 ms and rediscoverTime 300, the next sync is due at 301000 ms, so a long sync can make
     * the next scan sync again straight away.
     */
    protected void checkSync() {
        long current = System.currentTimeMillis();
        if (nextSync == 0) {
            nextSync = current;
        }
        if (nextSync <= current) {
            sync();
            nextSync = nextSync + (rediscoverTime * 1000);
        }
    }

    /**
     * Gives every existing unit a chance to run its own periodic psync; each unit decides for
     * itself whether one is due.
     */
    protected void checkPsync() {
        for (int i = 0; i < MAX_UNIT_COUNT; i++) {
            if (unit[i] != null) {
                unit[i].checkRunPSync();
            }
        }
    }

    /**
     * Synchronised with discoverNetwork and newUnit, so scans and unit creation on this network do
     * not overlap. Returns false without sending anything unless interfaceState is "running".
     */
    public synchronized boolean sync() {
        int status = 0, retryCount = 0;

        if (interfaceState.equals("closed")) {
            return false;
        }

        if (!interfaceState.equals("running")) {
            return false;
        }

        // Sent before each full pass and again before retrying a failed application sync; a send
        // failure is ignored.
        setSmartWithBar();

        // At most two passes. A pass fails when the unit scan fails or an application fails twice
        // in a row. That second failure also stops the pass, so later applications are not synced
        // in it.
        while (true) {
            status = 0;
            if (!discoverNetwork(false)) {
                status = -1;
                SysEvent.send(3, 844, sig, "Unit sync failed");
            }
            for (int i = 0; i < MAX_APPLICATION_COUNT; i++) {
                if (application[i] == null) {
                    continue;
                }
                if (!application[i].sync()) {
                    SysEvent.send(3, 843, application[i].sig, "Group sync failed");
                    setSmartWithBar();
                    if (!application[i].sync()) {
                        SysEvent.send(3, 843, application[i].sig, "Group sync failed");
                        status = -1;
                        break;
                    }
                }
            }

            if (status != 0) {
                retryCount++;
                if (retryCount < 2) {
                    continue;
                }
            }
            break;
        }

        // On failure the network and every unit drop to state 2 and each application is told to
        // report a sync error.
        if (status != 0) {
            SysEvent.send(2, 845, sig, "Network sync failed");
            setState(2);
            for (int i = 0; i < 256; i++) {
                if (unit[i] != null) {
                    unit[i].setState(2);
                }
            }
            for (int i = 0; i < MAX_APPLICATION_COUNT; i++) {
                if (application[i] != null) {
                    application[i].reportSyncError();
                }
            }
            // Cleared only when it reaches the limit or in reportInterfaceError; a successful sync
            // leaves it as it is. With the default limit of 1, each failed sync asks for an
            // interface reopen.
            syncErrorCount++;
            if (syncErrorCount >= maxSyncErrors) {
                syncErrorCount = 0;
                reportInterfaceError();
            }
            return false;
        } else {
            SysEvent.send(6, 762, sig, "Network sync ok");
            setState(3);
            return true;
        }
    }

    /**
     * Builds a CBusVerticalBarCommand for this network and sends it, ignoring any
     * CBusCommandException.
     */
    protected void setSmartWithBar() {
        CBusVerticalBarCommand cmd = new CBusVerticalBarCommand();
        cmd.setSourceNetwork(this);
        try {
            cmd.send();
        }
        catch (CBusCommandException e) {
        }
    }

    /**
     * Holds openCloseLock so it cannot interleave with open(). Sender and receiver threads are
     * stopped before their streams are closed, then the port handle for the interface type is
     * closed, and units and applications are told last.
     */
    public void close() {
        synchronized (openCloseLock) {
            setState(2);
            if (discover != null) {
                discover.interrupt();
            }

            // Fields are set to null so readers such as queueReport and the TxEnable exposer see
            // that no sender exists.
            if (cBusTx != null) {
                cBusTx.stopThread();
                cBusTx = null;
            }
            if (cBusRx != null) {
                cBusRx.stopThread();
                cBusRx = null;
            }

            interfaceState = "closing";

            if (serialIn != null) {
                try {
                    serialIn.close();
                } catch (Exception e) {
                }
                serialIn = null;
            }
            if (serialOut != null) {
                try {
                    serialOut.close();
                } catch (Exception e) {
                }
                serialOut = null;
            }
            try {
                interfaceState = "streamsclosed";


                // Any exception from closing the port skips the nulling below, but the unit and
                // application updates and the final "closed" state still run.
                if (interfaceType.equalsIgnoreCase("serial")) {
                    if (sp != null) {
                        sp.close();
                    }
                } else if (interfaceType.equalsIgnoreCase("etherliteserial")) {
                    if (sp != null) {
                        sp.close();
                    }
                } else if (interfaceType.equalsIgnoreCase("socket")) {
                    if (skt != null) {
                        skt.close();
                    }
                } else if (interfaceType.equalsIgnoreCase("etherlite")) {
                    interfaceState = "closing";
                    if (elPort != null) {
                        elPort.close();
                    }
                }

                sp = null;
                skt = null;
                elPort = null;
            } catch (Exception e) {
            }
            // Units drop to state 2 and applications get reportClosing, so outside observers learn
            // that their values are no longer live.
            for (int i = 0; i < 256; i++) {
                if (unit[i] != null) {
                    unit[i].setState(2);
                }
            }

            for (int i = 0; i < MAX_APPLICATION_COUNT; i++) {
                if (application[i] != null) {
                    application[i].reportClosing();
                }
            }
            interfaceState = "closed";
            SysEvent.send(5, 741, sig, "Closed cbus network: " + networkName);
        }
    }

    /**
     * May be called from any thread. It resets the sync and missed-response counters so that
     * counts from before the reopen do not carry over.
     */
    public void reportInterfaceError() {
        interfaceErrorTime = System.currentTimeMillis();
        interfaceErrorDetected = true;
        syncErrorCount = 0;
        missedResponseCount = 0;
        if (discover == null) {
            discover = new Thread(this);
            discover.start();
        }
        // Wakes the discover thread from its scan sleep so the error is handled now rather than
        // after the next scanTime.
        discover.interrupt();
        return;
    }

    /**
     * Sends two lines of five '~' each. The interface is taken to be present only when, two
     * seconds later, input is waiting and its first byte is '~'. An interrupt, an empty input, any
     * other first byte or an IOException gives false.
     */
    private boolean verifyPCInterface(InputStream in, OutputStream out) {
        try {
            // Discards stale bytes so that only a reply to this probe is tested.
            while (in.available() > 0) {
                in.read();
            }
            for (int i = 0; i < 5; i++) {
                out.write('~');
            }
            out.write('\r');
            out.write( '\n');
            out.flush();
            for (int i = 0; i < 5; i++) {
                out.write( '~');
            }
            out.write( '\r');
            out.write( '\n');
            out.flush();
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                return (false);
            }
            if (in.available() == 0) {
                return (false);
            }
            if (in.available() > 0) {
                // we got something
                if (in.read() != '~') {
                    return (false);
                }
                while (in.available() > 0) {
                    in.read();
                }
                // After the reply is drained, a final CRLF is sent to end the exchange.
                out.write( '\r');
                out.write( '\n');
                out.flush();
            } else {
                return (false);
            }
        }
        catch (IOException e) {
            return (false);
        }
        return (true);
    }

    /**
     * Has no separate path: write commands take the same route as every other command.
     */
    public void sendWriteCommand(CBusOORCommand c) {
        sendCommand(c);
    }

    /**
     * Picks one of four paths. A speed write is queued and returns at once. With a fast PCI, a
     * command needing confirmation blocks for it. A command needing a response blocks for that.
     * Any other command is sent now and echoed to processResponse as if it had been received.
     */
    public void sendCommand(CBusCommand c) {
        stats.increment("SendCommand");
        c.setSendNetwork(this);
        if (c.speedWrite()) {
            cBusTx.sendCommand(c);
            return;
        }
        if (hasFastPCI() && c.waitForConfirm()) {
            // A command that already has a response thread is only queued again. The thread that
            // set it is still blocked waiting, so this call must not block a second time.
            if (c.responseThread != null) {
                cBusTx.sendCommand(c);
                return;
            }
            c.setResponseThread();
            cBusTx.sendCommand(c);
            c.blockForConfirm();
            cBusRx.remove(c);
            if (c.gotConfirm()) {
                reportPacketSentOk();
                // The command's own text is fed back as a received packet so that group levels
                // reflect what was sent. Only a confirm counts as sent; a missing confirm counts
                // toward the missed-response limit.
                processResponse(new CBusResponse( c.getCommand(), this));
            } else {
                reportPacketLost();
            }
            return;
        }
        // On this path a missing response is not counted as lost; only a received response resets
        // the missed count.
        if (c.waitForResponse()) {
            if (c.responseThread != null) {
                cBusTx.sendCommand(c);
                return;
            }
            c.setResponseThread();
            cBusTx.sendCommand(c);
            c.blockForResponse();
            if (c.gotResponse()) {
                reportPacketSentOk();
            }
            cBusRx.remove(c);
            return;
        }
        // The command's own text is echoed to processResponse without waiting for any reply.
        cBusTx.sendFastNow(c);
        c.setSentTime();
        processResponse(new CBusResponse( c.getCommand(), this));
        return;
    }

    protected void reportPacketSentOk() {
        missedResponseCount = 0;
    }

    /**
     * Counts consecutive losses. With the property default of 5, the sixth loss without an
     * intervening success resets the count and asks for a reopen.
     */
    protected void reportPacketLost() {
        missedResponseCount++;
        if (missedResponseCount > maxMissedResponses) {
            missedResponseCount = 0;
            reportInterfaceError();
        }
    }

    public String getInterfaceState() {
        return (interfaceState);
    }

    public void sendCBusSetupCommands() {
    }

    /**
     * Sends a status report for application 0xFF and decodes each reply line. Fewer than three
     * lines counts as failure. With oorSync true only unitExists and unitError change; with false,
     * units are also identified or marked missing, and unitCount is updated on success.
     */
    private synchronized boolean discoverNetwork(boolean oorSync) {
        CBusStatusReportCommand cbc = new CBusStatusReportCommand();
        cbc.setSourceNetwork(this);
        cbc.build(0xFF);
        try {
            cbc.send();
        }
        catch (CBusCommandException e) {
            return (false);
        }
        boolean ok = true;
        if (cbc.getResponseLineCount() < 3) {
            ok = false;
        }
        // The &= form still calls decodeAndBuild for every line after a failure, so all lines
        // update the existence arrays.
        for (int i = 0; i < cbc.getResponseLineCount(); i++) {
            ok &= decodeAndBuild(cbc.getResponse(i), oorSync);
        }
        if (ok & !oorSync) {
            unitCount = newUnitCount;
            newUnitCount = 0;
        }
        return (ok);
    }

    /**
     * Out-of-range addresses give null rather than an exception.
     */
    public CBusUnit getUnit(int address) {
        if (address >= 0 & address < MAX_UNIT_COUNT) {
            return (unit[address]);
        } else {
            return (null);
        }
    }

    /**
     * Reply layout, after an optional 8-character "86" header is removed: a byte whose value XOR
     * 0xC0 gives the byte count, the application byte (which must be 0xFF), the first unit
     * address, then status bytes of four units each. The checksum is tested against the full
     * original reply text.
     */
    private boolean decodeAndBuild(CBusResponse r, boolean oorSync) {
        if (r == null) {
            return false;
        }
        String rs = r.response;
        int i;
        if (rs.length() < 10) {
            return false;		// error
        }
        if (rs.startsWith("86")) {
            rs = rs.substring(8, rs.length());
        }

        int byteCount, applicationAddress, firstUnitGroup;
        try {
            // For example "C3" XOR 0xC0 gives 3, which covers the application byte, the first unit
            // byte and one status byte.
            byteCount = CBusCommand.hexStringToInt(rs.substring(0, 2));
            byteCount = byteCount ^ (0xc0);
            applicationAddress = CBusCommand.hexStringToInt(rs.substring(2, 4));
            firstUnitGroup = CBusCommand.hexStringToInt(rs.substring(4, 6));
        } catch (NumberFormatException e) {
            return false;
        }

        if (!testChecksum(r.originalResponse, (r.originalResponse.length() - 4) / 2)) {
            return false;
        }

        int uAddress = firstUnitGroup;
        // The loop ends at 2*byteCount+2, so byteCount 3 gives one pass at i=6. The second
        // character of a byte covers uAddress and uAddress+1, the first covers uAddress+2 and
        // uAddress+3. The application check sits inside the loop, so a reply with no status bytes
        // passes it.
        for (i = 6; i < (2 * byteCount) + 2; i += 2) {
            if (applicationAddress != 0xff) {
                return (false);
            }
            processSingleChar(rs.charAt(i + 1), uAddress, oorSync);
            processSingleChar(rs.charAt(i), uAddress + 2, oorSync);
            uAddress += 4;
        }
        return (true);
    }

    /**
     * Each hex nibble holds two 2-bit fields, bits 0-1 for address and bits 2-3 for address+1. A
     * nonzero field marks the unit present, and both bits set also marks it in error. For nibble
     * 'C' (12): address absent, address+1 present with error.
     */
    private final void processSingleChar(char ch, int address, boolean oorSync) {
        int i = hexNibbleToInt(ch);
        if ((i & (0x3)) != 0) {
            // Only a full scan identifies units or marks them missing; out-of-range scans from
            // unravel just record presence.
            if (!oorSync) {
                SysEvent.send(8, 731, sig, "unit at " + Integer.toString(address));
                checkUnit(address);
            }
            unitExists[address] = true;
            if ((i & (0x3)) == (0x3)) {
                unitError[address] = true;
            } else {
                unitError[address] = false;
            }
        } else {
            if (!oorSync) {
                checkForMissingUnit(address);
            }
            unitExists[address] = false;
            unitError[address] = false;
        }

        if ((i & (0xc)) != 0) {
            if (!oorSync) {
                SysEvent.send(8, 731, sig, "unit at " + Integer.toString(address + 1));
                checkUnit(address + 1);
            }
            unitExists[address + 1] = true;
            if ((i & (0xc)) == (0xc)) {
                unitError[address + 1] = true;
            } else {
                unitError[address + 1] = false;
            }
        } else {
            if (!oorSync) {
                checkForMissingUnit(address + 1);
            }
            unitExists[address + 1] = false;
            unitError[address + 1] = false;
        }

    }

    /**
     * Creates the application only when the number is in range and the slot is empty, so existing
     * objects are never replaced.
     */
    public void checkApplication(int address) {
        if (address >= 0 && address < MAX_APPLICATION_COUNT) {
            if (application[address] == null) {
                application[address] = new CBusApplication(address, this);
            }
        }
    }

    /**
     * Characters above '@' are read as uppercase letters, so 'A' gives 10 and 'F' gives 15;
     * anything else is read as a digit, so '7' gives 7.
     */
    private int hexNibbleToInt(char ch) {
        int i = (int) ch;
        if (i > (int) ('@')) {
            i = i + 10 - (int) ('A');
        } else {
            i = i - (int) ('0');
        }
        return (i);
    }

    /**
     * Callers pass count as (length-4)/2, which points the expected byte at the last two
     * characters of an even-length string. Sums bytes 0 to count and compares the two's complement
     * of the low byte with the expected one.
     */
    boolean testChecksum(String a, int count) {
        /*
        This routine tests the checksum of a response packet, using the
        count of response bytes received. The checksum byte itself should
        be present in the response buffer.
        Returns false for an error detected.
        */

        int sum = 0;

        if (a == null) {
            SysEvent.send(2, 920, sig, "receive checksum error: null response");
            return (false);
        }

        if (a.length() < (count * 2) + 4) {
            SysEvent.send(2, 920, sig, "receive checksum error: response truncated");
            return (false);
        }

        int expected, summed;
        try {
            expected = CBusCommand.hexStringToInt(a.substring(((count) * 2) + 2, ((count) * 2) + 4));
            for (int i = 0; i < count + 1; i++) {
                sum += CBusCommand.hexStringToInt(a.substring(i * 2, (i * 2) + 2));
            }
        } catch (NumberFormatException e) {
            SysEvent.send(2, 920, sig, "receive checksum error: response garbled");
            return (false);
        }

        // Example: "0102FD" with count 1 sums 0x01+0x02=3, and ~3+1 masked to 8 bits is 0xFD,
        // which equals the expected byte 253, so true.
        sum = ~(sum & 0x00ff);
        sum++;
        summed = sum & 0x000000ff;
        if (summed != expected) {
            SysEvent.send(2, 920, sig, "receive checksum error: expected: " +
            Integer.toString(expected) + "\tcalculated: " + Integer.toString(summed));
        }

        if (summed == expected) {
            return true;
        } else {
            return false;
        }
    }

    public String getNetworkName() {
        return (networkName);
    }

    /**
     * Alarm codes pass straight to the network's own Alarm; CGateAlarm is used separately for
     * process-wide alarms in open().
     */
    void setNetworkAlarm(int code) {
        networkAlarm.addAlarm(code);
    }

    public int getNetworkAlarm() {
        return (networkAlarm.getAlarm());
    }

    /**
     * Only units that already have an object are set to state 4 and reported; an address with no
     * object needs no action.
     */
    void checkForMissingUnit(int address) {
        if (unit[address] != null) {
            unit[address].setState(4);
            SysEvent.send(2, 821, unit[address].sig, "Unit unavailable: not responding");
        }
    }

    /**
     * Counts the address toward newUnitCount even when identification finds no type and creates
     * nothing.
     */
    public void checkUnit(int address) {
        identifyUnit(address);
        incrementUnitCount();
    }

    /**
     * A known address is re-synced. An unknown one is asked for its type and version with two
     * separate identify commands, then created through newUnit. Any exception is reported as a
     * creation error instead of reaching the scan.
     */
    private void identifyUnit(int address) {
        String type, version;
        CBusIdentifyCommand cbc;
        try {
            if (unit[address] != null) {
                unit[address].sync();
            } else {
                cbc = new CBusIdentifyCommand();
                cbc.setSourceNetwork(this);
                // A unit that gives no type is skipped, but a missing version becomes "0" so
                // creation can still go ahead.
                type = cbc.getType(this, address);
                if (type == null) {
                    return;
                }
                cbc = new CBusIdentifyCommand();
                cbc.setSourceNetwork(this);
                version = cbc.getVersion(this, address);
                if (version == null) {
                    version = "0";
                }
                SysEvent.send(9, 733, sig, "unit type: " + type + " version: " + version);
                if (newObjectEvents) {
                    SysEvent.send(3, 829, sig, "new cbus unit: address=" + Integer.toString(address) +
                    " type=" + type + " version=" + version + " not defined for this network.");
                }
                if (!newUnit(address, type, version)) {
                    SysEvent.send(2, 831, sig, "error creating cbus unit: address=" + Integer.toString(address) +
                    " type=" + type + " version=" + version);
                }
            }
        } catch (Exception e) {
            SysEvent.send(2, 831, sig, "error creating cbus unit: address=" + Integer.toString(address) + " exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Synchronised so scans and address parsing cannot create two units at one address. The
     * specification builds the unit before the occupancy check, so an occupied slot discards the
     * new object and returns false.
     */
    public synchronized boolean newUnit(int address, String type, String version) {
        if ((address < 0) || (address >= MAX_UNIT_COUNT)) {
            return false;
        }
        CBusUnit newUnit = unitSpecification.createCBusUnit(this, address, type, version);
        if (newUnit == null) {
            return false;
        }
        if (unit[address] != null) {
            return false;
        }
        unit[address] = newUnit;
        unit[address].sync();
        return true;
    }

    /**
     * Three unlock commands are sent to the old address, the last of which supplies the unlock
     * key, then a store command with that key moves the unit. The caller must pick a free
     * newAddress, since the slot is overwritten. On any failure the array is left unchanged.
     */
    synchronized boolean changeUnitAddress(CBusUnit u, int newAddress) {
        int oldAddress = u.getAddress();
        int key;

        if (oldAddress == newAddress) {
            return true;
        }
        CBusUnlockCommand cu = new CBusUnlockCommand();
        cu.setSourceNetwork(this);
        cu.build(oldAddress, 0x21);
        try {
            cu.send();
        }
        catch (CBusCommandException e) {
            e.sendEvent();
            return false;
        }
        cu = new CBusUnlockCommand();
        cu.setSourceNetwork(this);
        cu.build(oldAddress, 0x21);
        try {
            cu.send();
        }
        catch (CBusCommandException e) {
            e.sendEvent();
            return false;
        }

        cu = new CBusUnlockCommand();
        cu.setSourceNetwork(this);
        cu.build(oldAddress, 0x20);
        try {
            cu.send();
        }
        catch (CBusCommandException e) {
            e.sendEvent();
            return false;
        }

        // A negative code means no usable key was returned, so the store is not attempted.
        key = cu.getUnlockCode();
        if (key < 0) {
            return false;
        }
        CBusStoreCommand cs = new CBusStoreCommand();
        cs.setupAddressChange(oldAddress, 0x20, 0x4E, newAddress, key);
        cs.setSourceNetwork(this);
        try {
            cs.send();
        }
        catch (CBusCommandException e) {
            e.sendEvent();
            return false;
        }
        if (!cs.gotResponse()) {
            return false;
        }

        // The unit object moves to the new slot before its own address is updated and the old slot
        // is cleared, so a lookup at either address finds it during the switch.
        unit[newAddress] = u;
        ConfigChange.changeAdvice(sig.printAdd());
        u.updateAddress(newAddress);
        unit[oldAddress] = null;
        return true;
    }

    private void identifyGroup(int address) {
    }

    /**
     * Removes the command from the receive queue before echoing it, so the receiver does not keep
     * waiting for a reply to it.
     */
    public void processSpeedWriteResponse(CBusCommand c) {
        cBusRx.remove(c);
        processResponse(new CBusResponse( c.getCommand(), this));
    }

    /**
     * Dispatches on the leading characters of the text. The length guards between groups of tests
     * make each startsWith and substring that follows safe; a text of one character, for example,
     * passes only the "~" and "!" tests.
     */
    public void processResponse(CBusResponse rsp) {
        String s = rsp.response;
        int l = s.length();

        // - this routine makes a sales-rep sized pledge to the fact that the
        // string s is not empty up to the first substring() call.

        if (l < 1) {
            return;
        }
        if (s.startsWith("~")) {
            // this is a power up of the PCI. just ignore it.
            // we shouldn't even get this.
            return;
        }
        if (s.startsWith("!")) {
            // this is an error response from the PCI.
            SysEvent.send(4, 823, sig, "PCI busy indication");
            // shouldn't get this either.
            return;
        }

        if (l < 2) {
            return;
        }

        if (s.startsWith("86")) {
            // we lost a "sync response" packet.
            // it seems to be normal for these packets to
            // get dropped if the network is very busy when
            // they are sent.
            lostSyncPacket++;
            return;
        }
        if (s.startsWith("32")) {
            // this is an error response about monitoring something or other.
            // shouldn't get this
            return;
        }
        if (s.startsWith("43")) {
            // this an error response about setting an application level.
            // shouldn't get this
            // it seems to be being returned when phone chatter is present
            // so just ignore.
            return;
        }

        if (l < 3) {
            return;
        }

        // The Java literal is a backslash followed by "06", which is three characters; the "\03"
        // and "\05" tests below likewise match a backslash and two digits.
        if (s.startsWith("\\06")) {
            // this is an response about the critical sync thing.
            // just ignore it.
            return;
        }

        if (l < 4) {
            return;
        }

        if (s.startsWith("\\03")) {
            // A control packet received by the PCI. We want to unroute
            // the command associated with this response.
            rsp.unRouteCommand(this);
            return;
        }
        // The substring drops the backslash and the two digits; the sender is taken to be this
        // network's PCI address.
        if (s.startsWith("\\05")) {
            // this is an ordinary response that came in via a remote PCI.
            process05Command(s.substring( 3, l), PCIAddress);
            return;
        }
        // Needs at least 14 characters and a valid checksum. The second byte is the source unit,
        // so "0512..." gives source 0x12 = 18, and the text from character 4 on is decoded.
        if (s.startsWith("05")) {
            if (l < 14) {
                SysEvent.send(4, 824, sig, "unknown cbus response: " + s);
                return;
            }
            if (!testChecksum(s, ((s.length() - 4) / 2))) {
                return;
            }
            int sourceAddress;
            try {
                sourceAddress = CBusCommand.hexStringToInt(s.substring(2, 4));
            } catch (NumberFormatException e) {
                return;
            }
            process05Command(s.substring( 4, l), sourceAddress);
            return;
        }
        // Characters 2-3 are the source address and are cut out, while "38" is kept at the front,
        // so "3812..." becomes "38..." with source 0x12 = 18. No checksum is tested on this path.
        if (s.startsWith("38")) {

            // bridged response.

            if (l < 12) {
                SysEvent.send(4, 824, sig, "unknown cbus response: " + s);
                return;
            }
            String sub = s.substring(0, 2) +
            s.substring(4, s.length());
            int sourceAddress;
            try {
                sourceAddress = CBusCommand.hexStringToInt(s.substring(2, 4));
            } catch (NumberFormatException e) {
                return;
            }
            process05Command(sub, sourceAddress);
            return;
        }
        SysEvent.send(4, 824, sig, "unknown response: " + s);
    }

    /**
     * Out-of-range or unknown applications give null; otherwise the application's own checkArea
     * does the work.
     */
    public CBusGroup checkArea(int anum, int group, int area) {
        if (anum >= 0 && anum < MAX_APPLICATION_COUNT) {
            CBusApplication ca = application[anum];
            if (ca != null) {
                return (ca.checkArea(group, area));
            }
            return (null);
        }
        return (null);
    }

    /**
     * Input is the application byte, a repeat-count byte, an optional routed source byte, then
     * records of command byte and group byte, where ramp commands add a level byte. Records are
     * applied in order until the text runs out or a record cannot be read, which stops processing
     * of the rest.
     */
    private void process05Command(String s, int sourceAddress) {
        int applicationAddress = -1, repeatCount, groupAddress = 0, cmd = 0, level = 0, rampTime = 0, i, j;
        int destNetworkFlag, spare2;

        if (s == null) {
            return;
        }
        int l = s.length();

        // - this routine makes a sales-rep sized pledge to the fact that the
        // string s is not empty up to the first call of substring()

        if (l < 8) {
            SysEvent.send(4, 824, sig, "unknown response: " + s);
            return;
        }

        try {
            applicationAddress = CBusCommand.hexStringToInt(s.substring(0, 2));
        } catch (NumberFormatException e) {
            SysEvent.send(4, 824, sig, "unknown response: " + s);
            return;
        }

        // Application 0xff marks a status reply, which discoverNetwork decodes instead.
        if (applicationAddress == 0xff) // oor response
        // just ignore these.
        {
            return;
        }

        destNetworkFlag = -1;	// Local network

        try {
            repeatCount = CBusCommand.hexStringToInt(s.substring(2, 4));
        } catch (NumberFormatException e) {
            SysEvent.send(4, 824, sig, "unknown response: " + s);
            return;
        }
        j = 4;
        // A count from 1 to 6 marks a routed packet. The caller's source becomes the bridge unit's
        // address, the real source is read from the next byte, and decoding starts at character 6.
        if (repeatCount > 0 & repeatCount < 7) {
            destNetworkFlag = sourceAddress;
            repeatCount--;
            spare2 = repeatCount;
            try {
                sourceAddress = CBusCommand.hexStringToInt(s.substring(4, 6));
            } catch (NumberFormatException e) {
                SysEvent.send(4, 824, sig, "unknown response: " + s);
                return;
            }
            j = 6;

            CBusUnit u = getUnit(destNetworkFlag);

            if (u != null) {
                if (u instanceof CBusBridge) {
                    CBusNetwork n = ((CBusBridge) u).getRoutedNetwork();
                    if (n != null) {
                        // Forwards to the bridge's routed network with the routed source byte
                        // removed and the repeat count lowered by one. For example, count 02
                        // becomes the intToHexString text of 1, and the recursion repeats until
                        // the count reaches 0.
                        n.process05Command(s.substring(0, 2) + CBusCommand.intToHexString(spare2) +
                        s.substring(6, s.length()), sourceAddress);
                        return;
                    }
                }
            }
        }

        // The loop needs at least four characters left for a command and group. Its update step j
        // = i moves to the next record, including after a continue. For "3800790A010B" it reads on
        // for group 10 at 4 and off for group 11 at 8, then stops at 12.
        for (; j <= l - 4; j = i) {
            try {
                try {
                    cmd = CBusCommand.hexStringToInt(s.substring(j, j + 2));
                    groupAddress = CBusCommand.hexStringToInt(s.substring(j + 2, j + 4));
                } catch (NumberFormatException e) {
                    SysEvent.send(4, 824, sig, "unknown response: " + s);
                    return;
                }
                i = j + 4;

                if (giuMeasurementMap) {
                    if (applicationAddress == MEASUREMENT_APP) {
                        int spare7, spare9, spare10, spare11;
                        spare7 = spare9 = spare10 = spare11 = 0;

                        // Command 14 carries five more bytes, the last being the level. The
                        // measurement application is created if missing or of the wrong class, and
                        // the target group is the group byte plus the first extra byte, so group
                        // 0x10 plus 0x02 gives group 18.
                        if (cmd == 14) {
                            try {
                                spare9 = CBusCommand.hexStringToInt(s.substring(i, i + 2));
                                spare10 = CBusCommand.hexStringToInt(s.substring(i + 2, i + 4));
                                spare11 = CBusCommand.hexStringToInt(s.substring(i + 4, i + 6));
                                spare7 = CBusCommand.hexStringToInt(s.substring(i + 6, i + 8));
                                level = CBusCommand.hexStringToInt(s.substring(i + 8, i + 10));

                            } catch (Exception e2) {
                                SysEvent.send(4, 824, sig, "unknown measurement response: " + s + " " + e2.getMessage());
                                return;
                            }
                            CBusMeasurementApplication ca = null;
                            CBusApplication cg = getApplication(MEASUREMENT_MAP_APP, false);
                            if (cg == null || !(cg instanceof CBusMeasurementApplication)) {
                                application[MEASUREMENT_MAP_APP] = new CBusMeasurementApplication(MEASUREMENT_MAP_APP, this);
                                cg = getApplication(MEASUREMENT_MAP_APP, true);
                            }

                            ca = (CBusMeasurementApplication) cg;
                            int newGroup = groupAddress + spare9;

                            CBusMeasurementGroup cr = ca.getMeasurementGroup(newGroup);
                            if (cr != null) {
                                cr.commandAdvice(level, sourceAddress, 0);
                                cr.measurementAdvice(groupAddress, spare9, spare10, spare11, spare7, level);
                            } else {
                                SysEvent.send(4, 824, sig, "bad measurement group: " + Integer.toString(newGroup));
                                return;
                            }

                            // Skips the five extra bytes, then continue lets the update step move
                            // j past the whole record.
                            i += 10;
                            continue;
                        }
                    }
                }


                // Off and on set fixed levels and leave rampTime as it was; ramp codes read a
                // level byte and set rampTime from rampTimes. Any other code stops the whole
                // string.
                switch (cmd) {
                case 1:               // off
                    level = 0;
                    break;

                case 121:             // on
                    level = 255;
                    break;

                case 2:               // snap to 0
                case 10:              // 4 seconds
                case 18:              // 8 seconds
                case 26:              // 12 seconds
                case 34:              // 20 seconds
                case 42:              // 30 seconds
                case 50:              // 40 seconds
                case 58:              // 60 seconds
                case 66:              // 90 seconds
                case 74:              // 120 seconds
                case 82:              // 180 seconds
                case 90:              // 300 seconds
                case 98:              // 420 seconds
                case 106:             // 600 seconds
                case 114:             // 900 seconds
                case 122:             // 1020 seconds
                    try {
                        level = CBusCommand.hexStringToInt(s.substring(i, i + 2));
                        rampTime = decodeRampTime(cmd);
                    } catch (NumberFormatException e) {
                        SysEvent.send(4, 824, sig, "unknown response: " + s);
                        stats.increment("UnknownResponse");
                        return;
                    }
                    i += 2;
                    break;

                default:
                    SysEvent.send(4, 824, sig, "unknown response: " + s);
                    stats.increment("UnknownResponse");
                    return;
                }

                // With create true, any number from 0 to 254 gets an application object made on
                // demand, so packets build the application list.
                CBusApplication a = getApplication(applicationAddress, true);
                if (a == null) {
                    SysEvent.send(4, 832, sig, "Response for unknown application address=" + Integer.toString(applicationAddress));
                    continue;
                }
                CBusGroup g = a.getGroup(groupAddress);
                if (g == null) {
                    SysEvent.send(4, 825, sig, "response for unknown group " + Integer.toString(groupAddress) + " :" + s);
                    continue;
                }

                // The group gets the level, the address of the unit that sent it, and the ramp
                // seconds.
                g.commandAdvice(level, sourceAddress, rampTime);
            } catch (Exception e) {
                SysEvent.send(4, 824, sig, "unknown response: " + s + " (" + e.getMessage() + ")");
                return;
            }
        }

        return;
    }

    /**
     * Only called with codes from the ramp cases, which all index a set slot; for example code 58
     * gives 60.
     */
    private int decodeRampTime(int i) {
        return (rampTimes[i]);
    }

    public void setPCIAddress(int PCIAddress) {
        this.PCIAddress = PCIAddress;
    }

    public int getPCIAddress() {
        return (PCIAddress);
    }

    /**
     * Takes the first far-side bridge as the source address; with no such bridge, -1 is passed.
     */
    public void process05CommandBridged(CBusResponse cr) {
        process05Command(cr.response, getBridgingUnit());
    }

    public CBusApplication getDefaultApplication(boolean create) {
        return (getApplication(defaultApplication, create));
    }

    /**
     * Returns null for numbers outside 0 to 254. With create false, an empty slot also gives null.
     */
    public CBusApplication getApplication(int anum, boolean create) {
        if (anum >= 0 && anum < MAX_APPLICATION_COUNT) {
            if (application[anum] == null & create) {
                application[anum] = new CBusApplication(anum, this);
            }
            return (application[anum]);
        }
        return (null);
    }

    public CBusGroup getDefaultApplicationGroup(int address) {
        // returns null if not found
        if (application[defaultApplication] != null) {
            return (application[defaultApplication].getGroup(address));
        }
        return (null);
    }

    public int getDefaultApplicationGroupCount() {
        // returns 0 if not found
        if (application[defaultApplication] != null) {
            return (application[defaultApplication].getGroupCount());
        }
        return (0);
    }

    /**
     * Reports network and interface state first, then each existing application and unit in
     * address order.
     */
    public void getStateEvents() {
        SysEvent.send(3, 701, sig, "state=" + getStateString());
        SysEvent.send(3, 701, sig, "interface-state=" + interfaceState);

        for (int i = 0; i < MAX_APPLICATION_COUNT; i++) {
            if (application[i] != null) {
                application[i].getStateEvents();
            }
        }

        for (int i = 0; i < 256; i++) {
            if (unit[i] != null) {
                unit[i].getStateEvents();
            }
        }
    }

    /**
     * Lists present addresses in ascending order joined by commas, for example units 3 and 17 give
     * "3,17". An empty network gives "".
     */
    private String getUnitList() {
        String ret = "";

        for (int i = 0; i < MAX_UNIT_COUNT; i++) {
            if (unit[i] != null) {
                ret = ret + Integer.toString(i) + ",";
            }
        }
        if (ret.length() > 1) {
            return (ret.substring(0, ret.length() - 1));
        }
        return (ret);
    }

    private String getApplicationList() {
        String ret = "";

        for (int i = 0; i < MAX_APPLICATION_COUNT; i++) {
            if (application[i] != null) {
                ret = ret + Integer.toString(i) + ",";
            }
        }
        if (ret.length() > 1) {
            return (ret.substring(0, ret.length() - 1));
        }
        return (ret);
    }

    /**
     * Delegates to the default application's getGroupList; if that application has no object, the
     * result is "".
     */
    private String getDefaultGroupList() {
        String ret = "";

        CBusApplication ca = application[defaultApplication];
        if (ca != null) {
            ret = ca.getGroupList();
        }
        return (ret);

    }

    /**
     * Does nothing when the default application has no object, whereas allRamp raises an error for
     * the same case.
     */
    void allOffOn(boolean on) {
        CBusApplication ca = application[defaultApplication];
        if (ca != null) {
            ca.allOffOn(on);
        }
    }

    /**
     * The remaining method arguments pass unread to the default application.
     */
    private void allRamp(StringTokenizer st)
    throws MethodException {
        CBusApplication ca = application[defaultApplication];
        if (ca != null) {
            ca.allRamp(st);
        } else {
            throw new MethodException("No default application to ramp groups in");
        }
    }

    /**
     * Copies cBusTx into a local so a concurrent close cannot null it between the test and the
     * call; a closed network reports "".
     */
    protected String queueReport(String queue) {
        CBusSender tx = cBusTx;
        return (tx != null ? tx.queueReport(queue) : "");
    }

    public int getUnitCount() {
        return (unitCount);
    }

    private final void incrementUnitCount() {
        newUnitCount++;
    }

    /**
     * Only this setter changes fastPCI; while it is true, sendCommand blocks for confirmations on
     * commands that ask for them.
     */
    protected void setFastPCI(boolean fast) {
        fastPCI = fast;
    }

    protected boolean hasFastPCI() {
        return (fastPCI);
    }

    public boolean speedWriteEnabled() {
        return (speedWrite);
    }

    public String getInterfaceType() {
        return (interfaceType);
    }

    public String getInterfaceName() {
        return (interfaceName);
    }

    /**
     * Acts only with local flow control: the ASCII XON (0x11) re-enables the sender and XOFF
     * (0x13) pauses it. Other characters are ignored.
     */
    void processControlReceived(char c) {
        if (localFlowControl) {
            if (c == 0x11) {
                cBusTx.enableTx();
            } else if (c == 0x13) {
                cBusTx.disableTx();
            }
        }
    }

    /**
     * Skipped when no sender exists, such as after close().
     */
    void processPacketConfirm(char c) {
        if (cBusTx != null) {
            cBusTx.packetResponseAdvice(c);
        }
    }

    /*
    Unravelling the network:
    1. Scan the network to see which addresses are present
    2. Move the PCI and bridge out of the way (unless they are at address 1)
    3. Probe each unit for duplicates and move any duplicate found
    4. Rescan the network and move the PCI and bridge back to their original addresses
    */

    boolean unravel(ProgressIndicator reporter) {
        // Every scan here runs in out-of-range mode until the PCI and bridge are out of the way.
        // The PCI and bridge addresses are read from the unit objects before any scan, so they
        // reflect what earlier syncs found.
        int i;
        boolean[] duplicateAddress = new boolean[MAX_UNIT_COUNT];
        int bridging_unit = -1, pc_local_unit = -1, tmp;
        int orig_bridging_unit = -1, orig_pc_local_unit = -1;
        boolean ok = true, terminal0;

        if (reporter == null) {
            reporter = new ProgressIndicator();
        }
        reporter.sendInformation("Unravel: initial unit check");
        pc_local_unit = getPCLocalUnitID();
        bridging_unit = getBridgingUnit();

        // True when neither a local PCI nor a far-side bridge is known. In that case every
        // answering unit is moved, not just those two.
        terminal0 = (pc_local_unit < 0 && bridging_unit < 0) ? true : false;

        // scan the units
        for (i = 0; i < 3; i++) {
            // Three out-of-range scans must all succeed, so that unitExists reflects the network
            // before any move.
            if (!discoverNetwork(true)) {
                reporter.sendInformation("Unravel: network scan failed");
                return (false);
            }
        }

        // check if the PCI needs to move
        if (pc_local_unit == 1) {
            reporter.sendInformation("Unravel: warning, not moving PCI from address 1 due to potential software burden.");
        } else if (pc_local_unit >= 0) {
            orig_pc_local_unit = pc_local_unit;
            reporter.sendInformation("Unravel: relocating PC Interface");
            // Reserving the original address keeps getFreeUnitAddress from giving it to another
            // unit. The later move back names the address explicitly, which bypasses the
            // reservation.
            reserveAddress(pc_local_unit, true);

            fixAddressClash(pc_local_unit, reporter, -1);
        }

        // check if the bridge needs to move
        if (bridging_unit == 1) {
            reporter.sendInformation("Unravel: warning, not moving bridge from address 1 due to potential software burden.");
        } else if (bridging_unit >= 0) {
            reporter.sendInformation("Unravel: relocating Bridge");
            orig_bridging_unit = bridging_unit;
            reserveAddress(bridging_unit, true);

            fixAddressClash(bridging_unit, reporter, -1);
        }

        // with no PCI or bridge found, move every unit present
        if (terminal0) {
            // fixAddressClash moves only addresses that have a unit object, so an answering
            // address with no object is left alone.
            for (i = 0; i < MAX_UNIT_COUNT; i++) {
                if (unitExists[i]) {
                    reporter.sendInformation("Unravel: relocating: " + Integer.toString(i));
                    fixAddressClash(i, reporter, -1);
                }
            }
        }

        // rescan the units again
        discoverNetwork(false);	// not oor response.

        // now do the duplicated units
        for (i = 0; i < MAX_UNIT_COUNT; i++) {
            // Each known unit gets three unlock probes, with codes 0x80 to 0x82, that wait the
            // full 2000 ms for a second reply line.
            if (unit[i] != null) {
                reporter.sendInformation("Unravel: scanning unit " + Integer.toString(i));
                for (int j = 0; j < 3; j++) {
                    CBusUnlockCommand c = new CBusUnlockCommand();
                    c.build(i, 0x80 + j);	//unlock
                    c.setSourceNetwork(this);
                    c.setExpectedResponseLines(2);	// must wait for second line of response seperately
                    c.setWaitForTimeout(true);
                    c.setResponseDelay(2000);	// must wait the full delay
                    try {
                        c.send();
                    }
                    catch (Exception e) {
                        System.err.println("Exception:" + e + "\n");
                    }
                    // More than one reply line means more than one unit answered at this address.
                    // One unit is moved away, and the probes go on, because fixAddressClash
                    // re-identifies whatever still answers here.
                    if (c.getResponseLineCount() > 1) {
                        reporter.sendInformation("Unravel: duplicate found, fixing");
                        // move the unit out of the way
                        if (!fixAddressClash(i, reporter, -1)) {
                            ok = false;
                        }
                        j = 0;	// redo the unit
                        continue;
                    }
                }
            }
        }

        // let's connect to the network again
        reporter.sendInformation("Unravel: performing final scan");
        // The result of this full scan is what unravel returns.
        boolean okThisTime = discoverNetwork(false);

        pc_local_unit = getPCLocalUnitID();

        // If another unit now sits at the PCI's original address it is moved off first, then the
        // PCI is moved back to that address.
        if (orig_pc_local_unit >= 0) {
            if (unitExists[orig_pc_local_unit]) {
                reporter.sendInformation("Unravel: Moving unit from original PCI address");
                fixAddressClash(orig_pc_local_unit, reporter, -1);
            }
            if (pc_local_unit >= 0) {
                reporter.sendInformation("Unravel: relocating PCI to original address");
                fixAddressClash(pc_local_unit, reporter, orig_pc_local_unit);
            }
        }
        if (orig_bridging_unit >= 0) {
            if (unitExists[orig_bridging_unit]) {
                reporter.sendInformation("Unravel: Moving unit from original bridge address");
                fixAddressClash(orig_bridging_unit, reporter, -1);
            }
            // The bridge is looked up again because its address changed during the unravel.
            tmp = getBridgingUnit();
            if (tmp >= 0) {
                reporter.sendInformation("Unravel: Relocating bridge to original address");
                fixAddressClash(tmp, reporter, orig_bridging_unit);
            }
        }

        reporter.sendInformation("Unravel: complete");
        return (okThisTime);
    }

    /**
     * Moves the unit at address to newAddress, or to the first free address when newAddress is
     * negative. An out-of-range scan then re-identifies whatever answers at either address,
     * replacing cached objects. Returns false when no unit object is at address or the change
     * fails.
     */
    public boolean fixAddressClash(int address, ProgressIndicator reporter, int newAddress) {
        CBusUnit cu = null;
        int free = newAddress;
        cu = unit[address];
        if (free < 0) {
            free = getFreeUnitAddress();
        }
        if (cu != null) {
            reporter.sendInformation("Unravel: moving unit at " + Integer.toString(address) + " to " + Integer.toString(free));
            if (!changeUnitAddress(cu, free)) {
                reporter.sendInformation("Unravel: address change failed");
                return (false);

            }
            // After the move, an out-of-range scan refreshes unitExists so it reflects both
            // addresses.
            discoverNetwork(true);	// OOR scan

            // The moved object is dropped and rebuilt through checkUnit; a unit still answering at
            // the old address, such as a duplicate, is identified too.
            if (unitExists[free]) {
                unit[free] = null;
                checkUnit(free);
            }
            if (unitExists[address]) {
                unit[address] = null;
                checkUnit(address);
            }
            reporter.sendInformation("Unravel: address changed");
            return (true);
        }
        return (false);
    }

    void reserveAddress(int address, boolean reserved) {
        reservedAddress[address] = reserved;
    }

    /**
     * Starts at 1, so address 0 is never offered; returns -1 when every address from 1 to 255 is
     * taken or reserved.
     */
    int getFreeUnitAddress() {
        int i = 0;
        for (i = 1; i < MAX_UNIT_COUNT; i++) {
            if (unit[i] == null && !reservedAddress[i]) {
                return (i);
            }
        }
        return (-1);
    }

    /**
     * Returns the lowest address whose unit's device type equals type exactly, or -1.
     */
    private int getUnitOfType(String type) {
        int i;
        for (i = 0; i < MAX_UNIT_COUNT; i++) {
            if (unit[i] != null && unit[i].getDeviceType().equals(type)) {
                return (i);
            }
        }
        return (-1);
    }

    /**
     * instanceof is false for null slots, so no null test is needed; returns the lowest address of
     * either local PCI class, or -1.
     */
    private int getPCLocalUnitID() {
        int i;
        for (i = 0; i < MAX_UNIT_COUNT; i++) {
            if (unit[i] instanceof CBusPCILocal || unit[i] instanceof CBus2PCILocal) {
                return (i);
            }
        }
        return (-1);
    }

    /**
     * Near-side bridges are skipped, so a network with only those gives -1.
     */
    private int getBridgingUnit() {
        int i;
        for (i = 0; i < MAX_UNIT_COUNT; i++) {
            if (unit[i] != null && unit[i] instanceof CBusBridge) {
                CBusBridge bridge = (CBusBridge) unit[i];
                // only return the far side bridges
                if (bridge.isFarSide()) {
                    return (i);
                }
            }
        }
        return (-1);
    }

    /**
     * A leading "p" switches to unit and terminal addressing, as does parentIsTerminal. One token
     * names an application or unit, two name a group or terminal, and more is a syntax error. No
     * token at all, or a lone "p", resolves to this network.
     */
    public void parseAddress(
        StringTokenizer st,
        boolean parentIsTerminal,
        CGateObjectSet found,
        boolean createOk,
        String createArgs)
    throws AddressParseException {
        boolean terminal = parentIsTerminal;
        String token;
        String unit = "";
        String group = "";

        try {
            token = st.nextToken();
            if (token.equalsIgnoreCase("p")) {
                terminal = true;
                token = st.nextToken();
            }
        } catch (NoSuchElementException e1) {
            // An exhausted tokenizer, even right after "p", adds the network itself.
            found.add(this);
            return;
        }
        if (terminal) {
            unit = token;
        } else {
            group = token;
        }
        try {
            token = st.nextToken();
        } catch (NoSuchElementException e1) {
            // no more - just a group address
            if (terminal) {
                parseUnit(unit, found, createOk, createArgs);
            } else {
                parseApplication(group, found, createOk, createArgs);
            }
            return;
        }
        // Accepts at most two address parts after the optional "p".
        if (st.hasMoreTokens()) {
            throw new AddressSyntaxException("syntax error");
        }
        if (terminal) {
            parseTerminal(unit, token, found, createOk, createArgs);
            return;
        } else {
            parseGroup(group, token, found, createOk, createArgs);
            return;
        }
    }

    /**
     * "*" adds every existing unit and cannot be combined with creation. A number must fall in 0
     * to 255. A missing unit is created only with createOk, and createArgs must be exactly two
     * parts, "type/version".
     */
    private void parseUnit(String u, CGateObjectSet found, boolean createOk, String createArgs)
    throws AddressParseException {
        int unum = 0;

        if (u.equals("*")) {
            if (createOk) {
                throw new CanNotCreateException("Can not create multiple units");
            }
            for (int i = 0; i < MAX_UNIT_COUNT; i++) {
                if (unit[i] != null) {
                    found.add(unit[i]);
                }
            }
            return;
        }

        try {
            unum = CGateAddressParser.addressPartToInt(u, 0, MAX_UNIT_COUNT - 1);
        } catch (NumberFormatException e) {
            throw new AddressSyntaxException("Bad unit address");
        }

        if (unit[unum] != null) {
            found.add(unit[unum]);
        } else {
            if (!createOk) {
                throw new DoesNotExistException("Unit not found");
            }
            // For example "TYPE/2" gives type "TYPE" and version "2"; "TYPE" alone or "A/B/C" is
            // rejected.
            StringTokenizer st = new StringTokenizer(createArgs, "/");
            if (st.countTokens() != 2) {
                throw new CanNotCreateException("Bad arguments");
            }
            String type = st.nextToken();
            String version = st.nextToken();
            if (newUnit(unum, type, version)) {
                found.add(unit[unum]);
            } else {
                throw new CanNotCreateException("Can not create unit");
            }
        }
    }

    /**
     * "~" maps to the default application, and "*" adds every existing application without
     * allowing creation. With createOk a missing application is created, needing no arguments.
     */
    private void parseApplication(String a, CGateObjectSet found, boolean createOk, String createArgs)
    throws AddressParseException {
        int anum = 0;

        if (a.equals("*")) {
            if (createOk) {
                throw new CanNotCreateException("Can not create multiple applications");
            }
            for (int i = 0; i < MAX_APPLICATION_COUNT; i++) {
                if (application[i] != null) {
                    found.add(application[i]);
                }
            }
            return;
        }
        try {
            if (a.equals("~")) {
                anum = defaultApplication;
            } else {
                anum = CGateAddressParser.addressPartToInt(a, 0, MAX_APPLICATION_COUNT - 1);
            }
        } catch (NumberFormatException e) {
            throw new AddressSyntaxException("Bad application address");
        }

        if (application[anum] != null) {
            found.add(application[anum]);
        } else {
            if (!createOk) {
                throw new DoesNotExistException();
            }
            CBusApplication ca = new CBusApplication(anum, this);
            application[anum] = ca;
            found.add(ca);
        }
    }

    /**
     * The application part resolves with the same createOk, so "*" with creation fails here. Each
     * resolved application then parses the group part itself.
     */
    private void parseGroup(String a, String g, CGateObjectSet found, boolean createOk, String createArgs) throws AddressParseException {
        Enumeration e;
        CGateObjectSet applicationSet = new CGateObjectSet();

        parseApplication(a, applicationSet, createOk, null);

        e = applicationSet.elements();
        while (e.hasMoreElements()) {
            ((CBusApplication) e.nextElement()).parseGroup(g, found, createOk, createArgs);
        }
    }

    /**
     * Terminals are never created, so createOk is refused at once. The unit part resolves as in
     * parseUnit, and each unit then parses the terminal.
     */
    private void parseTerminal(String u, String terminal, CGateObjectSet found, boolean createOk, String createArgs)
    throws AddressParseException {

        if (createOk) {
            throw new CanNotCreateException("Can not create terminal");
        }

        CGateObjectSet unitSet = new CGateObjectSet();
        parseUnit(u, unitSet, createOk, createArgs);

        Enumeration e = unitSet.elements();
        while (e.hasMoreElements()) {
            ((CBusUnit) e.nextElement()).parseTerminal(terminal, found);
        }
    }

    /**
     * Returns whether sync() succeeded; a closed or not-yet-running network gives false.
     */
    class SyncMethodExposer extends Exposer {
        public MethodResult run(StringTokenizer args, ProgressIndicator reporter) {
            return new MethodResult(CBusNetwork.this.sync());
        }
    }

    /**
     * open() reports most failures through events and returns normally, so true here means no
     * exception escaped, not that the link is up.
     */
    class OpenMethodExposer extends Exposer {
        public MethodResult run(StringTokenizer args, ProgressIndicator reporter) {
            try {
                CBusNetwork.this.open();
                return new MethodResult(true);
            } catch (CBusNetworkException e) {
                e.sendEvent();
                return new MethodResult(false);
            }
        }
    }

    /**
     * Always reports true, since close() swallows its own errors.
     */
    class CloseMethodExposer extends Exposer {
        public MethodResult run(StringTokenizer args, ProgressIndicator reporter) {
            CBusNetwork.this.close();
            return new MethodResult(true);
        }
    }

    /**
     * Reports true even when the default application has no object and nothing is sent.
     */
    class AllOnMethodExposer extends Exposer {
        public MethodResult run(StringTokenizer args, ProgressIndicator reporter)
        throws MethodException {
            CBusNetwork.this.allOffOn(true);
            return new MethodResult(true);
        }
    }

    class AllOffMethodExposer extends Exposer {
        public MethodResult run(StringTokenizer args, ProgressIndicator reporter) throws MethodException {
            CBusNetwork.this.allOffOn(false);
            return new MethodResult(true);
        }
    }

    /**
     * Unlike AllOn and AllOff, a missing default application surfaces as a MethodException.
     */
    class AllRampMethodExposer extends Exposer {
        public MethodResult run(StringTokenizer args, ProgressIndicator reporter) throws MethodException {
            CBusNetwork.this.allRamp(args);
            return new MethodResult(true);
        }
    }

    /**
     * Passes the caller's reporter so each unravel step is reported as progress.
     */
    class UnravelMethodExposer extends Exposer {
        public MethodResult run(StringTokenizer args, ProgressIndicator reporter) throws MethodException {
            return new MethodResult(CBusNetwork.this.unravel(reporter));
        }
    }
}
