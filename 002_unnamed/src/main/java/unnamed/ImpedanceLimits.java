package unnamed;

/**
 * The network limits of the unit catalogue's calculator section: lowest and highest network
 * impedance (ohm) and the most current the network may be supplied with (mA).
 */
public final class ImpedanceLimits {

    public final int minImpedance;
    public final int maxImpedance;
    public final int maxCurrent;

    public ImpedanceLimits(int minImpedance, int maxImpedance, int maxCurrent) {
        this.minImpedance = minImpedance;
        this.maxImpedance = maxImpedance;
        this.maxCurrent = maxCurrent;
    }
}
