/*
 * Each refresh copies the unit's hardware field into its hardware status value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitHardwareAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitHardwareAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.hardwareStatus.value = this.unit.hardware;
  }
}
