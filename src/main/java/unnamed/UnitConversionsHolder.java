/*
 * Holds one UnitConversions reference, reachable only through this class's private accessors.
 */
package unnamed;

public final class UnitConversionsHolder {
    private UnitConversions conversions;

    private UnitConversions getConversions() {
        return conversions;
    }

    private void setConversions(UnitConversions conversions) {
        this.conversions = conversions;
    }
}
