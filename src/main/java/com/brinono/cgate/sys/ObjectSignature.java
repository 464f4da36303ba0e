/*
 * Builds the path and alias strings used to name an object in events and output. A signature holds
 * its own name and optionally a parent Address. Each read of the path recomputes it by walking up
 * through the parents' signatures and joining names with slashes. Global switches, read once from
 * configuration, control whether project names are hidden, whether the alias is shown in place of
 * the path, and whether a name resolver translates the path. Paths starting with // carry a
 * leading project segment, which the short path drops.
 */
package com.brinono.cgate.sys;

import unnamed.Address;
import unnamed.Converter;
import unnamed.ParamRecallReader;

/**
 * Identifies the object that an event or error relates to, by its path and alias.
 */
public class ObjectSignature {
    private String name;
    public String alias;
    private String path;
    private String shortPath;
    /**
     * The parent's signature supplies the path prefix; a null parent makes this name the whole
     * path.
     */
    private Address parent = null;
    private boolean explicit;

    /**
     * Copied from the static default, so a later setDefaultDepth affects only signatures created
     * afterwards.
     */
    public int depth = defaultDepth;

    private static int defaultDepth = 5;
    private static boolean useOneDotZeroAddressing = false;
    private static boolean tagNameOutput = false;
    private static boolean hideProjectNames = false;
    private static Converter nameResolver;

    private static String separator = "/";
    private static int maxPathDepth = 9;
    private static int minPathDepth = 7;
    private static int pathLimit = 5;
    private static int segmentLimit = 3;
    private static int offset = 0;

    static {
        // Each flag is on only when its config value equals yes, ignoring case; when the key is
        // absent the value is no.
        hideProjectNames = ParamRecallReader.getConfigValue("hide-project-names", "no").equalsIgnoreCase("yes");
        useOneDotZeroAddressing = ParamRecallReader.getConfigValue("use-1.0-addressing", "no").equalsIgnoreCase("yes");
        tagNameOutput = ParamRecallReader.getConfigValue("tag-name-output", "no").equalsIgnoreCase("yes");
        // Turning on 1.0 addressing also hides project names.
        hideProjectNames |= useOneDotZeroAddressing;
    }

    public ObjectSignature() {
        this.depth = defaultDepth;
    }

    public static boolean isOneDotZeroAddressing() {
        return useOneDotZeroAddressing;
    }

    public final void setName(String name) {
        setName(name, null, false);
    }

    /**
     * Stores the number as text, so 12 becomes "12", before delegating.
     */
    public final void setName(int name, Address parent, boolean explicitRef) {
        this.name = Integer.toString(name);
        setName(this.name, parent, explicitRef);
    }

    /**
     * Only records the name, parent and flag; the paths are rebuilt on the next getter call.
     */
    public final void setName(String name, Address parent, boolean explicitRef) {
        this.name = name;
        this.explicit = explicitRef;
        this.parent = parent;
    }

    /**
     * Rebuilds the path on every call by recursing through the parent's getPath, so a rename
     * anywhere up the chain shows on the next read, and the cost grows with depth.
     */
    private void updatePaths() {
        if (this.parent == null) {
            this.path = this.name;
        } else {
            ObjectSignature parentSig = null;
            parentSig = parent.signature;
            if (parentSig == null) {
                this.path = this.name;
            } else {
                String x = parentSig.getPath();
                // With project names hidden, a parent path such as //A/1 is dropped entirely, so
                // the path is just this name.
                if (hideProjectNames && x.startsWith("//")) {
                    x = null;
                }
                // An explicit child of a non-explicit parent gets a p segment and an alias built
                // from the parent's alias; parent alias 254 and name 3 give #254.3.
                if (explicit && (parentSig.explicit == false)) {
                    if (x != null) {
                        this.path = x + "/" + "p" + "/" + this.name;
                    } else {
                        this.path = "p" + "/" + this.name;
                    }
                    // Refreshes the parent so its alias is current before it is read.
                    parentSig.updatePaths();
                    this.alias = "#"+parentSig.alias+"."+this.name;
                } else {
                    if (x != null) {
                        this.path = x + "/" + this.name;
                    } else {
                        this.path = this.name;
                    }
                }
            }
        }
        // The short path drops the first segment after //, so //A/B/C becomes B/C; //A, or a path
        // with no further slash, stays unchanged.
        this.shortPath = this.path;

        if (this.shortPath != null && this.shortPath.startsWith("//")) {
            if (this.shortPath.length() > 3) {
                int pSlash = this.shortPath.indexOf("/", 2);
                if (pSlash >= 2) {
                    this.shortPath = this.shortPath.substring(pSlash+1, this.shortPath.length());
                }
            }
        }
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    private String computeAlias() {
        updatePaths();
        return this.alias;
    }

    public final String getPath() {
        updatePaths();
        return this.path;
    }

    private boolean isExplicit() {
        return this.explicit;
    }

    /**
     * Resolver output wins when tag output is on and the resolver returns non-empty text. Next
     * comes the alias under 1.0 addressing, and otherwise the path.
     */
    public final String getDisplayName() {
        updatePaths();
        if (tagNameOutput && nameResolver != null) {
            String resolved = nameResolver.convertForward(path);
            if (resolved != null && resolved.length() > 0) {
                return resolved;
            }
        }
        if (useOneDotZeroAddressing && this.alias != null) {
            return this.alias;
        }
        return this.path;
    }

    /**
     * Returns null when no resolver has been set.
     */
    public final String getReverseName() {
        updatePaths();
        if (nameResolver != null) {
            return nameResolver.convertBackward(path);
        }
        return null;
    }

    private String getFullPath() {
        updatePaths();
        return this.path;
    }

    public final String getShortPath() {
        updatePaths();
        return this.shortPath;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public static void setDefaultDepth(int depth) {
        defaultDepth = depth;
    }

    public final int getDepth() {
        return this.depth;
    }

    /**
     * True when the given depth is at most this signature's depth, so 3 passes against the default
     * of 5.
     */
    private boolean isWithinDepth(int depth) {
        if (depth <= this.depth) {
            return true;
        } else {
            return false;
        }
    }

    public static void setNameResolver(Converter resolver) {
        nameResolver = resolver;
    }

    /**
     * Follows the same rule as the short path in updatePaths: //A/B/C gives B/C, and null or a
     * path without a leading // is returned as is.
     */
    private static String stripLeadingSegment(String in) {
        if (in != null && in.startsWith("//")) {
            if (in.length() > 3) {
                int pSlash = in.indexOf("/", 2);
                if (pSlash >= 2) {
                    return in.substring(pSlash+1, in.length());
                } else {
                    return in;
                }
            } else {
                return in;
            }
        }
        return in;
    }

    public static int getDefaultDepth() {
        return defaultDepth;
    }
}
