/*
 * Keeps the trigger groups of one application in a table indexed by group address, creating group
 * objects when addresses are resolved, learned from group-table replies or first seen in incoming
 * SAL strings. parseSalResponse decodes SAL traffic and hands each event to the group's
 * processEvent, while activate, deactivate and reset push one state value to the application and
 * to each existing group. Learn sessions are opened and closed through startLearn,
 * startMasterLearn and learnFromCommand. These share learnStartTime with the learning and
 * learnGroup properties, so those properties lapse ten minutes after the last start.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;

import unnamed.Packet;
import unnamed.IntProperty;
import unnamed.NumberParser;
import unnamed.StringListProperty;
import unnamed.Log;
import unnamed.BooleanProperty;
import unnamed.Hex;
import unnamed.CBusGroup;
import unnamed.GetGroupsCommand;
import unnamed.Callback;
import unnamed.CommandSource;
import unnamed.Address;
import unnamed.Responder;

public class CBusTriggerControlApplication extends LabelSupportingApplication implements LearnMode {
	//~ Instance fields --------------------------------------------------------

	public int maxGroups = 256;
	/**
	 * Sized once from maxGroups, which is initialised first; a null slot means no group exists at
	 * that address.
	 */
	public CBusTriggerGroup[] groups = new CBusTriggerGroup[maxGroups];
	/**
	 * Set only by a successful loadFromNetwork; creating groups later does not update it.
	 */
	public int triggerCount;
	/**
	 * Counts created or learned groups; a successful loadFromNetwork resets it to zero.
	 */
	public int changeCount;
	/**
	 * Millisecond time of the last learn start; while it is 0, the learning callbacks treat the
	 * session as expired.
	 */
	public long learnStartTime = 0;
	public boolean learnPending;
	public int learnType;
	public int learnSourceUnit;
	public static TagDBDynamics tagDbDynamics;

	public StringListProperty groupList = new StringListProperty("Groups", "List of groups in this application", 2, 8,
			new Callback() {
				private final CBusTriggerControlApplication owner;

				{
					owner = CBusTriggerControlApplication.this;
				}

				public final void update() {
					owner.groupList.value = owner.getGroupList();
				}
			}, "");

	public IntProperty freeGroup = new IntProperty("FreeGroup", "The next free group address in this application", 2, 8,
			new Callback() {
				private final CBusTriggerControlApplication owner;

				{
					owner = CBusTriggerControlApplication.this;
				}

				public final void update() {
					// first unused group address
					for (int i = 0; i < owner.maxGroups; i++) {
						// Stores the lowest empty slot, then sets i to maxGroups to stop the loop;
						// if every slot is filled, the old value stays.
						if (owner.groups[i] == null) {
							owner.freeGroup.value = i;
							i = owner.maxGroups;
						}
					}
				}
			}, 0, 0, maxGroups);

	public BooleanProperty learning = new BooleanProperty("Learning", "The state of learning in this application", 2, 8,
			new Callback() {
				private final CBusTriggerControlApplication owner;

				{
					owner = CBusTriggerControlApplication.this;
				}

				public final void update() {
					long currtime = System.currentTimeMillis();

					// 600000 ms is ten minutes after learnStartTime; past that point the flag
					// clears even if no end command arrived.
					if (currtime - owner.learnStartTime > 600000L) {
						owner.learning.value = false;
					}
				}
			}, false);

	public IntProperty learnGroup = new IntProperty("LearnGroup", "The group currently involved in learning", 2, 8,
			new Callback() {
				private final CBusTriggerControlApplication owner;

				{
					owner = CBusTriggerControlApplication.this;
				}

				public final void update() {
					long currtime = System.currentTimeMillis();

					if (currtime - owner.learnStartTime > 600000L) {
						owner.learnGroup.value = 255;
					}
				}
			}, 255, 0, maxGroups);

	//~ Constructors -----------------------------------------------------------

	public CBusTriggerControlApplication(CBusNetwork anetwork, int aaddress, String aID, String aname) {
		super(anetwork, aaddress, aID, aname);
		properties.add(groupList);
		properties.add(freeGroup);
		properties.add(learning);
		properties.add(learnGroup);
	}

	//~ Methods ----------------------------------------------------------------

	public static void initTagDb(TagDBDynamics atdb) {
	}

	/**
	 * Adds matching groups to arv: "*" adds every existing group, and a number from 0 to
	 * maxGroups-1 adds that one group. A missing numbered group is created only when canCreate is
	 * set, and it takes this application's current state; otherwise nothing is added and no error
	 * is raised. "*" with canCreate throws CanNotCreateException, since it names no single
	 * address.
	 */
	public final void resolveGroups(String selector, Address arv, boolean canCreate, String create)
			throws AddressParseException {
		if (selector.equals("*")) {
			if (canCreate) {
				throw (new CanNotCreateException());
			}

			//OK, we need all
			for (int i = 0; i < maxGroups; i++) {
				if (groups[i] != null) {
					arv.add(groups[i]);
				}
			}
		} else {
			int ntype;

			try {
				ntype = NumberParser.parse(selector, 0, maxGroups - 1);
			} catch (NumberFormatException nfe) {
				throw (new AddressSyntaxException("Invalid trigger group address"));
			}

			if (groups[ntype] != null) {
				arv.add(groups[ntype]);
			} else {
				if (!canCreate) {
					return;
				}

				CBusTriggerGroup newGroup = null;

				if (create != null) {
					newGroup = new CBusTriggerGroup(ntype, this);
				} else {
					newGroup = new CBusTriggerGroup(ntype, this);
				}

				groups[ntype] = newGroup;
				newGroup.setState(getState());
				arv.add(newGroup);
			}
		}
	}

	/**
	 * Sets this application, then each existing group, to state 3; deactivate and reset do the
	 * same with 4 and 2.
	 */
	public final boolean activate() {
		setState(3);

		for (int i = 0; i < maxGroups; i++) {
			if (groups[i] != null) {
				groups[i].setState(3);
			}
		}

		return true;
	}

	public final void deactivate() {
		setState(4);

		for (int i = 0; i < maxGroups; i++) {
			if (groups[i] != null) {
				groups[i].setState(4);
			}
		}
	}

	public final void reset() {
		setState(2);

		for (int i = 0; i < maxGroups; i++) {
			if (groups[i] != null) {
				groups[i].setState(2);
			}
		}
	}

	/**
	 * Fetches this application's group table from the network and creates groups from the replies.
	 * Success needs at least three replies, each of which must parse; only then are triggerCount
	 * and changeCount reset. A failed execute returns false before any group is touched.
	 */
	private boolean loadFromNetwork() {
		GetGroupsCommand cmd = new GetGroupsCommand();

		cmd.network = network;
		cmd.setApplication(appAddress);

		try {
			cmd.execute();
		} catch (CBusCommandException cce) {
			return false;
		}

		boolean success = true;

		if (cmd.responseCount < 3) {
			success = false;
		}

		for (int i = 0; i < cmd.responseCount; i++) {
			Packet p = cmd.getResponse(i);

			// The non-short-circuit & keeps parsing later packets after one fails, so their groups
			// are still created.
			success = success & parseTriggerEntry(p);
		}

		if (success) {
			triggerCount = countGroups();
			changeCount = 0;
		}

		return success;
	}

	private int countGroups() {
		int result = 0;

		for (int i = 0; i < maxGroups; i++) {
			if (groups[i] != null) {
				result++;
			}
		}

		return result;
	}

	/**
	 * Decodes one group-table reply. An 8-character prefix is dropped when the data starts with 86
	 * or 06. Then byte 0 XOR 0xC0 gives opCount, byte 1 is parsed only to check that it is hex,
	 * and byte 2 is the first group address. Null, short or non-hex data, or a source that
	 * isValidSource rejects, returns false.
	 */
	private boolean parseTriggerEntry(Packet p) {
		if (p == null) {
			return false;
		}

		String data = p.data;

		if (data.length() < 6) {
			return (false);
		}

		if (data.startsWith("86") || data.startsWith("06")) {
			data = data.substring(8, data.length());
		}

		int opCount;
		int firstAddress;

		try {
			opCount = Hex.parseByte(data.substring(0, 2)) ^ 0xc0;
			Hex.parseByte(data.substring(2, 4));
			firstAddress = Hex.parseByte(data.substring(4, 6));
		} catch (NumberFormatException ex) {
			return (false);
		}

		String iaddr = p.source;

		if (!network.isValidSource(iaddr, (iaddr.length() - 4) / 2)) {
			return (false);
		}

		// Learn bytes run from character 6 up to 2*opCount+2. For example, a first byte of C4
		// gives opCount 4, so characters 6 to 9 hold two bytes covering groups firstAddress to
		// firstAddress+7. In each byte the low digit covers ngn and ngn+1, and the high digit
		// covers ngn+2 and ngn+3.
		int i = 6;
		int ngn = firstAddress;

		// each hex digit carries the learn bits of two groups
		while ((i < (2 * opCount + 2)) && (i + 1 < data.length())) {
			char learncode = data.charAt(i + 1);

			applyLearnBits(learncode, ngn);
			learncode = data.charAt(i);
			applyLearnBits(learncode, ngn + 2);
			ngn += 4;
			i += 2;
		}

		return (true);
	}

	/**
	 * Bits 0-1 of the digit act on group ngn and bits 2-3 act on ngn+1; a zero field leaves that
	 * group alone. For example, digit E (14) gives action 2 for ngn and action 3 for ngn+1.
	 */
	private final void applyLearnBits(char learncode, int ngn) {
		int lcint = hexDigitValue(learncode);

		if ((lcint & 0x03) != 0) {
			Log.write(8, 732, identity,
					new StringBuffer().append("trigger group at ").append(Integer.toString(ngn)).toString());
			applyGroupAction(ngn, lcint & 0x3);
		}

		if ((lcint & 0x0c) != 0) {
			Log.write(8, 732, identity,
					new StringBuffer().append("trigger group at ").append(Integer.toString(ngn + 1)).toString());
			applyGroupAction(ngn + 1, (lcint & 0xc) >> 2);
		}
	}

	/**
	 * Returns null outside 0 to maxGroups-1. An empty slot is filled first, and changeCount rises
	 * only when that creation succeeds.
	 */
	public final CBusGroup getOrCreateGroup(int address) {
		if ((address < 0) || (address >= maxGroups)) {
			return (null);
		}

		if (groups[address] == null) {
			if (network.logUndefinedGroups) {
				Log.write(3, 830, identity, new StringBuffer().append("new trigger group: address=")
						.append(Integer.toString(address)).append(" not defined for this application.").toString());
			}

			createGroup(address);

			if (groups[address] != null) {
				incrementChanges();
			}
		}

		if (groups[address] != null) {
			return (groups[address]);
		}

		return (null);
	}

	/**
	 * Creates the group if needed and counts one change on every call, even for a group that
	 * already existed. Action 2 also sets the group's level to 0; other actions change nothing
	 * else.
	 */
	private final void applyGroupAction(int gaddr, int learncode) {
		if ((gaddr < 0) || (gaddr >= maxGroups)) {
			return;
		}

		if (groups[gaddr] == null) {
			if (network.logUndefinedGroups) {
				Log.write(3, 830, identity,
						new StringBuffer().append("new group: address=").append(Integer.toString(gaddr))
								.append(" not defined for this application.").toString());
			}

			createGroup(gaddr);
		}

		if (groups[gaddr] != null) {
			if (learncode == 2) {
				groups[gaddr].setLevel(0);
			}

			incrementChanges();
		}
	}

	public final CBusGroup findGroup(int address) {
		if ((address < 0) || (address >= maxGroups)) {
			return (null);
		}

		return groups[address];
	}

	public final CBusTriggerGroup getGroup(int address) {
		if ((address < 0) || (address >= maxGroups)) {
			return (null);
		}

		return groups[address];
	}

	public final int getTriggerCount() {
		return triggerCount;
	}

	// value of a single upper-case hex digit
	private static int hexDigitValue(char x) {
		// Letters are offset from 'A' plus 10 and digits from '0': 'B' gives 66+10-65 = 11, and
		// '7' gives 55-48 = 7.
		int y = x;
		int z = 0;

		if (x > 64) {
			y += 10;
			z = 65;
		} else {
			z = 48;
		}

		return (y - z);
	}

	/**
	 * Synchronized so two callers cannot both fill one empty slot. Returns false for an address
	 * outside 0 to 255 or for an occupied slot, which is left as it is.
	 */
	public final synchronized boolean createGroup(int address) {
		if ((address < 0) || (address > 255)) {
			return (false);
		}

		if (groups[address] != null) {
			return (false);
		}

		groups[address] = new CBusTriggerGroup(address, this);

		return (true);
	}

	/**
	 * Types 1 and 2 open a session and 128 to 131 close one; any other type returns false with no
	 * effect. The master flag only adds "master " to the log text, and that is the only difference
	 * from startLearn.
	 */
	public final boolean startMasterLearn(int type, int group, int sourceunit, CommandSource cs) {
		switch (type) {
			case 1:

				// Learn next relay
				startLearnSession(group, "relay", sourceunit, true, cs);

				break;

			case 2:

				// Learn next dimmer
				startLearnSession(group, "dimmer", sourceunit, true, cs);

				break;

			case 128:

				// Cancel learn
				endLearnSession(type, group, "cancel", sourceunit, true, cs);

				break;

			case 129:

				// Relay learn
				endLearnSession(type, group, "relay", sourceunit, true, cs);

				break;

			case 130:

				// Dimmer learn
				endLearnSession(type, group, "dimmer", sourceunit, true, cs);

				break;

			case 131:

				// Area learn
				endLearnSession(type, group, "area", sourceunit, true, cs);

				break;

			default:
				return (false);
		}

		return (true);
	}

	public final boolean startLearn(int type, int group, int sourceunit, CommandSource cs) {
		switch (type) {
			case 1:

				// Learn next relay
				startLearnSession(group, "relay", sourceunit, false, cs);

				break;

			case 2:

				// Learn next dimmer
				startLearnSession(group, "dimmer", sourceunit, false, cs);

				break;

			case 128:

				// Cancel learn
				endLearnSession(type, group, "cancel", sourceunit, false, cs);

				break;

			case 129:

				// Relay learn
				endLearnSession(type, group, "relay", sourceunit, false, cs);

				break;

			case 130:

				// Dimmer learn
				endLearnSession(type, group, "dimmer", sourceunit, false, cs);

				break;

			case 131:

				// Area learn
				endLearnSession(type, group, "area", sourceunit, false, cs);

				break;

			default:
				return (false);
		}

		return (true);
	}

	/**
	 * The learn group is the hex byte at characters 6-7 of throcode, and dispatch then matches
	 * startLearn. Codes shorter than 8 characters are logged as unknown, while an unrecognised
	 * type is dropped without logging.
	 */
	public final void learnFromCommand(int type, String throcode, int sourceunit, CommandSource cs) {
		if (throcode.length() >= 8) {
			int learngroup = Hex.parseByte(throcode.substring(6, 8));

			switch (type) {
				case 1:

					// Learn next relay
					startLearnSession(learngroup, "relay", sourceunit, false, cs);

					break;

				case 2:

					// Learn next dimmer
					startLearnSession(learngroup, "dimmer", sourceunit, false, cs);

					break;

				case 128:

					// Cancel learn
					endLearnSession(type, learngroup, "cancel", sourceunit, false, cs);

					break;

				case 129:

					// Relay learn
					endLearnSession(type, learngroup, "relay", sourceunit, false, cs);

					break;

				case 130:

					// Dimmer learn
					endLearnSession(type, learngroup, "dimmer", sourceunit, false, cs);

					break;

				case 131:

					// Area learn
					endLearnSession(type, learngroup, "area", sourceunit, false, cs);

					break;

				default:
					return;
			}
		} else {
			Log.write(5, 786, identity,
					new StringBuffer().append("Unknown learn command: ").append(throcode).toString());
		}
	}

	/**
	 * Stamps learnStartTime so the property callbacks can lapse the session, marks learning for
	 * the group, tells the network a learn began and logs the start. The source unit and command
	 * source are added to the log only when present.
	 */
	private void startLearnSession(int group, String modestr, int sourceunit, boolean master, CommandSource cs) {
		// time in msecs since 1st Jan 1970

		long currtime = System.currentTimeMillis();

		learnStartTime = currtime;
		learning.value = true;
		learnGroup.value = group;

		if (network != null)
		{
			network.beginLearn();
		}

		CBusUnit sunit = network.getUnit(sourceunit, true);

		String slogcode = "";

		if (master) {
			slogcode = "master ";
		}

		slogcode = new StringBuffer().append(slogcode).append("learn started type=").append(modestr).append(" group=")
				.append(Integer.toString(group)).toString();

		if (sunit != null) {
			slogcode = new StringBuffer().append(slogcode).append(" sourceunit=").append(sunit.identity.toText()).toString();
		}

		if (cs != null) {
			slogcode = new StringBuffer().append(slogcode).append(cs.describe()).toString();
		}

		Log.write(5, 786, identity, slogcode);
	}

	/**
	 * Clears learning, logs the end, then decides how the network learn finishes. Cancel (128)
	 * always ends it; other types end it only when the learn-update parameter, default "yes", is
	 * set to something else. Otherwise one thread waiting on this object is woken instead.
	 */
	private void endLearnSession(int type, int group, String modestr, int sourceunit, boolean master, CommandSource cs) {
		learning.value = false;
		learnGroup.value = group;

		CBusUnit sunit = network.getUnit(sourceunit, true);

		String slogcode = "";

		if (master) {
			slogcode = "master ";
		}

		slogcode = new StringBuffer().append(slogcode).append("learn ended type=").append(modestr).append(" group=")
				.append(Integer.toString(group)).toString();

		if (sunit != null) {
			slogcode = new StringBuffer().append(slogcode).append(" sourceunit=").append(sunit.identity.toText()).toString();
		}

		if (cs != null) {
			slogcode = new StringBuffer().append(slogcode).append(cs.describe()).toString();
		}

		Log.write(5, 787, identity, slogcode);

		if (type == 128) {
			network.endLearn();
		} else {
			String updatestr = getParameter("learn-update", "yes");

			if (!updatestr.equalsIgnoreCase("yes")) {
				network.endLearn();
			} else {
				notifyWaiters();
			}
		}
	}

	/**
	 * notify needs this object's monitor, hence the synchronized method.
	 */
	private synchronized void notifyWaiters() {
		this.notify();
	}

	public final void refresh() {
		Log.write(3, 701, identity,
				new StringBuffer().append("state=").append(getStateName()).toString());

		for (int i = 0; i < maxGroups; i++) {
			if (groups[i] != null) {
				groups[i].refresh();
			}
		}
	}

	/**
	 * Joins ascending addresses with commas and removes the trailing comma: groups 3 and 10 give
	 * "3,10", and no groups give an empty string.
	 */
	public final String getGroupList() {
		String rs = "";

		for (int i = 0; i < maxGroups; i++) {
			if (groups[i] != null) {
				rs = new StringBuffer().append(rs).append(Integer.toString(i)).append(",").toString();
			}
		}

		if (rs.length() > 1) {
			return (rs.substring(0, rs.length() - 1));
		}

		return (rs);
	}

	private final void incrementChanges() {
		changeCount++;
	}

	/**
	 * Walks a hex SAL string one command at a time, each opening with a command byte and a group
	 * byte, and passes every event to its group's processEvent. Bad hex, an unknown command or a
	 * rejected label command returns false; the method returns true once fewer than 4 characters
	 * remain.
	 */
	public final boolean parseSalResponse(String rsh, int ai, CommandSource[] rs) {
		String shc = rsh;
		int rl = shc.length();
		int i = 0;
		int cv = 0;
		int tgn = 0;
		int ev = 0;
		Responder respdr = new Responder(rs);

		while (i <= (rl - 4)) {
			try {
				cv = Hex.parseByte(shc.substring(i, i + 2));
				tgn = Hex.parseByte(shc.substring(i + 2, i + 4));
			} catch (NumberFormatException nfex) {
				Log.write(4, 824, identity,
						new StringBuffer().append("bad SAL response: ").append(rsh).toString());
				return (false);
			}

			// Top three bits 101 mark a label command; parseLabelCommand returns the next index,
			// or a negative value on failure.
			if ((cv & 0xe0) == 160) {
				i = parseLabelCommand(shc, cv, i, ai, respdr.getSource());

				if (i < 0) {
					return (false);
				}

				continue;
			}

			// Command 1 (min, value 0) and command 121 (max, value 255) are two bytes long. Any
			// other command needs low bits 010 and carries a third byte as its value, so "02050A"
			// gives group 5, value 10, and advances 6 characters.
			if (cv == 1) {
				ev = 0;
				i += 4;
			} else {
				if (cv == 121) {
					ev = 255;
					i += 4;
				} else {
					if ((cv & 0x07) != 2) {
						Log.write(4, 824, identity,
								new StringBuffer().append("unknown SAL command: ").append(shc).toString());
						return (false);
					}

					try {
						ev = Hex.parseByte(shc.substring(i + 4, i + 6));
						i += 6;
					} catch (NumberFormatException nfex) {
						Log.write(4, 824, identity,
								new StringBuffer().append("unknown response: ").append(shc).toString());
						return (false);
					}
				}
			}

			CBusTriggerGroup tobj = getGroup(tgn);

			if (tobj == null) {
				// The group is stored directly rather than through createGroup, so changeCount is
				// not raised for this phantom group.
				groups[tgn] = new CBusTriggerGroup(tgn, this);
				tobj = getGroup(tgn);

				if (tobj == null) {
					continue;
				}

				logMessage(new StringBuffer().append("automatic phantom group created at address ")
						.append(Integer.toString(tgn)).toString());
			}

			tobj.processEvent(cv, ev, ai, respdr.getSource());
		}

		return (true);
	}
	
	public final int getMaxGroups() {
		return maxGroups;
	}
}
