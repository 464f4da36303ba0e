/*
 * Plans clock actions for a list of entries under a slot limit and formats entries as text.
 * planClockFixes wraps each ProjectTransformer in a ClockFixData and runs ordered passes that hand
 * out availableSlots slots, favouring entries that already have clocks enabled and those at
 * unitNum, then labels whatever is left. The instance side only reads and writes state codes in a
 * UnitAddressTable array indexed by unit number.
 */
package unnamed;

import com.brinono.cgate.cbus.core.fix.ClockFixData;
import com.brinono.cgate.cbus.core.fix.ClockFixData.ClockAction;

import java.util.ArrayList;

public class ClockFixer {

    private UnitEntry startUnit;
    private UnitEntry endUnit;
    private SerialNumber serial;
    private DaliCatalogReconciler schedule;
    private NetworkSyncer owner;
    UnitAddressTable[] units;
    NetworkConfig config;

    private ClockFixer(NetworkSyncer owner, UnitEntry startUnit, UnitEntry endUnit) {}

    private ClockFixer(NetworkSyncer owner, UnitEntry startUnit, UnitEntry endUnit, SerialNumber serial) {}
    
    private ClockFixer(NetworkConfig settings) {
        this.units = new UnitAddressTable[255];
    }
    
    protected void setOutputUnits(int address, int outputCount) {
        this.units[address].state = outputCount;
    }
    
    public int getOutputUnits(int unitNum) {
        return this.units[unitNum].state;
    }
    
    public UnitAddressTable getUnit(int unitNum) {
        return this.units[unitNum];
    }
    
    public boolean hasActiveClock() {

        for (int i = 0; i < 255; ++i) {
            if (this.units[i].isComplete()) {
                return true;
            }
        }
        return false;
    }

    public ClockFixer() {}

    /**
     * Every slot pass stops once plannedFixes reaches availableSlots, and passes after the first
     * skip entries no longer UNKNOWN, so earlier passes claim slots first. Example with
     * availableSlots 2 and unitNum 5: A (index 5, count 1, total 1, limit 1) gets DO_NOTHING in
     * pass one; C (index 5, count 1, total 0) gets ENABLE_CLOCK in pass four, since a slot is
     * already taken; B (index 3, count 1, total 0) finds no slot left and the final pass sets
     * DO_NOTHING.
     */
    public static ArrayList<ClockFixData> planClockFixes(ArrayList<ProjectTransformer> entries, int unitNum, int availableSlots) {
        ArrayList<ClockFixData> fixes = new ArrayList<ClockFixData>();
        int plannedFixes = 0;
        for (ProjectTransformer entry : entries) {
            fixes.add(new ClockFixData(entry));
        }
        // Pass one claims slots for entries with output units, enabled clocks and active clocks;
        // unlike later passes it does not check the current action.
        for (ClockFixData entry : fixes) {
            if (plannedFixes >= availableSlots) {
                break;
            }
            if (entry.project.count <= 0 || entry.project.total <= 0 || entry.project.limit <= 0) continue;
            entry.action = ClockAction.DO_NOTHING;
            ++plannedFixes;
        }
        for (ClockFixData entry : fixes) {
            if (plannedFixes >= availableSlots) break;
            if (entry.action != ClockAction.UNKNOWN || entry.project.index != unitNum || entry.project.count <= 0 || entry.project.total <= 0) continue;
            entry.action = ClockAction.DO_NOTHING;
            ++plannedFixes;
        }
        for (ClockFixData entry : fixes) {
            if (plannedFixes >= availableSlots) break;
            if (entry.action != ClockAction.UNKNOWN || entry.project.count <= 0 || entry.project.total <= 0) continue;
            entry.action = ClockAction.DO_NOTHING;
            ++plannedFixes;
        }
        // Passes four and five enable a clock where there are output units but no enabled clocks,
        // first at unitNum, then anywhere; ENABLE_FIRST_CLOCK is chosen only while no slot has
        // been handed out.
        for (ClockFixData entry : fixes) {
            if (plannedFixes >= availableSlots) break;
            if (entry.action != ClockAction.UNKNOWN || entry.project.index != unitNum || entry.project.count <= 0 || entry.project.total != 0) continue;
            entry.action = plannedFixes == 0 ? ClockAction.ENABLE_FIRST_CLOCK : ClockAction.ENABLE_CLOCK;
            ++plannedFixes;
        }
        for (ClockFixData entry : fixes) {
            if (plannedFixes >= availableSlots) break;
            if (entry.action != ClockAction.UNKNOWN || entry.project.count <= 0 || entry.project.total != 0) continue;
            entry.action = plannedFixes == 0 ? ClockAction.ENABLE_FIRST_CLOCK : ClockAction.ENABLE_CLOCK;
            ++plannedFixes;
        }
        // The final pass ignores the slot limit: leftover UNKNOWN entries with output units get
        // DISABLE_LAST_CLOCK when total and limit are positive, DISABLE_CLOCK when only total is,
        // and DO_NOTHING otherwise; entries without output units keep their action.
        for (ClockFixData fix : fixes) {
            if (fix.action != ClockAction.UNKNOWN || fix.project.count <= 0) continue;
            if (fix.project.total > 0) {
                if (fix.project.limit > 0) {
                    fix.action = ClockAction.DISABLE_LAST_CLOCK;
                    continue;
                }
                fix.action = ClockAction.DISABLE_CLOCK;
                continue;
            }
            fix.action = ClockAction.DO_NOTHING;
        }
        return fixes;
    }

    /**
     * Example: index 7 and count 0 give "address=7 output_units=0"; the clock and burden fields
     * are appended only when count is positive.
     */
    public static String describeClockEntry(ProjectTransformer data) {
        String description = "address=" + data.index + " output_units=" + data.count;
        if (data.count > 0) {
            description = description + " clocks_enabled=" + data.total + " clocks_active=" + data.limit + " burdens_enabled=" + data.offset;
        }
        return description;
    }

   
}
