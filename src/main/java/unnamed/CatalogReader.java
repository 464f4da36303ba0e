/*
 * Reads the XML application catalog into a list of registry entries. openCatalogReader opens the
 * file named by two configuration values. unmarshalCatalog parses it with a validating Castor
 * unmarshaller into Applications. toEntries turns each Application into a MethodDescriptor with
 * parsed addresses and a fully qualified class name. Each failure along this path is thrown as
 * CBusApplicationsException, which ApplicationRegistry catches to fall back to application.spe.
 */
package unnamed;

import com.brinono.cgate.cbus.applications.Application;
import com.brinono.cgate.cbus.applications.Applications;
import com.brinono.cgate.cbus.core.CBusApplicationsException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Unmarshaller;

public final class CatalogReader
{
  private String packagePrefix = "com.brinono.cgate.cbus.app";
  
  public final Vector<MethodDescriptor> readCatalog()
    throws CBusApplicationsException
  {
    // Opened outside the try, so an open failure propagates with its own "bad application catalog
    // filename" message instead of the "Unable to read" wrapping.
    Reader catalogReader = openCatalogReader();
    Applications applications;
    try
    {
      applications = unmarshalCatalog(catalogReader);
      catalogReader.close();
    }
    catch (Exception pException)
    {
      throw new CBusApplicationsException("Unable to read application catalog file: " + pException
        .getMessage());
    }
    // Guards a null result from the unmarshaller, turning it into the same exception type the
    // caller already handles.
    if (applications == null) {
      throw new CBusApplicationsException("Application catalog unreable");
    }
    return toEntries(applications);
  }
  
  public static Reader openCatalogReader()
    throws CBusApplicationsException
  {
    // With both defaults the catalog is unitspec/applications.xml, resolved against the process
    // working directory.
    String fileName = CbusMemoryRequest.getConfigValue("application.catalog.filename", "applications.xml");
    try
    {
      File catalogDirectory = new File(
        CbusMemoryRequest.getConfigValue("application.catalog.directory", "unitspec"));
      File catalogFile = new File(catalogDirectory, fileName);
      FileInputStream catalogStream = new FileInputStream(catalogFile);
      return new InputStreamReader(catalogStream);
    }
    catch (Exception pException)
    {
      throw new CBusApplicationsException("bad application catalog filename: " + pException
        .getMessage());
    }
  }
  
  private static Applications unmarshalCatalog(Reader catalogReader)
    throws CBusApplicationsException
  {
    try
    {
      Unmarshaller unmarshaller = new Unmarshaller(Applications.class);
      
      // Whitespace inside text is kept as written, and Castor validation is on, so an entry that
      // fails Castor's checks rejects the whole catalog.
      unmarshaller.setWhitespacePreserve(true);
      unmarshaller.setValidation(true);
      
      return (Applications)unmarshaller.unmarshal(catalogReader);
    }
    catch (Exception pException)
    {
      throw new CBusApplicationsException(pException.getMessage());
    }
  }
  
  private Vector<MethodDescriptor> toEntries(Applications applications)
    throws CBusApplicationsException
  {
    Vector<MethodDescriptor> entries = new Vector();
    Enumeration applicationList = applications.enumerateApplication();
    while (applicationList.hasMoreElements())
    {
      Application application = (Application)applicationList.nextElement();
      MethodDescriptor entry = new MethodDescriptor();
      entry.tag = application.getName();
      entry.description = application.getDescription();
      // A missing or unparseable address throws, so one bad entry makes the whole catalog fail and
      // the registry falls back to application.spe.
      entry.rangeStart = parseAddress(application.getAddressRangeStart(), "AddressRangeStart", entry.tag);
      entry
        .rangeEnd = parseAddress(application.getAddressRangeEnd(), "AddressRangeEnd", entry.tag);
      entry
        .defaultAddress = parseAddress(application.getDefaultAddress(), "DefaultAddress", entry.tag);
      // This assignment is provisional. Once the null check passes, className is replaced below by
      // the prefixed form.
      entry.className = application.getCGateClass();
      String catalogClass;
      if ((catalogClass = application.getCGateClass()) == null) {
        throw new CBusApplicationsException("Missing class to load in application " + entry.tag);
      }
      int dotIndex;
      // A name with an inner dot is used as it is. A leading dot is appended straight to the
      // prefix, so ".lighting.X" becomes com.brinono.cgate.cbus.app.lighting.X. A bare name gets
      // the prefix plus a dot.
      if ((dotIndex = catalogClass.indexOf('.')) > 0) {
        entry.className = catalogClass;
      } else if (dotIndex == 0) {
        entry.className = (this.packagePrefix + catalogClass);
      } else {
        entry.className = (this.packagePrefix + "." + catalogClass);
      }
      entries.add(entry);
    }
    return entries;
  }
  
  /**
   * Unlike the application.spe parser, no 0 to 255 bound is applied here; the value is whatever
   * AddressParser.parseNumber returns.
   */
  private static int parseAddress(String pAddress, String pName, String pEntryName)
    throws CBusApplicationsException
  {
    if (pAddress == null) {
      throw new CBusApplicationsException("Missing value for " + pName + " in application catalog entry " + pEntryName);
    }
    try
    {
      return AddressParser.parseNumber(pAddress);
    }
    catch (NumberFormatException pNumberFormatException)
    {
      throw new CBusApplicationsException("Bad value for " + pName + " in application catalog entry " + pEntryName);
    }
  }
}
