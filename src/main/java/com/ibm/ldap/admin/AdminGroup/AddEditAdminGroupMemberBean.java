/*
 * Backs the panel that adds a member to the administrator group under cn=AdminGroup,
 * cn=Configuration, or edits an existing member. initBean must run after the UTM, user context,
 * task name, operation, Kerberos flag and, for edits, the AdminGroupObject are set. It opens the
 * contexts and, in edit mode, copies the entry's current values into the fields that the getters
 * and setters share with the panel. verifyChanges then checks those fields. It either binds a new
 * entry built by makeAttributesObject or rewrites only the changed attributes through setConfig
 * and setDeleteConfig, and each write is followed by a dynamic update request. Results go to the
 * status manager, and errors go to task messages.
 */
package com.ibm.ldap.admin.AdminGroup;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.Configuration.LdapAccess;
import com.ibm.ldap.admin.Configuration.ServerAdminException;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapContext;

public class AddEditAdminGroupMemberBean implements DataBean {

	/**
	 * Values entered on the panel; in edit mode initBean seeds them from the AdminGroupObject so
	 * verifyChanges can compare them with the stored ones.
	 */
	private String m_sAdminDN = null;
	private String m_sPassword = null;
	private String m_sConfirmPassword = null;
	private String m_sKerberosID = null;
	private String strTaskName = null;

	private IDSLDAPConnect ldapCon;
	private UserContext admin_uc;
	private UserTaskManager admin_utm = null;
	private Hashtable myHashtable = null;
	private LdapAccess ldapAccess;
	/**
	 * accessCtx comes from LdapAccess and carries every bind and modify; ldapCtx comes from the
	 * connection and only supplies the name parser.
	 */
	private LdapContext accessCtx = null;
	private LdapContext ldapCtx = null;
	private NameParser ldapParser = null;

	private UtResourceLoader resLoader;
	private UtResourceLoader resLoaderIDS;

	private IDSUserManagement userMgmt = null;
	private IDSStatusManager statusManager = null;
	private String strOperation = null;
	private UtResourceLoader resLoaderProp;
	private AdminGroupObject adminGrpObject = null;

	/**
	 * DN of the configuration entry being written: makeAttributesObject sets it when adding, and
	 * initBean takes it from the AdminGroupObject when editing.
	 */
	private String strEntryDN = null;

	private String strEditDN = null;
	/**
	 * Password read from the entry being edited; both password getters return it.
	 */
	private String strExistingPwd = null;
	private String strValue = null;
	private boolean boolValue = false;
	private Hashtable searchResultsHash = null;
	private String m_sDigestMD5ID = null;
	private boolean isKrbSupported = false;
	/**
	 * Whether the entry had a Kerberos or digest ID when loaded, so that a value cleared later is
	 * removed rather than replaced.
	 */
	private boolean doesKrbIDExist = false;
	private boolean doesMD5IDExist = false;

	public AddEditAdminGroupMemberBean(IDSLDAPConnect ldapCon) {
		this.ldapCon = ldapCon;
	}

	/**
	 * Method setOperation.
	 * 
	 * @param strOperation String
	 */
	public void setOperation(String strOperation) {
		this.strOperation = strOperation;
	}

	/**
	 * Method setTaskName.
	 * 
	 * @param strTaskName String
	 */
	public void setTaskName(String strTaskName) {
		this.strTaskName = strTaskName;
	}

