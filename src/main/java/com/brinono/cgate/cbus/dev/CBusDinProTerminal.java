/*
 * Holds one output channel of a DIN unit. getAttributes combines the channel's own page level with
 * up to four of pages 12 to 15 according to logicAssignment, then lets the unit's computeLevel
 * apply the threshold. setLevel overwrites that result directly from a unit read. Load current
 * arrives through onLevelChanged and is exposed by the Current state, which reports -1 until a
 * reading has been received.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusUnit;

import unnamed.IntState;
import unnamed.ParameterHandler;

public class CBusDinProTerminal
  extends CBusTerminal
{
private int logicAssignment = 0;
  private int outputLevel = 0;
  private int maxLevel = 255;
  private int loadLevel = 0;
  private boolean loadKnown = false;
  private int unusedCount;
  
  public CBusDinProTerminal(CBusUnit unit, int index)
  {
    this.attributes.add(this.currentState);
    this.unit = unit;
    

    this.unitIndex = index;
    // Names the terminal one-based, so index 0 appears as terminal 1.
    this.log.setIndexedName(index + 1, unit, true);
    for (int g = 0; g < 16; g++) {
      this.groupLevels[g] = 255;
    }
  }
  
  /**
   * Recomputes the level through getAttributes before returning it, so callers see the combined
   * value rather than the last raw read.
   */
  @Override
  public final int getMethodDescriptions()
  {
    getAttributes();
    return this.outputLevel;
  }
  
  @Override
  public final void setLevel(int levelTarget)
  {
    this.outputLevel = levelTarget;
  }
  
  @Override
  public final synchronized void getAttributes()
  {
      int levelTarget = this.unit.getPage(this.unitIndex).getLevel();
      
      // Low nibble selects which of terminals 12-15 also take part; bit 7 picks the higher level instead of the lower
      int bitMask = this.logicAssignment & 0xF;
      this.greaterLogic = ((this.logicAssignment & 0x80) != 0);
      for (int g = 0; g < 4; g++) {
          if ((bitMask & 0x1) != 0) {
        	  int altLevel = this.unit.getPage(g + 12).getLevel();  
        	  if (this.greaterLogic)
              {
        		  if (altLevel > levelTarget) {
        			  levelTarget = altLevel;
        			  }
              } else {
            	  if (altLevel < levelTarget) {
            		  levelTarget = altLevel;
            		  }
            }
          }
          bitMask >>>= 1;
        }

      // Example: logicAssignment 0x83 selects pages 12 and 13 and picks the higher level. With its
      // own level at 100, page 12 at 200 and page 13 at 50, levelTarget becomes 200. The
      // terminal's ramp is then passed as the minimum.
      this.outputLevel = this.unit.computeLevel(this.outputLevel, levelTarget, this.ramp, this.maxLevel);
    }
  
  
  @Override
  public final void reportLevelChange() {}
  
  @Override
  public final void onLevelChanged(int level)
  {
    this.loadLevel = level;
    this.loadKnown = true;
  }
  
  @Override
  public final int retrieveAttributes()
  {
    if (this.loadKnown) {
      return this.loadLevel;
    }
    return -1;
  }
  
  /**
   * Returns true only on a change, which readLogicAssignments uses to decide whether to mark the
   * unit changed.
   */
  final boolean setLogicAssignment(int assignment)
  {
    if (this.logicAssignment != assignment)
    {
      this.logicAssignment = assignment;
      return true;
    }
    return false;
  }
  
  
  @Override
  final String formatGroups()
  {
    String result = "";
    if (result.length() > 1) {
      result = result.substring(0, result.length() - 1);
    }
    return result;
  }
  
  IntState currentState = new IntState("Current", "Current flowing in this terminal", 2, 8, new ParameterHandler()
  {
    public final void refreshValue()
    {
      CBusDinProTerminal.this.currentState.value = CBusDinProTerminal.this.retrieveAttributes();
    }
  
}, 0, -1, Integer.MAX_VALUE);

}
