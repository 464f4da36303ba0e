/*
 * Collects and range-checks the settings for a DT8 colour device's power-on or system-failure
 * colour state, then encodes them into a CAL extended payload. Values arrive either from
 * command-line tokens through rejectExtraArguments or from the checked setters. Both paths enforce
 * the same ranges, and buildPayload only reads the stored fields. Only the EXECUTE command type
 * produces bytes, in the fixed order: address, param type, colour type, then six dimming levels.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

import lombok.SneakyThrows;

public final class SetColourPowerFailParamsCommand extends DaliEcgCommand {
	/**
	 * Selects which stored state is written. setParamType accepts only POWER_ON_TYPE (0) or
	 * SYSTEM_FAILURE_TYPE (1), and the field stays -1 until it is parsed or set.
	 */
	private int paramType = -1;
	private static int POWER_ON_TYPE = 0x00;
	private static int SYSTEM_FAILURE_TYPE = 0x01;
	/**
	 * Colour representation is 0..3, as listed in the help text; the six params below are each one
	 * byte, 0..255.
	 */
	private int colourType = -1;
	private int param1 = -1;
	private int param2 = -1;
	private int param3 = -1;
	private int param4 = -1;
	private int param5 = -1;
	private int param6 = -1;
	
	public SetColourPowerFailParamsCommand() {
		super();

		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.SET_COLOUR_POWER_FAIL_PARAMS;
		defaultAddress = -1;
		validAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
		setDescription("Set colour value parameters for device.");
		setHelpText(new String[] {
			"syntax: dali set_colour_power_fail_params [mode=(auto)] <cdg-object-id> <line> <ecg-address> <param-type> <color-type> <param-1> <param-2> <param-3> <param-4> <param-5> <param-6>",
			"Retrieves colour power on / system failure params for DT8 @ the addressed ECG.",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<ecg-address> refers to short address",
			"<param-type> 0-PowerOn, 1-SystemFailure",
			"<color-type> 0-XY, 1-ColourTemp, 2-PrimaryN , 3-RGBW",
			"<param-1> Red dimming level",
			"<param-2> Green dimming level",
			"<param-3> Blue dimming level",
			"<param-4> White dimming level",
			"<param-5> Amber dimming level",
			"<param-6> Free colour dimming level"});
	}
	
	/**
	 * Lombok's SneakyThrows lets this throw the checked ArgException without a throws clause, so
	 * the param setters that call it declare none either.
	 */
	@SneakyThrows
	private void checkByte(int x) {
		if (x < 0 || x > 0xFF)
			throw new ArgException(this);
	}

	@SneakyThrows
	public final void setParamType(int paramType) {
		if (paramType == POWER_ON_TYPE || paramType == SYSTEM_FAILURE_TYPE ) {
			this.paramType = paramType;
		} else {
			throw new ArgException(this);
		}
	}

	@SneakyThrows
	public final void setColourType(int colourType) {
		if (colourType < 0 || colourType > 3)
			throw new ArgException(this);
		this.colourType = colourType;
	}
	
	public final void setParam1(int param1) {
		checkByte(param1);
		this.param1 = param1;
	}

	public final void setParam2(int param2) {
		checkByte(param2);
		this.param2 = param2;
	}

	public final void setParam3(int param3) {
		checkByte(param3);
		this.param3 = param3;
	}

	public final void setParam4(int param4) {
		checkByte(param4);
		this.param4 = param4;
	}

	public final void setParam5(int param5) {
		checkByte(param5);
		this.param5 = param5;
	}

	public final void setParam6(int param6) {
		checkByte(param6);
		this.param6 = param6;
	}	

	/**
	 * Reads exactly eight tokens in the order param type, colour type, then params 1 to 6. Each
	 * token gets the same bounds as its setter, so the command-line path and the setter path
	 * accept the same values.
	 */
	@Override
	public final void rejectExtraArguments(StringTokenizer st, CommandSession resp) {
		paramType = argAsInteger(nextArg(st), resp, "<param-type>", 0, 1);
		colourType = argAsInteger(nextArg(st), resp, "<colour-type>", 0, 3);
		param1 = argAsInteger(nextArg(st), resp, "<param-1>", 0, 255);
		param2 = argAsInteger(nextArg(st), resp, "<param-2>", 0, 255);
		param3 = argAsInteger(nextArg(st), resp, "<param-3>", 0, 255);
		param4 = argAsInteger(nextArg(st), resp, "<param-4>", 0, 255);
		param5 = argAsInteger(nextArg(st), resp, "<param-5>", 0, 255);
		param6 = argAsInteger(nextArg(st), resp, "<param-6>", 0, 255);
	}

	@Override
	protected final byte[] buildPayload(CbusCALExtCommandType etype) {
		// Any other extended command type gets an empty payload.
		if (etype != CbusCALExtCommandType.EXECUTE) {
			return new byte[0];
		}
		
		// Nine bytes in all. Each int is narrowed to its low byte, and values above 127 keep their
		// bit pattern: for example, 200 becomes (byte)-56, which is 0xC8 on the wire.
		return new byte[] { 
		((byte) address),
		((byte) paramType),
		((byte) colourType),
		((byte) param1),
		((byte) param2),
		((byte) param3),
		((byte) param4),
		((byte) param5),
		((byte) param6)		
		};
	}
}
