/*
 * Access control exception whose no-argument form carries the message "Access information does not
 * match".
 */
package com.brinono.cgate.access;

public class AccessNoMatchException extends AccessControlException
{
	private static final long serialVersionUID = -7766547798045541368L;

	public AccessNoMatchException()
	{
		super("Access information does not match");
	}

	public AccessNoMatchException(String s)
	{
		super(s);
	}
}
