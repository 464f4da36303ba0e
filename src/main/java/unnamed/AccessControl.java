package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.access.AccessNoMatchException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AccessControl: Static class for handling the server's access control list.
 */
public final class AccessControl {

  /**
   * Constructor.
   */
  private AccessControl() {
  }

  /**
   * A list of the current access entries.
   */
  private static Vector<AccessEntry> entries = null;

  /**
   * The signature for this piece of code.
   */
  private static ObjectSignature accessSignature = null;

  /*
   * Perform any static initializations.
   */
  static {
    // One shared signature for every unresolved-address log made by this class.
    accessSignature = new ObjectSignature();
    accessSignature.setName("access", null, false);
  }

  /**
   * Given an IP connection, get the access level.
   *
   * @param sok the Socket to check access for
   *
   * @return the highest level of access of the entries matching the socket
   *         connection.
   *
   * @throws AccessControlException if access is not allowed or matched
   */
  public static int getAccessLevelForSocket(Socket sok)
          throws AccessControlException {
    boolean interfaceMatch = false;
    boolean remoteMatch = false;
    InetAddress addrRemote = null;
    InetAddress addrInterface = null;

    // Zero is the level returned if only zero-level entries match; a call with no match throws
    // instead.
    int accessLevel = 0;
    boolean matched = false;

    // Make sure the access list is loaded
    ensureLoaded();

    // For each entry..
    Enumeration<AccessEntry> en = entries.elements();
    while (en.hasMoreElements()) {
      AccessEntry entry = en.nextElement();

      // Reset the matches
      interfaceMatch = false;
      remoteMatch = false;
      addrInterface = null;
      addrRemote = null;

      // A null socket never matches, so every call with null ends in AccessNoMatchException.
      if (sok == null) {
        // no socket
      } else { // else has a socket

        // Check if to the interface is set
        if (entry.interfaceName == null) {
          // no interface
        } else { // else has interface
          try {
            // Names resolve on every call; one entry whose name no longer resolves throws and ends
            // the whole check.
            addrInterface = InetAddress.getByName(entry.interfaceName);
            interfaceMatch = addressMatches(addrInterface,
                    sok.getLocalAddress());
          } catch (Exception e) {
            failUnresolvedAddress(entry.interfaceName);
          }
        } // else has interface

        // Non null remote, try to resolve
        if (entry.remoteName == null) {
          // no remote
        } else { // else has remote
          try {
            addrRemote = InetAddress.getByName(entry.remoteName);
            remoteMatch = addressMatches(addrRemote, sok.getInetAddress());
          } catch (Exception e) {
            failUnresolvedAddress(entry.remoteName);
          }
        } // else has remote

      } // else has a socket

      // check to see if we got anywhere.
      if (!interfaceMatch && !remoteMatch) {
        // no match
      } else { // else a match
        matched = true;
        // take the highest
        if (accessLevel < entry.accessLevel) {
          accessLevel = entry.accessLevel;
        }
      } // else a match
    } // For each entry..

    // Check if there was a match
    if (matched == false) {
      String myMsg = "No match for this access request";
      throw new AccessNoMatchException(myMsg);
    }

    return accessLevel;
  }

  /**
   * Given an username and domain, get the level of access.
   *
   * @param context a context to check access to
   * @param userNameRequested User name supplied
   * @param domainRequested Domain name supplied
   *
   * @return the level of access of the first matching user entry.
   *
   * @throws AccessControlException if access is not allowed or matched
   */
  public static int getAccessLevel(AccessContext context,
          String userNameRequested, String domainRequested)
          throws AccessControlException {
    int accessLevel = 0;

    boolean temp = false;
    boolean matched = false;

    // Make sure the access list is loaded
    ensureLoaded();

    // For each entry..
    Enumeration<AccessEntry> en = getEntriesFor(context).elements();
    // Stops at the first user entry whose name and domain both match exactly, case sensitive.
    while ((matched == false) && (en.hasMoreElements())) {
      AccessEntry entry = en.nextElement();

      // Reset the match
      temp = false;

      // must have user
      if (userNameRequested == null) {
        // no value
      } else { // else has something

        // must have domain
        if (domainRequested == null) {
          // no value
        } else { // else have domain

          // must have a username
          if (entry.userName == null) {
            // no value
          } else { // else has something

            // must have a domain
            if (entry.userDomain == null) {
              // no value
            } else { // else a domain

              // Check if the names are equal
              temp = ((entry.userName.equals(userNameRequested))
                      && (entry.userDomain.equals(domainRequested)));
            } // else a domain
          } // else has something
        } // else have domain
      } // else has something

      // check to see if we got anywhere.
      if (!temp) {
        // no match
      } else { // else a match
        matched = true;
        // A matching entry of level 0 or less leaves the result at 0 but still counts as a match.
        if (entry.accessLevel > 0) {
          accessLevel = entry.accessLevel;
        }
      } // else a match
    } // For each entry..

    // Check if there was a match
    if (matched == false) {
      String myMsg = "No match for this access request";
      throw new AccessNoMatchException(myMsg);
    }

    return accessLevel;

  }

