/*
 * Drives one port of a NetworkDevice over a shared command channel. Each request is an 8-byte
 * command written between host.acquireLock and releaseLock. The caller then waits on this object
 * until the matching callback (onResetResponse, onFlowCtrlResponse and the like) clears its
 * awaiting flag and stores a status byte. open2 must run first, and most other calls throw unless
 * host.portStates for this port is 2. Output collects in sendBuffer and goes out one batch at a
 * time through startSend2 and onSendDone, while input lands in a 2048-byte ring buffer filled by
 * onReceive and drained by read. close2 sets closing so blocked callers return, then waits for
 * every outstanding request.
 */
package unnamed;

import selbevia.SelbeViaException;

final class SerialPort extends PortHandler {

    // Our host
    private NetworkDevice host;

    // Is extended mode supported?
    private boolean extended;

    // Are we shutting down?
    private boolean closing;

    // Are we waiting for a reset, enable or disable response?
    private boolean awaitingReset;

    // Status of last reset, enable or disable call
    private byte resetStatus;

    // Are we waiting for a set extended parameters response, and its status
    private boolean awaitingExtParams;
    /**
     * Set by onExtParamsResponse; any nonzero value makes setParams throw, and 0x89 is reported as
     * an unsupported baud rate.
     */
    private byte extParamsStatus;

    // Are we waiting for a set flow control response, and its status
    private boolean awaitingFlowCtrl;
    /**
     * Set by onFlowCtrlResponse and checked both by open2's basic-mode flow-control step and by
     * setParams.
     */
    private byte flowCtrlStatus;

    // Are we waiting for a set modem response, and its status
    private boolean awaitingSetModem;
    /**
     * Written by onSetModemResponse and checked by setStatus after it wakes.
     */
    private byte setModemStatus;

    // Parameters attribute
    private SerialParams params;

    // Are we waiting for a status change
    private boolean awaitingStatusChange;

    // Status change request command
    private byte[] statusCmd;

    // Modem state attribute
    private PortStatus status;

    // Last status returned to the caller
    private PortStatus lastStatus;

    // Are we sending?
    private boolean sending;

    // Flush pending?
    private boolean flushPending;

    // Send command buffer
    private byte[] writeCmd;

    // Send buffer
    private byte[] sendBuffer;

    // Send buffer size
    private int sendBufferSize;

    // Character count
    private int sendCount;

    // Have we flushed since last send?
    private boolean flushed;

    // Is a writer waiting for send buffer space?
    private boolean writerWaiting;

    // Driver Dump data error
    private static final byte DUMP_ERROR = 0x20;

    // Is a read request outstanding?
    private boolean dumpPending;

    // Read command buffer
    private byte[] readCmd;

    // Last receive error code
    private byte receiveError;

    // Receive buffer
    private byte[] receiveBuffer;

    // Receive buffer size
    private static final int RECEIVE_BUFFER_SIZE = 2048;

    // Number of characters available
    private int available;
    /**
     * Ring position where onReceive stores the next incoming byte; it wraps to 0 when it reaches
     * RECEIVE_BUFFER_SIZE.
     */
    private int writeIndex;
    /**
     * Ring position read copies from next. available counts the bytes between readIndex and
     * writeIndex, so the two indices are equal both when the ring is empty and when it holds 2048
     * bytes.
     */
    private int readIndex;

    // Are we waiting for receive to become nonempty?
    private boolean readerWaiting;


    /** Creates a new instance of SerialPort
      * @param number The port number
      * @param binding The host binding
     */

    SerialPort(int number, HostBinding binding) {

        // Narrowed to a byte because it is copied into byte 1 of every command this class builds.
        portNumber = (byte)number;
        // The binding's device is cast to NetworkDevice, so a binding holding any other device
        // type fails here with a ClassCastException.
        host = (NetworkDevice)binding.device;

        // Extended mode depends on the binding type

        if (binding instanceof NetworkCommandAdapter)
            extended = true;


        receiveBuffer = new byte[RECEIVE_BUFFER_SIZE];

        // Initialize the send command buffer

        sendBufferSize = 0;
        // The write header is built once and reused by startSend2, which only fills in the batch
        // length in bytes 2 and 3.
        writeCmd = new byte[8];
        writeCmd[0] = 3;
        writeCmd[1] = portNumber;

        // Initialize the read command buffer

        readCmd = new byte[8];
        // The read command is fixed per port and resent unchanged by each requestRead call.
        readCmd[0] = 4;
        readCmd[1] = portNumber;
        readCmd[2] = 0;
        readCmd[3] = 4;

        // Initialize the status command buffer

        statusCmd = new byte[8];
        statusCmd[0] = 9;
        statusCmd[1] = portNumber;
        // Byte 2 depends on the mode chosen above and never changes afterwards. open2 sends a copy
        // with bit 0x80 set for its first status request, and onStatusChange resends statusCmd as
        // it is.
        statusCmd[2] = (byte)(extended ? 0x07 : 0x0b);
    }


