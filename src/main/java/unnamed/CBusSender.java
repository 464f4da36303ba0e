package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Transmits commands over the serial port.
 */
final class CBusSender implements Runnable {
	private Thread txThread;

	// serial port output stream
	private OutputStream sendStream;

	// queue of commands to be sent
	private CommandQueue txQueue;

	// queue of commands that have been sent but may need to be re-sent
	private CommandQueue abandonQueue;
	private NetworkNode connection;

	// delay in ms between sending command packets
	private int txDelay;

	// compress repeated command prefixes when sending?
	private boolean sendCRLF = true;

	// is transmitter allowed to transmit?
	private boolean txOK = true;

	// time when tx was last disabled - for restarting a stuck tx
	private long txDisabledTime;

	// time in ms after which a disabled transmitter is treated as stuck
	private static long MAX_TX_DELAY = 10000;

	// time when the last command was sent in ms since Jan 1, 1970
	private long lastSendTime;

	// sequence character - sent with each new command, cycles from 'g' to 'z'
	private char seq = 'g';

	// sequence character whose response enables tx again
	private char okNextSeq;

	// output to Serial port should be echoed to the serial log?
	private boolean echoOutput = false;

	private PrintWriter serialLog;

	// prefix sent with last command (used with compressed sends)
	private String oldPrefix = null;


	public CBusSender(NetworkNode conn,
					  OutputStream os,
					  int delay,
					  CommandQueue queue) {
		connection = conn;
		sendStream = os;
		txQueue = new CommandQueue();
		txDelay = delay;
		abandonQueue = queue;
		echoOutput = connection.commsDebug;

		// does user want new-style prefix compression?
		try {
			// equalsIgnoreCase cannot throw NumberFormatException, so this catch only matters if
			// getConfig throws one.
			sendCRLF = connection.getLocalConfig("cbus.tx-compress", "yes").equalsIgnoreCase("yes");
		} catch (NumberFormatException badNumber) {
			sendCRLF = true;
			SysEvent.logEvent(3, 935,
					   connection.log,
					   "Syntax error: bad cbus.tx-compress value in C-Gate config");
		}

		// The thread starts inside the constructor, so run() may begin before the caller gets this
		// object back.
		txThread = new Thread(this, "CBusSender");
		txThread.setPriority(Thread.NORM_PRIORITY + 1);
		txThread.start();
	}



