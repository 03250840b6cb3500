package com.ibm.ldap.admin.dirEntry;

/**
 * The cn=schema node under a server node.
 */
public class SchemaDnNode
{
}