    /**
     * Runs the start-up sequence: reset, enable, mode setup, then an initial status request. Each
     * step sends one command and blocks in wait(), which releases this object's monitor, so the
     * synchronized callback from another thread can store the status and wake it.
     */
    final synchronized void open2()
            throws SelbeViaException {
        byte[] cmd = new byte[8];
        SerialParams initParams = new SerialParams();
        if (host.debugLevel >= 5) {
System.out.println("open()");
        }

        // Reset the port

        cmd[0] = 0x0f;
        cmd[1] = portNumber;
        // The flag is set before the command is written so the loop below blocks until
        // onResetResponse clears it.
        awaitingReset = true;
        host.acquireLock();
        host.writeBytes(cmd);
        host.releaseLock();

        if (host.debugLevel >= 5)
            System.out.println("Waiting for Reset response on " + this);

        // The wait sits in a loop because wait can return on an interrupt, a spurious wakeup or a
        // notifyAll meant for another request. Interrupts are swallowed, so only the callback ends
        // the wait.
        while (awaitingReset) {
            try {
                wait();
            } catch (InterruptedException e) { }
            if (host.debugLevel >= 5)
                System.out.println("Woke");
        }
        // Any nonzero status aborts open2 before the enable command is sent.
        if (resetStatus != 0) {
            throw new SelbeViaException("Port reset error, status = "
                    + resetStatus);
        }

        if (host.debugLevel >= 5)
            System.out.println("Got response");

        // Enable the port after reset

        NetworkDevice.clearBytes(cmd);
        // Reset, enable and close2's disable share awaitingReset and resetStatus, so each must
        // finish before the next is sent. cmd was cleared just above so bytes from the reset
        // command do not carry over.
        cmd[0] = 0x01;
        cmd[1] = portNumber;
        awaitingReset = true;
        host.acquireLock();
        host.writeBytes(cmd);
        host.releaseLock();
        while (awaitingReset) {
            try {
                wait();
            } catch (InterruptedException e) { }
        }
        if (resetStatus != 0) {
            throw new SelbeViaException("Port enable error, status = "
                    + resetStatus);
        }
        if (host.debugLevel >= 5)
            System.out.println("Port enabled");


        // In basic mode no SerialParams are kept and the send buffer is fixed at 2046 bytes. In
        // extended mode setParams sizes it from the output baud rate instead.
        if (!extended) {

            // Set the basic status data members

            status = new BasicStatus();
            lastStatus = new BasicStatus();

            // Buffer flow control

            sendBufferSize = 2046;
            sendBuffer = new byte[sendBufferSize];
            NetworkDevice.clearBytes(cmd);
            cmd[0] = 0x0c;
            cmd[1] = portNumber;
            // The size goes low byte first into bytes 6 and 7: 2046 is 0x07FE, giving 0xFE then
            // 0x07.
            cmd[6] = (byte)sendBufferSize;
            cmd[7] = (byte)(sendBufferSize >> 8);
            awaitingFlowCtrl = true;
            host.acquireLock();
            host.writeBytes(cmd);
            host.releaseLock();
            while (awaitingFlowCtrl) {
                try {
                    wait();
                } catch (InterruptedException e) { }
            }
            if (flowCtrlStatus != 0) {
                throw new SelbeViaException("Set Flow Control error, status="
                        + flowCtrlStatus);
            }
        }
        else {

            // Allocate the parameters structure

            params = new SerialParams();

            // Init parameters

            params.outputBaud = 0;
            // Setting params.outputBaud to 0 first means that any nonzero initial output rate
            // counts as a change, which makes setParams allocate the send buffer and send both
            // commands. setParams requires portStates to be 2 already.
            setParams(initParams);

            // Request the first read

            requestRead();

            // Set the extended status data members
            // and set both control lines

            status = new ExtendedStatus();
            // lastStatus starts with both control lines true and is handed to setStatus. setStatus
            // sends a set-modem command only when those lines differ from the ones held in status.
            lastStatus = new ExtendedStatus();
            ((ExtendedStatus)lastStatus).firstControlLine = true;
            ((ExtendedStatus)lastStatus).secondControlLine = true;
            setStatus((ExtendedStatus)lastStatus);
        }


        // Get status

        NetworkDevice.clearBytes(cmd);
        cmd[0] = 0x09;
        cmd[1] = portNumber;
        // The reply is handled by onStatusChange. It fills status, clears awaitingStatusChange
        // and, while portStates is 2, sends statusCmd again to ask for the next change.
        cmd[2] = (byte)(statusCmd[2] | 0x80);
        awaitingStatusChange = true;
        host.acquireLock();
        host.writeBytes(cmd);
        host.releaseLock();
        while (awaitingStatusChange) {
            try {
                wait();
            } catch (InterruptedException e) { }
        }

        if (host.debugLevel >= 4) {
            System.out.println("Port " + portNumber + " initialized");
        }
    }


