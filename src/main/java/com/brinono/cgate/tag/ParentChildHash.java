package com.brinono.cgate.tag;

import com.brinono.cgate.sys.NameHashtable;

import unnamed.ValueTriple;

public class ParentChildHash extends NameHashtable {

  private static final long serialVersionUID = 7129833617205014546L;

  /**
   * Standard lookup method for NameHashtable
   * @param theName
   * @return
   */
  public final ValueTriple lookup(Object theName)
  {
    // Returns null when the name is not registered; the cast assumes only ValueTriple values are
    // stored.
    return (ValueTriple) super.get(theName);
  }

  /**
   * Standard register method for NameHashtable
   * @param theName
   * @param theAddress
   * @return
   */
  public final ValueTriple register(Object theName, ValueTriple theAddress)
  {
    // Returns the ValueTriple previously stored under the name, or null if there was none.
    return (ValueTriple) super.put(theName, theAddress);
  }

  /**
   * Standard unregister method for NameHashtable
   * @param theName
   * @return
   */
  public final ValueTriple unregister(Object theName)
  {
    // Returns the removed ValueTriple, or null when nothing was registered under the name.
    return (ValueTriple) super.remove(theName);
  }
  
  
}
