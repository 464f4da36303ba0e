package unnamed;

/**
 * The network limits of the unit catalogue's calculator section: lowest and highest network
 * impedance (ohm) and the most current the network may be supplied with (mA).
 */
public final class ImpedanceLimits {

    /**
     * Stored as given; the constructor does not check that minImpedance is below maxImpedance.
     */
    public final double minImpedance;
    public final double maxImpedance;
    public final double maxCurrent;

    public ImpedanceLimits(double minImpedance, double maxImpedance, double maxCurrent) {
        this.minImpedance = minImpedance;
        this.maxImpedance = maxImpedance;
        this.maxCurrent = maxCurrent;
    }
}
