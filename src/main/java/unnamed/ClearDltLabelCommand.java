/*
 * Handles a command that clears DLT labelling on units. It reads an application argument, a unit
 * id in 0..255 and an optional key number in 1..8, then sends one packet to each application that
 * the argument resolves to. A key number of -1 binds a LevelCommand for the whole unit; otherwise
 * a ConfigPacket is built for that unit and key. Each application gets its own success or error
 * response, so one failing application does not stop the rest.
 */
package unnamed;

import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class ClearDltLabelCommand extends Command
  {
    public ClearDltLabelCommand()
      {

        /* initialize command */
        super.accessControl = new AccessLevel(4);
        super.name = "Clear DLT Labelling on a unit";
      }

    /**
     *
     * Clears dlt labelling on a unit.
     *
     * @param context
     * @param arguments Application, unit id and optional key number.
     * @param session   Original command session.
     */

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer arguments, CommandSession session)
      {
        String application = null;
        int unit = 0;
        // Stays 0 only if parsing aborts; otherwise it is set from the optional key argument, and
        // the send step branches on the value -1.
        int channel = 0;

        AddressSet addresses;

        try
          {
            application = nextArg(arguments);
            // getUnitList turns the application argument into an AddressSet; its items are walked
            // below, with one send per item.
            addresses = getUnitList(application, session, "<application>", context);
            String unitString = nextArg(arguments);
            unit = getRequiredIntegerInRange(unitString, session, "<unit-id>", 0, 255);
            unitString = nextArg(arguments);
            // The trailing false passes the key number as optional; its value decides which packet
            // is built below.
            channel = getIntegerInRange(unitString, session, "<key-number>", 1, 8, false);
            checkNoExtraArgs(arguments, session);
          }
        catch (ArgException e)
          {
            // The argument helpers raise ArgException on bad input, and the command stops here
            // before anything is sent.
            return false;
          }

        for (Enumeration appIter = addresses.items.elements(); appIter.hasMoreElements();)
          {
            ManagedObject app = (ManagedObject) appIter.nextElement();
            // Items that are not a LabelSupportingApplication get a 402 response naming the
            // application argument, and the loop moves on to the next item.
            if (app instanceof LabelSupportingApplication == false)
              {
                session.setPendingResponse(402, application);
                continue;
              }

            LabelSupportingApplication labels = (LabelSupportingApplication) app;

            try
              {
                // -1 selects the whole-unit LevelCommand path; any key from 1 to 8 selects the
                // per-key ConfigPacket path.
                if (channel == -1)
                  {
                    // No key number given: clear the whole unit
                    CBusConnection connection = session.createContext();

                    LevelCommand command = new LevelCommand(connection);
                    // Both packet kinds are bound to the connection's entity and to the
                    // application's network before configure and send.
                    command.bind(ManagedObject.resolveEntity(connection), labels.getNetwork());
                    command.configure(unit);

                    try
                      {
                        command.send();
                      }
                    catch (CBusCommandException e)
                      {
                        // Send failures are rewrapped as MethodException so that the shared catch
                        // below reports them with 408.
                        throw new MethodException("command failed: " + e.getMessage());
                      }
                  }
                else
                  {
                    CBusConnection connection = session.createContext();

                    ConfigPacket command = new ConfigPacket(connection);
                    command.bind(ManagedObject.resolveEntity(connection), labels.getNetwork());
                    command.configure(unit, channel);

                    try
                      {
                        command.send();
                      }
                    catch (CBusCommandException e)
                      {
                        throw new MethodException("command failed: " + e.getMessage());
                      }
                  }

                // Report a simple success message
                reportSuccess(session);
              }
            catch (MethodParameterException e)
              {
                // Parameter failures and number-format failures both map to 405, with the message
                // added in brackets after the application argument.
                session.setPendingResponse(405, application + " (" + e.getMessage() + ")");
              }
            catch (MethodException e)
              {
                session.setPendingResponse(408, application + " (" + e.getMessage() + ")");
              }
            catch (NumberFormatException e)
              {
                session.setPendingResponse(405, application + " (" + e.getMessage() + ")");
              }
          }

        // Returns false on every path, including after errors.
        return false;
      }
  }
