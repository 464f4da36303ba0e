package unnamed;

import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.reconcile.DaliParamCopyException;
import com.brinono.cgate.cbus.dali.reconcile.InMemoryException;
import com.brinono.cgate.sys.SysEvent;

/**
 * EcgSwapper provides methods for manual swapping of two ECGs.
 *
 * **/
public final class EcgSwapper {

        /**
         * Private Constructor to prevent instantiation of this class.
         */
        private EcgSwapper() {
            //intentional null
        }
        /**
         * Swap two known ECGs.
         *
         * @throws InMemoryException if any argument is null, or one of the ECGs
         * is not currently "known"
         *
         * **/
        public static void swapEcgs(DaliEcg toSwap,
                                    DaliEcg swapTo) throws InMemoryException {

            // Code 0: a null argument.
            if (toSwap == null || swapTo == null) {
                throw new InMemoryException(0);
            }

            // Code 2: an ECG not marked known; a null flag counts as not known.
            if (!Boolean.TRUE.equals( toSwap.getIsKnown() ) ||
                !Boolean.TRUE.equals( swapTo.getIsKnown() )) {
                throw new InMemoryException(2);
            }

            // The swap itself is done by DaliEcgSwapper.swapCopies; swapEcgsWithRollback is not
            // used here.
            DaliEcgSwapper.swapCopies(toSwap, swapTo);
        }

        /**
         * 交換兩個ECG的全部參數與狀態。
         *
         * 本方法將建立此二ECG之副本，若交換不成功則利用此二副本回復原參數。
         *
         * @param toSwap 第一個ECG
         * @param swapTo 第二個ECG
         *
         * @throws InMemoryException 建立副本或交換失敗時拋出
         * **/
        private static void swapEcgsWithRollback(DaliEcg toSwap, DaliEcg swapTo)
                throws InMemoryException {
            // Blank holders that keep the full parameters and state of each ECG, so they can be
            // restored.
            DaliEcg toSaveA = new DaliEcg(null, 0);
            DaliEcg toSaveB = new DaliEcg(null, 0);

            try {
                ParamCopier.copyAllParams(toSwap, toSaveA);
                ParamCopier.copyAllParams(swapTo, toSaveB);
            } catch (DaliParamCopyException e) {
                SysEvent.logException(e);
                // Code 1: copying failed. If the snapshot fails, neither ECG has been written to
                // yet.
                throw new InMemoryException(1);
            }

            // only if copies made successfully, try to move copy
            try {
                // A throw from the second copy leaves swapTo already overwritten; the restore
                // below writes both ECGs back from their snapshots.
                ParamCopier.copyAllParams(toSaveA, swapTo);
                ParamCopier.copyAllParams(toSaveB, toSwap);
            } catch (DaliParamCopyException e) {
                SysEvent.logException(e);

                // fallback - restore
                try {
                    ParamCopier.copyAllParams(toSaveA, toSwap);
                    ParamCopier.copyAllParams(toSaveB, swapTo);
                } catch (DaliParamCopyException e2) {
                    // A failed restore is only reported; the caller still gets code 1, and the
                    // ECGs may be left mixed.
                    SysEvent.logException(e2);
                }

                throw new InMemoryException(1);
            }
        }

        /**
         * Move a "known" ECG onto a "non-known" ECG: the two are swapped,
         * then the moved ECG is cleared.
         *
         * @param toMove ECG that MUST be registered as known
         * @param swapTo ECG to take parameters from moved ECG, it MUST not be registered as known
         *
         * @throws InMemoryException if any argument is null, `toMove` is not known
         *          or `swapTo` is already known
         *
         * **/
        public static void moveEcg(DaliEcg toMove,
                                   DaliEcg swapTo) throws InMemoryException {

            if (toMove == null || swapTo == null) {
                throw new InMemoryException(0);
            }

            if (!Boolean.TRUE.equals(toMove.getIsKnown())) {
                throw new InMemoryException(2);
            }

            // Code 3: the target is already known. A null flag counts as not known here, so such a
            // target is accepted.
            if (Boolean.TRUE.equals(swapTo.getIsKnown())) {
                throw new InMemoryException(3);
            }

            DaliEcgSwapper.swapCopies(toMove, swapTo);
            // After the swap, toMove holds the target's old unknown contents, and it is then
            // cleared.
            DaliEcgSwapper.clearEcg(toMove);
        }

