package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Command 'dbverify': performs structural verification on the default tag database
 */
public final class DbVerifyCommand extends BaseTagCommand {

    private Response response;

    /**
     * Creating the instance registers it under "dbverify", requiring access level 4; arguments are
     * ignored.
     */
    public DbVerifyCommand() {

        accessControl = new AccessLevel(4);
        CommandDispatcher.register("dbverify", this);
    }

    /**
     * impl proxies to the verify handler impl
     */
    @Override
    public final boolean runCommand(AccessContext context, StringTokenizer st, Response response) {

        // build verify handler instance and delegate to it
        return (new VerifyHandler(this)).verify(context, response);
    }
}
