package com.brinono.cgate.cbus.core;

import com.brinono.cgate.cbus.units.CBusUnits;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

import unnamed.CbusMemoryRequest;
import unnamed.ConfigEntry;
import unnamed.NetworkNode;
import unnamed.UnitCatalog;

public class CBusUnitSpecification
{
  private static Vector unitDetails = null;
  private static UnitCatalog catalog = null;

  /**
   * Loads once per process; later calls return at once while unitDetails is non-null. A successful
   * catalog load fills unitDetails itself, so the spec files are read only when it fails.
   */
  private static synchronized void ensureLoaded()
  {
    if (unitDetails == null)
    {
      String builtinSpecName = "/cbusunit.spe";
      String extensionSpecName = "extunit.spe";
      Vector localVector = new Vector();
      CBusUnitSpecification localCBusUnitSpecification = new CBusUnitSpecification();
      Class localClass = localCBusUnitSpecification.getClass();

        try
        {
          loadCatalog(null);

        }
        catch (Exception localException)
        {
          InputStream localInputStream;
          SysEvent.logEvent(1, 902, null, "Can not load unit catalog file: " + localException.getMessage());

          // The built-in spec is read from the classpath root, so the leading slash is required.
          if ((localInputStream = localClass.getResourceAsStream(builtinSpecName)) == null)
          {
            SysEvent.logEvent(1, 904, null, "Missing unit specification file " + builtinSpecName);
          }
          else {
            parseSpecStream(localInputStream, builtinSpecName, false, localVector);
          }
          // The extension file is optional; a missing or unreadable file is silently ignored.
          try
          {
            File localFile = new File(CbusMemoryRequest.getConfigValue("config-path", "config"), extensionSpecName);
            FileInputStream localFileInputStream = null;
            localFileInputStream = new FileInputStream(localFile);
            parseSpecStream(localFileInputStream, extensionSpecName, true, localVector);
          }
          catch (IOException localIOException2) {
          }
        }
      
      // An empty result leaves unitDetails null, so the next call tries loading again.
      if (localVector.size() > 0)
        unitDetails = localVector;
    }
  }

  private static void loadSpecFiles()
  {
    String builtinSpecName = "/cbusunit.spe";
    String extensionSpecName = "extunit.spe";
    Vector localVector = new Vector();
    CBusUnitSpecification localCBusUnitSpecification = new CBusUnitSpecification();
    Class localClass = localCBusUnitSpecification.getClass();

    try
    {
      loadCatalog(null);
    }
    catch (Exception localException)
    {
      InputStream localInputStream;
      SysEvent.logEvent(1, 902, null, "Can not load unit catalog file: " + localException.getMessage());

      if ((localInputStream = localClass.getResourceAsStream(builtinSpecName)) == null)
      {
        SysEvent.logEvent(1, 904, null, "Missing unit specification file " + builtinSpecName);
      }
      else {
        parseSpecStream(localInputStream, builtinSpecName, false, localVector);
      }
      try
      {
        File localFile = new File(CbusMemoryRequest.getConfigValue("config-path", "config"), extensionSpecName);
        FileInputStream localFileInputStream = new FileInputStream(localFile);
        parseSpecStream(localFileInputStream, extensionSpecName, true, localVector);
      }
      catch (IOException localIOException2) {
      }
    }
    if (localVector.size() > 0)
      unitDetails = localVector;
  }

