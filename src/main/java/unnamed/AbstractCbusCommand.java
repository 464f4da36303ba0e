/*
 * Base for commands that send raw bus data. sendCommand builds a BusCommand on the caller's
 * context and this session and sends the data once, with no retries.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import lombok.SneakyThrows;

public abstract class AbstractCbusCommand extends AddressedCommand {
	public AbstractCbusCommand(CommandSession session) {
		super(session);
		numeric = false;
		usePci = false;
	}

	@SneakyThrows
	protected final void sendCommand(CommandContext context, int address, int special, int[] data) {
		BusCommand mCmd = new BusCommand();
		mCmd.context = context;
		mCmd.setSession(session);
		mCmd.buildMultiCommand(address, 255, 0, data, data.length);
		mCmd.retries = 0;
		mCmd.execute();
		// Zero replies count as failure, and @SneakyThrows lets this checked exception leave
		// without being declared.
		if (mCmd.getReplyCount() == 0)
			throw new CBusCommandException("No response.");
	}
}
