// Stands in for the directory server's operation that closes client connections
// (1.3.18.0.2.12.35). Request SEQ{ SEQ{ENUMERATED 1, OCTET dn}, SEQ{ENUMERATED 2, OCTET ip} }
// with either part or both (both: connections that match both), or no value for all connections;
// it never closes the connection that asks. Answer SEQ{INTEGER closed, INTEGER pending}, pending
// being those busy with an operation, closed once they have answered it.
// Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.asn1.*;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.sdk.*;
import java.util.List;

final class Unbind extends InMemoryExtendedOperationHandler {
  static final String OID = "1.3.18.0.2.12.35";
  private final StandInServer server;

  Unbind(StandInServer server) {
    this.server = server;
  }

  @Override
  public String getExtendedOperationHandlerName() {
    return "Unbind connections";
  }

  @Override
  public List<String> getSupportedExtendedRequestOIDs() {
    return List.of(OID);
  }

  @Override
  public ExtendedResult processExtendedOperation(InMemoryRequestHandler h, int id, ExtendedRequest request) {
    String[] by = new String[3];
    try {
      if (request.getValue() != null)
        for (ASN1Element part : ASN1Sequence.decodeAsSequence(request.getValue().getValue()).elements()) {
          ASN1Element[] p = ASN1Sequence.decodeAsSequence(part).elements();
          by[ASN1Enumerated.decodeAsEnumerated(p[0]).intValue()] = ASN1OctetString.decodeAsOctetString(p[1]).stringValue();
        }
    } catch (Exception e) {
      return new ExtendedResult(id, ResultCode.PROTOCOL_ERROR, "Malformed unbind request", null, null, null, null, null);
    }
    int[] n = {0, 0};
    for (Hook k : server.hooks) if (k instanceof Monitor m) n = m.close(h.getClientConnection(), by[1], by[2]);
    ASN1Sequence value = new ASN1Sequence(new ASN1Integer(n[0]), new ASN1Integer(n[1]));
    return new ExtendedResult(id, ResultCode.SUCCESS, null, null, null, OID, new ASN1OctetString(value.encode()), null);
  }
}
