/*
 * Each refresh copies the unit's getDescription result into its description status value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitDescriptionAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitDescriptionAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.descriptionStatus.value = this.unit.getDescription();
  }
}
