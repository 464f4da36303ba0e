/*
 * Parses address tokens by delegating to the wrapped NetworkNode and wraps the result in a
 * CommandResult.
 */
package unnamed;

import java.util.StringTokenizer;

final class ExpressionMethod extends ParameterHandler
{
  private NetworkNode network;

  ExpressionMethod(NetworkNode expr)
  {
    this.network = expr;
  }

  @Override
  public final CommandResult parseArgs(StringTokenizer argsQueue, Address address)
  {
      return new CommandResult(this.network.parseAddressTokens(argsQueue, address));
  }
}
