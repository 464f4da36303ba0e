/*
 * Exposes an access-control application on a network node as numbered zones 0 to 254, held in a
 * sparse array that is filled as zones are first needed. bindAddress and bindAddressPair turn a
 * zone number or "*" into an AddressSet, and some of their paths create missing zones.
 * matchResponse decodes incoming SAL text one command at a time into a named event with zone and
 * point parameters, plus direction and requester for access requests, and then logs it. The close
 * and lock methods first make sure the zone and point objects exist, then build and send a queued
 * command. The Zones attribute reports the created zone numbers through getZoneList.
 */
package com.brinono.cgate.cbus.app.accesscontrol;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.SALParameterRangeException;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;

import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.ByteAddress;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.ParameterHandler;
import unnamed.ParameterList;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;
import unnamed.SecurityZone;
import unnamed.TextState;

/**
 * Members used below but not declared here, such as attributes, log, unitAddress, setState,
 * parseBits and logInfo, come from the base class chain.
 */
public class CBusAccessControlApplication extends CBusBaseApplication
{

	// -------------------------------------------------------------------------
	// zones
	// -------------------------------------------------------------------------

	private static int minZone = 0;
	/**
	 * Highest zone number; every range check and loop bound in this class comes from it, directly
	 * or through zoneCount and zoneLimit.
	 */
	private static int maxZone = 254;
	private static int zoneCount = maxZone + 1;
	/**
	 * Slots are indexed directly by zone number and stay null until that zone is created; the
	 * length is zoneCount + 1 = 256, while every writer here accepts only 0 to 254.
	 */
	private AccessControlZone accessZones[] = new AccessControlZone[zoneCount + 1];

	// -------------------------------------------------------------------------
	// number of zones which can be addressed
	// -------------------------------------------------------------------------

	private static int zoneLimit = maxZone + 1;

	// -------------------------------------------------------------------------
	// internal constants
	// -------------------------------------------------------------------------

	private static byte unusedF;

	private static byte unusedG;

	private static byte unusedH;

	private static byte unusedI = (byte) 0x00;

	/**
	 * Upper limit handed to parseBits for the direction field of access request events.
	 */
	private static byte maxDirection = (byte) 0x02;

	public CBusAccessControlApplication(NetworkNode networkNode, int applicationID, String name, String description)
	{
		super(networkNode, applicationID, name, description);

		// zones is an instance field initializer, which Java runs right after super() returns, so
		// it is already built when it is added to the attribute list here.
		attributes.add(zones);
		// The application starts in whatever state the owning network node is in when it is
		// constructed.
		setState(networkNode.getState());
	}

	// -------------------------------------------------------------------------
	// getMaxZone
	// -------------------------------------------------------------------------

	private static int getMaxZone()
	{
		return maxZone;
	}

	// -------------------------------------------------------------------------
	// addressWards
	// -------------------------------------------------------------------------

	@Override
	public final void bindAddress(String remainder, AddressSet set, boolean canCreate, String host)
	        throws AddressSyntaxException, CanNotCreateException
	{
		int zoneIndex;
		AccessControlZone zone;

		// A wildcard selects only zones that already exist; asking to create with "*" is refused
		// with CanNotCreateException.
		if (remainder.equals("*"))
		{
			if (canCreate)
			{
				throw new CanNotCreateException();
			}

			// add all configured wards to the set

			for (zoneIndex = 0; zoneIndex < zoneLimit; zoneIndex++)
			{
				if (accessZones[zoneIndex] != null)
				{
					set.add(accessZones[zoneIndex]);
				}
			}
			return;
		}

		// parse the address

		try
		{
			// The allowed range passed is 0 to zoneLimit - 1, that is 0 to 254, and a
			// NumberFormatException from the parse is reported as an AddressSyntaxException.
			zoneIndex = AddressParser.parseNumberInRange(remainder, minZone, zoneLimit - 1);
		}

		catch (NumberFormatException nfe)
		{
			throw new AddressSyntaxException("Invalid Access Control Zone address");
		}

		// if the ward already exists, just add it to the set

		if (accessZones[zoneIndex] != null)
		{
			set.add(accessZones[zoneIndex]);
			return;
		}

		// if we are able to create wards, create the ward

		if (canCreate)
		{
			// Only reached when canCreate is true; the zone is stored in the array before it is
			// added to the set, so later lookups return this same object.
			zone = new AccessControlZone(zoneIndex, this);
			accessZones[zoneIndex] = zone;
			set.add(zone);
			return;
		}

		// if we get here, the ward does not exist and we are unable to
		// create it
		// - throw an Exception

		throw new AddressSyntaxException("Non-existent Access Control Zone address");
	}

