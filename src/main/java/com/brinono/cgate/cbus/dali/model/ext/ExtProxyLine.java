/*
 * Holds the extended parameters of one DALI line as typed DaliModelHandlers over the shared
 * DaliGatewayExtParamMap, each handler given the line index passed to the constructor. ExtProxy
 * builds one of these per line and calls start and stop on each after its own handlers, so these
 * handlers open and close after the gateway-level ones. The getters and setters pass through to
 * the handlers: single models through getModelIfSet and set, arrays through the models field and
 * setModels. rejectUnsupported is the shared way to refuse an operation, used by ExtProxy.setLine.
 */
package com.brinono.cgate.cbus.dali.model.ext;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LampRunningTime;
import com.brinono.cgate.cbus.dali.model.ext.model.MissingDeviceThreshold;
import com.brinono.cgate.cbus.dali.model.ext.model.ObjectProperties;
import com.brinono.cgate.cbus.dali.model.ext.model.OidToShortAddress;
import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOffMask;
import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOnMask;
import com.brinono.cgate.cbus.dali.model.ext.model.SceneTriggerMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionInterval;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionMask;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusUpdatingInterval;
import com.brinono.cgate.cbus.dali.model.ext.model.UsedDevices;
import com.brinono.cgate.cbus.dali.model.ext.model.VirtualGroup;
import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroup;
import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroupRestoreLevel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

import unnamed.Lifecycle;
import unnamed.ParamProvider;
import unnamed.LampRunningTimeParam;
import unnamed.WboEnableGroupParams;
import unnamed.WboEnableGroupRestoreParams;
import unnamed.DaliModelHandler;
import unnamed.MissingDeviceThresholdParam;
import unnamed.ObjectPropertiesParam;
import unnamed.OidToShortAddressParam;
import unnamed.RemoteOffMaskParam;
import unnamed.RemoteOnMaskParam2;
import unnamed.SceneTriggerMapArrayParam;
import unnamed.ShortAddressToOidParam;
import unnamed.StatusCorrectionIntervalParam2;
import unnamed.StatusCorrectionMaskParam2;
import unnamed.StatusUpdatingIntervalParam2;
import unnamed.UsedDevicesParam;
import unnamed.VirtualGroupArrayParam;

/**
 * Unlike ExtProxy, start and stop here only fan out to the handlers; no written snapshot is kept,
 * since ExtProxy takes it after closing every line.
 */
public class ExtProxyLine implements Lifecycle, ParamProvider {
    /**
     * Registration order fixes the order of open, close and getParamChunks; virtualGroups is
     * registered first although usedDevices is declared first, and lampRunningTimes comes before
     * wboEnableGroupRestoreLevel.
     */
    private final List<DaliModelHandler<?>> items = new ArrayList<>();
    private final UsedDevicesParam usedDevices;
    private final VirtualGroupArrayParam virtualGroups;
    private final ObjectPropertiesParam objectProperties;
    private final OidToShortAddressParam oidToShortAddress;
    private final ShortAddressToOidParam shortAddressToOid;
    private final MissingDeviceThresholdParam missingDeviceThreshold;
    private final WboEnableGroupParams wboEnableGroup;
    private final WboEnableGroupRestoreParams wboEnableGroupRestoreLevel;
    private final LampRunningTimeParam lampRunningTimes;
    private final RemoteOnMaskParam2 remoteOnMask;
    private final RemoteOffMaskParam remoteOffMask;
    private final StatusCorrectionMaskParam2 statusCorrectionMask;
    private final StatusCorrectionIntervalParam2 statusCorrectionInterval;
    private final StatusUpdatingIntervalParam2 statusUpdatingInterval;
    private final SceneTriggerMapArrayParam sceneTriggerMaps;

