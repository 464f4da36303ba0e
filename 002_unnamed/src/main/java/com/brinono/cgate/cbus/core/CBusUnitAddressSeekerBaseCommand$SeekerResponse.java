package com.brinono.cgate.cbus.core;

/**
 * Possible outcomes of a unit address seek, as returned by runTask.
 */
public enum CBusUnitAddressSeekerBaseCommand$SeekerResponse
{
  NONE, OLD, SINGLE, DUPLICATES;

  /**
   * Returns a fresh copy so callers cannot alter the shared values array.
   */
  public static CBusUnitAddressSeekerBaseCommand$SeekerResponse[] copyValues()
  {
    return (CBusUnitAddressSeekerBaseCommand$SeekerResponse[])values().clone();
  }

  /**
   * Throws IllegalArgumentException if the name matches no constant.
   */
  private static CBusUnitAddressSeekerBaseCommand$SeekerResponse fromName(String paramString) {
    return Enum.valueOf(CBusUnitAddressSeekerBaseCommand$SeekerResponse.class, paramString);
  }
}
