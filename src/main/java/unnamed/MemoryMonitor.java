/*
 * Runs as a background thread. At each interval it logs event 700 and, when the "memory-report"
 * setting is "yes", also logs event 793 with the used, free and total JVM memory in bytes. The
 * loop never ends, and an interrupted sleep is ignored before the loop continues.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

public final class MemoryMonitor extends Thread {

	//
	//  Instance Variables
	//

	private int intervalMs = 0; 		// Check this often (milliseconds)
	private Runtime runtime;			// Java runtime
	private AppLogger logger;			// Logger
	private boolean memoryReportEnabled;		// If true then output a memory report at each check

	//--------------------------------------------------------------------------------
	//
	//  Constructor
	//
	//--------------------------------------------------------------------------------
	
	public MemoryMonitor (int intervalSecs) {
		super();
		logger = new AppLogger();
		logger.setName("cgate");
		memoryReportEnabled = false;
		// For example, 30 seconds becomes 30000 ms, and 0 makes the loop run with no pause.
		intervalMs = intervalSecs * 1000;
		// The default "no" leaves reporting off when the setting is absent. Any value other than
		// "yes" (in any letter case) also leaves it off.
		memoryReportEnabled = CbusMemoryRequest.getConfigValue("memory-report", "no").equalsIgnoreCase("yes");
		
		runtime = Runtime.getRuntime();
	}



	//--------------------------------------------------------------------------------
	//
	//  Log an event and optionally check memory at each interval.
	//
	//--------------------------------------------------------------------------------

	@Override
	public final void
	run ()
	{
		while (true) {
			SysEvent.logEvent(5, 700, logger, "");

			// Output
			if (memoryReportEnabled) {
				logMemoryUsage();
			}
			try {
				sleep(intervalMs);
			} catch (InterruptedException e) {
			}
		}
	}


	private void
	logMemoryUsage()
	{
			long freeMemory = runtime.freeMemory();
			long totalMemory = runtime.totalMemory();
			// Used memory is the allocated total minus its free part: for example, a 64 MB total
			// with 20 MB free reports 44 MB in use.
			long usedMemory = totalMemory - freeMemory;
			SysEvent.logEvent(5, 793, logger,
					"in_use=" + Long.toString(usedMemory) +
					" free=" + Long.toString(freeMemory) +
					" tot_vm=" + Long.toString(totalMemory));		
	}
}
