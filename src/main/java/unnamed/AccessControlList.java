package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.access.AccessNoMatchException;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.X509Extension;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
   Wraps the acess control list. This is a list of entries which
   describe the various servers that may connect and the access level
   that each have.
   
   All entry points are static
**/
public final class AccessControlList {
    private static AppLogger logger  = null;
    static
    {
        // The logger is named "access" and is passed to SysEvent for address resolution messages.
        logger  = new  AppLogger();
        logger.setName("access");
    }
    
    // Vector of AccessEntry
    private static Vector   accessRules = null;
    
    // Private constructor - static methods only
    private AccessControlList(){
    }
    
    /**
       Checks for a given socket. A match is found with the source
       (interface) and destination (remote) attributes.

       Matching requires that either the interface or remote host
       information match that of the socket. Address bytes of 255
       in an entry match any value.
       
   @param socket a socket that needs access granted
   @return the highest access level of the matching entries
   @throws AccessControlException if no rule could be matched against the socket
    **/
    public static int checkSocket(Socket socket) throws AccessControlException
    {
        int         level = 0;
        boolean     matched = false;
        
        // Check the security file has been loaded
        ensureLoaded();
        // Go through the access control list to see if we have a match

        Enumeration enumer = accessRules.elements();
        // Every entry is visited with no early exit, so the result is the highest level among all
        // matching entries, independent of list order.
        while (enumer.hasMoreElements())
        {
            AccessEntry  accessEntry = (AccessEntry)enumer.nextElement();
            boolean     localInterfaceMatch = false;
            boolean     serverMatch = false;
            
            // Check for match of interface if socket is not null
            if (socket != null)
            {
                // Check for interface match
                if (accessEntry.interfaceName != null)
                {
                    try
                    {
                        InetAddress	 address;
                        
                        // TODO:  We'll repeatedly look up the same data.  Is that ok?
                        address = InetAddress.getByName(accessEntry.interfaceName);
                        // Entry names are resolved again on every call. A 255 byte in the resolved
                        // entry address matches any value in the socket's local address.
                        localInterfaceMatch = addressMatches(address,socket.getLocalAddress());
                    }
                    catch (Exception ex)
                    {
                        // failUnresolved always throws, so one unresolvable name anywhere in the
                        // list aborts the whole check with AccessControlException, even if an
                        // earlier entry already matched.
                        failUnresolved(accessEntry.interfaceName);
                    }
                }
                
                if (accessEntry.remoteName != null)
                {
                    try
                    {
                        InetAddress	    address;
                        address = InetAddress.getByName(accessEntry.remoteName);
                        // Check for server match
                        serverMatch = addressMatches(address,socket.getInetAddress());
                    }
                    catch (Exception ex)
                    {
                        failUnresolved(accessEntry.remoteName);
                    }
                }
            }
            
            
            // Either address matched, so this entry applies
            if (localInterfaceMatch || serverMatch)
            {
                // Store the access level if it is higher            
                if (level < accessEntry.accessLevel)
                {
                    level = accessEntry.accessLevel;
                }
                
                // An entry with both interface and remote set applies when either one matches.
                matched=true;
            }
        }
        
        // End of loop, we need to have matched a leaset one accessController
        if (matched!=true)
        {
            // Also reached for a null socket, since no entry can match one. This exception is
            // thrown rather than returning level 0.
            throw new AccessNoMatchException("No match for this access request");
        }
        
        // At this point we have a level in hand from the accessController or Minimum if not
        // Check if it is a cert based accessController
        if (socket instanceof SSLSocket)
        {
            // Only a socket whose matched level is already 5 or more can be raised. The loopback
            // defaults are created at 5, so they qualify. Any failure inside this block keeps the
            // matched level.
            if (level >= 5)
            {
                try
                {
                    SSLSocket      sslSocket = (SSLSocket)socket;
                    SSLSession     sslSession = sslSocket.getSession();
                    
                    // getPeerCertificates throws SSLPeerUnverifiedException when the peer did not
                    // authenticate. The catch below then leaves the level as matched.
                    Certificate    certificates[] = sslSession.getPeerCertificates();
                    if (certificates.length > 0)
                    {
                        // The chain is ordered with the peer first, so the last element is the
                        // certificate nearest the root.
                        Certificate certificate = certificates[certificates.length-1];
                        if (certificate instanceof X509Extension)
                        {
                            X509Extension x509Extension = (X509Extension)certificate;
                            // Check the OID
                            
                            // Expected value of the authority key identifier extension
                            // (OID 2.5.29.35) of the last certificate in the peer chain.
                            // The whole array must match exactly.
                            
                            final byte[]  myFingerPrint      = { 0x04, (byte)0x81, (byte)0xd9, 0x30,
                            (byte)0x81, (byte)0xd6, (byte)0x80, 0x14, (byte)0xc8 , (byte)0xE1, 0x63, (byte)0xCE, 0x6A, 0x1E, 0x50,
                            (byte)0xA8, 0x38, 0x10, (byte)0xB1, 0x3A, (byte)0x9D, (byte)0xA5, (byte)0xCD, 0x52, 0x62, 0x26, 0x16, 
                            0x0D, (byte)0xA1, (byte)0x81, (byte)0xBA, (byte)0xA4, (byte)0x81, (byte)0xB7, 0x30, (byte)0x81, (byte)0xB4, 0x31, 0x0B, 0x30, 0x09, 0x06, 0x03, 
                            0x55, 0x04, 0x06, 0x13, 0x02, 0x41, 0x55, 0x31,  0x18, 0x30, 0x16, 0x06, 0x03, 0x55, 0x04, 0x08, 0x13, 0x0F, 0x53, 0x6F, 0x75, 0x74, 0x68, 0x20, 0x41, 
                            0x75, 0x73, 0x74, 0x72, 0x61, 0x6C, 0x69, 0x61, 0x31,  0x11, 0x30, 0x0F, 0x06, 0x03, 0x55, 0x04, 0x07, 0x13, 0x08, 0x41, 0x64, 0x65, 0x6C, 0x61, 0x69, 
                            0x64, 0x65, 0x31, 0x2B, 0x30, 0x29, 0x06, 0x03, 0x55, 0x04, 0x0A, 0x13, 0x22, 0x43, 0x6C, 0x69, 0x70, 0x73, 0x61, 0x6C, 0x20, 0x49, 0x6E, 0x74, 0x65, 
                            0x67, 0x72, 0x61, 0x74, 0x65, 0x64, 0x20, 0x53, 0x79, 0x73, 0x74, 0x65, 0x6D, 0x73,  0x20, 0x50, 0x74, 0x79, 0x20, 0x4C, 0x74, 0x64, 0x31, 0x0C, 0x30, 
                            0x0A, 0x06, 0x03, 0x55, 0x04, 0x0B, 0x13, 0x03, 0x45, 0x50, 0x44, 0x31,  0x18, 0x30, 0x16, 0x06, 0x03, 0x55, 0x04, 0x03, 0x13, 0x0F, 0x53, 0x79, 0x73, 
                            0x74, 0x65, 0x6D, 0x20, 0x53, 0x6F, 0x66, 0x74, 0x77, 0x61, 0x72, 0x65, 0x31,  0x23, 0x30, 0x21, 0x06, 0x09, 0x2A, (byte)0x86, 0x48, (byte)0x86, (byte)0xF7, 0x0D, 
                            0x01, 0x09, 0x01, 0x16, 0x14, 0x73, 0x75, 0x70, 0x70, 0x6F, 0x72, 0x74, 0x40, 0x63, 0x69, 0x73, 0x70, 0x6C, 0x2E, 0x63, 0x6F, 0x6D, 0x2E, 0x61,
                            0x75, (byte)0x82, 0x01, 0x00 };
                            
                            // getExtensionValue returns the extension still wrapped in its DER
                            // OCTET STRING encoding, or null when the extension is absent. A null
                            // here ends in the catch below with the level unchanged.
                            byte[] fingerPrint = x509Extension.getExtensionValue("2.5.29.35");
                            boolean fingerPrintMatched = false;
                            // A length mismatch skips the byte comparison and leaves the match
                            // false.
                            if (fingerPrint.length == myFingerPrint.length)
                            {
                                // Size of fingerprint matches, check contents
                                fingerPrintMatched = true;
                                // Every byte is compared, and any single difference leaves
                                // fingerPrintMatched false.
                                for (int count=0;count < fingerPrint.length;count++)
                                {
                                    fingerPrintMatched &= (myFingerPrint[count] == fingerPrint[count]);
                                }
                            }
                            
                            // A match sets the level to 7 outright, whatever the matched entry
                            // level was.
                            if (fingerPrintMatched)
                            {
                                // Fingerprint matched, all is well
                                // Set the access
                                level = 7;
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Do nothing
                }
            }
        }
        
        // The level can be 0 when the only matching entries have level 0. Such a match still
        // succeeds.
        return(level);
    }
    
    /**
       Checks an entry given a user name, password The information is tested for a
       match between the givena nd store user authorisation inforamtion.
       
   @param context - The context whose access level limits the entries checked
   @param username - The name of the user being checked
   @param password - The password of the user being checked
   @return The level the user gets
   @throws AccessControlException if the username and/or password do not match any entry in the file
    **/
    public static int checkAccess(CommandContext context,String username, String password) throws AccessControlException
    {
        int     level = 0;
        boolean matched = false;
        AccessEntry accessEntry = null;

        // Check the security file has been loaded
        ensureLoaded();
        
        // Go through the access control list to see if we have a match                
        Enumeration enumer = rulesFor(context).elements();
        // Only entries admitted by rulesFor for this context are searched, and a null context
        // gives an empty list, which always ends in AccessNoMatchException. The loop stops at the
        // first match, so with duplicate user names the earliest entry in file order wins.
        while (!matched && enumer.hasMoreElements())
        {
            accessEntry = (AccessEntry)enumer.nextElement();

            // Compare the username and password                    
            boolean     match = false;
            // A null username or password never matches. Interface and remote entries, whose user
            // fields are null, are skipped.
            if ((username != null) && (password != null) && (accessEntry.userName != null) && (accessEntry.userDomain != null))
            {
                match = username.equals(accessEntry.userName) && password.equals(accessEntry.userDomain);
            }
            
            // If we have a match then break out of loop (this should not normally be necessary as
            // username should be unique
            if (match)
            {
                // A matched entry with a level of 0 or less yields level 0 but still counts as a
                // match.
                if (accessEntry.accessLevel > 0)
                {
                    level = accessEntry.accessLevel;
                }
                matched=true;
            }
        }
        
        // End of loop, we need to have matched if there is an access control list
        if (!matched)
        {
            throw new AccessNoMatchException("No match for this access request");
        }
        
        return(level);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // The following section comprises State Checkers. Use these to ensure that routines
    // are only called when the File is in certain states for their operation.
    //
    //////////////////////////////////////////////////////////////////////////////////////////
    
    // Checkers
    private static void ensureLoaded() throws AccessControlException
    {
        // Loading is lazy, on first use, from the configured file name. Any non-null rule set,
        // including the defaults, counts as loaded.
        if (accessRules == null) 
        {
            loadFile(null);
        }
    }

    /**
       Loads up the access control file. Each line contians either comments (begin with #), or
       parameter lines. These lines must take one of the following forms:
       
       @throws AccessControlException if the file cannot be read or closed
       <pre>
       'user' <username> <password> <level> - The name and case sensitive password and access level. User only matches against login
       'remote' <address> <level> - The ip address allowed to connect to C-Gate and its access level
       'interface' <address> <level> - The ip address that provide the interface to C-Gate and the access level for remote hosts
       </pre>
       
       Note that user lines are only used for login, not for checking network access. They have nothing
       to do with other types of access.
       
       If the file is missing, a default file allowing the local host is written and read instead.
    **/
    static void loadFile(String name) throws AccessControlException
    {
        Vector   newVector = new Vector();
        
        FileReader fileReader = null;
        // The name stays "(unknown)" in messages if the canonical path cannot be computed.
        String  realFileName = "(unknown)";
        // A non-null name replaces only the file name. The directory always comes from
        // config-path.
        String  fileName = CbusMemoryRequest.getConfigValue("access-control-file","access.txt");
        // Set up a new filename if one is supplied
        if (name != null)
        {
            fileName = name;
        }
        
        // Open the file; if it is missing, write a default one and try once more
        for (int count=0;count < 2;count++)
        {
            try
            {
                File file = new File(CbusMemoryRequest.getConfigValue("config-path","config"), fileName);
                realFileName = file.getCanonicalPath();
                fileReader = new FileReader(file);
                break;
            }
            catch (IOException ex)
            {
                // Only the first failure writes defaults. accessRules is assigned before saveFile
                // runs, because saveFile calls ensureLoaded, which would otherwise re-enter
                // loadFile with accessRules still null.
                if (count <= 0)
                {
                    // Reinit if this is the first try                        
                    // Reinitialise the ACL
                    accessRules = new Vector();
                    // Three loopback entries are created at level 5. The IPv6 form is listed
                    // because a 4-byte entry never matches a 16-byte socket address.
                    try
                    {
                        
                        // Create the default entries
                        AccessEntry   accessEntry = new AccessEntry(null,null,"0:0:0:0:0:0:0:1",null,1 * 5);
                        // Add into list
                        accessRules.add(accessEntry);
                        accessEntry = new AccessEntry(null,null,"localhost",null,1 * 5);
                        accessRules.add(accessEntry);
                        accessEntry = new AccessEntry(null,null,"127.0.0.1",null,1 * 5);
                        accessRules.add(accessEntry);
                    }
                    catch (Exception exx)
                    {
                        // Dont report them because we are going to try again, this should never happen
                    }
                    
                    // Save the ACL to disk to create the file
                    saveFile(name);
                }
                else
                {
                    // No ACL file could be written, log this and return
                    SysEvent.logEvent(1, 970, null, "Missing access control file '" + realFileName + "'.");
                }
                
            }
        }
        
        // A null reader here means both open attempts failed. accessRules then keeps the three
        // default entries set on the first attempt, so ensureLoaded will not try to load again.
        if (fileReader == null)
        {
            return;
        }
        
        // Copy lines into an array, this would be faster if we could be
        // sure of a line count up front
        ArrayList lines = new ArrayList();                
        
        {
            BufferedReader thisReader = new BufferedReader(fileReader);
            // Read all input
            try
            {
                String     inputLine = thisReader.readLine();
                while (inputLine != null)
                {
                    // Lines are trimmed here, so leading whitespace before a '#' still marks a
                    // comment.
                    lines.add(inputLine.trim());
                    inputLine = thisReader.readLine();
                }
            }
            catch (Exception ex)
            {
                String  message = "Error reading access control file '" + realFileName + "'. " + ex.getMessage();
                SysEvent.logEvent(1, 970, null, message);
                try
                {
                    thisReader.close();
                } catch (Exception xx) {};
                try
                {
                    // Close the file reader                            
                    fileReader.close();
                } catch (Exception xx) {};
                // A read failure leaves accessRules untouched. Both readers are closed first, and
                // their close errors are ignored.
                throw new AccessControlException(message);
            }
            
            // Close both readers, remembering the last failure
            String closeError = null;
            // A close error is fatal and discards the lines already read. If both closes fail,
            // only the second message is reported.
            try
            {
                thisReader.close();
            }
            catch (IOException ex)
            {
                closeError = ex.getMessage();
            }
            try
            {
                // Close the file reader                            
                fileReader.close();
            }
            catch (IOException ex)
            {
                closeError = ex.getMessage();
            }
            if (closeError != null)
            {
                throw new AccessControlException("Error closing access control file '" + realFileName + "'. " + closeError);
            }
        }

        // The line counter - to keep track of where we are
        int lineCount = 0;
        
        // Go through the ArrayList array
        for (int count=0; count < lines.size(); count++)
        {
            // Get the current line, ignore nulls
            String inputLine = (String) lines.get(count);
            // Used in reports of errors
            lineCount = lineCount + 1;
            
            // Check for non null
            if (inputLine != null)
            {
                // Trim line
                inputLine = inputLine.trim();
                
                // Ignore empty lines or comments
                if ((!inputLine.equals("") && inputLine.charAt(0) != '#'))
                {
                    // Read a property from the file
                    String[] substrs = inputLine.split("[ ]+");
                    
                    // Because the line is trimmed and non-empty, splitting on runs of spaces
                    // always gives at least one non-empty token. Only spaces separate fields, so a
                    // tab stays inside a token.
                    if (substrs.length != 0)
                    {
                        // The first token is the type of information that is being supplied
                        String typeToken = substrs[0];
                        // This is the token but in lower case for comparison puposes                            
                        String typeTokenLC = substrs[0].toLowerCase();
                        
                        // Initialise the remaining info in case this is not supplied
                        String username = null;  String password = null;
                        String interfaceHost = null;  String remoteHost = null;
                        String level = null;
                        
                        //////////////////////////////////////////////////////////////////////////
                        // 'interface' <interface address> <level>                          //
                        //////////////////////////////////////////////////////////////////////////
                        if (typeTokenLC.equals("interface"))
                        {                                
                            // The type keyword is matched case-insensitively, and tokens beyond
                            // the level are ignored.
                            if (substrs.length < 3)
                            {
                                // lineCount also counts blank and comment lines, so it is the
                                // 1-based line in the file.
                                SysEvent.logEvent(1, 970, null, "Not enough arguments for type '" + typeToken + "' in access control file '" + realFileName + "', line " + Integer.toString(lineCount) + ".");
                                // Continue processing the file                    
                                continue;
                            }
                            int      parm = 1;
                            
                            interfaceHost =  substrs[parm++];
                            level = substrs[parm++];
                            
                            try
                            {
                                // Resolution is only checked here. An unresolvable host drops this
                                // line with a log entry, and loading continues.
                                InetAddress.getByName(interfaceHost);
                            }
                            catch (Exception ex)
                            {
                                reportUnresolved(realFileName, Integer.toString(lineCount),interfaceHost);
                                continue;
                            }
                        }
                        //////////////////////////////////////////////////////////////////////////
                        // 'remote' <remote address> <level>                                    //
                        //////////////////////////////////////////////////////////////////////////
                        else if (typeTokenLC.equals("remote"))
                        {
                            if (substrs.length < 3)
                            {
                                SysEvent.logEvent(1, 970, null, "Not enough arguments for type '" + typeToken + "' in access control file '" + realFileName + "', line " + Integer.toString(lineCount) + ".");
                                // Continue processing the file                    
                                continue;
                            }
                            int      parm = 1;
                            
                            remoteHost =  substrs[parm++];
                            level = substrs[parm++];
                            
                            try
                            {
                                InetAddress.getByName(remoteHost);
                            }
                            catch (Exception ex)
                            {
                                reportUnresolved(realFileName, Integer.toString(lineCount),remoteHost);
                                continue;
                            }
                            
                        }
                        //////////////////////////////////////////////////////////////////////////
                        // 'user' <username> <password> <level>                                 //
                        //////////////////////////////////////////////////////////////////////////
                        else if (typeTokenLC.equals("user"))
                        {                                
                            if (substrs.length < 4)
                            {
                                SysEvent.logEvent(1, 970, null, "Not enough arguments for type '" + typeToken + "' in access control file '" + realFileName + "', line " + Integer.toString(lineCount) + ".");
                                // Continue processing the file                    
                                continue;
                            }
                            int      parm = 1;
                            
                            username = substrs[parm++];
                            password = substrs[parm++];
                            level = substrs[parm++];
                        }
                        //////////////////////////////////////////////////////////////////////////
                        // Illegal token                                                        //
                        //////////////////////////////////////////////////////////////////////////
                        else
                        {
                            SysEvent.logEvent(1, 970, null, "Unknown type '" + typeToken + "' in access control file '" + realFileName + "', line " + Integer.toString(lineCount) + ".");
                            // Carry on past the error
                            continue;
                        }
                        
                        // Parse the access level
                        int parsed = AccessLevel.parseLevel(level);
                        // Report a bad level and fall back to the minimum
                        if (parsed == -1)
                        {
                            // A bad level does not drop the line. The entry is still added at
                            // level 0.
                            SysEvent.logEvent(1, 975, null, "Bad AccessLevel '" + level + "' in access control file '" + realFileName + "', line " + Integer.toString(lineCount) + ", setting to Minimum");
                            parsed = 0;
                        }
                        
                        // Create the entry
                        AccessEntry   accessEntry = new AccessEntry(username,password,interfaceHost,remoteHost,parsed);
                        // Add into list
                        newVector.add(accessEntry);
                    }
                }
            }
        }
        
        // The rule set is replaced only after every line is parsed, so a read or close failure
        // above leaves the previous rules, or the defaults, in place.
        accessRules = newVector;
    }
    
    private static void loadDefaults() throws AccessControlException
    {
        // accessRules is assigned before saveFile, which calls ensureLoaded; a null accessRules
        // there would start loadFile. The IPv6 loopback is listed separately because a 4-byte
        // entry never matches a 16-byte address.
        accessRules = new Vector();
        
        // Create an initial row for 127.0.0.1 to allow for a free run to save the file
        try
        {
            
            // Create the default entries
            AccessEntry   accessEntry = new AccessEntry(null,null,"0:0:0:0:0:0:0:1",null,1 * 5);
            // Add into list
            accessRules.add(accessEntry);
            accessEntry = new AccessEntry(null,null,"localhost",null,1 * 5);
            accessRules.add(accessEntry);
            accessEntry = new AccessEntry(null,null,"127.0.0.1",null,1 * 5);
            accessRules.add(accessEntry);
        }
        catch (Exception ex)
        {
            // Should never happen!
        }
        
        // Save the ACL to disk to create the file
        saveFile(null);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // The following routines are used to parse new rules or modification of existing ones
    //
    //////////////////////////////////////////////////////////////////////////////////////////
    
    /**
       Parses a new rule and adds it to the rule set
       
       @param tokenizer The tokenizer containing the rule to be parsed. Rules may look like this:
       <pre>
       interface <interface address> <level>
       remote <remote address> <level>
       user <user name> <password> <level>
       </pre> 
       @throws AccessControlException There is something badly wrong with the information supplied or the file is missing
    **/
    static void parseRule(StringTokenizer tokenizer) throws AccessControlException
    {
        boolean hostNameNeeded = false;
        
        // The tokenizer must supply at least the type, a first field and a level. The 'user' type
        // needs a fourth token.
        if (!tokenizer.hasMoreTokens())
        {
            throw new AccessControlException("No access control information given");
        }
        // First oken is the token
        String firstToken = tokenizer.nextToken();
        
        if (!tokenizer.hasMoreTokens())
        {
            throw new AccessControlException("More information needed on access control line");
        }
        // Second token is host perhaps
        String firstInfo = tokenizer.nextToken();
        if (!tokenizer.hasMoreTokens())
        {
            throw new AccessControlException("More information needed on access control line");
        }
        // Third token is access level usually
        String secondInfo = tokenizer.nextToken();
        
        AccessEntry accessEntry = null;
        // Construct the access entry
        if (firstToken.equalsIgnoreCase("user"))
        {
            if (!tokenizer.hasMoreTokens())
            {
                throw new AccessControlException("Insufficient arguments. user requires username, password and level");
            }
            // The firstInfo variable will be the user authorised to use C-Gate
            // The secondInfo variable will be the password
            // And the level will be supplied in here
            // Fourth token is the access Level
            String thirdInfo = tokenizer.nextToken();
            
            // parseLevel logs a bad level and uses 0 instead of throwing.
            accessEntry = new AccessEntry(firstInfo,secondInfo,null,null,parseLevel(thirdInfo));
        }
        // Check for remote type
        else if (firstToken.equalsIgnoreCase("remote"))
        {
            // Remote address and level are supplied
            accessEntry = new AccessEntry(null,null,null,firstInfo,parseLevel(secondInfo));
            // Check that the host name is legal
            hostNameNeeded = true;
        }
        else if (firstToken.equalsIgnoreCase("interface"))
        {
            // Interface name and level are supplied
            accessEntry = new AccessEntry(null,null,firstInfo,null,parseLevel(secondInfo));
            // Check that the host name is legal
            hostNameNeeded = true;
        }
        else
        {
            throw new AccessControlException("Unknown access control type: " + firstToken); 
        }
        
        // Ensure that the ACL database has been read.
        ensureLoaded();
        
        // ensureLoaded has already run here, so this entry is appended to the loaded rules rather
        // than lost when the file is first read.
        if (hostNameNeeded)
        {
            // Look up the host name to check that it is legal
            try
            {
                // Only resolvability of the name is checked. On failure nothing is added.
                InetAddress.getByName(firstInfo);
            }
            catch (Exception ex)
            {
                throw new AccessControlException("Can not resolve address '" + firstInfo + "'.");
            }
        }
        
        // The rule is appended in memory only, with no duplicate check. It reaches disk only when
        // saveFile runs.
        accessRules.add(accessEntry);
    }

    /**
     * This only logs. It is used while loading, so the line is skipped and loading continues.
     */
    private static void reportUnresolved(String fileName, String lineNumber,String  host)
    {
        // Check for unknown host
        String message = "Can not resolve address '" + host + "' in access control file '" + fileName + "', line " + lineNumber +  ".";
        SysEvent.logEvent(1, 974, logger, message);
    }
    

    /**
     * This always throws after logging. It is used at check time.
     */
    private static void failUnresolved(String host) throws AccessControlException
    {
        // Check for unknown host
        String message = "Can not resolve address '" + host + "' in the access control file.";
        SysEvent.logEvent(1, 974, logger, message);
        // Throw an address resolution exception
        throw new AccessControlException(message);
    }

    /**
     * A result of -1 from AccessLevel.parseLevel marks an unparsable level, which becomes 0, the
     * minimum.
     */
    private static int parseLevel(String levelString)
    {
        // Check if we have a valid AccessLevel    
        int     intAccessLevel = AccessLevel.parseLevel(levelString);

        // If not, set the minimum
        if (intAccessLevel == -1)
        {
            // Report a bad Access Level
            SysEvent.logEvent(1, 975, null, "Bad AccessLevel in access control file, setting to Minimum");
            intAccessLevel = 0;
        }
        
        return intAccessLevel;
    }
    
    /**
       Matches two addresses with support for wild cards.
       Wild cards are indicated by using values of -1 (255) in the mask.
       
       @param mask - The mask to be used for the match
       @param target - The address to be checked
       @return true an address is matched, otherwise false
    **/
    private static boolean addressMatches(InetAddress mask,InetAddress target)
    {
        // Check that both addresses are non null
        if ((mask == null) || (target == null))
        {
            // A missing address never matches.
            return false;
        }

        // Assume a match, see if a mismatch is found
        boolean result = true;
        
        byte[]    addrMask = mask.getAddress();
        byte[]    addrTarget = target.getAddress();
        
        // Addresses of different families never match
        if (addrMask.length != addrTarget.length)
        {
            return false;
        }
        
        // For each of the address bytes, check
        for (int i=0;i < addrMask.length;i++)
        {
            // Wildcard bytes match any value
            if (addrMask[i] != -1)
            {
                // Check for mismatch
                result &= (addrMask[i] == addrTarget[i]);
            }
        }
        
        // Return true if a match is found, otherwise false
        return result;
    }

    
//////////////////////////////////////////////////////////////////////////////////////////
//
// Methods used to access the underlying rule set
//
//////////////////////////////////////////////////////////////////////////////////////////

   public static Vector rulesFor(CommandContext context) throws AccessControlException
   {
       // Ensure that the ACL database has been read.
       AccessControlList.ensureLoaded();
       
       // You get what you running at or lower
       Vector rules = new Vector();
       // A fresh Vector is built, so removing from it does not change accessRules, but its
       // elements are the same entry objects.
       for(int i = 0; i < accessRules.size(); ++i)
       {
           AccessEntry entry = (AccessEntry)accessRules.get(i);
           AccessLevel entryLevel = new AccessLevel(entry.accessLevel);
           // A null context admits no entries, so the returned list is empty.
           if(context != null && entryLevel.meetsLevel(context.id))
           {
               rules.add(entry);
           }
       }
       
       return rules;
   }
   
   public static void removeRule(AccessEntry entry)
   {
       // This removes the first entry equal to the given one, in memory only. Nothing is written
       // until saveFile runs.
       accessRules.remove(entry);
   }

//////////////////////////////////////////////////////////////////////////////////////////
//
// The following routines are used to control eventualacess file save
//
//////////////////////////////////////////////////////////////////////////////////////////
    
    // Save the rules to the Access File, keeping the previous file
    // as a ".0" backup.
    static void saveFile(String name) throws AccessControlException
    {
        // Ensure that the ACL database has been read.
        ensureLoaded();
        
        // Use the supplied filename or fall back to old file name
        String              accessFileName = CbusMemoryRequest.getConfigValue("access-control-file","access.txt");
        // Set up a new filename if one is supplied
        if (name != null)
        {
            accessFileName = name;
        }
        
        // Name resolution matches loadFile, so a save with a given name writes the file that a
        // load with that name reads.
        File      configFile = new File(CbusMemoryRequest.getConfigValue("config-path","config"),accessFileName);

        // Create backup name before swapping
        File      backupFile = new File(configFile.getAbsolutePath() + ".0");
        
        // All file creation should occur in the same directory
        File      fileDirectory = configFile.getParentFile();
        try
        {
            
            // The temporary file is created in the target directory so that the final renameTo
            // stays within one directory.
            File      saveFile = File.createTempFile("access","temp",fileDirectory);
            
            // Write out a new config file
            PrintWriter saveWriter = new PrintWriter(new  FileOutputStream(saveFile));
            
            // Write out the heading
            saveWriter.println("##C-Gate Server Access Control File");
            // Header lines start with '#' and the blank lines trim to empty, so loadFile skips
            // them when reading this file back.
            saveWriter.println("## This file was written automatically by the server.");
            saveWriter.println("## Created:" + new Date().toString());
            saveWriter.println("## File name: " + configFile.getAbsolutePath());
            saveWriter.println(" ");
            
            // Go through all of the parameters, and print them to savefile
            for (int count = 0; count < accessRules.size();count++)
            {
                AccessEntry  accessEntry = (AccessEntry)accessRules.get(count);
                // Each entry is written with toString. loadFile reads these lines back, so that
                // output must follow the interface, remote or user line forms.
                saveWriter.println(accessEntry.toString());
            }
            
            // Write the closing message
            saveWriter.println(" ");
            saveWriter.println("## End of access control file");
            
            // Flush and close the writer
            saveWriter.flush();
            saveWriter.close();
            
            // Order matters. The old file moves to the ".0" backup first, then the temporary file
            // takes its name. Between the two renames no access file exists. If the second rename
            // fails, the previous rules remain only in the backup.
            if (configFile.exists())
            {
                // Delete any existing backup
                backupFile.delete();
                
                // Rename the current configFile to the named backup
                if (!configFile.renameTo(backupFile))
                {
                    // Could not rename configFile to old one, abort the save
                    saveFile.delete();
                    // If the old backup could not be deleted, this rename can fail. The save then
                    // stops with the current file still in place.
                    throw new AccessControlException("Unable to backup existing access control file " + configFile.getAbsolutePath());
                }
            }
            
            // Rename the saveFile to be the config file
            if (!saveFile.renameTo(configFile))
            {
                // Could not rename saveFile, delete it and abort the save
                saveFile.delete();
                throw new AccessControlException("Unable to replace existing access control file " + configFile.getAbsolutePath());
            }
        }
        catch (IOException ex)
        {
            // The IOException comes from creating the temporary file or opening its stream.
            throw new AccessControlException("Access control save failed: " + ex.getMessage());
        }
    }
}
