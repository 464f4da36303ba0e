/*
 * Adapts a ControlGroup to the parameter interface. parseArgs ignores its tokens, calls
 * turnOff(false, ...) on the address's connection, wraps the result, and turns any failure into
 * MethodParameterException.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

public final class ParameterConverter extends ParameterHandler {
    
    public ParameterConverter(ControlGroup inst) {
        this.source = inst;
    }
    
    @Override
    public CommandResult parseArgs(java.util.StringTokenizer args, Address address) throws MethodParameterException {
        try {
            return new CommandResult(this.source.turnOff(false, address.getConnection()));
        } catch (Exception e) {
            throw new MethodParameterException();
        }
    }
    
    private ControlGroup source;
}
