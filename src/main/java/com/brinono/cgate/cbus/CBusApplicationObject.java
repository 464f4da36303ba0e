/*
 * Gives an object of an application an address and a Name parameter backed by longName: reading
 * Name copies longName into it, and setting it stores the new value back.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

/**
* An object belonging to an application, with only the
*   Name parameter.
*/
public class CBusApplicationObject extends CGateSystemObject
{
  int address;
  CBusApplication application;
  String shortName="";
  String longName="";
  StringParameter Name=new StringParameter(
    "Name",
    "The name of this object",
    2,
    3,
    new Exposer()
    {
      public void beforeGet()
      {
        // Each read replaces the "unknown" default with longName, which starts as "".
        Name.value=longName;
      }
      public void afterSet()
      {
        longName=Name.value;
      }
    },
    "unknown"
  );

  CBusApplicationObject(
    int address,
    CBusApplication application
  )
  {
    super();
    pset.add(Name);
    this.address=address;
    this.application=application;
  }

  public CBusApplication getApplication() { return application; }

  public int getAddress() { return address; }
}
