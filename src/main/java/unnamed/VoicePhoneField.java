/*
 * Binds the "voice_phone" column to CompanyDetailDto's voicePhone field through getValue and
 * setValue. Both cast their BaseDto argument, so any other BaseDto subtype throws
 * ClassCastException.
 */
package unnamed;

final class VoicePhoneField extends StringBinding {
   private CompanyDetailTable table;

   VoicePhoneField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "voice_phone";
   }

   private static String getVoicePhone(CompanyDetailDto obj) {
      return obj.voicePhone;
   }

   private static void setVoicePhone(CompanyDetailDto obj, String value) {
      obj.voicePhone = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).voicePhone = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).voicePhone;
   }
}
