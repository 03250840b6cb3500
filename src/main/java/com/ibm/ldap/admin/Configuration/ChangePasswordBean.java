/*
 * Backs a password-change task: initBean connects to the LDAP host named by the session user and
 * picks the entry to change by user type (0 the configuration entry, 3 an admin group member
 * entry, otherwise the user's own entry), and verifyChanges checks the typed values, writes the
 * new password with a password-policy request control attached, and turns the policy response into
 * a warning or an error. For types 0 and 3 a dynamic update request follows the write, and only a
 * zero result updates the session password and posts success. initBean needs user and task
 * parameters set first, and destroyContext closes both connections.
 */
package com.ibm.ldap.admin.Configuration;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.utils.IDSPwdPolicyRequestControl;
import com.ibm.ldap.utils.IDSPwdPolicyResponseControl;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;

public class ChangePasswordBean implements DataBean, TaskActionListener {
	private String m_sCurPassword;
	private String m_sloginDN; 
	private String m_sPassword1;
	private String m_sPassword2;
	protected UserTaskManager m_utm;
	protected UserContext user;
	protected Hashtable myHashtable = null;
	protected IDSStatusManager statman;
	protected IDSUserManagement userMgmt;
	protected IDSServerInfo IDSServer;
	protected IDSUser userInfo;
	protected UtResourceLoader resLoader;
	protected UtResourceLoader resLoader1;
	protected UtResourceLoader msgLoader;
	protected Locale locale;
	protected String strTaskName;
	private LdapAccess ldapaccess = null;
	private Hashtable searchResultsHash = null;
	private ObjectNode objectnode = null;
	private Attributes attrConf = null;
	/**
	 * Directory context from LdapAccess, used for the password modify, the admin group search and
	 * the request and response controls; ldapCtx below only supplies the name parser.
	 */
	private LdapContext ctx = null;
	/**
	 * Stays null if getNameParser failed in initBean, in which case getAdminGrpMemberDN hits a
	 * NullPointerException, catches it and returns null.
	 */
	private NameParser ldapParser = null;
	private IDSLDAPConnect ldapServer = null;
	private LdapContext ldapCtx = null;
	/**
	 * Set only for user type 3, and null when no admin group member matched the user name.
	 */
	private String strEntryDN = null;

	/**
	 * The UTM
	 */
	public UserTaskManager getUTM() {
		return m_utm;
	}

	/**
	 * Set the UTM reference The UTM is automatically passed in when the UTM is
	 * created.
	 * 
	 * @param utm
	 *            The UTM
	 */
	public void setUTM(UserTaskManager utm) {
		m_utm = utm;
	}

	public UserContext getUC() {
		return user;
	}

	public void setUC(UserContext afUC) {
		user = afUC;
	}

	/*
	 * getApplicationParms
	 * 
	 * Returns the hashtable that was passed in by the task as parms as
	 * appropriate for this Javabean
	 */

	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	/*
	 * setApplicationParms
	 * 
	 * Sets the hashtable passed in by the task using a passed in hashtable
	 * implicitly creates global variable: strTaskName String strTaskName once
	 * in this state, it is used in the putXXXXCompletion. The putXXXXX is how
	 * the client knows that when this finishes what has happened. strTaskName
	 * stays the same throughout the task in order to show the same message
	 * across all pages in the client. The task Infrastructure is responsible for
	 * giving each task a unique task and passing this unique taskname in at the
	 * beginning of the task's lifetime.
	 */
	public void setApplicationParms(Hashtable ht) {
		myHashtable = ht;
		// ht must be non-null; the task name read here labels every status completion posted by
		// this bean.
		strTaskName = (String) myHashtable.get("task-name");
	}

	/*
	 * actionPerformed For the implementation of the TaskActionListener.
	 * Takes action passed in for a specific event
	 */

	public void actionPerformed(TaskActionEvent ae) {
		;
	}
	
	/**
	 * strAttr names the password attribute. Returns 0 on success; a failed modify throws, so 1 is
	 * never returned.
	 */
	public int setPassword(String entryDN, String strAttr, String oldPasswd, String newPasswd, boolean bDelete) 
	{	    
		int ret = 0;

		try {

			ModificationItem[] mods = new ModificationItem[1];

			/*
			 * modify User's password
			 * */
			if(bDelete) {
				mods = new ModificationItem[2];
				BasicAttribute attr0 = new BasicAttribute(strAttr,oldPasswd);
				mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr0);
				BasicAttribute attr1 = new BasicAttribute(strAttr,newPasswd);
				mods[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE, attr1);
			}
			else { 
				// Replace writes the new value without checking oldPasswd, which this path does
				// not use.
				BasicAttribute attr = new BasicAttribute(strAttr,newPasswd);
				mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
			}

			ctx.modifyAttributes(entryDN, mods);
		}
		catch( NamingException e ) {
			IDSTrace.logError("Error in ChangePasswordBean.setPassword " + e);
			ret = 1;
			// Rethrown as IllegalUserDataException so verifyChanges handles a failed modify the
			// same way as a rejected input.
			throw new IllegalUserDataException(e.toString());
		}    	       

