/*
 * Contract for an object bound to a CBusBaseNetwork. It covers matching against a network, active,
 * ready and open state, and access to network, parent, id, name, signature, addresses, levels,
 * routes and count. It also covers resetting, applying a value to a response at an index, and
 * handling a command context.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.ObjectSignature;

public interface NetworkHandle {
    public boolean matches(final CBusBaseNetwork network, final boolean flag);

    public boolean isActive();

    public CBusBaseNetwork getNetwork();

    public int[] getAddresses();

    public int getId();

    public CBusBaseNetwork getParent();

    public void setNetwork(final CBusBaseNetwork network);

    public ObjectSignature getSignature();

    public String getName();

    public int[] getLevels();

    public int getCount();

    public int[] getRoutes();

    public boolean isReady();

    public boolean isOpen();

    public void reset();

    public void applyTo(final int index, final CBusResponse response, final int value);

    public boolean handle(final CommandContext context);
}
