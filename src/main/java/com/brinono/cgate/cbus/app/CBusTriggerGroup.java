/*
 * Represents one trigger group owned by an application and identified by its group address.
 * Incoming events reach processEvent, which records the level, sets state 3, fires a notification
 * and writes a log entry. Outgoing min, max and event commands are built with the matching command
 * classes and executed on the owner's network. The TriggerEvent method exposes sendEvent and turns
 * its first token into an event code through parseActionSelector.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

import unnamed.CommandContext;
import unnamed.Notifier;
import unnamed.NumberParser;
import unnamed.Method;
import unnamed.CBusGroup;
import unnamed.Callback;
import unnamed.Result;
import unnamed.CommandSource;
import unnamed.GroupOwner;

public class CBusTriggerGroup extends CBusGroup {
	//~ Instance fields --------------------------------------------------------

	public Method triggerEvent = new Method("TriggerEvent", "Send a trigger event to this trigger group", 3,
			new Callback() {
				private final CBusTriggerGroup owner;

				{
					owner = CBusTriggerGroup.this;
				}

				// The Result carries sendEvent's boolean, so a group not in state 3, or a failed
				// send, is reported as false rather than as an exception.
				public final Result invoke(StringTokenizer tk, CommandContext er) throws MethodException {
					int val = CBusTriggerGroup.parseSelectorFor(owner, tk);

					return (new Result(owner.sendEvent(val, er.source)));
				}
			});

	//~ Constructors -----------------------------------------------------------

	public CBusTriggerGroup(int address, GroupOwner energyManager) {
		super(address, energyManager);
		methods.add(triggerEvent);
		identity.init(address, energyManager, false);
	}

	//~ Methods ----------------------------------------------------------------

	public final void processEvent(int caction, int val, int asenderaddr, CommandSource cs) {
		// Codes 1 and 121 are reported as min and max with empty detail text; any other code is an
		// event whose detail is the value. The notifier fires before the log line is written.
		boolean jt = true;
		String jd = "";
		String ajl = "";

		setLevel(val);
		setState(3);

		if (caction == 1) {
			ajl = "min";
			jt = false;
		} else {
			if (caction == 121) {
				ajl = "max";
				jt = false;
			} else {
				ajl = "event";
				jt = true;
				jd = Integer.toString(val);
			}
		}

		Notifier.fireEvent(jt, groupOwner.getPath(), ajl, identity, jd, asenderaddr,
				cs);

		String les = new StringBuffer().append(ajl).append(" action=").append(Integer.toString(val))
				.append(" sourceUnit=").append(Integer.toString(asenderaddr)).toString();

		if (cs != null) {
			les = new StringBuffer().append(les).append(cs.describe()).toString();
		}

		logEvent(les);
	}

	/**
	 * Sends only when checkState accepts state 3, and otherwise returns false without contacting
	 * the network. On a failed execute the error goes to the owner's reportError and the exception
	 * is logged.
	 */
	public final boolean sendMax(CommandSource cs)

	{
		if (!checkState(3)) {
			return (false);
		}

		CBusTriggerMaxCommand aeu = new CBusTriggerMaxCommand(cs);

		aeu.setMax(groupOwner.appAddress, groupAddress);
		aeu.network = groupOwner.network;

		try {
			aeu.execute();

			return (true);
		} catch (CBusCommandException ex) {
			groupOwner.reportError(ex.getMessage(), cs);
			ex.log();
			return (false);
		}
	}

	public final boolean sendMin(CommandSource cs) {
		if (!checkState(3)) {
			return (false);
		}

		CBusTriggerMinCommand aeu = new CBusTriggerMinCommand(cs);

		aeu.setMin(groupOwner.appAddress, groupAddress);
		aeu.network = groupOwner.network;

		try {
			aeu.execute();

			return (true);
		} catch (CBusCommandException ce) {
			groupOwner.reportError(ce.getMessage(), cs);
			ce.log();
			return (false);
		}
	}

	public final boolean sendEvent(int evcode, CommandSource cs) {
		if (!checkState(3)) {
			return (false);
		}

		CBusTriggerEventCommand aeu = new CBusTriggerEventCommand(cs);

		aeu.network = groupOwner.network;
		aeu.setEvent(groupOwner.appAddress, groupAddress, evcode);

		try {
			aeu.execute();
		} catch (CBusCommandException ce) {
			groupOwner.reportError(ce.getMessage(), cs);
			return (false);
		}

		return (true);
	}

	/**
	 * Reads the next token as a number, or failing that looks it up as a name in the network's
	 * project under this group's tag path. A missing token, a missing network or a failed lookup
	 * raises MethodParameterException; with no project, a non-numeric token yields 0.
	 */
	private int parseActionSelector(StringTokenizer tk) throws MethodException {
		if (!tk.hasMoreTokens()) {
			throw new MethodParameterException("Action selector missing");
		}

		String cs = tk.nextToken();
		int val = 0;

		try {
			val = NumberParser.parse(cs);
		} catch (NumberFormatException fx) {
			CBusNetwork cma = groupOwner.network;

			if (cma == null) {
				throw new MethodParameterException("Bad value for action selector");
			}

			Project prj = cma.project;

			if (prj != null) {
				try {
					val = prj.lookupValue(cs, identity.getTagPath());
				} catch (NumberFormatException nfe) {
					throw new MethodParameterException("Bad value for action selector");
				}
			}
		}

		return (val);
	}

	public static int parseSelectorFor(CBusTriggerGroup cbg, StringTokenizer tk) throws MethodException {
		return (cbg.parseActionSelector(tk));
	}
}
