/*
 * Rewrites a project file through an XSLT transform, optionally in test mode, writing either to a
 * separate output project or back over the input. Arguments are parsed by position and the files
 * are resolved. Any previous backup next to the output is then removed and the current output is
 * copied to it. Only after that is the transform run, so a failure at any earlier step leaves the
 * output untouched.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public final class TransformProjectCommand extends Command
{
    public TransformProjectCommand()
    {
        this.accessControl = new AccessLevel(4);
        name = "Transform a Project database using a transform (XSLT script)";
        setHelpText(new String[] {
            "Syntax:  TRANSFORM PROJECT [--test] <project-name> [<xslt-file-name> [<output-project-name>]]",
            "Transform a project database",
            " <project-name> is the xml file to be transformed (relative to C-Gate tag directory)",
            " <xslt-file-name> is the xslt transform script (relative to C-Gate's transform directory)",
            " <output-project-name> is the name of the resulting project (relative to C-Gate tag directory)"
        });
    }

    /**
     * Execute the command described in 'tokenizer', and, at
     * some stage during the execution, send a response to the
     * outputSession.<br>
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession outputSession)
    {
        File projectFile = null;
        boolean isTesting = false;
        String sProject = null, sTransform = null, sOutput = null;
        
        // At least one token is needed; a lone --test is caught separately below.
        if(!tokenizer.hasMoreTokens())
        {
            reportErrorMessage(outputSession, "missing project name");
            return false;
        }
        
        // Parse arguments
        if(tokenizer.hasMoreTokens())
        {
            String sTmp = tokenizer.nextToken();
            // The flag is recognised only as the first token, without regard to case. For the
            // tokens "--test home conv out", isTesting is true, sProject is home, sTransform is
            // conv and sOutput is out. Any tokens after the third argument are ignored.
            if(sTmp.equalsIgnoreCase("--test"))
            {
                isTesting = true;
                if(!tokenizer.hasMoreTokens())
                {
                    reportErrorMessage(outputSession, "missing project name");
                    return false;
                }
                sProject = tokenizer.nextToken();
            }
            else
            {
                sProject = sTmp;
            }
        }
        if(tokenizer.hasMoreTokens())
        {
            sTransform = tokenizer.nextToken();
        }
        if(tokenizer.hasMoreTokens())
        {
            sOutput = tokenizer.nextToken();
        }
        
        // resolve path and filenames
        File xsltFile = null, outputFile = null;
        try
        {
            // With no transform name, xsltFile stays null and is passed to the transform as null.
            if(sTransform != null && sTransform != "")
            {
                xsltFile = new File(sTransform);
            }
            if(sOutput != null && sOutput != "")
            {
                // the same name rules as the other file commands: relative, no "..", ':' or '~'
                new SafeFile(sOutput);
                // Any exception in this block, including one from the name check, ends the command
                // with 408 before the project itself is resolved.
                outputFile = ProjectManager.getProjectFile(sOutput);
            }
        }
        catch(Exception e)
        {
            outputSession.setPendingResponse(408, "Invalid transform inputs: " + e.getMessage());
            return false;
        }
        
        try
        {
            projectFile = ProjectManager.getProjectFile(sProject);
        }
        catch(IOException e)
        {
            // fail gracefully
            outputSession.setPendingResponse(408, "Invalid project name: " + e.getMessage());
            return false;            
        }
        if(projectFile == null)
        {
            outputSession.setPendingResponse(408, "Invalid project name.");
            return false;            
        }
        
        // Without an output name the transform writes over the project file itself, so the backup
        // below is a copy of the input.
        if(outputFile == null)
        {
            outputFile = projectFile;
        }
        
        // locate the backup (zero) file next to the output file
        File zeroFile = null;
        try
        {
            // The backup name is the canonical output path with ".0" appended, so /data/home.xml
            // becomes /data/home.xml.0.
            zeroFile = new File(outputFile.getCanonicalPath() + ".0");
        }
        catch(IOException e)
        {
            outputSession.setPendingResponse(408, "Failed to identify zero file: " + e.getMessage());
            return false;
        }
        // delete the zero file if it exists
        if(zeroFile.exists())
        {
            zeroFile.delete();
        }
        
        System.gc();
        
        // back up the existing output file to the zero file
        if(outputFile.exists())
        {
            try
            {
                ProjectManager.copyFileUtf8(outputFile, zeroFile);
            }
            catch(IOException e)
            {
                outputSession.setPendingResponse(408, "Failed to create backup before transform: " + e.getMessage());
                return false;
            }
        }

        try
        {
            // transform the project file into the output file
            ProjectManager.transformProjectFile(isTesting, projectFile, xsltFile, outputFile, outputSession);
            // Success is reported only when transformProjectFile returns normally. A
            // TransformException becomes a 408, and other exceptions are not caught here.
            reportSuccess(outputSession);
        }
        catch(TransformException e)
        {
            // file transformation failed
            outputSession.setPendingResponse(408, "Transform failed: " + e.getMessage());
        }

        // Returns false on every path.
        return false;
    }
}
