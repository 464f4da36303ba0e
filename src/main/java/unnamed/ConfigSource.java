/*
 * Hands out the one ConfigStore built at construction on every getSource call.
 */
package unnamed;

final public class ConfigSource
    implements ItemSource
{
	private ConfigStore store;

	public ConfigSource()
	{
		store = new ConfigStore();
	}

	@Override
	public final PortSupport getSource()
	{
		return store;
	}
}
