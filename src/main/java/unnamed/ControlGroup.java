package unnamed;

import com.brinono.cgate.cbus.dev.CBusTerminal;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ControlGroup
 *
 */
public final class ControlGroup extends EventBase {
	/** no mode yet */
	private static int MODE_NONE = 0;
	/** power f(x) */
	private static int MODE_POWER = 1;
	/** group function mode */
	private static int MODE_GROUP = 2;
	/** mode set up */
	private int mode = MODE_NONE;
	/** power for power mode (not used) */
	private long power;
	/** last summed power */
	private long powerValue = 0L;
	/** true if any member is not a valid unit */
	private boolean hasInvalidMember = false;
	/** member vector */
	private Vector members;
	/** name property */
	private TextState nameAttribute =
			new TextState("Name", "The name of this CGroup", 2,
			3, null, null);
	/** power property */
	SettingsStore powerAttribute;
	/** on method */
	private ExposedMethod onMethod;
	/** off method */
	private ExposedMethod offMethod;
	/** ramp method */
	private ExposedMethod rampMethod;

	/**
	 * ControlGroup
	 *
	 * Constructor for power or group mode
	 *
	 * @param name component name
	 * @param mode "power" or "group"
	 * @param members vector
	 */
	public ControlGroup(String name, String mode, Vector members) {
		// init the attributes
		attributes.add(nameAttribute);
		powerAttribute = new SettingsStore
				("Power", "The combine power usage of all the members of this group", 2, 8,
				new SettingUpdateTask(this), 0L, Long.MIN_VALUE, Long.MAX_VALUE);
		attributes.add(powerAttribute);
		// install the methods
		onMethod = new ExposedMethod("On",
				"Turn off all the menbers of this CGroup", 3,
				new ActionFactory(this));
		methods.register(onMethod);
		offMethod = new ExposedMethod("Off",
				"Turn off all the menbers of this CGroup", 3,
				new ParameterConverter(this));
		methods.register(offMethod);
		rampMethod = new ExposedMethod("Ramp",
				"Ramp CGroup members to <level> in <time>", 3,
				new ControlGroupRampHandler(this));
		methods.register(rampMethod);

		log.setName(name);
		// Any mode other than "power", ignoring case, is taken as group mode; both modes keep the
		// member list as given.
		if (mode.equalsIgnoreCase("power")) {
			this.mode = MODE_POWER;
			// set up the power read list
			this.members = members;
		} else {
			this.mode = MODE_GROUP;
			this.members = members;
		}
		// register this object
		NamedObjectRegistry.register(name, this);
		nameAttribute.value = name;
	}
	/**
	 * sumPower
	 *
	 * add up all the power for the members
	 *
	 * @param kick if true, force driver read
	 *
	 * @return sum or power
	 */
	long sumPower(boolean kick) {
		AddressSet group = null;
		CBusTerminal terminal = null;
		long totalPower = 0L;
		// for each member update their power field
		for (Enumeration w = members.elements(); w.hasMoreElements();) {
			String member = (String) w.nextElement();
			// check if this is a unit
			try {
				// Each member is an address string that may resolve to several objects; a member
				// that fails to resolve is logged and skipped, not thrown.
				group = AddressParser.resolveAddresses(
						null, member, false, null);
			} catch (AddressParseException e) {
				// The flag is never cleared, so one bad member marks the group invalid for good
				// and canRun then refuses every later command.
				hasInvalidMember = true;
				reportUnknown(member);
				continue;
			}
			if (group == null || group.items.size() <= 0) {
				hasInvalidMember = true;
				reportUnknown(member);
				continue;
			}
			// got some items so enumerate them
			for (Enumeration u = group.items.elements();
					u.hasMoreElements();) {
				// get the next item in the list
				ManagedObject o =
					(ManagedObject) u.nextElement();
				// check the item is a terminal
				if (o instanceof CBusTerminal) {
					terminal = (CBusTerminal) o;
					if (kick) {
						// Resetting the terminal first makes its power field be read again before
						// it is summed.
						terminal.onReset();
					}
					totalPower += terminal.power;
				} else {
					// not an object type we can deal with
					reportUnknown(member);
					hasInvalidMember = true;
				}
			}
		}
		return totalPower;
	}
	/**
	 * collectUnits
	 *
	 * returns a ArrayList of all the units to be controlled.
	 *
	 * @param members vector collected from the params.					
	 */
	private ArrayList<SceneGroup> collectUnits(Vector members) {
		AddressSet group = null;
		SceneGroup unit = null;
		ArrayList<SceneGroup> list = new ArrayList<>();
		hasInvalidMember = false;
		// for each member update the list
		for (Enumeration w = members.elements(); w.hasMoreElements();) {
			String member = (String) w.nextElement();
			// check if this is a unit
			try {
				group = AddressParser.resolveAddresses(
						null, member, false, null);
			} catch (AddressParseException e) {
				hasInvalidMember = true;
				reportUnknown(member);
				continue;
			}
			if (group == null || group.items.size() <= 0) {
				hasInvalidMember = true;
				reportUnknown(member);
				continue;
			}
			// got some items so enumerate them
			for (Enumeration u = group.items.elements();
					u.hasMoreElements();) {
				// get the next item in the list
				ManagedObject o = (ManagedObject) u.nextElement();
				// check the item is a scene group
				if (o instanceof SceneGroup) {
					unit = (SceneGroup) o;
					list.add(unit);
				} else {
					// not an object type we can deal with
					reportUnknown(member);
					hasInvalidMember = true;
				}
			}
		}
		return list;
	}
	// turn on this control group
	public final boolean turnOn(boolean wait, CBusConnection c) {
		boolean result = true;
		if (mode != MODE_GROUP) {
			return false;
		}
		ArrayList<SceneGroup> members = collectUnits(this.members);
		// The whole group is checked before any member is touched, so a command either goes to all
		// members or to none.
		if (!canRun(members, false)) {
			return false;
		}
		// know how many can do now so do them
		for (SceneGroup g : members) {
			// Every member gets the command even after an earlier one fails; the result is true
			// only when all succeed.
			boolean done = g.sendRequest(c, false);
			result = result && done;
		}
		return result;
	}
	// turn off this control group
	public final boolean turnOff(boolean wait, CBusConnection c) {
		boolean result = true;
		if (mode != MODE_GROUP) {
			return false;
		}
		ArrayList<SceneGroup> members = collectUnits(this.members);
		if (!canRun(members, false)) {
			return false;
		}
		// know how many can do now so do them
		for (SceneGroup g : members) {
			boolean done = g.sendSecondaryRequest(c, false);
			result = result && done;
		}
		return result;
	}
	// ramp this control group
	public final boolean ramp(boolean wait, int value, int time,
			CBusConnection c) {
		boolean result = true;
		if (mode != MODE_GROUP) {
			return false;
		}
		ArrayList<SceneGroup> members = collectUnits(this.members);
		if (!canRun(members, false)) {
			return false;
		}
		// know how many can do now so do them
		for (SceneGroup g : members) {
			boolean done = g.sendRamp(value, time, false, c);
			result = result && done;
		}
		return result;
	}
	/** canRun
	 *
	 * @param list of managed objects
	 * @param wait true if already waited						
	 *
	 * @return true if all units in this list can run
	 */
	private boolean canRun(ArrayList<SceneGroup> list, boolean wait) {
		// Every caller passes false, so the checks below always run.
		if (wait) {
			// we have waited so just go ahead and run these without
			// further checking
			return true;
		} else {
			// we have not waited so check the list
			if (hasInvalidMember) {
				// fail to be deterministic
				return false;
			}
			// check membership
			if (list == null || list.size() <= 0) {
				return false;
			}
			// check all the objects support the required scene driver
			boolean canDo = true;
			for (SceneGroup g : list) {
				// Every member has to support scene driver level 3, or the group refuses to run.
				canDo = canDo && g.isInState(3);
			}
			return canDo;
		}
	}
	/** reportUnknown
	 *
	 * @param name of unknown object
	 */
	private void reportUnknown(String name) {
		// entity does not exist or is not adressable which we can use
		// so try next item
		SysEvent.logEvent(1, 937, log,
				"Unknown object " + name + " in C-Group");
	}
	// reset handler
	@Override
	public final void onReset() {
		ArrayList<SceneGroup> members = null;
		switch (mode) {
			// These case values are MODE_GROUP and MODE_POWER.
			case 2:
				// group mode: get the members from the param
				members = collectUnits(this.members);
				if (members != null) {
					// run all units to do a reset
					for (SceneGroup g : members) {
						g.onReset();
					}
				}
				break;
			case 1:
				// power mode: sum all the power
				// also force a driver read to read a current value
				powerValue = sumPower(true);
				// log the change
				SysEvent.logEvent(3, 701, log,
						"power=" + Long.toString(powerValue));
				break;
			default:
				break;	
		}
	}
}
