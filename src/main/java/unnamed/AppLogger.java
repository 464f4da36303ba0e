package unnamed;

/**
 * Name, paths and logging level of a managed object. The full, hash and
 * short paths are built on demand from the name and the parent object.
 */

public final class AppLogger
  {
    /** Current level, set from the default level on construction. */
    public int level = 5;

    // Default level for new instances.
    private static int defaultLevel = 5;

    private static boolean useOneDotZeroAddressing = false;
    private static boolean tagNameOutput = false;
    private static boolean hideProjectNames = false;

    /** Label resolver object, if any. */
    private static StringConverter labelResolver = null;

    /** Path component separator. */
    private static String pathSeparator = "/";

    private static int hashLimit = 9;
    private static int deepLimit = 7;
    private static int shallowLimit = 5;
    private static int minDepth = 3;
    private static int rootLevel = 0;


    /** Name of this object. */
    private String name = null;

    /** Full path to this object. */
    private String path = null;

    /** Full logical project path to this object */
    private String hashPath = null;

    /** Short path to this object. We strip off the first path component if that component looks like the project name */
    private String shortPath = null;

    /** Containing entity.  This is used to derive the full path of this node. */
    private ManagedObject parent = null;

    /** If this is true, the name of this node is not attached as part of the 'full path'. */
    private boolean relative = false;


    static
      {
        /* Read flags from the configuration */
        hideProjectNames = CbusMemoryRequest.getConfigValue("hide-project-names", "").equalsIgnoreCase("yes");
        useOneDotZeroAddressing = CbusMemoryRequest.getConfigValue("use-1.0-addressing", "").equalsIgnoreCase("yes");
        tagNameOutput = CbusMemoryRequest.getConfigValue("tag-name-output", "").equalsIgnoreCase("yes");

        if (hideProjectNames == false && useOneDotZeroAddressing)
          {
            hideProjectNames = true;
          }
      }

    /**
     * Creates a new instance and initializes the level to default.
     */

    public AppLogger()
      {
        super();
        level = AppLogger.getDefaultLevel();
      }


    /**
     * Returns whether the 'use-1.0-addressing' configuration setting is 'yes'.
     *
     * @return true if 1.0 addressing is in use, else false
     *
     */

    public static final boolean initialize()
      {
        return useOneDotZeroAddressing;
      }

    /**
     * Returns the name of this node as set by setName, or null.
     */

    public final String getName()
      {
        return this.name;
      }

    /**
     * Sets the name of this node, with no parent and not relative.
     *
     * @param name      Name of this node.
     *
     * @see AppLogger#name
     * @see AppLogger#relative
     *
     */

    public final void setName(String name)
      {
        setNameAndParent(name, null, false);
      }

    /**
     * Sets an indexed name and the parent of this object.
     *
     * @param index   The name of this node.
     * @param parent    The containing node of this object.
     * @param relative  If true, this node is relative to the parent (See {@link AppLogger#relative}).
     *
     *
     * @see AppLogger#setNameAndParent(java.lang.String, unnamed.ManagedObject, boolean)
     */

    public final void setIndexedName(int index, ManagedObject parent, boolean relative)
      {
        this.name = Integer.toString(index);
        setNameAndParent(this.name, parent, relative);
      }


    /**
     * Sets the name and parent of this object.
     *
     * @param name      The name of this node.
     * @param parent    The containing node of this object.
     * @param relative  If true, this node is relative to the parent (See {@link AppLogger#relative}).
     *
     *
     * @see AppLogger#name
     * @see AppLogger#relative
     * @see AppLogger#parent
     *
     */

    public final void setNameAndParent(String name, ManagedObject parent, boolean relative)
      {
        this.name = name;
        this.relative = relative;
        this.parent = parent;
      }


    /**
     * Builds the full path and short path of this node, and the hash path
     * for a relative node.<P>
     *
     * The full path is determined from the parent and relative properties of this node.
     *
     * @see AppLogger#name
     * @see AppLogger#parent
     * @see AppLogger#relative
     *
     */

    private void resolvePaths()
      {
        if (parent != null)
          {
            AppLogger parentLog = parent.getLog();
            if (parentLog != null)
              {
                String parentPath = parentLog.getPath();

                if (hideProjectNames)
                  {
                    if (parentPath != null && parentPath.startsWith("//"))
                      {
                        parentPath = null;
                      }
                  }

                if (!relative || parentLog.isRelative())
                  {
                    if (parentPath != null)
                        path = parentPath + pathSeparator + name;
                    else
                        path = name;
                  }
                else
                  {
                    if (parentPath != null)
                        path = parentPath + pathSeparator + "" + pathSeparator + name;
                    else
                        path = "" + name;


                    // Prepare hash path.
                    hashPath = "#" + parentLog.getHashPath() + "." + name;
                  }
              }
            else
              {
                path = name;
              }
          }
        else
          {
            path = name;
          }

        /* calculate short path*/
        shortPath = AppLogger.stripFirstSegment(this.path);
      }


    /**
     * Sets the hash path for this node.
     *
     * @param hashPath  The hash path to be set.
     *
     */

    public final void setHashPath(String hashPath)
      {
        this.hashPath = hashPath;
      }


    /**
     * Resolve the paths of this node and return the hash path.
     *
     * @return The hash path from {@link AppLogger#hashPath}
     *
     */

    private String getHashPath()
      {
        resolvePaths();
        return this.hashPath;
      }


    /**
     * Resolve the paths and return the full path to this object via {@link AppLogger#resolvePaths()}.
     *
     * @return The full path to this object.
     *
     */

    public final String getPath()
      {
        resolvePaths();
        return this.path;
      }


    /**
     * Return the relative status of this node.
     *
     * @return the value of {@link AppLogger#relative}.
     *
     */

    private boolean isRelative()
      {
        return this.relative;
      }


    /**
     * Return a string representation of this object.  This string is either the full path,
     * or the hash representation of this path, depending on the properties settings of the application.
     * If the 'tag-name-output' property is 'yes', the text from the {@link AppLogger#labelResolver} is returned when it has one.
     *
     * @return A string representation of this object.
     *
     */

    public final String getDisplayName()
      {
        String tag;

        resolvePaths();

        if (tagNameOutput)
          {
            if (labelResolver != null)
              {
                tag = labelResolver.encode(path);

                if (tag != null && tag.length() > 0)
                  {
                    return tag;
                  }
              }
          }

        if (useOneDotZeroAddressing && hashPath != null)
          {
            return hashPath;
          }
        else
          {
            return path;
          }
      }


    public final String getLabel()
      {
        resolvePaths();

        if (labelResolver != null)
          {
            return labelResolver.decode(path);
          }
        else
          {
            return null;
          }
      }

    /**
     * Get the full path of this object.
     *
     * @return The full path of this object.
     *
     */

    private String getFullPath()
      {
        resolvePaths();
        return path;
      }

    /**
     * Get the short path of this object.
     *
     * @see AppLogger#stripFirstSegment(java.lang.String)
     *
     * @return The short path of this object.
     *
     */

    public final String getShortPath()
      {
        resolvePaths();
        return shortPath;
      }


    /**
     * Sets the level for this object.
     *
     *
     * @param level The level to be set.
     *
     */

    private void setLevel(int level)
      {
        this.level = level;
      }


    /**
     * Sets the default level for all logging objects.
     *
     * @param level Level to be set.
     *
     */

    public static final void setDefaultLevel(int level)
      {
        defaultLevel = level;
      }


    /**
     * Returns the level of this object.
     *
     * @return The level of this object.
     */
    public final int getLevel()
      {
        return this.level;
      }


    /**
     * Compare and determine if the level of the given event is within the level of this log.
     *
     * @param eventLevel The level of the given event.
     *
     * @return True if the level of this event is equal or less than the level of this log.
     */

    private boolean isWithinLevel(int eventLevel)
      {
        if (eventLevel <= this.level)
          {
            return true;
          }
        else
          {
            return false;
          }
      }


    /**
     * Set the current label resolver.
     *
     * @param labelResolver     The label resolver to set.
     *
     */

    public static final void setLabelResolver(StringConverter labelResolver)
      {
        AppLogger.labelResolver = labelResolver;
      }


    /**
     *
     * @see AppLogger#shortPath
     *
     * @param path String path that also includes the project name.
     *
     * @return String short path.
     */

    private static String stripFirstSegment(String path)
      {
        if (path != null && path.startsWith("//"))
          {
            if (path.length() > 3)
              {
                int pos = path.indexOf(pathSeparator, 2);
                if (pos >= 2)
                  {
                    return path.substring(pos + 1, path.length());
                  }
                else
                  {
                    return path;
                  }
              }
            else
              {
                return path;
              }
          }
        else
          {
            return path;
          }
      }


    /**
     * Returns the default logger level.
     *
     *
     * @return The default logger level.
     *
     * @see AppLogger#defaultLevel
     */

    public static final int getDefaultLevel()
      {
        return defaultLevel;
      }
  }
