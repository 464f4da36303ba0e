/*
 * Builds a fixed JXPath bean description for a bean class chosen by a subclass, exposing only the
 * property names that subclass lists. The constructor keeps each non-blank name, finds its
 * JavaBeans PropertyDescriptor by introspecting getBeanClass(), logs and drops names with no
 * descriptor, then freezes the result into a lookup map and an array. JXPath then uses only these
 * descriptors, since the bean is reported as neither atomic nor dynamic.
 */
package com.brinono.cgate.cbus.dali.session;

import com.brinono.cgate.sys.SysEvent;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.jxpath.JXPathBeanInfo;
import org.apache.commons.lang3.StringUtils;

public abstract class AllowedMapXBeanInfo implements JXPathBeanInfo
{

private final Map<String, PropertyDescriptor> propertyMap;
private final PropertyDescriptor[] propertyList;

/**
 * Both abstract methods are called here, before any subclass field initializers have run, so
 * implementations should return values that do not depend on instance fields.
 */
public AllowedMapXBeanInfo()
{

	/*
	 * Get the allowed properties. Not blank means allowed. Every name is
	 * examined.
	 */
	Map<String, PropertyDescriptor> pdsFinal = new HashMap<>();
	String[] props = getPropertyNames();
	String prop = null;
	// Blank entries are skipped.
	for (int p = 0; p < props.length; p++) {
		if (StringUtils.isNotBlank((prop = props[p]))) {
			// A null value marks a name as wanted but not yet resolved; a repeated name collapses
			// to one key.
			pdsFinal.put(prop, null);
		}
	}

	/*
	 * Use introspection (reflection) to acquire PropertyDescriptor for each
	 * property name.
	 */
	Class<?> beanClass = getBeanClass();
	BeanInfo bi = null;
	PropertyDescriptor pd = null;
	try {
		bi = Introspector.getBeanInfo(beanClass);
	}
	catch (IntrospectionException ex) {
		// If introspection fails, no descriptor is matched, so every wanted name is logged as
		// missing below and the bean ends up with no properties.
		bi = null;
		SysEvent.logException(ex);
	}
	if (bi != null) {
		PropertyDescriptor[] pds = bi.getPropertyDescriptors();
		if (pds != null) {
			for (int i = 0, n = pds.length; i < n; i++) {
				pd = pds[i];
				if (pdsFinal.containsKey(pd.getName())) {
					pdsFinal.put(pd.getName(), pd);
				}
			}
		}
	}

	/*
	 * Log any un-found pds.
	 */
	Set<String> missingPds = new HashSet<>();
	pdsFinal.forEach((n, p) -> {
		if (p == null) {
			missingPds.add(n);
		}
	});
	if (!missingPds.isEmpty()) {
		SysEvent.logEvent(9, 191, null, "pd not found: " + missingPds.toString());

		/*
		 * Throw away the missing entries.
		 */
		pdsFinal.keySet().removeAll(missingPds);
	}

	/*
	 * Assign final content to member fields.
	 */
	this.propertyMap = Collections.unmodifiableMap(pdsFinal);
	// The array follows HashMap iteration order, not the order returned by getPropertyNames().
	this.propertyList = pdsFinal.values().toArray(new PropertyDescriptor[0]);
}

protected abstract Class<?> getBeanClass();

@Override
public boolean isAtomic()
{
	return false;
}

@Override
public boolean isDynamic()
{
	return false;
}

@Override
public PropertyDescriptor[] getPropertyDescriptors()
{
	return propertyList;
}

@Override
public PropertyDescriptor getPropertyDescriptor(
	String name)
{
	// Names that were never listed, or were dropped for lack of a descriptor, give null.
	return propertyMap != null ? propertyMap.get(name) : null;
}

@Override
public Class<?> getDynamicPropertyHandlerClass()
{
	return null;
}

protected abstract String[] getPropertyNames();

}
