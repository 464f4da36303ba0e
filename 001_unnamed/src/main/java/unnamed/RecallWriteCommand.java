/*
 * Handles a command that writes parameter values to CBus units. It takes an address spec, a start
 * parameter and up to eight values, and reads any number prefixed with '$' as hexadecimal. The
 * allow-recall-write setting is checked first, then the arguments are parsed and the address is
 * resolved through AddressParser. For each resolved CBusUnit a BusCommand is built, sent and its
 * outcome replied per unit as 200, 401 or 522. The method returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 *
 * Writes up to eight parameter values, starting at a given parameter, to
 * each CBus unit that the address resolves to.
 * Misused, this can set network devices to incompatible values.
 */
public final class RecallWriteCommand
  extends Command
{
  public RecallWriteCommand()
  {
    super();
    // Requires access level 5, numerically above the level 2 used by the show commands in this
    // package.
    this.accessControl = new AccessLevel(5);
  }

  /* (non-Javadoc)
   * @see Command#runCommand(AccessContext, StringTokenizer, Response)
   */
  @Override
  protected final boolean runCommand
    (final AccessContext sess,
     final StringTokenizer args,
     final Response rsp)
  {
    String addrSpec;
    boolean errd;
    Enumeration addrEn;
    String arg;
    int radix;
    ApplicationList applks;
    int startParam;
    int endParam;
    int[] paramVals;
    int paramValCount;

    /* validate that write is enabled by the allow-recall-write setting. */
    startParam = 0;
    endParam = 0;
    // Holds at most eight values; the parse loop stops once the array is full, so any further
    // tokens are silently ignored.
    paramVals = new int[8];
    // "yes" is passed as the fallback and the comparison ignores case, so a value such as "YES"
    // also allows the write; anything else gets reply 420.
    if (!ParamRecallReader.getConfigValue
	("allow-recall-write", "yes").equalsIgnoreCase("yes"))
      {
	rsp.reply(420, null);
      }
    else
      {
	/* obtain address */
	addrSpec = nextArg(args);
	if (addrSpec == null)
	  {
	    syntaxError(rsp);
	  }
	else
	  {
	    arg = nextArg(args);
	    if (arg == null)
	      {
		syntaxError(rsp);
	      }
	    else
	      {
		radix = 10;
		// A leading '$' selects base 16, so "$1F" and "31" both parse to 31.
		if (arg.startsWith("$"))
		  {
		    radix = 16;
		    arg = arg.substring(1);
		  }
		try
		  {
		    startParam = Integer.parseInt(arg, radix);
		    // endParam is set equal to startParam and passed unchanged to buildMultiCommand.
		    endParam = startParam;
		    errd = false;
		  }
		catch (final NumberFormatException nfe)
		  {
		    syntaxError(rsp);
		    errd = true;
		  }
		/* obtain param values */
		paramValCount = 0;
		while (!errd &&
		       args.hasMoreTokens() &&
		       paramValCount < paramVals.length)
		  {
		    arg = args.nextToken();
		    if (arg == null)
		      {
			syntaxError(rsp);
			errd = true;
		      }
		    else
		      {
			radix = 10;
			if (arg.startsWith("$"))
			  {
			    radix = 16;
			    arg = arg.substring(1);
			  }
			try
			  {
			    paramVals[paramValCount] = Integer.parseInt(arg,
									radix);
			    // Each value must fit in one byte, 0 to 255; "$100" (256) or "-1" gives a syntax
			    // error, and errd then ends the loop.
			    if (paramVals[paramValCount] < 0 ||
				paramVals[paramValCount] > 255)
			      {
				syntaxError(rsp);
				errd = true;
			      }
			  }
			catch (final NumberFormatException nfe)
			  {
			    syntaxError(rsp);
			    errd = true;
			  }
			paramValCount++;
		      }
		  }
		if (!errd)
		  {
		    // The start parameter is range-checked only after all values parse, and a bad one gets
		    // 405 rather than a syntax error.
		    if (startParam > 255 || startParam < 0)
		      {
			rsp.reply(405, null);
		      }
		    else
		      {
			// The labelled block lets a parse exception leave straight for the return after its
			// single 401 reply.
			searchyet:
			{
			  final AddressParser ap;
			  ap = new AddressParser();
			  try
			    {
			      applks = ap.resolve
				(sess.getDirectory(),
				 addrSpec,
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
			      addrEn = applks.entries.elements();
			      while (addrEn.hasMoreElements())
				{
				  final Address addr;

				  addr =
				    (Address)addrEn.nextElement();
				  // Only CBusUnit entries receive a write; other resolved addresses are passed
				  // over with no reply.
				  if (addr instanceof CBusUnit)
				    {
				      final CBusUnit unit;
				      final BusCommand bc;

				      unit = (CBusUnit)addr;
				      bc = new BusCommand();
				      bc.session = sess.getSession2();
				      bc.encodeParam
					(unit.getPort());
				      bc.buildMultiCommand
					(unit.getUnitAddress(),
					 startParam,
					 endParam,
					 paramVals,
					 paramValCount);
				      try
					{
					  bc.send();
					}
				      catch (final CBusCommandException cce)
					{
					  cce.report();
					  rsp.replyFor
					    (401, null, unit.objectId.getFullName());
					  // A failed send reports 401 for this unit and moves on, so one failing unit
					  // does not stop the remaining ones.
					  continue;
					}
				      // No response and a negative acknowledgement both give 522 with different
				      // text; only a positive response refreshes status and replies 200.
				      if (!bc.hasResponse())
					{
					  rsp.replyFor
					    (522, null, unit.objectId.getFullName() +
					     ": No response received");
					}
				      else
					if (bc.isNegative())
					  {
					    rsp.replyFor(522, null, unit.objectId.getFullName() +
						  ": Negative Acknowledge response received");
					  }
					else
					  {
					    // Status is refreshed before the 200 reply is sent.
					    GatewayStatusRefresher.refresh(unit.objectId);
					    rsp.replyFor(200, null, unit.objectId.getFullName());
					  }
				    }
				}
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
