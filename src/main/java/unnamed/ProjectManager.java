package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.project.ProjectNameInvalidException;
import com.brinono.cgate.project.ProjectNotLoadedException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.transform.TransformException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProjectManager extends EventBase
    implements Runnable
  {
  final private static String xmlExtension = "xml";
  final private static String systemProjectName = "system";
  final private static String repairTransformPath = "transform/repair.xslt";
  final private static String tidyTransformPath = "transform/tidyduplicategroups.xslt";
  // ------------------------------------------------------------------------
  // Project map indexed by project name (which must be upper case)
  // ------------------------------------------------------------------------
  static Hashtable<String, Project> projectMap = new Hashtable<String, Project>();
  private static Project currentProject;
  private static String defaultProjectName = null;
  private static String defaultProjectDir;
  private static String startProjectNames = null;
  private static CommandContext startSession = null;
  public static ProjectOwnerRegistry projectStates = new ProjectOwnerRegistry();
  static int netStateInterval = 0;
  // ------------------------------------------------------------------------
  // Project repositories (REPOSITORY LIST/USE): the project directory with its
  // XML project files, and the SQLite project files there. Projects are
  // created, opened and saved through the current one.
  // ------------------------------------------------------------------------
  public static ArrayList<ProjectNode> repositories = new ArrayList<ProjectNode>();
  public static ProjectNode currentRepository;
  static
    {
    repositories.add(new FileRepository(getProjectDirectory()));
    repositories.add(new SqliteFileProjectStore(getProjectDirectory()));
    currentRepository = repositories.get(0);
    }
  
  // ------------------------------------------------------------------------
  // Constructor 
  // ------------------------------------------------------------------------
  public ProjectManager()
    {
    attributes.add(netStateIntervalSetting);

    NamedObjectRegistry.register("projects", this);
    log.setName("projects");
    }


  // ------------------------------------------------------------------------
  // run()
  // Reads the configuration, loads and starts the configured startup
  // projects and then periodically refreshes the network states.
  // ------------------------------------------------------------------------
  @Override
  public final void run()
    {
    defaultProjectName = CbusMemoryRequest.getConfigValue("project.default", "system").toUpperCase();
    startProjectNames = CbusMemoryRequest.getConfigValue("project.start", "").toUpperCase();

    try
      {
      netStateInterval = Integer.parseInt(CbusMemoryRequest.getConfigValue("network.state-interval", "0"));
      }
    catch (NumberFormatException nfe)
      {
      netStateInterval = 0;
      }

    ProjectManager pm = this;

    if (startProjectNames != null)
      {
      if (startSession == null)
        startSession = new CommandContext(4);

      StringTokenizer st = new StringTokenizer(startProjectNames);
      while (st.hasMoreTokens())
        {
        pm.loadAndStartProject(st.nextToken(), startSession);
        }
      }

    // Polling loop
    long nextSync = 0;

    for (;;)
      {
      // Periodic network state reporting
      long now;
      if (netStateInterval > 0  &&  (now = System.currentTimeMillis()) >= nextSync)
        {
        pollNetworkStates();
        nextSync = now + (netStateInterval * 1000L);
        }
      try
        {
        Thread.sleep(500);
        }
      catch (InterruptedException ex)
        {
        }
      }
    }


  private static void pollNetworkStates()
    {
    List<NetworkNode> networks = getNetworkNodes();
    for (NetworkNode network : networks)
      {
      if (network != null)
        network.dumpState();
      }
    }

  private static void reloadSettings()
    {
    defaultProjectName = CbusMemoryRequest.getConfigValue("project.default", "system").toUpperCase();
    startProjectNames = CbusMemoryRequest.getConfigValue("project.start", "").toUpperCase();

    try
      {
      netStateInterval = Integer.parseInt(CbusMemoryRequest.getConfigValue("network.state-interval", "0"));
      }
    catch (NumberFormatException nfe)
      {
      netStateInterval = 0;
      }
    }

  // ------------------------------------------------------------------------
  // loadStartupProjects()
  // loads and starts the configured startup projects.
  // ------------------------------------------------------------------------
  private void loadStartupProjects()
    {
    if (startProjectNames == null)
      return;

    // And command session to the projects
    if (startSession == null)
      startSession = new CommandContext(4);

    // Tokenize the list and load each project by name
    StringTokenizer st = new StringTokenizer(startProjectNames);

    while (st.hasMoreTokens())
      {
      String key = st.nextToken();
      CommandContext cs = startSession;
      String projectName = key;
      ProjectManager pm = this;

      // Normalize the project name and attempt to load it.    
      final String internalName = projectName.toUpperCase();

      try
        {
        loadProject(internalName, null, cs, true, false);
        }
      catch (ProjectException e)
        {
        // The system project falls back to an empty project
        if (internalName.equals(systemProjectName.toUpperCase()))
          {
          Project project = new Project(internalName);
          projectMap.put(systemProjectName.toUpperCase(), project);
          }
        SysEvent.logEvent(4, 861, pm.log, "Unable to load project: " + internalName + 
                 " (" + e.getMessage()  + ")");
        }

      try
        {
        startProject(internalName);
        }
      catch (ProjectException e)
        {
        SysEvent.logEvent(4, 862, pm.log, "Unable to start project: " + internalName + 
                 " (" + e.getMessage()  + ")");
        }
      }
    }

  private void loadAndStartProject(String name, CommandContext cc)
    {
    ProjectManager pm = this;
    // Normalize the project name and attempt to load it.    
    final String internalName = name.toUpperCase();

    try
      {
      loadProject(internalName, null, cc, true, false);
      }
    catch (ProjectException e)
      {
      // The system project falls back to an empty project
      if (internalName.equals(systemProjectName.toUpperCase()))
        {
        Project project = new Project(internalName);
        projectMap.put(systemProjectName.toUpperCase(), project);
        }
      SysEvent.logEvent(4, 861, pm.log, "Unable to load project: " + internalName +
               " (" + e.getMessage() + ")");
      }

    try
      {
      startProject(internalName);
      }
    catch (ProjectException e)
      {
      SysEvent.logEvent(4, 862, pm.log, "Unable to start project: " + internalName +
               " (" + e.getMessage() + ")");
      }

    }

  public static void startProject(String projectName)
          throws ProjectNameInvalidException, ProjectNotLoadedException
    {
    // Normalize the project name.
    final String internalName = projectName.toUpperCase();

    // Retrieve the project object    
    Project project = getProject(internalName);

    // Project objects must not be null
    if (project == null)
      {
      throw new ProjectNameInvalidException("Project not found");
      }

    // Start networks
    project.startNetworks();
    }

  // ------------------------------------------------------------------------
  // transformProjectFile
  // Runs the transform library to bring an xml file up to the current 
  // version. With listOnly set, only the transform list is reported.
  // ------------------------------------------------------------------------
  public static void transformProjectFile(
          boolean listOnly,
          File projectFile,
          File transformFile,
          File destinationFile,
          CommandSession cs)
          throws TransformException
    {
    TransformStep[] steps;
    if (transformFile == null)
      {
      // Specific file not supplied, so determine a list of transforms
      // from the file's and the wanted database versions.
      String wantedDbVersion = TagDatabase.getDbVersion();
      String currentDbVersion = readDbVersion(projectFile);

      if (currentDbVersion == null)
        {
        throw new TransformException("Project File not found");
        }

      logMessage(listOnly, ("current DBVersion is: " + currentDbVersion), cs);
      logMessage(listOnly, ("wanted DBVersion is: " + wantedDbVersion), cs);

      if (currentDbVersion.equals(wantedDbVersion))
        {
        logMessage(listOnly, "DBVersions match, no transform required", cs);
        return;
        }

      TransformPlanner tp = new TransformPlanner();
      steps = tp.getTransforms(currentDbVersion, wantedDbVersion);
      }
    else
      {
      steps = new TransformStep[1];
      steps[0] = new TransformStep(null, null, transformFile);
      }


    if (steps == null || steps.length == 0)
      {
      throw new TransformException("No suitable transforms");
      }

    logMessage(listOnly, "Calculated transform list:", cs);
    for (int i = 0; i < steps.length; i++)
      {
      logMessage(listOnly, steps[i].toString(), cs);
      }

    if (listOnly)
      return;

    // Ensure output file has a location
    if (destinationFile == null)
      {
      throw new TransformException("no output file provided for transform.");
      }

    File tempInputFile = null;

    File tempOutputFile;

    // input file is original
    try
      {
      // Create a temp file in the same folder as the project file and
      // copy the project file to it as input for the transform.
      tempInputFile = createTempFile(projectFile, "transform0");
      copyFileUtf8(projectFile, tempInputFile);
      }
    catch (Exception e)
      {
      throw new TransformException("failed to create temporary input file: "
              + e.getMessage());
      }

    for (int idx = 0; idx < steps.length; idx++)
      {
      try
        {
        // Step output file is a temp, including last in list
        tempOutputFile = createTempFile(projectFile, "transform" + (idx + 1));
        TransformStep trans = steps[idx];
        try
          {
          XsltTransformer.transformFileWithEncoding(tempInputFile, trans.xsltFile, tempOutputFile, TagDatabase.encoding);
          }
        catch (TransformException te)
          {
          // Only for the first transform is it suitable to retry with
          // the input declared as iso-8859-1; otherwise rethrow
          if (idx != 0)
            {
            throw te;
            }
          File tempInput = tempInputFile;
          // The rewritten copy becomes the new input
          tempInputFile = createTempFile(projectFile, "transform" + (idx + 1) + "_iso8859fixed");
          rewriteXmlEncoding(tempInput, tempInputFile);
          tempInput.delete();

          // Now try step
          XsltTransformer.transformFileWithEncoding(tempInputFile, trans.xsltFile, tempOutputFile, TagDatabase.encoding);
          }
        }
      catch (Exception e)
        {
        throw new TransformException("transform failed: " + e.getMessage());
        }

      try
        {
        // remove previous temp file
        tempInputFile.delete();
        // new output file is now new input file.
        tempInputFile = tempOutputFile;

        }
      catch (Exception e)
        {
        throw new TransformException("transform failed: " + e.getMessage());
        }
      }

    // now time to copy to final location, check output file stuff
    // -----------------------------------------------------------
    if (destinationFile.exists() && !destinationFile.canWrite())
      {
      throw new TransformException("No write permission for output file '"
              + destinationFile.toString() + "'.");
      }
    if (destinationFile.exists())
      {
      if (!destinationFile.delete())
        {
        throw new TransformException("Failed to delete output file '"
                + destinationFile.toString() + "'.");
        }
      System.gc();
      if (destinationFile.exists())
        {
        throw new TransformException("Output file '"
                + destinationFile.toString() + "' still remains after deletion.");
        }
      }


    // Rename temp to output file
    if (!tempInputFile.renameTo(destinationFile))
      {
      throw new TransformException("Failed to rename temp file '"
              + tempInputFile.toString() + "' to output file '"
              + destinationFile.toString() + "'.");
      }


    }

  /**
   * Returns a new temp file in the folder of the given file. <b>Make sure to
   * delete it!</b>
   *
   * @param file forms the basis of the temp name and location
   * @param part inserted into the temp name
   * @return the new temp file
   * @throws java.io.IOException
   */
  private static File createTempFile(File file, String part) throws IOException
    {
    File tempFile;
    File outDir = file.getParentFile();

    String outputFileName = file.getName();
    String s = outputFileName;
    int i = s.lastIndexOf(File.separator);

    if (i >= 0)
      {
      s = s.substring(i + 1);
      }
    String shortName = baseName(s);

    tempFile = File.createTempFile(shortName + "_" + part + "_", ".tmp", outDir);
    return tempFile;
    }

  /**
   * Copies a text file line by line using the platform encoding.
   *
   * @param sourceFile
   * @param destFile
   * @throws java.io.IOException
   */
  private static void copyTextFile(File sourceFile, File destFile) throws IOException
    {
    FileReader sr = new FileReader(sourceFile); // defaults to platform encoding
    FileWriter sw = new FileWriter(destFile);
    BufferedReader in = new BufferedReader(sr);
    PrintWriter pw = new PrintWriter(sw);
    String line = null;
    while ((line = in.readLine()) != null) // Read line
      {
      pw.println(line); // Write line
      pw.flush();
      }
    pw.close();
    sw.close();

    in.close();
    sr.close();
    System.gc();
    }

  public static void copyFileUtf8(File sourceFile, File destFile) throws IOException
    {

    // ISO-8859-1 maps every byte to one char and back, so the copy keeps the bytes of any encoding.
    FileInputStream sfin = new FileInputStream(sourceFile);
    InputStreamReader sr = new InputStreamReader(sfin, "ISO-8859-1");
    BufferedReader in = new BufferedReader(sr);

    FileOutputStream sfout = new FileOutputStream(destFile);
    OutputStreamWriter sw = new OutputStreamWriter(sfout, "ISO-8859-1");
    BufferedWriter bw = new BufferedWriter(sw);

    String line = null;
    while ((line = in.readLine()) != null) // Read line
      {
      bw.write(line); // Write line
      bw.newLine();
      bw.flush();
      }
    bw.close();
    sw.close();
    sfout.close();

    in.close();
    sr.close();
    sfin.close();
    System.gc();
    }

  private static void deleteFile(File file)
    {
    file.delete();
    System.gc();
    }

  private static void rewriteXmlEncoding(File sourceFile, File destFile) throws IOException
    {
    // read and written as ISO-8859-1, so the bytes are kept and only the declaration changes
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), "ISO-8859-1"));
    PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(destFile), "ISO-8859-1"));
    String utf8Header = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    String isoHeader = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>";
    String line = null;
    while ((line = in.readLine()) != null) // Read line
      {
      if (line.equals(utf8Header))
        pw.println(isoHeader);
      else
        pw.println(line); // Write line
      pw.flush();
      }
    pw.close();
    in.close();
    }

  private static void logMessage(boolean echo, String message, CommandSession trsCompatibility)
    {
    if (echo)
      trsCompatibility.setPendingResponse(199, message);
    trsCompatibility.logDebug(message);
    }

  /**
   * Quick routine to read DB Version of file identified. Looks for the first
   * element containing "DBVersion".
   *
   * @param f - file to read
   * @return current DBVersion or null if not found or the file can't be read.
   */
  private static String readDbVersion(File f)
    {
    try
      {
      FileInputStream fis = new FileInputStream(f);
      try
        {
        FileChannel fc = fis.getChannel();
        try
          {
          MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
          Charset cs = Charset.forName("UTF-8");
          CharBuffer cb = cs.decode(mbb);
          Pattern p = Pattern.compile("<.*?DBVersion.*?>([^<]*)<");
          Matcher m = p.matcher(cb);

          if (m.find())
            {
            if (m.group(1) != null)
              {
              return m.group(1).trim();
              }
            }
          }
        finally
          {
          fc.close();
          }
        }
      finally
        {
        fis.close();
        }
      }
    catch (IOException ex)
      {
      return null;
      }
    return null;
    }

  // ------------------------------------------------------------------------
  // stopProject()
  // stops the networks of the named project.
  // ------------------------------------------------------------------------
  public static void stopProject(String projectName)
          throws ProjectNameInvalidException, ProjectNotLoadedException
    {
    // Normalize the project name.
    final String internalName = projectName.toUpperCase();

    // Retrieve the project object    
    Project project = getProject(internalName);

    // Project objects must not be null
    if (project == null)
      {
      throw new ProjectNameInvalidException("Project not found");
      }

    // Stop networks for the named project.
    project.stopNetworks();
    }

  // ------------------------------------------------------------------------
  // loadProject()
  // Loads a project into memory. All rules handled by the Project class.
  // ------------------------------------------------------------------------
  public static void loadProject(
          String projectName,
          String filePath,
          CommandContext cc,
          boolean force,
          boolean failIfLoaded
          )
          throws ProjectException
    {
    // Normalize the project name.
    final String internalName = projectName.toUpperCase();

    // Create or retrieve the project object.
    // Multiple calls to the create prevent multiple objects.
    Project project = null;
    try
      {
      project = getProject(internalName);
      }
    catch (ProjectNameInvalidException ex)
      {
      throw new ProjectException("Invalid project name");
      }
    catch (ProjectException ex)
      {
      }


    if (project != null)
      {
      if (projectStates.isProjectOwnedByOther(project, null) && (!force))
        {
        projectStates.register(cc, project);
        if (failIfLoaded)
          {
          throw new ProjectException("Project already loaded.");
          }
        return;
        }
      }

    // Perhaps it wasn't there
    if (project == null)
      {
      // Create the project object and initialize.
      project = currentRepository.createProject(internalName);
      }

    // Was the project object created?
    if (project == null)
      throw new ProjectException("Unable to create project");

    // Load the project (through the current repository when no file is given)
    if (filePath == null)
      currentRepository.open(project);
    else
      project.load(filePath);

    // Was the project object registered to the project store?
    if (!projectMap.containsKey(internalName.toUpperCase()))
      {
      // No, so register it to the project store.
      projectMap.put(internalName.toUpperCase(), project);
      }

    // Register the session as an owner of the project
    projectStates.register(cc, project);
    }

  // ------------------------------------------------------------------------
  // setProjectLocation()
  // Saves the project to the given URL, or to its project file when no
  // file name is given.
  // ------------------------------------------------------------------------
  public static void setProjectLocation(String projectName,
          String fileName)
          throws ProjectException
    {
    // Normalize the project name.
    final String internalName = projectName.toUpperCase();

    // Retrieve the project object.
    Project project = getProject(internalName);

    // The project must be loaded.
    if (project == null)
      {
      throw new ProjectNameInvalidException("Project not found");
      }

    // A project of the SQLite store is saved by the store (to its .db file)
    if (project instanceof SqliteFileProject && (fileName == null || fileName.trim().length() <= 0))
      {
      currentRepository.save(project);
      return;
      }

    // Save the project. 
    URL fc = null;
    try
      {
      if (fileName == null || fileName.trim().length() <= 0)
        {
        // a project read from SQLite is saved to its .db file
        fc = (project.getDatabase() instanceof SqliteProjectTag ? SqliteProjectTag.getProjectDbFile(internalName)
                : getProjectFile(internalName)).toURI().toURL();
        }
      else
        {
        fc = new URL(fileName);
        }
      }
    catch (Exception e)
      {
      throw new ProjectNameInvalidException("Invalid filename");
      }

    project.save(fc);
    }

  // ------------------------------------------------------------------------
  // unloadProjectByName()
  // Takes the project off the current project store by name.
  // ------------------------------------------------------------------------
  public static void unloadProjectByName(String projectName)
          throws ProjectException
    {
    final String internalName = projectName.toUpperCase();
    // Return project from store using name
    Project project = getProject(internalName);
    // Take the project off the store
    releaseProject(project, null, true, false);
    }

  // ------------------------------------------------------------------------
  // releaseProjectByName()
  // 
  // ------------------------------------------------------------------------
  public static void releaseProjectByName(
          String projectName,
          CommandContext releaseAll,
          boolean force,
          boolean failIfInUse)
          throws ProjectException
    {
    final String internalName = projectName.toUpperCase();
    // Return project from store using name
    Project project = getProject(internalName);
    // Take the project off the store
    releaseProject(project, releaseAll, force, failIfInUse);
    }

  public static void unloadProject(Project project)
  throws ProjectException
    {
    releaseProject(project, null, true, false);
    }

  // ------------------------------------------------------------------------
  // releaseProject()
  // Releases the session's ownership of a project and, when it is no
  // longer in use or when forced, closes it and removes it from the
  // project map.
  // ------------------------------------------------------------------------
  private static void releaseProject(
          Project project,
          CommandContext releaseAll,
          boolean force,
          boolean failIfInUse)
          throws ProjectException
    {
    if (project == null)
      {
      throw new ProjectException("No project");
      }

    //
    // ----------------------------------------------------------------------
    // 1. Only deletes the project when there are no users.
    // ----------------------------------------------------------------------
    if (project != null && projectStates.isProjectOwnedByOther(project, releaseAll) && (!force))
      {
      projectStates.unregister(releaseAll, project);

      if (failIfInUse)
        {
        throw new ProjectException("Project is in use by another session.");
        }
      return;
      }
    // ----------------------------------------------------------------------
    // Terminate actions on the project.
    // ----------------------------------------------------------------------
    project.close();

    // ----------------------------------------------------------------------
    // Take the project off the store
    // ----------------------------------------------------------------------
    projectMap.remove(project.getProjectName().toUpperCase());

    NamedObjectRegistry.unregister(project);

    // ----------------------------------------------------------------------
    // Release the session's ownership of the project.
    // ----------------------------------------------------------------------
    projectStates.unregister(releaseAll, project);

    }

  /**
   * Copies the project file to another file
   *
   * @param projectNameStr - the name of the project
   * @param newProjectNameStr - copy location
   * @param trs - a console for messages
   * @throws ProjectException
   */
  public static void exportProject(String projectNameStr, String newProjectNameStr, CommandSession trs) throws ProjectException
    {
    trs.logDebug("old filename=" + ProjectLocator.withExtension(projectNameStr));
    trs.logDebug("new filename=" + newProjectNameStr);

    try
      {
      File oldPrj = getProjectFile(projectNameStr);
      File newPrj = resolveFile(newProjectNameStr);
      trs.logDebug("new project file=" + newPrj.getAbsolutePath());
      trs.logDebug("old project file=" + oldPrj.getAbsolutePath());
      FileCopier.copyFile(oldPrj, newPrj, false, "tagdb.xml");
      }
    catch (Exception e)
      {
      throw new ProjectException(e.getMessage());
      }
    }

  /**
   * Restores the project file from an archive
   *
   * @param filename - the name of the project
   * @param archiveFilename - where to restore from
   * @param session - a console for messages
   * @throws ProjectException
   */
  public static void importProject(String filename, String archiveFilename, CommandSession session) throws ProjectException
    {

    session.logDebug("project filename=" + ProjectLocator.withExtension(filename));
    session.logDebug("archive filename=" + archiveFilename);

    try
      {
      File oldFile = getProjectFile(filename);
      File newFile = resolveFile(archiveFilename);
      session.logDebug("restore from file=" + newFile.getAbsolutePath());
      session.logDebug("project file=" + oldFile.getAbsolutePath());

      FileCopier.copyFile(newFile, oldFile, false, "tagdb.xml");
      }
    catch (Exception e)
      {
      throw new ProjectException(e.getMessage());
      }
    }

  public static void unravelProject(String filePath, String newPath, CommandSession trs) throws ProjectException
    {
    trs.logDebug("old filename=" + ProjectLocator.withExtension(filePath));
    trs.logDebug("new filename=" + ProjectLocator.withExtension(newPath));

    try
      {
      File oldPrj = getProjectFile(filePath);
      File newPrj = getNewProjectFile(newPath);
      trs.logDebug("new project file=" + newPrj.getAbsolutePath());
      trs.logDebug("old project file=" + oldPrj.getAbsolutePath());
      if (newPrj.exists())
        throw new ProjectException("Destination project already exists");

      File oldLoc = oldPrj.getParentFile();
      File newLoc = newPrj.getParentFile();
      // If dir is now different and does not exist, create the directory before saving
      if (!newLoc.getAbsolutePath().equals(oldLoc.getAbsolutePath()) && !newLoc.exists())
        {
        newLoc.mkdirs();
        }


      FileCopier.copyFile(oldPrj, newPrj, false, "tagdb.xml");
      }
    catch (Exception e)
      {
      throw new ProjectException(e.getMessage());
      }
    }

  public static boolean renameProject(String currentName,
          String newName,
          CommandSession session) throws ProjectException
    {

    session.logDebug("old filename=" + ProjectLocator.withExtension(currentName));


    try
      {
      File oldPrj = getProjectFile(currentName);
      File newPrj = getNewProjectFile(newName);
      session.logDebug("new project file=" + newPrj.getAbsolutePath());
      session.logDebug("proj file=" + oldPrj.getAbsolutePath());
      File oldLoc = oldPrj.getParentFile();

      File oldDir = findProjectDirectory(currentName, false);
      File newDir = findProjectDirectory(newName, true);
      ProjectLocator pd = new ProjectLocator(getProjectDirectory());
      boolean isDedicated = (pd.findProjectRoot(pd.path,
              currentName) != null)
              && !oldDir.getAbsolutePath().equals(newDir.getAbsolutePath())
              && oldDir != null
              && newDir != null;

      // dedicated dir of the same name exists, cannot cross rename
      if (isDedicated && newDir.exists())
        throw new ProjectException("A dedicated directory already exists by this name.");

      String newPrjName = newPrj.getName();
      boolean result = oldPrj.renameTo(new File(oldLoc, newPrjName));
      System.gc();
      if (isDedicated && !oldDir.renameTo(newDir))
        throw new ProjectException("The dedicated directory rename failed.");


      return result;
      }
    catch (Exception e)
      {
      throw new ProjectException(e.getMessage());
      }


    }

  public static boolean deleteProjectFile(String filename, CommandSession session) throws ProjectException
    {
    session.logDebug("filename=" + ProjectLocator.withExtension(filename));

    try
      {
      File oldPrj = getProjectFile(filename);
      session.logDebug("proj file=" + oldPrj.getAbsolutePath());

      return oldPrj.delete();
      }
    catch (Exception e)
      {
      throw new ProjectException(e.getMessage());
      }
    }

  /**
   * Makes minor fixes on a project file to facilitate enabling. Removes
   * stray text within tags and repairs component lists.
   *
   * @param afilename file to repair
   * @param trs console for error reporting
   * @throws ProjectException general repair failures
   * @throws TransformException failures during repair step
   *
   * Files are read and written using TagDatabase.encoding.
   */
  public static void repairProjectFile(String afilename, CommandSession trs) throws ProjectException, TransformException
    {
    File projectFile;
    try
      {
      projectFile = getProjectFile(afilename);
      }
    catch (IOException e)
      {
      throw new TransformException(e.getMessage());
      }

    if (projectFile == null)
      {
      throw new TransformException("missing Project File parameter");
      }

    File repairFile;
    try
      {
      // Create a temp file right next to the project file and then
      // copy the project file to it to edit.
      repairFile = createTempFile(projectFile, "xml.repair");
      copyFileUtf8(projectFile, repairFile);
      }
    catch (Exception e)
      {
      throw new ProjectException("failed to create repair file: " + e.getMessage());
      }

    try
      {
      stripStrayText(repairFile);
      boolean noError = true;
      try
        {
        // First, repair project data
        applyRepairTransform(repairFile, repairTransformPath, trs);
        }
      catch (Exception e)
        {
        trs.setPendingResponse(120, "Repair project data failed: " + e.getMessage());
        noError = false;
        }
      try
        {
        // Then, tidy duplicate groups
        applyRepairTransform(repairFile, tidyTransformPath, trs);
        }
      catch (Exception e)
        {
        trs.setPendingResponse(120, "Repair duplicate groups failed: " + e.getMessage());
        noError = false;
        }

      if (!noError)
        {
        throw new ProjectException("at least one repair step failed.");
        }

      // Keep the original file as .old
      try
        {
        File renameOldFile = new File(projectFile.toURI().getPath() + ".old");
        if (renameOldFile.exists())
          {
          deleteFile(renameOldFile);
          }
        if (!projectFile.renameTo(renameOldFile))
          {
          throw new ProjectException("could not rename " + projectFile.getName());
          }
        }
      catch (Exception e)
        {
        throw new ProjectException("failed to rename original file: " + e.getMessage());
        }

      // Now copy the repaired file to the original name.
      try
        {
        copyFileUtf8(repairFile, projectFile);
        }
      catch (Exception e)
        {
        throw new ProjectException("failed to replace original file: " + e.getMessage());
        }

      deleteFile(repairFile);


      }
    catch (Exception e)
      {
      throw new ProjectException("failed to repair project file: " + e.getMessage());
      }
    }

  private static void stripStrayText(File file) throws ProjectException
    {
    try
      {
      FileInputStream fis = new FileInputStream(file);
      InputStreamReader isr = new InputStreamReader(fis, TagDatabase.encoding);
      Reader in = new BufferedReader(isr);
      File tf = createTempFile(file, "repairedxml");
      FileOutputStream fos = new FileOutputStream(tf);
      OutputStreamWriter osw = new OutputStreamWriter(fos, TagDatabase.encoding);
      BufferedWriter out = new BufferedWriter(osw);
      boolean inTag = false;
      int ch;
      while ((ch = in.read()) >= 0)
        {
        char c = (char) ch;
        if (c == '<')
          {
          if (inTag)
            {
            // Previous tag was not closed
            out.append('>');
            out.append(c);
            continue;
            }
          inTag = true;
          out.append(c);
          }
        else if (c == '>')
          {
          if (inTag)
            {
            inTag = false;
            out.append(c);
            }
          // else discard stray >
          else
            {
            inTag = false;
            continue;
            }
          }
        else
          {
          out.append(c);
          }
        }
      in.close();
      out.close();

      // Copy the temp one on top of the original
      try
        {
        copyFileUtf8(tf, file);
        }
      catch (Exception e)
        {
        throw new ProjectException("failed to replace original file: " + e.getMessage());
        }

      deleteFile(tf);


      }
    catch (Exception e)
      {
      throw new ProjectException(e.getMessage());
      }
    }

  private static void applyRepairTransform(File file, String stylesheetName, CommandSession commandSession) throws ProjectException, TransformException
    {
    File tempFile;
    try
      {
      tempFile = createTempFile(file, "repaireddata");
      }
    catch (Exception e)
      {
      throw new TransformException("failed to create temporary repair file: " + e.getMessage());
      }

    File stylesheet;
    try
      {
      stylesheet = new File(stylesheetName);
      }
    catch (Exception e)
      {
      throw new TransformException("failed to access repair transform: " + e.getMessage());
      }

    // Apply the repair stylesheet
    transformProjectFile(false,
            file,
            stylesheet,
            tempFile,
            commandSession);

    try
      {
      copyFileUtf8(tempFile, file);
      }
    catch (Exception e)
      {
      throw new ProjectException("failed to replace original file: " + e.getMessage());
      }
    try
      {
      deleteFile(tempFile);
      }
    catch (Exception e)
      {
      throw new ProjectException("failed to delete temporary file: "
              + e.getMessage());
      }
    }

  // ------------------------------------------------------------------------
  // normalizeProjectName()
  // prepares the provided name for use by the project components.
  // Rule: A project name may contain path separators but strips
  //       off leading // and trailing /
  // ------------------------------------------------------------------------
  public static String normalizeProjectName(final String sanitizeMe)
    {
    String lp = null;

    // Rule
    // Make sure it exists
    if ((sanitizeMe != null) && (sanitizeMe.length() != 0))
      {
      // Convert to uppercase project name
      lp = new String(sanitizeMe.toUpperCase());

      // Strip off leading //
      if (lp.startsWith("//"))
        {
        lp = lp.substring(2);
        }

      // Strip off trailing /
      if (lp.charAt(lp.length() - 1) == '/')
        {
        lp = lp.substring(0, lp.length() - 1);
        }
      }

    // Check for problem characters
    if (isValidProjectChars(lp) == false)
      {
      lp = null;
      }

    return lp;
    }

  // ------------------------------------------------------------------------
  // toShortProjectName()
  // Returns the upper case name if it is a valid short name of at most
  // 8 characters, else null.
  // ------------------------------------------------------------------------
  public static String toShortProjectName(final String sanitizeMe)
    {
    String lp = null;

    // Rule
    // Make sure it exists
    if ((sanitizeMe != null) && (sanitizeMe.length() != 0))
      {
      // Convert to uppercase project name
      lp = new String(sanitizeMe.toUpperCase());

      // Check for problem characters
      if (isValidProjectChars(lp) && isValidShortName(lp))
        {
        }
      else
        {
        lp = null;
        }
      }

    return lp;
    }

  // ------------------------------------------------------------------------
  // isValidProjectChars()
  // Check for invalid characters. 
  // ------------------------------------------------------------------------
  private static boolean isValidProjectChars(final String checkMe)
    {
    boolean isValid = false;
    if (checkMe == null)
      return false;

    int len = checkMe.length();
    if (len <= 0)
      return false;


    for (int i = 0; i < checkMe.length(); i++)
      {
      char c = checkMe.charAt(i);

      if (c == '\"' ||
              c == '*' ||
              c == '/' ||
              c == ':' ||
              c == '<' ||
              c == '>' ||
              c == '?' ||
              c == '\\'
              )
        {

        return false;
        }
      if (c == ' ')
        {
        return false;
        }
      if (c == '!' ||
          c == '#' ||
          c == '=' ||
          c == '@'
         )

        {

        return false;
        }
      }

    isValid = true;
    return isValid;
    }

  private static boolean isValidShortName(final String checkMe)
    {
    boolean isValid = false;
    if (checkMe == null)
      return false;

    int len = checkMe.length();
    if (len <= 0)
      return false;

    if (checkMe.length() > 8)
      return false;

    // Accept only characters from space to backquote
    for (int i = 0; i < checkMe.length(); i++)
      {

      char c = checkMe.charAt(i);

      if (c < 0x20 || c > 0x60)
        {
        return false;
        }
      }

    isValid = true;
    return isValid;
    }

  private static String trimProjectPath(String path)
    {
    String lp = null;

    // Rule
    // Make sure it exists
    if ((path != null) && (path.length() != 0))
      {
      // Convert to uppercase project name
      lp = new String(path.toUpperCase());

      // Strip off leading //
      if (lp.startsWith("//"))
        {
        lp = lp.substring(2);
        }

      // Strip off trailing /
      if (lp.charAt(lp.length() - 1) == '/')
        {
        lp = lp.substring(0, lp.length() - 1);
        }
      }

    return lp;

    }

  //**************************************************************************
  //
  //    Project Object Methods
  //
  // ************************************************************************/
  public static Project getProject(String projectName)
          throws ProjectNameInvalidException, ProjectNotLoadedException
    {
    // This better exist
    if ((projectName == null) || (projectName.isEmpty()))
      {
      throw new ProjectNameInvalidException("No project specified");
      }

    // Normalize the name
    final String name = normalizeProjectName(projectName);

    // And check it again
    if (name == null)
      {
      throw new ProjectNameInvalidException("Invalid project name");
      }

    // Does the project exist in the store?
    final Project project = projectMap.get(name);
    if (project == null)
      {
      throw new ProjectNotLoadedException("Project not found");
      }

    return project;
    }

  public static File getProjectFile(String projectName) throws IOException
    {
    String filename = ProjectLocator.withExtension(projectName);
    ProjectLocator pd = new ProjectLocator(getProjectDirectory());
    File projdir;
    File existingProjectDir = pd.resolveProjectFile(pd.path, projectName, true, false);
    if (existingProjectDir != null)
      projdir = existingProjectDir;
    else
      projdir = pd.getProjectFile(projectName);
    File projFile = new File(projdir, filename);
    return projFile.getCanonicalFile();
    }

  private static File getNewProjectFile(String projectName) throws IOException
    {
    String filename = ProjectLocator.withExtension(projectName);
    ProjectLocator pd = new ProjectLocator(getProjectDirectory());
    File projdir = pd.getProjectFile(projectName);
    File projFile = new File(projdir, filename);
    return projFile.getCanonicalFile();
    }

  /**
   * Finds file in the archive directory. Include file name plus full or relative
   * path; relative paths are resolved against the archive directory.
   *
   * @throws IOException if the path lies outside the archive directory
   *
   * @returns full path of file.
   */
  private static File resolveFile(String filename) throws IOException
    {
    File f = new File(filename);
    if (!f.isAbsolute())
      {
      f = new File(getArchiveDirectory(), filename);
      }
    f = f.getCanonicalFile();
    if (!f.toPath().startsWith(new File(getArchiveDirectory()).getCanonicalFile().toPath()))
      throw new IOException("Illegal path " + filename);
    return f;
    }

  private static File findProjectDirectory(String projectName, boolean find)
    {
    ProjectLocator p = new ProjectLocator(getProjectDirectory());
    File dir = p.resolveProjectFile(p.path, projectName, true, true);
    if (dir != null)
      return dir;
    return find ? p.resolveProjectFile(p.path, projectName, false, true)
            : null;
    }

  private static boolean hasProjectDirectory(String name)
    {
    ProjectLocator p = new ProjectLocator(getProjectDirectory());
    String[] paths = p.path.split(";");
    File result = null;
    // Look for a %PROJECT% search path entry holding the project file
    for (int i = 0; i < paths.length; i++)
      {
      String path = p.expandUserHome(paths[i]);
      if (path.contains("%PROJECT%"))
        {
        String dir = path.replaceAll("%PROJECT%", name);
        new File(dir);
        File projFile = new File(dir + "/" + ProjectLocator.withExtension(name));
        if (projFile.exists())
          {
          String projDir = path.substring(0, path.lastIndexOf("%PROJECT%") + "%PROJECT%".length())
                  .replaceAll("%PROJECT%", name);
          result = new File(projDir);
          break;
          }
        }
      }
    return (result != null) ? true : false;
    }

  /**
   * Returns the canonical path of the given project path, or the configured
   * project directories separated by semicolons when none is given.
   *
   * @param project - the project path, or null or empty for all directories
   * @return the path string.
   * @throws IOException
   */
  public static String getProjectPaths(final String project) throws IOException
    {
    String result = null;
    if (project == null || project.isEmpty())
      { // return the configured project directories.
      ProjectLocator p = new ProjectLocator(getProjectDirectory());
      ArrayList<File> f = p.projectDirs;
      for (int i = 0; i < f.size(); i++)
        {
        if (result != null)
          result += ";";
        else
          result = "";
        result += f.get(i).getCanonicalPath();
        }
      }
    else
      {
      result = new File(project).getCanonicalPath();
      }
    return result;
    }

  public static String getFirstProjectPath()
    {
    try
      {
      ProjectLocator p = new ProjectLocator(getProjectDirectory());
      ArrayList<File> f = p.projectDirs;
      // Ensure there are sufficient entries
      if (f.size() <= 0)
        return null;
      // And return the operative string representation
      return f.get(0).getCanonicalPath();
      }
    catch (FileNotFoundException ex)
      {
      return null;
      }
    catch (IOException ex)
      {
      return null;
      }
    }

  /**
   * Lists the names of the valid project files in a directory.
   *
   * @param directory - "archived" for the archive directory, a directory, or
   * null for the default project directory.
   * @return the project names
   */
  public static ArrayList<String> listProjectNames(String directory)
    {
    String projectDir = "";
    if (directory != null)
      {
      if (directory.equalsIgnoreCase("archived"))
        {
        projectDir = getArchiveDirectory();
        }
      else
        {
        projectDir = directory;
        }
      }

    if (projectDir.trim().isEmpty())
      {
      projectDir = getProjectDirectory();
      }

    ProjectLocator p = new ProjectLocator(projectDir);
    ArrayList<File> fl = new ArrayList<File>();

    // Get xml files from all registered locations
    for (int j = 0; j < p.projectDirs.size(); j++)
      {
      File f = p.projectDirs.get(j);
      if (!f.isDirectory())
        continue;
      File[] xmlFiles = f.listFiles(new XmlFileFilter());
      for (int i = 0; i < xmlFiles.length; i++)
        {
        File xmlFile = xmlFiles[i];
        if (xmlFile.isFile())
          {
          fl.add(xmlFile);
          }
        }
      }

    // insert in case independent hash map for solid uniqueness
    HashMap names = new HashMap();

    for (int i = 0; i < fl.size(); i++)
      {
      File f = fl.get(i);
      String name = f.getName();
      String upperName = name.toUpperCase();

      upperName = upperName.endsWith("." + xmlExtension.toUpperCase())
              ? upperName.substring(0, upperName.length() - xmlExtension.length() - 1)
              : upperName;


      // list only if can create a valid project name out of it.
      if (isValidProjectChars(upperName))
        {
        if (!names.containsKey(upperName))
          {
          names.put(upperName, f);
          }
        }

      }
    return new ArrayList<String>(names.keySet());

    }

  /**
   * Utility to strip directories and extensions from filename strings.
   *
   * @param filename
   * @return the base name
   */
  private static String baseName(String filename)
    {
    String ans = null;

    ans = ProjectLocator.withExtension(filename);
    return ans;

    }

  /**
   * Returns the configured default directory used to store project files.
   *
   * @return the project directory
   */
  private static String getProjectDirectory()
    {
    return CbusMemoryRequest.getConfigValue("project.default.dir", "tag/");
    }

  /**
   * Returns the project enabled/disabled state directory.
   *
   * @return the enable path
   */
  public static String getEnablePath()
    {
    return "tag/app/enable/";
    }

  /**
   * Returns the configured archive directory.
   *
   * @return the archive directory
   */
  private static String getArchiveDirectory()
    {
    return CbusMemoryRequest.getConfigValue("project.default.archive-dir", "tag/archived");
    }

  // ------------------------------------------------------------------------
  // Repository by its index in the list (0 = first)
  // ------------------------------------------------------------------------
  public static ProjectNode getRepository(int index)
    {
    return repositories.get(index);
    }

  // ------------------------------------------------------------------------
  // Get current project name
  // @returns name or null if none.
  // ------------------------------------------------------------------------
  public static String getCurrentProjectName()
    {
    return defaultProjectName;
    }

  // ------------------------------------------------------------------------
  // Return a list of project names
  //
  // @returns String[]
  // ------------------------------------------------------------------------
  public static String[] getProjectNames()
    {
    // The set will be sorted
    TreeSet projKeys = new TreeSet(projectMap.keySet());
    Object[] l = projKeys.toArray();

    String[] array = new String[l.length];
    for (int i = 0; i < l.length; i++)
      array[i] = (String) l[i];
    return array;
    }

  // ------------------------------------------------------------------------
  // Return a list of project internals
  //
  // @returns ProjectInfo[]
  // ------------------------------------------------------------------------
  public static ProjectInfo[] getProjectInfos()
    {

    Vector<ProjectInfo> v = new Vector<ProjectInfo>();

    // The set will be sorted
    TreeSet projKeys = new TreeSet(projectMap.keySet());
    Object[] l = projKeys.toArray();

    // Put the valid project infos into the vector
    for (int i = 0; i < l.length; i++)
      {
      String name = (String) l[i];
      Project p = projectMap.get(name.toUpperCase());
      if (p != null)
        {
        ProjectInfo pi = p.getStatusInfo();
        v.add(pi);
        }
      }

    // Copy the vector to the requested array
    ProjectInfo[] array = new ProjectInfo[v.size()];
    for (int i = 0; i < v.size(); i++)
      array[i] = v.get(i);

    return array;
    }

  // ------------------------------------------------------------------------
  // Obtains the number of running networks for all projects in the 
  // project store.
  // ------------------------------------------------------------------------
  private static int countNetworkItems()
    {
    // Keep total
    int total = 0;

    for (Enumeration<Project> e = projectMap.elements(); e.hasMoreElements();)
      {
      // Get the next object
      Project project = e.nextElement();

      total += project.countRunningNetworks();
      }

    return total;
    }

  // ------------------------------------------------------------------------
  // Add an empty project.
  // ------------------------------------------------------------------------
  public static synchronized void addProject(String projectName)
          throws ProjectException
    {
    // Normalize the project name.
    final String internalName = projectName.toUpperCase();

    // Create the project
    registerProject(internalName);
    }

  // ------------------------------------------------------------------------
  // Add an empty project that can be used to collect and process unhandled 
  // events.
  // ------------------------------------------------------------------------
  public static synchronized Project createTempProject(String projectName)
          throws ProjectNameInvalidException, ProjectNotLoadedException
    {
    Project p = null;

    for (int i = 1; p == null; i++)
      {
      // Has to be a limit.
      if (i > 999)
        throw new ProjectNotLoadedException("Unable to create temporary project");

      // Normalize the project name.
      final String internalName =
              normalizeProjectName((projectName.toUpperCase()) + i);

      // Bad project name?
      if (internalName == null)
        throw new ProjectNameInvalidException("Bad project name");

      // Create the temporary project
      try
        {
        registerProject(internalName);
        }
      catch (ProjectException pex)
        {
        continue;
        }
      p = projectMap.get(internalName.toUpperCase());
      if (p == null)
        {
        throw new ProjectNotLoadedException("Project not found");
        }

      }
    return p;
    }

  // ------------------------------------------------------------------------
  // Adds an empty project to memory. 
  // This is only to be called by this class.
  // ------------------------------------------------------------------------
  private static synchronized void registerProject(String projectName)
          throws ProjectException
    {
    // Does the project exist in the store?
    Project p = projectMap.get(projectName);
    if (p != null)
      {
      throw new ProjectException("Project already exists");
      }

    // Doesn't exist, so create a new one and put it on the store
    Project newProject = currentRepository.createProject(projectName);

    p = projectMap.put(projectName, newProject);
    if (p != null)
      {
      // Another project was registered meanwhile; put it back
      projectMap.put(projectName, p);
      throw new ProjectException("Project already exists");
      }
    // Create database
    newProject.createDatabase();

    }

  // ------------------------------------------------------------------------
  // getNetworkNodes()
  // Returns the networks of all loaded projects.
  // ------------------------------------------------------------------------
  public static List getNetworkNodes()
    {
    ArrayList<NetworkNode> list = new ArrayList<NetworkNode>();
    for (Enumeration<Project> ppe = projectMap.elements(); ppe.hasMoreElements();)
      {
      list.addAll(ppe.nextElement().getNetworkList());
      }
    return list;
    }

  IntState netStateIntervalSetting = new IntState("NetStateInterval",
          "The interval between network status being output as an event",
          2, 3,
          new NetStateIntervalHandler(this),
          0, 0, Integer.MAX_VALUE);

  private static int getNetStateInterval()
    {
    return netStateInterval;
    }

  private static void setNetStateInterval(int newInt)
    {
    netStateInterval = newInt;
    }

  public static void reportNetworkStates(CommandSession session)
    {
    List<NetworkNode> networks = getNetworkNodes();
    if (networks.size() > 0)
      {
      for (NetworkNode network : networks)
        {
        try
          {
          network.dumpState();
          }
        catch (RuntimeException e)
          {
          }
        }
      }
    }
  }
