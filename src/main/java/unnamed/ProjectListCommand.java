package unnamed;

import java.util.StringTokenizer;

public final class ProjectListCommand extends SimpleCommand {
    
    /**
     * Constructor to set up command name, and help text.
     */
    public ProjectListCommand() {
        super();
        
        this.name = "Return a list of loaded projects on the C-Gate Server";
        
        this.setHelpText(new String[] { "syntax: PROJECT LIST", "List loaded projects in the C-Gate Server memory. These may be", "actively running or not." });
    }
    
    /**
     * Returns a list of currently loaded projects
     *
     * @param context the context handle
     * @param args arguments
     * @param session the session handle
     * @return the outcome of the operation
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
        ProjectInfo projects[];
        
        // reject any arguments
        if (args != null && args.hasMoreTokens()) {
            session.setPendingResponse(400, null);
            return false;
        }
        
        // get a list of existing projects
        projects = ProjectManager.getProjectInfos();
        if (projects == null || projects.length == 0) {
            session.setPendingResponse(124, "no projects found");
            return false;
        }
        
        // return a list of loaded projects
        for (int i = 0; i < projects.length; i++) {
            session.setPendingResponse(123, projects[i].toString());
        }
        return false;
    }
    
}
