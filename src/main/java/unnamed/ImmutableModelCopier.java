/*
 * Mapper for models that are never duplicated: isValid reports true, while create and copy throw
 * IllegalAccessError.
 */
package unnamed;

public class ImmutableModelCopier<TModel extends Model>
implements ModelMapper<TModel>
{
   @Override
   public final boolean isValid()
   {
      return true;
   }

   @Override
   public final TModel create()
   {
      throw new IllegalAccessError(
               "new instance cannot be created for immutable model");
   }

   /**
    * All three methods are final, so a subclass cannot override this refusal or the true result.
    */
   @Override
   public final void copy(TModel src, TModel dst)
   {
      throw new IllegalAccessError(
               "src cannot be copied for immutable model");
   }
}
