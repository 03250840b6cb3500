package com.ibm.ldap.utils;

/**
 * Locates the console's files; nothing asks it for one yet.
 */
public class IDSFileLocator
{
}
