package com.brinono.cgate.cbus.app;

import unnamed.CBusConnection;

/**
 * Implemented by handlers that learn from a source label, a target label, a command and the
 * session.
 */
public interface LearnMode {
	/**
	 * @param sourceLabel
	 *            the source address label
	 * @param targetLabel
	 *            the target address label
	 * @param command
	 *            the command
	 * @param session
	 *            the session
	 */
	public boolean learn(int command, int group, int sourceUnit, CBusConnection connection);
}
