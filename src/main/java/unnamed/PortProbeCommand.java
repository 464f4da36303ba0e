/*
 * Probes a port for a C-Bus interface by building a throwaway project, creating one network on it
 * from the given protocol type and port name, and asking that network to probe. Success yields a
 * 230 reply with the serial the probe returns; a port in use, no network found and other network
 * failures get 431, 432 and 408. Once network work begins, the temporary project is stopped and
 * unloaded in a finally block.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworkPortInUseException;
import com.brinono.cgate.cbus.core.CBusNetworkProbeFailedException;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

//**************************************************************
//PortProbeCommand
//**************************************************************

public final class PortProbeCommand extends Command
{
 public PortProbeCommand ()
 {
     this.accessControl = new AccessLevel (4);
     this.name = "Probe a port for a C-Bus network connection";
     this.setHelpText (new String[]{"syntax: PORT PROBE <type> <address>",
                                    "Probe a port to detect a C-Bus PC interface or CNI interface"," <type> the type of port to be probed"," <address> is the address of the port to be probed."});
 }

 @Override
 protected final boolean execute (final CommandContext c, final StringTokenizer args,final CommandSession s)
 {
     String protocolName; // protocol type
     String portName; // port name

     // Both type and address are required; missing either gives the standard error reply before
     // any project is created.
     if (args == null || !args.hasMoreTokens())
     {
       reportError (s);
       return false;
     }
     protocolName = args.nextToken ();

     if (args == null || !args.hasMoreTokens())
     {
       reportError (s);
       return false;
     }
     portName = args.nextToken ();

     final String projectBaseName = "portprobe";

     Project projectTemp=null;

     try
     {
         // A ProjectException from creating or starting the project returns 408 at once, before
         // the cleanup block is entered.
         projectTemp = ProjectManager.createTempProject (projectBaseName);
         projectTemp.startNetworks ();
     }
     catch (final ProjectException e)
     {
            s.setPendingResponse (408,
                                  "can not create temporary project");
            return false;
     }

     if (projectTemp == null)
     {
            s.setPendingResponse (408,
                                  "can not create temporary project");
            return false;
     }

     try
     {
         final NetworkManager nm = projectTemp.getNetworkManager ();

         if (nm == null)
         {
             s.setPendingResponse (408,
                                     "no network controller for this project");
             return false;
         }

         NetworkNode nn = null;
         try
         {
             // The null arguments are passed as given; a CBusNetworksException here returns 408
             // with its message, and the finally block still unloads the project.
             nn = nm.createNetwork (null, protocolName, portName, null);
         }
         catch (final CBusNetworksException e)
         {
             s.setPendingResponse (408,
                                     e.getMessage ());

             return false;
         }

         try
         {
             // The probe's return value is reported as the interface serial.
             final String pciSerial = nn.probeNetwork ();
             s.setPendingResponse (230,
                                   "Probe succeeded: C-Bus network detected (PCIserial=" + pciSerial + ")");

         }
         catch (final CBusNetworkPortInUseException e)
         {
             // The specific exceptions come first so each gets its own code; any other
             // CBusNetworkException reaches the 408 handler below.
             s.setPendingResponse (431,
                                   "Probe failed: port in use: " + e.getMessage ());
             return false;
         }
         catch (final CBusNetworkProbeFailedException e)
         {
             s.setPendingResponse (432,
                     "Probe failed: No C-Bus network detected: " + e.getMessage ());
             return false;
         }
         catch (final CBusNetworkException e)
         {
             s.setPendingResponse (408,
                                     e.getMessage ());
             return false;
         }

     }
     finally
     {
         // stop and unload the temporary project
         try
         {
             // Runs on every exit from the try, including the early returns; a ProjectException
             // while stopping or unloading is ignored.
             ProjectManager.stopProject (projectTemp.getProjectName ());
             ProjectManager.unloadProjectByName (projectTemp.getProjectName ());
         }
         catch (final ProjectException e)
         {
             // forget it.
         }
     }
     // Always false, whether the probe succeeded or not.
     return false;
 }
}
