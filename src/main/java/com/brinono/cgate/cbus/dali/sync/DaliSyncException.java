package com.brinono.cgate.cbus.dali.sync;

import com.brinono.cgate.cbus.dali.base.DaliException;

/**
 * A DALI sync or deploy plan could not run a step (bad reply length or payload, unknown step).
 */
public class DaliSyncException extends DaliException
{
    private static final long serialVersionUID = 1L;

    /**
     * Same three constructors as the base; the cause form keeps the underlying failure attached.
     */
    public DaliSyncException()
    {
        super();
    }

    public DaliSyncException(final String message)
    {
        super(message);
    }

    public DaliSyncException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
