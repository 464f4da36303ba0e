/*
 * Binds the "name" column to CompanyDetailDto's name field through getValue and setValue. Both
 * cast the BaseDto argument, so another subtype throws ClassCastException.
 */
package unnamed;

final class NameField extends StringBinding {
   private CompanyDetailTable table;

   NameField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "name";
   }

   private static String getName(CompanyDetailDto obj) {
      return obj.name;
   }

   private static void setName(CompanyDetailDto obj, String value) {
      obj.name = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).name = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).name;
   }
}
