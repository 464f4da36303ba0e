/*
 * Moves, swaps and clears the parameter sets of DaliEcg objects through ParamCopier, using fresh
 * DaliEcg(null, 0) instances as temporary backups. The public methods check for null arguments and
 * the known and missing flags, then build on swapCopies or on a device-params-plus-state copy;
 * clearEcg is itself a swapCopies with an empty instance. Each copy runs in two phases, snapshot
 * then write back, and a failed write-back tries to restore from the snapshots before throwing
 * InMemoryException with code 1. Every copy failure is logged through SysEvent before being
 * rethrown.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.reconcile.DaliParamCopyException;
import com.brinono.cgate.cbus.dali.reconcile.InMemoryException;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;

public class DaliEcgSwapper {
    // The lists are private and unused.
    private ArrayList<Object> primary;
    private ArrayList<Object> secondary;
    private boolean modified;
    private NetworkSync context;

    private DaliEcgSwapper(NetworkSync context) {
        this.primary = new ArrayList<Object>();
        this.secondary = new ArrayList<Object>();
    }

    /**
     * Returns null rather than throwing when the primary list is empty.
     */
    private Object firstEntry() {
        if (this.primary.size() > 0) {
            return this.primary.get(0);
        }
        return null;
    }

    private ArrayList<Object> getPrimary() {
        return this.primary;
    }

    private void addAll(DaliEcgSwapper source) {
        this.primary.addAll(source.primary);
        this.secondary.addAll(source.secondary);
    }

    private void addPrimary(Object ecg) {
        this.primary.add(ecg);
    }

    private ArrayList<Object> getSecondary() {
        return this.secondary;
    }

    private void addSecondary(Object ecg) {
        this.secondary.add(ecg);
    }
    
    private DaliEcgSwapper() {}

    /**
     * Both objects must be non-null (code 0) and flagged known (code 2); a null known flag counts
     * as not known, because only Boolean.TRUE passes the check.
     */
    public static void swapKnown(DaliEcg first, DaliEcg second) throws InMemoryException {
        if (first == null || second == null) {
            throw new InMemoryException(0);
        }
        if (Boolean.TRUE.equals(first.getIsKnown()) && Boolean.TRUE.equals(second.getIsKnown())) {
            DaliEcgSwapper.swapCopies(first, second);
        } else {
            throw new InMemoryException(2);
        }
    }

    /**
     * Snapshots are taken before anything is written, so a failure in the first phase leaves both
     * objects untouched. The backups are what make a swap possible: copying first straight into
     * second would lose second's values before they reach first. If the restore after a failed
     * second phase also fails, that error is only logged and the objects may hold mixed values.
     */
    public static void swapCopies(DaliEcg first, DaliEcg second) throws InMemoryException {
        DaliEcg firstBackup = new DaliEcg(null, 0);
        DaliEcg secondBackup = new DaliEcg(null, 0);
        try {
            ParamCopier.copyAllParams(first, firstBackup);
            ParamCopier.copyAllParams(second, secondBackup);
        }
        catch (DaliParamCopyException e) {
            SysEvent.logException(e);
            throw new InMemoryException(1);
        }
        try {
            ParamCopier.copyAllParams(firstBackup, second);
            ParamCopier.copyAllParams(secondBackup, first);
        }
        catch (DaliParamCopyException e) {
            SysEvent.logException(e);
            try {
                ParamCopier.copyAllParams(firstBackup, first);
                ParamCopier.copyAllParams(secondBackup, second);
            }
            catch (DaliParamCopyException e2) {
                SysEvent.logException(e2);
            }
            throw new InMemoryException(1);
        }
    }

    /**
     * Source must be known (code 2) and destination not known (code 3). After the swap,
     * destination holds source's values and source holds destination's old ones, which clearEcg
     * then replaces with an empty set.
     */
    public static void transferKnown(DaliEcg source, DaliEcg destination) throws InMemoryException {
        if (source == null || destination == null) {
            throw new InMemoryException(0);
        }
        if (!Boolean.TRUE.equals(source.getIsKnown())) {
            throw new InMemoryException(2);
        }
        if (Boolean.TRUE.equals(destination.getIsKnown())) {
            throw new InMemoryException(3);
        }
        DaliEcgSwapper.swapCopies(source, destination);
        DaliEcgSwapper.clearEcg(source);
    }

    /**
     * Both must be known, known's missing flag must be TRUE (code 4) and missing's exactly FALSE
     * (code 5, so null fails too). The device params and state of missing are written into known,
     * then missing is cleared; only known is restored if that write fails.
     */
    public static void swapMissing(DaliEcg known, DaliEcg missing) throws InMemoryException {
        DaliEcg missingBackup;
        DaliEcg knownBackup;
        if (known == null || missing == null) {
            throw new InMemoryException(0);
        }
        if (!Boolean.TRUE.equals(known.getIsKnown()) || !Boolean.TRUE.equals(missing.getIsKnown())) {
            throw new InMemoryException(2);
        }
        if (!Boolean.TRUE.equals(known.getIsMissing())) {
            throw new InMemoryException(4);
        }
        if (!Boolean.FALSE.equals(missing.getIsMissing())) {
            throw new InMemoryException(5);
        }
        try {
            knownBackup = new DaliEcg(null, 0);
            missingBackup = new DaliEcg(null, 0);
            ParamCopier.copyDeviceParams(known, knownBackup);
            known.copyStateTo(knownBackup);
            ParamCopier.copyDeviceParams(missing, missingBackup);
            missing.copyStateTo(missingBackup);
        }
        catch (DaliParamCopyException e) {
            SysEvent.logException(e);
            throw new InMemoryException(1);
        }
        try {
            ParamCopier.copyDeviceParams(missingBackup, known);
            missingBackup.copyStateTo(known);
        }
        catch (DaliParamCopyException e) {
            SysEvent.logException(e);
            try {
                ParamCopier.copyDeviceParams(knownBackup, known);
                knownBackup.copyStateTo(known);
            }
            catch (DaliParamCopyException e2) {
                SysEvent.logException(e2);
            }
            throw new InMemoryException(1);
        }
        DaliEcgSwapper.clearEcg(missing);
    }

    public static void resetEcg(DaliEcg ecg) throws InMemoryException {
        if (ecg == null) {
            throw new InMemoryException(0);
        }
        if (!Boolean.TRUE.equals(ecg.getIsKnown())) {
            throw new InMemoryException(2);
        }
        DaliEcgSwapper.clearEcg(ecg);
    }

    /**
     * The swap hands ecg's old values to a throwaway empty instance and gives ecg the empty set;
     * the known flags are reset only after the swap succeeds, so a failed copy leaves them set.
     */
    public static void clearEcg(DaliEcg ecg) throws InMemoryException {
        DaliEcg empty = new DaliEcg(null, 0);
        DaliEcgSwapper.swapCopies(ecg, empty);
        ecg.resetKnownFlags();
    }

    /**
     * Both objects are snapshotted, but only first is written: it receives second's device params
     * and state, second stays as it was, and a failed write restores first only.
     */
    public static void exchangeParams(DaliEcg first, DaliEcg second) throws InMemoryException {
        DaliEcg firstBackup = new DaliEcg(null, 0);
        DaliEcg secondBackup = new DaliEcg(null, 0);
        try {
            ParamCopier.copyDeviceParams(first, firstBackup);
            first.copyStateTo(firstBackup);
            ParamCopier.copyDeviceParams(second, secondBackup);
            second.copyStateTo(secondBackup);
        }
        catch (DaliParamCopyException e) {
            SysEvent.logException(e);
            throw new InMemoryException(1);
        }
        try {
            ParamCopier.copyDeviceParams(secondBackup, first);
            secondBackup.copyStateTo(first);
        }
        catch (DaliParamCopyException e) {
            SysEvent.logException(e);
            try {
                ParamCopier.copyDeviceParams(firstBackup, first);
                firstBackup.copyStateTo(first);
            }
            catch (DaliParamCopyException e2) {
                SysEvent.logException(e2);
            }
            throw new InMemoryException(1);
        }
    }
}
