package selbevia;

/** Implements the driver calls for an EtherLite digiboard port.
 *
 */
class EtherLitePortPrivate extends PortPrivate {

    // Driver for the EtherLite unit this port belongs to
    private EtherLiteDriver driver;

    // Are we are serial (true) or parallel (false) port?
    private boolean typeSerialPort;

    // Has port closed (due to removal or loss of carrier)
    private boolean eof;

    private boolean fasPending;
    private byte    fasStatus;

    private boolean extParamsPending;
    private byte    extParamsStatus;

    private boolean flowCtrlPending;
    private byte    flowCtrlStatus;

    private boolean setModemPending;
    private byte    setModemStatus;

    private SerialPortParams params;

    private boolean    statChgPending;
    private byte[]     statChgRequest;
    private PortStatus stat;
    private PortStatus lastStat;

    private boolean sendPending;
    private boolean waitSendPending;
    private byte[]  sendRequest;
    private byte[]  outputBuffer;
    private int     outBufSize;
    private int     outputCount;
    private boolean outputDrained;
    private boolean writeWaiting;
    private static final byte ERR_DUMPED   = 32;

    private boolean recvPending;
    private byte[]  recvRequest;
    private byte    recvStatus;
    private byte[]  inputBuffer;
    private static final int  IN_BUF_SIZE  = 2048;
    private int     inputCount;
    private int     inputFill;
    private int     inputEmpty;
    private boolean readWaiting;

    /** Constructor for EtherLitePortPrivate.
     *
     * @param portNum  the port number to be opened
     * @param port     the abstract Port class for this port
     */
    EtherLitePortPrivate(int portNum, Port port) {
        // The port number is truncated to a byte, the width used in every request's second byte.
        portNumber    = (byte)portNum;
        driver        = (EtherLiteDriver)port.driver;
        typeSerialPort   = port instanceof SerialPort;
        inputBuffer   = new byte[IN_BUF_SIZE];
        outBufSize    = 0;
        sendRequest   = new byte[FAS.CmdSize];
        sendRequest[0]= FAS.SEND;
        sendRequest[1]= portNumber;
        recvRequest   = new byte[FAS.CmdSize];
        recvRequest[0]= FAS.RECV;
        recvRequest[1]= portNumber;
        recvRequest[2]= 0;    // no size
        recvRequest[3]= 4;    // port, status, count
        // statChgRequest[2] holds the change mask
        statChgRequest= new byte[FAS.CmdSize];
        statChgRequest[0] = FAS.STAT_CHG;
        statChgRequest[1] = portNumber;
        // The initial change mask depends on the port type: 0x07 for serial, 0x0B for parallel.
        statChgRequest[2] = (byte)(typeSerialPort? 0x07: 0x0B);
    }



