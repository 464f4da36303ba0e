/*
 * Defines the DALI command codes sent on the C-Bus line. Each constant pairs a command byte with a
 * device type. The first four constants use the two-argument constructor and get device type 0x00,
 * and every other constant gets 0xDA. Codes 0x01 to 0x04 appear under both types, so only the pair
 * identifies a command. getCmdLineByte combines the two fields to decide whether the byte goes out
 * with its top bit set.
 */
package com.brinono.cgate.cbus.core;

public enum CbusDaliCommandType
{
    // Gateway commands (device type 0x00)
    GATEWAY_FACTORY_RESET((byte) 0x01, true),
    GATEWAY_RESTART((byte) 0x02, true),
    GATEWAY_LOAD_PRESET((byte) 0x03, true),
    GATEWAY_SAVE_TO_NVM((byte) 0x04, true),

    // Commands for device type 0xDA
    FACTORY_RESET((byte) 0x01),

    ADDRESS_UNKNOWN((byte) 0x02),

    DISCOVER_KNOWN_TYPE_INFO((byte) 0x03),

    KNOWN_TYPE_INFO((byte) 0x10),

    KNOWN((byte) 7),

    CONFLICTING((byte) 9),

    BROKEN((byte) 0x0A),

    MISSING((byte) 0x0B),

    UNKNOWN((byte) 0x0D),

    RESCAN((byte) 0x0E),

    SWAP_TWO((byte) 0x05),

    REMOVE_MANY((byte) 0x08),

    REASSIGN_ONE((byte) 0x06),

    REPLACE_BAD((byte) 0x0C),

    WINK_ECG_ON((byte) 0x44),

    WINK_ECG_OFF((byte) 0x45),

    RECALL_MAX((byte) 0x41),

    RECALL_MIN((byte) 0x46),

    RECALL_OFF((byte) 0x43),

    RECALL_MAX_MANY((byte) 0x40),

    RECALL_OFF_MANY((byte) 0x42),

    TRIGGER_SCENE((byte) 0x47),

    DISCOVER_KNOWN_FULL_INFO((byte) 0x04),

    COMMON_PARAMS((byte) 0x11),

    COMMON_READ_ONLY_PARAMS((byte) 0x12),

    LED_PARAMS((byte) 0x19),

    SCENE_VALUES_LOW((byte) 0x13),

    SCENE_VALUES_HIGH((byte) 0x14),

    COLOUR_TYPE((byte) 0x60),

    COLOUR_TEMPERATURE((byte) 0x61),

    COLOUR_POWER_FAIL_PARAMS((byte) 0x62),

    DISCOVER_GTIN_SERIAL((byte) 0x1B),

    GTIN((byte) 0x15),

    SERIAL((byte) 0x16),

    DISCOVER_STATUS_INFO((byte) 0x1A),

    EMERGENCY_PARAMS((byte) 0x17),

    EMERGENCY_STATUS((byte) 0x18),

    SET_SCENE_VALUES_LOW((byte) 0x22),

    SET_SCENE_VALUES_HIGH((byte) 0x23),

    SET_SCENE_LEVEL_MANY((byte) 0x36),

    SET_MIN_MANY((byte) 0x30),

    SET_MAX_MANY((byte) 0x31),

    SET_RECOVERY_MANY((byte) 0x32),

    SET_FAILURE_MANY((byte) 0x33),

    SET_GROUP_MANY((byte) 0x34),

    REMOVE_GROUP_MANY((byte) 0x35),

    SET_COMMON_PARAMS((byte) 0x20),

    SET_LED_PARAMS((byte) 0x28),

    SET_EMERGENCY_PARAMS((byte) 0x26),

    SET_EMERGENCY_LEVEL_MANY((byte) 0x37),

    SET_EMERGENCY_PROLONG_MANY((byte) 0x38),

    SET_EMERGENCY_TEST_TIMEOUT_MANY((byte) 0x39),

    SET_COLOUR_TEMPERATURE((byte) 0x63),

    SET_COLOUR_POWER_FAIL_PARAMS((byte) 0x64),

    EMERGENCY_START_FUNCTION_TEST((byte) 0x50),

    EMERGENCY_START_DURATION_TEST((byte) 0x51),

    EMERGENCY_STOP_TEST((byte) 0x52),

    EMERGENCY_RESET((byte) 0x53),

    EMERGENCY_INHIBIT((byte) 0x54),

    EMERGENCY_RELIGHT((byte) 0x55),

    EMERGENCY_UPDATE_TEST_STATUS((byte) 0x56),

    EMERGENCY_TEST_STATUS((byte) 0x57);

    /**
     * Raw command code, below 0x80 in every listed constant; the top bit is added only by
     * getCmdLineByte.
     */
    public final byte cmdLineA;
    public final byte deviceType;

    /**
     * Device type that getCmdLineByte treats as a gateway command; it equals the value the
     * two-argument constructor stores.
     */
    private static byte unsetByte = 0x00;
    private static byte defaultDeviceType = (byte) 0xDA;

    private static CbusDaliCommandType[] copyValues()
    {
        return values().clone();
    }

    private static CbusDaliCommandType findByName(final String name)
    {
        return valueOf(CbusDaliCommandType.class, name);
    }

    CbusDaliCommandType(final byte cmdLineA)
    {
        this.cmdLineA = cmdLineA;
        this.deviceType = (byte) 0xDA;
    }

    /**
     * Only the choice of this overload matters: the flag is never read, so even false gives device
     * type 0x00.
     */
    CbusDaliCommandType(final byte cmdLineA, final boolean gatewayCommand)
    {
        this.cmdLineA = cmdLineA;
        this.deviceType = 0x00;
    }

    /**
     * As a byte this is 0x80, the mask OR-ed in to set the top bit.
     */
    private static final byte minSignedByte = -128;

    /**
     * Example: RECALL_MAX (0x41, device 0xDA) with unsigned false gives 0xC1, which is -63 as a
     * byte; with unsigned true it stays 0x41; GATEWAY_RESTART gives 0x02 either way. A negative
     * cmdLineA always takes the OR branch.
     */
    public final byte getCmdLineByte(final boolean unsigned)
    {
        // Sets the MSB of the command byte unless unsigned is requested or this is a gateway command
        return cmdLineA >= 0 && (unsigned || deviceType == unsetByte) ? cmdLineA : (byte) (minSignedByte | cmdLineA);
    }

}
