/*
 * Creates and copies DaliStruct209Temperature models as a mutable mapper.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Temperature;

public final class Struct209TemperatureCopier
extends MutableModelCopier<DaliStruct209Temperature>
{
   /**
    * Copies four properties from src into dst by direct get/set: the physical coolest and warmest
    * minimums and the coolest and warmest levels. create returns a new object that can serve as
    * dst.
    */
   private static void copyInternal(DaliStruct209Temperature src,
                                    DaliStruct209Temperature dst)
   {
      dst.setPhysicalMinCoolest(src.getPhysicalMinCoolest());
      dst.setPhysicalMinWarmest(src.getPhysicalMinWarmest());
      dst.setCoolestLevel(src.getCoolestLevel());
      dst.setWarmestLevel(src.getWarmestLevel());
   }

   private static DaliStruct209Temperature buildInstance()
   {
      return new DaliStruct209Temperature();
   }

   @Override
   public final DaliStruct209Temperature create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliStruct209Temperature src,
                          DaliStruct209Temperature dst)
   {
      copyInternal(src, dst);
   }
}
