package unnamed;

import com.brinono.cgate.cbus.port.CNIScannerException;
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

/**
 * The agent for detecting CNI and CNI2 interfaces by UDP query packets.
 */
public final class DatagramQuery {

    synchronized void log(String msg) {
        SysEvent.logEvent(9, 803, null, msg);
    }

    /**
     * Executes a scan of the network by sending a CNI query and then a CNI2 query
     * and reading all the UDP reply packets. Reports to the CommandSession given for
     * each device discovered. If bFast then don't try to connect to the device.
     *
     * @throws CNIScannerException if the network could not be scanned
     * @throws UnsupportedEncodingException
     **/
    public final void scan(String thread, CommandSession session, boolean bFast)
            throws CNIScannerException, UnsupportedEncodingException {
        // count spans both query rounds. It alone decides whether response 130 is sent at the end.
        int count = 0;

        // First send old CNI query packets.
        log("CNIScanner: sending CNI query");
        // Both rounds send this same empty payload; only the port and the listening time differ.
        byte[] data = new byte[0];
        // thread is used as the destination address. This round uses port 30718 and listens for
        // 3000 ms.
        Vector packets = sendDatagramQuery(thread, data, 30718, 3000);
        for (Enumeration i = packets.elements(); i.hasMoreElements(); ) {
            DatagramPacket packet = (DatagramPacket) i.nextElement();
            String strAddr = packet.getAddress().getHostAddress();
            // getData returns the whole 200-byte receive buffer. Only the first getLength bytes
            // are reply data, so the hex log is cut to that length.
            byte[] packetData = packet.getData();
            log("CNIScanner: received datagram " + TextUtil.toHex(packetData, packet.getLength())
                    + " from " + strAddr);
            // Only replies of exactly 124 bytes are reported; all others are logged and skipped.
            if (packet.getLength() == 124) {
                // The port is little-endian in bytes 24 and 25. For example, 0x10 then 0x27 gives
                // 0x2710 = 10000.
                int port = ((packetData[24] & 0xff) +
                        ((packetData[25] & 0xff) << 8)
                );

                String status = "unknown";
                if (!bFast) {
                    // The TCP probe can take up to 3 s per device. bFast skips it, and the status
                    // then stays "unknown".
                    status = probeAddress(packet, port);
                }
                session.setPendingResponse(129,
                        "ip-address=" + strAddr +
                                " status=" + status +
                                " port=" + Integer.toString(port) + "");
                count++;
            }
        }

        // Second send CNI2 protocol query packets
        log("CNIScanner: sending CNI2 query");
        // In this round, port 0x4e52 = 20050, and the listening window is 2000 ms.
        packets = sendDatagramQuery(thread, data, 0x4e52, 2000);
        for (Enumeration i = packets.elements(); i.hasMoreElements(); ) {
            DatagramPacket packet = (DatagramPacket) i.nextElement();
            String strAddr = packet.getAddress().getHostAddress();
            byte[] packetData = packet.getData();
            log("CNIScanner: received datagram " + TextUtil.toHex(packetData, packet.getLength())
                    + " from " + strAddr);
            // A reply is reported only if it is exactly 30 bytes long and bytes 0, 1, 10, 15, 21
            // and 26 hold 0xcb, 0x81, 0, 0, 0 and 0.
            if (packet.getLength() == 30) {
                int header = (packetData[0] & 0xff);
                if ((header == 0xcb)) {
                    int tag = (packetData[1] & 0xff);
                    if (tag == 0x81) {
                        int hopCount = (packetData[10] & 0xff);
                        if (hopCount == 0) {
                            int byte15 = (packetData[15] & 0xff);
                            if (byte15 == 0) {
                                int seqNo = (packetData[21] & 0xff);
                                if (seqNo == 0) {
                                    int reserved = (packetData[26] & 0xff);
                                    if (reserved == 0) {
                                        // product type: 0x03 WISER, 0x06 WISER2;
                                        // types 0x02, 0x04 and 0x05 are not reported
                                        String productHardwareVersionName = "unknown";
                                        // Code 1 reports an empty type name. Unlisted codes other
                                        // than 2, 4 and 5, including 0, are still reported, with
                                        // type "unknown".
                                        int productHardwareVersionCode = (packetData[12] & 0xff);
                                        switch (productHardwareVersionCode) {
                                            case 1:
                                                productHardwareVersionName = "";
                                                break;
                                            case 3:
                                                productHardwareVersionName = "WISER";
                                                break;
                                            case 6:
                                                productHardwareVersionName = "WISER2";
                                                break;
                                            default:
                                                productHardwareVersionName = "unknown";
                                                break;
                                        }
                                        if ((productHardwareVersionCode != 0x02) &&
                                                (productHardwareVersionCode != 0x04) &&
                                                (productHardwareVersionCode != 0x05)) {
                                            // Unlike the CNI reply, this port is big-endian in
                                            // bytes 17 and 18. For example, 0x4e then 0x52 gives
                                            // 20050.
                                            int port = (((packetData[17] & 0xff) << 8) +
                                                    (packetData[18] & 0xff)
                                            );
                                            // 0 = available; 1 = active
                                            String networkStatus = "unknown";
                                            int unitInUseFlag = (packetData[23] & 0xff);
                                            switch (unitInUseFlag) {
                                                case 0:
                                                    networkStatus = "available";
                                                    break;
                                                case 1:
                                                    networkStatus = "active";
                                                    break;
                                                default:
                                                    networkStatus = "unknown";
                                                    break;
                                            }
                                            // report
                                            session.setPendingResponse(129,
                                                    "ip-address=" + strAddr +
                                                            " status=" + networkStatus +
                                                            " port=" + Integer.toString(port) +
                                                            " type=" + productHardwareVersionName);
                                            count++;
                                        }
                                    } //rsvd
                                } // seqNo
                            } // byte15
                        } // hopCount
                    } // tag
                } // header
            }
        }

        // third no reply -> issue warning
        if ((count == 0) && (session != null))
            session.setPendingResponse(130, "");

    }