    /** This routine opens the port.
     *
     * @throws SelbeViaException if the open fails.
     */
    synchronized void open()
        throws SelbeViaException {
        byte[]           request = new byte[FAS.CmdSize];
        SerialPortParams params  = new SerialPortParams();

        // Call FAS to open the port
        if (driver.messageLevel >= 5)
            System.out.println("open()");
        request[0] = FAS.RESET;
        request[1] = portNumber;
        fasPending = true;
        driver.getWriteLock();
        driver.writeDevice(request);
        driver.releaseWriteLock();
        if (driver.messageLevel >= 5)
            System.out.println("Waiting for Reset response on " + this);
        // Waits are looped on the flag because wakeups can be spurious or meant for another flag.
        // Interrupts are ignored and the wait resumes.
        while (fasPending) {
            try {wait();} catch (InterruptedException ie) {}
            if (driver.messageLevel >= 5)
                System.out.println("Woke");
        }
        // fasStatus is shared by the reset and enable steps, so it is checked right after each
        // one.
        if (fasStatus != 0)
            throw new SelbeViaException("Port reset error, status = " + fasStatus);
        if (driver.messageLevel >= 5)
            System.out.println("Got response");

        // enable the port
        driver.zeroBytes(request);
        request[0] = FAS.ENABLE;
        request[1] = (byte)portNumber;
        fasPending = true;
        driver.getWriteLock();
        driver.writeDevice(request);
        driver.releaseWriteLock();
        while (fasPending) {
            try {wait();} catch (InterruptedException iex) {}
        }
        if (fasStatus != 0)
            throw new SelbeViaException("Port enable error, status = " +
                                        fasStatus);
        if (driver.messageLevel >= 5)
            System.out.println("Port enabled");

        if (typeSerialPort == false) { // open parallel port
            stat       = new ParallelPortStatus();
            lastStat   = new ParallelPortStatus();
            outBufSize = IN_BUF_SIZE - 2;
            outputBuffer = new byte[outBufSize];
            driver.zeroBytes(request);
            request[0] = FAS.FLOW_CTRL;
            request[1] = portNumber;
            // The parallel buffer size is IN_BUF_SIZE - 2 = 2046, split low byte first into 0xFE,
            // 0x07.
            request[6] = (byte)outBufSize;
            request[7] = (byte)(outBufSize >> 8);
            flowCtrlPending = true;
            driver.getWriteLock();
            driver.writeDevice(request);
            driver.releaseWriteLock();
            while (flowCtrlPending) {
                try {wait();} catch (InterruptedException iex) {}
            }
            if (flowCtrlStatus != 0)
                throw new SelbeViaException("Set Flow Control error, status=" +
                                            flowCtrlStatus );
        }
        else { // open serial port
            this.params = new SerialPortParams();
            // Forcing outBaud to 0 makes the first setParams see an output-rate change whenever
            // the default rate is nonzero. That path allocates the output buffer and sends both
            // requests.
            this.params.outBaud = 0;
            // This passes the fresh default object, not this.params. The comparison inside
            // setParams is therefore against the zeroed rate stored above.
            setParams(params); // default values
            startRecv();       // start receiving data
            stat = new SerialPortStatus();
            lastStat = new SerialPortStatus();
            ((SerialPortStatus)lastStat).RTS = true;
            ((SerialPortStatus)lastStat).DTR = true;
            setStatus((SerialPortStatus)lastStat); // set modem bits
        }
        driver.zeroBytes(request);
        request[0] = FAS.STAT_CHG;
        request[1] = portNumber;
        // Setting bit 7 on top of the change mask makes this first Status Change request differ
        // from the re-armed statChgRequest. The int constant is only there so the OR is done in
        // int before narrowing; after the cast the byte is 0x87 for a serial port and 0x8B for a
        // parallel port.
        request[2] = (byte)(0xFFFFFF80 | statChgRequest[2]);
        statChgPending = true;
        driver.getWriteLock();
        driver.writeDevice(request);
        driver.releaseWriteLock();
        while (statChgPending) {
            try {wait();} catch (InterruptedException iex) {}
        }
        if (driver.messageLevel >= 4)
            System.out.println("Port " + portNumber + " initialized");
    }



    /** This routine closes a port.
     *
     * @throws SelbeViaException if the close fails.
     */
    @Override
    synchronized void close()
        throws SelbeViaException {

        // wake up any waiters
        eof = true;
        notifyAll();

        byte[] request = new byte[FAS.CmdSize];

        if (driver.messageLevel >= 5)
            System.out.println("close()");
        request[0] = FAS.DISABLE;
        request[1] = portNumber;
        fasPending = true;
        driver.getWriteLock();
        driver.writeDevice(request);
        driver.releaseWriteLock();
        if (driver.messageLevel >= 5)
            System.out.println("Waiting for Disable response on " + this);

        // close returns only after every outstanding request has been answered, so no callback
        // arrives for this port after close.
        while (fasPending || extParamsPending || flowCtrlPending
               || setModemPending || statChgPending || waitSendPending
               || sendPending || recvPending) {
            try {wait();} catch (InterruptedException iex) {}
            if (driver.messageLevel >= 5)
                System.out.println("Woke");
        }
    }



    /** This routine is called by the driver thread when it processes the
     *  Status Change response for this port.
     *
     * @param status EtherLite port status
     * @param value  signal state bits
     *
     * @throws SelbeViaException
     */
    synchronized void fasStatChgCallback(byte status, byte value)
        throws SelbeViaException {

        if (driver.messageLevel >= 5)
            System.out.println("fasStatChgCallback " + this);

        if (status == 0) {
            if (typeSerialPort) {
                ((SerialPortStatus)stat).CTS = (value & 0x01) != 0;
                ((SerialPortStatus)stat).DSR = (value & 0x02) != 0;
                ((SerialPortStatus)stat).DCD = (value & 0x04) != 0;
                // With carrier sense on, losing DCD ends the port the same way close does.
                if (params.carrierSense && (value & 0x04) == 0)
                    eof = true;
            }
            else {
                ((ParallelPortStatus)stat).paperEmpty = (value & 0x08) != 0;
                ((ParallelPortStatus)stat).error      = (value & 0x02) != 0;
                ((ParallelPortStatus)stat).select     = (value & 0x01) != 0;
            }

            // wake status waiters
            boolean wasPending = statChgPending;
            // Waiters are woken only if a status wait was pending or the port has reached eof.
            statChgPending = false;
            if (wasPending || eof)
                notifyAll();
            // Each Status Change response consumes the request, so it is re-posted while the port
            // is in state 2.
            if (driver.portState[portNumber] == PortDriver.PORT_OPENED) {
                driver.getWriteLock();
                driver.writeDevice(statChgRequest);
                driver.releaseWriteLock();
            }
        }
        else {
            statChgPending = false;
            notifyAll();
            // Bit 7 is masked before the check, so 0x8A and 0x88 are also accepted.
            status &= 0x7F;
            if (status == 0x0A || status == 0x08) {
                // not treated as an error
            }
            else
                throw new SelbeViaException("FAS Status Change error, status = " +
                                            status);
        }
    }



