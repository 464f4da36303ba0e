package stubs.cni;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a field-bus DALI gateway unit (CDG) on the interface stand-in's bus: it answers the
 * extended CAL requests the program sends to the unit (point to point, "\06 UU 00" then the request)
 * from a small model of two DALI lines, 64 short addresses each. Answers are computed from what
 * was received: EXECUTE runs the DALI command on the model (known devices, levels, scene levels,
 * short address changes), POLL answers the result of the last command of that code, CANCEL drops it.
 * <p>
 * Request, from the CAL header on: {@code 6L EE DT CC [payload]} where L is the byte count after
 * the header plus one, EE the request kind (30 EXECUTE, 31 POLL, 32 STATUS, 33 CANCEL), DT the device
 * type (DA, or 00 for gateway commands) and CC the DALI command (top bit set for line B). Reply:
 * {@code EL 32 DT CC SS [payload]} with SS the status (00 success, 04 invalid command, 05 invalid
 * parameter), L = 4 + payload length.
 * </p>
 * The gateway's memory levels (error reporting, measurement, gateway settings) are a 64 KiB memory
 * in 256-byte pages: {@code 39 PG} selects the page ({@code 81 PG}), {@code Ax PP SC VV...} stores into
 * it ({@code 32 PP SC}), {@code 1B PH PL NN} reads NN bytes from PH PL (lines of up to 16 bytes,
 * each {@code (81+n) offset data}).
 * The interface stand-in wraps the reply as a unit reply ({@code 86 UU 00 00 ... CS}).
 */
public final class DaliGatewayStandIn {

	static final int EXECUTE = 0x30;
	static final int POLL = 0x31;
	static final int STATUS = 0x32;
	static final int CANCEL = 0x33;

	static final int SUCCESS = 0x00;
	static final int FAIL_INVALID_COMMAND = 0x04;
	static final int FAIL_INVALID_PARAMETER = 0x05;

	private static final int BROADCAST = 0x50;
	/** the product number (GTIN) every device of the stand-in reports */
	public static final long GTIN = 4000000000017L;

	/** per line: level of each short address, -1 = no device there */
	private final int[][] levels = new int[2][64];
	/** per line: group membership (bit g set = in group g) of each short address */
	private final int[][] groups = new int[2][64];
	/** per line and short address: dimming curve of the LED (DT6) driver, 0 logarithmic, 1 linear */
	private final int[][] curves = new int[2][64];
	/** per line and short address: minimum, maximum, recovery (power on) and failure level */
	private final int[][][] limits = new int[2][64][];
	/** per line and short address: 16 scene levels (255 = not in scene) */
	private final int[][][] scenes = new int[2][64][16];
	/** last result per (line, command byte): status then payload */
	private final Map<Integer, int[]> results = new HashMap<>();
	/** the gateway's paged memory (page high byte, offset low byte) and the page the last page select chose */
	private final int[] memory = new int[0x10000];
	private int page;

	public DaliGatewayStandIn() {
		for (int line = 0; line < 2; line++) {
			for (int a = 0; a < 64; a++) {
				levels[line][a] = -1;
				limits[line][a] = new int[] { 1, 254, 254, 254 };
				for (int s = 0; s < 16; s++) {
					scenes[line][a][s] = 255;
				}
			}
		}
	}

	/** puts a device at a short address of line 0 (A) or 1 (B), level off */
	public synchronized DaliGatewayStandIn addDevice(int line, int shortAddress) {
		levels[line][shortAddress] = 0;
		return this;
	}

	/** dimming curve of a device: 0 logarithmic, 1 linear */
	public synchronized int getDimmingCurve(int line, int shortAddress) {
		return curves[line][shortAddress];
	}

	/** current level of a device (0..254), -1 when there is none */
	public synchronized int getLevel(int line, int shortAddress) {
		return levels[line][shortAddress];
	}

