/*
 * Refresh handler that, on each refreshValue call, stores the current TagDatabase.getDbVersion()
 * result in the tagHolder value of the given CGateManager.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class SessionRefreshTask
extends ParameterHandler
{
   private CGateManager manager;

   public SessionRefreshTask(CGateManager manager)
   {
      this.manager = manager;
   }

   @Override
   public final void refreshValue()
   {
      manager.tagHolder.value = TagDatabase.getDbVersion();
   }
}
