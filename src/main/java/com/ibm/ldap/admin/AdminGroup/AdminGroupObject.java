/*
 * Carries one administrator-group member entry's DN, password, Kerberos ID, digest ID and entry DN
 * between the caller and AddEditAdminGroupMemberBean, which reads them as the baseline for edits.
 * The two IDs start as empty strings, and the other three start as null.
 */
package com.ibm.ldap.admin.AdminGroup;

public class AdminGroupObject {

	String strAdminDN = null;
	String strAdminPW = null;
	String strAdminKerberosID;
	String strDigestMD5ID = "";
	String strEntryDN;

	public AdminGroupObject() {

		strAdminKerberosID = "";
		strEntryDN = null;

	}

	public void setEntryDN(String str) {

		strEntryDN = str;

	}

	public String getEntryDN() {

		return strEntryDN;

	}

	public void setAdminDN(String str) {

		strAdminDN = str;

	}

	public String getAdminDN() {

		return strAdminDN;

	}

	public void setAdminPW(String str) {

		strAdminPW = str;

	}

	public String getAdminPW() {

		return strAdminPW;

	}

	public void setAdminKerberosID(String str) {

		strAdminKerberosID = str;

	}

	public String getAdminKerberosID() {

		return strAdminKerberosID;
	}

	public void setDigestMD5ID(String str) {

		strDigestMD5ID = str;

	}

	public String getDigestMD5ID() {

		return strDigestMD5ID;

	}

}
