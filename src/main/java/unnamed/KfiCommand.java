/*
 * Handles a command that reads eight key function indicator values from one unit for each
 * application address given. The arguments are an application list, a unit id from 0 to 255 and
 * nothing more. For each address that is a LabelSupportingApplication, it sends a
 * LightingConfigCommand query and expects exactly one reply parameter. Four hex bytes of that
 * reply become eight four-bit values, reported as kfi1 to kfi8. Failures for one application are
 * reported as pending responses, and the loop goes on to the next address.
 */
package unnamed;

import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class KfiCommand extends com.brinono.cgate.cmd.Command
{
    public KfiCommand()
    {
        this.accessControl = new AccessLevel(4);
        this.name = "Retrieve Key Function Indicators from a DLT Labelling unit";
    }


    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession s)
    {
        String appAddrToken;
        int unitAddress;
        AddressSet appAddresses;

        // Any argument error ends the command before a query is sent.
        try
        {
            appAddrToken = nextArg(args);
            appAddresses = getUnitList(appAddrToken, s, "<application>", ctx);
            unitAddress = getRequiredIntegerInRange(nextArg(args), s, "<unit-id>", 0, 255);
            checkNoExtraArgs(args, s);
        }
        catch(Command.ArgException ae)
        {
            return false;
        }

        // Each address is handled on its own; an error on one sets a response and the loop
        // continues.
        for(Enumeration e = appAddresses.items.elements(); e.hasMoreElements();)
        {
            ManagedObject addr = (ManagedObject)e.nextElement();
            if(addr instanceof LabelSupportingApplication)
            {
                LabelSupportingApplication app = (LabelSupportingApplication)addr;
                try
                {
                    LightingConfigCommand c =
                            new LightingConfigCommand(s.createContext());
                    c.bind(ManagedObject.resolveEntity(s.createContext()), app.getNetwork());
                    c.prepareQuery(unitAddress);
                    try
                    {
                        c.send();
                        // Exactly one reply parameter is accepted; none or several give a 524
                        // response.
                        if(c.getParamCount() == 0)
                        {
                            s.setPendingResponseWithSource(524,
                            app.log, "No response.");
                        }
                        else if(c.getParamCount() > 1)
                        {
                            s.setPendingResponseWithSource(524,
                            app.log, "Too many responses.");
                        }
                        else
                        {
                            String response = (c.getParamString(0));
                            int kfis[] = null;
                            // At least 22 characters are needed because the four state bytes are
                            // read from positions 14 to 21. A null or shorter reply leaves kfis
                            // null and becomes a 408 response.
                            if(response != null && response.length() >= 22)
                            {
                                kfis = new int[8];
                                String stateBytes[] =
                                        new String[4];
                                for(int i1 = 0; i1 < 4; i1++)
                                {
                                    // i1 from 0 to 3 gives start 14, 16, 18 and 20.
                                    int start = 14 + (i1 * 2);
                                    stateBytes[i1] = response.substring(start,
                                    start + 2);
                                }

                                // Each byte holds two indicator values, low nibble first.
                                for(int byteIdx = 0; byteIdx < 4; byteIdx++)
                                {
                                    int value = LightingConfigCommand.parseHexByte(stateBytes[byteIdx]);
                                    // For example, if the first byte is A3 it gives kfis[0] = 3
                                    // and kfis[1] = 10.
                                    int low = value & 0x0f;
                                    int high = (value & 0xf0) >> 4;
                                    kfis[byteIdx * 2] = low;
                                    kfis[byteIdx * 2 + 1] = high;
                                }
                            }
                            if(kfis != null)
                            {
                                for(int i1 = 0; i1 < 8; i1++)
                                {
                                    // Each value is its own 300 response, numbered from one, so
                                    // kfis[0] is reported as kfi1.
                                    s.setPendingResponse(300,
                                    "kfi" + String.valueOf(i1 + 1) + "="
                                    + kfis[i1]);
                                }
                            }
                            else
                            {
                                throw new MethodException("Could not extract KFI values");
                            }
                        }
                    }
                    catch(CBusCommandException irce)
                    {
                        // Rewrapping the send failure lets the MethodException handler below
                        // report it as 408.
                        throw new MethodException("command failed: " +
                        irce.getMessage());
                    }
                }
                catch(MethodParameterException mpe)
                {
                    s.setPendingResponse(405, appAddrToken + " (" + mpe.getMessage() + ")");
                }
                catch(MethodException me)
                {
                    s.setPendingResponse(408, appAddrToken + " (" + me.getMessage() + ")");
                }
                catch(NumberFormatException mme)
                {
                    // A NumberFormatException raised anywhere in this try is reported as 405 with
                    // the application token.
                    s.setPendingResponse(405, appAddrToken + " (" + mme.getMessage() + ")");
                }
            }
            else
            {
                // Addresses that are not LabelSupportingApplication get a 402 response naming the
                // token.
                s.setPendingResponse(402, appAddrToken);
            }
        }
        // Returns false on every path, including after successful responses.
        return false;
    }
}
