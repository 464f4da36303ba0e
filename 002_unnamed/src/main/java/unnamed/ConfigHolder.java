package unnamed;

/**
 * The ConfigParameters is created once at construction, and getNetworkConfig returns that same
 * instance every time.
 */
public class ConfigHolder extends EventBase
{
    public ConfigParameters settings;
    
    public ConfigHolder() {
        super();
        this.settings = new ConfigParameters();
    }
    
    public final ConfigParameters getNetworkConfig() {
        return this.settings;
    }
}
