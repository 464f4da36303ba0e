package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;

import java.io.OutputStream;
import java.io.PrintWriter;

// thread of class to send commands

class CBusSender implements Runnable {

	/**
	 * The run loop continues only while myThread is the running thread. stopThread clears it so
	 * the loop ends at its next check.
	 */
	Thread myThread = null;
	OutputStream out;

	CBusCommandQueue txQ;
	CBusCommandQueue rxQ;

	CBusNetwork cbus;

	/**
	 * Minimum gap between writes in sendNow.
	 */
	int txDelay; // milliseconds, initially

	// flow control	
	boolean txEnabled = true;
	long txDisableTime;
	static long txStuckTime = 10000;	// re-enable the transmitter after this many ms if it's still disabled	
	
	long lastCommandTime;

	/**
	 * Packet codes cycle from 'g' to 'z', then wrap back to 'g'. A confirmation re-enables tx only
	 * when its code equals currentPacketCode.
	 */
	char nextPacketCode = 'g';
	char currentPacketCode;
	
	boolean commsDebug = false;
	PrintWriter debugFile;
	
	public CBusSender(CBusNetwork cetnet, OutputStream o, int t) {
		cbus = cetnet;
		out = o;
		txQ = new CBusCommandQueue();
		txDelay = t;
		
		commsDebug = cbus.commsDebug;
		
		startThread();
	}

	public void setReceiveQueue(CBusCommandQueue rxQ) {
		this.rxQ = rxQ;
	}

	public void run() {
		txEnabled=true;
				
		debugFile = cbus.getDebugFile();

		Thread RunThread = Thread.currentThread();
		while (RunThread == myThread) {
			

			// check the command queue and send commands now
			CBusCommand newCommand = txQ.get(); // waits while no commands available
			if (newCommand != null) {					
				newCommand.setSentTime();
								
				// then add it to the queue of commands to get a response.  *** must be done first *** 
				if (rxQ != null) {
					// wait for confirm only if we're not fast pci
					if (!cbus.hasFastPCI()) newCommand.setGotConfirm(true); 
					// Without fast PCI no confirmation arrives, so it is marked received above,
					// and the command is queued only if it waits for a response.
					if (newCommand.waitForResponse()
						|| (newCommand.waitForConfirm() && !newCommand.gotConfirm()) 
					) {
						rxQ.append(newCommand);
					}
				}
								
				// only send if rxQ is appended, to avoid race condition
				sendFastNow(newCommand);
				newCommand.setSentTime();				
				
				if (!cbus.hasFastPCI() && newCommand.speedWrite()) {
					// fake command receive for speed ops (only if not via PCI)
					cbus.processResponse(new CBusResponse(newCommand.getCommand(),cbus));
				}
			} // end has command
		} // while this thread is running
	}

	// send command, now
	public synchronized void sendNow(String theCmd) {
		// make sure there's sufficient time between each command
		Thread RunThread = Thread.currentThread();

		// Clamped at zero so a clock step backwards still enforces a full gap. For example,
		// txDelay 50 with the last write 20 ms ago sleeps 30 ms.
		long timeSinceLastCmd = System.currentTimeMillis() - lastCommandTime;
		if (timeSinceLastCmd < 0) {
			timeSinceLastCmd = 0;
		}
		if (timeSinceLastCmd < txDelay) {
			// Only the sender thread sleeps here. Calls from other threads write at once.
			if (RunThread == myThread) { // not main thread (might be temp sendnow)
				try {
					Thread.sleep(txDelay - timeSinceLastCmd);
				} catch (java.lang.InterruptedException e) {
				}
			} // not sending from main thread
		} // send pause required

		try {
			out.write((theCmd + "\r").getBytes());
			out.flush();
			if (commsDebug) {
				debugFile.print( "[" + theCmd + "\r" + "]");
				debugFile.flush();
			}
		} catch (Exception e) {
			SysEvent.send(4, 827, cbus.sig, "cbus send error: " + e);
			cbus.setNetworkAlarm(827);
			cbus.reportInterfaceError();
			return;
		}
		SysEvent.send(9, 735, cbus.sig, "sent cmd: " + theCmd);
		// Not updated after a failed write, so the next send is not delayed by it.
		lastCommandTime = System.currentTimeMillis();
	}

