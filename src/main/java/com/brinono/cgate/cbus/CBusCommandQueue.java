package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;

/** 
 *  Linked List queue for CBUS commands.
 *  Has methods for handling responses, since these need to be coordinated
 *  with the receiving thread.
 *  
 * 
 *
 */
class CBusCommandQueue {
	CBusCommand head;
	CBusCommand tail;
		
	public synchronized void append(CBusCommand c) {
		// If this is a speedwrite command, try to merge it into the first
		// compatible speedwrite command already queued.
		// The merge may fail (eg different group address or application) - queue as normal then.
		// True means the command was merged and will not go on the queue.
		if (c.speedWrite()) {
			// A speedwrite command is merged into the first queued speedwrite command that accepts
			// it, and then is not queued itself.
			CBusCommand cursor=head;
			// Will merge with first compatible command found
			while (cursor!=null) {
				if (cursor.speedWrite()){
					if (cursor.addExtraCommand(c)) {
						// cursor has put all necessary info in its next pointer - just get
						// out of this method, we dont need to queue anything.
						return;
					}
				}
				cursor=cursor.next;
			}
			// failed to find compatible speedwrite cmd - cmd goes in standard queue
		} 
		if (tail==null) {
			head=c;
		} else {
			tail.next=c;
		}
		// Cleared so a command reused from an earlier queue can't bring along a stale chain.
		c.next=null;
		tail=c;			
		notifyAll();
	}


	public synchronized CBusCommand get() {
		while (head==null) {
			try {
				wait();
			} catch (InterruptedException e) {
				// An interrupt returns null, which flush also treats as the queue being empty.
				return null;
			}
		}
		CBusCommand c=head;
		head=head.next;
		if (head==null) {
			tail=null;
		}
		if (c==null)
			return null;
		else	
			return c;
	}
	
	
	/**
	 * remove c from queue (found a match).
	 */
	public synchronized void remove(CBusCommand cmd) {
		if (head==null) {
			return;
		}
		if (head==cmd) {
			// first
			head=cmd.next;
			cmd.next=null;
			if (tail==cmd)
				tail=null;
			return;
		} else {
		 CBusCommand prev=head;
		 CBusCommand cmdptr=head.next;
		 while (cmdptr!=null) {
		 	if (cmdptr==cmd) {
		 		// got it
		 		prev.next=cmdptr.next;
		 		if (cmdptr.next==null)
		 			tail=prev;
		 		cmd.next=null;
		 		return;
		 	}
		 	prev=cmdptr;
		 	cmdptr=cmdptr.next;
		 }
		}	
	}
	
	/**
	 * empty queue
	 */
	public synchronized void flush() {
		// get is only called while a head exists, so it never waits here.
		while (head!=null && get()!=null) {
			
		}
	}
	
	/**
	 * match response text, and save response line
	 */
	public synchronized boolean processLine(CBusResponse line) {
		CBusCommand cmd=head;
		while (cmd!=null) {
			// Each line goes to the first command in queue order that accepts it.
			if (cmd.processResponse(line)) {
				return true;
			}
			cmd=cmd.next;
		}
		return false;	
	}


	synchronized boolean packetConfirm(char pkt[]) {
		CBusCommand cmd=head;
		while (cmd!=null) {
			if (cmd.packetConfirm(pkt))
				return true;
			cmd=cmd.next;
		}
		return false;
	}
	
	
	/**
	 * return readable version of queue
	 */
	String report() {
		String s="now="+Long.toString(System.currentTimeMillis()) +" ";
		CBusCommand cmd=head;
		int i=1;
		while (cmd!=null) {
			s=s
				+"["
				+Integer.toString(i)
				+":"
				+"cmd->"
				+cmd.getCommand()
				+":"
				+"pktcode->"
				+cmd.packetCode
				+":"
				+"waitcfm->"
				+(cmd.waitForConfirm() ? "yes" : "no")
				+":"
				+"gotcfm->"
				+(cmd.gotConfirm() ? "yes" : "no")
				+":"
				+"fastwrite->"
				+(cmd.speedWrite() ? "yes" : "no")
				+":"
				+"waitresp->"
				+(cmd.waitForResponse() ? "yes" : "no")
				+":"
				+"gotresp->"	
				+(cmd.gotResponse() ? "yes" : "no")
				+":"
				+"resplinecount->"
				+Integer.toString(cmd.responseLineCount)
				+":"
				+"reqtime->"
				+Long.toString(cmd.reqTime)
				+":"
				+"senttime->"
				+Long.toString(cmd.sentTime)
				+":"
				+"resptime->"
				+Long.toString(cmd.respTime)
				+"]"
				;
			cmd=cmd.next;
			i++;
		}
		return s;
	}

	/**
	 * loop through all commands in queue, checking for stuck
	 * commands, ie, sent but not confirmed via a packet code
	 * if it has been pending for > timeout,  remove and resend
	 */
	synchronized void sweep(long timeout) {
		CBusCommand cmd=head;
		long now=System.currentTimeMillis();
		while (cmd!=null) {
			if (((now-cmd.sentTime) > timeout) && cmd.waitForConfirm() && !cmd.gotConfirm()) {
				// next is saved before remove, because remove clears cmd.next.
				CBusCommand next=cmd.next;
				remove(cmd);
				cmd.sendNetwork.processPacketConfirm(cmd.getPacketCode());
				// Got one! We have to retry this
				if (cmd.doConfirmRetry()) {
					SysEvent.send(2,827,cmd.sendNetwork.sig,"C-Bus Send Error: Command timed out, resending");
					// The sent time is reset so the resent command is not swept again on the next
					// pass.
					cmd.setSentTime();
					try {
						cmd.send();
					} catch (CBusCommandException e) {
						SysEvent.send(2,827,cmd.sendNetwork.sig,"C-Bus Send Error: resend failed");
					}
				} else {
					SysEvent.send(2,835,cmd.sendNetwork.sig,"C-Bus Send Error: Command timed out, failed");
					cmd.markFailure();
				}
				cmd=next;
			} else {
				cmd=cmd.next;	
			}
		}
	}	
	
}
