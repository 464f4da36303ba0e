/*
 * Runs a caller-supplied sequence of DALI synchronisation steps against one gateway and records
 * what the gateway reports in the session's gateway model. The constructor keeps the step array,
 * and executePlan walks it in order. Each step either goes to runCommand or runEcgCommand from
 * DaliSyncBase, or to a gateway-level reader of extended parameter ranges. The runCommand and
 * runEcgCommand calls take a factory for a fresh command, an optional reply-status callback, an
 * optional payload parser and an optional callback that stores the parsed value on a DaliEcg or
 * DaliLine. Parsers check the hex payload length, convert it to bytes, skip byte 0 and build the
 * matching struct. Steps depend on state written by earlier steps, such as isFullyKnown flags,
 * device types, stored parameters and the short-address-to-oid map held by the extended-parameter
 * proxy.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.DaliLine;
import com.brinono.cgate.cbus.dali.model.DaliParameterFormatException;
import com.brinono.cgate.cbus.dali.model.ext.ExtProxyLine;
import com.brinono.cgate.cbus.dali.model.ext.model.ObjectProperties;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.model.line.model.DaliDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgSupportedDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgUnmatchedDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102Params;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102ReadOnly;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Params;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Status;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct207Params;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209ColourValue;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Temperature;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Type;
import com.brinono.cgate.cbus.dali.model.line.model.DaliStructGtinSerial;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cbus.dali.sync.DaliReplyStatusException;
import com.brinono.cgate.cbus.dali.sync.DaliSyncException;
import com.brinono.cgate.cbus.dali.sync.DaliSyncSteps;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;
import com.brinono.cgate.sys.expose.ParameterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Final subclass of DaliSyncBase; session, context, response, gateway, lineIndex, lineHandler,
 * ecgFilter and groupFilter are not declared here and come from that base.
 */
public final class DaliSyncPlan extends DaliSyncBase {

	/**
	 * Ordered steps that executePlan runs; the caller's array reference is kept as-is, so changing
	 * its elements after construction changes the plan.
	 */
	private final DaliSyncSteps[] steps;

	/**
	 * Passes the session, command context, response channel, line index and ecgFullEnum set to the
	 * base, then checks the plan before storing it, so a bad plan fails at construction rather
	 * than during execution.
	 */
	public DaliSyncPlan(DaliSession session, CommandContext context, CommandSession response, int lineIndex,
	  final DaliSyncSteps[] plan, Set<Integer> ecgFullEnum) throws DaliSyncException {
		super(session, context, response, lineIndex, true, ecgFullEnum);
		// Rejects a null array and an array whose entries are all null; because allMatch on an
		// empty stream is true, a zero-length array is also reported here as "null plan".
		if (plan == null || Arrays.stream(plan).allMatch(Objects::isNull)) {
			throw new DaliSyncException("null plan");
		}
		if (plan.length == 0) {
			throw new DaliSyncException("empty plan");
		}
		// A plan that mixes null and non-null entries is accepted; a null entry only fails when
		// the loop reaches it.
		this.steps = plan;
	}

