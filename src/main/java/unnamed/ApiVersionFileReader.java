/*
 * Loads API version entries from a file named api.txt in the directory returned by
 * CbusMemoryRequest.getConfigValue for config-path, and appends one ApiVersion per entry to the
 * caller's list. Each entry is a name, a value and a last-change text, and the tokenizer's syntax
 * is changed for the third field and then set back. Open, read and syntax failures are logged
 * through SysEvent and end the read, and any entries already added stay in the list.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;

/**
 * Api version file reading
 */
public final class ApiVersionFileReader
{
  private static AppLogger signature = null;

  static void readApiVersions(ArrayList<ApiVersion> apiVersions)
  {
      String filename = "(unknown)";

      StreamTokenizer st;
      FileReader fr;

      try
      {
          File file = new File(CbusMemoryRequest.getConfigValue("config-path", "config"), "api.txt");
          filename = file.getCanonicalPath();

          fr = new FileReader(file);
          st = new StreamTokenizer(fr);
      }
      catch (IOException e)
      {
          SysEvent.logEvent(1, 970, null, "Error accessing api version file " + filename);
          return;
      }

      // resetSyntax also turns off number parsing, so values such as 2.1 come back as words (type
      // -3), not numbers. Anything after '#' up to the end of the line is skipped.
      st.resetSyntax();
      st.whitespaceChars(0, 32);
      st.wordChars(33, 255);
      st.commentChar('#');
      st.slashSlashComments(false);
      st.eolIsSignificant(true);

      String apiName = null;
      String apiValue = null;
      String apiLastChange = null;

      try
      {
          int type = st.nextToken();

          while (type != -1)
          {
              // skip tokens until the next word
              if (type != -3)
              {
                  type = st.nextToken();
                  continue;
              }

              // Only the name is lowercased; the value and the last-change text keep their case.
              apiName = st.sval.toLowerCase();

              type = st.nextToken();
              if (type != -3)
              {
                  reportSyntaxError(filename, apiName);
                  return;
              }
              apiValue = st.sval;

              // Characters from 32 up become word characters, so spaces no longer split the third
              // token and it takes in the rest of the line.
              st.whitespaceChars(19, 19);
              st.wordChars(32, 255);

              type = st.nextToken();
              if (type != -3)
              {
                  reportSyntaxError(filename, apiName);
                  return;
              }
              apiLastChange = st.sval;

              // Restores the normal syntax before the next entry's name is read.
              st.whitespaceChars(0, 32);
              st.wordChars(33, 255);

              apiVersions.add(createApiVersion(apiName, apiValue, apiLastChange));

              type = st.nextToken();
          }
      }
      catch (IOException e)
      {
          SysEvent.logEvent(1, 936, null, "Error reading api version file: " + filename);
      }
      finally
      {
          try
          {
              fr.close();
          }
          catch (IOException e)
          {
              // nothing more to do once reading has finished
          }
      }
  }

  private static ApiVersion createApiVersion(String name,String value,String lastChange)
  {
      return new ApiVersion(name, value, lastChange);
  }

  private static void reportSyntaxError(String filename,String name)
  {
      SysEvent.logEvent(1, 973, null, "Syntax error in api version file: " + filename + " for api: " + name);
  }

}