    /**
     * Sets closing and notifies first, so threads blocked in read, write2 or getStatus wake and
     * see it. Then it sends the disable command and waits until no request of any kind is
     * outstanding, including sends, flushes and read requests.
     */
    final synchronized void close2() {

        // Signal I/O threads to stop

        closing = true;
        notifyAll();

        // Disable the port

        byte[] cmd = new byte[8];
        if (host.debugLevel >= 5) {
System.out.println("close()");
        }
        cmd[0] = 0x02;
        cmd[1] = portNumber;
        awaitingReset = true;
        host.acquireLock();
        host.writeBytes(cmd);
        host.releaseLock();

        if (host.debugLevel >= 5)
            System.out.println("Waiting for Disable response on " + this);

        // Each flag is cleared only by its own callback, so close2 returns only after the device
        // has answered every command sent so far.
        while (awaitingReset || awaitingExtParams || awaitingFlowCtrl
                || awaitingSetModem || awaitingStatusChange || flushPending
                || sending || dumpPending) {
            try {
                wait();
            } catch (InterruptedException e) { }
            if (host.debugLevel >= 5)
                System.out.println("Woke");
        }
    }


    /**
     * Status 0 copies three bits of state into status, and which bits depends on the mode. For
     * example, extended mode with state 0x05 gives stateBit0 true, stateBit1 false and stateBit2
     * true, while basic mode reads bits 0x08, 0x02 and 0x01.
     */
    final synchronized void onStatusChange(byte status, byte state)
            throws SelbeViaException {
        byte errorCode;

        if (host.debugLevel >= 5)
            System.out.println("fasStatChgCallback " + this);
        if (status == 0) {

            // Set the state fields

            if (extended) {
                ((ExtendedStatus)this.status).stateBit0 =
                        (state & 0x01) != 0;
                ((ExtendedStatus)this.status).stateBit1 =
                        (state & 0x02) != 0;
                ((ExtendedStatus)this.status).stateBit2 =
                        (state & 0x04) != 0;
            }
            else {
                ((BasicStatus)this.status).stateBit3 =
                        (state & 0x08) != 0;
                ((BasicStatus)this.status).stateBit1 =
                        (state & 0x02) != 0;
                ((BasicStatus)this.status).stateBit0 =
                        (state & 0x01) != 0;
            }

            // The flag is read before it is cleared so that notifyAll runs only when a caller was
            // waiting or the port is closing, since close2 may be waiting for this reply.
            boolean waited = awaitingStatusChange;
            awaitingStatusChange = false;
            if (waited || closing)
                notifyAll();

            // Request the next status change notification
            // while the port is open

            if (host.portStates[portNumber] == 2) {
                host.acquireLock();
                host.writeBytes(statusCmd);
                host.releaseLock();
            }
            return;
        }
        // The top bit is masked off before comparing. For example, 0x8a gives 0x0a, which is
        // accepted like 0x08: it ends the wait but does not resend the status request.
        errorCode = (byte)(status & 0x7f);

        // Codes 0x0a and 0x08 are ignored

        if (errorCode != 0x0a && errorCode != 0x08) {
            throw new SelbeViaException("FAS Status Change error, status = "
                    + errorCode);
        }
        awaitingStatusChange = false;
        notifyAll();
        return;
    }

    /**
     * Maps a baud rate to the driver's rate code.
     */

    private static int toBaudCode(int baudRate)
            throws SelbeViaException {
        int lBaudRate;
        // Only the listed rates are accepted, and anything else, including 0, throws. setParams
        // uses the codes and chooses the command form by whether either code exceeds 0x0f.
        switch (baudRate) {
            case 50:
                lBaudRate = 0x10;
                break;
            case 75:
                lBaudRate = 0x00;
                break;
            case 100:
                lBaudRate = 0x11;
                break;
            case 110:
                lBaudRate = 0x01;
                break;
            case 134:
                lBaudRate = 0x12;
                break;
            case 150:
                lBaudRate = 0x02;
                break;
            case 200:
                lBaudRate = 0x13;
                break;
            case 300:
                lBaudRate = 0x03;
                break;
            case 600:
                lBaudRate = 0x04;
                break;
            case 900:
                lBaudRate = 0x14;
                break;
            case 1200:
                lBaudRate = 0x05;
                break;
            case 1800:
                lBaudRate = 0x06;
                break;
            case 2000:
                lBaudRate = 0x07;
                break;
            case 2400:
                lBaudRate = 0x08;
                break;
            case 3600:
                lBaudRate = 0x15;
                break;
            case 4800:
                lBaudRate = 0x09;
                break;
            case 7200:
                lBaudRate = 0x16;
                break;
            case 9600:
                lBaudRate = 0x0a;
                break;
            case 19200:
                lBaudRate = 0x0b;
                break;
            case 38400:
                lBaudRate = 0x0c;
                break;
            case 57600:
                lBaudRate = 0x0d;
                break;
            case 76800:
                lBaudRate = 0x0e;
                break;
            case 115200:
                lBaudRate = 0x0f;
                break;
            case 153600:
                lBaudRate = 0x18;
                break;
            case 230400:
                lBaudRate = 0x22;
                break;
            case 307200:
                lBaudRate = 0x29;
                break;
            case 460800:
                lBaudRate = 0x2f;
                break;
            default:
                throw new SelbeViaException("Baud rate " + baudRate
                        + " not supported");
        }
        return lBaudRate;
    }