	/**
	 * Lombok's SneakyThrows lets checked exceptions thrown by the step helpers, such as
	 * DaliSyncException, escape without being declared on the method.
	 */
	@SneakyThrows
	public final void executePlan() throws Command.ArgException, CBusCommandException {
		// Steps run strictly in array order, one at a time; an exception thrown out of any step
		// ends the loop, so later steps are not run.
		for (int i = 0; i < steps.length; i += 1) {
			DaliSyncSteps step = steps[i];
			// Progress is one-based, for example the third of seven steps logs "progress: 3/7,
			// plan: " followed by the step name.
			log(120, "progress: " + (i + 1) + "/" + steps.length + ", plan: " + step);

			// Switching on a null enum element throws NullPointerException, so a null entry left
			// in the plan stops execution at that point.
			switch (step) {
				case FACTORY_RESET_GATEWAY:
					resetGateway();
					break;
				case RESET_BROADCAST:
					// Broadcast reset: the reply handler combines the base lineHandler with
					// resetLineAfterBroadcast, which replaces the whole DaliLine model, so every
					// ECG-level value read before this step is dropped.
					runCommand(null,
					  () -> {
						  FactoryReset command = new FactoryReset();
						  command.setCommand(DaliCommand.RESET);
						  return command;
					  },
					  ThrowingBiConsumer.combine(lineHandler, this::resetLineAfterBroadcast),
					  null,
					  null
					);
					break;
				// Runs GetKnownAddresses with no status handler, parser or store callback, so any
				// effect on the model comes from the base's handling of this command.
				case KNOWN:
					runCommand(null,
					  GetKnownAddresses::new,
					  null,
					  null,
					  null
					);
					break;
				case POLL_KNOWN:
					// Same command as KNOWN but sent with the POLL type, and the per-ECG boolean
					// result is written to each ECG's isKnown flag.
					runCommand(CbusCALExtCommandType.POLL,
					  GetKnownAddresses::new,
					  null,
					  (ecg, isKnown) -> ecg.setIsKnown(isKnown)
					);
					break;
				case POLL_FINISH_DISCOVER_KNOWN_FULL_INFO:
					// The factory sets poll type, command code and a 3000 ms timeout on each new
					// command; the codes are passed through unchanged.
					runCommand(null,
					  () -> {
						  DaliDiscoverKnownFullInfoCommand command = new DaliDiscoverKnownFullInfoCommand();
						  command.setPollType(CbusCALExtCommandType.POLL);
						  command.setCommandCode(57);
						  command.setTimeoutMs(3000);
						  return command;
					  },
					  null,
					  (ecg, isFullyKnown) -> {
						  // Known flags are cleared before both isKnown and isFullyKnown are set
						  // from the single reply boolean, so an ECG ends with both flags equal.
						  ecg.resetKnownFlags();
						  ecg.setIsKnown(isFullyKnown);
						  ecg.setIsFullyKnown(isFullyKnown);
					  }
					);
					break;
				case RESCAN:
					// Rescan gets a 5000 ms timeout, the longest here; on a SUCCESS reply
					// onRescanComplete runs ecgFilter over every ECG of the line.
					runCommand(null,
					  () -> {
						  RescanCommand command = new RescanCommand();
						  command.setCommandCode(60);
						  command.setTimeoutMs(5000);
						  return command;
					  },
					  this::onRescanComplete,
					  null,
					  null
					);
					break;
				case BROKEN:
					runCommand(null,
					  DaliBrokenCommand::new,
					  null,
					  (ecg, isBroken) -> {
						  // The old broken flag is copied into isPreviouslyBroken before being
						  // overwritten, so code reading both can tell an ECG that has just become
						  // broken or has just recovered.
						  ecg.setIsPreviouslyBroken(ecg.getIsBroken());
						  ecg.setIsBroken(isBroken);
					  }
					);
					break;
				case MISSING:
					// Writes the per-ECG boolean result into each ECG's isMissing flag, with no
					// status handler or parser.
					runCommand(null,
					  MissingDevicesCommand::new,
					  null,
					  (ecg, isMissing) -> ecg.setIsMissing(isMissing)
					);
					break;
				case CONFLICTING:
					// Writes the per-ECG boolean result into each ECG's isConflicting flag, with
					// no status handler or parser.
					runCommand(null,
					  DaliConflictingCommand::new,
					  null,
					  (ecg, isConflicting) -> ecg.setIsConflicting(isConflicting)
					);
					break;
				case ADDRESS_UNKNOWN:
					// Assigns addresses with a 3000 ms timeout; the line handler clears
					// containsUnaddressed only on SUCCESS, and the per-ECG boolean is written
					// through setIsAddressKnown.
					runCommand(null,
					  () -> {
						  DaliAssignAddressesCommand command = new DaliAssignAddressesCommand();
						  command.setTimeoutMs(3000);
						  command.setCommandCode(67);
						  return command;
					  },
					  this::onAddressUnknownReply,
					  (ecg, isAddressUnknown) -> ecg.setIsAddressKnown(isAddressUnknown)
					);
					break;
				case CHECK_FOR_UNKNOWN:
					// Line-level check: the parser turns the reply into one boolean, and the last
					// callback stores it on the DaliLine rather than on an ECG.
					runCommand(null,
					  AddressUnknownCommand::new,
					  null,
					  command -> {
						  String payload = command.getPayload();
						  // The reply must be exactly two characters; a null or other-length
						  // payload throws, and the reported length for null is 0.
						  if (payload == null || payload.length() != 0x02) {
							  throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
						  }
						  // Only "01", in either case, means the line holds unaddressed devices;
						  // any other two characters, for example "00", stores false.
						  return payload.equalsIgnoreCase("01");
					  },
					  (line, containsUnaddressed) -> line.setContainsUnaddressed(containsUnaddressed)
					);
					break;
				case COND_DISCOVER_KNOWN_TYPE_INFO:
					// Runs type discovery only if some selected line has an ECG with an address
					// that is not yet fully known; otherwise the step only logs false.
					boolean discover1 = hasEcgNeedingFullInfo();
					log(125, "[COND] discovery1: " + discover1);
					if (discover1) {
						discoverTypeInfo();
					}
					break;
				case DISCOVER_KNOWN_TYPE_INFO:
					discoverTypeInfo();
					break;
				case GET_KNOWN_TYPE_INFO_ECG:
					// Per-ECG type query: the parsed pair's left side is the set of recognised
					// device types and its right side the set of unrecognised raw type numbers.
					runEcgCommand(null,
					  GetKnownTypeInfo::new,
					  null,
					  this::parseKnownTypeInfo,
					  (ecg, pair) -> {
						  // Pair is raw in parseKnownTypeInfo, so both sides are cast back; the
						  // casts hold because that parser always builds an EnumSet and a HashSet.
						  EnumSet<DaliDeviceType> deviceTypes = (EnumSet<DaliDeviceType>) pair.getLeft();
						  HashSet<Integer> unmatchedTypes = (HashSet<Integer>) pair.getRight();
						  ecg.setDeviceTypes(new DaliEcgSupportedDeviceType(deviceTypes));
						  ecg.setUnmatchedDeviceTypes(new DaliEcgUnmatchedDeviceType(unmatchedTypes));
						  // Device types are read back from the stored wrapper rather than from
						  // the parsed set, so the checks below see exactly what the ECG now
						  // holds.
						  deviceTypes = ecg.getDeviceTypes().getDeviceTypes();
						  if (deviceTypes != null && !deviceTypes.isEmpty()) {
							  // LAMP needs no reset; the branch is empty.
							  if (deviceTypes.contains(DaliDeviceType.LAMP)) {
								  // no lamp-specific parameters
							  }

							  // For each device type the ECG reports, its type-specific holders
							  // are set to null; holders for types the ECG does not report are
							  // left as they were.
							  if (deviceTypes.contains(DaliDeviceType.EMERGENCY)) {
								  ecg.emergencyParams202.set(null);
								  ecg.emergencyStatus202.set(null);
							  }

							  if (deviceTypes.contains(DaliDeviceType.LED)) {
								  ecg.ledParams207.set(null);
							  }

							  // Colour control has four holders: type, temperature, power and
							  // fail, matching the four GET_COLOUR steps.
							  if (deviceTypes.contains(DaliDeviceType.COLOUR_CONTROL)) {
								  ecg.colourType209.set(null);
								  ecg.colourTemperature209.set(null);
								  ecg.colourPower209.set(null);
								  ecg.colourFail209.set(null);
							  }
						  }
					  }
					);
					break;
				case COND_DISCOVER_KNOWN_FULL_INFO:
					// Uses the same check as COND_DISCOVER_KNOWN_TYPE_INFO, but runs the full-info
					// discovery instead.
					boolean discover2 = hasEcgNeedingFullInfo();
					log(125, "[COND] discovery2: " + discover2);
					if (discover2) {
						discoverFullInfo();
					}
					break;
				case DISCOVER_KNOWN_FULL_INFO:
					discoverFullInfo();
					break;
				case GET_COMMON_PARAMS_ECG:
					// Reads the writable common parameters of each ECG and stores the parsed
					// struct with setCommonParams102.
					runEcgCommand(null,
					  DaliCommonParamsCommand::new,
					  null,
					  this::parseCommonParams,
					  (ecg, params) -> ecg.setCommonParams102(params)
					);
					break;
				case GET_COMMON_READ_ONLY_PARAMS_ECG:
					// Unconditional read of the read-only common parameters for every ECG that
					// runEcgCommand visits.
					runEcgCommand(null,
					  DaliCommonReadOnlyParamsCommand::new,
					  null,
					  this::readCommonReadOnlyParamsPlain,
					  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
					);
					break;
				case COND_GET_COMMON_READ_ONLY_PARAMS_ECG:
					// Same read, but with EMERGENCY passed as the device-type argument to
					// runCommand.
					runCommand(null,
					  DaliDeviceType.EMERGENCY,
					  DaliCommonReadOnlyParamsCommand::new,
					  null,
					  this::readCommonReadOnlyParamsEmergency,
					  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
					);
					break;
				case COND_BROKEN_GET_COMMON_READ_ONLY_PARAMS_ECG:
					// The predicate accepts an ECG without the EMERGENCY type, or one with no
					// read-only params stored yet, so an emergency ECG that already holds them is
					// skipped.
					runCommand(null,
					  ecg -> !ecg.hasDeviceType(DaliDeviceType.EMERGENCY)
					    || ecg.getCommonReadOnlyParams102() == null,
					  DaliCommonReadOnlyParamsCommand::new,
					  null,
					  this::readCommonReadOnlyParamsBroken,
					  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
					);
					break;
				case COND_UNREAD_GET_COMMON_READ_ONLY_PARAMS_ECG:
					// Both a null device-type argument and a predicate are passed; the predicate
					// keeps only ECGs whose read-only params are still null.
					runCommand(null,
					  null,
					  ecg -> ecg.getCommonReadOnlyParams102() == null,
					  DaliCommonReadOnlyParamsCommand::new,
					  null,
					  this::readCommonReadOnlyParamsUnread,
					  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
					);
					break;
				case DISCOVER_STATUS_INFO_ECG:
					// No status handler, parser or store callback is given, so the reply leaves no
					// trace in the model through this class.
					runEcgCommand(null,
					  DaliDiscoverStatusInfoCommand::new,
					  null,
					  null,
					  null
					);
					break;
				case DISCOVER_GTIN_SERIAL_ECG:
					// Status failures are only logged as warnings by onDiscoverGtinSerialStatus;
					// nothing is parsed or stored.
					runEcgCommand(null,
					  DaliDiscoverGtinSerialCommand::new,
					  this::onDiscoverGtinSerialStatus,
					  null,
					  null
					);
					break;
				case COND_UNREAD_DISCOVER_GTIN_SERIAL_ECG:
					// Same command limited to ECGs with no GTIN/serial struct yet.
					runCommand(null,
					  null,
					  ecg -> ecg.getGtinSerial() == null,
					  DaliDiscoverGtinSerialCommand::new,
					  this::onDiscoverGtinSerialStatusUnread,
					  null,
					  null
					);
					break;
				case GET_GTIN_ECG:
					// Reads the GTIN and stores it through setGtin, which creates the GTIN/serial
					// struct when missing.
					runEcgCommand(null,
					  GetDaliGtin::new,
					  this::onGtinStatus,
					  this::parseGtinReply,
					  this::storeGtin
					);
					break;
				case COND_UNREAD_GET_GTIN_ECG:
					// The predicate accepts an ECG with no GTIN/serial struct or with a stored
					// GTIN of 0, so a zero value counts as unread.
					runCommand(null,
					  null,
					  ecg -> ecg.getGtinSerial() == null || ecg.getGtinSerial().getGtin() == 0,
					  GetDaliGtin::new,
					  this::onGtinStatusConditional,
					  this::parseGtinReplyConditional,
					  this::storeGtinConditional
					);
					break;
				case GET_SERIAL_ECG:
					runEcgCommand(null,
					  SerialCommand::new,
					  this::onSerialStatus,
					  this::parseSerialReply,
					  this::storeSerial
					);
					break;
				case COND_UNREAD_GET_SERIAL_ECG:
					// Same rule for the serial: a missing struct or a serial of 0 triggers a read.
					runCommand(null,
					  null,
					  ecg -> ecg.getGtinSerial() == null || ecg.getGtinSerial().getSerial() == 0,
					  SerialCommand::new,
					  this::onSerialStatusConditional,
					  this::parseSerialReplyConditional,
					  this::storeSerialConditional
					);
					break;
				case GET_SCENE_VALUES_ECG:
					// Shared parser for the two scene commands; it needs an 18-character reply,
					// parsed into 9 bytes, and decodes bytes 1 to 8 as eight scene levels.
					ThrowingFunction<EcgAddressCommand, int[], Throwable> fnSceneLevels = command -> {
						String payload;
						if ((payload = command.getPayload()) == null || payload.length() != 0x12) {
							throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
						}
						byte[] bytes;
						// parsePayload returning null is treated as an invalid payload and throws,
						// with the raw text in the message.
						if ((bytes = DaliCommand.parsePayload(payload, 9, false)) == null) {
							throw new DaliSyncException("error response payload invalid: " + payload);
						}
						// Byte 0 is dropped, so decodeSceneLevels gets 8 bytes, one per scene in
						// this half.
						int[] sceneLevels = DaliCommand.decodeSceneLevels(Arrays.copyOfRange(bytes, 1, bytes.length));
						log(125, "sceneLevels: " + Arrays.toString(sceneLevels));
						return sceneLevels;
					};
					runEcgCommand(null,
					  SceneValuesLowCommand::new,
					  null,
					  fnSceneLevels,
					  (ecg, sceneLevels) -> {
						  // The low command fills scenes 0 to 7 straight from indices 0 to 7,
						  // creating scene entries as needed.
						  for (int sceneIndex = 0; sceneIndex < 8; sceneIndex += 1) {
							  ecg.getOrInitScene(sceneIndex).setLevel(sceneLevels[sceneIndex]);
						  }
						  // Membership is recomputed after each half, so it is already current
						  // after the low half alone.
						  ecg.updateSceneMembershipBitmask();
					  }
					);
					runEcgCommand(null,
					  SceneValuesHighCommand::new,
					  null,
					  fnSceneLevels,
					  (ecg, sceneLevels) -> {
						  for (int sceneIndex = 8; sceneIndex < 16; sceneIndex += 1) {
							  // The high command's eight levels map to scenes 8 to 15, so scene 11
							  // takes sceneLevels[3].
							  ecg.getOrInitScene(sceneIndex).setLevel(sceneLevels[sceneIndex - 8]);
						  }
						  ecg.updateSceneMembershipBitmask();
					  }
					);
					break;
				case GET_LED_PARAMS_ECG:
					// LED parameters, with LED passed as the device-type argument, stored with
					// setLedParams207.
					runCommand(null,
					  DaliDeviceType.LED,
					  GetLedParams::new,
					  null,
					  this::readLedParamsPlain,
					  (ecg, params) -> ecg.setLedParams207(params)
					);
					break;
				case COND_UNREAD_GET_LED_PARAMS_ECG:
					// As the LED step above, but the predicate skips ECGs that already hold LED
					// params.
					runCommand(null,
					  DaliDeviceType.LED,
					  ecg -> ecg.getLedParams207() == null,
					  GetLedParams::new,
					  null,
					  this::readLedParamsUnread,
					  (ecg, params) -> ecg.setLedParams207(params)
					);
					break;
				case GET_EMERGENCY_PARAMS_ECG:
					// Emergency parameters with EMERGENCY as the device-type argument;
					// storeEmergencyParams also logs the derived emergency sub-type.
					runCommand(null,
					  DaliDeviceType.EMERGENCY,
					  DaliEmergencyParamsCommand::new,
					  null,
					  this::readEmergencyParamsPlain,
					  this::storeEmergencyParams
					);
					break;
				case COND_UNREAD_GET_EMERGENCY_PARAMS_ECG:
					// Only ECGs whose emergency params are still null are read, and the same
					// store-and-log callback shape is used.
					runCommand(null,
					  DaliDeviceType.EMERGENCY,
					  ecg -> ecg.getEmergencyParams202() == null,
					  DaliEmergencyParamsCommand::new,
					  null,
					  this::readEmergencyParamsUnread,
					  this::storeEmergencyParamsUnread
					);
					break;
				case GET_EMERGENCY_STATUS_ECG:
					// Emergency status with EMERGENCY as the device-type argument, stored with
					// setEmergencyStatus202.
					runCommand(null,
					  DaliDeviceType.EMERGENCY,
					  GetEmergencyStatus::new,
					  null,
					  this::parseEmergencyStatus,
					  (ecg, status) -> ecg.setEmergencyStatus202(status)
					);
					break;
				case COND_BROKEN_GET_EMERGENCY_STATUS_ECG:
					// Here the filter is a predicate instead of the device-type argument: it
					// accepts exactly the ECGs that report EMERGENCY.
					runCommand(null,
					  ecg -> ecg.hasDeviceType(DaliDeviceType.EMERGENCY),
					  GetEmergencyStatus::new,
					  null,
					  this::parseEmergencyStatusBroken,
					  (ecg, status) -> ecg.setEmergencyStatus202(status)
					);
					break;
				case GET_COLOUR_TYPE_ECG:
					// Colour type: a 3-byte reply whose bytes 1 and 2 go into DaliStruct209Type.
					runCommand(null,
					  DaliDeviceType.COLOUR_CONTROL,
					  DaliColourTypeCommand::new,
					  null,
					  this::parseColourType,
					  (ecg, type) -> ecg.setColourType209(type)
					);
					break;
				case GET_COLOUR_TEMPERATURE_ECG:
					// Colour temperature: four 2-byte values read from a 9-byte reply.
					runCommand(null,
					  DaliDeviceType.COLOUR_CONTROL,
					  DaliColourTemperatureCommand::new,
					  null,
					  this::parseColourTemperature,
					  (ecg, temperature) -> ecg.setColourTemperature209(temperature)
					);
					break;
				case GET_COLOUR_POWER_ECG:
					runCommand(null,
					  DaliDeviceType.COLOUR_CONTROL,
					  () -> {
						  DaliColourPowerFailParamsCommand command = new DaliColourPowerFailParamsCommand();
						  // paramType 0 selects the power variant of the shared power/fail
						  // command; GET_COLOUR_FAIL_ECG uses 1.
						  command.paramType = 0;
						  return command;
					  },
					  null,
					  this::parseColourPower,
					  (ecg, value) -> ecg.setColourPower209(value)
					);
					break;
				case GET_COLOUR_FAIL_ECG:
					// Same command with paramType 1, parsed by parseColourFail and stored with
					// setColourFail209.
					runCommand(null,
					  DaliDeviceType.COLOUR_CONTROL,
					  () -> {
						  DaliColourPowerFailParamsCommand command = new DaliColourPowerFailParamsCommand();
						  command.paramType = 1;
						  return command;
					  },
					  null,
					  this::parseColourFail,
					  (ecg, value) -> ecg.setColourFail209(value)
					);
					break;
				case READ_GATEWAY_EXT_FULL:
					// Full read of every extended gateway parameter into the session's parameter
					// map, with replies passed through a ResponseSink on the response channel.
					DaliGatewayExtParamMap deepPlan = session.getCdg().getExtParams();
					try {
						deepPlan.readAll(new ResponseSink(response, 0x7e), gateway);
					} catch (ParameterException e) {
						// ParameterException is rethrown as DaliSyncException carrying only its
						// message, so the original stack trace is not kept.
						throw new DaliSyncException(e.getMessage());
					}
					// The proxy is started only after the read returns, then the oid map and
					// object properties of the selected lines are logged.
					deepPlan.getProxy().start();
					logShortAddressToOidMap();
					logObjectProperties();
					break;
				case READ_GATEWAY_EXT_QUICK:
					// Quick read: four fixed parameter-id ranges plus line-dependent ranges picked
					// by lineIndex.
					DaliGatewayExtParamMap fullDeepPlan = session.getCdg().getExtParams();
					// parameter id ranges to read
					List<ImmutablePair<Integer, Integer>> ranges = new ArrayList<>();
					ranges.add(new ImmutablePair<>(0x0100, 0x0102));
					ranges.add(new ImmutablePair<>(0x0200, 0x020a));
					ranges.add(new ImmutablePair<>(0x022a, 0x0230));
					ranges.add(new ImmutablePair<>(0x0260, 0x0284));
					if (lineIndex == -1) {
						ranges.add(new ImmutablePair<>(0x1b80, 0x1d00));
					} else if (lineIndex == 0) {
						ranges.add(new ImmutablePair<>(0x1b80, 0x1bc0));
						ranges.add(new ImmutablePair<>(0x1c00, 0x1c80));
					} else if (lineIndex == 1) {
						ranges.add(new ImmutablePair<>(0x1bc0, 0x1c00));
						ranges.add(new ImmutablePair<>(0x1c80, 0x1d00));
					}

					try {
						fullDeepPlan.readRanges(new ResponseSink(response, 0x7e), gateway, ranges);
					} catch (ParameterException e) {
						throw new DaliSyncException(e.getMessage());
					}
					fullDeepPlan.getProxy().start();
					logShortAddressToOidMap();
					break;
				case READ_GATEWAY_EXT_LINE:
					// Per-line read: three fixed ranges plus slices of 0x1d00–0x21a8 chosen by
					// lineIndex; unlike the other extended reads, the proxy is not started and
					// nothing is logged.
					DaliGatewayExtParamMap lineDeepPlan = session.getCdg().getExtParams();
					// parameter id ranges to read
					List<ImmutablePair<Integer, Integer>> lineRanges = new ArrayList<>();
					lineRanges.add(new ImmutablePair<>(0x020a, 0x022a));
					lineRanges.add(new ImmutablePair<>(0x0230, 0x0260));
					lineRanges.add(new ImmutablePair<>(0x2260, 0x2270));
					if (lineIndex == -1) {
						lineRanges.add(new ImmutablePair<>(0x1d00, 0x21a8));
					} else if (lineIndex == 0) {
						lineRanges.add(new ImmutablePair<>(0x1d00, 0x1e00));
						lineRanges.add(new ImmutablePair<>(0x1f00, 0x2054));
					} else if (lineIndex == 1) {
						lineRanges.add(new ImmutablePair<>(0x1e00, 0x1f00));
						lineRanges.add(new ImmutablePair<>(0x2054, 0x21a8));
					}
					try {
						lineDeepPlan.readRanges(new ResponseSink(response, 0x7e), gateway, lineRanges);
					} catch (ParameterException e) {
						throw new DaliSyncException(e.getMessage());
					}
					break;
				case READ_GATEWAY_EXT_ECG:
					// Builds ranges per known, mapped ECG and per accepted group, then reads them
					// all in one call.
					readGatewayExtChunks();
					break;
				case READ_GATEWAY_EXT_COND_QUICK:
					// Smaller read: 0x0200–0x0204 instead of 0x0200–0x020a, with none of the other
					// fixed ranges the quick read adds.
					DaliGatewayExtParamMap quickDeepPlan = session.getCdg().getExtParams();
					// parameter id ranges to read
					List<ImmutablePair<Integer, Integer>> quickRanges = new ArrayList<>();
					quickRanges.add(new ImmutablePair<>(0x0100, 0x0102));
					quickRanges.add(new ImmutablePair<>(0x0200, 0x0204));
					if (lineIndex == -1) {
						quickRanges.add(new ImmutablePair<>(0x1b80, 0x1c00));
						quickRanges.add(new ImmutablePair<>(0x2260, 0x2270));
					} else if (lineIndex == 0) {
						quickRanges.add(new ImmutablePair<>(0x1b80, 0x1bc0));
						quickRanges.add(new ImmutablePair<>(0x2260, 0x2268));
					} else if (lineIndex == 1) {
						quickRanges.add(new ImmutablePair<>(0x1bc0, 0x1c00));
						quickRanges.add(new ImmutablePair<>(0x2268, 0x2270));
					}

					try {
						quickDeepPlan.readRanges(new ResponseSink(response, 0x7e), gateway, quickRanges);
					} catch (ParameterException e) {
						throw new DaliSyncException(e.getMessage());
					}
					quickDeepPlan.getProxy().start();
					logShortAddressToOidMap();
					break;
				default:
					// Any enum constant without a case here stops the plan at that step with
					// DaliSyncException.
					throw new DaliSyncException("SyncStep not implemented: " + step.toString());
			}
		}
	}

