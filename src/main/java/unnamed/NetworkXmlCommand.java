package unnamed;

import com.brinono.cgate.cbus.app.CBusPhantomGroup;
import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * TREEXMLDETAIL: the network tree as an XML snippet, bracketed by 343 and 344 like TREEXML. Each
 * network carries its own name, type, address and state, every unit as TREEXML writes it plus the
 * unit's state, and every application with its groups (level, state, units, area, phantom) or net
 * vars, the detail TREE lists as text. Application, Group and NetVar are named as in the tag
 * database.
 */
public final class NetworkXmlCommand extends Command
{
    public NetworkXmlCommand() {
        super();
        // The command needs access level 2.
        this.accessControl = new AccessLevel(2);
    }

    @Override
    protected final boolean execute(final CommandContext commandContext, final StringTokenizer stringTokenizer, final CommandSession commandSession) {
        boolean withSync = false;
        boolean withParameterSync = false;
        final String s;
        // The address pattern is required; without it nothing is written and no 343 is sent.
        if ((s = nextArg(stringTokenizer)) == null) {
            reportError(commandSession);
            return false;
        }
        // The same options as TREEXML; any other word is a syntax error before anything resolves.
        while (stringTokenizer.hasMoreTokens()) {
            final String nextToken = stringTokenizer.nextToken();
            if (nextToken.equalsIgnoreCase("withsync")) {
                withSync = true;
            }
            else if (nextToken.equalsIgnoreCase("withpsync")) {
                withParameterSync = true;
            }
            else {
                reportError(commandSession);
                return false;
            }
        }
        final AddressSet resolveAddresses;
        try {
            // Resolved with creation off, so only objects that already stand are listed.
            resolveAddresses = AddressParser.resolveAddresses(commandContext.getProjectName(), s, false, null);
        }
        catch (AddressParseException ex) {
            commandSession.setPendingResponse(401, ex.getMessage());
            return false;
        }
        // A pattern that matches nothing gets 401 with no message, and no 343 is sent.
        if (resolveAddresses == null || resolveAddresses.items.size() <= 0) {
            commandSession.setPendingResponse(401, null);
            return false;
        }
        // 343 goes out before any XML, so every line captured below falls between 343 and 344.
        commandSession.setPendingResponse(343, "Begin XML Snippet");
        // Output goes to the capture writer, not straight to the client; flushCapture releases it.
        final PrintWriter printWriter = new PrintWriter(commandSession.getCaptureWriter());
        final Enumeration elements = resolveAddresses.items.elements();
        while (elements.hasMoreElements()) {
            final ManagedObject managedObject = (ManagedObject)elements.nextElement();
            // An object that is not a network gets a 402 line naming it; the remaining objects are
            // still written.
            if (!(managedObject instanceof CBusNetwork)) {
                commandSession.setPendingResponse(402, managedObject.getLog().getDisplayName());
                continue;
            }
            final CBusNetwork cBusNetwork = (CBusNetwork)managedObject;
            if (withSync) {
                // With withsync the network is synced before its name, type, address and state are
                // read.
                cBusNetwork.sync(null, false, -1);
            }
            printWriter.print("<Network>\r\n");
            printWriter.print(" <Name>" + escapeXml(cBusNetwork.log.getName()) + "</Name>\r\n");
            printWriter.print(" <Type>" + cBusNetwork.getInterfaceType() + "</Type>\r\n");
            printWriter.print(" <Address>" + cBusNetwork.getNetworkAddress() + "</Address>\r\n");
            printWriter.print(" <State>" + cBusNetwork.getStateName() + "</State>\r\n");
            printWriter.print(" <UnitCount>" + Integer.toString(cBusNetwork.getUnitCount()) + "</UnitCount>\r\n");
            for (int unitAddress = 0; unitAddress < CBusNetwork.MAX_UNITS; ++unitAddress) {
                // An armed slot marks a duplicate address: only the error and address are written,
                // and the unit object at that address is not consulted.
                if (cBusNetwork.getUnitFlags().slots[unitAddress].armed) {
                    printWriter.print(" <Unit>\r\n");
                    printWriter.print("  <Error>DUPLICATE</Error>\r\n");
                    printWriter.print("  <Address>" + Integer.toString(unitAddress) + "</Address>\r\n");
                    printWriter.print(" </Unit>\r\n");
                    continue;
                }
                final CBusUnit cBusUnit = cBusNetwork.getUnit(unitAddress);
                if (cBusUnit == null) {
                    continue;
                }
                if (withParameterSync) {
                    // With withpsync each unit is updated just before its state is written.
                    cBusUnit.updateState(commandContext.getSession());
                }
                printWriter.print(" <Unit>\r\n");
                ShowNetworkXmlCommand.printUnit(printWriter, cBusUnit, unitAddress);
                printWriter.print("  <State>" + cBusUnit.getStateName() + "</State>\r\n");
                printWriter.print(" </Unit>\r\n");
            }
            // Applications 0 to 254, as TREE lists them; lighting ones by group, the others by net var.
            for (int a = 0; a < 255; ++a) {
                final DefaultApplication application = cBusNetwork.getApplication(a, false);
                if (application == null) {
                    continue;
                }
                printWriter.print(" <Application>\r\n");
                printWriter.print("  <Address>" + Integer.toString(a) + "</Address>\r\n");
                printWriter.print("  <Name>" + escapeXml(application.getName()) + "</Name>\r\n");
                if (application instanceof CBusLightingApplication) {
                    // Group addresses 0 to 255; absent groups are skipped without output.
                    for (int g = 0; g < 256; ++g) {
                        final SceneGroup group = application.getGroup(g);
                        if (group == null) {
                            continue;
                        }
                        printWriter.print("  <Group>\r\n");
                        printWriter.print("   <Address>" + Integer.toString(g) + "</Address>\r\n");
                        printWriter.print("   <Level>" + Integer.toString(group.getLevel()) + "</Level>\r\n");
                        printWriter.print("   <State>" + group.getStateName() + "</State>\r\n");
                        printWriter.print("   <Units>" + group.getUnitAddresses() + "</Units>\r\n");
                        printWriter.print("   <Area>" + ShowNetworkXmlCommand.yesNo(group.area) + "</Area>\r\n");
                        printWriter.print("   <Phantom>" + ShowNetworkXmlCommand.yesNo(group instanceof CBusPhantomGroup) + "</Phantom>\r\n");
                        printWriter.print("  </Group>\r\n");
                    }
                }
                else {
                    // Net vars run from 0 up to, not including, application.getPriority().
                    for (int v = 0; v < application.getPriority(); ++v) {
                        final SecurityZone netVar = application.getEntry(v);
                        if (netVar == null) {
                            continue;
                        }
                        printWriter.print("  <NetVar>\r\n");
                        printWriter.print("   <Address>" + Integer.toString(v) + "</Address>\r\n");
                        printWriter.print("   <Level>" + Integer.toString(netVar.getLevel()) + "</Level>\r\n");
                        printWriter.print("   <State>" + netVar.getStateName() + "</State>\r\n");
                        printWriter.print("  </NetVar>\r\n");
                    }
                }
                printWriter.print(" </Application>\r\n");
            }
            printWriter.print("</Network>\r\n");
        }
        // The capture is flushed before 344, so the 344 line comes after the whole snippet.
        commandSession.flushCapture();
        commandSession.setPendingResponse(344, "End XML Snippet");
        return false;
    }

    /**
     * Escapes the five XML special characters, so "A&B <1>" becomes "A&amp;B &lt;1&gt;". A null
     * name stays null, and string concatenation then writes the text "null".
     */
    private static String escapeXml(final String s) {
        if (s == null) {
            return s;
        }
        final StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
