/*
 * Holds the cached state of one DALI control gear (ECG) at a fixed short address on a DALI line.
 * Each data block is kept in its own typed property object, and the constructor registers every
 * one of them in a single list that callers can walk generically through getParameters. The typed
 * getters and setters read and write those same property objects, so both routes see one shared
 * state. Device-type discovery goes through applyDeviceTypes. Scene data lives in an array that
 * the scene-level and membership-bitmask helpers index by scene number, and a set of nullable
 * status flags can be cleared or copied separately from the property data.
 */
package com.brinono.cgate.cbus.dali.model.line;

import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.DaliLine;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.brinono.cgate.cbus.dali.model.line.model.DaliDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgScene;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgSupportedDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgUnmatchedDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEmergencySubType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102Params;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102ReadOnly;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Params;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Status;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct207Params;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209ColourValue;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Temperature;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Type;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStructGtinSerial;
import com.brinono.cgate.cbus.dali.session.DaliSessionOidType;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ValueAccessor;
import unnamed.GtinSerialParam;
import unnamed.DaliEcgLevelEnumProperty;
import unnamed.DaliEcgSupportedDeviceTypeProperty;
import unnamed.DaliEcgUnmatchedDeviceTypeProperty;
import unnamed.DaliStruct102ParamsProperty;
import unnamed.DaliStruct102ReadOnlyProperty;
import unnamed.DaliStruct202ParamsProperty;
import unnamed.DaliStruct202StatusProperty;
import unnamed.DaliStruct207ParamsProperty;
import unnamed.ColourFailValueProperty;
import unnamed.ColourPowerValueProperty;
import unnamed.DaliStruct209TemperatureProperty;
import unnamed.DaliStruct209TypeProperty;
import unnamed.DaliEcgSceneArrayProperty;

public class DaliEcg extends DaliSessionOidType {

    /**
     * The property objects in the order the constructor registers them; the list keeps no other
     * entries and is returned directly, so callers share this same list.
     */
    private final List<ValueAccessor<?>> parameters = new ArrayList<>();

    public final List<ValueAccessor<?>> getParameters() {
        parameters.isEmpty();
        return parameters;
    }

    //region Model

    private final WeakReference<DaliLine> line;
    /**
     * The address of this gear on its line; it is also the key that getObjectId looks up in the
     * line's short-address-to-object-id map.
     */
    private final int shortAddress;

    /**
     * Each property object below is created once and never replaced; setters change its content,
     * so the reference held in parameters stays valid.
     */
    private final DaliEcgLevelEnumProperty commonStatus = new DaliEcgLevelEnumProperty();
    private final GtinSerialParam gtinSerial = new GtinSerialParam();
    private final DaliEcgSupportedDeviceTypeProperty deviceTypes = new DaliEcgSupportedDeviceTypeProperty();
    private final DaliEcgUnmatchedDeviceTypeProperty unmatchedDeviceTypes = new DaliEcgUnmatchedDeviceTypeProperty();
    private final DaliStruct102ParamsProperty commonParams102 = new DaliStruct102ParamsProperty();
    private final DaliStruct102ReadOnlyProperty commonReadOnlyParams102 = new DaliStruct102ReadOnlyProperty();
    public final DaliStruct207ParamsProperty ledParams207 = new DaliStruct207ParamsProperty();
    public final DaliStruct202ParamsProperty emergencyParams202 = new DaliStruct202ParamsProperty();
    public final DaliStruct202StatusProperty emergencyStatus202 = new DaliStruct202StatusProperty();
    public final DaliStruct209TypeProperty colourType209 = new DaliStruct209TypeProperty();
    public final DaliStruct209TemperatureProperty colourTemperature209 = new DaliStruct209TemperatureProperty();
    public final ColourPowerValueProperty colourPower209 = new ColourPowerValueProperty();
    public final ColourFailValueProperty colourFail209 = new ColourFailValueProperty();
    private final DaliEcgSceneArrayProperty scenes = new DaliEcgSceneArrayProperty();

    //endregion