    /** Determine Etherlite baud code for given baud rate.
     *
     * @param  baudRate
     * @return baud code
     * @throws SelbeViaException if the baud rate is not supported
     */
    private int getBaudCode(int baudRate)
        throws SelbeViaException {

        switch(baudRate) {
            case     50:  return   0x10 ;
            case     75:  return   0x00 ;
            case    100:  return   0x11 ;
            case    110:  return   0x01 ;
            case    134:  return   0x12 ;
            case    150:  return   0x02 ;
            case    200:  return   0x13 ;
            case    300:  return   0x03 ;
            case    600:  return   0x04 ;
            case    900:  return   0x14 ;
            case   1200:  return   0x05 ;
            case   1800:  return   0x06 ;
            case   2000:  return   0x07 ;
            case   2400:  return   0x08 ;
            case   3600:  return   0x15 ;
            case   4800:  return   0x09 ;
            case   7200:  return   0x16 ;
            case   9600:  return   0x0A ;
            case  19200:  return   0x0B ;
            case  38400:  return   0x0C ;
            case  57600:  return   0x0D ;
            case  76800:  return   0x0E ;
            case 115200:  return   0x0F ;
            case 153600:  return   0x18 ;
            case 230400:  return   0x22 ;
            case 307200:  return   0x29 ;
            case 460800:  return   0x2f ;
        }
        throw new SelbeViaException("Baud rate " + baudRate + " not supported");
    }



