package com.ibm.ldap.admin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Builds an expected BER value: Integer parts are single bytes, String parts their UTF-8 bytes. */
public final class Ber {

    public static byte[] of(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof String) {
                out.writeBytes(((String) part).getBytes(StandardCharsets.UTF_8));
            } else {
                out.write((Integer) part);
            }
        }
        return out.toByteArray();
    }
}