    public DaliEcg(final DaliLine line, final int shortAddress) {
        // Registration order fixes the order seen by anyone iterating getParameters: device types
        // first, then status, GTIN/serial, the 102 blocks, the 207/202/209 type-specific blocks,
        // and scenes last.
        parameters.add(deviceTypes);
        parameters.add(unmatchedDeviceTypes);
        parameters.add(commonStatus);
        parameters.add(gtinSerial);
        parameters.add(commonParams102);
        parameters.add(commonReadOnlyParams102);
        parameters.add(ledParams207);
        parameters.add(emergencyParams202);
        parameters.add(emergencyStatus202);
        parameters.add(colourType209);
        parameters.add(colourTemperature209);
        parameters.add(colourPower209);
        parameters.add(colourFail209);
        parameters.add(scenes);
        this.shortAddress = shortAddress;
        // The line is held weakly, so this gear does not keep its line reachable; once the line is
        // collected, getLine and getObjectId see null.
        this.line = new WeakReference<>(line);
    }

    //region Getters / Setters

    public void setDeviceTypes(final DaliEcgSupportedDeviceType deviceTypes) {
        this.deviceTypes.setValue(deviceTypes);
    }

    public DaliEcgSupportedDeviceType getDeviceTypes() {
        // Returns whatever the property's model currently holds, cast to the supported-type
        // wrapper; it is null if nothing has been stored there.
        return (DaliEcgSupportedDeviceType) this.deviceTypes.model;
    }

    public void setUnmatchedDeviceTypes(final DaliEcgUnmatchedDeviceType unmatchedDeviceTypes) {
        this.unmatchedDeviceTypes.setValue(unmatchedDeviceTypes);
    }

    public DaliEcgUnmatchedDeviceType getUnmatchedDeviceTypes() {
        return (DaliEcgUnmatchedDeviceType) this.unmatchedDeviceTypes.model;
    }

    public final void applyDeviceTypes(final EnumSet<DaliDeviceType> compatibleDeviceTypes,
            final HashSet<Integer> unmatchedDeviceTypeCodes) {

        // Both wrappers are stored first because the check below reads the supported set back
        // through getDeviceTypes rather than using the argument directly.
        this.setDeviceTypes(new DaliEcgSupportedDeviceType(compatibleDeviceTypes));
        this.setUnmatchedDeviceTypes(new DaliEcgUnmatchedDeviceType(unmatchedDeviceTypeCodes));

        final EnumSet<DaliDeviceType> availableDeviceTypes = this.getDeviceTypes().getDeviceTypes();
        // A null or empty set skips all resets. Otherwise each family present gets its own blocks
        // set to null: EMERGENCY sets the two 202 blocks, LED sets the 207 block, and
        // COLOUR_CONTROL sets all four 209 blocks. For example, {LED, COLOUR_CONTROL} touches five
        // properties and leaves the 202 blocks as they were.
        if (availableDeviceTypes != null && !availableDeviceTypes.isEmpty()) {
            if (availableDeviceTypes.contains(DaliDeviceType.EMERGENCY)) {
                this.emergencyParams202.setValue(null);
                this.emergencyStatus202.setValue(null);
            }

            if (availableDeviceTypes.contains(DaliDeviceType.LED)) {
                this.ledParams207.setValue(null);
            }

            if (availableDeviceTypes.contains(DaliDeviceType.COLOUR_CONTROL)) {
                this.colourType209.setValue(null);
                this.colourTemperature209.setValue(null);
                this.colourPower209.setValue(null);
                this.colourFail209.setValue(null);
            }
        }

    }

