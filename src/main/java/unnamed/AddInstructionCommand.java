/*
 * Parses a console command that builds one instruction and queues it on a named programmer,
 * reporting the outcome as a pending response code. Parsing runs first: the programmer is loaded,
 * an optional priority argument is read, then the instruction type decides which helper command or
 * gateway lookup consumes the remaining tokens. Only when every argument parses, and the
 * programmer is neither stopped nor in error, does the second switch pass the parsed parts to the
 * matching factory and add the resulting instruction.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dali.DaliCommandSet;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.cbus.programmer.ProgrammerState;
import com.brinono.cgate.cbus.programmer.cmd.AddInstType;
import com.brinono.cgate.cmd.Command;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Adds an instruction, with an optional priority, to a programmer's queue.
 */
public final class AddInstructionCommand extends ProgrammerCommand {

    /**
     * The help lines describe the grammar that execute parses: programmer name, optional
     * priority=, instruction type, then type-specific arguments.
     */
    public AddInstructionCommand() {
        accessControl = new AccessLevel(5);
        setName("Add instructions into programmer queue.");
        setHelpText(new String[]{
                "programmer add_instruction <programmer-name> [priority=<priority-type>] <instruction-type> <cdg/device/target> [...]",
                "<programmer-name> name of target programmer",
                "<priority-type> FIRST,LAST,DEFAULT,INTEGER",
                "                this is optional and if omitted will use DEFAULT priority for queue",
                "                usage: `priority=LAST`",
                "<instruction-type> DALI_READ, DALI_PROGRAM, DALI (sub-command-type) [...]",
                "                   type DALI ? to see help for sub-commands",
                "<cdg/device/target> cbus dali gateway address",
                "[...] optional extra params for specific instruction type",
                "Adds supported programmer instructions to the programmer with specified name."
        });
    }

