/*
 * Gives an object a string OID; generateOid replaces any current OID with a fresh UUID and returns
 * it.
 */
package com.brinono.cgate.cbus.dali.session;

import unnamed.UuidGenerator;

public class DaliSessionOidType
{
	private String OID;

	public String getOID()
	{
		return this.OID;
	}

	private void setOID(final String oid)
	{
		this.OID = oid;
	}

	final public String generateOid()
	{
		setOID(UuidGenerator.generateUuid());

		return getOID();
	}

}
