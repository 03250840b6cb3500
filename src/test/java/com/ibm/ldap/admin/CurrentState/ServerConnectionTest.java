/*
 * Opens real client connections to the test server, then runs ServerConnectionMain to list them
 * and drop some. Dropping by DN must end user1's connection, both in the task's output and in the
 * connection rows under cn=connections,cn=monitor, while the anonymous connection stays. Pressing
 * disconnect with no DN or IP chosen closes nothing.
 */
package com.ibm.ldap.admin.CurrentState;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import org.junit.jupiter.api.Test;

class ServerConnectionTest extends ConsoleTestSupport {
    /**
     * Binds as the ordinary sample user, so its connection is listed under its DN.
     */
    private static LDAPConnection user1() throws LDAPException {
        return new LDAPConnection("127.0.0.1", server.getLdapPort(), "cn=user1,o=sample", "password1");
    }

    @Test
    void listsConnectionsAndDropsThoseOfADN() throws Exception {
        // The anonymous connection stays open so it can read the monitor entry after user1's
        // connection is dropped.
        try (LDAPConnection user = user1(); LDAPConnection other = new LDAPConnection("127.0.0.1", server.getLdapPort())) {
            String out = runTask("ServerConnectionMain", "cn=root", "secret",
                    "set DNCombo cn=user1,o=sample", "press btnDisConn", "ok");
            assertTrue(out.contains("cn=user1,o=sample | 127.0.0.1 |"), out);
            assertTrue(out.contains("anonymous | 127.0.0.1 |"), out);
            assertTrue(out.contains("Connections closed: 1"), out);
            // Only the listing printed after the drop is searched, because the listing before it
            // does show user1.
            assertFalse(out.substring(out.indexOf("Connections closed")).contains("cn=user1,o=sample |"), out);
            // Any request on the dropped connection must fail.
            assertThrows(LDAPException.class, () -> user.getEntry("o=sample"));
            String rows = String.join("\n", other.getEntry("cn=connections,cn=monitor").getAttributeValues("connection"));
            assertFalse(rows.contains("dn: cn=user1,o=sample "), rows);
        }
    }

    @Test
    void disconnectWithoutDNOrIPDropsNothing() throws Exception {
        try (LDAPConnection user = user1()) {
            // The empty line answers the message shown when nothing has been chosen.
            String out = runTask("ServerConnectionMain", "cn=root", "secret", "press btnDisConn", "", "ok");
            assertTrue(out.contains("Choose a DN or an IP address first."), out);
            assertFalse(out.contains("Connections closed"), out);
            assertNotNull(user.getEntry("o=sample"));
        }
    }
}