    /** This routine sets the parameters of the port
     *
     * @param  newParams  The new parameters
     *
     * @throws  SelbeViaException
     */
    @Override
    synchronized void setParams(SerialPortParams newParams)
        throws SelbeViaException {

        // validate port
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (setParams)");

        boolean changedSettings = false;
        boolean changedFlow     = false;
        byte[]  extParamsRequest = new byte[FAS.CmdSize];
        byte[]  flowCtrlRequest  = new byte[FAS.CmdSize];

        // reallocate the outbut area if needed
        if (newParams.outBaud != params.outBaud) {
            changedFlow     = true;
            changedSettings = true;
            // Pending output is drained before the buffer is replaced, so bytes still queued at
            // the old rate are not lost along with the old array.
            flush(0);
            // The output buffer holds about a hundredth of a second of data at the output rate,
            // clamped to 30..2047 bytes. For example, 9600 baud gives 96, 300 baud gives 3 and is
            // raised to 30, and 460800 baud gives 4608 and is cut to 2047.
            outBufSize = newParams.outBaud /100;
            outBufSize = outBufSize < 30?   30:   outBufSize;
            outBufSize = outBufSize > 2047? 2047: outBufSize;
            outputBuffer = new byte[outBufSize];
        }

        // validate baud rate
        if (newParams.inBaud != params.inBaud)
            changedSettings = true;
        // Both rates are translated even when unchanged, so an unsupported rate throws before any
        // request reaches the device.
        int inBaudCode  = getBaudCode(newParams.inBaud);
        int outBaudCode = getBaudCode(newParams.outBaud);
        if (driver.messageLevel >= 4)
            System.out.println("Port " + portNumber + " Output baud=" +
                               outBaudCode + ", Input baud=" + inBaudCode);

        // set baud rate
        if (inBaudCode > 0x0F || outBaudCode > 0x0F) {
            extParamsRequest[0] = FAS.EXT_PARAMS;
            extParamsRequest[6] = (byte)outBaudCode;
            extParamsRequest[7] = (byte)inBaudCode;
        }
        else {
            extParamsRequest[0] = FAS.SET_PARAMS;
            // Codes up to 0x0F fit in a nibble, so both rates share one byte: output in the low
            // nibble, input in the high. With 9600 baud both ways, 0x0A | 0xA0 gives 0xAA. Any
            // code above 0x0F needs the extended request, which uses a separate byte for each
            // direction.
            extParamsRequest[6] = (byte)(outBaudCode | inBaudCode << 4);
        }
        extParamsRequest[1] = portNumber;

        // set character size
        if (newParams.charSize != params.charSize)
            changedSettings = true;
        switch(newParams.charSize) {
            case 5: extParamsRequest[2] = 0x00; break;
            case 6: extParamsRequest[2] = 0x01; break;
            case 7: extParamsRequest[2] = 0x02; break;
            case 8: extParamsRequest[2] = 0x03; break;
            default:
                throw new SelbeViaException("Character size " +
                                          newParams.charSize + " not supported");
        }

        // set framing (stop bits)
        if (newParams.framing != params.framing)
            changedSettings = true;
        if (newParams.framing == 1.0)
            extParamsRequest[3] = 0x00;
        else
        if (newParams.framing == 1.5)
            extParamsRequest[3] = 0x01;
        else
        if (newParams.framing == 2.0)
            extParamsRequest[3] = 0x02;
        else
            throw new SelbeViaException("Framing " +
                                      newParams.framing + " not supported");

        // set parity
        if (newParams.parity != params.parity)
            changedSettings = true;
        switch (newParams.parity) {
            case  0:  extParamsRequest[4] = 0x00;
                break;
            case  1:  extParamsRequest[4] = 0x01;
                break;
            case  2:  extParamsRequest[4] = 0x02;
                break;
            default: throw new SelbeViaException("Mark/space parity not supported");
        }

        // set receive enable and diagnostic loop back
        if (newParams.receiveEnable != params.receiveEnable)
            changedSettings = true;
        if (newParams.receiveEnable)
            extParamsRequest[5] |= 0x01;
        if (newParams.loopback != params.loopback)
            changedSettings = true;
        if (newParams.loopback)
            extParamsRequest[5] |= (byte)0x80;

        // flow control
        flowCtrlRequest[0] = FAS.FLOW_CTRL;
        flowCtrlRequest[1] = (byte)portNumber;

        // set input flow control bits
        if ((newParams.inFlowControl & 0x5E) != 0)
            throw new SelbeViaException("Input flow control mode not supported");
        if (newParams.inFlowControl != params.inFlowControl)
            changedFlow = true;
        if ((newParams.inFlowControl & 0x01) != 0)
            flowCtrlRequest[2] = 0x01;
        if ((newParams.inFlowControl & 0x20) != 0)
            flowCtrlRequest[2] |= (byte)0x80;

        // set output flow control bits
        if ((newParams.outFlowControl & 0x78) != 0)
            throw new SelbeViaException("Output flow control mode not supported");
        if (newParams.outFlowControl != params.outFlowControl)
            changedFlow = true;
        // Output modes 2 and 3 produce the same device value.
        switch (newParams.outFlowControl & 0x03) {
            case 1:
                flowCtrlRequest[3] = 0x01;
                break;
            case 2:
                flowCtrlRequest[3] = 0x03;
                break;
            case 3:
                flowCtrlRequest[3] = 0x03;
                break;
            default:
                flowCtrlRequest[3] = 0x00;
                break;
        }
        if ((newParams.outFlowControl & 0x04) != 0)
            flowCtrlRequest[3] |= (byte)0x80;

        // set flow control characters
        if (newParams.flowStart != params.flowStart
         || newParams.flowStop  != params.flowStop) {
            changedFlow = true;
        }
        flowCtrlRequest[4] = newParams.flowStart;
        flowCtrlRequest[5] = newParams.flowStop;

        // Buffer size is sent low byte first. For example, 2047 is sent as 0xFF then 0x07.
        flowCtrlRequest[6] = (byte)outBufSize;
        flowCtrlRequest[7] = (byte)(outBufSize >> 8);

        // send both requests to device
        if (changedSettings || changedFlow) {
            driver.getWriteLock();
            if (changedSettings) {
                extParamsPending = true;
                driver.writeDevice(extParamsRequest);
            }
            if (changedFlow) {
                flowCtrlPending = true;
                driver.writeDevice(flowCtrlRequest);
            }
            driver.releaseWriteLock();
        }

        // wait for responses
        while (extParamsPending) {
            try {wait();} catch (InterruptedException iex) {}
        }
        if (extParamsStatus != 0) {
            if (extParamsStatus == (byte)0x89)
                throw new SelbeViaException("Baud rate not supported");
            else
                throw new SelbeViaException("Set Parameters error, status=" +
                                             extParamsStatus);
        }
        while (flowCtrlPending) {
            try {wait();} catch (InterruptedException iex) {}
        }
        if (flowCtrlStatus != 0)
            throw new SelbeViaException("Set Flow Control error, status=" +
                                        flowCtrlStatus );

        // remember the new parameters
        params = (SerialPortParams)newParams.clone();
    }



