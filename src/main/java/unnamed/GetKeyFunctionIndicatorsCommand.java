/*
 * Reads the eight Key Function Indicator values from one unit, for each application named in the
 * first argument. For each application that supports labels, a TriggerConfigCommand is routed from
 * the caller's origin to the application's target and carries the unit id. The single reply it
 * yields is split into nibbles and sent back as eight 300 lines. Items that do not support labels
 * get 402. A failure inside one application is answered for that application, and the loop then
 * moves on to the next.
 */
package unnamed;

import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class GetKeyFunctionIndicatorsCommand extends Command {
    public GetKeyFunctionIndicatorsCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Retrieve Key Function Indicators from a DLT Labelling unit");
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            String appStr = nextArg(tokenizer);
            ApplicationList applications = argAsApplicationObjects(appStr, response, "<application>", context);

            // The unit id is bounded to 0 to 255, and both it and the surplus-token check come
            // before any request is built.
            int unitId = argAsInteger(nextArg(tokenizer), response, "<unit-id>", 0, 255);

            noMoreArgs(tokenizer, response);

            Enumeration<Address> elements = applications.items.elements();
            Address address;
            while (elements.hasMoreElements()) {
                if ((address = elements.nextElement()) instanceof LabelSupportingApplication) {
                    LabelSupportingApplication application = (LabelSupportingApplication) address;
                    try {
                        TriggerConfigCommand command = new TriggerConfigCommand(response.getCommandContext());
                        command.setRoute(LabelSupportingApplication.getOrigin(response.getCommandContext()), application.getTarget());
                        command.setUnitId(unitId);
                        try {
                            command.execute();
                            // Exactly one response is required; none or several are each answered
                            // with 524 for that application's address instead of being parsed.
                            if (command.getResponseCount() == 0) {
                                response.replyFor(524, application.address, "No response.");
                            }
                            else if (command.getResponseCount() > 1) {
                                response.replyFor(524, application.address, "Too many responses.");
                            }
                            else {
                                String str = command.getResponse(0);

                                // the reply carries the eight KFI values as nibbles
                                int[] kfis = TriggerConfigCommand.parseNibbles(str);
                                if (kfis != null) {
                                    // Values are numbered from one in the reply, so kfis[0] = 3 is
                                    // sent as kfi1=3 and kfis[7] as kfi8.
                                    for (int p = 0; p < 8; p++)
                                        response.reply(300, "kfi" + String.valueOf(p + 1) + "=" + kfis[p]);
                                }
                                else {
                                    // A null parse result is turned into a MethodException so it
                                    // lands in the 408 handler below.
                                    throw new MethodException("Could not extract KFI values");
                                }
                            }

                        }
                        catch (CBusCommandException e) {
                            // Wrapping the network failure keeps every command error on the same
                            // 408 path.
                            throw new MethodException("command failed: " + e.getMessage());
                        }
                    }
                    catch (MethodParameterException e) {
                        // Parameter problems and number format errors reply 405, and other method
                        // failures reply 408; each message is prefixed with the raw application
                        // argument.
                        response.reply(405, appStr + " (" + e.getMessage() + ")");
                    }
                    catch (MethodException e) {
                        response.reply(408, appStr + " (" + e.getMessage() + ")");
                    }
                    catch (NumberFormatException e) {
                        response.reply(405, appStr + " (" + e.getMessage() + ")");
                    }
                }
                else {
                    response.reply(402, appStr);
                }
            }
        }
        catch (ArgException e) {
            return false;
        }
        return false;
    }
}
