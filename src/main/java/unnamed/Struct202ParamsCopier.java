/*
 * Creates and copies DaliStruct202Params models as a mutable mapper.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Params;

public final class Struct202ParamsCopier
extends MutableModelCopier<DaliStruct202Params>
{
   /**
    * Copies seven properties from src into dst: the emergency level and its minimum and maximum,
    * prolong time, timeout, rated duration and features byte. Each uses a direct getter/setter
    * pair, so reference-typed values end up shared between the two objects.
    */
   private static void copyInternal(DaliStruct202Params src,
                                    DaliStruct202Params dst)
   {
      dst.setEmergencyLevel(src.getEmergencyLevel());
      dst.setEmergencyMin(src.getEmergencyMin());
      dst.setEmergencyMax(src.getEmergencyMax());
      dst.setProlongTime(src.getProlongTime());
      dst.setTimeout(src.getTimeout());
      dst.setRatedDuration(src.getRatedDuration());
      dst.setFeaturesByte(src.getFeaturesByte());
   }

   private static DaliStruct202Params buildInstance()
   {
      return new DaliStruct202Params();
   }

   @Override
   public final DaliStruct202Params create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliStruct202Params src, DaliStruct202Params dst)
   {
      copyInternal(src, dst);
   }
}
