/*
 * Answers APPLICATIONS GET_CATALOG by streaming the catalog text from CatalogReader into the
 * session's capture writer, framed by a 343 response before it and a 344 response after.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cmd.Command;

import java.io.Reader;
import java.io.Writer;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.CatalogReader;
import unnamed.CommandContext;
import unnamed.CommandSession;

public class ApplicationsGetCatalogCommand extends Command
{
	public ApplicationsGetCatalogCommand()
	{
		accessControl = new AccessLevel(4);
		name = "Get the Application Catalog file as XML";
		setHelpText(new String[]
			{
				"syntax: APPLICATIONS GET_CATALOG", "Get the applications catalog as XML"
			});
	}

	@Override
	protected final boolean execute(CommandContext cc, StringTokenizer st, CommandSession session)
	{
		// The command takes no arguments; any extra token gives response 400.
		if (st.hasMoreTokens())
		{
			session.setPendingResponse(400, null);
			return false;
		}
		try
		{
			new CatalogReader();
			Reader catalogStream = CatalogReader.openCatalogReader();
			Writer sessionWriter = session.getCaptureWriter();
			session.setPendingResponse(343, "Begin XML Snippet");
			char buff[] = new char[10000];
			// Copies in chunks of up to 10000 chars until read returns -1 at end of stream, then
			// closes the stream and flushes the capture before the closing 344.
			int len = catalogStream.read(buff, 0, buff.length);
			for (; len > 0; len = catalogStream.read(buff, 0, buff.length))
				sessionWriter.write(buff, 0, len);

			catalogStream.close();
			session.flushCapture();
			session.setPendingResponse(344, "End XML Snippet");
		}
		catch (Exception e)
		{
			// Any failure while opening or copying becomes response 408 with the exception
			// message.
			session.setPendingResponse(408, e.getMessage());
		}
		return false;
	}
}
