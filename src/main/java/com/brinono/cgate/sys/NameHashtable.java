/*
 * Hashtable that ignores null keys and values: put, get and remove return null and change nothing,
 * where plain Hashtable would throw NullPointerException.
 */
package com.brinono.cgate.sys;

import java.util.Hashtable;

public class NameHashtable
  extends Hashtable
{
  private static final long serialVersionUID = -8201232917013964999L;
  
  @Override
  public Object put(Object key, Object value)
  {
    // A null key or value stores nothing, so callers can't tell this from putting a new key.
    if ((key != null) && (value != null)) {
      return super.put(key, value);
    }
    return null;
  }
  
  @Override
  public Object remove(Object key)
  {
    if (key != null) {
      return super.remove(key);
    }
    return null;
  }
  
  @Override
  public Object get(Object key)
  {
    if (key != null) {
      return super.get(key);
    }
    return null;
  }
}
