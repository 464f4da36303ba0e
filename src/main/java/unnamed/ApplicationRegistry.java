/*
 * Maps C-Bus application addresses from 0 to 255 to descriptor entries and builds application
 * objects for them by reflection. ensureLoaded fills the shared entry list on first use. It reads
 * the XML catalog through CatalogReader first and, if that throws, parses the bundled
 * application.spe resource instead. It then inserts entries from an application.spe in the
 * configured directory at the front of the list, so they win lookups. findApplicationByAddress
 * picks an entry by first match in list order. createApplication then resolves the entry's class,
 * caches its four-argument constructor on the entry, and invokes it. Failures are logged through
 * SysEvent and reported to the caller as null or false.
 */
package unnamed;

import com.brinono.cgate.cbus.app.clock.CBusClockApplication;
import com.brinono.cgate.cbus.app.enablecontrol.CBusEnableControlApplication;
import com.brinono.cgate.cbus.core.CBusApplicationsException;
import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class ApplicationRegistry {
    /**
     * Prefix for class names in application.spe that contain no dot. CatalogReader keeps its own
     * copy of the same prefix.
     */
    private static String defaultPackage = "com.brinono.cgate.cbus.app";
    /**
     * The leading slash makes getResourceAsStream treat this as a name from the classpath root,
     * not relative to the loading class's package.
     */
    private static String resourcePath = "/application.spe";
    /**
     * Looked up inside the directory given by the config-path setting, which defaults to "config".
     */
    private static String fileName = "application.spe";
    /**
     * Null until a load succeeds. Order matters, because lookups by address and by tag both return
     * the first match.
     */
    private static Vector<MethodDescriptor> applications = null;
    
    /* Returns an array of enabled application addresses, or null if none is enabled */
    public static int[] getEnabledApplicationIds() {
        // Only two checks can add to temp, so num is at most 2. The result is then trimmed to
        // exactly num elements; with only the clock enabled, the result is {0xdf}.
        int num = 0;
        int[] temp = new int[256];

        if (CBusEnableControlApplication.isEnabled()) {
            // 0xcb is 203 and 0xdf is 223, the addresses initDefaults gives the enable and clock
            // entries.
            temp[num++] = 0xcb;
        }
        
        if (CBusClockApplication.isEnabled()) {
            temp[num++] = 0xdf;
        }
        
        int[] ids = null;
        
        if (num > 0) {
            ids = new int[num];
            for (int i = 0; i < num; i++) {
                ids[i] = temp[i];
            }
        }
        
        return ids;
    }

    private static void loadApplications() {
        // Clearing first forces a full reload. The catalog result replaces the list, or the
        // fallback parse creates a new one.
        applications = null;
        // load applications.xml
        CatalogReader catalogReader = new CatalogReader();
        try {
            applications = catalogReader.readCatalog();
        } catch (CBusApplicationsException e) {
            SysEvent.logSignedEvent(1, 902, null, 
                "Loading applications catalog failed. Falling back to applications.spe: "+e.getMessage());
            applications = null;
        }
        
        // load application.spe
        if (applications == null) {
            Class cl;
            InputStream is =null;
            try {
                // If this lookup fails, the method returns with the list still null, and the local
                // override file is not read either.
                cl = Class.forName("O");
            } catch (ClassNotFoundException e) {
                return;
            }

            if ((is = cl.getResourceAsStream(ApplicationRegistry.resourcePath)) == null) {
                SysEvent.logSignedEvent(1, 902, null, 
                                        "Missing application specification file "+
                                            ApplicationRegistry.resourcePath);
                return;
            }
            // Bundled entries are appended in file order (override false) because nothing else is
            // in the list yet.
            parseSpecification(is, ApplicationRegistry.resourcePath, false);
        }
        
        InputStream resourceIs;
        File mediaFile;
        // A missing local file raises FileNotFoundException, an IOException, so it is silently
        // skipped and the list is left as loaded.
        try {
            mediaFile = 
                new File(DefaultConfig.getConfigValue("config-path", "config"), ApplicationRegistry.fileName);
            resourceIs = new FileInputStream(mediaFile);
        } catch (IOException e) {
            return;
        }
        // Override parsing inserts these lines ahead of the catalog or bundled entries. A local
        // line covering an address therefore beats them in findApplicationByAddress.
        parseSpecification(resourceIs, ApplicationRegistry.fileName, true);
    }
        
    /**
     * Reads one entry per line. The fields are a name, a low address, a high address, an unstored
     * word, a class name, and any further words as the description. Parsing stops at end of
     * stream, at a read error, or at the first line with a missing field. Entries added before
     * that point are kept.
     */
    private static void parseSpecification(InputStream is, String path, boolean override) {
        // Counts entries this call has inserted, so override entries keep their file order at the
        // front. The first goes to index 0, the second to index 1, and so on.
        int insertpos = 0;
        int loaddress = -1;
        int hiaddress = -1;

        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StreamTokenizer st = new StreamTokenizer(in);
        // After resetSyntax every character is ordinary. Bytes 0 to 32 become separators, 33 to
        // 255 form words, and '#' starts a comment running to the end of the line. Line ends come
        // back as TT_EOL tokens so the loop can tell entries apart.
        st.resetSyntax();
        st.whitespaceChars(0, ' ');
        st.wordChars(33, '\377');
        // commentChar runs after wordChars, so '#' is a comment start even though it lies in the
        // word range; "name#x" ends the word at "name".
        st.commentChar('#');
        st.slashSlashComments(false);
        st.eolIsSignificant(true);
        
        try {
            int tok = st.nextToken();
            while (true) {
                // skip end-of-line tokens between entries
                if (tok != StreamTokenizer.TT_WORD && tok != StreamTokenizer.TT_EOF) {
                    tok = st.nextToken();
                    continue;
                }
                if (tok == StreamTokenizer.TT_EOF) {
                    return;
                }
                String name = st.sval;
                tok = st.nextToken();
                // A line whose name has no following word stops parsing of the whole stream, not
                // just this line.
                if (tok != StreamTokenizer.TT_WORD) {         
                    reportSyntaxError(path, name);
                    return;
                }
                String saddress = st.sval;
                try {
                    // Both address columns are parsed with the bounds 0 and 255, the same range
                    // that findApplicationByAddress accepts.
                    loaddress = AddressParser.parseInRange(saddress, 0, 255);
                } catch (NumberFormatException e) {
                    reportSyntaxError(path, name);
                }
                
                tok = st.nextToken();
                if (tok != StreamTokenizer.TT_WORD) { 
                    reportSyntaxError(path, name);
                    return;
                }
                String s2address = st.sval;
                try {
                    hiaddress = AddressParser.parseInRange(s2address, 0, 255);
                } catch (NumberFormatException e) {
                    reportSyntaxError(path, name);
                }
                
                // the third column is not stored
                tok = st.nextToken();
                if (tok != StreamTokenizer.TT_WORD) {
                    reportSyntaxError(path, name);
                    return;
                }
                tok = st.nextToken();
                if (tok != StreamTokenizer.TT_WORD) {
                    reportSyntaxError(path, name);
                    return;
                }
                String className = st.sval;
                String descript = "";
                    
                tok = st.nextToken();
                // Remaining words are joined with nothing between them, so "Lighting App" becomes
                // "LightingApp". Reading through TT_EOL consumes the line end, so the next pass
                // starts on the following line.
                while (tok != StreamTokenizer.TT_EOL && tok != StreamTokenizer.TT_EOF) {
                    descript = descript + st.sval;
                    tok = st.nextToken();
                }
                
                MethodDescriptor entry = new MethodDescriptor();
                entry.tag = name;
                // rangeStart and rangeEnd are the inclusive low and high addresses tested by
                // findApplicationByAddress.
                entry.rangeStart = loaddress;
                entry.rangeEnd = hiaddress;
                entry.description = descript;
                // A bare name like CBusFoo becomes com.brinono.cgate.cbus.app.CBusFoo. Anything
                // containing a dot is used as it is.
                if (className.indexOf('.') >= 0) {
                    entry.className = className;
                } else {
                    entry.className = ApplicationRegistry.defaultPackage+"."+className;
                }
                    
                // The list is created on demand, which lets this run after a failed catalog read
                // left applications null.
                if (ApplicationRegistry.applications == null) {
                    ApplicationRegistry.applications = new Vector<MethodDescriptor>();
                }
                    
                // With override on, local lines A and B inserted into [X, Y] give [A, B, X, Y].
                // Without override, entries are appended, giving [X, Y, A, B].
                if (override) {
                    ApplicationRegistry.applications.insertElementAt(entry, insertpos);
                    insertpos++;
                } else {
                    ApplicationRegistry.applications.add(entry);
                }
            }
        } catch (IOException e) {
            // A read error is logged as event 952. Entries parsed before it stay in the list.
            SysEvent.logSignedEvent(1, 952, null, 
                                    "Error reading application specification: "+path);
        }
    }
    
    private static void reportSyntaxError(String path, String name) {
        SysEvent.logSignedEvent(1, 953, null,
                            "Syntax error in application specification file: "+path+" in application name: "+name);
    }

    /**
     * Matches the argument against each entry's tag, not its className, ignoring case, and takes
     * the first match in list order. Returns false when no tag matches or the class cannot be
     * loaded.
     */
    private static boolean loadApplicationClassByName(String className) {
        MethodDescriptor zend = null;
            
        ensureLoaded();
        if (className != null) {
            ensureLoaded();
            Enumeration en = ApplicationRegistry.applications.elements();
                
            while (en.hasMoreElements()) {
                MethodDescriptor entry = (MethodDescriptor)en.nextElement();
    
                if (className.equalsIgnoreCase(entry.tag)) {
                    zend = entry;
                    break;
                }
            }
        }
        if (zend != null) {
            return loadApplicationClass(zend);
        }
        return false;
    }
    
    /**
     * Being synchronized makes concurrent first callers wait for a single load. Because the test
     * is on null, a load that ends with the list still null is attempted again on the next call.
     */
    private static synchronized void ensureLoaded() {
        if (ApplicationRegistry.applications == null) {
            ApplicationRegistry.applications = new Vector<MethodDescriptor>();
            
            // From here the steps match loadApplications. The catalog is read first, the bundled
            // application.spe is parsed if the catalog fails, and the local override file is
            // parsed last.
            ApplicationRegistry.applications = null;
            // load applications.xml
            CatalogReader catalogReader = new CatalogReader();
            try {
                ApplicationRegistry.applications = catalogReader.readCatalog();
            } catch (CBusApplicationsException e) {
                SysEvent.logSignedEvent(1, 902, null, 
                    "Loading applications catalog failed. Falling back to applications.spe: "+e.getMessage());
                ApplicationRegistry.applications = null;
            }
            
            // load application.spe
            if (applications == null) {
                Class cl;
                InputStream is =null;
                try {
                    cl = Class.forName("O");
                } catch (ClassNotFoundException e) {
                    return;
                }
    
                if ((is = cl.getResourceAsStream(ApplicationRegistry.resourcePath)) == null) {
                    SysEvent.logSignedEvent(1, 902, null, 
                                            "Missing application specification file "+
                                                ApplicationRegistry.resourcePath);
                    return;
                }
                parseSpecification(is, ApplicationRegistry.resourcePath, false);
            }
            
            InputStream resourceIs;
            File mediaFile;
            try {
                mediaFile = 
                    new File(DefaultConfig.getConfigValue("config-path", "config"), ApplicationRegistry.fileName);
                resourceIs = new FileInputStream(mediaFile);
            } catch (IOException e) {
                return;
            }
            parseSpecification(resourceIs, ApplicationRegistry.fileName, true);
        }
    }

    /**
     * Resolves className once and caches the Class in entry.type; later calls see type set and
     * return true at once. A missing class is logged as event 950 and leaves type null, so the
     * lookup is tried again on the next call.
     */
    private static boolean loadApplicationClass(MethodDescriptor entry) {
        Class cl;
    
        if (entry == null) {
            return false;
        }
        if (entry.type != null) {
            return true;
        }
                                
        try {
            cl = Class.forName(entry.className);
        } catch (ClassNotFoundException e) {
            SysEvent.logSignedEvent(1, 950, null,
                                    "Bad class in application specification: Name: "+entry.tag+" Class:"+
                                     entry.className+" not found ("+e.getMessage()+")");
            return false;
        }
        entry.type = cl;
        return true;
    }

    /**
     * Each successful call builds a new instance. Only the Class and the Constructor are cached on
     * the entry, so entries that share a class name still resolve it separately.
     */
    private static CBusApplication instantiateApplication(MethodDescriptor entry, CBusBaseNetwork network,
                                                          int app) {
        CBusApplication newapp = null;
        
        if (!loadApplicationClass(entry)) {
            return null;
        }
        if (entry.ctor == null) {
            try {
                // getDeclaredConstructor needs a constructor declared on the class itself taking
                // (CBusBaseNetwork, int, String, String). Any lookup failure, such as
                // NoSuchMethodException, is logged as event 951 and yields null.
                Class constructorArgs[] = new Class[4];
                constructorArgs[0] = CBusBaseNetwork.class;
                // Integer.TYPE is the primitive int, so a constructor declared with an Integer
                // parameter would not match.
                constructorArgs[1] = Integer.TYPE;
                constructorArgs[2] = String.class;
                constructorArgs[3] = String.class;
                Constructor ctor = entry.type.getDeclaredConstructor(constructorArgs);
                entry.ctor = ctor;
            } catch (Exception e) {
                SysEvent.logSignedEvent(1, 951, null,
                                "Error in constructor for application name: "+entry.tag+" Class:"+
                                entry.className+" ("+e+")");
                return null;
            }
        }
        if (entry.ctor == null) {
            return null;
        }
        try {
            Object invokeArgs[] = new Object[4];
            invokeArgs[0] = network;
            // Constructor.newInstance unboxes this Integer to the primitive int parameter.
            invokeArgs[1] = new Integer(app);
            invokeArgs[2] = entry.tag;
            // The tag and description come from whichever source supplied the entry: the catalog,
            // application.spe, or newApplicationEntry.
            invokeArgs[3] = entry.description;

            newapp = (CBusApplication)entry.ctor.newInstance(invokeArgs);
        } catch (InvocationTargetException e) {
            SysEvent.logSignedEvent(1, 954, 
                                    network.signature,
                                    "Unable to start application class "+entry.className+
                                    	" [Target Exception: "+e.getTargetException()+"]");
            return null;
        } catch (Exception e) {
            SysEvent.logSignedEvent(1, 954, 
                                    network.signature,
                                    "Unable to start application class "+entry.className+
                                    	" [Exception: "+e+"]");
            return null;
        }
        
        return newapp;
    }
    
    /**
     * Returns the first entry whose tag equals the name ignoring case, so an override entry with
     * the same tag shadows a catalog or bundled one.
     */
    private static MethodDescriptor findApplicationByName(String name) {
        
        if (name == null) {
            return null;
        }
        ensureLoaded();
        
        Enumeration en = ApplicationRegistry.applications.elements();
        while (en.hasMoreElements()) {
            MethodDescriptor entry = (MethodDescriptor)en.nextElement();

            if (name.equalsIgnoreCase(entry.tag)) {
                return entry;
            }
        }
        return null;
}
                                    
    /**
     * Returns null for a null network, an address outside 0 to 255, an address no entry covers, or
     * any class or constructor failure.
     */
    public static CBusApplication createApplication(CBusBaseNetwork network, int app) {
        MethodDescriptor app_spec = null;

        if (network == null) {
            return null;
        }
        if (app < 0 || app > 255) {
            return null;
        }
        if ((app_spec = findApplicationByAddress(app)) != null) {
            return instantiateApplication(app_spec, network, app);
        }
        return null;
    }
                                            
    /**
     * Scans in list order and returns the first entry whose inclusive range rangeStart..rangeEnd contains
     * the address. For example, with lighting at 48..95, address 56 matches lighting unless an
     * earlier entry also covers 56.
     */
    public static MethodDescriptor findApplicationByAddress(int address) {
        Enumeration en;
        
        if (address < 0 || address > 255) {
            return null;
        }
        ensureLoaded();
        // The list can still be null after ensureLoaded when neither the catalog nor the bundled
        // resource could be read, so this guard avoids scanning a missing list.
        if (ApplicationRegistry.applications == null) {
            return null;
        }
    
        en = ApplicationRegistry.applications.elements();
            
        while (en.hasMoreElements()) {
            MethodDescriptor entry = (MethodDescriptor)en.nextElement();
                    
            if (address >= entry.rangeStart && address <= entry.rangeEnd) {
                return entry;
            }
        }
    
        return null;
    }

    /**
     * Builds a built-in list only when none is loaded. Most entries pass the same number as id and
     * as both range ends, so each covers a single address. Lighting is the exception, with default
     * 56 and range 48 to 95.
     */
    private static void initDefaults() {
        MethodDescriptor entry;
    
        if (ApplicationRegistry.applications == null) {
            ApplicationRegistry.applications = new Vector<MethodDescriptor>();
    
            entry = newApplicationEntry("Network", "C-Bus Network Management and Control",
                                        255, 255, 255,
                                        "com.brinono.cgate.cbus.app.netmanagement."+
                                            "CBusNetManagementApplication");
            ApplicationRegistry.applications.add(entry);
    
            entry = newApplicationEntry("temperature", "Temperature Broadcast", 25, 25, 25,
                                        "com.brinono.cgate.cbus.app.temperature."+
                                            "CBusTemperatureBroadcastApplication");
            ApplicationRegistry.applications.add(entry);
    
            entry = newApplicationEntry("rcs", "Room Control System (Acme Premium)", 38, 38, 38,
                                        "com.brinono.cgate.cbus.app.lighting."+
                                            "CBusLightingApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("lighting", "C-Bus Lighting Application", 56, 48, 95,
                                        "com.brinono.cgate.cbus.app.lighting."+
                                            "CBusLightingApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("hvac1", "HVAC Actuator 1 Application", 115, 115, 115,
                                        "com.brinono.cgate.cbus.app.lighting."+
                                            "CBusLightingApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("hvac2", "HVAC Actuator 2 Application", 116, 116, 116,
                                        "com.brinono.cgate.cbus.app.lighting."+
                                            "CBusLightingApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("heating", "C-Bus Heating Application (Acme Premium)", 136, 136, 136,
                                        "com.brinono.cgate.cbus.app.lighting."+
                                            "CBusLightingApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("aircon", "Heating, Ventilation, Air Conditioning Application", 172, 172, 172,
                                        "com.brinono.cgate.cbus.app.aircon."+
                                            "CBusAirConditioningApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("shortmessage", "Short Information Message Application", 173, 173, 173,
                                        "com.brinono.cgate.cbus.app.shortmessage."+
                                            "CBusShortMessageApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("mediatransport", "Media Transport Control", 192, 192, 192,
                                        "com.brinono.cgate.cbus.app.mediatransport."+
                                            "CBusMediaTransportApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("trigger", "Trigger Control", 202, 202, 202,
                                        "com.brinono.cgate.cbus.app.triggercontrol."+
                                            "CBusTriggerControlApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("enable", "Enable Control", 203, 203, 203,
                                        "com.brinono.cgate.cbus.app.enablecontrol."+
                                            "CBusEnableControlApplication");
            ApplicationRegistry.applications.add(entry);

            entry = newApplicationEntry("audio", "Multi Room Audio Application", 205, 205, 205,
                                        "com.brinono.cgate.cbus.app.audio."+
                                            "CBusAudioApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("ereport", "Error Reporting Application", 206, 206, 206,
                                        "com.brinono.cgate.cbus.app.ereport."+
                                            "CBusErrorReportingApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("security", "Security", 208, 208, 208,
                                        "com.brinono.cgate.cbus.app.security."+
                                            "CBusSecurityApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("accesscontrol", "Access Control", 213, 213, 213,
                                        "com.brinono.cgate.cbus.app.accesscontrol."+
                                            "CBusAccessControlApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("clock", "Clock and Timekeeping", 223, 223, 223,
            "com.brinono.cgate.cbus.app.clock."+
                "CBusClockApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("telephony", "Telephony", 224, 224, 224,
            "com.brinono.cgate.cbus.app.telephony."+
                "CBusTelephonyApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("measurement", "Measurement", 228, 228, 228,
            "com.brinono.cgate.cbus.app.measurement."+
                "CBusMeasurementApplication");
            ApplicationRegistry.applications.add(entry);
            
            entry = newApplicationEntry("identify", "Unit Identification Application", 251, 251, 251,
                                        "com.brinono.cgate.cbus.app.identify."+
                                            "CBusIdentifyApplication");
            ApplicationRegistry.applications.add(entry);


            // This catch-all covers 0 to 254, but it is added last and lookups take the first
            // match. Only addresses no earlier entry covers reach it: 100 maps here, while 56
            // still maps to lighting.
            entry = newApplicationEntry("application", "Default Lighting Application", 0, 0, 254,
                                        "com.brinono.cgate.cbus.app.lighting."+
                                            "CBusLightingApplication");
            ApplicationRegistry.applications.add(entry);


        }
    }
    
    /**
     * Any dot, even a leading one, keeps the name unchanged; otherwise the default package and a
     * dot are prepended, so CBusFoo becomes com.brinono.cgate.cbus.app.CBusFoo. CatalogReader
     * instead appends a leading-dot name straight to its prefix.
     */
    private static String qualifyClassName(String className) {
        if (className.indexOf('.') >= 0) {
            return className;
        } else {
            return ApplicationRegistry.defaultPackage+"."+className;
        }
    }

    /**
     * id is stored in defaultAddress. offset and count are the inclusive range used
     * for matching.
     */
    private static MethodDescriptor newApplicationEntry(String name, String path, int id, int offset,
                                                        int count, String clazz) {
        MethodDescriptor entry = new MethodDescriptor();
    
        // path is stored as the description. defaultAddress is set here, but the lookups in this
        // class test only rangeStart to rangeEnd.
        entry.tag = name;
        entry.description = path;
        entry.rangeStart = offset;
        entry.rangeEnd = count;
        entry.defaultAddress = id;
        entry.className = clazz;
        return entry;
    }
}
