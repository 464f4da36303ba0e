/*
 * Binds the "country" column to CompanyDetailDto's country field through getValue and setValue.
 * Both cast their BaseDto argument, so any other BaseDto subtype throws ClassCastException.
 */
package unnamed;

final class CountryField extends StringBinding {
   private CompanyDetailTable table;

   CountryField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "country";
   }

   private static String getCountry(CompanyDetailDto obj) {
      return obj.country;
   }

   private static void setCountry(CompanyDetailDto obj, String value) {
      obj.country = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).country = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).country;
   }
}
