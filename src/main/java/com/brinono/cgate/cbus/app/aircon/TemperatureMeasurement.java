package com.brinono.cgate.cbus.app.aircon;

/** Limits of the HVAC (temperature) plant fields of the air-conditioning commands. */
final class TemperatureMeasurement
{
	/** the plant mode is the 3-bit field of the mode byte */
	static final int maxMode = 7;

	/** the plant type is one byte */
	static final int maxType = 255;

	/**
	 * Private because the class only holds constants, so it is never instantiated.
	 */
	private TemperatureMeasurement()
	{
	}
}
