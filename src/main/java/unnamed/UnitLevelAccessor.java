/*
 * Backs the unit's address parameter. refresh publishes the unit's current address, and validate
 * applies an edited value through setUnitAddress using the unit's own context.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

public final class UnitLevelAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitLevelAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
  {
    this.unit.addressParameter.value = this.unit.unitAddress;
  }
  
  @Override
  public final void validate()
    throws ParameterOperationFailedException
  {
    this.unit.setUnitAddress(this.unit.getContext(), this.unit.addressParameter.value);
  }
}
