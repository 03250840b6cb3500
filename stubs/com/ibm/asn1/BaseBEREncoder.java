// Stand-in for the base BER encoder of a generic ASN.1 BER library used by the extended request
// classes; the work is done by UnboundID's ASN.1 classes (com.unboundid.asn1).
package com.ibm.asn1;

import com.unboundid.asn1.ASN1Buffer;

public abstract class BaseBEREncoder implements ASN1Encoder {

    protected final ASN1Buffer buffer = new ASN1Buffer();

    /** Writes an INTEGER (tag 0x02). */
    public void encodeInteger(int value) {
        buffer.addInteger(value);
    }

    public void encodeOctetString(byte[] value) {
        buffer.addOctetString(value);
    }
}
