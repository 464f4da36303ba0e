package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Implements a method of listing networks from the command line.
 */
public final class NetworkListCommand extends Command {
   /*
    * Create a command object.
    */
   public NetworkListCommand() {
      super();

      /*
       * Set the security profile for the command.
       */
      this.accessControl = new AccessLevel(4);

      /*
       * Assign the command name and help description.
       */
      this.name = "Return a list of networks defined in the project";

      final String helpLines[] = new String[2];
      helpLines[0] = "syntax: NET LIST [<project>]";
      helpLines[1] = "Return a list of networks defined in the project.";
      this.setHelpText(helpLines);
   }

   /**
    * Implements the command.
    */
   @Override
   protected final boolean execute(final CommandContext channel, final StringTokenizer args, final CommandSession session) {
      int count = 0;
      String projectName;
      Project project = null;

      /*
       * Parse out the arguments.
       */
      try {
         // An omitted project is not an argument error; it is caught by the null check below.
         project = this.getProject(this.nextArg(args), session, "<project>", channel);
         this.checkNoExtraArgs(args, session);
      } catch (ArgException e) {
         return false; // channel will be notified by parent.
      }
      if (project == null) {
         session.setPendingResponse(400, "No project specified");
         return false;
      }
      projectName = project.getProjectName();

      /*
       * Use the Address Utils utility class to make it easier to search the address tree.
       */
      AddressSet objects;

      /*
       * Identify matches against the address.
       */
      try {
         // The "*" wildcard lists everything in the project, and only network objects are kept.
         objects = AddressParser.resolveAddresses(projectName, "*", false, null);
      } catch (AddressParseException ape) {
         session.setPendingResponse(408, "address parse failed: " + ape.getMessage());
         return false;
      }

      /*
       * Process the task.
       */
      if (objects != null) {
         if (objects.items.size() > 0) {
            for (final Enumeration en = objects.items.elements(); en.hasMoreElements();) {
               final ManagedObject m = (ManagedObject) en.nextElement();
               if (m instanceof CBusNetwork) {
                  final CBusNetwork net = (CBusNetwork) m;
                  count++;
                  String state = net.getStateName();
                  String interfaceState = net.getInterfaceState();
                  // Each network is reported as its own 131 line.
                  session.setPendingResponse(131, "network=" + net.getNetworkAddress() + " State=" + state + " InterfaceState=" + interfaceState);
               }
            }
         }
      }

      // A single 132 is sent when no networks matched, so the reply is never empty.
      if (count <= 0) {
         session.setPendingResponse(132, "no networks found");
      }
      return false;
   }
}
