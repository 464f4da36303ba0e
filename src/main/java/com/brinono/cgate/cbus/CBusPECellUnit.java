/*
 * Models a light sensor that reports a raw light byte and keeps raw target and margin bytes, and
 * shows all three in lux through exposed parameters. rawToLux maps a raw value r to 25·e^(r/52),
 * and luxToRaw inverts that, clamped to 0..255. sync reads the raw target and margin and derives
 * luxTarget and luxMargin from them. Setting Target or Margin through its parameter calls
 * setTargetMargin, which writes both raw values. LightLevel is refreshed only by readLightLevel,
 * which paramSync calls.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.ParameterException;

public class CBusPECellUnit extends CBusInputSensorUnit implements LightLevelSensor
{
	int rawLightLevel=0;
	int rawTarget; // pre-quantize version of target light level
	int rawMargin; // pre-quantize version of margin
	int luxTarget;
	int luxMargin;

	/**
	 * beforeGet only converts the cached rawLightLevel, so a read shows the last value fetched by
	 * readLightLevel and does not query the device.
	 */
	IntegerParameter LightLevel=new IntegerParameter
		("LightLevel",
		 "The light level from this sensor (lux)",
		 2,8,
		 new Exposer()
		 {
			 public void beforeGet()
			 {
				 LightLevel.value=rawToLux(rawLightLevel);
			 };
		 },0,0,Integer.MAX_VALUE);

	IntegerParameter Target;
	IntegerParameter Margin;

	IntegerParameter RawTarget;
	IntegerParameter RawMargin;

	public CBusPECellUnit(CBusNetwork cbus, int add, String s1,String s2, int w1,int w2,int w3)
	{
		super(cbus, add, s1,s2,w1,w2,w3);
		pset.add(LightLevel);
		// The Target and Margin setters each rewrite both raw values on the unit; a failed write
		// surfaces as a ParameterException from afterSet.
		Target=new IntegerParameter
			("Target",
			 "The target light level for this sensor (lux)",
			 2,3,
			 new Exposer()
			 {
				 public void beforeGet()
				 {
					 Target.value=luxTarget;
				 }
				 public void afterSet()
					 throws ParameterException
				 {
					 setTarget(Target.value);
				 }
			 },0,0,1600);
		pset.add(Target);

		Margin=new IntegerParameter
			("Margin",
			 "The margin light level for this sensor (lux)",
			 2,3,
			 new Exposer()
			 {
				 public void beforeGet()
				 {
					 Margin.value=luxMargin;
				 }
				 public void afterSet()
					 throws ParameterException
				 {
					 setMargin(Margin.value);
				 }
			 },0,0,1600);
		pset.add(Margin);
		RawTarget=new IntegerParameter
			("RawTarget",
			 "The raw target light level for this sensor (unscaled)",
			 2,8,
			 new Exposer()
			 {
				 public void beforeGet()
				 {
					 RawTarget.value=rawTarget;
				 }
			 },0,0,Integer.MAX_VALUE);
		pset.add(RawTarget);

		RawMargin=new IntegerParameter
			("RawMargin",
			 "The raw margin light level for this sensor (unscaled)",
			 2,8,
			 new Exposer()
			 {
				 public void beforeGet()
				{
					RawMargin.value=rawMargin;
				};
			 },0,0,Integer.MAX_VALUE);
		pset.add(RawMargin);
	}

	/**
	 * Registers the same five parameters as the other constructor, so a change to one parameter
	 * list must be made in both.
	 */
	public CBusPECellUnit(int add, CBusNetwork n)
	{
		super(add,n);
		pset.add(LightLevel);
		Target=new IntegerParameter
			("Target",
			 "The target light level for this sensor (lux)",
			 2,3,
			 new Exposer()
			 {
				 public void beforeGet()
				 {
					 Target.value=luxTarget;
				 }
				 public void afterSet()
					 throws ParameterException
				 {
					 setTarget(Target.value);
				 }
			 },0,0,1600);
		pset.add(Target);

		Margin=new IntegerParameter
			("Margin",
			 "The margin light level for this sensor (lux)",
			 2,3,
			 new Exposer()
			 {
				 public void beforeGet()
				 {
					 Margin.value=luxMargin;
				 }
				 public void afterSet()
					 throws ParameterException
				 {
					 setMargin(Margin.value);
				 }
			 },0,0,1600);
		pset.add(Margin);
		RawTarget=new IntegerParameter
			("RawTarget",
			 "The raw target light level for this sensor (unscaled)",
			 2,8,
			 new Exposer()
			 {
				 public void beforeGet()
				 {
					 RawTarget.value=rawTarget;
				 }
			 },0,0,Integer.MAX_VALUE);
		pset.add(RawTarget);

		RawMargin=new IntegerParameter
			("RawMargin",
			 "The raw margin light level for this sensor (unscaled)",
			 2,8,
			 new Exposer()
			 {
				 public void beforeGet()
				{
					RawMargin.value=rawMargin;
				};
			 },0,0,Integer.MAX_VALUE);
		pset.add(RawMargin);
	}


	public boolean paramSync()
	{
		return readLightLevel();
	}

	/** Read light level from SNI */
	public boolean readLightLevel()
	{
		CBusGetStatusCommand gs=new CBusGetStatusCommand();

		gs.setSourceNetwork(cbus);
		gs.build(address,0x99,1);
		try
		{
			gs.send();
		}
		catch (CBusCommandException er)
		{
			er.sendEvent();
			return false;
		}

		// On a failed send or a missing byte, rawLightLevel keeps its previous value.
		int []p=gs.getParam(0);
		if (p==null) return false;
		rawLightLevel=p[0];
		return true;

	}



	/**
	 * t and m are raw values, and the band is t±m. luxMargin is its full lux width and luxTarget
	 * its midpoint. For example, t=52 and m=52 give 184 and 25 lux, so the margin is 159 and the
	 * target 104.
	 */
	private void unQuantize(int t, int m)
	{
		int upper=t+m;
		int lower=t-m;
		int lowerLux,upperLux;
		upperLux=rawToLux(upper);
		lowerLux=rawToLux(lower);
		// Store hysteresis range
		luxMargin=upperLux-lowerLux;

		// Store target light level
		luxTarget=(upperLux+lowerLux)/2;
	}

	/**
	 * The cast truncates: raw 0 gives 25, and raw 52 gives 25·e ≈ 67.96, which becomes 67.
	 */
	private int rawToLux(int raw)
	{
		double t;
		double d=raw;

		t=Math.exp(d/52.0);
		t=t*25.0;
		return (int)t;

	}

	/**
	 * Inverse of rawToLux, clamped to 0..255: lux at or below 25 (including 0) gives 0.
	 */
	private int luxToRaw(int lux)
	{
		// For lux 0, log gives -Infinity, the cast gives Integer.MIN_VALUE, and the clamp turns
		// that into 0. For lux 100, 52·ln 4 ≈ 72.09, which becomes 72.
		double l=(double)lux;
		double r=52.0*Math.log(l/25.0);
		int ir=(int)r;
		if (ir>255) ir=255;
		if (ir<0) ir=0;
		return ir;
	}

	public void sync()
	{
		super.sync();
		// Runs after super.sync, so this state replaces any state the parent set, based only on
		// whether readSettings succeeded.
		if (readSettings()) setState(3);
		else setState(4);
	}

	/** Get target and margin values so we know what they are */
	public boolean readSettings()
	{
		CBusRecallCommand rcmd=new CBusRecallCommand();
		rcmd.setSourceNetwork(cbus);

		rcmd.build(address,0x3F,1);

		try
		{
			rcmd.send();
		}
		catch (CBusCommandException er)
		{
			er.sendEvent();
			return false;
		}
		int []p=rcmd.getParam(0); // Should give hh
		if (p==null) return false;

		// The margin is read only after the target is stored. If the second recall fails,
		// rawTarget is already new while luxTarget and luxMargin are not recomputed.
		rawTarget=p[0];

		rcmd=new CBusRecallCommand();
		rcmd.setSourceNetwork(cbus);

		rcmd.build(address,0x6F,1);

		try
		{
			rcmd.send();
		}
		catch (CBusCommandException er)
		{
			er.sendEvent();
			return false;
		}
		p=rcmd.getParam(0); // Should give hh
		if (p==null) return false;

		rawMargin=p[0];

		// Calc real values
		unQuantize(rawTarget, rawMargin);

		return true;

	}

	/**
	 * t and m are in lux, and the band is t±m/2, converted to raw. The raw margin is half the raw
	 * span and the raw target its midpoint. For example, t=104 and m=158 give 183 and 25 lux,
	 * which become raw 103 and 0, so both the margin and the target are 51.
	 */
	boolean setTargetMargin(int t, int m)
	{
		// Calc scaled values
		int upper=t+m/2;
		int lower=t-m/2;
		int upperRaw,lowerRaw;
		int mr,tr;
		upperRaw=luxToRaw(upper);
		lowerRaw=luxToRaw(lower);

		// Calc margin
		int rmr=(upperRaw-lowerRaw)/2;
		if (rmr>255) mr=255;
		else mr=rmr;

		// Calc threshold target
		int rtr=(upperRaw+lowerRaw)/2;
		if (rtr>255) tr=255;
		else tr=rtr;

		// Write threshold
		CBusStoreCommand stc=new CBusStoreCommand();
		stc.setSourceNetwork(cbus);
		stc.build(address,0x3F,0,tr);
		try
		{
			stc.send();
		}
		catch (CBusCommandException er)
		{
			er.sendEvent();
			return false;
		}
		// The target is written first. If the margin write then fails, rawTarget holds the new
		// value but rawMargin does not.
		rawTarget=tr;

		stc=new CBusStoreCommand();
		stc.setSourceNetwork(cbus);
		stc.build(address,0x6F,0,mr);
		try
		{
			stc.send();
		}
		catch (CBusCommandException er)
		{
			er.sendEvent();
			return false;
		}
		rawMargin=mr;
		return true;

	}

	void setTarget(int t)
		throws ParameterException
	{
		// The stored lux values are set to the requested numbers, not recomputed from the written
		// raw bytes, so they can differ from what readSettings would later derive.
		if (setTargetMargin(t,luxMargin))
		{
			luxTarget=t;
		}
		else throw new ParameterException("Can not set target");
	}

	void setMargin(int m)
		throws ParameterException
	{
		if (setTargetMargin(luxTarget,m))
		{
			luxMargin=m;
		}
		else throw new ParameterException("Can not set margin");
	}

	public int getLightLevelLux()
	{
		return rawToLux(rawLightLevel);
	}
}
