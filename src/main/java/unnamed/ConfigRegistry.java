package unnamed;

import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigFileNotFoundException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The ConfigRegistry class provides an interface class onto the
 * {@link ConfigTable ConfigTable}.
 *
 * <p>The class default constructor loads its application default global
 * parameters from the {@link ConfigDefaults ConfigDefaults} static class.</p>
 *
 * <p>The class provides method to lookup, apply and update a parameter value. It
 * also provides methods to load and save config values to and from a file.</p>
 */
public final class ConfigRegistry implements ConfigObject {
    /**
     * Construct a config registry by loading
     * defaults. Use the loadFile or setParameter methods to apply any actual
     * config values to the parameters.
     */
    public ConfigRegistry( ) {
        // Every registry starts from the defaults. loadFile only overwrites entries for keys
        // already defined.
        loadDefaults( );
    }

    /**
     * Reset the parameter table to all defaults.
     */
    public final void loadDefaults( ) {
        // A fresh table replaces the old one, discarding every applied value.
        parameters = new ConfigTable( );

        try {
            ConfigDefaults.defineDefaults( parameters );
        } catch ( ConfigException e ) {
            // A faulty default definition is printed to stderr and the partly filled table is
            // kept, so construction never fails.
            System.err.println( 
                ( 
                    new StringBuilder(
                        "Error: Config exception in defaults: "
                    ) 
                ).append( 
                        e.getMessage( ) 
                ).toString( 
                    ) 
            );
        }
    }


    /**
     * Update the value of a parameter in the table.
     *
     * @param name The parameter name
     * @param value The new value
     *
     * @throws ConfigUnknownParameterException If the parameter name is unknown
     */
    private void setParameterValue( String name, String value )
                             throws ConfigUnknownParameterException
   {
        // A missing table is rebuilt from defaults before the lookup.
        if ( parameters == null ) {
            loadDefaults( );
        }

        ConfigParameter param = parameters.getParameter( name );

        // A null result is handled here as well as the declared exception.
        if ( param == null ) {
            throw ( new ConfigUnknownParameterException(
                ( new StringBuilder(
                    "Unknown config parameter "
                ) ).append( name ).toString( ) ) );
        }

        param.value = value;
    }

    /**
     * Lookup the value of a parameter in the
     * table by name.
     *
     * @param name The parameter name
     *
     * @return The current parameter value
     *
     * @throws ConfigUnknownParameterException If the parameter name is unknown
     */
    public final String getParameterValue( String name )
        throws ConfigUnknownParameterException
   {
        if ( parameters == null ) {
            loadDefaults( );
        }

        return parameters.getValue( name );
    }


    /**
     * Does the table contain a parameter by that name.
     *
     * @param name The parameter name
     *
     * @return <code>true</code> if the table contains the parameter
     */
    public final boolean hasParameter( String name ) {
        // With no table this answers false and does not load defaults, unlike getParameterValue.
        return ( parameters != null ) ? parameters.hasParameter( name )
                                      : false;
    }

    /**
     * Return an iterator of all the parameter
     * names, sorted.
     *
     * @return An iterator of parameter names strings
     */
    public final Iterator<String> getParameterNames( ) {
        // Gives null when there is no table. validateParameters checks for this.
        return ( parameters != null ) ? parameters.iterateSortedKeys( ) : null;
    }

    /**
     * Look up a single effective parameter by name.
     *
     * @param name The parameter name
     *
     * @return The found parameter
     *
     * @throws ConfigException If unknown parameter name
     */
    public final ConfigParameter getParameterEntry( String name )
                                        throws ConfigException
   {
        if ( parameters != null ) {
            return parameters.getParameter( name );
        } else {
            throw ( new ConfigException( "No global parameters available" ) );
        }
    }