	/**
	 * Factory-resets the gateway itself; the session's gateway model is reset only after the
	 * gateway replies SUCCESS.
	 */
	private void resetGateway() throws DaliReplyStatusException, Command.ArgException {
		GatewayFactoryResetCommand command = new GatewayFactoryResetCommand();
		// Access is enforced before the gateway is set or any payload is built, so an access
		// failure leaves the gateway untouched.
		command.enforceAccess(context, response);
		command.setGateway(gateway);
		// The cast of null picks the CbusCALExtCommandType overload of buildPayload.
		command.buildPayload((CbusCALExtCommandType) null);
		CbusDaliStatus replyStatus;
		// Any status other than SUCCESS throws DaliReplyStatusException and skips
		// resetGatewayModel, so the local model keeps its state.
		if ((replyStatus = command.executeCommand(context, response)) != CbusDaliStatus.SUCCESS) {
			throw new DaliReplyStatusException("error response: " + replyStatus);
		}
		session.resetGatewayModel();
	}

	/**
	 * Makes the same runCommand call as the RESET_BROADCAST case in executePlan.
	 */
	private void resetBroadcast() {
		runCommand(null,
		  () -> {
			  FactoryReset command = new FactoryReset();
			  command.setCommand(DaliCommand.RESET);
			  return command;
		  },
		  ThrowingBiConsumer.combine(lineHandler, this::resetLineAfterBroadcast),
		  null,
		  null
		);
	}

	/**
	 * Makes the same runCommand call as the KNOWN case.
	 */
	private void discoverKnown() {
		runCommand(null,
		  GetKnownAddresses::new,
		  null,
		  null,
		  null
		);
	}

