/*
 * Models a temperature sensor unit. It keeps the last temperature read and the unit's stored
 * settings in fields, and exposes them as named parameters: each getter copies a field into the
 * parameter, and each setter writes to the unit before updating the field. readTemperature fills
 * the temperature from a status request. readSettings recalls the mode, then high, low and offset,
 * and derives target and margin from them. Target and margin are never stored themselves:
 * setTargetMargin turns them into a low and high pair and stores both.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.StringParameter;

/** This class implements the CGate object for the temperature sensor units. */

public class CBusTemperatureSensor extends CBusInputSensorUnit {
	/**
	 * Whole degrees from the last status reply; temperatureFraction holds the part below one
	 * degree in 256ths.
	 */
	int temperatureWhole;
	int temperatureFraction;
	/**
	 * high and low are the stored band limits; target and margin are derived from them, so any
	 * change to one pair must update the other to stay consistent.
	 */
	int high;
	int low;
	int offset;
	int mode;
	int target;
	int margin;

	// Parameters for this class
	IntegerParameter Target=new IntegerParameter("Target","The target temperature for this sensor",2,3,
	new Exposer() {
		// Reading copies the field; writing calls setTarget, which stores a new band around the
		// current margin and throws if the unit rejects it.
		public void beforeGet() {Target.value=target;}
		public void afterSet() throws ParameterException
		{setTarget(Target.value);}
	},
	0,0,255);
	IntegerParameter Margin;
	IntegerParameter Offset;
	IntegerParameter High;
	IntegerParameter Low;
	StringParameter Temperature;
	StringParameter Mode;

	/**
	 * Both constructors build the same parameter set, and Target comes from a field initializer,
	 * so an edit here must be repeated in the other constructor.
	 */
	public CBusTemperatureSensor(CBusNetwork _cbus,int _address,String name,String description,
								 int sensorType,int flags,int options) {
		super(_cbus,_address,name,description,sensorType,flags,options);
		temperatureWhole=0;
		temperatureFraction=0;
		high=0;
		low=0;
		offset=0;
		mode=0;
		target=0;
		margin=0;
		pset.add(Target);
		Margin=new IntegerParameter("Margin","The margin light level for this sensor (lux)",
		2,3,
		new Exposer() {
			public void beforeGet() {Margin.value=margin;}
			public void afterSet() throws ParameterException
			{setMargin(Margin.value);}
		},
		0,0,255);
		pset.add(Margin);
		Offset=new IntegerParameter("Offset","The offset for this sensor",2,3,
		new Exposer() {
			public void beforeGet() {Offset.value=offset;}
			public void afterSet() throws ParameterException
			{setOffset(Offset.value);}
		},
		0,0,255);
		pset.add(Offset);
		// High and Low define only beforeGet, so setting them does not reach the unit; they change
		// through target and margin or readSettings.
		High=new IntegerParameter("High","The highside offset for this sensor",6,8,
		new Exposer() {
			public void beforeGet() {High.value=high;}
		},
		0,0,Integer.MAX_VALUE);
		pset.add(High);
		Low=new IntegerParameter("Low","The lowside offset for this sensor",6,8,
		new Exposer() {
			public void beforeGet() {Low.value=low;}
		},
		0,0,Integer.MAX_VALUE);
		pset.add(Low);
		Temperature=new StringParameter("Temperature",
		"The temperature given by the sensor (degrees C)",
		2,8,
		new Exposer() {
			public void beforeGet() {Temperature.value=getStringTemperature();}
		},
		"");
		pset.add(Temperature);
		Mode=new StringParameter("Mode","The sensor mode (heating or cooling)",2,3,
		new Exposer() {
			// A mode of 255 shows "cooling"; any other value, including the initial 0, shows
			// "heating".
			public void beforeGet() {Mode.value=(mode==255?"cooling":"heating");}
			public void afterSet() throws ParameterException
			{setMode(Mode.value);}
		},
		"?");
		pset.add(Mode);
	}