    /**
     * Update a specific parameter into the table.
     *
     * @param name The parameter name
     * @param value The new parameter value
     * @param project A config table to which to copy the parameter if it
     * is project or network scoped
     *
     * @throws ConfigException If unknown parameter name
     */
    public final void applyParameter(
        String name,
        String value,
        ConfigTable project )
        throws ConfigException
   {

        // An unknown name throws here, before anything is changed.
        ConfigParameter globalParam = getParameterEntry( name );
        /*
         * if its a project or network scoped variable, set it in the project table
         * if project table exists
         */
        if ( ( globalParam.isProjectOrNetwork( ) ) && ( project != null ) ) {
            // In this branch the global entry is copied into the project table and the copy takes
            // the new value; the global entry is left as it was.
            project.copyParameter( globalParam ).value = value;
        } else {
            globalParam.value = value;
        }
    }

    /**
     * Load the global parameters from a config file.
     *
     * @param filename The file to read
     * @param scanOnly not used
     * @param validateDirty whether to report parameter warnings
     *
     * @return A command result that will be success if no errors occurred.
     *
     * @throws ConfigException If there was an I/O error or a config content error
     */
    public final CommandResult loadFile( 
        String filename,
        boolean scanOnly,
        boolean validateDirty )
        throws ConfigException
   {
        // The result turns false only for unknown keys. Unreadable files throw instead.
        CommandResult result = new CommandResult( true );
        // A given filename is resolved against config-path. Null selects the configured or default
        // file.
        File f               = resolveFile( filename );
        Properties props     = new Properties( );

        try {
            FileInputStream fis = new FileInputStream( f );
            props.load( fis );
            fis.close( );
        } catch ( FileNotFoundException fnfe ) {
            // A missing file is reported with a dedicated exception type that carries no path.
            throw ( new ConfigFileNotFoundException( ) );
        } catch ( IOException ioe ) {
            throw ( new ConfigException(
        ( new StringBuilder( 
            "Can not read config file " 
        ) 
        ).append( 
                f.getAbsolutePath(
                ) 
        ).append( 
                " (" 
        ).append( 
                ioe.getMessage( 
                ) 
        ).append( 
                ")" 
                ).toString( ) ) 
        );
        }

        // check for invalid options
        Enumeration keys =
            props.keys( );

        // Unknown keys are collected, then removed from props, so the apply pass sees only known
        // keys. Each one is listed in the result.
        Vector<String> invalidKeys = new Vector<String>( );

        while ( keys.hasMoreElements( ) ) {
            String key = (String) keys.nextElement( );

            if ( !parameters.hasParameter( key ) ) {
                invalidKeys.add( key );
            }
        }

        // process invalid keys
        if ( invalidKeys.size( ) > 0 ) {
            result.success = false;

            for ( String key : invalidKeys ) {
                props.remove( key );
                result.addMessage( 
                    ( new StringBuilder( 
                        "Invalid key : " 
                    ) 
                    ).append( key 
                    ).toString( ) );
            }
        }

        
        // apply the options
        keys = props.keys(
        );

        // Keys are applied in Properties hash order, not file order. Properties.load has already
        // collapsed duplicate keys, with the later line winning.
        while ( keys.hasMoreElements( ) ) {
            String key   = (String) keys.nextElement( );
            String value = props.getProperty( key );

            // With no project table, every value goes into the global entry. Validation runs after
            // all values are applied.
            applyParameter( key, value, null );
        }

        // finally validate the parameters versus configuration rules
        validateParameters( validateDirty );
        return result;
    }

