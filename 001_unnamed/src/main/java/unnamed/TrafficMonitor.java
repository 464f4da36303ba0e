/*
 * Counts bus traffic events for one network in a 60-bucket, per-second RollingCounter and reports
 * average rates over recent whole seconds. Sent and received events feed the same counter, so
 * every rate here is their combined count per second.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;
import com.brinono.cgate.debug.DebugStrings;

public final class TrafficMonitor implements Debuggable {
	private CBusBaseNetwork network;
	public RollingCounter metrics;

	public TrafficMonitor(CBusBaseNetwork network) {
		this.metrics = new RollingCounter(60);

		this.network = network;
	}

	public final void recordSent() {
		this.metrics.add3(1);
	}

	public final void recordReceived() {
		this.metrics.add3(1);
	}

	private double getShortRate() {
		return this.metrics.getAverage(5);
	}

	public final double getMediumRate(int seconds) {
		return this.metrics.getAverage(3);
	}

	public final double getCurrentRate() {
		return this.metrics.getAverage(1);
	}

	/**
	 * Bridge networks get the higher threshold: fewer than 10 events per second counts as low
	 * traffic on a bridge, and fewer than 5 on any other network.
	 */
	private boolean isLowTraffic() {
		if (this.network instanceof CBusBridgeNetwork) {
			return getCurrentRate() < 10.0D;
		}
		return getCurrentRate() < 5.0D;
	}

	@Override
	public final DebugStrings getDebugStrings() {
		DebugStrings debugStrings = new DebugStrings();
		debugStrings.add("Traffic: ");
		debugStrings.addAll(this.metrics.getDebugStrings().indented(1));

		return debugStrings;
	}
}