    /**
     * Compares param2 with the stored params to decide which of two commands to send. Changes to
     * rate, character size, stop bits or parity send cmd1. Changes to output rate, flow control or
     * xon/xoff send cmd2, which also carries the send buffer size. Every value is validated before
     * anything is written, but an output rate change has already flushed and replaced the send
     * buffer by then.
     */
    final synchronized void setParams(SerialParams param2)
            throws SelbeViaException {
        int bitRate;
        boolean extSetRequested = false;
        boolean flowSetRequested = false;

        // If port not open, throw an exception

        if (host.portStates[portNumber] != 2)
            throw new SelbeViaException("Port not open (setParams)");

        // Set up message buffers

        byte[] cmd1 = new byte[8];
        byte[] cmd2 = new byte[8];

        if (param2.outputBaud != params.outputBaud) {
            flowSetRequested = true;
            extSetRequested = true;
            // flush(0) blocks until onFlushDone finds nothing buffered or in flight, or a week
            // passes, before the old array is replaced.
            flush(0);
            // The buffer holds one hundredth of the output rate, clamped to 30..2047. For example,
            // 9600 gives 96, 1200 gives 12 raised to 30, and 460800 gives 4608 cut to 2047.
            sendBufferSize = param2.outputBaud/100;
            sendBufferSize = sendBufferSize < 30 ? 30 : sendBufferSize;
            sendBufferSize = sendBufferSize > 2047 ? 2047 : sendBufferSize;
            sendBuffer = new byte[sendBufferSize];
        }
        if (param2.inputBaud != params.inputBaud)
            extSetRequested = true;
        bitRate = toBaudCode(param2.inputBaud);
        int txRate = toBaudCode(param2.outputBaud);

        if (host.debugLevel >= 4) {
            System.out.println("Port " + portNumber + " Output baud=" + txRate
                    + ", Input baud=" + bitRate);
        }

        // Set baud rate in command buffer

        if ((bitRate > 0x0f) || (txRate > 0x0f)) {
            // If either code exceeds 0x0f, command 0x18 carries the two codes in separate bytes 6
            // and 7. Otherwise 0x0b packs the input code into the high nibble; for example, 9600
            // in and out gives 0x0a | 0xa0 = 0xaa.
            cmd1[0] = 0x18;
            cmd1[6] = (byte)txRate;
            cmd1[7] = (byte)bitRate;
        }
        else {
            cmd1[0] = 0x0b;
            cmd1[6] = (byte)(txRate
                    | (bitRate << 4));
        }
        cmd1[1] = portNumber;
        if (param2.charSize != params.charSize)
            extSetRequested = true;

        // Set character size

        switch (param2.charSize) {
            case 5:
                cmd1[2] =(byte)0;
                break;
            case 6:
                cmd1[2]=(byte)1;
                break;
            case 7:
                cmd1[2]=(byte)2;
                break;
            case 8:
                cmd1[2]=(byte)3;
                break;
            default:
                throw new SelbeViaException("Character size "
                        + param2.charSize + " not supported");
        }

        // Set framing

        if (param2.stopBits != params.stopBits)
            extSetRequested=true;
        // stopBits is compared exactly as a floating value, so only 1.0, 1.5 and 2.0 are accepted.
        if (param2.stopBits == 1.0)
            cmd1[3] =(byte)0;
        else if (param2.stopBits ==1.5)
            cmd1[3] =(byte)1;
        else if (param2.stopBits ==2.0)
            cmd1[3] =(byte)2;
        else
            throw new SelbeViaException("Framing " + param2.stopBits + " not supported");

        cmd1[4] =(byte)0;

        // Set parity

        if (param2.parity != params.parity)
            extSetRequested = true;
        if (param2.parity)
            cmd1[5] |= (byte)0x01;

        // Set flow control

        cmd2[0] = 0x0c;
        cmd2[1] = portNumber;
        // Any bit in 0x78 is rejected. Bits 0x03 choose byte 3 (1 gives 1, 2 or 3 give 3, 0 leaves
        // it 0), and bit 0x04 adds 0x80, so flowControl 0x06 gives 0x83.
        if ((param2.flowControl & 0x78) != 0)
            throw new SelbeViaException("Output flow control mode not supported");
        if (param2.flowControl != params.flowControl)
            flowSetRequested = true;
        switch (param2.flowControl & 0x03) {
            case 1:
                cmd2[3] =(byte)1;
                break;
            case 2:
            case 3:
                cmd2[3] =(byte)3;
                break;
            default:
                break;
        }
        if ((param2.flowControl & 0x04) != 0)
            cmd2[3] |=(byte)0x80;
        if ((param2.xonChar != params.xonChar) || (param2.xoffChar != params.xoffChar))
            flowSetRequested = true;
        cmd2[4] = param2.xonChar;
        cmd2[5] = param2.xoffChar;
        // cmd2 always carries the current sendBufferSize, low byte first, so every flow-control
        // command tells the device the size in use.
        cmd2[6] = (byte)sendBufferSize;
        cmd2[7] = (byte)(sendBufferSize >> 8);

        // Set parameters and flow control

        if (extSetRequested || flowSetRequested) {
            // Both commands go out under one lock so they reach the device back to back. Their
            // flags are set first so the loops below wait only for commands actually sent.
            host.acquireLock();
            if (extSetRequested) {
                awaitingExtParams = true;
                host.writeBytes(cmd1);
            }
            if (flowSetRequested) {
                awaitingFlowCtrl = true;
                host.writeBytes(cmd2);
            }
            host.releaseLock();
        }
        // Replies are checked in order, so a parameter error throws before the flow-control reply
        // is awaited or checked.
        while (awaitingExtParams) {
            try {
                wait();
            } catch (InterruptedException e) { }
        }
        // The cast matters: a byte field holds 0x89 as -119, so comparing it with the int 137
        // would never match.
        if (extParamsStatus != 0) {
            // Status 0x89 means the baud rate was rejected

            if (extParamsStatus == ((byte)0x89))
                throw new SelbeViaException("Baud rate not supported");
            throw new SelbeViaException("Set Parameters error, status="
                    + extParamsStatus);
        }
        while (awaitingFlowCtrl) {
            try {
                wait();
            } catch (InterruptedException e) { }
        }
        // param2 is cloned into params only after both checks pass, so a failed call leaves the
        // stored parameters unchanged.
        if (flowCtrlStatus != 0) {
            throw new SelbeViaException("Set Flow Control error, status="
                    + flowCtrlStatus);
        }

        // Copy parameters

        params = (SerialParams)param2.clone();
    }


