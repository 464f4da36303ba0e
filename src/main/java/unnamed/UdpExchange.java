package unnamed;

import java.net.DatagramPacket;
import java.util.Vector;

/**
 * This class is used to hold a UDP exchange (i.e. a request packet and then any reply packets that
 * come in shortly after).
 *
 */
public final class UdpExchange {
	/**
	 * Holds the request packet and every reply packet collected after it.
	 */
	public DatagramPacket sentPacket;
	/**
	 * The list is created here, so it is empty rather than null when no replies arrive.
	 */
	public Vector<DatagramPacket> replies = new Vector<DatagramPacket>();

	/**
	 * @return the sentPacket
	 */
	public final DatagramPacket getSentPacket() {
		return sentPacket;
	}

	/**
	 * @param sentPacket the sentPacket to set
	 */
	public final void setSentPacket(DatagramPacket sentPacket) {
		this.sentPacket = sentPacket;
	}

	/**
	 * @return the replies
	 */
	public final Vector<DatagramPacket> getReplies() {
		// Returns the live list, not a copy.
		return replies;
	}

	/**
	 * @param replies the replies to set
	 */
	private void setReplies(Vector<DatagramPacket> replies) {
		this.replies = replies;
	}
}
