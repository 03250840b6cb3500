// Stands in for the directory server's admin daemon: a listener of its own on the admin daemon port,
// in the server's process, that stays up while the directory is stopped. It binds the administrators
// with their directory credentials and answers the admin operation 1.3.18.0.2.12.26: request
// SEQ{ENUMERATED option (0 START, 1 STOP, 2 RESTART, 3 STATUS), OCTET flags ("-a": configuration-only
// mode)}, answer SEQ{INTEGER rc, OCTET message}; STATUS answers 0 started, 1 starting (the first
// three seconds after a start), 2 stopped. START, STOP and RESTART close and reopen the LDAP
// listener, and each goes to the admin daemon audit log while cn=admin audit has ibm-audit true.
// Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.asn1.*;
import com.unboundid.ldap.listener.LDAPListener;
import com.unboundid.ldap.listener.LDAPListenerClientConnection;
import com.unboundid.ldap.listener.LDAPListenerConfig;
import com.unboundid.ldap.listener.LDAPListenerRequestHandler;
import com.unboundid.ldap.protocol.*;
import com.unboundid.ldap.sdk.*;
import java.io.IOException;
import java.util.List;

final class AdminDaemon extends LDAPListenerRequestHandler {
  static final String OID = "1.3.18.0.2.12.26";
  private static final long STARTING_MILLIS = 3000;
  private static final String[] OPTIONS = {"START", "STOP", "RESTART", "STATUS"};
  private final StandInServer server;
  /** The daemon itself: the listener's template, which holds the listener and the state. */
  private final AdminDaemon daemon;
  private final LDAPListenerClientConnection conn;
  private LDAPListener listener;
  private long startingUntil;
  /** The administrator bound on this connection, or null. */
  private DN bound;

  /** Starts listening on the server's admin daemon port. */
  AdminDaemon(StandInServer server) throws IOException {
    this(server, null, null);
    LDAPListenerConfig c = new LDAPListenerConfig(server.getAdminPort(), this);
    c.setListenAddress(StandInServer.LOOPBACK);
    listener = new LDAPListener(c);
    listener.startListening();
  }

  private AdminDaemon(StandInServer server, AdminDaemon daemon, LDAPListenerClientConnection conn) {
    this.server = server;
    this.daemon = daemon == null ? this : daemon;
    this.conn = conn;
  }

  void shutDown() {
    listener.shutDown(true);
  }

  @Override
  public AdminDaemon newInstance(LDAPListenerClientConnection c) {
    return new AdminDaemon(server, this, c);
  }

  @Override
  public LDAPMessage processBindRequest(int id, BindRequestProtocolOp op, List<Control> controls) {
    bound = null;
    try {
      DN dn = new DN(op.getBindDN());
      String password = server.adminPassword(dn);
      if (op.getCredentialsType() == BindRequestProtocolOp.CRED_TYPE_SIMPLE && password != null
          && password.equals(op.getSimplePassword().stringValue())) bound = dn;
    } catch (LDAPException e) {
      // not a valid DN: refused below
    }
    return Handler.result(id, op, bound == null ? ResultCode.INVALID_CREDENTIALS : ResultCode.SUCCESS,
        bound == null ? "The admin daemon accepts only the administrators" : null);
  }

  @Override
  public LDAPMessage processExtendedRequest(int id, ExtendedRequestProtocolOp op, List<Control> controls) {
    if (!OID.equals(op.getOID())) return refuse(id, op);
    if (bound == null) return Handler.result(id, op, ResultCode.INSUFFICIENT_ACCESS_RIGHTS, "Bind as an administrator first");
    int option;
    String flags;
    try {
      ASN1Element[] v = ASN1Sequence.decodeAsSequence(op.getValue().getValue()).elements();
      option = ASN1Enumerated.decodeAsEnumerated(v[0]).intValue();
      flags = ASN1OctetString.decodeAsOctetString(v[1]).stringValue();
    } catch (Exception e) {
      return Handler.result(id, op, ResultCode.PROTOCOL_ERROR, "Malformed admin daemon request");
    }
    Object[] answer = daemon.carryOut(option, flags.contains("-a"));
    if (option != 3) audit(option, flags, answer);
    ASN1Sequence value = new ASN1Sequence(new ASN1Integer((Integer) answer[0]), new ASN1OctetString((String) answer[1]));
    return new LDAPMessage(id, new ExtendedResponseProtocolOp(0, null, null, null, OID, new ASN1OctetString(value.encode())));
  }

