/*
 * Repairs a project file in the current repository by running two XSLT transforms over a copy and
 * then swapping the repaired copy in for the original. runCommand checks that the current
 * repository is a FileRepository, then reads and normalizes a project name. It resolves the file
 * through ProjectFileUtil and copies it to a sibling "xml.repair" file, which is then transformed.
 * Finally it renames the original to ".old" and copies the repaired file into its place. Failures
 * in these steps are wrapped into ProjectException or TransformException and reported by the outer
 * catch as a 408 "Repair failed" reply, and the method returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public final class ProjectRepairCommand
    extends ProjectCommand
{
  public ProjectRepairCommand()
  {
    setDescription("Repair a project");
    setHelpText(new String[] {
        "syntax: PROJECT REPAIR <project-name>",
        "Attempt to repair corrupt project files that cannot be loaded.",
        "<project-name> is the name of the project to repair" });
  }

  @Override
  protected final boolean runCommand(final AccessContext context,
                                     final StringTokenizer st, final Response rsp)
  {
    String projectName;
    ProjectManager pm;
    ProjectNode repo;

    // get current repository
    pm = ProjectManager.getInstance();
    repo = pm.currentRepository;

    // The instanceof test is also false when currentRepository is null, so a missing repository
    // gets this same 408 and no file is touched.
    if ( !(repo instanceof FileRepository))
    {
      rsp.respond(408, "The current repository does not support this command.");
      return false;
    }

    // Only the first token is used as the name and any further tokens are ignored; with no token
    // at all the reply is a bare 400.
    if ((st != null) && st.hasMoreTokens())
      projectName = (String)st.nextToken();
    else
    {
      rsp.respond(400, null);
      return false;
    }

    // check that project name is ok as well
    projectName = MmiCommand.normalizeName( projectName );
    if (projectName == null)
    {
      rsp.respond(408, "Invalid project name");
      return false;
    }

    try
    {
      File projectFile;
      try
      {
        projectFile = ProjectFileUtil.getProjectFile(projectName);
      }
      catch (IOException e)
      {
        // Wrapping the IOException lets the single outer TransformException catch report it with
        // the same "Repair failed" prefix.
        throw new TransformException(e.getMessage());
      }
      if (projectFile == null)
        throw new TransformException("missing Project File parameter");

      // the repair steps work on a copy of the project file
      File repairFile = null;
      // The copy is made before any transform so the original stays unchanged until every repair
      // step has passed; if copying fails part way, the partly written repair file is removed
      // before the error is raised.
      try
      {
        repairFile = ProjectFileUtil.createSiblingFile(projectFile, "xml.repair");
        ProjectFileUtil.copyFile(projectFile, repairFile);
      }
      catch (Exception e)
      {
        try
        {
          if (repairFile != null && repairFile.exists())
            repairFile.delete();
        }
        catch (Exception e1)
        {
          throw new ProjectException("failed to delete temp repair file: " + e1.getMessage());
        }
        throw new ProjectException("failed to create repair file: " + e.getMessage());
      }

      try
      {
        ProjectFileUtil.prepareFile(repairFile);

        // run every repair step, reporting each failure
        boolean succeeded = true;
        // Each transform has its own try so the second still runs when the first fails; every
        // failure gets its own 120 line, and only then does one ProjectException stop the repair.
        try
        {
          ProjectFileUtil.transform(repairFile, "transform/repair.xslt", rsp);
        }
        catch (Exception e)
        {
          rsp.respond(120, "Repair project data failed: " + e.getMessage());
          succeeded = false;
        }
        try
        {
          ProjectFileUtil.transform(repairFile, "transform/tidyduplicategroups.xslt", rsp);
        }
        catch (Exception e)
        {
          rsp.respond(120, "Repair duplicate groups failed: " + e.getMessage());
          succeeded = false;
        }
        if (!succeeded)
          throw new ProjectException("at least one repair step failed.");

        // keep the original file with an .old suffix
        try
        {
          // For a project file /p/X.xml the kept original becomes /p/X.xml.old; an .old file left
          // by an earlier repair is deleted first so the rename has a free target.
          File oldFile = new File(projectFile.toURI().getPath() + ".old");
          if (oldFile.exists())
            ProjectFileUtil.deleteFile(oldFile);
          // A failed rename stops the repair before the original is overwritten.
          if (!projectFile.renameTo(oldFile))
            throw new ProjectException("could not rename " + projectFile.getName());
        }
        catch (Exception e)
        {
          throw new ProjectException("failed to rename original file: " + e.getMessage());
        }

        // By this point the original has already been renamed, so if this copy fails the project
        // content remains only in the .old file.
        try
        {
          ProjectFileUtil.copyFile(repairFile, projectFile);
        }
        catch (Exception e)
        {
          throw new ProjectException("failed to replace original file: " + e.getMessage());
        }
        ProjectFileUtil.deleteFile(repairFile);
      }
      catch (Exception e)
      {
        // Any failure after the copy ends here: the repair file is removed and the cause is nested
        // in one message, e.g. "failed to repair project file: at least one repair step failed.".
        try
        {
          if (repairFile != null && repairFile.exists())
            repairFile.delete();
        }
        catch (Exception e1)
        {
          throw new ProjectException("failed to delete temp file: " + e1.getMessage());
        }
        throw new ProjectException("failed to repair project file: " + e.getMessage());
      }

      ok(rsp);
    }
    catch (ProjectException e)
    {
      rsp.respond(408, "Repair failed: " + e.getMessage());
    }
    catch (TransformException e)
    {
      rsp.respond(408, "Repair failed: " + e.getMessage());
    }

    return false;
  }
}
