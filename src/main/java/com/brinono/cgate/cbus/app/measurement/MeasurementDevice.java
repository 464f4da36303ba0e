/*
 * One measurement device at a device address, holding up to 256 channels in a fixed array indexed
 * by channel number. CBusMeasurementApplication creates devices and passes each incoming record to
 * recordData, which decodes it and stores it on a channel created on first use. collectChannels
 * resolves a channel address word during binding. The Channels attribute lists occupied channel
 * numbers on each refresh.
 */
package com.brinono.cgate.cbus.app.measurement;

import com.brinono.cgate.sys.AddressSyntaxException;

import unnamed.AbstractCommand;
import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.DefaultApplication;
import unnamed.ParameterHandler;
import unnamed.SecurityZone;
import unnamed.TextState;

public class MeasurementDevice extends SecurityZone
{
	private static int defaultZero = 0;
	private static int MAX_ADDRESS = 255; 
	private static int MAX_CHANNELS = 256;
	
	Channel [] channels = new Channel [MAX_CHANNELS];
	
	public MeasurementDevice(int address, DefaultApplication application)
	{
		super(address,application);
		
		attributes.add(channelsParam);
		
		log.setIndexedName(address, application, false);
	}
	
	public static int getMaxChannels()
	{
		return MAX_CHANNELS;
	}
	
	public final Channel getChannel(int number)
	{
		Channel channel = null;
		
		// Never creates; an out-of-range number or an empty slot gives null.
		if(number >= 0 && number <= MAX_ADDRESS)
		{
			channel = channels[number];
		}
		return channel;
	}
	
	public final Channel getOrCreateChannel(int number, boolean createIfMissing)
	{
		Channel channel = null;
		
		// In 0..255 a missing channel is always created and stored; out of range the result is
		// null.
		if(number >= 0 && number <= MAX_ADDRESS)
		{
			channel = channels[number];
		
			if(channel == null)
			{
				channel = new Channel(this, number);
				channels[number] = channel;
			}
		}
		
		return channel;
	}
	
    private static int parseHexByte(String text, int min, int max)
    {
        int value;

        // Null or empty text fails before parsing, and the result must be 0..255. So "1F" gives 31
        // and "-1" is refused.
        if (text == null || text.length() <= 0)
        {
            throw new NumberFormatException("no num");
        }
        value = Integer.parseInt(text, 16);
        if (value < 0 || value > 255)
        {
            throw new NumberFormatException("value out of range");
        }
        return(value);
    }	
	
    public final void recordData(String data, int source, CBusConnection connections)
    {
    	int channelNumber, units, multiplier, value;
    	Channel   channel;
 		
    	// Offsets are relative to the record start passed in: channel at characters 4-5, units at
    	// 6-7.
    	channelNumber = parseHexByte(data.substring(4,6),defaultZero, MAX_ADDRESS);
    	units = parseHexByte(data.substring(6,8),defaultZero, MAX_ADDRESS);
    	
    	// Multiplier (characters 8-9) and value (characters 10-13) are read as signed fields, the
    	// reverse of the unsigned hex used when sending.
    	multiplier = AbstractCommand.parseSignedHex(data.substring(8,10));
    	value = AbstractCommand.parseSignedHex(data.substring(10,14));	
	
		// A channel is created on its first data, so any channel number seen in a record appears
		// in the Channels list afterwards.
		channel = channels[channelNumber];
		if(channel == null)
		{
			channel = new Channel(this, channelNumber);
			channels[channelNumber] = channel;
		}
	
		channel.recordMeasurement(application,units,multiplier,value, source, connections);
	}

	public final String listChannelNumbers()
	{
		String list;
		
		list = "";
		
		for(int i = 0; i < MAX_CHANNELS; i++)
		{
			if(channels[i] != null)
			{
				list += Integer.toString(i) + ",";
			}
		}
	
		// Channels 0 and 2 give "0,2," here, which becomes "0,2"; with no channels the result is
		// empty.
		if(list.length() > 1)
		{
			list = list.substring(0,list.length() - 1);
		}
		
		return list;
	}
	
	public final void collectChannels(String word, AddressSet set, boolean createTargets) throws AddressSyntaxException 
	{
		int channel;
		Channel target;
		
		if(word.equals("*"))
		{
			// A wildcard only collects existing channels; asking to create through it is refused.
			if (createTargets == true)
			{
			    throw new AddressSyntaxException("Can not create wildcard channels");
			}
			
			for(channel = 0; channel < MAX_CHANNELS; channel++)
			{
				if(channels[channel] != null)
				{
					set.add(channels[channel]);
				}
			}
			
			return;
		}
		
		try
		{
			// Channel words must lie in 0..255; anything else becomes an address syntax error.
			channel = AddressParser.parseNumberInRange(word, 0, MAX_ADDRESS);
		}
		catch(NumberFormatException e)
		{
			throw new AddressSyntaxException("channel value out of range");
		}
		
		target = getChannel(channel);
		// A missing channel is created and stored only when createTargets is true.
		if (target == null && createTargets == true)
		{
    	    target = new Channel(this,channel);
    	    channels[channel] = target;
		}

		set.add(target);
	}
	
//===============================================================================
//  Parameter: channelsParam
//===============================================================================
	
	TextState	channelsParam =
		new TextState(
			"Channels",
			"List of channels on this measurement device",
			2,
			8,
			new ParameterHandler()
			{
				@Override
				public final void refreshValue()
				{
					// Filled from the channel list when refreshed, e.g. "0,2".
					channelsParam.value = listChannelNumbers();
				}
			},
			""
		);
}
