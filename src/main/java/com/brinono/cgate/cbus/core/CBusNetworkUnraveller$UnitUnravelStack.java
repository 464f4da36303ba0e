/*
 * A Vector of boxed unit addresses that records the chain of addresses being cleared by recursive
 * calls to unravelAddress, so that a step can see whether its target is already being worked on
 * further up.
 */
package com.brinono.cgate.cbus.core;

import java.util.Iterator;
import java.util.Vector;

// Referenced classes of package com.brinono.cgate.cbus.core:
//            CBusNetworkUnraveller

public class CBusNetworkUnraveller$UnitUnravelStack extends Vector
{

    private static final long serialVersionUID = -8687459878320478477L;
    final CBusNetworkUnraveller unraveller;

    private boolean containsAddress(int unitAddress)
    {
        return contains(Integer.valueOf(unitAddress));
    }

    public CBusNetworkUnraveller$UnitUnravelStack(CBusNetworkUnraveller raveller, CBusNetworkUnraveller$UnitUnravelStack parent)
    {
        super();
        unraveller = raveller;
        // Copies the parent's entries into this new stack, so addresses added at a deeper level
        // never appear in the parent's stack; a null parent gives an empty stack.
        if(parent != null)
        {
            int address;
            for(Iterator iterator = parent.iterator(); iterator.hasNext(); add(Integer.valueOf(address)))
                address = ((Integer)iterator.next()).intValue();

        }
    }
}
