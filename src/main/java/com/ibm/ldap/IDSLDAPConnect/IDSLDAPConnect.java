package com.ibm.ldap.IDSLDAPConnect;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.exceptions.LdapConsoleException;
import com.ibm.ldap.utils.IDSTrace;

import java.net.ConnectException;
import java.util.Hashtable;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
 * A connection of the logged-in user to a server: a JNDI simple bind with the user's DN and
 * password, made on the first getDirCtx() and kept until close(). With adminDaemon true it goes to
 * the server's admin daemon port instead of its LDAP port. The poll threads of the tasks share it,
 * so the methods that touch the context are synchronized.
 */
public class IDSLDAPConnect
{
	private IDSUser user;
	private IDSServerInfo server;
	private boolean adminDaemon;
	private LdapContext ctx = null;

	public IDSLDAPConnect(IDSUser user, IDSServerInfo server)
	{
		this(user, server, false);
	}

	public IDSLDAPConnect(IDSUser user, IDSServerInfo server, boolean adminDaemon)
	{
		this.user = user;
		this.server = server;
		this.adminDaemon = adminDaemon;
	}

	public synchronized LdapContext getDirCtx() throws NamingException
	{
		if (ctx == null)
			ctx = connect();
		return ctx;
	}

	public synchronized void close()
	{
		if (ctx != null)
		{
			try {
				ctx.close();
			} catch (NamingException e) {
				IDSTrace.logError("IDSLDAPConnect.close: " + e);
			}
			ctx = null;
		}
	}

	/**
	 * From a new connection: 2 running, 1 running in configuration-only mode, 0 not reachable
	 * (connection refused).
	 */
	public int getServerState() throws LdapConsoleException
	{
		LdapContext c = null;
		try {
			c = connect();
			return isConfigMode(c) ? 1 : 2;
		} catch (CommunicationException e) {
			if (e.getRootCause() instanceof ConnectException)
				return 0;
			throw new LdapConsoleException(e.toString());
		} catch (NamingException e) {
			throw new LdapConsoleException(e.toString());
		} finally {
			try {
				if (c != null)
					c.close();
			} catch (NamingException e) {
				IDSTrace.logError("IDSLDAPConnect.getServerState: " + e);
			}
		}
	}

	/**
	 * 1 when the server runs in configuration-only mode, otherwise 0.
	 */
	public synchronized int isSafeMode()
	{
		try {
			return isConfigMode(getDirCtx()) ? 1 : 0;
		} catch (NamingException e) {
			IDSTrace.logError("IDSLDAPConnect.isSafeMode: " + e);
			return 0;
		}
	}

	private static boolean isConfigMode(LdapContext c) throws NamingException
	{
		Attribute a = c.getAttributes("", new String[] { "ibm-slapdisconfigurationmode" }).get("ibm-slapdisconfigurationmode");
		return a != null && "true".equalsIgnoreCase((String) a.get());
	}

	private LdapContext connect() throws NamingException
	{
		if (server == null)
			throw new NamingException("The server " + user.getLDAPHostName() + " is not in the server list");
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://" + server.getHost() + ":" + (adminDaemon ? server.getAdminPort() : server.getLdapPort()));
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, user.getUserName());
		env.put(Context.SECURITY_CREDENTIALS, user.getUserPasswd());
		return new InitialLdapContext(env, null);
	}
}
