// Stands in for the directory server's dynamic update operation (1.3.18.0.2.12.28), which the
// console sends after it changes a configuration entry. Request SEQ{INTEGER scope, OCTET dn,
// OCTET attribute}, answer SEQ{INTEGER rc, OCTET matchedDN, OCTET errorText}.
// Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.asn1.*;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.sdk.*;
import java.util.List;
import java.util.Locale;

final class DynamicUpdate extends InMemoryExtendedOperationHandler {
  static final String OID = "1.3.18.0.2.12.28";

  /*
   * The server reads its configuration entries when it uses them (binds of the administrator and
   * the group members, log files, ...), so re-reading the named entry applies it: rc 0. These
   * take effect only at the next start: rc 1 with a message.
   *   scope 1, attribute: ibm-slapdport, ibm-slapdsecureport, ibm-slapdsuffix, ibm-slapdreferral,
   *                       ibm-slapddbconnections, ibm-slapdrepldbconns
   *   any scope, entry:   cn=SSL and cn=Referral under cn=configuration, and their children
   * A missing entry: rc 32.
   */
  private static final List<String> AT_START = List.of("ibm-slapdport", "ibm-slapdsecureport", "ibm-slapdsuffix",
      "ibm-slapdreferral", "ibm-slapddbconnections", "ibm-slapdrepldbconns");
  private static final String[] AT_START_ENTRIES = {"cn=SSL, cn=configuration", "cn=Referral, cn=configuration"};

  @Override
  public String getExtendedOperationHandlerName() {
    return "Dynamic update";
  }

  @Override
  public List<String> getSupportedExtendedRequestOIDs() {
    return List.of(OID);
  }

  @Override
  public ExtendedResult processExtendedOperation(InMemoryRequestHandler h, int id, ExtendedRequest request) {
    int rc = 0;
    String text = "";
    try {
      ASN1Element[] v = ASN1Sequence.decodeAsSequence(request.getValue().getValue()).elements();
      int scope = ASN1Integer.decodeAsInteger(v[0]).intValue();
      DN dn = new DN(ASN1OctetString.decodeAsOctetString(v[1]).stringValue());
      String attr = ASN1OctetString.decodeAsOctetString(v[2]).stringValue().toLowerCase(Locale.ENGLISH);
      boolean atStart = scope == 1 && AT_START.contains(attr);
      for (String e : AT_START_ENTRIES) atStart |= dn.isDescendantOf(e, true);
      if (h.getEntry(dn) == null) {
        rc = ResultCode.NO_SUCH_OBJECT_INT_VALUE;
        text = "No such entry: " + dn;
      } else if (atStart) {
        rc = 1;
        text = "The change takes effect when the server is restarted";
      }
    } catch (Exception e) {
      return new ExtendedResult(id, ResultCode.PROTOCOL_ERROR, "Malformed dynamic update request", null, null, null, null, null);
    }
    ASN1Sequence value = new ASN1Sequence(new ASN1Integer(rc), new ASN1OctetString(""), new ASN1OctetString(text));
    return new ExtendedResult(id, ResultCode.SUCCESS, null, null, null, OID, new ASN1OctetString(value.encode()), null);
  }
}
