/*
 * Keeps up to 256 measurement devices in a fixed array indexed by device address, and moves
 * measurement data both in and out. Incoming network data reaches matchResponse, which splits it
 * into 14-character records, finds or creates the addressed device and hands each record to
 * MeasurementDevice.recordData, which stores it on a channel. Outgoing values go through
 * sendMeasurementData or sendChannelMeasurement, which range-check the fields and send a
 * CBusMeasurementDataCommand. bindAddress and bindAddressPair turn address words such as "*" or
 * "12" into devices and channels, creating them on request. The Devices attribute lists the
 * occupied slots each time it is refreshed.
 */
package com.brinono.cgate.cbus.app.measurement;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.TagDBDynamics;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;

import unnamed.AbstractCommand;
import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.NetworkNode;
import unnamed.ParameterHandler;
import unnamed.SecurityZone;
import unnamed.TextState;

public class CBusMeasurementApplication extends CBusBaseApplication
{

//===============================================================================
//  Constants
//===============================================================================
	
	private static int
		MAX_CHANNELS = 256,		// Number of device slots
		MAX_ADDRESS	= 255;		// Max group address
	
//===============================================================================
//  Variables
//===============================================================================		

	private static int defaultZero = 0;

	// fixed-length array of devices
	private MeasurementDevice [] devices = new MeasurementDevice [MAX_CHANNELS];
	
	private int deviceCount;
	
	// ...a change count
	private int changeCount;
	
	// ...a tag database for this application
	private static TagDBDynamics tagDB;	// all instances share the same database

//===============================================================================
//  initTagDB()
//===============================================================================

	private static void initTagDB(TagDBDynamics tagDB)
	{
	}

//===============================================================================
//  CBusMeasurementApplication()
//===============================================================================

	public CBusMeasurementApplication(NetworkNode parent,
		int address, String name, String type)
	{
		// Java runs field initialisers after super() and before the rest of this body, so
		// devicesParam is already built when it is added below.
		super(parent, address, name, type);

		// Exposes the "Devices" text attribute, which is filled from deviceList() when
		// refreshed.
		attributes.add(devicesParam);
	}
	
//===============================================================================
//  bindAddress()
//===============================================================================
	
	@Override
 	public final void bindAddress(String word, AddressSet set, boolean createIf, String data)
		throws AddressSyntaxException
	{
		int group;
		MeasurementDevice newDevice;
		
		// A lone "*" binds devices in bulk. With createIf, all 256 slots are filled through
		// createDevice first, so every slot ends up in the set.
		if (word.equals("*"))
		{
		    if (createIf)
		    {
                for (group = 0; group < MAX_CHANNELS; group++)
                {
                    createDevice(group);
                    // createDevice returns false for an occupied slot and leaves it as it is, so
                    // this check picks up either the new device or the one already there.
                    if (devices[group] != null)
                    {
                        set.add(devices[group]);
                    }
                }		        
		    }
		    else
		    {
                // Without createIf, only slots that already hold a device are added.
                for (group = 0; group < MAX_CHANNELS; group++)
                {
                    if (devices[group] != null)
                    {
                        set.add(devices[group]);
                    }
                }		        
		    }
		    
		    // Returning here keeps "*" from reaching the numeric parse below.
		    return;
		}
		
		try
		{
			// Numeric words must lie in 0..255. For example, "300" or "abc" raises
			// NumberFormatException, which is rethrown as an address syntax error.
			group = AddressParser.parseNumberInRange(word, 0, MAX_ADDRESS);
		}
		catch(NumberFormatException nfe)
		{
			throw new AddressSyntaxException(
				"Invalid temperature group address"
			);
		}
		
		// An existing device is reused. A new one is made only when createIf is set; otherwise an
		// unknown address adds nothing to the set.
		if(devices[group] != null)
		{
			set.add(devices[group]);
		}
		else if(createIf)
		{
			if(data != null)
			{
				newDevice = new MeasurementDevice(group,this);
				devices[group] = newDevice;
				set.add(newDevice);
			}
			else
			{
				newDevice = new MeasurementDevice(group,this);
				devices[group] = newDevice;
				set.add(newDevice);
			}
		}
	}
	
//===============================================================================
//  bindAddressPair()
//===============================================================================
	
