/*
 * Groups named C-Bus objects read from configuration so they can be reported on or driven
 * together, and exposes a Name, a computed Power parameter and On, Off and Ramp methods. A
 * power-type group sums the power of its member terminals. Every other type forwards on, off, ramp
 * and state requests to its member groups. Member names are resolved to objects afresh on each
 * call, and any name that fails to resolve to the expected kind sets badMembers, which then blocks
 * unforced commands.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.LongParameter;
import com.brinono.cgate.sys.expose.Method;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodResult;
import com.brinono.cgate.sys.expose.ProgressIndicator;
import com.brinono.cgate.sys.expose.StringParameter;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

  // CGroups parameters
  public class CGroup extends CGateSystemObject {
    /**
     * The constructor sets this to TypePower or TypeCommand; TypeUnknown holds only before that.
     */
    int type = TypeUnknown;
    static final int TypeUnknown = 0;
    static final int TypePower = 1;
    static final int TypeCommand = 2;

    long prevGroupTotalPower = 0;
    long currentGroupTotalPower = 0;
    
    Vector children = new Vector();

    Vector names;
    /**
     * Set by getTerminalsPower and getGroups whenever a name fails to parse, resolves to nothing
     * or resolves to the wrong kind of object; groupsOK refuses unforced commands while it is
     * true.
     */
    boolean badMembers = false;

    public CGroup(String groupName, String typeName, String cgateOperator, Vector cgateParamList) {
      Name = new StringParameter("Name", "The name of this CGroup", 2, 3, null, null);
      pset.add(Name);

      // Recomputed on every read through beforeGet, without asking terminals for state events.
      Power = new LongParameter("Power", "The combine power usage of all the members of this group", 2, 8,
          new Exposer() {
            public void beforeGet() {
              Power.value = getTerminalsPower(false);
            }
          }, 0L, Long.MIN_VALUE, Long.MAX_VALUE);
      
      pset.add(Power);
      
      
      On = new Method("On", "Turn off all the menbers of this CGroup", 3,
          new Exposer() {
            public MethodResult run(StringTokenizer args, ProgressIndicator pi) {
              return new MethodResult(on(false));
            }
          }
          );
      mset.add(On);
      
      Off = new Method("Off", "Turn off all the menbers of this CGroup", 3,
          new Exposer() {
            public MethodResult run(StringTokenizer args, ProgressIndicator pi) {
              return new MethodResult(off(false));
            }
          }
          );
      mset.add(Off);
      
      Ramp = new Method("Ramp", "Ramp CGroup members to <level> in <time>", 3,
          new ExposeRamp());
      mset.add(Ramp);
      
      sig.addMe(groupName);
      // Any type name other than "power", in any letter case, makes a command group.
      if (typeName.equalsIgnoreCase("power")) {
        type = TypePower;
        names = cgateParamList;
      } else {
        type = TypeCommand;
        names = cgateParamList;
      }
      CGateNamespace.add(groupName, this);
      Name.value = groupName;
    }
    
    /**
     * Reads the ramp level and then the time interval from the arguments; any parse failure is
     * reported as a parameter error.
     */
    public class ExposeRamp extends Exposer {
      public MethodResult run(StringTokenizer args, ProgressIndicator pi) throws MethodException {
        try {
          int level = CGateAddressParser.parseRampLevel(args);
          int time = CGateAddressParser.parseTimeInterval(args, true);
          return new MethodResult(ramp(false, level, time));
        } catch (Exception ex) {
          throw new MethodParameterException();
        }
      }
    }

    // CGroups functions
    
    private long getTerminalsPower(boolean checkState) {
      // Sums getPower over every CBusTerminal that the member names resolve to. A name that does
      // not resolve, or resolves to another kind of object, adds nothing, sends event 937 and
      // marks badMembers. With checkState true, each terminal is first asked for its state events.
      CGateAddressParser aParser = new CGateAddressParser();
      long thePower = 0;
      
      for (Enumeration n = names.elements(); n.hasMoreElements(); ) {
        String name = (String)n.nextElement();
        CGateObjectSet aSet = null;
        try {
          aSet = aParser.parseAddress(name, false, null);
        } catch (AddressParseException ex) {
          badMembers = true;
          sendErrorEvent(name);
          continue;
        }

        if (aSet == null || aSet.objectCount() < 1) {
          badMembers = true;
          sendErrorEvent(name);
          continue;
        }
        
        for (Enumeration e = aSet.elements(); e.hasMoreElements(); ) {
          Object o = e.nextElement();
          if (o instanceof CBusTerminal) {
            CBusTerminal t = (CBusTerminal)o;
            if (checkState) {
              t.getStateEvents();
            }
            thePower += t.getPower();
          } else {
            //ERROR
            sendErrorEvent(name);
            badMembers = true;
            continue;
          }
        }
      }
      return thePower;
    }
    
    
  /**
   * Collects only CBusGroup objects; errors are handled as in getTerminalsPower, so the set may be
   * empty but is never null.
   */
  private CGateObjectSet getGroups(Vector v) {
    CGateObjectSet theGroups = new CGateObjectSet();
    CGateAddressParser aParser = new CGateAddressParser();
    
    for (Enumeration n = v.elements(); n.hasMoreElements(); ) {
      String name = (String)n.nextElement();
      CGateObjectSet aSet = null;
      try {
        aSet = aParser.parseAddress(name, false, null);
      } catch (AddressParseException ex) {
        badMembers = true;
        sendErrorEvent(name);
        continue;
      }

      if (aSet == null || aSet.objectCount() < 1) {
        sendErrorEvent(name);
        badMembers = true;
        continue;
      }

      for (Enumeration e = aSet.elements(); e.hasMoreElements(); ) {
        CGateObject nxtGrp = (CGateObject)e.nextElement();
        if (nxtGrp instanceof CBusGroup) {
          theGroups.add(nxtGrp);
        } else {
          //ERROR
          sendErrorEvent(name);
          badMembers = true;
          continue;
        }
      }
    }
    return theGroups;
  }
    
  /**
   * Works only on command groups. Members are resolved before groupsOK runs, so errors found while
   * resolving are already reflected in badMembers.
   */
  public boolean on(boolean force) {
    boolean retVal = true;
    if (type != TypeCommand) {
      return false;
    }
    
    CGateObjectSet groups = getGroups(names);
    if (!groupsOK(groups, force)) {
      return false;
    }
    
    for (Enumeration e = groups.elements(); e.hasMoreElements(); ) {
      // Each group is sent the command before the result is combined, so one failure does not stop
      // the rest from being sent; the method returns true only if every send succeeded.
      boolean sent = ((CBusGroup)e.nextElement()).on();
      retVal = retVal && sent;
    }
    return retVal;
  }

  public boolean off(boolean force) {
    boolean retVal = true;
    if (type != TypeCommand) {
      return false;
    }
    
    CGateObjectSet groups = getGroups(names);
    if (!groupsOK(groups, force)) {
      return false;
    }

    for (Enumeration e = groups.elements(); e.hasMoreElements(); ) {
      boolean sent = ((CBusGroup)e.nextElement()).off();
      retVal = retVal && sent;
    }
    return retVal;
  }

  public boolean ramp(boolean force, int level, int time) {
    boolean retVal = true;
    if (type != TypeCommand) {
      return false;
    }
    
    CGateObjectSet groups = getGroups(names);
    if (!groupsOK(groups, force)) {
      return false;
    }

    for (Enumeration e = groups.elements(); e.hasMoreElements(); ) {
      boolean sent = ((CBusGroup)e.nextElement()).ramp(level, time);
      retVal = retVal && sent;
    }
    return retVal;
  }

  /**
   * force skips every check. Otherwise the command needs no bad members, at least one group and
   * every group passing inState(3); for two groups where the second fails, the result is false.
   */
  private boolean groupsOK(CGateObjectSet groups, boolean force) {
    boolean retVal = true;
    
    if (force) {
      return true;
    }
    
    if (badMembers) {
      return false;
    }

    if (groups == null || groups.objectCount() < 1) {
      return false;
    }

    for (Enumeration e = groups.elements(); e.hasMoreElements(); ) {
      CBusGroup g = (CBusGroup)e.nextElement();
      retVal = retVal && g.inState(3);
    }
    return retVal;
  }
  
  private void sendErrorEvent(String objectName) {
    SysEvent.send(1, 937, sig, "Unknown object " + objectName + " in C-Group");
  }

  /**
   * Power groups query each terminal's state, then send event 701 with the total as "power=N";
   * command groups ask each member group for its own state events.
   */
  public void getStateEvents() {
    switch (type) {
    case TypeUnknown:
      return;

    case TypePower:
      currentGroupTotalPower = getTerminalsPower(true);
      SysEvent.send(3, 701, sig, "power=" + Long.toString(currentGroupTotalPower));
      break;
    
    case TypeCommand:
      CGateObjectSet groups = getGroups(names);
      if (groups == null) {
        return;
      }
      for (Enumeration e = groups.elements(); e.hasMoreElements(); ) {
        CBusGroup g = (CBusGroup)e.nextElement();
        g.getStateEvents();
      }
      break;
      
    default:
      return;
    }
  }
  
  
  
  // Exposed parameters
  StringParameter Name;
  LongParameter Power;
  
  
  // Exposed methods
  Method On;
  Method Off;
  Method Ramp;

}
