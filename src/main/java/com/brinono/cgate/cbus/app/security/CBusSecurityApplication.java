/*
 * Models a C-Bus security application. It decodes security SAL responses from the network into
 * level fields and per-zone SecurityZone objects, exposes those levels as named text or integer
 * state attributes, and builds outgoing security commands. matchResponse walks a hex response
 * string one command at a time and dispatches on the event code to a parse method. That method
 * checks the command header byte, then updates a level field or a zone and returns the event name
 * or data, which is logged along with a load change. Each attribute's handler reads its level
 * field when refreshed, so parsing and attributes share state only through those fields. start and
 * stop set every level back to -1, while zones are created on demand by address binding, status
 * reports and zone events, and this class never removes them.
 */
package com.brinono.cgate.cbus.app.security;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.SALParameterRangeException;
import com.brinono.cgate.cbus.app.UnknownSALCommandException;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.AbstractCommand;
import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.NetworkNode;
import unnamed.CommandIterator;
import unnamed.IntState;
import unnamed.LoadChangeLog;
import unnamed.ParameterHandler;
import unnamed.TextState;

public class CBusSecurityApplication extends CBusBaseApplication
{
    /**
     * Zone numbers run from MIN_ZONE to MAX_ZONE inclusive. All three values are set in the static
     * block below, which runs at class initialisation before any instance exists, so the zones
     * array size below already sees them.
     */
    private static int MIN_ZONE;
    private static int MAX_ZONE;
    private static int ZONE_COUNT;

    /**
     * Indexed directly by zone number, so its length is ZONE_COUNT + 1 = 128 and slot 0 lies below
     * MIN_ZONE. Slots stay null until a zone is created.
     */
    private SecurityZone zones[] = new SecurityZone[ZONE_COUNT + 1];

    // Arm state
    private static int ARM_UNSET;
    /**
     * -1 means no arm status has been parsed since the last reset. Otherwise it holds the arm
     * level taken from a system_arm event or status report 1, in the range 0 to 127.
     */
    int armLevel = -1;

    private static int TAMPER_OFF;
    private static int TAMPER_ON;
    /**
     * Holds TAMPER_ON (255), TAMPER_OFF (0) or -1 when unknown. Status report 1 and the tamper
     * event both write it, and the TamperState handler reads it.
     */
    int tamperLevel = -1;

    // Panic state
    private static int PANIC_UNSET;
    private static int PANIC_OFF;
    private static int PANIC_ON;
    int panicLevel = -1;

    // Alarm state
    private static int ALARM_UNSET;
    private static int ALARM_OFF;
    private static int ALARM_ON;
    int alarmLevel = -1;
    
    // Low battery state
    private static int BATTERY_UNSET;
    private static int BATTERY_LOW;
    private static int BATTERY_OK;
    /**
     * BATTERY_LOW is 0 and BATTERY_OK is 1, so a value of 0 here means a low battery was detected,
     * not that the flag is off.
     */
    int lowBatteryLevel = -1;

    // Charging battery state
    private static int CHARGING_UNSET;
    private static int CHARGING_STOPPED;
    private static int CHARGING_STARTED;
    int chargingLevel = -1;

    // Phone line cut
    private static int LINE_CUT_UNSET;
    private static int LINE_CUT_CLEARED;
    private static int LINE_CUT_RAISED;
    /**
     * The line cut, arm failed, fire, gas and other alarm flags below all use 1 for raised and 0
     * for cleared, unlike the 255/0 pairs above.
     */
    int lineCutLevel = -1;
    
    // Failed to arm
    private static int ARM_FAILED_UNSET;
    private static int ARM_FAILED_CLEARED;
    private static int ARM_FAILED_RAISED;
    int armFailedLevel = -1;
        
    // Fire alarm
    private static int FIRE_UNSET;
    private static int FIRE_CLEARED;
    private static int FIRE_RAISED;
    int fireAlarmLevel = -1;

    // Gas alarm
    private static int GAS_UNSET;
    private static int GAS_CLEARED;
    private static int GAS_RAISED;
    int gasAlarmLevel = -1;

    // Other alarm
    private static int OTHER_UNSET;
    private static int OTHER_CLEARED;
    private static int OTHER_RAISED;
    int otherAlarmLevel = -1;

    // Password entry state
    private static int PASS_UNSET;
    private static int PASS_MIN;
    private static int PASS_MAX;
    /**
     * Set only by password entry responses, which accept PASS_MIN to PASS_MAX (1 to 4). Otherwise
     * it is -1.
     */
    int passEntryLevel = -1;
    
    // Mains power state
    private static int MAINS_UNSET;
    private static int MAINS_RESTORED;
    private static int MAINS_FAILED;
    /**
     * Restored is 255 and failed is 0, so the MainsState handler, which maps 255 to on and 0 to
     * off, shows on while mains power is present.
     */
    int mainsLevel = -1;
    
    // Arm modes
    private static int AWAY_MODE;
    private static int NIGHT_MODE;
    private static int DAY_MODE;
    private static int VACATION_MODE;
    /**
     * Arm mode codes sent by armSystem and decoded again by parseArmMode. Values 5 to 254 have no
     * name.
     */
    private static int HIGHEST_MODE;

    // Limits
    private static int MAX_BYTE_VALUE;
    private static int MIN_BYTE_VALUE;
    /**
     * Upper bound for the current alarm type byte, so 255 is refused by parseCurrentAlarmType.
     */
    private static int MAX_ALARM_TYPE;

    /**
     * ZONE_COUNT is computed with assignments embedded in the expression: MAX_ZONE becomes 127 and
     * MIN_ZONE becomes 1, giving 1 + (127 - 1) = 127 zones. The remaining constants are plain
     * assignments.
     */
    static
    {
        ZONE_COUNT = 1 + (
                (MAX_ZONE = 127) - (MIN_ZONE = 1) );
        ARM_UNSET = -1;
        TAMPER_OFF = 0;
        TAMPER_ON = 255;
        PANIC_UNSET = -1;
        PANIC_OFF = 0;
        PANIC_ON = 255;
        ALARM_UNSET = -1;
        ALARM_OFF = 0;
        ALARM_ON = 255;
        BATTERY_UNSET = -1;
        BATTERY_LOW = 0;
        BATTERY_OK = 1;
        CHARGING_UNSET = -1;
        CHARGING_STOPPED = 0;
        CHARGING_STARTED = 255;
        LINE_CUT_UNSET = -1;
        LINE_CUT_CLEARED = 0;
        LINE_CUT_RAISED = 1;
        ARM_FAILED_UNSET = -1;
        ARM_FAILED_CLEARED = 0;
        ARM_FAILED_RAISED = 1;
        FIRE_UNSET = -1;
        FIRE_CLEARED = 0;
        FIRE_RAISED = 1;
        GAS_UNSET = -1;
        GAS_CLEARED = 0;
        GAS_RAISED = 1;
        OTHER_UNSET = -1;
        OTHER_CLEARED = 0;
        OTHER_RAISED = 1;
        PASS_UNSET = -1;
        PASS_MIN = 1;
        PASS_MAX = 4;
        MAINS_UNSET = -1;
        MAINS_RESTORED = 255;
        MAINS_FAILED = 0;
        AWAY_MODE = 1;
        NIGHT_MODE = 2;
        DAY_MODE = 3;
        VACATION_MODE = 4;
        HIGHEST_MODE = 255;
        MAX_BYTE_VALUE = 255;
        MIN_BYTE_VALUE = 0;
        MAX_ALARM_TYPE = 254;
    }

