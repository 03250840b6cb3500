package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.admin.utils.LDAPServer;

/**
 * The root node of a server's browser tree; its schema child stands for cn=schema.
 */
public class ServerNode
{
	private SchemaDnNode schemaNode = new SchemaDnNode();

	public ServerNode(LDAPServer ldapServer, IDSServerInfo server, IDSSchemaDataManager schemaManager)
	{
	}

	public SchemaDnNode getSchemaNode()
	{
		return schemaNode;
	}
}