  /**
   * Reads the XML catalog from the configured directory and file, validating it on unmarshal. On
   * success both catalog and unitDetails are replaced; any failure is rethrown unchecked as
   * CBusUnitSpecException. The parameter is not used.
   */
  private static void loadCatalog(String paramString)
  {
    File localFile1 = null;
    FileInputStream localFileInputStream;
    String str;
    try
    {
      str = CbusMemoryRequest.getConfigValue("unitcatalog.filename", "cbusunits.xml");
      File localFile2 = null;
      try
      {
        localFile2 = new File(CbusMemoryRequest.getConfigValue("unitcatalog.directory", "unitspec"));
        localFile1 = new File(localFile2, str);
      }
      catch (Exception localException2)
      {
        // Wrapped so the outer handler reports a single exception type.
        throw new CBusUnitSpecException("bad cbusunits filename: " + localException2.getMessage());
      }
      try
      {
        localFileInputStream = null;
        localFileInputStream = new FileInputStream(localFile1);
        InputStreamReader localInputStreamReader = null;
        localInputStreamReader = new InputStreamReader(localFileInputStream);
        UnitCatalog localUnitCatalog = null;
        CBusUnits localCBusUnits = null;
        localUnitCatalog = new UnitCatalog();
        try
        {
          Unmarshaller localUnmarshaller = new Unmarshaller(CBusUnits.class);
          // Validation is on, so a schema violation becomes a ValidationException with its
          // location.
          localUnmarshaller.setWhitespacePreserve(true);
          localUnmarshaller.setValidation(true);
          localCBusUnits = (CBusUnits)localUnmarshaller.unmarshal(localInputStreamReader);
        }
        catch (MarshalException localMarshalException)
        {
          String message = localMarshalException.toString();
          throw new CBusUnitSpecException(message);
        }
        catch (ValidationException localValidationException)
        {
          throw new CBusUnitSpecException("Unit Catalog validation exception at: " + localValidationException.getLocation());
        }
        catch (Exception localException3)
        {
          throw new CBusUnitSpecException(localException3.getMessage());
        }
        localUnitCatalog.setCatalog(localCBusUnits);
        localInputStreamReader.close();
        // Set only after a full parse, so a failed load keeps the previous catalog.
        catalog = localUnitCatalog;
        unitDetails = localUnitCatalog.listUnitDetails();
      }
      catch (Exception localException1)
      {
        throw new CBusUnitSpecException("Unable to read catalog file: " + localException1.getMessage());
      }
    }
    catch (Throwable localThrowable)
    {
      // Lets the checked exception escape a method with no throws clause.
      throw sneakyThrow(localThrowable);
    }
  }

