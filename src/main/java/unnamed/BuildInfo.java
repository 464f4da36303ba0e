/*
 * Mutable static build settings: a port number, version string, build stamp, debug flag and level.
 */
package unnamed;

public final class BuildInfo
{
    public static int    port    = 3089;
    public static String version = "2.10.0";
    public static String buildDate = "20131220";
    public static boolean debug = false;
    public static int level   = 3;
}
