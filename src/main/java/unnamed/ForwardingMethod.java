/*
 * Hands a method's arguments and target address on to NetworkNode.forwardCommand for the owning
 * network node, and reports success whenever that call returns without throwing.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

final class ForwardingMethod extends ParameterHandler {
  private NetworkNode owner;
  ForwardingMethod(NetworkNode ownerNetworkNode) {
    super();
    this.owner = ownerNetworkNode;
  }

  @Override
  public final CommandResult parseArgs(
      StringTokenizer stringTokenizer,
      Address targetAddress) throws MethodException {
    NetworkNode.forwardCommand(this.owner, stringTokenizer, targetAddress);
    return new CommandResult(true);
  }
}
