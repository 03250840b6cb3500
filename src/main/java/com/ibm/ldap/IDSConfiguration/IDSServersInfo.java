package com.ibm.ldap.IDSConfiguration;

import com.ibm.ldap.utils.IDSTrace;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The servers the console can log in to, by name, loaded from servers.properties beside this class
 * (one line a server: name=host:LDAP port:admin daemon port).
 */
public class IDSServersInfo
{
	private Hashtable servers = new Hashtable();

	public IDSServersInfo()
	{
		Properties p = new Properties();
		try (InputStream in = IDSServersInfo.class.getResourceAsStream("servers.properties"))
		{
			if (in != null)
				p.load(in);
		}
		catch (Exception e)
		{
			IDSTrace.logError("Cannot read the server list: " + e);
		}
		for (String name : p.stringPropertyNames())
		{
			String[] v = p.getProperty(name).trim().split(":");
			try {
				putServer(name, new IDSServerInfo(v[0], Integer.parseInt(v[1]), Integer.parseInt(v[2])));
			} catch (Exception e) {
				IDSTrace.logError("Bad entry in the server list: " + name);
			}
		}
	}

	/**
	 * Adds or replaces the server known by this name.
	 */
	public void putServer(String name, IDSServerInfo server)
	{
		servers.put(name, server);
	}

	/**
	 * Returns null for a name the list does not hold.
	 */
	public IDSServerInfo getServer(String ldapHostName)
	{
		return ldapHostName == null ? null : (IDSServerInfo) servers.get(ldapHostName);
	}
}
