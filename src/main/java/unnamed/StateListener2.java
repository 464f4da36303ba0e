/*
 * An event listener interface declaring a single no-argument callback, onStateChanged.
 */
package unnamed;

import java.util.EventListener;

public interface StateListener2 extends EventListener {

    void onStateChanged();
}
