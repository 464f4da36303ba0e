package unnamed;

import java.util.StringTokenizer;

/**
 * Handler of a group's exposed Off method: sends the off (secondary) request for the group over
 * the caller's connection, forced when the next token is the force flag.
 */
final class GroupOffHandler extends ParameterHandler {

    private SceneGroup group;

    GroupOffHandler(SceneGroup group) {
        this.group = group;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer toks, Address address) {
        // A null address leaves conn null, and the request is still sent with it.
        CBusConnection conn = null;
        if (address != null) {
            conn = address.getConnection();
        }
        // Only the next token is checked for the force flag.
        return new CommandResult(group.sendSecondaryRequest(conn, AddressParser.nextIsForce(toks)));
    }
}
