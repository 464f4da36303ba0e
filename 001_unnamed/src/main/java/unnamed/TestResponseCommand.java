/*
 * Injects a given response string into each network that an address spec resolves to, so the
 * server's response handling can be exercised. It resolves the spec, then calls injectResponse
 * with the caller's listener for every CBusNetwork entry and sends an ok reply for each.
 * Non-network entries get no reply.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 *
 * Administrative test of response processing.
 */
public final class TestResponseCommand
  extends Command
{
  public TestResponseCommand()
  {
    super();
    // Requires access level 6, the highest number used by the commands in this package.
    this.accessControl = new AccessLevel(6);
    this.setHelpText
      (new String[]
       {
	"syntax: test_response <network-id> <response>",
	"Injects the response given to the network given to",
	"test C-Gate response processing"
       });
  }

  /* (non-Javadoc)
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  public final boolean runCommand
    (final AccessContext sess,
     final StringTokenizer args,
     final Response rsp)
  {
    String netSpec;
    Enumeration addrEn;
    String response;
    ApplicationList applks;

    netSpec = nextArg(args);
    if (netSpec == null)
      {
	syntaxError(rsp);
      }
    else
      {
	// Only one further argument is read as the response; later tokens are not used.
	response = nextArg(args);
	if (response == null)
	  {
	    syntaxError(rsp);
	  }
	else
	  {
	    searchyet:
	    {
	      final AddressParser ap;
	      ap = new AddressParser();
	      try
		{
		  applks = ap.resolve
		    (sess.getDirectory(),
		     netSpec,
		     false,
		     null);
		}
	      catch (final AddressParseException ae)
		{
		  rsp.reply(401, ae.getMessage());
		  break searchyet;
		}
	      if (applks == null)
		{
		  rsp.reply(401, null);
		}
	      else
		{
		  // An empty resolution is answered with 401 just like a null one.
		  if (applks.entries.size() <= 0)
		    {
		      rsp.reply(401, null);
		    }
		  else
		    {
		      addrEn = applks.entries.elements();
		      while
			(addrEn.hasMoreElements())
			{
			  final Address addr;

			  addr =
			    (Address)addrEn.nextElement();
			  if (addr instanceof CBusNetwork)
			    {
			      final CBusNetwork net;
			      
			      net = (CBusNetwork)addr;
			      net.injectResponse(response,
				     rsp.getListener());
			      // ok is sent once per injected network, so a spec covering two networks yields
			      // two ok replies.
			      ok(rsp);
			    }
			}
		    }
		}
	    }
	  }
      }
    return (false);
  }
}
