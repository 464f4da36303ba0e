/*
 * Checked exception carrying only a message, raised when a conversion rule fails.
 */
package com.brinono.cgate.convertunit;

public class ConvertUnitException extends Exception
{
    public ConvertUnitException(String message)
    {
        super(message);
    }
}