    /**
     * validate the parameters in the table.
     *
     * @param validateDirty
     */
    private void validateParameters( Boolean validateDirty ) {
        Iterator iter =
            getParameterNames( );

        if ( iter != null ) {
            while ( iter.hasNext( ) ) {
                String name =
                    (String) iter.next( );

                try {
                    ConfigParameter object = getParameterEntry( name );

                    // In lifecycle 1 (deprecated), a warning is set only when the default and the
                    // value are both non-null and differ. A null on either side counts as default.
                    // Lifecycle 2 (obsolete) always warns and resets the value to the default.
                    // Other lifecycles are left alone.
                    switch ( object.lifecycle ) {
                        case 1:
                            boolean isDefault =
                                ( ( object.defaultValue != null )
                                  && ( object.value != null ) )
                                ? 
                                    object.defaultValue.equals( 
                                        object.value
                                ) 
                                : 
                                    true;

                            if ( !isDefault ) {
                                object.warning = 
                                    ( new StringBuilder( 
                                        "deprecated option has non-default value: "
                                    ) ).append(
                                        object.name
                                    ).append( 
                                        "=" 
                                    ).append( 
                                        object.value
                                    ).toString( 
                                    );
                            }
                            break;

                        case 2:
                            object.warning =
                                ( new StringBuilder( 
                                    "obsolete option will be ignored: "
                                ) ).append( 
                                        object.name
                                ).toString( 
                                    );
                            object.value = object.defaultValue;
                            break;

                        default:
                            break;
                    }

                    // The warning text is stored either way. It is reported only when
                    // validateDirty is set.
                    if ( validateDirty ) {
                        object.reportWarning( );
                    }
                } catch ( ConfigException e ) {
                    // A lookup failure skips only that name. The remaining parameters are still
                    // validated.
                    ;
                }
            }
        }
    }

