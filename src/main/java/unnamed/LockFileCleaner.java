/*
 * Thread body that signals system shutdown, then deletes the file named by the instance.lock-file
 * setting. Any exception is swallowed, including the NullPointerException from new File when the
 * setting is absent.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.File;

/**
 * Signals shutdown and deletes the instance lock file.
 *
 */
public final class LockFileCleaner extends Thread
	implements Runnable

{
	
	@Override
	public final void run()
	{
		SysEvent.shutdown();
		File lockFile = null;
		try {
			String lockFileName = CbusMemoryRequest.getConfigValue("instance.lock-file", null);
			
			lockFile = new File(lockFileName);
			lockFile.delete();		
		} catch (Exception e) {
		}
	}
	
}
