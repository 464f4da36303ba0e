/*
 * Each refresh copies the unit's tag field into its tag status value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitTagAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitTagAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.tagStatus.value = this.unit.tag;
  }
}
