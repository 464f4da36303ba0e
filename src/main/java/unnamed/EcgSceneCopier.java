/*
 * Copies DaliEcgScene models for ModelCopier. createInstance returns a new scene, and copy
 * transfers only the level from src to dst. isImmutable keeps its inherited value of false.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgScene;

public final class EcgSceneCopier
extends ModelCopier<DaliEcgScene>
{

   private static void copyInternal(DaliEcgScene src, DaliEcgScene dst)
   {
      dst.setLevel(src.getLevel());
   }

   private static DaliEcgScene buildInstance()
   {
      return new DaliEcgScene();
   }

   @Override
   public final DaliEcgScene createInstance()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliEcgScene src, DaliEcgScene dst)
   {
      copyInternal(src, dst);
   }

   private static int defaultCapacity = 16;
}
