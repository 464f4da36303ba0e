/*
 * Handles "mem <session> <address>": looks up a programming session by name and queues one 199
 * reply per line of its memory dump starting at the given hex address. Any missing token or other
 * directive gets a 400 reply, and every path returns false.
 */
package unnamed;

import java.util.StringTokenizer;

//**************************************************************
// MemoryCommand
//**************************************************************

public final class MemoryCommand extends FilteredCommand
{
    @Override
    protected final boolean execute (final CommandContext c, final StringTokenizer args, final CommandSession s)
    {
        String programmingSession;
        int address;
        UnitProgrammer programmer;

        if (args == null)
        {
            s.setPendingResponse (400, null);
            return false;
        }

        if (args.hasMoreTokens ())
        {
            // The directive is lowercased, so "MEM" and "Mem" are accepted.
            final String directive = args.nextToken ().toLowerCase ();
            if (directive.equals ("mem"))
            {
                programmer = null;
                address = 0;

                if (args.hasMoreTokens ())
                {
                    // The session name is taken verbatim, without case folding.
                    programmingSession = args.nextToken ();
                    if (args.hasMoreTokens ())
                    {
                        final String addressStr = args.nextToken ();
                        try
                        {
                            // The address is hexadecimal: "1F" gives 31, while "0x1F" fails and
                            // yields the 408 Bad address reply.
                            address = Integer.parseInt (addressStr, 16);
                        }
                        catch (final Exception e)
                        {
                            s.setPendingResponse (408, "Bad address");
                            return false;
                        }

                        // The address is parsed before the session is looked up, so a bad address
                        // is reported even for an unknown session.
                        programmer = ProgrammingRegistry.lookup (programmingSession);
                        if (programmer == null)
                        {
                            s.setPendingResponse (408, "Programming session not found");
                            return false;
                        }

                        // Each dump line becomes its own 199 reply, in array order; an empty array
                        // sends no reply at all.
                        String lines[] = programmer.buildMemoryDump (address);
                        for (int i = 0; i < lines.length; ++i)
                        {
                            s.setPendingResponse (199, lines[i]);
                        }

                        return false;
                    }
                    else
                    {
                        s.setPendingResponse (400, null);
                        return false;
                    }
                }
                else
                {
                    s.setPendingResponse (400, null);
                    return false;
                }
            }
            else
            {
                s.setPendingResponse (400, null);
                return false;
            }
        }
        else
        {
            s.setPendingResponse (400, null);
            return false;
        }
    }
}
