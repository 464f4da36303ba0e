/*
 * Keeps the access points of one zone in an array indexed by point number 0..254, and creates
 * points on demand. collectPoints resolves an address string ("*" or a single number) into an
 * AddressSet. getPoint looks up one point and may create it through the synchronized createPoint.
 * The "Points" attribute reports the numbers of the existing points as a comma-separated list.
 */
package com.brinono.cgate.cbus.app.accesscontrol;

import com.brinono.cgate.sys.AddressSyntaxException;

import unnamed.AddressParser;
import unnamed.AddressSet;
import unnamed.DefaultApplication;
import unnamed.ParameterHandler;
import unnamed.SecurityZone;
import unnamed.TextState;

public class AccessControlZone extends SecurityZone {
	public static int MIN_POINT_ADDRESS = 0;
	public static int MAX_POINT_ADDRESS = 254;
	private static int MAX_POINTS = MAX_POINT_ADDRESS + 1;

	public static int POINT_LIMIT = 255;

	/**
	 * The methods here read or fill only slots 0 to 254 of this 256-slot array.
	 */
	AccessControlPoint points[] = new AccessControlPoint[MAX_POINTS + 1];

	public AccessControlZone(int address, DefaultApplication app) {

		super(address, app);

		this.attributes.add(pointsProperty);

		this.log.setIndexedName(address, app, false);
	}

	public final void collectPoints(String addressString, AddressSet results, boolean autoCreate)
			throws AddressSyntaxException {
		// search for all addresses in this zone
		int addrInt = 0;

		// The wildcard adds only points that already exist and never creates one.
		if (addressString.equals("*")) {
			for (addrInt = 0; addrInt < POINT_LIMIT; addrInt++) {
				if (points[addrInt] != null) {
					results.add(points[addrInt]);
				}
			}
		} else {
			// A NumberFormatException from parsing is rethrown as AddressSyntaxException, so
			// callers see a single exception type for a bad address.
			try {
				addrInt = AddressParser.parseNumberInRange(addressString, MIN_POINT_ADDRESS,
						MAX_POINT_ADDRESS);
			} catch (java.lang.NumberFormatException e) {
				throw new AddressSyntaxException("Invalid Access Control Point address");
			}

			if (points[addrInt] != null) {
				results.add(points[addrInt]);
			} else if (autoCreate) {
				AccessControlPoint point = new AccessControlPoint(this, addrInt);
				points[addrInt] = point;
				results.add(point);
			} else {
				throw new AddressSyntaxException("Non-existent Access Control Point address");
			}
		}
	}

	/**
	 * Returns false for a number outside 0..254 or for a slot that is already filled. Because the
	 * method is synchronized, two callers of createPoint cannot both fill the same slot.
	 */
	public final synchronized boolean createPoint(int pointAd) {
		if ((pointAd < MIN_POINT_ADDRESS) || (pointAd > MAX_POINT_ADDRESS)) {
			return false;
		}

		if (points[pointAd] != null) {
			return false;
		}

		AccessControlPoint point = new AccessControlPoint(this, pointAd);
		points[pointAd] = point;
		return true;
	}

	public final AccessControlPoint getPoint(int pointAd, boolean autoCreate) {
		AccessControlPoint point = null;

		// a missing point is created here only when autoCreate is set
		if (pointAd >= MIN_POINT_ADDRESS && pointAd <= MAX_POINT_ADDRESS) {
			point = points[pointAd];
			if (point == null && autoCreate) {
				// After a successful create, the slot is read again to obtain the new point.
				if (createPoint(pointAd)) {
					point = points[pointAd];
				}
			}
		}

		// Returns null when the number is out of range, or when the point is absent and autoCreate
		// is false.
		if (point != null) {
			return point;
		}
		return null;
	}

	//
	// Comma-separated list of the existing point numbers.
	public final String getPointAddresses() {

		// Each existing point adds its number and a comma, and the final comma is trimmed
		// afterwards. For example, points 0, 3 and 17 give "0,3,17,", which becomes "0,3,17". With
		// no points the result is "".
		String pListStr = "";
		for (int p = 0; p <= MAX_POINT_ADDRESS; p++) {
			if (points[p] != null) {
				pListStr += Integer.toString(p) + ",";
			}
		}

		if (pListStr.length() > 1) {
			pListStr = pListStr.substring(0, pListStr.length() - 1);
		}

		return pListStr;
	}

	/**
	 * refreshValue rebuilds the list from the array, so newly created points appear at the next
	 * refresh.
	 */
	TextState pointsProperty = new TextState("Points",
			"List of access points in this zone", 2,
			8, (new ParameterHandler() {
				private AccessControlZone zone;

				{
					this.zone = AccessControlZone.this;
				}

				@Override
				public final void refreshValue() {
					this.zone.pointsProperty.value = this.zone.getPointAddresses();
				}
			}), "");

}