	@Override
 	public final void bindAddressPair(
		String word1, String word2, AddressSet set, boolean createIf)
		throws AddressSyntaxException
	{
		int group;
		MeasurementDevice device;
		
		// With a wildcard device, each existing device expands word2 itself. So "*" with "*"
		// gathers every existing channel on every existing device.
		if(word1.equals("*"))
		{
			// Creation through a wildcard device is refused before anything is touched, so the
			// loop below always passes createIf as false.
			if(createIf)
			{
				throw new AddressSyntaxException(
					"wildcard not availble in address"
				);
			}
	
			for(group = 0; group < MAX_CHANNELS; group++)
			{
				if(devices[group] != null)
				{
					devices[group].collectChannels(word2, set, createIf);
				}
			}
			return ;
		}
		
		try
		{
			group = AddressParser.parseNumberInRange(word1, 0, MAX_ADDRESS);
		}
		catch(NumberFormatException e)
		{
			throw new AddressSyntaxException(
				"Invalid temperature group address"
			);
		}
		
		// The assignment inside the condition keeps the device for the call below.
		if((device = devices[group]) != null)
		{
			// Look up the channels on the existing device
			device.collectChannels(word2, set, createIf);
		}
		else if(createIf)
		{
			// The new device is stored in its slot first, then asked to resolve the channel word
			// with creation allowed. For example, the pair "7","2" on an empty slot makes device 7
			// and its channel 2.
			device =devices[group] = new MeasurementDevice(group,this);
			device.collectChannels(word2, set, createIf);
		}
	}
	
//===============================================================================
//  isActive()
//===============================================================================
	
	@Override
	public final boolean isActive()
	{
		// Every call sets state 3 before reporting true, so asking whether the application is
		// active also changes its state.
		setState(3);

		return true;
	}

//===============================================================================
//  start()
//===============================================================================

	@Override
	public final void start()
	{
		// Starting only records state 4; no devices are created here.
		setState(4);
	}

//===============================================================================
//  stop()
//===============================================================================

	@Override
	public final void stop()
	{
		// Stopping records state 2 and leaves the device array intact, so devices survive a stop
		// and a later start.
		setState(2);
	}

//===============================================================================
//  deviceAt()
//===============================================================================
	
	private SecurityZone deviceAt(int address)
	{
		// A missing address is created on demand. When network debugging is on, this is logged
		// first. The change count rises only when a slot was actually filled.
		if(devices[address] == null)
		{
			if(network.isDebugEnabled())
			{
				SysEvent.logEvent(
					3,
					830,
					log, "new enable net variable: address=" + Integer.toString(address) +
						" not defined for this application."
				);
			}
	
			createDevice(address);
			if(devices[address] != null)
			{
			    incrementChangeCount();
			}
		}
		
		return devices[address] != null ? devices[address] : null;
	}
	
//===============================================================================
//  getEntry()
//===============================================================================
	
	@Override
	public final SecurityZone getEntry(int index)
	{
		// An index outside 0..255 returns null instead of throwing. An empty slot in range also
		// yields null.
		if(index < 0 || index >= MAX_CHANNELS)
		{
			return null;
		}
		return devices[index];
	}

//===============================================================================
//  getOrCreateDevice()
//===============================================================================
	
	public final MeasurementDevice getOrCreateDevice(int index, boolean createIfMissing)
	{
		MeasurementDevice device = null;
		
		// Indices outside 0..255 give null whatever createIfMissing says. In range, an existing
		// device is returned, and a missing one is made and stored only when createIfMissing is
		// true.
		if(index >= 0 && index <= MAX_ADDRESS)
		{
			device = devices[index];
		
			if(createIfMissing)
			{
				if(device == null)
				{
					device = new MeasurementDevice(index,this);
					devices[index] = device;
				}
			}
		}
		return device;
	}
	
//===============================================================================
//  getCount()
//===============================================================================

	@Override
	public final int getCount()
	{
		return(0);
	}

	/** number of device slots (device addresses 0 .. MAX_CHANNELS-1) */
	public final int getDeviceCount()
	{
		return MAX_CHANNELS;
	}

//===============================================================================
//  createDevice()
//===============================================================================
	