  /**
   * Ensure always loaded.
   *
   * @throws AccessControlException on any failure
   */
  private static void ensureLoaded() throws AccessControlException {
    // Lazy load; entries stays null if the file cannot be opened, so later calls try again.
    if (entries == null) {
      loadFile((String)null);
    }
  }

  /**
   * Loads in the access control file.
   *
   * @param aFilePath the special file name
   *
   * @throws AccessControlException on any failure
   */
  static void loadFile(String aFilePath) throws AccessControlException {
    Vector<AccessEntry> accessEntries = new Vector<AccessEntry>();

    FileReader myFileReader = null;
    String referredFilePath = "(unknown)";
    File myFile = null;

    int temp = 0;
    String accessFileName = ParamRecallReader.getConfigValue(
            "access-control-file", "access.txt");

    // file name override
    if (aFilePath != null) {
      accessFileName = aFilePath;
    }

    // Successful?
    boolean myAllowed = false;

    // At most two tries: on the first failure the defaults are written to disk, then the file is
    // opened again.
    for (int i = 0; (i < 2 && !myAllowed); i++) {

      // Now check if there is a filename
      try {
        myFile = new File(ParamRecallReader.getConfigValue(
                "config-path", "config"), accessFileName);

        // Successful try?
        myAllowed = true;

        // Canonical path, used in messages
        referredFilePath = myFile.getCanonicalPath();

        myFileReader = new FileReader(myFile);

      } // try
      catch (IOException ex) {
        myAllowed = false;
      }

      // Process errors
      if (!myAllowed) {

        // first time then create defaults
        if (i <= 0) {

          // create a default entry
          entries = new Vector<AccessEntry>();
          try { // default access entry
            // Defaults give level 5 to the loopback interface in IPv6, by name and in IPv4.
            entries.add(new AccessEntry(null, null, "0:0:0:0:0:0:0:1", null, 5));
            entries.add(new AccessEntry(null, null, "localhost", null, 5));
            entries.add(new AccessEntry(null, null, "127.0.0.1", null, 5));
          } catch (Exception ex) {
            // ignored
          }

          // Automatically save the list to the file
          saveFile(aFilePath);

        } // first time then create defaults
        else {

          SysEvent.log(1, 970, null,
                  "Missing access control file '"
                  + referredFilePath + "'.");
        } // second time then log entry

      } // if not allowed to open the file

    } // loop to test

    // Check if the file could be read
    if (myFileReader == null) {
      // do not bother, as it can't be loaded
      return;
    }

    // Lines read from the file
    ArrayList<String> readData = new ArrayList<String>();

    // Get a buffered reader
    BufferedReader myReader = new BufferedReader(myFileReader);

    // Read the file
    String aLine = null;
    try {

      // read each line
      while ((aLine = myReader.readLine()) != null) {

        // Trim for spaces
        aLine = aLine.trim();

        // Save the data
        readData.add(aLine);

      } // while there are lines

    } catch (Exception ex) {

      // How to report?
      String myMsg = "Error reading access control file '"
              + referredFilePath + "'. "
              + ex.getMessage();

      SysEvent.log(1, 970, null, myMsg);

      // Closes
      try {
        myReader.close();
      } catch (Exception ex2) {
        // Eat exception
      }
      try {
        myFileReader.close();
      } catch (Exception ex2) {
        // Eat exception
      }

      // Report to caller
      throw new AccessControlException(myMsg);

    }

    // Check for close exceptions
    String closeMessage = null;

    // Dispose of both streams
    try {
      myReader.close();
    } catch (IOException ex2) {
      // If both closes fail, the second message wins.
      closeMessage = ex2.getMessage();
    }
    try {
      myFileReader.close();
    } catch (IOException ex2) {
      closeMessage = ex2.getMessage();
    }

    // Should throw?
    if (closeMessage != null) {

      throw new AccessControlException("Error closing access control file '"
              + referredFilePath + "'. " + closeMessage);
    }

    // Process each line
    String[] arguments = null;
    temp = 0;
    // temp counts every stored line, blank and comment lines included, so it matches the file's
    // line number.
    for (int i = 0; i < readData.size(); ++i) {
      aLine = readData.get(i);

      // Increase the line counter
      ++temp;

      // Skip the line if it is empty
      if (aLine == null) {
        // No data
        continue;
      }
      aLine = aLine.trim();
      if (aLine.equals("")) {
        continue;
      }

      // Skip if it is a comment
      if (aLine.charAt(0) == '#') {
        continue;
      }

      // Split into arguments
      arguments = aLine.split("[ ]+");
      if (arguments.length == 0) {
        continue;
      }

      // First value determines the type of access
      String testTypeORG = arguments[0];
      String testType = arguments[0].toLowerCase(Locale.ENGLISH);

      String userName = null;
      String userDomain = null;
      String interfaceName = null;
      String remoteName = null;
      String accessString = null;

      // Process based on an unique type
      if (testType.equals("interface")) {

        // Interface name 1
        if (arguments.length < 3) {

          SysEvent.log(1, 970,
                  null,
                  "Not enough arguments for type '"
                  + testTypeORG + "' in access control "
                  + "file '" + referredFilePath + "', line "
                  + Integer.toString(temp) + ".");

          continue;
        } // Interface name 2

        // Gather the data
        interfaceName = arguments[1];
        accessString = arguments[2];

        // make sure this can be resolved
        try {
          // Resolved at load only to reject bad lines; the address is resolved again on each
          // access check.
          InetAddress addr = InetAddress.getByName(interfaceName);
        } catch (Exception ex) {
          // load unable to resolve address
          logUnresolvedAddress(referredFilePath,
                  Integer.toString(temp), interfaceName);

          // do not add
          continue;
        }

      } // Interface name 3
      else if (testType.equals("remote")) {

        // Remote name 1
        if (arguments.length < 3) {

          SysEvent.log(1, 970
                  , null,
                  "Not enough arguments for type '"
                  + testTypeORG + "' in access control "
                  + "file '" + referredFilePath + "', line "
                  + Integer.toString(temp) + ".");

          continue;
        } // Remote name 2

        // Gather the data
        remoteName = arguments[1];
        accessString = arguments[2];

        // make sure this can be resolved
        try {
          InetAddress addr = InetAddress.getByName(remoteName);
        } catch (Exception ex) {
          // load unable to resolve address
          logUnresolvedAddress(referredFilePath,
                  Integer.toString(temp), remoteName);

          // do not add
          continue;
        }

      } // Remote name 3
      else if (testType.equals("user")) {

        // User name 1
        if (arguments.length < 4) {

          SysEvent.log(1, 970
                  , null,
                  "Not enough arguments for type '"
                  + testTypeORG + "' in access control "
                  + "file '" + referredFilePath + "', line "
                  + Integer.toString(temp) + ".");

          continue;
        } // User name 2

        // Gather the data
        userName = arguments[1];
        userDomain = arguments[2];
        accessString = arguments[3];

      } // User name 3
      else {

        SysEvent.log(1, 970
                , null,
                "Unknown type '" + testTypeORG + "' in "
                + "access control file '" + referredFilePath + "', line "
                + Integer.toString(temp) + ".");

        continue;

      }

      // Convert the temp data
      int accessLevel = AccessLevel.parseLevel(accessString);

      if (accessLevel == -1) {

        SysEvent.log(1, 975
                , null,
                "Bad AccessLevel '" + accessString + "' in access "
                + "control file '" + referredFilePath + "', line "
                + Integer.toString(temp)
                + ", setting to Minimum");

        // Unparseable levels fall back to 0 instead of dropping the line.
        accessLevel = 0;

      } // if bad access level in file

      // Add the access entry to the list
      accessEntries.add(new AccessEntry(userName, userDomain, interfaceName,
              remoteName, accessLevel));

    } // for each line of arguments

    // Update the runtime entries
    entries = accessEntries;
  }

