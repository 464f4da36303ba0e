/*
 * Maps each DeleteType constant's ordinal to a fixed case number (COMPLETED 1, FAILED 2, PENDING
 * 3, ALL 4), filled once at class load. A constant missing at runtime is skipped by its catch, and
 * its slot stays 0.
 */
package unnamed;

import com.brinono.cgate.cbus.deploy_queue.DeleteType;

final class DeleteTypeSwitchMap {
	static final int[] $SwitchMap$com$brinono$cgate$cbus$deploy_queue$DeleteType;

	static {
		$SwitchMap$com$brinono$cgate$cbus$deploy_queue$DeleteType = new int[DeleteType.values().length];
		try {
			$SwitchMap$com$brinono$cgate$cbus$deploy_queue$DeleteType[DeleteType.COMPLETED.ordinal()] = 1;
		} catch (NoSuchFieldError e1) {
		}
		try {
			$SwitchMap$com$brinono$cgate$cbus$deploy_queue$DeleteType[DeleteType.FAILED.ordinal()] = 2;
		} catch (NoSuchFieldError e2) {
		}
		try {
			$SwitchMap$com$brinono$cgate$cbus$deploy_queue$DeleteType[DeleteType.PENDING.ordinal()] = 3;
		} catch (NoSuchFieldError e3) {
		}
		try {
			$SwitchMap$com$brinono$cgate$cbus$deploy_queue$DeleteType[DeleteType.ALL.ordinal()] = 4;
		} catch (NoSuchFieldError e4) {
		}
	}
}