	@Override
	public final void run() {
		boolean success;

		try {
	
			// make sure tx enabled at startup
			txOK = true;
			
			// get a copy of the serial log writer interface in case one is active
			serialLog = connection.commDebugWriter();
		
			Thread me = Thread.currentThread();
			
			// stop() nulls txThread, which ends this loop after the current take().
			while (this.txThread == me) {
				// wait for next new command to be ready to send
				AbstractCommand command = txQueue.take();
				if (command == null)
					// it's not, have another go
					continue;
				
				// Commands are enqueued for abandonment tracking before the send, so a
				// confirmation arriving quickly can find them.
				if (abandonQueue != null) {
					// where we are tracking command abandonment, acknowledge that a command
					// has been accepted, except in fast pci mode
					if (!connection.isSyncFastPci())
						command.markConfirmed(true);
					
					// abandon queue used to keep track of commands that have not been 
					// confirmed, so check if this command needs to be enqueued
					if (command.needsResponse() || 
						(command.isExpectConfirm() && !command.isConfirmed())) {
							
						// yes it does, enqueue it
						abandonQueue.enqueue(command, false);
					}
				}
	
				success = send(command, true);
				if (success) {
					// command has been sent out the Serial port successfully
					// if command completion mode is on, then return result to application now
					if (!connection.isSyncFastPci() && command.isRelayConfirmed()) {
						connection.sendReply(new CommandReply(command.getCommandText(), connection, command.getPackets()));
					}
				} else {
					// send failed, remove it from the send queues
					String context = "";
					if (command.getSession() != null)
						context = command.getSession().getLabel() + " ";
					SysEvent.logEvent(SysEvent.infoLevel, 735,
									   connection.log,
									   context + "Abandoning command: "+
									   command.getCommandText()+
									   (command.getCommandText() != command.sentCommand
									   ? " ("+command.network.getNetworkAddress()+": "+command.sentCommand+command.getPacketTag()+")"
									   : ""));

					// abandonQueue is used here without a null check, unlike above.
					txQueue.remove(command);
					abandonQueue.remove(command);
					
				}
			}
		} catch (Throwable t) {
			throw t;
		}
	}
	
	
	//	Format packet and write to output stream
	private synchronized boolean sendViaSerial(AbstractCommand command, boolean isInternalSend) {
		String outputText = command.getCommandText();
		long now = System.currentTimeMillis();
		long delay = now - lastSendTime;

		if (delay < 0) {
			delay = 0;
		}

		Thread me = Thread.currentThread();
		// Only the sender thread honours the inter-packet gap; other threads write straight away.
		if ((delay < txDelay) && (me == txThread)) {
			// interpacket gap specified and not yet reached
			try {
				// For example, with txDelay 100 and 30 ms since the last send, this sleeps 70 ms.
				Thread.sleep(txDelay - delay);
			} catch (InterruptedException ie) {}
		}

		// we need to limit serial port access to one thread; if we're not
		// the send thread of this object, abandon the send
		if (isInternalSend && (me != txThread))
			return(false);

		// The thread is checked again after the write so a foreign thread does not flush or log a
		// write it should not own.
		try {
			// send the command packet
			sendStream.write((outputText + "\r").getBytes());
	
			// if we're not the send thread of this object, abandon the send so
			// that the agent-thread cannot double-write to the output stream
			if (isInternalSend && (me != txThread))
				return(false);
	
			sendStream.flush();
			if (echoOutput && serialLog != null) {
				serialLog.print("["+outputText+"\r"+"]");
				serialLog.flush();
			}
		} catch (Exception sendError) {
			// Only the owning thread resets the connection on a write error; other callers just
			// get false.
			if (isInternalSend || me == txThread) {
				SysEvent.logEvent(4, 827,
					   connection.log, "cbus send error: "+sendError);
				connection.setTimeoutTicks(827);
				connection.queueReopen();
			}
			return(false);
		}

		String context = "";
		if (command.getSession() != null)
			context = command.getSession().getLabel() + " ";
		SysEvent.logEvent(SysEvent.infoLevel, 735,
						   connection.log,
						   context + "sent cmd: " + outputText +
						  (outputText != command.sentCommand
						  ? " ("+command.network.getNetworkAddress()+": "+command.sentCommand+command.getPacketTag()+")"
						  : ""));
		lastSendTime = System.currentTimeMillis();

		warnIfNoContext(command);

		return true;
	}

	public final synchronized boolean send(AbstractCommand command, boolean isInternalSend) {
		// if not running in fast pci mode, dispatch command text to the normal command send routine
		if (connection.isSyncFastPci() && !command.isSendPending()) {
			char pcseq = 'g';

			// thread doing this send
			Thread me = Thread.currentThread();

			String outputText = command.getCommandText();
			try {
				// first check if serial port is ready for a new packet
				if (!serialReady(me, isInternalSend, 5, false)) {
					// Any abandoned send clears the prefix, so the next packet goes out in full
					// and does not depend on a prefix that was never sent.
					resetPrefix();
					return false;
				}
	
				// port is ready, obtain a new sequence character and embed it in command
				pcseq = getNextSeq();
				command.setPacketTag(pcseq);

				
				// if packet compression enabled, drop a prefix that matches the last one sent
				if (sendCRLF && !command.hasRetried()) {
					// Retries are always sent uncompressed, so a device that missed the first copy
					// still gets the full prefix.
					outputText = stripEscapePrefix(outputText);
				} else {
					// uncompressed send - just remember the prefix
					updatePrefix(outputText);
				}
	
				// append sequence character to command
				outputText = outputText + pcseq;

				// In byte mode each byte waits for flow control and for pending serial input to
				// drain before it is written.
				if (connection.isLocalFlowControl()) {
					// send the packet one byte at a time
					byte[] pkt = (outputText + "\r").getBytes();
					if (!serialReady(me, isInternalSend, 5, false)) {
						resetPrefix();
						return false;
					}
					for (int i = 0; i < pkt.length; i++) {
						// wait until flow control allows the next byte
						if (!serialReady(me, isInternalSend, 10, true)) {
							resetPrefix();
							return false;
						}

						// the wait for this packet's confirmation starts before its last byte is
						// written: the interface may confirm before the write returns
						if (i == pkt.length - 1 && connection.pciFlowControl) {
							okNextSeq = pcseq;
							disableTx();
						}

						// write the byte after appropriate waiting
						sendStream.write(pkt[i]);
						sendStream.flush();
						if (echoOutput && serialLog != null) {
							serialLog.print("["+(char) pkt[i]+"]");
							serialLog.flush();
						}
					}
				} else {
					if (isInternalSend && (me != txThread))
						return false;

					// With XON/XOFF the transmitter stays disabled until handleFlowStatus sees a
					// reply carrying this sequence char, or until checkStuck re-enables it. It is
					// set before the write: the interface may confirm before the write returns.
					if (connection.pciFlowControl) {
						okNextSeq = pcseq;
						disableTx();
					}

					// send the command packet
					sendStream.write((outputText + "\r").getBytes());

					// if we're not the send thread of this object, abandon the send so
					// that the agent-thread cannot double-write to the output stream
					if (isInternalSend && (me != txThread))
						return false;

					sendStream.flush();

					if (echoOutput && serialLog != null) {
						serialLog.print("[("+(txOK?"e":"d")+")"+outputText+"\r"+"]");
						serialLog.flush();
					}
				}
	
				// update timeout for command
				command.touchLastActivity();
					
				// update traffic indicator
				connection.trafficMonitor.recordSend();

				String context = "";
				if (command.getSession() != null)
					context = command.getSession().getLabel() + " ";
				String logLine = context + "sent cmd (fastpci): " + outputText +
								  (outputText != command.sentCommand
								  ? " ("+command.network.getNetworkAddress()+": "+command.sentCommand+command.getPacketTag()+")"
								  : "");
				SysEvent.logEvent(SysEvent.infoLevel, 735,
								   connection.log, logLine);

				warnIfNoContext(command);

			} catch (Exception sendError) {
				enableTx();
				if (isInternalSend || me == txThread) {
					SysEvent.logEvent(4, 827,
						   connection.log, "cbus send error (fast pci): "+sendError);
					connection.setTimeoutTicks(827);
					connection.queueReopen();
				}
				return false;
			}

		} else {
			command.markConfirmed(true);
			return sendViaSerial(command, isInternalSend);
		}
		
		return true;
	}