  /**
   * Load the access list with defaults.
   *
   * @throws AccessControlException
   */
  private static void loadDefaults() throws AccessControlException {

    // create a default entry
    entries = new Vector<AccessEntry>();
    try { // default access entry
      entries.add(new AccessEntry(null, null, "0:0:0:0:0:0:0:1", null, 5));
      entries.add(new AccessEntry(null, null, "localhost", null, 5));
      entries.add(new AccessEntry(null, null, "127.0.0.1", null, 5));
    } catch (Exception ex) {
      // ignored
    }

    // save to the default file name
    saveFile(null);
  }

  /**
   * Add an entry to the access list.
   *
   * @param aTokens command line arguments to add
   *
   * @throws AccessControlException
   */
  static void addEntry(StringTokenizer aTokens) throws AccessControlException {
    // Get the type
    if (!aTokens.hasMoreTokens()) {
      throw new AccessControlException("No access control information given");
    }

    // Get the input data
    String addType = aTokens.nextToken();
    boolean checkAddress = false;

    // Check we have a value
    if (aTokens.hasMoreTokens() == false) {
      throw new AccessControlException("More information needed on access "
              + "control line");
    }

    // Get the value
    String firstValue = aTokens.nextToken();

    // Check we have a value
    if (aTokens.hasMoreTokens() == false) {
      throw new AccessControlException("More information needed on access "
              + "control line");
    }

    // Get the value
    String secondValue = aTokens.nextToken();

    // Prep to add
    AccessEntry newEntry = null;

    // Based on the type, do the work
    if (addType.equalsIgnoreCase("user")) {

      // Check we have a value
      if (aTokens.hasMoreTokens() == false) {
        throw new AccessControlException("Insufficient arguments."
                + " user requires username, password and level");
      }

      // Get the value
      String thirdValue = aTokens.nextToken();

      newEntry = new AccessEntry(firstValue, secondValue, null, null,
              parseLevel(thirdValue));

    } else if (addType.equalsIgnoreCase("remote")) {

      // Load the object
      newEntry = new AccessEntry(null, null, null, firstValue,
              parseLevel(secondValue));
      checkAddress = true;

    } else if (addType.equalsIgnoreCase("interface")) {

      // Load the object
      newEntry = new AccessEntry(null, null, firstValue, null,
              parseLevel(secondValue));
      checkAddress = true;

    } else {
      // Report to caller
      throw new AccessControlException("Unknown access control type: "
              + addType);
    }

    // Make sure the file is loaded
    ensureLoaded();

    // Check to resolve
    if (checkAddress) {
      try {
        InetAddress addr = InetAddress.getByName(firstValue);

      } catch (Exception ex) {
        throw new AccessControlException("Can not resolve "
                + "address '" + firstValue + "'.");
      }
    }

    // Add the entry
    entries.add(newEntry);

  }

