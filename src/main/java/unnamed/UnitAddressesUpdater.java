/*
 * Refreshes the owning scene group's units property from its current unit addresses each time
 * refreshValue is called.
 */
package unnamed;

final class UnitAddressesUpdater extends ParameterHandler
{
    private SceneGroup owner;
    
    UnitAddressesUpdater(SceneGroup owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void refreshValue()
    {
        this.owner.unitsProperty.value = this.owner.getUnitAddresses();
    }
}
