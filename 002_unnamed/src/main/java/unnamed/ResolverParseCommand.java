package unnamed;

import java.util.StringTokenizer;

final class ResolverParseCommand extends ParameterHandler {

    private SceneGroup resolver;

    ResolverParseCommand(SceneGroup resolver) {
        this.resolver = resolver;
    }

    @Override
    public final ParameterValue parseArgs(StringTokenizer toks, Address address) {
        ConnectionHandle conn = null;
        if(address != null) {
            conn = address.getConnection();
        }
        return new ParameterValue(resolver.sendRequest(conn, AddressUtils.nextIsForce(toks)));
    }
}
