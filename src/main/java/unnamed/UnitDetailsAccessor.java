/*
 * Each refresh writes the string form of the unit's details into its details status. When details
 * is null, the previous value is left in place.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitDetailsAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitDetailsAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    if (this.unit.details != null) {
      this.unit.detailsStatus.value = this.unit.details.toString();
    }
  }
}
