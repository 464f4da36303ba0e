/*
 * Holds packet-building values as fields of a final class that has no methods, grouped by name
 * prefix: type, mode, header and layout offsets, code, status, select, state, phase, option, mask,
 * bit, result and marker. Every field is private, so only code inside this class can read them.
 * The fields are static but not final, so they are not constant expressions and cannot serve as
 * switch case labels.
 */
package unnamed;

/**
 * Constant values used in packet structures.
 */
final class PacketConstants {
    /**
     * FIELD_SIZE is the int 8. Every offset declared below lies between 0 and 7, so each one is a
     * valid index into an array of that length.
     */
    private static int  FIELD_SIZE      =  0x0008;
    /**
     * TYPE values run from 0x00 to 0x18 one apart, then 0x32, 0x33 and 0x64. All of them are below
     * 0x80, so they fit in a signed byte without a cast.
     */
    private static byte TYPE_00         =  0x00;
    private static byte TYPE_01         =  0x01;
    private static byte TYPE_02         =  0x02;
    private static byte TYPE_03         =  0x03;
    private static byte TYPE_04         =  0x04;
    private static byte TYPE_05         =  0x05;
    private static byte TYPE_06         =  0x06;
    private static byte TYPE_07         =  0x07;
    private static byte TYPE_08         =  0x08;
    private static byte TYPE_09         =  0x09;
    private static byte TYPE_0A         =  0x0A;
    private static byte TYPE_0B         =  0x0B;
    private static byte TYPE_0C         =  0x0C;
    private static byte TYPE_0D         =  0x0D;
    private static byte TYPE_0E         =  0x0E;
    private static byte TYPE_0F         =  0x0F;
    private static byte TYPE_10         =  0x10;
    private static byte TYPE_11         =  0x11;
    private static byte TYPE_12         =  0x12;
    private static byte TYPE_13         =  0x13;
    private static byte TYPE_14         =  0x14;
    private static byte TYPE_15         =  0x15;
    private static byte TYPE_16         =  0x16;
    private static byte TYPE_17         =  0x17;
    private static byte TYPE_18         =  0x18;
    private static byte TYPE_32         =  0x32;
    private static byte TYPE_33         =  0x33;
    private static byte TYPE_64         =  0x64;
    /**
     * MODE holds 0x00 to 0x0F plus 0x80. MODE_00 has the same value as TYPE_00, CODE_00, STATE_00
     * and others, so a zero byte on its own does not show which group it belongs to.
     */
    private static byte MODE_00         =  0x00;
    /**
     * 0x80 is 128, above Java's byte maximum of 127, so the cast is required and the stored value
     * is -128. A byte read back must be masked with 0xFF before it is compared with the int 0x80,
     * because -128 is not equal to 128.
     */
    private static byte MODE_80         =  (byte)0x80;
    private static byte MODE_01         =  0x01;
    private static byte MODE_02         =  0x02;
    private static byte MODE_03         =  0x03;
    private static byte MODE_04         =  0x04;
    private static byte MODE_05         =  0x05;
    private static byte MODE_06         =  0x06;
    private static byte MODE_07         =  0x07;
    private static byte MODE_08         =  0x08;
    private static byte MODE_09         =  0x09;
    private static byte MODE_0A         =  0x0A;
    private static byte MODE_0B         =  0x0B;
    private static byte MODE_0C         =  0x0C;
    private static byte MODE_0D         =  0x0D;
    private static byte MODE_0E         =  0x0E;
    private static byte MODE_0F         =  0x0F;
    /**
     * HEADER offsets are 0, 1 and 2. The LAYOUT offsets start at 2, so HEADER_OFFSET_2 and each
     * LAYOUTn_OFFSET_2 name the same number.
     */
    private static int HEADER_OFFSET_0  =  0x0000;
    private static int HEADER_OFFSET_1  =  0x0001;
    private static int HEADER_OFFSET_2  =  0x0002;
    /**
     * Several layout groups repeat the same numbers. For example, LAYOUT1, LAYOUT3 and LAYOUT8 are
     * all 2 and 3, so these groups differ only by name.
     */
    private static int LAYOUT1_OFFSET_2 =  0x0002;
    private static int LAYOUT1_OFFSET_3 =  0x0003;
    private static int LAYOUT2_OFFSET_2 =  0x0002;
    private static int LAYOUT2_OFFSET_3 =  0x0003;
    private static int LAYOUT2_OFFSET_4 =  0x0004;
    private static int LAYOUT2_OFFSET_5 =  0x0005;
    private static int LAYOUT3_OFFSET_2 =  0x0002;
    private static int LAYOUT3_OFFSET_3 =  0x0003;
    private static int LAYOUT4_OFFSET_2 =  0x0002;
    private static int LAYOUT4_OFFSET_6 =  0x0006;
    private static int LAYOUT5_OFFSET_2 =  0x0002;
    private static int LAYOUT5_OFFSET_3 =  0x0003;
    private static int LAYOUT5_OFFSET_6 =  0x0006;
    private static int LAYOUT5_OFFSET_7 =  0x0007;
    private static int LAYOUT6_OFFSET_2 =  0x0002;
    private static int LAYOUT6_OFFSET_3 =  0x0003;
    private static int LAYOUT6_OFFSET_4 =  0x0004;
    private static int LAYOUT6_OFFSET_5 =  0x0005;
    private static int LAYOUT6_OFFSET_6 =  0x0006;
    private static int LAYOUT6_OFFSET_7 =  0x0007;
    private static int LAYOUT7_OFFSET_2 =  0x0002;
    private static int LAYOUT7_OFFSET_3 =  0x0003;
    private static int LAYOUT7_OFFSET_4 =  0x0004;
    private static int LAYOUT7_OFFSET_5 =  0x0005;
    private static int LAYOUT7_OFFSET_6 =  0x0006;
    private static int LAYOUT7_OFFSET_7 =  0x0007;
    private static int LAYOUT8_OFFSET_2 =  0x0002;
    private static int LAYOUT8_OFFSET_3 =  0x0003;
    private static int LAYOUT9_OFFSET_2 =  0x0002;
    private static int LAYOUT9_OFFSET_3 =  0x0003;
    private static int LAYOUT9_OFFSET_4 =  0x0004;
    /**
     * CODE values run from 0x00 to 0x16 one apart, then 0x18, 0x22, 0x29 and 0x2F.
     */
    private static byte CODE_00         =  0x00;
    private static byte CODE_01         =  0x01;
    private static byte CODE_02         =  0x02;
    private static byte CODE_03         =  0x03;
    private static byte CODE_04         =  0x04;
    private static byte CODE_05         =  0x05;
    private static byte CODE_06         =  0x06;
    private static byte CODE_07         =  0x07;
    private static byte CODE_08         =  0x08;
    private static byte CODE_09         =  0x09;
    private static byte CODE_0A         =  0x0A;
    private static byte CODE_0B         =  0x0B;
    private static byte CODE_0C         =  0x0C;
    private static byte CODE_0D         =  0x0D;
    private static byte CODE_0E         =  0x0E;
    private static byte CODE_0F         =  0x0F;
    private static byte CODE_10         =  0x10;
    private static byte CODE_11         =  0x11;
    private static byte CODE_12         =  0x12;
    private static byte CODE_13         =  0x13;
    private static byte CODE_14         =  0x14;
    private static byte CODE_15         =  0x15;
    private static byte CODE_16         =  0x16;
    private static byte CODE_18         =  0x18;
    private static byte CODE_22    =  0x22;
    private static byte CODE_29    =  0x29;
    private static byte CODE_2F         =  0x2F;
    /**
     * As with MODE_80, the cast turns 0xFF into -1. A byte holding this value equals -1, not 255,
     * unless it is masked with 0xFF.
     */
    private static byte STATUS_FF       =  (byte)0xFF;
    private static byte STATUS_01       =  0x01;
    private static byte STATUS_02       =  0x02;
    /**
     * SELECT_80 stores -128, the same value as MODE_80, MASK_80, RESULT_80 and MARKER_80.
     */
    private static byte SELECT_80       =  (byte)0x80;
    private static byte SELECT_00       =  0x00;
    private static byte SELECT_01       =  0x01;
    private static byte SELECT_02       =  0x02;
    private static byte SELECT_03       =  0x03;
    private static byte STATE_00        =  0x00;
    private static byte STATE_01        =  0x01;
    private static byte STATE_02        =  0x02;
    private static byte PHASE_00        =  0x00;
    private static byte PHASE_01        =  0x01;
    private static byte PHASE_02        =  0x02;
    private static byte OPTION_01       =  0x01;
    private static byte OPTION_03       =  0x03;
    /**
     * Each MASK and BIT value has exactly one bit set, so the values can be combined with | and
     * tested with &. For MASK_80, (b & MASK_80) != 0 is true exactly when bit 7 of the byte b is
     * set, despite the stored value being -128.
     */
    private static byte MASK_80         =  (byte)0x80;
    private static byte MASK_01         =  0x01;
    private static byte MASK_02         =  0x02;
    private static byte MASK_04         =  0x04;
    private static byte BIT_01          =  0x01;
    private static byte BIT_02          =  0x02;
    private static byte BIT_04          =  0x04;
    private static byte BIT_08          =  0x08;
    /**
     * RESULT_80 and RESULT_00 differ only in the top bit.
     */
    private static byte RESULT_80       =  (byte)0x80;
    private static byte RESULT_00       =  0x00;
    private static byte RESULT_01       =  0x01;
    private static byte RESULT_02       =  0x02;
    private static byte MARKER_80       =  (byte)0x80;
}
