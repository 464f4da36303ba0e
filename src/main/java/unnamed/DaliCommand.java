package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;
import com.brinono.cgate.sys.expose.AccessControlSecurityException;

import java.lang.reflect.Constructor;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the DALI commands run on a CDG (field-bus DALI gateway) unit.
 * <p>
 * Command line: <code>[mode] &lt;cdg-object-id&gt; [&lt;line&gt;] command-args...</code>. The mode is one of
 * auto, exec, poll, status, cancel (auto when left out). exec and auto send the DALI command as an
 * EXECUTE request carrying the payload the subclass builds; auto then polls the gateway until the
 * command is no longer in progress. poll, status and cancel send that request kind alone, without
 * the command arguments.
 * </p>
 * Subclasses parse their arguments in parseArgs / parseArguments and answer in execute /
 * executeCommand (the two names of each step are one step: the defaults call each other once).
 */
public abstract class DaliCommand extends Command
{
	/** Broadcast address, the default ECG address of commands whose address is optional. */
	public static final int defaultAddress = DaliEcgAddressEnum.BROADCAST.MIN;
	/**
	 * This has the same value as defaultAddress, the broadcast minimum, under a constant-style
	 * name.
	 */
	public static final int DEFAULT_ECG_ADDRESS = defaultAddress;

	/** The DALI command that resets devices to their factory settings. */
	public static final CbusDaliCommandType RESET = CbusDaliCommandType.FACTORY_RESET;

	/**
	 * In auto mode with the default 10000 ms timeout, this allows about 10000 / 200 = 50 POLL
	 * requests.
	 */
	private static final int POLL_INTERVAL_MS = 200;

	/** The DALI command this command sends. */
	public CbusDaliCommandType commandType = null;

	/** Gateway commands (device type 0x00) take no line argument. */
	public boolean groupCommand = false;

	/** Whether the command arguments are parsed and sent: true in the exec and auto modes. */
	public final AtomicBoolean commandArgsEnabled = new AtomicBoolean(true);
	/**
	 * This field and the one below refer to the very same AtomicBoolean as commandArgsEnabled.
	 * Setting any of the three sets all of them.
	 */
	public final AtomicBoolean hasEcgAddress = commandArgsEnabled;
	public final AtomicBoolean hasExtraArgs = commandArgsEnabled;

	/** The gateway the command runs on, set by parseAddressing / parseGateway. */
	public CBusDaliGateway gateway = null;

	/** Addressing of the request: gateway, network and line. */
	public DaliTarget target = null;

	/** For the gateway memory commands: whether the active (true) or the stored level block is used. */
	public boolean useActiveLevel = true;

	/** 0 for line A, 1 for line B. */
	public int lineIndex = 0;

	/** For the gateway memory commands: whether the line argument named line B. */
	public boolean lineB = false;

	/** The request kind chosen by the mode; null means auto. */
	private CbusCALExtCommandType pollType = null;

	private int commandCode = 0;
	/**
	 * The timeout bounds only the auto polling loop. An explicit mode sends a single request.
	 */
	private int timeoutMs = 10000;
	private String description = "";

	/** The reply payload of the last request, as hex, or null. */
	private String payload = null;

	/**
	 * When set, sendCommand reports SUCCESS without sending anything.
	 */
	private boolean skipped = false;

	protected DaliCommand()
	{
	}

	/**
	 * Identifies the gateway and line of a request.
	 */
	public static final class DaliTarget
	{
		public final CBusDaliGateway gateway;
		public final int network;
		public final int unit;
		public final int line;

		public DaliTarget(final CBusDaliGateway gateway, final int network, final int unit, final int line)
		{
			this.gateway = gateway;
			this.network = network;
			this.unit = unit;
			this.line = line;
		}

		/** Network, unit, line and device class, one byte each. */
		public final byte[] getAddressBytes()
		{
			// Each value is cut to its low byte, so network 256 would go out as 0. The last byte
			// is always 0xDA.
			return new byte[] { (byte) network, (byte) unit, (byte) line, (byte) 0xDA };
		}

