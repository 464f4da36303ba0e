/*
 * Reads configuration values. getConfigOrDefault uses the default when the global configuration
 * returns null, or when the name is unknown, which it also logs. getConfig delegates to
 * CbusMemoryRequest with a null default.
 */
package unnamed;

import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.sys.SysEvent;

public final class ConfigUtils
  {
  public static String getConfigOrDefault(String name, String defaultValue)
    {
    String value;
    try
      {
      value = GlobalConfig.instance.getValue(name);
      if (value == null)
        value = defaultValue;
      }
    catch (ConfigUnknownParameterException ex)
      {
      value = defaultValue;
      SysEvent.logEvent(8, 799, null, "config parameter " + name + " not found");
      }
    return value;
    }

  public static String getConfig(String name)
    {
    return CbusMemoryRequest.getConfigValue(name, null);
    }
  }
