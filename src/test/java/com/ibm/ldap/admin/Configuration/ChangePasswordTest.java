/*
 * Runs ChangePasswordPanel as the administrator, an admin group member and a directory user, and
 * checks each result by trying logins through IDSConsoleMain. It also checks that three cases each
 * leave the old password working: a wrong current password, unequal new passwords, and a password
 * policy with pwdminlength and passwordminotherchars. The first and last tests use a direct LDAP
 * connection at the end to put back the root password, user1's password and the policy switch they
 * changed.
 */
package com.ibm.ldap.admin.Configuration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.ibm.ldap.IDSUserManagement.IDSConsoleMain;
import com.ibm.ldap.exceptions.LdapConsoleException;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import org.junit.jupiter.api.Test;

class ChangePasswordTest extends ConsoleTestSupport {
    /** Whether the start logs dn in with password. */
    static boolean logsIn(String dn, String password) {
        try {
            IDSConsoleMain.login(servers(), "localhost", dn, password);
            return true;
        } catch (LdapConsoleException e) {
            return false;
        }
    }

    /**
     * Logs in as dn with current and fills the three fields in order before ok. The output is
     * returned without being checked, so callers confirm the change by logging in afterwards.
     */
    static String change(String dn, String current, String new1, String new2) {
        return runTask("ChangePasswordPanel", dn, current, "set CurPassword " + current, "set Password1 " + new1,
                "set Password2 " + new2, "ok");
    }

    @Test
    void administratorGroupMemberAndUserEachChangeTheirPassword() throws Exception {
        try (LDAPConnection c = admin()) {
            // Creates the group container and one member with its own DN and password, and turns
            // the group on, so member1 can log in and change its password as a group member.
            c.add("dn: cn=AdminGroup, cn=configuration", "objectclass: top", "objectclass: container", "cn: AdminGroup");
            c.add("dn: cn=member1, cn=AdminGroup, cn=configuration", "objectclass: top", "objectclass: ibm-slapdConfigEntry",
                    "objectclass: ibm-slapdAdminGroupMember", "cn: member1", "ibm-slapdAdminDN: cn=member1,o=sample",
                    "ibm-slapdAdminPW: memberpw");
            c.modify("cn=configuration", new Modification(ModificationType.REPLACE, "ibm-slapdadmingroupenabled", "true"));
        }
        change("cn=member1,o=sample", "memberpw", "membernew", "membernew");
        change("cn=user1,o=sample", "password1", "user1new", "user1new");
        change("cn=root", "secret", "rootnew", "rootnew");
        // Every new password must log in, and every old one must fail. The second check joins the
        // old logins with ||, so a single accepted old password fails the test.
        assertTrue(logsIn("cn=root", "rootnew") && logsIn("cn=member1,o=sample", "membernew") && logsIn("cn=user1,o=sample", "user1new"));
        assertFalse(logsIn("cn=root", "secret") || logsIn("cn=member1,o=sample", "memberpw") || logsIn("cn=user1,o=sample", "password1"));
        // Binds with the new root password and writes back secret and password1, the credentials
        // the other tests log in with.
        try (LDAPConnection c = new LDAPConnection("127.0.0.1", server.getLdapPort(), "cn=root", "rootnew")) {
            c.modify("cn=configuration", new Modification(ModificationType.REPLACE, "ibm-slapdadminpw", "secret"));
            c.modify("cn=user1,o=sample", new Modification(ModificationType.REPLACE, "userPassword", "password1"));
        }
    }

    @Test
    void wrongCurrentPasswordAndDifferentNewPasswordsChangeNothing() {
        // Both errors come from one run. The first ok has a wrong current password. The second
        // corrects it but leaves Password1 at changed1 against Password2 changed2.
        String out = runTask("ChangePasswordPanel", "cn=user1,o=sample", "password1",
                "set CurPassword wrong", "set Password1 changed1", "set Password2 changed1", "ok",
                "set CurPassword password1", "set Password2 changed2", "ok");
        assertTrue(out.contains("The current password is not correct.") && out.contains("The passwords do not match."), out);
        assertTrue(logsIn("cn=user1,o=sample", "password1"));
    }

    @Test
    void passwordPolicyRefusesTooShortAndTooFewOtherCharacters() throws Exception {
        try (LDAPConnection c = admin()) {
            // Turns the policy on with pwdminlength 8 and passwordminotherchars 1. "short" has 5
            // characters, fewer than 8. "longenough" has 10, but all of them are letters, so it
            // fails the other-characters rule instead.
            c.modify("cn=pwdPolicy", new Modification(ModificationType.REPLACE, "ibm-pwdpolicy", "true"),
                    new Modification(ModificationType.REPLACE, "pwdminlength", "8"),
                    new Modification(ModificationType.REPLACE, "passwordminotherchars", "1"));
        }
        String out = runTask("ChangePasswordPanel", "cn=user1,o=sample", "password1",
                "set CurPassword password1", "set Password1 short", "set Password2 short", "ok",
                "set Password1 longenough", "set Password2 longenough", "ok");
        assertTrue(out.contains("The new password is shorter than the password policy allows.")
                && out.contains("The new password does not meet the password policy"), out);
        assertTrue(logsIn("cn=user1,o=sample", "password1"));
        // Only ibm-pwdpolicy is switched back; pwdminlength and passwordminotherchars keep the
        // values set above.
        try (LDAPConnection c = admin()) {
            c.modify("cn=pwdPolicy", new Modification(ModificationType.REPLACE, "ibm-pwdpolicy", "false"));
        }
    }
}
