/*
 * Runs UniqueAttributesMain to edit two lists of unique attribute types, a local one and a
 * replicated one, and reads the ibm-uniqueattributetypes values back. Each test begins with
 * neither list entry present. The tests cover adding and removing values, and deleting an entry
 * whose list becomes empty. They also cover creating such an entry again, refusing a duplicate
 * value, and refusing the whole task in configuration-only mode.
 */
package com.ibm.ldap.admin.UniqueAttributes;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UniqueAttributesTest extends ConsoleTestSupport {
    /**
     * The localhost buttons and list edit LOCAL, and the IBMpolicies ones edit REPLICATED, as the
     * assertions below show.
     */
    static final String LOCAL = "cn=uniqueattributes,cn=localhost", REPLICATED = "cn=uniqueattributes,cn=IBMpolicies";

    @BeforeEach
    void noLists() throws Exception {
        try (LDAPConnection c = admin()) {
            for (String dn : new String[] {LOCAL, REPLICATED}) if (c.getEntry(dn) != null) c.delete(dn);
        }
    }

    /**
     * Returns the values sorted so comparisons ignore their order, or null when the entry does not
     * exist.
     */
    static String[] list(String dn) throws Exception {
        try (LDAPConnection c = admin()) {
            Entry e = c.getEntry(dn);
            if (e == null) return null;
            String[] v = e.getAttributeValues("ibm-uniqueattributetypes");
            Arrays.sort(v);
            return v;
        }
    }

    @Test
    void addRemoveAndSave() throws Exception {
        String out = runTask("UniqueAttributesMain", "cn=root", "secret",
                "set Attributes mail", "press btn_localhost", "set Attributes uid", "press btn_localhost",
                "set Attributes employeeNumber", "press btn_IBMpolicies",
                "set localhostList uid", "press btn_Remove1", "ok");
        assertTrue(out.contains("The changes were saved."), out);
        assertArrayEquals(new String[] {"mail"}, list(LOCAL));
        assertArrayEquals(new String[] {"employeeNumber"}, list(REPLICATED));

        // an emptied list removes its entry
        runTask("UniqueAttributesMain", "cn=root", "secret", "set IBMpoliciesList employeeNumber", "press btn_Remove2", "ok");
        assertNull(list(REPLICATED));
        assertArrayEquals(new String[] {"mail"}, list(LOCAL));
    }

    @Test
    void aListEmptiedAndSavedIsCreatedAgainOnTheNextSave() throws Exception {
        try (LDAPConnection c = admin()) {
            c.add("dn: " + LOCAL, "objectclass: ibm-uniqueattributes", "cn: UniqueAttributes", "ibm-uniqueattributetypes: mail");
            c.delete("cn=IBMpolicies"); // the replicated list cannot be saved, so the panel stays open
        }
        try {
            // The first ok fails on the replicated list, and the empty line dismisses its error.
            // cn is then added to the emptied local list and saved by the second ok, so the local
            // entry must end up holding only cn.
            runTask("UniqueAttributesMain", "cn=root", "secret", "set localhostList mail", "press btn_Remove1",
                    "set Attributes uid", "press btn_IBMpolicies", "ok", "", "set Attributes cn", "press btn_localhost", "ok", "");
        } finally {
            // Puts cn=IBMpolicies back in finally, so the other tests can still save the
            // replicated list even when this test fails.
            try (LDAPConnection c = admin()) {
                c.add("dn: cn=IBMpolicies", "objectclass: container", "cn: IBMpolicies");
            }
        }
        assertArrayEquals(new String[] {"cn"}, list(LOCAL));
    }

    @Test
    void attributeAlreadyInTheList() throws Exception {
        runTask("UniqueAttributesMain", "cn=root", "secret", "set Attributes mail", "press btn_localhost", "ok");
        // The second run adds mail again. The empty line dismisses the duplicate message, and ok
        // then reports that nothing was changed.
        String out = runTask("UniqueAttributesMain", "cn=root", "secret", "set Attributes mail", "press btn_localhost", "", "ok");
        assertTrue(out.contains("The entry already exists."), out);
        assertTrue(out.contains("Nothing was changed."), out);
        assertArrayEquals(new String[] {"mail"}, list(LOCAL));
    }

    @Test
    void refusedInConfigurationOnlyMode() {
        // server is a static field, so the flag is reset in finally to keep it out of the other
        // tests.
        server.configurationMode = true;
        try {
            String out = runTask("UniqueAttributesMain", "cn=root", "secret");
            assertTrue(out.contains("This task cannot run while the server is in configuration-only mode."), out);
            // The task must stop before it shows its title.
            assertFalse(out.contains("== Manage unique attributes =="), out);
        } finally {
            server.configurationMode = false;
        }
    }
}
