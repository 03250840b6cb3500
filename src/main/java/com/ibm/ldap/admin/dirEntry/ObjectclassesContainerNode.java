package com.ibm.ldap.admin.dirEntry;

/**
 * The object classes under a schema node.
 */
public class ObjectclassesContainerNode
{
}
