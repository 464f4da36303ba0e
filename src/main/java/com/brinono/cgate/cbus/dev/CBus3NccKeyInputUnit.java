/*
 * Models a key input unit that, on top of the inherited input-unit status, reads two eight-value
 * replies from the unit. The key status reply is decoded into a flags byte, two used masks and two
 * bucket byte counts. The sensor reply is decoded into raw and adjusted temperature and humidity,
 * held in tenths. Decoded values are cached in protected fields, and each exposed parameter's
 * refresh handler only copies or formats its cached field, so parameters show whatever the last
 * readStatus stored. Fields start at -1 before any read and drop to 0 after a failed or malformed
 * reply.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.CBusReadCommand;
import unnamed.CommandContext;
import unnamed.ExposedHandler;
import unnamed.IntParameter;
import unnamed.StringParameter;

public class CBus3NccKeyInputUnit extends CBus3InputUnit {    
    
    public CBus3NccKeyInputUnit(
            CBusNetwork network,
            int unit, String name, String app, int model, int rev, int subnet) { 

        super(network, unit, name, app, model, rev, subnet);  
 
        // Instance field initializers run after the super call returns and before this line, so
        // every parameter registered here already exists.
        parameters.register(lightingDatabaseOverflowStatus);
        parameters.register(widgetsUsedMaskStatus);
        parameters.register(sceneBucketUsageStatus);
        parameters.register(sequenceBucketUsageStatus);
        parameters.register(sequenceStringUsedMaskStatus);
        parameters.register(rawTemperatureStatus);
        parameters.register(adjustedTemperatureStatus);
        parameters.register(rawHumidityStatus);
        parameters.register(adjustedHumidityStatus);
    }

    private CBus3NccKeyInputUnit(int unit, CBusNetwork network) { 

        super(unit, network);  

        // Same nine registrations as the public constructor; the two lists must stay in step or a
        // unit built through this constructor will lack some parameters.
        parameters.register(lightingDatabaseOverflowStatus);
        parameters.register(widgetsUsedMaskStatus);
        parameters.register(sceneBucketUsageStatus);
        parameters.register(sequenceBucketUsageStatus);
        parameters.register(sequenceStringUsedMaskStatus);
        parameters.register(rawTemperatureStatus);
        parameters.register(adjustedTemperatureStatus);
        parameters.register(rawHumidityStatus);
        parameters.register(adjustedHumidityStatus);
    }

    @Override
    public final boolean readStatus(CommandContext requestor) {    

        // Uses non-short-circuit & so every read still runs after an earlier one fails; the result
        // is true only if all four report success.
        boolean ok = super.readStatus(requestor)
            & readUnitStatus(requestor)
            & readKeyStatus(requestor)
            & readSensorStatus(requestor);
        return ok;
    }

    @Override
    public final boolean readAllStatus(CommandContext requestor, int i) {
        // Again &, so readStatus runs whatever the inherited readAllStatus returns; the int
        // argument goes only to the superclass.
        return super.readAllStatus(requestor, i) & readStatus(requestor);
    }

    private boolean readKeyStatus(CommandContext requestor) {
        CBusReadCommand cmd = new CBusReadCommand();
        int[] result = cmd.queryKeyUnitStatus(requestor, network, unitAddress);
        // Anything but exactly eight values counts as a failed read: the fields reset to 0, not to
        // their initial -1, so a failed read can be told apart from no read at all.
        if (result == null || result.length != 8) {
            flags = 0;
            widgetsUsedMask = 0;
            sceneBucketUsage = 0;
            sequenceBucketUsage = 0;
            sequenceStringUsedMask = 0;
            return false;
        }
        // The whole flags byte is kept here, and the overflow parameter exposes all of it.
        flags = result[0] & 0xff;
        // Two-byte fields are little-endian, low byte first: result[1]=0x34 and result[2]=0x12
        // give 0x1234 = 4660. The & 0xff masks keep each element to one byte, so higher bits of an
        // element cannot spill into the result.
        widgetsUsedMask = (result[1] & 0xff) | ((result[2] & 0xff) << 8);
        sceneBucketUsage = (result[3] & 0xff) | ((result[4] & 0xff) << 8);
        sequenceBucketUsage = (result[5] & 0xff) | ((result[6] & 0xff) << 8);
        sequenceStringUsedMask = result[7] & 0xff;
        return true;
    }

    private boolean readSensorStatus(CommandContext requestor) {
        CBusReadCommand cmd = new CBusReadCommand();
        int[] result = cmd.querySensorStatus(requestor, network, unitAddress);
        if (result == null || result.length != 8) {
            rawTemperature = 0;
            adjustedTemperature = 0;
            rawHumidity = 0;
            adjustedHumidity = 0;
            return false;
        }
        // Same little-endian pairing for four 16-bit readings, so each lands in 0..65535;
        // formatTenths later shows them with one decimal place.
        rawTemperature = (result[0] & 0xff) | ((result[1] & 0xff) << 8);
        adjustedTemperature = (result[2] & 0xff) | ((result[3] & 0xff) << 8);
        rawHumidity = (result[4] & 0xff) | ((result[5] & 0xff) << 8);
        adjustedHumidity = (result[6] & 0xff) | ((result[7] & 0xff) << 8);
        return true;
    }

    private static String formatTenths(int tenths) {
        // Splits a value in tenths into whole and fractional digits: 235 gives "23.5" and 70 gives
        // "7.0".
        return Integer.toString(tenths / 10) + "." + Integer.toString(tenths % 10);
    }

    /**
     * -1 means no read has happened yet; a failed read stores 0 instead.
     */
    protected int flags = -1;
    protected int widgetsUsedMask = -1;
    protected int sceneBucketUsage = -1;
    protected int sequenceBucketUsage = -1;
    protected int sequenceStringUsedMask = -1;
    protected int rawTemperature = -1;
    protected int adjustedTemperature = -1;
    protected int rawHumidity = -1;
    protected int adjustedHumidity = -1;
        
    /**
     * The last argument matches the width of the decoded field: 255 for single-byte values and
     * 65535 for two-byte ones.
     */
    IntParameter lightingDatabaseOverflowStatus =
        new IntParameter(
        "LightingDatabaseOverflow",
        "Key Input Unit Status: Flags: Bit 0: Lighting Database Overflow",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                // Refresh sends nothing to the unit; it only copies the value cached by the last
                // readKeyStatus.
                lightingDatabaseOverflowStatus.value = flags;
            }
        },
        0, 0, 255
        );

    IntParameter widgetsUsedMaskStatus =
        new IntParameter(
        "WidgetsUsedMask",
        "Key Input Unit Status: Widgets Used Mask (Widget1 - Widget16)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                widgetsUsedMaskStatus.value = widgetsUsedMask;
            }
        },
        0, 0, 65535
        );

    IntParameter sceneBucketUsageStatus =
        new IntParameter(
        "SceneBucketUsage",
        "Key Input Unit Status: Scene Bucket Usage (bytes)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                sceneBucketUsageStatus.value = sceneBucketUsage;
            }
        },
        0, 0, 65535
        );

    IntParameter sequenceBucketUsageStatus =
        new IntParameter(
        "SequenceBucketUsage",
        "Key Input Unit Status: Sequence Bucket Usage (bytes)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                sequenceBucketUsageStatus.value = sequenceBucketUsage;
            }
        },
        0, 0, 65535
        );

    IntParameter sequenceStringUsedMaskStatus =
        new IntParameter(
        "SequenceStringUsedMask",
        "Key Input Unit Status: Sequence Label String Used Mask (SequenceLabel1 - SequenceLabel8)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                sequenceStringUsedMaskStatus.value = sequenceStringUsedMask;
            }
        },
        0, 0 , 255
        );

    /**
     * Temperature and humidity are exposed as strings so the tenths value can carry its decimal
     * point; "0.0" is the text before the first refresh.
     */
    StringParameter rawTemperatureStatus =
        new StringParameter(
        "RawUnitTemperature",
        "Key Input Unit: Sensor Status: Raw Unit Temperature (degrees C)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                // The text is rebuilt from the cached field on each refresh, so it changes only
                // after readSensorStatus stores a new value.
                rawTemperatureStatus.value = formatTenths(rawTemperature);
            }
        },
        "0.0"
        );

    StringParameter adjustedTemperatureStatus =
        new StringParameter(
        "AdjustedUnitTemperature",
        "Key Input Unit: Sensor Status: Adjusted Unit Temperature (degrees C)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                adjustedTemperatureStatus.value = formatTenths(adjustedTemperature);
            }
        },
        "0.0"
        );

    StringParameter rawHumidityStatus =
        new StringParameter(
        "RawUnitHumidity",
        "Key Input Unit: Sensor Status: Raw Unit Humidity (percent)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                rawHumidityStatus.value = formatTenths(rawHumidity);
            }
        },
        "0.0"
        );

    StringParameter adjustedHumidityStatus =
        new StringParameter(
        "AdjustedUnitHumidity",
        "Key Input Unit: Sensor Status: Adjusted Unit Humidity (percent)",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                adjustedHumidityStatus.value = formatTenths(adjustedHumidity);
            }
        },
        "0.0"
        );
}
