package com.brinono.cgate.cbus.dali.model.line.model;

import java.util.function.Consumer;

import unnamed.Model;

/**
 * A DALI part 209 (colour control, DT8) colour value of one ECG (power-on or system failure
 * colour): a colour temperature or RGBWAF dimming levels. Values are immutable and shared.
 */
public abstract class DaliStruct209ColourValue implements Model
{
    /**
     * Colour types as the gateway codes them: 0 XY, 1 colour temperature, 2 primary N, 3 RGBW.
     */
    public enum DaliColourType
    {
        XY(0),

        COLOUR_TEMPERATURE(1),

        PRIMARY_N(2),

        RGBW(3),

        /**
         * Never found by the loop in fromByte, since Byte.toUnsignedInt gives 0 to 255 and never
         * -1. It is returned only as the fallback.
         */
        INVALID(-1);

        private final int colourType;

        DaliColourType(final int colourType)
        {
            this.colourType = colourType;
        }

        public int getColourType()
        {
            return colourType;
        }

        public static DaliColourType fromByte(final byte value)
        {
            for (DaliColourType t : values())
            {
                // Unsigned compare: (byte) 3 gives RGBW, while (byte) 0xFF is 255 and falls
                // through to INVALID.
                if (t.colourType == Byte.toUnsignedInt(value))
                    return t;
            }
            return INVALID;
        }
    }

    public abstract DaliColourType getColourType();

    /** Calls the consumer that matches the kind of this value. */
    public final void visit(final Consumer<DaliStruct209ColourTemperatureValue> onTemperature,
            final Consumer<DaliStruct209ColourRGBWValue> onRgbw, final Consumer<DaliStruct209ColourValue> onOther)
    {
        // Both checked subclasses are final, so at most one branch matches. Only the consumer for
        // the branch taken is called, so only that one has to be non-null.
        if (this instanceof DaliStruct209ColourTemperatureValue)
            onTemperature.accept((DaliStruct209ColourTemperatureValue) this);
        else if (this instanceof DaliStruct209ColourRGBWValue)
            onRgbw.accept((DaliStruct209ColourRGBWValue) this);
        else
            onOther.accept(this);
    }

    public static final class DaliStruct209ColourTemperatureValue extends DaliStruct209ColourValue
    {
        /**
         * Stored as given; no unit or range is checked here.
         */
        private final int colourTemperature;

        public DaliStruct209ColourTemperatureValue(final int colourTemperature)
        {
            this.colourTemperature = colourTemperature;
        }

        public int getColourTemperature()
        {
            return colourTemperature;
        }

        @Override
        public DaliColourType getColourType()
        {
            return DaliColourType.COLOUR_TEMPERATURE;
        }

        @Override
        public String toString()
        {
            return "DaliStruct209ColourTemperatureValue{colourTemperature=" + colourTemperature + "}";
        }
    }

    public static final class DaliStruct209ColourRGBWValue extends DaliStruct209ColourValue
    {
        private final int redDimmingLevel;
        private final int greenDimmingLevel;
        private final int blueDimmingLevel;
        private final int whiteDimmingLevel;
        private final int amberDimmingLevel;
        private final int freeDimmingLevel;

        /** Levels as sent (unsigned bytes). */
        public DaliStruct209ColourRGBWValue(final byte red, final byte green, final byte blue, final byte white,
                final byte amber, final byte free)
        {
            // Unsigned conversion keeps levels above 127: (byte) 0xC8, which is -56 as a Java
            // byte, is stored as 200.
            this.redDimmingLevel = Byte.toUnsignedInt(red);
            this.greenDimmingLevel = Byte.toUnsignedInt(green);
            this.blueDimmingLevel = Byte.toUnsignedInt(blue);
            this.whiteDimmingLevel = Byte.toUnsignedInt(white);
            this.amberDimmingLevel = Byte.toUnsignedInt(amber);
            this.freeDimmingLevel = Byte.toUnsignedInt(free);
        }

        public int getRedDimmingLevel()
        {
            return redDimmingLevel;
        }

        public int getGreenDimmingLevel()
        {
            return greenDimmingLevel;
        }

        public int getBlueDimmingLevel()
        {
            return blueDimmingLevel;
        }

        public int getWhiteDimmingLevel()
        {
            return whiteDimmingLevel;
        }

        public int getAmberDimmingLevel()
        {
            return amberDimmingLevel;
        }

        public int getFreeDimmingLevel()
        {
            return freeDimmingLevel;
        }

        @Override
        public DaliColourType getColourType()
        {
            return DaliColourType.RGBW;
        }

        @Override
        public String toString()
        {
            return "DaliStruct209ColourRGBWValue{r=" + redDimmingLevel + ", g=" + greenDimmingLevel + ", b=" + blueDimmingLevel
                + ", w=" + whiteDimmingLevel + ", a=" + amberDimmingLevel + ", f=" + freeDimmingLevel + "}";
        }
    }
}
