/*
 * Runs a background loop that, every sweepTimeout milliseconds until the thread is interrupted,
 * asks the receiver to sweep its queue for timed-out commands and the sender to check for a stuck
 * transmitter; either may be null and is then skipped.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateProperties;

class CBusCommandQueueSweeper implements Runnable {

	CBusNetwork cbus;
	CBusSender sender;
	CBusReceiver receiver;
	
	/** the number of milliseconds to wait before sending any timedout command to
	 * be retried.
	 */
	long sweepTimeout=2000;
		
	CBusCommandQueueSweeper(CBusNetwork c, CBusSender t, CBusReceiver r) {
		sender=t; 
		receiver=r;
		try {
			// A non-numeric "sweep-timeout" property falls back to 2000 ms.
			sweepTimeout=Long.parseLong(CGateProperties.get("sweep-timeout","2000"));
		} catch (NumberFormatException e) {
			sweepTimeout=2000;
		}
	}

	public void run() {
   		try {
   		  while (!Thread.interrupted()) {
   			Thread.sleep(sweepTimeout);
   			// The sleep interval doubles as the age after which a sent, unconfirmed command counts
   			// as stuck.
   			sweepQueues(sweepTimeout);  		
   		  }
   		} catch (InterruptedException e) {
   			return;
   		}
    }
	
    private void sweepQueues(long timeout) {
    	if (receiver != null)
    		receiver.sweepQueue(timeout);
    	if (sender != null)
    		sender.checkStuckTransmitter();
    }
    
}