		return(ret);
	}

	public void verifyChanges() {
		int result = 0;
		IllegalUserDataException exCaught=null;
		
		try {
			// The check is local, against the password the session logged in with, before anything
			// is sent to the server.
			if (m_sCurPassword.equals(userInfo.getUserPasswd())) {
				if (m_sPassword1.equals(m_sPassword2)) {
					IDSPwdPolicyRequestControl requestControl = new IDSPwdPolicyRequestControl();

					try {
						// The control rides on the next operation on ctx; if setting it fails the
						// failure is only logged and the modify goes ahead without policy
						// feedback.
						ctx.setRequestControls(new Control[] { requestControl });
					} catch (NamingException nex) {
						IDSTrace.logError("Error setting password policy control");
					}
					try {
						if (userInfo.getUserType() == 0)
							result = setPassword("cn=configuration", "ibm-slapdadminpw",
									m_sCurPassword, m_sPassword1, false);
						else if (userInfo.getUserType() == 3){
							// No member entry was found for the user at initBean.
							if (strEntryDN == null)
								throw new IllegalUserDataException(resLoader.format("SRVRADMIN_UPDATEERROR"));
							result = setPassword(strEntryDN, "ibm-slapdadminpw",
									m_sCurPassword, m_sPassword1, false);
						}
						else
							result = setPassword(userInfo.getUserName(),
									"userPassword", m_sCurPassword, m_sPassword1,
									true);
					} catch (IllegalUserDataException illega) {
						// Held instead of thrown so the response controls are still read and the
						// request controls cleared before it is rethrown below.
						exCaught = illega;
					}

					IDSPwdPolicyResponseControl respControl = null;
					try {
						Control[] respControls = ctx.getResponseControls();
						if (respControls != null) {
							Control con;
							for (int i = 0; i < respControls.length; i++) {
								con = respControls[i];
								// Matched by the request control's ID; if several match, the last
								// one wins.
								if (con.getID().equals(requestControl.getID())) {
									try {
										respControl = new IDSPwdPolicyResponseControl(
												con);
									} catch (NullPointerException nex) {
									}
								}
							}
						}
						// Cleared so later operations on ctx, such as the dynamic update, do not
						// carry the policy control; skipped if reading the controls threw.
						ctx.setRequestControls(null);    			
					} catch (javax.naming.NamingException nex) {
						IDSTrace.logError("Error retrieving controls");
					}
					// Handle the processing of response controls
					// Password Policy Related
					if (respControl != null) {
						String strMsg = "";
						// A warning value of 3 becomes strParms[0] = "3"; if neither grace logins
						// nor time before expiration was read, strMsg stays empty and an empty
						// warning is shown.
						if (respControl.isWarning()) {
							String[] strParms = new String[1];
							strParms[0] = "" + respControl.getWarningValue();
							if (respControl.isGraceLoginsRead()) {
								strMsg = msgLoader.format("PwdGraceWarningMsg",
										strParms);
							} else if (respControl.isTimeBeforeExpRead()) {
								strMsg = msgLoader.format("PwdTimeBeforeExpMsg",
										strParms);
							}
							// Display the warning...
							TaskMessage oTM = new TaskMessage(m_utm, strMsg,
									2);
							oTM.invoke();
						} else if (respControl.isError()) {
							int errVal = respControl.getErrorValue();
							// Error message key ends with the error value
							strMsg = msgLoader.format("PwdErrorMsg_" + errVal);
							// A policy error replaces any exception caught from setPassword.
							result = 1;
							exCaught = new IllegalUserDataException(strMsg);
						}
					}
					// Goes to the outer catch, which logs, posts an error completion and rethrows.
					if (exCaught != null) throw exCaught;
					

					// Self users get no dynamic update, so result keeps the 0 returned by
					// setPassword.
					if (userInfo.getUserType() == 0) {
						result = ldapaccess.sendDynamicUpdateReq("cn=configuration",
								"ibm-slapdadminpw");
					}
					else if (userInfo.getUserType() == 3){
						result = ldapaccess.sendDynamicUpdateReq(strEntryDN,
						"ibm-slapdadminpw");
					}
					
						// A nonzero update result shows the restart message and leaves the session
						// password unchanged, although the entry was already modified.
						if (result == 0) // set config succesful
						{
							// Keeps the session credentials in step so later tasks bind with the
							// new password.
							userInfo.setUserPasswd(m_sPassword1);
							statman.putSuccessCompletion(strTaskName, resLoader1
									.format("STATUS_MSG_SUCCESS"));
						} else {
							TaskMessage oTM = new TaskMessage(m_utm, resLoader
									.format("ERROR_NEED_RESTART"),
									2);
							oTM.invoke();
						}
				} else {
					throw new IllegalUserDataException(resLoader
							.format("ERROR_PASSWORDS_DIFFERENT"));
				}
			} else {
				throw new IllegalUserDataException(resLoader
						.format("ERROR_CUR_PASSWORD_INCORRECT"));
			}
		} catch (IllegalUserDataException ide) {
			IDSTrace.logError("Error in ChangePassword.verifyChanges "
					+ ide.getMessage());
			statman.putErrorCompletion(strTaskName, resLoader
					.format("SRVRADMIN_UPDATEERROR"));
			// Rethrown with the same message after the error completion is posted.
			throw new IllegalUserDataException(ide.getMessage());

		}

	}

	public void save() {
		// Closes only the server connection; ctx stays open until destroyContext.
		ldapServer.close();
	}

	public void initBean() throws ServerAdminException {

		locale = user.getLocale();

		resLoader = new UtResourceLoader(
				"com.ibm.ldap.admin.Configuration.errormsgs", locale);
		resLoader1 = new UtResourceLoader(
				"com.ibm.ldap.console_nls.IDSConsoleProp", locale);
		msgLoader = new UtResourceLoader(
				"com.ibm.ldap.admin.Configuration.ChangePassword", locale);

		userMgmt = (IDSUserManagement) user.getUserObject();

		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

		try {
			// Any failure, including a null directory context, posts a connect error and becomes
			// ServerAdminException.
			serverLogon();

		} catch (Exception e) {
			statman.putErrorCompletion(strTaskName, resLoader
					.format("SRVRADMIN_SERVER_CONNECT_ERROR"));
			IDSTrace
					.logError("Error in ConsoleAdminDNBean.load Cannot connect to server");

			throw new ServerAdminException();
		}
		try {
			// Parser for LDAP names, used by getAdminGrpMemberDN to build DNs; a failure is only
			// logged.
			ldapParser = ldapCtx.getNameParser("");
		} catch (NamingException namexcept) {
			IDSTrace.logError("Error in ManageAdminGroupBean.initBean Cannot get NameParser object");
		}
		statman.putReady(strTaskName, "");

		// Initialize LdapAccess from IDSTools
		ldapaccess = new LdapAccess(ldapServer, m_utm);
		// ctx must be set before getAdminGrpMemberDN runs below, since the search uses it.
		ctx = ldapaccess.initializeDirContext(); // initialize dircontext for
		// password change
		searchResultsHash = new Hashtable();
		// For type 0 the login DN comes from ibm-slapdadmindn in the configuration entry, or "" if
		// that attribute is absent.
		if (userInfo.getUserType() == 0) {
			// Get the config entry
			objectnode = ldapaccess.initializeObjectNode("cn=configuration");
			attrConf = objectnode.getObjectAttributes(0);
			searchResultsHash = ldapaccess.getResultHash(attrConf,
					searchResultsHash);
			// set the dn in the userName. slapdadmindn should be the
			// defaultAdminDN
			m_sloginDN = getStrConfig("ibm-slapdadmindn");
		}

		else if (userInfo.getUserType() == 3) // 3: administrative group
		{
			// get the administrative group member dn
			objectnode = ldapaccess.initializeObjectNode("cn=AdminGroup, cn=Configuration");
			attrConf = objectnode.getObjectAttributes(0);
			searchResultsHash = ldapaccess.getResultHash(attrConf,
						searchResultsHash);
			// The login DN is the session user name, while strEntryDN holds the group member entry
			// whose ibm-slapdAdminDN equals it.
			m_sloginDN = userInfo.getUserName();

			strEntryDN = getAdminGrpMemberDN(userInfo.getUserName());
		} else
		// self
		{
			// get the user's entry dn
			objectnode = ldapaccess.initializeObjectNode(userInfo.getUserName());
			attrConf = objectnode.getObjectAttributes(0);
			searchResultsHash = ldapaccess.getResultHash(attrConf,
					searchResultsHash);
			m_sloginDN = userInfo.getUserName();
		}
		// After load both fields are "", so the confirmation field starts out matching.
		m_sPassword2 = m_sPassword1; // preset password1 for confirmation field
	}

	protected int serverLogon() throws Exception {
		int retCode = 1;
		userInfo = (IDSUser) userMgmt.getObject("IDSUser");
		IDSServersInfo IDSServersInfo = (IDSServersInfo) userMgmt
				.getObject("IDSServersInfo");
		String hostname = userInfo.getLDAPHostName();
		IDSServer = IDSServersInfo.getServer(hostname);
		ldapServer = new IDSLDAPConnect(userInfo, IDSServer);
		ldapCtx = ldapServer.getDirCtx();
		if (ldapCtx != null) {
			retCode = 0;
		} else {
			throw new ServerAdminException();
		}
		return retCode;
	}

	public String getStrConfig(String s) {

		String s1;
		try {
			// A missing key makes get return null, so toString throws and the catch returns "".
			s1 = searchResultsHash.get(s).toString();
		} catch (Exception ex) {
			s1 = "";
		}
		return s1;
	}

	public Capabilities getCapabilities() {

		return null;
	}

	public String getloginDN() {
		return m_sloginDN;
	}

	public void setloginDN(String s) throws IllegalUserDataException {

		m_sloginDN = s;

	}
	
	public String getPassword1() {
		return m_sPassword1;
	}

	public void setPassword1(String p) throws IllegalUserDataException {

		m_sPassword1 = p;

	}
	public String getPassword2() {
		return m_sPassword2;
	}

	public void setPassword2(String p) throws IllegalUserDataException {

		m_sPassword2 = p;

	}
	
	public String getCurPassword() {
		return m_sCurPassword;
	}

	public void setCurPassword(String p) throws IllegalUserDataException {

		m_sCurPassword = p;

	}
	public void destroyContext() {
		
		try {
			// Both handles are closed because ctx and ldapServer were opened separately in
			// initBean.
			if (ctx != null)
				ctx.close();
			if (ldapServer != null)
				ldapServer.close();
		} catch (Exception e) {
			IDSTrace.logError("Error: cannot close the context");
		}
	}
	public void load() {
		m_sCurPassword = "";
		m_sloginDN = "";
		m_sPassword1 = "";
		m_sPassword2 = "";
	}
	/**
	 * Searches the direct children of the admin group entry for one whose ibm-slapdAdminDN equals
	 * adminDN ignoring case, and returns that child's full DN; null means no match or a failed
	 * search.
	 */
	public String getAdminGrpMemberDN(String adminDN) {
		Vector vResultsVector = new Vector();
		SearchControls ctls = null;
		NamingEnumeration nmbrEnum = null;
		SearchResult srchResult = null;
		Name ldapDN = null, memberDN = null;
		Attributes attrs = null;
		String memberDNName = null;

		String ADMIN_SUB_TREE = "cn=AdminGroup, cn=Configuration";

		String memberOfFilter = "objectclass=*";
		String ADMIN_GROUP_DN = "cn=AdminGroup, cn=Configuration";
		String adminGrpMbrDN = null;
		try {
			ldapDN = ldapParser.parse(ADMIN_SUB_TREE);
			memberDN = ldapParser.parse(ADMIN_GROUP_DN);

			ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			// One-level scope returns only the group's direct children, not the group entry
			// itself.
			nmbrEnum = ctx.search(ldapDN, memberOfFilter, ctls);

			while (nmbrEnum.hasMore()) {
				srchResult = (SearchResult) nmbrEnum.next();
				attrs = srchResult.getAttributes();
				// A child without ibm-slapdAdminDN makes get return null and throws here, which
				// ends the search through the catch with null.
				memberDNName = (String) attrs.get("ibm-slapdAdminDN").get();
				if (memberDNName.equalsIgnoreCase(adminDN))
				{
					
					// The child's name is relative to the search base, so it is appended to the
					// parsed group DN to form the full member DN.
					memberDN.addAll(new CompositeName(srchResult.getName()
									.trim()));
					adminGrpMbrDN = memberDN.toString();
					// Returning from inside try still runs the finally block, so the enumeration
					// is closed on a match too.
					return adminGrpMbrDN;
				}
			}
		} catch (Exception exception) {
			IDSTrace.logError("Error: Unable to perform search"
					+ exception);
			return null;
		} finally {
			try {
				if (nmbrEnum != null) nmbrEnum.close();
			} catch (NamingException ne) {
			}
		}

		// Reached when no child matched adminDN.
		return null;

	}

}
