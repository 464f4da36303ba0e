/*
 * Immutable record of one reading (value, multiplier, units) with its creation time. It formats
 * itself with the reading's current age.
 */
package com.brinono.cgate.cbus.app.measurement;

/* 
 * Most recent measurement data received for a channel, with the time
 * at which it was recorded.
 */
class Measurement
{	
//===============================================================================
//  Variables
//===============================================================================		

	private int 	value			= 0;	// measured value
	private int 	multiplier		= 0;	// multiplier
	private int 	units;	
	private long	 timestamp		= 0;
	private int 	spare;
	
//===============================================================================
//  Measurement Constructor()
//===============================================================================
	
	public Measurement(int units, int multiplier, int value, int source)
	{
		// The timestamp is taken at creation, so the age counts from when the channel recorded the
		// reading.
		timestamp = System.currentTimeMillis();
		this.units		= units;	
		this.multiplier	= multiplier;
		this.value 		= value;
	}

//===============================================================================
//  toString()
//===============================================================================
	
	@Override
	public final String toString()
	{		
		long now;
		
		// The age is worked out on each call. For value 230, multiplier -1 and units 3 created
		// 1500 ms ago, the result is "230,-1,3,1500".
		now = System.currentTimeMillis();
		now = now - timestamp;
		
		return Integer.toString(value) +"," +
		Integer.toString(multiplier)+","+Integer.toString(units) + "," + Long.toString(now);
	}
}
