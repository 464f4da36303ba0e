/*
 * Holds an input and output stream pair, and separately provides a static routine that passes a
 * command reply from a bridge unit to the networks beyond it. dispatchMessage finds the network on
 * the far side of the bridge and checks the unit's owner addresses against the given network
 * number. It then sends the reply to that network, along a multi-level route of bridge units, or
 * both.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamPair {

	public InputStream input;
	public OutputStream output;

	public StreamPair(InputStream in, OutputStream out) {
		input = in;
		output = out;
	}

	public StreamPair() {}

	public static void dispatchMessage(BridgeUnit unit, int networkNumber, CommandReply cmdReply) {
		NetworkNode cbn = null;
		// On a bridge network, the far side is the network of that bridge network's own
		// bridgeUnit; otherwise it is the unit's bridged network.
		if (unit.isOnBridgeNetwork()) {
			NetworkNode node = unit.getNetwork();
			if (node instanceof CBusBridgeNetwork) {
				CBusBridgeNetwork cbbn = (CBusBridgeNetwork) node;
				BridgeUnit bu = cbbn.bridgeUnit;
				if (bu != null) {
					cbn = bu.getNetwork();
				}
			}
		}
		else {
			cbn = unit.getBridgedNetwork();
		}
		if (cbn == null) {
			return;
		}
		int[] networks = unit.getOwnerAddresses();
		// An owner address of 255 in the first slot matches any network number; otherwise one of
		// the first two slots must equal networkNumber.
		if (networks[0] == 255 || networks[0] == networkNumber || networks[1] == networkNumber) {
			if (unit.isForwarding()) {
				cbn.sendReply(cmdReply, -1);
			}
			int level = unit.getNextCount();
			int[] route = unit.getNextUnits();
			if (unit.isMultiLevel()) {
				// Follow the route bridge by bridge to the destination network
				for (int i = 0; i < level; i++) {
					CBusUnit routeUnit = cbn.getUnit(route[i]);
					if (!(routeUnit instanceof BridgeUnit)) {
						return;
					}
					BridgeUnit bu1 = (BridgeUnit) routeUnit;
					cbn = null;
					if (bu1.isOnBridgeNetwork()) {
						NetworkNode cbn1 = bu1.getNetwork();
						if (cbn1 instanceof CBusBridgeNetwork) {
							CBusBridgeNetwork cbbn1 = (CBusBridgeNetwork) cbn1;
							BridgeUnit bu2 = cbbn1.bridgeUnit;
							if (bu2 != null) {
								cbn = bu2.getNetwork();
							}
						}
					}
					else {
						cbn = bu1.getBridgedNetwork();
					}
					if (cbn == null) {
						return;
					}
				}

				cbn.sendReply(cmdReply, -1);
			}
		}
	}

}