	/**
	 * Makes the same polled GetKnownAddresses call as the POLL_KNOWN case.
	 */
	private void pollKnown() {
		runCommand(CbusCALExtCommandType.POLL,
		  GetKnownAddresses::new,
		  null,
		  (ecg, isKnown) -> ecg.setIsKnown(isKnown)
		);
	}

	/**
	 * Makes the same call as the POLL_FINISH_DISCOVER_KNOWN_FULL_INFO case, including the reset of
	 * known flags before both are set.
	 */
	private void pollKnownFullInfo() {
		runCommand(null,
		  () -> {
			  DaliDiscoverKnownFullInfoCommand command = new DaliDiscoverKnownFullInfoCommand();
			  command.setPollType(CbusCALExtCommandType.POLL);
			  command.setCommandCode(57);
			  command.setTimeoutMs(3000);
			  return command;
		  },
		  null,
		  (ecg, isFullyKnownUnconfigured) -> {
			  ecg.resetKnownFlags();
			  ecg.setIsKnown(isFullyKnownUnconfigured);
			  ecg.setIsFullyKnown(isFullyKnownUnconfigured);
		  }
		);
	}

	/**
	 * Makes the same call as the RESCAN case, with code 60 and a 5000 ms timeout.
	 */
	private void rescan() {
		runCommand(null,
		  () -> {
			  RescanCommand command = new RescanCommand();
			  command.setCommandCode(60);
			  command.setTimeoutMs(5000);
			  return command;
		  },
		  this::onRescanComplete,
		  null,
		  null
		);
	}

	/**
	 * Makes the same call as the BROKEN case, keeping the previous broken flag before overwriting
	 * it.
	 */
	private void discoverBroken() {
		runCommand(null,
		  DaliBrokenCommand::new,
		  null,
		  (ecg, isBroken) -> {
			  ecg.setIsPreviouslyBroken(ecg.getIsBroken());
			  ecg.setIsBroken(isBroken);
		  }
		);
	}

	/**
	 * Makes the same call as the MISSING case.
	 */
	private void discoverMissing() {
		runCommand(null,
		  MissingDevicesCommand::new,
		  null,
		  (ecg, isMissing) -> ecg.setIsMissing(isMissing)
		);
	}

	/**
	 * Makes the same call as the CONFLICTING case.
	 */
	private void discoverConflicting() {
		runCommand(null,
		  DaliConflictingCommand::new,
		  null,
		  (ecg, isConflicting) -> ecg.setIsConflicting(isConflicting)
		);
	}

	/**
	 * Makes the same call as the ADDRESS_UNKNOWN case.
	 */
	private void checkAddressUnknown() {
		runCommand(null,
		  () -> {
			  DaliAssignAddressesCommand command = new DaliAssignAddressesCommand();
			  command.setTimeoutMs(3000);
			  command.setCommandCode(67);
			  return command;
		  },
		  this::onAddressUnknownReply,
		  (ecg, isAddressUnknown) -> ecg.setIsAddressKnown(isAddressUnknown)
		);
	}

	/**
	 * Makes the same call as the CHECK_FOR_UNKNOWN case, storing one boolean on the line from a
	 * two-character reply.
	 */
	private void checkUnaddressed() {
		runCommand(null,
		  AddressUnknownCommand::new,
		  null,
		  command -> {
			  String payload = command.getPayload();
			  if (payload == null || payload.length() != 0x02) {
				  throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
			  }
			  return payload.equalsIgnoreCase("01");
		  },
		  (line, containsUnaddressed) -> line.setContainsUnaddressed(containsUnaddressed)
		);
	}

