/*
 * Gives implementers a default way to read the ConfigVersion from a DaliGatewayExtParamMap,
 * answering null for a null map.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;

public interface ConfigVersionProvider {

  default ConfigVersion getConfigVersion(DaliGatewayExtParamMap paramMap) {
    return paramMap == null ? null : paramMap.getConfigVersion();
  }
}
