/*
 * A list of NetworkInfo entries, one per unit address, that collectSerials fills with the serials
 * each finished seeker reported; the count field holds the unit address.
 */
package com.brinono.cgate.cbus.core;

import java.util.ArrayList;

import unnamed.NetworkInfo;

// Referenced classes of package com.brinono.cgate.cbus.core:
//            CBusNetworkUnraveller

public class CBusNetworkUnraveller$UnitAddressSerialsCollection extends ArrayList
{

    final CBusNetworkUnraveller unraveller;

    /**
     * Scans the list in order and returns the first entry whose count equals unitAddress, or null
     * when no entry matches.
     */
    public final NetworkInfo findUnitByAddress(int unitAddress)
    {
        for(int index = 0; index < size(); index++)
            if(((NetworkInfo)get(index)).count == unitAddress)
                return (NetworkInfo)get(index);

        return null;
    }

    public CBusNetworkUnraveller$UnitAddressSerialsCollection(CBusNetworkUnraveller raveller)
    {
        super();
        unraveller = raveller;
    }
}
