/*
 * On each refresh, stores the result of CGateManager.currentInfo() into the value of the held
 * manager's info.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

final
public class ManagerSetupTask extends ExposedHandler {

	private CGateManager manager = null;

	public ManagerSetupTask(CGateManager m) {
		manager = m;
	}

	@Override
	final
	public void refresh() {
		manager.info
			.value = CGateManager.currentInfo();
	}
}