	private void warnIfNoContext(AbstractCommand command) {
		if (command.getSession() == null) { // trap: no command context
			SysEvent.logEvent(SysEvent.infoLevel, 735,
							   connection.log, "WARNING: No command context for command: " + command.getCommandText());
		}
	}

	public final void enqueue(AbstractCommand cmd) {
		txQueue.enqueue(cmd, true);
	}

	/**
	 * Writes the characters as they are, with no CR, packet code or prefix compression; the next
	 * packet goes out with its full prefix.
	 */
	public final synchronized void sendRaw(char[] data) {
		resetPrefix();
		try {
			sendStream.write(new String(data).getBytes());
			sendStream.flush();
			if (echoOutput && serialLog != null) {
				serialLog.print("[" + new String(data) + "]");
				serialLog.flush();
			}
		} catch (Exception sendError) {
			SysEvent.logEvent(4, 827, connection.log, "cbus send error: " + sendError);
			connection.setTimeoutTicks(827);
			connection.queueReopen();
		}
	}


	// called to obtain next usable sequence character (PC sends only)
	private synchronized char getNextSeq() {
		// The sequence cycles through 'g' to 'z', so the 21st call after a 'g' gives 'g' again.
		char s = seq;
		if (seq == 'z') {
			seq = 'g';
			return 'z';
		}
		seq++;
		return s;
	}

	/**
	 * Remove all commands belonging to the specified Category from
	 * the command queues.
	 * @param category The category of the commands to be removed
	 */
	public final void removeCommandsFor(Category category) {
		Vector<AbstractCommand> entry = txQueue.findByCategory(category);
		if (entry != null) {
			for (AbstractCommand ot : entry) {
				// remove the command from the Tx queue and abandon queue
				ot.sendOnComplete = false;
				txQueue.remove(ot);
				abandonQueue.remove(ot);
			}
		}
	}

	final String queueStatus(String queueName) {
		CommandQueue q;
		String retval="[queue not available]";
		// Any name other than "tx" selects the abandon queue.
		if (queueName.equalsIgnoreCase("tx")) {
			q = txQueue;
		} else {
			q = abandonQueue;
		}
		if (q != null) {
			retval = q.describe();
		}
		return retval;
	}

	/**
	 * Enables the transmitter.
	 */
	final void enableTx() {
		txOK = true;
	}

	/**
	 * Disables the transmitter.
	 */
	final void disableTx() {
		txOK = false;
		txDisabledTime = System.currentTimeMillis();
	}

