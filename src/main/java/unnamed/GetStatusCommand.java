/*
 * Reads status bytes from units. It parses a target address, a start address and an optional
 * count, then checks that range. It resolves the target into a set of objects and sends a
 * ModeConfig request to each CBusUnit in that set. The bytes returned by each unit are written to
 * the session as one "300" line. Failures are left as pending responses on the session, and every
 * path returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class GetStatusCommand extends Command {
  /**
   * Highest address a status read may reach: the range check requires start + count - 1 not to
   * exceed it.
   */
  private static final int MAX_ADDRESS = 255;

  // Arguments: <addr> <start-addr> [<num-addr>]
  public GetStatusCommand() {
    super();
    this.accessControl = new AccessLevel(6);
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session) {
    int radix = 10;
    String address;
    if((address = nextArg(tokens)) == null) {
      reportError(session);
      return false;
    } else {
      String startArg;
      if((startArg = nextArg(tokens)) == null) {
        reportError(session);
        return false;
      } else {
        // A leading '$' marks a hexadecimal start address
        if(startArg.startsWith("$")) {
          radix = 16;
          startArg = startArg.substring(1);
        }

        int start;
        try {
          // Only the start address honours the '$' prefix. For example, "$1A" parses with radix 16
          // to 26, while "1A" fails here and reports an error.
          start = Integer.parseInt(startArg, radix);
        } catch (NumberFormatException e) {
          reportError(session);
          return false;
        }

        String countArg;
        int count;
        if((countArg = nextArg(tokens)) == null) {
          // With no count argument one status byte is read. A given count is always parsed as
          // decimal.
          count = 1;
        } else {
          try {
            count = Integer.parseInt(countArg);
          } catch (NumberFormatException e) {
            reportError(session);
            return false;
          }
        }

        // Accepts a start of at least 0, a count from 1 to 16 and a last address no higher than
        // 255. For example, start 250 with count 8 ends at 257, so 405 is set and nothing is sent.
        if(start + count - 1 <= MAX_ADDRESS && start >= 0 && count <= 16 && count > 0) {
          AddressSet addressSet;
          try {
            addressSet = AddressParser.resolveAddresses(context.getProjectName(), address, false, null);
          } catch (AddressParseException e) {
            session.setPendingResponse(401, e.getMessage());
            return false;
          }

          // A null or empty resolution sets 401 with no message.
          if(addressSet != null && addressSet.items.size() != 0) {
            Enumeration targets = addressSet.items.elements();

            while(targets.hasMoreElements()) {
              ManagedObject target;
              // Resolved objects that are not CBusUnit are skipped without any response.
              if((target = (ManagedObject)targets.nextElement()) instanceof CBusUnit) {
                CBusUnit unit = (CBusUnit)target;
                ModeConfig request;
                (request = new ModeConfig()).setSession(context.getSession());
                request.setNetwork(unit.getNetwork());
                // Every unit gets the same start and count, with its own network and unit address.
                request.configure(unit.getUnitAddress(), start, count);

                try {
                  request.send();
                } catch (CBusCommandException e) {
                  e.clear();
                  session.setPendingResponseWithSource(401, unit.log, e.getMessage());
                  // A failed send records 401 against this unit and moves on, so one unit's
                  // failure does not stop the others.
                  continue;
                }

                int[] statusBytes;
                if((statusBytes = request.getResponseBytes(start, count)) == null) {
                  session.setPendingResponseWithSource(522, unit.log, "Could not get status bytes");
                } else {
                  // '-' after the code means more lines follow
                  String line = "300" + (targets.hasMoreElements()?"-":" ") + unit.log.getDisplayName() + ": getstatus=";

                  for(int n = 0; n < count; ++n) {
                    // Each byte is written in hex then decimal, so 200 becomes "$c8(200),". The
                    // comma after the last entry is cut off before the line is written.
                    line = line + "$" + Integer.toString(statusBytes[n], 16) + "(" + Integer.toString(statusBytes[n], 10) + "),";
                  }

                  session.writeLine(line.substring(0, line.length() - 1));
                }
              }
            }

            return false;
          } else {
            session.setPendingResponse(401, null);
            return false;
          }
        } else {
          session.setPendingResponse(405, null);
          return false;
        }
      }
    }
  }
}
