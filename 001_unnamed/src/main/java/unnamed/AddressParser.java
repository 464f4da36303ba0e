package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressNotUniqueException;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;

import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Resolves application addresses of form a/b/c into list of Applications.
 */
public final class AddressParser {

  /**
   * Vector of StringPairResolver
   */
  private static Vector<StringPairResolver> resolvers =
             new Vector<StringPairResolver>();
   /**
   * Resolve address into a list of Applications.
   * @param address Address string with / separators
   * @param responseFormat Response format or null.
   * @return A new list. Empty list if nothing
   *         matches.
   */
    public static ApplicationList resolve(String projectName, String address, boolean scriptMode, String responseFormat) 
         throws AddressParseException {

    // Matches are collected here, then merged into the cached entries if any exist.
    final ApplicationList result = new ApplicationList();

    if (address == null || address.length() <= 0) {
      throw new AddressSyntaxException("Address is null");
    }

    address = address.trim();

    // Entries registered under the whole address act as a fallback on parse errors and are merged
    // with new matches.
    final ApplicationList cachedEntries = AddressRegistry.lookup(address);
    boolean cachedEntriesOK = cachedEntries != null && cachedEntries.addresses.size() > 0;

    String[] pass = null;
    int skipPrefix = 0;

      // "//name/rest" takes the project name from the text; skipPrefix later drops "//name" before
      // tokenizing.
      if (address.startsWith("//")) {
        // we have a project prefix
        int j = address.indexOf("/", 2);

        if ( j < 0 ) {
          // no separator
          if ( address.length() <= 2 ) {
            // nothing beyond
            if (cachedEntriesOK) return cachedEntries;
            else throw new AddressSyntaxException("Null project address");
          } else {
            projectName = address.substring(2, address.length());
            skipPrefix=address.length();
          }
        } else if ( j < 3 ) {
          // separator before project name
          if (cachedEntriesOK) return cachedEntries;
          else throw new AddressSyntaxException("Bad project address");
        } else {
          projectName = address.substring(2, j);
          skipPrefix=j;
        }
      }

      // -- look for one string resolver to produce a result

      for (Enumeration it = resolvers.elements(); pass == null && it.hasMoreElements(); ) {
        StringPairResolver pr = (StringPairResolver) it.nextElement();
        pass = pr.resolve(projectName,address);
      }

      // if no project name has been provided with ! address, look at the list of projects
      if (pass == null && address.startsWith("!")) {
        // look at each project
        String[] projects = ProjectRegistry.getProjectNames();
        for (Enumeration it = resolvers.elements();
             pass==null && it.hasMoreElements(); ) {
          StringPairResolver pr = (StringPairResolver) it.nextElement();
          // Keeps trying every project; if several match, the last project and its result win.
          for(int ip=0; ip < projects.length; ip++) {
            String[] found = pr.resolve(projects[ip],address);
            if (found != null) {
              pass = found;
              projectName = projects[ip];
            }
          }
        }
      }

      if (pass != null) {
        // Resolver output replaces the raw address, so the "//name" prefix length no longer
        // applies.
        skipPrefix = 0;
      } else {
        pass = new String[1];
        pass[0] = address;
      }

    /*
     * We should have a list of pass strings here, each of which might
     * yield a group of applications.
     */

    for (int i = 0; i < pass.length; i++) {
      if (pass[i] == null) {
        continue;
      }

      String workingAddress = pass[i];
      int j;

      // The first '.' becomes "/~/" unless the address starts with '#': "a.b.c" turns into
      // "a/~/b/c" before later dots become slashes.
      if (!workingAddress.startsWith("#") &&
          workingAddress.indexOf(".") >= 0) {
        j = workingAddress.indexOf(".");
        workingAddress = workingAddress.substring(0, j)+"/~/"+
           workingAddress.substring(j+1, workingAddress.length());
      }

      // An inner "//" (not at position 0) also becomes "/~/", e.g. "x//y" gives "x/~/y".
      if ((j = workingAddress.indexOf("//", 1)) > 0) {
        workingAddress = workingAddress.substring(0, j)+"/~/"+
            workingAddress.substring(j+2, workingAddress.length());
      }


      StringBuffer buf = new StringBuffer(workingAddress.trim());
      // A leading '#' is rewritten to "p/", so "#5" tokenizes as "p", "5".
      if (buf.charAt(0) == '#') {
        buf = buf.replace(0, 1, "p/");
      }
      for (int k = 0; k < buf.length(); k++){
        if (buf.charAt(k) == '.') {
          buf.setCharAt(k, '/');
        }
      }

      StringTokenizer st =
          new StringTokenizer(buf.toString().substring(skipPrefix), "/", false);

      // -- find the project by name

      Enumeration en;
      ApplicationList project;

      // Filled once and kept for the rest of the pass loop.
      if ( projectName == null ) {
        // check for a specified default
        projectName = ParamRecallReader.getConfigValue("project.default", "system");
      }

      project = AddressRegistry.lookup(projectName);

      if (project != null) {

        for (en = project.addresses.elements(); en.hasMoreElements(); ) {
          final Address han = (Address) en.nextElement();

          try {
            han.resolveTokens(st, false, result, scriptMode, responseFormat);
          } catch (AddressParseException e) {
            // A parse error is hidden when cached entries exist; otherwise it is rethrown as a
            // plain AddressParseException, dropping any subclass.
            if (cachedEntriesOK) return cachedEntries;
            else {
              throw new AddressParseException(e.getMessage());
            }
          }
        }
      }
    }

    if (cachedEntries != null && cachedEntries.addresses.size() > 0) {
      for (Enumeration en = result.addresses.elements(); en.hasMoreElements();) {
        // Adds to the registry's list object, so cached results grow with each resolution.
        cachedEntries.add((Address) en.nextElement());
      }
      return cachedEntries;
    }
    else {
      return result;
    }
  }

