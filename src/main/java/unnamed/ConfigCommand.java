package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Implements a method of reading config parameters from the command line.
 */
public final class ConfigCommand extends Command {
   /**
    * Create a command object.
    */
   public ConfigCommand() {
      super();

      /*
       * Set the security profile for the command.
       */
      this.accessControl = new AccessLevel(4);
   }

   /**
    * Implements the configget command.
    */
   @Override
   protected final boolean execute(final CommandContext context, final StringTokenizer args, final CommandSession session) {
      String parameterName = null;
      String parameterObject = null;

      /*
       * Parse out the arguments.
       */
      if (args.hasMoreTokens()) {
         parameterObject = args.nextToken();
      } else {
         this.reportMissingParam(session, "<object>");
         return false;
      }
      if (args.hasMoreTokens()) {
         parameterName = args.nextToken();
      } else {
         this.reportMissingParam(session, "<config-parameter>");
         return false;
      }

      /*
       * Resolve the object to read the parameter from.
       */
      ConfigAccess configObject = null;

      /*
       * Handle special case of parameters on the global object or on the project configuration object
       */
      if (parameterObject.equals("project")) {
         final String projectName = context.getProjectName();
         try {
            final Project project = ProjectManager.getProject(projectName);
            configObject = project;
         } catch (ProjectException pe) {
            // no configObject to access
         }
      }
      // "global" takes precedence over everything else.
      if (parameterObject.equals("global")) {
         configObject = GlobalConfig.instance;
      }

      /*
       * If handling a general object...
       */
      if (configObject == null) {
         /*
          * Resolve the object.
          */

         AddressSet objects = null;
         try {
            final String project = context.getProjectName();

            objects = AddressParser.resolveAddresses(project, parameterObject, false, null);
         } catch (AddressSyntaxException ase) {
            session.setPendingResponse(400, ase.getMessage());
            return false;
         } catch (DoesNotExistException dnee) {
            session.setPendingResponse(401, parameterObject + " (" + dnee.getMessage() + ")");
            return false;
         } catch (AddressParseException ape) {
            session.setPendingResponse(401, parameterObject + " (" + ape.getMessage() + ")");
            return false;
         }

         /*
          * If not found give up
          */
         if (objects.items.size() == 0) {
            session.setPendingResponse(440, "No object specified.");
            return false;
         }

         /*
          * if too many entries found, give up.
          */
         if (objects.items.size() > 1) {
            session.setPendingResponse(440, "Too many objects specified.");
            return false;
         }

         /*
          * the first entry in the addressset is the one to use
          */
         final Object o = objects.items.elements().nextElement();
         if (!(o instanceof ConfigAccess)) {
            session.setPendingResponse(440, "Not an object with config parameters.");
            return false;
         }

         // default configObject to the selected object
         configObject = (ConfigAccess) o;

      }

      /*
       * Process the task.
       */
      if (parameterName.equals("*")) {
         // loop through all parameters for the specific object
         final Iterator iter = GlobalConfig.instance
               .parameterNames();
         while (iter.hasNext()) {
            final String pname = (String) iter.next();
            final ConfigParameter cp = configObject.getParameter(pname);

            if (cp != null) {
               // Only parameters that need updating are listed for "*".
               if (cp.needsUpdate()) {
                  CbusMemoryRequest.getConfigValue(pname, null);
                  // Check if deprecated or obsolete and if yes don't return a value
                  if (!cp.isDeprecatedOrObsolete()) {
                     showConfigParam(pname, configObject, session);
                  }
               }
            }
         }

      } else {
         /*
          * just requesting a value
          */
         final ConfigParameter cp = configObject.getParameter(parameterName);
         // An unknown name on the object yields 'config parameter not found'.
         if (cp != null) {
            // Check if deprecated or obsolete and if yes don't return a value
            if (!cp.isDeprecatedOrObsolete()) {
               showConfigParam(parameterName, configObject, session);
            } else {
               /*
                * As this is not for deprecated or obsolete parameters we return no result
                */
               session.setPendingResponse(408, "config parameter not found");
            }
         } else {
            session.setPendingResponse(408, "config parameter not found");
         }
      }

      return false;
   }

   /**
    * Reports an object parameter on the session.
    *
    * @param parameterName
    * @param configObject
    * @param session
    */
   private static void showConfigParam(final String parameterName, final ConfigAccess configObject, final CommandSession session) {
      // check if it's even valid
      if (GlobalConfig.instance
            .hasParameter(parameterName)) {

         if (configObject != null) {
            final ConfigParameter cp = configObject.getParameter(parameterName);
            if (cp != null) { // safety.
               // check if the value has been set (the active value is held in defaultValue; value keeps
               // the built-in one)
               String val = cp.defaultValue;
               // Unset values are shown as an empty value, for example "name=".
               if (val == null) {
                  val = "";
               }
               session.setPendingResponse(303, parameterName + "=" + val);
            } else {
               /*
                * we should only get here if config 'is not valid on this object'.
                * if so then return 'config param not found'
                */
               session.setPendingResponse(408, "config parameter not found");
            }
         } else {
            // check if we have a value set as a net-wide config
            String val = CbusMemoryRequest.getConfigValue(parameterName, null);
            if (val == null) {
               val = "";
            }
            session.setPendingResponse(303, parameterName + "=" + val);
         }

      } else {
         // invalid config parameter request
         session.setPendingResponse(408, "config parameter not found");
      }

   }
}