    /**
     * Returns a clone cast to ReadOnlyParams rather than the field itself; setParams is the way to
     * change the stored values.
     */
    final synchronized ReadOnlyParams getParams()
            throws SelbeViaException {
        if (host.portStates[portNumber] != 2) {
            throw new SelbeViaException("Port not open (getParams)");
        }
        return (ReadOnlyParams)params.clone();
    }


    /**
     * Sends a set-modem command only when either control line differs from status, with true sent
     * as 0x01 and false as 0x02 in bytes 2 and 3. The new lines are written into status before the
     * reply arrives, so they stay recorded even when the reply carries an error status.
     */
    final synchronized void setStatus(ExtendedStatus state)
            throws SelbeViaException {
        if (host.portStates[portNumber] != 2) {
            throw new SelbeViaException("Port not open (setStatus)");
        }
        if ((state.secondControlLine != ((ExtendedStatus)status).secondControlLine)
                || (state.firstControlLine != ((ExtendedStatus)status).firstControlLine)) {
            ((ExtendedStatus)status).firstControlLine = state.firstControlLine;
            ((ExtendedStatus)status).secondControlLine = state.secondControlLine;
            byte[] cmd = new byte[8];
            cmd[0] = 0x08;
            cmd[1] = portNumber;
            cmd[2] = state.firstControlLine ? (byte)0x01 : (byte)0x02;
            cmd[3] = state.secondControlLine ? (byte)0x01 : (byte)0x02;
            awaitingSetModem = true;
            host.acquireLock();
            host.writeBytes(cmd);
            host.releaseLock();
            while (awaitingSetModem) {
                try {
                    wait();
                } catch (InterruptedException e) { }
            }
            if (setModemStatus != 0) {
                throw new SelbeViaException("Extended Parameters error, status = "
                        + setModemStatus);
            }
        }
    }


    /**
     * Gets the modem state, optionally waiting for it to change.
     */

