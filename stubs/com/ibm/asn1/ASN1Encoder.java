// Stand-in for the ASN.1 encoder interface of a generic ASN.1 BER library used by the extended
// request classes; the work is done by UnboundID's ASN.1 classes (com.unboundid.asn1).
package com.ibm.asn1;

public interface ASN1Encoder {

    /** Writes an OCTET STRING (tag 0x04) holding the given bytes. */
    void encodeOctetString(byte[] value);
}