    /** This routine returns the current port parameters
     *
     * @return  The current serial port parameters
     *
     * @throws  SelbeViaException
     */
    @Override
    synchronized PortParams getParams()
        throws SelbeViaException {
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (getParams)");
        return (PortParams)params.clone();
    }



    /** This routine sets the serial port modem controls
     *
     * @param  newStatus  new serial modem state
     *
     * @throws  SelbeViaException
     */
    @Override
    synchronized void setStatus(SerialPortStatus newStatus)
        throws SelbeViaException {

        // if already at desired state, take no action
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (setStatus)");
        // If RTS and DTR already match, no request is sent and no response is awaited.
        if (newStatus.DTR == ((SerialPortStatus)stat).DTR
         && newStatus.RTS == ((SerialPortStatus)stat).RTS )
            return;

        // save changes
        ((SerialPortStatus)stat).RTS = newStatus.RTS;
        ((SerialPortStatus)stat).DTR = newStatus.DTR;

        // build request and send it
        byte[] request = new byte[FAS.CmdSize];
        request[0] = FAS.SET_MODEM;
        request[1] = portNumber;
        // 1 is sent when the signal is true and 2 when it is false.
        request[2] = newStatus.RTS? (byte)1: (byte)2;
        request[3] = newStatus.DTR? (byte)1: (byte)2;
        setModemPending = true;
        driver.getWriteLock();
        driver.writeDevice(request);
        driver.releaseWriteLock();
        while (setModemPending) {
            try {wait(); } catch (InterruptedException iex) {}
        }
        if (setModemStatus != 0)
            throw new SelbeViaException("Extended Parameters error, status = " +
                                        setModemStatus);
    }



    /** This routine returns the serial port modem controls
     *
     * @param waitForChange  if true, return only after a status change
     *
     * @return  The current serial port modem controls
     *
     * @throws  SelbeViaException
     */
    @Override
    synchronized PortStatus getStatus(boolean waitForChange)
        throws SelbeViaException {

        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (getStatus)");
        if (typeSerialPort) {
            // Loops until CTS, DSR or DCD differs from the last status returned, or eof is set.
            // Each pass arms statChgPending and waits for fasStatChgCallback to clear it.
            while (waitForChange && !eof
                && ((SerialPortStatus)stat).CTS == ((SerialPortStatus)lastStat).CTS
                && ((SerialPortStatus)stat).DSR == ((SerialPortStatus)lastStat).DSR
                && ((SerialPortStatus)stat).DCD == ((SerialPortStatus)lastStat).DCD) {
                statChgPending = true;
                while (statChgPending) {
                    try {wait();} catch (InterruptedException iex) {}
                }
            }
            // lastStat is set to what the caller receives, so the next waitForChange compares
            // against it.
            lastStat = (SerialPortStatus)((SerialPortStatus)stat).clone();
            return (SerialPortStatus)((SerialPortStatus)stat).clone();
        }
        else {
            while (waitForChange && !eof
                && ((ParallelPortStatus)stat).paperEmpty == ((ParallelPortStatus)lastStat).paperEmpty
                && ((ParallelPortStatus)stat).error      == ((ParallelPortStatus)lastStat).error
                && ((ParallelPortStatus)stat).select     == ((ParallelPortStatus)lastStat).select) {
                statChgPending = true;
                while (statChgPending) {
                    try {wait();} catch (InterruptedException iex) {}
                }
            }
            lastStat = (ParallelPortStatus)((ParallelPortStatus)stat).clone();
            return (ParallelPortStatus)((ParallelPortStatus)stat).clone();
        }
    }



    /** This routine is called by the driver thread when it processes the
     *  Reset or Enable response for this port.
     *
     * @param fasStatus  EtherLite port status
     */
    synchronized void fasCallback(byte fasStatus) {
        if (driver.messageLevel >= 5)
            System.out.println("fasCallback " + this);
        this.fasStatus = fasStatus;
        // notifyAll is called only when a caller was waiting for this response. The status is
        // stored either way.
        boolean wasPending = fasPending;
        fasPending = false;
        if (wasPending) {
            // notify anyone waiting
            notifyAll();
        }
    }