  /** {rc, message} of a request, carried out on the LDAP listener. */
  private synchronized Object[] carryOut(int option, boolean configOnly) {
    boolean up = server.isLdapRunning();
    try {
      switch (option) {
        case 0:
          if (up) return new Object[] {1, "The directory server is already running"};
          start(configOnly);
          return new Object[] {0, "The directory server is starting" + (configOnly ? " in configuration-only mode" : "")};
        case 1:
          if (!up) return new Object[] {1, "The directory server is not running"};
          server.stopLdap();
          return new Object[] {0, "The directory server has stopped"};
        case 2:
          server.stopLdap();
          start(configOnly);
          return new Object[] {0, "The directory server is restarting" + (configOnly ? " in configuration-only mode" : "")};
        case 3:
          return !up ? new Object[] {2, "Stopped"}
              : System.currentTimeMillis() < startingUntil ? new Object[] {1, "Starting"} : new Object[] {0, "Started"};
        default:
          return new Object[] {1, "Unknown admin daemon request " + option};
      }
    } catch (IOException e) {
      return new Object[] {1, "The directory server cannot open port " + server.getLdapPort() + ": " + e.getMessage()};
    }
  }

  private void start(boolean configOnly) throws IOException {
    server.configurationMode = configOnly;
    server.startLdap();
    startingUntil = System.currentTimeMillis() + STARTING_MILLIS;
  }

  /** One line in the admin daemon audit log, while that log is on. */
  private void audit(int option, String flags, Object[] answer) {
    synchronized (server.logDir) {
      try {
        if (!"true".equalsIgnoreCase(server.store.getEntry(ErrorLog.ADMIN_AUDIT).getAttributeValue("ibm-audit"))) return;
        String request = (option >= 0 && option < OPTIONS.length ? OPTIONS[option] : "" + option) + (flags.isEmpty() ? "" : " " + flags);
        ErrorLog.append(server, ErrorLog.ADMIN_AUDIT, "ibm-auditlog", bound + " from "
            + conn.getSocket().getInetAddress().getHostAddress() + ": " + request + ": rc " + answer[0] + ", " + answer[1]);
      } catch (Exception e) {
        // no audit entry or log file named, or the file cannot be written: the line is lost
      }
    }
  }

  private static LDAPMessage refuse(int id, ProtocolOp op) {
    return Handler.result(id, op, ResultCode.UNWILLING_TO_PERFORM, "The admin daemon answers only the admin daemon operation " + OID);
  }

  @Override
  public LDAPMessage processAddRequest(int id, AddRequestProtocolOp op, List<Control> controls) {
    return refuse(id, op);
  }

  @Override
  public LDAPMessage processCompareRequest(int id, CompareRequestProtocolOp op, List<Control> controls) {
    return refuse(id, op);
  }

  @Override
  public LDAPMessage processDeleteRequest(int id, DeleteRequestProtocolOp op, List<Control> controls) {
    return refuse(id, op);
  }

  @Override
  public LDAPMessage processModifyRequest(int id, ModifyRequestProtocolOp op, List<Control> controls) {
    return refuse(id, op);
  }

  @Override
  public LDAPMessage processModifyDNRequest(int id, ModifyDNRequestProtocolOp op, List<Control> controls) {
    return refuse(id, op);
  }

  @Override
  public LDAPMessage processSearchRequest(int id, SearchRequestProtocolOp op, List<Control> controls) {
    return refuse(id, op);
  }
}
