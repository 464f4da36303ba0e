/*
 * Exposes the gateway-wide extended parameters as typed models, and owns one ExtProxyLine for each
 * DALI line, all bound to one shared DaliGatewayExtParamMap. A DaliModelHandler built over that
 * map holds each parameter, and the getters and setters pass straight through to those handlers.
 * start opens the gateway handlers and then starts every line; stop closes them in the same order
 * and then records the resulting target values in written. markAllModified wraps stop and start
 * around a merge that keeps bytes staged by hand and clears the map's stored values.
 */
package com.brinono.cgate.cbus.dali.model.ext;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.BrokenDeviceDefinitionMask;
import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;
import com.brinono.cgate.cbus.dali.model.ext.model.DeviceID;
import com.brinono.cgate.cbus.dali.model.ext.model.EnableGroupLevelStoreOptions;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingAcknowledgeAllActionSelector;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingEnableGroup;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingMode;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingRegularReportInterval;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingResendActionSelector;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingTriggerGroup;
import com.brinono.cgate.cbus.dali.model.ext.model.FrontPanelUiControl;
import com.brinono.cgate.cbus.dali.model.ext.model.LightingApplications;
import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroup;
import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroupRestoreLevel;
import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementClearTriggerGroup;
import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementRequestTriggerGroup;
import com.brinono.cgate.cbus.dali.model.ext.model.NetworkPathErrorReportAndMeasurements;

import java.util.ArrayList;
import java.util.List;

import unnamed.Lifecycle;
import unnamed.ParamProvider;
import unnamed.ErrorReportingAckAllParam;
import unnamed.ErrorReportingGroupParam;
import unnamed.ErrorReportingModeParam;
import unnamed.ErrorReportingIntervalParam;
import unnamed.ErrorReportingResendParam;
import unnamed.ErrorReportingTriggerParam;
import unnamed.FrontPanelUiParam;
import unnamed.LightingApplicationsParam;
import unnamed.LogicGroupRestoreParam;
import unnamed.LogicGroupParam;
import unnamed.MeasurementClearTriggerParam;
import unnamed.MeasurementTriggerGroupParam;
import unnamed.BrokenDeviceMaskParams;
import unnamed.ConfigVersionParams;
import unnamed.DeviceIdParams;
import unnamed.EnableGroupStoreParams;
import unnamed.DaliModelHandler;
import unnamed.NetworkPathErrorParam;

/**
 * Both interfaces are met by delegation: lifecycle calls fan out to every gateway handler and then
 * to every line, while getParamChunks reports only the gateway-level handlers; each line reports
 * its own through its own getParamChunks.
 */
public class ExtProxy implements Lifecycle, ParamProvider {
    /**
     * One entry per DALI line, filled in the constructor so that index i holds the line built with
     * index i; the capacity is preset to that count.
     */
    private final List<ExtProxyLine> lines = new ArrayList<>(DaliGatewayModel.DALI_LINES_COUNT);
    /**
     * Shared by every handler here and in the lines; markAllModified reads and rewrites its
     * targetValues and values arrays directly.
     */
    private final DaliGatewayExtParamMap paramMap;
    /** The target values as the models last wrote them (stop): a byte that differs since was staged by hand. */
    private int[] written;
    /**
     * Handlers in registration order, which fixes the order of open, close and getParamChunks; it
     * differs from construction order, e.g. lightingApplications is built after logicGroups but
     * registered before it.
     */
    private final List<DaliModelHandler<?>> handlers = new ArrayList<>();
    private final ConfigVersionParams configVersion;
    private final LightingApplicationsParam lightingApplications;
    private final NetworkPathErrorParam networkPathErrorReportAndMeasurements;
    private final LogicGroupParam logicGroups;
    private final DeviceIdParams deviceID;
    private final FrontPanelUiParam frontPanelUiControl;
    private final EnableGroupStoreParams enableGroupLevelStoreOptions;
    private final MeasurementTriggerGroupParam measurementRequestTriggerGroup;
    private final MeasurementClearTriggerParam measurementClearTriggerGroup;
    private final LogicGroupRestoreParam logicGroupRestoreLevels;
    private final ErrorReportingGroupParam errorReportingEnableGroup;
    private final ErrorReportingTriggerParam errorReportingTriggerGroup;
    private final ErrorReportingResendParam errorReportingResendActionSelector;
    private final ErrorReportingAckAllParam errorReportingAcknowledgeAllActionSelector;
    private final ErrorReportingModeParam errorReportingMode;
    private final ErrorReportingIntervalParam errorReportingRegularReportInterval;
    private final BrokenDeviceMaskParams brokenDeviceDefinitionMask;

