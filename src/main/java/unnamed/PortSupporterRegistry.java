/*
 * Shared registry of port supporters keyed by name. Lookups try the embedded supporters first, and
 * fall back to the pending supporters only while enabled is true.
 */
package unnamed;

import com.brinono.portpower.common.PortPluginException;
import com.brinono.portpower.common.PortSupporters;

public final class PortSupporterRegistry {

    private static PortSupporterRegistry instance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static PortSupporterRegistry getInstance() {
        if (instance == null) {
            instance = new PortSupporterRegistry();
        }
        return instance;
    }

    // Consulted first when looking up a supporter.
    public PortSupporters embeddedSupporters = new PortSupporters();

    // Consulted only when enabled, after the embedded supporters.
    public PortSupporters pendingSupporters = new PortSupporters();
    public boolean enabled = false;

    /**
     * Builds the supporter through the class's no-argument constructor. Any failure, including a
     * class that is not a PortSupport, becomes a PortPluginException carrying the cause's message.
     */
    public final void addEmbeddedSupporter(Class supporterClass, String key) throws PortPluginException {
        if (supporterClass == null) {
            throw new PortPluginException("Cannot add a null class as an embedded supporter.");
        } else {
            try {
                PortSupport c;

                c = (PortSupport) supporterClass.newInstance();
                if (c != null) {
                    embeddedSupporters.put(key, c);
                }
            } catch (Exception ex) {
                throw new PortPluginException(("Error adding embedded supporter: " + ex.getMessage()));
            }
        }
    }

    public final PortSupport getSupporter(String key) {
        PortSupport result = null;

        // Example: with key "a" only in pending, the result is null while disabled and the pending
        // entry once enabled.
        result = (PortSupport) embeddedSupporters.get(key);
        if ((result == null) && (enabled)) {
            result = (PortSupport) pendingSupporters.get(key);
        }

        return result;

    }

    public final PortSupporters getEmbeddedSupporters() {
        return (embeddedSupporters);
    }

    private void enable() {
        enabled = true;
    }

    private void disable() {
        enabled = false;
    }

    public final boolean isEnabled() {
        return (enabled);
    }


    private void clearPending() {
        boolean _enabled = enabled;

        // Only the pending supporters are removed; the embedded ones and the enabled flag are
        // untouched.
        pendingSupporters.clear();
    }

    public final PortSupporters getActiveSupporters() {
        // Callers get null while disabled, so they must check before iterating.
        if (enabled) {
            return pendingSupporters;
        } else {
            return null;
        }
    }
}
