/*
 * Checks the BER value that DynamicUpdateRequest encodes and the fields that DynamicUpdateResponse
 * decodes, comparing against byte arrays built with Ber.of and needing no server. A request is a
 * sequence of a scope INTEGER and two OCTET STRINGs. A response yields a result code, a matched DN
 * and an error string, and keeps defaults when its value ends early or is empty.
 */
package com.ibm.ldap.admin.Configuration;

import static com.ibm.ldap.admin.Ber.of;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DynamicUpdateRequestTest {

    @Test
    void requestCarriesScopeEntryAndAttribute() {
        DynamicUpdateRequest byAttribute = new DynamicUpdateRequest("cn=configuration", "ibm-slapdadminpw");
        assertEquals("1.3.18.0.2.12.28", byAttribute.getID());
        // Both strings are 16 bytes long, so the sequence holds 3 + (2 + 16) + (2 + 16) = 39 =
        // 0x27 bytes. The attribute form puts 1 in the INTEGER.
        assertArrayEquals(of(0x30, 0x27, 0x02, 0x01, 0x01, 0x04, 0x10, "cn=configuration",
                0x04, 0x10, "ibm-slapdadminpw"), byAttribute.getEncodedValue());
        // The DN is 31 = 0x1F bytes and the attribute is empty, so the sequence is 3 + 33 + 2 = 38
        // = 0x26 bytes, with the given 3 as the INTEGER.
        assertArrayEquals(of(0x30, 0x26, 0x02, 0x01, 0x03, 0x04, 0x1F, "cn=AdminGroup, cn=Configuration",
                0x04, 0x00), new DynamicUpdateRequest("cn=AdminGroup, cn=Configuration", 3).getEncodedValue());
    }

    @Test
    void responseReadsCodeMatchedDnAndError() throws Exception {
        // 0x35 is the result code 53. The last argument, 18, is the whole value length: 2 + 3 + 6
        // + 7.
        DynamicUpdateResponse r = new DynamicUpdateResponse("1.3.18.0.2.12.28",
                of(0x30, 0x10, 0x02, 0x01, 0x35, 0x04, 0x04, "cn=x", 0x04, 0x05, "later"), 0, 18);
        assertEquals(53, r.getRC());
        assertEquals("cn=x", r.getMatchedDN());
        assertEquals("later", r.getErrorString());

        // a value that ends early keeps what was read before
        r = new DynamicUpdateResponse("1.3.18.0.2.12.28", of(0x30, 0x03, 0x02, 0x01, 0x07), 0, 5);
        assertEquals(7, r.getRC());
        assertNull(r.getMatchedDN());

        r = new DynamicUpdateResponse("1.3.18.0.2.12.28", new byte[0], 0, 0);
        assertEquals(0, r.getRC());
        assertNull(r.getErrorString());
    }
}
