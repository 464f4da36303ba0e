/*
 * Checks that catalog channels agree with the ECGs on a DALI line. reconcileDevice resolves the
 * device's line from the gateway model and hands each channel to reconcileChannel.
 * reconcileChannel validates the channel's oid and short address and confirms that the
 * short-address map points that address at the channel's oid. It then loads the ECG and requires
 * it to be complete, known, not conflicting and type-compatible via channelMatchesEcg. Any failed
 * check throws ReconcileException, and a channel is marked reconciled only after every check
 * passes with register set.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannelType;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.DaliLine;
import com.brinono.cgate.cbus.dali.model.DaliParameterFormatException;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.model.line.model.DaliDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEmergencySubType;
import com.brinono.cgate.cbus.dali.reconcile.ReconcileException;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;
import lombok.SneakyThrows;

/**
* Utility class providing device/ channel-to-ecg reconcile operations.
 * **/
public final class ChannelReconciler {

        /**
         * All members are static, so the class is never instantiated.
         */
        private ChannelReconciler() {
        }

        /**
         * Reconcile every channel of a CatalogDevice against the DALI line it belongs to.
         *
         * @param catalogDevice CatalogDevice to reconcile
         * @param map OID map to use
         * @param model model to use
         * @param register Whether reconcile should register a successful pair inside the CatalogChannel.
         * @throws ReconcileException for any reason
         * **/
        private static void reconcileDevice(CatalogDevice catalogDevice,
                                           ShortAddressToOid map,
                                           DaliGatewayModel model,
                                           boolean register)
                throws ReconcileException {

            // Only the device and model are checked here; the map is passed through unchecked to
            // reconcileChannel.
            if (catalogDevice == null || model == null) {throw new ReconcileException(-1, "null arguments");}
            DaliLine line;
            try {
                // A format error from the line lookup is rethrown as a ReconcileException with
                // code -1, keeping its message and cause.
                line = model.getLine(catalogDevice.getLineId());
            } catch (DaliParameterFormatException ex) {throw new ReconcileException(-1, ex.getMessage(), ex);}
            // The line lookup runs before this check, so a bad line id is reported even for a
            // device with no channels.
            if (catalogDevice.getChannelCount() <= 0) { throw new ReconcileException(-1, "empty device group"); }
            // Channels are processed in order, and the first failure stops the loop, so with
            // register set the earlier channels stay marked reconciled.
            for (CatalogChannel channel : catalogDevice.getChannels()) {
                ChannelReconciler.reconcileChannel(channel, map, line, register);
            }
        }

        /**
         * Reconcile a CatalogChannel against the ECG on its short address.
         * The short address is required to be mapped to the channel's oid,
         * and the ECG must be known, not conflicting and of a matching type.
         * **/
        @SneakyThrows
        public static void reconcileChannel(CatalogChannel channel,
                                            ShortAddressToOid map,
                                            DaliLine line,
                                            boolean register) {

            if (channel == null || line == null) {throw new ReconcileException(-1, "null arguments");}
            int oid = channel.getDaliOid();
            int address = channel.getShortAddress();
            // The oid and the short address must both pass the SHORT range check, and the oid is
            // tested first, so a channel with both values invalid reports code 0.
            if(!DaliEcgAddressEnum.SHORT.isValid(oid)) {throw new ReconcileException(0);}
            if(!DaliEcgAddressEnum.SHORT.isValid(address)) {throw new ReconcileException(1);}
            // The map must be flagged as set and must hold at least one entry before any lookup is
            // made.
            if(!map.isSet() || map.getMap() == null || map.getMap().isEmpty()) {throw new ReconcileException(2);}

            // The map is keyed by short address and holds the oid expected there. For example, a
            // channel with oid 12 at address 5 passes with {5→12}, while {5→7} throws code 4 with
            // "expected (12) actual (7)".
            Integer mapOid = map.getMap().get(address);
            if (mapOid == null) {throw new ReconcileException(3);}
            // mapOid is unboxed for this comparison, which is safe because the previous check
            // already rejected null.
            if (mapOid != oid) {throw new ReconcileException(4,
                        "MAP_ENTRY_CONFLICTING: expected (" + oid + ") actual (" + mapOid + ")");
            }

            DaliEcg ecg;
            // A format error from the ECG lookup is wrapped the same way as the one from the line
            // lookup.
            try { ecg = line.getEcg(address); }
            catch (DaliParameterFormatException ex) { throw new ReconcileException(-1, ex.getMessage(), ex);}

            // The ECG must carry read-only common params, plus emergency params if it reports the
            // emergency type and LED params if it reports LED. A block for a type the ECG does not
            // report may be absent.
            if(ecg == null || ecg.getCommonReadOnlyParams102() == null ||
                    (ecg.hasDeviceType(DaliDeviceType.EMERGENCY) && ecg.getEmergencyParams202() == null) ||
                    (ecg.hasDeviceType(DaliDeviceType.LED) && ecg.getLedParams207() == null)) {
                throw new ReconcileException(5);
            }
            // A null known flag counts as not known.
            if (!Boolean.TRUE.equals(ecg.getIsKnown())) {
                throw new ReconcileException(6);
            }
            // A null conflicting flag counts as not conflicting.
            if (Boolean.TRUE.equals(ecg.getIsConflicting())) {
                throw new ReconcileException(8);
            }
            // The type match is tested only on an ECG that is complete, known and not conflicting.
            if (!ChannelReconciler.channelMatchesEcg(channel, ecg)) {
                throw new ReconcileException(9);
            }

            // With register false the call only validates. With register true the flag is set to
            // true, and nothing here ever clears it.
            if (register) {
                if (!channel.isReconciled()) { channel.setReconciled(true); }
            }
        }