    /**
     * Each handler receives the same index, so all fifteen parameters of this object refer to one
     * line; the index is not range-checked here.
     */
    public ExtProxyLine(final DaliGatewayExtParamMap paramMap, final int index) {
        this.virtualGroups = new VirtualGroupArrayParam(paramMap, index);
        this.usedDevices = new UsedDevicesParam(paramMap, index);
        this.objectProperties = new ObjectPropertiesParam(paramMap, index);
        this.oidToShortAddress = new OidToShortAddressParam(paramMap, index);
        this.shortAddressToOid = new ShortAddressToOidParam(paramMap, index);
        this.missingDeviceThreshold = new MissingDeviceThresholdParam(paramMap, index);
        this.wboEnableGroup = new WboEnableGroupParams(paramMap, index);
        this.lampRunningTimes = new LampRunningTimeParam(paramMap, index);
        this.wboEnableGroupRestoreLevel = new WboEnableGroupRestoreParams(paramMap, index);
        this.remoteOnMask = new RemoteOnMaskParam2(paramMap, index);
        this.remoteOffMask = new RemoteOffMaskParam(paramMap, index);
        this.statusCorrectionMask = new StatusCorrectionMaskParam2(paramMap, index);
        this.statusCorrectionInterval = new StatusCorrectionIntervalParam2(paramMap, index);
        this.statusUpdatingInterval = new StatusUpdatingIntervalParam2(paramMap, index);
        this.sceneTriggerMaps = new SceneTriggerMapArrayParam(paramMap, index);
        // A handler built above but not added here is never opened or closed and is absent from
        // getParamChunks.
        this.items.add(this.virtualGroups);
        this.items.add(this.usedDevices);
        this.items.add(this.objectProperties);
        this.items.add(this.oidToShortAddress);
        this.items.add(this.shortAddressToOid);
        this.items.add(this.missingDeviceThreshold);
        this.items.add(this.wboEnableGroup);
        this.items.add(this.lampRunningTimes);
        this.items.add(this.wboEnableGroupRestoreLevel);
        this.items.add(this.remoteOnMask);
        this.items.add(this.remoteOffMask);
        this.items.add(this.statusCorrectionMask);
        this.items.add(this.statusCorrectionInterval);
        this.items.add(this.statusUpdatingInterval);
        this.items.add(this.sceneTriggerMaps);
    }

    /**
     * Always throws NotImplementedException from Apache Commons Lang, which is unchecked, so
     * callers need no throws clause and nothing after the call runs.
     */
    static void rejectUnsupported() {
        throw new NotImplementedException("not supported for now");
    }

    /**
     * Returns the live list, not a copy; changes to it change what start and stop reach.
     */
    @Override
    public final List<DaliModelHandler<?>> getParamChunks() {
        this.items.isEmpty();
        return this.items;
    }

    /**
     * Opens in registration order; ExtProxy calls this only after opening its own handlers.
     */
    @Override
    public final void start() {
        this.items.forEach(handler -> {
            handler.open();
        });
    }

    /**
     * Closes in the same order as start; ExtProxy snapshots targetValues only after each line's
     * stop returns, so bytes these handlers write count as model-written in markAllModified.
     */
    @Override
    public final void stop() {
        this.items.forEach(handler -> {
            handler.close();
        });
    }

    /**
     * Returns the handler's own models array, not a copy, so element changes by the caller reach
     * the handler.
     */
    public VirtualGroup[] getVirtualGroups() {
        return (VirtualGroup[]) this.virtualGroups.models;
    }

    public void setVirtualGroups(final VirtualGroup[] virtualGroups) {
        this.virtualGroups.setModels(virtualGroups);
    }

    /**
     * Casts getModelIfSet to the model type; a handler holding another type fails with
     * ClassCastException.
     */
    public UsedDevices getUsedDevices() {
        return (UsedDevices) this.usedDevices.getModelIfSet();
    }

    public void setUsedDevices(final UsedDevices usedDevices) {
        this.usedDevices.set(usedDevices);
    }

    /**
     * Array-valued, like virtualGroups, lampRunningTimes and sceneTriggerMaps: read through models
     * and replaced through setModels.
     */
    public ObjectProperties[] getObjectProperties() {
        return (ObjectProperties[]) this.objectProperties.models;
    }

    /**
     * Replaces the whole array at once; there is no per-element setter.
     */
    public void setObjectProperties(final ObjectProperties[] objectProperties) {
        this.objectProperties.setModels(objectProperties);
    }