	// -------------------------------------------------------------------------
	// sendToWards
	// -------------------------------------------------------------------------

	@Override
	public final void bindAddressPair(String remainder, String after, AddressSet set, boolean canCreate)
	        throws AddressSyntaxException
	{
		// For "*", the text after it is passed on to every existing zone.
		int zoneIndex;
		AccessControlZone zone;

		if (remainder.equals("*"))
		{
			// Creation with a wildcard is refused here as well, but as an AddressSyntaxException.
			if (canCreate)
			{
				throw new AddressSyntaxException("wildcard not available in address");
			}

			// send the request on to all existing wards on this application

			for (zoneIndex = 0; zoneIndex < zoneLimit; zoneIndex++)
			{
				if (accessZones[zoneIndex] != null)
				{
					// canCreate is always false on this path, because the true case threw above.
					accessZones[zoneIndex].collectPoints(after, set, canCreate);
				}
			}
			return;
		}

		// parse the address

		try
		{
			zoneIndex = AddressParser.parseNumberInRange(remainder, minZone, zoneLimit - 1);
		}

		catch (NumberFormatException nfe)
		{
			throw new AddressSyntaxException("Invalid Access Control Zone address");
		}

		// if the zone already exists, send it the request

		if ((zone = accessZones[zoneIndex]) != null)
		{
			zone.collectPoints(after, set, canCreate);
			return;
		}

		// otherwise try to create the zone

		zone = new AccessControlZone(zoneIndex, this);
		accessZones[zoneIndex] = zone;

		// if we get here, the zone has been created - call its sendTo()

		zone.collectPoints(after, set, canCreate);
	}

	// -------------------------------------------------------------------------
	// start
	// -------------------------------------------------------------------------

	@Override
	public final boolean isActive()
	{
		// Each call sets state 3 as a side effect before reporting true.
		setState(3);
		return true;
	}

	// -------------------------------------------------------------------------
	// stop
	// -------------------------------------------------------------------------

	@Override
	public final void start()
	{
		setState(4);
	}

	// -------------------------------------------------------------------------
	// pause
	// -------------------------------------------------------------------------

	@Override
	public final void stop()
	{
		setState(2);
	}

	// -------------------------------------------------------------------------
	// getZone
	// -------------------------------------------------------------------------

	@Override
	public final SecurityZone getEntry(int zoneNumber)
	{
		// Lookup only: create is false, so an unknown or out-of-range zone number yields null
		// rather than a new zone.
		return getOrCreateZone(zoneNumber, false);
	}

	// -------------------------------------------------------------------------
	// getOrCreateZone
	// -------------------------------------------------------------------------

	private AccessControlZone getOrCreateZone(int zoneNumber, boolean create)
	{
		AccessControlZone zone = null;

		// validate the range that was passed

		if (zoneNumber < minZone || zoneNumber > maxZone)
		{
			zone = null;
		}

		else
		{
			zone = accessZones[zoneNumber];

			if (create && zone == null)
			{
				// A zone is created only when asked and the slot is empty, so an existing zone is
				// never replaced.
				zone = new AccessControlZone(zoneNumber, this);
				accessZones[zoneNumber] = zone;
			}
		}
		if (zone != null)
		{
			return zone;
		}
		return null;

	}