    /**
     * Registers the zone list attribute and one state attribute per level field, then copies the
     * network's current state. zonesState is an instance field initializer, so it already exists
     * when the constructor body adds it. Each handler turns the current level into the attribute
     * value only when refreshed.
     */
    public CBusSecurityApplication(NetworkNode network,
            int appAddress, String name, String description)
    {
        // Call parent constructor
        super(network, appAddress, name, description);

        // Register zones state parameter
        attributes.add(this.zonesState);

        // Create arm state parameter
        this.armState = new IntState("ArmState",
                "The arm state of this security application",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        // Copies the raw level, so -1 shows through as the value while no arm
                        // status has been parsed.
                        CBusSecurityApplication.this.armState.value = CBusSecurityApplication.this.armLevel;
                    }
                },
                0, 0, Integer.MAX_VALUE);
        attributes.add(this.armState);

        // Create alarm state parameter
        this.alarmState = new TextState("AlarmState",
                "The alarm state of the security system",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        // Only 255 and 0 have names here. A reset value of -1, or any other
                        // number, shows as unknown.
                        switch (CBusSecurityApplication.this.alarmLevel)
                        {
                        case 255:
                            CBusSecurityApplication.this.alarmState.value = "on";
                            break;
                        case 0:
                            CBusSecurityApplication.this.alarmState.value = "off";
                            break;
                        default:
                            CBusSecurityApplication.this.alarmState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.alarmState);

        // Create tamper state parameter
        this.tamperState = new TextState("TamperState",
                "The alarm state of the security system",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        // The tamper, panic, charging and mains handlers follow the same 255 on /
                        // 0 off / otherwise unknown mapping.
                        switch (CBusSecurityApplication.this.tamperLevel)
                        {
                        case 255:
                            CBusSecurityApplication.this.tamperState.value = "on";
                            break;
                        case 0:
                            CBusSecurityApplication.this.tamperState.value = "off";
                            break;
                        default:
                            CBusSecurityApplication.this.tamperState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.tamperState);

        // Create panic state parameter
        this.panicState = new TextState("PanicState",
                "The panic state of the security system",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        switch (CBusSecurityApplication.this.panicLevel)
                        {
                        case 255:
                            CBusSecurityApplication.this.panicState.value = "on";
                            break;
                        case 0:
                            CBusSecurityApplication.this.panicState.value = "off";
                            break;
                        default:
                            CBusSecurityApplication.this.panicState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.panicState);

        // Create battery charging state parameter
        this.chargingState = new TextState("ChargingState",
                "The battery charging state of the security system",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        switch (CBusSecurityApplication.this.chargingLevel)
                        {
                        case 255:
                            CBusSecurityApplication.this.chargingState.value = "on";
                            break;
                        case 0:
                            CBusSecurityApplication.this.chargingState.value = "off";
                            break;
                        default:
                            CBusSecurityApplication.this.chargingState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.chargingState);

        // Create mains power state parameter
        this.mainsState = new TextState("MainsState",
                "The main power state of the security system",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        switch (CBusSecurityApplication.this.mainsLevel)
                        {
                        case 255:
                            CBusSecurityApplication.this.mainsState.value = "on";
                            break;
                        case 0:
                            CBusSecurityApplication.this.mainsState.value = "off";
                            break;
                        default:
                            CBusSecurityApplication.this.mainsState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.mainsState);

        // Create low battery state parameter
        this.lowBatteryState = new TextState("LowBatteryState",
                "The low battery state of the security system",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        // Follows BATTERY_LOW = 0 and BATTERY_OK = 1, so 0 reads as detected and 1
                        // as corrected.
                        switch (CBusSecurityApplication.this.lowBatteryLevel)
                        {
                        case 0:
                            CBusSecurityApplication.this.lowBatteryState.value = "detected";
                            break;
                        case 1:
                            CBusSecurityApplication.this.lowBatteryState.value = "corrected";
                            break;
                        default:
                            CBusSecurityApplication.this.lowBatteryState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.lowBatteryState);

        // Create phone line cut state parameter
        this.lineCutState = new TextState("LineCutState",
                "Alarm flag indicating the attached phone line has been cut",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        // The raised/cleared flags below map 1 and 0, matching the *_RAISED and
                        // *_CLEARED constants.
                        switch (CBusSecurityApplication.this.lineCutLevel)
                        {
                        case 1:
                            CBusSecurityApplication.this.lineCutState.value = "raised";
                            break;
                        case 0:
                            CBusSecurityApplication.this.lineCutState.value = "cleared";
                            break;
                        default:
                            CBusSecurityApplication.this.lineCutState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.lineCutState);

        // Create failed to arm state parameter
        this.armFailedState = new TextState("ArmFailedState",
                "Alarm flag indicating that the security system failed to arm",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        switch (CBusSecurityApplication.this.armFailedLevel)
                        {
                        case 1:
                            CBusSecurityApplication.this.armFailedState.value = "raised";
                            break;
                        case 0:
                            CBusSecurityApplication.this.armFailedState.value = "cleared";
                            break;
                        default:
                            CBusSecurityApplication.this.armFailedState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.armFailedState);

        // Create fire alarm state parameter
        this.fireAlarmState = new TextState("FireAlarmState",
                "Alarm flag indicating that a fire has been detected",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        switch (CBusSecurityApplication.this.fireAlarmLevel)
                        {
                        case 1:
                            CBusSecurityApplication.this.fireAlarmState.value = "raised";
                            break;
                        case 0:
                            CBusSecurityApplication.this.fireAlarmState.value = "cleared";
                            break;
                        default:
                            CBusSecurityApplication.this.fireAlarmState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.fireAlarmState);

        // Create gas alarm state parameter
        this.gasAlarmState = new TextState("GasAlarmState",
                "An alarm flag indicating that the presence of gas has been detected",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        switch (CBusSecurityApplication.this.gasAlarmLevel)
                        {
                        case 1:
                            CBusSecurityApplication.this.gasAlarmState.value = "raised";
                            break;
                        case 0:
                            CBusSecurityApplication.this.gasAlarmState.value = "cleared";
                            break;
                        default:
                            CBusSecurityApplication.this.gasAlarmState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.gasAlarmState);

        // Create other alarm state parameter
        this.otherAlarmState = new TextState("OtherAlarmState",
                "An alarm flag indicating that a special alarm condition has been detected",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        switch (CBusSecurityApplication.this.otherAlarmLevel)
                        {
                        case 1:
                            CBusSecurityApplication.this.otherAlarmState.value = "raised";
                            break;
                        case 0:
                            CBusSecurityApplication.this.otherAlarmState.value = "cleared";
                            break;
                        default:
                            CBusSecurityApplication.this.otherAlarmState.value = "unknown";
                        }
                    }
                },
                "unknown");     // NON-NLS
        attributes.add(this.otherAlarmState);

        // Create password state parameter
        this.passEntryState = new IntState("PassEntryState",
                "The pass entry state of this security application",
                2, 8,
                new ParameterHandler() {
                    @Override
                    public final void refreshValue()
                    {
                        // Like armState, this shows the raw level, so -1 appears until a password
                        // entry response sets a value from 1 to 4.
                        CBusSecurityApplication.this.passEntryState.value = CBusSecurityApplication.this.passEntryLevel;
                    }
                },
                0, 0, Integer.MAX_VALUE);
        attributes.add(this.passEntryState);

        // Take on the network's status
        this.setState(network.getState());
    }

    // Return a comma separated list of the existing zones
    public final String getZoneList()
    {
        // Walks every slot from 0 to MAX_ZONE and appends each filled index followed by a comma.
        // With zones 3 and 7 present the loop builds 3,7, and the trailing comma is then cut to
        // give 3,7.
        int i;
        String list = "";
        for (i = 0; i <= MAX_ZONE; i++)
        {
            if (this.zones[i] != null)
                list += Integer.toString(i) + ",";
        }
        // A single zone gives a string such as 5, of length 2, which is trimmed to 5. With no
        // zones the empty string is returned unchanged.
        return (list.length() > 1) ?
                list.substring(0, list.length() - 1) : list;
    }

    /*
        Resolve address: a single zone, or "*" for all existing zones.
        Parsing error is thrown if address is invalid.
    */
    @Override
    public final void bindAddress(String address, AddressSet addrSet,
            boolean createIfMissing, String separator)
        throws AddressSyntaxException, CanNotCreateException
    {
        // Check wildcard
        if (address.equals("*"))
        {
            // A wildcard selects only zones that already exist, so a request to create through it
            // throws CanNotCreateException before anything is added.
            if (createIfMissing)
                throw new CanNotCreateException();
            int i;
            // Adds each existing zone from 1 to 127 in order. With no zones the set is left
            // unchanged and no error is raised.
            for (i = MIN_ZONE; i <= MAX_ZONE; i++)
            {
                if (this.zones[i] != null)
                    addrSet.add(this.zones[i]);
            }
            return;
        }
        int id;
        try {
            // Only a NumberFormatException from the parser is mapped to an AddressSyntaxException
            // here. The range 1 to 127 is passed to the parser.
            id = AddressParser.parseNumberInRange(address, MIN_ZONE, MAX_ZONE);
        } catch (NumberFormatException e) {
            throw new AddressSyntaxException("Invalid zone address");
        }

        // Check if zone exists
        if (this.zones[id] != null)
        {
            addrSet.add(this.zones[id]);
            return;
        }

        // If it doesn't exist, check if we can create it
        if (!createIfMissing)
            return;

        // When createIfMissing is false, a missing zone returns with nothing added. Otherwise
        // createZone can still refuse an id outside 1 to 127 or one already filled, and that case
        // is reported as an invalid address.
        if (this.createZone(id))
            addrSet.add(this.zones[id]);
        else
            throw new AddressSyntaxException("Invalid zone address");
    }

    @Override
    public final boolean isActive()
    {
        // Sets state code 3 on every call and always reports the application as active.
        this.setState(3);
        return true;
    }

    @Override
    public final void start()
    {
        // Levels are cleared before the state change, so attributes read after start show unknown
        // (or -1) until new responses arrive. Zone objects are not cleared.
        this.resetStates();
        this.setState(4);
    }

    @Override
    public final void stop()
    {
        // Same clearing as start, followed by state code 2.
        this.resetStates();
        this.setState(2);
    }

    //----------------------------------------------------------------------
    // Property calculation.
    //----------------------------------------------------------------------

    private void resetStates()
    {
        // Puts every level field back to -1 so each handler reports unknown. Zones and their state
        // codes are kept.
        this.armLevel = -1;
        this.tamperLevel = -1;
        this.panicLevel = -1;
        this.alarmLevel = -1;
        this.passEntryLevel = -1;
        this.chargingLevel = -1;
        this.lowBatteryLevel = -1;
        this.lineCutLevel = -1;
        this.armFailedLevel = -1;
        this.fireAlarmLevel = -1;
        this.gasAlarmLevel = -1;
        this.otherAlarmLevel = -1;
        this.mainsLevel = -1;
    }

    @Override
    public final unnamed.SecurityZone getEntry(int addr)
    {
        // Out-of-range addresses, including 0, return null instead of failing on the array. An
        // in-range address with no zone also returns null, because this method never creates one.
        if (addr < MIN_ZONE || addr > MAX_ZONE)
            return null;
        return this.zones[addr];
    }

    /**
     * Synchronized on this application. Returns false for an id outside 1 to 127 or for an id that
     * already holds a zone, and true once a new zone is stored.
     */
    private synchronized boolean createZone(int id)
    {
        if (id < MIN_ZONE || id > MAX_ZONE)
            return false;
        if (this.zones[id] != null)
            return false;
        // A new expression never yields null in Java, so this comparison is true once the zone has
        // been stored.
        return ( (this.zones[id] = new SecurityZone(id, this)) != null );
    }

    //----------------------------------------------------------------------
    // Polling.
    //----------------------------------------------------------------------

    @Override
    public final void onReset()
    {
        // Logs the application state, then lets each existing zone log its own state in ascending
        // zone order.
        SysEvent.logEvent(3, 701, log,
                "state=" + getStateName());
        for (int i = MIN_ZONE; i <= MAX_ZONE; i++)
        {
            if (this.zones[i] == null)
                continue;
            this.zones[i].logState();
        }
    }

    //----------------------------------------------------------------------
    // Event processing.
    //----------------------------------------------------------------------

    @Override
    protected final boolean matchResponse(String response, int srcUnit,
            CBusConnection commands[])
    {
        // Parses a response that can hold several SAL commands back to back, each a hex string
        // beginning with its header byte. It returns false as soon as a command cannot be framed
        // or is rejected, and true when the loop runs out of complete commands.
        int pos = 0;
        int length = response.length();

        // Command description array iterator
        CommandIterator cmdIter = new CommandIterator(commands);

        // Process multiple commands in response string
        while (pos <= length - 4)
        {
            // Parse command header
            int cmdLen;
            try {
                // The loop runs only while at least 4 characters (the header and event code bytes)
                // remain, so 1 to 3 leftover characters end it without error.
                cmdLen = AbstractCommand.parseHexByte(
                            response.substring(pos, pos + 2));
            } catch (NumberFormatException nfe) {
                SysEvent.logEvent(4, 824,
                        log, "bad SAL response: " + response);
                return false;
            }

            // bodyLen counts hex characters: 2 for the header plus two per byte given by the
            // subcode. A subcode of 2 gives 6 characters, which are the header, the event code and
            // one data byte at positions 4 and 5.
            int subcode = AbstractCommand.extractSubcode(cmdLen);
            int bodyLen = 2 + (subcode << 1);

            // Validate body
            if (subcode <= 0 || pos + bodyLen > length)
            {
                // A subcode of zero or less, or a body running past the end of the string, aborts
                // the whole response, because without a valid length the next command cannot be
                // located.
                SysEvent.logEvent(4, 824,
                    log, "unknown response: " + response);
                return false;
            }

            // Set for the codes handled as requests, so LoadChangeLog can tell them apart from
            // status events.
            boolean isRequest = false;
            try {
                // Parse event code
                int eventCode = AbstractCommand.parseHexByte(
                        response.substring(pos + 2, pos + 4)) & 255;

                // Each parser gets only this command's characters, so its data bytes start at
                // position 4 whatever follows in the response.
                String truncResponse = response.substring(pos, pos + bodyLen);
                // eventName stays null when nothing should be logged, as for zone events and for a
                // zone reported not ready by parseArmReady.
                String eventName = null;
                String eventData = "";
                switch (eventCode)
                {
                // For these state events the parser both updates a level field and returns the
                // event name. For most other codes the name is fixed here and the parser returns
                // the event data instead.
                case 131:
                    eventName = this.parseAlarmState(cmdLen, truncResponse);
                    break;

                case 132:
                    eventName = this.parseTamperState(cmdLen, truncResponse);
                    break;

                case 133:
                    eventName = this.parsePanicState(cmdLen, truncResponse);
                    break;

                case 139:
                    eventName = this.parseLowBatteryState(cmdLen, truncResponse);
                    break;

                case 140:
                    eventName = "battery_charging";
                    eventData = this.parseChargingState(cmdLen, truncResponse);
                    break;

                case 147:
                    eventName = "current_alarm_type";
                    eventData = this.parseCurrentAlarmType(cmdLen, truncResponse);
                    break;

                case 148:
                    eventName = "line_cut_alarm";
                    eventData = this.parseLineCutState(cmdLen, truncResponse);
                    break;

                case 149:
                    eventName = "arm_failed";
                    eventData = this.parseArmFailedState(cmdLen, truncResponse);
                    break;

                case 150:
                    eventName = "fire_alarm";
                    eventData = this.parseFireAlarmState(cmdLen, truncResponse);
                    break;
    
                case 151:
                    eventName = "gas_alarm";
                    eventData = this.parseGasAlarmState(cmdLen, truncResponse);
                    break;

                case 152:
                    eventName = "other_alarm";
                    eventData = this.parseOtherAlarmState(cmdLen, truncResponse);
                    break;

                case 144:
                    eventName = "password_entry_status";
                    eventData = this.parsePasswordEntry(cmdLen, truncResponse);
                    break;
    
                case 145:
                    eventName = this.parseMainsState(cmdLen, truncResponse);
                    break;
    
                case 142:
                    eventName = "status_report_1";
                    eventData = this.parseStatusReport1(cmdLen,
                                                            truncResponse);
                    break;

                case 143:
                    eventName = "status_report_2";
                    eventData = this.parseStatusReport2(cmdLen,
                                                            truncResponse);
                    break;

                case 129:
                    eventName = "exit_delay_started";
                    eventData = parseEmptyReply(cmdLen,
                            truncResponse);
                    break;

                case 130:
                    eventName = "entry_delay_started";
                    eventData = parseEmptyReplyAlt(cmdLen,
                            truncResponse);
                    break;

                case 128:
                    eventName = "system_arm";
                    eventData = this.parseArmStatus(cmdLen,
                            truncResponse);
                    break;

                case 146:
                    eventName = this.parseArmReady(cmdLen,
                            truncResponse, srcUnit, cmdIter);
                    break;

                // Both status request codes share one parser, which turns 160 into 1 and 161 into
                // 2.
                case 160:
                case 161:
                    eventName = "status_request";
                    isRequest = true;
                    eventData = parseStatusRequestReply(
                            eventCode, cmdLen, truncResponse);
                    break;

                case 162:
                    isRequest = true;
                    eventName = "arm";
                    eventData = parseArmMode(cmdLen, truncResponse);
                    break;

                case 163:
                    isRequest = true;
                    eventName = "tamper";
                    eventData = parseTamperMode(cmdLen, truncResponse);
                    break;

                case 164:
                    isRequest = true;
                    eventName = parseRaiseAlarm(cmdLen, truncResponse);
                    break;

                case 165:
                    isRequest = true;
                    eventName = "emulate_keypad";
                    eventData = parseKeypad(cmdLen, truncResponse);
                    break;

                case 166:
                    isRequest = true;
                    eventName = "display_message";
                    eventData = parseDisplayMessage(cmdLen,
                                subcode, truncResponse);
                    break;

                // These codes go to the zone named by the first data byte. eventName stays null,
                // so any logging is left to the zone.
                case 134:
                case 135:
                case 136:
                case 137:
                case 138:
                case 141:
                case 167:
                    dispatchZoneResponse(cmdLen, eventCode, truncResponse,
                            srcUnit, cmdIter.nextItem());
                    break;

                // An event code outside this list stops the whole response, including any commands
                // after it.
                default:
                    // Unhandled code
                    SysEvent.logEvent(4, 824,
                        log, "unknown SAL command: " + response);
                    return false;
                }

                // Log status change
                if (eventName != null)
                {
                    // A space is added only when there is data, so an event with empty eventData
                    // logs as just its name followed by the source unit.
                    String logData = eventData;
                    if (eventData.length() > 0)
                        logData = " " + logData;
                    this.logInfo(eventName + logData + " sourceUnit=" +
                            Integer.toString(srcUnit) + cmdIter.describeCurrent());
                    // Records the change with the request flag chosen in the switch, so the log
                    // entry for a request such as arm or tamper differs from the one for a status
                    // event.
                    LoadChangeLog.logChange(isRequest, this.getName(),
                        eventName, this.log, eventData, srcUnit,
                        cmdIter.nextItem());
                }

            } catch (NumberFormatException nfe) {
                // A malformed hex field anywhere in this command abandons the rest of the
                // response, unlike a range error, which only skips the current command.
                SysEvent.logEvent(4, 824,
                        log, "bad SAL response: " + response);
                return false;
            } catch (SALParameterRangeException pre) {
                // Log the bad parameter and go on with the next command
                SysEvent.logEvent(4, 824,
                    log, "bad SAL parameter: " + response +
                    " - " + pre.getMessage());
            } catch (Exception e) {
                // Any other error stops processing
                SysEvent.logEvent(4, 824,
                    log, "bad SAL response: " + response +
                    " - " + e.getMessage());
                // Also reached by UnknownSALCommandException from every header check, so an
                // unexpected command length ends processing with false.
                return false;
            }

            // Move to next command
            pos += bodyLen;
        }

        // Reached when the remaining characters are too few to hold another header and event code.
        return true;
    }

    //----------------------------------------------------------------------
    // Utility methods.
    //----------------------------------------------------------------------

    private String parseArmStatus(int commandLen, String response)
            throws SALParameterRangeException, UnknownSALCommandException
    {
        // Header 1 (0x01) carries no data and means level 0. Header 122 (0x7A) carries one level
        // byte from 0 to 127. Any other header throws and leaves armLevel unchanged.
        int armLevel;
        switch (commandLen)
        {
        case 1:
            armLevel = 0;
            break;
        case 122:
            try {
                armLevel = parseHexInRange(
                        response.substring(4, 6), 0, 127);
            } catch (NumberFormatException nfe) {
                // A non-hex level byte clears the stored level to unknown before raising a range
                // error, which matchResponse logs before moving to the next command.
                this.armLevel = -1;
                throw new SALParameterRangeException(
                        "Arm state out of range");
            }
            break;
        default:
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }

        // Disarming to level 0 clears the isolated flag on every existing zone. Any other level
        // leaves the zones untouched.
        this.armLevel = armLevel;
        if (this.armLevel == 0)
            this.resetZoneFlags();
        return Integer.toString(armLevel);
    }

    /**
     * Only the isolated flag is changed. The zone state codes keep their values.
     */
    private void resetZoneFlags()
    {
        for (int zoneId = MIN_ZONE; zoneId <= MAX_ZONE; zoneId++)
        {
            if (this.zones[zoneId] != null)
                this.zones[zoneId].isolated = false;
        }
    }

    /**
     * Accepts only header 9 (0x09) and returns no data, so the event is logged by name alone.
     */
    private static String parseEmptyReply(int commandLen, String response)
        throws UnknownSALCommandException
    {
        if (commandLen != 9)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        return "";
    }

    /**
     * Same check as parseEmptyReply, used here for the entry delay event.
     */
    private static String parseEmptyReplyAlt(int commandLen,
            String response) throws UnknownSALCommandException
    {
        if (commandLen != 9)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        return "";
    }

    /**
     * Header 121 (0x79) means on and header 1 means off. Any other header sets the level to -1
     * before throwing, so AlarmState reads unknown afterwards instead of the last good value.
     */
    private String parseAlarmState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.alarmLevel = ALARM_ON;
            return "alarm_on";    // NON-NLS
        case 1:
            this.alarmLevel = ALARM_OFF;
            return "alarm_off";   // NON-NLS
        default:
            this.alarmLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Same header mapping as parseAlarmState, storing TAMPER_ON or TAMPER_OFF.
     */
    private String parseTamperState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.tamperLevel = TAMPER_ON;
            return "tamper_on";        // NON-NLS
        case 1:
            this.tamperLevel = TAMPER_OFF;
            return "tamper_off";       // NON-NLS
        default:
            this.tamperLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Header 121 stores PANIC_ON and returns panic_activated. Header 1 stores PANIC_OFF and
     * returns panic_cleared.
     */
    private String parsePanicState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.panicLevel = PANIC_ON;
            return "panic_activated";    // NON-NLS
        case 1:
            this.panicLevel = PANIC_OFF;
            return "panic_cleared";      // NON-NLS
        default:
            this.panicLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Header 121 stores BATTERY_LOW (0) and header 1 stores BATTERY_OK (1), matching the detected
     * and corrected text of LowBatteryState.
     */
    private String parseLowBatteryState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.lowBatteryLevel = BATTERY_LOW;
            return "low_battery_detected";     // NON-NLS
        case 1:
            this.lowBatteryLevel = BATTERY_OK;
            return "low_battery_corrected";    // NON-NLS
        default:
            this.lowBatteryLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Needs header 10 (0x0A) with one data byte, where 255 means started and 0 means stopped. A
     * wrong header clears chargingLevel to -1, while a data byte with any other value throws
     * without changing the level.
     */
    private String parseChargingState(int commandLen, String response)
            throws SALParameterRangeException, UnknownSALCommandException
    {
        if (commandLen != 10)
        {
            this.chargingLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }

        int chargingState = parseHexInRange(
            response.substring(4, 6), 0, 255);
        switch (chargingState)
        {
        case 255:
            this.chargingLevel = CHARGING_STARTED;
            return "started";    // NON-NLS
        case 0:
            this.chargingLevel = CHARGING_STOPPED;
            return "stopped";      // NON-NLS
        default:
            throw new SALParameterRangeException(
                    "bad charging state");
        }
    }

    /**
     * Needs header 10 with one byte from 0 to MAX_ALARM_TYPE (254), returned as decimal text.
     * Nothing is stored, and any failure while reading the byte becomes a range exception, so
     * matchResponse skips only this command.
     */
    private static String parseCurrentAlarmType(int commandLen,
            String response)
            throws SALParameterRangeException, UnknownSALCommandException
    {
        if (commandLen != 10)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        try {
            int alarmValue = parseHexInRange(response.substring(4, 6),
                0, MAX_ALARM_TYPE);
            return Integer.toString(alarmValue);
        } catch (Exception e) {
            throw new SALParameterRangeException(
                    "bad charging state");
        }
    }

    /**
     * Headers 121 and 1 store LINE_CUT_RAISED (1) and LINE_CUT_CLEARED (0). Any other header sets
     * the level to -1 and throws.
     */
    private String parseLineCutState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.lineCutLevel = LINE_CUT_RAISED;
            return "line_cut_alarm_raised"; // NON-NLS
        case 1:
            this.lineCutLevel = LINE_CUT_CLEARED;
            return "line_cut_alarm_cleared"; // NON-NLS
        default:
            this.lineCutLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Same pattern for the arm failed flag: 121 raises, 1 clears, and anything else resets the
     * level to -1 and throws.
     */
    private String parseArmFailedState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.armFailedLevel = ARM_FAILED_RAISED;
            return "arm_failed_raised"; // NON-NLS
        case 1:
            this.armFailedLevel = ARM_FAILED_CLEARED;
            return "arm_failed_cleared"; // NON-NLS
        default:
            this.armFailedLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Same raise/clear pattern for the fire alarm flag.
     */
    private String parseFireAlarmState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.fireAlarmLevel = FIRE_RAISED;
            return "fire_alarm_raised"; // NON-NLS
        case 1:
            this.fireAlarmLevel = FIRE_CLEARED;
            return "fire_alarm_cleared"; // NON-NLS
        default:
            this.fireAlarmLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Same raise/clear pattern for the gas alarm flag.
     */
    private String parseGasAlarmState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.gasAlarmLevel = GAS_RAISED;
            return "gas_alarm_raised"; // NON-NLS
        case 1:
            this.gasAlarmLevel = GAS_CLEARED;
            return "gas_alarm_cleared"; // NON-NLS
        default:
            this.gasAlarmLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Same raise/clear pattern for the other alarm flag.
     */
    private String parseOtherAlarmState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            this.otherAlarmLevel = OTHER_RAISED;
            return "other_alarm_raised"; // NON-NLS
        case 1:
            this.otherAlarmLevel = OTHER_CLEARED;
            return "other_alarm_cleared"; // NON-NLS
        default:
            this.otherAlarmLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Header 172 (0xAC). The data bytes are the arm level, tamper and panic, followed by eight
     * bytes of two-bit zone states covering zones 1 to 32. It returns the three levels and then
     * one state per zone, separated by spaces.
     */
    private String parseStatusReport1(int commandLen, String response)
            throws SALParameterRangeException, UnknownSALCommandException
    {
        // Check command length
        if (commandLen != 172)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        // Process arm level
        int armLevel = parseHexInRange(
                response.substring(4, 6), 0, 127);
        // Levels are held in locals and stored only after all bytes have parsed, so a bad tamper
        // or panic byte leaves the stored levels and the zones untouched.
        int tamperLevel;
        int panicLevel;

        // Process tamper level
        switch (parseHexInRange(
                response.substring(6, 8), 0, 255))
        {
        case 255:
            tamperLevel = TAMPER_ON;
            break;
        case 0:
            tamperLevel = TAMPER_OFF;
            break;
        default:
            throw new SALParameterRangeException(
                    "bad tamper state");
        }

        // Process panic level
        switch (parseHexInRange(
                response.substring(8, 10), 0, 255))
        {
        case 255:
            panicLevel = PANIC_ON;
            break;
        case 0:
            panicLevel = PANIC_OFF;
            break;
        default:
            throw new SALParameterRangeException(
                    "bad panic state");
        }

        // Process the zone status flags (zones 1-32)
        String states = Integer.toString(armLevel) + " " +
                Integer.toString(tamperLevel) + " " +
                Integer.toString(panicLevel);
        // Byte i covers zones 4i+1 to 4i+4. For example, i = 2 reads characters 14 and 15 and
        // updates zones 9 to 12.
        for (int i = 0; i < 8; i++)
        {
            states += formatZoneStates(i << 2,
                response.substring(10 + i * 2, 12 + i * 2));
        }

        // Stored only after every zone byte has been decoded.
        this.armLevel = armLevel;
        this.tamperLevel = tamperLevel;
        this.panicLevel = panicLevel;
        return states;
    }

    /**
     * Header 173 (0xAD) carries twelve bytes of zone states and no levels. Byte i, at characters
     * 4+2i, covers zones 33+4i to 36+4i, so the report reaches zone 80. No level fields change.
     */
    private String parseStatusReport2(int commandLen, String response)
            throws UnknownSALCommandException
    {
        // Check command length
        if (commandLen != 173)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        // Process the zone status flags (zones 33-80)
        String states = "";
        // zoneBase steps 32, 36 and so on up to 76, continuing from where status report 1 ends.
        for (int i = 0; i < 12; i++)
        {
            states += formatZoneStates(32 + (i << 2),
                response.substring(4 + i * 2, 6 + i * 2));
        }

        return states;
    }

    /**
     * Decodes one byte into four two-bit zone states, writes each state into its zone (creating
     * the zone through getZone) and returns the states as space-prefixed numbers.
     */
    private String formatZoneStates(int zoneBase, String valueText)
    {
        String states = "";
        // The full int range is passed, so the value is bounded only by what two hex characters
        // can hold.
        int value = parseHexInRange(valueText, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // Extract state values (two-bit) for four zones,
        // highest bits first.
        int stateMask = 192;
        // The mask starts at 192 (binary 11000000) with shift 6, so the top two bits come first,
        // and both move down by two per zone. For byte E4 (228 = 11 10 01 00), zones base+1 to
        // base+4 get 3, 2, 1 and 0, and the result is " 3 2 1 0".
        for (int zoneId = zoneBase + 1, shift = 6; zoneId <= zoneBase + 4; zoneId++)
        {
            // Get two-bit state code in desired zone.
            int state = ((value & stateMask) >>> shift) & 3;

            // Next two bits.
            stateMask >>>= 2;

            // Update the current zone (creating it if necessary).
            SecurityZone zone = this.getZone(zoneId);
            if (zone != null)
            {
                if (state >= 0 && state <= 3)
                    zone.state = state;
                else
                    zone.state = -1;
            }

            // Update format string.
            states += " " + Integer.toString(state);

            // shift drops in step with the mask, so the selected bits always land in the low two
            // positions.
            shift -= 2;
        }

        return states;
    }

    /**
     * Stores a state from 0 to 3 on the zone, creating the zone through getZone, and records any
     * other value as -1.
     */
    private void setZoneBits(int zoneId, int state)
    {
        // Update current zone
        SecurityZone zone = this.getZone(zoneId);
        if (zone == null)
            return;
        if (state < 0 || state > 3)
        {
            zone.state = -1;
            return;
        }
        zone.state = state;
    }

    /**
     * Header 10 with one byte accepted from 1 to 4 (PASS_MIN to PASS_MAX), stored as
     * passEntryLevel and returned as text.
     */
    private String parsePasswordEntry(int commandLen, String response)
        throws UnknownSALCommandException
    {
        if (commandLen != 10)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        int passLevel = parseHexInRange(
                response.substring(4, 6), 1, 4);
        this.passEntryLevel = passLevel;
        return Integer.toString(passLevel);
    }

    /**
     * Unlike the other flags, header 1 here means restored and is stored as 255, and header 121
     * means failure and is stored as 0.
     */
    private String parseMainsState(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 1:
            this.mainsLevel = MAINS_RESTORED;
            return "mains_restored";     // NON-NLS
        case 121:
            this.mainsLevel = MAINS_FAILED;
            return "mains_failure";      // NON-NLS
        default:
            this.mainsLevel = -1;
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Header 10 with a zone byte from 0 to 127. A value of 0 returns the arm_ready event name. Any
     * other value passes the not-ready report to that zone and returns null, so matchResponse logs
     * nothing itself.
     */
    private String parseArmReady(int commandLen, String response, int unit,
            CommandIterator cmdIter)
            throws UnknownSALCommandException
    {
        if (commandLen != 10)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        int zoneNumber;
        // Zone 0 is checked first, so getZone below only ever sees 1 to 127 and stays within the
        // array.
        if ((zoneNumber = parseHexInRange(
                response.substring(4, 6), 0, MAX_ZONE)) == 0)
            return "arm_ready";
        // Otherwise the given zone is not ready to arm: let the zone handle it
        SecurityZone zone = this.getZone(zoneNumber);
        if (zone != null)
            zone.onArmNotReady(unit, cmdIter.nextItem());
        return null;
    }

    /**
     * Header 9. Event code 160 gives 1 and 161 gives 2, the same numbers requestStatus accepts.
     */
    private static String parseStatusRequestReply(int eventCode,
                int commandLen, String response)
            throws UnknownSALCommandException
    {
        if (commandLen != 9)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        return Integer.toString(eventCode + 1 - 160);
    }

    private static String parseArmMode(int commandLen, String response)
            throws SALParameterRangeException, UnknownSALCommandException
    {
        if (commandLen != 10)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        // The byte is read in the range 1 to 255. Values 5 to 254 pass that check but have no
        // name, so they raise a range error instead.
        switch (parseHexInRange(response.substring(4, 6), 1, 255))
        {
        case 1:
            return "away";       // NON-NLS
        case 2:
            return "night";      // NON-NLS
        case 3:
            return "day";        // NON-NLS
        case 4:
            return "vacation";   // NON-NLS
        case 255:
            return "highest";    // NON-NLS
        default:
            throw new SALParameterRangeException(
                    "bad arm mode");
        }
    }

    /**
     * Header 121 is a raise request and header 1 a drop, the two words setTamper accepts. Nothing
     * is stored.
     */
    private static String parseTamperMode(int commandLen, String response)
            throws UnknownSALCommandException
    {
        switch (commandLen)
        {
        case 121:
            return "raise";  // NON-NLS
        case 1:
            return "drop";   // NON-NLS
        default:
            throw new UnknownSALCommandException(
                    "Unknown command " + response);
        }
    }

    /**
     * Only header 121 is valid, and the event carries no data beyond its name.
     */
    private static String parseRaiseAlarm(int commandLen, String response)
            throws UnknownSALCommandException
    {
        if (commandLen != 121)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        return "raise_alarm";
    }

    /**
     * Header 10. The key byte is read through parseBits and returned as a decimal number.
     */
    private String parseKeypad(int commandLen, String response)
            throws SALParameterRangeException, UnknownSALCommandException
    {
        if (commandLen != 10)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        return Integer.toString(
                CBusBaseApplication.parseBits(response.substring(4, 6),
                        "Key",
                            0, 0, 8,
                            0,
                            255));
    }

    /**
     * Returns the message bytes that follow the event code, passed through escapeHex for logging.
     */
    private static String parseDisplayMessage(int commandLen,
            int subcode, String response)
            throws UnknownSALCommandException
    {
        // Accept only a display command (top bits set) with a body
        // of 1 to 19 bytes.
        if (subcode <= 0 || subcode > 19 ||
                (commandLen & 0xe0) != 0xe0)
            throw new UnknownSALCommandException(
                    "Unknown command " + response);

        // The text runs from position 4 to the end of the body at 2 + 2 × subcode. A subcode of 3
        // gives characters 4 to 7, which is two message bytes.
        return escapeHex(
            response.substring(4, 2 + (subcode << 1)));
    }

    /**
     * The first data byte names a zone from 1 to 127. That zone is fetched or created and handles
     * the event itself, using the header, event code and input command.
     */
    private void dispatchZoneResponse(int commandLen, int eventCode,
            String response, int sourceUnit, CBusConnection inputCommand)
        throws SALParameterRangeException, UnknownSALCommandException
    {
        int zoneId;
        try {
            // A non-hex zone byte is reported as a range error, which matchResponse logs before
            // moving to the next command.
            zoneId = parseHexInRange(response.substring(4, 6), MIN_ZONE, MAX_ZONE);
        } catch (NumberFormatException nfe) {
            throw new SALParameterRangeException(
                    "bad zone value");
        }

        // Update the current zone (creating it if necessary)
        SecurityZone zone = this.getZone(zoneId);
        // getZone never returns null, so the event always reaches a zone, even one first seen in
        // this response.
        zone.handleSalEvent(commandLen, eventCode,
                response, sourceUnit, inputCommand);
    }

    /**
     * Creates and stores a zone on first use, so callers always get one back. It does no range
     * check of its own, so zoneId must lie within the array bounds 0 to 127 or indexing throws.
     */
    protected final SecurityZone getZone(int zoneId)
    {
        SecurityZone zone = this.zones[zoneId];
        if (zone == null)
        {
            zone = new SecurityZone(zoneId, this);
            this.zones[zoneId] = zone;
        }
        return zone;
    }

    @Override
    public final int getCount()
    {
        // Always 127, the number of addressable zones, not the number created so far.
        return ZONE_COUNT;
    }

    /**
     * Builds a status request command bound to the connector's entity and the network and sends
     * it. Send failures are reported and then rethrown as MethodException.
     */
    public final void requestStatus(int whichStatus, CBusConnection connector)
        throws MethodException
    {
        // Only status 1 or 2 exists, matching the two request codes 160 and 161 decoded in
        // matchResponse.
        if (whichStatus <= 0 || whichStatus > 2)
            throw new MethodException("bad status number");

        CBusSecurityStatusRequestCommand cmd = new CBusSecurityStatusRequestCommand(
                connector);
        cmd.bind(resolveEntity(connector), getNetwork());
        cmd.setRequest(unitAddress, whichStatus);
        try {
            cmd.send();
        } catch (CBusCommandException cce) {
            cce.report();
            throw new MethodException(cce.getMessage());
        }
    }

    public final void armSystem(String arm, CBusConnection connector)
        throws MethodException
    {
        // Mode names are matched case-insensitively by lowering them first, so arm must not be
        // null.
        String cmdArg = arm.toLowerCase();

        int mode;
        // Names map to the mode codes 1 to 4 and 255, which parseArmMode turns back into the same
        // names.
        if (cmdArg.equals("away"))      // NON-NLS
            mode = AWAY_MODE;
        else if (cmdArg.equals("night"))  // NON-NLS
            mode = NIGHT_MODE;
        else if (cmdArg.equals("day"))   // NON-NLS
            mode = DAY_MODE;
        else if (cmdArg.equals("vacation"))  // NON-NLS
            mode = VACATION_MODE;
        else if (cmdArg.equals("highest"))
            mode = HIGHEST_MODE;
        else
            throw new MethodParameterException(
                    "bad arm mode");

        // Built only after the mode is known, so a bad name throws before anything is sent.
        CBusSecurityArmSystemCommand cmd = new CBusSecurityArmSystemCommand(
                connector);
        cmd.bind(resolveEntity(connector), getNetwork());
        cmd.setArmMode(unitAddress, mode);
        try {
            cmd.send();
        } catch (CBusCommandException cce) {
            cce.report();
            throw new MethodException(cce.getMessage());
        }
    }

    public final void setTamper(String tamper, CBusConnection connector)
        throws MethodException
    {
        String cmdArg = tamper.toLowerCase();
        boolean tamperOn;

        // raise sends tamper on and drop sends it off. Any other word is rejected before a command
        // is built.
        if (cmdArg.equals("raise"))    // NON-NLS
            tamperOn = true;
        else if (cmdArg.equals("drop"))   // NON-NLS
            tamperOn = false;
        else
            throw new MethodParameterException(
                    "bad tamper mode");

        CBusSecurityTamperCommand cmd = new CBusSecurityTamperCommand(
                connector);
        cmd.bind(resolveEntity(connector), getNetwork());
        cmd.addParam(unitAddress, tamperOn);
        try {
            cmd.send();
        } catch (CBusCommandException cce) {
            cce.report();
            throw new MethodException(cce.getMessage());
        }
    }

    public final void raiseAlarm(CBusConnection conn)
            throws MethodException
    {
        // Needs nothing beyond the application address and the binding.
        CBusSecurityRaiseAlarmCommand cmd =
                new CBusSecurityRaiseAlarmCommand(conn);
        cmd.bind(resolveEntity(conn), getNetwork());
        cmd.setApplication(unitAddress);
        try {
            cmd.send();
        } catch (CBusCommandException cce) {
            cce.report();
            throw new MethodException(cce.getMessage());
        }
    }

    public final void emulateKeypad(int keyCode, CBusConnection conn)
            throws MethodException
    {
        String keyValue;
        try {
            // Any conversion failure, such as an out-of-range key code, is rethrown as a parameter
            // error with its message.
            keyValue = AbstractCommand.toHexByte(keyCode);
        } catch (Exception e) {
            throw new MethodParameterException(e.getMessage());
        }

        // Anything other than exactly two characters is refused before the command is built.
        if (keyValue == null || keyValue.length() != 2)
            throw new MethodParameterException(
                    "Bad key value");

        CBusSecurityEmulateKeypadCommand cmd =
                new CBusSecurityEmulateKeypadCommand(conn);
        cmd.bind(resolveEntity(conn), getNetwork());
        cmd.setKey(unitAddress, keyValue);
        try {
            cmd.send();
        } catch (CBusCommandException cce) {
            cce.report();
            throw new MethodException(cce.getMessage());
        }
    }

    /**
     * Turns the text into a hex string by appending toHexByte of each character code. Escapes \r,
     * \n and \t give codes 13, 10 and 9, a doubled backslash gives a backslash, and \x followed by
     * two hex digits gives that byte. The message is sent only if the result is 34 characters or
     * fewer.
     */
    public final void displayMessage(String text, CBusConnection conn)
            throws MethodException
    {
        String message;

        // Process code escape sequences.
        try {
            String in = text;
        
            // Converts escaped text to a hex encoded message.
            boolean escaping = false;
            StringBuffer out = new StringBuffer();

            for (int i = 0; i < in.length(); i++)
            {
                char ch = in.charAt(i);
                int code;
                if (!escaping)
                {
                    if (ch == '\\')
                    {
                        // The backslash itself adds nothing. The next character decides the code.
                        escaping = true;
                        continue;
                    }
                    code = ch;
                }
                else
                {
                    escaping = false;
                    switch (ch)
                    {
                    case 'r':
                        code = 13;
                        break;
        
                    case 'n':
                        code = 10;
                        break;
        
                    case 't':
                        code = 9;
                        break;
        
                    case 'x':
                        // Needs two characters after the x. For A\x41B, the x at index 2 reads 41
                        // as hex, giving code 65, and i moves past both digits, so B comes next.
                        if (i + 2 < in.length())
                        {
                            code = Integer.parseInt(
                                in.substring(i + 1, i + 3), 16);
                            i += 2;
                            break;
                        }
                        throw new MethodParameterException("Bad escaped character");
        
                    case '\\':
                        code = '\\';
                        break;
        
                    default:
                        throw new MethodParameterException("Bad escaped character");
                    }
                }
        
                out.append(AbstractCommand.toHexByte(code));
            }
        
            // A backslash at the very end leaves escaping set with nothing appended, so it is
            // dropped from the message.
            message = out.toString();
        } catch (Exception e) {
            // Every failure in the loop, including the MethodParameterException thrown above and a
            // non-hex pair after \x, is rewrapped as a new MethodParameterException with its
            // message.
            throw new MethodParameterException(e.getMessage());
        }

        // The limit applies to hex characters of the built string. For example, 17 bytes at two
        // characters each make 34 characters and still fit.
        if (message == null || message.length() > 34)
            throw new MethodParameterException("Message too long");

        CBusSecurityDisplayMessageCommand cmd =
                new CBusSecurityDisplayMessageCommand(conn);
        cmd.bind(resolveEntity(conn), getNetwork());
        cmd.setMessage(unitAddress, message);
        try {
            cmd.send();
        } catch (CBusCommandException cce) {
            cce.report();
            throw new MethodException(cce.getMessage());
        }

    }

    // Basic zone status
    TextState zonesState = new TextState("Zones",
            "List of zones in this application",
            2, 8,
            new ParameterHandler() {
                @Override
                public final void refreshValue()
                {
                    // Rebuilds the comma separated zone list on every refresh, so zones created
                    // since the last read appear without any other bookkeeping.
                    CBusSecurityApplication.this.zonesState.value = CBusSecurityApplication.this.getZoneList();
                }
            },
            "");
    /**
     * Each of these is assigned and added to attributes in the constructor, and each is read by
     * its own handler.
     */
    IntState armState;
    TextState alarmState;
    TextState tamperState;
    TextState panicState;
    TextState chargingState;
    TextState mainsState;
    TextState lowBatteryState;
    TextState lineCutState;
    TextState armFailedState;
    TextState fireAlarmState;
    TextState gasAlarmState;
    TextState otherAlarmState;

    // Misc
    IntState passEntryState;

}
