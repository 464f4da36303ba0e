/*
 * Keeps one lazily created registry that holds two name-keyed maps of port supporters. Embedded
 * supporters are created from classes; the other map holds external ones. getSupporter looks in
 * the embedded map first and falls back to the external map only while externalEnabled is true, so
 * an embedded name hides an external one with the same name.
 */
package unnamed;

import com.brinono.portpower.common.PortPluginException;
import com.brinono.portpower.common.PortSupporters;

public final class PortSupporterRegistry {

  private static PortSupporterRegistry instance;

  public boolean externalEnabled = false;

  public static PortSupporterRegistry getInstance() {
    if (instance == null)
      instance = new PortSupporterRegistry();
    return instance;
  }

  public PortSupporters embeddedSupporters = new PortSupporters();
  public PortSupporters externalSupporters = new PortSupporters();

  /**
   * Creates the supporter through its no-argument constructor. Any failure while creating or
   * storing it is rethrown as a PortPluginException that carries only the cause's message.
   */
  public final void addEmbeddedSupporter(Class<? extends PortSupporter> supporterClass, String name) throws PortPluginException {
    PortSupporter supporter;

    try {
      if ((supporter = supporterClass.newInstance()) != null)
      embeddedSupporters.put(name, supporter);
    } catch (Exception e) {
      throw new PortPluginException("Error adding embedded supporter: " + e.getMessage());
    }
  }

  public final PortSupporter getSupporter(String name) {
    PortSupporter supporter = embeddedSupporters.get(name);
    if (supporter == null && externalEnabled) // only if no embedded found with that name
      supporter = externalSupporters.get(name);
    return supporter;
  }

  public final PortSupporters getEmbeddedSupporters() {
    return embeddedSupporters;
  }

  private void enableExternal() {
    externalEnabled = true;
  }

  private void disableExternal() {
    externalEnabled = false;
  }

  public final boolean isExternalEnabled() {
    return externalEnabled;
  }

  private void clearExternalSupporters() {
    boolean state = externalEnabled;
    externalSupporters.clear();
  }

  /**
   * Callers must expect null here: while external supporters are disabled, the map itself is
   * withheld.
   */
  public final PortSupporters getExternalSupporters() {
    if (externalEnabled)
      return externalSupporters;
    else
      return null;
  }

}