		/** The bytes that name the gateway in gateway-wide requests. */
		public final byte[] getIdBytes()
		{
			return gateway.getTargetParameters();
		}

		@Override
		public final String toString()
		{
			// Any line value other than 0 prints as B.
			return "cdg " + network + "/" + unit + " line " + (line == 0 ? "A" : "B");
		}
	}

	// ----------------------------------------------------------------- steps

	/** Parses the command line after the command words. Default: no arguments. */
	public void parseArguments(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response) throws Command.ArgException
	{
		noMoreArgs(tokenizer, response);
	}

	public void parseArgs(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response) throws Command.ArgException
	{
		parseArguments(context, tokenizer, response);
	}

	/** Runs the parsed command. Default: send it to the gateway. */
	public CbusDaliStatus executeCommand(final CommandContext context, final CommandSession response)
	{
		return sendCommand(context, response);
	}

	public CbusDaliStatus execute(final CommandContext context, final CommandSession response)
	{
		return executeCommand(context, response);
	}

	/** The payload of a request of the given kind. */
	protected abstract byte[] buildPayload(CbusCALExtCommandType type);

	/**
	 * Runs one command line on a fresh instance, so the parsed fields of one session never meet
	 * those of another.
	 */
	@Override
	public boolean execute(final CommandContext context, final StringTokenizer args, final CommandSession response)
	{
		// Only the no-arg constructor runs here. Fields set on this instance after construction,
		// such as the gateway or skipped, do not carry over.
		final DaliCommand cmd = freshInstance();
		try
		{
			cmd.parseArgs(context, args, response);
		} catch (Command.ArgException e)
		{
			// The parse step has already written its error reply. Returning false keeps the
			// session open.
			return false;
		}
		// The returned status is not used here, because sendCommand has already put it into the
		// reply.
		cmd.execute(context, response);
		// true would tell the command session to quit; the status is already in the reply
		return false;
	}

	private DaliCommand freshInstance()
	{
		try
		{
			final Constructor<? extends DaliCommand> c = getClass().getDeclaredConstructor();
			// This lets a non-public no-arg constructor still be used.
			c.setAccessible(true);
			return c.newInstance();
		} catch (ReflectiveOperationException | RuntimeException e)
		{
			// The fallback reuses this instance, so parsed fields then carry over from one call to
			// the next.
			return this;
		}
	}

	// ----------------------------------------------------------------- settings used by sync plans

	/** Marks a command of a deploy plan whose device has nothing to write; it is not sent. */
	public final void skipDevice()
	{
		this.skipped = true;
	}

	public final boolean isSkipped()
	{
		return skipped;
	}

	public final void setCommand(final CbusDaliCommandType type)
	{
		this.commandType = type;
	}

	public final void setPollType(final CbusCALExtCommandType type)
	{
		this.pollType = type;
		// Only EXECUTE and auto (null) keep the command arguments enabled. POLL, STATUS and CANCEL
		// turn them off.
		this.commandArgsEnabled.set(type == null || type == CbusCALExtCommandType.EXECUTE);
	}

	public final void setCommandCode(final int code)
	{
		this.commandCode = code;
	}

	public final void setTimeoutMs(final int timeout)
	{
		this.timeoutMs = timeout;
	}

	public final void setDescription(final String text)
	{
		this.description = text;
	}

	/** Reply payload of the last request as hex; "" when the reply had none, null without reply. */
	public final String getPayload()
	{
		return payload;
	}

	/** Checks the access level of the context against this command's: 420 and ArgException when too low. */
	public final void enforceAccess(final CommandContext context, final CommandSession response) throws Command.ArgException
	{
		try
		{
			if (accessControl != null)
				accessControl.requireLevel(context.id);
		} catch (AccessControlSecurityException e)
		{
			// The 420 reply is set before throwing, so the caller only has to stop.
			response.setPendingResponse(420, null);
			throw new Command.ArgException(this);
		}
	}

