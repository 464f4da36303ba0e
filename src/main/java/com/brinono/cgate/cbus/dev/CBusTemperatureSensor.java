/*
 * Models a temperature sensor unit. It reads the current temperature as a whole-degree byte and a
 * fraction byte, reads a mode and three offset bytes, and writes target, margin, offset and mode
 * back as level requests. Fields cache the last values read or written. Each attribute holds a
 * Task whose refreshValue copies a cached field into the attribute, while commitValue, where
 * present, sends the attribute's new value to the unit through the setter methods. Target and
 * margin are not stored on the unit: they are derived from the high and low offsets and written
 * back as those two values.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;

import unnamed.IntState;
import unnamed.LevelRequest;
import unnamed.ModeConfig;
import unnamed.Category;
import unnamed.TextState;
import unnamed.Task;

public class CBusTemperatureSensor extends CBusInputSensorUnit
{


	public CBusTemperatureSensor(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
		temperatureWhole = 0;
		temperatureFraction = 0;
		highOffset = 0;
		lowOffset = 0;
		offset = 0;
		mode = 0;
		target = 0;
		margin = 0;
		// The tasks for Target, Margin, Offset and Mode also implement commitValue, so edits to
		// these four are sent to the unit; the remaining tasks only refresh. Mode starts as "?"
		// until its first refresh.
		targetParam = new IntState("Target", "The target temperature for this sensor", 2, 3, new CBusTemperatureSensor$1(this), 0, 0, 255);
		attributes.add(targetParam);

		marginParam = new IntState("Margin", "The margin light level for this sensor (lux)", 2, 3, new CBusTemperatureSensor$2(this), 0, 0, 255);
		attributes.add(marginParam);

		offsetParam = new IntState("Offset", "The offset for this sensor", 2, 3, new CBusTemperatureSensor$3(this), 0, 0, 255);
		attributes.add(offsetParam);
		highParam = new IntState("High", "The highside offset for this sensor", 6, 8, new CBusTemperatureSensor$4(this), 0, 0, 0x7fffffff);
		attributes.add(highParam);
		lowParam = new IntState("Low", "The lowside offset for this sensor", 6, 8, new CBusTemperatureSensor$5(this), 0, 0, 0x7fffffff);
		attributes.add(lowParam);

		// Temperature is read-only text, rebuilt from the cached whole and fraction parts on each
		// refresh.
		temperatureParam = new TextState("Temperature", "The temperature given by the sensor (degrees C)", 2, 8, new CBusTemperatureSensor$6(this), "");
		attributes.add(temperatureParam);
		modeParam = new TextState("Mode", "The sensor mode (heating or cooling)", 2, 3, new CBusTemperatureSensor$7(this), "?");
		attributes.add(modeParam);
	}

	private CBusTemperatureSensor(int address, CBusNetwork network)
	{
		super(address, network);
		temperatureWhole = 0;
		temperatureFraction = 0;
		highOffset = 0;
		lowOffset = 0;
		offset = 0;
		mode = 0;
		target = 0;
		margin = 0;
		targetParam = new IntState("Target", "The target temperature for this sensor", 2, 3, new CBusTemperatureSensor$1(this), 0, 0, 255);
		attributes.add(targetParam);
		marginParam = new IntState("Margin", "The margin light level for this sensor (lux)", 2, 3, new CBusTemperatureSensor$2(this), 0, 0, 255);
		attributes.add(marginParam);
		offsetParam = new IntState("Offset", "The offset for this sensor", 2, 3, new CBusTemperatureSensor$3(this), 0, 0, 255);
		attributes.add(offsetParam);
		highParam = new IntState("High", "The highside offset for this sensor", 6, 8, new CBusTemperatureSensor$4(this), 0, 0, 0x7fffffff);
		attributes.add(highParam);
		lowParam = new IntState("Low", "The lowside offset for this sensor", 6, 8, new CBusTemperatureSensor$5(this), 0, 0, 0x7fffffff);
		attributes.add(lowParam);
		temperatureParam = new TextState("Temperature", "The temperature given by the sensor (degrees C)", 2, 8, new CBusTemperatureSensor$6(this), "");
		attributes.add(temperatureParam);
		modeParam = new TextState("Mode", "The sensor mode (heating or cooling)", 2, 3, new CBusTemperatureSensor$7(this), "?");
		attributes.add(modeParam);
	}

	@Override
	public final boolean readState(Category session)
	{
		return readTemperature(session);
	}

	private boolean readTemperature(Category session)
	{
		ModeConfig modeConfig;
		(modeConfig = new ModeConfig()).setSession(session);
		modeConfig.setNetwork(network);
		// getResponseBytes below is called with the same 14 and 2, and the first two entries of
		// its result are taken as the whole and fraction parts.
		modeConfig.configure(address, 14, 2);
		try
		{
			modeConfig.send();
		}
		catch(CBusCommandException e)
		{
			// A send failure is reported and turned into false, so readState returns false and the
			// cached temperature stays unchanged.
			e.report();
			return false;
		}
		int temperatureBytes[];
		if((temperatureBytes = modeConfig.getResponseBytes(14, 2)) == null)
		{
			return false;
		} else
		{
			temperatureWhole = temperatureBytes[0];
			temperatureFraction = temperatureBytes[1];
			return true;
		}
	}

	@Override
	public final boolean checkSensor(Category session)
	{
		int modeValue[];
		// Mode is read from location 63, the same location setMode writes; the Mode refresh task
		// shows 255 as cooling and any other value as heating.
		if((modeValue = readRange(session, 63, 1)) == null)
			return false;
		mode = modeValue[0];
		int offsets[];
		// Three consecutive values from location 109 give the high offset, the low offset and the
		// offset. If the mode read succeeded but this one fails, mode keeps its new value and
		// false is returned.
		if((offsets = readRange(session, 109, 3)) == null)
			return false;
		highOffset = offsets[0];
		lowOffset = offsets[1];
		offset = offsets[2];
		// Target is the integer midpoint of the two offsets and margin is the full width. Example:
		// high 110 and low 90 give target 100 and margin 20.
		target = (highOffset + lowOffset) / 2;
		margin = highOffset - lowOffset;
		return true;
	}

	final void setTarget(Category session, int newTarget) throws ParameterException
	{
		// On failure a ParameterException is thrown and target keeps its old value, though
		// lowOffset may already hold a new value if only the high write failed.
		if(setTargetAndMargin(session, newTarget, margin))
		{
			target = newTarget;
		} else
		{
			throw new ParameterException("Can not set target");
		}
	}

	final void setMargin(Category session, int newMargin) throws ParameterException
	{
		// Keeps the current target and widens or narrows the band around it.
		if(setTargetAndMargin(session, target, newMargin))
		{
			margin = newMargin;
		} else
		{
			throw new ParameterException("Can not set margin");
		}
	}

	final void setOffset(Category session, int newOffset) throws ParameterException
	{
		LevelRequest levelRequest;
		(levelRequest = new LevelRequest()).setSession(session);
		levelRequest.setNetwork(network);
		// Offset is written to location 111, and the cached offset changes only after the request
		// completes and is not disabled.
		levelRequest.buildLevel(address, 111, 0, newOffset);
		try
		{
			levelRequest.send();
		}
		catch(CBusCommandException e)
		{
			e.report();
			throw new ParameterException("Can not set offset");
		}
		// Three failures are told apart: a send error, no response (not completed), and a negative
		// acknowledgement, which is checked as the request being disabled.
		if(!levelRequest.isCompleted())
			throw new ParameterException("No response to setting Offset on unit " + Integer.toString(address));
		if(levelRequest.isDisabled())
		{
			throw new ParameterException("Negative Acknowledge response to setting Offset on unit " + Integer.toString(address));
		} else
		{
			offset = newOffset;
			return;
		}
	}

	final void setMode(Category session, String modeName) throws ParameterException
	{
		int modeLevel;
		if(modeName != null)
		{
			String lowerName;
			// Matching is case-insensitive and by prefix, so "Heating", "heat" and "COOL" are all
			// accepted; heating maps to 0 and cooling to 255.
			if((lowerName = modeName.toLowerCase()).startsWith("heat"))
				modeLevel = 0;
			else
			if(lowerName.startsWith("cool"))
				modeLevel = 255;
			else
				throw new ParameterOutOfRangeException("Unknown value for mode");
		} else
		{
			throw new ParameterFormatException("Bad mode value");
		}
		LevelRequest levelRequest;
		(levelRequest = new LevelRequest()).setSession(session);
		levelRequest.setNetwork(network);
		// Mode goes to location 63, where checkSensor reads it back.
		levelRequest.buildLevel(address, 63, 2, modeLevel);
		try
		{
			levelRequest.send();
		}
		catch(CBusCommandException e)
		{
			e.report();
			throw new ParameterException("Can not set mode");
		}
		if(!levelRequest.isCompleted())
			throw new ParameterException("No response to setting Mode on unit " + Integer.toString(address));
		if(levelRequest.isDisabled())
		{
			throw new ParameterException("Negative Acknowledge response to setting Mode on unit " + Integer.toString(address));
		} else
		{
			mode = modeLevel;
			return;
		}
	}

	final boolean setTargetAndMargin(Category session, int newTarget, int newMargin)
	{
		// The margin is halved with integer division, so an odd margin loses one. Example: target
		// 100 and margin 11 give high 105 and low 95, which checkSensor later reads back as target
		// 100 and margin 10.
		int high = newTarget + newMargin / 2;
		int low = newTarget - newMargin / 2;
		LevelRequest lowRequest;
		(lowRequest = new LevelRequest()).setSession(session);
		lowRequest.setNetwork(network);
		// Low is written to location 110 before high goes to 109; if the high write fails,
		// lowOffset already holds the new low while highOffset, target and margin keep their old
		// values.
		lowRequest.buildLevel(address, 110, 0, low);
		try
		{
			lowRequest.send();
		}
		catch(CBusCommandException e)
		{
			e.report();
			return false;
		}
		if(!lowRequest.isCompleted())
		{
			// Failures after a successful send are logged as system events instead of being
			// thrown; the caller only sees false.
			SysEvent.logEvent(5, 840, log, "No response to setting Low on Temperature Sensor unit " + Integer.toString(address));
			return false;
		}
		if(lowRequest.isDisabled())
		{
			SysEvent.logEvent(5, 840, log, "Negative Acknowledge response to setting Low on Temperature Sensor unit " + Integer.toString(address));
			return false;
		}
		lowOffset = low;
		LevelRequest highRequest;
		(highRequest = new LevelRequest()).setSession(session);
		highRequest.setNetwork(network);
		highRequest.buildLevel(address, 109, 1, high);
		try
		{
			highRequest.send();
		}
		catch(CBusCommandException e)
		{
			e.report();
			return false;
		}
		if(!highRequest.isCompleted())
		{
			SysEvent.logEvent(5, 840, log, "No response to setting High on Temperature Sensor unit " + Integer.toString(address));
			return false;
		}
		if(highRequest.isDisabled())
		{
			SysEvent.logEvent(5, 840, log, "Negative Acknowledge response to setting High on Temperature Sensor unit " + Integer.toString(address));
			return false;
		}
		highOffset = high;
		target = newTarget;
		margin = newMargin;
		return true;
	}

	public final int getTemperature()
	{
		// Combines the parts into a fixed-point value in 256ths of a degree. Example: whole 21 and
		// fraction 12 give 21 * 256 + 12 = 5388.
		return (temperatureWhole << 8) + temperatureFraction;
	}

	final String getTemperatureText()
	{
		// Converts the fraction to two-digit hundredths. Example: fraction 12 gives
		// 1200/256 = 4, so the text is "21.04".
		return Integer.toString(temperatureWhole) + "." + Integer.toString(100 + (100 * temperatureFraction) / 256).substring(1);
	}

	IntState targetParam;
	IntState marginParam;
	IntState offsetParam;
	private IntState highParam;
	IntState lowParam;
	TextState temperatureParam;
	TextState modeParam;
	/**
	 * Public, and written only by readTemperature: whole degrees here and the fraction byte, in
	 * 256ths, below.
	 */
	public int temperatureWhole;
	public int temperatureFraction;
	int highOffset;
	int lowOffset;
	int offset;
	int mode;
	int target;
	int margin;

    static class CBusTemperatureSensor$1 extends Task {

        private CBusTemperatureSensor sensor;

        CBusTemperatureSensor$1(CBusTemperatureSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void refreshValue() {
            sensor.targetParam.value = sensor.target;
        }

        @Override
        public final void commitValue() throws ParameterException {
            Category unitKey = sensor.getUnitKey();
            // The key from getUnitKey is passed where setTargetAndMargin takes a session, and the
            // current margin is kept.
            int newTarget = sensor.targetParam.value;
            if(sensor.setTargetAndMargin(unitKey, newTarget, sensor.margin))
            {
                sensor.target = newTarget;
            } else
            {
                throw new ParameterException("Can not set target");
            }
        }
    }

    static class CBusTemperatureSensor$2 extends Task {

        private CBusTemperatureSensor sensor;

        CBusTemperatureSensor$2(CBusTemperatureSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void refreshValue() {
            sensor.marginParam.value = sensor.margin;
        }

        @Override
        public final void commitValue() throws ParameterException {
            Category unitKey = sensor.getUnitKey();
            int newMargin = sensor.marginParam.value;
            if(sensor.setTargetAndMargin(unitKey, sensor.target, newMargin))
            {
                sensor.margin = newMargin;
            } else
            {
                throw new ParameterException("Can not set margin");
            }
        }
    }

    static class CBusTemperatureSensor$3 extends Task {

        private CBusTemperatureSensor sensor;

        CBusTemperatureSensor$3(CBusTemperatureSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void refreshValue() {
            sensor.offsetParam.value = sensor.offset;
        }

        @Override
        public final void commitValue() throws ParameterException {
            // Writes the edited offset through setOffset, which updates the cached offset only on
            // success.
            sensor.setOffset(sensor.getUnitKey(), sensor.offsetParam.value);
        }
    }

    static class CBusTemperatureSensor$4 extends Task {

        private CBusTemperatureSensor sensor;

        CBusTemperatureSensor$4(CBusTemperatureSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void refreshValue() {
            // Shows the cached high offset.
            sensor.highParam.value = sensor.highOffset;
        }
    }

    static class CBusTemperatureSensor$5 extends Task {

        private CBusTemperatureSensor sensor;

        CBusTemperatureSensor$5(CBusTemperatureSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void refreshValue() {
            // Shows the cached low offset. There is no commitValue, so edits are not written back.
            sensor.lowParam.value = sensor.lowOffset;
        }
    }

    static class CBusTemperatureSensor$6 extends Task {

        private CBusTemperatureSensor sensor;

        CBusTemperatureSensor$6(CBusTemperatureSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void refreshValue() {
            // Same text as getTemperatureText, in whole degrees and two-digit hundredths.
            sensor.temperatureParam.value = Integer.toString(sensor.temperatureWhole) + "." + Integer.toString(100 + (100 * sensor.temperatureFraction) / 256).substring(1);
        }
    }

    static class CBusTemperatureSensor$7 extends Task {

        private CBusTemperatureSensor sensor;

        CBusTemperatureSensor$7(CBusTemperatureSensor sensor) {
            this.sensor = sensor;
        }

        @Override
        public final void refreshValue() {
            // Only 255 maps to cooling; every other cached value, including the starting 0, is
            // shown as heating.
            sensor.modeParam.value = sensor.mode == 255 ? "cooling" : "heating";
        }

        @Override
        public final void commitValue() throws ParameterException
        {
            // Sends the typed text through setMode, so null or an unrecognised word raises a
            // ParameterException subtype and leaves the cached mode unchanged.
            sensor.setMode(sensor.getUnitKey(), sensor.modeParam.value);
        }
    }
}
