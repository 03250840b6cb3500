/*
 * Decodes a password policy response control's value into flags and numbers that callers read
 * through the getters. Each element of the outer sequence is checked by its tag. Absent parts
 * leave their flags false and their values 0, and elements with other tags are skipped.
 */
package com.ibm.ldap.utils;

import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Enumerated;
import com.unboundid.asn1.ASN1Exception;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1Sequence;

import javax.naming.NamingException;
import javax.naming.ldap.Control;

/**
 * The password policy response control (draft-behera, OID 1.3.6.1.4.1.42.2.27.8.5.1), decoded from
 * SEQUENCE { warning [0] CHOICE { timeBeforeExpiration [0] INTEGER, graceLoginsRemaining [1] INTEGER }
 * OPTIONAL, error [1] ENUMERATED OPTIONAL }. A control without a value throws NullPointerException.
 */
public class IDSPwdPolicyResponseControl {
	private boolean warning, timeBeforeExp, graceLogins, error;
	private int warningValue, errorValue;

	public IDSPwdPolicyResponseControl(Control control) throws NamingException {
		try {
			for (ASN1Element e : ASN1Sequence.decodeAsSequence(control.getEncodedValue()).elements()) {
				// 0xA0 is the constructed [0] warning, and its content is one CHOICE element whose
				// own tag names the warning. For example, inner tag 0x81 with value 3 gives
				// graceLogins true and warningValue 3.
				if (e.getType() == (byte) 0xA0) {
					ASN1Element w = ASN1Element.decode(e.getValue());
					warning = true;
					timeBeforeExp = w.getType() == (byte) 0x80;
					graceLogins = w.getType() == (byte) 0x81;
					warningValue = ASN1Integer.decodeAsInteger(w).intValue();
				} else if (e.getType() == (byte) 0x81) {
					error = true;
					errorValue = ASN1Enumerated.decodeAsEnumerated(e).intValue();
				}
			}
		} catch (ASN1Exception e) {
			// Only ASN1Exception is turned into a NamingException here; any other exception from
			// decoding propagates unchanged.
			throw new NamingException("Bad password policy response control: " + e.getMessage());
		}
	}

	public boolean isWarning() {
		return warning;
	}

	public boolean isTimeBeforeExpRead() {
		return timeBeforeExp;
	}

	public boolean isGraceLoginsRead() {
		return graceLogins;
	}

	public int getWarningValue() {
		return warningValue;
	}

	public boolean isError() {
		return error;
	}

	public int getErrorValue() {
		return errorValue;
	}
}
