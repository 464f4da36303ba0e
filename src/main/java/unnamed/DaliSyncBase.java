package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.DaliLine;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.model.line.model.DaliDeviceType;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cbus.dali.sync.DaliReplyStatusException;
import com.brinono.cgate.cbus.dali.sync.DaliSyncException;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Runs DALI commands of a sync (extract) or deploy plan against the gateway of a session: the
 * session's source gateway for a sync, its target gateway for a deploy. Line commands run once per
 * selected line, ECG commands once per known ECG of a selected line that the address subset lets
 * through. Each reply is checked (a status other than SUCCESS throws DaliReplyStatusException unless
 * a status handler takes it), parsed and stored into the session model through the given handlers.
 */
public abstract class DaliSyncBase
{
	/**
	 * Never null, because the constructor throws DaliSyncException for a null session before any
	 * field is set.
	 */
	protected final DaliSession session;
	protected final CommandContext context;
	/** The client's session the progress lines and command replies go to. */
	protected final CommandSession response;
	/** The gateway the commands are sent to. */
	protected final CBusDaliGateway gateway;
	/** 0 line A, 1 line B, -1 both lines. */
	protected final int lineIndex;
	/** Short addresses (and group / virtual group OIDs) to work on; null means all. */
	private final Set<Integer> addressSubset;

	/** Whether an ECG is in the address subset. */
	protected final Function<DaliEcg, Boolean> ecgFilter;
	/** Whether a group or virtual group is in the address subset. */
	protected final Function<Integer, Boolean> groupFilter;
	/** Reports the reply status of a line command. */
	protected final ThrowingBiConsumer<DaliLine, CbusDaliStatus, RuntimeException> lineHandler;

	/**
	 * Fails with DaliSyncException before any command is sent. A sync picks the source gateway and
	 * a deploy the target one. lineIndex must lie between -1 and DALI_LINES_COUNT - 1.
	 */
	protected DaliSyncBase(final DaliSession session, final CommandContext context, final CommandSession response,
	  final int lineIndex, final boolean sync, final Set<Integer> addressSubset) throws DaliSyncException
	{
		if (session == null) {
			throw new DaliSyncException("null session");
		}
		this.session = session;
		this.context = context;
		this.response = response;
		this.gateway = sync ? session.getSourceCdg() : session.getTargetCdg();
		if (this.gateway == null) {
			throw new DaliSyncException(sync ? "no source gateway" : "no target gateway");
		}
		if (lineIndex < -1 || lineIndex >= DaliGatewayModel.DALI_LINES_COUNT) {
			throw new DaliSyncException("line out of range: " + lineIndex);
		}
		this.lineIndex = lineIndex;
		// An empty subset becomes null, so an empty set selects every address rather than none.
		this.addressSubset = (addressSubset == null || addressSubset.isEmpty()) ? null : addressSubset;
		// A null ecg never passes, so callers can run the filter over list entries without their
		// own null check.
		this.ecgFilter = ecg -> ecg != null && (this.addressSubset == null || this.addressSubset.contains(ecg.getShortAddress()));
		// Group and virtual group numbers are looked up in the same set as ECG short addresses.
		this.groupFilter = group -> this.addressSubset == null || this.addressSubset.contains(group);
		// Only logs the status. Used as a status handler, it turns a non-SUCCESS reply into a log
		// line instead of an exception.
		this.lineHandler = (line, status) -> log(125, "line " + line.getLineId() + ": " + status);
	}

	/** A progress or detail line to the client. */
	protected final void log(final int code, final String text)
	{
		// With no response session the text is dropped, and the commands still run.
		if (response != null) {
			response.setPendingResponse(code, text);
		}
	}

	protected final void report(final int code, final String text)
	{
		log(code, text);
	}

	/**
	 * Needs a non-null line. A lineIndex of -1 matches every line id.
	 */
	protected final boolean isLineSelected(final DaliLine line)
	{
		return lineIndex == -1 || line.getLineId() == lineIndex;
	}

