/*
 * Reads levels or memory blocks from units by sending an address set and then a recall request,
 * repeating the pair up to three times. The block forms call setupRequest, which switches
 * matchesAck and matchesNack into a counting mode. In that mode each reply frame's data length is
 * added to bytesReceived, and recall and requestRecall compare the total with expectedCount.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * Command that recalls levels, after first setting the address.
 */
final public class RecallCommand extends PacketBuffer {

	public boolean writeEnabled = false;
	
	public final void setWriteEnabled(boolean b) {
		this.writeEnabled = b;
	}

	public final int[] recall(Category session, int app, int group, int level) 
		throws CBusCommandException {
		
		// Each of the 3 passes sends a fresh address set and a fresh one-shot RecallCommand. A
		// missing or negative reply to the address set throws at once instead of being retried.
		for (int retry = 3; retry > 0; retry--) {
			// set the address before recalling
			TrackedSender addresses = new TrackedSender();
			addresses.trackingEnabled = this.writeEnabled;
			addresses.setSession(session);
			addresses.setNetwork(this.network);
			addresses.buildMultiLevel(app, group, 66, null, 0);
			addresses.send();
			if (!addresses.isCompleted()) {
				throw new CBusCommandException(827,
					"No response to address set", 408, "Address set failed");
			}
			if (addresses.isDisabled()) {
				throw new CBusCommandException(827, 
					"Negative Acknowledge response to address set", 408, "Address set failed");
			}

			RecallCommand c = new RecallCommand();
			c.setSession(session);
			c.setNetwork(this.network);
			c.setWriteEnabled(this.writeEnabled);
			c.configure(app, 0xFF, level);
			// The inner command does not retry because this loop supplies the repetition. Its 4000
			// ms timeout plus the 1000 ms pause make about 5 seconds per pass.
			c.setRetryOverride(0);   // do not retry
			c.setTimeoutOverride(4000); // give it 4 secs to reply
			c.send();
			if (c.isCompleted()) {
				return c.getResponseBytes(group, level);
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ee) { }
		}
		// all attempts failed
		if (!isCompleted()) {
			throw new CBusCommandException(827, "No response to recall", 
				408, "Recall failed");
		} else {
			throw new CBusCommandException(827, 
				"Abnormal completion of recall", 408, "Recall failed");
		}
	}

	@Override
	public final int[] getResponseBytes(int n, int level) {
		if (this.writeEnabled) {
			return super.getResponseBytes(0, level);
		} else { 
			return super.getResponseBytes(0, level);
		}
	}

	// Requests that read a block through the unit's memory pointer (setupRequest and the recall
	// forms below) count the data bytes of every reply frame.
	private int bytesReceived = 0;
	private int groupAddress = 0;
	private boolean countingReplies = false;

	public final void setupRequest(int network, int group, int expected) {
		resetState();
		// Setting countingReplies makes the overridden ack and nack matchers parse frames
		// themselves instead of deferring to the superclass.
		countingReplies = true;
		bytesReceived = 0;
		sequenceId = network;
		expectedCount = expected;
		address = toHexByte(network);
		commandText = ((((("\\46" + address) + "0900") + "1A") + toHexByte(group)) + toHexByte(expected));
		sent = true;
		groupAddress = group;
		confirmThreshold = 999;

	}

	public final void recall(Category session, int network, int group, int scene, int length, boolean continuing)throws CBusCommandException {
		AddressSetCommand setcmd;

		if (continuing) {
			setcmd = new AddressSetCommand();
			setcmd.setSession(session);
			setcmd.setNetwork(this.network);
			setcmd.setAddress(network, group, 2);
		}
		setupRequest(network, 1, scene);
		send();
		if (!(isCompleted()))
			throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");

		// A complete reply with the wrong total still fails the recall, for example 10 bytes
		// counted against 12 expected.
		if (bytesReceived != expectedCount)
			throw new CBusCommandException(827,"Byte count does not match in multiple responses",408,"Recall failed");

	}

	public final void requestRecall(int groupAddress, int network, int scene)throws CBusCommandException {

		// The arguments are passed on in order as setupRequest's network, group and expected count.
		setupRequest(groupAddress, network, scene);
		send();
		if (!(isCompleted()))
			throw new CBusCommandException(827, "No response to recall", 408,"Recall failed");

		if (bytesReceived != expectedCount)
			throw new CBusCommandException(827,"Byte count does not match in multiple responses", 408, "Recall failed");

	}

	@Override
	protected final boolean matchesAck(String line) {
		if (!countingReplies)
			return super.matchesAck(line);
		// Frames shorter than 16 characters cannot hold the fields checked below, which reach up
		// to index 14.
		if (line.length() < 16)
			return (false);
		if (!(hasFlag6(line)))
			return (false);
		if (!(line.substring(2, 4).equals(address)))
			return (false);
		if (!(line.substring(6, 10).equals("0100")))
			return (false);
		if (!(line.substring(12, 14).equals(toHexByte(groupAddress))))
			return (false);
		String s = line.substring(10, (line.length()));
		if (!(appendPayload(s)))
			return (false);
		// A count byte of 85 hex gives 0x85 - 0x80 - 1 = 4 data bytes added to the running total.
		bytesReceived += parseHexByte(s.substring(0, 2)) - 0x80 - 1; //deduct the C-bus byte count offset
		notified = true;
		return (true);

	}

	@Override
	protected final boolean matchesNack(String line) {
		if (!countingReplies)
			return super.matchesNack(line);
		if ((line.length()) < 6)
			return (false);
		if (!(appendPayload(line)))
			return (false);
		// Nack frames are counted the same way, from their first two characters, but their address
		// and group fields are not checked.
		bytesReceived += parseHexByte(line.substring(0, 2)) - 0x80 - 1; //deduct the C-bus byte count offset
		return (true);

	}
}
