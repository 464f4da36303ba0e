package unnamed;

import com.brinono.cgate.sys.SysEvent;

/**
 * This thread issues a periodic status event and, when the
 * <b>memory-report</b> parameter is enabled, reports on CGate's memory usage.
 */
public final class MemoryReporter extends Thread
{
	private int sleepMillis = 0;
	private AppLogger signature = new AppLogger();
	private boolean reportEnabled = false;
	private Runtime runtime;
	
	/**
	 * Ctor.
	 * 
	 * @param sleepSeconds the time between memory reports (in seconds)
	 */
	public MemoryReporter(final int sleepSeconds)
	{
		/* Force the display name to 'cgate' */
		signature.setName("cgate", null, false);
		// Seconds become milliseconds here. Zero makes the loop run with no pause, and anything
		// above 2147483 seconds overflows int.
		sleepMillis = sleepSeconds * 1000;
		// The setting is read once, at construction, so later changes do not reach a running
		// reporter. Only "yes", in any letter case, turns reporting on.
		final String param = CbusMemoryRequest.getConfigValue("memory-report","no");
		reportEnabled = param.equalsIgnoreCase("yes");
		runtime = Runtime.getRuntime();
	}
	
	/**
	 * main thread loop
	 */
	@Override
	public final void run()
	{
		// The loop never exits. An interrupt only cuts the current sleep short, and the next
		// status event follows at once.
		for(;;)
		{
			// Periodic status event
			SysEvent.logEvent(5, 700, signature, "");
			
			// Log details on memory usage
			if(reportEnabled)
			{
				logMemoryUsage();
			}
			
			try
			{
				sleep(sleepMillis);
			}
			catch(InterruptedException e)
			{
				// Sleep interrupted, ignore this condition
			}
		}
	}
	
	/**
	 * Issue a log message which reports on CGate's memory usage.
	 */
	private void logMemoryUsage()
	{
		long free = runtime.freeMemory();
		long vm_total = runtime.totalMemory();
		long in_use = vm_total - free;

		SysEvent.logEvent(5, 793, signature,
			"in_use=" + Long.toString(in_use) 
			+ " free=" + Long.toString(free)
			+ " tot_vm=" + Long.toString(vm_total));
	}
}