    /**
     * Check whether the DALI device type of a given ECG matches the device type
     * that is expected by a CatalogChannel.
     *
     * **/
    public static boolean channelMatchesEcg(
            CatalogChannel channel,
            DaliEcg ecg) {
        // Missing inputs return false instead of throwing. An empty type list skips the loop and
        // returns true.
        if(channel == null || ecg == null || channel.getSchema() == null || channel.getSchema().channelTypes == null) {
            return false;
        }
        // Every listed type must match, and the first mismatch returns false. For example, the
        // list [P201_DT0, P207_DT6] against an LED-only ECG with no common params fails on
        // P201_DT0.
        for (CatalogChannelType type : channel.getSchema().channelTypes) {
            switch (type) {
                case P201_DT0:
                    // DT0 fails only when the ECG has neither common params nor the lamp type.
                    if(ecg.getCommonParams102() == null && !ecg.hasDeviceType(DaliDeviceType.LAMP)) {return false;}
                    break;
                case P202_DT1:
                    if(!ecg.hasDeviceType(DaliDeviceType.EMERGENCY)) { return false; }
                    break;
                case P202_DT1_A:
                    // Each lettered subtype needs the emergency type and exactly that emergency
                    // subtype.
                    if(!ecg.hasDeviceType(DaliDeviceType.EMERGENCY) || ecg.getEmergencySubType() != DaliEmergencySubType.A) {return false;}
                    break;
                case P202_DT1_B:
                    if(!ecg.hasDeviceType(DaliDeviceType.EMERGENCY) || ecg.getEmergencySubType() != DaliEmergencySubType.B) {return false;}
                    break;
                case P202_DT1_C:
                    if(!ecg.hasDeviceType(DaliDeviceType.EMERGENCY) || ecg.getEmergencySubType() != DaliEmergencySubType.C) {return false;}
                    break;
                case P202_DT1_D:
                    if(!ecg.hasDeviceType(DaliDeviceType.EMERGENCY) || ecg.getEmergencySubType() != DaliEmergencySubType.D) {return false;}
                    break;
                case P207_DT6:
                    if(!ecg.hasDeviceType(DaliDeviceType.LED)) { return false; }
                    break;
                case P209_DT8:
                    if(!ecg.hasDeviceType(DaliDeviceType.COLOUR_CONTROL)) { return false; }
                    break;
                // Any channel type not listed above rejects the match.
                default: return false;
            }
        }
        return true;
    }
    /**
     * Compare a single ECG's device type against the expected
     * device type in a CatalogChannelType.
     *
     * **/
    private static boolean typeMatchesEcg(
            CatalogChannelType type, DaliEcg ecg) {
        // Applies the same per-type rule as the loop in channelMatchesEcg, but to one type only,
        // with no null checks on type or ecg.
        switch (type) {
            case P201_DT0:
                if (ecg.getCommonParams102() == null
                        && !ecg.hasDeviceType(DaliDeviceType.LAMP)) {
                    return false;
                }
                return true;
            case P202_DT1:
                if (!ecg.hasDeviceType(DaliDeviceType.EMERGENCY)) {
                    return false;
                }
                return true;
            case P202_DT1_A:
                if (!ecg.hasDeviceType(DaliDeviceType.EMERGENCY)
                        || ecg.getEmergencySubType() != DaliEmergencySubType.A) {
                    return false;
                }
                return true;
            case P202_DT1_B:
                if (!ecg.hasDeviceType(DaliDeviceType.EMERGENCY)
                        || ecg.getEmergencySubType() != DaliEmergencySubType.B) {
                    return false;
                }
                return true;
            case P202_DT1_C:
                if (!ecg.hasDeviceType(DaliDeviceType.EMERGENCY)
                        || ecg.getEmergencySubType() != DaliEmergencySubType.C) {
                    return false;
                }
                return true;
            case P202_DT1_D:
                if (!ecg.hasDeviceType(DaliDeviceType.EMERGENCY)
                        || ecg.getEmergencySubType() != DaliEmergencySubType.D) {
                    return false;
                }
                return true;
            case P207_DT6:
                if (!ecg.hasDeviceType(DaliDeviceType.LED)) {
                    return false;
                }
                return true;
            case P209_DT8:
                if (!ecg.hasDeviceType(DaliDeviceType.COLOUR_CONTROL)) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }
}