    public ExtProxy(final DaliGatewayExtParamMap paramMap) {
        this.paramMap = paramMap;
        // Seeded from the map's current target values, so until the first stop any byte that
        // differs from what the map held at construction counts as staged by hand.
        this.written = paramMap.targetValues.clone();
        // Builds lines with indices 0 to DALI_LINES_COUNT - 1, the only indices getLine and
        // setLine accept.
        for (int i = 0; i < DaliGatewayModel.DALI_LINES_COUNT; i++) {
            lines.add(new ExtProxyLine(paramMap, i));
        }
        this.configVersion = new ConfigVersionParams(paramMap);
        this.logicGroups = new LogicGroupParam(paramMap);
        this.networkPathErrorReportAndMeasurements = new NetworkPathErrorParam(paramMap);
        this.lightingApplications = new LightingApplicationsParam(paramMap);
        this.deviceID = new DeviceIdParams(paramMap);
        this.frontPanelUiControl = new FrontPanelUiParam(paramMap);
        this.enableGroupLevelStoreOptions = new EnableGroupStoreParams(paramMap);
        this.measurementRequestTriggerGroup = new MeasurementTriggerGroupParam(paramMap);
        this.measurementClearTriggerGroup = new MeasurementClearTriggerParam(paramMap);
        this.logicGroupRestoreLevels = new LogicGroupRestoreParam(paramMap);
        this.errorReportingEnableGroup = new ErrorReportingGroupParam(paramMap);
        this.errorReportingTriggerGroup = new ErrorReportingTriggerParam(paramMap);
        this.errorReportingResendActionSelector = new ErrorReportingResendParam(paramMap);
        this.errorReportingAcknowledgeAllActionSelector = new ErrorReportingAckAllParam(paramMap);
        this.errorReportingMode = new ErrorReportingModeParam(paramMap);
        this.errorReportingRegularReportInterval = new ErrorReportingIntervalParam(paramMap);
        this.brokenDeviceDefinitionMask = new BrokenDeviceMaskParams(paramMap);
        // A handler must be added here to take part in start, stop and getParamChunks; a field
        // built above but left out of this list would never be opened or closed.
        handlers.add(configVersion);
        handlers.add(lightingApplications);
        handlers.add(networkPathErrorReportAndMeasurements);
        handlers.add(logicGroups);
        handlers.add(deviceID);
        handlers.add(frontPanelUiControl);
        handlers.add(enableGroupLevelStoreOptions);
        handlers.add(measurementRequestTriggerGroup);
        handlers.add(measurementClearTriggerGroup);
        handlers.add(logicGroupRestoreLevels);
        handlers.add(errorReportingEnableGroup);
        handlers.add(errorReportingTriggerGroup);
        handlers.add(errorReportingResendActionSelector);
        handlers.add(errorReportingAcknowledgeAllActionSelector);
        handlers.add(errorReportingMode);
        handlers.add(errorReportingRegularReportInterval);
        handlers.add(brokenDeviceDefinitionMask);
    }

