/*
 * Sets one named parameter on every object that an object id resolves to, or lists each object's
 * parameters when the name is "?". The id is resolved against the context's project into an
 * address set. When the parameter is "address" and nothing resolves, a single unit is created on
 * the resolved network at the parsed address so that its address can be set. Each object is then
 * handled in turn and gets its own pending response, so one failure does not stop the rest.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class SetParameterCommand 
    extends Command
{
    public SetParameterCommand()
    {
        this.accessControl = new AccessLevel(3);
        setHelpText(
            new String[] 
                { "syntax: SET <object-id> <param-name> <value>",
                  "Set the parameter given in <param-name> to the value in",
                  "<value> for the object <object-id>.",
                  "<object-id> is a network, group, unit, or system entity",
                  "<param-name> is a named parameter.", 
                  "<value> is the value to set the parameter to." } );
    }

    @Override
    protected final boolean execute(CommandContext context,
                                    StringTokenizer tokenizer,
                                    CommandSession outputSession)
    {
        // The parser instance is only needed for parseNetworkId in the creation path;
        // resolveAddresses and resolveNetwork are called statically.
        AddressParser util = new AddressParser();
        String objectId = null;
        String paramName = null;
        String paramValue = null;
        AddressSet set = null;

        /* Get the object id */
        objectId = nextArg(tokenizer);
        // All three arguments are required, even for "?", which ignores the value; a missing one
        // stops the command with the generic error report before any lookup.
        if(objectId == null)
        {
            reportError(outputSession);
            return false;
        }

        /* Get the parameter name */
        paramName = nextArg(tokenizer);
        if (paramName == null)
        {
            reportError(outputSession);
            return false;
        }
        
        paramValue = nextArg(tokenizer);
        if (paramValue == null)
        {
            reportError(outputSession);
            return false;
        }
        
        // Compared without regard to case, so "ADDRESS" also selects the create-on-set path below.
        boolean isAddress = paramName.equalsIgnoreCase("address");
        
        try
        {
            set = AddressParser.resolveAddresses(context.getProjectName(),
                                                objectId, false, null);
        }
        catch(AddressSyntaxException e)
        {
            outputSession.setPendingResponse(
                400, e.getMessage());
            return false;
        }
        catch(DoesNotExistException e)
        {
            outputSession.setPendingResponse(401,
                                             objectId + " (" +
                                             e.getMessage() + ")");
            return false;
        }
        catch(AddressParseException e)
        {
            // For an address parameter a parse failure is not final: set stays null and is
            // replaced by an empty set below, which leads into the creation path.
            if(!isAddress)
            {
                outputSession.setPendingResponse(401,
                                                 objectId + " (" +
                                                 e.getMessage() + ")");
                return false;
            }
        }
        
        if(set == null)
        {
            set = new AddressSet();
        }
        // Only reached with an empty set when the parameter is address; a non-empty set means the
        // objects already exist and are set directly.
        if(isAddress && (set.size() <= 0))
        {
            /* If we are setting its address, then it is possible that it does
             * not exist yet - in this case, its address will be used to create
             * it.
             */
            try
            {
                int address = util.parseNetworkId(context.getProjectName(),
                                                  objectId);
                NetworkNode node;
                
                // A unit is added only when the parsed id is non-negative and a network resolves
                // from the same object id; otherwise the set stays empty and the 401 below is
                // sent.
                if((address >= 0) && ((node = AddressParser.resolveNetwork(context.getProjectName(),
                                                                          objectId)) != null))
                {
                    set.add(CBusUnitSpecification.createUnit(node, address, "", "", ""));
                }
            }
            catch(AddressSyntaxException e)
            {
                outputSession.setPendingResponse(
                    400, e.getMessage());
                return false;
            }
            catch(DoesNotExistException e)
            {
                outputSession.setPendingResponse(401,
                                                 objectId + " (" +
                                                 e.getMessage() + ")");
                return false;
            }
            catch(AddressParseException e)
            {
                outputSession.setPendingResponse(401,
                                                 objectId + " (" +
                                                 e.getMessage() + ")");
                return false;
            }
        }
        
        // When there are no objects to act on, either because the id resolved to nothing or
        // because no unit could be created, the response is 401 with a null message.
        if(set.size() <= 0)
        {
            outputSession.setPendingResponse(401,
                                             null);
            return false;
        }

      	Enumeration objects = set.getEnumeration();
        
        while(objects.hasMoreElements())
        {
            ManagedObject thisObject = (ManagedObject) objects.nextElement();
            
            // Matched exactly, so "?" lists the attribute names, with the object's log as the
            // response source, instead of setting anything.
            if (paramName.equals("?"))
            {
                /* List available parameters */
                outputSession.setPendingResponseWithSource(
                    300, thisObject.log,
                    "Parameters=" + thisObject.getAttributeList());
            }
            else
            {
            	try
            	{
                    // Each exception type maps to a response code: 420 for security, 402 for not
                    // found, 405 for both out-of-range and bad format, 408 for a failed operation,
                    // and 402 for any other ParameterException. Every message is prefixed with the
                    // object's display name.
                    thisObject.setAttribute(paramName, paramValue, context);
                    
                    outputSession.setPendingResponse(
                        200,
                        thisObject.log.getDisplayName());
                }
                catch (ParameterSecurityException e)
                {
                    outputSession.setPendingResponse(
                        420,
                        thisObject.log.getDisplayName() + " (" +
                        e.getMessage() + ")");
                }
                catch (ParameterNotFoundException e)
                {
                    outputSession.setPendingResponse(
                        402,
                        thisObject.log.getDisplayName() + " (" +
                        e.getMessage() + ")");
                }
                catch (ParameterOutOfRangeException e)
                {
                    outputSession.setPendingResponse(
                        405,
                        thisObject.log.getDisplayName() + " (" +
                        e.getMessage() + ")");    
                }
                catch (ParameterFormatException e)
                {
                    outputSession.setPendingResponse(
                        405,
                        thisObject.log.getDisplayName() + " (" +
                        e.getMessage() + ")");    
                }
                catch (ParameterOperationFailedException e)
                {
                    outputSession.setPendingResponse(
                        408, 
                        thisObject.log.getDisplayName() + " (" +
                        e.getMessage() + ")");  
                }
                catch (ParameterException e)
                {
                    outputSession.setPendingResponse(
                        402,
                        thisObject.log.getDisplayName() + " (" +
                        e.getMessage() + ")");    
                }
            }
        }
        
        // Returns false whether the objects were set, listed or rejected.
        return false;
    }
}
