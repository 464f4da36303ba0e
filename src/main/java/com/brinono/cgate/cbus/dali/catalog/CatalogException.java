package com.brinono.cgate.cbus.dali.catalog;

/**
 * The DALI catalogue could not be read or a schema in it is invalid (unchecked: the loaders declare no throws).
 */
public class CatalogException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CatalogException()
    {
        super();
    }

    public CatalogException(final String message)
    {
        super(message);
    }

    /**
     * Carries the underlying read or parse failure as the cause.
     */
    public CatalogException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