	/**
	 * Method initBean.
	 */
	public void initBean() {

		// Needs admin_utm already set through setUTM, since all three loaders take its locale.
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", admin_utm.getLocale());
		resLoaderIDS = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", admin_utm.getLocale());
		resLoaderProp = new UtResourceLoader("com.ibm.ldap.admin.AdminGroup.GrpOfAdministrators", admin_utm.getLocale());

		// The user context's object must be an IDSUserManagement that holds an IDSStatusManager
		// under this key.
		userMgmt = (IDSUserManagement) admin_uc.getUserObject();
		statusManager = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		statusManager.putReady(strTaskName, "");

		ldapAccess = new LdapAccess(ldapCon, admin_utm);
		accessCtx = ldapAccess.initializeDirContext();

		// A missing directory context is turned into the same ServerAdminException as a failing
		// call, so the caller sees one error path after the error status is posted.
		try {
			ldapCtx = ldapCon.getDirCtx();
			if (ldapCtx == null)
				throw new ServerAdminException();
		}

		catch (Exception e) {
			statusManager.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in AddEditAdminGroupMemberBean.initBean Cannot connect to server");
			throw new ServerAdminException();
		}

		try {
			// Failure is only logged and leaves ldapParser null.
			ldapParser = ldapCtx.getNameParser("");
		}

		catch (NamingException ne) {
			IDSTrace.logError("Error in AddEditAdminGroupMemberBean.initBean Cannot get NameParser object");
		}

		// Hides the Kerberos field unless the caller reported Kerberos support.
		if (!isKrbSupported) {
			admin_utm.setShown("kerberosID", false);
		}

		else {
			admin_utm.setShown("kerberosID", true);
		}

		// Any operation other than "Add", compared without case, is treated as an edit and needs
		// the AdminGroupObject set through setObject.
		if (!strOperation.equalsIgnoreCase("Add")) {
			admin_utm.setCaptionText("AddEditAdmin", resLoaderProp.format("EDIT_CAPTION"));
			admin_utm.setCaptionText("heading", resLoaderProp.format("EDIT_HEADING"));

			m_sAdminDN = adminGrpObject.getAdminDN();
			strExistingPwd = adminGrpObject.getAdminPW();
			m_sKerberosID = adminGrpObject.getAdminKerberosID();

			if (!isNull(m_sKerberosID)) {
				doesKrbIDExist = true;
			}

			m_sDigestMD5ID = adminGrpObject.getDigestMD5ID();

			if (!isNull(m_sDigestMD5ID)) {
				doesMD5IDExist = true;
			}

			strEntryDN = adminGrpObject.getEntryDN();

		}

	}

	/**
	 * Method setKerberosSupport.
	 * 
	 * @param isKrbSupported boolean
	 */
	public void setKerberosSupport(boolean isKrbSupported) {

		this.isKrbSupported = isKrbSupported;
	}

	/**
	 * Method setObject.
	 * 
	 * @param adminGrpObject AdminGroupObject
	 */
	public void setObject(AdminGroupObject adminGrpObject) {
		this.adminGrpObject = adminGrpObject;
	}

	public String getAdminDN() {
		return m_sAdminDN;
	}

	public void setAdminDN(String m_sAdminDN) throws IllegalUserDataException {
		this.m_sAdminDN = m_sAdminDN;
	}

	/**
	 * Copies the password loaded by initBean into m_sPassword and returns it, so the panel shows
	 * the existing value in edit mode and null in add mode.
	 */
	public String getPassword() {

		m_sPassword = strExistingPwd;
		return m_sPassword;
	}

	public void setPassword(String m_sPassword) throws IllegalUserDataException {
		this.m_sPassword = m_sPassword;
	}

	/**
	 * Works like getPassword, for the confirmation field.
	 */
	public String getConfirmPassword() {

		m_sConfirmPassword = strExistingPwd;
		return m_sConfirmPassword;
	}

	public void setConfirmPassword(String m_sConfirmPassword) throws IllegalUserDataException {
		this.m_sConfirmPassword = m_sConfirmPassword;
	}

	public String getKerberosID() {

		return m_sKerberosID;
	}

	public void setKerberosID(String m_sKerberosID) throws IllegalUserDataException {
		this.m_sKerberosID = m_sKerberosID;
	}

	public String getDigestMD5ID() {

		return m_sDigestMD5ID;
	}

	public void setDigestMD5ID(String m_sDigestMD5ID) throws IllegalUserDataException {
		this.m_sDigestMD5ID = m_sDigestMD5ID;
	}

