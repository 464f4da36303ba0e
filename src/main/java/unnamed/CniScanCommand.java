/*
 * Scans for C-Bus network interfaces over UDP. It parses an optional address and a FAST keyword,
 * sends two datagram queries, and reports each matching reply as a 129 response with its address,
 * status and port. The first query goes to port 30718 with 3000L and accepts only 124-byte
 * replies. The second goes to port 20050 with 2000L and accepts only 30-byte replies whose fixed
 * bytes match. One counter spans both loops and decides whether the 130 response with empty text
 * is sent.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;

import java.net.DatagramPacket;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public final class CniScanCommand extends Command
  {
    public CniScanCommand()
      {
        /* initialize command */
        super.accessControl = new AccessLevel(4);
        super.name = "Scan an IP address range for C-Bus Network Interfaces";

        super.setHelpText(new String[]
          {
            "syntax: PORT CNISCAN [<ip-address>] [FAST]",
            "Scan an IP address range for any C-Bus Network Interfaces",
            " <ip-address> (optional) an IP address or broadcast address",
            "  that will be scanned.",
            " [FAST] do not attempt to connect to each CNI",
          });
      }

    /**
     * Sends a CNI query and a CNI2 query to the given address and reports
     * every network interface that answers.
     */
    @Override
    protected final boolean execute(CommandContext context,
                                    StringTokenizer arguments,
                                    CommandSession session)
      {
        String broadcast = null;
        boolean fast = false;

        try
          {
            broadcast = nextArg(arguments);
            if (matchKeyword(broadcast, session, "[fast]", "fast", false))
              {
                fast = true;
                broadcast = nextArg(arguments);
              }

            if (broadcast == null)
              {
                // A missing address becomes an empty string, so the query call is never given
                // null.
                broadcast = "";
              }

            if (fast == false)
              {
                String keyword = nextArg(arguments);
                if (matchKeyword(keyword, session, "[fast]", "fast", false))
                  {
                    fast = true;
                    keyword = nextArg(arguments);
                  }
              }
            checkNoExtraArgs(arguments, session);
          }
        catch (ArgException e)
          {
            return false;
          }

        DatagramQuery dataquery = new DatagramQuery();

        try
          {
            // Counts the interfaces reported by both loops; a count of zero at the end triggers
            // the 130 response.
            int scanComplete = 0;

            dataquery.log("CNIScanner: sending CNI query");

            Vector responses = DatagramQuery.sendDatagramQuery(broadcast, new byte[]
              {
              }, 30718, 3000L);

            Enumeration capture = responses.elements();

            while (capture.hasMoreElements())
              {
                DatagramPacket datagram = (DatagramPacket) capture.nextElement();

                String addr = datagram.getAddress().getHostAddress();

                byte[] data = datagram.getData();

                dataquery.log("CNIScanner: received datagram " + TextUtil.toHex(data, datagram.getLength()) + " from " + addr);

                // Only 124-byte replies count as interfaces; replies of other lengths are logged
                // and skipped.
                if (datagram.getLength() == 124)
                  {
                    String status = "unknown";

                    // The port is read little-endian from bytes 24 and 25: 0x0E and 0x27 give
                    // 0x270E, which is 9998.
                    int serverPort = (((data[24] & 0xff) + ((data[25] & 0xff) << 8)) & 0xffff);

                    if (fast == false)
                      {
                        // probeAddress supplies the status from the reply packet and its port; the
                        // call is skipped when FAST is set.
                        status = DatagramQuery.probeAddress(datagram, serverPort);
                      }

                    // If fast is true, the status will be unknown, but we'd
                    // rather get a partial result than no result at all.

                    session.setPendingResponse(129, "ip-address=" + addr + " status=" + status + " port=" + Integer.toString(serverPort) + "");

                    scanComplete++;
                  }
              }

            // Second query, for CNI2 devices
            dataquery.log("CNIScanner: sending CNI2 query");

            responses = DatagramQuery.sendDatagramQuery(broadcast, new byte[]
              {
              }, 20050, 2000L);

            capture = responses.elements();

            while (capture.hasMoreElements())
              {
                DatagramPacket datagram = (DatagramPacket) capture.nextElement();

                String addr = datagram.getAddress().getHostAddress();

                byte[] data = datagram.getData();

                dataquery.log("CNIScanner: received datagram " + TextUtil.toHex(data, datagram.getLength()) + " from " + addr);

                // A CNI2 reply must be exactly 30 bytes, carry the two fixed leading bytes, and
                // have zero at offsets 10, 15, 21 and 26.
                if ((datagram.getLength() == 30)
                    /* check magic first 2 bytes */
                    && (((data[0] & 0xFF)) == (203)
                        && ((data[1] & 0xFF)) == (129))
                    && (((data[10] & 0xFF)) == 0x0000)
                    && (((data[15] & 0xFF)) == 0x0000)
                    && (((data[21] & 0xFF)) == 0x0000)
                    && (((data[26] & 0xFF)) == 0x0000))
                  {
                    // Get module subcode
                    String moduleGroup = "";

                    // Byte 12 sets the type text: 0x01 leaves it empty, 0x03 and 0x06 name it, and
                    // any other value gives "unknown".
                    switch (data[12] & 0xFF)
                    {
                      case 0x01:
                        break;
                      case 0x03:
                        moduleGroup = "WISER";
                        break;
                      case 0x06:
                        moduleGroup = "WISER2";
                        break;
                      default:
                        moduleGroup = "unknown";
                        break;
                    }

                    // Subcodes 2, 4 and 5 are not reported
                    if (((data[12] & 0xFF) != (0x02))
                        && ((data[12] & 0xFF) != (0x04)) && ((data[12] & 0xFF) != (0x05)))
                      {

                        String status = "unknown";
                        // The port is big-endian in bytes 17 and 18. The 0xff00 mask drops the
                        // sign bits Java adds when it shifts a negative byte, so 0x80 and 0x00
                        // give 0x8000, which is 32768.
                        int serverPort = 0xff00 & (data[17] << 8);
                        serverPort += (0xff & data[18]);

                        // A byte 23 of 0 gives "available" and 1 gives "active"; any other value
                        // leaves "unknown".
                        switch (data[23] & 0xFF)
                        {
                          case 0:
                            status = "available";
                          break;
                          case 1:
                            status = "active";
                          break;
                        }

                        session.setPendingResponse(129, "ip-address=" + addr + " status=" + status + " port=" + Integer.toString(serverPort) + " type=" + moduleGroup);
                        scanComplete++;
                      }
                  }
              }

            // No 130 response is sent when session is null; either way, control reaches a false
            // return.
            if (scanComplete == 0)
              if (session != null)
                {
                  session.setPendingResponse(130, "");
                  return false;
                }
          }
        catch (Exception e)
          {
            // Any exception from either query or from parsing its replies ends the scan with a 408
            // response carrying the exception message.
            session.setPendingResponse(408, "scan failed: " + e.getMessage());
            return false;
          }

        return false;
      }


  }