    /**
     * Save the global parameters to a config
     * file.
     *
     * @param filename The file to write to - null for the default file.
     *
     * @throws ConfigException If there was an I/O error
     */
    public final void saveFile( String filename )
                         throws ConfigException
   {
        if ( parameters == null ) {
            throw ( new ConfigException( "no global config available" ) );
        }

        File toSave = resolveFile( filename );

        // A read-only existing file is refused before any temporary file is created.
        if ( toSave.exists( ) && !toSave.canWrite( ) ) {
            throw ( new ConfigException( 
                ( new StringBuilder( 
                    "Unable to overwrite config file "
                ) 
                ).append( 
                    toSave.getAbsolutePath( 
                        ) 
                ).toString( ) 
                    ) 
            );
        }

        // The backup is the target path plus ".0". For example, C-GateConfig.txt is backed up as
        // C-GateConfig.txt.0.
        File oldFile =
            new File( toSave.getAbsolutePath(
                ) + ".0" 
            );
        
        File parent = 
            toSave.getParentFile(
            );
        File tmpFile =
            null;
        try {
            // The temp file goes in the target's directory, so the final rename stays in one
            // directory. With no parent, the system temp directory is used.
            tmpFile = 
                File.createTempFile( 
                    "temp", 
                    "conf", 
                    parent 
            );
            // Deletes a temp file that a failed save leaves behind when the JVM exits.
            tmpFile.deleteOnExit(
            );
        } catch ( IOException e ) {
            // tmpFile is still null when createTempFile itself threw, so no delete is attempted.
            try {
                if ( ( tmpFile != null ) && tmpFile.exists(
                ) ) {
                    tmpFile.delete();
                }
            } catch ( Exception ex ) {
                throw ( new ConfigException( 
                    ( new StringBuilder( 
                        "Unable to delete temporary file: "
                    ) 
                    ).append( 
                        ex.getMessage(
                        ) 
                    ).toString(
                    ) 
                ) 
            );
            }

            throw ( new ConfigException( 
                ( new StringBuilder(
                    "Unable to create temporary file: "
                ) 
                ).append( 
                    e.getMessage(
                    ) 
                ).toString(
                ) 
            ) 
        );
        }

        // PrintWriter does not throw on write errors, so this block's IOException can only come
        // from opening the temp file.
        try {
            PrintWriter out =
                new PrintWriter( 
                    new FileOutputStream( 
                        tmpFile 
            ) 
        );
            // Header lines start with '#', which Properties.load skips, so loadFile can read the
            // file back.
            out.println(
                "##C-Gate Server Global Configuration File" 
            );
            out.println(
                "## This file was written automatically by a command issued to the server" 
            );
            out.println( 
                ( new StringBuilder(
                    "## Created:"
                ) 
                ).append( 
                    ( new Date(
                        ) 
                    ).toString(
                    ) 
                ).toString(
                ) 
            );
            out.println( 
                ( new StringBuilder(
                    "## File name: "
                ) 
                ).append( 
                    toSave.getAbsolutePath(
                    ) 
                ).toString(
                ) 
            );
            out.println( 
                "## Note, backslash characters in property values must be shown as '\\\\'" 
            );
            
            Iterator iter =
                parameters.iterateSortedKeys(
                );

            while ( iter.hasNext( ) ) {
                String key =
                    (String) iter.next( );
                ConfigParameter object =
                    parameters.getParameter( 
                        key 
                );

                // Only parameters whose needsReload() is true are written. Everything else is left
                // out of the file.
                if ( object.needsReload( ) ) {
                    out.println( 
                        "" 
                    );
                    out.println( 
                        ( new StringBuilder(
                            "#### "
                        ) 
                        ).append( 
                            object.name
                        ).append( 
                            ":" 
                        ).toString(
                        ) 
                    );
                    out.println( 
                        ( new StringBuilder(
                            "# "
                        ) 
                        ).append( 
                            object.bundle
                        ).toString(
                        ) 
                    );
                    out.println( 
                        ( new StringBuilder(
                            "# Default Value: "
                        ) 
                        ).append( 
                            escapeBackslashes( 
                                    object.defaultValue
                        ) 
                        ).toString(
                        ) 
                    );
                    out.println( 
                        ( new StringBuilder(
                            "# Scope:         "
                        ) 
                        ).append( 
                            object.getScopeName(
                            ) 
                        ).toString(
                        ) 
                    );
                    out.println( 
                        ( new StringBuilder(
                            "# Effective on:  "
                        ) 
                        ).append( 
                            object.getUpdateModeName(
                            ) 
                        ).toString(
                        ) 
                    );
                    
                    out.println( 
                        "###" 
                    );
                    // Only the value is escaped. The key is written as it stands.
                    out.println( 
                        ( new StringBuilder( 
                            key 
                        ) 
                        ).append( 
                            "=" 
                        ).append( 
                            escapeBackslashes( 
                                object.value
                        ) 
                        ).toString(
                        ) 
                    );
                }
            }
            
            out.println( 
                "## End of configuration file" 
            );
            out.flush( 
                );
            out.close( 
                );
            // The previous backup is deleted, the current file is renamed to ".0", and then the
            // temp file is renamed into place. This order keeps one prior copy.
            oldFile.delete(
            );

            if ( toSave.exists( ) ) {
                // If the current file cannot be moved aside, the temp file is deleted and the
                // current file is left untouched.
                if ( !toSave.renameTo( 
                        new File( 
                            toSave.getAbsolutePath( 
                            ) 
                    + ".0" 
                ) 
            ) 
        )
                {
                    /* 
                     * failed to rename old file - do NOT overwrite file 
                     */
                    /* 
                     * delete the tempfile first 
                     */
                    tmpFile.delete(
                    );

                    throw ( new ConfigException( 
                        ( new StringBuilder(
                            "Unable to replace existing config file "
                        ) 
                        ).append( 
                            toSave.getAbsolutePath(
                            ) 
                        ).toString(
                        ) 
                    ) 
                );
                }
            }

            // A failure here leaves the previous contents only in the ".0" backup, because the
            // original has already been renamed.
            if ( !tmpFile.renameTo( 
                    toSave 
        ) 
    )
            {
                /* 
                 * delete the tempfile first 
                 */
                tmpFile.delete(
                    );

                throw ( new ConfigException(
                    ( new StringBuilder(
                        "Unable to replace existing config file "
                    )
                    ).append( 
                        toSave.getAbsolutePath(
                        ) 
                    ).toString(
                    ) 
                ) 
            );
            }
        } catch ( IOException e ) {
            try {
                if ( ( tmpFile != null ) && tmpFile.exists(
                    ) ) {
                    tmpFile.delete(
                    );
                }
            } catch ( Exception ex ) {
                throw ( new ConfigException( 
                    ( new StringBuilder(
                        "Unable to delete temp toSave file: "
                    ) 
                    ).append( 
                        ex.getMessage(
                        ) 
                    ).toString(
                    ) 
                ) 
            );
            }

            throw ( new ConfigException( 
                ( new StringBuilder(
                    "Config save failed: "
                ) 
                ).append( 
                    e.getMessage(
                    ) 
                ).toString(
                ) 
            ) 
        );
        }
    }

