package com.brinono.cgate.cbus;

/**
 * Tracks the level of one group slot, estimating it part-way through a ramp with the same
 * arithmetic as CBusGroup.
 */
public class CBusGroupLevel
{
  int currentLevel;
  int startLevel;
  int targetLevel;

  long rampLength;
  long rampStart = 0;
  long msPerDelta = 0;

  public CBusGroupLevel()
  {

  }

  /**
   * A zero ramp, or a ramp to the current level, applies at once. Otherwise, for example, 0 to 255
   * over 4 s gives a rampLength of 4000 ms and about 15 ms per level.
   */
  public void setGroup(int newLevel, int ramp)
  {
    if (ramp == 0)
    {
      targetLevel = newLevel;
      currentLevel = newLevel;
      rampStart = 0;
      rampLength = 0;
    }
    else
    {
      // we need some ramping setup
    
      calculateLevel();

      if (newLevel == currentLevel)
      {
	rampStart = 0;
	rampLength = 0;
	targetLevel = currentLevel;
	return;
      }
      
      startLevel = currentLevel;

      rampStart = System.currentTimeMillis();

      int delta = newLevel - startLevel;

      rampLength = 1000 * ramp * Math.abs(delta) / 255;

      msPerDelta = rampLength / delta;

      targetLevel = newLevel;
    }
  }
 
  public void setCurrent(int level)
  {
    currentLevel = level;
  }

  public void setTarget(int level)
  {
    targetLevel = level;
  }

  // returns the current level of the group - this can be quite different
  // from the target level for slow ramps.
  
  public int getLevel()
  {
    calculateLevel();
    return currentLevel;
  }

  private void calculateLevel()
  {
    if (currentLevel == targetLevel)
    {
      return;
    }
    
    long now = System.currentTimeMillis();

    if (rampStart > now)
    {
      // ramp start lies in the future, use the target level
      currentLevel = targetLevel;
      return;
    }
    else if (now > (rampStart + rampLength))
    {
      // the ramp has finished
      currentLevel = targetLevel;
      return;
    }
    else
    {
      long rampProgress = now - rampStart;
      long levelsSoFar = rampProgress * (targetLevel - startLevel) / rampLength;

      currentLevel = startLevel + (int)levelsSoFar;
    }
  }

}