    /** This routine is called by the driver thread when it processes the
     *  Set Parameters response for this port.
     *
     * @param extParamsStatus  EtherLite port status
     */
    synchronized void fasExtParamsCallback(byte extParamsStatus) {
        if (driver.messageLevel >= 5)
            System.out.println("fasExtParamsCallback " + this);
        this.extParamsStatus = extParamsStatus;
        boolean wasPending = extParamsPending;
        extParamsPending = false;
        if (wasPending) {
            // notify anyone waiting
            notifyAll();
        }
    }



    /** This routine is called by the driver thread when it processes the
     *  Set Flow Control response for this port.
     *
     * @param flowCtrlStatus  EtherLite port status
     */
    synchronized void fasFlowCtrlCallback(byte flowCtrlStatus) {
        if (driver.messageLevel >= 5)
            System.out.println("fasFlowCtrlCallback " + this);
        this.flowCtrlStatus = flowCtrlStatus;
        boolean wasPending = flowCtrlPending;
        flowCtrlPending = false;
        if (wasPending) {
            // notify anyone waiting
            notifyAll();
        }
    }



    /** This routine is called by the driver thread when it processes the
     *  Set Modem Control response for this port.
     *
     * @param setModemStatus  EtherLite port status
     */
    synchronized void fasSetModemCallback(byte setModemStatus) {
        if (driver.messageLevel >= 5)
            System.out.println("fasSetModemCallback " + this);
        this.setModemStatus = setModemStatus;
        boolean wasPending = setModemPending;
        setModemPending = false;
        if (wasPending) {
            // notify anyone waiting
            notifyAll();
        }
    }



    /** This routine writes to the port.
     *
     * @param buf    Buffer with data to write
     * @param offset Zero-based offset in buf
     * @param length Number of bytes to write
     *
     * @return Bytes actually written
     *
     * @throws SelbeViaException
     */
    @Override
    synchronized int write(byte[] buf, int offset, int length)
        throws SelbeViaException {

        if (driver.messageLevel >= 5)
            System.out.println("write()");

        // validate port
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (write)");
        int bufPosition = offset;
        int togo        = length;
        // write blocks until every byte is queued or eof is set. It returns length, or -1 on eof.
        while (togo != 0 && !eof) {

            // find out how much space is in the port buffer
            int avail = outBufSize - outputCount;
            int k     = avail < togo? avail: togo;
            if (k != 0) { // if some, copy into buffer
                System.arraycopy(buf, bufPosition, outputBuffer,
                                 outputCount, k);
                outputCount += k;
                bufPosition += k;
                togo        -= k;
                startSend();
            }
            else { // else go have a nap
                writeWaiting = true;
                try {wait();} catch (InterruptedException iex) {}
                writeWaiting = false;
            }
        }
        // On eof, queued output is dropped and -1 is returned even if part of the data was already
        // copied.
        if (eof) { // if eof set, discard pending output
            outputCount = 0;
            return -1;
        }
        else
            return length;
    }



    /** This routine sends a buffer of data to the port
     *
     * @throws SelbeViaException
     */
    private synchronized void startSend()
        throws SelbeViaException {

        if (driver.messageLevel >= 5)
            System.out.println("startSend()");
        // Only one send is in flight at a time. Bytes written meanwhile collect in outputBuffer
        // and are sent from fasSendCallback.
        if (sendPending || outputCount == 0)
            return;
        // Sending is allowed in port state 2 and also in state 4, unlike the other requests, which
        // need state 2.
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED
            && driver.portState[portNumber] != PortDriver.PORT_CLOSING)
            return;
        // The byte count is sent low byte first. outBufSize never exceeds 2047, so 16 bits is
        // enough.
        sendRequest[2] = (byte)outputCount;
        sendRequest[3] = (byte)(outputCount >> 8);

