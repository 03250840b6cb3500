/*
 * Logs in through IDSConsoleMain against the test servers and checks the IDSUser it builds. The
 * primary administrator gets user type 0 and the server_config_administrator role. An ordinary
 * directory user gets neither type 0 nor type 3, and no roles. A wrong password fails with an
 * LdapConsoleException.
 */
package com.ibm.ldap.IDSUserManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.ibm.ldap.exceptions.LdapConsoleException;
import org.junit.jupiter.api.Test;

class IDSConsoleMainTest extends ConsoleTestSupport {

    /**
     * Takes the IDSUser that login stores under the key IDSUser in its returned object; a refused
     * login throws before the cast.
     */
    private static IDSUser login(String dn, String password) throws Exception {
        return (IDSUser) IDSConsoleMain.login(servers(), "localhost", dn, password).getObject("IDSUser");
    }

    @Test
    void primaryAdministratorIsTypeZeroWithTheRole() throws Exception {
        IDSUser user = login("CN=Root", "secret");
        assertEquals(0, user.getUserType());
        assertTrue(user.getRoles().getRolesList().contains("server_config_administrator"));
    }

    @Test
    void ordinaryUserHasNoRole() throws Exception {
        IDSUser user = login("cn=user1,o=sample", "password1");
        assertFalse(user.getUserType() == 0 || user.getUserType() == 3);
        assertTrue(user.getRoles().getRolesList().isEmpty());
    }

    @Test
    void wrongPasswordIsRefused() {
        // The first test logs in with CN=Root, so the different letter case here does not cause
        // the refusal; only the password does.
        LdapConsoleException e = assertThrows(LdapConsoleException.class, () -> login("cn=root", "wrong"));
        assertTrue(e.getMessage().startsWith("Login failed: wrong DN or password"), e.getMessage());
    }
}
