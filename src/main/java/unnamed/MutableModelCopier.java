/*
 * Base class for mutable model mappers, with isValid fixed at false and final.
 */
package unnamed;

public abstract class MutableModelCopier<TModel extends Model>
implements ModelMapper<TModel>
{
   @Override
   public final boolean isValid() { return false; }
}
