package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintWriter;

/** Receives results from C-Bus Network to be placed in CBus Command Queue.
 * Extracts responses and packet confirms from stream */

class CBusReceiver implements Runnable
{
	/** Thread running our CBus Receiver */
	Thread myThread=null;

	/** Connection to physical C-Bus Network */
	BufferedReader in;

	/** Connection to physical C-Bus Network */
	InputStream is;

	/** Queue of Cbus commands awaiting responses */
	CBusCommandQueue rxq;

	/** CBus Network we're connected to */
	CBusNetwork cbus;

	/** Amount of time to wait before checking char available */
	int charWait=10;

	/** Is debugging turned on ? */
	boolean commsDebug=false;

	/** Comms debug file */
	PrintWriter debugFile;


	/** Constructor
	 * @param cb Interface to C-Bus system
	 * @param istream Input stream from connection */
	public CBusReceiver(CBusNetwork cb, InputStream istream)
	{
		cbus=cb;
		is=istream;
		rxq=new CBusCommandQueue();
		SysEvent.send(9, 790,cbus.sig,"rx thread init");

		commsDebug=cb.commsDebug();
		if (commsDebug) debugFile=cb.getDebugFile();
		startThread();
	}

	/** Get my receive queue */
	public CBusCommandQueue getReceiveQueue()
	{
		return rxq;
	}

	/** Thread entry point and main loop */
	public void run()
	{
		Thread mt=Thread.currentThread();

		while (mt==myThread)
			// Is there an available incoming line?
		{
			try
			{
				// readLine returns null on no data, so the loop sleeps and tries again; a read
				// error is thrown.
				String rl=readLine(is);
				if (rl!=null)
				{
					SysEvent.send(9, 734,cbus.sig,
								  new StringBuffer("response: ")
								  .append(rl)
								  .toString());
					processLine(rl);
				}
				else Thread.sleep(charWait); // This wait is important!!

			}
			catch (InterruptedException ie)
			{
				// An interrupt ends the thread only after stopThread has cleared myThread.
				if (myThread!=mt) // if this is not the parent thread
					return; // the Comms thread should be exiting
				else continue;
			}
			catch (Exception e)
			{
				// Errors after stopThread are ignored; this loop then ends on its next check.
				if (myThread!=mt)
					continue;

				SysEvent.send(4, 826,cbus.sig,
							  new StringBuffer("cbus receive exception: ")
							  .append(e)
							  .toString());
				// Any other error raises the alarm, reports the interface error and ends the
				// thread, so reading stops until it is started again.
				cbus.setNetworkAlarm(826);

				cbus.reportInterfaceError();

				// Exit thread
				return;


			}
		}
	}


	/** Remove a command from the receive queue */
	public void remove(CBusCommand cmd)
	{
		rxq.remove(cmd);
	}

	/** Process a line of response from C-Bus Network with reference to the
	 * local queue */
	private void processLine(String line)
	{
		CBusResponse response=new CBusResponse(line,cbus); // Turn line to new Response

		// Responses no queued command claims go to general network processing.
		if (rxq.processLine(response)) return; // Check Queue ignoring packet confirms
		else cbus.processResponse(response); // No-command so send to processing on cbus
	}

	/** Extracts a line of text from C-Bus Network and returns it as a string
	  * Line is terminated using \n or \r next
	 *@param is Generic input stream (i.e. could be socket or com port) */
	private String readLine(InputStream is)
	{
		int b,r=0;
		char [] rb=new char[1024]; // Size of buffer
		char [] cfm=new char[2];

		try
		{
			while (true)
			{
				b=is.read(); // Using read not readLine for control characters management

				// The sleep continues into the non-blocking check, so -1 simply loops.
				if (b==-1) Thread.sleep(charWait); // Delay in case nothing is available yet
				if (b!=-1)
				{
					char c=(char)b;
					if (commsDebug)
					{
						debugFile.print(c);
						debugFile.flush();
					}
					// CR or LF ends the line; an empty line returns null.
					if ((c=='\n')||(c=='\r')) break;


					// Check for control character in transmission
					if (Character.isISOControl(c))
					{
						cbus.processControlReceived(c);
					}
					else
					{
						// Confirm packet handling
						if ((c>='g')&&(c<='z')) // if lowercase
						{
							cfm[0]=c;
							while (true)
							{
								b=is.read(); // Using read not readLine so can detect control characters

								if (b==-1) Thread.sleep(charWait); // Delay in case nothing is available yet
								if (b!=-1)
								{
									if (Character.isISOControl((char)b))
									{
										cbus.processControlReceived((char)b);
										if (commsDebug)
										{
											debugFile.print((char)b);
											debugFile.flush();
										}
									}
									// Control characters met while waiting for the second confirm
									// character are passed on but do not end the confirm.
									if (!Character.isISOControl((char)b))
									{
										cfm[1]=(char)b;
										break;
									}
								}
							}
							if (commsDebug)
							{
								debugFile.print(cfm[1]);
								debugFile.print("<cfm>");
								debugFile.flush();
							}

							processPacketConfirm(cfm);
							// carry on reading the current line
							continue;
						}
						rb[r]=c;
						r++;
					}
					// Lines longer than 1024 characters are cut off, and the rest becomes the next
					// line.
					if (r>=1024) break; // Max line length
				}
			}
		}
		catch (InterruptedIOException e)
		{
			return null; // Most likely timeout at end of packet
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		catch (Exception e)
		{
			// Any other error, including an interrupt during sleep, drops the partial line.
			return null; // Most likely timeout at end of packet
		}
		if (r==0) return null;
		return new String(rb,0,r);
	}

	/** Process a packet confirm, and passing it on to the outgoing queue */
	void processPacketConfirm(char[] pc)
	{
		// Get CBusNetwork to do serial port management
		if (cbus.syncFastPCI()) cbus.processPacketConfirm(pc[0]);


		// Serial port management happens first, then the event is logged, then the receive queue
		// is notified.
		SysEvent.send(8,765,cbus.sig,
					  new StringBuffer("got packet confirm: ")
					  .append(new String(pc))
					  .toString());

		rxq.packetConfirm(pc);
	}

	/** Time out any commands currently in the receiver queue
	*@param now Current time */
	void sweepQueue(long now)
	{
		if (rxq!=null) rxq.sweep(now);
	}

	/** Starts the receiver thread */
	void startThread()
	{
		myThread = new Thread(this, new StringBuffer("receiver thread: ")
							  .append(cbus.sig.printAdd())
							  .toString());
		myThread.start();
	}

	/** Stops the receiver thread */
	public void stopThread()
	{
		Thread t=myThread;
		// myThread is cleared before the interrupt so the run loop sees it is no longer the owner.
		myThread=null;
		if (t!=null) t.interrupt();
	}
}
