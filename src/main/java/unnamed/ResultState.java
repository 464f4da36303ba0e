/*
 * Holds one result: a kind, a numeric code, a status and an optional CBusSerial value. The status
 * field drives the queries: 0 means ok, 1 pending and 2 error.
 */
package unnamed;

public class ResultState
{
    private static int KIND_NONE = -1;
    private static int KIND_VALUE = 0;
    private static int KIND_ERROR = 1;
    private static int KIND_PENDING = 2;
    private static int KIND_DONE = 3;

    public CBusSerial value = null;
    public boolean valid = false;
    public int kind;
    private int reserved;
    public int code;
    public int status;

    /**
     * Stores only the kind; the code field stays 0 until a setter runs.
     */
    public ResultState(int kind, int code)
    {
        this.kind = kind;
    }

    public final void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Clears valid but keeps the previous value reference, so use hasValue, not getValue, to tell
     * whether a value belongs to this code.
     */
    public final void setCodeAndClear(int code)
    {
        this.status = 0;
        this.code = code;
        this.valid = false;
    }

    /**
     * Marks the result as ok and valid, and records the code and value together.
     */
    public final void setCodeWithValue(int code, CBusSerial value)
    {
        this.status = 0;
        this.code = code;
        this.valid = true;
        this.value = value;
    }

    public final int getKind()
    {
        return this.kind;
    }

    public final int getCode()
    {
        return this.code;
    }

    public final CBusSerial getValue()
    {
        return this.value;
    }

    public final boolean isOk()
    {
        if (this.status == 0) return true;
        return false;
    }

    public final boolean hasValue()
    {
        return this.valid;
    }

    public final boolean isError()
    {
        if (this.status == 2) return true;
        return false;
    }

    public final boolean isPending()
    {
        return (this.status == 1);
    }

    /**
     * Status defaults to 0, so a new result reports isOk as true.
     */
    public ResultState()
    {
    }

    private static boolean returnsFalse()
    {
        return false;
    }

    private static boolean returnsFalseToo()
    {
        return false;
    }
}
