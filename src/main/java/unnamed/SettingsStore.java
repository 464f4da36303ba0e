/*
 * A long-valued parameter with inclusive bounds. setValue checks write access, then parses and
 * range-checks the text before storing it and lets the owner act on the new value. getValue asks
 * the owner to refresh first, then checks read access and returns the value as decimal text.
 */
package unnamed;

import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

public final class SettingsStore extends Parameter {

    public long value;
    /**
     * These defaults cover the whole long range; the constructor replaces them.
     */
    private long minimum = Long.MIN_VALUE;
    private long maximum = Long.MAX_VALUE;

    public SettingsStore(String name, String description, int valueType, int valueFlags, ParameterHandler owner, long initialValue, long min, long max) {
        super(name, description, 2, valueFlags, owner);
        this.value = initialValue;
        this.minimum = min;
        this.maximum = max;
    }

    @Override
    public final void setValue(String s, int i) throws ParameterException {
        this.checkWriteAccess(i);
        long valueToSet;
        try {
            // Bounds are inclusive. With min 0 and max 100, "100" is stored, "101" throws
            // out-of-range and "abc" throws a format error.
            if ((valueToSet = Long.parseLong(s)) < this.minimum || valueToSet > this.maximum) {
                throw new ParameterOutOfRangeException("Long value outside of valid range");
            }
        } catch (NumberFormatException e) {
            throw new ParameterFormatException("Can not parse String value to long");
        }
        // The value changes only after every check passes, so a rejected string leaves the old
        // value in place.
        this.value = valueToSet;
        if (this.owner != null) {
            this.owner.commitValue();
        }
    }

    @Override
    public final String getValue(int i) throws ParameterOperationFailedException, ParameterSecurityException {
        if (this.owner != null) {
            // The refresh runs before the read-access check.
            this.owner.refreshValue();
        }
        this.checkReadAccess(i);
        return Long.toString(this.value);
    }
}