  // Rethrows a checked exception without declaring it on the caller
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T)paramThrowable;
  }

  /**
   * Unlike ensureLoaded this reloads unconditionally and propagates any load failure to the
   * caller.
   */
  public static void reload() throws CBusUnitSpecException
  {
    loadCatalog(null);
  }

  /**
   * Parses whitespace-separated records: type, min version, max version, class, three integers,
   * then an optional option word. '#' starts a comment. The first bad record logs an error and
   * stops the file, keeping the records already added. When the boolean is set, records go in at
   * the front in file order, so they are found before the built-in ones.
   */
  private static void parseSpecStream(InputStream stream, String fileName, boolean atFront, Vector records)
  {
    BufferedReader localBufferedReader = null;
    int i = 0;
    localBufferedReader = new BufferedReader(new InputStreamReader(stream));

    StreamTokenizer localStreamTokenizer = new StreamTokenizer(localBufferedReader);
    localStreamTokenizer.resetSyntax();
    localStreamTokenizer.whitespaceChars(0, 32);
    // Every printable byte counts as a word character, so numbers arrive as words and are parsed
    // later.
    localStreamTokenizer.wordChars(33, 255);
    localStreamTokenizer.commentChar(35);
    localStreamTokenizer.slashSlashComments(false);
    localStreamTokenizer.eolIsSignificant(true);
    try
    {
      int tokenType = localStreamTokenizer.nextToken();
      while (true)
      {
        // skip to the next word, which starts a record
        while ((tokenType != StreamTokenizer.TT_WORD) && (tokenType != StreamTokenizer.TT_EOF))
          tokenType = localStreamTokenizer.nextToken();
        // End of stream is the only normal exit.
        if (tokenType == StreamTokenizer.TT_EOF)
          return;
        String unitType = localStreamTokenizer.sval;

        if (localStreamTokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String minVersion = localStreamTokenizer.sval;
        if (localStreamTokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String maxVersion = localStreamTokenizer.sval;
        if (localStreamTokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String className = localStreamTokenizer.sval;
        if (localStreamTokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String firstValue = localStreamTokenizer.sval;
        if (localStreamTokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String secondValue = localStreamTokenizer.sval;
        if (localStreamTokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String thirdValue = localStreamTokenizer.sval;
        tokenType = localStreamTokenizer.nextToken();

        // The eighth field is optional; a record ending at end of line has no option.
        String unitSpecName = null;
        if (tokenType == StreamTokenizer.TT_WORD)
        {
          unitSpecName = localStreamTokenizer.sval;
          tokenType = localStreamTokenizer.nextToken();
        }
        UnitDetails localUnitDetails = new UnitDetails();
        localUnitDetails.unitType = unitType;
        localUnitDetails.minVersion = minVersion;
        localUnitDetails.maxVersion = maxVersion;
        localUnitDetails.unitSpecName = unitSpecName;

        localUnitDetails.className = className;
        String qualifiedClassName;
        // A name without a dot is taken as a class in the dev package.
        if (className.indexOf('.') >= 0)
        {
          qualifiedClassName = className;
        }
        else
        {
          qualifiedClassName = "com.brinono.cgate.cbus.dev." + className;
        }

        try
        {
          localUnitDetails.unitClass = Class.forName(qualifiedClassName);
          // Units are built through this seven-argument constructor; a class without it is kept
          // but disabled below.
          localUnitDetails.constructor = localUnitDetails.unitClass.getDeclaredConstructor(new Class[] { CBusNetwork.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE });
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
          SysEvent.logEvent(1, 950, null, "Bad class in unit specification: Type: " + unitType + " Class:" + qualifiedClassName + " not found (" + localClassNotFoundException.getMessage() + ")");

          // A record with no usable class stays in the list, but lookups skip it.
          localUnitDetails.unitClass = null;
          localUnitDetails.constructor = null;
        }
        catch (Exception localException1)
        {
          SysEvent.logEvent(1, 951, null, "Error in constructor for Type: " + unitType + " Class:" + qualifiedClassName + " (" + localException1 + ")");

          localUnitDetails.unitClass = null;
          localUnitDetails.constructor = null;
        }
        try
        {
          localUnitDetails.firstSpecValue = Integer.parseInt(firstValue);
          localUnitDetails.secondSpecValue = Integer.parseInt(secondValue);
          localUnitDetails.thirdSpecValue = Integer.parseInt(thirdValue);
        }
        catch (NumberFormatException localNumberFormatException)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }

        if (atFront)
        {
          // Insert position i keeps extension records in file order ahead of all earlier entries.
          records.insertElementAt(localUnitDetails, i);
          i++;
        }
        else {
          records.add(localUnitDetails);
        }
      }
    }
    catch (IOException localIOException)
    {
      SysEvent.logEvent(1, 952, null, "Error reading unit specification: " + fileName);
    }
  }

  private static void reportSyntaxError(String fileName, String unitType)
  {
    SysEvent.logEvent(1, 953, null, "Syntax error in unit specification file: " + fileName + " after type: " + unitType);
  }

  /**
   * Returns the first usable entry matching type and version, preferring one whose variant matches
   * the option. An empty option counts as none. A null type or version always yields null.
   */
  private static UnitDetails findDetails(String type, String version, String option)
  {
    UnitDetails localUnitDetails2 = null;
    ensureLoaded();

    String str = option;

    if ((str != null) && (str.length() == 0))
      str = null;
    Enumeration localEnumeration;
    UnitDetails localUnitDetails1;
    if ((type != null) && (version != null))
    {
      if (unitDetails != null)
        localEnumeration = unitDetails.elements();
      else {
        localEnumeration = new Vector().elements();
      }
      while (localEnumeration.hasMoreElements())
      {
        localUnitDetails1 = (UnitDetails)localEnumeration.nextElement();
        // First pass: the variant must also match the requested option (an entry without a
        // variant matches none).
        if ((str != null) && ((localUnitDetails1.variant == null) || !matchesType(localUnitDetails1.variant, str)))
          continue;
        else if (!matchesType(localUnitDetails1.unitType, type))
          continue;
        else if (!versionInRange(version, localUnitDetails1.minVersion, localUnitDetails1.maxVersion))
          continue;
        else if ((localUnitDetails1.unitClass == null) || (localUnitDetails1.constructor == null))
          continue;
        else
        {
          localUnitDetails2 = localUnitDetails1;
          break;
        }
      }

      // Second pass, only when an option was given: ignore the variant and take any type and
      // version match.
      if ((localUnitDetails2 == null) && (str != null))
      {
        if (unitDetails != null)
          localEnumeration = unitDetails.elements();
        else
          localEnumeration = new Vector().elements();
        while (localEnumeration.hasMoreElements())
        {
          localUnitDetails1 = (UnitDetails)localEnumeration.nextElement();
          if (!matchesType(localUnitDetails1.unitType, type))
            continue;
          else if (!versionInRange(version, localUnitDetails1.minVersion, localUnitDetails1.maxVersion))
            continue;
          else if ((localUnitDetails1.unitClass == null) || (localUnitDetails1.constructor == null))
            continue;
          else
          {
            localUnitDetails2 = localUnitDetails1;
            break;
          }
        }
      }
    }
    else
    {
      localUnitDetails2 = null;
    }
    return localUnitDetails2;
  }

  /**
   * Returns -1 when no entry matches or the unit class lacks a static getPPPageCountOverride. The
   * int parameter is not used.
   */
  public static int getPageCountOverride(int address, String type, String version, String option)
  {
    int i = -1;
    UnitDetails localUnitDetails = null;

    if ((localUnitDetails = findDetails(type, version, option)) != null)
      try
      {
        Method localMethod = localUnitDetails.unitClass.getMethod("getPPPageCountOverride");
        // Invoked with a null target, so the method must be static and return Integer.
        Integer localInteger = (Integer)localMethod.invoke(null);
        i = localInteger.intValue();
      }
      catch (Exception localException)
      {
        SysEvent.logEvent(1, 954, null, "Unable to get PPPageCount " + localUnitDetails.className + " for " + localUnitDetails.unitType + " versions " + localUnitDetails.minVersion + " to " + localUnitDetails.maxVersion + " [" + localException + "]");
      }

    return i;
  }

  /**
   * Never returns null: if no entry matches or construction fails, a plain CBusUnit is built with
   * zero spec values and marked as a base unit.
   */
  public static CBusUnit createUnit(NetworkNode node, int address, String type, String version, String option)
  {
    CBusUnit localCBusUnit = null;
    UnitDetails localUnitDetails = null;
    if ((localUnitDetails = findDetails(type, version, option)) != null)
    {
      try
      {
        // Argument order must match the constructor signature looked up in parseSpecStream.
        Object[] arrayOfObject = { node, new Integer(address), type, version, new Integer(localUnitDetails.firstSpecValue), new Integer(localUnitDetails.secondSpecValue), new Integer(localUnitDetails.thirdSpecValue) };
        try
        {
          localCBusUnit = (CBusUnit) localUnitDetails.constructor.newInstance(arrayOfObject);
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          SysEvent.logEvent(1, 954, node != null ? node.log : null, "Unable to start unit class " + localUnitDetails.className + " for " + localUnitDetails.unitType + " versions " + localUnitDetails.minVersion + " to " + localUnitDetails.maxVersion + " [" + localIllegalAccessException + "]");
        }

        if (localCBusUnit != null)
        {
          localCBusUnit.setLabel(localUnitDetails.variant);
          
        }
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
      SysEvent.logEvent(1, 954, node != null ? node.log : null, "Unable to start unit class " + localUnitDetails.className + " for " + localUnitDetails.unitType + " versions " + localUnitDetails.minVersion + " to " + localUnitDetails.maxVersion + " [Target Exception: " + localInvocationTargetException.getTargetException() + "]");
      }
      catch (Exception localException)
      {
      SysEvent.logEvent(1, 954, node != null ? node.log : null, "Unable to start unit class " + localUnitDetails.className + " for " + localUnitDetails.unitType + " versions " + localUnitDetails.minVersion + " to " + localUnitDetails.maxVersion + " [Exception: " + localException + "]");
      }
    }
    if (localCBusUnit == null)
    {
      SysEvent.logEvent(1, 955, node != null ? node.log : null, "No specification for unit address:" + Integer.toString(address) + " type:" + type + " version:" + version + " - using base CBusUnit");
      // The node is cast to CBusNetwork, so another NetworkNode type throws ClassCastException
      // here.
      localCBusUnit = new CBusUnit((CBusNetwork) node, address, type, version, 0, 0, 0);
      localCBusUnit.baseUnit = true;
    }
    return localCBusUnit;
  }

  /**
   * Inclusive on both ends: the version must lie between min and max.
   */
  private static boolean versionInRange(String version, String minVersion, String maxVersion)
  {
    boolean bool = true;
    if ((compareVersions(version, minVersion) >= 0) && (compareVersions(version, maxVersion) <= 0))
      bool = true;
    else
      bool = false;
    return bool;
  }

  /**
   * Only digits and dots are kept before comparing, so "v1.2a" compares as "1.2". Missing trailing
   * parts count as zero, so "1.2" equals "1.2.0" but is below "1.2.1". An empty part, as in
   * "1..2", or a string with no digits throws NumberFormatException.
   */
  public static int compareVersions(String version_a, String version_b)
  {
    int rc = 0;
    StringBuilder newVersion_a_Builder = new StringBuilder();
    for (int a=0; a < version_a.length(); ++a) {
        char c;
        if (((c=version_a.charAt(a)) >= '0') && (c <= '9') || (c == '.')) 
        	newVersion_a_Builder.append(c);
    }
    String newVersion_a = newVersion_a_Builder.toString();
  
    StringBuilder newVersion_b_Builder = new StringBuilder();
    for (int b=0; b < version_b.length(); ++b) {
        char c;
        if (((c=version_b.charAt(b)) >= '0') && (c <= '9') || (c == '.')) 
        	newVersion_b_Builder.append(c);
    }  
    String newVersion_b = newVersion_b_Builder.toString();
  
    // Get the arrays and loop
    String[] tokenVersion_a = newVersion_a.split("\\.");
    String[] tokenVersion_b = newVersion_b.split("\\.");
    
    int tokens;
    int ta, tb;
    tokens = (tokenVersion_a.length <= tokenVersion_b.length) ? tokenVersion_a.length : tokenVersion_b.length;
    
    for (ta = 0; ta < tokens; ta++) {
        tb = Integer.parseInt(tokenVersion_a[ta]);

        if (tb < Integer.parseInt(tokenVersion_b[ta])){  return -1; }
        else if (tb > Integer.parseInt(tokenVersion_b[ta])) return 1; 
    }
    // With equal common parts, the longer version is greater only if a remaining part is non-zero.
    if (tokenVersion_a.length != tokenVersion_b.length) {
        if (tokenVersion_a.length > tokenVersion_b.length) {
            for (; ta < tokenVersion_a.length; ta++) {
                if (Integer.parseInt(tokenVersion_a[ta]) > 0) return 1;
            }
        } else { // greater == b
            for (; ta < tokenVersion_b.length; ta++) {
                if (Integer.parseInt(tokenVersion_b[ta]) > 0) return -1;
            }
        }
    }

    return rc;
  }

  /**
   * A '*' in the candidate ends it as a prefix: "5*" matches "5", "51" and "5xx"; a leading '*'
   * matches anything. Without '*' the match must be exact. A null candidate throws
   * NullPointerException.
   */
  private static boolean matchesType(String candidate, String type)
  {
    boolean bool = false;
    int i;
    if ((i = candidate.indexOf('*')) < 0)
    {
      bool = candidate.equals(type);
    }
    else if (i == 0)
    {
      bool = true;
    }
    else
    {
      // A type shorter than the prefix cannot match.
      if (type.length() < i)
      {
        bool = false;
      }
      else
        try
        {
          bool = candidate.substring(0, i).equals(type.substring(0, i));
        }
        catch (IndexOutOfBoundsException localIndexOutOfBoundsException)
        {
          bool = false;
        }
    }
    return bool;
  }

  /**
   * Returns the specification name (a .spe entry's option word, a catalogue revision's
   * UnitSpecName) of the first type and version match, ignoring whether its class loaded.
   * Null if none matches or nothing is loaded.
   */
  public static String findUnitOption(String type, String version)
  {
    String str = null;
    ensureLoaded();
    if (unitDetails == null)
      return null;

    Enumeration localEnumeration = unitDetails.elements();
    while (localEnumeration.hasMoreElements())
    {
      UnitDetails localUnitDetails = (UnitDetails)localEnumeration.nextElement();
      if (!matchesType(localUnitDetails.unitType, type))
        continue;
      else if (!versionInRange(version, localUnitDetails.minVersion, localUnitDetails.maxVersion))
        continue;
      else {
        str = localUnitDetails.unitSpecName;
        break;
      }

    }

    return str;
  }

  /**
   * The catalogue details of a unit type (and catalogue number, when given and known) for a unit
   * that is to take that type: its firmware version is the newest the matching entry covers.
   */
  public static UnitDetails lookupDetails(String type, String catalogNumber)
  {
    return lookupDetailsWithFirmware(type, null, catalogNumber);
  }

  /**
   * The first entry of the type whose version range holds the firmware (any, when none is given)
   * and whose catalogue number (when both are known) is the one given, as a copy that carries the
   * firmware version and catalogue number; null when none matches.
   */
  public static UnitDetails lookupDetailsWithFirmware(String type, String firmware, String catalogNumber)
  {
    ensureLoaded();
    if ((type == null) || (unitDetails == null))
      return null;
    boolean anyFirmware = (firmware == null) || (firmware.length() == 0);
    boolean anyCatalog = (catalogNumber == null) || (catalogNumber.length() == 0);
    for (Object o : unitDetails)
    {
      UnitDetails ud = (UnitDetails)o;
      if (!matchesType(ud.unitType, type) || (!anyFirmware && !versionInRange(firmware, ud.minVersion, ud.maxVersion))
          || (!anyCatalog && (ud.variant != null) && !ud.variant.equalsIgnoreCase(catalogNumber)))
        continue;
      UnitDetails found = new UnitDetails();
      found.unitType = type;
      found.minVersion = ud.minVersion;
      found.maxVersion = ud.maxVersion;
      found.unitSpecName = ud.unitSpecName;
      found.firmwareVersion = anyFirmware ? ud.maxVersion : firmware;
      found.variant = anyCatalog ? ud.variant : catalogNumber;
      found.variantInfo = ud.variantInfo;
      return found;
    }
    return null;
  }

  /**
   * Lists every type and version match that has a non-empty variant. The result is empty, never
   * null, when either argument is null or nothing is loaded.
   */
  public static Vector getConfigEntries(String type, String version)
  {
    ensureLoaded();
    Vector localVector = new Vector();

    if ((type == null) || (version == null) || (unitDetails == null))
      return localVector;

    Enumeration localEnumeration = unitDetails.elements();
    while (localEnumeration.hasMoreElements())
    {
      UnitDetails localUnitDetails = (UnitDetails)localEnumeration.nextElement();
      if (!matchesType(localUnitDetails.unitType, type)) {
        continue;
      }
      if (!versionInRange(version, localUnitDetails.minVersion, localUnitDetails.maxVersion)) {
        continue;
      }
      String str = localUnitDetails.variant;
      if ((str == null) || (str.length() == 0)) {
        continue;
      }
      localVector.add(new ConfigEntry(str, localUnitDetails.variantInfo));
    }

    return localVector;
  }

  /**
   * Loads on first use; a load failure propagates as an unchecked exception.
   */
  public static UnitCatalog getCatalog() throws CBusUnitSpecException
  {
    if (catalog == null) {
      loadCatalog(null);
    }
    return catalog;
  }

  /**
   * Writes the loaded details to a fixed relative path, then ends the JVM with status 0, or 1 on
   * any failure.
   */
  private static void exportCatalog()
  {
    try
    {
      FileWriter localFileWriter = new FileWriter("unitspec/cbusunits.xml");
      UnitCatalog localUnitCatalog = new UnitCatalog();
      localUnitCatalog.buildCatalog(unitDetails);
      localUnitCatalog.saveCatalog(localFileWriter);
      localFileWriter.close();
      System.exit(0);
    }
    catch (Exception localException)
    {
      System.err.println("Exception generating catalog: " + localException.getMessage());
      localException.printStackTrace(System.err);
      System.exit(1);
    }
  }
}
