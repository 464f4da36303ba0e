package com.brinono.cgate.sys;

/**
 * The <code>Heartbeat</code> class sends a periodic event showing that CGate is operational.
 *
 * In addition, memory usage can be reported by setting the "memory-report" property to "yes".
 */
public class Heartbeat extends Thread {

	int interval = 0;
	public ObjectSignature sig = new ObjectSignature();
	boolean doMemoryReport = false;
	Runtime runtime;

	/**
	 * Constructor
	 *
	 * Assigns an 'interval' parameter, which is seconds between heartbeat events.
	 *
	 * @param interval int
	 */
	public Heartbeat(int interval) {
		sig.addMe("cgate");
		// Seconds are converted to milliseconds for sleep, e.g. 30 gives 30000. Values above
		// 2147483 seconds overflow the int; 0 repeats the heartbeat without pause.
		this.interval = 1000 * interval;
		// Only "yes", in any case, turns the report on; a missing property counts as "no".
		doMemoryReport = (CGateProperties.get("memory-report", "no")).equalsIgnoreCase("yes");
		runtime = Runtime.getRuntime();
	}

	public void run() {
		// Runs for the life of the thread; an interrupt only cuts one sleep short.
		while (true) {
			SysEvent.send(5, 700, sig, "");
			if (doMemoryReport) doMemoryReport();
			try {
				sleep(interval);
			} catch (InterruptedException e) {
			}
		}
	}

	private void doMemoryReport() {
		long freemem;
		long totalmem;
		long inUse;

		freemem = runtime.freeMemory();
		totalmem = runtime.totalMemory();
		// The memory the JVM has allocated minus its free part, e.g. total 64000000 and free
		// 16000000 give in_use=48000000.
		inUse = totalmem-freemem;
		SysEvent.send(5, 793, sig, (new StringBuffer()).
		                             append("in_use=").append(Long.toString(inUse)).
		                             append(" free=").append(Long.toString(freemem)).
		                             append(" tot_vm=").append(Long.toString(totalmem)).
		                             toString());
	}


}
