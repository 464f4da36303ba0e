/*
 * Stand-in for the field-bus network interface device (PCI reached over TCP, network type "cni",
 * address host:port). The real device is hardware and is not part of this build. This small
 * program listens on 127.0.0.1 and speaks the ASCII protocol the gateway code expects
 * (../shared/reference/external.md section 3): '~' reset echo, per-packet confirmations
 * (sequence char + '.'), CR line ends, upper-case hex replies with two's-complement checksums,
 * unit/group status replies, identify/recall/store/unlock replies and level-change reports. Every answer
 * is computed from what it receives and from the levels it was set to.
 *
 * Program use:  java stubs.cni.CniStandIn PORT [--pci UU] [--unit UU=TYPE[/VERSION]] ...
 *               (PORT 0 picks a free port; the chosen port is printed on the first line.)
 *               Lines typed on stdin:  level UNIT APP GROUP LEVEL   (decimal) report a level change.
 * Test use:     CniStandIn cni = new CniStandIn(0).start(); int port = cni.getPort(); ... cni.close();
 */
package stubs.cni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CniStandIn implements AutoCloseable {

	/** one unit on the simulated bus: identify label, version and parameter memory */
	public static final class Unit {
		final int address;
		final String type;
		final String version;
		final int[] memory = new int[256];
		/** memory pointer a store "A4 FF 42 HH LL" sets; a recall of parameter FF reads from it */
		int pointer;
		/** DALI gateway answers when the unit is a SYS_DAL2 gateway, else null */
		DaliGatewayStandIn dali;
		/** key function indicators of a DLT labelling unit (4 bytes, two 4-bit values each) */
		final int[] kfi = new int[4];
		/** data bytes of "84 x y" records written to the DLT command parameter FF since the last 09 */
		final List<Integer> kfiPending = new ArrayList<>();
		/** output terminals: an output unit's type (DIM..., REL...) ends in its channel count, a DSI dimmer has eight; 0 for other units */
		final int outputs;

		Unit(int address, String type, String version) {
			this.address = address;
			this.type = type;
			this.version = version;
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(DIM|REL)\\D*(\\d+)").matcher(type);
			this.outputs = m.matches() ? Integer.parseInt(m.group(2)) : type.startsWith("DSI") ? 8 : 0;
			factoryDefault();
		}

		/**
		 * memory and key indicators as the unit leaves the factory: a PCI's own address at 20;
		 * application addresses 1 and 2 (21, 22) lighting (56) for an output unit, none (FF) else
		 */
		void factoryDefault() {
			java.util.Arrays.fill(memory, 0);
			java.util.Arrays.fill(kfi, 0);
			memory[0x20] = type.startsWith("PC") ? address : 0;
			memory[0x21] = outputs > 0 ? 0x38 : 0xFF;
			memory[0x22] = 0xFF;
		}
	}

	private final int requestedPort;
	private ServerSocket server;
	private Thread acceptThread;
	private volatile Socket client;
	private volatile OutputStream clientOut;
	private volatile boolean closed;

	private final Map<Integer, Unit> units = new TreeMap<>();
	private int pciAddress = 1;
	/** the network voltage every unit measures, in tenths of a volt */
	private final int networkVoltageTenths = 280;
	/** levels[app][group], -1 = never set */
	private final int[][] levels = new int[256][256];
	/** last full "\..." prefix, for packets the sender compressed */
	private String lastPrefix;
	private final List<String> received = Collections.synchronizedList(new ArrayList<>());

	public CniStandIn(int port) {
		this.requestedPort = port;
		for (int[] row : levels) {
			java.util.Arrays.fill(row, -1);
		}
		addUnit(pciAddress, "PC_LOCAL", "3.00");
	}

	// ------------------------------------------------------------------ set-up

	/** sets one byte of a unit's parameter memory, as a store from the bus would */
	public synchronized CniStandIn setParameter(int address, int parameter, int value) {
		units.get(address).memory[parameter & 0xFF] = value & 0xFF;
		return this;
	}

	/** puts a unit on the simulated bus (type up to 8 chars, version e.g. "3.00") */
	public synchronized CniStandIn addUnit(int address, String type, String version) {
		// application addresses 1 and 2 (parameters 21, 22) as the unit sets them, until a store sets them
		Unit u = new Unit(address, type, version == null ? "1.00" : version);
		units.put(address, u);
		return this;
	}

	/** puts a DALI gateway unit (type SYS_DAL2) on the bus; its extended CAL requests go to cdg */
	public synchronized CniStandIn addDaliGateway(int address, DaliGatewayStandIn cdg) {
		addUnit(address, "SYS_DAL2", "1.00");
		units.get(address).dali = cdg;
		return this;
	}

	/** moves the interface unit (PCI) to another address */
	public synchronized CniStandIn setPciAddress(int address) {
		Unit old = units.remove(pciAddress);
		pciAddress = address;
		addUnit(address, old == null ? "PC_LOCAL" : old.type, old == null ? "3.00" : old.version);
		return this;
	}

	public synchronized CniStandIn start() throws IOException {
		server = new ServerSocket(requestedPort, 5, InetAddress.getLoopbackAddress());
		acceptThread = new Thread(this::acceptLoop, "cni-standin-" + server.getLocalPort());
		acceptThread.setDaemon(true);
		acceptThread.start();
		return this;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** "127.0.0.1:PORT", the interface address a cni network is given */
	public String getAddress() {
		return "127.0.0.1:" + getPort();
	}

	/** level last set for a group (0..255), -1 if never set */
	public synchronized int getLevel(int app, int group) {
		return levels[app & 0xFF][group & 0xFF];
	}

	/** every complete packet received (compressed packets expanded, sequence char removed) */
	public List<String> getReceived() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/**
	 * a level change made on the bus by unit {@code unit}: updates the table and reports it to the
	 * connected program as a monitored SAL packet (05 SS AA 00 SAL CS).
	 */
	public void reportLevel(int unit, int app, int group, int level) throws IOException {
		String sal;
		if (level <= 0) {
			sal = hex(0x01) + hex(group);
		} else if (level >= 255) {
			sal = hex(0x79) + hex(group);
		} else {
			sal = hex(0x02) + hex(group) + hex(level);
		}
		synchronized (this) {
			levels[app & 0xFF][group & 0xFF] = Math.max(0, Math.min(255, level));
		}
		writeLine(withChecksum(hex(0x05) + hex(unit) + hex(app) + "00" + sal));
	}

	/** Reports a SAL packet (the commands after the application byte, as hex) sent by a unit. */
	public void reportSal(int unit, int app, String salHex) throws IOException {
		writeLine(withChecksum(hex(0x05) + hex(unit) + hex(app) + "00" + salHex.toUpperCase()));
	}

	@Override
	public void close() {
		closed = true;
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
		}
		dropClient();
	}

	// ------------------------------------------------------------------ connection

	private void acceptLoop() {
		while (!closed) {
			Socket s;
			try {
				s = server.accept();
			} catch (IOException e) {
				return;
			}
			// one client at a time: a new connection replaces the previous one
			dropClient();
			synchronized (this) {
				lastPrefix = null;
			}
			try {
				s.setTcpNoDelay(true);
				client = s;
				clientOut = s.getOutputStream();
			} catch (IOException e) {
				continue;
			}
			Thread t = new Thread(() -> serve(s), "cni-standin-client");
			t.setDaemon(true);
			t.start();
		}
	}

	private void dropClient() {
		Socket s = client;
		client = null;
		clientOut = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private void serve(Socket s) {
		StringBuilder line = new StringBuilder();
		try (InputStream in = s.getInputStream()) {
			int b;
			while ((b = in.read()) >= 0) {
				char c = (char) b;
				if (c == '~') {
					write("~"); // reset handshake: every '~' is echoed
				} else if (c == '\r') {
					if (line.length() > 0) {
						handleLine(line.toString());
						line.setLength(0);
					}
				} else if (c == '|' || c == '\n' || Character.isISOControl(c)) {
					// '|' (line break for the PCI), LF, XON/XOFF and other control bytes are ignored
				} else if (line.length() < 1024) {
					line.append(c);
				}
			}
		} catch (IOException e) {
			// connection ended
		} finally {
			if (client == s) {
				dropClient();
			}
		}
	}

	// ------------------------------------------------------------------ protocol

	void handleLine(String text) throws IOException {
		char seq = 0;
		char last = text.charAt(text.length() - 1);
		if (last >= 'g' && last <= 'z') {
			seq = last;
			text = text.substring(0, text.length() - 1);
		}
		if (seq != 0) {
			write(seq + "."); // confirmation comes before any reply line
		}
		if (text.isEmpty()) {
			return;
		}
		char first = text.charAt(0);
		if (first == '\\') {
			rememberPrefix(text);
			received.add(text);
			handleBusPacket(text.substring(1));
		} else if (first == '@') {
			// PCI-local commands leave the remembered bus header alone (the sender keeps it too)
			received.add(text);
			handleLocal(text.substring(1), seq == 0, text);
		} else if ((isLocalCommand(text) && seq == 0) || lastPrefix == null) {
			// a PCI-local command comes without a sequence char; a compressed packet carries one
			received.add(text);
			handleLocal(text, seq == 0, text);
		} else {
			// compressed packet: the sender dropped the prefix it sent last time
			String full = lastPrefix + text;
			received.add(full);
			handleBusPacket(full.substring(1));
		}
	}

	private void rememberPrefix(String s) {
		if (s.length() > 7) {
			try {
				int codesize = Integer.parseInt(s.substring(5, 7), 16);
				int size = 7 + (codesize / 9) * 2;
				if (s.length() >= size) {
					lastPrefix = s.substring(0, size);
					return;
				}
			} catch (NumberFormatException e) {
			}
		}
		lastPrefix = null;
	}

	/** PCI-local commands sent without '\': identify 21AT, recall 1APPNN, store A3PPSCVV */
	private static boolean isLocalCommand(String s) {
		return (s.length() == 4 && s.startsWith("21")) || (s.length() == 6 && s.startsWith("1A"))
				|| (s.length() == 8 && s.startsWith("A3"));
	}

	private void handleLocal(String cmd, boolean basic, String raw) throws IOException {
		int[] b = parseHex(cmd);
		if (b == null || b.length == 0) {
			return;
		}
		if (basic && b[0] == 0x21) {
			// a raw probe without sequence char: the interface echoes the request before replying
			write(raw + "\r");
		}
		Unit pci;
		synchronized (this) {
			pci = units.get(pciAddress);
		}
		String reply = calReply(pci, b, 0);
		if (reply != null) {
			writeLine(withChecksum(hex(0x86) + hex(pciAddress) + "0000" + reply));
		}
	}

	private void handleBusPacket(String hexText) throws IOException {
		int[] b = parseHex(hexText);
		if (b == null || b.length < 3) {
			return;
		}
		int header = b[0];
		if (header == 0x05) {
			int app = b[1];
			if (app == 0xFF && b.length >= 5 && b[3] == 0xFA) {
				sendStatus(b[4]);
			} else {
				applySal(app, b, 3);
			}
		} else if ((header & 0x3F) == 0x06) {
			// point to point: 06/46 UU RR [route] CAL..., RR 9 times the count of route addresses
			// that follow (00: none, 09 00: one); the reply carries the route back
			Unit u;
			synchronized (this) {
				u = units.get(b[1]);
			}
			int hops = b[2] % 9 == 0 ? b[2] / 9 : 0;
			int cal = 3 + hops;
			if (u == null || b.length < cal + 1) {
				return; // nobody at that address: no reply
			}
			StringBuilder route = new StringBuilder(hex(0) + hex(hops));
			for (int k = 3; k < cal; k++) {
				route.append(hex(b[k]));
			}
			String reply = calReply(u, b, cal);
			// a packet may carry several CAL requests (identify 21 02, then recall 1A 21 02): one
			// reply holds the answer to each in turn
			for (int j = cal + calLength(b, cal); reply != null && u.dali == null && j > cal && calLength(b, j) > 0;
					j += calLength(b, j)) {
				String more = calReply(u, b, j);
				if (more == null) {
					break;
				}
				reply += more;
			}
			// a long reply (a DALI gateway's page read) comes as several lines
			for (String part : reply == null ? new String[0] : reply.split("\n")) {
				writeLine(withChecksum(hex(0x86) + hex(u.address) + route + part));
			}
		}
		// 03 (routed through bridges) and anything else: confirmation only
	}

	/** bytes of the whole CAL request at b[i] (21 AT, 1A PP NN, 2A II NN, Ax PP ...), 0 if none fits */
	private static int calLength(int[] b, int i) {
		if (i >= b.length) {
			return 0;
		}
		int op = b[i];
		int len = op == 0x21 ? 2 : (op == 0x1A || op == 0x2A) ? 3 : (op & 0xF0) == 0xA0 ? 1 + (op & 0x0F) : 0;
		return i + len <= b.length ? len : 0;
	}

	/** reply data to one CAL request starting at b[i], or null when none is due */
	private String calReply(Unit u, int[] b, int i) {
		int op = b[i];
		// a DALI gateway answers extended CAL and its own paged memory (page select 39, page read 1B, store Ax)
		if (u.dali != null && ((op & 0xE0) == 0x60 || op == 0x39 || op == 0x1B || (op & 0xF0) == 0xA0)) {
			return u.dali.reply(b, i);
		}
		if (op == 0x21 && b.length > i + 1) {
			int attr = b[i + 1];
			String text;
			if (attr == 0x01) {
				text = pad(u.type);
			} else if (attr == 0x02) {
				text = pad(u.version);
			} else if (attr == 0x07) {
				// network voltage: whole volts in the first two characters, tenths in the fifth
				text = pad(String.format("%02d..%d", networkVoltageTenths / 10, networkVoltageTenths % 10));
			} else {
				text = null;
			}
			StringBuilder sb = new StringBuilder();
			if (text != null) {
				for (char c : text.toCharArray()) {
					sb.append(hex(c));
				}
			} else if (attr == 0x04) {
				sb.append(hex(0x4E)).append(hex(0x52)).append(hex(getPortByte())).append(hex(u.address));
			} else if (attr == 0x3D) {
				// DLT key function indicators: 80, the four KFI bytes, then seven clear bytes
				sb.append(hex(0x80));
				synchronized (this) {
					for (int v : u.kfi) {
						sb.append(hex(v));
					}
				}
				sb.append("00000000000000");
			} else if (attr == 0xFE) {
				sb.append(diagnosticSummary(u));
			} else if (attr == 0x11 && u.type.startsWith("DSI")) {
				sb.append(dsiStatus(u));
			} else if (u.outputs > 0 && attr == 0x10) {
				// output summary: flags (no clock, local toggle or remote inputs), low and high
				// limit, mains present
				sb.append(hex(0x00)).append(hex(0x00)).append(hex(0xFF)).append(hex(0x01));
			} else if (u.outputs > 0 && (attr == 0x05 || attr == 0x06 || attr == 0x0B || attr == 0x0D || attr == 0x0F)) {
				// one byte per output terminal (levels, logic assignments, minimum levels, current
				// sense): no terminal is assigned, so each is off, unassigned, at 0 and draws none
				for (int t = 0; t < u.outputs; t++) {
					sb.append(hex(0));
				}
			} else {
				sb.append("0000000000000000");
			}
			int len = sb.length() / 2;
			return hex(0x80 + len + 1) + hex(attr) + sb;
		}
		if (op == 0x11 && b.length > i + 1) {
			// unlock "11 PP": 82 PP and the unlock code, the byte the unit holds at PP
			synchronized (this) {
				return hex(0x82) + hex(b[i + 1]) + hex(u.memory[b[i + 1]]);
			}
		}
		if (op == 0x1A && b.length > i + 2) {
			int param = b[i + 1];
			int count = b[i + 2];
			StringBuilder sb = new StringBuilder();
			synchronized (this) {
				int start = param == 0xFF ? u.pointer : param;
				for (int k = 0; k < count; k++) {
					sb.append(hex(u.memory[(start + k) & 0xFF]));
				}
			}
			return hex(0x80 + count + 1) + hex(param) + sb;
		}
		if (op == 0x2A && b.length > i + 2) {
			// status recall "2A II NN" (ModeConfig): NN status bytes from index II, all clear here
			int index = b[i + 1];
			int count = b[i + 2];
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < count; k++) {
				sb.append(hex(0));
			}
			return hex(0x80 + count + 1) + hex(index) + sb;
		}
		if ((op & 0xF0) == 0xA0 && b.length > i + 2) {
			// store: Ax PP SC VV...  (x = number of bytes that follow)
			int param = b[i + 1];
			synchronized (this) {
				if (param == 0xFF && b[i + 2] == 0x42 && op == 0xA4 && b.length > i + 4) {
					u.pointer = b[i + 4]; // the memory has 256 bytes: the pointer's low byte
					return hex(0x32) + hex(param) + hex(b[i + 2]);
				}
				if (param == 0xFF && b.length > i + 3) {
					dltRecord(u, b, i + 3); // FF: the DLT command register, not memory
				} else {
					for (int k = i + 3; k < b.length && k <= i + (op & 0x0F); k++) {
						u.memory[(param + k - i - 3) & 0xFF] = b[k];
					}
				}
			}
			return hex(0x32) + hex(param) + hex(b[i + 2]);
		}
		return null; // reset 08 and others: confirmation only
	}

	/**
	 * The extended diagnostic summary (identify attribute FE), twelve bytes: application addresses
	 * 1 and 2, 0, the 16-bit sum of the parameter memory (patch checksum), shop order (0) and
	 * serial number (the address) in four bytes, the network voltage (6.375 per volt), the common
	 * status (learn mode off) and 0.
	 */
	private synchronized String diagnosticSummary(Unit u) {
		int sum = 0;
		for (int v : u.memory) {
			sum = (sum + v) & 0xFFFF;
		}
		int raw = networkVoltageTenths * 6375 / 10000;
		return hex(u.memory[0x21]) + hex(u.memory[0x22]) + hex(0) + hex(sum >> 8) + hex(sum) + hex(0) + hex(0)
				+ hex((u.address >> 8) & 0x0F) + hex(u.address) + hex(raw) + hex(0) + hex(0);
	}

	/**
	 * The DSI status of a DSI dimmer (identify attribute 11), ten bytes: the state of its eight
	 * channels and of its DSI line (0, OK: the stand-in models no lamp or line fault), then the
	 * controller version, the first two digits of the unit's version ("1.20" gives 12).
	 */
	private static String dsiStatus(Unit u) {
		String digits = (u.version.replaceAll("\\D", "") + "00").substring(0, 2);
		return "000000000000000000" + digits;
	}

	/**
	 * DLT labelling unit command records (written as a store to parameter FF): 09 starts a write,
	 * 84 x y carries two data bytes, 6B commits the last four data bytes as the key function
	 * indicators, B2 resets the unit to its factory state.
	 */
	private static void dltRecord(Unit u, int[] b, int j) {
		if (b[j] == 0x09) {
			u.kfiPending.clear();
		} else if (b[j] == 0x84 && b.length > j + 2) {
			u.kfiPending.add(b[j + 1]);
			u.kfiPending.add(b[j + 2]);
		} else if (b[j] == 0xB2) {
			u.factoryDefault(); // eDLT factory default (B2 B2): memory and key indicators as new
		} else if (b[j] == 0x6B && u.kfiPending.size() >= 4) {
			int n = u.kfiPending.size();
			for (int k = 0; k < 4; k++) {
				u.kfi[k] = u.kfiPending.get(n - 4 + k);
			}
		}
	}

	private int getPortByte() {
		return server == null ? 0 : server.getLocalPort() & 0xFF;
	}

	/** SAL records after "05 AA 00": 01 off, 79 on, ramp codes with level, 09 terminate ramp */
	private void applySal(int app, int[] b, int i) {
		synchronized (this) {
			while (i + 1 < b.length) {
				int op = b[i];
				int group = b[i + 1];
				if (op == 0x01) {
					levels[app][group] = 0;
					i += 2;
				} else if (op == 0x79) {
					levels[app][group] = 255;
					i += 2;
				} else if (op == 0x09) {
					if (levels[app][group] < 0) {
						levels[app][group] = 0;
					}
					i += 2;
				} else if ((op & 0x07) == 0x02 && op <= 0x7A && i + 2 < b.length) {
					levels[app][group] = b[i + 2];
					i += 3;
				} else {
					break; // unknown record or trailing checksum
				}
			}
		}
	}

	/** three "D8 AA START <22 bytes> CS" lines: 2 bits per address (0 none, 1 on/present, 2 off) */
	private void sendStatus(int app) throws IOException {
		for (int start = 0; start < 256; start += 88) {
			StringBuilder sb = new StringBuilder(hex(0xD8) + hex(app) + hex(start));
			for (int byteNo = 0; byteNo < 22; byteNo++) {
				int v = 0;
				for (int k = 0; k < 4; k++) {
					int addr = start + byteNo * 4 + k;
					v |= stateOf(app, addr) << (2 * k);
				}
				sb.append(hex(v));
			}
			writeLine(withChecksum(sb.toString()));
		}
	}

	private synchronized int stateOf(int app, int addr) {
		if (addr > 255) {
			return 0;
		}
		if (app == 0xFF) {
			return units.containsKey(addr) ? 1 : 0;
		}
		int level = levels[app][addr];
		return level < 0 ? 0 : (level > 0 ? 1 : 2);
	}

	// ------------------------------------------------------------------ output and helpers

	private void writeLine(String s) throws IOException {
		write(s + "\r\n");
	}

	private void write(String s) throws IOException {
		OutputStream out = clientOut;
		if (out == null) {
			return;
		}
		synchronized (out) {
			out.write(s.getBytes(StandardCharsets.US_ASCII));
			out.flush();
		}
	}

	static String hex(int v) {
		String h = Integer.toHexString(v & 0xFF).toUpperCase();
		return h.length() == 1 ? "0" + h : h;
	}

	/** appends the byte that makes the sum of all bytes 0 mod 256 */
	static String withChecksum(String hexText) {
		int sum = 0;
		for (int i = 0; i + 1 < hexText.length(); i += 2) {
			sum += Integer.parseInt(hexText.substring(i, i + 2), 16);
		}
		return hexText + hex(-sum);
	}

	private static int[] parseHex(String s) {
		if (s.length() % 2 != 0) {
			s = s.substring(0, s.length() - 1);
		}
		int[] out = new int[s.length() / 2];
		try {
			for (int i = 0; i < out.length; i++) {
				out[i] = Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return out;
	}

	private static String pad(String s) {
		StringBuilder sb = new StringBuilder(s.length() > 8 ? s.substring(0, 8) : s);
		while (sb.length() < 8) {
			sb.append(' ');
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ program

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: CniStandIn PORT [--pci UU] [--unit UU=TYPE[/VERSION]]... [--dali UU=LINE:ECG[,LINE:ECG]...]");
			System.exit(2);
		}
		CniStandIn cni = new CniStandIn(Integer.parseInt(args[0]));
		for (int i = 1; i + 1 < args.length; i += 2) {
			if (args[i].equals("--pci")) {
				cni.setPciAddress(Integer.parseInt(args[i + 1], 16));
			} else if (args[i].equals("--unit")) {
				String[] kv = args[i + 1].split("=", 2);
				String[] tv = kv[1].split("/", 2);
				cni.addUnit(Integer.parseInt(kv[0], 16), tv[0], tv.length > 1 ? tv[1] : null);
			} else if (args[i].equals("--dali")) {
				String[] kv = args[i + 1].split("=", 2);
				DaliGatewayStandIn cdg = new DaliGatewayStandIn();
				for (String ecg : kv[1].split(",")) {
					String[] le = ecg.split(":", 2);
					cdg.addDevice(Integer.parseInt(le[0]), Integer.parseInt(le[1]));
				}
				cni.addDaliGateway(Integer.parseInt(kv[0], 16), cdg);
			}
		}
		cni.start();
		System.out.println("cni stand-in listening on " + cni.getAddress());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String l;
		while ((l = in.readLine()) != null) {
			String[] w = l.trim().split("\\s+");
			try {
				if (w.length == 5 && w[0].equals("level")) {
					cni.reportLevel(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
							Integer.parseInt(w[4]));
				}
			} catch (NumberFormatException | SocketException e) {
				System.err.println(e);
			}
		}
		// stdin closed (e.g. started in the background): keep serving
		Thread.currentThread().join();
	}
}
