package com.brinono.cgate.cbus.core.fix;

import com.brinono.cgate.project.ProjectException;

import java.io.File;
import java.io.IOException;

import unnamed.CbusMemoryRequest;
import unnamed.ProjectLocator;
import unnamed.ProjectTransformer;

/**
 * Holds the project and the clock action picked for it, and works out project file locations.
 */
public class ClockFixData
{
    public ProjectTransformer project;
    public ClockFixData$ClockAction action;
    public final ClockFixData$ClockAction getAction()
    {
        return action;
    }
    public final void setAction(ClockFixData$ClockAction action)
    {
        this.action = action;
    }
    public ClockFixData(ProjectTransformer project)
    {
        super();
        // A new instance starts as UNKNOWN, never null; the no-argument constructor below leaves
        // action null.
        action = ClockFixData$ClockAction.UNKNOWN;
        
        this.project = project;
    }
    public final ProjectTransformer getProject()
    {
        return project;
    }
    @SuppressWarnings("unused")
    private void setProject(ProjectTransformer project)
    {
        this.project = project;
    }

    public ClockFixData()
    {
    }
    
    
    /**
     * Every failure throws ProjectException instead of returning null: a null name, a name with no
     * file part, no default directory, or a directory that cannot be resolved. Relative names are
     * resolved against getDefaultDir().
     */
    public static File resolveProjectFile(String name) throws ProjectException, IOException
    {
        File projectFile;
        // if there is no project location specified at all, yield an error
        if (name == null)
        {
            throw new ProjectException("empty project name");
        }
        // extract the possible file name
        String fileName = ProjectLocator.withExtension(new File(name).getName());
        // if dir name was specified without file name, yield an error
        if (fileName == null)
        {
            throw new ProjectException("empty base dir name");
        }
        // get the default dir
        String defaultDir = getDefaultDir();
        // if there is no default dir, yield an error
        if (defaultDir == null)
        {
            throw new ProjectException("empty base dir");
        }
        // resolve dir in question
        ProjectLocator ppr = new ProjectLocator(defaultDir);
        File actualDir = ppr.resolveFile(name, true);
        
        // if there is no dir, yield an error
        if (actualDir == null)
        {
            throw new ProjectException("empty actual dir file");
        }
        // build the canonical project file
        projectFile = new File(actualDir, fileName).getCanonicalFile();
        if (projectFile == null)
        {
            throw new ProjectException("null project file");
        }
        return projectFile;
    }

    /**
     * If the config key is unset and CGATE_HOME is not set, the result is "null/Projects/" and not
     * null, so the null check in resolveProjectFile does not catch it.
     */
    public static String getDefaultDir()
    {
        return CbusMemoryRequest.getConfigValue("project.default.dir", System
                .getenv("CGATE_HOME")
                + "/Projects/");
    }

    public static String getDefaultArchiveDir()
    {
        return CbusMemoryRequest.getConfigValue("project.default.archive-dir", System
                .getenv("CGATE_HOME")
                + "/Projects/archived/");
    }

}