    /**
     * Send a datagram query with the data given on the given port to the
     * address given, then collect replies until the timeout has passed.
     *
     * @param address  the address to send to
     * @param data     the bytes to send in the packet
     * @param port     the port to send the datagram to
     * @param timeout  the time to listen for replies
     * @return A Vector of DatagramPackets received
     * @throws CNIScannerException if sending or receiving fails
     */
    static Vector sendDatagramQuery(String address, byte[] data, int port, long timeout)
            throws CNIScannerException {
        // make receiving area
        Vector recvPackets = new Vector();

        // make up address
        if ((address == null) || (address.length() <= 0)) {
            // With an empty name, InetAddress.getByName returns the loopback address, so a missing
            // address queries the local host.
            address = "";
        }
        InetAddress dest;
        try {
            dest = InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new CNIScannerException("Can not send to network: " + e.getMessage());
        }

        // make port
        DatagramSocket so;
        try {
            // The socket is bound to the same port the query is sent to, so replies must arrive on
            // that port. The bind fails if another socket already holds it.
            so = new DatagramSocket(port);
        } catch (SocketException e) {
            throw new CNIScannerException("Can not send to network: " + e.getMessage());
        }

        // send the query datagram
        DatagramPacket query = new DatagramPacket(data, data.length, dest, port);

        try {
            so.send(query);
        } catch (Exception e) {
            // On a failed send, the socket is closed and the cause is dropped. Both paths throw
            // the same message.
            try {
                so.close();
                throw new CNIScannerException("Can not send to network");
            } catch (Exception e2) {
                throw new CNIScannerException("Can not send to network");
            }
        }

        long listenStart = System.currentTimeMillis();
        long listenNow = System.currentTimeMillis();

        try {
            // set the socket timeout
            so.setSoTimeout((int) (timeout / 20));
        } catch (SocketException e) {
            throw new CNIScannerException("Can not send to network: " + e.getMessage());
        }

        // listening loop
        while (listenNow - listenStart < timeout) {
            // A new buffer is made for each packet because each stored DatagramPacket keeps its
            // own array. Replies longer than 200 bytes are truncated.
            byte[] rawData = new byte[200];
            DatagramPacket recv = new DatagramPacket(rawData, rawData.length);
            try {
                so.receive(recv);
                recvPackets.add(recv);
            } catch (SocketTimeoutException e) {
                // timed out - loop again
                listenNow = System.currentTimeMillis();
                continue;
            } catch (IOException e) {
                // unexpected IO exception
                try {
                    so.close();
                } catch (Exception e2) {
                }
                // The packets collected so far are discarded with this exception.
                throw new CNIScannerException("Can not receive from network: " + e.getMessage());
            }

            listenNow = System.currentTimeMillis();
        }

        // done receiving
        so.close();

        // The packets are in arrival order. The vector is empty when nothing replied in time.
        return recvPackets;
    }

    /**
     * Determine if the host can be talked to on port.
     * @param packet the packet whose sender is tested
     * @param port the port to test
     * @return either "available" or "unknown"
     */
    static String probeAddress(DatagramPacket packet, int port) {
        InetAddress address = packet.getAddress();
        try {
            Socket sc = new Socket();
            // This uses a 3000 ms connect timeout. Any failure, including a refused connection,
            // returns "unknown", the same as a timeout.
            sc.connect(new InetSocketAddress(address, port), 3000);
            sc.close();
            return "available";
        } catch (SocketTimeoutException e) {
            return "unknown";
        } catch (Exception e) {
        }
        return "unknown";
    }
}
