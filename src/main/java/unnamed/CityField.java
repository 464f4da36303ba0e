/*
 * Binds the "city" column to CompanyDetailDto's city field through getValue and setValue. Both
 * cast the BaseDto argument, so another subtype throws ClassCastException.
 */
package unnamed;

final class CityField extends StringBinding {
   private CompanyDetailTable table;

   CityField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "city";
   }

   private static String getCity(CompanyDetailDto obj) {
      return obj.city;
   }

   private static void setCity(CompanyDetailDto obj, String value) {
      obj.city = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).city = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).city;
   }
}