	public CBusTemperatureSensor(int _address,CBusNetwork _cbus) {
		super(_address,_cbus);
		temperatureWhole=0;
		temperatureFraction=0;
		high=0;
		low=0;
		offset=0;
		mode=0;
		target=0;
		margin=0;
		pset.add(Target);
		Margin=new IntegerParameter("Margin","The margin light level for this sensor (lux)",
		2,3,
		new Exposer() {
			public void beforeGet() {Margin.value=margin;}
			public void afterSet() throws ParameterException
			{setMargin(Margin.value);}
		},
		0,0,255);
		pset.add(Margin);
		Offset=new IntegerParameter("Offset","The offset for this sensor",2,3,
		new Exposer() {
			public void beforeGet() {Offset.value=offset;}
			public void afterSet() throws ParameterException
			{setOffset(Offset.value);}
		},
		0,0,255);
		pset.add(Offset);
		High=new IntegerParameter("High","The highside offset for this sensor",6,8,
		new Exposer() {
			public void beforeGet() {High.value=high;}
		},
		0,0,Integer.MAX_VALUE);
		pset.add(High);
		Low=new IntegerParameter("Low","The lowside offset for this sensor",6,8,
		new Exposer() {
			public void beforeGet() {Low.value=low;}
		},
		0,0,Integer.MAX_VALUE);
		pset.add(Low);
		Temperature=new StringParameter("Temperature",
		"The temperature given by the sensor (degrees C)",
		2,8,
		new Exposer() {
			public void beforeGet() {Temperature.value=getStringTemperature();}
		},
		"");
		pset.add(Temperature);
		Mode=new StringParameter("Mode","The sensor mode (heating or cooling)",2,3,
		new Exposer() {
			public void beforeGet() {Mode.value=(mode==255?"cooling":"heating");}
			public void afterSet() throws ParameterException
			{setMode(Mode.value);}
		},
		"?");
		pset.add(Mode);
	}

	/**
	 * Refreshes only the temperature; mode, band and offset are reread by sync.
	 */
	public boolean paramSync() {
		// Read the current temperature
		return(readTemperature());
	}

	/**
	 * Requests two status bytes at 0x0e; a failed send posts the exception's event and returns
	 * false, leaving the temperature fields unchanged.
	 */
	public boolean readTemperature() {
		CBusGetStatusCommand c=new CBusGetStatusCommand();

		c.setSourceNetwork(cbus);
		// Build the command
		c.build(address,0x0e,2);

		// Send it
		try {
			c.send();
		} catch(CBusCommandException e) {
			e.sendEvent();
			return(false);
		}

		// A null result also keeps the previous temperature and reports failure.
		int p[]=c.getParams(0x0e,2);
		if(p==null)
			return(false);

		temperatureWhole=p[0];
		temperatureFraction=p[1];
		return(true);
	}

	/**
	 * The unit state becomes 3 when the settings are read and 4 when they are not.
	 */
	public void sync() {
		super.sync();
		// Read the settings
		if(readSettings())
			setState(3);
		else
			setState(4);
	}

	/**
	 * Runs two recall commands in order and stops at the first failure, so mode can already be
	 * updated while high, low and offset keep older values.
	 */
	public boolean readSettings() {
		CBusRecallCommand c;

		// Read the current mode first
		c=new CBusRecallCommand();
		c.setSourceNetwork(cbus);
		// Build the command
		c.build(address,0x3f,1);
		// Send it
		try {
			c.send();
		} catch(CBusCommandException e) {
			e.sendEvent();
			return(false);
		}
		int p[]=c.getParam(0);
		if(p==null)
			return(false);
		mode=p[0];

		// Read the hi/lo/offset
		c=new CBusRecallCommand();
		c.setSourceNetwork(cbus);
		// Build the command
		c.build(address,0x6d,3);
		// Send it
		try {
			c.send();
		} catch(CBusCommandException e) {
			e.sendEvent();
			return(false);
		}
		p=c.getParams(0x6d,3);
		if(p==null)
			return(false);
		high=p[0];
		low=p[1];
		offset=p[2];
		// Integer division: high 25 and low 18 give target 21 and margin 7, and storing those back
		// through setTargetMargin gives high 24 and low 18.
		target=(high+low)/2;
		margin=high-low;

		return(true);
	}

