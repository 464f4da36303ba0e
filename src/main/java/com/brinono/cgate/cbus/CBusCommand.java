package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.SysEvent;

/**
 * Base for all CBus commands
 * Class to hold command details, and to facilitate response collection for those commands
 * that send these types of responses.
 * <BR>
 * Depending on the command sent to the network, the primary response is either
 * a Confirm (special), Start recording, or Response codes such as
 * \xx (type 6) or . (type 5) used for interface commands
 *
 *
 */
public class CBusCommand {

	// char major types
	static final String pointToPoint="\\06";
	static final String pointToMultiPoint="\\05";
	static final String pointToPointToMultiPoint="\\03";

  	// Start/end off/on ramp flags
	boolean onOffRamp=false;

	// Next in queue
	public CBusCommand next;

	// Actual command to sent over wire
	String command;

	// Original in case we need to resend
	String originalCommand;

	// Network to send command over
	String sourceNetworkName;

	// Network that initiated this command
	CBusNetwork sendNetwork;

	// Name of network to send command over
	String sendNetworkName;

	// Network to listen for responses
	CBusNetwork sourceNetwork;

	// Response variables
	int expectedResponseLines;
	int minExpectedResponseLines;
	boolean waitForResponse;
	boolean haveGotResponse=false;
	int responseLineCount;
	String responseLines[]=new String[5];
	CBusResponse responses[]=new CBusResponse[5];
	long reqTime;
	long sentTime;
	long respTime;
	Thread responseThread;

	// Response timeout
	int responseDelay=10000;
	int localResponseDelay=0;

	// Packetcode
	char packetCode=' ';
	boolean packetSentOK=false;
	boolean waitForConfirm=false;
	boolean failed=false;

	// Wait till full timeout expires regardless
	boolean waitForTimeout=false;

	// flag to indicate no nore expected lines (to allow ENGINEERING QUERY DEVICE)
	boolean lastResponseGathered=false;


	protected boolean speedWriteFlag=false;
	private int maxRetries=3;
	private int retries=0;
	private int maxConfirmRetries=4;
	private int confirmRetries=0;
	protected boolean noPacketCode=false;;


	// Constructor
	public CBusCommand() {
		responseLineCount=0;
		expectedResponseLines=0;
		minExpectedResponseLines=0;
		waitForResponse=false;
		localResponseDelay=0;
	}


	/**
	 * send command over specified networks transmit thread
	 */
	public void send() throws CBusCommandException {
		// Saved so a retry resends the text as it was before routeCommand or a subclass rewrote
		// command.
		originalCommand = command;
		reqTime=System.currentTimeMillis();

        // if one isn't supplied check in the namespace
		if (sourceNetwork==null) {
			CGateObject o=CGateNamespace.lookupSingle(sourceNetworkName);
			// Any name that resolves to nothing, or to an object that is not a CBusNetwork, fails
			// the send before anything is queued.
			if ((o==null) || !(o instanceof CBusNetwork)) {
				throw new CBusCommandException(0,"",401,"");
			}
			sourceNetwork=(CBusNetwork) o;
		}

		// Need to set to avoid rejects if considerably less than interface setting
		if (localResponseDelay>0)
			responseDelay=localResponseDelay;
		else
			responseDelay=sourceNetwork.getResponseDelay();

        // send it and wait
		sourceNetwork.sendCommand(this);
		// Only meaningful when the network's sendCommand blocks until the confirm arrives or times
		// out; with confirm required and none received, the caller gets an exception.
		if (waitForConfirm) {
			if (!packetSentOK)
				throw new CBusCommandException(820,"Network not responding",401,"Network not responding");
		}
	}

	/* Utility methods */
    /**
     * convert int to 2 character hex string (uppercase)
     */
    static final String intToHexString(int i) {
    	// Pads single digits, e.g. 10 gives "0A". Values above 255 return more than two
    	// characters.
    	String ret=Integer.toHexString(i);
    	if (ret.length()<2) {
    		ret=new StringBuffer("0").append(ret).toString();
    	}
    	return ret.toUpperCase();
    }

    /**
     * convert 2 character hex string to int
     */
    static final int hexStringToInt(String s) throws NumberFormatException {
    	// Only the first two characters are parsed, so "0A12" gives 10.
    	if (s.length()>2)
    		s=s.substring(0,2);
    	return Integer.parseInt(s,16);
   	}