	// -------------------------------------------------------------------------
	// createZone
	// -------------------------------------------------------------------------

	private synchronized boolean createZone(int zoneNumber)
	{
		// validate the range that was passed

		if (zoneNumber < minZone || zoneNumber > maxZone)
		{
			// Returns false with no change for an out-of-range number or a zone that already
			// exists; true means a new zone was stored.
			return false;
		}

		// make sure the zone does not already exist

		if (accessZones[zoneNumber] != null)
		{
			return false;
		}

		// create the zone

		accessZones[zoneNumber] = new AccessControlZone(zoneNumber, this);
		return true;
	}

	// -------------------------------------------------------------------------
	// onReset
	// -------------------------------------------------------------------------

	@Override
	public final void onReset()
	{
		int zoneNumber;

		// The current state name is logged before any zone is reset.
		SysEvent.logEvent(3, 701, log, "state=" + getStateName());

		// call the zones

		for (zoneNumber = 0; zoneNumber <= maxZone; zoneNumber++)
		{
			// Only zones that were created are reset; empty slots are skipped.
			if (accessZones[zoneNumber] != null)
			{
				accessZones[zoneNumber].onReset();
			}
		}
	}

	// -------------------------------------------------------------------------
	// getZoneList
	// -------------------------------------------------------------------------

