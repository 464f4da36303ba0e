/*
 * Holds a request made of a mode, an address and a list of byte values, built either from ints or
 * from text (a mode keyword plus hex strings), and renders these back as text. In the text
 * constructor, any parse failure collapses the request to mode none with address 0. Also offers
 * static lookup of configuration values through GlobalConfig, which UnitLogger uses to read its
 * display switches.
 */
package unnamed;

import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.sys.SysEvent;

public class CbusMemoryRequest {

    private static int MODE_NONE = 0;
    private static int MODE_MEMORY = 1;
    private static int MODE_IDENTIFY = 2;

    int mode;
    int address;
    public int[] data;

    public CbusMemoryRequest(int mode, int address, int[] data) {
        this.mode = mode;
        this.address = address;
        this.data = data;
    }


    /**
     * Mode keywords match ignoring case, and any other keyword gives mode none. A bad hex address
     * resets mode and address, but data is still parsed afterwards.
     */
    public CbusMemoryRequest(String mode, String address, String data) {

        int i;

        if (mode.equalsIgnoreCase("identify"))
            this.mode = MODE_IDENTIFY;
        else if (mode.equalsIgnoreCase("memory"))
            this.mode = MODE_MEMORY;
        else
            this.mode = MODE_NONE;

        try {
            this.address = Integer.parseInt(address, 16);
        } catch (NumberFormatException e) {
            this.mode = MODE_NONE;
            this.address = 0;
        }

        data = data.trim();
        // Each element takes two hex characters, so an odd trailing character is dropped: "0a1"
        // yields one element, 10.
        this.data = new int[data.length() / 2];
        for (i = 0; i < this.data.length; i++) {
            try {
                this.data[i] = Integer.parseInt(data.substring(i * 2, (i * 2) + 2), 16);
            } catch (NumberFormatException e) {
                // A bad pair discards all data and leaves it null, which dataHex renders as an
                // empty string.
                this.mode = MODE_NONE;
                this.address = 0;
                this.data = null;
                break;
            }
        }

    }

    private byte[] addressBytes() {
        byte b[] = new byte[1];
        // The cast keeps only the low 8 bits, so address 0x1A3 becomes byte 0xA3.
        b[0] = (byte)this.address;
        return b;
    }

    public final String addressHex() {
        return Integer.toString(this.address, 16);
    }

    private byte[] dataBytes() {
        byte b[] = new byte[this.data.length];
        int i;
        for (i = 0; i < this.data.length; i++) {
            b[i] = (byte)this.data[i];
        }
        return b;
    }

    public final String dataHex() {
        StringBuffer s = new StringBuffer();
        int i;
        if (this.data == null) {
            return "";
        }
        for (i = 0; i < this.data.length; i++) {
            int value = this.data[i];
            String hextext = Integer.toString(value, 16);
            // Pads one-digit values to two characters, so {10, 255} renders as "0aff", the layout
            // the text constructor reads.
            if (value < 16) {
                s.append("0");
            }
            s.append(hextext);
        }
        return new String(s);
    }

    private int getAddress() {
        return this.address;
    }

    public final int[] getData() {
        return this.data;
    }

    public final String modeName() {
        if (this.mode == MODE_IDENTIFY)
            return "identify";
        else if (this.mode == MODE_MEMORY)
            return "memory";
        else
            return "none";
    }

    private boolean matches(int mode, int address) {
        if ((this.mode == mode) && (this.address == address))
            return true;
        else
            return false;
    }

    private static byte toByte(int i) {
        return (byte)i;
    }

    /**
     * Leaves mode 0 (none), address 0 and data null.
     */
    public CbusMemoryRequest() {
    }

    // returns the configured value, or the default when the parameter is unknown or unset
    public static String getConfigValue(String name, String defaultValue) {
        String value;
        try {
            value = GlobalConfig.instance.getValue(name);
        } catch (ConfigUnknownParameterException e) {
            // Only the unknown-parameter case is logged; a null value below falls back to the
            // default without an event.
            SysEvent.logEvent(8, 799, null, "config parameter " + name + " not found");
            return defaultValue;
        }
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static String getConfigValue(String name) {
        // With no default, a missing or unset parameter yields null, so callers must check it.
        return getConfigValue(name, null);
    }
}
