/*
 * Backs the admin audit log panel. initBean connects with the logged-in user's server details and
 * reads the cn=admin audit, cn=Configuration entry into a hashtable of attribute values. From it,
 * it fills the enable flag and the log file name, which the task manager then reads and sets
 * through the accessors. verifyChanges writes back only the values that differ from the loaded
 * state, then posts the no-update, saved and restart messages that apply. initBean needs setUC,
 * setUTM and setTaskName called first, because it uses the user context, the task manager and the
 * task name.
 */
package com.ibm.ldap.admin.logs;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.Configuration.LdapAccess;
import com.ibm.ldap.admin.Configuration.ObjectNode;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

import javax.naming.directory.Attributes;

public class ModifyDaemonAuditLogBean implements DataBean, TaskActionListener
{
	//  Java members represented by the UI
	private boolean  m_bEnableLogging     = false;
	/**
	 * Log file name shown on the panel; it stays null when the entry has no ibm-auditlog value.
	 */
	private String m_sDaemonAuditLogFile   = null;

	private IDSLDAPConnect ldapserver = null;
	private LdapAccess ldapaccess = null;
	/**
	 * Attribute values of the audit entry, keyed by attribute name. initBean fills it,
	 * verifyChanges updates it after each write, and getStrConfig and getBoolConfig read from it.
	 */
	private Hashtable searchResultsHash = null;
	private ObjectNode objectnode = null;
	private Attributes attrConf = null;
	private String strSelection = null;
	private String strTaskName;
	private javax.naming.directory.DirContext ctx = null;

	// Status manager
	private UserTaskManager m_utm;
	private UserContext daemonLog_uc;
	private IDSStatusManager statman;
	private UtResourceLoader resLoader;
	/**
	 * Set only when the audit entry returned attributes; while it is false, verifyChanges writes
	 * nothing and reports no update.
	 */
	private boolean bool_doesExist = false;
	private javax.naming.ldap.LdapContext accessCtx = null;
	/**
	 * The "ibm-audit" value as loaded or last saved. verifyChanges writes the flag only when the checkbox
	 * differs from this value.
	 */
	private boolean bool_wasEnabled = false;


	/**
	 * Task Manager accessors.
	 */
	public UserTaskManager getUTM()
	{
		return(m_utm);
	}

	public void setUTM(UserTaskManager utm)
	{
		m_utm = utm;
	}

	public UserContext getUC()
	{
		return(daemonLog_uc);
	}

	public void setUC(UserContext uc)
	{
		daemonLog_uc = uc;
	}

	public void setTaskName(String s_name)
	{
		strTaskName = s_name;
	}

	public void setDirContext(javax.naming.directory.DirContext newCtx)
	{
		ctx = newCtx;
	}

	public void setIDSStatusManager(IDSStatusManager status)
	{
		statman = status;
	}

	public void setUtResourceLoader(UtResourceLoader res)
	{
		resLoader = res;
	}


	// Accessors/mutators
	public boolean isEnableLogging()
	{
		return m_bEnableLogging;
	}

	public void setEnableLogging(boolean _enable) throws IllegalUserDataException
	{
		m_bEnableLogging = _enable;
	}

	public String getDaemonAuditLogFile()
	{
		return m_sDaemonAuditLogFile;
	}

	public void setDaemonAuditLogFile(String _daemon_log) throws
		IllegalUserDataException
	{
		m_sDaemonAuditLogFile = _daemon_log;
	}


