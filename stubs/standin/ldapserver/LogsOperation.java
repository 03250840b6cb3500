// Stands in for the directory server's logs operation, which the console's log viewer sends:
// the line count, a range of lines, or clear, on the server error log (file code 1) or the admin
// daemon audit log (file code 32). Request SEQ{INTEGER fileCode, ENUMERATED request (1 count,
// 2 lines, 3 clear), INTEGER start, INTEGER end} (lines 0-based, end inclusive, clamped), answer
// SEQ{INTEGER rc, INTEGER lineCount, OCTET lines joined by \n}. A missing file: result 80.
// Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.asn1.*;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.sdk.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

final class LogsOperation extends InMemoryExtendedOperationHandler {
  static final String OID = "1.3.18.0.2.12.70";
  private final StandInServer server;

  LogsOperation(StandInServer server) {
    this.server = server;
  }

  @Override
  public String getExtendedOperationHandlerName() {
    return "Logs";
  }

  @Override
  public List<String> getSupportedExtendedRequestOIDs() {
    return List.of(OID);
  }

  @Override
  public ExtendedResult processExtendedOperation(InMemoryRequestHandler h, int id, ExtendedRequest request) {
    int file, req, start, end;
    try {
      ASN1Element[] v = ASN1Sequence.decodeAsSequence(request.getValue().getValue()).elements();
      file = ASN1Integer.decodeAsInteger(v[0]).intValue();
      req = ASN1Enumerated.decodeAsEnumerated(v[1]).intValue();
      start = ASN1Integer.decodeAsInteger(v[2]).intValue();
      end = ASN1Integer.decodeAsInteger(v[3]).intValue();
    } catch (Exception e) {
      return new ExtendedResult(id, ResultCode.PROTOCOL_ERROR, "Malformed logs request", null, null, null, null, null);
    }
    List<String> lines;
    synchronized (server.logDir) {
      try {
        Path p = file == 1 ? server.logFile(StandInServer.CONFIG, "ibm-slapderrorlog")
            : file == 32 ? server.logFile(ErrorLog.ADMIN_AUDIT, "ibm-auditlog") : null;
        lines = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).lines().toList();
        if (req == 3) {
          Files.write(p, new byte[0]);
          lines = List.of();
        }
      } catch (Exception e) {
        return new ExtendedResult(id, ResultCode.OTHER, null, null, null, null, null, null);
      }
    }
    String text = req == 2 && start < lines.size()
        ? String.join("\n", lines.subList(Math.max(start, 0), Math.min(end + 1, lines.size()))) : "";
    ASN1Sequence value = new ASN1Sequence(new ASN1Integer(0), new ASN1Integer(lines.size()), new ASN1OctetString(text));
    return new ExtendedResult(id, ResultCode.SUCCESS, null, null, null, OID, new ASN1OctetString(value.encode()), null);
  }
}
