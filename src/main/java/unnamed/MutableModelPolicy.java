/*
 * ModelCopier base that locks isImmutable at false, so subclasses cannot change it.
 */
package unnamed;

public abstract class MutableModelPolicy<TModel extends Model>
extends ModelCopier<TModel>
{
   @Override
   public final boolean isImmutable()
   {
      return false;
   }
}
