/*
 * Drives the SecurityMain task with typed commands and reads back the configuration entries to
 * check what each group of settings saved: SSL, CRL, password encryption, password policy,
 * Kerberos and Digest. It also checks that a FIPS setting changed twice keeps its last value. A
 * key database with mismatched passwords, too many required password characters and a malformed
 * Kerberos administrator ID must all be refused and leave the entries as they were.
 */
package com.ibm.ldap.admin.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import java.util.List;
import org.junit.jupiter.api.Test;

class SecurityTest extends ConsoleTestSupport {

    /**
     * Opens and closes a fresh admin connection for each read. UnboundID's getEntry gives null
     * when the entry does not exist.
     */
    private static Entry entry(String dn) throws Exception {
        try (LDAPConnection c = admin()) {
            return c.getEntry(dn);
        }
    }

    @Test
    void settingsOfEachGroupSavedWithApplyAndOk() throws Exception {
        // Apply saves the SSL, CRL and encryption settings midway; OK then saves the remaining
        // groups, so the task saves twice in one run.
        String out = runTask("SecurityMain", "cn=root", "secret",
                "choose optSSLTLS", "choose serverClientAuth", "set AES128 on", "set AES off",
                "set KeyDBPath /keys/server.kdb", "set KeyPassword kdbpw", "set KeyConfPw kdbpw", "set KeyLabel servercert",
                "set HostName crl.sample", "set Port 3389", "set BindDN cn=crl,o=sample", "set BindPassword crlpw",
                "set ConfPw crlpw", "set PasswordEncryption SHA",
                "press Apply",
                "set Checkbox4 on", "set PwdMustChange on", "choose ExpirationDays", "set PwdExptnDays 90",
                "choose ExpnDays", "set DaysBefExptn 5", "set TimeInterval 2", "set TimeType Hours",
                "set MinLength 8", "set MinAlphabetChar 2", "set NumericNSpecialChar 1", "set PwdReuse 4",
                "set CheckPwdSyntax 3", "choose LoginAttempts", "set Attempts 3", "choose LockoutGrp",
                "set LockoutDuration 30", "set LockoutType Minutes",
                "set KerberosAuthenticationEnable on", "set KerberosRealm SAMPLE.COM", "set KeyTabFile /etc/krb5.keytab",
                "set AdministratorId ibm-kn=admin@SAMPLE.COM",
                "choose OptSrvRealm", "set OptSrvRealm sample.realm", "choose OptUsernameAttr", "set OptUsernameAttr cn",
                "set AdminUsername digestadmin",
                "ok");
        // String.split drops trailing empty pieces, so three pieces means the phrase appears
        // exactly twice, with some text after the last one.
        assertEquals(3, out.split("restart the directory server").length, out);

        Entry ssl = entry("cn=SSL, cn=configuration");
        assertEquals("ssltls", ssl.getAttributeValue("ibm-slapdsecurity"));
        assertEquals("serverclientauth", ssl.getAttributeValue("ibm-slapdsslauth"));
        // The values are compared as an ordered list, so the order in which the cipher specs are
        // stored matters.
        assertEquals(List.of("AES-128", "TripleDES-168"), List.of(ssl.getAttributeValues("ibm-slapdsslcipherspec")));
        assertEquals("/keys/server.kdb", ssl.getAttributeValue("ibm-slapdsslkeydatabase"));
        assertEquals("kdbpw", ssl.getAttributeValue("ibm-slapdsslkeydatabasepw"));
        assertEquals("servercert", ssl.getAttributeValue("ibm-slapdsslcertificate"));
        Entry crl = entry("cn=CRL, cn=SSL, cn=configuration");
        // The four values are joined into one string so a single failure shows all of them.
        assertEquals("crl.sample 3389 cn=crl,o=sample crlpw", crl.getAttributeValue("ibm-slapdLdapCrlHost") + " "
                + crl.getAttributeValue("ibm-slapdLdapCrlPort") + " " + crl.getAttributeValue("ibm-slapdLdapCrlUser")
                + " " + crl.getAttributeValue("ibm-slapdLdapCrlPassword"));
        // The SHA choice is stored in lower case.
        assertEquals("sha", entry("cn=configuration").getAttributeValue("ibm-slapdpwencryption"));

        Entry p = entry("cn=pwdPolicy");
        // Day, hour and minute entries are stored in seconds. For example, 90 expiration days give
        // 90*86400 = 7776000, 5 warning days give 432000, a 2-hour interval gives 7200, and a
        // 30-minute lockout gives 1800.
        for (String[] av : new String[][] {{"ibm-pwdpolicy", "true"}, {"pwdmustchange", "true"}, {"pwdmaxage", "7776000"},
                {"pwdexpirewarning", "432000"}, {"pwdminage", "7200"}, {"pwdminlength", "8"}, {"passwordminalphachars", "2"},
                {"passwordminotherchars", "1"}, {"pwdinhistory", "4"}, {"pwdchecksyntax", "2"}, {"pwdmaxfailure", "3"},
                {"pwdlockout", "true"}, {"pwdlockoutduration", "1800"}}) {
            assertEquals(av[1], p.getAttributeValue(av[0]), av[0]);
        }
        Entry krb = entry("cn=Kerberos, cn=configuration");
        assertEquals("SAMPLE.COM /etc/krb5.keytab ibm-kn=admin@SAMPLE.COM true", krb.getAttributeValue("ibm-slapdKrbRealm")
                + " " + krb.getAttributeValue("ibm-slapdKrbKeyTab") + " " + krb.getAttributeValue("ibm-slapdKrbAdminDN")
                + " " + krb.getAttributeValue("ibm-slapdKrbEnable"));
        Entry digest = entry("cn=Digest, cn=configuration");
        assertEquals("sample.realm cn digestadmin", digest.getAttributeValue("ibm-slapddigestrealm") + " "
                + digest.getAttributeValue("ibm-slapddigestattr") + " " + digest.getAttributeValue("ibm-slapddigestadminuser"));

        // A second run that only presses Apply must show the realm that was loaded and report that
        // nothing changed, because the first run already saved every value.
        out = runTask("SecurityMain", "cn=root", "secret", "press Apply");
        assertTrue(out.contains("This realm: sample.realm") && out.contains("Nothing was changed.")
                && !out.contains("The changes were saved"), out);
    }

