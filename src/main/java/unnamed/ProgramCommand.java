/*
 * Loads data from a unit into a registered programming session. It takes a program name, a source
 * address and group arguments, where an all token sets the learn flag. The programmer fills a list
 * of output lines, which go to the client as 462 responses before success. A PPException gives
 * 408.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPException;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class ProgramCommand extends FilteredCommand
{

    public ProgramCommand()
    {
    }

    @Override
    final protected boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
    {
        String programName;
        String address;
        ArrayList groups;
        boolean learn;

        try {
            programName = this.getRequiredString(nextArg(args), session, "<prog-name>");
            address = this.getRequiredString(nextArg(args), session, "<source-address>");
            groups = splitArgs(args);
        }
        catch(ArgException e) {
            return false;
        }
        // consumeAllFlag removes only the first all token, so groups a, all, b become a, b with
        // learn set to true.
        learn = consumeAllFlag(groups);

        UnitProgrammer unit = ProgrammingRegistry.lookup(programName);
        if (unit == null) {
            session.setPendingResponse(408, "Programming session not found");
            return false;
        }

        Address destination = new Address(session);

        ArrayList linesOut = new ArrayList();
        try {
            unit.loadFromUnit(context.getProjectName(), address, learn, groups, destination, linesOut, session);
            sendLines(session, linesOut);
            reportSuccess(session);
        }
        catch(PPException exc) {
            session.setPendingResponse(408, exc.getMessage());
        }

        return false;
    }
}
