// Stands in for the directory server's password policy on password changes: while cn=pwdPolicy has
// ibm-pwdpolicy true, a new userPassword of an entry outside cn=configuration must meet the
// policy's length and character rules, else the modify fails with 19 (constraint violation) and,
// when the request carried the password policy request control, the response control
// (1.3.6.1.4.1.42.2.27.8.5.1, draft-behera) with the error. Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.asn1.ASN1Enumerated;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;
import com.unboundid.ldap.protocol.LDAPMessage;
import com.unboundid.ldap.protocol.ModifyRequestProtocolOp;
import com.unboundid.ldap.protocol.ProtocolOp;
import com.unboundid.ldap.sdk.*;
import java.util.List;

final class PasswordPolicy implements Hook {
  static final String OID = "1.3.6.1.4.1.42.2.27.8.5.1";
  private final StandInServer server;

  PasswordPolicy(StandInServer server) {
    this.server = server;
  }

  @Override
  public LDAPMessage before(Handler h, int id, ProtocolOp op, List<Control> controls) {
    if (!(op instanceof ModifyRequestProtocolOp)) return null;
    ModifyRequestProtocolOp m = (ModifyRequestProtocolOp) op;
    try {
      Entry p = server.store.getEntry("cn=pwdPolicy");
      if (p == null || !"true".equalsIgnoreCase(p.getAttributeValue("ibm-pwdpolicy"))
          || !DN.isValidDN(m.getDN()) || new DN(m.getDN()).isDescendantOf(StandInServer.CONFIG, true)) return null;
      for (Modification mod : m.getModifications()) {
        if (mod.getModificationType() == ModificationType.DELETE || !mod.getAttribute().getBaseName().equalsIgnoreCase("userPassword")) continue;
        for (String v : mod.getValues()) {
          int error = check(p, v);
          if (error < 0) continue;
          boolean asked = controls.stream().anyMatch(c -> c.getOID().equals(OID));
          Control[] answer = asked ? new Control[] {new Control(OID, false,
              new ASN1OctetString(new ASN1Sequence(new ASN1Enumerated((byte) 0x81, error)).encode()))} : new Control[0];
          return Handler.result(id, op, ResultCode.CONSTRAINT_VIOLATION, "The password does not meet the password policy", answer);
        }
      }
    } catch (LDAPException e) {
      // cannot read the policy: no check
    }
    return null;
  }

  /** 6 (passwordTooShort), 5 (insufficientPasswordQuality), or -1 when the password meets the policy. */
  private static int check(Entry p, String password) {
    if (password.length() < number(p, "pwdminlength")) return 6;
    int alpha = 0, repeated = 0;
    for (char c : password.toCharArray()) {
      if (Character.isLetter(c)) alpha++;
      repeated = Math.max(repeated, (int) password.chars().filter(x -> x == c).count());
    }
    int max = number(p, "passwordmaxrepeatedchars");
    if (alpha < number(p, "passwordminalphachars") || password.length() - alpha < number(p, "passwordminotherchars")
        || max > 0 && repeated > max) return 5;
    return -1;
  }

  private static int number(Entry p, String attr) {
    Integer n = p.getAttributeValueAsInteger(attr);
    return n == null ? 0 : n;
  }
}
