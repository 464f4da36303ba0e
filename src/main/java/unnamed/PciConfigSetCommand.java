package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * Sets the interface options of the local PCI (parameter 0x30, PCI-local "@A3 30 00 VV", no packet
 * code). The options switch on smart monitor mode (0x11), plus XON/XOFF flow control (0x44) when the
 * network uses pci-flow-control. With a full reset any partial line the interface holds is first
 * ended ("\r||", TerminatorRequest); with verify the parameter is recalled ("@1A 30 01", reply "86 UU 00 00 82 30 VV CS")
 * and must hold the value written. setParameter writes another PCI parameter the same way (the local
 * SAL switch, parameter 0x42, of CBus2PCILocal).
 */
public final class PciConfigSetCommand extends AbstractCommand
{
    /** the interface options parameter of the PCI */
    private static final int OPTIONS_PARAMETER = 0x30;

    /**
     * Smart monitor mode is always set in the options value, with or without flow control.
     */
    private static final int SMART_MONITOR = 0x11;

    /**
     * Added only when the network has pciFlowControl; with it the value is 0x11 | 0x44 = 0x55,
     * without it 0x11.
     */
    private static final int FLOW_CONTROL = 0x44;

    /**
     * By default any partial line is ended before the write.
     */
    private boolean fullReset = true;

    /**
     * By default the parameter is recalled after the write, and a mismatch throws.
     */
    private boolean verify = true;

    /** the recall form, used by verify */
    private boolean recall = false;

    /** the PCI parameter written: the interface options unless setParameter names another */
    private int parameter = OPTIONS_PARAMETER;

    /** the value written to another parameter (setParameter) */
    private int parameterValue = -1;

    public PciConfigSetCommand()
    {
        super(null);
    }

    public final void setFullReset(boolean fullReset)
    {
        this.fullReset = fullReset;
    }

    public final void setVerify(boolean verify)
    {
        this.verify = verify;
    }

    /** writes {@code value} to PCI parameter {@code parameter} instead of the interface options */
    public final void setParameter(int parameter, int value)
    {
        this.parameter = parameter;
        // The value is stored without a range check; the network's flow-control setting is ignored
        // for this parameter.
        this.parameterValue = value;
    }

    /** the options value written: smart monitor mode, plus flow control when the network uses it */
    private int optionsValue()
    {
        if (parameter != OPTIONS_PARAMETER)
        {
            return parameterValue;
        }
        // Read once into a local; with no network the value is 0x11 alone.
        NetworkNode net = network;
        return SMART_MONITOR | (net != null && net.pciFlowControl ? FLOW_CONTROL : 0);
    }

    public final void execute() throws CBusCommandException
    {
        if (fullReset)
        {
            TerminatorRequest reset = new TerminatorRequest();
            reset.bind(getSession(), network);
            reset.send();
        }
        // Computed once, so the recall below is compared against exactly the value that was
        // written.
        int value = optionsValue();
        // With flow control this gives "@A3 30 00 55" in the class comment's form.
        commandText = "@A3" + toHexByte(parameter) + "00" + toHexByte(value);
        sendPending = true;
        // the interface acknowledges the store ("32 30 00"); a short wait without retries
        sent = true;
        confirmThreshold = 1;
        quiet = true;
        setTimeoutOverride(2000);
        // The store is sent once; if no acknowledgement arrives within 2000 ms it is not repeated.
        setSuppressRetry(true);
        send();
        if (verify)
        {
            // A separate command with recall set, so its matchesAck waits for the "82" reply, not
            // the store's "32" acknowledgement.
            PciConfigSetCommand check = new PciConfigSetCommand();
            check.bind(getSession(), network);
            check.recall = true;
            check.parameter = parameter;
            // Unlike the store, the recall sets no timeout override and does not suppress retries.
            check.commandText = "@1A" + toHexByte(parameter) + "01";
            check.sendPending = true;
            check.sent = true;
            check.confirmThreshold = 1;
            check.send();
            // A reply with no parameters is treated like a wrong value.
            String line = check.getParamCount() > 0 ? check.getParamString(0) : null;
            // In "86 UU 00 00 82 30 VV CS" without spaces, VV sits at characters 12 and 13.
            if (line == null || line.length() < 14 || parseHexByte(line.substring(12, 14)) != value)
            {
                // A missing reply, a short reply and a different value all raise this same
                // exception.
                throw new CBusCommandException(0, "PCI options not set", 408, "PCI options not set");
            }
        }
    }

    @Override
    protected boolean matchesAck(String s)
    {
        if (recall)
        {
            // Characters 8 to 11 hold "82" and the parameter; the length check keeps every
            // substring in range.
            return s.length() >= 14 && s.startsWith("86")
                    && s.substring(8, 12).equals("82" + toHexByte(parameter));
        }
        // the store's acknowledgement
        return s.length() >= 14 && s.startsWith("86") && s.substring(8, 14).equals("32" + toHexByte(parameter) + "00");
    }

    @Override
    protected boolean matchesNack(String s)
    {
        // No reply is ever taken as a negative acknowledgement.
        return false;
    }
}
