package com.brinono.cgate.sys;

import java.util.Hashtable;

/**
 * Null keys or values are ignored rather than throwing, unlike the Hashtable methods these
 * override.
 */
public class NameHashtable
  extends Hashtable
{
  private static final long serialVersionUID = -8201232917013964999L;
  
  @Override
  public Object put(Object paramObject1, Object paramObject2)
  {
    // A null key or value stores nothing and returns null, the same result as a fresh insert, so
    // callers cannot tell the two apart.
    if ((paramObject1 != null) && (paramObject2 != null)) {
      return super.put(paramObject1, paramObject2);
    }
    return null;
  }
  
  @Override
  public Object remove(Object paramObject)
  {
    if (paramObject != null) {
      return super.remove(paramObject);
    }
    return null;
  }
  
  @Override
  public Object get(Object paramObject)
  {
    // A null key reads as absent instead of throwing.
    if (paramObject != null) {
      return super.get(paramObject);
    }
    return null;
  }
}
