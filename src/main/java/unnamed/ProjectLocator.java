/*
 * Resolves project directories and files from a semicolon-separated search path whose entries may
 * contain the %USERHOME% and %PROJECT% tokens. The constructor expands each entry: the home token
 * becomes the user.home property and the project token becomes every existing subdirectory at that
 * point. The entries that are directories are kept in projectDirs. The resolve and find methods
 * instead put a concrete project name in place of the token and test for name.xml inside the
 * result. listProjectFiles scans projectDirs for .xml files.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ProjectLocator {
  private static String userHomeToken = "%USERHOME%";
  
  private static String projectToken = "%PROJECT%";
  
  private static String extension = "xml";
  
  private static String pathListSeparator = ";";
  
  private static String pathSeparator = "/";
  
  public String path = "";
  
  public ArrayList<File> projectDirs = null;
  
  public ProjectLocator(String path) {
    this.path = path;
    this.projectDirs = parseDirectories(path);
  }
  
  /**
   * The result is always upper-cased, suffix or not; for example, "Home.xml" gives "HOME" and
   * "Home" gives "HOME".
   */
  public static String stripExtension(String fileName) {
    String value = fileName.toUpperCase();
    String stringExt = "." + "xml".toUpperCase();
    if (value.endsWith(stringExt)) {
      int lastDelimIdx = value.length() - stringExt.length();
      value = value.substring(0, lastDelimIdx);
    } 
    return value;
  }
  
  /**
   * Adds .xml unless the name already ends with it in any case, and passes null through; "Home"
   * gives "Home.xml", while "Home.XML" is kept.
   */
  public static String withExtension(String fileName) {
    String result = fileName;
    String stringExt = "." + "xml".toLowerCase();
    if (result != null && !result.toLowerCase().endsWith(stringExt))
      result = result + ".xml"; 
    return result;
  }
  
  private static String userHome() {
    String userhome = System.getProperty("user.home");
    userhome = userhome.replaceAll("\\\\", "/");
    return userhome;
  }
  
  public String expandUserHome(String value) {
    String userhome = System.getProperty("user.home");
    // Backslashes are turned into forward slashes first because replaceAll treats a backslash in
    // the replacement text as an escape; for example, C:\Users\x becomes C:/Users/x.
    userhome = userhome.replaceAll("\\\\", "/");
    value = value.replaceAll(userHomeToken, userhome);
    return value;
  }

  private File[] listSubdirectories(String dirPath) {
    File file = new File(dirPath);
    if (file.isDirectory()) {
      DirectoryFilter directoryFilter = new DirectoryFilter(this);
      return file.listFiles(directoryFilter);
    } 
    return null;
  }

  // Replaces the first template key by every subdirectory of the part before it, recursively.
  private ArrayList<String> expandProjectPaths(String dirPath, String templateKey) {
    int projectKeyOffset;
    ArrayList<String> paths = new ArrayList<>();
    // With no token, the path itself is the only result. For example, "/p/%PROJECT%/db" with
    // subdirectories a and b under "/p/" gives "/p/a/db" and "/p/b/db".
    if ((projectKeyOffset = dirPath.indexOf(templateKey)) == -1) {
      paths.add(dirPath);
      return paths;
    } 
    try {
      String head = dirPath.substring(0, projectKeyOffset);
      String tail = dirPath.substring(projectKeyOffset + templateKey.length(), dirPath.length());
      File[] expandedFiles = null;
      File headFile = new File(head);
      // If the head is not a directory or cannot be listed, nothing is added and the result is
      // empty.
      if (headFile.isDirectory()) {
        DirectoryFilter fDirectoryFilter = new DirectoryFilter(this);
        File[] list = headFile.listFiles(fDirectoryFilter);
        if (list != null) {
          expandedFiles = new File[list.length];
          for (int j = 0; j < list.length; j++)
            expandedFiles[j] = list[j]; 
        } else {
          expandedFiles = null;
        } 
      } else {
        expandedFiles = null;
      } 
      if (expandedFiles != null)
        for (int i = 0; i < expandedFiles.length; i++) {
          String unexpandedPath = expandedFiles[i].getPath() + tail;
          // Recursion expands any further tokens in the tail against the subdirectories found at
          // that level.
          ArrayList<String> result = expandProjectPaths(unexpandedPath, templateKey);
          paths.addAll(result);
        }  
      return paths;
    } catch (Exception e) {
      return paths;
    } 
  }

  private ArrayList<File> parseDirectories(String paths) {
    ArrayList<File> result = new ArrayList<>();
    // StringTokenizer skips empty entries, and only expanded paths that are existing directories
    // are kept.
    StringTokenizer tokenizer = new StringTokenizer(paths, pathListSeparator);
    while (tokenizer.hasMoreTokens()) {
      String dirPath = tokenizer.nextToken();
      dirPath = expandUserHome(dirPath);
      ArrayList<String> projectPaths = expandProjectPaths(dirPath, projectToken);
      for (int i = 0; i < projectPaths.size(); i++) {
        File file = new File(projectPaths.get(i));
        if (file.isDirectory())
          result.add(file); 
      } 
    } 
    return result;
  }

  // checkExist requires the project file to be present; returnParent gives the directory up to the project token.
  public File resolveProjectFile(String paths, String projectName, boolean checkExist, boolean returnParent) {
    String[] split = paths.split(";");
    for (int j = 0; j < split.length; j++) {
      String dirPath = expandUserHome(split[j]);
      // The first pass looks only at entries that contain the token. For example,
      // "/h/P/%PROJECT%/data" with name A gives the path "/h/P/A/data" and the parent "/h/P/A".
      // Without checkExist, the first such entry is returned.
      if (dirPath.contains(projectToken)) {
        String str = dirPath.replaceAll(projectToken, projectName);
        File productPath = new File(str);
        String parentStr = dirPath.substring(0, dirPath.lastIndexOf(projectToken) + projectToken.length());
        parentStr = parentStr.replaceAll(projectToken, projectName);
        File parentPath = new File(parentStr);
        if (!checkExist)
          return returnParent ? parentPath : productPath; 
        File projectFile = new File(str + '/' + withExtension(projectName));
        if (projectFile.exists())
          return returnParent ? parentPath : productPath; 
      } 
    } 
    if (checkExist) {
      // The second pass, which runs only with checkExist, tries token-free entries as plain
      // directories holding name.xml, and returns that directory whatever returnParent says.
      for (int j = 0; j < split.length; j++) {
        String dirPath = expandUserHome(split[j]);
        if (!dirPath.contains(projectToken)) {
          String str = dirPath;
          File parentPath = new File(str);
          File projectFile = new File(str + '/' + withExtension(projectName));
          if (projectFile.exists())
            return parentPath; 
        } 
      } 
      return null;
    } 
    // Without checkExist and with no token entry, the first entry, expanded, is the fallback.
    if (split.length > 0) {
      String dirPath = expandUserHome(split[0]);
      return new File(dirPath);
    } 
    return null;
  }

  /**
   * Only token entries are searched; the result is the directory up to and including the
   * substituted name, or null.
   */
  public File findProjectRoot(String paths, String projectName) {
    String[] split = paths.split(";");
    for (int i = 0; i < split.length; i++) {
      String dirPath = expandUserHome(split[i]);
      if (dirPath.contains(projectToken)) {
        String str = dirPath.replaceAll(projectToken, projectName);
        File projectFile = new File(str + '/' + withExtension(projectName));
        if (projectFile.exists()) {
          str = dirPath.substring(0, dirPath.lastIndexOf(projectToken) + projectToken.length());
          str = str.replaceAll(projectToken, projectName);
          return new File(str);
        } 
      } 
    } 
    return null;
  }

  public final File getProjectFile(String projectName) {
    return resolveProjectFile(this.path, projectName, false, false);
  }

  public final File findProjectFile(String projectName) {
    // A location where the file exists is preferred; otherwise the unchecked path is used, so the
    // result is null only when getProjectFile gives null.
    File result = resolveProjectFile(this.path, projectName, true, false);
    if (result != null)
      return result; 
    return getProjectFile(projectName);
  }

  public final File resolveFile(String name, boolean isProject) {
    // The checked lookup returns the parent directory; for a project it falls back to the
    // unchecked parent, and otherwise it returns null.
    File result = resolveProjectFile(this.path, name, true, true);
    if (result != null)
      return result; 
    if (isProject)
      return resolveProjectFile(this.path, name, false, true); 
    return null;
  }

  /**
   * True when some token entry holds name.xml for this name; unlike resolveProjectFile, plain
   * entries are never checked.
   */
  public final boolean exists2(String projectName) {
    String[] split = this.path.split(";");
    File file = null;
    for (int i = 0; i < split.length; i++) {
      String dirPath = expandUserHome(split[i]);
      if (dirPath.contains(projectToken)) {
        String str = dirPath.replaceAll(projectToken, projectName);
        File projectFile = new File(str + '/' + withExtension(projectName));
        if (projectFile.exists()) {
          str = dirPath.substring(0, dirPath.lastIndexOf(projectToken) + projectToken.length());
          str = str.replaceAll(projectToken, projectName);
          file = new File(str);
          break;
        } 
      } 
    } 
    if (file != null)
      return true; 
    return false;
  }

  public final String getPath2() {
    return this.path;
  }

  private void setPath(String value) {
    this.path = value;
    // Re-parsing keeps projectDirs in step with the new path.
    this.projectDirs = parseDirectories(value);
  }

  public final ArrayList<File> getProjectDirs() {
    return this.projectDirs;
  }

  public final ArrayList<File> listProjectFiles() {
    ArrayList<File> paths = new ArrayList<>();
    for (int i = 0; i < this.projectDirs.size(); i++) {
      File dir = this.projectDirs.get(i);
      // Directories are checked again here because they may have changed since they were parsed,
      // and only regular files are kept.
      if (dir.isDirectory()) {
        XmlFileFilter fXmlFileFilter = new XmlFileFilter();
        File[] list = dir.listFiles(fXmlFileFilter);
        for (int j = 0; j < list.length; j++) {
          File file = list[j];
          if (file.isFile())
            paths.add(file); 
        } 
      } 
    } 
    return paths;
  }
}
