/*
 * Checks the BER value that UnbindRequest encodes and the counts that UnbindResponse decodes, with
 * no server. A request holds one inner sequence for each selector given: by DN, by IP, or both.
 * When neither selector is given, the request has no value at all. A response yields killed and
 * pending counts, which are zero when the value is empty.
 */
package com.ibm.ldap.admin.CurrentState;

import static com.ibm.ldap.admin.Ber.of;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UnbindRequestTest {

    @Test
    void requestSelectsByDnIpOrBoth() {
        assertEquals("1.3.18.0.2.12.35", new UnbindRequest().getID());
        assertArrayEquals(of(0x30, 0x0B, 0x30, 0x09, 0x0A, 0x01, 0x01, 0x04, 0x04, "cn=x"),
                new UnbindRequest(1, "cn=x", 0, null).getEncodedValue());
        assertArrayEquals(of(0x30, 0x0E, 0x30, 0x0C, 0x0A, 0x01, 0x02, 0x04, 0x07, "1.2.3.4"),
                new UnbindRequest(0, null, 2, "1.2.3.4").getEncodedValue());
        assertArrayEquals(of(0x30, 0x19, 0x30, 0x09, 0x0A, 0x01, 0x01, 0x04, 0x04, "cn=x",
                0x30, 0x0C, 0x0A, 0x01, 0x02, 0x04, 0x07, "1.2.3.4"),
                new UnbindRequest(1, "cn=x", 2, "1.2.3.4").getEncodedValue());
        // all connections: no value at all
        assertNull(new UnbindRequest(0, null, 0, null).getEncodedValue());
    }

    @Test
    void responseReadsKilledAndPendingCounts() throws Exception {
        UnbindResponse r = new UnbindResponse("1.3.18.0.2.12.35",
                of(0x30, 0x06, 0x02, 0x01, 0x05, 0x02, 0x01, 0x02), 0, 8);
        assertEquals(5, r.getConKilled());
        assertEquals(2, r.getKillPending());
        assertEquals(0, r.getRC());

        r = new UnbindResponse("1.3.18.0.2.12.35", new byte[0], 0, 0);
        assertEquals(0, r.getConKilled());
        assertEquals(0, r.getKillPending());
    }
}
