/*
 * Binds the "address" column to CompanyDetailDto's address field through getValue and setValue.
 * Both cast their BaseDto argument, so any other BaseDto subtype throws ClassCastException.
 */
package unnamed;

final class AddressField extends StringBinding {
   private CompanyDetailTable table;

   AddressField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "address";
   }

   private static String getAddress(CompanyDetailDto obj) {
      return obj.address;
   }

   private static void setAddress(CompanyDetailDto obj, String value) {
      obj.address = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).address = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).address;
   }
}
