/*
 * Binds the "fax_phone" column to CompanyDetailDto's faxPhone field through getValue and setValue.
 * Both cast their BaseDto argument, so any other BaseDto subtype throws ClassCastException.
 */
package unnamed;

final class FaxPhoneField extends StringBinding {
   private CompanyDetailTable table;

   FaxPhoneField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "fax_phone";
   }

   private static String getFaxPhone(CompanyDetailDto obj) {
      return obj.faxPhone;
   }

   private static void setFaxPhone(CompanyDetailDto obj, String value) {
      obj.faxPhone = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).faxPhone = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).faxPhone;
   }
}
