package unnamed;

import com.brinono.cgate.sys.ObjectSignature;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class distributes load change events to registered listeners.
 */
public final class LoadChangeLogger
{
	/**
	 * Allow for sessions to register/unregister themselves
	 */
	private static Vector<LoadChangeListener> listeners =
		new Vector<LoadChangeListener>();

	/**
	 * Register a new listener.
	 */
	public static void register(final LoadChangeListener l)
	{
		// The buffer size is read from config on every registration. Any integer is accepted,
		// including zero or negative values.
		listeners.addElement(l);
		int bufferSize;
		try
		{
			bufferSize = Integer.parseInt(
				DefaultConfig.getConfigValue("load-change.buffer-size", "500"));
		}
		catch(NumberFormatException e)
		{
			// Non-numeric config values fall back to 500.
			bufferSize = 500;
		}
		l.bufferSize = bufferSize;
	}

	/**
	 * Unregister an existing listener.
	 */
	public static void unregister(final LoadChangeListener listener)
	{
		listeners.removeElement(listener);
	}

	/**
	 * Fire an event out to all registered listeners.
	 */
	private static void notifyListeners(final String event)
	{
		// Vector's Enumeration is not fail-fast, so registering or unregistering during a
		// broadcast does not throw ConcurrentModificationException.
		final Enumeration<LoadChangeListener> e = listeners.elements();
		
		while(e.hasMoreElements())
		{
			// A listener that throws stops delivery to every listener after it.
			e.nextElement().onChange(event);
		}
	}
	
	/**
	 * Broadcast a message to all registered listeners.
	 * 
	 * @param msg the message to broadcast
	 */
	public static void broadcast(final String msg)
	{
		notifyListeners(msg);
	}
	
	/**
	 * Build an event line and send it to all registered listeners.
	 * 
	 * @param fromMonitor when false the line is prefixed with "# "
	 * @param src_addr    the source address
	 * @param oid         the object ID
	 * @param signature   the target's object signature
	 * @param info        additional information about this cmd
	 * @param source_unit the source unit address
	 * @param session     the session whose description is appended, may be null
	 */
	public static void logEvent(final boolean fromMonitor, final String src_addr, 
		final String oid, final ObjectSignature signature, 
		final String info, final int source_unit, final CommandSession session)
	{
		// Example: with fromMonitor false, the line reads "# 254/56/8 <oid> <name> <info>
		// #sourceunit=12 OID=" followed by the reverse name and session text. Null string
		// arguments appear as "null". signature must not be null.
		final StringBuffer event = new StringBuffer();
		
		if(!fromMonitor)
			event.append("# ");
			
		event.append(src_addr);
		event.append(" ");
		event.append(oid);
		event.append(" ");
		event.append(signature.getDisplayName());
		event.append(" ");
		event.append(info);
		event.append(" ");
		event.append("#sourceunit=");
		event.append(Integer.toString(source_unit));
		event.append(" OID=" );

		// The reverse name and the session description are appended directly, with no separator,
		// after "OID=".
		String reverseName = signature.getReverseName();
		if(reverseName != null)
			event.append(reverseName);
		if(session != null)
			event.append(session.describe());
		notifyListeners(event.toString());
	}
}
