package com.ibm.ldap.admin.dirEntry;

/**
 * The attribute types under a schema node.
 */
public class AttributeContainerNode
{
}