    /**
     * retrieve command string
     * @return command string
     */
    public String getCommand() {
    	return command;
    }

    /**
     * set command string to send
     * @param cmd command string
     */
    public void setCommandLine(String cmd) {
    	command=cmd;
   	}

    /** flag to indicate this command needs a response
     * @return true if we should wait for a response for this command
     */
    public boolean waitForResponse() {
    	return waitForResponse;
    }

    public void setWaitForResponse(boolean w) {
    	waitForResponse=w;
    }

   	/**
     * set custom response delay in milliseconds
     */
    public void setResponseDelay(int i) {
    	localResponseDelay=i;
   	}

    /**
     * set how many lines we expect in response
     */
    public void setExpectedResponseLines(int i) {
    	expectedResponseLines=i;
   	}

    /**
     * return how many lines we expected in response
     */
    public int getExpectedResponseLines() {
    	return expectedResponseLines;
   	}

    /**
	 * get how many lines we have in response
     */
    public int getResponseLineCount() {
    	return responseLineCount;
    }

    /**
      * override to check if line is one of ours. line is a cleaned up
      * version of the stream received from the CBus
      * @param line the new line
      * @return true if we want this line
      */
	boolean isMyLine(String line) {
		return true;
	}

	boolean isMyLine(CBusResponse r) {
		return isMyLine(r.response);
	}



    /**
     * called by Receiver thread to process response
     * default implementation simply checks and stores thie line,
     * but it can be used to process the lines in other ways
     * @param resp the new response
     * @return true if we processed this line, false (default) if not
     */
    public synchronized boolean processResponse(CBusResponse resp) {
    	// Notify even when the line is refused, so a thread waiting in blockForResponse can
    	// recheck its state.
    	if (!waitForResponse || haveGotResponse) {
    		// fire our notify in case people want to run in parallel with receiver thread
    		notifyAll();
    		return false;
    	}

    	// Gotta have confirm first before we process responses, else out of order
    	if (!gotConfirm() && waitForConfirm)
    		return false;

		if (resp.response==null)
			return false;

		if (resp.response.trim().length()==0)
			return false;

		// Ignore CBus errors and interface lines so they are not taken as part of the response
		if (resp.response.startsWith("\\") || resp.response.startsWith("~") || resp.response.startsWith("05"))
			return false;

		if (resp.sourceNetwork != sourceNetwork)
			return false;

		// Override subclasses can ignore lines we don't want
		if (!isMyLine(resp))
			return false;

		// make sure we dont hit max
		if (responseLineCount>=5)
			return false;

		// save response
		responseLines[responseLineCount]=resp.response;
		responses[responseLineCount]=resp;
		responseLineCount++;

		// got all our lines?
		if (!(responseLineCount < expectedResponseLines) || lastResponseGathered) {
			haveGotResponse=true;

			// fire our notify
			notifyAll();
		}

		return true;
    }


   	public String[] getResponseLines() {
    	return responseLines;
   	}


   	public CBusResponse[] getResponses() {
    	return responses;
   	}


    public void setSentTime() {
    	sentTime=System.currentTimeMillis();
    }

    public void setResponseThread() {
    	responseThread=Thread.currentThread();
    }


    public boolean gotResponse() {
    	return haveGotResponse;
    }

  	public void setWaitForTimeout(boolean w) {
    	waitForTimeout=w;
    }


    /**
     * block till we have full response, or timeout
     */
    public synchronized void blockForResponse() {
    	// With maxRetries 3 this waits up to four responseDelay periods, resending after each of
    	// the first three timeouts.
    	while (!gotResponse() && retries<=maxRetries) {
	    	try {
	    		wait(responseDelay);
                // dont retry it if it has failed
	    		if (confirmRetries>maxConfirmRetries) {
	    			return;
	       		}
	    		
	    		if (!gotResponse() && !waitForTimeout) {
	    			if (retries<maxRetries) {
	    				// remove me from queue
	    				sendNetwork.cBusRx.remove(this);

	    				// resend command
	    				try {
	    					sendNetwork.stats.increment("SendRetry");
	    					retries++;
	    					command=originalCommand;
	    					// A failed resend is logged and the loop waits again without counting
	    					// it as success.
	    					send();
	    					continue;
	    				} catch (CBusCommandException e) {
		    				SysEvent.send(2,827,sendNetwork.sig,"C-Bus Send Error: "+e);
	    				}
	    			} else {
	    				break;
	    			}
	    		} else {
	    			break;
	    		}
	       } catch (InterruptedException ex) {
	       		break;
	       }
	   	}
	}


