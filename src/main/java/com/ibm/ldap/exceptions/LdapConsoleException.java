package com.ibm.ldap.exceptions;

/**
 * A console operation failed; the message says why.
 */
public class LdapConsoleException extends Exception
{
	public LdapConsoleException()
	{
		super();
	}

	public LdapConsoleException(String msg)
	{
		super(msg);
	}
}
