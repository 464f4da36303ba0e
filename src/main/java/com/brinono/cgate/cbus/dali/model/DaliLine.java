/*
 * Models one DALI line as a fixed list of 64 ECG objects addressed 0–63, holding the line's index
 * and a weak link back to its gateway model. ECG access goes through checkEcg, which rejects any
 * index outside that range.
 */
package com.brinono.cgate.cbus.dali.model;

import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.session.DaliSessionOidType;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DaliLine extends DaliSessionOidType {
    @JsonIgnore
    public static final int DALI_ECGS_COUNT = 64;

    @JsonIgnore
    public static final int DALI_GROUPS_COUNT = 16;

    @JsonIgnore
    public static final int OBJECT_STRUCTS_COUNT = 97;

    /**
     * The reference is weak, so a line does not keep its model alive, and getModel returns null
     * once the model has been collected.
     */
    private final WeakReference<DaliGatewayModel> model;

    public void setContainsUnaddressed(Boolean containsUnaddressed) {
    }

    public final Iterable<DaliEcg> getEcgs() {
        return daliEcgs;
    }

    public final List<DaliEcg> daliEcgs = new ArrayList<>(DALI_ECGS_COUNT);
    {
        // This initializer runs before the constructor body, so lineId and model are still
        // unassigned while each DaliEcg is built with this line.
        for (int i = 0; i < DALI_ECGS_COUNT; i++) {
            daliEcgs.add(new DaliEcg(this, i));
        }
    }

    private final int lineId;

    public DaliLine(DaliGatewayModel model, int lineId) {
        this.lineId = lineId;
        this.model = new WeakReference<>(model);
    }

    private static void checkEcg(int ecg) throws DaliParameterFormatException {
        // Valid indexes run from 0 to DALI_ECGS_COUNT - 1, that is 0–63.
        if (ecg < 0 || ecg >= DALI_ECGS_COUNT) {
            throw new DaliParameterFormatException("ecg out of range: " + ecg);
        }
    }

    private void resetEcg(int ecg) throws DaliParameterFormatException {
        checkEcg(ecg);
        daliEcgs.set(ecg, new DaliEcg(this, ecg));
    }

    public DaliEcg getEcg(int ecg) throws DaliParameterFormatException {
        checkEcg(ecg);
        return daliEcgs.get(ecg);
    }

    private Boolean containsUnaddressed;

    public int getLineId() {
        return lineId;
    }

    @JsonIgnore
    public final boolean hasPartiallyKnownEcg() {
        // Matches an ECG only when isAddressKnown is TRUE and isFullyKnown is FALSE; a null in
        // either flag never matches, and null list entries are skipped.
        for (DaliEcg ecg : daliEcgs) {
            if (ecg != null && Boolean.FALSE.equals(ecg.getIsFullyKnown()) && Boolean.TRUE.equals(
                    ecg.getIsAddressKnown())) {
                return true;
            }
        }
        return false;
    }

    public final DaliGatewayModel getModel() {
        return model.get();
    }
}