	/**
	 * setTargetMargin already assigns target on success; a failed store in either step throws
	 * here.
	 */
	void setTarget(int val) throws ParameterException {
		if(setTargetMargin(val,margin)) {
			target=val;
		}
		else
			throw(new ParameterException("Can not set target"));
	}

	void setMargin(int val) throws ParameterException {
		if(setTargetMargin(target,val)) {
			margin=val;
		}
		else
			throw(new ParameterException("Can not set margin"));
	}

	/**
	 * Stores at 0x6f index 0; the field changes only after the send succeeds.
	 */
	void setOffset(int val) throws ParameterException {
		CBusStoreCommand c=new CBusStoreCommand();
		c.setSourceNetwork(cbus);
		// Build the command
		c.build(address,0x6f,0,val);

		// Send it
		try {
			c.send();
		} catch(CBusCommandException e) {
			e.sendEvent();
			throw(new ParameterException("Can not set offset"));
		}
		offset=val;
	}

	/**
	 * Matching ignores case and checks only the prefix, so "Heating" gives 0 and "cool" gives 255;
	 * null throws a format error and any other text throws an out-of-range error.
	 */
	void setMode(String val) throws ParameterException {
		CBusStoreCommand c;
		int v;

		if(val==null)
			throw(new ParameterFormatException("Bad mode value"));
		else if(val.toLowerCase().startsWith("heat"))
			v=0;
		else if(val.toLowerCase().startsWith("cool"))
			v=255;
		else
			throw(new ParameterOutOfRangeException("Unknown value for mode"));

		c=new CBusStoreCommand();
		c.setSourceNetwork(cbus);
		// Build the command
		c.build(address,0x3f,2,v);

		// Send it
		try {
			c.send();
		} catch(CBusCommandException e) {
			e.sendEvent();
			throw(new ParameterException("Can not set mode"));
		}
		mode=v;
	}

	/**
	 * Low is stored before high; if the second send fails, low is already changed on the unit and
	 * in the field, and false is returned. t=21, m=6 gives h=24, l=18; an odd m=5 gives h=23,
	 * l=19, a width of 4, while margin records 5.
	 */
	boolean setTargetMargin(int t,int m) {
		// Store it in the sensor's memory
		int h=t+m/2;
		int l=t-m/2;

		CBusStoreCommand c;

		c=new CBusStoreCommand();
		c.setSourceNetwork(cbus);
		// Build the command
		c.build(address,0x6e,0,l);

		// Send it
		try {
			c.send();
		} catch(CBusCommandException e) {
			e.sendEvent();
			return(false);
		}
		low=l;

		c=new CBusStoreCommand();
		c.setSourceNetwork(cbus);
		// Build the command
		c.build(address,0x6d,1,h);

		// Send it
		try {
			c.send();
		} catch(CBusCommandException e) {
			e.sendEvent();
			return(false);
		}
		high=h;

		target=t;
		margin=m;
		return(true);
	}

	public int getTemperature() {
		// Packs both bytes into 256ths of a degree: 21 and 128 give 21*256+128 = 5504.
		return(temperatureWhole*256+temperatureFraction);
	}

	String getStringTemperature() {
		// The fraction is shown in hundredths and truncated, not rounded, and padded to two digits.
		// A fraction of 128 gives "21.50", and 13 gives 100*13/256 = 5, shown as "21.05".
		return(Integer.toString(temperatureWhole)+"."+String.format("%02d",100*temperatureFraction/256));
	}
}
