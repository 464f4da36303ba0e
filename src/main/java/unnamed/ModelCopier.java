/*
 * Base class for per-model copiers that build a new instance and copy one model's state into
 * another.
 */
package unnamed;

public abstract class ModelCopier<TModel extends Model>
{
   /**
    * Returns false unless a subclass overrides it.
    */
   public boolean isImmutable()
   {
      return false;
   }

   public abstract TModel createInstance();

   public abstract void copy(TModel src, TModel dst);

}