    final synchronized PortStatus getStatus(boolean wait)
            throws SelbeViaException {
        if (host.portStates[portNumber] != 2) {
            throw new SelbeViaException("Port not open (getStatus)");
        }
        if (extended) {
            // With wait set, the method blocks until a watched state bit differs from the last
            // value returned, or the port closes. lastStatus is then updated, so each change is
            // reported once.
            while (wait && !closing
                    && (((ExtendedStatus)status).stateBit0
                            == ((ExtendedStatus)lastStatus).stateBit0)
                    && (((ExtendedStatus)status).stateBit1
                            == ((ExtendedStatus)lastStatus).stateBit1)
                    && (((ExtendedStatus)status).stateBit2
                            == ((ExtendedStatus)lastStatus).stateBit2)) {
                // The waiter sets the flag itself, and onStatusChange clears it on the next reply.
                // That reply need not change a watched bit, so the outer loop checks the bits
                // again.
                awaitingStatusChange = true;
                while (awaitingStatusChange) {
                    try {
                        wait();
                    } catch (InterruptedException e) { }
                }
            }
            // Clones are stored and returned so later onStatusChange writes to status change
            // neither lastStatus nor the caller's copy.
            lastStatus = (ExtendedStatus)((ExtendedStatus)status).clone();
            return (ExtendedStatus)((ExtendedStatus)status).clone();
        }
        else {
            // Same logic as the extended branch, watching stateBit3, stateBit1 and stateBit0.
            while (wait && !closing
                    && (((BasicStatus)status).stateBit3
                            == ((BasicStatus)lastStatus).stateBit3)
                    && (((BasicStatus)status).stateBit1
                            == ((BasicStatus)lastStatus).stateBit1)
                    && (((BasicStatus)status).stateBit0
                            == ((BasicStatus)lastStatus).stateBit0)) {
                awaitingStatusChange = true;
                while (awaitingStatusChange) {
                    try {
                        wait();
                    } catch (InterruptedException e) { }
                }
            }
            lastStatus = (BasicStatus)((BasicStatus)status).clone();
            return (BasicStatus)((BasicStatus)status).clone();
        }
    }


    /**
     * Handles the driver reset callback.
     */

    final synchronized void onResetResponse(byte status) {
        if (host.debugLevel >= 5)
            System.out.println("fasCallback " + this);
        // Shared by the reset, enable and disable replies. Waiters are woken only if a reply was
        // expected, so an unexpected reply only overwrites resetStatus.
        resetStatus = status;
        boolean waited = awaitingReset;
        awaitingReset = false;
        if (waited)
            notifyAll();
    }


    /**
     * Handles the set extended params callback.
     */

    final synchronized void onExtParamsResponse(byte status) {
        if (host.debugLevel >= 5)
            System.out.println("fasExtParamsCallback " + this);
        // Same pattern as onResetResponse for the parameters reply; setParams checks the stored
        // status after waking.
        extParamsStatus = status;
        boolean waited = awaitingExtParams;
        awaitingExtParams = false;
        if (waited)
            notifyAll();
    }


    /**
     * Handles the set flow control callback.
     */

    final synchronized void onFlowCtrlResponse(byte status) {
        if (host.debugLevel >= 5)
            System.out.println("fasFlowCtrlCallback " + this);
        // Same pattern for the flow-control reply awaited by open2 and setParams.
        flowCtrlStatus = status;
        boolean waited = awaitingFlowCtrl;
        awaitingFlowCtrl = false;
        if (waited)
            notifyAll();
    }


    /**
     * Handles the set modem callback.
     */

    final synchronized void onSetModemResponse(byte status) {
        if (host.debugLevel >= 5)
            System.out.println("fasSetModemCallback " + this);
        // Same pattern for the set-modem reply awaited by setStatus.
        setModemStatus = status;
        boolean waited = awaitingSetModem;
        awaitingSetModem = false;
        if (waited)
            notifyAll();
    }


    /**
     * Port write method.
     */

    final synchronized int write2(byte[] buf,int offset,int count)
            throws SelbeViaException {
        if (host.debugLevel >= 5) {
System.out.println("write()");
        }
        if (host.portStates[portNumber] != 2) {
            throw new SelbeViaException("Port not open (write)");
        }
        // Copies buf into the free part of sendBuffer and calls startSend2 after each copy,
        // waiting when the buffer is full. With size 96, an empty buffer and count 200, it copies
        // 96 and sends them, then copies 96 more and waits. When onSendDone sends those 96, it
        // copies the last 8, which go out on the next onSendDone, and returns 200.
        int origCount = count;
        int total = 0;

        while (count != 0 && !closing) {
            int datum = sendBufferSize - sendCount;
            if (datum > count) {
                datum = count;
            }


            if (datum != 0) {
                System.arraycopy(buf, offset + total,
                        sendBuffer, sendCount, datum);
                sendCount += datum;
                total += datum;
                count -= datum;
                startSend2();
            }
            else {

                // Wait for the send to finish

                writerWaiting = true;
                try {
                    wait();
                } catch (InterruptedException e) { }
                writerWaiting = false;
            }
        }
        // -1 is returned whenever closing is set by the time the loop ends, and whatever is still
        // buffered is dropped.
        if (closing) {

            // Discard the unsent data

            sendCount = 0;
            return -1;
        }
        return origCount;
    }

    /**
     * Starts sending the buffered data if not already sending.
     */

