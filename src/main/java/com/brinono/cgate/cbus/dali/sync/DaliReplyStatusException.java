package com.brinono.cgate.cbus.dali.sync;

/**
 * The gateway answered a DALI command with a status other than SUCCESS.
 */
public class DaliReplyStatusException extends DaliSyncException
{
    private static final long serialVersionUID = 1L;

    /**
     * As a subtype of DaliSyncException, it is caught by any handler of sync failures.
     */
    public DaliReplyStatusException()
    {
        super();
    }

    public DaliReplyStatusException(final String message)
    {
        super(message);
    }

    public DaliReplyStatusException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
