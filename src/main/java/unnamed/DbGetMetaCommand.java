/*
 * Reports metadata for each object that matches a tag path: its OID, its parent's OID, a type name
 * and, for applications, the registered application name. runCommand strips trailing slashes,
 * finds the database, stores it in the tagDatabase field and calls find, and the helpers then
 * inspect each object by its runtime type. getParentOid reads that field, so it only gives a
 * result once runCommand has set it for the current request.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.ParentChildHash;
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
 * DbGetMetaCommand reports the meta data of a specified node i.e., its OID,
 * parent OID, type and, for applications, the application name.
 */

final public
class DbGetMetaCommand
  extends BaseTagCommand
{


    /**
     * Set anew by each runCommand call and read by getParentOid; being instance state, it is
     * shared by every call on the same command object.
     */
    private TagDatabase tagDatabase = null;

    public
    DbGetMetaCommand()
    {
        accessControl = new AccessLevel(2);
        commandDispatcher.register( "dbgetmeta", this );
    }


    @Override
    final public boolean
    runCommand(
        AccessContext  context,
        StringTokenizer  tok,
        Response         response
        )
    {
        // Check the parameter list
        String pathRequest = nextArg(tok);

        // Trailing slashes are removed in a loop, so "net/254/56//" becomes "net/254/56" both for
        // the lookup and in every reported line.
        if ( pathRequest != null )
        {
            String pathWork = new String( pathRequest );

            // Strip off trailing slashes.
            //

            while( pathWork.endsWith( "/" ) )
            {
                pathWork = pathWork.substring(
                    0,
                    pathWork.length()-1
                    );
            }

            pathRequest = pathWork;
        }

        if (pathRequest == null)
        {
            syntaxError(response);

            return( false );
        }

        // Find the database so we can find values under the named path.
        tagDatabase = TagDatabases.getTagDatabase(
            context.getDirectory(),
            pathRequest
            );

        if ( tagDatabase == null )
        {
            reportNoDatabase( response );

            return( false );
        }

        Vector objectsFound;

        try
        {
            // Attempt to find values in the database under the given path.
            objectsFound = tagDatabase.find( pathRequest );
        }
        catch (TagAddressException ex)
        {
            response.addLine(
                401,
                ex.getMessage() );
            response.complete();

            return( false );
        }

        Enumeration objectEnum = objectsFound.elements();

        while( objectEnum.hasMoreElements() )
        {
            Object object = objectEnum.nextElement();

            String oid = null;
            String parentOid = null;
            String objectType = null;

            try
            {
                // A failure in one helper skips the helpers after it, but the lines below still
                // print; values not yet computed show as null, e.g. Type=null after getParentOid
                // throws.
                oid = getOid( object );

                parentOid = getParentOid( object );

                objectType = getTypeName( object );
            }
            catch ( Exception ex )
            {
                response.addLine(
                    444,
                    "Calculation failed: "+ex.getMessage()
                    );
            }

            // String concatenation prints null as the text null, so an object without an OID still
            // produces an OID= line.
            response.addLine(
                342,
                pathRequest + "/OID="+oid
                );

            response.addLine(
                342,
                pathRequest + "/ParentOID="+parentOid
                );

            response.addLine(
                342,
                pathRequest + "/Type="+objectType
                );

            // This call is outside the try block, so an exception here does not become a 444 line.
            String applicationName = getApplicationName( object );

            if ( applicationName != null )
            {
                response.addLine(
                    342,
                    pathRequest + "/ApplicationName="+applicationName
                    );
            }
        }

        // Like the other dump commands, this one ends by calling response.complete().
        response.complete();
        return( false );
    }


    /**
     * Any OIDType yields its own OID; every other object gives null.
     */
    private static
    String getOid( Object object )
    {
        String oid = null;

        if ( object instanceof OIDType )
        {
            oid = ((OIDType)object).getOID();
        }

        return( oid );
    }


    /**
     * The parent lookup goes through the shared tagDatabase field. A parent that is not a tagged
     * entity, or no parent at all, gives null.
     */
    private
    String getParentOid( Object object )
    {
        String parentOid = null;

        if (    object instanceof TaggedCBusEntityType
             && tagDatabase != null        )
        {
            TaggedCBusEntityType taggedObject = (TaggedCBusEntityType)object;

            Object parent = tagDatabase.getParent( taggedObject, (ParentChildHash)null );

            if ( parent != null )
            {
                if ( parent instanceof TaggedCBusEntityType )
                {
                    parentOid = ((TaggedCBusEntityType)parent).getOID();
                }
            }
        }

        return( parentOid );
    }


    /**
     * The tests run in order and the first match wins, so a class that passes several tests gets
     * the earliest name. NetVar is reported as NetworkVariable, and a tagged type not in the list,
     * or an untagged object, gives null.
     */
    private static
    String getTypeName( Object object )
    {
        String typeName = null;

        if ( object instanceof TaggedCBusEntityType )
        {
            TaggedCBusEntityType taggedObject = (TaggedCBusEntityType)object;

            if ( taggedObject instanceof Project )
            {
                typeName = "Project";
            }
            else if ( taggedObject instanceof Network )
            {
                typeName = "Network";
            }
            else if ( taggedObject instanceof Application )
            {
                typeName = "Application";
            }
            else if ( taggedObject instanceof Group )
            {
                typeName = "Group";
            }
            else if ( taggedObject instanceof NetVar )
            {
                typeName = "NetworkVariable";
            }
            else if ( taggedObject instanceof Level )
            {
                typeName = "Level";
            }
            else if ( taggedObject instanceof Unit )
            {
                typeName = "Unit";
            }
            else if ( taggedObject instanceof Device )
            {
                typeName = "Device";
            }
            else if ( taggedObject instanceof Input )
            {
                typeName = "Input";
            }
            else if ( taggedObject instanceof Output )
            {
                typeName = "Output";
            }
            else if ( taggedObject instanceof Channel )
            {
                typeName = "Channel";
            }
        }

        return( typeName );
    }

    private static
    String getApplicationName( Object object )
    {
        String applicationName = null;

        if ( object instanceof TaggedCBusEntityType )
        {
            TaggedCBusEntityType taggedObject = (TaggedCBusEntityType)object;

            if ( taggedObject instanceof Application )
            {
                // If parseNumber cannot read the address it returns -1, which leaves the name
                // null. Otherwise the number is looked up in ApplicationRegistry and the
                // descriptor's tag becomes the name; no descriptor for that number also gives
                // null.
                int appNumber = AddressParser.parseNumber( taggedObject.getAddress() );

                if ( appNumber != -1 )
                {
                    MethodDescriptor descriptor = ApplicationRegistry.find( appNumber );

                    if ( descriptor != null )
                    {
                        applicationName = descriptor.tag;
                    }
                }
            }
        }

        return( applicationName );
    }

    private static
    String stripTrailingSlashes( String path )
    {
        String strippedPath = null;

        if ( path != null )
        {
            strippedPath = new String( path );
            while( strippedPath.endsWith( "/" ) )
            {
                strippedPath = strippedPath.substring( 0, strippedPath.length() -1 );
            }
        }

        return( strippedPath );
    }

}
