/*
 * Finds CNI devices over UDP. scan broadcasts a four-byte query on port 30718 and collects every
 * datagram that arrives within about three seconds. Each 124-byte reply is reported as a 129 line
 * with its address, TCP port and an optional reachability check. broadcastAndCollect owns the UDP
 * socket for the whole exchange, and checkPortStatus opens a separate short-lived TCP connection
 * for each device. scan returns the number of devices reported.
 */
package unnamed;

import com.brinono.cgate.cbus.port.lantronix.LantronixException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.SysEvent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public final class CniScanner2 {
    private synchronized void log(String s) {
        // Every log line is posted as a system event with the fixed codes 9 and 803.
        SysEvent.post(9, 803, null, s);
    }

    public final int scan(String s, String s2, Response response, boolean skipPortCheck) throws LantronixException, UnsupportedEncodingException {
        log("CNIScanner: sending CNI query");
        // s selects the local interface to bind, and s2 is the destination, which becomes the
        // broadcast address when it is empty.
        Vector broadcastAndReceive = broadcastAndCollect(s, s2, new byte[]{0, 0, 0, -8}, 30718, 3000L);
        Enumeration elements = broadcastAndReceive.elements();
        int count = 0;
        while (elements.hasMoreElements()) {
            DatagramPacket datagramPacket = (DatagramPacket) elements.nextElement();
            // Get the IP address as a string
            String ipAddress = datagramPacket.getAddress().getHostAddress();
            byte[] data = datagramPacket.getData();
            log("CNIScanner: received datagram " + TextUtils.toHex(data, datagramPacket.getLength()) + " from " + ipAddress);

            // Only 124-byte replies count as devices; any other datagram is logged but neither
            // reported nor counted.
            if (datagramPacket.getLength() == 124) {
                // The port is a little-endian 16-bit value in bytes 24 and 25. For example,
                // data[24]=0x01 and data[25]=0x27 give 0x2701 = 9985.
                int i = (((data[25] & 0xFF) << 8) + (data[24] & 0xFF));
                String isPortAvailable = "unknown";
                // When skipPortCheck is set, the status stays "unknown", the same value a failed
                // connect produces.
                if (!skipPortCheck) {
                    // Check if the port is open/available
                    isPortAvailable = checkPortStatus(datagramPacket, i);
                }
                response.respond(129, "ip-address=" + ipAddress + " status=" + isPortAvailable + " port=" + Integer.toString(i) + " type=CNI");
                count++;
            }
        }
        return count;
    }

    private static Vector<DatagramPacket> broadcastAndCollect(String localAddress, String serverAddress, byte[] data, int port, long timeoutMillis) throws LantronixException {
        Vector<DatagramPacket> received = new Vector<>();

        // A null or empty destination falls back to the limited broadcast address 255.255.255.255.
        if (serverAddress == null || serverAddress.length() <= 0 ) {
            serverAddress = "255.255.255.255";
        }
        InetAddress addressToSend;
        try {
            addressToSend = InetAddress.getByName(serverAddress);
        } catch (UnknownHostException e) {
            throw new LantronixException("Can not send to network: " + e.getMessage());
        }

        DatagramSocket socket;
        try {
            if (localAddress != null && localAddress.length() > 0) {
                InetAddress localInetAddress;
                try {
                    localInetAddress = InetAddress.getByName(localAddress);
                } catch (UnknownHostException e) {
                    throw new LantronixException("Can not send via interface: " + e.getMessage());
                }
                // The socket also binds local port 30718, so the scan fails with
                // LantronixException if another socket already holds that port.
                socket = new DatagramSocket(30718, localInetAddress);
            } else {
                socket = new DatagramSocket(30718);
            }
        } catch (SocketException e) {
            throw new LantronixException("Can not send to network: " + e.getMessage());
        }

        // Only the first four bytes of data are sent.
        DatagramPacket datagramPacket = new DatagramPacket(data, 4, addressToSend, 30718);

        try {
            socket.send(datagramPacket);
        } catch (Exception sendException) {
            try {
                socket.close();
                throw new LantronixException("Can not send to network");
            } catch (Exception closeException) {
                throw new LantronixException("Can not send to network");
            }
        }

        long startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();

        try {
            // The 150 ms receive timeout lets the loop recheck elapsed time between datagrams, so
            // collection ends about 3 s after the send even when nothing replies.
            socket.setSoTimeout(150);
        } catch (SocketException e) {
            socket.close();
            throw new LantronixException("Can not send to network: " + e.getMessage());
        }

        while (currentTime - startTime < 3000L) {
            // Each datagram gets its own 200-byte buffer, so the stored packets do not share data;
            // a longer datagram is cut off at 200 bytes.
            byte[] receivedData = new byte[200];
            DatagramPacket packet = new DatagramPacket(receivedData, 200);
            try {
                socket.receive(packet);
                received.add(packet);
            } catch (SocketTimeoutException e) {
                currentTime = System.currentTimeMillis();
                continue;
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (Exception ignored) {}
                throw new LantronixException("Can not receive from network: " + e.getMessage());
            }
            currentTime = System.currentTimeMillis();
        }
        socket.close();
        return received;
    }

    private static String checkPortStatus(DatagramPacket datagramPacket, int i) {
        InetAddress address = datagramPacket.getAddress();

        try {
            Socket socket = new Socket();
            // A connect that succeeds within 3 s gives "available". A timeout or any other failure
            // gives "unknown", so no result ever marks the port as closed.
            socket.connect(new InetSocketAddress(address, i), 3000);
            socket.close();
            return "available";
        } catch (SocketTimeoutException e) {
            return "unknown";
        } catch (Exception e2) {
            return "unknown";
        }
    }
}