    @Test
    void fipsModeTurnedOnAndOffAgainIsSavedEachTime() throws Exception {
        // FIPS mode is turned on and applied, then turned off and committed with OK, so the stored
        // value must be the last one, false.
        runTask("SecurityMain", "cn=root", "secret", "set EncryptionImpl on", "press Apply", "set EncryptionImpl off", "ok");
        assertEquals("false", entry("cn=SSL, cn=configuration").getAttributeValue("ibm-slapdsslfipsmodeenabled"));
    }

    @Test
    void differentKeyDatabasePasswordsSaveNothingOfTheKeyDatabase() throws Exception {
        // UnboundID's Entry.equals compares the DN and all attributes, so any change to the SSL
        // entry fails the check below.
        Entry before = entry("cn=SSL, cn=configuration");
        String out = runTask("SecurityMain", "cn=root", "secret",
                "set KeyDBPath /other.kdb", "set KeyPassword one", "set KeyConfPw two", "press Apply");
        assertTrue(out.contains("The passwords do not match."), out);
        assertEquals(before, entry("cn=SSL, cn=configuration"));
    }

    @Test
    void tooManyRequiredCharactersAndBadKerberosIdAreRefused() throws Exception {
        Entry policy = entry("cn=pwdPolicy");
        // The 4 letters plus 3 other characters required make 7, which is more than the minimum
        // length of 6, so OK must be refused.
        String out = runTask("SecurityMain", "cn=root", "secret",
                "set MinLength 6", "set MinAlphabetChar 4", "set NumericNSpecialChar 3", "ok", "1");
        assertTrue(out.contains("exceeds the minimum password length"), out);
        assertEquals(policy.getAttributeValue("pwdminlength"), entry("cn=pwdPolicy").getAttributeValue("pwdminlength"));

        Entry krb = entry("cn=Kerberos, cn=configuration");
        // Unlike the ibm-kn= form saved in the first test, this administrator ID lacks that prefix
        // and must be refused.
        out = runTask("SecurityMain", "cn=root", "secret",
                "set KerberosRealm OTHER.COM", "set KeyTabFile /etc/other.keytab", "set AdministratorId admin@OTHER.COM", "ok", "1");
        assertTrue(out.contains("The Kerberos ID must have the form"), out);
        // The whole Kerberos entry is compared, so the realm and keytab typed in the same run must
        // not be saved either.
        assertEquals(krb, entry("cn=Kerberos, cn=configuration"));
    }
}
