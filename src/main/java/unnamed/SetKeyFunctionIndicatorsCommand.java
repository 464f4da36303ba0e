/*
 * Writes eight Key Function Indicator values to one unit, for each application named in the first
 * argument. The application list is followed by a unit id in 0 to 255 and eight values in 0 to 15,
 * and then surplus tokens are checked. For every application that supports labels, a ChannelConfig
 * is bound from the resolved caller entity to the application's network. It is loaded with the
 * unit id and the values packed two per byte, and then sent. Success is reported per application,
 * failures are set as a pending 405 or 408, and other items get 402.
 */
package unnamed;

import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class SetKeyFunctionIndicatorsCommand extends Command {
    public SetKeyFunctionIndicatorsCommand() {
        accessControl = new AccessLevel(4);
        setName("Set Key Function Indicators on a DLT Labelling unit");
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession response) {
        try {
            String appStr = nextArg(tokenizer);
            AddressSet applications = getUnitList(appStr, response, "<application>", context);

            // All nine numbers are parsed in argument order before any application is visited.
            int unitId = getRequiredIntegerInRange(nextArg(tokenizer), response, "<unit-id>", 0, 255);
            int kfi1 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-1>", 0, 15);
            int kfi2 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-2>", 0, 15);
            int kfi3 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-3>", 0, 15);
            int kfi4 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-4>", 0, 15);
            int kfi5 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-5>", 0, 15);
            int kfi6 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-6>", 0, 15);
            int kfi7 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-7>", 0, 15);
            int kfi8 = getRequiredIntegerInRange(nextArg(tokenizer), response, "<kfi-8>", 0, 15);

            checkNoExtraArgs(tokenizer, response);

            Enumeration<ManagedObject> elements = applications.items.elements();
            ManagedObject address;
            while (elements.hasMoreElements()) {
                if ((address = elements.nextElement()) instanceof LabelSupportingApplication) {
                    LabelSupportingApplication application = (LabelSupportingApplication) address;
                    try {
                        ChannelConfig command = new ChannelConfig(response.createContext());
                        command.bind(ManagedObject.resolveEntity(response.createContext()), application.getNetwork());

                        // each byte packs two KFI values, the higher-numbered one in the upper nibble
                        command.channel = unitId;
                        // For example, kfi1 = 5 and kfi2 = 10 give (10 << 4) + 5 = 165, or 0xA5;
                        // the masks keep each value within four bits so the pair fits in one byte.
                        command.flagsA = ((kfi2 & 0xF) << 4) + (kfi1 & 0xF);
                        command.flagsB = ((kfi4 & 0xF) << 4) + (kfi3 & 0xF);
                        command.flagsC = ((kfi6 & 0xF) << 4) + (kfi5 & 0xF);
                        command.flagsD = ((kfi8 & 0xF) << 4) + (kfi7 & 0xF);

                        try {
                            command.send();
                        }
                        catch (CBusCommandException e) {
                            // Wrapping the send failure routes it to the 408 handler, with the
                            // application argument as a prefix.
                            throw new MethodException("command failed: " + e.getMessage());
                        }

                        // Success is reported once per application, after its send returns.
                        reportSuccess(response);
                    }
                    catch (MethodParameterException e) {
                        response.setPendingResponse(405, appStr + " (" + e.getMessage() + ")");
                    }
                    catch (MethodException e) {
                        response.setPendingResponse(408, appStr + " (" + e.getMessage() + ")");
                    }
                    catch (NumberFormatException e) {
                        response.setPendingResponse(405, appStr + " (" + e.getMessage() + ")");
                    }
                }
                else {
                    // Items that cannot carry labels are answered with 402 and the raw argument,
                    // and the loop carries on.
                    response.setPendingResponse(402, appStr);
                }
            }
        }
        catch (ArgException e) {
            return false;
        }
        return false;
    }
}
