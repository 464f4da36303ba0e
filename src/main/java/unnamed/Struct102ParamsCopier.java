package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102Params;

public final class Struct102ParamsCopier
extends MutableModelCopier<DaliStruct102Params>
{
   /**
    * Transfers the group and scene membership bitmasks and the minimum, maximum, recovery and
    * failure levels from src to dst, one getter/setter pair at a time. create supplies a new
    * object to use as dst.
    */
   private static void copyInternal(DaliStruct102Params src,
                                    DaliStruct102Params dst)
   {
      dst.setGroupMembershipBitmask16(src.getGroupMembershipBitmask16());
      dst.setSceneMembershipBitmask16(src.getSceneMembershipBitmask16());
      dst.setMinimumLevel(src.getMinimumLevel());
      dst.setMaximumLevel(src.getMaximumLevel());
      dst.setRecoveryLevel(src.getRecoveryLevel());
      dst.setFailureLevel(src.getFailureLevel());
   }

   private static DaliStruct102Params buildInstance()
   {
      return new DaliStruct102Params();
   }

   @Override
   public final DaliStruct102Params create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliStruct102Params src, DaliStruct102Params dst)
   {
      copyInternal(src, dst);
   }
}
