/*
 * Holds a key, a value and last-change text, and formats them as key=value, optionally followed by
 * the quoted last-change field.
 */
package unnamed;

public final class KeyValueChange
{
    String key = null;
    private String value = null;
    private String lastChange = null;


    public KeyValueChange(String key, String value, String lastChange)
    {
        this.key = key;
        this.value = value;
        this.lastChange = lastChange;
    }


    @Override
    public final String toString()
    {
        StringBuffer sbuf = new StringBuffer();
        // For example key a, value 1 and lastChange x give a=1 LastChange="x".
        sbuf.append(key).append("=").append(value).append(" LastChange=\"")
        .append(lastChange).append("\"");
        return sbuf.toString();
    }


    public final String format(boolean showTimestamp)
    {
        return (showTimestamp ? toString() : new StringBuffer().append(key)
            .append("=").append(value).toString());
    }
}