	/**
	 * Reply data for a request whose CAL header is b[i], or null when none is due.
	 */
	public synchronized String reply(int[] b, int i) {
		int op = b[i];
		if (op == 0x39 && b.length > i + 1) {
			// page select: 39 PG -> 81 PG
			page = b[i + 1];
			return hex(0x81) + hex(page);
		}
		if (op == 0x1B && b.length > i + 3) {
			// page read: 1B PH PL NN -> lines of up to 16 bytes, each (80 + n + 1) offset data
			int at = (b[i + 1] << 8) | b[i + 2];
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < b[i + 3]; k += 16) {
				int n = Math.min(16, b[i + 3] - k);
				sb.append(sb.length() > 0 ? "\n" : "").append(hex(0x80 + n + 1)).append(hex(at + k));
				for (int m = 0; m < n; m++) {
					sb.append(hex(memory[(at + k + m) & 0xFFFF]));
				}
			}
			return sb.toString();
		}
		if ((op & 0xF0) == 0xA0 && b.length > i + 2) {
			// store into the selected page: Ax PP SC VV... (x = byte count after the header) -> 32 PP SC
			for (int k = i + 3; k < b.length && k <= i + (op & 0x0F); k++) {
				memory[((page << 8) | b[i + 1]) + k - i - 3 & 0xFFFF] = b[k];
			}
			return hex(0x32) + hex(b[i + 1]) + hex(b[i + 2]);
		}
		if (b.length < i + 4) {
			return null;
		}
		int kind = b[i + 1];
		int deviceType = b[i + 2];
		int cmdByte = b[i + 3];
		int line = ((cmdByte & 0x80) != 0 && deviceType != 0) ? 1 : 0;
		int cmd = (deviceType == 0) ? cmdByte : (cmdByte & 0x7F);
		int count = Math.min((b[i] & 0x1F) - 3, b.length - i - 4);
		int[] payload = new int[Math.max(0, count)];
		System.arraycopy(b, i + 4, payload, 0, payload.length);
		int key = (deviceType << 8) | cmdByte;

