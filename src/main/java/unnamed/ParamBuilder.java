/*
 * Builds two space-separated strings in parallel: one of name=value pairs and one of bare values.
 * Adding a=1 then b=x gives pairs "a=1 b=x" and values "1 x". A separator is added only once a
 * string is non-empty, so neither starts with a space.
 */
package unnamed;

public final class ParamBuilder
{
  private String pairs = "";
  private String values = "";
  
  public final void addIntParam(String pName, int pValue)
  {
    addParam(pName, String.valueOf(pValue));
  }
  
  public final void addParam(String pName, String pValue)
  {
    if (this.pairs != "") {
      this.pairs += " ";
    }
    this.pairs += pName + "=" + pValue;
    if (this.values != "") {
      this.values += " ";
    }
    this.values += pValue;
  }
  
  private void appendRaw(String pText)
  {
    this.pairs += pText;
  }
  
  public final String getPairs()
  {
    return this.pairs;
  }
  
  public final String getValues()
  {
    return this.values;
  }
}
