package com.brinono.cgate.cbus;

/** 
 *  Linked List queue for CBUS write commands.
 *  
 */
class CBusCommandWriteQueue extends CBusCommandQueue {
	/**
	 * These shadow the parent's head and tail and are unused; append links commands into the
	 * parent's queue so the inherited get, remove and sweep see them.
	 */
	CBusOORCommand head;
	CBusOORCommand tail;

		
	public synchronized void append(CBusOORCommand c) {
		if (super.tail==null) {
			super.head=c;
			super.tail=c;
			notifyAll();
		} else {
			// A new command is merged into the tail when it can be, and only otherwise linked in
			// as the new tail.
			if (!super.tail.addExtraCommand(c)) {
				super.tail.next=c;
				c.next=null;
				super.tail=c;
				notifyAll();
			}
		}
	}
	
}
