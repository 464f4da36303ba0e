package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Formats unit and network events as text lines and hands each line to every registered EventSink,
 * in registration order. Two switches are read once at class load from ccp.display-oids and
 * ccp.display-state. Each is on when its value is "yes" in any case, or when it is unset. They
 * decide whether OIDs are appended and whether state lines are sent at all. The listener list is a
 * static Vector shared by all callers.
 */
public final class UnitLogger {

    private static Vector listeners = new Vector();
    private static boolean displayOids = false;
    private static boolean displayState = false;

    static {
        displayOids = CbusMemoryRequest.getConfigValue("ccp.display-oids", "yes").equalsIgnoreCase("yes");
        displayState = CbusMemoryRequest.getConfigValue("ccp.display-state", "yes").equalsIgnoreCase("yes");
    }

    public static void addListener(EventSink listener) {
        listeners.addElement(listener);
    }

    public static void removeListener(EventSink listener) {
        listeners.removeElement(listener);
    }

    private static void notifyListeners(String message) {
        // Listeners run on the caller's thread, one after another, and an exception from one stops
        // the rest from being called.
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            EventSink listener = (EventSink)e.nextElement();
            listener.log(message);
        }
    }

    public static void logNewUnit(int address, AppLogger unit, AppLogger network, String unitType, String firmwareVersion) {

        String networkOid = network.getLabel();
        String unitOid = unit.getLabel();

        // OIDs are logged here regardless of the display-oids setting
        String message =
            "New Unit Detected" + 
            " NetworkOID=" + networkOid + 
            " Address=" + Integer.toString(address) + 
            " UnitType=" + unitType + 
            " FirmwareVersion=" + firmwareVersion + 
            " NewUnitOID=" + unitOid;

        notifyListeners(message);

    }

    public static void logUnit(AppLogger unit) {

        if (unit == null) {
            return;
        }

        String unitOid = unit.getLabel();
        String string = unit.getName();
        // With OIDs shown, a unit named "Kitchen" with OID "x" gives "Kitchen #OID=x", while a
        // null OID adds nothing.
        if (displayOids) {
            if (unitOid != null) {
                string += " #OID=" + unitOid;
            }
        }

        notifyListeners(string);

    }

    public static void logUnitState(ManagedObject state) {

        AppLogger unit;

        // When display-state is off, the null checks are skipped too, and nothing is sent.
        if (displayState) {

            if (state == null) {
                return;
            }

            unit = state.getLog();
            if (unit == null) {
                return;
            }

            String unitOid = unit.getLabel();
            String string = unit.getName();
            // The line reads as the unit name, then " #State=" and the state name, then the OID if
            // enabled.
            string += " #State=" + state.getStateName();
            if (displayOids) {
                if (unitOid != null) {
                    string += " #OID=" + unitOid;
                }
            }

            notifyListeners(string);

        }

    }

    public static void logInterfaceState(AppLogger unit, String interfaceState) {

        if (unit == null) {
            return;
        }

        String unitOid = unit.getLabel();
        String string = unit.getName();
        // The interface state is appended as given, so a null value shows as "null".
        string += " #InterfaceState=" + interfaceState;
        if (displayOids) {
            if (unitOid != null) {
                string += " #OID=" + unitOid;
            }
        }

        notifyListeners(string);

    }

}
