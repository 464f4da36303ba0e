/*
 * Mutable holder of serial port settings, with public fields, defaults assigned by the
 * constructor, a one-line text summary and a clone.
 */
package unnamed;

public final class SerialParams extends ReadOnlyParams implements Cloneable
{
    /**
     * Private parity codes numbered 0 to 4; the parity field defaults to 0, the none code.
     */
    private static int PARITY_NONE = 0;
    private static int PARITY_ODD = 1;
    private static int PARITY_EVEN = 2;
    private static int PARITY_MARK = 3;
    private static int PARITY_SPACE = 4;
    /**
     * The flow control codes are distinct powers of two, so modes can be combined with bitwise OR;
     * both flow control fields default to 0, the none code.
     */
    private static int FLOWCONTROL_NONE = 0;
    private static int FLOWCONTROL_RTSCTS_IN = 1;
    private static int FLOWCONTROL_RTSCTS_OUT = 2;
    private static int FLOWCONTROL_XONXOFF_IN = 4;
    private static int FLOWCONTROL_XONXOFF_OUT = 8;
    private static int FLAG_BIT_16 = 16;
    private static int FLAG_BIT_32 = 32;
    private static int FLAG_BIT_64 = 64;
    public int outputBaud;
    public int inputBaud;
    public int dataBits;
    public int parity;
    public double stopBits;
    public int outputFlowControl;
    public int inputFlowControl;
    public byte flowStart;
    public byte flowStop;
    public boolean carrierSense;
    public boolean catchParityErrors;
    public boolean catchFramingErrors;
    public boolean catchOverrunErrors;
    public boolean catchBreaks;
    public boolean receiverEnabled;
    public boolean loopback;
    
    public SerialParams() {
        super();
        // Defaults are 9600 baud each way, 8 data bits, parity 0, one stop bit and no flow
        // control, with the receiver on and carrier sense, error catching and loopback off.
        this.outputBaud = 9600;
        this.inputBaud = 9600;
        this.dataBits = 8;
        this.parity = 0;
        this.stopBits = 1.0;
        this.outputFlowControl = 0;
        this.inputFlowControl = 0;
        this.flowStart = 17;
        this.flowStop = 19;
        this.carrierSense = false;
        this.catchParityErrors = false;
        this.catchFramingErrors = false;
        this.catchOverrunErrors = false;
        this.catchBreaks = false;
        this.receiverEnabled = true;
        this.loopback = false;
    }
    
    @Override
    public final String toString() {
        // Only the baud rates, data bits, stop bits, output flow control, flow characters and
        // receiver flag are read from the fields. Parity, input flow control, carrier sense, error
        // catching, breaks and loopback are printed as fixed values.
        return new StringBuffer().append("Input Baud=").append(this.inputBaud).append(", Output Baud=").append(this.outputBaud).append(", Character Size=").append(this.dataBits).append(", Parity=").append(0).append(", Framing Bits=").append(this.stopBits).append(", Output Flow Control=").append(this.outputFlowControl).append(", Input Flow Control=").append(0).append(", Flow Start=").append(this.flowStart).append(", Flow Stop=").append(this.flowStop).append(", Carrier Sense=").append("Off").append(", Catch Errors: Parity=").append("Off").append(", Framing=").append("Off").append(", Overrun=").append("Off").append(", Catch Breaks=").append("Off").append(", Receiver=").append(this.receiverEnabled ? "On" : "Off").append(", Loopback=").append("Off").toString();
    }
    
    @Override
    public final Object clone() {
        Object clone;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            System.out.println(new StringBuffer().append("SerialPortParams: ").append(ex).toString());
            // On CloneNotSupportedException the error is printed to standard output and null is
            // returned, so callers must handle null.
            clone = null;
        }
        return clone;
    }
}
