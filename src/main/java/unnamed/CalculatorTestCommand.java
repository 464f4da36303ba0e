/*
 * Command that runs the network calculator for one network address in the context's project and
 * returns each result line to the session. A missing address gives 400, and a failure either while
 * calculating or while fetching results gives 408 with the exception message.
 */
package unnamed;

import com.brinono.cgate.calculator.CBusCalculatorException;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class CalculatorTestCommand extends Command
{
    public CalculatorTestCommand() {
        super();
        // Access level 4 is passed to the base command's access control.
        this.accessControl = new AccessLevel(4);
        final String s = "Run the calculator for this network";
        final CalculatorTestCommand calculatorTestCommand = this;
        // The description text is stored in the name field.
        calculatorTestCommand.name = s;
        this.setHelpText(new String[] { "syntax: CALCULATOR TEST <network-address>", "Run the calculator for the given network", "<network-address> is the network to calculate." });
    }
    
    @Override
    protected final boolean execute(final CommandContext commandContext, final StringTokenizer stringTokenizer, final CommandSession commandSession) {
        if (!stringTokenizer.hasMoreTokens()) {
            commandSession.setPendingResponse(400, null);
        }
        else {
            final String nextToken = stringTokenizer.nextToken();
            final CBusNetworkCalculator calculator = new CBusNetworkCalculator();
            try {
                calculator.calculate(commandContext.getProjectName(), nextToken);
            }
            catch (CBusCalculatorException ex) {
                // A calculation error ends the command here, so no results are fetched.
                commandSession.setPendingResponse(408, "Calculation failed: " + ex.getMessage());
                return false;
            }
            try {
                final String[] results = calculator.getResults();
                for (int i = 0; i < results.length; ++i) {
                    // Each result line is queued as its own 134 response, in array order.
                    commandSession.setPendingResponse(134, results[i]);
                }
            }
            catch (CBusCalculatorException ex) {
                commandSession.setPendingResponse(408, "Calculation failed: " + ex.getMessage());
            }
        }
        return false;
    }
}
