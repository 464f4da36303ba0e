/*
 * Binds the "state" column to CompanyDetailDto's state field through getValue and setValue. Both
 * cast their BaseDto argument, so any other BaseDto subtype throws ClassCastException.
 */
package unnamed;

final class StateField extends StringBinding {
   private CompanyDetailTable table;

   StateField(CompanyDetailTable table) {
   }

   @Override
   public final String getColumnName() {
      return "state";
   }

   private static String getState(CompanyDetailDto obj) {
      return obj.state;
   }

   private static void setState(CompanyDetailDto obj, String value) {
      obj.state = value;
   }

   @Override
   protected final void setValue(BaseDto obj, String value) {
      ((CompanyDetailDto)obj).state = value;
   }

   @Override
   protected final String getValue(BaseDto obj) {
      return ((CompanyDetailDto)obj).state;
   }
}
