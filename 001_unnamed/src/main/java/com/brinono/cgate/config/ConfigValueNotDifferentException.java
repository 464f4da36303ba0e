/*
 * A ConfigException whose only public constructor takes no arguments and supplies the fixed
 * message "Config value is still the same."; the constructors taking a message or a cause are
 * private, and readObject and writeObject only perform default serialization.
 */
package com.brinono.cgate.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ConfigValueNotDifferentException
  extends ConfigException
{
  private static final long serialVersionUID = -1L;
  
  public ConfigValueNotDifferentException()
  {
    super("Config value is still the same.");
  }
  
  private ConfigValueNotDifferentException(String msg)
  {
    super(msg);
  }
  
  private ConfigValueNotDifferentException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
  
  private ConfigValueNotDifferentException(Throwable cause)
  {
    super(cause);
  }
  
  private void readObject(ObjectInputStream ois)
    throws IOException, ClassNotFoundException
  {
    ois.defaultReadObject();
  }
  
  private void writeObject(ObjectOutputStream oos)
    throws IOException
  {
    oos.defaultWriteObject();
  }
}
