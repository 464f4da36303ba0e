/*
 * Creates and copies DaliStruct202Status models as a mutable mapper.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Status;

public final class Struct202StatusCopier
extends MutableModelCopier<DaliStruct202Status>
{
   /**
    * Copies seven status properties from src into dst by direct get/set: emergency mode and
    * status, failure status, battery charge, duration test result, and lamp emergency and total
    * times. Both arguments must be non-null.
    */
   private static void copyInternal(DaliStruct202Status src,
                                    DaliStruct202Status dst)
   {
      dst.setEmergencyMode(src.getEmergencyMode());
      dst.setEmergencyStatus(src.getEmergencyStatus());
      dst.setFailureStatus(src.getFailureStatus());
      dst.setBatteryCharge(src.getBatteryCharge());
      dst.setDurationTestResult(src.getDurationTestResult());
      dst.setLampEmergencyTime(src.getLampEmergencyTime());
      dst.setLampTotalTime(src.getLampTotalTime());
   }

   private static DaliStruct202Status buildInstance()
   {
      return new DaliStruct202Status();
   }

   @Override
   public final DaliStruct202Status create()
   {
      return buildInstance();
   }

   @Override
   public final void copy(DaliStruct202Status src, DaliStruct202Status dst)
   {
      copyInternal(src, dst);
   }
}
