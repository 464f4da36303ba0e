/*
 * Binds the "company" column to CompanyDetailDto's company field through getValue and setValue.
 * Both cast their BaseDto argument, so any other BaseDto subtype throws ClassCastException.
 */
package unnamed;

final class CompanyField extends StringBinding {
   private CompanyDetailTable table;

   CompanyField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "company";
   }

   private static String getCompany(CompanyDetailDto obj) {
      return obj.company;
   }

   private static void setCompany(CompanyDetailDto obj, String value) {
      obj.company = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).company = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).company;
   }
}
