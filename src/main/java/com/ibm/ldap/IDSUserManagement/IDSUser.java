package com.ibm.ldap.IDSUserManagement;

/**
 * The logged-in user: the server's name in the server list, the bind DN and password, the user type
 * (0 primary administrator, 3 administrative group member, 1 ordinary entry), the roles and the
 * server's version.
 */
public class IDSUser
{
	private String ldapHostName;
	private String userName;
	private String userPasswd;
	private int userType;
	private IDSRoles roles;
	private String ibmDirVersion;

	public IDSUser(String ldapHostName, String userName, String userPasswd, int userType, IDSRoles roles, String ibmDirVersion)
	{
		this.ldapHostName = ldapHostName;
		this.userName = userName;
		this.userPasswd = userPasswd;
		this.userType = userType;
		this.roles = roles;
		this.ibmDirVersion = ibmDirVersion;
	}

	public String getLDAPHostName()
	{
		return ldapHostName;
	}

	/**
	 * The console runs against servers on other platforms only.
	 */
	public boolean isOS400Server()
	{
		return false;
	}

	public IDSRoles getRoles()
	{
		return roles;
	}

	public int getUserType()
	{
		return userType;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserPasswd()
	{
		return userPasswd;
	}

	public void setUserPasswd(String userPasswd)
	{
		this.userPasswd = userPasswd;
	}

	/**
	 * The root DSE's ibmdirectoryversion, or "" when the server does not tell it.
	 */
	public String getIBMDirVersion()
	{
		return ibmDirVersion;
	}
}
