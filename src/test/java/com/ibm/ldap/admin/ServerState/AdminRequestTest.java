/*
 * Checks the BER value that AdminRequest encodes and the fields that AdminResponse decodes, with
 * no server. A request is an ENUMERATED option followed by an OCTET STRING, which holds -a when
 * the second constructor argument is true and is empty otherwise. A response yields a code and a
 * text. It keeps defaults on an empty value and throws IllegalStateException when a tag is wrong.
 */
package com.ibm.ldap.admin.ServerState;

import static com.ibm.ldap.admin.Ber.of;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AdminRequestTest {

    @Test
    void requestCarriesOptionAndSafeModeFlag() {
        assertEquals("1.3.18.0.2.12.26", new AdminRequest(AdminRequest.STATUS).getID());
        // STATUS encodes as 3 and START as 0 in the ENUMERATED byte.
        assertArrayEquals(of(0x30, 0x05, 0x0A, 0x01, 0x03, 0x04, 0x00),
                new AdminRequest(AdminRequest.STATUS).getEncodedValue());
        assertArrayEquals(of(0x30, 0x07, 0x0A, 0x01, 0x00, 0x04, 0x02, "-a"),
                new AdminRequest(AdminRequest.START, true).getEncodedValue());
    }

    @Test
    void responseReadsCodeAndText() throws Exception {
        AdminResponse r = new AdminResponse("1.3.18.0.2.12.26",
                of(0x30, 0x09, 0x02, 0x01, 0x02, 0x04, 0x04, "down"), 0, 11);
        assertEquals(AdminResponse.STOPPED, r.getRC());
        assertEquals("down", r.getStrResp());

        r = new AdminResponse("1.3.18.0.2.12.26", new byte[0], 0, 0);
        // An empty value leaves the code at STARTED and the text null.
        assertEquals(AdminResponse.STARTED, r.getRC());
        assertNull(r.getStrResp());

        // a wrong tag (OCTET STRING where the INTEGER belongs) is an error
        assertThrows(IllegalStateException.class, () -> new AdminResponse("1.3.18.0.2.12.26",
                of(0x30, 0x05, 0x04, 0x01, 0x02, 0x04, 0x00), 0, 7));
    }
}
