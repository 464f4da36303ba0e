/*
 * Lazily created singleton that chooses the serial port library. Its constructor registers the
 * javax comm supporter as an embedded supporter, and loadSupporter then looks up the id from the
 * serial.plugin-id setting. The lookup searches embedded supporters first and, only if plugins are
 * enabled, the pending ones. getSupporter exposes the chosen supporter, and getDebugStrings
 * reports it together with the known libraries.
 */
package unnamed;

import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.portpower.common.PortPluginException;
import com.brinono.portpower.common.PortSupporters;
import com.brinono.portpower.plugin.javaxcomm.PortSupporterJavaxComm;

import java.util.Iterator;

public final class PortPowerManager implements DebugStringsProvider
{
    private static PortPowerManager instance;
    private static String serialioPluginId;
    private static String javaxcommPluginId;
    private static String rxtxPluginId;
    private static String defaultPluginId;
    public PortSupport supporter;
    
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized PortPowerManager getInstance() {
        if (PortPowerManager.instance == null) {
            PortPowerManager.instance = new PortPowerManager();
        }
        return PortPowerManager.instance;
    }
    
    public PortPowerManager() {
        super();
        this.supporter = null;
        try {
            PortSupporterRegistry.getInstance().addEmbeddedSupporter(PortSupporterJavaxComm.class, PortPowerManager.javaxcommPluginId);
            // The same class is registered under both the javaxcomm and serialio ids, so the
            // default serialio id selects the javax comm supporter.
            PortSupporterRegistry.getInstance().addEmbeddedSupporter(PortSupporterJavaxComm.class, PortPowerManager.serialioPluginId);
            this.loadSupporter();
        }
        catch (PortPluginException ex) {
            // If registration throws, loadSupporter is skipped and the supporter stays null.
            SysEvent.logEvent(9, 999, null, "FAILURE creating port library: " + ex.getMessage());
        }
    }
    
    /**
     * Can be called again later; each call replaces the supporter, possibly with null.
     */
    public final void loadSupporter() {
        String configValue;
        try {
            configValue = CbusMemoryRequest.getConfigValue("serial.plugin-id", PortPowerManager.defaultPluginId);
        }
        catch (NumberFormatException ex) {
            configValue = PortPowerManager.defaultPluginId;
        }
        if ("".equals(configValue)) {
            configValue = PortPowerManager.defaultPluginId;
        }
        final PortSupporterRegistry instance = PortSupporterRegistry.getInstance();
        final String s = configValue;
        final PortSupporterRegistry portSupporterRegistry = instance;
        PortSupport supporter;
        // Embedded supporters take precedence; plugin supporters are only consulted when plugins are enabled
        if ((supporter = (PortSupport)instance.embeddedSupporters.get(s)) == null && portSupporterRegistry.enabled) {
            supporter = (PortSupport)portSupporterRegistry.pendingSupporters.get(s);
        }
        this.supporter = supporter;
        if (this.supporter == null) {
            // The supporter is left null, so getSupporter returns null to its callers.
            SysEvent.logEvent(9, 999, null, "Supporter not found : " + configValue);
        }
    }
    
    @Override
    public final DebugStrings getDebugStrings() {
        final DebugStrings debugStrings = new DebugStrings();
        try {
            if (false) {
                throw (PortPluginException)null;
            }
            // Embedded libraries are always listed, and plugin libraries only while the registry
            // is enabled.
            final PortSupporters embeddedSupporters = PortSupporterRegistry.getInstance().embeddedSupporters;
            final Iterator iterator = embeddedSupporters.iterator();
            while (iterator.hasNext()) {
                final PortSupport portSupport = (PortSupport)iterator.next();
                debugStrings.add("[PortPowerCoach] embedded library : " + portSupport.getClass().getName());
            }
            if (PortSupporterRegistry.getInstance().enabled) {
                debugStrings.add("[PortPowerCoach] plugin libraries are enabled");
                final PortSupporterRegistry portSupporterRegistry;
                final PortSupporters pendingSupporters = (portSupporterRegistry = PortSupporterRegistry.getInstance()).enabled ? portSupporterRegistry.pendingSupporters : null;
                final Iterator pluginIterator = pendingSupporters.iterator();
                while (pluginIterator.hasNext()) {
                    final PortSupport pluginSupport = (PortSupport)pluginIterator.next();
                    debugStrings.add("[PortPowerCoach] plugin library : " + pluginSupport.getClass().getName());
                }
            }
            else {
                debugStrings.add("[PortPowerCoach] plugin libraries are not enabled");
            }
        }
        catch (PortPluginException ex) {
            // A listing failure is logged, and the selected library line is still added
            // afterwards.
            SysEvent.logEvent(9, 999, null, "FAILURE listing plugins: " + ex.getMessage());
        }
        String name;
        if (this.supporter != null) {
            name = this.supporter.getClass().getName();
        }
        else {
            // Shown when no supporter was found or construction failed.
            name = "<none>";
        }
        debugStrings.add("[PortPowerCoach] selected library : " + name);
        return debugStrings;
    }
    
    public final PortSupport getSupporter() {
        return this.supporter;
    }
    
    static {
        PortPowerManager.serialioPluginId = "serialio";
        PortPowerManager.javaxcommPluginId = "javaxcomm";
        PortPowerManager.rxtxPluginId = "rxtx";
        // serialio is the id used when the setting is missing or empty.
        PortPowerManager.defaultPluginId = "serialio";
        PortPowerManager.instance = null;
    }
}
