// Stand-in for the BER encoder of a generic ASN.1 BER library used by the extended request
// classes; the work is done by UnboundID's ASN.1 classes (com.unboundid.asn1).
package com.ibm.asn1;

import com.unboundid.asn1.ASN1BufferSequence;

import java.util.ArrayList;
import java.util.List;

public class BEREncoder extends BaseBEREncoder {

    private final List<ASN1BufferSequence> sequences = new ArrayList<>();

    /** Opens a SEQUENCE (tag 0x30); the returned id is given to endOf to close it. */
    public int encodeSequence() {
        sequences.add(buffer.beginSequence());
        return sequences.size() - 1;
    }

    /** Closes the SEQUENCE with that id and writes its length. */
    public void endOf(int id) {
        sequences.get(id).end();
    }

    /** Writes an ENUMERATED (tag 0x0A). */
    public void encodeEnumeration(int value) {
        buffer.addEnumerated(value);
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