    /**
     * Performs the same per-family null assignments as the second half of applyDeviceTypes, but on
     * the device types already stored. If the supported-type property's model is null, the chained
     * getDeviceTypes call throws NullPointerException.
     */
    private void resetDeviceTypeParams() {
        final EnumSet<DaliDeviceType> availableDeviceTypes = this.getDeviceTypes().getDeviceTypes();
        if (availableDeviceTypes != null && !availableDeviceTypes.isEmpty()) {
            if (availableDeviceTypes.contains(DaliDeviceType.EMERGENCY)) {
                this.emergencyParams202.setValue(null);
                this.emergencyStatus202.setValue(null);
            }

            if (availableDeviceTypes.contains(DaliDeviceType.LED)) {
                this.ledParams207.setValue(null);
            }

            if (availableDeviceTypes.contains(DaliDeviceType.COLOUR_CONTROL)) {
                this.colourType209.setValue(null);
                this.colourTemperature209.setValue(null);
                this.colourPower209.setValue(null);
                this.colourFail209.setValue(null);
            }
        }
    }

    public DaliStructGtinSerial getGtinSerial() {
        return (DaliStructGtinSerial) this.gtinSerial.model;
    }

    public void setGtinSerial(final DaliStructGtinSerial gtinSerial) {
        this.gtinSerial.setValue(gtinSerial);
    }

    /**
     * Resolves the object id through the gear's line, that line's gateway model, the proxy entry
     * for the line id, and that entry's short-address map. Only a collected line, a null model, a
     * null ShortAddressToOid or a null map are checked and give null. Example: a map of {3 ->
     * 1042} with short address 3 returns 1042, and an address absent from the map also returns
     * null.
     */
    public Integer getObjectId() {
        final DaliLine line = this.line.get();
        if (line != null) {
            final DaliGatewayModel model = line.getModel();
            if (model != null) {
                final ShortAddressToOid shortAddressToOid = model.getExtParams().getProxy()
                        .getLine(line.getLineId()).getShortAddressToOid();
                if (shortAddressToOid != null) {
                    final Map<Integer, Integer> map = shortAddressToOid.getMap();
                    if (map != null) {
                        return map.get(this.getShortAddress());
                    }
                }
            }
        }
        return null;
    }

    public int getShortAddress() {
        return this.shortAddress;
    }

    private DaliEcgScene getSceneAt(final int index) {
        // Indexes the scenes property's values array directly: an index past its length throws
        // ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
        return ((DaliEcgScene[]) this.scenes.values)[index];
    }

    private void setSceneAt(final int index, final DaliEcgScene value) {
        ((DaliEcgScene[]) this.scenes.values)[index] = value;
    }

    public DaliEcgScene[] getScene() {
        return (DaliEcgScene[]) this.scenes.values;
    }

    public void setScene(final DaliEcgScene[] scene) {
        this.scenes.setValues(scene);
    }

    // Levels of scenes 0-7 or 8-15; 0xFF where the scene is unset or not a member.
    public final byte[] getSceneLevels(final boolean sixteenModeFirstHalf) {
        // Eight slots are filled, one per scene in the chosen half, and each starts at 0xFF. A
        // slot is overwritten only when the scene exists, the 102 params exist, the index lies
        // within sceneMembershipLookup, and that entry is true. Example: with false, i=2 reads
        // scene 10; at level 200 and member, slot 2 becomes (byte) 200, which is -56.
        final byte[] levels = new byte[8];
        final DaliStruct102Params params = this.getCommonParams102();
        for (int i = 0; i < 8; i++) {
            levels[i] = (byte) 0xFF;
            // Passing false maps slots 0-7 to scenes 8-15, so the scene array must then hold at
            // least 16 entries.
            final int sceneIndex = sixteenModeFirstHalf ? i : (i + 8);
            final DaliEcgScene scene = this.getSceneAt(sceneIndex);
            if (scene != null && params != null) {
                boolean isMember = false;
                // A membership lookup shorter than the scene index counts as not a member rather
                // than throwing.
                if (sceneIndex >= 0 && sceneIndex < params.sceneMembershipLookup.length) {
                    isMember = params.sceneMembershipLookup[sceneIndex];
                }
                if (isMember) {
                    levels[i] = (byte) scene.getLevel();
                }
            }
        }
        return levels;
    }