    public void setSourceNetworkName(String s) {
    	sourceNetworkName=s;
   	}


    public void setSendNetworkName(String s) {
    	sendNetworkName=s;
   	}

   	public void setSourceNetwork(CBusNetwork n) {
   		sourceNetwork=n;
    }

    public void setSendNetwork(CBusNetwork n) {
    	sendNetwork=n;
    }

  	public String getResponseLine(int i) {
  		// An index equal to responseLineCount passes this check and returns an empty slot (null).
  		if (i>responseLineCount)
  			return null;
    	return responseLines[i];
   	}

  	public CBusResponse getResponse(int i) {
  		if (i>responseLineCount)
  			return null;
    	return responses[i];
   	}



	/**
	 * function to convert CBUS hex data (nn) into a String
	 */
	public static String hexStringtoString(String s,int len) {
		String r = "";
		try {
			for (int x=0;x<len;x++) {
				// Each output char comes from two hex digits, e.g. "4142" with len 2 gives "AB".
				// Any non-hex pair makes the result null; a string shorter than len*2 throws
				// StringIndexOutOfBoundsException.
				int t = Integer.parseInt(s.substring(x*2,x*2+2),16);
				r=r+(char) t;
			}
		} catch (NumberFormatException e) {
			r=null;
		}
		return r;
	}


	boolean isOnOffRamp() {
		return onOffRamp;
	}


	/** tag (if possible) the second command onto this one. If this returns
	* false caller should add new one to queue.
	* This is useful for the case where we send multiple identical commands (ignoring first 3
	* bytes of address/range)
	* requests for same port
	*/
	public boolean addExtraCommand(CBusCommand c) {
		return false;
	}

	/**
	 * return true if this command needs a confirm code
	 */
	public boolean waitForConfirm() {
		return waitForConfirm;
	}

	public void setWaitForConfirm(boolean b) {
		waitForConfirm=b;
	}

	/**
	 * method to check if the packet was successfully sent
	 */
	public boolean gotConfirm() {
		return packetSentOK;
	}

	/**
	 * method to force confirm (DEBUG ONLY)
	 */
	void setGotConfirm(boolean b) {
		packetSentOK=b;
	}

	/* various event handres for the semiphore for confirm */
	public synchronized void blockForConfirm() {
		long now=System.currentTimeMillis();
		long target=now+responseDelay;
		long delta=responseDelay;
		// Loops on the remaining time, so interrupts and early wakeups don't cut the total wait
		// short.
		while (!gotConfirm() && !failed && delta>0) {
			try {
				wait(delta);
			} catch (InterruptedException ie) {

			}
			now=System.currentTimeMillis();
			delta=target-now;
		}
	}


	void setPacketCode(char c) {
		packetCode=c;
	}

	char getPacketCode() {
		return packetCode;
	}


	/**
	 * flag this if we get a Confirm code for this one
	 * retry command if error
	 */
	synchronized boolean packetConfirm(char pkt[]) {
		// Commands that wait for neither confirm nor response never claim a confirm code.
		if (!waitForConfirm() && !waitForResponse())
			return false;

		// Ignore if we have already processed confirm
		if (packetSentOK)
			return false;

		// Make sure this is our packetcode
		if (packetCode==pkt[0]) {
			// A '.' after the packet code means success; any other character counts as a failed
			// confirm.
			if (pkt[1]=='.') {
				// matched confirm
				if (speedWriteFlag) {
                   // DON'T handle the case of the long speedwrite string, only process responses
                   // from our original batch command string
					sendNetwork.processSpeedWriteResponse(this);
				}

				// fast track success
				sendNetwork.stats.increment("SendConfirmed");
				packetSentOK=true;

				// And get out now if we dont want/expect responses
				if (!waitForResponse())
					notifyAll();
			} else {
				// confirm fail - process got error
				confirmRetries++;
				// Resends up to maxConfirmRetries times; once past that the confirm is consumed
				// but nothing is resent.
				if (confirmRetries<=maxConfirmRetries) {
					sendNetwork.cBusRx.remove(this);
					try {
						SysEvent.send(2,827,sendNetwork.sig,"C-Bus Send Error: (#)(retrying)");
						sendNetwork.stats.increment("SendRetry");
						send();
					} catch (CBusCommandException e) {
						SysEvent.send(2,827,sendNetwork.sig,"C-Bus Send Error: "+e);
					}
				}
			}

			return true;
		} else {
			return false;
		}
	}

