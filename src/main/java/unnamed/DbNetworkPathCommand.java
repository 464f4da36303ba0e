/*
 * Finds the shortest network path between a starting network and an ending address in the tag
 * database and reports it. The arguments are the start, the end and an optional style. Compact
 * gives one 136 line holding the whole address path, while oid, the default, gives one 137 line
 * per network OID along the path. Failed discovery and bad paths both produce a 408 line.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.PathDiscoverException;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Network;

import java.util.StringTokenizer;

public final class DbNetworkPathCommand
  extends
    BaseTagCommand
{
  public
  DbNetworkPathCommand()
  {
    super();
    accessControl = new AccessLevel(4); 
    commandDispatcher.register( "dbnetworkpath", this );
  }


  @Override
  public final boolean
  runCommand(
    AccessContext  context,
    StringTokenizer  tok,
    Response  response )
  {
    String start = nextArg( tok );

    if ( start == null )
    {
      syntaxError( response, "No starting network given" );

      return( false );
    }

    String end = nextArg( tok );

    if ( end == null )
    {
      syntaxError( response, "No ending address given" );

      return( false );
    }

    int outputStyle = EchoStyle;

    {
      String style = nextArg( tok );

      if ( style == null )
      {
        outputStyle = EchoStyle;
      }
      else
      {
        // Style names match case-insensitively. An unrecognised style is not an error and keeps
        // the oid output, e.g. "dbnetworkpath a b full" prints OIDs.
        if ( style.equalsIgnoreCase(CompactStyleName) )
        {
          outputStyle = CompactStyle;
        }
        else if ( style.equalsIgnoreCase(EchoStyleName) )
        {
          outputStyle = EchoStyle;
        }
      }
    }

    // The database is chosen from the start argument only.
    TagDatabase tagDatabase = TagDatabases.getTagDatabase(context.getDirectory(), start);
    if ( tagDatabase == null )
    {
      reportNoDatabase( response );

      return( false );
    }

    PathFinder path = new PathFinder( tagDatabase );

    try
    {
      path.discover( start, end );

      if ( outputStyle == CompactStyle )
      {
        response.addLine(
        136,
        path.shortestPath().getAddressPath() );
      }
      else
      {
          DiscoveryPath shortestPath = path.shortestPath();

          
          // Each path element is cast to Network. A null element or an empty path throws
          // PathDiscoverException, so it gets the same 408 reply as a failed discovery. All OIDs
          // are collected before printing, so nothing is printed when any element is null.
          if(shortestPath.path.size()>0)
          {
          String Address[] = new String[shortestPath.path.size()];
          for (int i = 0; i < shortestPath.path.size() ; i++)
            {
            Network tempObj;
            if((tempObj = (Network)shortestPath.path.get(i))!= null)
            {
            Address[i] = tempObj.getOID();
            }
            else
            {
            	throw new PathDiscoverException("Bad network in path");
            }
            }
           for (int j = 0; j < Address.length ; j++)
            { 
        response.addLine(
          137,
          Address[j]);
            }
          }
          else
          {
        	  	throw new PathDiscoverException("Empty path");
          }
      }
    }
    catch ( TagAddressException ex )
    {
    	response.addLine( 401, ex.getMessage() );
      return( false );
    }
    catch ( PathDiscoverException ex )
    {
    	response.addLine( 408, "Network path discovery failed: "+ex.getMessage() );
      return( false );
    }


    return( false );
  }

  /**
   * The two codes are only compared with each other, and the names are the accepted third
   * arguments.
   */
  private static final String EchoStyleName = "oid";
  private static final int EchoStyle = 0;
  private static final String CompactStyleName = "compact";
  private static final int CompactStyle = 1;
}
