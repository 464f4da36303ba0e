/*
 * Creates and copies DaliStruct102ReadOnly models as a mutable mapper.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102ReadOnly;

public final class Struct102ReadOnlyCopier
extends MutableModelCopier<DaliStruct102ReadOnly>
{
   /**
    * Moves the supported DALI version, the physical minimum level and the 8-bit status bitmask
    * from src to dst, one getter/setter pair each. Both arguments must be non-null.
    */
   private static void copyInternal(DaliStruct102ReadOnly src,
                                    DaliStruct102ReadOnly dst)
   {
      dst.setDaliVersionSupported(src.getDaliVersionSupported());
      dst.setPhysicalMinimumLevel(src.getPhysicalMinimumLevel());
      dst.setStatusBitmask8(src.getStatusBitmask8());
   }

   private static DaliStruct102ReadOnly buildInstance()
   {
      return new DaliStruct102ReadOnly();
   }

   @Override
   public final DaliStruct102ReadOnly create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliStruct102ReadOnly src,
                          DaliStruct102ReadOnly dst)
   {
      copyInternal(src, dst);
   }
}
