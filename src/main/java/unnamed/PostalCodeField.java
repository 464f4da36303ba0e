/*
 * Binds the "postal_code" column to CompanyDetailDto's postalCode field through getValue and
 * setValue. Both cast their BaseDto argument, so any other BaseDto subtype throws
 * ClassCastException.
 */
package unnamed;

final class PostalCodeField extends StringBinding {
   private CompanyDetailTable table;

   PostalCodeField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "postal_code";
   }

   private static String getPostalCode(CompanyDetailDto obj) {
      return obj.postalCode;
   }

   private static void setPostalCode(CompanyDetailDto obj, String value) {
      obj.postalCode = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).postalCode = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).postalCode;
   }
}
