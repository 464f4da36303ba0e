/*
 * Sets and reads named configuration parameters. Setting throws for an unknown name or for a value
 * no different from the current one.
 */
package unnamed;

import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;

public interface ConfigAccess {

    void setParameter(String name, String value) throws ConfigUnknownParameterException, ConfigValueNotDifferentException;

    ConfigParameter getParameter(String name);

    ConfigParameters getNetworkConfig();
}
