/*
 * Resolves one address argument to a set of objects and calls unlock on each one with the caller's
 * access context, writing one response per object. A missing argument, a parse failure or an empty
 * set writes a single error response and returns before any object is touched. The fourth argument
 * of each per-object response is true only for the last object, so a set of three objects gives
 * three responses with the flag set only on the third.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class UnlockCommand extends Command
{
  public UnlockCommand()
  {
    super();
    accessControl = new AccessControl(3);
    String[] help = { "Syntax:  UNLOCK <object>",
                      "Releases an advisory lock on this object."};
    setHelpText(help);
  }
  
  public boolean runCommand(AccessContext ac, StringTokenizer args,
                            PrintWriter stdout)
  {
    CGateObject obj;
    
    String address = nextArg(args);
    if(address == null)
    {
      new Response(400, stdout);
      return false;
    }
    
    CGateAddressParser cgateParse = new CGateAddressParser();
    CGateObjectSet addressSet;
    try { addressSet = cgateParse.parseAddress(address, false, null); }
    catch (AddressSyntaxException e)
    {
      // Syntax errors report the exception message alone, while the two catches below prefix the
      // message with the address that failed.
      new Response(400, stdout, true, e.getMessage());
      return false;
    }
    catch (DoesNotExistException e)
    {
      new Response(401, stdout, true, address+" ("+e.getMessage()+")");
      return false;
    }
    catch (AddressParseException e)
    {
      new Response(401, stdout, true, address+" ("+e.getMessage()+")");
      return false;
    }
    // A parse that succeeds but matches nothing is still treated as an error, so the loop below
    // never runs with zero objects.
    if(addressSet.objectCount() < 1)
    {
      new Response(401, stdout);
      return false;
    }
    Enumeration objEnum = addressSet.elements();
    while(objEnum.hasMoreElements())
    {
      obj = (CGateObject) objEnum.nextElement();
      // Failure also passes the object's sig to the response where success passes null, and the
      // loop continues to the next object either way.
      if(obj.unlock(ac))
      {
        new Response(226, null, stdout, !objEnum.hasMoreElements(),
                     obj.sig.printAdd() + ": Unlocked.");
      }
      else
      {
        new Response(426, obj.sig, stdout, !objEnum.hasMoreElements(),
                     obj.sig.printAdd() + ": Unlock failed.");
      }
    }
    // Returns false on every path, including after successful unlocks.
    return false;
  }
}
