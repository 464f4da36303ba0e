/*
 * Keeps at most one LoadChangeListener per event key e, s and c, all writing through one shared
 * Writer, and registers them with SysEvent, LoadChangeLogger or ChangeEventLogger respectively.
 * setMode parses a string of letter-level pairs and passes each pair to setLevel, which creates,
 * retunes or removes the listener, while getModeString rebuilds the same notation from the map.
 * setWriter has to be called before any nonzero level is set, because each new listener wraps the
 * writer in a PrintWriter. clear detaches and closes every listener.
 */
package unnamed;

import com.brinono.cgate.cmd.EventManagerException;
import com.brinono.cgate.sys.SysEvent;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Iterator;

final
public class EventLevelManager {

	// --------------------------------------------------
	// mapping of log-level character to listener object

	private Hashtable<String, LoadChangeListener> levels 
			= new Hashtable<String, LoadChangeListener>();
	Writer writer = null;

	public EventLevelManager() {}

	public final
	void setWriter(Writer w) {
		writer = w;
	}

	public
	final
	void clear() {
		Iterator i = levels.values().iterator();

		while (i.hasNext()) {
			LoadChangeListener listener = 
				(LoadChangeListener)i.next();

			// Each listener is unregistered from all three sources, whichever one it was
			// registered with.
			SysEvent.unregister(listener);
			ChangeEventLogger.unregister(listener);
			LoadChangeLogger.unregister(listener);
			listener.close();
		}

		levels.clear();
	}

	// -------------------------------------
	// get string of event-level settings e.g. e0s1c2
	public final
	String getModeString() {
		return (levelString("e")) +
			(levelString("s")) +
			(levelString("c"));
	}

	String levelString(String level) {

		LoadChangeListener	lcl = null;

		lcl = levels.get(level);

		if (lcl == null) {
			// A missing key reads as level 0 and a stored -1 as '+', so e at -1 with only s at 3
			// gives e+s3c0.
			return (level + "0");
		} else if (lcl.level == -1) {
			return (level + "+");
		}

		return (level + (lcl.level));
	}


	// ------------------------------
	public final
	void setMode(String modex) throws EventManagerException {
		if (modex == null) {
			throw new EventManagerException("Empty mode string");
		}

		modex = modex.trim();

		// "on" sets e to '+' and turns s and c off, while "off" turns all three off.
		if (modex.equalsIgnoreCase("on")) {
			modex = "e+s0c0";
		} else if (modex.equalsIgnoreCase("off")) {
			modex = "e0s0c0";
		}

		int i = 0;
		String key = null;
		int level = 0;
		char ch, digit;

		// Characters are consumed in pairs, and a trailing unpaired character is ignored, so "e2s"
		// only sets e to 2 and an empty string changes nothing. A bad pair throws after the
		// earlier pairs have already been applied.
		while (i+1 < modex.length()) {
			ch = Character.toLowerCase(modex.charAt(i));

			switch (ch) {
			case 'e':
			case 's':
			case 'c':
				// decode the level that follows
				digit = modex.charAt(i+1);

				if (digit == '+') {
					level = -1;
				} else if (digit >= '0' && digit <= '9') {
					level = digit - '0';
				} else {
					throw new EventManagerException("Bad event level digit");
				}

				char[] keyArray = new char[1];

				keyArray[0] = ch; 
				key = new String(keyArray);

				setLevel(key, level);

				i += 2;

				break;
			default:
				throw new EventManagerException("Bad mode string");
			}
		}
	}

	// --------------------------------------------------------
	// set the new state and reflect it to the actual objects

	private
	void setLevel(String key, int level) {

		LoadChangeListener	lcl = null;

		lcl = levels.get(key);

		if (lcl != null) {

			if (level == 0) {
				// remove the listener and cleanup everything

				if (key.equals("e")) {
					SysEvent.unregister(lcl);
				} else if (key.equals("c")) {
					ChangeEventLogger.unregister(lcl);
				} else if (key.equals("s")) {
					LoadChangeLogger.unregister(lcl);
				}

				levels.remove(key);
				lcl.close();

			} else {
				// just the new level
				lcl.level = level;
			}

		} else if (level != 0) {

			// add a new one

			PrintWriter pw = 
				new PrintWriter(writer);

			lcl =
				new LoadChangeListener(
					pw,
					"EventLevel_" + key + "_" + level
				);

			lcl.level = level;
			levels.put(key, lcl);

			if (level == -1) {
				// Numbered levels get a prefix such as "#e# ", while the '+' level writes without
				// one.
				lcl.prefix = null;	// no level prefix needed
			} else {
				lcl.prefix = new StringBuilder().append("#").append(key).append("# ").toString();
			}

			if (key.equals("e")) {
				SysEvent.register(lcl);
			} else if (key.equals("c")) {
				ChangeEventLogger.register(lcl);
			} else if (key.equals("s")) {
				LoadChangeLogger.register(lcl);
			}
		}
	}

}
