/*
 * Reads and writes the unit's protect setting held in one of its stored parameters. refresh first
 * sends a request naming that parameter, then reads one value back and sets protection from a
 * single bit. validate writes that bit from the protect parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

public final class UnitProtectAccessor
  extends AbstractTask
{
  private CBusUnit unit;
  
  public UnitProtectAccessor(CBusUnit unit)
  {
    this.unit = unit;
  }
  
  @Override
  public final void refresh()
    throws ParameterOperationFailedException
  {
    DimmerBase request = new DimmerBase();
    request.context = this.unit.getContext();
    request.setNetwork(this.unit.getNetwork());
    
    request.setParameter(this.unit.unitAddress, 62, 1);
    try
    {
      // A failed send stops the refresh before any read is attempted.
      request.send();
    }
    catch (CBusCommandException e)
    {
      throw new ParameterOperationFailedException("Can not get parameter from unit");
    }
    int[] values;
    // A null read means no value came back, and the refresh fails without changing the protect
    // parameter.
    if ((values = this.unit.readParameters(this.unit.getContext(), 62, 1)) == null) {
      throw new ParameterOperationFailedException("Can not get parameter from unit");
    }
    // The unit counts as protected when bit 0x8 is clear, so the sense of the bit is inverted.
    this.unit.protectParameter.value = ((values[0] & 0x8) == 0);
  }
  
  @Override
  public final void validate()
    throws ParameterOperationFailedException
  {
    BusCommand command;
    (command = new BusCommand()).context = this.unit.getContext();
    command.setNetwork(this.unit.getNetwork());
    command.context = this.unit.getContext();
    // The flag is negated to match the inverted bit that refresh reads; a false return becomes a
    // failure.
    if (!command.writeParameter(this.unit.getContext(), this.unit.unitAddress, 62, 8, !this.unit.protectParameter.value)) {
      throw new ParameterOperationFailedException("Parameter set failed");
    }
  }
}