  /**
   * Resolve address into a single (non-group) address, Throw an
   * exception if not possible.
   *
   * @param address Address string with / separators
   * @return The resolved address object
   * @throws AddressNotUniqueException
   *
   */
  public final Address resolveUnique(String projectName, String address, boolean scriptMode, String responseFormat)
      throws AddressParseException {

    // The responseFormat argument is not passed on; resolution always runs with null.
    ApplicationList matches = resolve(projectName, address, scriptMode, null);
    if (matches.addresses.size() != 1) {
      throw new AddressNotUniqueException("Address " + address + "not unique");
    }
    // -- return the only match
    return matches.get(0);
  }

  /**
   * Quickly check address and return network number.
   *
   * @param address Absolute address string
   * @return An integer result or -1
   */
  public final int getNetworkId(String projectName, final String address)
      throws AddressParseException {
    // Only the final segment is the network number, e.g. "//proj/254" gives 254 once "//proj"
    // resolves.
    final int slashPosition = address.lastIndexOf('/');
    if (slashPosition == -1) {
      return -1;
    }
    int netid = -1;
    final String netidStr = address.substring(slashPosition + 1);
    final String basePart = address.substring(0, slashPosition);
    try {
      netid = parseInRange(netidStr, 0, CBusBaseNetwork.MAX_NETWORK_ID);
    }
    catch (NumberFormatException e) {
      return -1;
    }

    final ApplicationList matches = resolve(projectName, basePart, false, null);
    if (matches.addresses.size() <= 0) {
      return -1;
    }
    for (Enumeration en = matches.addresses.elements(); en.hasMoreElements(); ) {
      Address a = (Address) en.nextElement();
      // Any non-network match makes the whole address invalid.
      if (!(a instanceof CBusNetwork)) {
        return -1;
      }
    }
    return netid;
  }