        driver.getWriteLock();
        driver.writeDevice(sendRequest);
        driver.writeDevice(outputBuffer, 0, outputCount);
        driver.releaseWriteLock();
        // The buffer is handed to the device in full, so it can be reused at once. Writers blocked
        // for space are woken to refill it.
        outputCount  = 0;
        sendPending  = true;
        outputDrained = false;
        if (writeWaiting)
            notifyAll();
    }



    /** This routine is called by the driver when it processes the
     *  Send Response for this port.
     *
     * @param status  EtherLite status for response
     *
     * @throws SelbeViaException
     */
    synchronized void fasSendCallback(byte status)
        throws SelbeViaException {
        sendPending = false;
        // Any output that built up while the previous send was in flight goes out now.
        startSend();    // make sure pipeline doesn't run dry
        notifyAll();
    }



    /** This routine reads from the port.
     *
     * @param buf    Buffer for data to read
     * @param offset Zero-based offset in buf
     * @param length Maximum number of bytes to read
     *
     * @return Bytes actually read
     *
     * @throws SelbeViaException
     */
    @Override
    synchronized int read(byte buf[], int offset, int length)
        throws SelbeViaException {

        // validate port
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (read)");

        // A zero-length read returns at once without waiting.
        while (length != 0 && inputCount == 0 && !eof) {
            readWaiting = true;
            try {wait();} catch (InterruptedException iex) {}
        }
        readWaiting = false;
        if (eof) {
            inputEmpty = inputFill = inputCount = 0;
            return -1;
        }
        // A pending receive error is raised once and then cleared. Buffered data stays for the
        // next read.
        if (recvStatus != 0) {
            String errMsg = null;
            switch (recvStatus) {
                case 4: errMsg = "Parity error"; break;
                case 5: errMsg = "Overrun error"; break;
                case 6: errMsg = "Framing error"; break;
                case 11: errMsg = "Break condition"; break;
                case ERR_DUMPED: errMsg = "Driver dumped data error"; break;
                default: errMsg = "Unknown receive error " + recvStatus;
            }
            recvStatus = 0;
            throw new SelbeViaException(errMsg);
        }
        int n        = 0;
        int togo     = length;
        int bufPos   = offset;
        // inputBuffer is a ring. Each copy stops at the array end and the next pass continues from
        // index 0. For example, with inputEmpty 2000 and 100 bytes queued, 48 bytes are copied,
        // then 52 from the start.
        while (togo != 0 && inputCount != 0) {

            // calculate use count
            int avail =   IN_BUF_SIZE - inputEmpty;
            avail = inputCount < avail? inputCount: avail;
            int k = togo < avail? togo: avail;

            System.arraycopy(inputBuffer, inputEmpty, buf, bufPos, k);
            n        += k;
            bufPos   += k;
            togo     -= k;
            inputCount -= k;
            inputEmpty += k;
            if (inputEmpty == IN_BUF_SIZE)
                inputEmpty = 0;
        }
        // Receiving pauses once more than half of the buffer is filled. Reading frees space, so a
        // receive request is posted again here.
        startRecv();
        return n;
    }



    /** This routine is called by the driver receive interrupt routine when
     *  data is received for this port.
     *
     * @param fasRecvStatus  EtherLite status for receive
     * @param byteCount      Bytes available to read
     *
     * @throws SelbeViaException
     */
    synchronized void fasRecvCallback(byte fasRecvStatus, int byteCount)
        throws SelbeViaException {
        // Bit 7 of the status is ignored for the comparisons below.
        byte status = (byte)(fasRecvStatus & 0x7F);

        // if error processing is on, mark exception condition
        if (status != 0) {
            if ((params.exceptionOnParityError && status == 4)
                || (params.exceptionOnFramingError && status == 6)
                || (params.exceptionOnOverrunError && status == 5)
                || (params.exceptionOnOverrunError && status == 12)
                || (params.exceptionOnBreak && status == 11))
                recvStatus = status;
            // Status 7 is recorded when any of the parity, framing or overrun options is on.
            if ((params.exceptionOnParityError || params.exceptionOnFramingError
                || params.exceptionOnOverrunError) && status == 7)
                recvStatus = status;
        }

        // copy data into buffer, if room is available
        while (inputCount != IN_BUF_SIZE && byteCount != 0) {
            int avail = IN_BUF_SIZE - inputFill;
            avail = avail < IN_BUF_SIZE - inputCount? avail: IN_BUF_SIZE - inputCount;
            int k     = byteCount < avail? byteCount: avail;
            driver.readDevice(inputBuffer, inputFill, k );
            inputCount += k;
            byteCount  -= k;
            inputFill  += k;
            if (inputFill == IN_BUF_SIZE)
                inputFill = 0;
        }

        // if the input buffer is too full to take all data, dump the rest
        // and flag it as a receive error
        if (byteCount != 0) {
            if (driver.messageLevel >= 4)
                System.out.println("Dumping " + byteCount + " bytes at " + this);
            driver.skipDevice(byteCount);
            recvStatus = ERR_DUMPED;
        }
        recvPending = false;

        // reissue the receive request unless status is 0x0A or 0x08
        if (status != 0x0A && status != 0x08)
            startRecv();
        if (readWaiting || eof)
            notifyAll();
    }



    /** This routine posts another receive request
     *
     * @throws SelbeViaException
     */
    private synchronized void startRecv()
        throws SelbeViaException {
        if (recvPending)
            return;
        // More than 1024 bytes queued means no new receive request until read drains the buffer.
        if (inputCount > (IN_BUF_SIZE/2))
            return;
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            return;
        recvPending = true;
        driver.getWriteLock();
        driver.writeDevice(recvRequest);
        driver.releaseWriteLock();
    }



    /** This routine waits for all output to be written to the device
     *
     * @param timeout  seconds to wait for drain; 0 means wait up to one week.
     *
     * @throws SelbeViaException
     */
    @Override
    synchronized void flush(int timeout)
        throws SelbeViaException {

        if (driver.portState[portNumber] == PortDriver.PORT_UNOPENED)
            throw new SelbeViaException("Port not open or closing (flush)");
        long startTime = System.currentTimeMillis();
        byte request[] = new byte[FAS.CmdSize];
        request[0] = FAS.WAIT_SEND;
        request[1] = portNumber;
        // Once the port has hit eof, flush returns without sending anything.
        if (eof)
            return;
        // A timeout of 0 means one week: 604800 s, or 604,800,000 ms after the multiply, which
        // still fits in an int.
        if (timeout == 0)
            timeout = 7 * 24 * 60 * 60;
        timeout *= 1000;
        while (!outputDrained
               && System.currentTimeMillis() - startTime < timeout) {
            // At most one Wait Send request is outstanding. The 200 ms timed wait below rechecks
            // the deadline even if no response arrives.
            if (!waitSendPending) {
                waitSendPending = true;
                driver.getWriteLock();
                driver.writeDevice(request);
                driver.releaseWriteLock();
            }
            try {wait(200); } catch (InterruptedException iex) {}
        }
    }



    /** This routine is called by the driver when it processes the
     *  Wait Send Response for this port.
     *
     * @param fasStatus  EtherLite status for response
     */
    synchronized void fasWaitSendCallback(byte fasStatus) {
        waitSendPending = false;
        // Output counts as drained only when nothing is buffered and no send is in flight.
        // Otherwise flush sends another Wait Send.
        if (outputCount == 0 && !sendPending)
            outputDrained = true;
        notifyAll();
    }



    /** This routine returns the number of bytes available to read.
     *
     * @return Number of bytes which can be read
     *
     * @throws SelbeViaException
     */
    int available()
        throws SelbeViaException {

        // validate port
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (available)");
        // This reads inputCount without taking the lock.
        return inputCount;
    }



    /** This routine clears input and/or output queues.
     *
     * @param purgeOutput  true to clear the output queue
     * @param purgeInput   true to clear the input queue
     *
     * @throws SelbeViaException
     */
    @Override
    synchronized void purge(boolean purgeOutput, boolean purgeInput)
        throws SelbeViaException {

        // validate port
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (purge)");
        byte[] outputPurgeRequest  = null;
        byte[] inputPurgeRequest = null;
        if (purgeOutput) {
            outputCount = 0;
            outputPurgeRequest   = new byte[FAS.CmdSize];
            outputPurgeRequest[0] = FAS.OUTPUT_CTRL;
            outputPurgeRequest[1] = portNumber;
            outputPurgeRequest[4] = 1;
            outputPurgeRequest[2] = 1;
        }
        if (purgeInput) {
            inputCount = 0;
            // Setting inputEmpty equal to inputFill empties the ring without touching its
            // contents.
            inputEmpty = inputFill;
            inputPurgeRequest   = new byte[FAS.CmdSize];
            inputPurgeRequest[0] = FAS.INPUT_CTRL;
            inputPurgeRequest[1] = portNumber;
            inputPurgeRequest[4] = 1;
            inputPurgeRequest[2] = 1;
        }

        driver.getWriteLock();
        if (outputPurgeRequest != null)
            driver.writeDevice(outputPurgeRequest);
        if (inputPurgeRequest != null)
            driver.writeDevice(inputPurgeRequest);
        driver.releaseWriteLock();
    }



    /** This routine sends a break.
     *
     * @param msec Requested break length in msec (not passed to the device)
     *
     * @throws SelbeViaException
     */
    @Override
    synchronized void sendBreak(int msec)
        throws SelbeViaException {

        // validate port
        if (driver.portState[portNumber] != PortDriver.PORT_OPENED)
            throw new SelbeViaException("Port not open (sendBreak)");
        byte[] request = new byte[FAS.CmdSize];
        request[0] = FAS.SEND_BREAK;
        request[1] = portNumber;
        driver.getWriteLock();
        driver.writeDevice(request);
        driver.releaseWriteLock();
    }




    /** Returns driver specific information identifying this port.
     *
     * @return Driver specific information identifying this port
     */
    public String toString() {
        return "Host " + driver.hostName + " Port " + portNumber;
    }

}
