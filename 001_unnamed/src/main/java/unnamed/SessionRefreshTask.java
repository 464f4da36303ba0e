package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * On each read, replaces the manager's tag holder value with the tag database version.
 */
public final class SessionRefreshTask
extends ParameterHandler
{
   private CGateManager manager;

   public SessionRefreshTask(CGateManager manager)
   {
      this.manager = manager;
   }

   @Override
   public final void initialize()
   {
      manager.tagHolder.value = TagDatabase.getDbVersion();
   }
}
