package unnamed;

/**
 * One configuration variant of a unit type found in the unit catalogue: its name and the text
 * describing it, sent as a line of "catalog lookup".
 */
public final class ConfigEntry {

    public final String variant;
    public final String info;

    public ConfigEntry(String variant, String info) {
        this.variant = variant;
        this.info = info;
    }

    @Override
    public final String toString() {
        // A null info prints the variant alone, with no trailing space.
        return info == null ? variant : variant + " " + info;
    }
}