    /**
     * Rebuilds the 16-bit membership mask from the scene array alone. Bit i is set when scene i
     * exists and its level is not 0xFF. Example: only scenes 0 and 3 set, at levels 10 and 254,
     * gives binary 1001, which is 9. Nothing is written if the 102 params are null.
     */
    public final void updateSceneMembershipBitmask() {
        final DaliStruct102Params params = this.getCommonParams102();
        if (params == null) {
            return;
        }
        int bitmask = 0;
        boolean isMember;
        int bit = 1;
        for (int i = 0; i < 16; i++) {
            final DaliEcgScene scene = this.getSceneAt(i);
            isMember = scene != null && scene.getLevel() != 0xFF;
            if (isMember) {
                bitmask |= bit;
            }
            // Shifting after each scene keeps bit aligned with index i, so bit 1 << i always
            // belongs to scene i.
            bit <<= 1;
        }
        params.setSceneMembershipBitmask16(bitmask);
    }

    public final boolean hasDeviceType(final DaliDeviceType deviceType) {
        // A null device type, or no stored supported set, yields false. A null supported-type
        // wrapper makes this call throw NullPointerException instead.
        return deviceType != null
                && this.getDeviceTypes().getDeviceTypes() != null
                && this.getDeviceTypes().getDeviceTypes().contains(deviceType);
    }

    //endregion

    //region Known-Flags

    public Boolean getIsKnown() {
        return isKnown;
    }

    public void setIsKnown(final Boolean isKnown) {
        this.isKnown = isKnown;
    }

    public Boolean getIsFullyKnown() {
        return isFullyKnown;
    }

    public void setIsFullyKnown(final Boolean isFullyKnown) {
        this.isFullyKnown = isFullyKnown;
    }

    public Boolean getIsAddressKnown() {
        return isAddressKnown;
    }

    public void setIsAddressKnown(final Boolean isAddressKnown) {
        this.isAddressKnown = isAddressKnown;
    }

    public Boolean getIsBroken() {
        return isBroken;
    }

    public void setIsBroken(final Boolean isBroken) {
        this.isBroken = isBroken;
    }

    /**
     * Jackson ignores this property, so the previously-broken flag is left out of serialized
     * output.
     */
    @JsonIgnore
    public Boolean getIsPreviouslyBroken() {
        return isPreviouslyBroken;
    }

    public void setIsPreviouslyBroken(final Boolean isPreviouslyBroken) {
        this.isPreviouslyBroken = isPreviouslyBroken;
    }

    public Boolean getIsMissing() {
        return isMissing;
    }

    public void setIsMissing(final Boolean isMissing) {
        this.isMissing = isMissing;
    }

    public Boolean getIsConflicting() {
        return isConflicting;
    }

    public void setIsConflicting(final Boolean isConflicting) {
        this.isConflicting = isConflicting;
    }

    //endregion

    //region Private

    private Boolean isKnown;
    private Boolean isFullyKnown;
    private Boolean isAddressKnown;
    private Boolean isBroken;
    private Boolean isPreviouslyBroken;
    private Boolean isMissing;
    private Boolean isConflicting;

    //endregion

    //region Utility

    public void setObjectId(Integer objectId) {
        // Every call throws, whatever the argument; the object id is only ever derived by
        // getObjectId from the short-address map in the gateway's extended params.
        throw new IllegalArgumentException("objectId should be set via extended params");
    }

    /**
     * Lazily creates an empty scene at the index and stores it in the shared scene array, so later
     * getScene and getSceneLevels calls see the same instance. The same index limits as getSceneAt
     * apply.
     */
    public DaliEcgScene getOrInitScene(final int index) {
        DaliEcgScene result = this.getSceneAt(index);
        if (result == null) {
            result = new DaliEcgScene();
            this.setSceneAt(index, result);
        }
        return result;
    }

    public void setCommonParams102(final DaliStruct102Params commonParams102) {
        this.commonParams102.setValue(commonParams102);
    }

    public DaliStruct102Params getCommonParams102() {
        return (DaliStruct102Params) this.commonParams102.model;
    }