    private synchronized void startSend2() {
        if (host.debugLevel >= 5) {
System.out.println("startSend()");
        }
        // Sends the whole buffered batch with its length in writeCmd bytes 2 and 3 (300 gives 0x2C
        // then 0x01). sendBuffer is then free for new data while sending stays true until
        // onSendDone, so only one batch is in flight at a time. Sending is allowed in states 2 and
        // 4; in any other state the data stays buffered.
        if (!sending && (sendCount != 0)) {

            // Send the data to the port
            if ((host.portStates[portNumber] == 2)
                    || (host.portStates[portNumber] == 4) ) {
                writeCmd[2] = (byte)sendCount;
                writeCmd[3] = (byte)(sendCount >> 8);
                host.acquireLock();
                host.writeBytes(writeCmd);
                host.writeBytes(sendBuffer, 0, sendCount);
                host.releaseLock();

                // Reset the position and flag sending

                sendCount = 0;
                sending = true;
                // Clearing flushed makes the next flush call send a flush command and wait for
                // onFlushDone.
                flushed = false;
            }
            else  return;

            // Wake any waiting writer
            if (writerWaiting) {
                // The buffer was just emptied, so a writer blocked in write2 can copy more.
                notifyAll();
            }
        }
    }


    /**
     * Called when a send has completed.
     */

    final synchronized void onSendDone() {

        // We're done sending

        sending = false;

        // If there's more to do, do it

        startSend2();
        // notifyAll runs whether or not startSend2 sent anything, so close2 and write2 check their
        // conditions again.
        notifyAll();
    }


    /**
     * Gets data from the port.
     */

    final synchronized int read(byte[] buf,int offset,int count)
            throws SelbeViaException {
        // Blocks until at least one byte is buffered or the port closes; a call with count 0 does
        // not wait.
        if (host.portStates[portNumber] != 2) {
            throw new SelbeViaException("Port not open (read)");
        }
        // Wait for data to become available

        while (count != 0 && available == 0 && !closing) {
            readerWaiting = true;
            try {
                wait();
            } catch (InterruptedException e) { }
        }
        readerWaiting = false;
        // On close the ring buffer is emptied and -1 returned, even if data was waiting.
        if (closing) {

            // Reset the indices

            writeIndex = readIndex = available = 0;
            return -1;
        }

        // Throw an exception if we got a receive error

        if (receiveError != 0) {
            // A stored receive error is thrown once and cleared before any buffered data is handed
            // out, so the next call returns that data.
            String reason = null;
            switch (receiveError) {
                case 0x04:
                    reason = "Parity error";
                    break;
                case 0x05:
                    reason = "Overrun error";
                    break;
                case 0x06:
                    reason = "Framing error";
                    break;
                case 0x0b:
                    reason = "Break condition";
                    break;
                case DUMP_ERROR:
                    reason = "Driver dumped data error";
                    break;
                default:
                    reason = "Unknown receive error " + receiveError;
            }
            receiveError = 0;
            throw new SelbeViaException(reason);
        }

        // Transfer the data

        int datum = 0;
        int total = 0;
        // Each pass copies at most up to the end of the array, so wrapped data takes two passes.
        // With readIndex 2000, 100 available and count 100, the first pass copies 48 and wraps
        // readIndex to 0, and the second copies 52.
        while (count != 0 && available != 0) {
            datum = RECEIVE_BUFFER_SIZE - readIndex;
            if (available < datum) {
                datum = available;
            }
            if (count < datum) {
                datum = count;
            }
            System.arraycopy(receiveBuffer, readIndex, buf, offset, datum);
            total += datum;
            offset += datum;
            count -= datum;
            available -= datum;
            readIndex += datum;
            if (readIndex == RECEIVE_BUFFER_SIZE) {
                readIndex = 0;
            }
        }
        // Asks for more input after every read that gets this far; requestRead does nothing while
        // a request is pending or more than half the ring is full.
        requestRead();
        return total;
    }


    /**
     * Called when we receive data
     */

    final synchronized void onReceive(byte retCode, int length)
            throws SelbeViaException {
        // The top bit of retCode is masked off, and the result only decides whether another read
        // is requested below.
        byte errorCode = (byte)(retCode & 0x7f);
        if (errorCode != 0) {

            // Ignore

        }

        // If the buffer has free space, transfer to it now

        while (available != RECEIVE_BUFFER_SIZE && length != 0) {
            // Stores into the ring up to the end of the array on each pass, as read does. With
            // writeIndex 2000, 0 available and length 100, it stores 48 bytes, then 52 after
            // wrapping.
            int datum = RECEIVE_BUFFER_SIZE - writeIndex;
            if (length < datum) {
                datum = length;
            }

            // Get some of it

            host.readBytes(receiveBuffer, writeIndex, datum);

            // Advance the counters

            available += datum;
            writeIndex += datum;
            length -= datum;
            if (writeIndex == RECEIVE_BUFFER_SIZE) {
                writeIndex = 0;
            }
        }
        // Bytes that do not fit are skipped on the host stream rather than left unread, and
        // DUMP_ERROR makes the next read throw.
        if (length != 0) {

            // Discard the bytes that don't fit

            if (host.debugLevel >= 4) {
                System.out.println("Dumping " + length + " bytes at " + this);
            }
            host.skipBytes(length);
            receiveError = DUMP_ERROR;
        }
        // Clearing dumpPending lets requestRead send again. After code 0x0a or 0x08 no read is
        // requested here, but the next read call still requests one.
        dumpPending = false;

        // Request another read unless the code was 0x0a or 0x08

        if (errorCode != 0x0a && errorCode != 0x08) {
            requestRead();
        }

        // Wake any waiting reader

        if (readerWaiting || closing)
            notifyAll();
    }


