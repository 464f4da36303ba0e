package unnamed;

import java.util.StringTokenizer;

/**
 * Method handler that hands its arguments (a unit address) to the NetworkNode's parseAddressTokens and
 * returns its result.
 */
final class ExpressionMethod extends ParameterHandler
{
  private NetworkNode network;

  ExpressionMethod(NetworkNode expr)
  {
    this.network = expr;
  }

  @Override
  public final CommandResult parseArgs(StringTokenizer a_stok, Address a_obj)
  {
      return new CommandResult(this.network.parseAddressTokens(a_stok, a_obj));
  }
}
