// Stands in for the directory server's attribute type operation (1.3.18.0.2.12.46): the names of
// the attribute types that have (value true) or lack (false) a capability, computed from the
// server's schema. Request SEQ{ENUMERATED type, BOOLEAN value}, answer SEQUENCE OF OCTET STRING.
// Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.asn1.*;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.sdk.*;
import com.unboundid.ldap.sdk.schema.AttributeTypeDefinition;
import com.unboundid.ldap.sdk.schema.Schema;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class AttributeTypes extends InMemoryExtendedOperationHandler {
  static final String OID = "1.3.18.0.2.12.46";
  /** Types served: 2 = values can be cached, 3 = can be made unique. */
  private static final Set<Integer> TYPES = Set.of(2, 3);
  /** Binary, certificate, certificate list, certificate pair, JPEG, octet string. */
  private static final Set<String> BINARY = Set.of("1.3.6.1.4.1.1466.115.121.1.5", "1.3.6.1.4.1.1466.115.121.1.8",
      "1.3.6.1.4.1.1466.115.121.1.9", "1.3.6.1.4.1.1466.115.121.1.10", "1.3.6.1.4.1.1466.115.121.1.28",
      "1.3.6.1.4.1.1466.115.121.1.40");

  @Override
  public String getExtendedOperationHandlerName() {
    return "Attribute type";
  }

  @Override
  public List<String> getSupportedExtendedRequestOIDs() {
    return List.of(OID);
  }

  /*
   * One rule for both types: a value can be cached, and made unique, when the server can compare
   * it, so the type has the capability when it is a user attribute type (not operational, not
   * obsolete, user-modifiable) with an equality matching rule (its own or its superior's) and a
   * syntax that is not binary (BINARY above). The schema is the server's; while its schema
   * checking is off (no schema), the standard schema.
   */
  static boolean capable(AttributeTypeDefinition t, Schema s) {
    return !t.isOperational() && !t.isObsolete() && !t.isNoUserModification() && t.getEqualityMatchingRule(s) != null
        && !BINARY.contains(t.getBaseSyntaxOID(s));
  }

  @Override
  public ExtendedResult processExtendedOperation(InMemoryRequestHandler h, int id, ExtendedRequest request) {
    int type;
    boolean value;
    try {
      ASN1Element[] v = ASN1Sequence.decodeAsSequence(request.getValue().getValue()).elements();
      type = ASN1Enumerated.decodeAsEnumerated(v[0]).intValue();
      value = ASN1Boolean.decodeAsBoolean(v[1]).booleanValue();
    } catch (Exception e) {
      return new ExtendedResult(id, ResultCode.PROTOCOL_ERROR, "Malformed attribute type request", null, null, null, null, null);
    }
    if (!TYPES.contains(type))
      return new ExtendedResult(id, ResultCode.UNWILLING_TO_PERFORM, "Unsupported attribute type capability " + type, null, null, null, null, null);
    Schema s;
    try {
      s = h.getSchema() != null ? h.getSchema() : Schema.getDefaultStandardSchema();
    } catch (LDAPException e) {
      return new ExtendedResult(id, e.getResultCode(), e.getMessage(), null, null, null, null, null);
    }
    List<ASN1Element> names = new ArrayList<>();
    for (AttributeTypeDefinition t : s.getAttributeTypes())
      if (capable(t, s) == value) names.add(new ASN1OctetString(t.getNameOrOID()));
    return new ExtendedResult(id, ResultCode.SUCCESS, null, null, null, OID, new ASN1OctetString(new ASN1Sequence(names).encode()), null);
  }
}
