/*
 * Tracks one unit's sync state as an integer with mark/is accessor pairs, together with its id and
 * three labels. The static sendCommand helper does the network work. It resolves the network a
 * NetworkHandle leads to and may send the response there. If the handle is open, it then walks a
 * chain of nested handles down to a target network and sends there.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;

public class UnitState {

  int id;
	String label, description, name;

	private static final int STATE_UNSET = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PENDING = 1;
	private static final int STATE_REQUESTED = 2;
	private static final int STATE_SENDING = 3;
	private static final int STATE_WAITING = 4;
	private static final int STATE_DONE = 5;
	private static final int STATE_FAILED = 6;

	int state;

  NetworkSyncer owner;

  /**
   * state keeps Java's default of 0, which equals STATE_IDLE. An instance built here therefore
   * reports isIdle until marked otherwise, while id and the labels stay unset.
   */
  public UnitState() {
  }

	/**
	 * An active handle uses its parent network, except that a bridge network is replaced by the
	 * parent of its parentHandle. An inactive handle uses getNetwork. A missing parentHandle or a
	 * null network ends the call without sending anything.
	 */
	public static void sendCommand(NetworkHandle nh, int address, CBusResponse response) {
		CBusBaseNetwork network = null;
		CBusBaseNetwork tempNet;

		if (nh.isActive() == true) {
			tempNet = nh.getParent();
			if (tempNet instanceof CBusBridgeNetwork) {

				NetworkHandle parentNetHandle = ((CBusBridgeNetwork)tempNet).parentHandle;
				if (parentNetHandle != null) {
					network = parentNetHandle.getParent();
				} else {
					return; // parent
				}
			} else {
				network = tempNet;
			}
		} else {
			network = nh.getNetwork();
		}

		if (network == null) return;

		int[] addresses = nh.getAddresses();
		// Goes on only when the first address is 255 or either of the first two addresses equals
		// address. For example, addresses {12, 30} with address 30 match. The array needs a second
		// element unless the first one already matches.
		if (addresses[0] == 255 || addresses[0] ==address || addresses[1] == address) {

			// A ready handle sends on the resolved network straight away, whether or not it is
			// open.
			if (nh.isReady()) {
				network.send(response, -1);
			}

			int numUnits = nh.getCount();

			int[] levels = nh.getLevels();

			// Walks the first getCount levels. Each unit found must itself be a NetworkHandle and
			// is resolved with the same bridge rule as above. A non-handle unit or an unresolved
			// network aborts before the final send. With a count of 0, the send goes to the
			// starting network.
			if (nh.isOpen() == true) {
				// Follow the chain of units down to the target network.
				tempNet = network;
				for (int i = 0 ; i < numUnits ; i++) {
					CBusUnit unit = tempNet.getUnit(levels[i]);
					if (unit instanceof NetworkHandle) {

						NetworkHandle nextHandle = (NetworkHandle)unit;
						network = null;
						if (nextHandle.isActive() == true) {
							tempNet = nextHandle.getParent();
							if (tempNet instanceof CBusBridgeNetwork) {

								NetworkHandle parentNetHandle = ((CBusBridgeNetwork)tempNet).parentHandle;
								if (parentNetHandle != null) {
									network = parentNetHandle.getParent();
								} else {
									return;
								}
							} else {
								network = tempNet;
							}
						} else {
							network = ((NetworkHandle)unit).getNetwork();
						}

						if (network == null) {
							return;
						}
						tempNet = network;
					} else {
						return;
					}
				}
				tempNet.send(response, -1);
			}
		}
	}

  /**
   * parent is not stored, so owner stays null. The level becomes the id, and the state starts as
   * STATE_UNSET, which no is-method reports.
   */
  public UnitState(NetworkSyncer parent, int level) {
    state = STATE_UNSET;
    id = level;
  }

  public int getId() {
    return id;
  }

  public boolean isDone() {
    return (state == STATE_DONE) ? true : false;
	}

  public boolean isRequested() {
    return (state == STATE_REQUESTED) ? true : false;
  }

	public void markDone() {
    state = STATE_DONE;
	}

  public void markRequested() {
    state = STATE_REQUESTED;
  }

  public boolean isPending() {
    return (state == STATE_PENDING) ? true : false;
	}

  public boolean isFailed() {
    return (state == STATE_FAILED) ? true : false;
	}

	public void markPending() {
    state = STATE_PENDING;
	}

	public void markFailed() {
	  state = STATE_FAILED;
	}

  public boolean isInProgress() {
    // STATE_DONE counts as in progress, so a finished unit answers true to both isDone and
    // isInProgress.
    return (state == STATE_SENDING || state == STATE_WAITING || state == STATE_DONE) ? true : false;
	}

  public void markSending() {
  	state = STATE_SENDING;
  }

  public void markWaiting() {
    state = STATE_WAITING;
  }

  public boolean isIdle() {
    return (state == STATE_IDLE) ? true : false;
	}

	public void markIdle() {
		state = STATE_IDLE;
	}

  public void setLabels(String name, String description, String label) {
    this.name = name;
    this.description = description;
    this.label = label;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getLabel() {
    return label;
  }
}
