package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.IGSysException;

public class CBusCommandException extends IGSysException {

	CBusCommandException(int code, String s1, int code2, String s2) {
		// String.valueOf makes a null s1 show up as "null" instead of failing.
		super(new StringBuffer(String.valueOf(s1)).append(" : ").append(s2).toString());
		eventCode=code; eventMessage=s1; responseCode=code2; 
	}

}
