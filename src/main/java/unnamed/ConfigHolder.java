package unnamed;

import com.brinono.cgate.config.ConfigUnknownParameterException;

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

    /**
     * Drops this object's own value of a setting, so the value it inherits applies again (for a
     * network its project's, else the global one). A name the global settings do not have throws.
     */
    public void resetParameter(String name) throws ConfigUnknownParameterException {
        GlobalConfig.instance.getNetworkConfig().getParameter(name);
        this.settings.parameters.remove(name);
    }
}
