/*
 * Exposes the unit's extra name as a status. refresh copies it out only when the unit's details
 * are non-null, and validate copies an edited status value back into the unit.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitExtraNameAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitExtraNameAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    if (this.unit.details != null) {
      this.unit.extraNameStatus.value = this.unit.extraName;
    }
  }
  
  @Override
  public final void validate()
  {
    this.unit.extraName = this.unit.extraNameStatus.value;
  }
}
