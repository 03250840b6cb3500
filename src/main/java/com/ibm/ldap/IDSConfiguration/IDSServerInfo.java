package com.ibm.ldap.IDSConfiguration;

/**
 * One server of the server list: the host, the directory's LDAP port and the admin daemon's port.
 */
public class IDSServerInfo
{
	private String host;
	private int ldapPort;
	private int adminPort;

	public IDSServerInfo(String host, int ldapPort, int adminPort)
	{
		this.host = host;
		this.ldapPort = ldapPort;
		this.adminPort = adminPort;
	}

	public String getHost()
	{
		return host;
	}

	public int getLdapPort()
	{
		return ldapPort;
	}

	public int getAdminPort()
	{
		return adminPort;
	}
}