	// ----------------------------------------------------------------- line commands

	/**
	 * A line command whose reply payload is a 64-bit mask of short addresses; ecgHandler gets each
	 * ECG of the subset with its bit.
	 */
	protected final <C extends DaliCommand> void runCommand(final CbusCALExtCommandType pollType,
	  final ThrowingSupplier<C, ?> factory,
	  final ThrowingBiConsumer<? super DaliLine, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingBiConsumer<? super DaliEcg, ? super Boolean, ?> ecgHandler)
	{
		// The reply is parsed as a mask even when ecgHandler is null, so a malformed payload still
		// throws DaliSyncException.
		runCommand(pollType, factory, statusHandler, DaliSyncBase::parseMask, (line, mask) -> {
			if (ecgHandler == null) {
				return;
			}
			// Unlike the ECG command loops, this does not require getIsKnown. Every ECG in the
			// subset gets its bit, including ones not yet known.
			for (final DaliEcg ecg : line.getEcgs()) {
				if (Boolean.TRUE.equals(ecgFilter.apply(ecg))) {
					final int a = ecg.getShortAddress();
					// Byte 7 holds addresses 0-7 and byte 0 holds 56-63. For example, address 10
					// reads mask[6] bit 2, and address 63 reads mask[0] bit 7. Address 64 gives
					// index -1 and throws.
					final boolean bit = ((mask[7 - a / 8] >> (a % 8)) & 1) != 0;
					accept(ecgHandler, ecg, bit);
				}
			}
		});
	}

	/**
	 * A line command: the parser turns the command's reply into a value for lineHandler (both may be
	 * null).
	 */
	protected final <C extends DaliCommand, T> void runCommand(final CbusCALExtCommandType pollType,
	  final ThrowingSupplier<C, ?> factory,
	  final ThrowingBiConsumer<? super DaliLine, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingFunction<? super C, ? extends T, ?> parser,
	  final ThrowingBiConsumer<? super DaliLine, ? super T, ?> lineValueHandler)
	{
		// A fresh command is made for each line, so no reply state carries over from one line to
		// the next.
		for (final DaliLine line : session.getCdg().getLines()) {
			if (!isLineSelected(line)) {
				continue;
			}
			final C command = prepare(factory, pollType, line.getLineId());
			final CbusDaliStatus status = run(command);
			// A given status handler replaces the default throw, and the handler alone decides
			// what a non-SUCCESS reply means.
			if (statusHandler != null) {
				accept(statusHandler, line, status);
			} else if (status != CbusDaliStatus.SUCCESS) {
				throw new DaliReplyStatusException("error response: " + status + " line " + line.getLineId());
			}
			// The parser runs after the status handler whatever the status was, so a tolerated
			// failure still reaches parsing.
			if (parser != null) {
				final T value = apply(parser, command);
				if (lineValueHandler != null) {
					accept(lineValueHandler, line, value);
				}
			}
		}
	}

	// ----------------------------------------------------------------- ECG commands

	/** An ECG command for every known ECG of the subset. */
	protected final <C extends DaliCommand, T> void runEcgCommand(final CbusCALExtCommandType pollType,
	  final ThrowingSupplier<C, ?> factory,
	  final ThrowingBiConsumer<? super DaliEcg, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingFunction<? super C, ? extends T, ?> parser,
	  final ThrowingBiConsumer<? super DaliEcg, ? super T, ?> ecgHandler)
	{
		// The two nulls select the seven-argument overload with no device type and no filter.
		runCommand(pollType, null, null, factory, statusHandler, parser, ecgHandler);
	}

	/** An ECG command for every known ECG of the subset that has the device type. */
	protected final <C extends DaliCommand, T> void runCommand(final CbusCALExtCommandType pollType,
	  final DaliDeviceType deviceType,
	  final ThrowingSupplier<C, ?> factory,
	  final ThrowingBiConsumer<? super DaliEcg, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingFunction<? super C, ? extends T, ?> parser,
	  final ThrowingBiConsumer<? super DaliEcg, ? super T, ?> ecgHandler)
	{
		runCommand(pollType, deviceType, null, factory, statusHandler, parser, ecgHandler);
	}

