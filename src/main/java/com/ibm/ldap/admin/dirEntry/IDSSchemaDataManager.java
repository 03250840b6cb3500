package com.ibm.ldap.admin.dirEntry;

/**
 * The login's schema cache, kept in IDSUserManagement.
 */
public class IDSSchemaDataManager
{
}
