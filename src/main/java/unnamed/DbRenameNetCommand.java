/*
 * Renames a network in the tag database and carries the new name into the interface addresses that
 * refer to it. execute resolves the old name to exactly one Network, sets its address and network
 * number to the new name, and rewrites its own interface address. It then walks every network of
 * the project and rewrites the addresses of bridge interfaces. Indexes are rebuilt and the
 * database saved only at the end.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public final class DbRenameNetCommand
  extends
    TagDatabaseCommand
{
  public
  DbRenameNetCommand()
  {
   super();
   accessControl = new AccessLevel(4);

   CommandDispatcher.register("dbrenamenet",this);
  }


  @Override
  public final boolean
  execute(
    CommandContext  context,
    StringTokenizer  tok,
    CommandSession  response )
  {
    Project project;
    Enumeration enumComAppNet;
    Network network;
    Interface interfaceNW;
    Network targetNetwork;
    Object objTargetNetwork;
    Vector vecTargetNetwork;

    String networkName = nextArg( tok );

    if ( networkName == null )
    {
      reportErrorMessage( response, "No network given" );
      return false;
    }


    String newName = nextArg( tok );

    if ( newName == null )
    {

      reportErrorMessage( response, "No new address given" );
      return false;
    }

    TagDatabase tagDB = ComponentLoader.resolveNetwork( context.getProjectName(), networkName );
    if ( tagDB == null )
    {
      reportNoTagDatabase( response );
      return false;
    }

    try
    {
      // Both zero and several matches are rejected below, and a match that is not a Network is
      // refused, so each call renames at most one network.
      vecTargetNetwork = tagDB.findByAddress( networkName );
    }
    catch (TagAddressException ex)
    {
      response.setPendingResponse(
        401,
        ex.getMessage() );
      return false;
    }

    if ( vecTargetNetwork.size() != 1 )
    {
      response.setPendingResponse(
        401,
        "Address is not unique" );
      return false;
    }
    
    objTargetNetwork = vecTargetNetwork.get( 0 );
    
    if ( !( objTargetNetwork instanceof Network ) )
    {
      response.setPendingResponse( 401, "Not a network database entry" );
      return false;
    }
    
    targetNetwork = (Network)objTargetNetwork;

    // The old address is kept so that replacePathSegment can swap that segment for the new name in
    // interface addresses.
    String oldAddress = targetNetwork.getAddress();

    // From here on the network is changed in memory; the early returns below leave it changed
    // without rebuilding indexes or saving.
    targetNetwork.setAddress( newName );

    targetNetwork.setNetworkNumber( newName );

    interfaceNW = targetNetwork.getInterface();

    if( interfaceNW != null )
    {
      interfaceNW.setInterfaceAddress(
        DaliSubCommandSteps.replacePathSegment(
          oldAddress,
          newName,
          interfaceNW.getInterfaceAddress()
          )
        );
    }

    try
    {
      // The project is found by this fixed path and must be unique; the bridge loop below walks
      // its network list.
      vecTargetNetwork = tagDB.findByAddress( "Installation/Project" );
    }
    catch (TagAddressException ex)
    {
      response.setPendingResponse(
        401,
        ex.getMessage() );
      return false;
    }

    if ( vecTargetNetwork.size() != 1 )
    {
      response.setPendingResponse(
        401,
        "No project in database" );
      return false;
    }

    project = (Project)vecTargetNetwork.get( 0 );

    enumComAppNet = project.enumerateNetwork();



    // Update the interface address of every bridge network that refers to the renamed network
    while( enumComAppNet.hasMoreElements() )
    {
      network = (Network)enumComAppNet.nextElement();

      if(
        network != null
        &&
        oldAddress!= network.getAddress()
        )
      {
        interfaceNW = network.getInterface();

        // Only interfaces whose type is bridge, compared case-insensitively, are rewritten; other
        // types and null types are skipped.
        if (
          interfaceNW != null
          &&
          interfaceNW.getInterfaceType() != null
          &&
          interfaceNW.getInterfaceType().equalsIgnoreCase( "bridge" )
          )
        { 
            interfaceNW.setInterfaceAddress(
                    DaliSubCommandSteps.replacePathSegment( oldAddress,newName, interfaceNW.getInterfaceAddress() ));
          }
        } 
      } 
    // The changes are indexed and saved only after every bridge address has been updated.
    tagDB.rebuildIndexes();
    try
    {
      // A failed save produces a 441 line, and the in-memory changes and rebuilt indexes remain.
      tagDB.save( null );
    }
    catch (TagException ex)
    {
      response.setPendingResponse( 441, "Error writing tag database: " + ex.getMessage() );
      return false;
    }

    reportSuccess( response );

    return false;
  }

}