	/**
	 * Return the capabilities of this task.
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}


	/**
	 * Initializes the bean from the server's admin audit configuration.
	 */
	public void initBean() throws LogException
	{
		try
		{
			boolean bConfigControl = true;
			// Every status message below is formatted through this loader, so it is created before
			// any connection step can fail.
			resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", daemonLog_uc.getLocale());

			IDSUserManagement userObj = (IDSUserManagement)daemonLog_uc.getUserObject();
			IDSUser loginuser = (IDSUser)userObj.getObject("IDSUser");

			statman = (IDSStatusManager)userObj.getObject("IDSStatusManager");

			IDSServersInfo servers = (IDSServersInfo)userObj.getObject("IDSServersInfo");
			IDSServerInfo targetServer = servers.getServer(loginuser.getLDAPHostName());

			ldapserver = new IDSLDAPConnect(loginuser, targetServer);

			// A NamingException is swallowed here; ctx then stays null, and the check below turns
			// that into the connection error.
			try
			{
				ctx= ldapserver.getDirCtx();
			}
			catch (javax.naming.NamingException ne)
			{
			}
			if (ctx == null)
			{
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
				throw new LogException();
			}

			statman.putReady(strTaskName, "");

			// editing is only allowed for user type 0
			if (loginuser.getUserType()!=0)
			{
				// Disabling the OK button and both input elements leaves the panel read-only for
				// such users.
				m_utm.setEnabled("btn_OK",false);
				m_utm.setEnabled("Checkbox1",false);
				m_utm.setEnabled("DaemonLogFile1",false);
			}


			ldapaccess = new LdapAccess(ldapserver, m_utm);
			accessCtx = ldapaccess.initializeDirContext();

			searchResultsHash = new Hashtable();

			// getObjectAttributes(0) takes the attributes of the first node. A null result leaves
			// bool_doesExist false and keeps the field defaults.
			objectnode = ldapaccess.initializeObjectNode("cn=admin audit, cn=Configuration");
			attrConf = objectnode.getObjectAttributes(0);

			if (attrConf != null)
			{
				bool_doesExist = true;
				searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);

				if (searchResultsHash.containsKey("ibm-audit"))
				{
					m_bEnableLogging = getBoolConfig("ibm-audit");
				}

				// Taken after the read, so a missing ibm-audit value counts as disabled.
				bool_wasEnabled = m_bEnableLogging;

				if (searchResultsHash.containsKey("ibm-auditlog"))
				{
					m_sDaemonAuditLogFile = getStrConfig("ibm-auditlog");
				}
			}


		}
		catch (LogException logex)
		{
			// The LogException from the null-context case lands here; the error is posted and
			// traced, and a new LogException tells the caller to abandon the panel.
			statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in DaemonLogBean.initBean Cannot connect to server");
			throw new LogException();
		}
		// Reached only on success, and marks the task ready once loading is done.
		statman.putReady(strTaskName, "");
	}


	/**
	 * Writes the changed file name and enable flag back to the entry, and posts the outcome.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		boolean updated = false;
		boolean bReqRestart = false;
		java.util.Enumeration elements = null;

		m_utm.storeAllElements();

		if (bool_doesExist)
		{
			// Example: a loaded "audit.log" and a panel value of "audit.log" compare equal, so
			// nothing is written; a missing key always goes to the else branch.
			if (searchResultsHash.containsKey("ibm-auditlog") &&
				m_sDaemonAuditLogFile.compareTo(getStrConfig("ibm-auditlog")) == 0)
			{
				//same values
			}
			else
			{
				// Null, empty and whitespace-only names are never written, so clearing the field
				// leaves the server value unchanged.
				if (!isNull(m_sDaemonAuditLogFile))
				{
					// setConfig returns non-zero when the change needs a restart. The cache is updated
					// so that a second save compares against the value just written.
					bReqRestart |= ldapaccess.setConfig("ibm-auditlog", m_sDaemonAuditLogFile, "cn=admin audit, cn=Configuration") != 0;
					String temp  = "" + m_sDaemonAuditLogFile;
					searchResultsHash.put("ibm-auditlog", temp.trim());
					updated = true;
				}
			}

			// Example: loaded false and checkbox ticked. setConfig writes true, the cache holds
			// "true" and bool_wasEnabled becomes true, so an immediate second save finds nothing
			// to write here.
			if (m_bEnableLogging != bool_wasEnabled)
			{
				bReqRestart |= ldapaccess.setConfig("ibm-audit", m_bEnableLogging, "cn=admin audit, cn=Configuration") != 0;
				String temp  = "" + m_bEnableLogging;
				searchResultsHash.put("ibm-audit", temp.trim());
				bool_wasEnabled = m_bEnableLogging;
				updated = true;
			}
		}

		// At most one of the first two messages is posted; the restart notice can only follow a
		// write, so it comes in addition to the saved-changes message.
		if (!updated)
		{
			statman.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));
		}
		if (updated)
		{
			statman.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));
		}
		if (bReqRestart)
		{
			statman.putSuccessCompletion(strTaskName, resLoader.format("ERROR_NEED_ADMIN_RESTART"));
		}
	}


	public void save()
	{
	}

	public void load()
	{
	}


	/**
	 * Returns the cached value as a string, or "" when the key is absent, because Hashtable.get
	 * gives null and the exception from toString is caught.
	 */
	public String getStrConfig(String key)
	{
		try
		{
			return searchResultsHash.get(key).toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * A case-insensitive match on "true"; a missing key yields "" and so false, as does any other
	 * text such as "yes".
	 */
	public boolean getBoolConfig(String key)
	{
		java.util.Enumeration elements = null;
		boolean boolValue = false;
		int i = 0;

		String strValue = getStrConfig(key);

		if (strValue.equalsIgnoreCase("true"))
		{
			boolValue= true;
		}
		else
		{
			boolValue = false;
		}

		return boolValue;

	}

	/**
	 * actionPerformed - task action events are not handled by this bean.
	 */
	public void actionPerformed(TaskActionEvent event)
	{
	}


	/**
	 * destroyContext - this method destroys any open connections and disposes of any other
	 * resources created in the initialization of this bean.
	 */
	public void destroyContext()
	{
		// The three releases share one try, so an exception from an earlier one skips the later
		// ones and is only traced.
		try
		{
			if (ctx != null)
			{
				ctx.close();
			}
			if (ldapserver != null)
			{
				ldapserver.close();
			}
			if (m_utm != null)
			{
				m_utm.dispose();
			}

		}
		catch(Exception e)
		{
			IDSTrace.logError("Error : cannot close the connection ");
		}
	}

        /**
          *  Checks for null strings
          */
        public boolean isNull (String in)
        {
                // Example: null, "" and "   " all count as null here.
                if (in == null || in.trim().equals(""))
                {
                        return true;
                }
                else
                {
                        return false;
                }
        }

}
