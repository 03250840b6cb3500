// Stands in for the directory server's error log: it writes the server's own events (its start
// and stop, failed binds, refused operations) to the file that ibm-slapderrorlog of
// cn=configuration names, filtered by ibm-slapdsysloglevel, and creates that file and the admin
// daemon audit log file at start. Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.ldap.protocol.*;
import com.unboundid.ldap.sdk.ResultCode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class ErrorLog implements Hook {
  static final String ADMIN_AUDIT = "cn=admin audit, cn=configuration";
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  private final StandInServer server;

  ErrorLog(StandInServer server) {
    this.server = server;
  }

  /*
   * ibm-slapdsysloglevel: l (low) writes the start and stop only, m (medium) also failed binds,
   * h (high) also refused operations (results 50 and 53).
   */
  @Override
  public void listening(boolean up) {
    write('l', up ? "Directory server started on port " + server.getLdapPort() : "Directory server stopped");
    if (up) createFiles();
  }

  @Override
  public LDAPMessage after(Handler h, int id, ProtocolOp op, LDAPMessage answer) {
    if (op instanceof ModifyRequestProtocolOp) {
      // a changed log file name takes effect at once: the new file is there to be read
      createFiles();
    }
    if (answer == null) return null;
    ProtocolOp r = answer.getProtocolOp();
    int rc = r instanceof GenericResponseProtocolOp g ? g.getResultCode()
        : r instanceof BindResponseProtocolOp b ? b.getResultCode()
        : r instanceof ExtendedResponseProtocolOp x ? x.getResultCode() : 0;
    String from = " from " + h.conn.getSocket().getInetAddress().getHostAddress();
    if (op instanceof BindRequestProtocolOp q && rc != 0)
      write('m', "Bind failed for \"" + q.getBindDN() + "\"" + from + ": " + ResultCode.valueOf(rc));
    else if (rc == ResultCode.INSUFFICIENT_ACCESS_RIGHTS_INT_VALUE || rc == ResultCode.UNWILLING_TO_PERFORM_INT_VALUE)
      write('h', "Refused " + op.getClass().getSimpleName().replace("RequestProtocolOp", "") + from + ": " + ResultCode.valueOf(rc));
    return answer;
  }

  private void write(char level, String text) {
    synchronized (server.logDir) {
      try {
        String set = server.store.getEntry(StandInServer.CONFIG).getAttributeValue("ibm-slapdsysloglevel");
        if ("lmh".indexOf(level) > "lmh".indexOf(set == null ? "m" : set.toLowerCase())) return;
        append(server, StandInServer.CONFIG, "ibm-slapderrorlog", text);
      } catch (Exception e) {
        // no log file named, or it cannot be written: the event is lost
      }
    }
  }

  /** Appends a line, stamped with the time, to the log file that attribute attr of entry dn names. */
  static void append(StandInServer server, String dn, String attr, String text) throws Exception {
    Files.writeString(server.logFile(dn, attr), LocalDateTime.now().format(TIME) + " " + text + "\n",
        StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
  }

  /** Creates the error log and the admin daemon audit log files, those not there yet. */
  private void createFiles() {
    create(StandInServer.CONFIG, "ibm-slapderrorlog");
    create(ADMIN_AUDIT, "ibm-auditlog");
  }

  /** Creates the log file that attribute attr of entry dn names, when it is not there yet. */
  private void create(String dn, String attr) {
    synchronized (server.logDir) {
      try {
        Files.write(server.logFile(dn, attr), new byte[0], StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      } catch (Exception e) {
        // no such entry or attribute, or the file cannot be made
      }
    }
  }
}