	public synchronized void sendFastNow(CBusCommand newCommand) {
		// fast cbus PCI only, checks confirmation from PCI (or errors)

		if (!cbus.hasFastPCI() || newCommand.hasNoPacketCode()) {
			
			// is not a fast pci - must revert to old functionality
			newCommand.setGotConfirm(true);
			sendNow(newCommand.getCommand());
			
		} else {
			
			// presume we have a fast  PCI
			
			char packetCode = ' ';
			String rawCmd = newCommand.getCommand();
			// In sync mode the previous command left tx disabled until its confirmation, or until
			// checkStuckTransmitter after txStuckTime.
			try {
				// make sure tx is enabled (empty) before proceeding
				while (!txEnabled) {
					Thread.sleep(5);
				}

				// insert the packetcode in correct position
				packetCode = getNextPacketCode();

				newCommand.setPacketCode(packetCode);				
				String sndStr = rawCmd + packetCode;
				
				
				// Local flow control writes one byte at a time, pausing while tx is disabled or
				// the serial input has unread bytes.
				if (cbus.localFlowControl()) {
					// write the command one byte at a time
					byte[] cmdBytes = (sndStr + "\r").getBytes();

					// wait for tx to be re-enabled b4 ending TX
					while (!txEnabled) {
						Thread.sleep(5);
					}

					for (int toon = 0; toon < cmdBytes.length; toon++) {
						// wait while disabled or the serial input is non-empty
						while (!txEnabled || cbus.serialIn.available() > 0) {
							Thread.sleep(10);
						}
						if (toon == cmdBytes.length - 1 && cbus.syncFastPCI()) {
							// record the code and disable before the final byte, so an early confirmation is kept
							currentPacketCode = packetCode;
							disableTx();
						}
						
						out.write(cmdBytes[toon]);
						out.flush();
						if (commsDebug) {
							debugFile.print( "[" + (char) cmdBytes[toon] + "]");
							debugFile.flush();
						}
					}

				} else {
					if (cbus.syncFastPCI()) {
						// record the code and disable before writing, so an early confirmation is kept
						currentPacketCode = packetCode;
						disableTx();
					}
					out.write((sndStr + "\r").getBytes());
					out.flush();
					if (commsDebug) {
						debugFile.print( "[(" + (txEnabled ? "e" : "d") + ")"	+ sndStr + "\r" + "]");
						debugFile.flush();
					}
				}
				
				
				SysEvent.send(9, 735, cbus.sig, "sent cmd (fastpci): " + sndStr);
				
			} catch (Exception e) {
				SysEvent.send(4, 827, cbus.sig, "cbus send error (fast pci): " + e);
				cbus.setNetworkAlarm(827);
				cbus.reportInterfaceError();
			}
			// disable transmitter straight away (if using sync mode)
			if (cbus.syncFastPCI() && currentPacketCode != packetCode) {
				// Runs only if the code was not recorded before the write (an exception came first),
				// in which case the recorded code may still be ' ' and tx waits for the stuck-transmitter timeout.
				currentPacketCode = packetCode;
				disableTx();
			}

			
		} // fast pci	
	}

	
	// send command - interface specific
	public void sendCommand(CBusCommand newCmd) {
		txQ.append(newCmd);
	}

	/**
	 * Synchronized so two senders never take the same code. This gives 20 codes per cycle.
	 */
	private synchronized char getNextPacketCode() {
		char s = nextPacketCode;
		if (nextPacketCode == 'z') {
			nextPacketCode = 'g'; // wrap around
			return 'z';
		} else {
			nextPacketCode++;
			return s;
		}
	}


	String queueReport(String which) {
		String s;
		CBusCommandQueue q;
		if (which.equalsIgnoreCase("tx")) {
			q = txQ;
		} else {
			// Any value other than "tx", in any case, selects the receive queue.
			q = rxQ;
		}
		if (q != null) {
			s = q.report();
		} else {
			s = "[queue not available]";
		}
		return s;
	}

	
	void enableTx() {
		txEnabled = true;
	}

	void disableTx() {
		txEnabled = false;
		txDisableTime = System.currentTimeMillis();
	}
	
	void packetResponseAdvice(char p) {
		// Confirmations carrying an older packet code are ignored.
		if (p == currentPacketCode)	enableTx();
	}

	public boolean txEnabled() {
		return txEnabled;
	}

	void checkStuckTransmitter() {
		long n = System.currentTimeMillis();
		if (!txEnabled && (n - txDisableTime > txStuckTime)) {
			enableTx();
			SysEvent.send(2, 834, cbus.sig, "Restarting stuck transmitter");
		}
	}
	
	
	void startThread() {
		myThread = new Thread(this, "sender thread: " + cbus.sig.printAdd());
		myThread.start();
	}

	/**
	 * Clearing myThread before interrupting lets the loop see the stop once it wakes.
	 */
	public void stopThread() {
		Thread ss = myThread;
		myThread = null;
		if (ss != null) { // make sure the thread was started previously
			ss.interrupt();
		}
	}
}
