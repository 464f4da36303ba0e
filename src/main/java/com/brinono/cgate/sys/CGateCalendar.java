/*
 * GregorianCalendar set to the JVM's default time zone at construction, with a millisecond shift
 * helper.
 */
package com.brinono.cgate.sys;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CGateCalendar
  extends GregorianCalendar
{
  private static final long serialVersionUID = -8186011214216064509L;
  
  public CGateCalendar()
  {
    super(TimeZone.getDefault());
  }
  
  /**
   * Uses Calendar.add, so a negative value moves the time back and an overflow carries into
   * seconds and larger fields.
   */
  public final void addMilliseconds(int milliseconds)
  {
    add(MILLISECOND, milliseconds);
  }
}
