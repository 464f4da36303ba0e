/*
 * Lists the registry's session summaries, one JSON object per 130 line, or replies 450 when there
 * are none.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.session.DaliSessionSummary;
import com.brinono.cgate.cmd.Command.ArgException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.StringTokenizer;

public final class DaliSessionListCommand extends DaliSessionCommand {

    // dali session list

    public DaliSessionListCommand() {
        this.accessControl = new AccessLevel(1+4);
        this.setDescription ( "Lists all active DALI session names" );
        this.setHelpText(new String[] {
                "dali session list",
                "Lists all active DALI session names.",
        });
    }

    @Override
    public final void parseArgs(CommandContext context, StringTokenizer args, CommandSession response ) throws ArgException {
        // The command takes no arguments, so any token is rejected.
        this.noMoreArgs(args, response);
    }

    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession out) {

        List<DaliSessionSummary> s = this.sessionRegistry.listSummaries();
        if (s.isEmpty()) {
            out.setPendingResponse(450, "no active sessions." );
            // The empty case still returns SUCCESS but skips ok(out), so the 450 line is the only
            // reply.
            return CbusDaliStatus.SUCCESS;
        }
        ObjectMapper mapper = JsonMapperSingleton.getInstance().mapper;
        for (DaliSessionSummary r: s) {
            String json_out;
            try {
                json_out = mapper.writeValueAsString(r);
                out.setPendingResponse(130, json_out);
            } catch (JsonProcessingException e) {
                // A summary that fails to serialise gets a 501 line. The loop carries on with the
                // rest, and the command still ends with ok and SUCCESS.
                out.setPendingResponse(501, "json error: " + e.getMessage());
            }
        }
        ok(out);

        return CbusDaliStatus.SUCCESS;
    }
}
