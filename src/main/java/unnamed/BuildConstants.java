/*
 * Holds the build values as static fields: build number, version, build date as yyyyMMdd,
 * development flag and expiry months. BuildInfo copies all of them except developmentBuild.
 */
package unnamed;

public final class BuildConstants {

  public static int buildNumber;
  public static String version;
  public static String buildDate;
  public static boolean developmentBuild;
  public static int expiryMonths;

  static  {
    buildNumber      = 1760;
    version          = "3.2.3";
    buildDate        = "20240109";
    developmentBuild = false;
    expiryMonths     = 3;
  }

}