    public OidToShortAddress getOidToShortAddress() {
        return (OidToShortAddress) this.oidToShortAddress.getModelIfSet();
    }

    public void setOidToShortAddress(final OidToShortAddress oidToShortAddress) {
        this.oidToShortAddress.set(oidToShortAddress);
    }

    public ShortAddressToOid getShortAddressToOid() {
        return (ShortAddressToOid) this.shortAddressToOid.getModelIfSet();
    }

    public void setShortAddressToOid(final ShortAddressToOid shortAddressToOid) {
        this.shortAddressToOid.set(shortAddressToOid);
    }

    public MissingDeviceThreshold getMissingDeviceThreshold() {
        return (MissingDeviceThreshold) this.missingDeviceThreshold.getModelIfSet();
    }

    public void setMissingDeviceThreshold(final MissingDeviceThreshold missingDeviceThreshold) {
        this.missingDeviceThreshold.set(missingDeviceThreshold);
    }

    public WboEnableGroup getWboEnableGroup() {
        return (WboEnableGroup) this.wboEnableGroup.getModelIfSet();
    }

    public void setWboEnableGroup(final WboEnableGroup wboEnableGroup) {
        this.wboEnableGroup.set(wboEnableGroup);
    }

    /**
     * Singular method name over the plural field; both still cover the whole array.
     */
    public LampRunningTime[] getLampRunningTime() {
        return (LampRunningTime[]) this.lampRunningTimes.models;
    }

    public void setLampRunningTime(final LampRunningTime[] lampRunningTimes) {
        this.lampRunningTimes.setModels(lampRunningTimes);
    }

    public WboEnableGroupRestoreLevel getWboEnableGroupRestoreLevel() {
        return (WboEnableGroupRestoreLevel) this.wboEnableGroupRestoreLevel.getModelIfSet();
    }

    public void setWboEnableGroupRestoreLevel(final WboEnableGroupRestoreLevel wboEnableGroupRestoreLevel) {
        this.wboEnableGroupRestoreLevel.set(wboEnableGroupRestoreLevel);
    }

    public RemoteOnMask getRemoteOnMask() {
        return (RemoteOnMask) this.remoteOnMask.getModelIfSet();
    }

    public void setRemoteOnMask(final RemoteOnMask remoteOnMask) {
        this.remoteOnMask.set(remoteOnMask);
    }

    public RemoteOffMask getRemoteOffMask() {
        return (RemoteOffMask) this.remoteOffMask.getModelIfSet();
    }

    public void setRemoteOffMask(final RemoteOffMask remoteOffMask) {
        this.remoteOffMask.set(remoteOffMask);
    }

    public StatusCorrectionMask getStatusCorrectionMask() {
        return (StatusCorrectionMask) this.statusCorrectionMask.getModelIfSet();
    }

    public void setStatusCorrectionMask(final StatusCorrectionMask statusCorrectionMask) {
        this.statusCorrectionMask.set(statusCorrectionMask);
    }

    public StatusCorrectionInterval getStatusCorrectionInterval() {
        return (StatusCorrectionInterval) this.statusCorrectionInterval.getModelIfSet();
    }

    public void setStatusCorrectionInterval(final StatusCorrectionInterval statusCorrectionInterval) {
        this.statusCorrectionInterval.set(statusCorrectionInterval);
    }

    public StatusUpdatingInterval getStatusUpdatingInterval() {
        return (StatusUpdatingInterval) this.statusUpdatingInterval.getModelIfSet();
    }

    public void setStatusUpdatingInterval(final StatusUpdatingInterval statusUpdatingInterval) {
        this.statusUpdatingInterval.set(statusUpdatingInterval);
    }

    /**
     * Last handler registered, so it opens and closes after all others on this line.
     */
    public SceneTriggerMap[] getSceneTriggerMap() {
        return (SceneTriggerMap[]) this.sceneTriggerMaps.models;
    }

    public void setSceneTriggerMap(final SceneTriggerMap[] sceneTriggerMaps) {
        this.sceneTriggerMaps.setModels(sceneTriggerMaps);
    }
}
