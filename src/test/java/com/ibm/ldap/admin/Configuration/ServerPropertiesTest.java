/*
 * Drives ServerPropertiesMain with scripted field changes and button presses, then reads the saved
 * configuration back through a direct administrator connection. One test saves ports, limits,
 * caches, transaction settings, a suffix, two reordered referrals and a cached attribute, checking
 * each in the entry that holds it. The other test enters equal ports, a malformed suffix and an
 * http referral. It then checks that the two ports, the suffixes and the referrals are all
 * unchanged.
 */
package com.ibm.ldap.admin.Configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import java.util.List;
import org.junit.jupiter.api.Test;

class ServerPropertiesTest extends ConsoleTestSupport {
    /**
     * DIR is the backend entry where the suffixes, language tags, database connections and cached
     * attributes asserted below are stored.
     */
    static final String CONF = "cn=configuration", DIR = "cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=configuration";

    /**
     * Returns every value of attr, or an empty list when the entry or the attribute is missing, so
     * before-and-after comparisons also work when nothing is stored.
     */
    static List<String> values(String dn, String attr) throws LDAPException {
        try (LDAPConnection c = admin()) {
            Entry e = c.getEntry(dn);
            String[] v = e == null ? null : e.getAttributeValues(attr);
            return v == null ? List.of() : List.of(v);
        }
    }

    @Test
    void savesGroupsSuffixesReferralsAndAttributeCache() throws Exception {
        runTask("ServerPropertiesMain", "cn=root", "secret",
                "set SecurePort 1637", "set DirectoryVersion 6.0", "set chkEnableLanguageTag on", "set DBConnections 20",
                "set ACLCacheEntries 30000", "choose Entries", "set EntriesValue 1000", "set AliasDeref Find",
                "set ConnRegValue 50", "set TransactionProcessingEnable off", "set MaxTransactionsValue 40",
                "press Apply",
                "set CurrentSuffixDN o=example", "press ConfSuffixPanel.Add", "select CurrentSuffixes 2", "press ConfSuffixPanel.Remove", "1",
                "set CurrentReferral ldap://a.example.com:389", "press ConfReferralPanel.Add",
                "set CurrentReferral ldap://b.example.com:389", "press ConfReferralPanel.Add",
                "select ReferralTable 2", "press MoveUp",
                "set AvailableAttr cn", "press AddToDir", "ok");
        assertEquals(List.of("1637"), values("cn=SSL, cn=configuration", "ibm-slapdsecureport"));
        assertEquals(List.of("6.0"), values(CONF, "ibm-slapdversion"));
        assertEquals(List.of("1000"), values(CONF, "ibm-slapdsizelimit"));
        // The choice Find is stored in lower case.
        assertEquals(List.of("find"), values(CONF, "ibm-slapdderefaliases"));
        assertEquals(List.of("30000"), values("cn=Front End, cn=configuration", "ibm-slapdaclcachesize"));
        assertEquals(List.of("50"), values("cn=Event Notification, cn=configuration", "ibm-slapdmaxeventsperconnection"));
        // Transactions are turned off, yet the maximum of 40 is still saved.
        assertEquals(List.of("false"), values("cn=Transaction, cn=configuration", "ibm-slapdtransactionenable"));
        assertEquals(List.of("40"), values("cn=Transaction, cn=configuration", "ibm-slapdmaxnumoftransactions"));
        assertEquals(List.of("true"), values(DIR, "ibm-slapdlanguagetagsenabled"));
        assertEquals(List.of("20"), values(DIR, "ibm-slapddbconnections"));
        assertEquals(List.of("o=example"), values(DIR, "ibm-slapdsuffix"));
        assertEquals(List.of("cn"), values(DIR, "ibm-slapdcachedattribute"));
        // Order matters: b was added second and then moved up from row 2 of ReferralTable, so it
        // is stored first.
        assertEquals(List.of("ldap://b.example.com:389", "ldap://a.example.com:389"),
                values("cn=Referral, cn=configuration", "ibm-slapdreferral"));
    }

    @Test
    void rejectsEqualPortsBadSuffixAndBadReferral() throws Exception {
        // Captures the stored values before the run, so the test holds against whatever earlier
        // tests left behind.
        List<String> port = values(CONF, "ibm-slapdport"), secure = values("cn=SSL, cn=configuration", "ibm-slapdsecureport");
        List<String> suffixes = values(DIR, "ibm-slapdsuffix"), referrals = values("cn=Referral, cn=configuration", "ibm-slapdreferral");
        // The port and suffix errors print inline as "error:" lines. The referral error prints as
        // a block, and the empty line dismisses it before ok.
        String out = runTask("ServerPropertiesMain", "cn=root", "secret",
                "set UnsecuredPort 2000", "set SecurePort 2000", "press Apply",
                "set CurrentSuffixDN not a dn", "press ConfSuffixPanel.Add",
                "set CurrentReferral http://c.example.com", "press ConfReferralPanel.Add", "", "ok");
        assertTrue(out.contains("error: The secure port must differ from the unsecure port."), out);
        assertTrue(out.contains("error: The value is not a valid distinguished name."), out);
        assertTrue(out.contains("-- Error --\nA referral must start with ldap://"), out);
        assertEquals(port, values(CONF, "ibm-slapdport"));
        assertEquals(secure, values("cn=SSL, cn=configuration", "ibm-slapdsecureport"));
        assertEquals(suffixes, values(DIR, "ibm-slapdsuffix"));
        assertEquals(referrals, values("cn=Referral, cn=configuration", "ibm-slapdreferral"));
    }
}
