/*
 * Forwards a CommandReply from a bridge unit to the network it leads to, and through a chain of
 * further bridge units when the unit is multi-level. When the unit sits on a bridge network, the
 * destination is the network of that CBusBridgeNetwork's bridgeUnit; otherwise it is the unit's
 * bridged network. The same rule is applied to each unit in the chain. The reply is only sent when
 * the unit's owner addresses admit ownerGUAddress.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;

public final class MessageRouter
{
    public static void routeMessage(BridgeUnit segment, int ownerGUAddress, CommandReply message)
    {
        NetworkNode destinationSession = null;

        if(segment.isOnBridgeNetwork())
        {
            NetworkNode ibn = segment.getNetwork();
            if(ibn instanceof CBusBridgeNetwork)
            {
                CBusBridgeNetwork cbn = (CBusBridgeNetwork)ibn;
                BridgeUnit next = cbn.bridgeUnit;
                if(next != null)
                {
                    destinationSession = next.getNetwork();
                }
            }
        }
        else
        {
            destinationSession = segment.getBridgedNetwork();
        }

        if(destinationSession == null)
        {
            // No destination network means nothing is sent.
            return;
        }
        int[] ownerGuArray = segment.getOwnerAddresses();

        // A first owner entry of 0xff admits any ownerGUAddress; otherwise either of the first two
        // entries must match it.
        if(ownerGuArray[0] == 0xff || ownerGuArray[0] == ownerGUAddress ||
        ownerGuArray[1] == ownerGUAddress)
        {

            // Forwarding and multi-level act independently. A unit that is both sends the reply to
            // the first destination and again to the end of the chain.
            if(segment.isForwarding())
            {
                destinationSession.sendReply(message, -1);
            }

            // Follow the chain of bridge units and deliver to the network at its end.
            int nextCount = segment.getNextCount();
            int[] next = segment.getNextUnits();
            if(segment.isMultiLevel())
            {
                NetworkNode currentSession = destinationSession;
                // Each unit number in next is looked up on the network reached so far. A unit that
                // is not a BridgeUnit, or that has no destination, stops routing with nothing more
                // sent. With nextCount 0 the reply goes to the first destination.
                for(int nextIndex = 0; nextIndex < nextCount; nextIndex++)
                {
                    CBusUnit childUnit = currentSession.getUnit(next[nextIndex]);
                    if(!(childUnit instanceof BridgeUnit))
                    {
                        return;
                    }
                    destinationSession = null;
                    BridgeUnit childBridge = (BridgeUnit)childUnit;
                    if(childBridge.isOnBridgeNetwork())
                    {
                        NetworkNode ibn = childBridge.getNetwork();
                        if(ibn instanceof CBusBridgeNetwork)
                        {
                            CBusBridgeNetwork cbn = (CBusBridgeNetwork)ibn;
                            BridgeUnit next1 = cbn.bridgeUnit;
                            if(next1 != null)
                            {
                                destinationSession = next1.getNetwork();
                            }
                        }
                    }
                    else
                    {
                        destinationSession = childBridge.getBridgedNetwork();
                    }

                    if(destinationSession == null)
                    {
                        return;
                    }
                    currentSession = destinationSession;
                }
                currentSession.sendReply(message, -1);
            }
        }
    }
}
