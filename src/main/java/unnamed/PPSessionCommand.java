package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Reads PP data from a source unit and writes it to a destination unit.
 */
public final class PPSessionCommand extends FilteredCommand {

    /**
     * Execute the command.
     */
    @Override
    protected final boolean execute(CommandContext c, StringTokenizer args, CommandSession s) {

        // Get arguments: program name, source address, destination address
        String program_name = null;
        String source_address = null;
        String destination_address = null;
        
        // Remaining arguments are passed on to the PP session
        ArrayList argvals = null;
        try {
            program_name = nextArg(args);
            // getRequiredString signals a missing argument with ArgException, which ends the
            // command here.
            program_name = getRequiredString(program_name,
                            s, "<prog-name>");
            source_address = nextArg(args);
            source_address = getRequiredString(source_address, s,
                            "<source-address>");
            destination_address = nextArg(args);
            destination_address = getRequiredString(destination_address, s,
                            "<destination-address>");
                
            argvals = splitArgs(args);
        } catch (ArgException ae) {
            return false;
        }
        
        consumeAllFlag(argvals);

        // Request a PP session for the given program name
        UnitProgrammer program;
        // A null token means no session was created. In that case nothing is loaded, saved or
        // unregistered.
        program = ProgrammingRegistry.createTempToken(program_name, c.getProjectName());
        if (program == null) {
            s.setPendingResponse(408, "Could not create PP session");
        } else {
            Address a = new Address(s);
            // Load PP content from source unit, then save it to the destination
            try {
                // Load then save. If loading throws, the destination is never written.
                program.loadFromUnit(c.getProjectName(), source_address,
                            true, argvals, a, null, s);
                program.saveToUnit(c.getProjectName(), destination_address,
                                                argvals, a, s);
                reportSuccess(s);
            } catch (PPException ppe) {
                s.setPendingResponse(408, ppe.getMessage());
            } finally {
                // Runs on success and on PPException alike, so the temporary token is always
                // released once it was created.
                ProgrammingRegistry.unregister(program.getAddress());
            }
        }

        return false;
    }
}
