/*
 * Lists projects for the PROJECT DIR command. Without "all", names come directly from the current
 * repository's listProjectNames. With "all", the project-file maps of every FileRepository or
 * SqliteFileProjectStore repository are merged, and listProjects turns each file into a line with
 * repository type, creation date and description. Results go out as code-123 lines prefixed
 * "project=", an empty list as 124, and a null list or any exception while listing as 408.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.project.db.dao.custom.CustomDaoHelperException;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public final class ProjectDirCommand extends SimpleCommand {
   private static String xmlType;
   private static String dbType;

   public ProjectDirCommand() {
      this.accessControl = new AccessLevel(5);
      this.setName("Return a list of available projects in the current repository or all the respositories.");
      this.setHelpText(new String[]{"syntax: PROJECT DIR [\"all\"]", "List the available projects in the current project directory. If parameter \"all\" is given, the projects in all the repositories will be listed instead. Also, additional information will be returned. They are Repository type (XML/SQL/Converting), Creation date and Description"});
   }

   @Override
   protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response) {
      // A null scope or any scope other than "all", compared ignoring case, takes the
      // current-repository branch.
      String scope = this.nextArg(tokenizer);
      ArrayList names;

      try {
         ArrayList repositories = ProjectManager.repositories;
         // Maps are merged with putAll, so when two repositories report the same key, the later
         // one in the list wins.
         HashMap projectFiles = new HashMap();
         if (scope != null && scope.equalsIgnoreCase("all")) {
            Iterator iterator = repositories.iterator();

            while(iterator.hasNext()) {
               ProjectNode repository;
               if ((repository = (ProjectNode)iterator.next()) instanceof FileRepository) {
                  projectFiles.putAll(((FileRepository)repository).getProjectFiles());
               }

               if (repository instanceof SqliteFileProjectStore) {
                  projectFiles.putAll(((SqliteFileProjectStore)repository).getProjectFiles());
               }
            }

            names = this.listProjects(projectFiles);
         } else {
            ProjectNode root = ProjectManager.currentRepository;
            names = root.listProjectNames();
         }
      } catch (Exception e) {
         response.setPendingResponse(408, e.getMessage());
         return false;
      }

      // Only listProjectNames can yield null here, because listProjects always returns a new list.
      if (names == null) {
         response.setPendingResponse(408, "Not a directory");
         return false;
      } else if (names.size() == 0) {
         response.setPendingResponse(124, "no projects found");
         return false;
      } else {
         for(int i = 0; i < names.size(); ++i) {
            // For "all" each name already holds the full entry, e.g. "project=HOME repository=XML
            // creationDate=dd/MM/yyyy description=".
            response.setPendingResponse(123, "project=" + (String)names.get(i));
         }

         return false;
      }
   }

   /**
    * Builds one descriptive string per distinct valid base name. The name of the project that a
    * registered XmlToSqlJob is converting is read first, so that project is labelled "Converting"
    * instead of by its extension, with the match ignoring case.
    */
   private ArrayList<String> listProjects(HashMap<String, File> projectFiles) {
      ArrayList files = new ArrayList(projectFiles.values());
      HashMap entries = new HashMap();
      String convertingProject = "";
      XmlToSqlJob job = null;
      ManagedObject address;
      // A missing registry entry, or one of another type, leaves job null and convertingProject at
      // its initial value.
      if ((address = NamedObjectRegistry.lookup("XmlToSqlTransformJob")) != null && address instanceof XmlToSqlJob) {
         job = (XmlToSqlJob)address;
      }

      if (job != null) {
         convertingProject = job.currentProject == null ? "" : job.currentProject;
      }

      for(int i = 0; i < files.size(); ++i) {
         File file;
         // NOFOLLOW_LINKS makes a symbolic link report its own attributes rather than its
         // target's.
         BasicFileAttributeView view = Files.getFileAttributeView(Paths.get((file = (File)files.get(i)).getPath()), BasicFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
         String description = "";
         String creationDate = "";

         // Failures reading the date or the description are only logged at debug level; the entry
         // is still built with that value left empty.
         try {
            creationDate = formatCreationDate(view);
         } catch (ProjectException e) {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, (AppLogger)null, "Unable to get the creation date of project: " + file.getName());
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, (AppLogger)null, e.getMessage());
         }

         String fileName = file.getName();
         String upperName = fileName.toUpperCase(Locale.ENGLISH);
         // "NAME.XML" becomes "NAME xml", "NAME.DB" becomes "NAME db"
         if (upperName.endsWith("." + "xml".toUpperCase(Locale.ENGLISH))) {
            // For "HOME.XML": length 8, minus 3 for the extension and 1 for the dot, leaves
            // "HOME".
            upperName = upperName.substring(0, upperName.length() - "xml".length() - 1) + " " + "xml";
         } else if (upperName.endsWith("." + "db".toUpperCase(Locale.ENGLISH))) {
            upperName = upperName.substring(0, upperName.length() - "db".length() - 1) + " " + "db";
         }

         // parts[0] is the upper-cased base name; after a recognised suffix, parts[1] is the
         // lower-case "xml" or "db" that readDescription and repositoryTypeLabel compare against.
         String[] parts = upperName.split(" ");

         try {
            description = this.readDescription(description, parts);
         } catch (ProjectException e) {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, (AppLogger)null, "Unable to get the description of project: " + file.getName());
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, (AppLogger)null, e.getMessage());
         }

         // Keys are upper-cased base names, so HOME.XML and HOME.DB collapse into one entry, and
         // whichever file comes first in the map's iteration order is kept.
         if (isValidName(parts[0]) && !entries.containsKey(parts[0])) {
            String key = parts[0];
            StringBuilder entry;
            (entry = (new StringBuilder()).append(parts[0]).append(" " + "repository" + "=")).append(parts[0].equalsIgnoreCase(convertingProject) ? "Converting" : repositoryTypeLabel(parts[1]));
            entries.put(key, entry.append(" " + "creationDate" + "=").append(creationDate).append(" " + "description" + "=").append(description).toString());
         }
      }

      // Results come from HashMap values, so their order is not defined.
      return new ArrayList(entries.values());
   }

   /**
    * Only "db" files are queried; any other extension returns the passed-in description unchanged.
    * A lookup failure is rethrown with a prefix naming SQL.
    */
   private String readDescription(String description, String[] parts) throws ProjectException {
      if ("db".equals(parts[1])) {
         try {
            description = readSqlDescription(parts[0]);
         } catch (ProjectException e) {
            throw new ProjectException("Unable to read Description from SQL : " + e.getMessage());
         }
      }

      return description;
   }

   private static String formatCreationDate(BasicFileAttributeView view) throws ProjectException {
      try {
         BasicFileAttributes attributes = view.readAttributes();
         // Creation time is formatted as day/month/year in the JVM's default time zone; an
         // IOException from readAttributes becomes a ProjectException.
         return (new SimpleDateFormat("dd/MM/yyyy")).format(new Date(attributes.creationTime().toMillis()));
      } catch (IOException e) {
         throw new ProjectException("Error while getting the file creation date. File: " + view.name() + ". " + e.getMessage());
      }
   }

   /**
    * Opens a connection by project name, builds a ProjectTypeDao and reads the description of the
    * record found by withOid. A null description is returned as an empty string.
    */
   private static String readSqlDescription(String projectName) throws ProjectException {
      String description;
      try {
         Connection connection = ProjectConnector.openConnection(projectName);
         Throwable primary = null;

         try {
            ProjectTypeDao dao;
            try {
               dao = new ProjectTypeDao(connection);
            } catch (SQLException e) {
               throw new ProjectException("Unable to create project DAO.");
            }

            try {
               description = dao.withOid(projectName).getDescription();
            } catch (Exception e) { // withOid throws its SQLException unchecked (@SneakyThrows)
               throw new ProjectException("Unable to get project description.");
            }
         } catch (Throwable e) {
            primary = e;
            throw e;
         } finally {
            if (connection != null) {
               if (primary != null) {
                  try {
                     connection.close();
                  } catch (Throwable closeError) {
                     primary.addSuppressed(closeError);
                  }
               } else {
                  // With no earlier failure, a close error propagates and the SQLException handler
                  // below turns it into a ProjectException.
                  connection.close();
               }
            }

         }
      } catch (CustomDaoHelperException e) {
         throw new ProjectException("Unable to obtain database connection: " + e.getMessage());
      } catch (SQLException e) {
         throw new ProjectException(e.getMessage());
      }

      if (description == null) {
         description = "";
      }

      return description;
   }

   private static boolean isValidName(String name) {
      // A name counts as valid whenever ProjectManager.normalizeProjectName returns non-null for
      // it.
      return ProjectManager.normalizeProjectName(name) != null;
   }

   /**
    * "db" gives SQL, "xml" gives XML, anything else gives Other.
    */
   private static String repositoryTypeLabel(String extension) {
      if ("db".equals(extension)) {
         return "SQL";
      } else {
         return "xml".equals(extension) ? "XML" : "Other";
      }
   }

   /**
    * Produces the same upper-cased "NAME ext" form that listProjects builds inline.
    */
   private static String normalizeProjectName(String fileName) {
      String upperName;
      if ((upperName = fileName.toUpperCase(Locale.ENGLISH)).endsWith("." + "xml".toUpperCase(Locale.ENGLISH))) {
         upperName = upperName.substring(0, upperName.length() - "xml".length() - 1) + " " + "xml";
      } else if (upperName.endsWith("." + "db".toUpperCase(Locale.ENGLISH))) {
         upperName = upperName.substring(0, upperName.length() - "db".length() - 1) + " " + "db";
      }

      return upperName;
   }

   static {
      xmlType = "xml";
      dbType = "db";
   }
}
