/*
 * Runs a deployment plan against a DALI gateway, one step at a time, and turns stored per-device
 * settings into device commands. The constructor takes the steps and runPlan handles each one.
 * Most steps pass a lambda to applyToEcgs or applyToEcgsOfType, both inherited from DaliSyncBase;
 * the lambda receives one ECG and returns the command built from that ECG's stored parameters. The
 * gateway step instead writes the extended parameter map directly. An ECG whose parameters are
 * missing is reported with code 501 and its command is marked with skipDevice, while an
 * out-of-range value throws DaliCommand.argError. Steps run strictly in array order, and an
 * exception stops the remaining steps.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.deploy.DaliDeploySteps;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.line.model.DaliDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102Params;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cbus.dali.sync.DaliSyncException;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import lombok.SneakyThrows;

public final class DaliDeployTask extends DaliSyncBase {

    /**
     * The plan in execution order. The caller's array is stored as is, and a step that appears
     * twice is run twice.
     */
    private final DaliDeploySteps[] steps;

    public DaliDeployTask(
            DaliSession session,
            CommandContext accessContext,
            CommandSession responseSink,
            int daliAddr, DaliDeploySteps[] steps, Set<Integer> excludedEcgAddrSet) throws DaliSyncException {

        super(session, accessContext, responseSink, daliAddr, false, excludedEcgAddrSet);
        if (steps == null || Arrays.stream(steps).allMatch(Objects::isNull)) {
            throw new DaliSyncException("null plan");
        }
        if (steps.length == 0) {
            throw new DaliSyncException("empty plan");
        }
        this.steps = steps;
    }

    /**
     * runPlan walks the plan once. Through SneakyThrows, a checked exception from any step
     * propagates unwrapped and leaves the earlier steps already applied.
     */
    @SneakyThrows
    public final void runPlan() throws Command.ArgException, CBusCommandException {
        for (int i = 0; i < steps.length; i++) {
            DaliDeploySteps s = steps[i];
            // Progress uses a 1-based position, so the second of five steps reports code 120 with
            // "progress: 2/5, plan: " followed by the step name.
            report(120, "progress: " + (i+1) + "/" + steps.length + ", plan: " + s);
            switch (s) {

                case SET_COMMON_PARAMS_ECG:
                    applyToEcgs(null,
                            ecg -> {
                                SetCommonParamsCommand cmd = new SetCommonParamsCommand();
                                DaliStruct102Params p;
                                // An ECG with no stored common parameters is reported and marked
                                // skipped, and this lambda does not throw for it.
                                if ((p = ecg.getCommonParams102()) == null) {
                                    report(501, "common parameters not set for ecg: " + ecg.getShortAddress());
                                    cmd.skipDevice();
                                } else {
                                    // Group membership is packed into bytes and must come out as
                                    // exactly two bytes; anything else, including null, throws the
                                    // argument error for this command.
                                    byte[] gm = BitArrayUtil.packBytes(p.groupMembershipLookup);
                                    if (gm == null || gm.length != 2) {
                                        throw DaliCommand.argError(cmd);
                                    }
                                    cmd.groupsBitmask = gm;
                                    int min = p.getMinimumLevel();
                                    // Each of the four levels must fit one unsigned byte, 0 to
                                    // 255. They are checked in the order min, max, recovery,
                                    // failure, so a minimum level of 256 throws before any later
                                    // level is read.
                                    if (min < 0 || min > 255) throw DaliCommand.argError(cmd); // checkByte
                                    cmd.minLevel = min;
                                    int max = p.getMaximumLevel();
                                    if (max < 0 || max > 255) throw DaliCommand.argError(cmd); // checkByte
                                    cmd.maxLevel = max;
                                    int rec = p.getRecoveryLevel();
                                    if (rec < 0 || rec > 255) throw DaliCommand.argError(cmd); // checkByte
                                    cmd.recLevel = rec;
                                    int fail = p.getFailureLevel();
                                    if (fail < 0 || fail > 255) throw DaliCommand.argError(cmd); // checkByte
                                    cmd.failLevel = fail;
                                }
                                return cmd;
                            },
                            null, null, null
                    );
                    break;

                case SET_SCENE_VALUES_ECG: {
                    // Scene levels go out in two full passes: every ECG gets the Low command
                    // filled from getSceneLevels(true) before any ECG gets the High command filled
                    // from getSceneLevels(false).
                    applyToEcgs(null,
                        ecg -> {
                            SetSceneValuesLowCommand cmd = new SetSceneValuesLowCommand();
                            cmd.setPayload(ecg.getSceneLevels(true));
                            return cmd;
                    }, null, null, null);
                    applyToEcgs(null,
                            ecg -> {
                                SetSceneValuesHighCommand cmd = new SetSceneValuesHighCommand();
                                cmd.setPayload(ecg.getSceneLevels(false));
                                return cmd;
                            }, null, null, null);
                    break;
                }

                case SET_LED_PARAMS_ECG:
                    // The step is restricted to DaliDeviceType.LED through applyToEcgsOfType.
                    applyToEcgsOfType(null, DaliDeviceType.LED,
                            ecg -> {
                                SetLedParamsCommand cmd = new SetLedParamsCommand();
                                // After skipDevice the lambda returns, so the dimming curve
                                // getter below is not called for this ECG.
                                if (ecg.getLedParams207() == null || ecg.getLedParams207().getDimmCurve() == null) {
                                    report(501, "led parameters not set for ecg: " + ecg.getShortAddress());
                                    cmd.skipDevice();
                                    return cmd;
                                }
                                int curveType = ecg.getLedParams207().getDimmCurve().getCurveType();
                                // Only curve types 0 and 1 are accepted; any other stored value,
                                // say 2, throws the argument error instead of being set on the
                                // command.
                                if (curveType != 0 && curveType != 1) {
                                    throw DaliCommand.argError(cmd);
                                }
                                cmd.dimmCurve = curveType;
                                return cmd;
                            }, null, null, null);
                    break;

                case SET_EMERGENCY_PARAMS_ECG:
                    applyToEcgsOfType(null, DaliDeviceType.EMERGENCY,
                            ecg -> {
                                SetEmergencyParamsCommand cmd = new SetEmergencyParamsCommand();
                                // Same pattern as the LED step: reporting and skipping returns,
                                // so the emergency getters below do not run.
                                if (ecg.getEmergencyParams202() == null || ecg.getEmergencySubType() == null) {
                                    report(501, "emergency parameters not set for ecg: " + ecg.getShortAddress());
                                    cmd.skipDevice();
                                    return cmd;
                                }
                                int emergLevel = ecg.getEmergencyParams202().getEmergencyLevel();
                                // Emergency level, prolong time and timeout are each limited to
                                // one unsigned byte, 0 to 255, and are checked in that order.
                                if (emergLevel < 0 || emergLevel > 255) throw DaliCommand.argError(cmd); // checkByte
                                cmd.emergLevel = emergLevel;
                                int prolongTime = ecg.getEmergencyParams202().getProlongTime();
                                if (prolongTime < 0 || prolongTime > 255) throw DaliCommand.argError(cmd); // checkByte
                                cmd.prolongTime = prolongTime;
                                int timeout = ecg.getEmergencyParams202().getTimeout();
                                if (timeout < 0 || timeout > 255) throw DaliCommand.argError(cmd); // checkByte
                                cmd.timeout = timeout;
                                return cmd;
                            }, null, null, null);
                    break;

                case SET_COLOUR_TEMPERATURE_ECG:
                    applyToEcgsOfType(null, DaliDeviceType.COLOUR_CONTROL,
                            ecg -> {
                                SetColourTemperatureCommand cmd = new SetColourTemperatureCommand();
                                if (ecg.getColourTemperature209() == null) {
                                    report(501, "colour parameters not set for ecg: " + ecg.getShortAddress());
                                    cmd.skipDevice();
                                    return cmd;
                                }
                                int cool = ecg.getColourTemperature209().getCoolestLevel();
                                // Coolest and warmest values are validated by the command's own
                                // checkRange instead of a byte check here, each before it is
                                // stored.
                                cmd.checkRange(cool);
                                cmd.coolestTemp = cool;
                                int warm = ecg.getColourTemperature209().getWarmestLevel();
                                cmd.checkRange(warm);
                                cmd.warmestTemp = warm;
                                return cmd;
                            }, null, null, null);
                    break;

                case SET_COLOUR_POWER_ECG: {
                    applyToEcgsOfType(null, DaliDeviceType.COLOUR_CONTROL,
                            ecg -> {
                                SetColourPowerFailParamsCommand cmd = new SetColourPowerFailParamsCommand();
                                // A stored block without a colour type is handled like a missing
                                // block: it is reported with code 501 and skipped.
                                if (ecg.getColourPower209() == null || ecg.getColourPower209().getColourType() == null) {
                                    report(501, "colour parameters not set for ecg: " + ecg.getShortAddress());
                                    cmd.skipDevice();
                                    return cmd;
                                }
                                // Param type 0 goes with the values from getColourPower209. The
                                // SET_COLOUR_FAIL_ECG step builds the same command type with param
                                // type 1 from getColourFail209.
                                cmd.setParamType(0);
                                cmd.setColourType(ecg.getColourPower209().getColourType().getColourType());
                                // visit is handed three handlers and param1 to param6 are filled
                                // by whichever one it calls. Every handler sets all six params, so
                                // no value is left over from an earlier assignment.
                                ecg.getColourPower209().visit(
                                        t -> {
                                            // A colour temperature fills the first two params with
                                            // the two bytes from shortToBytes and zeros the other
                                            // four.
                                            byte[] b = ByteNumbers.shortToBytes(t.getColourTemperature(), 2, false);
                                            cmd.setParam1(b[0]);
                                            cmd.setParam2(b[1]);
                                            cmd.setParam3(0);
                                            cmd.setParam4(0);
                                            cmd.setParam5(0);
                                            cmd.setParam6(0);
                                        },
                                        t -> {
                                            // Six dimming levels map one to one onto param1 to
                                            // param6 in the order red, green, blue, white, amber,
                                            // free.
                                            cmd.setParam1(t.getRedDimmingLevel());
                                            cmd.setParam2(t.getGreenDimmingLevel());
                                            cmd.setParam3(t.getBlueDimmingLevel());
                                            cmd.setParam4(t.getWhiteDimmingLevel());
                                            cmd.setParam5(t.getAmberDimmingLevel());
                                            cmd.setParam6(t.getFreeDimmingLevel());
                                        },
                                        t-> {
                                            // The third handler sends all six params as zero.
                                            cmd.setParam1(0);
                                            cmd.setParam2(0);
                                            cmd.setParam3(0);
                                            cmd.setParam4(0);
                                            cmd.setParam5(0);
                                            cmd.setParam6(0);
                                        }
                                );
                                return cmd;
                            }, null, null, null);
                    break;
                }

                case SET_COLOUR_FAIL_ECG: {
                    applyToEcgsOfType(null, DaliDeviceType.COLOUR_CONTROL,
                            ecg -> {
                                SetColourPowerFailParamsCommand cmd = new SetColourPowerFailParamsCommand();
                                if (ecg.getColourFail209() == null || ecg.getColourFail209().getColourType() == null) {
                                    report(501, "colour parameters not set for ecg: " + ecg.getShortAddress());
                                    cmd.skipDevice();
                                    return cmd;
                                }
                                // This is the same build as the power step, except for param type
                                // 1 and the source block from getColourFail209.
                                cmd.setParamType(1);
                                cmd.setColourType(ecg.getColourFail209().getColourType().getColourType());
                                ecg.getColourFail209().visit(
                                        t -> {
                                            byte[] b = ByteNumbers.shortToBytes(t.getColourTemperature(), 2, false);
                                            cmd.setParam1(b[0]);
                                            cmd.setParam2(b[1]);
                                            cmd.setParam3(0);
                                            cmd.setParam4(0);
                                            cmd.setParam5(0);
                                            cmd.setParam6(0);
                                        },
                                        t -> {
                                            cmd.setParam1(t.getRedDimmingLevel());
                                            cmd.setParam2(t.getGreenDimmingLevel());
                                            cmd.setParam3(t.getBlueDimmingLevel());
                                            cmd.setParam4(t.getWhiteDimmingLevel());
                                            cmd.setParam5(t.getAmberDimmingLevel());
                                            cmd.setParam6(t.getFreeDimmingLevel());
                                        },
                                        t-> {
                                            cmd.setParam1(0);
                                            cmd.setParam2(0);
                                            cmd.setParam3(0);
                                            cmd.setParam4(0);
                                            cmd.setParam5(0);
                                            cmd.setParam6(0);
                                        }
                                );
                                return cmd;
                            }, null, null, null);
                    break;
                }

                case WRITE_GATEWAY_EXT_FULL: {
                    // This step sends no per-ECG command; it writes the gateway's extended
                    // parameter map held by the session.
                    DaliGatewayExtParamMap m = session.getCdg().getExtParams();
                    // Every entry is marked modified on the proxy before writeAll runs. writeAll
                    // then reports through a ResponseSink over the response tagged 126.
                    m.getProxy().markAllModified();
                    m.writeAll(new ResponseSink(response, 126), gateway);
                    break;
                }

                default:
                    // Any step without a case here ends the run with a DaliSyncException that
                    // names it, and the steps earlier in the plan have already been applied by
                    // then.
                    throw new DaliSyncException("DeployStep not implemented: " + s.toString());

            }
        }

    }

}