	final void handleFlowStatus(char[] packetBody) {
		// not a plain confirmation: forget the last prefix
		if (packetBody[1] != '.') {
			resetPrefix();
		}

		// enable tx if the response is for the last command sent
		if (packetBody[0] == okNextSeq) {
			enableTx();
		}
	}

	public final boolean isTxEnabled() {
		return txOK;
	}

	/**
	 * Checks if the transmitter is "stuck" - disabled for longer than the
	 * allowed period.
	 */
	final void checkStuck() {
		long now = System.currentTimeMillis();
		// The transmitter counts as stuck after more than 10000 ms disabled, which keeps a lost
		// reply from blocking sends forever.
		if (!txOK && now - txDisabledTime > MAX_TX_DELAY) {
			// turn transmitter back on
			enableTx();
			SysEvent.logEvent(2, 834,
							   connection.log, "Restarting stuck transmitter");
		}
	}

	final void stop() {
		// tell send thread to stop
		Thread oldThread = txThread;
		txThread = null;
		// This throws NullPointerException if stop() is called twice.
		oldThread.interrupt();
	}

	/**
	 * Strip a CBUS command string of a prefix that matches the last one sent.
	 * @param s CBUS command string
	 * @return the command string, without its prefix if that was already sent
	 */
	private String stripEscapePrefix(String s) {
		// The prefix length comes from the hex byte at chars 5-6: for example a code size of 18
		// gives 7 + (18/9)*2 = 11 chars.
		if (s.length() > 7 && s.startsWith("\\")) {
			int codesize = AbstractCommand.parseHexByte(s.substring(5, 7));

			// chop off prefix here
			int sizeofprefix = 7 + ((codesize / 9) * 2);
			// A matching prefix is dropped from the packet; a new one is sent in full and
			// remembered for the next comparison.
			if (s.substring(0, sizeofprefix).equalsIgnoreCase(oldPrefix)) {
				s = s.substring(sizeofprefix);
			} else { // trap: new prefix
				oldPrefix = s.substring(0, sizeofprefix);
			}
		} else { // no prefix
			resetPrefix();
		}
		return s;
	}

	/**
	 * Update prefix in the case where a packet is uncompressed.
	 * @param s CBUS command string
	 */
	private void updatePrefix(String s) {
		if (s.length() > 7 && s.startsWith("\\")) {
			int codesize = AbstractCommand.parseHexByte(s.substring(5, 7));

			// length of the prefix
			int sizeofprefix = 7 + ((codesize / 9) * 2);
			if (!s.substring(0, sizeofprefix).equalsIgnoreCase(oldPrefix)) { // trap: new prefix
				oldPrefix = s.substring(0, sizeofprefix);
			}
		}
	}

	public final void resetPrefix() {
		// next command is sent with its full prefix
		oldPrefix = null;
	}


	/**
	 * Waits until everything is ready for transmission of the next command.
	 * @param me  thread that is trying to send a command here
	 * @param isInternalSend true if command is from main tx queue, so should fail
	 * 						 if called from another thread
	 * @param timeout sleep time in ms between checks
	 * @param obtainSerialLock true to also wait until no serial input bytes are pending
	 * @return true when ready, false if the send should be abandoned
	 */
	private boolean serialReady(Thread me, boolean isInternalSend, int timeout, boolean obtainSerialLock) {
		long waitStart = System.currentTimeMillis();
		
		do {
			// check if we're OK to transmit
			if (txOK) {
				if (!obtainSerialLock)
					break;

				// wait until no serial input is pending
				// NOTE we don't explicitly synchronize here because the caller provides this
				if (connection.availableBytes() <= 0)
					break;
			}
			
			// sleep while waiting for other end to be ready again
			try {
				// Sleeps on interrupt are cut short and the wait loop simply repeats.
				Thread.sleep(timeout);
			} catch (InterruptedException ie) {
	
			}
			
			// A foreign thread making an internal send fails here, but only after one sleep.
			if ((me != txThread) && isInternalSend) {
				// caller wants packets from main thread, this is another thread so fail now
				return false;
			}
			
			// report progress to user if it seems we're waiting for an unreasonable amount of time
			long waitPeriod;
			// There is no overall timeout; every 10 s the wait is logged and the loop keeps going.
			if ((waitPeriod = System.currentTimeMillis() - waitStart) > 10000L) {
				SysEvent.logEvent(SysEvent.infoLevel, 827,
								   connection.log, "CBusSender waiting for flow control.  txEnabled="+txOK+" serialInputBytes="+connection.availableBytes());
				waitStart = System.currentTimeMillis();
			}
		} while (true);

		return true;
	}
}
