/*
 * Parses an extract command like the deploy one: session, open gateway, line index, extract type
 * and an optional address set. execute then builds a DaliSyncPlan from the steps DaliSyncPlans
 * gives for that type and runs it to pull parameters into the session. execute reads the fields
 * that parseArgs fills, so parsing must come first. Parse errors set a pending 400 or 401 response
 * and throw ArgException; run errors map to codes 500 through 505 with FAIL_CATASTROPHE.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.base.DaliException;
import com.brinono.cgate.cbus.dali.model.DaliParameterFormatException;
import com.brinono.cgate.cbus.dali.sync.DaliExtractTypeEnum;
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

public final class DaliSessionExtractCommand extends DaliSessionCommand {

    private int line = -1;
    /**
     * parseArgs always overwrites this, because it requires an extract-type token.
     */
    private DaliExtractTypeEnum extractType = DaliExtractTypeEnum.COND_QUICK;
    /**
     * Stays null when no range token follows, and that null is passed to the plan.
     */
    private Set<Integer> addresses = null;

    public DaliSessionExtractCommand() {
        this.accessControl = new AccessLevel(1+4);
        this.setDescription ( "Extracts DALI parameters from CDG specified." );
        this.setHelpText(new String[] {
                "dali session extract <session-name> <cdg> <line> <extract-type> [ecg-address-range]",
                "extracts DALI parameters into specified session from live CDG.",
                "will use plan indicated by extract type for the address range specified",
                "<cdg> must be open",
                "<line> A,B, or BOTH",
                "       (Anything apart from A,B will get interpreted as BOTH)",
                "<extract-type> EXT_ONLY, DALI_ONLY, COND_QUICK, COND_EXTENDED, FULL",
                "       RESCAN_FAULT, REFRESH_STATUS_INFO, RETRIEVE_RECONCILE",
                "[ecg-address-range] if empty will assume full ecg range.",
                "       will accept specified short address separated by commas",
                "       e.g. 0,5,2,4 => will only scan subset if applicable",
                "       note: group, virtualgroup oids will also be subsetted.",
        });
    }

    @Override public final void parseArgs( CommandContext context, StringTokenizer args, CommandSession response ) throws ArgException {
        // Session, gateway, line and extract type make the four required tokens.
        this.assertMinArgumentCount(args, response, 4);

        // <session-name>
        this.resolveSession(nextArg(args), response);

        // <cdg>
        String cdgName = nextArg(args);
        this.cdg = resolveGateway(context, cdgName, response);

        // <line>
        String lineS = nextArg(args);
        Boolean line = parseLine(lineS);
        // true becomes 0, false becomes 1, and null becomes -1; the plan receives this index as
        // is.
        this.line = (line == null ? -1: (line? 0: 1));

        // <extract-type>
        String extractTypeS = nextArg(args);
        if (extractTypeS == null) {
            response.setPendingResponse(400, "failed parse <extract-type>: null");
            throw new ArgException(this);
        }
        try {
            // The ENGLISH locale keeps upper-casing predictable, so input such as cond_quick
            // matches COND_QUICK.
            this.extractType = DaliExtractTypeEnum.valueOf(extractTypeS.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            response.setPendingResponse(400, "failed parse <extract-type>: " + e.getMessage());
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
            // Each comma-separated entry goes through inputStringToInteger, and "1,1,7" yields
            // {1,7}. The first entry that fails aborts with 401. The addresses field is assigned
            // only after the loop, so it is left untouched.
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
            // Resetting to null stops a range from an earlier parse of this object being reused.
            this.addresses = null;
        }

        this.noMoreArgs(args, response);
    }

    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession out) {
        // The source gateway is recorded first and stays set even if extraction fails.
        this.session.sourceCdg = new WeakReference<>(this.cdg);
        out.setPendingResponse(120, "start extraction");

        try {
            DaliSyncPlan syncPlan = new DaliSyncPlan(
                    this.session, context, out, this.line,
                    DaliSyncPlans.getStepsFor(this.extractType),
                    this.addresses);

            syncPlan.executePlan();

            this.ok(out);
            return CbusDaliStatus.SUCCESS;
        }
        catch (ArgException | DaliParameterFormatException e) {
            // Argument failures and parameter-format failures during the run are both reported as
            // a gateway model mismatch with 501.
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
            // Only this catch-all also logs the exception through SysEvent.
            out.setPendingResponse(500, "unexpected error: " + e.getMessage());
            SysEvent.logException(e);
        }
        return CbusDaliStatus.FAIL_CATASTROPHE;
    }
}
