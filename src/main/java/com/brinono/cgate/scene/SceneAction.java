/*
 * Holds one set line of a scene as an address, a kind (on, off or ramp), and a ramp level and
 * time, and runs it against a group that is resolved on first use. doAction applies the stored
 * kind, record replaces the kind and level with what the group reports now, and println writes the
 * action back in the set-line form that Scene.parseFile reads.
 */
package com.brinono.cgate.scene;

import com.brinono.cgate.cbus.CBusGroup;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.SysEvent;

import java.io.PrintWriter;

class SceneAction
{
  Scene scene;
  String address;
  CBusGroup group;
  int action;
  
  /**
   * Any kind outside 1 to 3, including the default 0 of a new object, makes doAction return false.
   */
  static final int SceneActionNone = 0;
  static final int SceneActionOn = 1;
  static final int SceneActionOff = 2;
  static final int SceneActionRamp = 3;
  static final int SceneActionMax = 3;

  int targetLevel;
  int time;
  
  SceneAction(Scene scene)
  {
    this.scene = scene;
  }
  
  boolean doAction()
  {
    if(( action <= SceneActionNone ) || (action > SceneActionMax))
      return false;
    
    // A resolved group is cached for the life of the action, while a failed resolve is retried on
    // each later call.
    if(group == null) group = resolve(address);
    
    if(group == null) return false;
    
    /* execute the action */
    
    switch(action)
    {
      case SceneActionOn:
      return group.on();
      
      case SceneActionOff:
      return group.off();
      
      case SceneActionRamp:
      return group.ramp(targetLevel, time);
    }
    return false;
  }
  
  CBusGroup resolve(String address)
  {
    CGateAddressParser parser = new CGateAddressParser();
    
    if(address == null) return null;
    
    CGateObject obj;
    try { obj = parser.parseUniqueAddress(address, false, null); }
    catch(AddressParseException e)
    {
      SysEvent.send(1, 965, scene.sceneGroup.sig,
        "Bad address: "+address+" in scene: "+scene.name);
      return null;
    }
    if(!(obj instanceof CBusGroup))
    {
      SysEvent.send(1, 965, scene.sceneGroup.sig,
        "Bad address: "+address+" in scene: "+scene.name);
      return null;
    }
    return (CBusGroup) obj;
  }
  
  void record()
  {
    if(group == null) group = resolve(address);
    
    if(group == null) return;
    
    /* get the level */
    
    int level = group.getLevel();
    
    // Levels 0 and 255 round-trip as off and on; any other level, for example 128, becomes a ramp
    // to 128 with time 0, whatever time the action held before.
    switch(level)
    {
      /* use on/off */
      case 0:
      action = SceneActionOff;
      targetLevel = 0;
      time = 0;
      break;
      
      case 255:
      action = SceneActionOn;
      targetLevel = 0;
      time = 0;
      break;
      
      default:
      action = SceneActionRamp;
      targetLevel = level;
      time = 0;
      break;
    }
  }
  
  void println(PrintWriter out)
  {
    /*
     * format: set (address) level ramp-time (optional)
     */
    
    if(address == null) return;
    
    // An action with no address, or with kind 0, writes nothing, and ramp lines carry the target
    // level followed by a literal time of 0.
    switch(action)
    {
      case SceneActionOn:
      out.println("set "+address+" 255");
      break;
      
      case SceneActionOff:
      out.println("set "+address+" 0");
      break;
      
      
      case SceneActionRamp:
      out.println("set "+address+" "+Integer.toString(targetLevel)+
        " 0");
      break;
    }
  }
} // class SceneAction
