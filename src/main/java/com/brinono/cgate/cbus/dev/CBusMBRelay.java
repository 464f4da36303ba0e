/*
 * A DIN relay variant whose parameter-based constructor removes the learn and local-toggle
 * attributes from its inherited attribute set; the private address-based constructor leaves them.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

public class CBusMBRelay extends CBusDinProRelayUnit
{
    public CBusMBRelay( CBusNetwork network, int address, String name, String version,
        int unitClass, int unitRevision, int levelCount )
    {
        super( network, address, name, version, unitClass, unitRevision, levelCount );
        
        attributes.removeAttribute( learnActive );
        attributes.removeAttribute( localToggleActive );
    }

    private CBusMBRelay( int address, CBusNetwork network, int terminalCount, 
        String name )
    {
        super( address, network, terminalCount, name );
    }
}
