package com.ibm.ldap.utils;

import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;

import java.util.Arrays;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

/** The server's answer to an AttributeTypeRequest: SEQUENCE OF OCTET STRING (UTF-8 attribute names). */
public class AttributeTypeResponse implements ExtendedResponse {
	String oid;
	byte[] berVal;
	Vector values = new Vector();

	AttributeTypeResponse(String id, byte[] berValue, int offset, int length) throws NamingException {
		oid = id;
		if (berValue == null || length == 0)
			return;
		berVal = Arrays.copyOfRange(berValue, offset, offset + length);
		try {
			for (ASN1Element e : ASN1Sequence.decodeAsSequence(berVal).elements())
				values.add(ASN1OctetString.decodeAsOctetString(e).stringValue());
		} catch (Exception e) {
			NamingException ne = new NamingException("AttributeTypeResponse: cannot decode the value");
			ne.setRootCause(e);
			throw ne;
		}
	}

	/** The attribute names; empty, never null, when the server sent none. */
	public Vector getAttributeValues() {
		return values;
	}

	public byte[] getEncodedValue() {
		return berVal;
	}

	public String getID() {
		return oid;
	}
}