        /**
         * Exchange a known missing ECG with a known present ECG.
         *
         * The device params and state of `alsoMissing` are copied onto `toMove`,
         * then `alsoMissing` is cleared. If copying fails, `toMove` is restored from
         * its saved copy and an exception is thrown.
         *
         * @param toMove a "known missing" ECG
         * @param alsoMissing a known ECG whose missing flag is `false`
         *
         * @throws InMemoryException if any argument is null, either ECG is not known,
         * `toMove` is not missing, `alsoMissing` is not flagged as present, or copying fails
         **/
        public static void exchangeMissingEcgs(DaliEcg toMove,
                                               DaliEcg alsoMissing) throws InMemoryException {
            if (toMove == null || alsoMissing == null) {
                throw new InMemoryException(0);
            }
            if (!Boolean.TRUE.equals(toMove.getIsKnown())) {
                throw new InMemoryException(2);
            }
            if (!Boolean.TRUE.equals(alsoMissing.getIsKnown())) {
                throw new InMemoryException(2);
            }
            if (!Boolean.TRUE.equals(toMove.getIsMissing())) {
                throw new InMemoryException(4);
            }
            // Code 5 unless alsoMissing is explicitly FALSE, so a null missing flag is rejected.
            if (!Boolean.FALSE.equals(alsoMissing.getIsMissing())) {
                throw new InMemoryException(5);
            }


            // Snapshots of both ECGs; only toSaveA is used for restore, and toSaveB is the copy
            // source.
            DaliEcg toSaveA = new DaliEcg(null, 0);
            DaliEcg toSaveB = new DaliEcg(null, 0);

            DaliEcg ecgA = toMove;    // Missing first, to be moved to the other
            DaliEcg ecgB = alsoMissing;

            try {
                ParamCopier.copyDeviceParams(ecgA, toSaveA);
                ecgA.copyStateTo(toSaveA);
                ParamCopier.copyDeviceParams(ecgB, toSaveB);  // ecgB copy (origin) to ecgB save
                ecgB.copyStateTo(toSaveB);
            } catch (DaliParamCopyException e) {
                SysEvent.logException(e);
                throw new InMemoryException(1);
            }

            try {
                // Only ecgA is written, so a failure here never touches ecgB.
                ParamCopier.copyDeviceParams(toSaveB, ecgA); // ecgB save to ecgA
                toSaveB.copyStateTo(ecgA);
            } catch (DaliParamCopyException e) {
                SysEvent.logException(e);
                // fallback - restore
                try {
                    // The restore uses copyAllParams while the forward copy used only device
                    // parameters, and copyAllParams already copies state, so the next line copies
                    // it a second time.
                    ParamCopier.copyAllParams(toSaveA, ecgA);
                    toSaveA.copyStateTo(ecgA);
                } catch (DaliParamCopyException e2) {
                    SysEvent.logException(e2);
                }
                
                throw new InMemoryException(1);
            }
            // ecgB is cleared only after ecgA has taken its contents; on failure ecgB is left
            // unchanged.
            DaliEcgSwapper.clearEcg(ecgB);
        }

        /**
         * Simply remove a known ECG. The operation will fail if argument is null
         * or if the ECG is not registered as known.
         *
         * **/
        public static void removeEcg(DaliEcg toRemove)
                throws InMemoryException {
            if (toRemove == null) {
                throw new InMemoryException(0);
            }
            if (!Boolean.TRUE.equals(toRemove.getIsKnown())) {
                throw new InMemoryException(2);
            }
            DaliEcgSwapper.clearEcg(toRemove);
        }

    /**
     * Swap an ECG with an empty one and reset its state.
     * */
    private static void resetEcg(DaliEcg ecg) throws InMemoryException {
        // Swapping with a fresh blank ECG puts blank values into ecg before its state is reset.
        DaliEcgSwapper.swapCopies(ecg, new DaliEcg(null, 0));
        ecg.resetKnownFlags();
    }

    /**
     * Copy the device params and state of `toReplace` onto `toMove`.
     * Both ECGs are saved first; if copying fails, `toMove` is restored
     * from its saved copy.
     *
     * @param toMove ECG to receive the params and state
     * @param toReplace ECG whose params and state are copied
     * @throws InMemoryException if saving or copying fails
     * */
    private static void exchangeEcgsWithRollback(DaliEcg toMove,
                                                 DaliEcg toReplace) throws InMemoryException {

        // Same snapshot-and-restore sequence as exchangeMissingEcgs, without the known or missing
        // checks.
        DaliEcg toSaveA = new DaliEcg(null, 0);
        DaliEcg toSaveB = new DaliEcg(null, 0);

        try {
            ParamCopier.copyDeviceParams(toMove, toSaveA);
            toMove.copyStateTo(toSaveA);
            ParamCopier.copyDeviceParams(toReplace, toSaveB);
            toReplace.copyStateTo(toSaveB);
        } catch (DaliParamCopyException e) {
            SysEvent.logException(e);
            throw new InMemoryException(1);
        }

        try {
            ParamCopier.copyDeviceParams(toSaveB, toMove);
            toSaveB.copyStateTo(toMove);
        } catch (DaliParamCopyException e) {
            SysEvent.logException(e);

            // fallback - restore
            try {
                ParamCopier.copyAllParams(toSaveA, toMove);
                toSaveA.copyStateTo(toMove);
            } catch (DaliParamCopyException e2) {
                SysEvent.logException(e2);
            }

            throw new InMemoryException(1);
        }
    }


}
