package com.brinono.cgate.sys;

import java.io.Serializable;
import java.util.Date;

// Class CGateLicenseInfo
// This class will hold all information for license files etc.

class CGateLicenseInfo implements Serializable {

	/**
	 * The certificate signs this object's serialized bytes, so field changes break existing
	 * signatures.
	 */
	String version;
	String customerName;
	String location;
	String type;
	int networkLimit;
	boolean noTimeLimit; // If true, license has indefinite time limits.
	Date expiryDate; // Only checked if noTimeLimit is false.
}
