/*
 * A ConfigException that outside code can only create through the public no-argument constructor,
 * which fixes the message "Config value is still the same."; the message and cause constructors
 * are private, and the serialization hooks just delegate to default field handling.
 */
package com.brinono.cgate.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ConfigValueInvalidException
  extends ConfigException
{
  private static final long serialVersionUID = -1L;
  
  public ConfigValueInvalidException()
  {
    super("Config value is still the same.");
  }
  
  private ConfigValueInvalidException(String msg)
  {
    super(msg);
  }
  
  private ConfigValueInvalidException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
  
  private ConfigValueInvalidException(Throwable cause)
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