	/**
	 * Returns true as soon as any selected line holds an ECG whose address is known but which is
	 * not fully known; lines not selected are skipped.
	 */
	private boolean hasEcgNeedingFullInfo() {
		DaliGatewayModel cdg = session.getCdg();
		for (DaliLine line : cdg.daliLines) {
			if (!isLineSelected(line)) {
				continue;
			}
			// The Boolean.equals checks make a null flag count as neither true nor false, so an
			// ECG with an unset isFullyKnown or isAddressKnown does not trigger discovery.
			if (line.daliEcgs.stream()
			  .filter(Objects::nonNull)
			  .anyMatch(ecg -> Boolean.FALSE.equals(ecg.getIsFullyKnown())
			    && Boolean.TRUE.equals(ecg.getIsAddressKnown()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes the same check as the COND_DISCOVER_KNOWN_TYPE_INFO case, logging the result before
	 * acting on it.
	 */
	private void discoverTypeInfoIfNeeded() {
		boolean discover1 = hasEcgNeedingFullInfo();
		log(125, "[COND] discovery1: " + discover1);
		if (discover1) {
			discoverTypeInfo();
		}
	}

	/**
	 * Sends the type-info discovery with a 1000 ms timeout and no callbacks; the COND and plain
	 * DISCOVER_KNOWN_TYPE_INFO steps both end up here.
	 */
	private void discoverTypeInfo() {
		runCommand(null,
		  () -> {
			  DaliDiscoverKnownTypeInfoCommand command = new DaliDiscoverKnownTypeInfoCommand();
			  command.setCommandCode(17);
			  command.setTimeoutMs(1000);
			  return command;
		  },
		  null,
		  null,
		  null
		);
	}

	/**
	 * Makes the same check as the COND_DISCOVER_KNOWN_FULL_INFO case.
	 */
	private void discoverFullInfoIfNeeded() {
		boolean discover2 = hasEcgNeedingFullInfo();
		log(125, "[COND] discovery2: " + discover2);
		if (discover2) {
			discoverFullInfo();
		}
	}

	/**
	 * Unlike the polled full-info step, this sets no poll type and does not clear the known flags
	 * first; it only writes isKnown and isFullyKnown from the reply.
	 */
	private void discoverFullInfo() {
		runCommand(null,
		  () -> {
			  DaliDiscoverKnownFullInfoCommand command = new DaliDiscoverKnownFullInfoCommand();
			  command.setCommandCode(57);
			  command.setTimeoutMs(3000);
			  return command;
		  },
		  null,
		  (ecg, isFullyKnownConfigured) -> {
			  ecg.setIsKnown(isFullyKnownConfigured);
			  ecg.setIsFullyKnown(isFullyKnownConfigured);
		  }
		);
	}

	/**
	 * Makes the same call as the GET_KNOWN_TYPE_INFO_ECG case; the early return below replaces
	 * that case's enclosing if.
	 */
	private void getKnownTypeInfoEcg() {
		runEcgCommand(null,
		  GetKnownTypeInfo::new,
		  null,
		  this::parseKnownTypeInfo,
		  (ecg, pair) -> {
			  EnumSet<DaliDeviceType> deviceTypes = (EnumSet<DaliDeviceType>) pair.getLeft();
			  HashSet<Integer> unmatchedTypes = (HashSet<Integer>) pair.getRight();
			  ecg.setDeviceTypes(new DaliEcgSupportedDeviceType(deviceTypes));
			  ecg.setUnmatchedDeviceTypes(new DaliEcgUnmatchedDeviceType(unmatchedTypes));
			  deviceTypes = ecg.getDeviceTypes().getDeviceTypes();
			  // With no recognised device types, no type-specific holder is cleared.
			  if (deviceTypes == null || deviceTypes.isEmpty()) {
				  return;
			  }

			  if (deviceTypes.contains(DaliDeviceType.LAMP)) {
				  // no lamp-specific parameters
			  }

			  if (deviceTypes.contains(DaliDeviceType.EMERGENCY)) {
				  ecg.emergencyParams202.set(null);
				  ecg.emergencyStatus202.set(null);
			  }

			  if (deviceTypes.contains(DaliDeviceType.LED)) {
				  ecg.ledParams207.set(null);
			  }

			  if (deviceTypes.contains(DaliDeviceType.COLOUR_CONTROL)) {
				  ecg.colourType209.set(null);
				  ecg.colourTemperature209.set(null);
				  ecg.colourPower209.set(null);
				  ecg.colourFail209.set(null);
			  }
		  }
		);
	}

	/**
	 * Makes the same call as the DISCOVER_STATUS_INFO_ECG case, with no callbacks.
	 */
	private void discoverStatusInfoEcg() {
		runEcgCommand(null,
		  DaliDiscoverStatusInfoCommand::new,
		  null,
		  null,
		  null
		);
	}

	/**
	 * Makes the same call as the DISCOVER_GTIN_SERIAL_ECG case.
	 */
	private void discoverGtinSerialEcg() {
		runEcgCommand(null,
		  DaliDiscoverGtinSerialCommand::new,
		  this::onDiscoverGtinSerialStatus,
		  null,
		  null
		);
	}

	/**
	 * Makes the same call as the COND_UNREAD_DISCOVER_GTIN_SERIAL_ECG case.
	 */
	private void discoverGtinSerialIfUnread() {
		runCommand(null,
		  null,
		  ecg -> ecg.getGtinSerial() == null,
		  DaliDiscoverGtinSerialCommand::new,
		  this::onDiscoverGtinSerialStatusUnread,
		  null,
		  null
		);
	}

	/**
	 * Parses a GTIN reply: 14 hex characters become 7 bytes, and bytes 1 to 6 are read as one
	 * 6-byte number.
	 */
	@SneakyThrows
	private long readGtin(GetDaliGtin command) {
		String payload;
		// Length is checked before parsing, so a short or null payload throws DaliSyncException,
		// which SneakyThrows lets escape the undeclared method.
		if ((payload = command.getPayload()) == null || payload.length() != 0x0e) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 7, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		long gtin = ByteNumbers.readLong(false, 1, 6, bytes);
		log(125, "gtin: " + TextUtils.formatHex(gtin));
		return gtin;
	}

	/**
	 * Writes a GTIN onto the ECG's GTIN/serial struct, creating it through resetGtinSerial when
	 * there is none.
	 */
	private static void setGtin(DaliEcg ecg, long value) {
		DaliStructGtinSerial gtinSerial;
		if ((gtinSerial = ecg.getGtinSerial()) == null) {
			ecg.resetGtinSerial();
			gtinSerial = ecg.getGtinSerial();
		}
		// If the struct is still null after the reset, the value is dropped without an error.
		if (gtinSerial != null) {
			gtinSerial.setGtin(value);
		}
	}

	/**
	 * Makes the same call as the GET_GTIN_ECG case.
	 */
	private void getGtinEcg() {
		runEcgCommand(null,
		  GetDaliGtin::new,
		  this::onGtinStatus,
		  this::parseGtinReply,
		  this::storeGtin
		);
	}

	/**
	 * Makes the same call as the COND_UNREAD_GET_GTIN_ECG case, where a zero GTIN counts as
	 * unread.
	 */
	private void getGtinEcgIfUnread() {
		runCommand(null,
		  null,
		  ecg -> ecg.getGtinSerial() == null || ecg.getGtinSerial().getGtin() == 0,
		  GetDaliGtin::new,
		  this::onGtinStatusConditional,
		  this::parseGtinReplyConditional,
		  this::storeGtinConditional
		);
	}

	/**
	 * Parses a serial reply: 18 hex characters become 9 bytes, and bytes 1 to 8 are read as one
	 * 8-byte number.
	 */
	@SneakyThrows
	private long readSerial(SerialCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x12) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 9, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		long serial = ByteNumbers.readLong(false, 1, 8, bytes);
		log(125, "serial: " + TextUtils.formatHex(serial));
		return serial;
	}

	/**
	 * Same create-if-missing rule as setGtin, but for the serial field; a struct created here by a
	 * serial read will also hold the GTIN later.
	 */
	private static void setSerial(DaliEcg ecg, long value) {
		DaliStructGtinSerial gtinSerial;
		if ((gtinSerial = ecg.getGtinSerial()) == null) {
			ecg.resetGtinSerial();
			gtinSerial = ecg.getGtinSerial();
		}
		if (gtinSerial != null) {
			gtinSerial.setSerial(value);
		}
	}

	/**
	 * Makes the same call as the GET_SERIAL_ECG case.
	 */
	private void getSerialEcg() {
		runEcgCommand(null,
		  SerialCommand::new,
		  this::onSerialStatus,
		  this::parseSerialReply,
		  this::storeSerial
		);
	}

	/**
	 * Makes the same call as the COND_UNREAD_GET_SERIAL_ECG case, where a zero serial counts as
	 * unread.
	 */
	private void getSerialEcgIfUnread() {
		runCommand(null,
		  null,
		  ecg -> ecg.getGtinSerial() == null || ecg.getGtinSerial().getSerial() == 0,
		  SerialCommand::new,
		  this::onSerialStatusConditional,
		  this::parseSerialReplyConditional,
		  this::storeSerialConditional
		);
	}

	/**
	 * Makes the same call as the GET_COMMON_PARAMS_ECG case.
	 */
	private void getCommonParamsEcg() {
		runEcgCommand(null,
		  DaliCommonParamsCommand::new,
		  null,
		  this::parseCommonParams,
		  (ecg, params) -> ecg.setCommonParams102(params)
		);
	}

	/**
	 * Parses read-only common params: 8 hex characters become 4 bytes, and bytes 1 to 3 become
	 * three unsigned fields.
	 */
	@SneakyThrows
	private DaliStruct102ReadOnly readCommonReadOnlyParams(DaliCommonReadOnlyParamsCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x08) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 4, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		// Byte.toUnsignedInt keeps values above 0x7f positive, for example byte 0xc8 becomes 200,
		// not -56.
		DaliStruct102ReadOnly commonParams = new DaliStruct102ReadOnly(
		  Byte.toUnsignedInt(bytes[1]),
		  Byte.toUnsignedInt(bytes[2]),
		  Byte.toUnsignedInt(bytes[3])
		);
		log(125, "commonReadOnly102: " + commonParams.toString());
		return commonParams;
	}

	/**
	 * Makes the same call as the GET_COMMON_READ_ONLY_PARAMS_ECG case.
	 */
	private void getCommonReadOnlyParamsEcg() {
		runEcgCommand(null,
		  DaliCommonReadOnlyParamsCommand::new,
		  null,
		  this::readCommonReadOnlyParamsPlain,
		  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
		);
	}

	/**
	 * Makes the same call as the COND_GET_COMMON_READ_ONLY_PARAMS_ECG case.
	 */
	private void getCommonReadOnlyParamsEmergencyEcg() {
		runCommand(null,
		  DaliDeviceType.EMERGENCY,
		  DaliCommonReadOnlyParamsCommand::new,
		  null,
		  this::readCommonReadOnlyParamsEmergency,
		  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
		);
	}

	/**
	 * Makes the same call as the COND_BROKEN_GET_COMMON_READ_ONLY_PARAMS_ECG case.
	 */
	private void getCommonReadOnlyParamsBrokenEcg() {
		runCommand(null,
		  ecg -> !ecg.hasDeviceType(DaliDeviceType.EMERGENCY)
		    || ecg.getCommonReadOnlyParams102() == null,
		  DaliCommonReadOnlyParamsCommand::new,
		  null,
		  this::readCommonReadOnlyParamsBroken,
		  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
		);
	}

	/**
	 * Makes the same call as the COND_UNREAD_GET_COMMON_READ_ONLY_PARAMS_ECG case.
	 */
	private void getCommonReadOnlyParamsUnreadEcg() {
		runCommand(null,
		  null,
		  ecg -> ecg.getCommonReadOnlyParams102() == null,
		  DaliCommonReadOnlyParamsCommand::new,
		  null,
		  this::readCommonReadOnlyParamsUnread,
		  (ecg, params) -> ecg.setCommonReadOnlyParams102(params)
		);
	}

	/**
	 * Makes the same two scene reads as the GET_SCENE_VALUES_ECG case: the low half fills scenes 0
	 * to 7 and the high half scenes 8 to 15.
	 */
	private void getSceneValuesEcg() {
		ThrowingFunction<EcgAddressCommand, int[], Throwable> fnSceneLevels = command -> {
			String payload;
			if ((payload = command.getPayload()) == null || payload.length() != 0x12) {
				throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
			}
			byte[] bytes;
			if ((bytes = DaliCommand.parsePayload(payload, 9, false)) == null) {
				throw new DaliSyncException("error response payload invalid: " + payload);
			}
			// Byte 0 is dropped, so each call decodes the 8 levels of one half.
			int[] sceneLevels = DaliCommand.decodeSceneLevels(Arrays.copyOfRange(bytes, 1, bytes.length));
			log(125, "sceneLevels: " + Arrays.toString(sceneLevels));
			return sceneLevels;
		};
		runEcgCommand(null,
		  SceneValuesLowCommand::new,
		  null,
		  fnSceneLevels,
		  (ecg, sceneLevels) -> {
			  for (int sceneIndex = 0; sceneIndex < 8; sceneIndex += 1) {
				  ecg.getOrInitScene(sceneIndex).setLevel(sceneLevels[sceneIndex]);
			  }
			  ecg.updateSceneMembershipBitmask();
		  }
		);
		runEcgCommand(null,
		  SceneValuesHighCommand::new,
		  null,
		  fnSceneLevels,
		  (ecg, sceneLevels) -> {
			  for (int sceneIndex = 8; sceneIndex < 16; sceneIndex += 1) {
				  // The index offset maps high-half reply slot 0 to scene 8.
				  ecg.getOrInitScene(sceneIndex).setLevel(sceneLevels[sceneIndex - 8]);
			  }
			  ecg.updateSceneMembershipBitmask();
		  }
		);
	}

	/**
	 * Parses LED params: 6 hex characters become 3 bytes, where byte 1 selects the dimming curve
	 * and byte 2 is an unsigned value.
	 */
	@SneakyThrows
	private DaliStruct207Params readLedParams(GetLedParams command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x06) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 3, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		// The curve is converted by DimmCurve.fromByte from the raw signed byte.
		DaliStruct207Params.DimmCurve dimmCurve = DaliStruct207Params.DimmCurve.fromByte(bytes[1]);
		DaliStruct207Params ledParams = new DaliStruct207Params(dimmCurve, Byte.toUnsignedInt(bytes[2]));
		log(125, "led-207: " + ledParams.toString());
		return ledParams;
	}

	/**
	 * Makes the same call as the GET_LED_PARAMS_ECG case.
	 */
	private void getLedParamsEcg() {
		runCommand(null,
		  DaliDeviceType.LED,
		  GetLedParams::new,
		  null,
		  this::readLedParamsPlain,
		  (ecg, params) -> ecg.setLedParams207(params)
		);
	}

	/**
	 * Makes the same call as the COND_UNREAD_GET_LED_PARAMS_ECG case.
	 */
	private void getLedParamsIfUnreadEcg() {
		runCommand(null,
		  DaliDeviceType.LED,
		  ecg -> ecg.getLedParams207() == null,
		  GetLedParams::new,
		  null,
		  this::readLedParamsUnread,
		  (ecg, params) -> ecg.setLedParams207(params)
		);
	}

	/**
	 * Parses emergency params: 16 hex characters become 8 bytes, and bytes 1 to 7 become seven
	 * unsigned fields in order.
	 */
	@SneakyThrows
	private DaliStruct202Params readEmergencyParams(DaliEmergencyParamsCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x10) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 8, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		DaliStruct202Params emergencyParams = new DaliStruct202Params(
		  Byte.toUnsignedInt(bytes[1]),
		  Byte.toUnsignedInt(bytes[2]),
		  Byte.toUnsignedInt(bytes[3]),
		  Byte.toUnsignedInt(bytes[4]),
		  Byte.toUnsignedInt(bytes[5]),
		  Byte.toUnsignedInt(bytes[6]),
		  Byte.toUnsignedInt(bytes[7])
		);
		log(125, "emergency-202-params: " + emergencyParams.toString());
		return emergencyParams;
	}

	/**
	 * Makes the same call as the GET_EMERGENCY_PARAMS_ECG case.
	 */
	private void getEmergencyParamsEcg() {
		runCommand(null,
		  DaliDeviceType.EMERGENCY,
		  DaliEmergencyParamsCommand::new,
		  null,
		  this::readEmergencyParamsPlain,
		  this::storeEmergencyParams
		);
	}

	/**
	 * Makes the same call as the COND_UNREAD_GET_EMERGENCY_PARAMS_ECG case.
	 */
	private void getEmergencyParamsIfUnreadEcg() {
		runCommand(null,
		  DaliDeviceType.EMERGENCY,
		  ecg -> ecg.getEmergencyParams202() == null,
		  DaliEmergencyParamsCommand::new,
		  null,
		  this::readEmergencyParamsUnread,
		  this::storeEmergencyParamsUnread
		);
	}

	/**
	 * Makes the same call as the GET_EMERGENCY_STATUS_ECG case.
	 */
	private void getEmergencyStatusEcg() {
		runCommand(null,
		  DaliDeviceType.EMERGENCY,
		  GetEmergencyStatus::new,
		  null,
		  this::parseEmergencyStatus,
		  (ecg, status) -> ecg.setEmergencyStatus202(status)
		);
	}

	/**
	 * Makes the same call as the COND_BROKEN_GET_EMERGENCY_STATUS_ECG case, using a predicate on
	 * the EMERGENCY type.
	 */
	private void getEmergencyStatusIfBrokenEcg() {
		runCommand(null,
		  ecg -> ecg.hasDeviceType(DaliDeviceType.EMERGENCY),
		  GetEmergencyStatus::new,
		  null,
		  this::parseEmergencyStatusBroken,
		  (ecg, status) -> ecg.setEmergencyStatus202(status)
		);
	}

	/**
	 * Makes the same call as the GET_COLOUR_TYPE_ECG case.
	 */
	private void getColourTypeEcg() {
		runCommand(null,
		  DaliDeviceType.COLOUR_CONTROL,
		  DaliColourTypeCommand::new,
		  null,
		  this::parseColourType,
		  (ecg, type) -> ecg.setColourType209(type)
		);
	}

	/**
	 * Makes the same call as the GET_COLOUR_TEMPERATURE_ECG case.
	 */
	private void getColourTemperatureEcg() {
		runCommand(null,
		  DaliDeviceType.COLOUR_CONTROL,
		  DaliColourTemperatureCommand::new,
		  null,
		  this::parseColourTemperature,
		  (ecg, temperature) -> ecg.setColourTemperature209(temperature)
		);
	}

	/**
	 * Makes the same call as the GET_COLOUR_POWER_ECG case, with paramType 0.
	 */
	private void getColourPowerEcg() {
		runCommand(null,
		  DaliDeviceType.COLOUR_CONTROL,
		  () -> {
			  DaliColourPowerFailParamsCommand command = new DaliColourPowerFailParamsCommand();
			  command.paramType = 0;
			  return command;
		  },
		  null,
		  this::parseColourPower,
		  (ecg, value) -> ecg.setColourPower209(value)
		);
	}

	/**
	 * Makes the same call as the GET_COLOUR_FAIL_ECG case, with paramType 1.
	 */
	private void getColourFailEcg() {
		runCommand(null,
		  DaliDeviceType.COLOUR_CONTROL,
		  () -> {
			  DaliColourPowerFailParamsCommand command = new DaliColourPowerFailParamsCommand();
			  command.paramType = 1;
			  return command;
		  },
		  null,
		  this::parseColourFail,
		  (ecg, value) -> ecg.setColourFail209(value)
		);
	}

	/**
	 * This and the following reader methods pass the command straight to the shared parser, giving
	 * each step its own method reference with identical parsing.
	 */
	private DaliStruct202Params readEmergencyParamsPlain(DaliEmergencyParamsCommand command) {
		return readEmergencyParams(command);
	}

	private DaliStruct202Params readEmergencyParamsUnread(DaliEmergencyParamsCommand command) {
		return readEmergencyParams(command);
	}

	private DaliStruct207Params readLedParamsPlain(GetLedParams command) {
		return readLedParams(command);
	}

	private DaliStruct207Params readLedParamsUnread(GetLedParams command) {
		return readLedParams(command);
	}

	private DaliStruct102ReadOnly readCommonReadOnlyParamsUnread(DaliCommonReadOnlyParamsCommand command) {
		return readCommonReadOnlyParams(command);
	}

	private DaliStruct102ReadOnly readCommonReadOnlyParamsBroken(DaliCommonReadOnlyParamsCommand command) {
		return readCommonReadOnlyParams(command);
	}

	private DaliStruct102ReadOnly readCommonReadOnlyParamsEmergency(DaliCommonReadOnlyParamsCommand command) {
		return readCommonReadOnlyParams(command);
	}

	private DaliStruct102ReadOnly readCommonReadOnlyParamsPlain(DaliCommonReadOnlyParamsCommand command) {
		return readCommonReadOnlyParams(command);
	}

	/**
	 * Parses common params: 18 hex characters become 9 bytes; bytes 1–2 and 3–4 are read as two
	 * 2-byte numbers, and bytes 5 to 8 as four unsigned single bytes.
	 */
	@SneakyThrows
	private DaliStruct102Params parseCommonParams(DaliCommonParamsCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x12) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 9, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		DaliStruct102Params commonParams = new DaliStruct102Params(
		  ByteNumbers.readInt(false, 1, 2, bytes),
		  ByteNumbers.readInt(false, 3, 2, bytes),
		  Byte.toUnsignedInt(bytes[5]),
		  Byte.toUnsignedInt(bytes[6]),
		  Byte.toUnsignedInt(bytes[7]),
		  Byte.toUnsignedInt(bytes[8])
		);
		log(125, "common102: " + commonParams.toString());
		return commonParams;
	}