    /**
     * Return a file reference for the global config filename.
     *
     * @param filepath The path - if <code>null</code>, then determine filename.
     *
     * @return The file
     */
    private File resolveFile( String filepath )
    {
        File result =
            null;
        
        // With config-path unset, File(null, name) resolves against the working directory.
        if ( filepath != null ) {
            result = new File(
                DefaultConfig.getConfigValue( 
                                        "config-path", 
                                        null 
                ), 
                filepath 
        );
        } else if ( configFile == null ) {
            /* 
             * no file specified: use the default file name
             */
                            
            result = new File(
                DefaultConfig.getConfigValue( 
                                        "config-path",
                                        null
                ),
                                "C-GateConfig.txt"
            );
        } else {
            // The configFile field is used only when no filename is given.
            result = configFile;
        }
                        
        return result;
    }

    /**
     * Return the config file set by setConfigFile.
     *
     * @return The config file
     */
    private File getConfigFile( )
    {
        return configFile;
    }

    /**
     * Set the file to use for a config dump and
     * save request.
     *
     * @param filename The file to set
     */
    private void setConfigFile( final File filename )
    {
        this.configFile = filename;
    }

    /**
     * Check whether the named parameter is project or network scoped.
     *
     * @param property The parameter name
     *
     * @return <code>true</code> if so, <code>false</code> if not or unknown
     */
    public final boolean isDeprecated( String property )
    {
        boolean result = false;

        try {
            ConfigParameter config =
                getParameterEntry( property );
            result = config.isProjectOrNetwork( );
        } catch ( ConfigException ce ) {
            // do nothing
        }

        return result;
    }

    /**
     * Check whether the named parameter has scope 2.
     *
     * @param property The parameter name
     *
     * @return <code>true</code> if so, <code>false</code> if not or unknown
     */
    private boolean isObsolete( String property )
   {
        boolean result = false;

        try {
            ConfigParameter config = getParameterEntry( property );

            result =
                ( config.scope == 2 ) ? true
                                               : false;
        } catch ( ConfigException ce ) {
            // do nothing
        }

        return result;
    }

    /**
     * Check whether the named parameter is network scoped.
     *
     * @param property The property to test
     *
     * @return <code>true</code> if so, <code>false</code> if not or unknown
     */
    public final boolean isRestricted( String property )
    {
        boolean result = false;

        try {
            ConfigParameter config = getParameterEntry( property );

            result = config.isNetworkScope( );
        } catch ( ConfigException ce ) {
            // do nothing
        }

        return result;
    }

    /**
     * Doubles each backslash in a value.
     *
     * @param in the value, <code>null</code> treated as empty
     *
     * @return the escaped value
     */
    private static String escapeBackslashes( String in )
   {
        // A null value is written as an empty string.
        if ( in == null ) {
            in = "";
        }

        StringBuffer tmp = new StringBuffer(
        );

        // Doubles each backslash so that Properties.load reads the value back unchanged. For
        // example, a\b is written as a\\b.
        for ( int i = 0; i < in.length( ); i++ ) {
            char c = in.charAt( i );

            if ( c == '\\' ) {
                tmp.append( 
                    "\\\\" 
                );
            } else {
                tmp.append( 
                    c 
                    );
            }
        }

        return ( tmp.length(
                 ) > 0 ) ? tmp.toString(
                           ) 
                                           : "";
    }
    /**
     * Created when the class is initialised, so the defaults are defined before first use.
     */
    public static ConfigRegistry instance =
        new ConfigRegistry( );
    /**
     * The parameter table.
     */
    public ConfigTable parameters;

    /**
     * The file to use for saving the table
     * values.
     */
    private File configFile = null;

    /**
     * Returns the parameter table.
     *
     * @return the parameter table
     */
    @Override
    public final ConfigTable getConfig( )
    {
        return parameters;
    }

