// Stands in for the parts of the directory server that watch or answer requests on its LDAP
// port (connection list, monitor, password policy, logs): each is a Hook, added by one line in
// StandInServer's setup. Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.ldap.protocol.LDAPMessage;
import com.unboundid.ldap.protocol.ProtocolOp;
import com.unboundid.ldap.sdk.Control;
import java.util.List;

public interface Hook {
  /** A connection was opened on the LDAP port. */
  default void opened(Handler h) {}

  /** The connection was closed. */
  default void closed(Handler h) {}

  /** Before a request (abandon and unbind too); a message that is not null answers it instead. */
  default LDAPMessage before(Handler h, int id, ProtocolOp op, List<Control> controls) { return null; }

  /** After a request with its answer (null for abandon and unbind); returns the answer to send. */
  default LDAPMessage after(Handler h, int id, ProtocolOp op, LDAPMessage answer) { return answer; }

  /** The LDAP listener was started (true) or stopped (false). */
  default void listening(boolean up) {}
}
