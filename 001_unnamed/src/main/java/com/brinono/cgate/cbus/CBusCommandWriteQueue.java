package com.brinono.cgate.cbus;

/** 
 *  Linked List queue for CBUS write commands.
 *  
 */
class CBusCommandWriteQueue extends CBusCommandQueue {
	/**
	 * These shadow the parent's head and tail, so the inherited get, remove and sweep never see
	 * commands added here.
	 */
	CBusOORCommand head;
	CBusOORCommand tail;

		
	public synchronized void append(CBusOORCommand c) {
		if (tail==null) {
			head=c;
			tail=c;
			notifyAll();
		} else {
			// A new command is merged into the tail when it can be, and only otherwise linked in
			// as the new tail.
			if (!tail.addExtraCommand(c)) {
				tail.next=c;
				c.next=null;
				tail=c;
				notifyAll();
			}
		}
	}
	
}
