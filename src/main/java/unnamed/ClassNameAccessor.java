/*
 * Fills the unit's ClassName property with the runtime class name of the unit on each refresh.
 */
package unnamed;

final class ClassNameAccessor extends ParameterHandler {

   private CBusApplicationBase unit;

   ClassNameAccessor(CBusApplicationBase unit) {
      this.unit = unit;
   }

   @Override
   public final void refreshValue() {
      this.unit.classNameProperty.value = this.unit.getClass().getName();
   }

}
