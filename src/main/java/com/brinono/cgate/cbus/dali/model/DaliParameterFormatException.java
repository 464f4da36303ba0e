package com.brinono.cgate.cbus.dali.model;

import com.brinono.cgate.cbus.dali.base.DaliException;

/**
 * A DALI model parameter (line, ECG, OID) is out of range or malformed.
 */
public class DaliParameterFormatException extends DaliException
{
    /**
     * Fixed version number for Java serialization of this exception type.
     */
    private static final long serialVersionUID = 1L;

    public DaliParameterFormatException()
    {
        super();
    }

    public DaliParameterFormatException(final String message)
    {
        super(message);
    }

    public DaliParameterFormatException(final String message, final Throwable cause)
    {
        // Keeps the cause so a lower-level failure is reported with its own stack trace.
        super(message, cause);
    }
}
