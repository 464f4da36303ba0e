/*
 * Moves a network to a new numeric address inside its project. Both numbers are parsed and must
 * differ, and the new one must pass checkAddress and be unused by any network of the owning
 * project. The network's address and number are then replaced and its own interface address is
 * rewritten. Bridge interfaces on other networks of the installation's project are updated the
 * same way, and everything is stored by a single commit.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.ParentChildHash;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for handling the DBRENAMENETSAFE command.
 */
public final class DbRenameNetworkSafeCommand extends LockedTagCommand
{
    /**
     * Ctor, registers the command.
     */
    public DbRenameNetworkSafeCommand()
    {
        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbrenamenetsafe", this);
    }
    
    /**
     * Execute the command with the provided context, arguments, and
     * response.
     */
    @Override
    public final boolean runCommand(AccessContext ctx,
                                 StringTokenizer args,
                                 Response response)
    {
        /* obtain arguments from command during execution of this command */
        String network = nextArg(args);
        if (network == null)
        {
            syntaxError(response, "No network given");
            return false;
        }
        String newNetwork = nextArg(args);
        if (newNetwork == null)
        {
            syntaxError(response, "No new address given");
            return false;
        }
    
        int networkVal = 0;
        int newNetworkVal = 0;
        try
        {
            // Both arguments must be decimal integers; "1a" fails here with "Invalid network
            // address". Equal values are rejected, so the in-use scan below can never match the
            // network being renamed.
            networkVal = Integer.parseInt(network);
            newNetworkVal = Integer.parseInt(newNetwork);
            if (networkVal == newNetworkVal)
            {
                response.reply(401,
                               "Can't rename network to the same address");
                return false;
            }
            
        }
        catch (NumberFormatException e)
        {
            response.reply(401, "Invalid network address");
            return false;
        }
    
        // No reply is made here on failure; the method only returns false.
        if (!checkAddress(newNetwork, response))
        {
            return false;
        }

        TagDatabase database = TagDatabases.getDatabase(ctx.getDirectory(), 
                                                        network);
        if (database == null)
        {
            reportNoDatabase(response);
            return false;
        }
                                                        
        Vector found = null;
        try
        {
            // The old address must resolve to exactly one entry, and that entry must be a Network
            // whose parent entry is a Project.
            found = database.findByAddress(network);
        }
        catch (TagAddressException e)
        {
            response.reply(401, e.getMessage());
            return false;
        }
        
        if (found.size() != 1)
        {
            response.reply(401, "Address is not unique");
            return false;
        }
        Object obj = found.get(0);
        if (!(obj instanceof Network))
        {
            response.reply(401, "Not a network database entry");
            return false;
        }

        Object parent = database.getParentEntry(obj, (ParentChildHash) null);
        if (!(parent instanceof Project))
        {
            response.reply(401, "Get project database entry failed");
            return false;
        }
        Project project = (Project)parent;
        
        /* reject the new address if another network already uses it */
        Network[] apNetwork = project.getNetwork();
        int nLen = apNetwork.length;
        // Addresses are compared as integers, so a stored "05" counts as in use when the new
        // address is 5.
        for(int i = 0; i < nLen; ++i)
        {
            Network network1 = apNetwork[i];
            if(Integer.parseInt(network1.getAddress()) == newNetworkVal)
            {
                    response.reply(401, "New network address in use");
                    return false;
            }
        }

        Network network2 = (Network)obj;
        String oldNetwork = network2.getAddress();
        // Address and network number both take the new text exactly as given.
        network2.setAddress(newNetwork);
        network2.setNetworkNumber(newNetwork);
        
        Interface inte = network2.getInterface();
        // The renamed network's own interface address is rewritten with replaceAddress from the
        // old number to the new one.
        if(inte != null)
            inte.setInterfaceAddress(NetworkNameHelper.replaceAddress(oldNetwork, newNetwork, inte.getInterfaceAddress()));
            
        try
        {
            // A second lookup under this fixed address supplies the project whose networks' bridge
            // interfaces are rewritten below.
            found = database.findByAddress("Installation/Project");
        }
        catch (TagAddressException e)
        {
            response.reply(401, e.getMessage());
            return false;
        }
            
        if (found.size() != 1 )
        {
            response.reply(401, "No project in database");
            return false;
        }
        obj = found.get(0);
        project = (Project)obj;
        Enumeration networkEmu = project.enumerateNetwork();
        while(networkEmu.hasMoreElements())
        {
            Network network3 = (Network)networkEmu.nextElement();
            // Networks whose address still equals the old number are skipped. Only interfaces
            // whose type is "bridge", in any letter case, are rewritten with the same
            // replaceAddress call.
            if(network3 != null && !oldNetwork.equals(network3.getAddress()))
            {
                inte = network3.getInterface();
                if(inte != null && inte.getInterfaceType() != null)
                    if(inte.getInterfaceType().equalsIgnoreCase("bridge"))
                        inte.setInterfaceAddress(NetworkNameHelper.replaceAddress(oldNetwork, newNetwork, inte.getInterfaceAddress()));
            }
        }
        // The edits above are made in memory and stored by this commit. The method returns false
        // here, as on every failure path.
        database.commit();
        ok(response);
        return false; 
    }
}
