/*
 * Stand-in for the javax.comm plugin PortSupporterJavaxComm of the maker's serial-port library
 * com.brinono.portpower (not available; see ../shared/reference/external.md section 2). It
 * implements the gateway's unnamed.PortSupport and hands the real work to jSerialComm.
 */
package com.brinono.portpower.plugin.javaxcomm;

import com.brinono.portpower.common.NoOpenPortException;
import com.brinono.portpower.common.PortSupporterException;
import com.fazecast.jSerialComm.SerialPort;

import unnamed.PortSupport;
import unnamed.StreamPair;

public class PortSupporterJavaxComm implements PortSupport {

	private SerialPort port;

	private String selected;

	public PortSupporterJavaxComm() {
	}

	@Override
	public synchronized boolean isOpen() {
		return port != null && port.isOpen();
	}

	@Override
	public synchronized boolean isBusy() {
		return isOpen();
	}

	@Override
	public synchronized void close() {
		if (port != null) {
			port.closePort();
			port = null;
		}
	}

	@Override
	public String[] listPorts() throws PortSupporterException {
		try {
			SerialPort[] ports = SerialPort.getCommPorts();
			String[] names = new String[ports.length];
			for (int i = 0; i < ports.length; i++) {
				names[i] = ports[i].getSystemPortName();
			}
			return names;
		} catch (RuntimeException | LinkageError e) {
			throw new PortSupporterException("serial library not available: " + e);
		}
	}

	@Override
	public synchronized boolean isPortAvailable(String target) {
		if (port != null && port.isOpen() && sameName(port, target)) {
			return false;
		}
		try {
			for (SerialPort p : SerialPort.getCommPorts()) {
				if (sameName(p, target)) {
					return true;
				}
			}
		} catch (RuntimeException | LinkageError e) {
		}
		return false;
	}

	private static boolean sameName(SerialPort p, String name) {
		return name != null && (name.equals(p.getSystemPortName()) || name.equals(p.getSystemPortPath()));
	}

	/**
	 * opens the named port (name, else portNum) with blocking reads, so the receiver's read()
	 * waits for data; null when the port cannot be opened.
	 */
	@Override
	public synchronized StreamPair openPort(String name, String portNum) {
		String target = name != null && name.length() > 0 ? name : portNum;
		if (target == null) {
			return null;
		}
		close();
		try {
			SerialPort p = SerialPort.getCommPort(target);
			p.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0);
			if (!p.openPort()) {
				return null;
			}
			port = p;
			selected = target;
			return new StreamPair(p.getInputStream(), p.getOutputStream());
		} catch (RuntimeException | LinkageError e) {
			return null;
		}
	}

	@Override
	public synchronized void selectPort(String portName) {
		selected = portName;
	}

	@Override
	public synchronized void reset() {
		if (port != null) {
			port.flushIOBuffers();
		}
	}

	/** javax.comm numbering: stopBits 1, 2 or 3 (=1.5), parity 0 none, 1 odd, 2 even, 3 mark, 4 space */
	@Override
	public synchronized void configure(String portName, int baudRate, int dataBits, int stopBits, int parity) {
		if (port == null) {
			return;
		}
		int stop = stopBits == 2 ? SerialPort.TWO_STOP_BITS
				: stopBits == 3 ? SerialPort.ONE_POINT_FIVE_STOP_BITS : SerialPort.ONE_STOP_BIT;
		port.setComPortParameters(baudRate, dataBits, stop, parity);
	}

	@Override
	public synchronized void write(String portName, int byteToWrite) throws NoOpenPortException {
		if (port == null || !port.isOpen()) {
			throw new NoOpenPortException();
		}
		byte[] b = { (byte) byteToWrite };
		if (port.writeBytes(b, 1) != 1) {
			throw new NoOpenPortException();
		}
	}

	/** CTS and DSR are inputs: only DTR and RTS can be driven */
	@Override
	public synchronized void setLines(String portName, boolean DTR, boolean RTS, boolean CTS, boolean DSR) {
		if (port == null) {
			return;
		}
		if (DTR) {
			port.setDTR();
		} else {
			port.clearDTR();
		}
		if (RTS) {
			port.setRTS();
		} else {
			port.clearRTS();
		}
	}

	/** jSerialComm enumerates the ports on every call */
	@Override
	public boolean isAutoUpdated() {
		return true;
	}

	@Override
	public boolean canRefresh() {
		return false;
	}

	@Override
	public void refresh() {
	}
}
