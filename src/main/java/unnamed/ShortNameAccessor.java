/*
 * Refreshes the ShortName property from getShortName, which returns the unit's label; no commit
 * step is overridden.
 */
package unnamed;

final class ShortNameAccessor extends ParameterHandler {

   private CBusApplicationBase unit;

   ShortNameAccessor(CBusApplicationBase unit) {
      this.unit = unit;
   }

   @Override
   public final void refreshValue() {
      this.unit.shortNameProperty.value = this.unit.getShortName();
   }

}
