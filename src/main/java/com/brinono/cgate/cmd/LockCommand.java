/*
 * Parses the argument as an object address and tries to lock each object it resolves to for the
 * caller's access context. It writes one response per object: 225 when the lock call returns no
 * holder, or 425 with the holder's text otherwise. A missing argument or bad address syntax
 * answers 400. A name that does not exist or cannot be parsed answers 401.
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

/**
 *   Syntax: LOCK <object> <br>
 *   Attempt to lock an object. If already locked - return locked
 */
public class LockCommand extends Command {

  public LockCommand() {
	 super();
    accessControl = new AccessControl(3);
    setHelpText( new String[] { 
      "Syntax:  LOCK <object>",
      "Sets an advisory lock on this object. If a lock is set, then",
      "you must assume that the object is likely to be modified by the",
      "holder of the lock.  Locks are released when sessions end, or after",
      "a LOGIN command or with the use of UNLOCK." } );
  }

  public boolean runCommand(AccessContext accessContext, StringTokenizer stok, PrintWriter out) {

    String objectName = nextArg( stok );
    if( objectName==null ) {
      new Response( 400, out );
      return false;
    }

    // Resolve object name.

    CGateAddressParser myAP = new CGateAddressParser();
    CGateObjectSet myObjectset;

    try {
      myObjectset = myAP.parseAddress( objectName, false, null );
    } catch( AddressSyntaxException e0 ) {
      new Response( 400, out, true, e0.getMessage() );
      return false;
    } catch( DoesNotExistException e1 ) {
      new Response( 401, out, true, objectName + " (" + e1.getMessage() + ")" );
      return false;
    } catch( AddressParseException e2 ) {
      new Response( 401, out, true, objectName + " (" + e2.getMessage() + ")" );
      return false;
    }

    // A valid address that resolves to no objects is reported as not found.
    if( myObjectset.objectCount() < 1 ) {
      // The object name was not found
      new Response( 401, out );
      return false;
    }

    Enumeration en = myObjectset.elements();
    while( en.hasMoreElements() )
    {
      CGateObject thisObject;
      thisObject = (CGateObject)en.nextElement();
      String lockHolder = thisObject.lock( accessContext );
      if( lockHolder == null )
      {
        // The fourth argument is true only for the last object in the set. For example, with three
        // objects it is false, false, then true.
        new Response( 225, null, out, !en.hasMoreElements() , thisObject.sig.printAdd() + ": Locked." );
      }
      else
      {
        new Response( 425, null, out, !en.hasMoreElements() , thisObject.sig.printAdd() + ":" + " Already locked by: " + lockHolder );
      }
    }

    return false;	
  }
}
