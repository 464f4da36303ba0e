/*
 * Parses a deploy command into a session, an open gateway, a line index, a deploy type and an
 * optional set of short addresses. execute then hands these to a DaliDeployTask, built from the
 * step set for that type, and runs it. parseArgs must succeed before execute, because execute
 * reads the fields it fills. Every parse failure sets a pending 400 or 401 response before
 * throwing ArgException, and every run failure becomes a coded pending response with a
 * FAIL_CATASTROPHE result.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.base.DaliException;
import com.brinono.cgate.cbus.dali.deploy.DaliDeployTypeEnum;
import com.brinono.cgate.cbus.dali.model.DaliParameterFormatException;
import com.brinono.cgate.cbus.dali.sync.DaliReplyStatusException;
import com.brinono.cgate.cbus.dali.sync.DaliSyncException;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.cmd.Command.StringToIntegerException;
import com.brinono.cgate.sys.SysEvent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

public final class DaliSessionDeployCommand extends DaliSessionCommand {

    /**
     * Holds -1 when parseLine gives null, otherwise 0 or 1; the deploy task receives it unchanged.
     */
    private int line = -1;
    private DaliDeployTypeEnum deployType = DaliDeployTypeEnum.FULL;
    /**
     * Stays null when no range was given; otherwise it holds the distinct parsed addresses.
     */
    private Set<Integer> addresses = null;

    public DaliSessionDeployCommand() {
        this.accessControl = new AccessLevel(1+4);
        this.setDescription ( "Deploy DALI parameters to CDG specified." );
        this.setHelpText(new String[] {
                "dali session deploy <session-name> <cdg> <line> <deploy-type> [ecg-address-range]",
                "deploy DALI parameters from specified session to live CDG.",
                "will use plan indicated by deploy type for the address range specified",
                "<cdg> must be open",
                "<line> A,B, or BOTH",
                "       (Anything apart from A,B will get interpreted as BOTH)",
                "<deploy-type> EXT_ONLY, DALI_ONLY, FULL",
                "       (Ascending order of estimated time till complete)",
                "[ecg-address-range] if empty will assume full ecg range.",
                "       will accept specified short address separated by commas",
                "       e.g. 0,5,2,4 => will only scan subset if applicable",
                "       note: ext_params only respects the changed parameter set",
        });
    }

    @Override public final void parseArgs( CommandContext context, StringTokenizer args, CommandSession response ) throws ArgException {
        // At least four tokens are required. The optional range makes five, and noMoreArgs rejects
        // anything beyond that.
        this.assertMinArgumentCount(args, response, 4);

        // <session-name>
        this.resolveSession(nextArg(args), response);

        // <cdg>
        String cdgName = nextArg(args);
        this.cdg = resolveGateway(context, cdgName, response);

        // <line>
        String lineS = nextArg(args);
        Boolean line = parseLine(lineS);
        // Maps the three-way parse result to an index: true gives 0, false gives 1, null gives -1.
        this.line = (line == null ? -1: (line? 0: 1));

        // <deploy-type>
        String deployTypeS = nextArg(args);
        if (deployTypeS == null) {
            response.setPendingResponse(400, "failed parse <deploy-type>: null");
            throw new ArgException(this);
        }
        try {
            // Upper-casing with a fixed locale makes matching case-insensitive whatever the
            // default locale is, so "full" becomes FULL. Any name not in the enum makes valueOf
            // throw, which is answered with 400.
            this.deployType = DaliDeployTypeEnum.valueOf(deployTypeS.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            response.setPendingResponse(400, "failed parse <deploy-type>: " + e.getMessage());
            throw new ArgException(this);
        }

		/* <ecg-address-range> */
        if (args.hasMoreTokens()) {
            String ecgAddressRangeS = nextArg(args);
            Set<Integer> addressSet = new HashSet<Integer>();
            if (ecgAddressRangeS == null) {
                response.setPendingResponse(401, "failed parse [ecg-address-range]: null");
                throw new ArgException(this);
            }
            // Duplicates collapse in the set, so "0,5,2,4,5" yields {0,2,4,5}. split drops
            // trailing empty strings, so "0,5," reads as 0 and 5. A single bad entry fails the
            // whole argument with 401, and the addresses field keeps its old value.
            for (String address: ecgAddressRangeS.split(",")) {
                try {
                    addressSet.add(inputStringToInteger(address));
                } catch (StringToIntegerException e) {
                    response.setPendingResponse(401, "failed parse [ecg-address-range]: " + e.getMessage());
                    throw new ArgException(this);
                }
            }
            this.addresses = addressSet;
        } else {
            this.addresses = null;
        }

        this.noMoreArgs(args, response);
    }

    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession out) {
        // The target gateway is recorded on the session before the run, so it stays set even when
        // the deploy fails.
        this.session.targetCdg = new WeakReference<>(this.cdg);
        out.setPendingResponse(120, "start deploy");

        try {
            DaliDeployTask deployPlan = new DaliDeployTask(
                    this.session, context, out, this.line,
                    DaliDeployStepSets.getStepsFor(this.deployType),
                    this.addresses);

            deployPlan.runPlan();

            // Reached only when runPlan returns without throwing.
            ok(out);
            return CbusDaliStatus.SUCCESS;
        }
        catch (ArgException | DaliParameterFormatException e) {
            // Catch clauses are tried in order, and each failure kind gets its own code. Only the
            // final catch-all, at 500, also logs the exception.
            out.setPendingResponse(501, "gateway model mismatch: " + e.getMessage());
        }
        catch (DaliReplyStatusException e) {
            out.setPendingResponse(502, "reply status error: " + e.getMessage());
        }
        catch (CBusCommandException e) {
            out.setPendingResponse(503, "network error: " + e.getMessage());
        }
        catch (DaliSyncException e) {
            out.setPendingResponse(504, "dali sync error: " + e.getMessage());
        }
        catch (DaliException e) {
            out.setPendingResponse(505, "dali error: " + e.getMessage());
        }
        catch (Exception e) {
            out.setPendingResponse(500, "unexpected error: " + e.getMessage());
            SysEvent.logException(e);
        }
        // Every caught failure ends here, with its pending response already set.
        return CbusDaliStatus.FAIL_CATASTROPHE;
    }
}
