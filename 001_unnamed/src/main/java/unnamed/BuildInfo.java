/*
 * Supplies the build number, version string and development-build flag, copying them from
 * BuildConstants when the class loads. For development builds it also enforces an expiry window.
 * getFullVersion returns a configured custom version when the flag is set; otherwise it builds the
 * plain "v… (build …)" string. checkExpiry prints a notice and the build date to standard error,
 * and ends the process once the build date plus expiryMonths has passed. The flag is assigned
 * false here, so getFullVersion returns the plain form and checkExpiry returns at once.
 */
package unnamed;

import java.text.DateFormat;
import java.util.GregorianCalendar;

public final class BuildInfo {

  private static int buildNumber;
  private static String buildDate;
  private static int expiryMonths;
  private static String version;
  private static String customVersion;
  private static String unusedNotice;
  private static boolean developmentBuild;

  static  {
    buildNumber      = BuildConstants.buildNumber;
    buildDate        = BuildConstants.buildDate;
    expiryMonths     = BuildConstants.expiryMonths;
    version          = BuildConstants.version;
    // developmentBuild is fixed here rather than copied from BuildConstants.developmentBuild, so
    // it alone decides the development paths below.
    developmentBuild = false;
    customVersion    = "";
  }

  public static int getBuildNumber() { return buildNumber; }

  public static String getVersion() { return version; }

  public static String getFullVersion() {
    if (developmentBuild) {
      if (!customVersion.isEmpty()) {
        return customVersion;
      }
      else if ( !(customVersion = CbusMemoryRequest.getConfigValue("prerelease.custom-version", "").trim()).isEmpty()) {
        return customVersion;
      }
    }

    // With version 3.2.3 and build 1760 this yields "v3.2.3 (build 1760)".
    return "v" + version + " (build " + Integer.toString(buildNumber) + ")";
  }

  private static String getDevelopmentNotice() {
    return (developmentBuild) ? "***PRODUCT DEVELOPMENT SAMPLE ONLY: \n***Not intended for sale or end customer use." : " ";
  }

  public static boolean isDevelopmentBuild() {
    return developmentBuild;
  }

  public static void checkExpiry() {
    GregorianCalendar expiry;
    GregorianCalendar now;
    int year,
    month,
    day;

    if (!developmentBuild)
      return;
    System.err.println((developmentBuild) ? "***PRODUCT DEVELOPMENT SAMPLE ONLY: \n***Not intended for sale or end customer use." : " ");

    // These defaults keep a date even if parsing fails part-way. Any field not yet parsed stays at
    // 1 January 1970, which pushes the expiry far into the past.
    year = 1970;
    month = 1;
    day = 1;

    // Build date is stored as yyyyMMdd.
    try {
      year = Integer.parseInt(buildDate.substring(0, 4));
      month = Integer.parseInt(buildDate.substring(4, 6));
      day = Integer.parseInt(buildDate.substring(6, 8));
    }
    catch (Exception ignore) { }

    // GregorianCalendar months are zero-based, so a month of 01 becomes index 0.
    expiry = new GregorianCalendar(year, month - 1, day);
    expiry.set(year, month - 1, day);
    now = new GregorianCalendar();
    System.err.println("***Build date: " + DateFormat.getDateInstance(DateFormat.LONG).format(expiry.getTime()));
    // Adding months rolls over the year: a December build date with expiryMonths 3 expires in
    // March of the next year.
    expiry.add(GregorianCalendar.MONTH, expiryMonths);

    if (now.after(expiry)) {
      System.err.println("***This pre-release has expired. Please contact Northwind Controls for a release version.");
      // Exit status 1 stops the whole process as soon as the expiry has passed.
      System.exit(1);
    } else {
      System.err.println("***This pre-release will expire on: " + DateFormat.getDateInstance(DateFormat.LONG).format(expiry.getTime()));
    }
  }
}
