/*
 * Binds the "mobile_phone" column to CompanyDetailDto's mobilePhone field through getValue and
 * setValue. Both cast their BaseDto argument, so any other BaseDto subtype throws
 * ClassCastException.
 */
package unnamed;

final class MobilePhoneField extends StringBinding {
   private CompanyDetailTable table;

   MobilePhoneField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "mobile_phone";
   }

   private static String getMobilePhone(CompanyDetailDto obj) {
      return obj.mobilePhone;
   }

   private static void setMobilePhone(CompanyDetailDto obj, String value) {
      obj.mobilePhone = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).mobilePhone = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).mobilePhone;
   }
}