	/** An ECG command for every known ECG of the subset that the filter accepts. */
	protected final <C extends DaliCommand, T> void runCommand(final CbusCALExtCommandType pollType,
	  final Predicate<DaliEcg> filter,
	  final ThrowingSupplier<C, ?> factory,
	  final ThrowingBiConsumer<? super DaliEcg, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingFunction<? super C, ? extends T, ?> parser,
	  final ThrowingBiConsumer<? super DaliEcg, ? super T, ?> ecgHandler)
	{
		runCommand(pollType, null, filter, factory, statusHandler, parser, ecgHandler);
	}

	/**
	 * An ECG command for every known ECG of the subset that has the device type (when given) and
	 * that the filter accepts (when given).
	 */
	protected final <C extends DaliCommand, T> void runCommand(final CbusCALExtCommandType pollType,
	  final DaliDeviceType deviceType,
	  final Predicate<DaliEcg> filter,
	  final ThrowingSupplier<C, ?> factory,
	  final ThrowingBiConsumer<? super DaliEcg, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingFunction<? super C, ? extends T, ?> parser,
	  final ThrowingBiConsumer<? super DaliEcg, ? super T, ?> ecgHandler)
	{
		for (final DaliLine line : session.getCdg().getLines()) {
			if (!isLineSelected(line)) {
				continue;
			}
			for (final DaliEcg ecg : line.getEcgs()) {
				if (!selected(ecg, deviceType, filter)) {
					continue;
				}
				final C command = prepare(factory, pollType, line.getLineId());
				address(command, ecg.getShortAddress());
				final CbusDaliStatus status = run(command);
				if (statusHandler != null) {
					accept(statusHandler, ecg, status);
				} else if (status != CbusDaliStatus.SUCCESS) {
					throw new DaliReplyStatusException("error response: " + status + " ecg " + ecg.getShortAddress());
				}
				if (parser != null) {
					final T value = apply(parser, command);
					if (ecgHandler != null) {
						accept(ecgHandler, ecg, value);
					}
				}
			}
		}
	}

	// ----------------------------------------------------------------- deploy

	/**
	 * Sends the command the builder makes for every known ECG of the subset, addressed to that ECG;
	 * a command marked skipped is not sent.
	 */
	protected final <C extends DaliCommand> void applyToEcgs(final CbusCALExtCommandType pollType,
	  final ThrowingFunction<? super DaliEcg, C, ?> builder,
	  final ThrowingBiConsumer<? super DaliEcg, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingFunction<? super C, ?, ?> parser,
	  final ThrowingBiConsumer<? super DaliEcg, Object, ?> ecgHandler)
	{
		applyToEcgsOfType(pollType, null, builder, statusHandler, parser, ecgHandler);
	}

