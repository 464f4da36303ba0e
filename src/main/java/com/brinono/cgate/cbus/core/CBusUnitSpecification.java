/*
 * Builds a shared static table of UnitDetails and answers lookups on it by unit type, firmware
 * version and option. The table comes from an XML catalogue unmarshalled with Castor. If that
 * fails, it comes from whitespace-separated .spe text files: the built-in resource plus an
 * optional extension file, whose records go ahead of the built-in ones. ensureLoaded fills the
 * table lazily before each lookup, and the first matching entry wins, so entry order decides
 * results. findDetails chooses the entry whose class and constructor resolved, and createUnit
 * builds a unit through it, falling back to a plain CBusUnit.
 */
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
  /**
   * The table, in priority order. It stays null until a load yields entries and is replaced whole,
   * never edited in place.
   */
  private static Vector unitDetails = null;
  /**
   * Set only when loadCatalog unmarshals the XML catalogue without error.
   */
  private static UnitCatalog catalog = null;

  /**
   * Synchronized so concurrent lookups load once. If nothing loads, unitDetails stays null and the
   * next call tries again.
   */
  private static synchronized void ensureLoaded()
  {
    if (unitDetails == null)
    {
      String builtinSpecName = "/cbusunit.spe";
      String extensionSpecName = "extunit.spe";
      Vector records = new Vector();
      CBusUnitSpecification instance = new CBusUnitSpecification();
      Class ownClass = instance.getClass();

        try
        {
          // On success loadCatalog sets unitDetails itself and records stays empty, so the check
          // at the end leaves the catalogue's table in place.
          loadCatalog(null);

        }
        catch (Exception e)
        {
          InputStream builtinStream;
          SysEvent.logEvent(1, 902, null, "Can not load unit catalog file: " + e.getMessage());

          if ((builtinStream = ownClass.getResourceAsStream(builtinSpecName)) == null)
          {
            SysEvent.logEvent(1, 904, null, "Missing unit specification file " + builtinSpecName);
          }
          else {
            parseSpecStream(builtinStream, builtinSpecName, false, records);
          }
          try
          {
            // The extension file sits in the config-path directory (default "config"). A missing
            // file raises FileNotFoundException, an IOException, which is caught quietly, so the
            // file is optional.
            File extensionFile = new File(CbusMemoryRequest.getConfigValue("config-path", "config"), extensionSpecName);
            FileInputStream extensionStream = new FileInputStream(extensionFile);
            // atFront is true, so extension records go before the built-in ones and win
            // first-match lookups.
            parseSpecStream(extensionStream, extensionSpecName, true, records);
          }
          catch (IOException ignored) {
          }
        }
      
      // Replaced only when something parsed, so an empty result leaves null and lets a later call
      // retry.
      if (records.size() > 0)
        unitDetails = records;
    }
  }

  /**
   * Runs the same catalogue-then-.spe load as ensureLoaded, but with no null check and no lock, so
   * it replaces whatever table is present.
   */
  private static void loadSpecFiles()
  {
    String builtinSpecName = "/cbusunit.spe";
    String extensionSpecName = "extunit.spe";
    Vector records = new Vector();
    CBusUnitSpecification instance = new CBusUnitSpecification();
    Class ownClass = instance.getClass();

    try
    {
      loadCatalog(null);
    }
    catch (Exception e)
    {
      InputStream builtinStream;
      SysEvent.logEvent(1, 902, null, "Can not load unit catalog file: " + e.getMessage());

      if ((builtinStream = ownClass.getResourceAsStream(builtinSpecName)) == null)
      {
        SysEvent.logEvent(1, 904, null, "Missing unit specification file " + builtinSpecName);
      }
      else {
        parseSpecStream(builtinStream, builtinSpecName, false, records);
      }
      try
      {
        File extensionFile = new File(CbusMemoryRequest.getConfigValue("config-path", "config"), extensionSpecName);
        FileInputStream extensionStream = new FileInputStream(extensionFile);
        parseSpecStream(extensionStream, extensionSpecName, true, records);
      }
      catch (IOException ignored) {
      }
    }
    if (records.size() > 0)
      unitDetails = records;
  }

  /**
   * Every failure becomes a CBusUnitSpecException rethrown through sneakyThrow, so callers get a
   * checked exception this method does not declare. Exceptions raised in the inner try are caught
   * again by the outer catch and wrapped once more. For example, a validation error reaches the
   * caller as "Unable to read catalog file: Unit Catalog validation exception at: …".
   */
  private static void loadCatalog(String unused)
  {
    File catalogFile = null;
    FileInputStream catalogStream;
    String catalogFileName;
    try
    {
      // The path is the unitcatalog.directory setting (default "unitspec") joined with the
      // unitcatalog.filename setting (default "cbusunits.xml").
      catalogFileName = CbusMemoryRequest.getConfigValue("unitcatalog.filename", "cbusunits.xml");
      File catalogDirectory = null;
      try
      {
        catalogDirectory = new File(CbusMemoryRequest.getConfigValue("unitcatalog.directory", "unitspec"));
        catalogFile = new File(catalogDirectory, catalogFileName);
      }
      catch (Exception e)
      {
        throw new CBusUnitSpecException("bad cbusunits filename: " + e.getMessage());
      }
      try
      {
        catalogStream = new FileInputStream(catalogFile);
        InputStreamReader reader = new InputStreamReader(catalogStream);
        UnitCatalog loadedCatalog = null;
        CBusUnits units = null;
        loadedCatalog = new UnitCatalog();
        try
        {
          Unmarshaller unmarshaller = new Unmarshaller(CBusUnits.class);
          // With validation on, a document that breaks the CBusUnits mapping is rejected rather
          // than half-loaded.
          unmarshaller.setWhitespacePreserve(true);
          unmarshaller.setValidation(true);
          units = (CBusUnits)unmarshaller.unmarshal(reader);
        }
        catch (MarshalException e)
        {
          String message = e.toString();
          throw new CBusUnitSpecException(message);
        }
        catch (ValidationException e)
        {
          throw new CBusUnitSpecException("Unit Catalog validation exception at: " + e.getLocation());
        }
        catch (Exception e)
        {
          throw new CBusUnitSpecException(e.getMessage());
        }
        loadedCatalog.setCatalog(units);
        reader.close();
        // Both fields are assigned only after a full unmarshal, so a failed reload keeps the
        // previous table and catalogue.
        catalog = loadedCatalog;
        unitDetails = loadedCatalog.listUnitDetails();
      }
      catch (Exception e)
      {
        throw new CBusUnitSpecException("Unable to read catalog file: " + e.getMessage());
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it on the caller
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    // At the call site T is inferred as an unchecked type, so the compiler accepts the throw, and
    // at run time the cast is erased and the original throwable goes out unchanged. The return
    // type only lets callers write "throw sneakyThrow(t)".
    throw (T)throwable;
  }

  /**
   * Re-reads the XML catalogue only, with no .spe fallback and outside ensureLoaded's lock. On
   * failure the previous table stays.
   */
  public static void reload() throws CBusUnitSpecException
  {
    loadCatalog(null);
  }

  /**
   * Each record is seven words, with an optional eighth: type pattern, minimum version, maximum
   * version, class name, three integers, and a spec name. Characters 0 to 32 separate words and
   * '#' starts a comment to the end of the line. Any syntax error ends the file, keeping the
   * records already added.
   */
  private static void parseSpecStream(InputStream stream, String fileName, boolean atFront, Vector records)
  {
    BufferedReader reader = null;
    // Insert position for atFront. Extension records E1 and E2 over the table [B1, B2] go in at 0
    // and then 1, giving [E1, E2, B1, B2], so they keep their file order.
    int i = 0;
    reader = new BufferedReader(new InputStreamReader(stream));

    StreamTokenizer tokenizer = new StreamTokenizer(reader);
    tokenizer.resetSyntax();
    tokenizer.whitespaceChars(0, 32);
    tokenizer.wordChars(33, 255);
    tokenizer.commentChar(35);
    tokenizer.slashSlashComments(false);
    // End-of-line tokens are not words, so a record cannot run onto a second line: a field there
    // is reported as a syntax error. The loop above skips the EOL before the next record.
    tokenizer.eolIsSignificant(true);
    try
    {
      int tokenType = tokenizer.nextToken();
      while (true)
      {
        // skip to the next word, which starts a record
        while ((tokenType != StreamTokenizer.TT_WORD) && (tokenType != StreamTokenizer.TT_EOF))
          tokenType = tokenizer.nextToken();
        if (tokenType == StreamTokenizer.TT_EOF)
          return;
        String unitType = tokenizer.sval;

        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String minVersion = tokenizer.sval;
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String maxVersion = tokenizer.sval;
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String className = tokenizer.sval;
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String firstValue = tokenizer.sval;
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String secondValue = tokenizer.sval;
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }
        String thirdValue = tokenizer.sval;
        // Only a word on the same line is taken as the spec name. A word after the spec name is
        // not skipped, so it starts the next record.
        tokenType = tokenizer.nextToken();

        String unitSpecName = null;
        if (tokenType == StreamTokenizer.TT_WORD)
        {
          unitSpecName = tokenizer.sval;
          tokenType = tokenizer.nextToken();
        }
        UnitDetails details = new UnitDetails();
        details.unitType = unitType;
        details.minVersion = minVersion;
        details.maxVersion = maxVersion;
        details.unitSpecName = unitSpecName;

        details.className = className;
        String qualifiedClassName;
        // A bare name is taken from the com.brinono.cgate.cbus.dev package: "Foo" resolves to
        // "com.brinono.cgate.cbus.dev.Foo", while a dotted name is used as given.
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
          details.unitClass = Class.forName(qualifiedClassName);
          // The constructor must take (CBusNetwork, int, String, String, int, int, int), the order
          // of the argument array in createUnit.
          details.constructor = details.unitClass.getDeclaredConstructor(new Class[] { CBusNetwork.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE });
        }
        catch (ClassNotFoundException e)
        {
          SysEvent.logEvent(1, 950, null, "Bad class in unit specification: Type: " + unitType + " Class:" + qualifiedClassName + " not found (" + e.getMessage() + ")");

          // The entry is still added with a null class and constructor. findDetails and so
          // createUnit skip it, but findUnitOption, lookupDetailsWithFirmware and getConfigEntries
          // still return it.
          details.unitClass = null;
          details.constructor = null;
        }
        catch (Exception e)
        {
          SysEvent.logEvent(1, 951, null, "Error in constructor for Type: " + unitType + " Class:" + qualifiedClassName + " (" + e + ")");

          details.unitClass = null;
          details.constructor = null;
        }
        try
        {
          // A bad number ends the file before this record is added, even though its class lookup
          // has already run and been logged.
          details.firstSpecValue = Integer.parseInt(firstValue);
          details.secondSpecValue = Integer.parseInt(secondValue);
          details.thirdSpecValue = Integer.parseInt(thirdValue);
        }
        catch (NumberFormatException e)
        {
          reportSyntaxError(fileName, unitType);
          return;
        }

        // Records parsed here never set variant or variantInfo, so they match no option in
        // findDetails' first pass.
        if (atFront)
        {
          records.insertElementAt(details, i);
          i++;
        }
        else {
          records.add(details);
        }
      }
    }
    catch (IOException e)
    {
      SysEvent.logEvent(1, 952, null, "Error reading unit specification: " + fileName);
    }
  }

  private static void reportSyntaxError(String fileName, String unitType)
  {
    SysEvent.logEvent(1, 953, null, "Syntax error in unit specification file: " + fileName + " after type: " + unitType);
  }

  /**
   * A null type or version returns null. Only entries whose class and constructor resolved can be
   * chosen.
   */
  private static UnitDetails findDetails(String type, String version, String option)
  {
    UnitDetails found = null;
    ensureLoaded();

    String wantedOption = option;

    // An empty option counts as no option, so only a single pass runs.
    if ((wantedOption != null) && (wantedOption.length() == 0))
      wantedOption = null;
    Enumeration entries;
    UnitDetails candidate;
    if ((type != null) && (version != null))
    {
      if (unitDetails != null)
        entries = unitDetails.elements();
      else {
        entries = new Vector().elements();
      }
      while (entries.hasMoreElements())
      {
        candidate = (UnitDetails)entries.nextElement();
        // First pass: the variant must also match the requested option (an entry without a
        // variant matches none).
        if ((wantedOption != null) && ((candidate.variant == null) || !matchesType(candidate.variant, wantedOption)))
          continue;
        else if (!matchesType(candidate.unitType, type))
          continue;
        else if (!versionInRange(version, candidate.minVersion, candidate.maxVersion))
          continue;
        else if ((candidate.unitClass == null) || (candidate.constructor == null))
          continue;
        else
        {
          found = candidate;
          break;
        }
      }

      // Second pass: if no entry's variant matches the option, the first type and version match is
      // taken regardless of variant.
      if ((found == null) && (wantedOption != null))
      {
        if (unitDetails != null)
          entries = unitDetails.elements();
        else
          entries = new Vector().elements();
        while (entries.hasMoreElements())
        {
          candidate = (UnitDetails)entries.nextElement();
          if (!matchesType(candidate.unitType, type))
            continue;
          else if (!versionInRange(version, candidate.minVersion, candidate.maxVersion))
            continue;
          else if ((candidate.unitClass == null) || (candidate.constructor == null))
            continue;
          else
          {
            found = candidate;
            break;
          }
        }
      }
    }
    else
    {
      found = null;
    }
    return found;
  }

  /**
   * Returns -1 when no entry is found or the call fails. A missing method, an instance method or a
   * null return all throw and are only logged.
   */
  public static int getPageCountOverride(int address, String type, String version, String option)
  {
    int pageCount = -1;
    UnitDetails details = null;

    if ((details = findDetails(type, version, option)) != null)
      try
      {
        // The unit class must expose a public static no-argument method of this name that returns
        // an Integer, since it is invoked with a null target.
        Method method = details.unitClass.getMethod("getPPPageCountOverride");
        Integer override = (Integer)method.invoke(null);
        pageCount = override.intValue();
      }
      catch (Exception e)
      {
        SysEvent.logEvent(1, 954, null, "Unable to get PPPageCount " + details.className + " for " + details.unitType + " versions " + details.minVersion + " to " + details.maxVersion + " [" + e + "]");
      }

    return pageCount;
  }

  /**
   * Never returns null once the fallback runs. node must be a CBusNetwork or null, because the
   * fallback casts it.
   */
  public static CBusUnit createUnit(NetworkNode node, int address, String type, String version, String option)
  {
    CBusUnit unit = null;
    UnitDetails details = null;
    if ((details = findDetails(type, version, option)) != null)
    {
      try
      {
        // The three spec integers come from the chosen entry and follow the address, type and
        // version, matching the constructor looked up while parsing.
        Object[] constructorArgs = { node, new Integer(address), type, version, new Integer(details.firstSpecValue), new Integer(details.secondSpecValue), new Integer(details.thirdSpecValue) };
        try
        {
          unit = (CBusUnit) details.constructor.newInstance(constructorArgs);
        }
        catch (IllegalAccessException e)
        {
          SysEvent.logEvent(1, 954, node != null ? node.log : null, "Unable to start unit class " + details.className + " for " + details.unitType + " versions " + details.minVersion + " to " + details.maxVersion + " [" + e + "]");
        }

        if (unit != null)
        {
          // The label is the entry's variant, which is null for entries read from .spe files.
          unit.setLabel(details.variant);
          
        }
      }
      catch (InvocationTargetException e)
      {
      // The constructor itself threw, so the logged cause is the wrapped target exception.
      SysEvent.logEvent(1, 954, node != null ? node.log : null, "Unable to start unit class " + details.className + " for " + details.unitType + " versions " + details.minVersion + " to " + details.maxVersion + " [Target Exception: " + e.getTargetException() + "]");
      }
      catch (Exception e)
      {
      // Catches other failures, such as an abstract class or a class that is not a CBusUnit. Any
      // of them leads to the fallback below.
      SysEvent.logEvent(1, 954, node != null ? node.log : null, "Unable to start unit class " + details.className + " for " + details.unitType + " versions " + details.minVersion + " to " + details.maxVersion + " [Exception: " + e + "]");
      }
    }
    // Reached when no entry matches or construction failed. A plain CBusUnit with zero spec values
    // is built and marked baseUnit.
    if (unit == null)
    {
      SysEvent.logEvent(1, 955, node != null ? node.log : null, "No specification for unit address:" + Integer.toString(address) + " type:" + type + " version:" + version + " - using base CBusUnit");
      unit = new CBusUnit((CBusNetwork) node, address, type, version, 0, 0, 0);
      unit.baseUnit = true;
    }
    return unit;
  }

  /**
   * Both ends are inclusive: "2.0" and "2.5" are both in the range 2.0 to 2.5, while "2.6" is not.
   */
  private static boolean versionInRange(String version, String minVersion, String maxVersion)
  {
    boolean inRange = true;
    if ((compareVersions(version, minVersion) >= 0) && (compareVersions(version, maxVersion) <= 0))
      inRange = true;
    else
      inRange = false;
    return inRange;
  }

  /**
   * Returns -1, 0 or 1. Every character except digits and dots is dropped first, so "v1.2a"
   * compares as "1.2". Parts are then compared as integers, so "1.10" is greater than "1.9". A
   * null argument, a version with no digits, or an empty part such as in "1..2" makes the code
   * throw.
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
    int ta, partA;
    // Compares only as many parts as the shorter version has; the extra parts are checked below.
    tokens = (tokenVersion_a.length <= tokenVersion_b.length) ? tokenVersion_a.length : tokenVersion_b.length;
    
    for (ta = 0; ta < tokens; ta++) {
        partA = Integer.parseInt(tokenVersion_a[ta]);

        if (partA < Integer.parseInt(tokenVersion_b[ta])){  return -1; }
        else if (partA > Integer.parseInt(tokenVersion_b[ta])) return 1; 
    }
    // Extra parts count only when they are non-zero. "1.2" equals "1.2.0", but "1.2" is less than
    // "1.2.1".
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
   * candidate is the entry's pattern. Without '*' it must equal type exactly. A leading '*'
   * matches any type. Otherwise the text before the first '*' must start type, and anything after
   * the star is ignored. So "5504*" matches "5504" and "5504L", but "550*" does not match "55".
   */
  private static boolean matchesType(String candidate, String type)
  {
    boolean matches = false;
    int starIndex;
    if ((starIndex = candidate.indexOf('*')) < 0)
    {
      matches = candidate.equals(type);
    }
    else if (starIndex == 0)
    {
      matches = true;
    }
    else
    {
      if (type.length() < starIndex)
      {
        matches = false;
      }
      else
        try
        {
          matches = candidate.substring(0, starIndex).equals(type.substring(0, starIndex));
        }
        catch (IndexOutOfBoundsException e)
        {
          matches = false;
        }
    }
    return matches;
  }

  /**
   * Returns the specification name (a .spe entry's option word, a catalogue revision's
   * UnitSpecName) of the first type and version match, ignoring whether its class loaded.
   * Null if none matches or nothing is loaded.
   */
  public static String findUnitOption(String type, String version)
  {
    String specName = null;
    ensureLoaded();
    if (unitDetails == null)
      return null;

    Enumeration entries = unitDetails.elements();
    while (entries.hasMoreElements())
    {
      UnitDetails details = (UnitDetails)entries.nextElement();
      if (!matchesType(details.unitType, type))
        continue;
      else if (!versionInRange(version, details.minVersion, details.maxVersion))
        continue;
      else {
        specName = details.unitSpecName;
        break;
      }

    }

    return specName;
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
      // A catalogue number filters out only entries that carry a variant. An entry without one
      // matches any number, and the returned copy then takes the given number as its variant.
      if (!matchesType(ud.unitType, type) || (!anyFirmware && !versionInRange(firmware, ud.minVersion, ud.maxVersion))
          || (!anyCatalog && (ud.variant != null) && !ud.variant.equalsIgnoreCase(catalogNumber)))
        continue;
      // Returns a fresh copy, so the shared entries are never changed. The class, constructor and
      // spec integers are not copied.
      UnitDetails found = new UnitDetails();
      found.unitType = type;
      found.minVersion = ud.minVersion;
      found.maxVersion = ud.maxVersion;
      found.unitSpecName = ud.unitSpecName;
      // With no firmware given, the copy reports the top of the range: an entry for 1.0 to 3.2
      // yields 3.2.
      found.firmwareVersion = anyFirmware ? ud.maxVersion : firmware;
      found.variant = anyCatalog ? ud.variant : catalogNumber;
      found.variantInfo = ud.variantInfo;
      return found;
    }
    return null;
  }

  /**
   * Returns a new Vector, empty when type or version is null or nothing is loaded.
   */
  public static Vector getConfigEntries(String type, String version)
  {
    ensureLoaded();
    Vector configEntries = new Vector();

    if ((type == null) || (version == null) || (unitDetails == null))
      return configEntries;

    Enumeration entries = unitDetails.elements();
    while (entries.hasMoreElements())
    {
      UnitDetails details = (UnitDetails)entries.nextElement();
      if (!matchesType(details.unitType, type)) {
        continue;
      }
      if (!versionInRange(version, details.minVersion, details.maxVersion)) {
        continue;
      }
      String variant = details.variant;
      if ((variant == null) || (variant.length() == 0)) {
        continue;
      }
      // One entry per matching record with a non-empty variant, in table order. Duplicates are
      // kept.
      configEntries.add(new ConfigEntry(variant, details.variantInfo));
    }

    return configEntries;
  }

  /**
   * Loads only on the first call and does not fall back to .spe files, so a failure reaches the
   * caller. Once set, the catalogue is not re-read here.
   */
  public static UnitCatalog getCatalog() throws CBusUnitSpecException
  {
    if (catalog == null) {
      loadCatalog(null);
    }
    return catalog;
  }

  /**
   * Writes the current table to unitspec/cbusunits.xml under the working directory, then ends the
   * JVM with status 0, or 1 after printing any failure.
   */
  private static void exportCatalog()
  {
    try
    {
      FileWriter writer = new FileWriter("unitspec/cbusunits.xml");
      UnitCatalog unitCatalog = new UnitCatalog();
      unitCatalog.buildCatalog(unitDetails);
      unitCatalog.saveCatalog(writer);
      writer.close();
      System.exit(0);
    }
    catch (Exception e)
    {
      System.err.println("Exception generating catalog: " + e.getMessage());
      e.printStackTrace(System.err);
      System.exit(1);
    }
  }
}
