/*
 * Answers the dbgetmeta command with tag metadata for the objects at an address. execute trims
 * trailing slashes, resolves the project's tag database into the parentChildHash field and finds
 * the matching objects. For each match it queues OID, parent OID and type lines, plus an
 * application name for applications. getParentOid also reads parentChildHash, so it depends on
 * execute having set that field first, and the field stays shared state between calls on the same
 * instance.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Input;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.NetVar;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.Output;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;
import com.brinono.cgate.tag.model.Unit;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This command shows the tag metadata (OID, parent OID, type and,
 * for applications, the application name) of an object.
 */
public final class TagDumpCommand
extends TagDatabaseCommand
{
    /**
     * Tag database for the current request; execute sets it anew on each call, and getParentOid
     * reads it to find a parent.
     */
    private TagDatabase parentChildHash;
    
    public TagDumpCommand()
    {
        accessControl = new AccessLevel(2);
        parentChildHash = null;
        
        // The constructor registers this instance with the dispatcher under the name dbgetmeta.
        CommandDispatcher.register(
            "dbgetmeta", 
            this);
    }

    // dbgetmeta /CBUS/254/20/1

    /**
     * Show the tag metadata for the address given in the command
     * arguments.
     */
    @Override
    public final boolean execute(CommandContext ctx,
        StringTokenizer st, CommandSession ses)
    {
        String addr = nextArg(st);
        // Trimming happens before the null check, so only a missing argument is rejected; an
        // argument made only of slashes, such as "///", trims to an empty string and goes on to
        // the lookup.
        if (addr != null)
        {
            // remove trailing '/'s
            addr = parseBoolean(addr);
        }

        // need an address
        if (addr == null)
        {
            reportError(ses);
            return (false);
        }

        // Get the tag network root.
        parentChildHash = ComponentLoader.resolveNetwork(ctx.getProjectName(), addr);
        // A null database means none was found for this project and address, and nothing else is
        // looked up.
        if (parentChildHash == null)
        {
            reportNoTagDatabase(ses);
            return (false);
        }
        
        // Try to lookup this address.
        Vector matches;
        // An address error from the lookup ends the command with 401 and the exception text.
        try
        {
            // perform the lookup
            matches = parentChildHash.findByAddress(addr);
        }
        catch (TagAddressException tae)
        {
            ses.setPendingResponse(401,
                    tae.getMessage());
            return (false);
        }
        
        // spit out the results - there may be multiple results
        // but we don't know if the user wants the tags for each
        // result, so we are forced to post the address again for
        // each result.
        for (Enumeration ent = matches.elements(); ent.hasMoreElements();)
        {
            Object key = ent.nextElement();
            String oid = null;
            String parentId = null;
            String type = null;
            
            // One try covers all three reads, so an exception in one leaves that value and the
            // ones after it null. A 444 line is queued, and the three 342 lines still follow,
            // showing null.
            try
            {
                // Try to extract the tag info for the object.
                oid = TagDumpCommand.getOid(key);
                parentId = getParentOid(key);
                type = getTypeName(key);
            }
            catch (Exception e)
            {
                ses.setPendingResponse(444, 
                        "Calculation failed: " + e.getMessage());
            }
            
            // Every result repeats the trimmed address as a prefix, e.g. "/CBUS/254/20/1/OID=...";
            // objects not of the type a helper needs print null for that value.
            ses.setPendingResponse(342, 
                    addr + "/OID=" + oid); 
            ses.setPendingResponse(342, 
                    addr + "/ParentOID=" + parentId); 
            ses.setPendingResponse(342, 
                    addr + "/Type=" + type);
            // special extra data for applications
            if (key instanceof TaggedCBusEntityType)
            {
                TaggedCBusEntityType ent2 = (TaggedCBusEntityType)key;
                // Only Application entities get the extra ApplicationName line, and only when a
                // name was found.
                if (ent2 instanceof Application)
                {
                    String app = getApplicationName(key);
                    if (app != null)
                        ses.setPendingResponse(342, 
                                addr + "/ApplicationName=" + app); 
                }
            }
        }

        return (false);
    }

    /**
     * Gets the OID from an object if possible (the object is an OIDType).
     */
    private static String getOid(Object object)
    {
        String oid = null;
        // Objects that are not OIDType give null, which execute prints as it is.
        if (object instanceof OIDType)
        {
            OIDType ot = (OIDType)object;
            oid = ot.getOID();
        }
        return (oid);
    }
    
    private String getParentOid(Object object)
    {
        String parentId = null;
        if (object instanceof TaggedCBusEntityType)
        {
            if (parentChildHash != null)
            {
                TaggedCBusEntityType te = (TaggedCBusEntityType)object;
                Object tag;
                // The parent is asked for with a null second argument; a parent that is not a
                // tagged entity leaves the result null, as does a missing database.
                if ((tag = parentChildHash.lookupObject(
                    te, null)) != null)
                {
                    if (tag instanceof TaggedCBusEntityType)
                    {
                        TaggedCBusEntityType parentEntity = 
                                (TaggedCBusEntityType)tag;
                        parentId = parentEntity.getOID();
                    }
                }
            }
        }
        return (parentId);
    }
    
    
    private static String getTypeName(Object object)
    {
        String type = null;
        if (object instanceof TaggedCBusEntityType)
        {
            TaggedCBusEntityType te = (TaggedCBusEntityType)object;
            // The checks run in this order and the first matching type wins; an entity of none of
            // these types gives null.
            if (te instanceof Project)
            {
                type = "Project";
            }
            else if (te instanceof Network)
            {
                type = "Network";
            }
            else if (te instanceof Application)
            {
                type = "Application";
            }
            else if (te instanceof Group)
            {
                type = "Group";
            }
            else if (te instanceof NetVar)
            {
                type = "NetworkVariable";
            }
            else if (te instanceof Level)
            {
                type = "Level";
            }
            else if (te instanceof Unit)
            {
                type = "Unit";
            }
            else if (te instanceof Device)
            {
                type = "Device";
            }
            else if (te instanceof Input)
            {
                type = "Input";
            }
            else if (te instanceof Output)
            {
                type = "Output";
            }
            else if (te instanceof Channel)
            {
                type = "Channel";
            }
        }
        return (type);
    }
    
    private static String getApplicationName(Object object)
    {
        String name = null;
        if (object instanceof TaggedCBusEntityType)
        {
            TaggedCBusEntityType te = (TaggedCBusEntityType)object;
            if (te instanceof Application)
            {
                // The entity's address is parsed as a number; a result of -1 skips the lookup and
                // gives null, as does an application number that has no descriptor.
                int appAddr = AddressParser.parseNumber(te.getAddress());
                if (appAddr != -1)
                {
                    // find application
                    MethodDescriptor ui = UnitIndexes.findApplicationByAddress(appAddr);
                    if (ui != null)
                    {
                        name = ui.tag;
                    }
                }
            }
        }
        return (name);
    }
    
    
    /**
     * Remove trailing '/'s from the address.
     */
    private static String parseBoolean(String addr)
    {
        if (addr != null)
        {
            String filter = new String(addr);
            // Strips one slash per pass, so "/CBUS/254/20/1//" becomes "/CBUS/254/20/1".
            while (filter.endsWith("/"))
            {
                filter = filter.substring(0, filter.length() - 1);
            }
            return (filter);
        }
        return (null);
    }
}
