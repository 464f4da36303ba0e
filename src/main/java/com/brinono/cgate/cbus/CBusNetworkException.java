package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.IGSysException;
import com.brinono.cgate.sys.ObjectSignature;

// A CBusNetworkException is thrown when an error occurs
// communicating with the C-Bus network.
class CBusNetworkException extends IGSysException {
    /**
     * Convenience form with no observed object; passes null for it.
     */
    CBusNetworkException(int ic, String s, int substatus, String o) {
        this(null, ic, s, substatus, o);
    }
    
    CBusNetworkException(ObjectSignature observedObject, int ic, String s,
        int substatus, String o)
    {
        super(observedObject, ic, s, substatus, o);
    }
}
