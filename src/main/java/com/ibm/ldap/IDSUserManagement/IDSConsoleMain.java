package com.ibm.ldap.IDSUserManagement;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.exceptions.LdapConsoleException;
import com.ibm.ui.application.ApplicationAdapterPlus;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;

/**
 * Starts the console on one task: logs the user in to a server of the server list, builds the
 * login's objects and runs the task class.
 * Arguments: server name, bind DN, password, task class (short name or full name).
 */
public class IDSConsoleMain
{
	private static final String[] TASK_PACKAGES = { "AdminGroup", "Configuration", "ConnectionProperties",
		"CurrentState", "ServerState", "UniqueAttributes", "logs", "security" };

	public static void main(String[] args)
	{
		if (args.length != 4)
		{
			System.err.println("Usage: IDSConsoleMain <server name> <bind DN> <password> <task class>");
			System.exit(2);
		}
		try {
			runTask(login(new IDSServersInfo(), args[0], args[1], args[2]), args[3]);
		} catch (LdapConsoleException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
		System.exit(0);
	}

	/**
	 * Binds as the user and reads, as that user, the user type (0: cn=configuration's
	 * ibm-slapdadmindn, 3: the ibm-slapdAdminDN of an administrative group member, 1: any other
	 * entry) and the server's version. Returns the login's objects.
	 */
	public static IDSUserManagement login(IDSServersInfo servers, String serverName, String dn, String password) throws LdapConsoleException
	{
		IDSServerInfo server = servers.getServer(serverName);
		if (server == null)
			throw new LdapConsoleException("Login failed: the server " + serverName + " is not in the server list.");
		IDSUser user = new IDSUser(serverName, dn, password, 1, new IDSRoles(new Vector()), "");
		IDSLDAPConnect con = new IDSLDAPConnect(user, server);
		int type = 1;
		String version = "";
		try {
			LdapContext ctx = con.getDirCtx();
			Attribute a = ctx.getAttributes("", new String[] { "ibmdirectoryversion" }).get("ibmdirectoryversion");
			if (a != null)
				version = (String) a.get();
			try {
				a = ctx.getAttributes("cn=configuration", new String[] { "ibm-slapdadmindn" }).get("ibm-slapdadmindn");
				if (a != null && sameDN((String) a.get(), dn))
					type = 0;
				else
				{
					SearchControls sc = new SearchControls(SearchControls.ONELEVEL_SCOPE, 0, 0, new String[] { "ibm-slapdAdminDN" }, false, false);
					NamingEnumeration e = ctx.search("cn=AdminGroup, cn=Configuration", "(ibm-slapdAdminDN=*)", sc);
					while (e.hasMore())
					{
						a = ((SearchResult) e.next()).getAttributes().get("ibm-slapdAdminDN");
						if (a != null && sameDN((String) a.get(), dn))
							type = 3;
					}
				}
			} catch (NamingException e) {
				// not allowed to read the configuration: an ordinary user
			}
		} catch (AuthenticationException e) {
			throw new LdapConsoleException("Login failed: wrong DN or password for " + dn + ".");
		} catch (CommunicationException e) {
			throw new LdapConsoleException("Login failed: cannot reach the server " + serverName + " at " + server.getHost() + ":" + server.getLdapPort() + ".");
		} catch (NamingException e) {
			throw new LdapConsoleException("Login failed: " + e.getMessage());
		} finally {
			con.close();
		}
		Vector roles = new Vector();
		if (type == 0)
			roles.add("server_config_administrator");
		IDSUserManagement um = new IDSUserManagement();
		um.putObject("IDSUser", new IDSUser(serverName, dn, password, type, new IDSRoles(roles), version));
		um.putObject("IDSServersInfo", servers);
		um.putObject("IDSStatusManager", new IDSStatusManager());
		return um;
	}

	/**
	 * Runs the task class (a short name is looked up in the task packages) as the console host does:
	 * setUserContext, setApplicationParms with "task-name", init().
	 */
	public static void runTask(IDSUserManagement um, String task) throws LdapConsoleException
	{
		Class c = null;
		for (int i = -1; c == null && i < TASK_PACKAGES.length; i++)
		{
			try {
				c = Class.forName(i < 0 ? task : "com.ibm.ldap.admin." + TASK_PACKAGES[i] + "." + task);
			} catch (ClassNotFoundException e) {
			}
		}
		if (c == null || !ApplicationAdapterPlus.class.isAssignableFrom(c))
			throw new LdapConsoleException("There is no task " + task + ".");
		ApplicationAdapterPlus app;
		try {
			app = (ApplicationAdapterPlus) c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new LdapConsoleException("Cannot start the task " + task + ": " + e);
		}
		Hashtable parms = new Hashtable();
		parms.put("task-name", c.getSimpleName());
		app.setUserContext(new UserContext(Locale.getDefault(), um));
		app.setApplicationParms(parms);
		app.init();
	}

	private static boolean sameDN(String a, String b) throws NamingException
	{
		return new LdapName(a).equals(new LdapName(b));
	}
}
