package com.brinono.cgate.cbus.dali.model.line.model;

/**
 * Kind of emergency (DT1) ECG, from the features byte of its part 202 parameters: A integral
 * non-maintained, B integral maintained, C switched maintained, D any other.
 */
public enum DaliEmergencySubType
{
    A,

    B,

    C,

    D;

    private static final int INTEGRAL = 0x01;
    private static final int MAINTAINED = 0x02;
    private static final int SWITCHED_MAINTAINED = 0x04;

    /**
     * Null when either struct has not been read yet.
     */
    public static DaliEmergencySubType determineSubType(final DaliStruct202Params params, final DaliStruct102ReadOnly readOnly)
    {
        // The read-only struct only decides whether a result is given. The subtype itself comes
        // from the features byte alone.
        if (params == null || readOnly == null)
            return null;
        final int features = params.getFeaturesByte();
        // INTEGRAL is checked first. For example, 0x03 gives B, 0x01 gives A, 0x05 gives A and
        // 0x04 gives C.
        if ((features & INTEGRAL) != 0)
            return ((features & MAINTAINED) != 0) ? B : A;
        if ((features & SWITCHED_MAINTAINED) != 0)
            return C;
        return D;
    }
}
