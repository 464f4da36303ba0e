package unnamed;

/**
 * The bus figures of one catalogue unit: current drawn from the bus and current supplied to it
 * (mA), and the unit's bus impedance (ohm); 0 where the catalogue gives none.
 */
public final class CurrentSpec {

    public final int consumption;
    public final int supply;
    public final int impedance;

    /**
     * Values are stored as passed, with no range or sign check.
     */
    public CurrentSpec(int consumption, int supply, int impedance) {
        this.consumption = consumption;
        this.supply = supply;
        this.impedance = impedance;
    }
}