	/**
	 * Store, parse and status methods from here on are thin per-step entry points over setSerial,
	 * readSerial, setGtin and readGtin.
	 */
	private void storeSerialConditional(DaliEcg ecg, Long value) {
		setSerial(ecg, value);
	}

	private Long parseSerialReplyConditional(SerialCommand command) {
		return readSerial(command);
	}

	/**
	 * A non-SUCCESS status only logs a warning with the short address; the step goes on with the
	 * remaining ECGs as far as this callback is concerned.
	 */
	private void onSerialStatusConditional(DaliEcg ecg, CbusDaliStatus replyStatus) {
		if (replyStatus != CbusDaliStatus.SUCCESS) {
			log(300, "[WARN] serial not supported: for ecg: " + ecg.getShortAddress());
		}
	}

	private void storeSerial(DaliEcg ecg, Long value) {
		setSerial(ecg, value);
	}

	private Long parseSerialReply(SerialCommand command) {
		return readSerial(command);
	}

	private void onSerialStatus(DaliEcg ecg, CbusDaliStatus replyStatus) {
		if (replyStatus != CbusDaliStatus.SUCCESS) {
			log(300, "[WARN] serial not supported: for ecg: " + ecg.getShortAddress());
		}
	}

	private void storeGtinConditional(DaliEcg ecg, Long value) {
		setGtin(ecg, value);
	}

	private Long parseGtinReplyConditional(GetDaliGtin command) {
		return readGtin(command);
	}

	private void onGtinStatusConditional(DaliEcg ecg, CbusDaliStatus replyStatus) {
		if (replyStatus != CbusDaliStatus.SUCCESS) {
			log(300, "[WARN] gtin not supported: for ecg: " + ecg.getShortAddress());
		}
	}

	private void storeGtin(DaliEcg ecg, Long value) {
		setGtin(ecg, value);
	}

	private Long parseGtinReply(GetDaliGtin command) {
		return readGtin(command);
	}

	private void onGtinStatus(DaliEcg ecg, CbusDaliStatus replyStatus) {
		if (replyStatus != CbusDaliStatus.SUCCESS) {
			log(300, "[WARN] gtin not supported: for ecg: " + ecg.getShortAddress());
		}
	}

	/**
	 * Both GTIN/serial discovery status callbacks only warn on a non-SUCCESS status and change no
	 * state.
	 */
	private void onDiscoverGtinSerialStatusUnread(DaliEcg ecg, CbusDaliStatus replyStatus) {
		if (replyStatus != CbusDaliStatus.SUCCESS) {
			log(300, "[WARN] discover gtin serial not supported: for ecg: " + ecg.getShortAddress());
		}
	}

	private void onDiscoverGtinSerialStatus(DaliEcg ecg, CbusDaliStatus replyStatus) {
		if (replyStatus != CbusDaliStatus.SUCCESS) {
			log(300, "[WARN] discover gtin serial not supported: for ecg: " + ecg.getShortAddress());
		}
	}

