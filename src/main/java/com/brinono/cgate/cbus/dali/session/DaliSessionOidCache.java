package com.brinono.cgate.cbus.dali.session;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Maps OID strings to objects through weak references, so an entry can outlive its object; lookups
 * then return null.
 */
public class DaliSessionOidCache
{
	Map<String, WeakReference<DaliSessionOidType>> oidMap = new HashMap<>();

	final Map<String, WeakReference<DaliSessionOidType>> getOidMap()
	{
		return this.oidMap;
	}

	/**
	 * Null items, or items still without an OID after generation, are not registered and return
	 * null.
	 */
	final public WeakReference<DaliSessionOidType> registerOid(final DaliSessionOidType newItem)
	{
		if (newItem == null) {
			return null;
		}
		// Create an OID if it doesn't exist
		if (newItem.getOID() == null) {
			newItem.generateOid();

			// Check if an OID was generated
			if (newItem.getOID() == null) {
				return null;
			}
		}
		// Returns the reference that was replaced for the same OID, or null if there was none.
		return this.oidMap.put(newItem.getOID(), new WeakReference<>(newItem));
	}

	final public DaliSessionOidType findOid(final String oid)
	{
		final WeakReference<DaliSessionOidType> ref = this.oidMap.get(oid);

		if (ref != null) {
			return ref.get();
		} else {
			return null;
		}
	}

	final public WeakReference<DaliSessionOidType> removeOid(final String oid)
	{
		return this.oidMap.remove(oid);
	}

	/**
	 * Only OIDs whose objects are still reachable are listed; cleared references are left out.
	 */
	public List<String> getOidSet()
	{
		return this.oidMap.values().stream().map(r -> {
			DaliSessionOidType oid;

			if (r != null && (oid = r.get()) != null) {
				return oid.getOID();
			} else {
				return null;
			}
		}).filter(oid -> {
			if (oid != null) {
				return true;
			} else {
				return false;
			}
		}).collect(Collectors.toList());
	}


	/**
	 * Makes the cache of a new session addressable by OID in model paths (/oids/OID/...): JXPath
	 * resolves the cache's OIDs through DaliSessionOidCacheXDynamicPropertyHandler.
	 */
	final public void bind(final DaliSession session)
	{
		DaliSessionOidCacheXDynamicPropertyHandler.registerHandler();
	}
}