    /**
     * Requests a read from the driver.
     */

    private synchronized void requestRead() {

        // If we're already doing it, or we already have data, return now

        if (dumpPending || (available > (RECEIVE_BUFFER_SIZE / 2))
                || host.portStates[portNumber] != 2) {
            return;
        }

        // Tell the port

        dumpPending = true;
        // dumpPending was set just above, so at most one read request is outstanding. None is sent
        // while more than 1024 bytes are unread, which keeps room for onReceive.
        host.acquireLock();
        host.writeBytes(readCmd);
        host.releaseLock();
    }


    /**
     * Flush method.
     */

    final synchronized void flush(int timeout) {
        // Only portStates 0 is rejected, so flush also runs in states other than 2.
        if (host.portStates[portNumber] == 0) {
            // sneakyThrow lets a checked SelbeViaException escape a method that declares no
            // exceptions.
            throw sneakyThrow(new SelbeViaException("Port not open or closing (flush)"));
        }
        // Set up the flush command

        byte[] cmd = new byte[8];
        cmd[0] = 0x11;
        cmd[1] = portNumber;

        // Get the starting time and set the maximum to a week

        long start = System.currentTimeMillis();

        // A closing port returns at once without sending a flush command.
        if (closing)
            return;

        // Flush until we time out or the flush is complete

        while (!flushed
                && (System.currentTimeMillis() - start
                < (7L * 24L * 60L * 60L * 1000L))) {
            // The loop repeats until onFlushDone sets flushed, which needs an empty send buffer
            // and no batch in flight, or until the one-week limit of 604,800,000 ms passes. A new
            // command is sent only when none is pending, and each wait lasts at most 200 ms so the
            // limit is checked again. flushed stays true until startSend2 sends again, so a second
            // flush with no output in between returns at once.
            if (!flushPending) {
                flushPending = true;
                host.acquireLock();
                host.writeBytes(cmd);
                host.releaseLock();
            }

            // Wait at most 200 milliseconds for flush to finish.

            try {
                wait(200);
            }catch (InterruptedException ie) { }
        }
    }


    /**
     * Receives a callback when a flush is finished.
     */

    final synchronized void onFlushDone() {
        // flushed is set only when nothing is buffered or in flight; otherwise flush sends another
        // command after it next wakes.
        flushPending = false;
        if ((sendCount == 0) && !sending) {
            flushed = true;
        }
        notifyAll();
    }


    /**
     * Returns the number of unread bytes held in the ring buffer without waiting.
     */
    final int available()
            throws SelbeViaException {
        if (host.portStates[portNumber] != 2) {
            throw new SelbeViaException("Port not open (available)");
        }
        return available;
    }


    /**
     * Purge method
     */

    final synchronized void purge(boolean sendFlag, boolean receiveFlag)
            throws SelbeViaException {
        // A send purge drops locally buffered output but not a batch already sent. A receive purge
        // empties the ring by moving readIndex to writeIndex. Both commands go out under one lock,
        // and neither waits for a reply.
        if (host.portStates[portNumber] != 2)
            throw new SelbeViaException("Port not open (purge)");
        byte[] cmd1 = null;
        byte[] cmd2 = null;
        if (sendFlag) {
            sendCount = 0;
            cmd1 = new byte[8];
            cmd1[0] = 0x06;
            cmd1[1] = portNumber;
            cmd1[4] = (byte)0x01;
            cmd1[2] = (byte)0x01;

        }
        if (receiveFlag) {
            available = 0;
            readIndex = writeIndex;
            cmd2 = new byte[8];
            cmd2[0] = 0x07;
            cmd2[1] = portNumber;
            cmd2[4] = (byte)0x01;
            cmd2[2] = (byte)0x01;
        }

        // Send the purge commands

        host.acquireLock();
        if (cmd1 != null)
            host.writeBytes(cmd1);
        if (cmd2 != null)
            host.writeBytes(cmd2);
        host.releaseLock();
    }


    /**
     * Send break method.
     */

    final synchronized void sendBreak()
            throws SelbeViaException {
        if (host.portStates[portNumber] != 2) {
            throw new SelbeViaException("Port not open (sendBreak)");
        }
        // Sends the break command and returns without waiting for a reply.
        byte[] cmd = new byte[8];
        cmd[0] = 0x0a;
        cmd[1] = portNumber;
        host.acquireLock();
        host.writeBytes(cmd);
        host.releaseLock();
    }


    // For debugging purposes

    public final String toString() {
        return "Host " + host.host + " Port " + portNumber;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
