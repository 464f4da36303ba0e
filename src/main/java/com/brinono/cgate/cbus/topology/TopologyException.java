package com.brinono.cgate.cbus.topology;

/**
 * Thrown when a topology scan cannot be started or an interface cannot be explored.
 */
public class TopologyException extends Exception
{
  /**
   * Takes a message only; no cause exception is chained to it.
   */
  public TopologyException(String message)
  {
    super(message);
  }
}
