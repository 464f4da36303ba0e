package com.brinono.cgate.cbus.dali.base;

/**
 * Failure of a DALI operation on a gateway, session or catalogue.
 */
public class DaliException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DaliException()
    {
        super();
    }

    public DaliException(final String message)
    {
        super(message);
    }

    public DaliException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
