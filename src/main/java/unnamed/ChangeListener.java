/*
 * Listener interface with a single no-argument callback, onChanged, for change notifications.
 */
package unnamed;

import java.util.EventListener;

public interface ChangeListener extends EventListener
	{
            public void onChanged();
	}
