/*
 * Binds the "webpage" column to CompanyDetailDto's webpage field through getValue and setValue.
 * Both cast their BaseDto argument, so any other BaseDto subtype throws ClassCastException.
 */
package unnamed;

final class WebpageField extends StringBinding {
   private CompanyDetailTable table;

   WebpageField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "webpage";
   }

   private static String getWebpage(CompanyDetailDto obj) {
      return obj.webpage;
   }

   private static void setWebpage(CompanyDetailDto obj, String value) {
      obj.webpage = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).webpage = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).webpage;
   }
}
