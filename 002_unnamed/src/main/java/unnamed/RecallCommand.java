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
		
		// Up to three attempts, each setting the address again before the recall.
		for (int retry = 3; retry > 0; retry--) {
			// set the address before recalling
			TrackedSender addresses = new TrackedSender();
			addresses.trackingWriter = this.writeEnabled;
			addresses.setSession(session);
			addresses.setNetwork(this.network);
			addresses.buildMultiLevel(app, group, 66, null, 0);
			addresses.send();
			// A missing or negative reply to the address set throws at once instead of using a
			// remaining attempt.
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
			// The loop does the retrying. With a 4000 ms timeout and the 1000 ms pause after each
			// failure, three failed recalls take about 15 seconds plus the address sets.
			c.setRetryOverride(0);   // do not retry
			c.setTimeoutOverride(4000); // give it 4 secs to reply
			c.send();
			if (c.isCompleted()) {
				return c.decodeBytes(group, level);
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
	public final int[] decodeBytes(int n, int level) {
		if (this.writeEnabled) {
			return super.decodeBytes(0, level);
		} else { 
			return super.decodeBytes(0, level);
		}
	}
}