	public boolean speedWrite() {
		return speedWriteFlag;
	}

	/**
	 * setSpeedWrite before you add to CommandQueue.  This is a check on how CBusNetwork was inited.
	 */
	protected void verifySpeedWrite(CBusNetwork n) {
		if (n!=null)
			speedWriteFlag=n.speedWriteEnabled();
	}

	public boolean doConfirmRetry() {
		confirmRetries++;
		if (confirmRetries <= maxConfirmRetries)
			return true;
		return false;
	}

	public boolean tooManyRetries() {
		// Unlike doConfirmRetry this uses >=, so it becomes true one count before retries actually
		// stop.
		if (confirmRetries>=maxConfirmRetries)
			return true;
		return false;
	}

	public void markFailure() {
		packetSentOK=false;
		failed=true;
	}


	/**
	 * Change single and batch commands from applications to internal
	 * address and route them via the specified bridge
	 */
	public boolean routeCommand(int bridgeNetwork) {
		String newCommand="";
		String busAddr=intToHexString(bridgeNetwork);

		// The first seven characters hold the type prefix, two address digits and a two-digit
		// command type; shorter strings can't be routed.
		if (command.length()<7)
			return false;

		// special case for batch send
		if (command.startsWith(pointToMultiPoint)) {
			// A batch send is rewritten with the combined prefix, the bridge address and "09",
			// then the original address, dropping characters 5 and 6.
			newCommand=new StringBuffer(pointToPointToMultiPoint)
								.append(busAddr).append("09")
								.append(command.substring(3,5))
								.append(command.substring(7,command.length())).toString();
		}  else {
			// Get command type
			int cmdtype=CBusCommand.hexStringToInt(command.substring(5,7));
			// Get everything up to the application id
			String genericStart=command.substring(0,3);
			// Do the remaining transforms in case we have an application command
			switch (cmdtype) {
				case 0x00:
					newCommand=new StringBuffer(genericStart)
								.append(busAddr).append("09")
								.append(command.substring(3,5))
								.append(command.substring(7,command.length())).toString();
					break;
				case 0x09: newCommand=new StringBuffer(genericStart)
								.append(busAddr).append("12")
								.append(command.substring(3,5))
								.append(command.substring(7,command.length())).toString();
					break;
				case 0x12:
					newCommand=new StringBuffer(genericStart)
								.append(busAddr).append("1B")
								.append(command.substring(3,5))
								.append(command.substring(7,command.length())).toString();
					break;
				case 0x1b:
					newCommand=new StringBuffer(genericStart)
								.append(busAddr).append("24")
								.append(command.substring(3,5))
								.append(command.substring(7,command.length())).toString();
					break;
				case 0x24:
					newCommand=new StringBuffer(genericStart)
								.append(busAddr).append("2D")
								.append(command.substring(3,5))
								.append(command.substring(7,command.length())).toString();
					break;
		 		case 0x2d:
					newCommand=new StringBuffer(genericStart)
								.append(busAddr).append("36")
								.append(command.substring(3,5))
								.append(command.substring(7,command.length())).toString();
					break;
				default:
					return false;
			}
		}
		command=newCommand;
		return true;
	}


	/**
     * See routeCommand.
	 * This flags any commandresponses to unroute them for application consumption
 	 */
	 public boolean unRouteResponses() {
	 	return false;
	 }

	 public void setMaxRetries(int i) {
	 	maxRetries=i;
	 }
	 
	 public boolean hasNoPacketCode() {
	 	return noPacketCode;
	 }
}
