/*
 * Each refresh copies the unit's code field into its code status value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitCodeAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitCodeAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.codeStatus.value = this.unit.code;
  }
}
