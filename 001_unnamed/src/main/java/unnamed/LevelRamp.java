/*
 * Tracks a level that moves in a straight line from a start value to a target over wall-clock
 * time, and computes it only when asked. rampTo records the start level, start time, duration and
 * milliseconds per level step. Each getLevel call recomputes the current level from the elapsed
 * time, until the duration has passed and the level equals the target. setCurrent and setTarget
 * overwrite the stored values directly.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusInvalidDataException;

public final class LevelRamp
{
  public int target;
  private int current;
  private int rampStart;
  private Long duration = Long.valueOf(0L);
  private Long startTime = Long.valueOf(0L);
  private Long msPerDelta = Long.valueOf(0L);
  
  /**
   * A zero ramp time jumps straight to the level and clears the ramp window. Otherwise the ramp
   * starts from the level reached so far: 0 to 255 over 4 gives a duration of 4000 ms and 15 ms
   * per step, so after 1500 ms the level is 100.
   */
  public final void rampTo(int level, int rampTime)
  {
    if (rampTime == 0)
    {
      this.target = level;
      this.current = level;
      
      this.startTime = Long.valueOf(0L);
      this.duration = Long.valueOf(0L);
      return;
    }
    // Brings current up to date first, so a new ramp starts from where the previous one had got
    // to.
    updateLevel();
    if (level == this.current)
    {
      this.startTime = Long.valueOf(0L);
      this.duration = Long.valueOf(0L);
      this.target = this.current;
      return;
    }
    this.rampStart = this.current;
    this.startTime = Long.valueOf(System.currentTimeMillis());
    int delta = level - this.rampStart;
    
    // a full 0..255 sweep takes rampTime seconds
    this.duration = Long.valueOf(rampTime * 1000 * Math.abs(delta) / 255);
    if (delta != 0)
    {
      // Division keeps the sign of delta, so a downward ramp gets a negative step and the level
      // falls: 255 to 0 over 4 gives -15, and after 1500 ms the level is 255 - 100 = 155.
      this.msPerDelta = Long.valueOf(this.duration.longValue() / delta);
      this.target = level;
    }
    else
    {
      throw new CBusInvalidDataException("The field Delta cannot be zero");
    }
  }
  
  /**
   * During a ramp only current is overwritten, and the next getLevel recomputes it from the ramp.
   * Otherwise target moves too, so the level stays where it was set.
   */
  public final void setCurrent(int level)
  {
    if (isRamping()) {
      this.current = level;
    } else {
      this.target = level;
    }
    this.current = level;
  }
  
  public final void setTarget(int level)
  {
    this.target = level;
  }
  
  public final int getLevel()
  {
    updateLevel();
    return this.current;
  }
  
  private void updateLevel()
  {
    if (this.current == this.target) {
      return;
    }
    Long now = Long.valueOf(System.currentTimeMillis());
    // A start time later than now leaves the level unchanged.
    if (this.startTime.longValue() > now.longValue()) {
      return;
    }
    // Once the duration has passed, the level snaps exactly to the target, so rounding in the
    // per-step value cannot leave it short.
    if (now.longValue() >= this.startTime.longValue() + this.duration.longValue()) {
      this.current = this.target;
    } else {
      if (this.msPerDelta.longValue() != 0L)
      {
        Long elapsed = Long.valueOf(now.longValue() - this.startTime.longValue());
        this.current = (this.rampStart + (int)(elapsed.longValue() / this.msPerDelta.longValue()));
        return;
      }
      throw new CBusInvalidDataException("MsPerDelta cannot be zero");
    }
  }
  
  private boolean isRamping()
  {
    Long now = Long.valueOf(System.currentTimeMillis());
    
    // True only while now lies between the start time and start time plus duration. The cleared
    // values of 0 and 0 never count as ramping.
    return (now.longValue() >= this.startTime.longValue()) && (now.longValue() <= this.startTime.longValue() + this.duration.longValue());
  }
}
