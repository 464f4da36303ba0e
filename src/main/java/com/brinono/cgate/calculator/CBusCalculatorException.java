/*
 * Checked exception with an optional message, built from either constructor.
 */
package com.brinono.cgate.calculator;

public class CBusCalculatorException extends Exception
{
	private static final long serialVersionUID = -3621297228063591408L;

	public CBusCalculatorException()
	{
	}

	public CBusCalculatorException(String s)
	{
		super(s);
	}
}
