/*
 * Runs ManageConPropMain twice and reads the connection management entry back after each run. The
 * first run saves with Apply and the second with ok. The second check also confirms that the idle
 * timeout saved by the first run survives the second.
 */
package com.ibm.ldap.admin.ConnectionProperties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import org.junit.jupiter.api.Test;

class ManageConPropTest extends ConsoleTestSupport {
    /**
     * Reads through a fresh administrator connection, so each check sees what the task stored on
     * the server.
     */
    private static Entry entry() throws Exception {
        try (LDAPConnection c = admin()) {
            return c.getEntry("cn=Connection Management, cn=Front End, cn=Configuration");
        }
    }

    @Test
    void applyThenOkSaveTheirChanges() throws Exception {
        String out = runTask("ManageConPropMain", "cn=root", "secret",
                "set AllowAnonConn off", "set IdleTimeOut 600", "set ETCriteria Size and time thresholds", "press Apply");
        assertTrue(out.contains("The changes were saved."), out);
        Entry e = entry();
        assertEquals("false", e.getAttributeValue("ibm-slapdallowanon"));
        assertEquals("600", e.getAttributeValue("ibm-slapdidletimeout"));
        // The choice Size and time thresholds is stored as SAT.
        assertEquals("SAT", e.getAttributeValue("ibm-slapdethreadactivate"));

        runTask("ManageConPropMain", "cn=root", "secret",
                "set MaxBlockwTo 90", "set AllCleanupThresh 1500", "set ES_ET off", "set TimeThresh 10", "ok");
        e = entry();
        assertEquals("90", e.getAttributeValue("ibm-slapdwritetimeout"));
        assertEquals("1500", e.getAttributeValue("ibm-slapdallreapingthreshold"));
        assertEquals("false", e.getAttributeValue("ibm-slapdethreadenable"));
        assertEquals("10", e.getAttributeValue("ibm-slapdetimethreshold"));
        assertEquals("600", e.getAttributeValue("ibm-slapdidletimeout"));
    }
}
