/*
 * Models a temperature sensor unit that caches its temperature, limit, offset and mode values and
 * exposes them as named attributes, whose handlers copy the cached fields in on refresh and push
 * edits to the unit on commit. readState fetches the temperature as a whole byte plus a fraction
 * byte in 1/256ths. verifyUnitState runs the general unit reads plus readSettings, which loads the
 * mode, the high and low limits and the offset, and derives target and margin from the two limits.
 * Target and margin are never sent as such: applyRange turns them into low and high limits and
 * writes both, so the three stay linked. Offset and mode each go out as a single level request,
 * and each write changes its cached field only after the unit acknowledges it.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;

import unnamed.Category;
import unnamed.IntState;
import unnamed.LevelRequest;
import unnamed.ModeConfig;
import unnamed.ParameterHandler;
import unnamed.TextState;

public class CBusTemperatureSensorPro extends CBus2InputSensorUnit
{
	/**
	 * Last reading from readTemperature, in whole degrees and a fraction in 1/256ths; both keep
	 * their old values when a read fails, and both feed getRawTemperature and the Temperature
	 * text.
	 */
	public int temperatureWhole, temperatureFraction;
	/**
	 * Low and high limits as last read by readSettings or as acknowledged inside applyRange.
	 */
	int highLimit, lowLimit;
	int offset;
	/**
	 * mode holds the raw level: 255 is shown as cooling and any other value as heating. target and
	 * margin are never read from the unit; they come from the limits as their midpoint and their
	 * width.
	 */
	int mode, target, margin;

	public CBusTemperatureSensorPro(CBusNetwork network, int address,
			String name, String version, int unitClass, int unitRevision,
			int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision,
				levelCount);
		temperatureWhole = temperatureFraction = 0;
		highLimit = lowLimit = offset = mode = 0;
		target = margin = 0;

		// targetSetting is built by its field initializer, which runs after the superclass
		// constructor and before this body, so it already exists here and is added ahead of the
		// states created below.
		attributes.add(targetSetting);
		// The margin commit writes new limits through applyRange with the cached target, and
		// throws without storing the margin when the unit rejects them.
		marginSetting = new IntState("Margin", "The margin light level for this sensor (lux)", 2, 3, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						marginSetting.value = margin;
					}

					@Override
					public void commitValue() throws ParameterException
					{
						if (!sensor.applyRange(getUnitKey(), target, marginSetting.value))
						{
							throw new ParameterException("Can not set margin");
						}
						sensor.margin = marginSetting.value;
					}
				}, 0, 0, 255);
		attributes.add(marginSetting);
		// The offset commit goes through setOffset, which changes the cached offset only after the
		// unit acknowledges.
		offsetSetting = new IntState("Offset", "The offset for this sensor", 2, 3, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						offsetSetting.value = offset;
					}

					@Override
					public void commitValue() throws ParameterException
					{
						sensor.setOffset(getUnitKey(), offsetSetting.value);
					}
				}, 0, 0, 255);
		attributes.add(offsetSetting);
		// High and Low override only refreshValue, mirroring highLimit and lowLimit, which change
		// through readSettings and applyRange.
		highSetting = new IntState("High", "The highside offset for this sensor", 6, 8, new ParameterHandler()
				{
					@Override
					public void refreshValue()
					{
						highSetting.value = highLimit;
					}
				}, 0, 0, Integer.MAX_VALUE);
		attributes.add(highSetting);
		lowSetting = new IntState("Low", "The lowside offset for this sensor", 6, 8, new ParameterHandler()
				{
					@Override
					public void refreshValue()
					{
						lowSetting.value = lowLimit;
					}
				}, 0, 0, Integer.MAX_VALUE);
		attributes.add(lowSetting);

		temperatureProperty = new TextState("Temperature", "The temperature given by the sensor (degrees C)", 2, 8, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						// The fraction byte is in 1/256ths and shown as two-digit hundredths:
						// whole 21 and fraction 128 give "21.50", and fraction 10 gives
						// "21.03".
						temperatureProperty.value = Integer
								.toString(sensor.temperatureWhole)
								+ "."
								+ Integer.toString(100 + 100
										* sensor.temperatureFraction / 256).substring(1);
					}
				}, "");
		attributes.add(temperatureProperty);
		// Mode shows 255 as cooling and any other cached value, including the initial 0, as
		// heating; a commit passes the edited text to setMode.
		modeProperty = new TextState("Mode", "The sensor mode (heating or cooling)", 2, 3, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						modeProperty.value = (sensor.mode == 255) ? "cooling"
								: "heating";
					}

					@Override
					public void commitValue() throws ParameterException
					{
						sensor.setMode(getUnitKey(), modeProperty.value);
					}
				}, "?");
		attributes.add(modeProperty);
	}

	/**
	 * Builds the same attributes in the same order as the public constructor, but through the
	 * superclass constructor that takes only an address and a network.
	 */
	private CBusTemperatureSensorPro(int address, CBusNetwork network)
	{
		super(address, network);
		temperatureWhole = temperatureFraction = 0;
		highLimit = lowLimit = offset = mode = 0;
		target = margin = 0;

		attributes.add(targetSetting);
		marginSetting = new IntState("Margin", "The margin light level for this sensor (lux)", 2, 3, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						marginSetting.value = margin;
					}

					@Override
					public void commitValue() throws ParameterException
					{
						if (!sensor.applyRange(getUnitKey(), target, marginSetting.value))
						{
							throw new ParameterException("Can not set margin");
						}
						sensor.margin = marginSetting.value;
					}
				}, 0, 0, 255);
		attributes.add(marginSetting);
		offsetSetting = new IntState("Offset", "The offset for this sensor", 2, 3, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						offsetSetting.value = offset;
					}

					@Override
					public void commitValue() throws ParameterException
					{
						sensor.setOffset(getUnitKey(), offsetSetting.value);
					}
				}, 0, 0, 255);
		attributes.add(offsetSetting);
		highSetting = new IntState("High", "The highside offset for this sensor", 6, 8, new ParameterHandler()
				{
					@Override
					public void refreshValue()
					{
						highSetting.value = highLimit;
					}
				}, 0, 0, Integer.MAX_VALUE);
		attributes.add(highSetting);
		lowSetting = new IntState("Low", "The lowside offset for this sensor", 6, 8, new ParameterHandler()
				{
					@Override
					public void refreshValue()
					{
						lowSetting.value = lowLimit;
					}
				}, 0, 0, Integer.MAX_VALUE);
		attributes.add(lowSetting);

		temperatureProperty = new TextState("Temperature", "The temperature given by the sensor (degrees C)", 2, 8, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						temperatureProperty.value = Integer
								.toString(sensor.temperatureWhole)
								+ "."
								+ Integer.toString(100 + 100
										* sensor.temperatureFraction / 256).substring(1);
					}
				}, "");
		attributes.add(temperatureProperty);
		modeProperty = new TextState("Mode", "The sensor mode (heating or cooling)", 2, 3, new ParameterHandler()
				{
					private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

					@Override
					public void refreshValue()
					{
						modeProperty.value = (sensor.mode == 255) ? "cooling"
								: "heating";
					}

					@Override
					public void commitValue() throws ParameterException
					{
						sensor.setMode(getUnitKey(), modeProperty.value);
					}
				}, "?");
		attributes.add(modeProperty);
	}

	/**
	 * Each read goes through a non-short-circuit &=, so every read runs even after an earlier one
	 * fails, and the result is true only if every counted read succeeded.
	 */
	@Override
	public final boolean verifyUnitState(Category unitKey)
	{
		boolean doneSomething = true;

		doneSomething &= readApplicationIds(unitKey);
		doneSomething &= readUnitType(unitKey);
		doneSomething &= readProjectName(unitKey);
		doneSomething &= readStatus(unitKey);
		readSlot(unitKey); // result is not counted
		doneSomething &= readSettings(unitKey);
		doneSomething &= readConfigByte(unitKey);

		return doneSomething;
	}

	/**
	 * readState covers only the temperature; mode, limits, offset, target and margin are refreshed
	 * through verifyUnitState.
	 */
	@Override
	protected final boolean readState(Category unitKey)
	{
		boolean doneSomething = true;

		doneSomething &= readTemperature(unitKey);
		return doneSomething;
	}

	/**
	 * Sends a ModeConfig configured for two values at 14 and takes the reply bytes for that same
	 * pair. A send error is reported and, like a missing reply, returns false with the cached
	 * temperature left as it was.
	 */
	private boolean readTemperature(Category unitKey)
	{
		ModeConfig modeConfig = new ModeConfig();

		modeConfig.setSession(unitKey);
		modeConfig.setNetwork(network);
		modeConfig.configure(address, 14, 2);
		try
		{
			modeConfig.send();
		}
		catch (CBusCommandException ev)
		{
			ev.report();
			return false;
		}
		// We should get back two levels that will
		// be the two component of the temperature
		int levels[] = modeConfig.getResponseBytes(14, 2);

		if (levels == null)
			return false;
		temperatureWhole = levels[0];
		temperatureFraction = levels[1];
		return true;
	}

	/**
	 * Reads one value at 63 into mode, then three values from 109 into high, low and offset, and
	 * derives target and margin: high 22 and low 18 give target 20 and margin 4. If the second
	 * read fails, mode is already updated but the rest keep their old values.
	 */
	protected boolean readSettings(Category unitKey)
	{
		int[] levels = readParameters(unitKey, 63, 1);

		if (levels == null)
			return false;
		mode = levels[0];
		levels = readParameters(unitKey, 109, 3);
		if (levels == null)
			return false;
		highLimit = levels[0];
		lowLimit = levels[1];
		offset = levels[2];
		target = (highLimit + lowLimit) / 2;
		margin = highLimit - lowLimit;
		return true;
	}

	/**
	 * Rewrites both limits around the new target while keeping the cached margin; applyRange
	 * already stores the target on success.
	 */
	final void setTarget(Category unitKey, int target)
			throws ParameterException
	{
		if (!applyRange(unitKey, target, margin))
		{
			throw new ParameterException("Can not set target");
		}
		this.target = target;
		return;
	}

	/**
	 * Keeps the cached target and rewrites both limits for the new margin; target and margin stay
	 * unchanged when applyRange returns false.
	 */
	final void setMargin(Category unitKey, int margin)
			throws ParameterException
	{
		if (!applyRange(unitKey, target, margin))
		{
			throw new ParameterException("Can not set margin");
		}
		this.margin = margin;
		return;
	}

	/**
	 * Sends the offset as a level request at 111. A send error, a missing reply or a negative
	 * acknowledgement each throws ParameterException, and the cached offset changes only when none
	 * of these occurs.
	 */
	final void setOffset(Category unitKey, int offset)
			throws ParameterException
	{
		LevelRequest levelRequest = new LevelRequest();

		levelRequest.setSession(unitKey);
		levelRequest.setNetwork(network);
		levelRequest.buildLevel(address, 111, 0, offset);
		try
		{
			levelRequest.send();
		}
		catch (CBusCommandException ev)
		{
			ev.report();
			throw new ParameterException("Can not set offset");
		}

		if (!levelRequest.isCompleted())
		{
			throw new ParameterException(
					"No response to setting Offset on unit " + Integer.toString(address));
		}
		else if (levelRequest.isDisabled())
		{
			throw new ParameterException(
					"Negative Acknowledge response to setting Offset on unit "
							+ Integer.toString(address));
		}
		// All good
		this.offset = offset;
	}

	/**
	 * Accepts any text that, in lower case, starts with heat (level 0) or cool (level 255), so
	 * Cooling mode sends 255. Null throws ParameterFormatException and any other text throws
	 * ParameterOutOfRangeException, both before any request is sent.
	 */
	final void setMode(Category unitKey, String mode)
			throws ParameterException
	{
		if (mode == null)
		{
			throw new ParameterFormatException("Bad mode value");
		}
		String tmpmode = mode.toLowerCase();
		int level = -1;

		if (tmpmode.startsWith("heat"))
		{
			level = 0;
		}
		else if (tmpmode.startsWith("cool"))
		{
			level = 255;
		}
		else
		{
			throw new ParameterOutOfRangeException("Unknown value for mode");
		}
		// Now we set the level
		LevelRequest levelRequest = new LevelRequest();

		levelRequest.setSession(unitKey);
		levelRequest.setNetwork(network);
		// 0x3f is the same number, 63, that readSettings reads mode from.
		levelRequest.buildLevel(address, 0x3f, 2, level);
		try
		{
			levelRequest.send();
		}
		catch (CBusCommandException ev)
		{
			ev.report();
			throw new ParameterException("Can not set mode");
		}

		if (!levelRequest.isCompleted())
		{
			throw new ParameterException(
					"No response to setting Mode on unit " + Integer.toString(address));
		}
		else if (levelRequest.isDisabled())
		{
			throw new ParameterException(
					"Negative Acknowledge response to setting Mode on unit "
							+ Integer.toString(address));
		}
		// All good
		this.mode = level;
	}

	// We set the low limit and the high limit of the
	// sensor such that the target is at the mid-point
	// of the reference points, and the range defines the
	// total width. For example, a target of 20 and a
	// margin of 4 sets the limits to 18 and 22.
	final boolean applyRange(Category unitKey, int target, int margin)
	{
		// Integer division halves the margin, so an odd margin loses one: target 20 with margin 5
		// gives low 18 and high 22, and a later readSettings reports margin 4.
		int high = target + margin / 2;
		int low = target - margin / 2;

		// Set low
		LevelRequest levelRequest = new LevelRequest();

		levelRequest.setSession(unitKey);
		levelRequest.setNetwork(network);
		levelRequest.buildLevel(address, 110, 0, low);
		try
		{
			levelRequest.send();
		}
		catch (CBusCommandException ev)
		{
			ev.report();
			return false;
		}
		if (!levelRequest.isCompleted())
		{
			// Failures here are logged and returned as false; the setters and attribute commits
			// that call applyRange turn false into a ParameterException.
			SysEvent
					.logEvent(5, 840, log, "No response to setting Low on Temperature Sensor unit "
							+ Integer.toString(address));
			return false;
		}
		else if (levelRequest.isDisabled())
		{
			SysEvent
					.logEvent(
							5,
							840,
							log,
							"Negative Acknowledge response to setting Low on Temperature Sensor unit "
									+ Integer.toString(address));
			return false;
		}
		// All looks fine so far
		lowLimit = low;
		// Set high
		levelRequest = new LevelRequest();
		levelRequest.setSession(unitKey);
		levelRequest.setNetwork(network);
		levelRequest.buildLevel(address, 109, 1, high);
		try
		{
			levelRequest.send();
		}
		catch (CBusCommandException ev)
		{
			ev.report();
			return false;
		}
		if (!levelRequest.isCompleted())
		{
			SysEvent
					.logEvent(
							5,
							840,
							log,
							"No response to setting High on Temperature Sensor unit "
									+ Integer.toString(address));
			return false;
		}
		else if (levelRequest.isDisabled())
		{
			SysEvent
					.logEvent(
							5,
							840,
							log,
							"Negative Acknowledge response to setting High on Temperature Sensor unit "
									+ Integer.toString(address));
			return false;
		}
		// target and margin are stored only once both limits have been acknowledged.
		highLimit = high;
		this.target = target;
		this.margin = margin;
		return true;
	}

	/**
	 * Packs the whole degrees above the fraction byte: 21 and 128 give 21 * 256 + 128 = 5504.
	 */
	public final int getRawTemperature()
	{
		return (temperatureWhole << 8) + temperatureFraction;
	}

	/**
	 * Builds the same text as the Temperature attribute: whole 21 and fraction 64 give 100 + 25 =
	 * 125, trimmed to 25, so 21.25.
	 */
	final String formatTemperature()
	{
		return (Integer.toString(temperatureWhole) + "." + Integer
				.toString(100 + 100 * temperatureFraction / 256).substring(1));
	}

	/**
	 * The target commit writes limits centred on the edited value with the cached margin, and
	 * throws, keeping the old target, when the unit rejects them.
	 */
	IntState targetSetting = new IntState("Target", "The target temperature for this sensor", 2, 3, new ParameterHandler()
			{
				private final CBusTemperatureSensorPro sensor = CBusTemperatureSensorPro.this;

				@Override
				public void refreshValue()
				{
					targetSetting.value = target;
				}

				@Override
				public void commitValue() throws ParameterException
				{
					if (!sensor.applyRange(getUnitKey(), targetSetting.value, margin))
					{
						throw new ParameterException("Can not set target");
					}
					sensor.target = targetSetting.value;
				}
			}, 0, 0, 255);
	/**
	 * Assigned in the constructors, and used by their own handlers to store each refreshed or
	 * edited value.
	 */
	IntState marginSetting;
	IntState offsetSetting;
	private IntState highSetting;
	IntState lowSetting;
	TextState temperatureProperty;
	TextState modeProperty;
}
