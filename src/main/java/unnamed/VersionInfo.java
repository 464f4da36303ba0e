package unnamed;

import java.text.DateFormat;
import java.util.GregorianCalendar;

/**
 * Version information helper class.
 */
public final class VersionInfo {
    
    private static int buildNumber;
    private static String buildDate;
    private static int expiryMonths;
    private static String versionName;
    private static String customVersion;
    private static String prereleaseVersion;
    
    private static boolean prerelease;
    
    static {
        VersionInfo.buildNumber      = BuildConstants.buildNumber;
        VersionInfo.buildDate        = BuildConstants.buildDate;
        VersionInfo.expiryMonths     = BuildConstants.expiryMonths;
        VersionInfo.versionName      = BuildConstants.version;
        
        VersionInfo.customVersion    = "";
        
        VersionInfo.prerelease       = false;
    }
    
    /**
     * Returns the currently loaded buildNumber.
     *
     * @return buildNumber int of currently loaded build number
     */
    private static int getBuildNumber() {
        return VersionInfo.buildNumber;
    }
    
    /**
     * Returns the version string. A pre-release build may use a custom version
     * taken from the configuration.
     *
     * @return String containing version information
     */
    public static String getVersion() {
        String value;
        if (VersionInfo.prerelease) {
            // This compares references with "". A trimmed value is normally a new object, so an
            // empty setting can still be returned as is.
            if (VersionInfo.customVersion != "") {
                return VersionInfo.customVersion;
            }
            value = CbusMemoryRequest.getConfigValue("prerelease.custom-version", "");
            VersionInfo.customVersion = value.trim();
            if (VersionInfo.customVersion != "") {
                return VersionInfo.customVersion;
            }
        }
        
        return "v"+VersionInfo.versionName+ " (build "+Integer.toString(VersionInfo.buildNumber)+")";
    }
    
    /**
     * Generate the text for a warning to display on the console, if the current build is for developer use.
     * Otherwise, return a blank space.
     * @return String containing warning, or a blank space.
     */
    private static String getDevelopmentNotice() {
        if (VersionInfo.prerelease) {
            return "***PRODUCT DEVELOPMENT SAMPLE ONLY: \n***Not intended for sale or end customer use.";
        } else {
            return " ";
        }
    }
    
    /**
     * An instance whose text (toString) gives the build details, for VERSION DEBUG.
     */
    public static VersionInfo getInstance() {
        return new VersionInfo();
    }

    /**
     * The build details: version, build number, build date and the prerelease flag.
     */
    @Override
    public String toString() {
        return "version=" + VersionInfo.getVersion() + " build=" + VersionInfo.buildNumber
            + " date=" + VersionInfo.buildDate + " prerelease=" + VersionInfo.prerelease + "\r\n";
    }

    /**
     * Return a boolean stating whether this release has been marked as a prerelease
     *
     * @return boolean true for prereleases, false otherwise
     */
    public static boolean isPrerelease() { return VersionInfo.prerelease; }
    
    /**
     * A very simple check if this release has reached an expiry date.
     * We only do this in a pre-release build.
     */
    public static void checkPrereleaseExpiry() {
        if (!prerelease) {
            return;
        }
        GregorianCalendar buildCal, currCal;
        int year, month, day;
        DateFormat df;
        
        System.err.println(VersionInfo.getDevelopmentNotice());
        
        year  = 1970;
        month = 1;
        day   = 1;
        try {
            // The build date is read as yyyyMMdd. For example, "20200115" gives 2020, 1, 15.
            year  = Integer.parseInt(VersionInfo.buildDate.substring(0, 4));
            month = Integer.parseInt(VersionInfo.buildDate.substring(4, 6));
            day   = Integer.parseInt(VersionInfo.buildDate.substring(6, 8));
        }
        catch (Exception e) {
            // ignore
        }
        
        // GregorianCalendar months start at 0, so 1 is subtracted.
        buildCal = new GregorianCalendar(year, month-1, day);
        buildCal.set(year, month-1, day);
        
        currCal = new GregorianCalendar(); // today
        
        df = DateFormat.getDateInstance(DateFormat.LONG);
        
        System.err.println("***Build date: "+df.format(buildCal.getTime()));
        
        buildCal.add(GregorianCalendar.MONTH, VersionInfo.expiryMonths);
        
        if (currCal.after(buildCal)) {
            System.err.println("***This pre-release has expired. Please contact Northwind Automation for a release version.");
            System.exit(1);
            return;
        }
        
        System.err.println("***This pre-release will expire on: "+df.format(buildCal.getTime()));
    }
    
}
