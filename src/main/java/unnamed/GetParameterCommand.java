/*
 * Handles the GET/SHOW command. It reads an object id and a parameter name, resolves the id into a
 * set of managed objects, then queues responses for each object according to the name. '?' gives
 * the attribute list in one line, '??' gives one line per name, '*' reads every attribute key, and
 * any other name reads that single attribute. Errors in resolving the id end the command at once.
 * Errors reading parameters are reported per object or per attribute, and the loop goes on.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * User interface command to show the value of management
 * parameters. C-Gate supports exposure of user-publishable
 * attributes from managed objects. This command supports
 * multi-addressing, and will show all parameters when the
 * '*' wildcard is used in the parameter name.
 */
public final class GetParameterCommand
extends Command
{
    public GetParameterCommand()
    {
        // Callers need access level 2; the help text lists the GET and SHOW forms and the '*', '?'
        // and '??' names.
        accessControl = new AccessLevel(2);
        setHelpText(new String[] {
            "syntax: GET <object-id> <param-name>",
            "or:     SHOW  <object-id> <param-name>",
            "Show the parameter given in <param-name> for the object",
            "given in <object-id>.",
            "<object-id> is a network, group, unit, application, terminal or system entity",
            "<param-name> is a named parameter or '*' to show all parameters, ",
            "'?' to get a list of parameters, or '??' to get a list of parameters with",
            "descriptions.",
        });
    }

    @Override
    protected final boolean execute(CommandContext ctx, 
            StringTokenizer st, CommandSession ses)
    {
        String attribName = null;
        // Both arguments are mandatory; a missing object id or parameter name reports a generic
        // error before any address is resolved.
        String objectName = nextArg(st);
        if (objectName == null)
        {
            reportError(ses);
            return (false);
        }
        attribName = nextArg(st);
        if (attribName == null)
        {
            reportError(ses);
            return (false);
        }
        
        // convert to a multi-filter address
        AddressSet addresses;
        try
        {
            // Resolves the object id against the context's project, and each kind of failure maps
            // to its own code: syntax errors give 400, while missing objects and other parse
            // errors give 401 with the id and the message.
            addresses = AddressParser.resolveAddresses(
                    ctx.getProjectName(), 
                    objectName, 
                    false,
                    null);
        }
        catch (AddressSyntaxException ase) 
        {
            ses.setPendingResponse(400, ase.getMessage());
            return (false);
        }
        catch (DoesNotExistException nse) 
        {
            ses.setPendingResponse(401, objectName + " (" + nse.getMessage() + ")");
            return (false);
        }
        catch (AddressParseException iase) 
        {
            ses.setPendingResponse(401, objectName + " (" + iase.getMessage() + ")");
            return (false);
        }

        // if nothing was matched, then report error
        if (addresses.items.size() <= 0)
        {
            // An address that resolves to no objects is reported as 401 with no text.
            ses.setPendingResponse(
                    401, null);
            return (false);
        }

        
        // process each of the object
        Enumeration ens = addresses.items.elements();
        // Objects are handled in the order the set holds them, and the responses for all objects
        // are queued on the same session.
        while (ens.hasMoreElements())
        {
            // for each object
            ManagedObject current = (ManagedObject)ens.nextElement();
            
            // show acceptable parameters only, when requested
            if (attribName.equals("?"))
            {
                // '?' gives one 300 line per object, tagged with the object's log as the source,
                // listing the accepted parameter names.
                ses.setPendingResponseWithSource(
                    300,
                    current.log,
                    "Parameters=" + current.getAttributeList());
            } else if (attribName.equals("??"))
            {
                // '??' gives one 102 line per attribute name, each prefixed with the object's log
                // name rather than tagged with a source.
                String[] names = current.getAttributeNames();
                for (int i = 0; i < names.length; i++)
                ses.setPendingResponse(
                    102,
                    current.log.getName() + ": " + names[i]);
            }
            
            // show all parameters, one at a time
            else if (attribName.equals("*"))
            {
                // for each parameter
                Enumeration attribs = current.getAttributeKeys();
                // A failure on one attribute is reported and the loop moves on to the next key, so
                // one unreadable attribute does not hide the rest.
                while (attribs.hasMoreElements())
                {
                    // fetch one on a line
                    String name = (String)attribs.nextElement();
            
                    // show one
                    try
                    {
                        String value = current.getAttribute(name, ctx);
                        ses.setPendingResponseWithSource(
                            300,
                            current.log,
                            name + "=" + value);
                    }
                    catch (ParameterSecurityException pse)
                    {
                        // Access denials give 420, unknown names 402 and failed reads 408; any
                        // other ParameterException gives 402. Each line carries the object's log
                        // name and the message.
                        ses.setPendingResponse(420, 
                                current.log.getName() + " (" + pse.getMessage() + ")");
                    }
                    catch (ParameterNotFoundException pse)
                    {
                        ses.setPendingResponse(402,
                                current.log.getName() + " (" + pse.getMessage() + ")");
                    }
                    catch (ParameterOperationFailedException pse)
                    {
                        ses.setPendingResponse(408,
                                current.log.getName() + " (" + pse.getMessage() + ")");
                    }
                    catch (ParameterException pse)
                    {
                        ses.setPendingResponse(402,
                                current.log.getName() + " (" + pse.getMessage() + ")");
                    }
                }
            }

            // show one parameter
            else
            {
                // show a parameter
                try
                {
                    // A single named attribute uses the same 300 format and the same error codes
                    // as the '*' branch.
                    String value = current.getAttribute(attribName, ctx);
                    ses.setPendingResponseWithSource(
                        300,
                        current.log,
                        attribName + "=" + value);
                }
                catch (ParameterSecurityException pse)
                {
                    ses.setPendingResponse(420,
                            current.log.getName() + " (" + pse.getMessage() + ")");
                }
                catch (ParameterNotFoundException pse)
                {
                    ses.setPendingResponse(402,
                            current.log.getName() + " (" + pse.getMessage() + ")");
                }
                catch (ParameterOperationFailedException pse)
                {
                    ses.setPendingResponse(408,
                            current.log.getName() + " (" + pse.getMessage() + ")");
                }
                catch (ParameterException pse)
                {
                    ses.setPendingResponse(402,
                            current.log.getName() + " (" + pse.getMessage() + ")");
                }
            }
        }
        
        // Always returns false, whether every object succeeded or not; results reach the caller
        // only through the pending responses.
        return (false);
    }
}
