/*
 * Each refresh copies the element at index 1 of the unit's data array, so the array needs at least
 * two entries.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitSecondByteAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitSecondByteAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.secondByteParameter.value = this.unit.data[1];
  }
}
