package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

public class CBusMBRelay extends CBusDinProRelayUnit
{
    public CBusMBRelay( CBusNetwork network, int address, String serialNum, String partNum,
        int udd, int brdType, int brdFlag )
    {
        super( network, address, serialNum, partNum, udd, brdType, brdFlag );
        
        attributes.removeAttribute( learnActive );
        attributes.removeAttribute( localToggleActive );
    }

    private CBusMBRelay( int address, CBusNetwork network, int templateNum, 
        String version )
    {
        super( address, network, templateNum, version );
    }
}
