package com.ibm.ldap.admin.logs;

/**
 * Unchecked, message-less exception signalling failed log setup or request.
 */
public class LogException extends java.lang.RuntimeException {

	public LogException()
	{
		super();
	}

}
