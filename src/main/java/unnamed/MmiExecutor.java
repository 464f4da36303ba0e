/*
 * Runs MMI status queries over one network and uses their per-unit values to recover units.
 * sendMmi sends a single MmiCommand and feeds each reply line through parseMmiLine, which checks
 * the header and checksum and passes hex digits to decodeMmiNibble to fill an MmiResults with
 * two-bit values per unit. requestMmiBlocks repeats sendMmi for a number of blocks, retrying on
 * bridge networks with pauses and failure limits, and merges the blocks. recoverUnits and
 * recoverUnitsQuietly send one MMI, then reset, unlock or rewrite the level of units whose values
 * call for it. Both stop early whenever the logger reports isActive.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.MMIIncompleteException;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;

public final class MmiExecutor
{
    private int retryCounter;
    private int failureCounter;
    private NetworkNode network = null;
    /**
     * Pause in milliseconds before an MMI is retried on a bridge network; it is passed to
     * Thread.sleep through pause.
     */
    private int mmiFallbackDelay = 1000;
    /**
     * Limit on failed MMI blocks in requestMmiBlocks, applied both to consecutive failures and to
     * failures beyond the number of blocks already attempted.
     */
    private int mmiFailureCeiling = 10;


    public MmiExecutor(NetworkNode network)
    {
        this.network = network;
        // Both settings are read from configuration as text. A value that Integer.parseInt rejects
        // falls back to the field's default.
        try
        {
            mmiFallbackDelay =
                    Integer.parseInt(CbusMemoryRequest.getConfigValue("network.bridge.mmi-fallback-delay", "1000"));
        }
        catch(NumberFormatException e)
        {
            mmiFallbackDelay = 1000;
        }

        try
        {
            mmiFailureCeiling =
                    Integer.parseInt(CbusMemoryRequest.getConfigValue("network.bridge.mmi-failure-ceiling", "10"));
        }
        catch(NumberFormatException e)
        {
            mmiFailureCeiling = 10;
        }
    }


    /**
     * Query the units in the specified application for their unit error flags.
     *
     * @param   category Application to query.
     *
     * @param   logger Callback on which progress can be reported, or null.
     *
     * @param   useOffset Whether to request the MMI from offset zero.
     *
     * @return  An MmiResults object containing the unit error flags for units with responses.
     *
     * @exception com.brinono.cgate.cbus.core.CBusNetworkException Network failure of some kind
     * has occurred.
     */
    public final MmiResults requestMmi(Category category, Address logger, boolean useOffset)
        throws CBusNetworkException
    {
        // This is a single block with the same retry rules. If that only block comes back
        // incomplete it is not retried, because requestMmiBlocks only retries after the first
        // block.
        return requestMmiBlocks(category, 1, logger, useOffset);
    }


    /**
     * Recover units from absent flags and locking errors.
     *
     * @param   category Application representing the units to recover.
     *
     * @param   logger Callback on which progress can be reported, or null.
     *
     * @exception com.brinono.cgate.cbus.core.CBusNetworkException Thrown if there are network
     * problems.
     */
    public final void recoverUnits(Category category, Address logger)
        throws CBusNetworkException
    {
        String sbuf;
        MmiResults mmiResults = null;

        reportStatusAndFlush(logger, "clearing unit error flags", true);

        // Every abort path breaks out of this labeled block instead of returning, so the 500 ms
        // sleep after it still runs.
        recovery:
        {
            try
            {
                mmiResults = this.sendMmi(category, false);
            }
            catch(CBusNetworkException cne)
            {
                // Only a bridge network gets one retry after mmiFallbackDelay, with an abort check
                // before and after the pause. A failure of that retry propagates unchanged. On
                // other networks the error is rethrown as a plain CBusNetworkException carrying
                // only the message.
                if(network instanceof CBusBridgeNetwork)
                {
                    if(logger != null && logger.isActive())
                    {
                        reportStatusAndFlush(logger, "aborted", false);
                        break recovery;
                    }
                    reportStatusAndFlush(logger, "MMI failed - delaying for bridge recovery", true);
                    pause(mmiFallbackDelay);
                    if(logger != null && logger.isActive())
                    {
                        reportStatusAndFlush(logger, "aborted", false);
                        break recovery;
                    }
                    mmiResults = this.sendMmi(category, false);
                }
                else
                {
                    throw new CBusNetworkException(cne.getMessage());
                }
            }

            // The logger is polled before the scan and before each unit. isActive returning true
            // reports "aborted" and ends recovery, leaving later units untouched.
            if(logger != null && logger.isActive())
            {
                reportStatusAndFlush(logger, "aborted", false);
                break recovery;
            }
            // Result positions are unit addresses: i goes straight to setUnit and setTarget, so
            // position n describes unit n.
            for(int i = 0; i < mmiResults.size; i++)
            {
                if(logger != null && logger.isActive())
                {
                    reportStatusAndFlush(logger, "aborted", false);
                    break recovery;
                }
                // A unit whose value tests isOn just gets a reset; a failed reset is logged and
                // the scan goes on.
                if(mmiResults.isOn(i))
                {
                    UnitResetCommand r = new UnitResetCommand();
                    r.setSession(category);
                    r.setNetwork(network);
                    r.setUnit(i);
                    try
                    {
                        r.send();
                    }
                    catch(CBusCommandException cbce)
                    {
                        sbuf =
                                new StringBuffer("reset failed for unit ").append(Integer.toString(i))
                                .append(" (").append(cbce.getMessage()).append(")").toString();
                        reportStatusAndFlush(logger, sbuf, false);
                    }
                }
                // A unit can match both isOn and isMax. It is then reset first and afterwards
                // taken through the unlock path.
                if(mmiResults.isMax(i))
                {
                    // Up to three unlock attempts are made, with the second setTarget argument set
                    // to 128, 129 and 130 in turn. Each attempt uses 2 retries and a timeout
                    // override of 2000.
                    boolean unlocked = false;
                    // Try to unlock the unit.
                    for(int rampAttempt = 0; rampAttempt < 3; rampAttempt++)
                    {
                        if(logger != null && logger.isActive())
                        {
                            reportStatusAndFlush(logger, "aborted", false);
                            break recovery;
                        }
                        UnitUnlockCommand unlockCommand = new UnitUnlockCommand();
                        unlockCommand.setTarget(i, rampAttempt + 128);
                        unlockCommand.setSession(category);
                        unlockCommand.setNetwork(network);
                        unlockCommand.setRetryOverride(2);
                        unlockCommand.setTimeoutOverride(2000);
                        try
                        {
                            unlockCommand.send();
                        }
                        catch(CBusCommandException e)
                        {
                            sbuf = new StringBuffer("unlock command failed on unit ")
                            .append(Integer.toString(i)).toString();
                            reportStatusAndFlush(logger, sbuf, false);
                        }

                        // The unit counts as unlocked when the reply holds more than one
                        // parameter. This check also runs after a logged send failure, which then
                        // falls through to the next attempt.
                        if(unlockCommand.getParamCount() > 1)
                        {
                            unlocked = true;
                            break;
                        }
                    }

                    // If no attempt unlocked the unit, its level is read, stored back and the unit
                    // is reset. A failure at any step logs a message, and continue moves on to the
                    // next unit.
                    if(unlocked == false)
                    {
                        // Read the unit's level.
                        RecallCommand r = new RecallCommand();
                        r.setSession(category);
                        r.setNetwork(network);
                        r.configure(i, 62, 1);
                        try
                        {
                            r.send();
                        }
                        catch(CBusCommandException cbce)
                        {
                            sbuf = new StringBuffer("recall failed on unit ")
                            .append(Integer.toString(i)).toString();
                            reportStatusAndFlush(logger, sbuf, false);
                            continue;
                        }
                        // Exactly one response byte is required; null or any other length skips
                        // this unit.
                        int data[] = r.getResponseBytes(0, 1);
                        if(data == null || data.length != 1)
                        {
                            sbuf = new StringBuffer("recall failed on unit ")
                            .append(Integer.toString(i)).toString();
                            reportStatusAndFlush(logger, sbuf, false);
                            continue;
                        }
                        // Write the level back into the unit.
                        LevelRequest levelRequest = new LevelRequest();
                        levelRequest.setSession(category);
                        levelRequest.setNetwork(network);
                        // Only the low seven bits of the recalled byte are written back; for
                        // example, a recalled 0xC8 stores 0x48.
                        levelRequest.buildLevel(i, 62, 86, data[0] & 0x7f);
                        try
                        {
                            levelRequest.send();
                        }
                        catch(CBusCommandException cbce)
                        {
                            sbuf = new StringBuffer("store failed on unit ")
                            .append(Integer.toString(i)).toString();
                            reportStatusAndFlush(logger, sbuf, false);
                            continue;
                        }
                        // An incomplete store is reported as no response. A completed store that
                        // isDisabled is logged as a negative acknowledge, and only a completed,
                        // non-disabled store leads to the reset.
                        if(!levelRequest.isCompleted())
                        {
                            sbuf = new StringBuffer("no response to store on unit ")
                            .append(Integer.toString(i)).toString();
                            reportStatusAndFlush(logger, sbuf, false);
                        }
                        else
                        {
                            if(levelRequest.isDisabled())
                            {
                                sbuf = new StringBuffer("Negative Acknowledge response to store on unit ")
                                .append(Integer.toString(i)).toString();
                                reportStatusAndFlush(logger, sbuf, false);
                            }
                            else
                            {
                                // now try a reset.
                                UnitResetCommand reset = new UnitResetCommand();
                                reset.setSession(category);
                                reset.setNetwork(network);
                                reset.setUnit(i);
                                try
                                {
                                    reset.send();
                                }
                                catch(CBusCommandException cbce)
                                {
                                    sbuf = new StringBuffer("reset failed for unit ")
                                    .append(Integer.toString(i)).append(" (")
                                    .append(cbce.getMessage()).append(")").toString();
                                    reportStatusAndFlush(logger, sbuf, false);
                                }
                            }
                        }
                    }
                }
            }
        }
        try
        {
            // Waits 500 ms after recovery, including after an abort; an interrupt cuts the wait
            // short and is ignored.
            Thread.sleep(500);
        }
        catch(InterruptedException ex)
        {
        }
    }


    /**
     * Query a number of blocks of units in an application for their unit error flags.
     *
     * @param   category Application to query.
     *
     * @param   blocks Number of blocks to query.
     *
     * @param   logger Callback on which progress can be reported, or null.
     *
     * @param   useOffset Whether to request the MMI from offset zero.
     *
     * @return  An MmiResults object containing the unit error flags for units with responses,
     * or null if the operation was aborted.
     *
     * @exception com.brinono.cgate.cbus.core.CBusNetworkException Network failure of some kind
     * has occurred.
     */
    public final MmiResults requestMmiBlocks(Category category, int blocks, Address logger,
    boolean useOffset)
        throws CBusNetworkException
    {
        int failures = 0;
        int consecutiveFailures = 0;
        String sbuf;
        // Replacing a null logger with an Address on a null session lets the loop call isActive
        // and reportStatusAndFlush directly; the logger != null tests below are then always true.
        if(logger == null)
        {
            logger = new Address((CommandSession)null);
        }

        // Each successful block is merged into this one result covering NetworkNode.MAX_UNITS
        // positions.
        MmiResults results = new MmiResults(NetworkNode.MAX_UNITS);

        for(int count = 0; count < blocks; count++)
        {
            // An abort between blocks returns null and discards the blocks already merged.
            if(logger != null && logger.isActive())
            {
                reportStatusAndFlush(logger, "aborted", false);
                return null;
            }
            MmiResults blockResults = null;
            try
            {
                // The offset is forced for every block when useOffset is set, or on a bridge
                // network from the third block on (count > 1).
                blockResults = sendMmi(category, (useOffset ||
                (network instanceof CBusBridgeNetwork && count > 1)));
            }
            catch(MMIIncompleteException xc)
            {
                // Only an incomplete MMI on a bridge network after the first block is retried. On
                // the first block, or on another network, it is rethrown as a plain
                // CBusNetworkException. Other CBusNetworkExceptions from sendMmi are not caught
                // here and end the whole request.
                if(count > 0 && network instanceof CBusBridgeNetwork)
                {
                    failures++;
                    consecutiveFailures++;
                }
                else
                {
                    throw new CBusNetworkException(xc.getMessage());
                }
                //if there is too much failure, bug out.
                if(failures > count + mmiFailureCeiling ||
                consecutiveFailures > mmiFailureCeiling)
                {
                    // Example with a ceiling of 10: on the block with count 2, a thirteenth total
                    // failure (13 > 2 + 10) aborts the request, and so does an eleventh failure in
                    // a row.
                    throw new CBusNetworkException("Too many MMI failures, aborting.");
                }

                // wait some time for the bridge to recover.
                sbuf = "MMI failed - delaying for bridge recovery";
                reportStatusAndFlush(logger, sbuf, true);
                // Every retried failure waits mmiFallbackDelay before the same block is sent
                // again.
                pause(mmiFallbackDelay);

                //retry this block.
                count--;
                // count-- cancels the loop's count++, so the retry keeps the same block number for
                // the progress message and the offset choice.
                continue;
            }

            sbuf = new StringBuffer("completed MMI ").append(Integer.toString(count + 1))
                .append(" of ").append(Integer.toString(blocks)).append(".").toString();
            reportStatusAndFlush(logger, sbuf, true);

            // the block succeeded: reset the consecutive failures counter
            // but keep the total failure counter
            consecutiveFailures = 0;

            results.merge(blockResults);
        }
        return results;
    }


    /**
     * Sleeps for millis; an InterruptedException ends the wait early and is swallowed.
     */
    private static void pause(int millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch(InterruptedException e)
        {
        }
    }


    /**
     * Recover units from absent flags and locking errors, without the initial status
     * message and the final settling delay of recoverUnits.
     */
    void recoverUnitsQuietly(Category category, Address logger)
        throws CBusNetworkException
    {

        MmiResults mmiResults = null;

        try
        {
            mmiResults = this.sendMmi(category, false);
        }
        catch(CBusNetworkException cne)
        {
            // Same single bridge retry as recoverUnits, but an abort returns at once because there
            // is no settling sleep to reach.
            if(network instanceof CBusBridgeNetwork)
            {
                if(logger != null && logger.isActive())
                {
                    reportStatusAndFlush(logger, "aborted", false);
                    return;
                }
                reportStatusAndFlush(logger, "MMI failed - delaying for bridge recovery", true);
                pause(mmiFallbackDelay);
                if(logger != null && logger.isActive())
                {
                    reportStatusAndFlush(logger, "aborted", false);
                    return;
                }
                mmiResults = this.sendMmi(category, false);
            }
            else
            {
                throw new CBusNetworkException(cne.getMessage());
            }
        }


        if(logger != null && logger.isActive())
        {
            reportStatusAndFlush(logger, "aborted", false);
            return;
        }
        // The per-unit steps match recoverUnits: a reset for isOn, and for isMax up to three
        // unlocks, then read, store and reset if unlocking failed.
        for(int i = 0; i < mmiResults.size; i++)
        {
            if(logger != null && logger.isActive())
            {
                reportStatusAndFlush(logger, "aborted", false);
                return;
            }
            if(mmiResults.isOn(i))
            {
                UnitResetCommand r = new UnitResetCommand();
                r.setSession(category);
                r.setNetwork(network);
                r.setUnit(i);
                try
                {
                    r.send();
                }
                catch(CBusCommandException cbce)
                {
                    String sbuf =
                    new StringBuffer("reset failed for unit ").append(Integer.toString(i))
                    .append(" (").append(cbce.getMessage()).append(")").toString();
                    reportStatusAndFlush(logger, sbuf, false);
                }
            }
            if(mmiResults.isMax(i))
            {
                boolean unlocked = false;
                // Try to unlock the unit.
                for(int rampAttempt = 0; rampAttempt < 3; rampAttempt++)
                {
                    if(logger != null && logger.isActive())
                    {
                        reportStatusAndFlush(logger, "aborted", false);
                        return;
                    }
                    UnitUnlockCommand unlockCommand = new UnitUnlockCommand();
                    unlockCommand.setTarget(i, rampAttempt + 128);
                    unlockCommand.setSession(category);
                    unlockCommand.setNetwork(network);
                    unlockCommand.setRetryOverride(2);
                    unlockCommand.setTimeoutOverride(2000);
                    try
                    {
                        unlockCommand.send();
                    }
                    catch(CBusCommandException e)
                    {
                        String sbuf = new StringBuffer("unlock command failed on unit ")
                        .append(Integer.toString(i)).toString();
                        reportStatusAndFlush(logger, sbuf, false);
                    }

                    if(unlockCommand.getParamCount() > 1)
                    {
                        unlocked = true;
                        break;
                    }
                }

                if(unlocked == false)
                {
                    // Read the unit's level.
                    RecallCommand r = new RecallCommand();
                    r.setSession(category);
                    r.setNetwork(network);
                    r.configure(i, 62, 1);
                    try
                    {
                        r.send();
                    }
                    catch(CBusCommandException cbce)
                    {
                        String sbuf = new StringBuffer("recall failed on unit ")
                        .append(Integer.toString(i)).toString();
                        reportStatusAndFlush(logger, sbuf, false);
                        continue;
                    }
                    int data[] = r.getResponseBytes(0, 1);
                    if(data == null || data.length != 1)
                    {
                        String sbuf = new StringBuffer("recall failed on unit ")
                        .append(Integer.toString(i)).toString();
                        reportStatusAndFlush(logger, sbuf, false);
                        continue;
                    }
                    // Write the level back into the unit.
                    LevelRequest levelRequest = new LevelRequest();
                    levelRequest.setSession(category);
                    levelRequest.setNetwork(network);
                    levelRequest.buildLevel(i, 62, 86, data[0] & 0x7f);
                    try
                    {
                        levelRequest.send();
                    }
                    catch(CBusCommandException cbce)
                    {
                        String sbuf = new StringBuffer("store failed on unit ")
                        .append(Integer.toString(i)).toString();
                        reportStatusAndFlush(logger, sbuf, false);
                        continue;
                    }
                    if(!levelRequest.isCompleted())
                    {
                        String sbuf = new StringBuffer("no response to store on unit ")
                        .append(Integer.toString(i)).toString();
                        reportStatusAndFlush(logger, sbuf, false);
                    }
                    else
                    {
                        if(levelRequest.isDisabled())
                        {
                            String sbuf = new StringBuffer("Negative Acknowledge response to store on unit ")
                            .append(Integer.toString(i)).toString();
                            reportStatusAndFlush(logger, sbuf, false);
                        }
                        else
                        {
                            // now try a reset.
                            UnitResetCommand reset = new UnitResetCommand();
                            reset.setSession(category);
                            reset.setNetwork(network);
                            reset.setUnit(i);
                            try
                            {
                                reset.send();
                            }
                            catch(CBusCommandException cbce)
                            {
                                String sbuf =
                                new StringBuffer("reset failed for unit ").append(Integer.toString(i))
                                .append(" (").append(cbce.getMessage()).append(")").toString();
                                reportStatusAndFlush(logger, sbuf, false);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends an MMI request for an application and parses the response lines.
     *
     * @param   category Application to be queried.
     *
     * @param   useOffset Whether to request the MMI from offset zero.
     *
     * @return  An MmiResults object containing the values reported by the units.
     *
     * @exception com.brinono.cgate.cbus.core.CBusNetworkException The command failed or the
     * response was incomplete or malformed.
     */
    private synchronized MmiResults sendMmi(Category category, boolean useOffset)
        throws CBusNetworkException
    {

        // Only sendMmi is synchronized, so two MMI exchanges on the same executor run one at a
        // time.
        MmiCommand m = new MmiCommand();
        m.setSession(category);
        m.setNetwork(network);
        if(useOffset)
        {
            // Without useOffset no offset is set, leaving MmiCommand's own default.
            m.setOffset(0);
        }
        m.setUnit(255);

        try
        {
            m.send();
        }
        catch(CBusCommandException cbce)
        {
            throw new CBusNetworkException("MMI Send failed: " + cbce.getMessage());
        }

        // An unexpected block offset and fewer than three reply lines both raise
        // MMIIncompleteException, which requestMmiBlocks can retry on a bridge network. A send
        // failure is a plain CBusNetworkException and is not retried there.
        if(m.offsetMismatch)
        {
            throw new MMIIncompleteException("Unexpected block offset");
        }

        if(m.getReplyCount() < 3)
        {
            throw new MMIIncompleteException("Not enough lines of MMI response");
        }


        // All reply lines write into one fresh result. Any bad line aborts the whole MMI with an
        // exception rather than returning partial values.
        MmiResults mmiResults = new MmiResults(NetworkNode.MAX_UNITS);
        for(int n = 0; n < m.getReplyCount(); n++)
        {
            parseMmiLine(m.getReply(n), mmiResults);
        }
        return mmiResults;
    }


    private void parseMmiLine(CommandReply line, MmiResults results)
        throws CBusNetworkException
    {
        if(line == null)
        {
            throw new CBusNetworkException("empty MMI response line");
        }
        if(line.processedHex == null)
        {
            throw new CBusNetworkException("empty MMI response line");
        }
        // Ten hex characters is the minimum accepted before the header is read.
        if(line.processedHex.length() < 10)
        {
            throw new CBusNetworkException("truncated MMI response line");
        }
        // When hasFlag6 holds for the text, its first eight characters are dropped before parsing;
        // the checksum below still uses originalHex.
        String hex = (AbstractCommand.hasFlag6(line.processedHex) ? line.processedHex.substring(8,
        line.processedHex.length()) : line
        .processedHex);
        int app, count = 0, block = 0, counter = 0;
        try
        {
            char c = hex.charAt(0);
            // The first hex digit picks the layout: C or D uses app 0, while E or F shifts the
            // count and counter fields two characters right. block keeps the low five bits of the
            // first byte; for example, C5 gives 5 and E7 gives 7.
            if(c == 'C' || c == 'D')
            {
                app = 0;
                block = AbstractCommand.parseHexByte(hex.substring(0,
                2)) ^ 0xC0;
            }
            else if(c == 'E' || c == 'F')
            {
                app = 2;
                block = AbstractCommand.parseHexByte(hex.substring(0,
                2)) ^ 0xE0;
            }
            else
            {
                throw new CBusNetworkException("Bad format in MMI response");
            }
            // count is read from the two characters at app + 2 and counter from the two at app +
            // 4. counter becomes the first unit position filled by this line.
            count = AbstractCommand.parseHexByte(hex.substring(app + 2,
            app + 4));
            counter = AbstractCommand.parseHexByte(hex.substring(app + 4,
            app + 6));
        }
        catch(NumberFormatException nfe)
        {
            throw new CBusNetworkException("non-hex character in MMI response");
        }

        // The checksum covers (length - 4) / 2 bytes of originalHex, for example 8 bytes for a
        // 20-character line. A failing line rejects the whole MMI.
        if(!network.verifyChecksum(line.originalHex,
        (line.originalHex.length() - 4) / 2))
        {
            throw new CBusNetworkException("MMI response checksum failed");
        }

        // Each data byte carries the 2-bit values of four units.
        int nibblePosition = counter;
        // Data bytes start right after the header and stop before hex position block * 2 + 2. For
        // example, app 0 and block 5 read positions 6, 8 and 10: three bytes covering twelve
        // units.
        for(int count2 = app + 6; count2 < block * 2 + 2; count2 += 2)
        {
            // count must be 0xff for any data byte to be decoded; a line with no data bytes skips
            // this check.
            if(count != 0xff)
            {
                throw new CBusNetworkException("MMI response for wrong application");
            }
            // The low digit of a byte comes second in the text, so it fills positions p and p + 1
            // and the high digit fills p + 2 and p + 3. With counter 8 and byte 1B, units 8 and 9
            // get 3 and 2, and units 10 and 11 get 1 and 0.
            decodeMmiNibble(hex.charAt(count2 + 1),
            nibblePosition, results);
            decodeMmiNibble(hex.charAt(count2),
            nibblePosition + 2, results);
            nibblePosition += 4;
        }
    }


    private final void decodeMmiNibble(char c, int position,
    MmiResults mmiResults)
    {
        // Letters are read as uppercase hex, so 'B' gives 11. Bits 0-1 set position and bits 2-3
        // set position + 1, so 'B' (1011) stores 3 and then 2.
        int nibble = (c > '@' ? c + 10 - 'A' : c - '0');
        mmiResults.setValue(position, (byte)(nibble & 0x03));
        mmiResults.setValue(position + 1, (byte)((nibble & 0x0c) >> 2));
    }


    private static int decodeHexDigit(char c)
    {
        return (c > '@' ? c + 10 - 'A' : c - '0');
    }


    private void reportStatus(Address logger, String status)
    {
        reportStatusAndFlush(logger, status, false);
    }


    /**
     * A null logger is ignored; with flush true, release is called on the logger after the message
     * is logged.
     */
    static void reportStatusAndFlush(Address logger, String status, boolean flush)
    {
        if(logger != null)
        {
            logger.log(status);
            if(flush)
            {
                logger.release();
            }
        }
    }
}
