/*
 * Holds the list of API component names, each with a version and a change description. The list is
 * built lazily on the first call to iterator or findEntry. loadEntries fills it from a file for
 * development builds whose prerelease.use-api-file setting is "yes"; otherwise it uses the fixed
 * list below. findEntry then searches that list by name, ignoring case. The list lives in one
 * static field shared by every caller and is loaded without any locking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ApiVersionRegistry {

  /**
   * null means not yet loaded. Both public methods test for null and call loadEntries, which
   * replaces the field with a fresh list.
   */
  private static ArrayList<ApiVersion> entries = null;

  private static void loadEntries() {

    String s;

    // The list is created before any reading. If the file read then fails, the list stays empty or
    // partly filled, and because it is no longer null it is never loaded again.
    entries = new ArrayList<ApiVersion>();

    // Development builds may read the API versions from a file instead of the built-in list.
    if (BuildInfo.isDevelopmentBuild() && (s = CbusMemoryRequest.getConfigValue("prerelease.use-api-file", "no")).equalsIgnoreCase("yes"))
      try {
        // The reader adds straight into the shared list. Any exception is discarded, so a bad file
        // leaves whatever entries were added before the failure.
        ApiVersionFileReader.readApiVersions(entries);
      }
      catch (Exception ignore) { }
    else {
      // Fixed list, starting with event, ccp and scp. No name appears twice, so findEntry's
      // first-match rule picks a single entry for each name, and the order shows only when
      // iterating.
      entries.add(createEntry("event", "2.1", "improved command/response identification"));
      entries.add(createEntry("ccp", "1.2", "removed erroneous unit sync messages"));
      entries.add(createEntry("scp", "1.0", "initial version"));

      // Schema entries; each name carries its own version, independent of the others.
      entries.add(createEntry("schema-tag", "1.4", "DBVersion 2.3, schema additions"));
      entries.add(createEntry("schema-unitspec", "1.2", "array map on parameters"));
      entries.add(createEntry("schema-patch", "1.0", "initial version"));
      entries.add(createEntry("schema-cbusunits", "2.0", "IsInternal property"));
      entries.add(createEntry("schema-transform", "1.0", "initial version"));
      entries.add(createEntry("schema-applications", "2.0", "rename element from code to name"));

      // The obj-application family: one general entry plus one entry per application suffix. A
      // lookup must use the full name, so "obj-application-lighting" returns version 1.2, separate
      // from "obj-application" at 1.4.
      entries.add(createEntry("obj-application", "1.4", "security and aircon applications"));
      entries.add(createEntry("obj-application-accesscontrol", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-application-aircon", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-application-clock", "1.1", "descriptive errors, support for quotes"));
      entries.add(createEntry("obj-application-enable", "1.2", "expose group level"));
      entries.add(createEntry("obj-application-ereport", "1.4", "EREPORT SEND command deprecated"));
      entries.add(createEntry("obj-application-identify", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-application-lighting", "1.2", "fixes to RAMP command"));
      entries.add(createEntry("obj-application-measurement", "2.0", "measurement data event has wrong values"));
      entries.add(createEntry("obj-application-mediatransport", "1.0", "initial version"));
      entries.add(createEntry("obj-application-network", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-application-security", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-application-shortmessage", "1.0", "initial version"));
      entries.add(createEntry("obj-application-telephony", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-application-temperature", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-application-trigger", "1.1", "descriptive error messages"));
      entries.add(createEntry("obj-unit", "1.8", "new unit classes"));
      entries.add(createEntry("obj-network", "1.3", "new network properties DBUnitAddresses*"));

      // Command-group entries, one per cmd- prefix name, each with its own version.
      entries.add(createEntry("cmd-syntax", "1.0", "initial version"));
      entries.add(createEntry("cmd-project", "1.4", "PROJECT REPAIR command and other fixes"));
      entries.add(createEntry("cmd-pp", "3.0", "command modifications to support new unit"));
      entries.add(createEntry("cmd-net", "2.1", "add network type Wiser; add command TREEXMLDETAIL"));
      entries.add(createEntry("cmd-port", "1.2", "improved PORT LIST error handling"));
      entries.add(createEntry("cmd-file", "1.3", "FILE UPLOAD improved for different directories"));
      entries.add(createEntry("cmd-general", "2.1", "internal help removed"));
      entries.add(createEntry("cmd-cbus", "2.0", "tree and treexml report duplicates"));
      entries.add(createEntry("cmd-db", "2.1", "add safe db commands"));
      entries.add(createEntry("cmd-transform", "1.2", "improved parsing of parameters"));
      entries.add(createEntry("cmd-label", "2.0", "support for unicode label and new unit"));

      // Entries that fall outside the schema, obj- and cmd- groups.
      entries.add(createEntry("topology", "1.0", "initial version"));
      entries.add(createEntry("calculator", "1.2", "fixed impedance calculations"));
      entries.add(createEntry("config", "1.6", "new config option for sync pool size"));
      entries.add(createEntry("access", "1.0", "initial version"));

      // Legacy entries, all at version 1.0.
      entries.add(createEntry("legacy-tica", "1.0", "initial version"));
      entries.add(createEntry("legacy-circa", "1.0", "initial version"));
      entries.add(createEntry("legacy-marpa", "1.0", "initial version"));

    }
  }

  /**
   * Adds the same entries as the fixed branch of loadEntries, in the same order, to the existing
   * list without clearing it. It needs entries to be non-null already. Run after a load, it would
   * give every name two copies, and findEntry would still return the first copy.
   */
  private static void loadDefaultEntries() {
    entries.add(createEntry("event", "2.1", "improved command/response identification"));
    entries.add(createEntry("ccp", "1.2", "removed erroneous unit sync messages"));
    entries.add(createEntry("scp", "1.0", "initial version"));

    entries.add(createEntry("schema-tag", "1.4", "DBVersion 2.3, schema additions"));
    entries.add(createEntry("schema-unitspec", "1.2", "array map on parameters"));
    entries.add(createEntry("schema-patch", "1.0", "initial version"));
    entries.add(createEntry("schema-cbusunits", "2.0", "IsInternal property"));
    entries.add(createEntry("schema-transform", "1.0", "initial version"));
    entries.add(createEntry("schema-applications", "2.0", "rename element from code to name"));

    entries.add(createEntry("obj-application", "1.4", "security and aircon applications"));
    entries.add(createEntry("obj-application-accesscontrol", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-application-aircon", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-application-clock", "1.1", "descriptive errors, support for quotes"));
    entries.add(createEntry("obj-application-enable", "1.2", "expose group level"));
    entries.add(createEntry("obj-application-ereport", "1.4", "EREPORT SEND command deprecated"));
    entries.add(createEntry("obj-application-identify", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-application-lighting", "1.2", "fixes to RAMP command"));
    entries.add(createEntry("obj-application-measurement", "2.0", "measurement data event has wrong values"));
    entries.add(createEntry("obj-application-mediatransport", "1.0", "initial version"));
    entries.add(createEntry("obj-application-network", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-application-security", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-application-shortmessage", "1.0", "initial version"));
    entries.add(createEntry("obj-application-telephony", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-application-temperature", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-application-trigger", "1.1", "descriptive error messages"));
    entries.add(createEntry("obj-unit", "1.8", "new unit classes"));
    entries.add(createEntry("obj-network", "1.3", "new network properties DBUnitAddresses*"));

    entries.add(createEntry("cmd-syntax", "1.0", "initial version"));
    entries.add(createEntry("cmd-project", "1.4", "PROJECT REPAIR command and other fixes"));
    entries.add(createEntry("cmd-pp", "3.0", "command modifications to support new unit"));
    entries.add(createEntry("cmd-net", "2.1", "add network type Wiser; add command TREEXMLDETAIL"));
    entries.add(createEntry("cmd-port", "1.2", "improved PORT LIST error handling"));
    entries.add(createEntry("cmd-file", "1.3", "FILE UPLOAD improved for different directories"));
    entries.add(createEntry("cmd-general", "2.1", "internal help removed"));
    entries.add(createEntry("cmd-cbus", "2.0", "tree and treexml report duplicates"));
    entries.add(createEntry("cmd-db", "2.1", "add safe db commands"));
    entries.add(createEntry("cmd-transform", "1.2", "improved parsing of parameters"));
    entries.add(createEntry("cmd-label", "2.0", "support for unicode label and new unit"));

    entries.add(createEntry("topology", "1.0", "initial version"));
    entries.add(createEntry("calculator", "1.2", "fixed impedance calculations"));
    entries.add(createEntry("config", "1.6", "new config option for sync pool size"));
    entries.add(createEntry("access", "1.0", "initial version"));

    entries.add(createEntry("legacy-tica", "1.0", "initial version"));
    entries.add(createEntry("legacy-circa", "1.0", "initial version"));
    entries.add(createEntry("legacy-marpa", "1.0", "initial version"));
  }

  /**
   * Hands the shared list to ApiVersionFileReader.readApiVersions and discards any exception.
   * entries must already exist.
   */
  private static void writeEntries() {
    try {
      ApiVersionFileReader.readApiVersions(entries);
    }
    catch (Exception e) {
    }
  }

  /**
   * Creates one ApiVersion from a name, version and description.
   */
  private static ApiVersion createEntry(String name, String version, String description) { return new ApiVersion(name, version, description); }

  /**
   * The returned ListIterator runs over the live shared list, so calling remove on it changes what
   * later callers see.
   */
  public static Iterator<ApiVersion> iterator() {
    if (entries == null)
      loadEntries();

    return entries.listIterator();
  }

  /**
   * Linear scan ignoring case: "CMD-NET" finds "cmd-net" and returns its 2.1 entry. Returns null
   * when nothing matches, which also happens for every name when a failed file load left the list
   * empty.
   */
  public static ApiVersion findEntry(String name) {

    ListIterator<ApiVersion> iterator;
    ApiVersion entry;

    if (entries == null)
      loadEntries();

    for (iterator = entries.listIterator(); iterator.hasNext(); )
      if ((entry = iterator.next()).name.equalsIgnoreCase(name))
        return entry;

    return null;
  }
}
