package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitAddressSeekerBundle;
import com.brinono.cgate.cbus.port.lantronix.LantronixException;
import com.brinono.cgate.ccp.message.CcpConstants.ParamCode;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.SysEvent;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.List;
import java.util.Locale;

/**
 * Scans an IP address range for C-Bus Network Interfaces.
 */
public final class CniScanner
{
	/**
	 * Synchronized so concurrent log lines from one scanner instance are written one at a time.
	 */
	private synchronized void log(final String text)
	{
		SysEvent.log(9, 803, null, text);
	}

	/**
	 * scanCnis Scan for any C-Bus Network Interfaces.
	 *
	 * @param cniSourceAddress      optional: the source address on which to send the scan packet;
	 *                              if the host has only one address this parameter may be passed as null.
	 * @param ipAddressOrNetwork    required: the address of a network to be scanned.  Use 255.255.255.255
	 *                              to broadcast.
	 * @param response              receives one line per discovered CNI.
	 * @param fast                  quick: do not attempt to connect to each discovered CNI.
	 * @param detailed true         if we should include the mac address, serial number and
	 *                              C-Bus unit address of the discovered CNIs.
	 */

	public final void scanCnis(
		final String            cniSourceAddress,
		final String            ipAddressOrNetwork,
			  Response       response,
		final boolean           fast,
		final boolean           detailed)
		throws LantronixException, IOException
	{
		// Starts from the count reported by the CniScanner2 scan, so the "no CNIs found" reply is
		// sent only when neither scan found a device.
		int devicesFound = 0;                    // devices found so far
		CniScanner2 cniScanner2 = new CniScanner2();
		// The first scan runs before this query and writes its own lines to the same response.
		devicesFound = cniScanner2.scan(cniSourceAddress, ipAddressOrNetwork, response, fast);
		log("CNIScanner: sending CNI2 query");
		CniSession session =
			new CniSession(cniSourceAddress, ipAddressOrNetwork);

		// Each parameter added here is requested from every CNI that answers; the order of the
		// adds sets the order in the request.
		final ParamRequest paramRequest = CBusUnitAddressSeekerBundle.createParamRequest();
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.PASSWDSTATUS);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.UNITTYPE);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.VERSION);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.VARIANT);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.MACADDRESS);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.CBUSSERIALNUMBER);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.IPADDRESS);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.GWADDRESS);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.CNIPORTNUMBER);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.CBUSUNITADDRESS);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.IPUNITADDRESS);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.DESCRIPTION);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.MANUFACTURER);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.MODELNAME);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.CONNECTED);
		CBusUnitAddressSeekerBundle.addParam(paramRequest, ParamCode.PCIFIRMWARE);
		// The sequence number ties replies to this request; a fresh value is taken from the
		// session for each query.
		final int seq = session.sequencer.next();
		paramRequest.sequenceNumber = seq;
		final CniResult cniResult = session.query(paramRequest);
		// Only when an exchange was recorded are the raw datagrams logged; a null exchange skips
		// straight to parsing.
		if (cniResult.exchange != null)
		{
			/* Log the datagrams exchanged */
			final UdpExchange udpExchange = cniResult.exchange;
			final DatagramPacket sentPacket = udpExchange.sentPacket;
			final String destination = sentPacket.getAddress().getHostAddress();
			// getData returns the whole buffer, so only getLength bytes are hex-dumped.
			final byte[] sentData = sentPacket.getData();
			log("CNIScanner: sent datagram " +
					     TextUtils.toHex(sentData, sentPacket.getLength()) + " to " + destination);
			for (final DatagramPacket replyPacket : udpExchange.replies)
			{
				final String source = replyPacket.getAddress().getHostAddress();
				final byte[] inData = replyPacket.getData();
				log("CNIScanner: received datagram " +
						     TextUtils.toHex(inData, replyPacket.getLength()) + " from " + source);
			}
		}
		final List<CniDevice> cnis = CniSession.parseDevices(cniResult);

		for (final CniDevice cni : cnis)
		{
			// Falls back to the numeric type code when the product type is not recognised, e.g.
			// "UNKNOWN_7".
			String product = "UNKNOWN_" + cni.typeCode;
			if (cni.productType != null)
				product = cni.productType.name();

			if (product == "IP_PCI")
				product = "CNI2";

			String line =
			     "ip-address=" + cni.ipAddress +
			     " status=" + cni.getStatus().toLowerCase(Locale.ENGLISH) +
			     " port=" + Integer.toString(cni.port) +
			     " type=" + product;

			// The extra fields are appended only for the detailed form used by CNISCAN2.
			if (detailed)
			{
				line += " mac=" + cni.macAddress +
				      " serial=" + cni.serialNumber +
				      " cbus-unit-address=" + cni.cbusUnitAddress;
			}

			// Response is used here without a null check, so a null response fails on the first
			// device found.
			response.send(129, line);
			devicesFound = devicesFound + 1;
		}


		if (devicesFound == 0)
		{
			if (response != null)
				response.send(130, "no CNIs found");
		}
	}
}
