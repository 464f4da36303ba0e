/*
 * Each refresh copies the unit's label field into its label status value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitLabelAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitLabelAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.labelStatus.value = this.unit.label;
  }
}