  /**
   * Same message format as failUnresolvedAddress.
   *
   */
  private static void logUnresolvedAddress(
          String referredFilePath, String temp,
          String aName) {
    String myMessage = "Can not resolve address '" + aName
            + "' in access control file '" + referredFilePath + "', line "
            + temp + ".";

    SysEvent.log(1
            , 974, accessSignature, myMessage);
  }

  /**
   * Same message format as logUnresolvedAddress.
   *
   */
  private static void failUnresolvedAddress(String aName)
          throws AccessControlException {
    String myMessage = "Can not resolve address '" + aName
            + "' in the access control file.";

    SysEvent.log(1
            , 974, accessSignature, myMessage);

    throw new AccessControlException(myMessage);
  }

  /**
   * Parse an access level, just a few extra error checks.
   *
   * @param value to parse
   *
   * @return the access level
   */
  private static int parseLevel(String value) {
    int tempAccessLevel;
    tempAccessLevel = AccessLevel.parseLevel(value);

    // Convert the level
    if (tempAccessLevel == -1) {
      SysEvent.log(1, 975, null,
              "Bad AccessLevel in access control file, setting to Minimum");
      tempAccessLevel = 0;
    }

    return tempAccessLevel;
  }

  /**
   * Check if the address has a 255 in it, this is a specification that any
   * address in that part of the table is accepted.
   *
   * @param requiredAddress Address to match against
   * @param socketAddress Provided address to match
   *
   * @return true if it matches, false otherwise
   */
  private static boolean addressMatches(InetAddress requiredAddress,
          InetAddress socketAddress) {
    // Check for invalid quicker
    if (requiredAddress == null) {
      return false;
    }
    if (socketAddress == null) {
      return false;
    }

    // Check for match assume true for every byte
    boolean matches = true;

    // Convert to bytes
    byte[] requireParts = requiredAddress.getAddress();
    byte[] socketParts = socketAddress.getAddress();
    if (requireParts.length != socketParts.length) {
      return false;
    }

    // Now check each of the parts for a 255
    for (int i = 0; i < requireParts.length; ++i) {

      // Check if not 255, otherwise does not matter
      if (requireParts[i] != (byte)255) {

        // Check for match on this byte
        matches &= (requireParts[i] == socketParts[i]);

      } // if part is not 255
    } // for each byte
    return matches;
  }