	/**
	 * Parses a type-info reply of 18 hex characters into 9 bytes; bytes 1 to 8 each hold one
	 * device type, and byte 0 appears only in the warning as the ecg.
	 */
	@SneakyThrows
	private Pair parseKnownTypeInfo(GetKnownTypeInfo command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x12) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] deviceTypeBytes;
		if ((deviceTypeBytes = DaliCommand.parsePayload(payload, 9, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		EnumSet<DaliDeviceType> deviceTypes = EnumSet.noneOf(DaliDeviceType.class);
		HashSet<Integer> unmatchedTypes = new HashSet<>();
		// Each byte is checked in turn: a recognised type joins the EnumSet, 0xff is ignored, and
		// anything else is recorded as an unmatched number.
		for (int b = 1; b < deviceTypeBytes.length; b += 1) {
			DaliDeviceType deviceType;
			// Duplicates collapse because both results are sets, so eight identical recognised
			// bytes give one entry.
			if ((deviceType = DaliDeviceType.fromByte(deviceTypeBytes[b])) != null) {
				deviceTypes.add(deviceType);
			} else if (deviceTypeBytes[b] == (byte) 0xff) {
				// 0xff entries are skipped
			} else {
				// Unmatched types are stored unsigned, for example byte 0xc8 is stored as 200.
				int unmatchedType = Byte.toUnsignedInt(deviceTypeBytes[b]);
				log(300, "[WARN] device type not supported: " + unmatchedType + " for ecg: " + deviceTypeBytes[0]);
				unmatchedTypes.add(unmatchedType);
			}
		}
		log(125, "deviceTypes: " + deviceTypes + "unmatchedTypes: " + unmatchedTypes);
		return Pair.of(deviceTypes, unmatchedTypes);
	}

	/**
	 * On SUCCESS the line is marked as holding no unaddressed devices; on failure only a warning
	 * is logged and the flag keeps its earlier value.
	 */
	private void onAddressUnknownReply(DaliLine line, CbusDaliStatus replyStatus) {
		if (replyStatus == CbusDaliStatus.SUCCESS) {
			line.setContainsUnaddressed(false);
		} else {
			log(300, "[WARN] address unknown incomplete");
		}
	}

	/**
	 * On SUCCESS every ECG of the line, including ones outside the filter, is passed to
	 * ecgFilter.apply and the results are ignored; on failure nothing but a warning happens.
	 */
	private void onRescanComplete(DaliLine line, CbusDaliStatus replyStatus) {
		if (replyStatus == CbusDaliStatus.SUCCESS) {
			for (DaliEcg ecg : line.daliEcgs) {
				ecgFilter.apply(ecg);
			}
		} else {
			log(300, "[WARN] rescan replyStatus ignored");
		}
	}

	/**
	 * Replaces the line's model with a new empty DaliLine at the same index, discarding all ECG
	 * state read for it.
	 */
	private void resetLineAfterBroadcast(DaliLine deepPlanDetectOutOfSync, CbusDaliStatus replyStatus) {
		DaliGatewayModel cdg = session.getCdg();
		int lineId = deepPlanDetectOutOfSync.getLineId();
		// The line id is validated by checkLine before it is used as a list index in set.
		DaliGatewayModel.checkLine(lineId);
		cdg.daliLines.set(lineId, new DaliLine(cdg, lineId));
	}

	/**
	 * Makes the same full extended read as the READ_GATEWAY_EXT_FULL case, including starting the
	 * proxy and both log passes.
	 */
	private void readGatewayExtFull() throws DaliSyncException {
		DaliGatewayExtParamMap deepPlan = session.getCdg().getExtParams();
		try {
			deepPlan.readAll(new ResponseSink(response, 0x7e), gateway);
		} catch (ParameterException e) {
			throw new DaliSyncException(e.getMessage());
		}
		deepPlan.getProxy().start();
		logShortAddressToOidMap();
		logObjectProperties();
	}

	/**
	 * Makes the same ranged read as the READ_GATEWAY_EXT_QUICK case, starting the proxy and
	 * logging the oid map.
	 */
	@SneakyThrows
	private void readGatewayExtQuick() {
		DaliGatewayExtParamMap fullDeepPlan = session.getCdg().getExtParams();
		// parameter id ranges to read
		List<ImmutablePair<Integer, Integer>> ranges = new ArrayList<>();
		ranges.add(new ImmutablePair<>(0x0100, 0x0102));
		ranges.add(new ImmutablePair<>(0x0200, 0x020a));
		ranges.add(new ImmutablePair<>(0x022a, 0x0230));
		ranges.add(new ImmutablePair<>(0x0260, 0x0284));
		if (lineIndex == -1) {
			ranges.add(new ImmutablePair<>(0x1b80, 0x1d00));
		} else if (lineIndex == 0) {
			ranges.add(new ImmutablePair<>(0x1b80, 0x1bc0));
			ranges.add(new ImmutablePair<>(0x1c00, 0x1c80));
		} else if (lineIndex == 1) {
			ranges.add(new ImmutablePair<>(0x1bc0, 0x1c00));
			ranges.add(new ImmutablePair<>(0x1c80, 0x1d00));
		}

		try {
			fullDeepPlan.readRanges(new ResponseSink(response, 0x7e), gateway, ranges);
		} catch (ParameterException e) {
			throw new DaliSyncException(e.getMessage());
		}
		fullDeepPlan.getProxy().start();
		logShortAddressToOidMap();
	}

	/**
	 * Makes the same ranged read as the READ_GATEWAY_EXT_COND_QUICK case.
	 */
	@SneakyThrows
	private void readGatewayExtCondQuick() {
		DaliGatewayExtParamMap quickDeepPlan = session.getCdg().getExtParams();
		// parameter id ranges to read
		List<ImmutablePair<Integer, Integer>> quickRanges = new ArrayList<>();
		quickRanges.add(new ImmutablePair<>(0x0100, 0x0102));
		quickRanges.add(new ImmutablePair<>(0x0200, 0x0204));
		if (lineIndex == -1) {
			quickRanges.add(new ImmutablePair<>(0x1b80, 0x1c00));
			quickRanges.add(new ImmutablePair<>(0x2260, 0x2270));
		} else if (lineIndex == 0) {
			quickRanges.add(new ImmutablePair<>(0x1b80, 0x1bc0));
			quickRanges.add(new ImmutablePair<>(0x2260, 0x2268));
		} else if (lineIndex == 1) {
			quickRanges.add(new ImmutablePair<>(0x1bc0, 0x1c00));
			quickRanges.add(new ImmutablePair<>(0x2268, 0x2270));
		}

		try {
			quickDeepPlan.readRanges(new ResponseSink(response, 0x7e), gateway, quickRanges);
		} catch (ParameterException e) {
			throw new DaliSyncException(e.getMessage());
		}
		quickDeepPlan.getProxy().start();
		logShortAddressToOidMap();
	}

	/**
	 * Makes the same ranged read as the READ_GATEWAY_EXT_LINE case, without starting the proxy.
	 */
	@SneakyThrows
	private void readGatewayExtLine() {
		DaliGatewayExtParamMap lineDeepPlan = session.getCdg().getExtParams();
		// parameter id ranges to read
		List<ImmutablePair<Integer, Integer>> lineRanges = new ArrayList<>();
		lineRanges.add(new ImmutablePair<>(0x020a, 0x022a));
		lineRanges.add(new ImmutablePair<>(0x0230, 0x0260));
		lineRanges.add(new ImmutablePair<>(0x2260, 0x2270));
		if (lineIndex == -1) {
			lineRanges.add(new ImmutablePair<>(0x1d00, 0x21a8));
		} else if (lineIndex == 0) {
			lineRanges.add(new ImmutablePair<>(0x1d00, 0x1e00));
			lineRanges.add(new ImmutablePair<>(0x1f00, 0x2054));
		} else if (lineIndex == 1) {
			lineRanges.add(new ImmutablePair<>(0x1e00, 0x1f00));
			lineRanges.add(new ImmutablePair<>(0x2054, 0x21a8));
		}
		try {
			lineDeepPlan.readRanges(new ResponseSink(response, 0x7e), gateway, lineRanges);
		} catch (ParameterException e) {
			throw new DaliSyncException(e.getMessage());
		}
	}

	/**
	 * Builds one list of parameter-id ranges, one per known and filtered ECG and one per accepted
	 * group on each selected line, then reads them all in a single call.
	 */
	@SneakyThrows
	private void readGatewayExtChunks() {
		DaliGatewayExtParamMap deepPlan = session.getCdg().getExtParams();
		List<ImmutablePair<Integer, Integer>> ranges = new ArrayList<>();
		GroupPropertyCodec propertyCodec = new GroupPropertyCodec();
		StringBuilder sb = new StringBuilder();
		sb.append("readChunks: [");
		DaliGatewayModel cdg = session.getCdg();
		for (DaliLine line : (cdg.daliLines)) {
			if (!isLineSelected(line)) {
				continue;
			}
			// The oid map comes from the proxy's view of the same line id; a line with no map adds
			// no ECG ranges but still adds its brackets to the log text.
			ExtProxyLine extLine = deepPlan.getProxy().getLine(line.getLineId());
			ShortAddressToOid shortAddressToOid = extLine.getShortAddressToOid();
			Map<Integer, Integer> shortAddressToOidMap = (shortAddressToOid != null) ? shortAddressToOid.getMap() : null;
			sb.append(" [");
			if (shortAddressToOidMap != null) {
				shortAddressToOidMap.forEach((shortAddress, oid) -> {
					DaliEcg ecg;
					try {
						// An address that getEcg rejects with DaliParameterFormatException is
						// treated like a missing ECG and skipped.
						ecg = line.getEcg(shortAddress);
					} catch (DaliParameterFormatException e) {
						ecg = null;
					}
					// An ECG is read only if it exists, ecgFilter returns TRUE and isKnown is
					// TRUE; a null from either check also skips it.
					if (ecg == null || !Boolean.TRUE.equals(ecgFilter.apply(ecg)) || !Boolean.TRUE.equals(ecg.getIsKnown())) {
						return;
					}
					// Each object's block starts at the id from toParamIdPair and spans ten ids,
					// for example a base of 0x2000 adds the pair (0x2000, 0x200a).
					int baseParamId = propertyCodec.toParamIdPair(line.getLineId(), oid);
					int limitParamId = baseParamId + 10;
					ranges.add(new ImmutablePair<>(baseParamId, limitParamId));
					sb.append("(");
					sb.append(AbstractCommand.toHexByte(shortAddress));
					sb.append(",");
					sb.append(AbstractCommand.toHexByte(oid));
					sb.append("->");
					sb.append(AbstractCommand.toHexPadded(baseParamId, 2));
					sb.append(") ");
				});
			}
			sb.append("] ");
		}
		sb.append("  ");
		// Groups are handled in a second pass over the selected lines, after all ECG ranges, and
		// use the same base-plus-ten block rule.
		for (DaliLine line : (session.getCdg().daliLines)) {
			if (isLineSelected(line)) {
				sb.append(" [");
				// The loop runs inclusively from GROUP.MIN to VIRTUAL_GROUP.MAX, and groupFilter
				// must return TRUE for a group to be read.
				for (int group = DaliEcgAddressEnum.GROUP.MIN; group <= DaliEcgAddressEnum.VIRTUAL_GROUP.MAX; group += 1) {
					if (Boolean.TRUE.equals(groupFilter.apply(group))) {
						int baseParamId = propertyCodec.toParamIdPair(line.getLineId(), group);
						int limitParamId = baseParamId + 10;
						ranges.add(new ImmutablePair<>(baseParamId, limitParamId));
						sb.append("(");
						sb.append(AbstractCommand.toHexByte(group));
						sb.append("->");
						sb.append(AbstractCommand.toHexPadded(baseParamId, 2));
						sb.append(") ");
					}
				}
				sb.append("] ");
			}
		}
		sb.append("]");
		log(124, sb.toString());
		// With no ranges nothing is sent and the proxy is not started, so object properties are
		// not logged either.
		if (ranges.size() > 0) {
			try {
				deepPlan.readRanges(new ResponseSink(response, 0x7e), gateway, ranges);
			} catch (ParameterException e) {
				throw new DaliSyncException(e.getMessage());
			}
			deepPlan.getProxy().start();
			logObjectProperties();
		} else {
			log(300, "[WARN] no commands sent - no known ecgs / oid mapped");
		}
	}

	/**
	 * Logs, per selected line, each short address mapped to its object id in hex; a line without a
	 * map logs an empty list.
	 */
	private void logShortAddressToOidMap() {
		DaliGatewayExtParamMap deepPlan = session.getCdg().getExtParams();
		DaliGatewayModel cdg = session.getCdg();
		for (DaliLine line : (cdg.daliLines)) {
			if (!isLineSelected(line)) {
				continue;
			}
			ExtProxyLine extLine = deepPlan.getProxy().getLine(line.getLineId());
			ShortAddressToOid shortAddressToOid = extLine.getShortAddressToOid();
			Map<Integer, Integer> shortAddressToOidMap = (shortAddressToOid != null) ? shortAddressToOid.getMap() : null;
			StringBuilder sb = new StringBuilder();
			sb.append("shortAddressToOidMap: [");
			if (shortAddressToOidMap != null) {
				shortAddressToOidMap.forEach((shortAddress, oid) -> {
					sb.append("(");
					sb.append(AbstractCommand.toHexByte(shortAddress));
					sb.append("->");
					sb.append(AbstractCommand.toHexByte(oid));
					sb.append(") ");
				});
			}
			sb.append("]");
			log(124, sb.toString());
		}
	}

	/**
	 * Logs the proxy's object-property entry for each selected line's ECGs, looked up by object
	 * id.
	 */
	private void logObjectProperties() {
		DaliGatewayExtParamMap deepPlan = session.getCdg().getExtParams();
		DaliGatewayModel cdg = session.getCdg();
		for (DaliLine line : (cdg.daliLines)) {
			if (!isLineSelected(line)) {
				continue;
			}
			ExtProxyLine extLine = deepPlan.getProxy().getLine(line.getLineId());
			for (DaliEcg ecg : (line.daliEcgs)) {
				// ECGs that are not known, have no object id, or are rejected by ecgFilter are
				// skipped, so the array index below is never null.
				if (!Boolean.TRUE.equals(ecg.getIsKnown())
				  || ecg.getObjectId() == null
				  || !Boolean.TRUE.equals(ecgFilter.apply(ecg))) {
					continue;
				}
				ObjectProperties daliObjectStruct;
				// A missing entry at that object id is logged as <null> rather than skipped.
				if ((daliObjectStruct = extLine.getObjectProperties()[ecg.getObjectId()]) != null) {
					log(124, "daliObjectStruct: " + daliObjectStruct.toString() + " for ecg: " + ecg.getShortAddress());
				} else {
					log(124, "daliObjectStruct: <null> for ecg: " + ecg.getShortAddress());
				}
			}
		}
	}

	/**
	 * Parses the colour fail value: the reply may be 10 or 18 hex characters, giving 5 or 9 bytes,
	 * and byte 2 selects how the rest is read.
	 */
	@SneakyThrows
	private DaliStruct209ColourValue parseColourFail(DaliColourPowerFailParamsCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || (payload.length() != 0x0a && payload.length() != 0x12)) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		// The byte count follows the text length, so 0x0a characters give 5 bytes and 0x12 give 9.
		if ((bytes = DaliCommand.parsePayload(payload, payload.length() / 2, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		// COLOUR_TEMPERATURE takes the 2-byte number at bytes 3–4, while RGBW takes six raw bytes
		// from index 3 to 8, passed as signed Java bytes.
		DaliStruct209ColourValue.DaliColourType colourType = DaliStruct209ColourValue.DaliColourType.fromByte(bytes[2]);
		DaliStruct209ColourValue colourValue;
		switch (colourType) {
			case COLOUR_TEMPERATURE:
				int value = ByteNumbers.readInt(false, 3, 2, bytes);
				colourValue = new DaliStruct209ColourValue.DaliStruct209ColourTemperatureValue(value);
				break;
			case RGBW:
				colourValue = new DaliStruct209ColourValue.DaliStruct209ColourRGBWValue(
				  bytes[3],
				  bytes[4],
				  bytes[5],
				  bytes[6],
				  bytes[7],
				  bytes[8]
				);
				break;
			default:
				// Any other colour type throws, logging byte 0 as the ecg.
				throw new DaliSyncException("colour type not implemented: " + colourType + " for ecg: " + bytes[0]);
		}
		log(125, "colour-209-fail: " + colourValue.toString());
		return colourValue;
	}

	/**
	 * Same layout and rules as parseColourFail, for the power value that paramType 0 requests.
	 */
	@SneakyThrows
	private DaliStruct209ColourValue parseColourPower(DaliColourPowerFailParamsCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || (payload.length() != 0x0a && payload.length() != 0x12)) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, payload.length() / 2, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		DaliStruct209ColourValue.DaliColourType colourType = DaliStruct209ColourValue.DaliColourType.fromByte(bytes[2]);
		DaliStruct209ColourValue colourValue;
		switch (colourType) {
			case COLOUR_TEMPERATURE:
				int value = ByteNumbers.readInt(false, 3, 2, bytes);
				colourValue = new DaliStruct209ColourValue.DaliStruct209ColourTemperatureValue(value);
				break;
			case RGBW:
				colourValue = new DaliStruct209ColourValue.DaliStruct209ColourRGBWValue(
				  bytes[3],
				  bytes[4],
				  bytes[5],
				  bytes[6],
				  bytes[7],
				  bytes[8]
				);
				break;
			default:
				throw new DaliSyncException("colour type not implemented: " + colourType + " for ecg: " + bytes[0]);
		}
		log(125, "colour-209-power: " + colourValue.toString());
		return colourValue;
	}

	/**
	 * Parses colour temperature: 18 hex characters become 9 bytes, read as four 2-byte numbers at
	 * offsets 1, 3, 5 and 7.
	 */
	@SneakyThrows
	private DaliStruct209Temperature parseColourTemperature(DaliColourTemperatureCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x12) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 9, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		DaliStruct209Temperature result = new DaliStruct209Temperature(
		  ByteNumbers.readInt(false, 1, 2, bytes),
		  ByteNumbers.readInt(false, 3, 2, bytes),
		  ByteNumbers.readInt(false, 5, 2, bytes),
		  ByteNumbers.readInt(false, 7, 2, bytes)
		);
		log(125, "colour-209-temperature: " + result.toString());
		return result;
	}

	/**
	 * Parses colour type: 6 hex characters become 3 bytes, and bytes 1 and 2 are stored unsigned.
	 */
	@SneakyThrows
	private DaliStruct209Type parseColourType(DaliColourTypeCommand command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x06) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 3, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		DaliStruct209Type result = new DaliStruct209Type(
		  Byte.toUnsignedInt(bytes[1]),
		  Byte.toUnsignedInt(bytes[2])
		);
		log(125, "colour-209-type: " + result.toString());
		return result;
	}

	/**
	 * Parses emergency status exactly as parseEmergencyStatus does: 16 hex characters become 8
	 * bytes, with bytes 1 to 7 taken as seven unsigned fields.
	 */
	@SneakyThrows
	private DaliStruct202Status parseEmergencyStatusBroken(GetEmergencyStatus command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x10) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 8, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		DaliStruct202Status emergencyStatus = new DaliStruct202Status(
		  Byte.toUnsignedInt(bytes[1]),
		  Byte.toUnsignedInt(bytes[2]),
		  Byte.toUnsignedInt(bytes[3]),
		  Byte.toUnsignedInt(bytes[4]),
		  Byte.toUnsignedInt(bytes[5]),
		  Byte.toUnsignedInt(bytes[6]),
		  Byte.toUnsignedInt(bytes[7])
		);
		log(125, "emergency-202-status: " + emergencyStatus.toString());
		return emergencyStatus;
	}

	/**
	 * Emergency status parser used by GET_EMERGENCY_STATUS_ECG; an unsigned conversion keeps each
	 * field between 0 and 255.
	 */
	@SneakyThrows
	private DaliStruct202Status parseEmergencyStatus(GetEmergencyStatus command) {
		String payload;
		if ((payload = command.getPayload()) == null || payload.length() != 0x10) {
			throw new DaliSyncException("error response length: " + (payload != null ? payload.length() : 0));
		}
		byte[] bytes;
		if ((bytes = DaliCommand.parsePayload(payload, 8, false)) == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		DaliStruct202Status emergencyStatus = new DaliStruct202Status(
		  Byte.toUnsignedInt(bytes[1]),
		  Byte.toUnsignedInt(bytes[2]),
		  Byte.toUnsignedInt(bytes[3]),
		  Byte.toUnsignedInt(bytes[4]),
		  Byte.toUnsignedInt(bytes[5]),
		  Byte.toUnsignedInt(bytes[6]),
		  Byte.toUnsignedInt(bytes[7])
		);
		log(125, "emergency-202-status: " + emergencyStatus.toString());
		return emergencyStatus;
	}

	/**
	 * Stores the params, then logs the emergency sub-type read back from the ECG, or an empty
	 * string when the ECG has none.
	 */
	private void storeEmergencyParamsUnread(DaliEcg ecg, DaliStruct202Params value) {
		ecg.setEmergencyParams202(value);
		String subType = (ecg.getEmergencySubType() != null) ? ecg.getEmergencySubType().toString() : "";
		log(125, "emergency-202-sub-type: " + subType);
	}

	/**
	 * Same store-then-log order as storeEmergencyParamsUnread, so the logged sub-type reflects the
	 * params just stored.
	 */
	private void storeEmergencyParams(DaliEcg ecg, DaliStruct202Params value) {
		ecg.setEmergencyParams202(value);
		String subType = (ecg.getEmergencySubType() != null) ? ecg.getEmergencySubType().toString() : "";
		log(125, "emergency-202-sub-type: " + subType);
	}

}
