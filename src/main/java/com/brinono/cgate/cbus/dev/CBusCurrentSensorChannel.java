package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusUnit;

import unnamed.BooleanParameter;
import unnamed.IntState;
import unnamed.ManagedObject;
import unnamed.ParameterHandler;
import unnamed.TextState;

/**
 * One measuring channel of a current sensor unit (addressed as the unit's channel 1..4): the
 * current and voltage the unit last reported for it and its limit flags.
 */
public class CBusCurrentSensorChannel extends ManagedObject
{
    /** the current in amps, as decoded from the unit's exponent and mantissa */
    float current = 0;

    /** the raw voltage reading and the scaled voltage */
    int rawVoltage = 0;
    float voltage = 0;

    /** the limit flags of the channel */
    boolean highExceeded = false;
    boolean midExceeded = false;
    boolean lowAExceeded = false;
    boolean lowBExceeded = false;

    final CBusUnit unit;
    final int index;

    /**
     * The handler copies the field into the state, so the state shows the field's value as of its
     * last refresh.
     */
    TextState currentSetting = new TextState("Current", "The current measured on this channel (A)", 2, 8,
            new ParameterHandler()
            {
                public final void refreshValue()
                {
                    currentSetting.value = Float.toString(current);
                }
            }, "0.0");

    TextState voltageSetting = new TextState("Voltage", "The voltage measured on this channel", 2, 8,
            new ParameterHandler()
            {
                public final void refreshValue()
                {
                    voltageSetting.value = Float.toString(voltage);
                }
            }, "0.0");

    IntState rawVoltageSetting = new IntState("RawVoltage", "The raw voltage reading of this channel", 2, 8,
            new ParameterHandler()
            {
                public final void refreshValue()
                {
                    rawVoltageSetting.value = rawVoltage;
                }
            }, 0, 0, Integer.MAX_VALUE);

    /**
     * The last argument picks the flag: 0 high, 1 mid, 2 low A, and anything else low B.
     */
    BooleanParameter highSetting = flag("HighExceeded", "The high limit of this channel is exceeded", 0);
    BooleanParameter midSetting = flag("MidExceeded", "The mid limit of this channel is exceeded", 1);
    BooleanParameter lowASetting = flag("LowAExceeded", "The low A limit of this channel is exceeded", 2);
    BooleanParameter lowBSetting = flag("LowBExceeded", "The low B limit of this channel is exceeded", 3);

    public CBusCurrentSensorChannel(CBusUnit unit, int index)
    {
        super();
        this.unit = unit;
        this.index = index;
        // the log source number is one-based, the index zero-based
        log.setIndexedName(index + 1, unit, true);
        attributes.add(currentSetting);
        attributes.add(voltageSetting);
        attributes.add(rawVoltageSetting);
        attributes.add(highSetting);
        attributes.add(midSetting);
        attributes.add(lowASetting);
        attributes.add(lowBSetting);
    }

    private BooleanParameter flag(String name, String description, final int which)
    {
        // A one-element array lets the anonymous handler reach the parameter it belongs to, which
        // is not yet built when the handler is created.
        final BooleanParameter[] holder = new BooleanParameter[1];
        holder[0] = new BooleanParameter(name, description, 2, 8, new ParameterHandler()
        {
            public final void refreshValue()
            {
                // Read at refresh time, so the parameter reports the flag's current value, not its
                // value when the parameter was built.
                holder[0].enabled = which == 0 ? highExceeded : which == 1 ? midExceeded
                        : which == 2 ? lowAExceeded : lowBExceeded;
            }
        }, false);
        return holder[0];
    }
}
