package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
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
    // Needs a lower access level than the parameter-writing commands.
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
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected boolean runCommand
    (final AccessContext sess,
     final StringTokenizer args,
     final Response resp)
  {
    ApplicationList addresses;
    boolean errd;
    boolean force;

    try
      {
	addresses =
          this.argAsObjects(this.nextArg(args),
			    resp,
			    "<object-id>",
			    sess,
			    true,
                            "auto");
	// The force word is optional; when present it replaces the remaining arguments passed on to
	// each object.
	force = this.argEqualsConstant(this.nextArg(args),
				       resp,
				       "[force]",
				       "force",
				       true);
	this.noMoreArgs(args,
                        resp);
	errd = false;
      }
    catch (final ArgException ae)
      {
	// Argument errors are already reported through resp by the argument helpers, so nothing more
	// is sent here.
	addresses = null;
	errd = true;
        force = false;
      }
    if (!errd)
      {
        final Enumeration addrs;

        addrs = addresses.entries.elements();
        while
          (addrs.hasMoreElements())
          {
            final Address addr;

            addr = (Address)addrs.nextElement();
            try
              {
                final MethodResult result;

                result =
                  addr.invoke("TerminateRamp",
                      sess,
                      (force ? new StringTokenizer("force") : args),
                      new CommandContext
                      (resp));
                // A call that returns without success is reported with the same 408 code as a
                // MethodException.
                if (result.success)
                  {
                    resp.reply
                      (200,
                       addr.objectId.getFullName());
                  }
                else
                  {
                    resp.reply
                      (408,
                       addr.objectId.getFullName());
                  }
              }
            catch (final MethodSecurityException mse)
              {
                resp.reply
                  (420,
                   addr.objectId.getFullName() +
                   " (" + mse.getMessage() + ")");
              }
            catch (final MethodNotFoundException mnfe)
              {
                resp.reply
                  (402,
                   addr.objectId.getFullName() +
                   " (" + mnfe.getMessage() + ")");
              }
            catch (final MethodParameterException mpe)
              {
                resp.reply
                  (405,
                   addr.objectId.getFullName() +
                   " (" + mpe.getMessage() + ")");
              }
            catch (final MethodException me)
              {
                resp.reply
                  (408,
                   addr.objectId.getFullName() +
                   " (" + me.getMessage() + ")");
              }
          }
      }
    return (false);
  }

  /**
   * Always reported as available.
   */
  public boolean isAvailable()
  {
    return (true);
  }
}