	/**
	 * Same as applyToEcgs, limited to ECGs with deviceType (null means any). Each command comes
	 * from a builder that sees its ECG, not from a factory.
	 */
	protected final <C extends DaliCommand> void applyToEcgsOfType(final CbusCALExtCommandType pollType,
	  final DaliDeviceType deviceType,
	  final ThrowingFunction<? super DaliEcg, C, ?> builder,
	  final ThrowingBiConsumer<? super DaliEcg, ? super CbusDaliStatus, ?> statusHandler,
	  final ThrowingFunction<? super C, ?, ?> parser,
	  final ThrowingBiConsumer<? super DaliEcg, Object, ?> ecgHandler)
	{
		for (final DaliLine line : session.getCdg().getLines()) {
			if (!isLineSelected(line)) {
				continue;
			}
			for (final DaliEcg ecg : line.getEcgs()) {
				if (!selected(ecg, deviceType, null)) {
					continue;
				}
				final C command = apply(builder, ecg);
				// A null command, or one marked skipped, sends nothing and calls no handler for
				// that ECG.
				if (command == null || command.isSkipped()) {
					continue;
				}
				// Line and gateway are set after the builder runs, so they override anything the
				// builder set. The poll type is overridden only when pollType is non-null.
				command.lineIndex = line.getLineId();
				command.setGateway(gateway);
				if (pollType != null) {
					command.setPollType(pollType);
				}
				address(command, ecg.getShortAddress());
				final CbusDaliStatus status = run(command);
				if (statusHandler != null) {
					accept(statusHandler, ecg, status);
				} else if (status != CbusDaliStatus.SUCCESS) {
					throw new DaliReplyStatusException("error response: " + status + " ecg " + ecg.getShortAddress());
				}
				if (parser != null) {
					final Object value = apply(parser, command);
					if (ecgHandler != null) {
						accept(ecgHandler, ecg, value);
					}
				}
			}
		}
	}

	// ----------------------------------------------------------------- helpers

	private boolean selected(final DaliEcg ecg, final DaliDeviceType deviceType, final Predicate<DaliEcg> filter)
	{
		// The caller's filter runs last, only on non-null, known ECGs in the subset, so it can use
		// the ECG freely. A null isKnown counts as unknown.
		return ecg != null
		  && Boolean.TRUE.equals(ecgFilter.apply(ecg))
		  && Boolean.TRUE.equals(ecg.getIsKnown())
		  && (deviceType == null || ecg.hasDeviceType(deviceType))
		  && (filter == null || filter.test(ecg));
	}

	/**
	 * pollType is applied only when non-null, so a poll type the factory set itself is kept.
	 */
	private <C extends DaliCommand> C prepare(final ThrowingSupplier<C, ?> factory, final CbusCALExtCommandType pollType, final int line)
	{
		final C command = factory.get();
		command.lineIndex = line;
		command.setGateway(gateway);
		if (pollType != null) {
			command.setPollType(pollType);
		}
		return command;
	}

	/** ECG commands take their short address through the scene-level hook they all implement. */
	private static void address(final DaliCommand command, final int shortAddress)
	{
		// A command that does not implement SceneLevelReceiver is sent with no short address.
		if (command instanceof SceneLevelReceiver) {
			((SceneLevelReceiver) command).setSceneLevel(shortAddress);
		}
	}

	private CbusDaliStatus run(final DaliCommand command)
	{
		// A skipped command is never sent but reports SUCCESS, so status handlers and parsers
		// still run on it.
		if (command.isSkipped()) {
			return CbusDaliStatus.SUCCESS;
		}
		return command.execute(context, response);
	}

	/** The reply payload of a mask command as its 8 bytes, most significant first. */
	private static byte[] parseMask(final DaliCommand command)
	{
		final String payload = command.getPayload();
		final byte[] bytes = DaliCommand.parsePayload(payload, 8, false);
		if (bytes == null) {
			throw new DaliSyncException("error response payload invalid: " + payload);
		}
		return bytes;
	}

	/**
	 * Checked exceptions from the handler are rethrown unchanged, not wrapped, so callers see the
	 * original type.
	 */
	private static <A, B> void accept(final ThrowingBiConsumer<? super A, ? super B, ?> consumer, final A a, final B b)
	{
		try {
			consumer.accept(a, b);
		} catch (Throwable t) {
			throw DaliSyncBase.<RuntimeException>sneaky(t);
		}
	}

	private static <A, R> R apply(final ThrowingFunction<? super A, ? extends R, ?> function, final A a)
	{
		try {
			return function.apply(a);
		} catch (Throwable t) {
			throw DaliSyncBase.<RuntimeException>sneaky(t);
		}
	}

	/**
	 * The cast is unchecked after erasure, so any Throwable leaves through a
	 * RuntimeException-typed signature as it is.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T sneaky(final Throwable t) throws T
	{
		throw (T) t;
	}
}
