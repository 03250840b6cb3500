package com.ibm.ldap.IDSUserManagement;

import java.util.Hashtable;

/**
 * The objects of one login ("IDSUser", "IDSServersInfo", "IDSStatusManager", ...) by key.
 */
public class IDSUserManagement
{
	private Hashtable objects = new Hashtable();

	/**
	 * Returns null for a key nothing was put under.
	 */
	public Object getObject(String key)
	{
		return objects.get(key);
	}

	public void putObject(String key, Object value)
	{
		objects.put(key, value);
	}
}
