package unnamed;

import com.brinono.cgate.cbus.app.clock.CBusClockApplication;
import com.brinono.cgate.cbus.app.enablecontrol.CBusEnableControlApplication;
import com.brinono.cgate.cbus.core.CBusApplicationsException;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Loads the application specifications and creates the application objects of a network
 */
public class UnitIndexes
{
    /**
     * package where application classes are found
     */
    private static String applicationPackage = "com.brinono.cgate.cbus.app";
    
    /**
     * Resource Path to find specification 
     */
    private static String resourcePath = "/application.spe"; 
    /**
     * resourcePath, with its leading slash, is searched from the classpath root. resourceFileName
     * is resolved inside the configured directory.
     */
    private static String resourceFileName = "application.spe"; 
    
    /**
     * Known applications catalog
     */
    private static Vector applications = null;
    
    /**
     * Load order: the catalog first, then the built-in file only when the catalog fails or yields
     * null, then the optional config file. The config file's entries go to the front of the list.
     */
    private static void loadApplications()
    {  
        applications = null;
        
        CatalogReader applicationCatalogReader = new CatalogReader();
        try
        {
            applications = applicationCatalogReader.readCatalog();  
        }
        catch(CBusApplicationsException e)
        {
            SysEvent.logEvent(1, 902, null, "Loading applications catalog failed. Falling back to applications.spe: " + e.getMessage());
            applications = null;
        }
        
        // Every return before the vector is created leaves applications null.
        // findApplicationByAddress then returns null, and the next ensureLoaded call tries the
        // whole load again.
        if(applications == null)
        {
            Class sourceClass = null;
            try
            {
                // The built-in file is read through this class. If the class cannot be found,
                // nothing is loaded.
                sourceClass = Class.forName("gV");
            }
            catch(ClassNotFoundException e)
            {
                return;
            }
            
            InputStream is = sourceClass.getResourceAsStream(resourcePath);  
                
            if(is == null)
            {
                SysEvent.logEvent(1, 902, null, "Missing application specification file " + resourcePath);
                return;
            }
            applications = new Vector();
            parseSpecification(is, resourcePath, false);
        }
        
        FileInputStream fis = null;
        try
        {
            // A missing or unreadable config file is not an error; the list already loaded stands.
            String configDir = CbusMemoryRequest.getConfigValue("config-path", "config");
            File inputFile = new File(configDir, resourceFileName);  
            fis = new FileInputStream(inputFile);
        }
        catch(IOException e)
        {
            return;
        }
        
        // This runs after either source above, so config entries are added on top of catalog
        // entries too.
        parseSpecification(fis, resourceFileName, true);       
    }
    
    private static void parseSpecification(InputStream is, String sourceDesc, boolean insertAtEnd)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StreamTokenizer tokenizer = new StreamTokenizer(reader);
        // After the reset, characters 0 to 32 separate words and '!' to 255 form them. Every
        // non-blank run, digits and quotes included, is therefore one word.
        tokenizer.resetSyntax();
        tokenizer.whitespaceChars(0, ' ');
        tokenizer.wordChars('!', 255);
        // This must follow wordChars, which marks '#' as a word character. This call makes '#'
        // start a comment that runs to the end of the line.
        tokenizer.commentChar('#');
        tokenizer.slashSlashComments(false);
        // End of line is returned as a token so that the description stops at the end of its line.
        tokenizer.eolIsSignificant(true);
        
        String name = null;
        String description = null;
        int token = -100;
        int id = -1;
        int type = -1;
        int insertPosition = 0;
        
