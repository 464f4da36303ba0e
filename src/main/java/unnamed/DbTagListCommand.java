/*
 * Lists tagged objects from the tag index that match an optional name argument. It replies with a
 * 342 line of the form label/TagName=tag for each one, or with 401 when the index yields no object
 * references.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class DbTagListCommand extends BaseTagCommand
{
    public DbTagListCommand()
    {
        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbtaglist", this);
    }
    
    @Override
    public final boolean runCommand(AccessContext ctx,
                                 StringTokenizer args,
                                 Response response)
    {
        String name;
        try
        {
            // The name is null when no argument is given, and it goes to getTags unchanged.
            // noMoreArgs throws ArgException when extra arguments are present, which ends the
            // command here without a further reply.
            name = nextArg(args);
            noMoreArgs(args, response);
                
        }
        catch (Command.ArgException e)
        {
            return false;
        }
        
        TagDatabase database = TagDatabases.getDatabase( ctx.getDirectory(), null);
        if (database == null)
        {
            reportNoDatabase(response);
            return false;
        }

        ArrayList list = new ArrayList();

        ArrayList aa = database.tagIndex.getTags(name);
        for (int i = 0; i < aa.size(); i++)
        {
            Object obj = aa.get(i);
            // Only ObjectRef entries are kept; their second part is the indexed object and their
            // label forms the reply prefix.
            if (obj instanceof ObjectRef)
            {
                list.add((ObjectRef)obj);
            }
        }

        if (list.size() > 0)
        {

            for (int i = 0; i < list.size(); i++)
            {
                ObjectRef oo = (ObjectRef)list.get(i);
                // Refs whose object is not a tagged entity produce no line, so a non-empty list
                // can still produce no reply at all.
                if (oo.second instanceof TaggedCBusEntityType)
                {
                    TaggedCBusEntityType tt = (TaggedCBusEntityType)oo.second;
                    response.reply(342, oo.label+"/TagName="+tt.getTagName());
                }
            }
        }
        else
        {
            response.reply(401,
                           "No objects found.");
                           
            
        }


        return false;
    }
}
