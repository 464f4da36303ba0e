package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * This class is used to perform an UDP broadcast on a socket, and then return
 * any UDP responses received shortly after.
 *
 */
public final class UdpBroadcaster {
	/**
	 * Sends one datagram and then collects replies for about collectTime ms. A null or empty
	 * address falls back to a broadcast to all hosts, and a null or empty outAddressName binds to
	 * any local interface. The local socket binds to the same port as the destination.
	 */
	public static UdpExchange broadcastAndCollect(String outAddressName, String address, int port, byte[] data, long collectTime) throws IOException {
		// Convert addresses to InetAddress
		if (address == null || address.length() <= 0) {
			address = "255.255.255.255";
		}
		InetAddress host = InetAddress.getByName(address);
		if (outAddressName == null || outAddressName.length() <= 0) {
			outAddressName = "0.0.0.0";
		}
		InetAddress lhs = InetAddress.getByName(outAddressName);
		DatagramSocket socket = new DatagramSocket(port, lhs);
		
		// Create the return value
		UdpExchange exchange = new UdpExchange();
		try {
			DatagramPacket requestPacket = new DatagramPacket(data, data.length, host, port);
			exchange.sentPacket = requestPacket;
			socket.send(requestPacket);
			long startTime = System.currentTimeMillis();
			long endingTime = System.currentTimeMillis();
			// Each receive waits a twentieth of the collect time, but at least one millisecond
			socket.setSoTimeout((int)Math.max(1, collectTime / 20));
			while (endingTime - startTime < collectTime) {
				// A fresh buffer for each packet keeps earlier replies from being overwritten.
				// Datagrams longer than 512 bytes are truncated.
				byte[] reqData = new byte[512];
				DatagramPacket packet = new DatagramPacket(reqData, reqData.length);
				try {
					socket.receive(packet);
					exchange.replies.add(packet);
				}
				catch (SocketTimeoutException e) {}
				endingTime = System.currentTimeMillis();
			}
		}
		finally {
			// The socket is closed even when the send fails.
			socket.close();
		}
		return exchange;
	}

}