        try
        {
            token = tokenizer.nextToken();
            // Each line reads: name, start, end, an ignored field, class, then the description.
            // Example: "foo 10 20 x Foo some text" gives tag "foo", range 10 to 20, class
            // applicationPackage + ".Foo" and description "sometext", since the words are joined
            // with no separator.
            while(token != StreamTokenizer.TT_EOF)
            {
                // skip everything up to the next application-name
                if(token != StreamTokenizer.TT_WORD)
                {
                    token = tokenizer.nextToken();
                    continue;
                }
                
                // application-name
                name = tokenizer.sval;
                
                // application-id
                token = tokenizer.nextToken();
                // A missing field stops the whole file. Entries already added are kept.
                if(token != StreamTokenizer.TT_WORD)
                {
                    reportSyntaxError(sourceDesc, ((name == null) ? ("") : (name)));
                    return;
                }
                
                try
                {
                    // A bad number is logged, but the entry is still added. It keeps the start
                    // from the previous entry, or -1 for the first entry.
                    id = AddressParser.parseNumberInRange(tokenizer.sval, 0, 255);
                }
                catch(NumberFormatException e)
                {
                    // this is a syntax error
                    reportSyntaxError(sourceDesc, ((name == null) ? ("") : (name)));
                }
                
                // type
                token = tokenizer.nextToken();
                if(token != StreamTokenizer.TT_WORD)
                {
                    reportSyntaxError(sourceDesc, ((name == null) ? ("") : (name)));
                    return;
                }
                try
                {
                    // As with the start, a bad end value keeps the previous entry's end, or -1 for
                    // the first.
                    type = AddressParser.parseNumberInRange(tokenizer.sval, 0, 255);
                }
                catch(NumberFormatException e)
                {
                    // this is a syntax error
                    reportSyntaxError(sourceDesc, ((name == null) ? ("") : (name)));
                }
                
                // fourth field, required but not used
                token = tokenizer.nextToken();
                if(token != StreamTokenizer.TT_WORD)
                {
                    reportSyntaxError(sourceDesc, ((name == null) ? ("") : (name)));
                    return;
                }
                
                // class
                token = tokenizer.nextToken();
                if(token != StreamTokenizer.TT_WORD)
                {
                    reportSyntaxError(sourceDesc, ((name == null) ? ("") : (name)));
                    return;
                }
                String className = tokenizer.sval;
                
                // description
                token = tokenizer.nextToken();
                description = "";
                // An EOL token ends this loop and is then skipped at the top as a non-word token.
                while((token != StreamTokenizer.TT_EOL) && (token != StreamTokenizer.TT_EOF))
                {
                    description += tokenizer.sval;
                    token = tokenizer.nextToken();
                }
                
                MethodDescriptor info = new MethodDescriptor();
                info.tag = name;       // name of the application
                info.rangeStart = id;           // start range address
                info.rangeEnd = type;       // end range address
                info.description = description;
                info.className = "";
                if(className.indexOf('.') >= 0)
                {
                    // this is a complete class name - so use it literally
                    info.className = className;
                }
                else
                {
                    // the default library is assumed
                    info.className = applicationPackage + '.' + className;
                }
                
                if(insertAtEnd)
                {
                    // insertPosition starts at 0 for each file, so entries land at the front in
                    // file order. Config lines A, B over built-in X, Y give A, B, X, Y.
                    applications.insertElementAt(info, insertPosition++);
                }
                else
                {
                    applications.add(info);
                }
            }
        }
        catch(IOException e)
        {
            // Entries read before the I/O error stay in the list.
            SysEvent.logEvent(1, 952, null, "Error reading application specification: " + sourceDesc);
        }
    }
    
    /**
     * Note the syntax error in the event log
     * @param source the context in which the syntax error occurred
     * @param description the application description being processed at the time of error
     */
    private static void reportSyntaxError(String source, String description)
    {
        SysEvent.logEvent(1, 953, null, "Syntax error in application specification file: " + source + " in application name: " + description);
    }
    
    /**
     * Loads the class in the MethodDescriptor record with the given application name
     * @param applicationName the application name for which the class need to be loaded
     * @return true if the class was loaded successfully
     */
    private static boolean loadApplicationClass(String applicationName)
    {
        ensureLoaded();
        
        String appName = applicationName;
        
        MethodDescriptor info = null;
        if(appName != null)
        {
            ensureLoaded();
            Enumeration apps = applications.elements();
            while(apps.hasMoreElements())
            {
                MethodDescriptor thisInfo = (MethodDescriptor)apps.nextElement();
                // The first entry whose tag equals the name, ignoring case, wins.
                if(appName.equalsIgnoreCase(thisInfo.tag))
                {
                    info = thisInfo;
                    break;
                }
            }
        }
      
        if(info != null)
        {
            return loadSpecClass(info);
        }
        return false;
    }
    
    /**
     * Get all enabled application ids
     * @return an array of all enabled applicaton ids
     */
    public static int[] getEnabledApplicationIds()
    {
        // Only 203 and 223 can be added, so at most two of the 256 slots are ever used.
        int[] ids = new int[256];
        int count = 0;

        if(CBusEnableControlApplication.isGlobalSaveStateEnabled())
        {
            ids[count++] = 203;
        }

        if(CBusClockApplication.isMasterEnabled())
        {
            ids[count++] = 223;
        }

        /* Downsize */
        if(count > 0)
        {
            int[] out = new int[count];
            for(int i = 0; i < count; i++)
            {
                out[i] = ids[i];
            }
            return out;
        }
        else
        {
            // This returns null, not an empty array, when neither is enabled.
            return null;
        }
    }
    
    /**
     * Looks for a description of the application specified by address
     * @param network the network for which the application is to be created
     * @param id the id for which the application is to be created
     * @return newly instantiated application controller for the given address, null if none is found
     */
    public static DefaultApplication createApplication(NetworkNode network, int id)
    {
        if(network == null)
        {
            return null;
        }
        
        // Out-of-range ids return null before the specification is loaded.
        if((id < 0) || (id > 255))
        {
            return null;
        }
        
        MethodDescriptor info = null;
        
        // find an application for this id
        info = findApplicationByAddress(id);
        
        if(info != null)
        {
            return instantiateApplication(info, network, id);
        }
        else
        {
            return null;
        }
    }
    
    private static synchronized void ensureLoaded()
    {
        // A load that ends with applications null is retried on the next call.
        if(applications == null)
        {
            applications = new Vector();
            loadApplications();
        }
    }
    
    /**
     * Loads the class named in the MethodDescriptor entry and stores it in that entry
     * @param info the MethodDescriptor record to be loaded
     * @return true if the spec was loaded successfully
     */
    private static boolean loadSpecClass(MethodDescriptor info)
    {
        /* Check for garbage input */
        if(info == null)
        {
            return false;
        }
        
        /* Don't load the class more than once! */
        if(info.type != null)
        {
            return true;
        }
        
        Class loadedClass = null;
        try
        {
            loadedClass = Class.forName(info.className);
        }
        catch(ClassNotFoundException e)
        {
            SysEvent.logEvent(1, 950, null,
                              "Bad class in application specification: Name: " +
                              info.tag + " Class:" + info.className +
                              " not found (" + e.getMessage() + ")");
            return false;
        }
        
        info.type = loadedClass;
        return true;
    }
    
    /**
     * Attempts to create new instance of the application described in the
     * MethodDescriptor record for the given network.
     * @param info the MethodDescriptor record with the managed-object class description
     * @param network the network for which this application lives
     * @param id the id of the object to be created
     * @return application object if successful, else null.
     */
    private static DefaultApplication instantiateApplication(MethodDescriptor info, NetworkNode network, int id)
    {
        if(!loadSpecClass(info))
        {
            return null;
        }
        
        // The application class must declare a constructor taking exactly these types in this
        // order. The constructor is looked up once and cached in info.ctor.
        Class[] parameterTypes = { NetworkNode.class, Integer.TYPE, String.class, String.class };
        if(info.ctor == null)
        {
            try
            {
                info.ctor = info.type.getDeclaredConstructor(parameterTypes);
            }
            catch(Exception e)
            {
                SysEvent.logEvent(1, 951, null,
                                  "Error in constructor for application name: " +
                                  info.tag + " Class:" + info.className +
                                  " (" + e + ")");
                // A failed constructor lookup leaves ctor null, so it is retried and logged on
                // each call.
                return null;
            }
        }  
        
        if(info.ctor == null)
        {
            return null;
        }
        
        try
        {    
            // The arguments follow parameterTypes: network, id, then the entry's tag and
            // description. The id is boxed for the int parameter.
            Object[] args = { network, new Integer(id), info.tag, info.description };
            // A class not assignable to DefaultApplication fails this cast, and the second catch
            // logs it.
            return ((DefaultApplication)info.ctor.newInstance(args));
        }
        catch(InvocationTargetException e)
        {
            SysEvent.logEvent(1, 954, network.log, 
            "Unable to start application class " + info.className + 
            " [Target Exception: " + e.getTargetException() +  "]");
            return null;
        }
        catch(Exception e)
        {
            SysEvent.logEvent(1, 954, network.log, 
            "Unable to start application class " + info.className + 
            " [Exception: " + e +  "]");
            return null; 
        }
    } 
    
    /**
     * Looks for a MethodDescriptor record with the given name
     * @param name the name to be searched for
     * @return MethodDescriptor object with the startAddress range & application type information if successful, else null.
     */
    private static MethodDescriptor findApplicationByName(String name)
    {
        if(name == null)
        {
            return null;
        }
         
        ensureLoaded();
        // Search the known applications for the named one
        Enumeration apps = applications.elements();
        while(apps.hasMoreElements())
        {
            MethodDescriptor info = (MethodDescriptor)apps.nextElement();
            if(name.equalsIgnoreCase(info.tag))
            {
                return info;
            }
        }

        return null;
    }
    
    /**
     * Looks for a MethodDescriptor record with the given application id
     * @param applicationAddress the application address to search for
     * @return MethodDescriptor object with the startAddress range & application type information if successful, else null.
     */
    public static MethodDescriptor findApplicationByAddress(int applicationAddress)
    {
        if((applicationAddress < 0) || (applicationAddress > 255))
        {
            return null;
        }
        
        ensureLoaded();
        
        if(applications == null)
        {
            return null;
        }
        
        // Search the vector of specifications for one in range!
        Enumeration apps = applications.elements();
        while(apps.hasMoreElements())
        {
            MethodDescriptor info = (MethodDescriptor)apps.nextElement();
            // The range is inclusive and the first match wins, so entries earlier in the list,
            // such as those from the config file, shadow later ones. Example: a built-in entry for
            // 0 to 255 and a config entry for 10 to 10 send 10 to the config entry.
            if((applicationAddress >= info.rangeStart) && (applicationAddress <= info.rangeEnd))
            {
                return info;
            }
        }   
        return null;
    }
}
