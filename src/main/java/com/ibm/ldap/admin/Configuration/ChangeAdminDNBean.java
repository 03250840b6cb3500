package com.ibm.ldap.admin.Configuration;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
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

import javax.naming.directory.Attributes;

/**
 * Backs the change-admin-DN task. initBean reads ibm-slapdadmindn from cn=configuration into the
 * form, and verifyChanges writes the entered DN back only when the current password matches the
 * one held for the logged-in user.
 */
public class ChangeAdminDNBean implements DataBean, TaskActionListener {

	private String m_sCurrentPassword;
	private String m_sAdminLogin;

	protected UserTaskManager m_utm;
	protected UserContext user;

	protected Hashtable myHashtable = null;
	protected IDSStatusManager statman;
	protected IDSUserManagement userMgmt;
	protected IDSServerInfo IDSServer;
	protected IDSUser userInfo;
	protected UtResourceLoader resLoader;
	protected UtResourceLoader resLoader1;
	protected Locale locale;
	protected String strTaskName;
	private LdapAccess ldapaccess = null;
	private Hashtable searchResultsHash = null;
	private ObjectNode objectnode = null;
	private Attributes attrConf = null;
	private IDSLDAPConnect ldapServer = null;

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
		// ht must not be null. The task name read here is used by every status call, so this must
		// run before initBean.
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
	 * A wrong password and a failed write both end in an error completion. The message is then
	 * rethrown as a new IllegalUserDataException so the framework can show it.
	 */
	public void verifyChanges() {

		try {
			// load() presets this field to an empty string, so equals is only called on null if
			// the setter was given null.
			if (m_sCurrentPassword.equals(userInfo.getUserPasswd())) {

				int result = ldapaccess.setConfig("ibm-slapdadmindn",
						m_sAdminLogin, "cn=configuration");
				// Only a zero result moves the session's user name to the new DN. Any other value
				// leaves the session unchanged and shows a restart notice, not an error
				// completion.
				if (result == 0) // set config succesffull
				{
					userInfo.setUserName(m_sAdminLogin);
					statman.putSuccessCompletion(strTaskName, resLoader1
							.format("STATUS_MSG_SUCCESS"));
				} else {
					TaskMessage oTM = new TaskMessage(m_utm, resLoader
							.format("ERROR_NEED_RESTART"), 2);
					oTM.invoke();
				}
			} else {
				throw new IllegalUserDataException(resLoader
						.format("ERROR_CUR_PASSWORD_INCORRECT"));
			}
		} catch (IllegalUserDataException ide) {
			IDSTrace
					.logError("Error in ServerPropertiesBean.verifyChanges "
							+ ide.getMessage());
			statman.putErrorCompletion(strTaskName, resLoader
					.format("SRVRADMIN_UPDATEERROR"));
			throw new IllegalUserDataException(ide.getMessage());

		}

	}

	public void save() {
	}

	/**
	 * Needs setUC and setApplicationParms first. The loaders and status manager are created before
	 * logon because the failure path formats a message and posts it.
	 */
	public void initBean() throws ServerAdminException {

		locale = user.getLocale();

		resLoader = new UtResourceLoader(
				"com.ibm.ldap.admin.Configuration.errormsgs", locale);
		resLoader1 = new UtResourceLoader(
				"com.ibm.ldap.console_nls.IDSConsoleProp", locale);

		userMgmt = (IDSUserManagement) user.getUserObject();

		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

		try {
			serverLogon();

		} catch (Exception e) {
			statman.putErrorCompletion(strTaskName, resLoader
					.format("SRVRADMIN_SERVER_CONNECT_ERROR"));
			IDSTrace
					.logError("Error in ConsoleAdminDNBean.load Cannot connect to server");

			// The panel catches this, disposes the task and shows its error panel.
			throw new ServerAdminException();
		}

		statman.putReady(strTaskName, "");

		// Initialize LdapAccess from IDSTools
		ldapaccess = new LdapAccess(ldapServer, m_utm);
		searchResultsHash = new Hashtable();
		// Get the config entry
		objectnode = ldapaccess.initializeObjectNode("cn=configuration");
		attrConf = objectnode.getObjectAttributes(0);
		searchResultsHash = ldapaccess.getResultHash(attrConf,
				searchResultsHash);
		// Comes back as an empty string when the attribute is missing, so the form field starts
		// blank.
		m_sAdminLogin = getStrConfig("ibm-slapdadmindn");

	}

	/**
	 * Returns 0 when connected and never returns 1, since a null context throws. Also sets
	 * userInfo, which verifyChanges relies on.
	 */
	protected int serverLogon() throws Exception {
		int retCode = 1;
		userInfo = (IDSUser) userMgmt.getObject("IDSUser");
		IDSServersInfo IDSServersInfo = (IDSServersInfo) userMgmt
				.getObject("IDSServersInfo");
		String hostname = userInfo.getLDAPHostName();
		IDSServer = IDSServersInfo.getServer(hostname);
		ldapServer = new IDSLDAPConnect(userInfo, IDSServer);

		if (ldapServer.getDirCtx() != null) {
			retCode = 0;
		} else {
			throw new ServerAdminException();
		}
		return retCode;
	}

	/**
	 * Any failure, including a missing key, yields an empty string rather than an exception.
	 */
	public String getStrConfig(String s) {

		String s1;
		try {
			s1 = searchResultsHash.get(s).toString();
		} catch (Exception ex) {
			s1 = "";
			System.out.println("NUL!");
		}
		return s1;
	}

	public String getAdminLogin() {
		return m_sAdminLogin;
	}

	public void setAdminLogin(String s) throws IllegalUserDataException {

		m_sAdminLogin = s;

	}
	
	public Capabilities getCapabilities() {

		return null;
	}
	
	public String getCurrentPassword() {
		return m_sCurrentPassword;
	}

	public void setCurrentPassword(String p) throws IllegalUserDataException {

		m_sCurrentPassword = p;

	}
	/**
	 * Close errors are logged and not rethrown, so the panel's destroy always finishes.
	 */
	public void destroyContext() {
		try {
			if (ldapServer != null) {
				ldapServer.close();
			}
		} catch (Exception e) {
			IDSTrace.logError("Error: cannot close the context");
		}
	}
	
	public void load() {
		m_sCurrentPassword = "";
		m_sAdminLogin = "";
	}
}
