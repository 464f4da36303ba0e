/*
 * Creates and copies DaliEcgUnmatchedDeviceType models as a mutable mapper, giving each copy its
 * own set of unmatched device types.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgUnmatchedDeviceType;

import java.util.HashSet;

public final class EcgUnmatchedDeviceTypeCopier
extends MutableModelCopier<DaliEcgUnmatchedDeviceType>
{
   private static void copyInternal(DaliEcgUnmatchedDeviceType src,
                                    DaliEcgUnmatchedDeviceType dst)
   {
      // Wrapping the source in a new HashSet gives dst its own set, so edits to one object's set
      // don't show in the other. A null source set throws NullPointerException, and the copy does
      // not keep iteration order.
      dst.setUnmatchedDeviceTypes(new HashSet<>(src.getUnmatchedDeviceTypes()));
   }

   private static DaliEcgUnmatchedDeviceType buildInstance()
   {
      return new DaliEcgUnmatchedDeviceType();
   }

   @Override
   public final DaliEcgUnmatchedDeviceType create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliEcgUnmatchedDeviceType src,
                          DaliEcgUnmatchedDeviceType dst)
   {
      copyInternal(src, dst);
   }
}
