/*
 * Keeps the last known state, isolation flag and name of one security zone and publishes them as
 * the ZoneState, ZoneIsolated and ZoneName attributes, whose handlers copy the fields whenever
 * they are refreshed. handleSalEvent decodes incoming SAL codes, updates those fields and writes a
 * debug line and a change-log entry, while onArmNotReady only logs. requestZoneName sends a
 * request addressed by the application unit address and this zone's address; names themselves
 * arrive through handleSalEvent as 0xad/0x8d events.
 */
package com.brinono.cgate.cbus.app.security;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.SALParameterRangeException;
import com.brinono.cgate.cbus.app.UnknownSALCommandException;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.expose.MethodException;

import unnamed.BooleanParameter;
import unnamed.CBusConnection;
import unnamed.DefaultApplication;
import unnamed.IntState;
import unnamed.LoadChangeLog;
import unnamed.ParameterHandler;
import unnamed.TextState;

public class SecurityZone extends unnamed.SecurityZone
{
    /**
     * STATE_UNKNOWN lies outside STATE_MIN..STATE_MAX, so setZoneState can use the range check to
     * send every other value to unknown.
     */
    private static final int STATE_UNKNOWN = -1;
    private static final int STATE_SEALED = 0;
    private static final int STATE_UNSEALED = 1;
    private static final int STATE_OPEN = 2;
    private static final int STATE_SHORT = 3;

    private static final int STATE_MIN = 0;
    private static final int STATE_MAX = 3;

    /**
     * Written by handleSalEvent and setZoneState and read by the ZoneState handler; stays
     * STATE_UNKNOWN until a state event arrives.
     */
    int state = STATE_UNKNOWN;
    /**
     * Set true only by a 0x8a event and cleared only by clearIsolated.
     */
    boolean isolated = false;
    String name = "unknown";

    public SecurityZone(int address, DefaultApplication application)
    {
        super(address, application);

        // zoneState is built by a field initializer, so it can be added here before the other two
        // parameters are created below.
        attributes.addAttribute(zoneState);

        zoneIsolated
            = new BooleanParameter("ZoneIsolated", "The isolation state of this Zone",
            2, 8,
            new ParameterHandler() {
                @Override
                public final void refreshValue() {
                    // Runs at refresh time, so the attribute reports isolated as it stands then
                    // rather than at construction.
                    zoneIsolated.enabled = isolated; }},
            false);
        attributes.addAttribute(zoneIsolated);

        zoneName
            = new TextState("ZoneName", "The name of this zone",
            2, 8,
            new ParameterHandler() {
                @Override
                public final void refreshValue() {
                    zoneName.value = name; }},
            "unknown");
        attributes.addAttribute(zoneName);

        this.state = STATE_UNKNOWN;

        log.setIndexedName(address, application, false);
    }

    private int getZoneState() { return state; }
    public final void clearIsolated() { this.isolated = false; }
    private void resetStateAndName() { this.state = STATE_UNKNOWN; this.name = "unknown"; }
    private void clearStateAndName() { this.state = STATE_UNKNOWN; this.name = "unknown"; }

    /**
     * sal 0x0a carries state codes in sal_type, while sal 0xad with sal_type 0x8d carries the zone
     * name inside cmd.
     */
    final void handleSalEvent(int sal, int sal_type, String cmd, int sourceUnit, CBusConnection cp)
        throws SALParameterRangeException, UnknownSALCommandException
    {
        String command = null;
        String params = null;
        boolean reply = false;
        String name;
        // Under 0x0a each known sal_type sets state or isolated, except 0xa7, which changes
        // nothing and only marks the entry as a reply.
        if (sal == 0x0a) {
            switch (sal_type) {
                case 0x86:
                    command = "zone_unsealed"; params = "";
                    this.state = STATE_UNSEALED;
                    break;
                case 0x87:
                    command = "zone_sealed"; params = "";
                    this.state = STATE_SEALED;
                    break;
                case 0x88:
                    command = "zone_open"; params = "";
                    this.state = STATE_OPEN;
                    break;
                case 0x89:
                    command = "zone_short"; params = "";
                    this.state = STATE_SHORT;
                    break;
                case 0x8a:
                    command = "zone_isolated"; params = "";
                    this.isolated = true;
                    break;
                case 0xa7:
                    reply = true;
                    command = "request_zone_name"; params = "";
                    break;
                // An unknown sub-type under 0x0a returns without logging, whereas an unknown sal
                // throws below.
                default:
                    // Not a known command for this application
                    return;
            }
        }
        else if (sal == 0xad && sal_type == 0x8d) {
            try {
                // Characters 6 to 27 of cmd, 22 in all, are unescaped as the name; a shorter or
                // null cmd surfaces as SALParameterRangeException and this.name keeps its old
                // value.
                name = CBusBaseApplication.escapeHex(cmd.substring(6, 28));
            } catch (Exception e) {
                throw new SALParameterRangeException("Bad zone name:" + e.getMessage());
            }
            this.name = name;
            command = "zone_name";
            params = name;
        } else {
            // Not a known command for this application
            throw new UnknownSALCommandException("unknown command");
        }
        String paramText = params;
        // Only zone_name has non-empty params, so only it gets a separating space, e.g. "zone_name
        // Hall sourceUnit=5" against "zone_sealed sourceUnit=5".
        if (params.length() > 0)
            paramText = " " + paramText;

        if (command != null) {
            String debugEvent = command + paramText + " sourceUnit=" + Integer.toString(sourceUnit);
            if (cp != null)
                debugEvent += cp.describeIds();
            debug(debugEvent);
            LoadChangeLog.logChange(reply, application.getName(), command,
                log, params, sourceUnit, cp);
        }
    }

    /**
     * Values outside 0..3 become STATE_UNKNOWN: 4 or -7 store -1, while 2 stores STATE_OPEN.
     */
    final void setZoneState(int newState)
    {
        if (newState < STATE_MIN || newState > STATE_MAX)
            newState = STATE_UNKNOWN;
        this.state = newState;
    }

    /**
     * Logs arm_not_ready as a non-reply change without touching state, isolated or name.
     */
    final void onArmNotReady(int sourceUnit, CBusConnection cp)
    {
        String command = "arm_not_ready";
        String params = "";
        String debugEvent = command + params + " sourceUnit=" + Integer.toString(sourceUnit);
        if (cp != null)
            debugEvent += cp.describeIds();
        debug(debugEvent);
        LoadChangeLog.logChange(false, application.getName(), command,
            log, params, sourceUnit, cp);
    }

    /**
     * The request is bound to the entity resolved for the connection and to the network; a send
     * failure is logged and rethrown as MethodException with the same message.
     */
    public final void requestZoneName(CBusConnection connection) throws MethodException {
        CBusSecurityRequestZoneNameCommand command = new CBusSecurityRequestZoneNameCommand(connection);
        command.bind(resolveEntity(connection), application.getNetwork());
        command.setZone(application.getUnitAddress(), address);
        try {
            command.send();
        } catch (CBusCommandException e) {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Declared as a field initializer so it exists before the constructor adds it; its handler
     * reads state when refreshed.
     */
    IntState zoneState = new IntState("ZoneState", "The state of this Zone",
            2,
            8,
            new ParameterHandler() {
                @Override
                public final void refreshValue() {
                    zoneState.value = state; }},
            0, 0, Integer.MAX_VALUE);

    BooleanParameter zoneIsolated;

    TextState zoneName;
}
