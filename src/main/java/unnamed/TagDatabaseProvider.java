/*
 * Plugs project tag databases into the address system. The constructor names the object tag and
 * publishes its signature through a static field that getSignature returns; run registers this
 * instance under tag in AddressRegistry, as the AddressParser resolver and as the ObjectSignature
 * name resolver, creates the tag command objects and the learn handler, then sets status 1 and 3.
 * Lookups go through resolveDatabase, which picks a project from a // address prefix, an explicit
 * name or the default project, and getDatabase, which returns that project's tag database.
 */
package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

/** This class registers the tag commands and resolves and converts
  * addresses through the tag database of a project.
  */
public final class TagDatabaseProvider 
    extends JobBase
    implements AddressResolverPair,Runnable,Converter
{
    
    /**
     * Static and overwritten by every constructor call, so getSignature returns the signature of
     * the most recently constructed provider, and null before any exists.
     */
    private static ObjectSignature signature = null;
    
    private String tagName;
    
    private LearnDifferenceHandler learnHandler;
    
    public TagDatabaseProvider()
    {
        this.objectSignature.setName("tag", null, false);        
        signature = this.objectSignature;
    }
    
    @Override
	public final void run()
    {
        AddressRegistry.register("tag", this);
        AddressParser.registerResolver(this);
        ObjectSignature.setNameResolver(this);
        
        // The results are discarded, so each command object matters only through what its
        // constructor does.
        new TagGetCommand();
        new TagSetCommand();
        new TagAddCommand();
        new TagDeleteCommand();
        new TagNewCommand();
        new TagVerifyCommand();
        new TagUpdateCommand();
        new TagLoadCommand();
        new TagSaveCommand();
        new TagValidateCommand();
        new TagRenameNetworkCommand();
        new TagAddNetworkCommand();
        new TagDeleteNetworkCommand();
        new TagReadProjectCommand();
        new TagGetXmlCommand();
        new TagSetXmlCommand();
        new TagUpdateTagCommand();
        new TagLoadLightingCommand();
        new TagReadProjectSafeCommand();
        new TagRenameNetworkSafeCommand();
        new TagLoadLightingSafeCommand();
        new TagListCommand();
        new TagInfoCommand();

        // the learn difference handler registers itself
        // with the lighting application
        new LearnDifferenceHandler();
    
        
        // Both status values are set only after every registration above has run.
        this.setStatus(1);
        this.setStatus(3);
    }
    
    
    private static void b()
    {
        new TagGetCommand();
        new TagSetCommand();
        new TagAddCommand();
        new TagDeleteCommand();
        new TagNewCommand();
        new TagVerifyCommand();
        new TagUpdateCommand();
        new TagLoadCommand();
        new TagSaveCommand();
        new TagValidateCommand();
        new TagRenameNetworkCommand();
        new TagAddNetworkCommand();
        new TagDeleteNetworkCommand();
        new TagReadProjectCommand();
        new TagGetXmlCommand();
        new TagSetXmlCommand();
        new TagUpdateTagCommand();
        new TagLoadLightingCommand();
        new TagReadProjectSafeCommand();
        new TagRenameNetworkSafeCommand();
        new TagLoadLightingSafeCommand();
        new TagListCommand();
        new TagInfoCommand();
 
    }
    
    /**
     * Returns null when no database is found for the name or address prefix; otherwise resolution
     * is left to the database's resolveAddress.
     */
    private static String[] lookupValues(String pjname, String path)
    {
        TagDatabase tdb;

        tdb = TagDatabaseProvider.resolveDatabase(pjname, path);
        if (tdb == null)
        {
                return null;
        }
        return tdb.resolveAddress(path);
    }

    @Override
	public final String [] resolve(String pjname, String paddr)
    {

        return TagDatabaseProvider.lookupValues(pjname, paddr);
    }

    private static String getTagNameOf(
                                       String projectName, 
                                       String pAddress)
    {
        TagDatabase tdb;
        
        // The project comes only from a // prefix in the address, falling back to the default
        // project.
        tdb = TagDatabaseProvider.resolveDatabase(null, pAddress);
        if (tdb == null)
        {
                return null;
        }

        if (pAddress != null)
        {
            Object entry = tdb.addressIndex.get(TagDatabase.toKey(pAddress));
            if (entry instanceof TagEntry)
            {
                Object entity = ((TagEntry) entry).entity;
                if (entity instanceof TaggedCBusEntityType)
                {
                    return ((TaggedCBusEntityType) entity).getTagName();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Looks up the entry under TagDatabase.toKey of the address; only a TagEntry whose entity is a
     * TaggedCBusEntityType yields a tag name, and null input, no database or any other entry give
     * null.
     */
    @Override
	public final String convertForward(String pAddress)
    {
        if (pAddress == null)
        {
            return null;
        }
        TagDatabase tdb =
            TagDatabaseProvider.resolveDatabase(null, pAddress);
        if (tdb == null)
        {
            return null;
        }
        else
        {
            Object entry = tdb.addressIndex.get(TagDatabase.toKey(pAddress));
            if (entry instanceof TagEntry)
            {
                Object entity = ((TagEntry) entry).entity;
                if (entity instanceof TaggedCBusEntityType)
                {
                    return ((TaggedCBusEntityType) entity).getTagName();
                }
                return null;
            }
            return null;
        }
    }

    /**
     * Same lookup as convertForward, but returns the entity's OID instead of its tag name.
     */
    @Override
	public final String convertBackward(String pAddress)
    {

        if (pAddress == null)
        {
            return null;
        }
        TagDatabase tdb =
            TagDatabaseProvider.resolveDatabase(null, pAddress);
        if (tdb == null)
        {
            return null;
        }
        else
        {
            Object entry = tdb.addressIndex.get(TagDatabase.toKey(pAddress));
            if (entry instanceof TagEntry)
            {
                Object entity = ((TagEntry) entry).entity;
                if (entity instanceof TaggedCBusEntityType)
                {
                    return ((TaggedCBusEntityType) entity).getOID();
                }
                return null;
            }
            return null;
        }
        
    }

    public static com.brinono.cgate.sys.ObjectSignature getSignature()
    {
        return signature;
    }
    
    /** Find project for given project name or application address, and
      * return a reference to it's tag database.
      */
    public static TagDatabase resolveDatabase(String projectName, 
                                    String appOrGroupAddress)
    {
        int halfPos;
        
        // The project name lies between the // prefix and the next slash: //HOME/254/56 finds that
        // slash at index 6 and yields HOME, while //HOME, with no further slash, yields HOME from
        // the rest of the string.
        if (
            (appOrGroupAddress != null) && appOrGroupAddress.startsWith("//"))
        {
            if ((halfPos=appOrGroupAddress.indexOf('/', 2)) > 2)
            {
                return TagDatabaseProvider.getDatabase(
                                appOrGroupAddress.substring(2, halfPos));
            }
            else if (halfPos == -1)
            {
                return TagDatabaseProvider.getDatabase(
                                appOrGroupAddress.substring(2, 
                                                            appOrGroupAddress.length()));
            }
            else
            {
                // Reached only when the next slash sits at index 2, as in ///254, where no project
                // name lies between the slashes.
                return null;
            }
            
        }
        else
        {
            // Without a // prefix the address is not examined; the explicit name wins, else the
            // default project name from ProjectRegistry is used.
            if (projectName != null)
            {
                return TagDatabaseProvider.getDatabase(projectName);
            }
            else
            {
                return 
                    TagDatabaseProvider.getDatabase( 
                             ProjectRegistry.getDefaultProjectName());
            }
        }
    }
    
    /**
     * Anything registered under the name that is not a Project, or nothing at all, gives null.
     */
    public static TagDatabase getDatabase(String projectName)
    {
        Object proj;

        proj = AddressRegistry.find(projectName);
        if (proj instanceof Project)
        {
            return ((Project) proj).getTagDatabase();
        }
        else
            return null;
    }

                
}
