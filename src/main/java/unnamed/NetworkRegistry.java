/*
 * Keeps a static table from project name to CBusNetwork. Every accessor calls ensureInitialized
 * first, so the table exists before each use.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;

import java.util.Hashtable;

public final class NetworkRegistry
{
	private static Hashtable networks = null;

	private static void register(String projectName, CBusNetwork network)
	{
		ensureInitialized();
		// Hashtable rejects null keys and values, so a null name or network throws.
		networks.put(projectName, network);
	}

	private static void unregister(String projectName)
	{
		ensureInitialized();
		networks.remove(projectName);
	}

	private static CBusNetwork lookup(String projectName)
	{
		ensureInitialized();
		return (CBusNetwork)networks.get(projectName);
	}

	/**
	 * Creates the table on first use.
	 */
	private static void ensureInitialized()
	{
		if (networks == null)
		{
			networks = new Hashtable();
		}
	}

}
