package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public final class DbRenameNetCommand
  extends
    BaseTagCommand
{
  public
  DbRenameNetCommand()
  {
   super();
   accessControl = new AccessLevel(4);

   commandDispatcher.register("dbrenamenet",this);
  }


  @Override
  public final boolean
  runCommand(
    AccessContext  context,
    StringTokenizer  tok,
    Response  response )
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
      syntaxError( response, "No network given" );
      return false;
    }


    String newName = nextArg( tok );

    if ( newName == null )
    {

      syntaxError( response, "No new address given" );
      return false;
    }

    TagDatabase tagDB = TagDatabases.getTagDatabase( context.getDirectory(), networkName );
    if ( tagDB == null )
    {
      reportNoDatabase( response );
      return false;
    }

    try
    {
      vecTargetNetwork = tagDB.find( networkName );
    }
    catch (TagAddressException ex)
    {
      response.addLine(
        401,
        ex.getMessage() );
      return false;
    }

    if ( vecTargetNetwork.size() != 1 )
    {
      response.addLine(
        401,
        "Address is not unique" );
      return false;
    }
    
    objTargetNetwork = vecTargetNetwork.get( 0 );
    
    if ( !( objTargetNetwork instanceof Network ) )
    {
      response.addLine( 401, "Not a network database entry" );
      return false;
    }
    
    targetNetwork = (Network)objTargetNetwork;

    String oldAddress = targetNetwork.getAddress();

    // Address and network number both get the new name, so newName must be a valid network number
    // string.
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
      // The project is looked up by this fixed path in the same database.
      vecTargetNetwork = tagDB.find( "Installation/Project" );
    }
    catch (TagAddressException ex)
    {
      response.addLine(
        401,
        ex.getMessage() );
      return false;
    }

    if ( vecTargetNetwork.size() != 1 )
    {
      response.addLine(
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

        // Only bridge interfaces are rewritten, by replacing the old network segment in their
        // address path.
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
    // The changes are saved only after every bridge address has been updated.
    tagDB.save();

    ok( response );

    return false;
  }

}