    public void setCommonReadOnlyParams102(final DaliStruct102ReadOnly commonReadOnlyParams102) {
        this.commonReadOnlyParams102.setValue(commonReadOnlyParams102);
    }

    public DaliStruct102ReadOnly getCommonReadOnlyParams102() {
        return (DaliStruct102ReadOnly) this.commonReadOnlyParams102.model;
    }

    public void setLedParams207(final DaliStruct207Params ledParams207) {
        this.ledParams207.setValue(ledParams207);
    }

    public DaliStruct207Params getLedParams207() {
        return (DaliStruct207Params) this.ledParams207.model;
    }

    public DaliEmergencySubType getEmergencySubType() {
        // The emergency subtype is derived on each call from both the 202 params and the 102
        // read-only block. Either block may currently be null when it is passed in.
        return DaliEmergencySubType.determineSubType((DaliStruct202Params) this.emergencyParams202.model,
                (DaliStruct102ReadOnly) this.commonReadOnlyParams102.model);
    }

    public void setEmergencyParams202(final DaliStruct202Params emergencyParams202) {
        this.emergencyParams202.setValue(emergencyParams202);
    }

    public DaliStruct202Params getEmergencyParams202() {
        return (DaliStruct202Params) this.emergencyParams202.model;
    }

    public void setEmergencyStatus202(final DaliStruct202Status emergencyStatus202) {
        this.emergencyStatus202.setValue(emergencyStatus202);
    }

    public DaliStruct202Status getEmergencyStatus202() {
        return (DaliStruct202Status) this.emergencyStatus202.model;
    }

    public void setColourType209(final DaliStruct209Type colourType209) {
        this.colourType209.setValue(colourType209);
    }

    public DaliStruct209Type getColourType209() {
        return (DaliStruct209Type) this.colourType209.model;
    }

    public void setColourTemperature209(final DaliStruct209Temperature colourTemperature209) {
        this.colourTemperature209.setValue(colourTemperature209);
    }

    public DaliStruct209Temperature getColourTemperature209() {
        return (DaliStruct209Temperature) this.colourTemperature209.model;
    }

    public void setColourPower209(final DaliStruct209ColourValue colourPower209) {
        this.colourPower209.setValue(colourPower209);
    }

    public DaliStruct209ColourValue getColourPower209() {
        // Unlike the other typed getters, these two colour-value getters read the property's value
        // field rather than model.
        return (DaliStruct209ColourValue) this.colourPower209.value;
    }

    public void setColourFail209(final DaliStruct209ColourValue colourFail209) {
        this.colourFail209.setValue(colourFail209);
    }

    public DaliStruct209ColourValue getColourFail209() {
        return (DaliStruct209ColourValue) this.colourFail209.value;
    }

    /**
     * Clears only the seven flags; none of the registered property objects are touched.
     */
    public final void resetKnownFlags() {
        this.isKnown = null;
        this.isFullyKnown = null;
        this.isAddressKnown = null;
        this.isBroken = null;
        this.isPreviouslyBroken = null;
        this.isMissing = null;
        this.isConflicting = null;
    }

    /**
     * Copies only the seven flags onto the destination. Device types, parameter blocks, scenes and
     * the short address stay as they are on the destination.
     */
    public final void copyStateTo(final DaliEcg destination) {
        destination.isKnown = this.isKnown;
        destination.isFullyKnown = this.isFullyKnown;
        destination.isAddressKnown = this.isAddressKnown;
        destination.isBroken = this.isBroken;
        destination.isPreviouslyBroken = this.isPreviouslyBroken;
        destination.isMissing = this.isMissing;
        destination.isConflicting = this.isConflicting;
    }

    public final void resetGtinSerial() {
        // Stores a freshly constructed empty GTIN/serial struct instead of null, so getGtinSerial
        // returns a non-null object after this call.
        this.gtinSerial.setValue(new DaliStructGtinSerial());
    }

    private DaliLine getLine() {
        // Returns null once the weakly held line has been collected, so callers must check the
        // result.
        return this.line.get();
    }

    //endregion

}