	public final String getZoneList()
	{
		int zoneNumber;
		String ret = "";

		// The list comes out in ascending zone order: with zones 3 and 17 the loop builds "3,17,"
		// and the trim below returns "3,17".
		for (zoneNumber = 0; zoneNumber <= maxZone; zoneNumber++)
		{
			if (accessZones[zoneNumber] != null)
			{
				ret += (Integer.toString(zoneNumber) + ",");
			}
		}

		// remove trailing comma

		if (ret.length() > 1)
		{
			// With no zones ret stays empty and is returned unchanged; a single zone such as "5,"
			// is longer than one character, so its comma is trimmed as well.
			return ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

	// -------------------------------------------------------------------------
	// processSalCommands
	// -------------------------------------------------------------------------

	@Override
	protected final boolean matchResponse(String sal, int sourceUnit, CBusConnection[] bconn)
	{
		ByteAddress cba;
		String eventName;
		ParameterList eventParms;
		boolean writeDatabase;
		String description;

		/* store the original SAL - we might need it later */
		String originalSal = sal;

		// create a command iterator to identify change sources of SAL
		// commands
		CommandIterator cmdit = new CommandIterator(bconn);

		// loop through all the "SAL" - return 'false' only in case of error

		while (sal.length() >= 4)
		{
			// Each pass decodes one command from the front of sal, and the loop ends once fewer
			// than four characters remain; the result is true if every command was handled or only
			// had a parameter out of range.
			cba = new ByteAddress();

			// parse the data

			if (!cba.parse(sal))
			{
				// A parse failure returns false at once, so commands after it are not examined.
				SysEvent.logEvent(4, 824, log, "bad SAL command: " + sal);
				return false;
			}

			// point to any following SAL
			sal = cba.getRest();

			// trap exceptions so we can handle any parsing errors

			writeDatabase = false;
			// sal has already been advanced past this command, so the range-exception path below,
			// which does not return, goes on to the next command rather than reparsing this one;
			// writeDatabase and the parameters start fresh for each command.
			eventParms = new ParameterList();

			try
			{
				// Extended types 1 and 2 are access requests that carry requester details; any
				// other extended type ends the batch with false.
				if (cba.isExtended())
				{
					// extended SAL type commands

					switch (cba.getType())
					{
						case 1:
							eventName = "access_request_valid";
							putRequesterDetails(eventParms, cba.getData());
							break;

						case 2:
							eventName = "access_request_invalid";
							putRequesterDetails(eventParms, cba.getData());
							break;

						default:
							SysEvent.logEvent(4, 824, log, "unknown SAL command: " + originalSal);
							return false;
					}
				}

				else
				{
					// non - extended commands

					switch (cba.getType())
					{
						// Only close (type 0) and lock (type 1) set writeDatabase, and the other
						// point events are logged without it; type 5 and anything above 6 fall to
						// the default case.
						case 0:
							eventName = "close_access_point";
							writeDatabase = true;
							putZoneAndPoint(eventParms, cba.getData());
							break;

						case 1:
							eventName = "lock_access_point";
							writeDatabase = true;
							putZoneAndPoint(eventParms, cba.getData());
							break;

						case 2:
							eventName = "access_point_left_open";
							putZoneAndPoint(eventParms, cba.getData());
							break;

						case 3:
							eventName = "access_point_forced_open";
							putZoneAndPoint(eventParms, cba.getData());
							break;

						case 4:
							eventName = "access_point_closed";
							putZoneAndPoint(eventParms, cba.getData());
							break;

						case 6:
							eventName = "exit_request";
							putZoneAndPoint(eventParms, cba.getData());
							break;

						default:
							SysEvent.logEvent(4, 824, log, "unknown SAL command: " + originalSal);
							return false;
					}
				}

				// create a description string

				description = eventParms.toParameterString();
				// The space is added only when there are parameters, so an event without any is
				// logged without a trailing blank.
				if (description.length() > 0)
				{
					description = " " + description;
				}
				// describeCurrent is read for this log line before nextItem is called for the
				// change-log entry, and nextItem is called once for each command handled.
				logInfo(eventName + description + " sourceUnit=" + Integer.toString(sourceUnit)
				        + cmdit.describeCurrent());

				LoadChangeLog.logChange(writeDatabase ? true : false, getName(), eventName, log,
				        eventParms.toParameterString(), sourceUnit, cmdit.nextItem());
			}

			catch (NumberFormatException nfe)
			{
				SysEvent.logEvent(4, 824, log, "bad SAL response: " + originalSal);
				return false;
			}

			catch (SALParameterRangeException e)
			{
				// This handler does not return, so an out-of-range zone, point or direction skips
				// only this event's logging, and the method still returns true unless something
				// else fails.
				SysEvent.logEvent(4, 824, log, "bad SAL parameter: " + originalSal + " - " + e.getMessage());
			}

			catch (Exception exc)
			{
				// This also catches runtime errors from the helpers, such as substring on data
				// shorter than six characters in putRequesterDetails.
				SysEvent.logEvent(4, 824, log, "bad SAL response: " + originalSal + " - " + exc.getMessage());
				return false;
			}
		}
		return true;
	}

	// ----------------------------------------------------------------------------
	// putZoneAndPoint
	// ----------------------------------------------------------------------------

	private void putZoneAndPoint(ParameterList parms, String data) throws SALParameterRangeException
	{
		int zoneNumber;
		int accessPointNumber;

		// Parameter 0 is the zone, range 0 to 254, and parameter 1 is the access point, up to
		// AccessControlZone.MAX_POINT_ADDRESS.
		zoneNumber = parseBits(data, "Zone", 0, 0, 7, minZone, maxZone);

		// The point uses the same lower limit of 0 as the zone but takes its upper limit from
		// AccessControlZone.
		accessPointNumber = parseBits(data, "Access Point", 1, 0, 7, minZone,
		        AccessControlZone.MAX_POINT_ADDRESS);

		// put the values onto the buffer

		parms.put("zone", zoneNumber);
		parms.put("point", accessPointNumber);
	}

	// ----------------------------------------------------------------------------
	// putRequesterDetails
	// ----------------------------------------------------------------------------

	private void putRequesterDetails(ParameterList parms, String data) throws SALParameterRangeException
	{
		int direction;
		String requester;

		// Zone and point are parsed from the same data first, so a range failure there stops the
		// method before direction or requester are read.
		putZoneAndPoint(parms, data);

		// collect the direction

		direction = parseBits(data, "Direction", 2, 0, 7, minZone, maxDirection);

		// collect the requester

		requester = data.substring(6);

		// put the values onto the buffer

		parms.put("direction", direction);
		parms.put("requester", requester);
	}

	// -------------------------------------------------------------------------
	// validateAccessPoint
	// -------------------------------------------------------------------------

	private void validateAccessPoint(int zoneNumber, int accessPointNumber) throws MethodException
	{
		AccessControlZone zone;
		AccessControlPoint accessPoint;

		// Both numbers are range-checked before any object is created, so a rejected call leaves
		// the zone array unchanged.
		if (zoneNumber < minZone || zoneNumber > maxZone)
		{
			throw new MethodException("bad zone number: " + Integer.toString(zoneNumber));
		}

		if (accessPointNumber < minZone || accessPointNumber > AccessControlZone.MAX_POINT_ADDRESS)
		{
			throw new MethodException("bad access point number:" + Integer.toString(accessPointNumber));
		}

		// check zone

		if ((zone = getOrCreateZone(zoneNumber, true)) == null)
		{
			throw new MethodException("could not access object for zone:" + Integer.toString(zoneNumber));
		}

		// create the access point object if necessary

		accessPoint = zone.getPoint(accessPointNumber, true);

		// Validation creates the zone and point objects when they are missing, so after a command
		// is sent to a new address, bindAddress can find that zone as an existing one.
		if (accessPoint == null)
		{
			throw new MethodException("could not access object for point:" + Integer.toString(accessPointNumber));
		}
	}

	// ----------------------------------------------------------------------
	// closeAccessPoint
	// ----------------------------------------------------------------------

	public final void closeAccessPoint(int zoneNumber, int accessPointNumber, CBusConnection bconn)
	        throws MethodException
	{
		// validate zone and point

		validateAccessPoint(zoneNumber, accessPointNumber);

		// construct command

		CBusAccessControlCloseAccessPointCommand dc = new CBusAccessControlCloseAccessPointCommand(bconn);
		// The command is bound to the entity resolved for this connection and to this
		// application's network, then filled with this application's unit address and the
		// validated zone and point before it is sent.
		dc.bind(resolveEntity(bconn), getNetwork());
		dc.setAccessPoint(unitAddress, zoneNumber, accessPointNumber);

		// send the command

		try
		{
			dc.send();

			return;
		}
		catch (CBusCommandException queueError)
		{
			// A queue failure is logged here and rethrown as a MethodException with the same
			// message, the only checked exception this method declares.
			queueError.logError();
			throw new MethodException(queueError.getMessage());
		}
	}

	// ----------------------------------------------------------------------
	// lockAccessPoint
	// ----------------------------------------------------------------------

	public final void lockAccessPoint(int zoneNumber, int accessPointNumber, CBusConnection bconn)
	        throws MethodException
	{
		// validate zone and point

		validateAccessPoint(zoneNumber, accessPointNumber);

		// construct command

		CBusAccessControlLockAccessPointCommand dc = new CBusAccessControlLockAccessPointCommand(bconn);
		// Same sequence as closeAccessPoint; only the command class differs.
		dc.bind(resolveEntity(bconn), getNetwork());
		dc.setAccessPoint(unitAddress, zoneNumber, accessPointNumber);

		// send the command

		try
		{
			dc.send();

			return;
		}
		catch (CBusCommandException queueError)
		{
			queueError.logError();
			throw new MethodException(queueError.getMessage());
		}
	}

	// ------------------------[ Class Bean ]------------------------

	TextState zones = new TextState("Zones", "List of zones in this application", 2, 8,
	        new ParameterHandler()
	        {
	            // Fills the Zones attribute with the current comma-separated zone list when it is
	            // refreshed.
	            @Override
	            public final void refreshValue()
	            {
	                CBusAccessControlApplication.this.zones.value = CBusAccessControlApplication.this.getZoneList();
	            }
	        }, "");
}
