package com.ibm.ldap.IDSUserManagement;

import java.util.Vector;

/**
 * The role names of the logged-in user.
 */
public class IDSRoles
{
	private Vector rolesList;

	public IDSRoles(Vector rolesList)
	{
		this.rolesList = rolesList;
	}

	public Vector getRolesList()
	{
		return rolesList;
	}
}