    /**
     * Looks up a parameter by name.
     *
     * @param param the parameter name
     *
     * @return the parameter, or <code>null</code> if unknown
     */
    @Override
    public final ConfigParameter getParameter( String param )
    {
        // Unknown names give null here instead of an exception.
        try {
            return parameters.getParameter( param );
        } catch ( ConfigUnknownParameterException ex ) {
            return null;
        }
    }

    /**
     * Apply a parameter value to the table. The ConfigParam belongs
     * to this table, and the value will be updated.
     *
     * @param param The name of the parameter
     * @param value New parameter value
     *
     * @throws ConfigUnknownParameterException If the parameter name is unknown
     * @throws ConfigValueNotDifferentException If the value equals the current value
     */
    @Override
    public final void setParameter( String param, String value )
        throws ConfigUnknownParameterException, ConfigValueNotDifferentException
   {
        ConfigParameter configParam = parameters.getParameter( param );

        if ( configParam == null ) {
            throw ( new ConfigUnknownParameterException( ) );
        }

        // Setting the current value again is rejected, so callers can tell that nothing changed.
        if ( ( configParam.value == null ) ? ( value == null ) : configParam.value.equals( value ) ) {
            throw ( new ConfigValueNotDifferentException( ) );
        }

        configParam.value = value;
    }

    /**
     * Leaves the table unchanged for any name.
     */
    @Override
    public final void resetParameter(String param)
   {
        ;
    }

	/**
	 * The parameter table.
	 */
	public static final class ConfigTable
	{
		/**
		 * Keyed by parameter name. Putting a parameter with the same name replaces the earlier one.
		 */
		public HashMap<String,ConfigParameter> parameters = new HashMap<String,ConfigParameter>();
	
		public final ConfigParameter getParameter(String name) 
			throws ConfigUnknownParameterException
		{
			// An unknown name always throws instead of returning null, so callers' null checks never
			// fire.
			ConfigParameter w = parameters.get(name);
			if (w == null)
			{
				throw new ConfigUnknownParameterException("Unknown config parameter " + name );
			}
			return w;	
		}

		public final String getValue(String name) 
			throws ConfigUnknownParameterException
		{
			ConfigParameter w = getParameter(name);
			return w.value;	
		}
		public final void setValue(String name, String value) 
			throws ConfigUnknownParameterException
		{
			ConfigParameter w = getParameter(name);
			if (w == null)
			{
				throw new ConfigUnknownParameterException("Unknown config parameter " + name );
			}
			// Sets the value directly without checking lifecycle or deprecation.
			w.value = value;
		}

		/**
		 * Copies the parameter with its value and registers the copy.
		 */
		public final ConfigParameter copyParameter(ConfigParameter in)
		{
			ConfigParameter out = new ConfigParameter(in.name, in.defaultValue,
				in.bundle, in.scope, in.updateMode, in.reloadPolicy, in.lifecycle); 
			out.value = in.value;
			// Any existing parameter with the same name is replaced by the copy.
			this.parameters.put(out.name, out);
			return out;
		}

		public final void removeParameter(String name) 
			throws ConfigUnknownParameterException
		{
			ConfigParameter w = getParameter(name);
			if (w == null)
			{
				throw new ConfigUnknownParameterException("Unknown config parameter " + name );
			}
			this.parameters.remove(name);
		}

		private Iterator<String> iterateKeys()
		{
			Set<String> keys = this.parameters.keySet();
			return keys.iterator();
		}

		public final Iterator<String> iterateSortedKeys()
		{
			// A snapshot sorted by name, so changes to the registry after this call are not seen.
			TreeSet<String> sorted = new TreeSet<String>(this.parameters.keySet());
			return sorted.iterator();
		}

		public final boolean hasParameter(String name)
		{
			return this.parameters.containsKey(name);
		}

		protected final void putParameter(ConfigParameter w) 
		{
			this.parameters.put(w.name, w);
		}

		public final void clear()
		{
			this.parameters.clear();
		}

	}
}
