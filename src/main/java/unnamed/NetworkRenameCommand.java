/*
 * Implements NET RENAME. It parses a network address, a new name and an optional nofixrefs
 * keyword. It then renames the first matching network in the manager's name map and rebuilds its
 * interface path, along with the paths of bridge networks. Argument errors end the command early.
 * Rename failures are reported as 408, and an interface path that cannot be set is reported as 120
 * while the work goes on.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;
import com.brinono.cgate.cmd.Command;

import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

//——————————————————————————————————————————— class NetworkRenameCommand ———
/**
Allows a network to be renamed.
*/
public final class NetworkRenameCommand extends Command
{
  //———————————————————————————————————————————— NetworkRenameCommand ———
  /**
   Set up the access level, description and help text.
   */
  public NetworkRenameCommand()
  {
    this.accessControl = new AccessLevel(4);
    this.name = "Change the network name of the given network";
    setHelpText(
      new String [] {
        "syntax: NET RENAME <net-address> <new-name> [\"nofixrefs\"]",
        "Change a network name.",
        " <net-address> is a valid network name.",
        " <new-name> is the new network name",
        " \"nofixrefs\" (optional) prevents the command from changing bridge definitions",
        " in other networks in this project to support the new network name.",
      }
    );
  }
  //—————————————————————————————————————————————————————————— execute ———
  /**
   Rename a network and update the interface definitions
   of the bridge networks that refer to the old name.
   Networks whose interface is open are reported and left unchanged.
   */
  @Override
  protected final boolean execute(
    CommandContext context,
    StringTokenizer toks,
    CommandSession responder)
  {
    List nodes;
    NetworkNode node;
    String name;
    boolean fixRefs;
    try
      {
      //——— Process the arguments ———
      String netAddress = nextArg(toks);
      nodes = getObjectList(netAddress, responder, "<network>", context);
      name = getRequiredString(nextArg(toks), responder, "<new-name>");
      
      String mustBeFixRefs = nextArg(toks);
      matchKeyword(mustBeFixRefs, responder, "[nofixrefs]", "nofixrefs", true);
      // When the third token is absent it is null, and equalsIgnoreCase(null) is false, so fixRefs
      // stays true unless nofixrefs is given in any case.
      fixRefs = !"nofixrefs".equalsIgnoreCase(mustBeFixRefs);
      checkNoExtraArgs(toks, responder);
      }
    catch (Command.ArgException e)
      {
      // On any argument error the command returns false without setting a response here.
      return false;
      }
    if (nodes.size() == 0)
      {
      // Need a network object
      responder.setPendingResponse(401, null);
      return false;
      }
    // Only the first listed network is renamed, even when the address matched several.
    node = (NetworkNode)nodes.get(0);
    NetworkManager mgr;
    if ((mgr = getNetworkController(responder, context)) == null)
      {
      return(false);
      }
    try
      {
      if (node == null)
        {
        throw new CBusNetworksException("Network not found");
        }
      if (name == null)
        {
        throw new CBusNetworksException("No new network name");
        }
      // All three checks run before anything changes, so a name already in use leaves the manager
      // and node untouched.
      if (mgr.networksByName.containsKey(name))
        {
        throw new CBusNetworksException("New name is in use");
        }
      // The old address is read before setNetworkName so that the map entry under it can be
      // removed and the interface path can be rebuilt from it.
      String oldName = node.getNetworkAddress();
      node.setNetworkName(name);
      mgr.networksByName.remove(oldName);
      mgr.networksByName.put(name, node);
      // When setInterfaceAddress returns false, the rename still stands and only a 120 response is
      // queued.
      if (!node.setInterfaceAddress(
            InterfaceNames.buildInterfacePath(oldName, name, node.getInterfaceAddress())))
        {
        responder.setPendingResponse(120,
          "Interface not changed for network " + name + " because it is open");
        }
      //——— Update bridge networks that refer to the old name ———
      Enumeration others = mgr.networks.elements();
      while (others.hasMoreElements())
        {
        NetworkNode other = (NetworkNode)others.nextElement();
        // A network is patched only when fixRefs is set, the network is not the renamed one and it
        // is a bridge. Because && short-circuits, setInterfaceAddress runs only after the other
        // tests pass.
        if (fixRefs
            && !name.equals(other.getNetworkAddress())
            && other instanceof CBusBridgeNetwork
            && !other.setInterfaceAddress(
                 InterfaceNames.buildInterfacePath(oldName, name, other.getInterfaceAddress())))
          {
          responder.setPendingResponse(120,
            "Interface not changed for network " + other.getNetworkAddress() + " because it is open");
          }
        }
      reportSuccess(responder);
      // This returns false after success, as every path in this method does.
      return(false);
      }
    catch (CBusNetworksException i)
      {
      // The null checks and the name-in-use check all end here as a 408 response carrying the
      // exception message.
      responder.setPendingResponse(408, i.getMessage());
      return false;
      }
  }
}