  /**
   * Leaner version of resolve, returns only the first CBusNetwork found, or null; 
   * 
   * Borrows the method startup from /resolve/, then goes through
   * substitutions to find a list of application objects each defined by an array
   * of String tokens resulting from splitting on /.
   * 
   * @param projectName
   * @param address
   * @return single network or null 
   * @throws AddressParseException
   */
  public static CBusBaseNetwork resolveNetwork(String projectName, String address) throws AddressParseException {
    final ApplicationList result = new ApplicationList();

    if (address == null || address.length() <= 0) throw new AddressSyntaxException("Address is null");

    address = address.trim();

    final ApplicationList cachedEntries = AddressRegistry.lookup(address);
    final boolean cachedEntriesOK = cachedEntries != null && cachedEntries.addresses.size() > 0;

    String[] pass = null;
    int lastSlash,j,i=0, skipPrefix=0;


    if (address.startsWith("//")) {
      j = address.indexOf("/", 2);

      if ( j < 0 ) {
        if ( address.length() <= 2 ) {
          // A bare "//" is always an error here, unlike resolve, which may fall back to cached
          // entries.
          if (cachedEntriesOK) throw new AddressSyntaxException("No network specified");
          else throw new AddressSyntaxException("Null project address");
        } else {
          projectName = address.substring(2, address.length());
          skipPrefix=address.length();
        }
      } else if ( j < 3 ) {
        if (cachedEntriesOK) throw new AddressSyntaxException("No network specified");
        else throw new AddressSyntaxException("Bad project address");
      } else {
        projectName = address.substring(2, j);
        skipPrefix=j;
      }
    }

    for (Enumeration it = resolvers.elements(); pass == null && it.hasMoreElements(); ) {
      StringPairResolver pr = (StringPairResolver) it.nextElement();
      pass = pr.resolve(projectName,address);
    }

    // if no project name has been provided with ! address, look at the list of projects
    if (pass == null && address.startsWith("!")) {
      String[] projects = ProjectRegistry.getProjectNames();
      for (Enumeration it = resolvers.elements();
           pass==null && it.hasMoreElements(); ) {
        StringPairResolver pr = (StringPairResolver) it.nextElement();
        for(int ip=0; ip < projects.length; ip++) {
          String[] found = pr.resolve(projects[ip],address);
          if (found != null) {
            pass = found;
            projectName = projects[ip];
          }
        }
      }
    }

    if (pass != null) {
      skipPrefix=0;
    }else{
      pass = new String[1];
      pass[0]=address;
    }

    for (i = 0; i < pass.length; i++) {
      if (pass[i] == null) continue;

      String workingAddress = pass[i];

      if ( !workingAddress.startsWith("#") && workingAddress.indexOf(".") >= 0 ) { // special construct .nn
        j = workingAddress.indexOf(".");
        workingAddress = workingAddress.substring(0, j)+"/~/"+ workingAddress.substring(j+1, workingAddress.length());
      }

      if ((j = workingAddress.indexOf("//", 1)) > 0) {
        workingAddress = workingAddress.substring(0, j)+"/~/"+ workingAddress.substring(j+2, workingAddress.length());
      }

      StringBuffer buf = new StringBuffer(workingAddress.trim());

      if (buf.charAt(0) == '#') buf = buf.replace(0, 1, "p/");

      for (int k = 0; k < buf.length(); k++){
        if (buf.charAt(k) == '.') {
          buf.setCharAt(k, '/');
        }
      }

      String stripped = buf.toString().substring(skipPrefix);
      //cleanup leading / on network request
      for(;stripped.startsWith("/");stripped=stripped.substring(1));

      lastSlash = stripped.indexOf("/"); 

      String toParse = lastSlash>=0 ? stripped.substring(0,lastSlash) : stripped;

      StringTokenizer st =
          new StringTokenizer(toParse, "/", false);

      // -- find the project by name
      ApplicationList project;

      if ( projectName == null ) {
        // check for a specified default
        projectName = ParamRecallReader.getConfigValue("project.default", "system");

      }

      project = AddressRegistry.lookup(projectName);

      if (project != null) {
        for (Enumeration en = project.addresses.elements(); en.hasMoreElements(); ) {
          final Address han = (Address) en.nextElement();
          try {
            han.resolveTokens(st, false, result, false, null);
          } catch (AddressParseException e) {
            // Unlike resolve, errors are never hidden by cached entries.
            throw new AddressParseException(e.getMessage());
          }
        }
      }
    } 
     
    // only the first match is returned, and only if it is a network
    if (result.addresses.size() > 0) {
      // Order follows the result list; a non-network first match gives null even if a later one is
      // a network.
      Address first = (Address) result.addresses.elements().nextElement();
      if (first instanceof CBusBaseNetwork) {
        return (CBusBaseNetwork) first;
      }
      return null;
    }
    return null;
    
  }


  /**
   * Parse a numeric string, either decimal or hex.
   *
   * @param s
   *            The string.
   * @return Decimal value
   * @throws NumberFormatException if not parseable
   */
  public static int parseNumber(final String s) {
    if (s.startsWith("$")) {
      // "$" marks hex: "$FF" gives 255; a sign after "$" is also accepted by parseInt.
      return Integer.parseInt(s.substring(1), 16);
    }
    else {
      return Integer.parseInt(s, 10);
    }
  }

