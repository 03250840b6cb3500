package com.ibm.ldap.utils;

import com.unboundid.asn1.ASN1Boolean;
import com.unboundid.asn1.ASN1Enumerated;
import com.unboundid.asn1.ASN1Sequence;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * The attribute type extended operation: asks the server for the names of the attribute types
 * that have (or lack) a capability. Type 2 = values can be cached, type 3 = can be made unique.
 */
public class AttributeTypeRequest implements ExtendedRequest {
	public static final String OID = "1.3.18.0.2.12.46";

	int type;
	boolean value;

	public AttributeTypeRequest(int type, boolean value) {
		this.type = type;
		this.value = value;
	}

	public String getID() {
		return OID;
	}

	/** SEQUENCE { ENUMERATED type, BOOLEAN value } */
	public byte[] getEncodedValue() {
		return new ASN1Sequence(new ASN1Enumerated(type), new ASN1Boolean(value)).encode();
	}

	public ExtendedResponse createExtendedResponse(String id, byte[] berValue, int offset, int length)
			throws NamingException {
		return new AttributeTypeResponse(id, berValue, offset, length);
	}
}
