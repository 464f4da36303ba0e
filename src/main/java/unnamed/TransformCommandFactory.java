package unnamed;

import java.util.StringTokenizer;

/**
 * Parameter handler that passes the session's connection to a
 * request of the scene group.
 */
final class TransformCommandFactory extends ParameterHandler {
    /* The scene group that receives the request. */
    private SceneGroup source = null;

    /**
     * Constructor specifies the scene group that will take part in the
     * command.
     */
    TransformCommandFactory(SceneGroup source) {
        this.source = source;
    }
    
    /**
     * Send the request over the connection of the given address, if any.
     */
    @Override
    public final CommandResult parseArgs(StringTokenizer toks, Address a) {
        CommandResult result;
        // With a null address, sendTertiaryRequest receives a null connection. The force flag is
        // taken from the next token of toks.
        CBusConnection source_array = null;
        if (a != null) {
        	source_array = a.getConnection();
        }
        result = new CommandResult(source.sendTertiaryRequest(source_array, AddressParser.nextIsForce(toks)));
        return result;
    }
}
