/*
 * Binds the Name property to the unit's name field both ways: refresh copies the field in, commit
 * copies the property back.
 */
package unnamed;

final class NameAccessor extends ParameterHandler {

   private CBusApplicationBase unit;

   NameAccessor(CBusApplicationBase unit) {
      this.unit = unit;
   }

   @Override
   public final void refreshValue() {
      this.unit.nameProperty.value = this.unit.name;
   }

   @Override
   public final void commitValue() {
      this.unit.name = this.unit.nameProperty.value;
   }
}
