/*
 * refresh publishes the unit's ramp time, or -1 when the unit has no ramp time.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitRampTimeAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitRampTimeAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    if (this.unit.hasRampTime) {
      this.unit.rampTimeParameter.value = this.unit.rampTime;
    } else {
      this.unit.rampTimeParameter.value = -1;
    }
  }
}
