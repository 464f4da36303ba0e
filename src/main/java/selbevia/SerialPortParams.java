/*
 * Holds one serial port's line settings as public fields, prefilled with 9600 baud each way, eight
 * data bits, no parity, a framing value of one and no flow control. SerialPort.setParams passes an
 * instance to the driver and getParams returns one, while clone gives a copy that a caller can
 * alter without touching the original.
 */
package selbevia;

// serial port configuration parameters.

public class SerialPortParams extends PortParams implements Cloneable {

	public static final int PARITY_NONE=0;
	public static final int PARITY_ODD=1;
	public static final int PARITY_EVEN=2;
	public static final int PARITY_MARK=3;
	public static final int PARITY_SPACE=4;
	
	/**
	 * Each nonzero flow value is a distinct bit, so several can be combined by bitwise OR without
	 * overlap; for example FLOW_OUT_CTS|FLOW_OUT_DSR gives 12.
	 */
	public static final int FLOW_NONE=0;
	public static final int FLOW_SOFTWARE=1;
	public static final int FLOW_IXANY=2;
	public static final int FLOW_OUT_CTS=4;
        public static final int FLOW_OUT_DSR=8;
        public static final int FLOW_OUT_DCD=16;
 
	public static final int FLOW_IN_RTS=32;
	public static final int FLOW_IN_DTR=64;
	
	public SerialPortParams() {
	  outBaud=9600;
	  inBaud=9600;
	  charSize=8;
	  parity=PARITY_NONE;
	  framing=1;
	  outFlowControl=FLOW_NONE;
	  inFlowControl=FLOW_NONE;
	  // 0x11 and 0x13 are the ASCII XON and XOFF control codes used by software flow control.
	  flowStart=0x11;
	  flowStop=0x13;
	  carrierSense=false;
	  exceptionOnFramingError=false;
	  exceptionOnParityError=false;
	  exceptionOnBreak=false;
	  exceptionOnOverrunError=false;
	  receiveEnable=true;
	  loopback=false;
	  }
	    
public int outBaud;
public int inBaud;
public int charSize;
public int parity;
/**
 * Stored as a double, so non-integer framing values such as 1.5 fit.
 */
public double framing;
public int outFlowControl;
public int inFlowControl;
public byte flowStart;
public byte flowStop;
public boolean carrierSense;
public boolean exceptionOnParityError;
public boolean exceptionOnFramingError;
public boolean exceptionOnOverrunError;
public boolean exceptionOnBreak;
public boolean receiveEnable;
public boolean loopback;

public String toString() {
    return "Input Baud="+inBaud+", Output Baud="+outBaud+", Character Size="+charSize+
      ", Parity="+parity+", Framing Bits="+framing+", Output Flow Control="+
      outFlowControl+", Input Flow Control="+inFlowControl+", Flow Start="+
      flowStart+", Flow Stop="+flowStop+", Carrier Sense="+(carrierSense?"On":"Off")+
      ", Catch Errors: Parity="+(exceptionOnParityError?"On":"Off")+
      ", Framing="+(exceptionOnFramingError?"On":"Off")+
      ", Overrun="+(exceptionOnOverrunError?"On":"Off")+", Catch Breaks="+
      (exceptionOnBreak?"On":"Off")+", Receiver="+(receiveEnable?"On":"Off")+
      ", Loopback="+(loopback?"On":"Off");
 }

  public Object clone() {
    try {
      // Object.clone copies each field, and every field is a primitive, so the copy shares no
      // state with the original.
      return (super.clone());
    } catch (CloneNotSupportedException e) {
      System.out.println("SerialPortParams: "+e);
      // Not reached while the class implements Cloneable; the null return only satisfies the
      // compiler.
      return null;
      }
    }

}
