/*
 * Drives the ManageAdminGroupMain console task with scripted commands, then checks the member
 * entries under cn=AdminGroup, cn=Configuration through a direct administrator connection. One
 * test adds two members, edits one, deletes the other and turns the group on. It then logs in as
 * the remaining member and expects a read-only view. The other test shows that unequal passwords,
 * an empty DN and a malformed Kerberos ID leave the member count unchanged.
 */
package com.ibm.ldap.admin.AdminGroup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.SearchScope;
import java.util.List;
import org.junit.jupiter.api.Test;

class ManageAdminGroupTest extends ConsoleTestSupport {
    private static final String GROUP = "cn=AdminGroup, cn=Configuration";

    /**
     * Returns the direct children of the group entry, or an empty list when the group entry does
     * not exist yet, so a count can be taken before the first member is ever added.
     */
    private static List<? extends Entry> members() throws Exception {
        try (LDAPConnection c = admin()) {
            if (c.getEntry(GROUP) == null) return List.of();
            return c.search(GROUP, SearchScope.ONE, "(objectclass=*)").getSearchEntries();
        }
    }

    @Test
    void addTwoEditOneDeleteOtherEnableThenMemberSeesReadOnlyView() throws Exception {
        // Row 1 is edited and row 2 deleted, with the bare 1 typed as the reply after btnDelete.
        // The script does not fix which added member survives, so the assertions below read the
        // remaining entry back instead of naming it.
        runTask("ManageAdminGroupMain", "cn=root", "secret",
                "press btnAdd", "set adminDN cn=admin1,o=sample", "set password pw1", "set confirmPassword pw1",
                "set digestMD5ID admin1", "ok",
                "press btnAdd", "set adminDN cn=admin2,o=sample", "set password pw2", "set confirmPassword pw2",
                "set kerberosID ibm-kn=admin2@SAMPLE", "ok",
                "select AdminTable 1", "press btnEdit", "set password changed", "set confirmPassword changed", "ok",
                "select AdminTable 2", "press btnDelete", "1",
                "set Checkbox1 on", "ok");
        List<? extends Entry> left = members();
        assertEquals(1, left.size());
        Entry m = left.get(0);
        assertEquals("changed", m.getAttributeValue("ibm-slapdAdminPW"));
        try (LDAPConnection c = admin()) {
            assertEquals("true", c.getEntry("cn=configuration").getAttributeValue("ibm-slapdadmingroupenabled"));
        }

        // Logs in as whichever member is left, using the edited password, so the password written
        // by the edit step must also work for login.
        String out = runTask("ManageAdminGroupMain", m.getAttributeValue("ibm-slapdAdminDN"), "changed");
        assertTrue(out.contains("read only"), out);
        assertTrue(out.contains("[Close]") && !out.contains("[OK]"), out);
        assertTrue(out.contains(m.getAttributeValue("ibm-slapdAdminDN")), out);
    }

    @Test
    void differentPasswordsEmptyDnAndBadKerberosIdWriteNothing() throws Exception {
        int before = members().size();
        // Each refused ok is followed by the reply 1. The second attempt clears adminDN while the
        // passwords now match. The third restores the DN but gives a Kerberos ID that lacks the
        // ibm-kn= start used by the accepted one in the first test.
        String out = runTask("ManageAdminGroupMain", "cn=root", "secret",
                "press btnAdd", "set adminDN cn=wrong,o=sample", "set password a", "set confirmPassword b", "ok", "1",
                "set adminDN", "set confirmPassword a", "ok",
                "set adminDN cn=wrong,o=sample", "set kerberosID kerberos=wrong@SAMPLE", "ok", "1");
        assertTrue(out.contains("The passwords do not match."), out);
        assertTrue(out.contains("The Kerberos ID must have the form"), out);
        assertEquals(before, members().size());
        assertFalse(out.contains("The changes were saved."), out);
    }
}
