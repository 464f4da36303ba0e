/*
 * On refresh, publishes the unit's config byte as its patch-version value when checksums are
 * enabled, and -1 otherwise.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

public final class UnitStateAction extends ParameterHandler {

    private CBusUnit unit;

    public UnitStateAction(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        if (this.unit.checksumEnabled) {
            this.unit.patchVersionProp.value = this.unit.configByte;
        } else {
            this.unit.patchVersionProp.value = -1;
        }
    }
}
