/*
 * Writes an XML-like description of each network that an address spec resolves to, between reply
 * 343 "Begin XML Snippet" and 344 "End XML Snippet". The optional keywords withsync and withpsync,
 * in any case, request a network sync before the scan and a program sync per listed unit. Any
 * other keyword is a syntax error. Each CBusNetwork becomes a <Network> element with one <Unit>
 * per duplicate or present unit address, printed with CRLF line ends to a PrintWriter over the
 * response output. Non-network entries get 402.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 *
 * Generate XML snippet data from a CBus network.
 */
public final class XmlSnippetCommand
  extends Command
{
  public XmlSnippetCommand()
  {
    super();
    this.accessControl = new AccessLevel(2);
  }

  @Override
  protected final boolean runCommand
    (final AccessContext sess,
     final StringTokenizer args,
     final Response rsp)
  {
    String netSpec;
    boolean errd;
    Enumeration addrEn;
    ApplicationList applks;
    boolean withSync;
    boolean withPSync;

    withSync = false;
    withPSync = false;
    netSpec = nextArg(args);
    if (netSpec == null)
      {
	syntaxError(rsp);
      }
    else
      {
	errd = false;
	// Keywords may come in any order and may repeat; the first unknown one stops the loop and
	// nothing is resolved.
	while (!errd && args.hasMoreTokens())
	  {
	    final String arg;
	    arg = args.nextToken();
	    if (arg.equalsIgnoreCase("withsync"))
	      {
		withSync = true;
	      }
	    else
	      if (arg.equalsIgnoreCase("withpsync"))
		{
		withPSync = true;
	      }
	    else
	      {
		syntaxError(rsp);
		errd = true;
	      }
	  }
	if (!errd)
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
		  if (applks.entries.size() <= 0)
		    {
		      rsp.reply(401, null);
		    }
		  else
		    {
		      rsp.reply
			(343,
			 "Begin XML Snippet");
		      final PrintWriter pw;

		      // Elements go through this writer rather than reply codes, and rsp.flush() is called
		      // before the closing 344 reply.
		      pw = new PrintWriter(rsp.getOutput());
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
			      pw.print("<Network>\r\n");
			      if (withSync)
				{
				  // The sync is requested before the unit table is scanned.
				  net.sync(null,
					false,
					-1);
				}
			      for (int i = 0; i < 256; i++)
				{
				  final UnitSlot mi;

				  mi = net.unitTable.slots[i];
				  // A duplicate slot yields a Unit element holding only Error and Address, since
				  // no single unit can be read for it.
				  if (mi.duplicate)
				    {
				      pw.print(" <Unit>\r\n");
				      pw.print("  <Error>" +
					       "DUPLICATE" +
					       "</Error>\r\n");
				      pw.print("  <Address>" +
					       Integer.toString(i) +
					       "</Address>\r\n");
				      pw.print(" </Unit>\r\n");
				    }
				  else
				    {
				      final CBusUnit unit;

				      unit = net.getUnit(i);
				      if (unit != null)
					{
					  // Program sync is requested per unit just before that unit's fields are
					  // printed.
					  if (withPSync)
					    {
					      unit.syncProgram
						(sess.getSession2());
					    }
					  pw.print(" <Unit>\r\n");
					  pw.print("  <Type>" +
						   unit.getUnitType() +
						   "</Type>\r\n");
					  pw.print("  <Version>" +
						   unit.getVersion() +
						   "</Version>\r\n");
					  pw.print("  <SerialNo>" +
						   unit.getSerialNumber() +
						   "</SerialNo>\r\n");
					  pw.print("  <Address>" +
						   Integer.toString(i) +
						   "</Address>\r\n");
					  final int[] appvs;
					  appvs = unit.getApplications();
					  pw.print("  <PartName>" +
						   unit.getPartName() +
						   "</PartName>\r\n");
					  // Both application numbers appear in decimal, joined by ", ", so 56 and 255
					  // print as "56, 255".
					  pw.print("  <Application>" +
						   Integer.toString
						   (appvs[0]) +
						   ", " +
						   Integer.toString
						   (appvs[1]) +
						   "</Application>\r\n");
					  pw.print("  <Groups>" +
						   unit.getGroups() +
						   "</Groups>\r\n");
					  pw.print("  <Voltage>" +
						   unit.getVoltage() +
						   "</Voltage>\r\n");
					  pw.print("  <Burden>" +
						   toYesNo(unit.hasBurden()) +
						   "</Burden>\r\n");
					  pw.print("  <Clock>" +
						   toYesNo(unit.hasClock()) +
						   "</Clock>\r\n");
					  pw.print(" </Unit>\r\n");
					}
				    }
				}
			      pw.print("</Network>\r\n");
			    }
			  else
			    {
			      // A resolved entry that is not a network gets 402 with its full name and no XML.
			      rsp.reply(402, addr.objectId.getFullName());
			    }
			}
		      rsp.flush();
		      rsp.reply
			(344,
			 "End XML Snippet");
		    }
		}
	    }
	  }
      }
    return (false);
  }

  /**
   * Maps true to "yes" and false to "no" for the Burden and Clock elements.
   */
  private static String toYesNo(final boolean b)
  {
    return (b ? "yes" : "no");
  }
}