		int[] result;
		if (kind == EXECUTE) {
			result = execute(line, deviceType, cmd, payload);
			results.put(key, result);
		} else if (kind == POLL || kind == STATUS) {
			result = results.get(key);
			if (result == null && deviceType != 0 && (cmd == 0x03 || cmd == 0x04 || cmd == 0x07 || cmd == 0x09 || cmd == 0x0A
					|| cmd == 0x0B || cmd == 0x0D)) {
				// the gateway keeps its discovery / known / conflicting / broken / missing / unknown results up to date itself
				result = execute(line, deviceType, cmd, payload);
			}
			if (result == null) {
				result = new int[] { FAIL_INVALID_COMMAND };
			}
		} else if (kind == CANCEL) {
			results.remove(key);
			result = new int[] { SUCCESS };
		} else {
			result = new int[] { FAIL_INVALID_COMMAND };
		}
		StringBuilder sb = new StringBuilder();
		sb.append(hex(0xE0 | (4 + result.length - 1))).append(hex(STATUS)).append(hex(deviceType)).append(hex(cmdByte));
		for (int v : result) {
			sb.append(hex(v));
		}
		return sb.toString();
	}

	/** status followed by the reply payload */
	private int[] execute(int line, int deviceType, int cmd, int[] p) {
		if (deviceType == 0) {
			// gateway commands: factory reset, restart, load preset, save to NVM
			if (cmd >= 0x01 && cmd <= 0x04) {
				if (cmd == 0x01) {
					for (int l = 0; l < 2; l++) {
						for (int a = 0; a < 64; a++) {
							if (levels[l][a] >= 0) {
								levels[l][a] = 0;
								groups[l][a] = 0;
							}
						}
					}
				}
				return new int[] { SUCCESS };
			}
			return new int[] { FAIL_INVALID_COMMAND };
		}
		switch (cmd) {
			case 0x07: // KNOWN: 64-bit mask of the short addresses with a device, address 63 first
			case 0x0E: // RESCAN
				return withStatus(knownMask(line));
			case 0x0A: // BROKEN
			case 0x0B: // MISSING
			case 0x09: // CONFLICTING
				return withStatus(new int[8]);
			case 0x0D: // UNKNOWN: one byte, 01 when the line has devices without a short address (none here)
				return withStatus(new int[1]);
			case 0x41: // RECALL_MAX
				return setLevel(line, p, -2);
			case 0x46: // RECALL_MIN
				return setLevel(line, p, -1);
			case 0x43: // RECALL_OFF
				return setLevel(line, p, 0);
			case 0x40: // RECALL_MAX_MANY
			case 0x42: // RECALL_OFF_MANY
				return setLevelMask(line, p, cmd == 0x40 ? -2 : 0);
			case 0x47: { // TRIGGER_SCENE: address, scene
				if (p.length < 2 || p[1] > 15) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				int scene = p[1];
				for (int a : targets(line, p[0])) {
					if (scenes[line][a][scene] != 255) {
						levels[line][a] = scenes[line][a][scene];
					}
				}
				return new int[] { SUCCESS };
			}
			case 0x1B: // DISCOVER_GTIN_SERIAL of one device
			case 0x1A: // DISCOVER_STATUS_INFO of one device
				return (p.length < 1 || p[0] > 63 || levels[line][p[0]] < 0) ? new int[] { FAIL_INVALID_PARAMETER } : new int[] { SUCCESS };
			case 0x10: // KNOWN_TYPE_INFO: address, 8 device type slots (every device is an LED driver, DT6; FF: free slot)
			case 0x19: // LED_PARAMS: address, dimming curve, status byte
			case 0x11: // COMMON_PARAMS: address, group bitmask, scene bitmask (low byte first), min, max, recovery, failure level
			case 0x12: { // COMMON_READ_ONLY_PARAMS: address, DALI version, physical minimum, status
				if (p.length < 1 || p[0] > 63 || levels[line][p[0]] < 0) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				int a = p[0];
				if (cmd == 0x10) {
					return new int[] { SUCCESS, a, 0x06, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF };
				}
				if (cmd == 0x19) {
					return new int[] { SUCCESS, a, curves[line][a], 0x00 };
				}
				if (cmd == 0x12) {
					return new int[] { SUCCESS, a, 0x08, 0x01, levels[line][a] > 0 ? 0x04 : 0x00 };
				}
				int sceneMask = 0;
				for (int sc = 0; sc < 16; sc++) {
					sceneMask |= scenes[line][a][sc] != 255 ? 1 << sc : 0;
				}
				int[] l = limits[line][a];
				return new int[] { SUCCESS, a, groups[line][a] & 0xFF, groups[line][a] >> 8, sceneMask & 0xFF, sceneMask >> 8, l[0], l[1], l[2], l[3] };
			}
			case 0x15: // GTIN: address, 6 bytes (one product number for every device here)
			case 0x16: { // SERIAL: address, 8 bytes (1000 + 64 * line + short address)
				if (p.length < 1 || p[0] > 63 || levels[line][p[0]] < 0) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				long number = cmd == 0x15 ? GTIN : 1000 + 64 * line + p[0];
				int n = cmd == 0x15 ? 6 : 8;
				int[] r = new int[2 + n];
				r[1] = p[0];
				for (int k = 0; k < n; k++) {
					r[2 + k] = (int) (number >> (8 * k)) & 0xFF; // multi-byte values low byte first
				}
				return r;
			}
			case 0x28: { // SET_LED_PARAMS: address, dimming curve
				if (p.length < 2 || p[0] > 63 || levels[line][p[0]] < 0 || p[1] > 1) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				curves[line][p[0]] = p[1];
				return new int[] { SUCCESS };
			}
			case 0x20: { // SET_COMMON_PARAMS: address, group bitmask (2 bytes), min, max, recovery, failure level
				if (p.length < 7 || p[0] > 63 || levels[line][p[0]] < 0) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				groups[line][p[0]] = p[1] | (p[2] << 8);
				limits[line][p[0]] = new int[] { p[3], p[4], p[5], p[6] };
				return new int[] { SUCCESS };
			}
			case 0x13: // SCENE_VALUES_LOW
			case 0x14: { // SCENE_VALUES_HIGH: address, then 8 scene levels
				if (p.length < 1 || p[0] > 63 || levels[line][p[0]] < 0) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				int[] r = new int[10];
				r[1] = p[0];
				for (int s = 0; s < 8; s++) {
					r[2 + s] = scenes[line][p[0]][s + (cmd == 0x14 ? 8 : 0)];
				}
				return r;
			}
			case 0x22: // SET_SCENE_VALUES_LOW
			case 0x23: { // SET_SCENE_VALUES_HIGH: custom byte (address), 8 levels
				if (p.length < 9 || p[0] > 63) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				for (int s = 0; s < 8; s++) {
					scenes[line][p[0]][s + (cmd == 0x23 ? 8 : 0)] = p[1 + s];
				}
				return new int[] { SUCCESS };
			}
			case 0x05: // SWAP_TWO
			case 0x06: // REASSIGN_ONE
			case 0x0C: { // REPLACE_BAD: old, new
				if (p.length < 2 || p[0] > 63 || (p[1] > 63 && p[1] != 0xFF) || levels[line][p[0]] < 0) {
					return new int[] { FAIL_INVALID_PARAMETER };
				}
				move(line, p[0], p[1], cmd == 0x05);
				return new int[] { SUCCESS };
			}
			// Wink and a device's factory reset only answer success in this stub and change
			// nothing in the model. On a real DALI line the device would flash or go back to its
			// default settings.
			case 0x44: // WINK_ECG_ON
			case 0x45: // WINK_ECG_OFF
			case 0x01: // FACTORY_RESET
				return new int[] { SUCCESS };
			case 0x02: // ADDRESS_UNKNOWN: the mask of the devices that have a short address (all of them here)
			case 0x03: // DISCOVER_KNOWN_TYPE_INFO
			case 0x04: // DISCOVER_KNOWN_FULL_INFO: the mask of the devices whose information is now known
				return withStatus(knownMask(line));
			default:
				return new int[] { FAIL_INVALID_COMMAND };
		}
	}

	private static int[] withStatus(int[] data) {
		int[] r = new int[data.length + 1];
		r[0] = SUCCESS;
		System.arraycopy(data, 0, r, 1, data.length);
		return r;
	}

	private int[] knownMask(int line) {
		int[] mask = new int[8];
		for (int a = 0; a < 64; a++) {
			if (levels[line][a] >= 0) {
				mask[7 - a / 8] |= 1 << (a % 8);
			}
		}
		return mask;
	}

	private int[] setLevel(int line, int[] p, int level) {
		int address = p.length > 0 ? p[0] : BROADCAST;
		int[] t = targets(line, address);
		if (t == null) {
			return new int[] { FAIL_INVALID_PARAMETER };
		}
		for (int a : t) {
			// -2 / -1: the device's own maximum / minimum level
			levels[line][a] = level == -2 ? limits[line][a][1] : level == -1 ? limits[line][a][0] : level;
		}
		return new int[] { SUCCESS };
	}

	private int[] setLevelMask(int line, int[] p, int level) {
		if (p.length < 8) {
			return new int[] { FAIL_INVALID_PARAMETER };
		}
		for (int a = 0; a < 64; a++) {
			if ((p[7 - a / 8] & (1 << (a % 8))) != 0 && levels[line][a] >= 0) {
				levels[line][a] = level == -2 ? limits[line][a][1] : level;
			}
		}
		return new int[] { SUCCESS };
	}

	/** short addresses an ECG address reaches: one short address, a group, or broadcast */
	private int[] targets(int line, int address) {
		if (address <= 63) {
			return levels[line][address] >= 0 ? new int[] { address } : new int[0];
		}
		StringBuilder list = new StringBuilder();
		for (int a = 0; a < 64; a++) {
			if (levels[line][a] < 0) {
				continue;
			}
			if (address == BROADCAST || (address >= 0x40 && address <= 0x4F && (groups[line][a] & (1 << (address - 0x40))) != 0)) {
				list.append(a).append(',');
			}
		}
		if (address != BROADCAST && (address < 0x40 || address > 0x4F)) {
			return null;
		}
		if (list.length() == 0) {
			return new int[0];
		}
		String[] parts = list.toString().split(",");
		int[] r = new int[parts.length];
		for (int k = 0; k < parts.length; k++) {
			r[k] = Integer.parseInt(parts[k]);
		}
		return r;
	}

	private void move(int line, int from, int to, boolean swap) {
		if (to == 0xFF) {
			levels[line][from] = -1;
			return;
		}
		int level = levels[line][to];
		int group = groups[line][to];
		int[] scene = scenes[line][to];
		int[] limit = limits[line][to];
		limits[line][to] = limits[line][from];
		limits[line][from] = swap ? limit : new int[] { 1, 254, 254, 254 };
		levels[line][to] = levels[line][from];
		groups[line][to] = groups[line][from];
		scenes[line][to] = scenes[line][from];
		levels[line][from] = swap ? level : -1;
		groups[line][from] = swap ? group : 0;
		scenes[line][from] = swap ? scene : new int[16];
		if (!swap) {
			for (int s = 0; s < 16; s++) {
				scenes[line][from][s] = 255;
			}
		}
	}

	private static String hex(int v) {
		String s = Integer.toHexString(v & 0xFF).toUpperCase();
		return s.length() < 2 ? "0" + s : s;
	}
}