    /**
     * The type token is upper-cased and matched against the AddInstType constants, so "dali_read"
     * matches DALI_READ. An unknown name sets response 400 and throws ArgException, which execute
     * turns into a false return.
     */
    private AddInstType parseInstType(String instTypeStr, CommandSession rr)
            throws Command.ArgException {
        String typeStr = getRequiredString(instTypeStr, rr, "<instruction-type>");
        try {
            // The English locale keeps upper-casing independent of the default locale; under a
            // Turkish default, for example, "i" would not become "I".
            return Enum.valueOf(AddInstType.class, typeStr.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            rr.setPendingResponse(400,
                    "failed parse <instruction-type>: " + typeStr);
            throw new Command.ArgException(this);
        }
    }

    /**
     * One DALI sub-command parser is shared by all instances of this command.
     */
    private static DaliCommandSet daliCommandSet = new DaliCommandSet();

    @Override
    protected final boolean execute(CommandContext ac, StringTokenizer st, CommandSession rr) {
        // The parsing phase fills these in; which one is non-null depends on the instruction type,
        // and the build phase reads only the one its case needs.
        AddInstType addInstType = null;
        CBusDaliGateway cdg = null;
        DaliCommand daliSubcommand = null;
        ParsedArgsCommand ppBaseInstCommand = null;
        Integer priority = null;
        try {
            assertMinArgumentCount(st, rr, 3);
            loadProgrammer(nextArg(st), rr);
            String instTypeStr = nextArg(st);
            if (instTypeStr == null) throw new Command.ArgException(this);
            String upperStr = instTypeStr.toUpperCase(Locale.ENGLISH);
            String priorityStr;
            final String prompt = "PRIORITY=";
            // The search runs on the upper-cased token, so "Priority=last" and "priority=LAST" are
            // treated alike; everything after the equals sign is the priority value.
            int index = upperStr.indexOf(prompt);
            if (index >= 0) {
                priorityStr = upperStr.substring(index + prompt.length()).trim();
                // "priority=FIRST" gives Integer.MIN_VALUE and "priority=LAST" gives
                // Integer.MAX_VALUE, the two ends of the int range. An empty value or DEFAULT
                // gives 0, and any other text must parse as an integer, so "priority=7" gives 7.
                if (priorityStr.isEmpty()) {
                    priority = 0;
                } else if (priorityStr.equalsIgnoreCase("FIRST")) {
                    priority = Integer.MIN_VALUE;
                } else if (priorityStr.equalsIgnoreCase("LAST")) {
                    priority = Integer.MAX_VALUE;
                } else if (priorityStr.equalsIgnoreCase("DEFAULT")) {
                    priority = 0;
                } else {
                    priority = getRequiredInteger(priorityStr, rr, "<priority-type>");
                }
                // the instruction type follows the priority argument
                instTypeStr = nextArg(st);
            }
            // When no priority option was given, the first token after the programmer name is
            // itself the instruction type.
            addInstType = parseInstType(instTypeStr, rr);

            // Each case consumes its own further tokens. The PP types build a helper command that
            // parses them after the switch, DALI hands the tokenizer to the DALI command set, and
            // the two gateway types read one gateway address.
            switch (addInstType) {
                case PP_COPY:
                    ppBaseInstCommand = new LinkCommand();
                    break;
                case PP_SAVE:
                    ppBaseInstCommand = new ProgramDeviceCommand();
                    break;
                case PP_SET:
                    ppBaseInstCommand = new PpSetInstruction();
                    break;
                case PP_END:
                    ppBaseInstCommand = new PPEndCommand();
                    break;
                case PP_UNLOCK:
                    ppBaseInstCommand = new PpUnlockInstruction();
                    break;
                case DALI:
                    daliSubcommand = daliCommandSet.parseCommand(st, rr);
                    daliSubcommand.enforceAccess(ac, rr);
                    daliSubcommand.parseArgs(ac, st, rr);
                    break;
                case DALI_PROGRAM:
                case DALI_READ:
                    cdg = DaliCommand.resolveGateway(this, ac, nextArg(st), rr);
                    break;
                default:
                    break;
            }

            if (ppBaseInstCommand != null) {
                ppBaseInstCommand.enforceAccess(ac, rr);
                ppBaseInstCommand.parseAndStore(ac, st, rr);
            }
            // This runs after every type-specific parser, so any token left over rejects the whole
            // command.
            checkNoExtraArgs(st, rr);
        } catch (Command.ArgException af) {
            return false;
        }
        // A missing priority option means priority 0, the same value DEFAULT gives.
        if (priority == null) priority = 0;

        // This state check comes after parsing, so argument errors are reported before a
        // programmer in ERROR or STOPPED state is refused.
        if (programmer.checkState(state -> state == ProgrammerState.ERROR || state == ProgrammerState.STOPPED)) {
            rr.setPendingResponse(402, "failed: programmer in unsupported state");
            return false;
        }
        try {
            ProgrammerInstruction testInst = null;
            // Each type goes to its own factory with the parsed priority. The null checks turn a
            // missing parsed part into a CBusCommandException, which yields response 401 rather
            // than a NullPointerException.
            switch (addInstType) {
                case PP_COPY:
                case PP_SAVE:
                case PP_SET:
                case PP_END:
                case PP_UNLOCK:
                    if (ppBaseInstCommand == null)
                        throw new CBusCommandException("ppBaseInstCommand is null: ");
                    testInst = new PPCommandFactory(programmer).createInstruction(priority, ppBaseInstCommand, rr);
                    break;
                case DALI:
                    if (daliSubcommand == null)
                        throw new CBusCommandException("daliSubcommand is null");
                    testInst = new ProgrammerInstructionFactory(programmer).createInstruction(priority, daliSubcommand, rr);
                    break;
                case DALI_PROGRAM:
                    if (cdg == null)
                        throw new CBusCommandException("cdg is null");
                    testInst = new DaliStepFactory(programmer).newStep(priority, cdg, rr);
                    break;
                case DALI_READ:
                    if (cdg == null)
                        throw new CBusCommandException("cdg is null");
                    testInst = new DaliGatewayStepsFactory(programmer).createInstruction(priority, cdg, rr);
                    break;
            }

            // A type not handled by the switch above leaves testInst null and is also reported as
            // 401.
            if (testInst == null) {
                throw new CBusCommandException("testInst is null");
            }

            // Only a fully built instruction is queued, and its id is reported with code 200.
            programmer.addInstruction(testInst);
            rr.setPendingResponse(200, "id: " + testInst.id);

        } catch (CBusCommandException e) {
            e.log();
            rr.setPendingResponse(401, "failed: " + e.getMessage());
        }

        // The outcome travels in the pending response; this path returns false just as the failure
        // paths do.
        return false;
    }
}
