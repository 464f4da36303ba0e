/*
 * Binds the "email" column to CompanyDetailDto's email field through getValue and setValue. Both
 * cast their BaseDto argument, so any other BaseDto subtype throws ClassCastException.
 */
package unnamed;

final class EmailField extends StringBinding {
   private CompanyDetailTable table;

   EmailField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "email";
   }

   private static String getEmail(CompanyDetailDto obj) {
      return obj.email;
   }

   private static void setEmail(CompanyDetailDto obj, String value) {
      obj.email = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).email = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).email;
   }
}
