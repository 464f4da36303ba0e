package unnamed;

/**
 * API version of object
 */
public final class ApiVersion
{
  String   name       =null;
  private String  value      =null;
  private String  lastChange = null;

  /**
   * Construct API version instance
   */
  public ApiVersion(String name,String value,String lastChange)
  {
      this.name       =name;
      this.value      =value;
      this.lastChange =lastChange;
  }

  /**
   * @return string representation of API data
   */
  @Override
  public final String toString()
  {
      // The verbose form quotes lastChange; null fields print as "null".
      return name+"="+value+" LastChange=\""+lastChange+"\"";
  }

  /**
   * @return format API data for version command
   */
  public final String format(boolean usingVerbose)
  {
    String string=null;

    if (!usingVerbose)
    {
        string=name+"="+value;
    }
    else
    {
        string=toString();
    }

    return string;
  }
}
