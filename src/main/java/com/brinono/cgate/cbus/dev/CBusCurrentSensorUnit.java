/*
 * Models a current-sensor unit with four measurement channels and fills each channel's readings
 * from three device blocks. readState reads block 35 for currents, then block 36 for voltages and
 * block 37 for limit flags. It writes each result into the CBusCurrentSensorChannel objects in the
 * channels array, and channelAt maps a zero-based position in a block to that array. Both
 * constructors call initChannels, so the array exists before any read or address lookup.
 * connectTerminal turns the text inside an address's brackets into one channel object or all of
 * them.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;

import unnamed.AbstractCommand;
import unnamed.AddressParser;
import unnamed.AddressSet;
import unnamed.Category;

public class CBusCurrentSensorUnit extends CBus2InputSensorUnit {
    
    /**
     * Channel objects in the order their groups appear in the read blocks; index 0 is the channel
     * addressed as 1 in connectTerminal.
     */
    private CBusCurrentSensorChannel[] channels;
    /**
     * Set to 4 by initChannels, and it bounds the loops in connectTerminal and the checks in
     * channelAt.
     */
    private int channelCount			= 0;
    
    private int unusedCount;
    private int unusedFlag;
    private int unusedValueE;
    private int unusedValueF;
    private int unusedValueG;
    private int unusedValueH;
    private int unusedValueI;
    private int unusedValueJ;
    
    
    
    public CBusCurrentSensorUnit(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
        initChannels();
    }
    
    private CBusCurrentSensorUnit(int address, CBusNetwork network)
    {
        super(address, network);
        initChannels();
        
        
    }
    
    /**
     * Builds four fresh channels, indexed 0 to 3, whenever the array is missing or the count is
     * not 4; once they are built, a later call changes nothing.
     */
    private void initChannels()
    {
        if ((null == channels) || (4 != channelCount))
        {
            channels = new CBusCurrentSensorChannel[4];
            channelCount = 4;
            for (int i = 0; i < channelCount; i++)
            {
                if (null == channels[i])
                    channels[i] = new CBusCurrentSensorChannel(this, i);
            }
        }
    }
    
    private void createChannels(int count)
    {
        if ((null == channels) || (4 != channelCount))
        {
            channels = new CBusCurrentSensorChannel[4];
            channelCount = 4;
            for (int i = 0; i < channelCount; i++)
            {
                if (null == channels[i])
                    channels[i] = new CBusCurrentSensorChannel(this, i);
            }
        }
    }
    
    
    /**
     * A negative index gives null, so callers skip that channel; the block readers pass positions
     * 0 to 3.
     */
    private CBusCurrentSensorChannel channelAt(int index)
    {
        if ((index < 0) || (index > channelCount))
            return null;
        
        return channels[index];
    }
    
    
    @Override
    public final boolean verifyUnitState(Category session)
    {
        // Each read is combined with &= rather than &&, so every read runs even after an earlier
        // one fails, and the result is true only if all five succeed.
        boolean ok = true;
        ok &= readApplicationIds(session);
        ok &= readUnitType(session);
        ok &= readProjectName(session);
        ok &= readStatus(session);
        ok &= readConfigByte(session);
        return ok;
    }
    
    
    
    @Override
    protected final boolean readState(Category session)
    {
        // A bad current block is logged and makes the result false, but the voltage and flag reads
        // below still run.
        boolean ok = true;
        
        int[] block = null;
        
        // Block 35 must hold twelve values: four channels of three bytes each.
        block = readBytes(session, 35);
        
        if (null == block)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel currents (null) for unit: " + Integer.toString(address));
            ok = false;
        }
        else if (block.length != 12)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel currents (" + block.toString() + ") for unit: " + Integer.toString(address));
            ok = false;
        }
        else
        {
            // The loop runs for i = 0, 3, 6 and 9, filling channels 0 to 3 in turn.
            int i = 0;
            int channel = 0;
            
            // Each channel: one exponent byte followed by a two-byte value
            while (i + 2 < block.length)
            {
                
                String power;
                String value;
                
                // Each byte is turned back into hex text and parsed, the exponent from one byte
                // and the value from two bytes, high byte first.
                power = AbstractCommand.toHexByte(block[i]);
                value = AbstractCommand.toHexByte(block[i + 1]) + AbstractCommand.toHexByte(block[i + 2]);
                
                int intPower = AbstractCommand.parseSignedHex(power);
                int intValue = AbstractCommand.parseSignedHex(value);
                
                // The current is 10 to the power of the exponent times the value; for example, an
                // exponent of -2 with a value of 150 gives 1.5.
                float finalValue = (float)Math.pow(10, intPower)* intValue;
                
                CBusCurrentSensorChannel sensorChannel;
                
                if ((null != (sensorChannel = channelAt(channel))))
                {
                    sensorChannel.current = finalValue;
                }
                
                i += 3;
                channel++;
            }
        }
        
        // These run whether or not the current block was good, so voltages and flags can update
        // even when currents do not.
        ok &= readChannelVoltages(session);
        ok &= readChannelFlags(session);
        
        return ok;
    }
    
    
    
    
    /**
     * Parses block 35 the same way readState does, but returns false at the first failed check
     * instead of going on.
     */
    private boolean readChannelCurrents(Category session)
    {
        int[] block = null;
        
        block = readBytes(session, 35);
        
        if (null == block)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel currents (null) for unit: " + Integer.toString(address));
            return false;
        }
        
        if (block.length != 12)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel currents (" + block.toString() + ") for unit: " + Integer.toString(address));
            return false;
        }
        
        int i = 0;
        int channel = 0;
        
        while (i + 2 < block.length)
        {
            
            String power;
            String value;
            
            power = AbstractCommand.toHexByte(block[i]);
            value = AbstractCommand.toHexByte(block[i + 1]) + AbstractCommand.toHexByte(block[i + 2]);
            
            int intPower = AbstractCommand.parseSignedHex(power);
            int intValue = AbstractCommand.parseSignedHex(value);
            
            float finalValue = (float)Math.pow(10, intPower)* intValue;
            
            CBusCurrentSensorChannel sensorChannel;
            if ((null != (sensorChannel = channelAt(channel))))
                sensorChannel.current = finalValue;
            
            i += 3;
            channel++;
        }
        return true;
    }
    
    private boolean readChannelVoltages(Category session)
    {
        int[] block = null;
        
        // Block 36 also holds four three-byte groups: a two-byte raw voltage, high byte first,
        // then a scale byte.
        block = readBytes(session, 36);
        
        if (null == block)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel voltages (null) for unit: " + Integer.toString(address));
            return false;
        }
        
        if (block.length != 12)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel voltages (" + block.toString() + ") for unit: " + Integer.toString(address));
            return false;
        }
        
        int i = 0;
        int channel = 0;
        
        while (i + 2 < block.length)
        {
            int rawVoltage = (block[i] * 0x100) + block[i + 1];
            // For bytes 1, 44 and 127, the raw voltage is 256 + 44 = 300 and the voltage is (127 +
            // 1) / 256 = 0.5; a scale byte of 255 gives 1.0.
            float voltage = ((block[i + 2] + 1) / 256.0f);
            CBusCurrentSensorChannel sensorChannel;
            if ((null != (sensorChannel = channelAt(channel))))
            {
                sensorChannel.rawVoltage = rawVoltage;
                sensorChannel.voltage = voltage;
            }
            
            i += 3;
            channel++;
        }
        return true;
    }
    
    private boolean readChannelFlags(Category session)
    {
        int[] block = null;
        
        // Block 37 holds one flag byte per channel, so it must be exactly four values long.
        block = readBytes(session, 37);
        
        if (null == block)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel flags (null) for unit: " + Integer.toString(address));
            return false;
        }
        
        if (block.length != 4)
        {
            SysEvent.logEvent(8, 785, log, "Bad channel flags (" + block.toString() + ") for unit: " + Integer.toString(address));
            return false;
        }
        
        boolean highExceeded = false;
        boolean midExceeded = false;
        boolean lowAExceeded = false;
        boolean lowBExceeded = false;
        
        int i = 0;
        int channel = 0;
        while (i < block.length)
        {
            // Bit 7 sets highExceeded, bit 6 midExceeded, bit 1 lowAExceeded and bit 0
            // lowBExceeded; a byte of 0xC1 sets high, mid and lowB, and the other bits are
            // ignored.
            highExceeded = ((block[i] & 128) == 128);
            midExceeded = ((block[i] & 64) == 64);
            lowAExceeded = ((block[i] & 2) == 2);
            lowBExceeded = ((block[i] & 1) == 1);
            
            CBusCurrentSensorChannel sensorChannel;
            if ((null != (sensorChannel = channelAt(channel))))
            {
                sensorChannel.highExceeded = highExceeded;
                sensorChannel.midExceeded = midExceeded;
                sensorChannel.lowAExceeded = lowAExceeded;
                sensorChannel.lowBExceeded = lowBExceeded;
            }
            
            i++;
            channel++;
        }
        return true;
    }
    

    
    /**
     * Adds channel objects to dest: "*" adds every non-null channel, and any other text must parse
     * as a one-based channel number from 1 to channelCount.
     */
    @Override
    public final void connectTerminal(String insideBrackets, AddressSet dest) throws AddressSyntaxException, DoesNotExistException
    {
        if (insideBrackets.equals("*"))
        {
            for (int i = 0; i < channelCount; i++)
            {
                if (channels[i] != null)
                    dest.add(channels[i]);
            }
        }
        else
        {
            int single = -1;
            
            try
            {
                single = AddressParser.parseNumberInRange(insideBrackets, 1, channelCount);
            }
            catch (NumberFormatException e)
            {
                // A non-numeric channel is reported as an address syntax error rather than a
                // number error.
                throw new AddressSyntaxException("Invalid channel address");
            }
            
            // Converts the one-based channel number to an array index, so "[1]" selects
            // channels[0].
            if (channels[(single - 1)] != null)
                dest.add(channels[(single - 1)]);
            else
                throw new DoesNotExistException("No such channel");
        }
        
    }
}
