/*
 * Each refresh copies the unit's alternative name field into its altName status value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitAltNameAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitAltNameAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.altNameStatus.value = this.unit.altName;
  }
}
