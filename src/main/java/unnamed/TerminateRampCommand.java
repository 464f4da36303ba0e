/*
 * Sends a TerminateRamp method call to each object that the first argument resolves to. Arguments
 * go through resolveAddress, then matchKeyword for an optional force keyword, then
 * checkNoExtraArgs. An ArgException from any of these ends the command with no invocation. Each
 * resolved ManagedObject is then invoked in turn and its outcome set as a pending response.
 * Results give 200 when enabled and 408 when not, while security, not-found, parameter and other
 * method exceptions give 420, 402, 405 and 408.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 *
 *  The TERMINATERAMP command sends a terminate ramp message to the object.
 */
public class TerminateRampCommand
  extends Command
{
  public TerminateRampCommand()
  {
    super();
    // Requires access level 3.
    this.accessControl = new AccessLevel(3);
    this.setHelpText
      (new String[]
       {
	"syntax: TERMINATERAMP <object-id>",
	"Sends a terminate ramp message to the object.",
	"<object-id> must resolve to a CBus Group."
       });
  }

  /* (non-Javadoc)
   * @see Command#execute(CommandContext, StringTokenizer, CommandSession)
   */
  @Override
  protected boolean execute
    (final CommandContext context,
     final StringTokenizer args,
     final CommandSession resp)
  {
    AddressSet addresses;
    boolean errd;
    boolean force;

    try
      {
	addresses =
          this.resolveAddress(this.nextArg(args),
			    resp,
			    "<object-id>",
			    context,
			    true,
                            "auto");
	// The force keyword is read only after the address resolves; the parse order is address,
	// keyword, then the extra-argument check.
	force = this.matchKeyword(this.nextArg(args),
				       resp,
				       "[force]",
				       "force",
				       true);
	this.checkNoExtraArgs(args,
                        resp);
	errd = false;
      }
    catch (final ArgException ae)
      {
	// These assignments keep the variables definitely assigned; errd being true stops them from
	// being used.
	addresses = null;
	errd = true;
        force = false;
      }
    if (!errd)
      {
        final Enumeration addrs;

        addrs = addresses.items.elements();
        while
          (addrs.hasMoreElements())
          {
            final ManagedObject addr;

            addr = (ManagedObject)addrs.nextElement();
            try
              {
                final CommandResult result;

                // With force, a fresh tokenizer holding only "force" is passed; otherwise the
                // original tokenizer, already checked for extra arguments, is passed.
                result =
                  addr.invoke("TerminateRamp",
                      context,
                      (force ? new StringTokenizer("force") : args),
                      new Address
                      (resp));
                // A result that is not enabled is reported as 408 with the object's display name,
                // the same code used for a general MethodException.
                if (result.enabled)
                  {
                    resp.setPendingResponse
                      (200,
                       addr.log.getDisplayName());
                  }
                else
                  {
                    resp.setPendingResponse
                      (408,
                       addr.log.getDisplayName());
                  }
              }
            catch (final MethodSecurityException mse)
              {
                resp.setPendingResponse
                  (420,
                   addr.log.getDisplayName() +
                   " (" + mse.getMessage() + ")");
              }
            catch (final MethodNotFoundException mnfe)
              {
                resp.setPendingResponse
                  (402,
                   addr.log.getDisplayName() +
                   " (" + mnfe.getMessage() + ")");
              }
            catch (final MethodParameterException mpe)
              {
                resp.setPendingResponse
                  (405,
                   addr.log.getDisplayName() +
                   " (" + mpe.getMessage() + ")");
              }
            catch (final MethodException me)
              {
                // MethodException is caught last, so the more specific exceptions above reach
                // their own handlers first.
                resp.setPendingResponse
                  (408,
                   addr.log.getDisplayName() +
                   " (" + me.getMessage() + ")");
              }
          }
      }
    return (false);
  }

  /**
   * Reports the command as available in every case.
   */
  public boolean isAvailable()
  {
    return (true);
  }
}
