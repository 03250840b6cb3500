/*
 * Runs the ChangeAdminDNPanel task and checks its effect on logins and on ibm-slapdadmindn in
 * cn=configuration. With the correct current password, the administrator moves to the new DN. With
 * a wrong one, the stored DN stays cn=root.
 */
package com.ibm.ldap.admin.Configuration;

import static com.ibm.ldap.admin.Configuration.ChangePasswordTest.logsIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import org.junit.jupiter.api.Test;

class ChangeAdminDNTest extends ConsoleTestSupport {
    @Test
    void administratorMovesToNewDN() throws Exception {
        String out = runTask("ChangeAdminDNPanel", "cn=root", "secret",
                "set AdminLogin cn=admin,o=sample", "set CurrentPassword secret", "ok");
        assertTrue(out.contains("The change was made."), out);
        assertTrue(logsIn("cn=admin,o=sample", "secret"));
        assertFalse(logsIn("cn=root", "secret"));
        // Binds as the moved DN, whose password is still secret, and writes cn=root back, because
        // the other tests log in as cn=root against the same server.
        try (LDAPConnection c = new LDAPConnection("127.0.0.1", server.getLdapPort(), "cn=admin,o=sample", "secret")) {
            c.modify("cn=configuration", new Modification(ModificationType.REPLACE, "ibm-slapdadmindn", "cn=root"));
        }
    }

    @Test
    void wrongCurrentPasswordWritesNothing() throws Exception {
        String out = runTask("ChangeAdminDNPanel", "cn=root", "secret",
                "set AdminLogin cn=wrong,o=sample", "set CurrentPassword wrong", "ok");
        assertTrue(out.contains("The current password is not correct."), out);
        try (LDAPConnection c = admin()) {
            assertEquals("cn=root", c.getEntry("cn=configuration").getAttributeValue("ibm-slapdadmindn"));
        }
    }
}
