/*
 * Creates and copies DaliEcgSupportedDeviceType models as a mutable mapper, giving each copy its
 * own device-type set.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgSupportedDeviceType;

import java.util.EnumSet;

public final class EcgSupportedDeviceTypeCopier
extends MutableModelCopier<DaliEcgSupportedDeviceType>
{
   private static void copyInternal(DaliEcgSupportedDeviceType src,
                                    DaliEcgSupportedDeviceType dst)
   {
      // EnumSet.copyOf gives dst a separate set, so later edits to either object's set don't reach
      // the other. A null set throws NullPointerException, and an empty source that is not itself
      // an EnumSet throws IllegalArgumentException.
      dst.setDeviceTypes(EnumSet.copyOf(src.getDeviceTypes()));
   }

   private static DaliEcgSupportedDeviceType buildInstance()
   {
      return new DaliEcgSupportedDeviceType();
   }

   @Override
   public final DaliEcgSupportedDeviceType create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliEcgSupportedDeviceType src,
                          DaliEcgSupportedDeviceType dst)
   {
      copyInternal(src, dst);
   }
}
