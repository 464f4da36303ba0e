/*
 * Handles PORT REFRESH, which takes no arguments. It reloads the port supporter through
 * PortPowerManager and refreshes the port list only when a supporter exists, is not auto-updated
 * and can refresh. Every other case ends with a 400 or 408 response.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Execute the PORT REFRESH command.  Refresh the list of serial ports.
 */
public final class PortRefreshCommand extends Command {
	/**
	 * Default constructor for PortRefreshCommand.
	 */
	public PortRefreshCommand() {
		String cmd_desc = "Refresh the known local serial ports";

		String[] help_text = { "syntax: PORT REFRESH",
				"Refresh the known local serial ports." };

		accessControl = new AccessLevel(4);
		name = cmd_desc;
		setHelpText(help_text);
	}

	//	
	// Main command processor entry point.
	// 
	@Override
	protected final boolean execute(CommandContext context,
			StringTokenizer tokens, CommandSession session) {
		// Any extra token rejects the command with 400 before the supporter is reloaded.
		if ((tokens != null) && (tokens.hasMoreTokens())) {
			session.setPendingResponse(400, null);
			return false;
		}
		try {
			// Any exception while reloading becomes a 408 response carrying its message.
			PortPowerManager.getInstance().loadSupporter();
		} catch (Exception e) {
			session.setPendingResponse(408, "Error refreshing port library: " + e.getMessage());
			return false;
		}

		// The supporter is read again after the reload, so a reload that leaves none is reported
		// here rather than failing in the calls below.
		if (PortPowerManager.getInstance().supporter == null) {
			session.setPendingResponse(408, "No active port library!  This is a SERIOUS problem.  Please report this to technical support.");
			return false;
		}

		/*
		 * Check for autoupdate.
		 */
		if (PortPowerManager.getInstance().supporter.isAutoUpdated()) {
			session.setPendingResponse(408,
					"This command is not applicable.  The list of ports is automatically updated.");
			return false;
		}

		/*
		 * Check for refresh support.
		 */
		if (!PortPowerManager.getInstance().supporter.canRefresh()) {
			session.setPendingResponse(408,
					"This command is not applicable.  The list of ports cannot be refreshed unless the software is restarted.");
			return false;
		}

		PortPowerManager.getInstance().supporter.refresh();

		reportSuccess(session);

		return false;

	}
}
