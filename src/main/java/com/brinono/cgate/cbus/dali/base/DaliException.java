package com.brinono.cgate.cbus.dali.base;

/**
 * Failure of a DALI operation on a gateway, session or catalogue. Unchecked: the sync plans throw
 * it from inside their reply parsers (functional interfaces that declare no exception).
 */
public class DaliException extends RuntimeException
{
    /**
     * Kept fixed so serialized exceptions stay readable across builds that leave the fields
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    public DaliException()
    {
        super();
    }

    public DaliException(final String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying cause so its stack trace is reported along with the DALI failure.
     */
    public DaliException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
