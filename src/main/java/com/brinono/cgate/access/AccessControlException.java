/*
 * Checked exception for access control errors; only the empty and message constructors are public,
 * so the cause-taking ones can be called only inside this class.
 */
package com.brinono.cgate.access;

public class AccessControlException extends Exception
{
	private static final long serialVersionUID = 308167004591945709L;

	public AccessControlException()
	{
	}

	public AccessControlException(String s)
	{
		super(s);
	}

	private AccessControlException(String s, Throwable throwable)
	{
		super(s, throwable);
	}

	private AccessControlException(Throwable throwable)
	{
		super(throwable);
	}
}
