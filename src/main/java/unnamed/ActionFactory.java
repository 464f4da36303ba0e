package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

/**
 * Handler that acts on a control group.
 */

public final class ActionFactory extends ParameterHandler {
   private ControlGroup target;

   public ActionFactory(final ControlGroup target) {
      this.target = target;
   }

   /**
    * Turns the target on and wraps the outcome in a result. Any failure is reported as a parameter error.
    */
   @Override
   public CommandResult parseArgs(final java.util.StringTokenizer args, final Address callback) throws MethodParameterException {
      try {
         // Any exception, including a null callback, is reported as a parameter error and the
         // cause is dropped.
         return new CommandResult(this.target.turnOn(false, callback.getConnection()));
      } catch (Exception e) {
         throw new MethodParameterException();
      }
   }
}
