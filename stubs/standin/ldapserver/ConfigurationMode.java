// Stands in for the directory server's configuration-only mode (started by the admin daemon with
// -a): while it lasts, only the root DSE, cn=configuration and cn=monitor are served, and requests
// on other entries are refused. Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.ldap.protocol.*;
import com.unboundid.ldap.sdk.*;
import java.util.List;

final class ConfigurationMode implements Hook {
  @Override
  public LDAPMessage before(Handler h, int id, ProtocolOp op, List<Control> controls) {
    String dn = op instanceof SearchRequestProtocolOp s ? s.getBaseDN()
        : op instanceof AddRequestProtocolOp a ? a.getDN()
        : op instanceof DeleteRequestProtocolOp d ? d.getDN()
        : op instanceof ModifyRequestProtocolOp m ? m.getDN()
        : op instanceof ModifyDNRequestProtocolOp r ? r.getDN()
        : op instanceof CompareRequestProtocolOp c ? c.getDN() : null;
    if (!h.server.configurationMode || dn == null) return null;
    try {
      DN d = new DN(dn);
      if (d.isNullDN() || d.isDescendantOf(StandInServer.CONFIG, true) || d.isDescendantOf("cn=monitor", true)) return null;
    } catch (LDAPException e) {
      return null;
    }
    return Handler.result(id, op, ResultCode.UNWILLING_TO_PERFORM, "The server runs in configuration-only mode: only cn=configuration and cn=monitor are served");
  }
}
