/*
 * Handles CLOCK DATE: resolves the object id in the request's scope, passes the remaining tokens
 * to dateMethod of each resolved clock application and reports the date it returns. Every path
 * returns false, so results are conveyed only through response codes.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.CommandResponse;
import unnamed.CommandRequest;
import unnamed.NumberParser;
import unnamed.ManagedObject;
import unnamed.SubCommand;
import unnamed.Address;
import unnamed.AccessLevel;

public class ClockDateCommand extends SubCommand {
	//~ Constructors -----------------------------------------------------------

	public ClockDateCommand() {
		accessLevel = new AccessLevel(3);

		description = "Set or get the date for this network";

		help = new String[] {
				"syntax: CLOCK DATE <object-id> [<date>]",
				"Set the value of the given enable network variable to the given value",
				"<object-id> must resolve to a CBus Enable Network Variable.",
				"<date> (optional) is the date in the format yyyy-mm-dd"
			};
	}

	//~ Methods ----------------------------------------------------------------

	public final boolean execute(CommandRequest cmds, StringTokenizer st, CommandResponse rslt) {
		NumberParser nvr = new NumberParser();

		if (st.hasMoreTokens()) {
			String objs = st.nextToken();
			Address arv;

			// Syntax errors answer 400; unknown objects and other parse failures answer 401 with
			// the id and the reason.
			try {
				arv = nvr.resolve(cmds.getScope(), objs, true, null);
			} catch (AddressSyntaxException aex) {
				rslt.respond(400, aex.getMessage());

				return (false);
			} catch (DoesNotExistException dnex1) {
				rslt.respond(401,
						new StringBuffer().append(objs).append(" (").append(dnex1.getMessage()).append(")").toString());

				return (false);
			} catch (AddressParseException apex) {
				rslt.respond(401,
						new StringBuffer().append(objs).append(" (").append(apex.getMessage()).append(")").toString());

				return (false);
			}

			// An empty match answers 401 but does not return; the loop below then finds nothing,
			// so no further response follows.
			if (arv.size() < 1) {
				rslt.respond(401,
						new StringBuffer().append(objs).append(" (Object not found )").toString());
			}

			Enumeration els = arv.elements();

			while (els.hasMoreElements()) {
				ManagedObject ac = (ManagedObject) els.nextElement();

				// Each matched clock application answers separately: 232 with the date string, 405
				// for bad parameters and 408 for other method failures. Any other object answers
				// 402.
				if (ac instanceof CBusClockApplication) {
					CBusClockApplication enetwork = (CBusClockApplication) ac;

					try {
						String ode;

						ode = enetwork.dateMethod(st, rslt.getSource());

						String ostr = ode;

						rslt.respond(232, new StringBuffer().append("Date set to: ").append(ostr).toString());
					} catch (MethodParameterException mfx) {
						rslt.respond(405,
								new StringBuffer().append(objs).append(" (").append(mfx.getMessage()).append(")").toString());
					} catch (MethodException mx) {
						rslt.respond(408,
								new StringBuffer().append(objs).append(" (").append(mx.getMessage()).append(")").toString());
					}
				} else {
					rslt.respond(402, objs);
				}
			}
		} else {
			showUsage(rslt);

			return (false);
		}

		return (false);
	}
}
