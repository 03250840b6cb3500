/*
 * Pairs a directory entry's name with the LDAP context it belongs to, so that its attributes can
 * be read from the server on demand.
 */
package com.ibm.ldap.admin.Configuration;

import javax.naming.Name;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;

public class ObjectNode {

  int searchLevel = SearchControls.ONELEVEL_SCOPE;
  int childCheck = -1;
  Name compName = null;
  LdapContext ctx =null;

  public void finalize() {
  }

  public ObjectNode(Name cName,LdapContext cTxt) {
   compName = cName;
   ctx=cTxt;
  }

  public Name getName() {
    return compName;
  }

  public Attributes getObjectAttributes(int level) {
	  Attributes returnAttrs = null;
	  try {
         // Any exception from the lookup is swallowed and null is returned, so callers must check
         // for null.
         returnAttrs = ctx.getAttributes(compName);
	  } catch(Exception lne) {
	      returnAttrs =null;
	  }
      return returnAttrs;
  }
}