  /**
   * Parse an integer in std range or throw
   *
   */
  public static int parseInRange(final String s, int lower, int upper)
      throws NumberFormatException {
    final int result = parseNumber(s);
    // Both bounds are inclusive.
    if (result < lower || result > upper) {
      throw new NumberFormatException("out of range");
        }
    return result;
  }

  /**
   * Parse a level like 10% or 245
   * @param s Level string
   * @return Level 0-255
   * @throws NumberFormatException if invalid
   */
  public static int parseLevel(String s) {
    try {
      if (s.endsWith("%")) {
        return percentToLevel(
            parseInRange(s.substring(0, s.length() - 1), 0, 100));
      }
      else {
        return parseInRange(s, 0, 0xFF);
  }
    }
    catch (Exception e) {
      // Every failure, including a null string, is reported as NumberFormatException.
      throw new NumberFormatException("Can not parse level");
  }
  }

  /**
   * Parse a token as level. 10% or 245
   * @param st Tokens
   * @return Level 0-255
   * @throws NumberFormatException if invalid
   */
  public static int parseLevelToken(StringTokenizer st) {
    try {
      return parseLevel(st.nextToken());
    }
    catch (Exception e) {
      throw new NumberFormatException("Can not parse level");
    }
  }

  /**
   * Parse a time token in seconds, just a number or 4m or 10s
   * @param st Tokens
   * @param throwFlag not used
   * @return Number of seconds, 0 if there is no token
   * @throws NumberFormatException if invalid
   */
  public static int parseTime(StringTokenizer st, boolean throwFlag) {
    try {
      // A missing token yields 0 rather than an error; throwFlag is ignored.
      if (!st.hasMoreTokens()) return 0;
      String param = st.nextToken();
      param = param.toLowerCase(Locale.ENGLISH).trim();
      if (param.endsWith("s")) {
        param = param.substring(0, param.length() - 1);
        return parseInRange(param, 0, Integer.MAX_VALUE);
      }
      else if (param.endsWith("m")) {
        // avoid wrap
        param = param.substring(0, param.length() - 1);
        // Upper bound is MAX_VALUE / 60 so the multiplication by 60 cannot overflow int.
        return parseInRange(param, 0, Integer.MAX_VALUE / 60) * 60;
      }
      else {
        return parseInRange(param, 0, Integer.MAX_VALUE);
      }
    }
    catch (Exception e) {
      throw new NumberFormatException("Can not parse time");
    }
  }

  /**
   * Is next string "force"
   */
  public static boolean isForced(StringTokenizer st) {
      if (st == null || !st.hasMoreTokens()) return false;
      return st.nextToken().equalsIgnoreCase("force");
  }
  
  
  

  /**
   * Convert a percentage to a level 0-255
   *
   */
  private static int percentToLevel(int value) {
    // Integer division truncates: 50% gives 255*50/100 = 127.
    return 0xFF * (value) / 100;
  }

  /**
   * Strip dashes from given string and lowercase
   * @param s The string
   * @return The string without dashes, in lower case
   */
  public static String stripDashes(final String s) {
    StringBuffer d = new StringBuffer(s);
    for (int i = 0; i < d.length(); i++) {
      if (d.charAt(i) == '-') {
        // After a delete the loop index still advances, so a run like "--" keeps one dash: "a--b"
        // gives "ab" only via a second pass, here "a-b".
        d.deleteCharAt(i);
      }
    }
    return d.toString().toLowerCase(Locale.ENGLISH);
  }

  /**
   * Create a tokenizer with all the remaining tokens in the given tokenizer
   * @param st Tokenizer
   * @return A new Tokenizer
   */
  private static StringTokenizer remainingTokens(StringTokenizer st,
                                                 String delim) {
    String str;
    try {
      // An empty delimiter set returns all remaining text as one token.
      str = st.nextToken("");
    }
    catch (Exception e) {
      str = "";
    }
    return new StringTokenizer(str, delim);
  }

  /**
   * Register a StringPairResolver
   * @param pr resolver to add
   */
  public static void registerResolver(StringPairResolver pr) {
    resolvers.add(pr);
  }

  /**
   * Remove a StringPairResolver
   * @param pr resolver to remove
   */
  private static void unregisterResolver(StringPairResolver pr) {
    resolvers.remove(pr);
  }
}

// EOF
