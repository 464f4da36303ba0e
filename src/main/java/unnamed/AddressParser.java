/*
 * Turns text addresses into sets of managed objects, and parses the numeric arguments that
 * commands carry. resolveAddresses and resolveNetwork follow the same steps: look the whole text
 * up in the named-object registry, strip an optional "//project" prefix, ask the registered
 * PairLookup resolvers for an alias, rewrite shorthand forms into slash paths, then hand a "/"
 * tokenizer to every entry registered under the project name, and each entry adds what it matches.
 * The resolvers list is static state: addResolver fills it, and both resolvers read it in
 * insertion order. The number helpers accept decimal or "$"-prefixed hex and report every failure
 * as NumberFormatException, which parseNetworkId turns into -1.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressNotUniqueException;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public final class AddressParser
{

  /**
   * Resolvers are asked in the order they were added, and the first one that returns a non-null
   * array for a project and address supplies the alias. The list is static, so every caller shares
   * it.
   */
  private static Vector resolvers = new Vector();

	/**
	 * Returns every object the address matches, passing strict and recipient on to each project
	 * entry's accept. When the whole text is also a registry name that has items, that registry
	 * set is returned on later syntax or parse errors, and it also receives the matches.
	 */
	public static AddressSet resolveAddresses(String defaultProject, String path, boolean strict, String recipient) throws AddressParseException
	{
		String projectName = defaultProject;
		AddressSet matches = new AddressSet();

		if (path == null || path.length() <= 0)
		{
			throw new AddressSyntaxException("Address is null");
		}

		AddressSet registered = null;
		String trimmed = path.trim();

		boolean resolvedEarly;

		// The registry hit is kept in registered. Below, it decides whether a failure returns that
		// set or throws.
		if ((registered = NamedObjectRegistry.find(trimmed)) != null && registered.items.size() > 0)
		{
			resolvedEarly = true;
		} else
		{
			resolvedEarly = false;
		}

		int restStart = 0;

		// a leading "//name" selects the project; restStart marks where the rest of the address starts
		if (trimmed.startsWith("//"))
		{
			// Example: "//home/254/56" gives slash 6, project "home" and restStart 6, so "/254/56"
			// is tokenized. "///x" gives slash 2, which would be an empty project name, so it is
			// rejected.
			int slash = trimmed.indexOf("/", 2);

			// "//proj" with no further slash names only the project, so restStart is set past the end and
			// the tokenizer gets nothing.
			if (slash < 0)
			{
				if (trimmed.length() > 2)
				{
					restStart = trimmed.length();
					projectName = trimmed.substring(2, trimmed.length());
				} else
				{
					if (resolvedEarly)
					{
						return registered;
					} else
					{
						throw new AddressSyntaxException("Null project address");
					}
				}
			} else if (slash >= 3)
			{
				restStart = slash;
				projectName = trimmed.substring(2, slash);
			} else
			{
				if (resolvedEarly)
				{
					return registered;
				} else
				{
					throw new AddressSyntaxException("Bad project address");
				}
			}
		}

		String[] alias = null;
		Enumeration lookups = resolvers.elements();

		// The loop stops at the first resolver that knows the address in the selected project.
		while (lookups.hasMoreElements() && alias == null)
		{
			PairLookup lookup = (PairLookup)lookups.nextElement();

			alias = lookup.lookupPair(projectName, trimmed);
		}

		// "!" addresses may be defined in any project
		if ((alias == null) && (trimmed.startsWith("!")))
		{
			String [] projectNames = ProjectManager.getProjectNames();
			lookups = resolvers.elements();

			// Each resolver is tried against every project. The inner loop does not stop on a
			// match, so a later project with a match replaces an earlier one, and projectName
			// follows it.
			while (lookups.hasMoreElements() && alias == null)
			{
				PairLookup lookup = (PairLookup)lookups.nextElement();

				for (int j = 0; j < projectNames.length; j++)
				{
					String[] found = lookup.lookupPair(projectNames[j], trimmed);
					if (found != null)
					{
						alias = found;
						projectName = projectNames[j];
					}
				}
			}
		}

		String[] addresses = null;

		if (alias != null)
		{
			addresses = alias;
			// Alias entries are complete addresses, so the offset of the original "//project"
			// prefix no longer applies.
			restStart = 0;
		} else
		{
			addresses = new String[1];
			addresses[0] = trimmed;
		}

		for (int n = 0; n < addresses.length; n++)
		{
			// Null entries in an alias array are skipped.
			if (addresses[n] != null)
			{
				String address = addresses[n];

				// "a.b" and "a//b" both stand for "a/~/b"
				if (!address.startsWith("#") && address.indexOf(".") >= 0)
				{
					int dot = address.indexOf(".");
					// Only the first dot becomes "/~/". For "254.56.1" this gives "254/~/56.1",
					// and the loop below turns the remaining dot into "/", giving "254/~/56/1".
					address = address.substring(0, dot) + "/~/" + address.substring(dot + 1, address.length());
				}

				int j;
				// The search starts at index 1, so the leading "//" of a project prefix is left
				// alone.
				if ((j = address.indexOf("//", 1)) > 0)
				{
					address = address.substring(0, j) + "/~/" + address.substring(j + 2, address.length());
				}

				StringBuffer normalized = new StringBuffer(address.trim());

				// A leading "#" becomes "p/". "#a.b" skipped the dot rewrite above, so it ends as
				// "p/a/b".
				if (normalized.charAt(0) == '#')
				{
					normalized.replace(0, 1, "p/");
				}

				for (j = 0; j < normalized.length(); j++)
				{
					if (normalized.charAt(j) == '.')
						normalized.setCharAt(j, '/');
				}

				// restStart skips the project prefix. Empty segments disappear, because the
				// tokenizer does not return delimiters.
				StringTokenizer tokenizer = new StringTokenizer(normalized.toString().substring(restStart), "/", false);

				if (projectName == null)
				{
                    // When neither the caller nor the address names a project, the
                    // "project.default" setting is read, with "system" passed as its default.
                    projectName = CbusMemoryRequest.getConfigValue("project.default", "system");
				}

				AddressSet projects = NamedObjectRegistry.find(projectName);

				Object entry;


				// The same tokenizer is handed to each entry registered under the project name,
				// and each entry adds what it matches to matches.
				for (Enumeration entries = projects.items.elements(); entries.hasMoreElements();)
				{
					entry = entries.nextElement();

					try
					{
						((ManagedObject)entry).accept(tokenizer, false, matches, strict, recipient);
					}
					catch (AddressParseException ex)
					{
						// A registry hit takes the place of a parse failure. Otherwise the error
						// is rethrown with the same message.
						if (resolvedEarly)
						{
							return registered;
						} else
						{
							throw new AddressParseException(ex.getMessage());
						}
					}
				}
			}
		}
		// Matches are merged into the registry's own set (registered), not into a copy.
		if (registered != null && registered.items.size() > 0)
		{
			for (Enumeration entries = matches.items.elements(); entries.hasMoreElements();)
			{
				registered.add((ManagedObject)entries.nextElement());
			}

			return registered;
		} else
		{
			return matches;
		}
	}

	/**
	 * Resolves through resolveAddresses and requires exactly one match, otherwise it throws
	 * AddressNotUniqueException.
	 */
	public final ManagedObject resolveUniqueAddress(String defaultProject, String path, boolean strict, String recipient) throws AddressParseException
	{
		AddressSet addrs = resolveAddresses(defaultProject, path, strict, null);

		if (addrs.items.size() != 1)
		{
			throw new AddressNotUniqueException("Address " + path + "not unique");
		}

		try
		{
			return addrs.get(0);
		} catch (ArrayIndexOutOfBoundsException ex)
		{
			throw new DoesNotExistException();
		}
	}

	/**
	 * Splits the text at its last "/". The tail must be a number from 0 to 255, and the head must
	 * resolve to at least one object, each of them a CBusNetwork. For "x/254" the result is 254
	 * when "x" resolves only to networks. "x/300", "x/ab", text with no "/", and a non-network
	 * match all give -1.
	 */
	public final int parseNetworkId(String defaultProject, String path) throws AddressParseException
	{
		int index;

		if ((index = path.lastIndexOf('/')) != -1)
		{
			String txtNetworkId = path.substring(index + 1);
			path = path.substring(0, index);

			int networkId;

			try
			{
				// network numbers are one byte: 0 to 255
				networkId = parseNumberInRange(txtNetworkId, 0, 255);
			} catch (NumberFormatException ex)
			{
				return -1;
			}

			AddressSet networkMatches = resolveAddresses(defaultProject, path, false, null);

			if (networkMatches.items.size() > 0)
			{
				for (Enumeration networks = networkMatches.items.elements(); networks.hasMoreElements();)
				{
					ManagedObject network = (ManagedObject)networks.nextElement();

					if (!(network instanceof CBusNetwork))
					{
						return -1;
					}
				}

				return networkId;
			}
		}

		return -1;
	}

	/**
	 * Follows the same steps as resolveAddresses, but resolves only the first segment after the
	 * project prefix. It returns the first match when that match is a NetworkNode, and null
	 * otherwise. Unlike resolveAddresses, a registry hit does not rescue a bad project prefix or a
	 * parse error.
	 */
	public static NetworkNode resolveNetwork(String defaultProject, String addr) throws AddressParseException
	{
		String projectName = defaultProject;
		AddressSet matches = new AddressSet();

		if (addr == null || addr.length() <= 0)
		{
			throw new AddressSyntaxException("Address is null");
		}

		AddressSet registered = null;
		String trimmed = addr.trim();

		boolean resolvedEarly;

		if ((registered = NamedObjectRegistry.find(trimmed)) != null && registered.items.size() > 0)
		{
			resolvedEarly = true;
		} else
		{
			resolvedEarly = false;
		}

		int restStart = 0;

		// a leading "//name" selects the project; restStart marks where the rest of the address starts
		if (trimmed.startsWith("//"))
		{
			int slash = trimmed.indexOf("/", 2);

			if (slash < 0)
			{
				if (trimmed.length() > 2)
				{
					restStart = trimmed.length();
					projectName = trimmed.substring(2, trimmed.length());
				} else
				{
					if (resolvedEarly)
					{
						throw new AddressSyntaxException("No network specified");
					} else
					{
						throw new AddressSyntaxException("Null project address");
					}
				}
			} else if (slash >= 3)
			{
				restStart = slash;
				projectName = trimmed.substring(2, slash);
			} else
			{
				if (resolvedEarly)
				{
					throw new AddressSyntaxException("No network specified");
				} else
				{
					throw new AddressSyntaxException("Bad project address");
				}
			}
		}

		String[] alias = null;
		Enumeration lookups = resolvers.elements();

		while (lookups.hasMoreElements() && alias == null)
		{
			PairLookup lookup = (PairLookup)lookups.nextElement();

			alias = lookup.lookupPair(projectName, trimmed);
		}

		// "!" addresses may be defined in any project
		if ((alias == null) && (trimmed.startsWith("!")))
		{
			String[] projectNames = ProjectManager.getProjectNames();
			lookups = resolvers.elements();

			while (lookups.hasMoreElements() && alias == null)
			{
				PairLookup lookup = (PairLookup)lookups.nextElement();

				for (int j = 0; j < projectNames.length; j++)
				{
					String[] found = lookup.lookupPair(projectNames[j], trimmed);
					if (found != null)
					{
						alias = found;
						projectName = projectNames[j];
					}
				}
			}
		}

		String[] addresses = null;

		if (alias != null)
		{
			addresses = alias;
			restStart = 0;
		} else
		{
			addresses = new String[1];
			addresses[0] = trimmed;
		}

		for (int n = 0; n < addresses.length; n++)
		{
			if (addresses[n] != null)
			{
				String address = addresses[n];

				// "a.b" and "a//b" both stand for "a/~/b"
				if (!address.startsWith("#") && address.indexOf(".") >= 0)
				{
					int dot = address.indexOf(".");
					address = address.substring(0, dot) + "/~/" + address.substring(dot + 1, address.length());
				}

				int j;
				if ((j = address.indexOf("//")) > 0)
				{
					address = address.substring(0, j) + "/~/" + address.substring(j + 2, address.length());
				}

				StringBuffer normalized = new StringBuffer(address.trim());

				if (normalized.charAt(0) == '#')
				{
					normalized.replace(0, 1, "p/");
				}

				for (j = 0; j < normalized.length(); j++)
				{
					if (normalized.charAt(j) == '.')
						normalized.setCharAt(j, '/');
				}

				// only the first path segment (the network) is resolved
				String subpath = normalized.toString().substring(restStart);
				// Example: "//home/254/56/1" leaves "/254/56/1" after restStart. Stripping the
				// leading slash and cutting at the next one leaves "254".
				while (subpath.startsWith("/"))
				{
					subpath = subpath.substring(1);
				}

				j = subpath.indexOf("/");

				if (j >= 0)
				{
					subpath = subpath.substring(0, j);
				}

				StringTokenizer tokenizer = new StringTokenizer(subpath, "/", false);

				if (projectName == null)
				{
                    projectName = CbusMemoryRequest.getConfigValue("project.default", "system");
				}

				AddressSet projects = NamedObjectRegistry.find(projectName);

				Object entry;


				for (Enumeration entries = projects.items.elements(); entries.hasMoreElements();)
				{
					entry = entries.nextElement();

					try
					{
						((ManagedObject)entry).accept(tokenizer, false, matches, false, null);
					}
					catch (AddressParseException ex)
					{
						throw new AddressParseException(ex.getMessage());
					}
				}
			}
		}
		// Only the first element is examined, so a set with several matches still yields one
		// result.
		if (matches.items.size() > 0)
		{
			Object o = matches.items.elements().nextElement();

			if (o instanceof NetworkNode)
			{
				return (NetworkNode)o;
			} else
			{
				return null;
			}
		} else
		{
			return null;
		}
	}

	/**
	 * A leading "$" marks hex, so "$FF" and "255" both give 255. Unparsable text, including a bare
	 * "$", throws NumberFormatException from Integer.parseInt.
	 */
	public static int parseNumber(String text)
	{
		if (text.startsWith("$"))
		{
			return Integer.parseInt(text.substring(1), 16);
		} else
		{
			return Integer.parseInt(text, 10);
		}
	}

	/**
	 * Both bounds are inclusive. A value outside them throws the same exception type as unparsable
	 * text, so callers handle a single exception.
	 */
	public static int parseNumberInRange(String text, int min, int max)
	{
		int value = parseNumber(text);

		if (value < min || value > max)
		{
			throw new NumberFormatException("out of range");
		}

		return value;
	}

	/**
	 * Accepts a raw level from 0 to 255, or a percentage from 0 to 100 scaled with integer
	 * division: "50%" gives 50*255/100 = 127, and "100%" gives 255. Any failure, including null
	 * text, becomes NumberFormatException.
	 */
	public static int parseLevel(String text)
	{
		try
		{
			int value;

			if (text.endsWith("%"))
			{
				String percentText = text.substring(0, text.length() - 1);
				value = parseNumberInRange(percentText, 0, 100);

				return value * 255 / 100;
			} else
			{
				value = parseNumberInRange(text, 0, 255);

				return value;
			}
		}
		catch (Exception e)
		{
			throw new NumberFormatException("Can not parse level");
		}
	}

	/**
	 * Consumes one token. An empty tokenizer also ends in NumberFormatException.
	 */
	public static int nextLevel(StringTokenizer tokenizer)
	{
		try
		{
			String text = tokenizer.nextToken();

			return parseLevel(text);
		}
		catch (Exception e)
		{
			throw new NumberFormatException("Can not parse level");
		}
	}

	/**
	 * Reads an optional duration in seconds. No token gives 0, "30s" or "30" gives 30, and "2M"
	 * gives 120 because the text is lowercased and trimmed first. Negative or unparsable values
	 * throw NumberFormatException.
	 */
	public static int nextTime(StringTokenizer tokenizer, boolean sec)
	{
		try
		{
			String text;
			int value;

			if (!tokenizer.hasMoreTokens())
			{
				return 0;
			}

			text = tokenizer.nextToken().toLowerCase().trim();

			if (text.endsWith("s")) {
				text = text.substring(0, text.length() - 1);
				value = parseNumberInRange(text, 0, Integer.MAX_VALUE);
			} else if (text.endsWith("m")) {
				text = text.substring(0, text.length() - 1);
				// Minutes are capped at Integer.MAX_VALUE / 60, so multiplying by 60 cannot
				// overflow an int.
				int minutes = parseNumberInRange(text, 0, Integer.MAX_VALUE / 60);
				value = minutes * 60;
			} else{
				value = parseNumberInRange(text, 0, Integer.MAX_VALUE);
			}
			return value;



		} catch (Exception e)
		{
			throw new NumberFormatException("Can not parse time");
		}
	}

	/**
	 * The next token is consumed even when it is not "force", so the caller cannot read it again.
	 */
	public static boolean nextIsForce(StringTokenizer tokenizer)
	{
		if (tokenizer != null && tokenizer.hasMoreTokens())
		{
			String c = tokenizer.nextToken();

			if (c.equalsIgnoreCase("force"))
			{
				return true;
			}
		}

		return false;
	}

	private static int percentToLevel(int percent)
	{
		return (percent * 255) / 100;
	}

	/**
	 * Removes every dash and lowercases the result: "AB-CD-12" gives "abcd12". The index steps
	 * back after each deletion, so a dash that slides into the freed position is still checked.
	 */
	public static String stripDashes(String s)
	{
		StringBuffer b = new StringBuffer(s);

		for (int i = 0; i < b.length(); i++)
		{
			if (b.charAt(i) == '-')
				b.deleteCharAt(i--);
		}

		return b.toString().toLowerCase();
	}

	/**
	 * Returns the unread rest of t, split again on delim. An empty delimiter set makes nextToken
	 * return the whole remainder as one token. When nothing remains, the exception leads to an
	 * empty tokenizer.
	 */
	private static StringTokenizer remainingTokens(StringTokenizer t, String delim)
	{
		String s;
		try
		{
			s = t.nextToken("");
		}
		catch (Exception e)
		{
			s = "";
		}

		return new StringTokenizer(s, delim);
	}

	/**
	 * Appends to the shared list, so a resolver added later is asked only when earlier ones return
	 * null.
	 */
	public static void addResolver(PairLookup p)
	{
    resolvers.add(p);
	}

	private static void removeResolver(PairLookup p)
	{
    resolvers.remove(p);
	}
}
