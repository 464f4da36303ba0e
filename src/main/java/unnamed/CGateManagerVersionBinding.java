/*
 * Copies the version string from VersionInfo into the manager's version parameter each time a
 * refresh is requested.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class CGateManagerVersionBinding extends ParameterHandler
{
	private CGateManager manager;

	public CGateManagerVersionBinding( CGateManager server )
	{
		this.manager = server;
	}
	
	@Override
	public final void refreshValue()
	{
		manager.versionParameter.value = VersionInfo.getVersion();
	}
}
