/*
 * Sends the held SceneGroup's request over the address's connection, or over null when there is no
 * address, using a force flag read from the tokens, and wraps the outcome in a CommandResult.
 */
package unnamed;

import java.util.StringTokenizer;

final class ResolverParseCommand extends ParameterHandler {

    private SceneGroup resolver;

    ResolverParseCommand(SceneGroup resolver) {
        this.resolver = resolver;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer toks, Address address) {
        CBusConnection conn = null;
        if(address != null) {
            conn = address.getConnection();
        }
        return new CommandResult(resolver.sendRequest(conn, AddressParser.nextIsForce(toks)));
    }
}
