// Stands in for the request processing of the directory server the console administers: one
// Handler a connection on the LDAP port, passing each request through the hooks to UnboundID's
// in-memory request handler. It binds the administrators from the configuration entries, allows
// writes under cn=configuration to them only, and answers the root DSE.
package standin.ldapserver;

import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.listener.LDAPListenerClientConnection;
import com.unboundid.ldap.listener.LDAPListenerRequestHandler;
import com.unboundid.ldap.protocol.*;
import com.unboundid.ldap.sdk.*;
import java.util.List;
import java.util.function.Supplier;

public final class Handler extends LDAPListenerRequestHandler {
  public final StandInServer server;
  /** The client connection (null in the template the listener copies). */
  public final LDAPListenerClientConnection conn;
  /** The in-memory server's handler for this connection. */
  public final InMemoryRequestHandler in;
  /** Bound as the primary administrator or an administrative group member. */
  public boolean admin;

  Handler(StandInServer server, LDAPListenerClientConnection conn, InMemoryRequestHandler in) {
    this.server = server;
    this.conn = conn;
    this.in = in;
  }

  @Override
  public Handler newInstance(LDAPListenerClientConnection c) throws LDAPException {
    Handler h = new Handler(server, c, in.newInstance(c));
    for (Hook k : server.hooks) k.opened(h);
    return h;
  }

  @Override
  public void closeInstance() {
    for (Hook k : server.hooks) k.closed(this);
    in.closeInstance();
  }

  private LDAPMessage run(int id, ProtocolOp op, List<Control> controls, Supplier<LDAPMessage> inner) {
    LDAPMessage m = null;
    for (Hook k : server.hooks) if ((m = k.before(this, id, op, controls)) != null) break;
    if (m == null) m = inner.get();
    for (Hook k : server.hooks) m = k.after(this, id, op, m);
    return m;
  }

  /** An answer of the kind that fits the request req. */
  public static LDAPMessage result(int id, ProtocolOp req, ResultCode rc, String message, Control... controls) {
    LDAPResult r = new LDAPResult(id, rc, message, null, (String[]) null, null);
    ProtocolOp p = req instanceof BindRequestProtocolOp ? new BindResponseProtocolOp(r)
        : req instanceof AddRequestProtocolOp ? new AddResponseProtocolOp(r)
        : req instanceof DeleteRequestProtocolOp ? new DeleteResponseProtocolOp(r)
        : req instanceof ModifyRequestProtocolOp ? new ModifyResponseProtocolOp(r)
        : req instanceof ModifyDNRequestProtocolOp ? new ModifyDNResponseProtocolOp(r)
        : req instanceof CompareRequestProtocolOp ? new CompareResponseProtocolOp(r)
        : req instanceof ExtendedRequestProtocolOp ? new ExtendedResponseProtocolOp(r)
        : new SearchResultDoneProtocolOp(r);
    return new LDAPMessage(id, p, controls);
  }

  @Override
  public LDAPMessage processBindRequest(int id, BindRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> {
      admin = false;
      if (op.getCredentialsType() == BindRequestProtocolOp.CRED_TYPE_SIMPLE) {
        try {
          DN dn = new DN(op.getBindDN());
          // A bind DN that adminPassword knows is checked against that password here and never
          // reaches the in-memory server's own entries or credentials; any other DN, or a
          // non-simple bind, goes to the in-memory handler.
          String password = server.adminPassword(dn);
          if (password != null) {
            admin = password.equals(op.getSimplePassword().stringValue());
            in.setAuthenticatedDN(admin ? dn : DN.NULL_DN);
            return result(id, op, admin ? ResultCode.SUCCESS : ResultCode.INVALID_CREDENTIALS, null);
          }
        } catch (LDAPException e) {
          // not a valid DN: the in-memory server answers
        }
      }
      return in.processBindRequest(id, op, controls);
    });
  }

  /** Refuses a write under cn=configuration unless bound as an administrator. */
  private LDAPMessage write(int id, ProtocolOp op, String dn, Supplier<LDAPMessage> inner) {
    try {
      if (!admin && new DN(dn).isDescendantOf(StandInServer.CONFIG, true))
        return result(id, op, ResultCode.INSUFFICIENT_ACCESS_RIGHTS, "Only an administrator may change the configuration");
    } catch (LDAPException e) {
      // not a valid DN: the in-memory server answers
    }
    return inner.get();
  }

  @Override
  public LDAPMessage processAddRequest(int id, AddRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> write(id, op, op.getDN(), () -> in.processAddRequest(id, op, controls)));
  }

  @Override
  public LDAPMessage processDeleteRequest(int id, DeleteRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> write(id, op, op.getDN(), () -> in.processDeleteRequest(id, op, controls)));
  }

  @Override
  public LDAPMessage processModifyRequest(int id, ModifyRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> write(id, op, op.getDN(), () -> in.processModifyRequest(id, op, controls)));
  }

  @Override
  public LDAPMessage processModifyDNRequest(int id, ModifyDNRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> write(id, op, op.getDN(), () -> in.processModifyDNRequest(id, op, controls)));
  }

  @Override
  public LDAPMessage processCompareRequest(int id, CompareRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> in.processCompareRequest(id, op, controls));
  }

  @Override
  public LDAPMessage processExtendedRequest(int id, ExtendedRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> in.processExtendedRequest(id, op, controls));
  }

  @Override
  public LDAPMessage processSearchRequest(int id, SearchRequestProtocolOp op, List<Control> controls) {
    return run(id, op, controls, () -> {
      // Only a base-scope search of the empty DN is answered here, from server.rootDSE() rather
      // than the root DSE that UnboundID's in-memory server builds; every other search goes to the
      // in-memory handler.
      if (!op.getBaseDN().isEmpty() || op.getScope() != SearchScope.BASE) return in.processSearchRequest(id, op, controls);
      Entry all = server.rootDSE(), e = all;
      List<String> names = op.getAttributes();
      // Either * or + in the list returns every attribute of this root DSE, whereas an LDAP server
      // following RFC 3673 gives only user attributes for * and only operational ones for +.
      if (!names.isEmpty() && !names.contains("*") && !names.contains("+")) {
        Entry chosen = new Entry("");
        for (String n : names) if (e.hasAttribute(n)) chosen.addAttribute(e.getAttribute(n));
        e = chosen;
      }
      try {
        if (op.getFilter().matchesEntry(all)) conn.sendSearchResultEntry(id, e);
      } catch (LDAPException x) {
        return result(id, op, x.getResultCode(), x.getMessage());
      }
      return result(id, op, ResultCode.SUCCESS, null);
    });
  }

  @Override
  public void processAbandonRequest(int id, AbandonRequestProtocolOp op, List<Control> controls) {
    run(id, op, controls, () -> { in.processAbandonRequest(id, op, controls); return null; });
  }

  @Override
  public void processUnbindRequest(int id, UnbindRequestProtocolOp op, List<Control> controls) {
    run(id, op, controls, () -> { in.processUnbindRequest(id, op, controls); return null; });
  }
}
