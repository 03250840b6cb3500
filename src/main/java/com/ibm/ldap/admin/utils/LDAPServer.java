package com.ibm.ldap.admin.utils;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSUserManagement.IDSUser;

import java.util.Locale;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

/**
 * A server handle for the directory entry and schema browser: one connection of the user to the
 * server, shared by everything that browses it.
 */
public class LDAPServer
{
	private IDSLDAPConnect ldapConnect;
	private Locale locale;

	public LDAPServer(IDSUser user, IDSServerInfo server, Locale locale)
	{
		ldapConnect = new IDSLDAPConnect(user, server);
		this.locale = locale;
	}

	public LdapContext getDirCtx() throws NamingException
	{
		return ldapConnect.getDirCtx();
	}

	public IDSLDAPConnect getLDAPConnect()
	{
		return ldapConnect;
	}
}
