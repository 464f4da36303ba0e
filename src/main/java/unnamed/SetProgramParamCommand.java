/*
 * Sets one parameter in a named programming session. The session name and parameter name are taken
 * as single tokens and the rest of the line as the value. The session is looked up in
 * ProgrammingRegistry and setValue is called on it. Null tokens or any missing argument sets 400,
 * and each exception type is mapped to its own response code.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParamFormatException;
import com.brinono.cgate.cbus.pp.PPBadParamValueException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class SetProgramParamCommand extends FilteredCommand {
  // Arguments: <prog-name> <param-name> <value...>

  @Override
  protected final boolean execute(CommandContext channel, StringTokenizer tokens, CommandSession session) {
    if(tokens == null) {
      session.setPendingResponse(400, null);
      return false;
    } else if(!tokens.hasMoreTokens()) {
      session.setPendingResponse(400, null);
      return false;
    } else {
      String progName = tokens.nextToken();
      if(!tokens.hasMoreTokens()) {
        session.setPendingResponse(400, null);
        return false;
      } else {
        String paramName = tokens.nextToken();
        if(!tokens.hasMoreTokens()) {
          session.setPendingResponse(400, null);
          return false;
        } else {
          // The value keeps the whole rest of the line, so it may contain spaces. The
          // hasMoreTokens check above ensures at least one token remains for it.
          String value = getRestOfLine(tokens);
          UnitProgrammer programmer = ProgrammingRegistry.lookup(progName);
          if(programmer == null) {
            session.setPendingResponse(408, "Programming session not found");
            return false;
          } else {
            try {
              // No list is passed as the third argument; only the name and value are supplied.
              programmer.setValue(paramName, value, (ArrayList)null);
              reportSuccess(session);
            } catch (PPBadParameterException e) {
              // The specific exceptions map to 460 for a bad parameter, 461 for an array index,
              // 462 for a bad value and 463 for a bad format. Any other PPException yields 408.
              session.setPendingResponse(460, e.getMessage());
            } catch (PPArrayIndexException e) {
              session.setPendingResponse(461, e.getMessage());
            } catch (PPBadParamValueException e) {
              session.setPendingResponse(462, e.getMessage());
            } catch (PPBadParamFormatException e) {
              session.setPendingResponse(463, e.getMessage());
            } catch (PPException e) {
              session.setPendingResponse(408, e.getMessage());
            }

            return false;
          }
        }
      }
    }
  }


}
