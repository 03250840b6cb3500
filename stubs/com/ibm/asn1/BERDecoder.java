// Stand-in for the BER decoder of a generic ASN.1 BER library used by the extended response
// classes; the work is done by UnboundID's ASN.1 classes (com.unboundid.asn1).
package com.ibm.asn1;

import com.unboundid.asn1.ASN1Exception;
import com.unboundid.asn1.ASN1StreamReader;
import com.unboundid.asn1.ASN1StreamReaderSequence;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;

public class BERDecoder {

    private final ASN1StreamReader reader;
    private ASN1StreamReaderSequence sequence;

    /** Decodes the value from its first byte. */
    public BERDecoder(byte[] value) {
        reader = new ASN1StreamReader(new ByteArrayInputStream(value));
    }

    /** Reads the tag (0x30) and length of a SEQUENCE and steps inside it; returns its length. */
    public int decodeSequenceOf() throws IOException, ASN1Exception {
        expect(0x30);
        sequence = reader.beginSequence();
        return sequence.getLength();
    }

    /** Reads an INTEGER (tag 0x02). */
    public BigInteger decodeInteger() throws IOException, ASN1Exception {
        expect(0x02);
        return reader.readBigInteger();
    }

    /** Reads an OCTET STRING (tag 0x04). */
    public byte[] decodeOctetString() throws IOException, ASN1Exception {
        expect(0x04);
        return reader.readBytes();
    }

    private void expect(int tag) throws IOException, ASN1Exception {
        if (sequence != null && !sequence.hasMoreElements()) {
            throw new ASN1Exception("BER value: read past the end of the sequence");
        }
        int found = reader.peek();
        if (found != tag) {
            throw new ASN1Exception("BER value: expected tag 0x" + Integer.toHexString(tag)
                    + ", found " + (found < 0 ? "the end" : "0x" + Integer.toHexString(found)));
        }
    }
}