	/**
	 * @see DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	public void setUTM(UserTaskManager utm) {
		this.admin_utm = utm;
	}

	public UserTaskManager getUTM() {
		return this.admin_utm;
	}

	public void setUC(UserContext uc) {
		this.admin_uc = uc;
	}

	public UserContext getUC() {
		return this.admin_uc;
	}

	public void setApplicationParms(Hashtable myHashtable) {
		this.myHashtable = myHashtable;
	}

	public Hashtable getApplicationParms() {
		return this.myHashtable;
	}

	/**
	 * Method verifyChanges.
	 */
	public void verifyChanges() throws IllegalUserDataException {

		// Cleared by any write, so the final status reports saved changes instead of no update.
		boolean noChanges = true;

		BasicAttributes attributesObject = new BasicAttributes(true);
		Name cName = null;

		admin_utm.storeAllElements();

		// A blank or null DN, password or confirmation stops here without a task message.
		if (isNull(m_sAdminDN)) {

			throw new IllegalUserDataException();
		}

		if (isNull(m_sPassword)) {
			throw new IllegalUserDataException();
		}

		if (isNull(m_sConfirmPassword)) {
			throw new IllegalUserDataException();
		}

		// Password and confirmation must match case-sensitively.
		if (!m_sPassword.equals(m_sConfirmPassword)) {

			showErrorTaskMessage("ERROR_PASSWORDS_DIFFERENT");
			throw new IllegalUserDataException();

		}

		// A non-blank Kerberos ID must have the form attribute=value, with the attribute ibm-kn or
		// ibm-kerberosName compared without case. For example, "ibm-kn=x" splits into "ibm-kn" and
		// "x" and passes, while "x" gives one token and is rejected.
		if (!isNull(m_sKerberosID)) {

			StringTokenizer st = new StringTokenizer(m_sKerberosID, "=");

			if (st.countTokens() < 2) {
				showErrorTaskMessage("KRB_DN_INVALID");
				throw new IllegalUserDataException();

			}
			String keyValue = st.nextToken();

			if ((!keyValue.equalsIgnoreCase("ibm-kn")) && (!keyValue.equalsIgnoreCase("ibm-kerberosName"))) {
				showErrorTaskMessage("KRB_DN_INVALID");
				throw new IllegalUserDataException();

			}
		}

		try {

			// Add path: makeAttributesObject must run first because it also sets strEntryDN, which
			// is then parsed and bound through accessCtx with the new attributes.
			if (strOperation.equalsIgnoreCase("Add")) {

				attributesObject = makeAttributesObject();

				try {
					cName = ldapParser.parse(strEntryDN);
				}

				catch (NamingException ne) {
					IDSTrace.logError(new StringBuffer().append("Error: Unable to parse the DN : ").append(ne)
							.toString());
				}

				accessCtx.bind(cName, null, attributesObject);

				noChanges = false;

				// Request type 3 is sent against the group container after the bind.
				ldapAccess.sendDynamicUpdateReq("cn=AdminGroup, cn=Configuration", 3);

			}

			else {

				// Edit path: each of the four values is written only when it differs from the
				// loaded one, and each write sends its own dynamic update through setConfig or
				// setDeleteConfig.
				if (m_sAdminDN.compareTo(adminGrpObject.getAdminDN()) != 0) {
					try {
						// The parsed result is discarded; parsing only checks that the new admin
						// DN is well formed before it is written.
						ldapParser.parse(m_sAdminDN);
					}

					catch (NamingException ne) {
						showErrorTaskMessage("DN_INVALID");
						throw new IllegalUserDataException();
					}

					setConfig("ibm-slapdadmindn", m_sAdminDN, strEntryDN);

					noChanges = false;

				}

				if (m_sPassword.compareTo(adminGrpObject.getAdminPW()) != 0) {

					setConfig("ibm-slapdadminpw", m_sPassword, strEntryDN);

					noChanges = false;

				}

				// A Kerberos ID that existed at load time and is now blank is removed from the
				// entry; any other change replaces the attribute value.
				if (m_sKerberosID.compareTo(adminGrpObject.getAdminKerberosID()) != 0) {

					if ((doesKrbIDExist) && (isNull(m_sKerberosID))) {
						setDeleteConfig("ibm-slapdkrbadmindn", m_sKerberosID, strEntryDN);

					}

					else {
						setConfig("ibm-slapdkrbadmindn", m_sKerberosID, strEntryDN);
					}

					noChanges = false;

				}

				// The digest ID follows the same remove-or-replace rule as the Kerberos ID.
				if (m_sDigestMD5ID.compareTo(adminGrpObject.getDigestMD5ID()) != 0) {

					if ((doesMD5IDExist) && (isNull(m_sDigestMD5ID))) {
						setDeleteConfig("ibm-slapddigestadminuser", m_sDigestMD5ID, strEntryDN);

					}

					else {
						setConfig("ibm-slapddigestadminuser", m_sDigestMD5ID, strEntryDN);
					}

					noChanges = false;

				}

			}

		}

		catch (NameAlreadyBoundException e) {
			// An add whose generated cn is already taken lands here.
			showErrorTaskMessage("SRVRADMIN_ENTRY_EXISTS");
			throw new IllegalUserDataException();
		}

		catch (InvalidAttributesException iae) {
			// An InvalidAttributesException from the directory is reported with the DN_CONFIRM
			// message.
			showErrorTaskMessage("DN_CONFIRM");
			throw new IllegalUserDataException();
		}

		catch (InvalidNameException ne) {
			showErrorTaskMessage("DN_INVALID");
			throw new IllegalUserDataException();

		}

		catch (IllegalUserDataException iude) {
			// Rethrows inner validation failures, whose messages were already shown, so the
			// generic handler below does not log them.
			throw new IllegalUserDataException();

		}

		catch (Exception e) {

			// Any other failure is logged with the operation name and surfaced as invalid user
			// data without a task message.
			IDSTrace.logError(new StringBuffer().append("Error: Unable to ").append(strOperation)
					.append("the entry : ").append(e).toString());
			throw new IllegalUserDataException();
		}

		// Posts success either way; the message tells whether anything was written.
		if (noChanges == false) {
			statusManager.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));

		} else {
			statusManager.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));
		}
	}

	/**
	 * Method makeAttributesObject.
	 * 
	 * @return BasicAttributes
	 */
	public BasicAttributes makeAttributesObject() {

		// The server compares attribute names without case, so the mixed-case names here are the
		// same attributes as the lower-case ones used by setConfig.
		BasicAttributes attributesObject = new BasicAttributes(true);
	
		// Builds the entry DN from the generated cn, e.g. cn=admin1234,cn=AdminGroup,
		// cn=Configuration, and stores it in strEntryDN for verifyChanges.
		String entryCN = getUniqueCn();
		strEntryDN = new StringBuffer().append("cn=").append(entryCN).append(",").append(
				"cn=AdminGroup, cn=Configuration").toString();
		attributesObject.put(new BasicAttribute("cn", entryCN));
		attributesObject.put(new BasicAttribute("ibm-slapdAdminDN", m_sAdminDN));
		attributesObject.put(new BasicAttribute("ibm-slapdAdminPW", m_sPassword));

		// Optional IDs are added only when non-blank.
		if (!isNull(m_sKerberosID)) {
			attributesObject.put(new BasicAttribute("ibm-slapdKrbAdminDN", m_sKerberosID));
		}
		
		if (!isNull(m_sDigestMD5ID)) {
			attributesObject.put(new BasicAttribute("ibm-slapdDigestAdminUser", m_sDigestMD5ID));
		}

		// A single objectclass attribute holds the three values top, ibm-slapdConfigEntry and
		// ibm-slapdAdminGroupMember.
		BasicAttribute objectClassTop = new BasicAttribute("objectclass", "top");
		objectClassTop.add("ibm-slapdConfigEntry");
		objectClassTop.add("ibm-slapdAdminGroupMember");
		attributesObject.put(objectClassTop);

		return attributesObject;
	}

	/**
	 * Method showErrorTaskMessage.
	 * 
	 * @param strProperty String
	 */
	public void showErrorTaskMessage(String strProperty) {

		// One OK option serves as both the choice list and the default; the text comes from the
		// error resource bundle.
		String[] strOptions = { resLoader.format("SRVRADMIN_OK")};
		TaskMessage tmMsg = new TaskMessage(admin_utm, resLoader.format(strProperty), 1, strOptions, strOptions[0]);
		tmMsg.invoke();

	}

	/*
	 * See javadoc in interface
	 */
	public void save() {
	}

	/**
	 * Required by the DataBean interface; resets the Kerberos ID.
	 */
	public void load() {
		m_sKerberosID = "";
	}

	/**
	 * Method getUniqueCn.
	 * 
	 * @return String
	 */
	public String getUniqueCn() {

		// To have a unique (in most cases) Cn, a timestamp is used with 'admin' added to the front.
		String timeStamp;
		String strCN;
		Date timer;

		timer = new Date();
		// Keeps the last nine digits of the millisecond clock: 5000001234 % 1000000000 is 1234,
		// giving admin1234. Two adds in the same millisecond, or at times a multiple of 1000000000
		// ms apart, get the same cn, and the bind then fails with NameAlreadyBoundException.
		timeStamp = Long.toString(timer.getTime() % 1000000000);
		strCN = new StringBuffer().append("admin").append(timeStamp).toString();

		return strCN;
	}

	/**
	 * Method getBoolConfig.
	 * 
	 * @param strKey String
	 * @return boolean
	 */
	public boolean getBoolConfig(String strKey) {

		// Only a value equal to "true" without case gives true; a missing key yields "" and so
		// false. Writes the shared strValue and boolValue fields.
		strValue = getStrConfig(strKey);
		if (strValue.equalsIgnoreCase("true")) {
			boolValue = true;
		}

		else {
			boolValue = false;
		}

		return boolValue;
	}

	/**
	 * Method getStrConfig.
	 * 
	 * @param strKey String
	 * @return String
	 */
	public String getStrConfig(String strKey) {

		// Returns "" for a key not present in searchResultsHash; otherwise returns the value's
		// toString.
		strValue = "";

		if (searchResultsHash.containsKey(strKey)) {
			strValue = searchResultsHash.get(strKey).toString();
		}

		return strValue;
	}

	/**
	 * Method isNull.
	 * 
	 * @param strInput String
	 * @return boolean
	 */
	public boolean isNull(String strInput) {
		boolean isNull = true;

		// Null, empty and whitespace-only input all count as null; for example, "  " trims to ""
		// and returns true.
		if ((strInput != null) && (!strInput.trim().equalsIgnoreCase("")))
			isNull = false;

		return isNull;
	}

	/**
	 * This method creates a basic attribute object and replaces the contents of the configuration attribute.
	 * 
	 * @param strAttr String
	 * @param strValue String
	 * @param strEntry String
	 */
	public int setConfig(String strAttr, String strValue, String strEntry) throws NamingException {

		int intResponse = 0;

		// A REPLACE modification sets the attribute to exactly strValue, then a dynamic update
		// request names the changed attribute; the response code is returned.
		ModificationItem[] modItems = new ModificationItem[1];
		BasicAttribute modAttribute = new BasicAttribute(strAttr, strValue);
		modItems[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, modAttribute);

		accessCtx.modifyAttributes(strEntry, modItems);

		intResponse = ldapAccess.sendDynamicUpdateReq(strEntry, strAttr);

		return intResponse;

	}

	/**
	 * This method creates a basic attribute object without values and removes the attribute from the entry.
	 * 
	 * @param strAttr String
	 * @param strValue String
	 * @param strEntry String
	 */
	public int setDeleteConfig(String strAttr, String strValue, String strEntry) throws NamingException {

		int intResponse = 0;
		int reqType = 2;
		// An attribute with no values, used with REMOVE_ATTRIBUTE, removes every value of that
		// attribute from the entry.
		BasicAttribute modAttribute = new BasicAttribute(strAttr);

		ModificationItem[] modItems = new ModificationItem[1];

		modItems[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, modAttribute);
		accessCtx.modifyAttributes(strEntry, modItems);

		// Request type 2 is sent after the removal, and its response code is returned.
		intResponse = ldapAccess.sendDynamicUpdateReq(strEntry, reqType);

		return intResponse;

	}

	/**
	 * Method destroyContext.
	 */
	public void destroyContext() {
		// Both closes share one try, so an exception while closing accessCtx skips closing the
		// connection; either failure is only logged.
		try {
			if (accessCtx != null)
				accessCtx.close();
			if (ldapCon != null)
				ldapCon.close();
		}

		catch (Exception e) {
			IDSTrace.logError("Error: cannot close the context");
		}

	}

}
