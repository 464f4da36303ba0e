/*
 * Creates and copies DaliStruct209Type models as a mutable mapper.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Type;

public final class Struct209TypeCopier
extends MutableModelCopier<DaliStruct209Type>
{
   /**
    * Copies only the colour type and the features byte, each by a direct getter/setter pair.
    */
   private static void copyInternal(DaliStruct209Type src,
                                    DaliStruct209Type dst)
   {
      dst.setColourType(src.getColourType());
      dst.setFeaturesByte(src.getFeaturesByte());
   }

   private static DaliStruct209Type buildInstance()
   {
      return new DaliStruct209Type();
   }

   @Override
   public final DaliStruct209Type create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliStruct209Type src, DaliStruct209Type dst)
   {
      copyInternal(src, dst);
   }
}
