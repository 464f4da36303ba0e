/*
 * On refresh, copies the unit's current group list into its slot-groups property.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitRefreshAction extends ParameterHandler {

    private CBusUnit unit;

    public UnitRefreshAction(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        this.unit.slotGroupsProp.value = this.unit.getGroupList();
    }
}
