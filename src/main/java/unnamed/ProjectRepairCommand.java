/*
 * Handles PROJECT REPAIR. The first token is normalized into a project name, and
 * ProjectManager.repairProjectFile is given that name and the session. The outcome becomes 400 for
 * a missing name, 408 for an invalid name or a failed repair, or a success report. Every path
 * returns false.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.transform.TransformException;

import java.util.StringTokenizer;

public final class ProjectRepairCommand extends SimpleCommand {

	public ProjectRepairCommand() {
		super();

		this.name = "Repair a project";
		this.setHelpText(new String[]{
				"syntax: PROJECT REPAIR <project-name>",
				"Attempt to repair corrupt project files that cannot be loaded.",
				"<project-name> is the name of the project to repair"
		});
	}


	//--------------------------------------------------------------------------------
	//
	//  Execute a project control commands.
	//
	//--------------------------------------------------------------------------------

	@Override
	protected final boolean 
  execute( CommandContext cmdContext, StringTokenizer tokenizer, CommandSession cmdSession ) 
{
        String projectName = null;
        // Only the first token is read, so any later tokens are ignored.
        if ( tokenizer == null || !( tokenizer.hasMoreTokens() ) ) 
		{

            cmdSession.setPendingResponse( 400, null );
            return ( false );

        }

        // A null result marks the name as invalid and stops before any repair is attempted.
        projectName = ProjectManager.normalizeProjectName( tokenizer.nextToken() );
        if ( projectName == null ) 
					{

            cmdSession.setPendingResponse( 408, "Invalid project name" );
            return ( false );
        }

					
        try 
					{

            ProjectManager.repairProjectFile( projectName, cmdSession );


        }

				catch ( ProjectException pjx ) 
					{

            // Project failures and transform failures both give the same "Repair failed" text with
            // the exception's message.
            cmdSession.setPendingResponse( 408, "Repair failed: " + pjx.getMessage() );
            return ( false );
        }

				catch ( TransformException pjx ) 
					{
            cmdSession.setPendingResponse( 408, "Repair failed: " + pjx.getMessage() );
            return ( false );
        }


        // Reached only when the repair returned without throwing.
        this.reportSuccess( cmdSession );
        return ( false );

    }


}
