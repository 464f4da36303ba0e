/*
 * Creates and copies DaliStruct207Params models as a mutable mapper.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct207Params;

public final class Struct207ParamsCopier
extends MutableModelCopier<DaliStruct207Params>
{
   /**
    * Only the dimming curve and the status byte are copied; both move from src to dst by a direct
    * get/set.
    */
   private static void copyInternal(DaliStruct207Params src,
                                    DaliStruct207Params dst)
   {
      dst.setDimmCurve(src.getDimmCurve());
      dst.setStatusByte(src.getStatusByte());
   }

   private static DaliStruct207Params buildInstance()
   {
      return new DaliStruct207Params();
   }

   @Override
   public final DaliStruct207Params create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliStruct207Params src, DaliStruct207Params dst)
   {
      copyInternal(src, dst);
   }
}
