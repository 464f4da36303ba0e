package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Updates the memory usage statistic held by the CGateManager.
 * 
 * @see ExposedHandler
 */
public final class MemoryStatsUpdater extends ExposedHandler {
	/**
	 * Used memory is stored as a decimal string of totalMemory minus freeMemory, e.g. 64 MiB total
	 * and 40 MiB free gives "25165824".
	 */
	private CGateManager manager;

	/**
	 * The constructor for the MemoryStatsUpdater class.
	 * 
	 * @param manager the CGateManager whose memory usage is reported.
	 */
	public MemoryStatsUpdater(CGateManager manager) {
		this.manager = manager;
	}

	/**
	 * Stores the currently used memory in bytes.
	 * 
	 * @see CGateManager
	 */
	@Override
	public final void refresh() {
		// Update current memory parameter
		this.manager.memoryUsed.value = String.valueOf(
			this.manager.runtime.totalMemory() - this.manager.runtime.freeMemory()
		);
	}
}
