package com.brinono.cgate.cbus.dali.reconcile;

import com.brinono.cgate.cbus.dali.base.DaliException;

/**
 * A DALI parameter set could not be copied between devices or sessions.
 */
public class DaliParamCopyException extends DaliException
{
    private static final long serialVersionUID = 1L;

    public DaliParamCopyException()
    {
        super();
    }

    public DaliParamCopyException(final String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause so it stays in the stack trace.
     */
    public DaliParamCopyException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
