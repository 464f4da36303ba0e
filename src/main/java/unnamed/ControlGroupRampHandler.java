package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

/**
 * Ramp handler of a control group: the tokens are the level, then the ramp time.
 */
public final class ControlGroupRampHandler extends ParameterHandler {
   private ControlGroup target;

   public ControlGroupRampHandler(final ControlGroup target) {
      this.target = target;
   }

   @Override
   public CommandResult parseArgs(StringTokenizer args, Address address) throws MethodParameterException {
      int level;
      int time;
      try {
         level = AddressParser.nextLevel(args);
         time = AddressParser.nextTime(args, true);
      } catch (NumberFormatException e) {
         // Only NumberFormatException becomes a parameter error, and the original exception is not
         // attached.
         throw new MethodParameterException("Bad parameter to Ramp");
      }
      // A null address gives a null connection. ramp is always called with wait set to false.
      return new CommandResult(this.target.ramp(false, level, time, address == null ? null : address.getConnection()));
   }
}
