/*
 * Settings passing null to the base, splitting lines and trimming unquoted fields.
 */
package unnamed;

public final class DefaultSettings extends CommandSettings
{
    public DefaultSettings ()
    {
        super (null);
        this.splitLines = true;
        this.trimFields = true;
        this.delimiters = "\r||";
        this.quoteFields = false;
    }
}