	/** Addresses the command to a gateway (line as set in lineIndex), as a sync or deploy plan does. */
	public final void setGateway(final CBusDaliGateway gw)
	{
		this.gateway = gw;
		// lineIndex is read here, so it has to be set before setGateway is called.
		this.target = new DaliTarget(gw, networkOf(gw), gw.getUnitAddress(), lineIndex);
	}

	// ----------------------------------------------------------------- addressing

	/**
	 * Parses [mode] &lt;cdg&gt; and, unless this is a gateway command, &lt;line&gt;.
	 */
	public final void parseAddressing(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
	{
		parseAddressing(context, tokenizer, response, !groupCommand);
	}

	public final void parseAddressing(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response, final boolean withLine)
	{
		String arg = nextArg(tokenizer);
		final CbusCALExtCommandType mode = parseMode(arg);
		// "auto" is consumed as a mode word even though parseMode returns null for it, and
		// setPollType(null) turns the arguments back on. Any other non-mode word is taken as the
		// cdg id.
		if (mode != null || "auto".equalsIgnoreCase(arg))
		{
			setPollType(mode);
			arg = nextArg(tokenizer);
		}
		gateway = parseGateway(context, arg, response);
		if (withLine)
		{
			final String lineArg = nextArg(tokenizer);
			final Boolean lineA = parseLine(lineArg);
			if (lineA == null)
			{
				syntaxErrorInvalidParam(response, "<line>", lineArg == null ? "missing" : lineArg + " (A or B)");
				// sneaky throws the checked ArgException from a method that does not declare it.
				throw sneaky(new Command.ArgException(this));
			}
			// Without a line argument, lineIndex keeps its earlier value, which starts at 0.
			lineIndex = lineA ? 0 : 1;
		}
		// The target is built only after the gateway and line are known.
		target = new DaliTarget(gateway, networkOf(gateway), gateway.getUnitAddress(), lineIndex);
	}

	public final void parseCommonArgs(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
	{
		parseAddressing(context, tokenizer, response);
	}

	public final void parseCommonArgs(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response, final boolean withLine)
	{
		parseAddressing(context, tokenizer, response, withLine);
	}

	public final void parseCommandArgs(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
	{
		parseAddressing(context, tokenizer, response);
	}

	/** The request kind of a mode word; null for auto and for anything that is no mode word. */
	private static CbusCALExtCommandType parseMode(final String arg)
	{
		if (arg == null)
			return null;
		// A fixed locale keeps the matching the same whatever the default locale is.
		switch (arg.toLowerCase(Locale.ENGLISH))
		{
			case "exec":
				return CbusCALExtCommandType.EXECUTE;
			case "poll":
				return CbusCALExtCommandType.POLL;
			case "status":
				return CbusCALExtCommandType.STATUS;
			case "cancel":
				return CbusCALExtCommandType.CANCEL;
			default:
				return null;
		}
	}

	/** TRUE for line A, FALSE for line B, null for anything else. */
	public static Boolean parseLine(final String arg)
	{
		if (arg == null)
			return null;
		final String s = arg.trim().toUpperCase(Locale.ENGLISH);
		// "0" and "1" are accepted as aliases for A and B.
		if (s.equals("A") || s.equals("0"))
			return Boolean.TRUE;
		if (s.equals("B") || s.equals("1"))
			return Boolean.FALSE;
		return null;
	}

	/** True for line B, false for line A; anything else is a 400 reply. */
	public final boolean parseLine(final String arg, final CommandSession response)
	{
		final Boolean lineA = parseLine(arg);
		if (lineA == null)
		{
			syntaxErrorInvalidParam(response, "<line>", arg == null ? "missing" : arg + " (A or B)");
			throw sneaky(new Command.ArgException(this));
		}
		// The result is inverted: true means line B, unlike the static parseLine.
		return !lineA;
	}

	/**
	 * Resolves a CDG object id (e.g. //PROJECT/254/20) to its gateway unit, with 400/401 replies.
	 */
	public final CBusDaliGateway parseGateway(final CommandContext context, final String arg, final CommandSession response)
	{
		return resolveGateway(this, context, arg, response);
	}

	public final CBusDaliGateway resolveGateway(final CommandContext context, final String arg, final CommandSession response)
	{
		return resolveGateway(this, context, arg, response);
	}

	public static CBusDaliGateway resolveGateway(final Command owner, final CommandContext context, final String arg, final CommandSession response)
	{
		try
		{
			final AddressSet found = owner.resolveAddress(arg, response, "<cdg-object-id>", context, false, null);
			final Enumeration items = found.items.elements();
			final Object first = items.nextElement();
			// More than one match, or a match that is not a gateway, gets a 400 reply.
			if (items.hasMoreElements() || !(first instanceof CBusDaliGateway))
			{
				response.setPendingResponse(400, "Invalid parameter <cdg-object-id>: " + arg + " must be of type CDG (CBus DALI Gateway)");
				throw new Command.ArgException(owner);
			}
			return (CBusDaliGateway) first;
		} catch (Command.ArgException e)
		{
			// The exception is rethrown unchecked, so callers need no throws clause.
			throw sneaky(e);
		}
	}

	private static int networkOf(final CBusDaliGateway gw)
	{
		try
		{
			// Any runtime failure while reading the network address falls back to network 0.
			return gw.getNetwork().getNetworkAddressInt();
		} catch (RuntimeException e)
		{
			return 0;
		}
	}

	// ----------------------------------------------------------------- sending

	/**
	 * Sends the command to the gateway in the parsed mode and reports the result: for auto, an
	 * EXECUTE request, then POLL requests until the gateway no longer answers IN_PROGRESS or the
	 * timeout passes.
	 */
	public CbusDaliStatus sendCommand(final CommandContext context, final CommandSession response)
	{
		if (skipped)
			return CbusDaliStatus.SUCCESS;
		if (gateway == null || commandType == null)
		{
			response.setPendingResponse(400, "DALI command not addressed");
			return CbusDaliStatus.FAIL_INVALID_PARAMETER;
		}
		// Auto sends EXECUTE first. An explicit mode sends its own kind once, with no polling.
		CbusCALExtCommandType first = (pollType == null) ? CbusCALExtCommandType.EXECUTE : pollType;
		CbusDaliStatus status = request(first);
		if (pollType == null)
		{
			// The deadline is fixed once. The loop ends when the status leaves IN_PROGRESS, when
			// the deadline passes, or when the thread is interrupted.
			final long end = System.currentTimeMillis() + timeoutMs;
			while (status == CbusDaliStatus.IN_PROGRESS && System.currentTimeMillis() < end)
			{
				try
				{
					Thread.sleep(POLL_INTERVAL_MS);
				} catch (InterruptedException e)
				{
					// The interrupt flag is restored for the caller, and the last status is kept,
					// which may still be IN_PROGRESS.
					Thread.currentThread().interrupt();
					break;
				}
				status = request(CbusCALExtCommandType.POLL);
			}
		}
		// null means the last request got no reply, or its send failed.
		if (status == null)
		{
			response.setPendingResponse(522, gateway.log.getName() + ": No response received");
			return CbusDaliStatus.FAIL_BUSY;
		}
		response.setPendingResponseWithSource(120, gateway.log, commandType.name() + " status=" + status.name());
		if (payload != null && payload.length() > 0)
			response.setPendingResponseWithSource(120, gateway.log, commandType.name() + " payload=$" + payload);
		// IN_PROGRESS also counts as ok, so an auto command that timed out still replies ok, with
		// status=IN_PROGRESS.
		if (status == CbusDaliStatus.SUCCESS || status == CbusDaliStatus.IN_PROGRESS)
			ok(response);
		else
			response.setPendingResponse(522, gateway.log.getName() + ": " + status.name());
		return status;
	}

	public CbusDaliStatus runCommand(final CommandContext context, final CommandSession response)
	{
		return sendCommand(context, response);
	}

	/**
	 * One request of the given kind; the reply status, or null without reply.
	 */
	private CbusDaliStatus request(final CbusCALExtCommandType type)
	{
		// Clearing the payload first means a failed request leaves null rather than the previous
		// reply's payload.
		payload = null;
		final DaliCalCommand cal = new DaliCalCommand(null);
		try
		{
			// Only EXECUTE calls buildPayload. Every other kind sends empty data, and a null
			// payload is also sent as empty.
			final byte[] data = (type == CbusCALExtCommandType.EXECUTE) ? buildPayload(type) : new byte[0];
			// The first argument is true for line A.
			cal.configure(lineIndex == 0, gateway.getUnitAddress(), type, commandType,
			  data == null ? new byte[0] : data, (type == CbusCALExtCommandType.STATUS) ? CbusDaliStatus.SUCCESS : null);
			cal.bind(null, gateway.getNetwork());
			cal.setConnection(gateway.getNetwork());
			cal.send();
			cal.awaitCompletion();
		} catch (CBusCommandException e)
		{
			return null;
		}
		if (!cal.replyReceived)
			return null;
		payload = cal.extractPayload();
		return cal.parseStatus();
	}

	// ----------------------------------------------------------------- argument helpers

	public final void assertMinArgumentCount(final StringTokenizer tokenizer, final CommandSession response, final int count)
	{
		// countTokens counts only the tokens not yet consumed.
		if (tokenizer.countTokens() < count)
		{
			syntaxError(response, "Too few parameters (" + count + " needed)");
			throw sneaky(new Command.ArgException(this));
		}
	}

	public final void noMoreArgs(final StringTokenizer tokenizer, final CommandSession response)
	{
		if (tokenizer.hasMoreTokens())
		{
			syntaxError(response, "Too many parameters");
			throw sneaky(new Command.ArgException(this));
		}
	}

	public final String argAsString(final String value, final CommandSession response, final String name)
	{
		// An empty string counts as missing, the same as null.
		if (value == null || value.isEmpty())
		{
			syntaxErrorMissingParam(response, name);
			throw sneaky(new Command.ArgException(this));
		}
		return value;
	}

	/** The rest of the line as one unquoted string; null when empty and not required. */
	public final String remainingArgsAsDequotedString(final StringTokenizer tokenizer, final CommandSession response, final String name, final boolean required)
	{
		// This consumes the whole rest of the line, so nothing can be parsed after it.
		final String value = getRestOfLine(tokenizer);
		if (value.isEmpty())
		{
			if (required)
			{
				syntaxErrorMissingParam(response, name);
				throw sneaky(new Command.ArgException(this));
			}
			return null;
		}
		return value;
	}

	/** One argument, which may be a quoted string spanning several tokens, unquoted. */
	public final String argsAsDequotedString(final StringTokenizer tokenizer, final CommandSession response, final String name)
	{
		final String value = readQuotedText(tokenizer);
		if (value == null || value.trim().isEmpty())
		{
			syntaxErrorMissingParam(response, name);
			throw sneaky(new Command.ArgException(this));
		}
		// Surrounding whitespace is trimmed from the returned value.
		return value.trim();
	}

	/** Decimal, $hex or 0xhex text as an int. */
	public final int inputStringToInteger(final String value) throws Command.StringToIntegerException
	{
		try
		{
			// "$1F", "0x1f" and "31" all give 31. A null value ends as StringToIntegerException.
			final String v = value.trim();
			if (v.startsWith("$"))
				return Integer.parseInt(v.substring(1), 16);
			if (v.toLowerCase(Locale.ENGLISH).startsWith("0x"))
				return Integer.parseInt(v.substring(2), 16);
			return Integer.parseInt(v);
		} catch (NumberFormatException | NullPointerException e)
		{
			throw new Command.StringToIntegerException(this, "Invalid integer value");
		}
	}

	/** Integer in 0..255 ($ and 0x hex accepted). */
	public final int argAsInteger(final String value, final CommandSession response, final String name)
	{
		// The range defaults to 0..255, and the argument is required.
		return argAsInteger(value, response, name, 0, 255, true);
	}

	public final int argAsInteger(final String value, final CommandSession response, final String name, final int min, final int max)
	{
		return argAsInteger(value, response, name, min, max, true);
	}

	/** An absent value that is not required gives -1. */
	public final int argAsInteger(final String value, final CommandSession response, final String name, final int min, final int max, final boolean required)
	{
		try
		{
			return getIntegerInRange(value, response, name, min, max, required);
		} catch (Command.ArgException e)
		{
			throw sneaky(e);
		}
	}

	/** A 64-bit mask in hex ($ or 0x prefix optional), as 8 bytes, most significant first. */
	public final byte[] argAsBitmask(final String value, final CommandSession response, final String name)
	{
		return argAsBytes(value, response, name, 64);
	}

	/** A mask of the given number of bits, as bytes, most significant first. */
	public final byte[] argAsBitmask(final String value, final CommandSession response, final String name, final int bits)
	{
		return argAsBytes(value, response, name, bits);
	}

	public final byte[] parseBitmask(final String value, final CommandSession response, final String name)
	{
		return argAsBitmask(value, response, name);
	}

	/** A hex value of the given number of bits (a multiple of 8), as bytes, most significant first. */
	public final byte[] argAsBytes(final String value, final CommandSession response, final String name, final int bits)
	{
		if (value == null)
		{
			syntaxErrorMissingParam(response, name);
			throw sneaky(new Command.ArgException(this));
		}
		String hex = value;
		if (hex.startsWith("$"))
			hex = hex.substring(1);
		else if (hex.toLowerCase(Locale.ENGLISH).startsWith("0x"))
			hex = hex.substring(2);
		// Integer division drops any part byte, so 12 bits gives 1 byte.
		final int len = bits / 8;
		// With 16 bits, "$A" pads to "000A" and gives {0x00, 0x0A}. More than 4 hex digits is
		// refused.
		final byte[] bytes = (hex.length() <= len * 2) ? parsePayload(leftPad(hex, len * 2), len, true) : null;
		if (bytes == null)
		{
			syntaxErrorInvalidParam(response, name, value + " (" + bits + "-bit hex)");
			throw sneaky(new Command.ArgException(this));
		}
		return bytes;
	}

	private static String leftPad(final String hex, final int width)
	{
		final StringBuilder sb = new StringBuilder();
		for (int i = hex.length(); i < width; i++)
			sb.append('0');
		return sb.append(hex).toString();
	}

	/**
	 * An ECG address of one of the allowed kinds. An absent value that is not required gives -1.
	 */
	public final int argAsEcgAddress(final String value, final CommandSession response, final String name,
	  final EnumSet<DaliEcgAddressEnum> allowed, final boolean required)
	{
		final int address = argAsInteger(value, response, name, 0, 255, required);
		// Only a null value that is not required skips the kind check.
		if (address == -1 && !required && value == null)
			return -1;
		// The kind comes from the address value itself. Kinds not in the allowed set get a 400
		// reply.
		final DaliEcgAddressEnum kind = DaliEcgAddressEnum.of(address);
		if (kind == null || !allowed.contains(kind))
		{
			syntaxErrorInvalidParam(response, name, value + " (allowed: " + allowed + ")");
			throw sneaky(new Command.ArgException(this));
		}
		return address;
	}

	public final int parseEcgAddress(final String value, final CommandSession response, final String name,
	  final EnumSet<DaliEcgAddressEnum> allowed, final boolean required)
	{
		return argAsEcgAddress(value, response, name, allowed, required);
	}

	public final int parseOid(final String value, final CommandSession response, final String name,
	  final EnumSet<DaliEcgAddressEnum> allowed, final boolean required)
	{
		return argAsEcgAddress(value, response, name, allowed, required);
	}

	/** Short, group and broadcast addresses. */
	public static EnumSet<DaliEcgAddressEnum> defaultEcgAddressTypes()
	{
		return EnumSet.of(DaliEcgAddressEnum.SHORT, DaliEcgAddressEnum.GROUP, DaliEcgAddressEnum.BROADCAST);
	}

	public static EnumSet<DaliEcgAddressEnum> defaultValidAddresses()
	{
		return defaultEcgAddressTypes();
	}

	/**
	 * The <line> argument of the level commands (lamp running time, used device mask, virtual
	 * group): line A reads/writes at activeLevel, line B at fallbackLevel; anything else is a 400 reply.
	 */
	public final boolean parseActiveFlag(final String value, final CommandSession response)
	{
		final Boolean lineA = parseLine(value);
		if (lineA == null)
		{
			syntaxErrorInvalidParam(response, "<line>", value == null ? "missing" : value + " (A or B)");
			throw sneaky(new Command.ArgException(this));
		}
		// The result is true for line A, the opposite of the instance parseLine(String,
		// CommandSession).
		return lineA;
	}

	// ----------------------------------------------------------------- replies

	public static void ok(final CommandSession response)
	{
		reportSuccess(response);
	}

	public static void syntaxError(final CommandSession response)
	{
		reportError(response);
	}

	public static void syntaxError(final CommandSession response, final String message)
	{
		response.setPendingResponse(400, message);
	}

	public static void syntaxErrorInvalidParam(final CommandSession response, final String name, final String message)
	{
		response.setPendingResponse(400, "Invalid parameter " + name + ": " + message);
	}

	public static void syntaxErrorMissingParam(final CommandSession response, final String name)
	{
		response.setPendingResponse(400, "Missing parameter : " + name);
	}

	// ----------------------------------------------------------------- payload helpers

	/**
	 * Hex text of exactly count bytes (or at least count bytes when exact is false) as bytes; null
	 * when it is not hex or too short.
	 */
	public static byte[] parsePayload(final String hex, final int count, final boolean exact)
	{
		// With count 2, "0A1B" gives {0x0A, 0x1B}. When exact is false, extra trailing digits are
		// ignored.
		if (hex == null || hex.length() < count * 2 || (exact && hex.length() != count * 2))
			return null;
		final byte[] bytes = new byte[count];
		try
		{
			for (int i = 0; i < count; i++)
				bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		} catch (NumberFormatException e)
		{
			return null;
		}
		return bytes;
	}

	/** Scene level bytes as levels 0..254; $FF (not in the scene) becomes -1. */
	public static int[] decodeSceneLevels(final byte[] bytes)
	{
		final int[] levels = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			final int v = bytes[i] & 0xFF;
			// For example, {0x00, 0xFE, 0xFF} gives {0, 254, -1}.
			levels[i] = (v == 0xFF) ? -1 : v;
		}
		return levels;
	}

	/** Bytes as unsigned ints (0..255). */
	public static int[] toIntArray(final byte[] bytes)
	{
		final int[] values = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			values[i] = bytes[i] & 0xFF;
		return values;
	}

	/** Values as $-less hex, two digits each. */
	public static String formatHex(final int[] values)
	{
		final StringBuilder sb = new StringBuilder();
		for (int v : values)
			sb.append(String.format("%02X", v & 0xFF));
		return sb.toString();
	}

	/**
	 * Command.ArgException for the command, thrown unchecked: for builders (lambdas of the deploy
	 * and sync plans) whose functional interface declares no exception. Use as
	 * {@code throw DaliCommand.argError(cmd);}.
	 */
	public static RuntimeException argError(final Command command)
	{
		// This never returns. The RuntimeException return type only lets callers write throw in
		// front of the call.
		throw sneaky(new Command.ArgException(command));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneaky(final Throwable thrown) throws T
	{
		// The cast is erased at runtime, so the checked exception passes through unwrapped.
		throw (T) thrown;
	}
}
