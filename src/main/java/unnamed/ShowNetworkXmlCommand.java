/*
 * Command that resolves an address in the context's project and writes each matching network as an
 * XML snippet to the session's capture writer, between 343 and 344 responses. Options after the
 * address can sync the network first, or refresh each unit's state before it is printed. All 256
 * unit addresses of a network are examined: duplicates are marked, present units get their details
 * from printUnit, and absent ones are skipped.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

public final class ShowNetworkXmlCommand extends Command
{
    public ShowNetworkXmlCommand() {
        super();
        // Access level 2 is passed to the base command's access control.
        this.accessControl = new AccessLevel(2);
    }
    
    @Override
    protected final boolean execute(final CommandContext commandContext, final StringTokenizer stringTokenizer, final CommandSession commandSession) {
        boolean withSync = false;
        boolean withParameterSync = false;
        final String s;
        // With no address, the first help line is reported as the error.
        if ((s = nextArg(stringTokenizer)) == null) {
            reportErrorMessage(commandSession, helpText[0]);
            return false;
        }
        // Each remaining token must be withsync or withpsync, in any letter case and any order;
        // any other token aborts with the help line before anything is resolved.
        while (stringTokenizer.hasMoreTokens()) {
            final String nextToken;
            if ((nextToken = stringTokenizer.nextToken()).equalsIgnoreCase("withsync")) {
                withSync = true;
                continue;
            }
            if (!nextToken.equalsIgnoreCase("withpsync")) {
                reportErrorMessage(commandSession, helpText[0]);
                return false;
            }
            withParameterSync = true;
        }
        final AddressSet resolveAddresses;
        try {
            resolveAddresses = AddressParser.resolveAddresses(commandContext.getProjectName(), s, false, null);
        }
        catch (AddressParseException ex) {
            commandSession.setPendingResponse(401, ex.getMessage());
            return false;
        }
        // A null or empty resolution gives 401 with no message, so no snippet markers are sent.
        if (resolveAddresses == null) {
            commandSession.setPendingResponse(401, null);
            return false;
        }
        if (resolveAddresses.items.size() <= 0) {
            commandSession.setPendingResponse(401, null);
            return false;
        }
        commandSession.setPendingResponse(343, "Begin XML Snippet");
        // The writer wraps the session's capture writer, and every element line ends in CR LF.
        final PrintWriter printWriter = new PrintWriter(commandSession.getCaptureWriter());
        final Enumeration elements = resolveAddresses.items.elements();
        while (elements.hasMoreElements()) {
            final ManagedObject managedObject;
            if ((managedObject = (ManagedObject)elements.nextElement()) instanceof CBusNetwork) {
                final CBusNetwork cBusNetwork;
                if ((cBusNetwork = (CBusNetwork)managedObject) == null) {
                    commandSession.setPendingResponse(401, null);
                    return false;
                }
                printWriter.print("<Network>\r\n");
                if (withSync) {
                    // withsync syncs the network before its units are read.
                    cBusNetwork.sync(null, false, -1);
                }
                for (int unitAddress = 0; unitAddress < 256; ++unitAddress) {
                    final StatusTracker statusTracker = cBusNetwork.getUnitFlags().slots[unitAddress];
                    // An armed status slot is reported as DUPLICATE with only its address, and no
                    // unit lookup is made for it.
                    if (statusTracker.armed) {
                        printWriter.print(" <Unit>\r\n");
                        printWriter.print("  <Error>DUPLICATE</Error>\r\n");
                        printWriter.print("  <Address>" + Integer.toString(unitAddress) + "</Address>\r\n");
                        printWriter.print(" </Unit>\r\n");
                    }
                    else {
                        final CBusUnit cBusUnit;
                        if ((cBusUnit = cBusNetwork.getUnit(unitAddress)) != null) {
                            if (withParameterSync) {
                                // withpsync refreshes the unit's state in the command's session
                                // before its fields are printed.
                                cBusUnit.updateState(commandContext.getSession());
                            }
                            printWriter.print(" <Unit>\r\n");
                            printUnit(printWriter, cBusUnit, unitAddress);
                            printWriter.print(" </Unit>\r\n");
                        }
                    }
                }
                printWriter.print("</Network>\r\n");
                continue;
            }
            // Each resolved object that is not a network gets a 402 naming it, and the remaining
            // objects are still processed.
            commandSession.setPendingResponse(402, managedObject.getLog().getDisplayName());
        }
        // The capture is flushed before the 344 marker, so the XML precedes the end response.
        commandSession.flushCapture();
        commandSession.setPendingResponse(344, "End XML Snippet");
        return false;
    }
    
    /**
     * The fields of one unit's element, from its type to its clock flag (TREEXMLDETAIL writes the
     * same fields).
     */
    static void printUnit(final PrintWriter printWriter, final CBusUnit cBusUnit, final int unitAddress) {
        printWriter.print("  <Type>" + cBusUnit.getUnitName() + "</Type>\r\n");
        printWriter.print("  <Version>" + cBusUnit.getFirmwareVersion() + "</Version>\r\n");
        printWriter.print("  <SerialNo>" + cBusUnit.getSerialNumber() + "</SerialNo>\r\n");
        printWriter.print("  <Address>" + Integer.toString(unitAddress) + "</Address>\r\n");
        final int[] applications = cBusUnit.getApplications();
        printWriter.print("  <PartName>" + cBusUnit.getPartName() + "</PartName>\r\n");
        // The unit must report at least two applications; the first two are printed, separated by
        // a comma.
        printWriter.print("  <Application>" + Integer.toString(applications[0]) + ", " + Integer.toString(applications[1]) + "</Application>\r\n");
        printWriter.print("  <Groups>" + cBusUnit.getGroupList() + "</Groups>\r\n");
        printWriter.print("  <Voltage>" + cBusUnit.getVoltage() + "</Voltage>\r\n");
        printWriter.print("  <Burden>" + yesNo(cBusUnit.hasBurden()) + "</Burden>\r\n");
        printWriter.print("  <Clock>" + yesNo(cBusUnit.hasClock()) + "</Clock>\r\n");
    }
    
    /**
     * Maps a flag to yes or no for the burden and clock elements.
     */
    static String yesNo(final boolean b) {
        return b ? "yes" : "no";
    }
}
