/*
 * Runs ServerStatusMain, presses Refresh, and reads the searches-requested counter from the first
 * and the refreshed listing in the output. The counter must grow between the two. The monitor
 * entry read afterwards must show a larger value, since that read is itself a search.
 */
package com.ibm.ldap.admin.CurrentState;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.LDAPConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ServerStatusTest extends ConsoleTestSupport {
    @Test
    void refreshShowsNewCounters() throws Exception {
        String out = runTask("ServerStatusMain", "cn=root", "secret", "press Refresh", "ok");
        Matcher m = Pattern.compile("Searches requested: (\\d+)").matcher(out);
        assertTrue(m.find(), out);
        long first = Long.parseLong(m.group(1));
        assertTrue(m.find(), out);
        long refreshed = Long.parseLong(m.group(1));
        assertTrue(first < refreshed, out);
        try (LDAPConnection c = admin()) {
            assertTrue(c.getEntry("cn=monitor").getAttributeValueAsLong("searchesrequested") > refreshed);
        }
    }
}