	private synchronized boolean createDevice(int address)
	{ 
		// Synchronized on this application, so concurrent calls through this method cannot both
		// fill the same slot. It returns true only when a new device was stored: createDevice(5)
		// twice gives true, then false, and createDevice(256) gives false.
		if((address < 0) || (address > 255))
		{ // error - out of range
			return false;
		}	
		else if(devices[address] != null)
		{ 	// already exists
			return false;
		}
		else
		{
			devices[address] = new MeasurementDevice(address,this);

			return true;
		}
	}
	
//===============================================================================
//  onReset()
//===============================================================================
	
	@Override
	public final void onReset()
	{
		// A reset only logs the current state name; devices and channels are kept.
		SysEvent.logEvent(3, 701, log,
			"state=" + getStateName()
		);
	}
	
//===============================================================================
//  deviceList()
//===============================================================================
	
	public final String deviceList()
	{
		String list;
		
		list = "";
		
		for(int i = 0; i < MAX_CHANNELS; i++)
		{
			if(devices[i] != null)
			{
				// Devices at 0, 5 and 17 build "0,5,17,".
				list += Integer.toString(i) + ",";
			}
		}
	
		// This drops the trailing comma, giving "0,5,17". A single device "3," has length 2 and
		// becomes "3". With no devices, the result is the empty string.
		if(list.length() > 1)
		{
			list = list.substring(0,list.length() - 1);
		}
		
		return list;
	}

//===============================================================================
//  incrementChangeCount()
//===============================================================================
	
	private final void incrementChangeCount()
	{
	    // Only deviceAt calls this, after it has filled a missing slot.
	    changeCount++;
	}

//===============================================================================
//  matchResponse()
//===============================================================================
	
	@Override
	protected final boolean matchResponse(
		String data, int source, CBusConnection connections[])
	{
		CommandIterator iterator;
		
		int type;
		int address, index, length;
		MeasurementDevice device;

		index = 0;
		// One iterator serves the whole loop, and nextItem is called once per stored record.
		// Successive records therefore get successive items drawn from connections.
		iterator = new CommandIterator(connections);
		length = data.length();
		// Each record is 14 hex characters: type, device, channel, units and multiplier take two
		// characters each, and value takes four. For a 28-character string, records start at 0 and
		// 14. A tail shorter than 14 characters is left unread, and the method still returns true.
		while(index <= length - 14)
		{
			try
			{
				type = AbstractCommand.parseHexByte(
					data.substring(index, index + 2)
				);
				
				// The device address comes from characters 2-3 of the record and is bounded to
				// 0..255 before it indexes the array.
				address = parseHexInRange(data.substring(index + 2, index + 4), 
					defaultZero, MAX_ADDRESS);
				
				// only measurement data commands are handled
				if ( type == 14 )
				{
					// ...find or create the device
					device =devices[address];
					// createDevice fills the empty slot, so the re-read below gets the new device.
					if(device == null)
					{
						createDevice(address);
						device =devices[address];
					}

					// ...hand the message off to the device
					device.recordData(data.substring(index), source, iterator.nextItem());
					
					// The index advances only after the record was handed on. recordData reads
					// characters 4 to 13 of the substring it receives.
					index += 14;
				}
				else
				{ 	// unknown type
					// Any other type stops parsing and returns false. Later records in the same
					// string are skipped, while records before it stay stored.
					SysEvent.logEvent(4, 824, log,
						"unknown SAL command: " + data
					);
					return false;
				}
			}
			catch(NumberFormatException e)
			{ 
				// A hex parse error abandons the rest of the string in the same way.
				SysEvent.logEvent(4, 824, log,
					"bad SAL response: " + data
				);
				return(false);
			}
			catch(Exception e)
			{
				// Any other exception from parsing or recording is logged and handled like a parse
				// error.
				SysEvent.logEvent(4, 824, log,
					"bad SAL response: " + data
				);
				return(false);
			}
		}
		
		return true;
	}
	
//===============================================================================
//  getPriority()
//===============================================================================
	
	@Override
	public final int getPriority()
	{
		return 256;
	}

//===============================================================================
// sendMeasurementData()
//===============================================================================
	