    /**
     * Writes every model into the parameter map's target values, keeping the bytes staged by hand
     * since the models last wrote them, and forgets the stored values, so the next write sends the
     * full set rather than only the values changed since the last one; the models then read the
     * target values back, staged bytes included.
     */
    public final void markAllModified() {
        // Copied before stop, because stop has the models write targetValues again and the
        // hand-staged bytes would be lost.
        final int[] staged = this.paramMap.targetValues.clone();
        // Kept in a local because stop replaces this.written with the post-stop values; the
        // comparison below needs the snapshot from the previous stop.
        final int[] written = this.written;
        stop();
        // Indexes written with staged's length; both are clones of targetValues, so this holds
        // while that array is not replaced by one of another length.
        for (int i = 0; i < staged.length; i++) {
            // A byte is put back only when it is set and changed since the last stop: with written
            // 5 and staged 7, the models write 5 again during stop and 7 is restored; with staged
            // 5 or UNSET_BYTE, whatever the models just wrote stays.
            if (staged[i] != DaliGatewayExtParamMap.UNSET_BYTE && staged[i] != written[i]) {
                this.paramMap.targetValues[i] = staged[i];
            }
        }
        // Runs after the merge, so only the stored values are reset and the restored target bytes
        // survive into start.
        java.util.Arrays.fill(this.paramMap.values, DaliGatewayExtParamMap.UNSET_BYTE);
        start();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to DALI_LINES_COUNT - 1; the returned line is the
     * live instance, so its setters act on this proxy's shared map.
     */
    public ExtProxyLine getLine(final int index) {
        return this.lines.get(index);
    }

    /**
     * Lines cannot be replaced: an out-of-range index fails first with IndexOutOfBoundsException
     * from the lookup, any valid index ends in the NotImplementedException from rejectUnsupported,
     * and the line argument is never used.
     */
    public void setLine(final int index, final ExtProxyLine line) {
        this.lines.get(index);
        ExtProxyLine.rejectUnsupported();
    }

    @Override
    public final void start() {
        // Gateway handlers open before any line starts; stop keeps this same order rather than
        // reversing it.
        this.handlers.forEach(handler -> {
            handler.open();
        });
        this.lines.forEach(line -> {
            line.start();
        });
    }

    @Override
    public final void stop() {
        this.handlers.forEach(handler -> {
            handler.close();
        });
        this.lines.forEach(line -> {
            line.stop();
        });
        // Taken after both the gateway handlers and every line have closed, so the snapshot covers
        // bytes written by the per-line handlers too; markAllModified compares against it on its
        // next call.
        this.written = this.paramMap.targetValues.clone();
    }

    /**
     * Returns the live handler list, not a copy, so adding to or removing from it changes what
     * start and stop iterate.
     */
    @Override
    public final List<DaliModelHandler<?>> getParamChunks() {
        this.handlers.isEmpty();
        return this.handlers;
    }

    /**
     * Single-model getters cast the handler's getModelIfSet result to the model type; the cast
     * fails with ClassCastException if the handler holds another type.
     */
    public ConfigVersion getConfigVersion() {
        return (ConfigVersion) this.configVersion.getModelIfSet();
    }

    /**
     * Like every setter here, forwards the argument to the handler as given, without checking it
     * or starting or stopping anything.
     */
    public void setConfigVersion(final ConfigVersion configVersion) {
        this.configVersion.set(configVersion);
    }

    public LightingApplications getLightingApplications() {
        return (LightingApplications) this.lightingApplications.getModelIfSet();
    }

    public void setLightingApplications(final LightingApplications lightingApplications) {
        this.lightingApplications.set(lightingApplications);
    }

    public NetworkPathErrorReportAndMeasurements getNetworkPathErrorReportAndMeasurements() {
        return (NetworkPathErrorReportAndMeasurements) this.networkPathErrorReportAndMeasurements.getModelIfSet();
    }

    public void setNetworkPathErrorReportAndMeasurements(final NetworkPathErrorReportAndMeasurements networkPathErrorReportAndMeasurements) {
        this.networkPathErrorReportAndMeasurements.set(networkPathErrorReportAndMeasurements);
    }

    /**
     * Array-valued parameters read the handler's models field directly, so the caller gets the
     * very array the handler holds, and changing its elements changes the handler's models.
     */
    public LogicGroup[] getLogicGroups() {
        return (LogicGroup[]) this.logicGroups.models;
    }

    /**
     * Goes through setModels rather than set, the counterpart of reading models in the array
     * getter.
     */
    public void setLogicGroups(final LogicGroup[] logicGroups) {
        this.logicGroups.setModels(logicGroups);
    }

    public DeviceID getDeviceID() {
        return (DeviceID) this.deviceID.getModelIfSet();
    }

    public void setDeviceID(final DeviceID deviceID) {
        this.deviceID.set(deviceID);
    }

    public FrontPanelUiControl getFrontPanelUiControl() {
        return (FrontPanelUiControl) this.frontPanelUiControl.getModelIfSet();
    }

    public void setFrontPanelUiControl(final FrontPanelUiControl frontPanelUiControl) {
        this.frontPanelUiControl.set(frontPanelUiControl);
    }

    public EnableGroupLevelStoreOptions getEnableGroupLevelStoreOptions() {
        return (EnableGroupLevelStoreOptions) this.enableGroupLevelStoreOptions.getModelIfSet();
    }

    public void setEnableGroupLevelStoreOptions(final EnableGroupLevelStoreOptions enableGroupLevelStoreOptions) {
        this.enableGroupLevelStoreOptions.set(enableGroupLevelStoreOptions);
    }

    public MeasurementRequestTriggerGroup getMeasurementRequestTriggerGroup() {
        return (MeasurementRequestTriggerGroup) this.measurementRequestTriggerGroup.getModelIfSet();
    }

    public void setMeasurementRequestTriggerGroup(final MeasurementRequestTriggerGroup measurementRequestTriggerGroup) {
        this.measurementRequestTriggerGroup.set(measurementRequestTriggerGroup);
    }

    public MeasurementClearTriggerGroup getMeasurementClearTriggerGroup() {
        return (MeasurementClearTriggerGroup) this.measurementClearTriggerGroup.getModelIfSet();
    }

    public void setMeasurementClearTriggerGroup(final MeasurementClearTriggerGroup measurementClearTriggerGroup) {
        this.measurementClearTriggerGroup.set(measurementClearTriggerGroup);
    }

    /**
     * The accessor names are singular while the field is plural; both still cover the whole array.
     */
    public LogicGroupRestoreLevel[] getLogicGroupRestoreLevel() {
        return (LogicGroupRestoreLevel[]) this.logicGroupRestoreLevels.models;
    }

    public void setLogicGroupRestoreLevel(final LogicGroupRestoreLevel[] logicGroupRestoreLevels) {
        this.logicGroupRestoreLevels.setModels(logicGroupRestoreLevels);
    }

    public ErrorReportingEnableGroup getErrorReportingEnableGroup() {
        return (ErrorReportingEnableGroup) this.errorReportingEnableGroup.getModelIfSet();
    }

    public void setErrorReportingEnableGroup(final ErrorReportingEnableGroup errorReportingEnableGroup) {
        this.errorReportingEnableGroup.set(errorReportingEnableGroup);
    }

    public ErrorReportingTriggerGroup getErrorReportingTriggerGroup() {
        return (ErrorReportingTriggerGroup) this.errorReportingTriggerGroup.getModelIfSet();
    }

    public void setErrorReportingTriggerGroup(final ErrorReportingTriggerGroup errorReportingTriggerGroup) {
        this.errorReportingTriggerGroup.set(errorReportingTriggerGroup);
    }

    public ErrorReportingResendActionSelector getErrorReportingResendActionSelector() {
        return (ErrorReportingResendActionSelector) this.errorReportingResendActionSelector.getModelIfSet();
    }

    public void setErrorReportingResendActionSelector(final ErrorReportingResendActionSelector errorReportingResendActionSelector) {
        this.errorReportingResendActionSelector.set(errorReportingResendActionSelector);
    }

    public ErrorReportingAcknowledgeAllActionSelector getErrorReportingAcknowledgeAllActionSelector() {
        return (ErrorReportingAcknowledgeAllActionSelector) this.errorReportingAcknowledgeAllActionSelector.getModelIfSet();
    }

    public void setErrorReportingAcknowledgeAllActionSelector(final ErrorReportingAcknowledgeAllActionSelector errorReportingAcknowledgeAllActionSelector) {
        this.errorReportingAcknowledgeAllActionSelector.set(errorReportingAcknowledgeAllActionSelector);
    }

    public ErrorReportingMode getErrorReportingMode() {
        return (ErrorReportingMode) this.errorReportingMode.getModelIfSet();
    }

    public void setErrorReportingMode(final ErrorReportingMode errorReportingMode) {
        this.errorReportingMode.set(errorReportingMode);
    }

    public ErrorReportingRegularReportInterval getErrorReportingRegularReportInterval() {
        return (ErrorReportingRegularReportInterval) this.errorReportingRegularReportInterval.getModelIfSet();
    }

    public void setErrorReportingRegularReportInterval(final ErrorReportingRegularReportInterval errorReportingRegularReportInterval) {
        this.errorReportingRegularReportInterval.set(errorReportingRegularReportInterval);
    }

    /**
     * Last gateway handler registered, so it opens and closes after all others and before any
     * line.
     */
    public BrokenDeviceDefinitionMask getBrokenDeviceDefinitionMask() {
        return (BrokenDeviceDefinitionMask) this.brokenDeviceDefinitionMask.getModelIfSet();
    }

    public void setBrokenDeviceDefinitionMask(final BrokenDeviceDefinitionMask brokenDeviceDefinitionMask) {
        this.brokenDeviceDefinitionMask.set(brokenDeviceDefinitionMask);
    }
}
