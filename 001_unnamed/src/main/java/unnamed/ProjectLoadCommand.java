package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Loads a project, optionally with the /force and /strict flags.
 *
 * @preconditions: Load command accepts 2 optional parameters
 *                 1) Project name
 *                 2) Load from filename
 *
 */
public final class ProjectLoadCommand
    extends ProjectCommand
{
  /**
   * Constructs the command.
   */
  public ProjectLoadCommand()
  {
    // set help
    setDescription("Load a project from disk");
    setHelpText(new String[] {
        "syntax: PROJECT LOAD [ <project-name> [ <file-name> ] ]",
        "Loads a project from the projects directory or from another file",
        " <project-name> (optional) is the name of the project to load",
        " <file-name>  (optional) is the filename to load from" });
  }

  /**
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand( AccessContext context, StringTokenizer st,
                                      Response rsp )
  {
    // Both stay null unless arguments are given; a null or "@"-prefixed name falls back to the
    // session's current project.
    String name  = null;
    String value = null;

    // Flags may appear anywhere in the argument list and are matched case-insensitively; once set
    // they stay set.
    boolean force  = false;
    boolean strict = false;

    // get parameters -- these could be projectname and/or filename
    if ( st != null && st.hasMoreTokens() )
    {
      // Quotes are removed here, so a quoted name containing spaces arrives as one parameter.
      ArrayList params = remainingArgsAsDequotedStrings( st );
      for ( Iterator it = params.iterator(); it.hasNext(); )
      {
        String para = (String) it.next();

        // these may be the only non-name parameters
        if ( !force  ) force  = para.equalsIgnoreCase( "/force" );
        if ( !strict ) strict = para.equalsIgnoreCase( "/strict" );
      }

      // ProjectName
      if ( params.size() > 0
           && ! ( ( (String) params.get( 0 ) ).equalsIgnoreCase( "/force"  )
              || ( (String) params.get( 0 ) ).equalsIgnoreCase( "/strict" ) ) )
        name = (String) params.get( 0 );

      // Filename
      if ( params.size() > 1
           && ! ( ( (String) params.get( 1 ) ).equalsIgnoreCase( "/force"  )
              || ( (String) params.get( 1 ) ).equalsIgnoreCase( "/strict" ) ) )
        value = (String) params.get( 1 );
    }

    // Names starting with "@" or "//@" are treated as no name, so the session's directory is used
    // instead.
    if ( name == null || name.startsWith("@")  || name.startsWith("//@") )
      name = context.getDirectory();

    try
    {
      // load the project (throws if missing or fails)
      ProjectRegistry.loadProject( name, context, force, strict );

      // report success
      ok( rsp );
    }
    catch ( ProjectException e )
    {
      // Any load failure is reported as 408 with the exception text; the command never returns
      // true.
      rsp.respond( 408, "Project load failed: " + e.getMessage() );
    }
    return false;
  }
}