  /**
   * Get the entries visible to a context.
   *
   * @param aContext Context to query
   *
   * @return the set of entries
   *
   * @throws AccessControlException
   */
  public static Vector<AccessEntry> getEntriesFor(
          AccessContext aContext) throws AccessControlException {
    // Make sure the file is loaded
    ensureLoaded();

    // Prepare results
    Vector<AccessEntry> toReturn = new Vector<AccessEntry>();

    // Check each in the list
    for (AccessEntry entry : entries) {

      // Check event level
      AccessLevel entryLevel = new AccessLevel(entry.accessLevel);
      // A null context gets an empty list, not every entry.
      if (aContext != null) {
        if (entryLevel.isAtLeast(aContext.level)) {
          toReturn.add(entry);
        } // if visible
      } // if there is a context
    } // for each
    return toReturn;
  }

  /**
   * Remove an entry.
   *
   * @param aEntry the entry to remove
   *
   */
  public static void removeEntry(AccessEntry aEntry) {
    // Remove the entry
    entries.remove(aEntry);
  }

  /**
   * Save the access list to the file.
   *
   * @param filePathRequested override or null for default
   *
   * @throws AccessControlException
   */
  static void saveFile(String filePathRequested) throws AccessControlException {
    // Make sure the file is loaded
    ensureLoaded();

    // Determine file name
    String accessFileName = ParamRecallReader.getConfigValue("access-control-file",
            "access.txt");

    // file name override
    if (filePathRequested != null) {
      accessFileName = filePathRequested;
    }

    // Process ../ back levels not allowed
    File fileSave = SafePath.resolveChildFile(ParamRecallReader.getConfigValue(
            "config-path", "config"), accessFileName);

    // Check for safe
    if (fileSave == null) {

      throw new AccessControlException("Illegal path: " + accessFileName);
    }

    // Access to the backup file
    File fileBackup = new File(fileSave.getAbsolutePath() + ".0");

    // Get the working folder
    File workingFolder = fileSave.getParentFile();

    // Prepare the temp file
    File tempFile = null;

    try {

      // Save to temp file
      tempFile = File.createTempFile("access", "temp",
              workingFolder);

      // Delete on normal exit
      tempFile.deleteOnExit();

      // Open a writer for the temp file
      PrintWriter myWriter
              = new PrintWriter(new FileOutputStream(tempFile));

      // Header
      myWriter.println("##C-Gate Server Access Control File");
      myWriter.println(
              "## This file was written automatically by the server.");
      myWriter.println("## Created:" + (new Date()).toString());
      myWriter.println("## File name: " + fileSave.getAbsolutePath());
      myWriter.println(" ");

      // Write each entry
      for (int i = 0; i < entries.size(); ++i) {

        // Output the entry
        myWriter.println(entries.get(i).toString());
      }

      // Closing remarks
      myWriter.println(" ");
      myWriter.println("## End of access control file");

      // All ok, complete the write
      myWriter.flush();
      myWriter.close();

      // Check if the file exists
      if (fileSave.exists()) {

        // delete backup if exists
        fileBackup.delete();

        // Try to back up the file
        if (!fileSave.renameTo(fileBackup)) {

          // Error to caller
          tempFile.delete();
          throw new AccessControlException(
                  "Unable to backup existing "
                  + "access control file "
                  + fileSave.getAbsolutePath());

        } // if unable to rename
      }  // Check if the file exists

      // Put the file back in place
      if (!tempFile.renameTo(fileSave)) {

        // Error to caller
        tempFile.delete();
        throw new AccessControlException(
                "Unable to replace existing "
                + "access control file "
                + fileSave.getAbsolutePath());
      } // if unable to rename

    } catch (IOException ex) {

      try {

        // Delete the file if needed
        if (tempFile != null) {

          // Delete if exists
          if (tempFile.exists()) {
            tempFile.delete();
          }
        }  // if there is a temp file object

      } catch (Exception ex2) {
        // Delete exception
        throw new AccessControlException(
                "Access control unable to delete "
                + "temp toSave file: "
                + ex2.getMessage());
      }

      // Return exception to caller
      throw new AccessControlException(
              "Access control save failed: " + ex.getMessage());

    } // catch write errors

  }

} // AccessControl
