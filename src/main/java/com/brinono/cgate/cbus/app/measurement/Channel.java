/*
 * Holds the latest measurement for one channel number of a MeasurementDevice and exposes it as the
 * Data attribute. The device creates channels and calls recordMeasurement with the decoded fields.
 * Each call replaces the stored Measurement and writes a change-log entry and a system event. The
 * channel's state follows its device.
 */
package com.brinono.cgate.cbus.app.measurement;

import com.brinono.cgate.sys.SysEvent;

import unnamed.CBusConnection;
import unnamed.DefaultApplication;
import unnamed.LoadChangeLog;
import unnamed.ManagedObject;
import unnamed.ParameterHandler;
import unnamed.TextState;

public class Channel extends ManagedObject
{
//===============================================================================
//  Variables
//===============================================================================		

	MeasurementDevice device		= null;					// associated measurement device
	/**
	 * Stays -1 until the constructor sets it.
	 */
	int channelNumber				= -1; 					// my channel number
	Measurement measurement 		= null; 				// most recent measurement 			
			
//===============================================================================
//  Channel Constructor()
//===============================================================================
	
	public Channel(MeasurementDevice device, int instance)
	{		
		// dataParam is a field initialiser, so it is built before this body runs and can be added
		// here.
		attributes.add(dataParam);
		
		this.channelNumber =  instance;
		this.device = device;		
		
		// The log is named from the channel number and the device, the same way the device names
		// its log from its address and application.
		log.setIndexedName(instance, device, false);	
	}
	
//===============================================================================
//  recordMeasurement()
//===============================================================================
	final void recordMeasurement(
	    DefaultApplication application,
	    int units, int multiplier,int value,
	    int sourceInterface,
		CBusConnection connection)
	{
		// changed is always true, so every recording is logged as a change, even when the value
		// repeats.
		boolean changed = true;
		Measurement target;
		String data, text;
		String name;

		name = "data";
		// A new Measurement replaces the previous one and takes the current time as its timestamp.
		target = new Measurement(units,multiplier,value,sourceInterface);
		// The log text is value, multiplier and units separated by spaces, for example "230 -1 3".
		data = Integer.toString(value) + " " + Integer.toString(multiplier) + " " + Integer.toString(units);
		
		this.measurement = target; 
		
		LoadChangeLog.logChange(changed, application.getName(), name, log, data,sourceInterface, connection);
		text = name + " " + data + " sourceUnit=" + Integer.toString(sourceInterface);
		
		// Connection identifiers are appended only when a connection was supplied.
		if(connection != null) text = text + connection.describeIds();
		SysEvent.logEvent(8, 702, log, "[" + application.getName() + "] " + text);
	}
	
//===============================================================================
//  getDevice()
//===============================================================================
	
	public final MeasurementDevice getDevice()
	{	
		return device;
	}
	
//===============================================================================
//  getChannelNumber()
//===============================================================================
	
	public final int getChannelNumber()
	{
		return channelNumber;
	}
	
//===============================================================================
//  getState()
//===============================================================================
	
	@Override
	public final int getState()
	{ 
		// Without a device, the state is reported as 4.
		return (device != null) ? device.getState() : 4; 
	}
	
//===============================================================================
// Parameter: dataParam
//===============================================================================
		
	TextState	dataParam =
		new TextState(
			"Data",
			"Most recent measurement data for this channel",
			2,
			8,
			new ParameterHandler()
			{
				@Override
				public final void refreshValue()
				{
					// Before any measurement, the attribute shows "0,0,0,-1". This has the same
					// four fields that Measurement.toString gives: value, multiplier, units and
					// age in milliseconds.
					if (measurement != null)
					{
						dataParam.value = measurement.toString();
					}
					else
					{
						dataParam.value = "0,0,0,-1";
					}
				}
			},
			""
		);
}
