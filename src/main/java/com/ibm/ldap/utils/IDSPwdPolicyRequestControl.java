package com.ibm.ldap.utils;

import javax.naming.ldap.Control;

/**
 * The password policy request control (draft-behera, OID 1.3.6.1.4.1.42.2.27.8.5.1): asks the
 * server to answer a password change with the password policy response control. Never critical,
 * no value.
 */
public class IDSPwdPolicyRequestControl implements Control {
	public static final String OID = "1.3.6.1.4.1.42.2.27.8.5.1";

	public String getID() {
		return OID;
	}

	public boolean isCritical() {
		return false;
	}

	public byte[] getEncodedValue() {
		return null;
	}
}
