package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.TagAddressException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * DbGetXmlCommand attempts to retrieve the data stored under a named node
 * in a project tag database. It will return all children, values and
 * xml representations for the named elements. This is unlike DbGetCommand
 * which returns only the value of the node.
 */
public final class DbGetXmlCommand
  extends BaseTagCommand
{

  public
  DbGetXmlCommand()
  {
    accessControl = new AccessLevel(2);
    commandDispatcher.register("dbgetxml",this);
  }


  @Override
  public final boolean
  runCommand(
    AccessContext  context,
    StringTokenizer  tok,
    Response         response )
  {
    // Check the parameter list
    String pathRequest = nextArg(tok);

    if (pathRequest == null)
    {
      syntaxError(response);

      return false;
    }

    // Find the database so we can find values under the named path.
    TagDatabase tagDatabase = TagDatabases.getTagDatabase(context.getDirectory(), pathRequest);
    if (tagDatabase == null)
    {
      reportNoDatabase(response);
      
      return( false );
    }

    Vector foundObjects = null;

    try
    {
      // Attempt to find values in the database under the given path.
      foundObjects = tagDatabase.find(pathRequest);
    }
    catch (TagAddressException ex)
    {
      response.addLine( 401, ex.getMessage() );

      return( false );
    }

    Enumeration elements = foundObjects.elements();

    while( elements.hasMoreElements() )
    {
      Object object = elements.nextElement();

      try
      {
        response.addLine( 343, "Begin XML snippet" );
        // Each object gets its own marshaller, writing straight to the response writer between the
        // 343 and 344 lines.
        Marshaller marshaller = new Marshaller( response.getWriter() );
        // Validation stays on unless "tag-validate-db" is set to something other than "yes",
        // ignoring case.
        boolean doValidation =
          ( ParamRecallReader.getConfigValue("tag-validate-db","yes").equalsIgnoreCase("yes")
                );
        marshaller.setValidation( doValidation );
        marshaller.setSuppressNamespaces( true );
        marshaller.setEncoding( ProjectXmlStore.encoding );
        marshaller.marshal( object );
        // The writer is flushed before the end line so the XML comes out ahead of the 344 line.
        response.flushWriter();
        response.addLine( 344, "End XML snippet" );
      }
      catch ( MarshalException ex )
      {
        // On failure the 343 line may already have gone out with no matching 344 line.
        response.addLine( 444, "XML creation failed: "+ex.getMessage() );
      }
      catch ( ValidationException ex )
      {
        response.addLine( 444, "XML creation failed: "+ex.getMessage() );
      }
      catch ( IOException ex )
      {
        response.addLine( 444, "XML creation failed: "+ex.getMessage() );
      }
    }

    return( false );
  }
}
