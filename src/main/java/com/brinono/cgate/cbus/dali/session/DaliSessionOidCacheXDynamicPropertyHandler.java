/*
 * Lets JXPath treat a DaliSessionOidCache as a bean whose property names are its OIDs. Reading a
 * property looks that OID up, and writing registers the value under the value's own OID. The name
 * given for the write is ignored.
 */
package com.brinono.cgate.cbus.dali.session;

import java.util.Iterator;

import org.apache.commons.jxpath.DynamicPropertyHandler;
import org.apache.commons.jxpath.JXPathIntrospector;

public class DaliSessionOidCacheXDynamicPropertyHandler implements DynamicPropertyHandler
{

@Override
public String[] getPropertyNames(
	final Object bean)
{
	final DaliSessionOidCache oidc = (DaliSessionOidCache) bean;

	String[] propertyNames = new String[oidc.getOidMap().keySet().size()];

	final Iterator<String> iter = oidc.getOidMap().keySet().iterator();

	for (int i = 0; i < propertyNames.length; i++) {
		// Keys come out in HashMap iteration order, and the array is sized from the same key set
		// the iterator walks.
		propertyNames[i] = String.valueOf(iter.next());
	}

	return propertyNames;
}

@Override
public Object getProperty(
		final Object bean,
		final String propertyName)
{
	// Gives null for an unknown OID or for one whose object has been collected.
	return ((DaliSessionOidCache) bean).findOid(propertyName);
}

@Override
public void setProperty(
		final Object bean,
		final String propertyName,
		final Object value)
{
	((DaliSessionOidCache) bean).registerOid((DaliSessionOidType) value);
}

static void registerHandler()
{
	JXPathIntrospector.registerDynamicClass(DaliSessionOidCache.class,
			DaliSessionOidCacheXDynamicPropertyHandler.class);
}

}
