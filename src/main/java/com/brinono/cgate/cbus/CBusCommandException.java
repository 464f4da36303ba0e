package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.IGSysException;

public class CBusCommandException extends IGSysException {

	CBusCommandException(int code, String message, int replyCode, String replyMessage) {
		// String.valueOf makes a null message show up as "null" instead of failing.
		super(new StringBuffer(String.valueOf(message)).append(" : ").append(replyMessage).toString());
		eventCode=code; eventMessage=message; responseCode=replyCode; 
	}

}
