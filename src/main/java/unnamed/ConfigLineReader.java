/*
 * Wraps one trimmed configuration line, handing out its whitespace-separated tokens and spotting
 * comment lines.
 */
package unnamed;

import java.util.StringTokenizer;

final class ConfigLineReader
{
  private int position;
    String line;
  public StringTokenizer tokens;

  public ConfigLineReader(String str)
  {
    line = str.trim();
    tokens = new StringTokenizer(line);
  }

  /**
   * Returns null instead of throwing once the tokens run out, so callers test for null.
   */
  final String nextToken()
  {
    if(tokens.hasMoreTokens())
      return tokens.nextToken();
    else return null;
  }

  final boolean isComment()
  {
    if(line.startsWith("//") || line.startsWith("#"))
      return true;
    else 
      return false;
  }
}
