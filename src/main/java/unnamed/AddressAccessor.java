/*
 * Copies the unit's address into its Address property each time the property is refreshed.
 */
package unnamed;

final class AddressAccessor extends ParameterHandler {

   private CBusApplicationBase unit;

   AddressAccessor(CBusApplicationBase unit) {
      this.unit = unit;
   }

   @Override
   public final void refreshValue() {
      this.unit.addressProperty.value = this.unit.unitAddress;
   }

}