	public final void sendMeasurementData(Channel target,int value, int multiplier, int units, CBusConnection connection)
	throws MethodException
	{
		// The ranges match the message layout: value is two signed bytes, multiplier one signed
		// byte and units one unsigned byte. For example, a value of 40000 is refused before any
		// command is built.
		if(value < -32768 | value > 32767)
		{
			throw new MethodException("bad measurement value: " + Integer.toString(value));	
		}

		if(multiplier < -128 | multiplier > 127)
		{
			throw new MethodException("bad multiplier value: " + Integer.toString(multiplier));	
		}
		
		if(units < 0 | units > 255)
		{
			throw new MethodException("bad units identifer: " + Integer.toString(units));	
		}
							
		// The channel must have a device, because the device address goes into the message.
		if (target == null)
		{
			throw new MethodException("could not access an object for channel.");	
		}

		MeasurementDevice localDevice = target.device;
		if (localDevice == null)
		{
			throw new MethodException("could not access an object for device.");	
		}
		
		CBusMeasurementDataCommand command = new CBusMeasurementDataCommand(connection);
		// The command is bound to the entity resolved from the connection and to this network
		// before its data is set and sent.
		command.bind(resolveEntity(connection),getNetwork());
		// unitAddress goes in the application position of setData, followed by the device and
		// channel taken from the target objects.
		command.setData(unitAddress,localDevice.address, target.channelNumber,units,multiplier,value);
		
		try
		{
		    command.send();
		}
		catch(CBusCommandException e)
		{
			// The send failure is logged, then rethrown as a MethodException with the same message
			// so the caller can turn it into a response.
			e.log();
			throw new MethodException(e.getMessage());
		}
	}
	
	/**
	 * Unlike sendMeasurementData, this takes raw numbers and creates the device and channel when
	 * missing before sending. Sending to device 9, channel 4 leaves both present afterwards.
	 */
	private void sendChannelMeasurement(int deviceNumber, int channel, int units, int multiplier, int value, CBusConnection connection)
			throws MethodException
	{

	    CBusMeasurementDataCommand command;
	    
	    // validate raw data

		if(deviceNumber < 0 | deviceNumber > 255)
		{
			throw new MethodException("bad device number: " + Integer.toString(deviceNumber));	
		}

		if(channel < 0 | channel > 255)
		{
			throw new MethodException("bad channel number: " + Integer.toString(channel));	
		}
												
		if(units < 0 | units > 255)
		{
			throw new MethodException("bad units identifer: " + Integer.toString(units));	
		}
		
		if(multiplier < -128 | multiplier > 127)
		{
			throw new MethodException("bad multiplier value: " + Integer.toString(multiplier));	
		}
												
		if(value < -32768 | value > 32767)
		{
			throw new MethodException("bad measurement value: " + Integer.toString(value));	
		}

		// get or make the target device

		MeasurementDevice localDevice = getOrCreateDevice(deviceNumber, true);
		// With creation requested, getOrCreateDevice returns null only for numbers outside 0..255.
		if (localDevice == null)
		{
			throw new MethodException("could not access an object for device:" + Integer.toString(deviceNumber));	
		}
		
		// get the target device channel

		Channel localChannel= localDevice.getOrCreateChannel(channel, true);
		// getOrCreateChannel returns null only for channel numbers outside 0..255.
		if (localChannel == null)
		{
			throw new MethodException("could not access an object for channel:" + Integer.toString(channel));	
		}
			
		// construct the command with the specified data

		command = new CBusMeasurementDataCommand(connection);
		command.bind(resolveEntity(connection),getNetwork());
		// deviceNumber and channel are sent as given; both objects were ensured to exist just
		// above.
		command.setData(unitAddress,deviceNumber, channel,units,multiplier,value);
				
		// send it out
		
		try
		{
			command.send();
		}
		catch(CBusCommandException e)
		{
			e.log();
			throw new MethodException(e.getMessage());
		}
}
	
//===============================================================================
// Parameter: devicesParam
//===============================================================================
		
	TextState	devicesParam =
		new TextState(
			"Devices",
			"List of measurement devices in this application",
			2,
			8,
			new ParameterHandler()
			{
				@Override
				public final void refreshValue()
				{
					// Filled when the attribute is refreshed, so it reflects the devices present
					// at that moment.
					devicesParam.value = deviceList();
				}
			},
			""
		);
}
