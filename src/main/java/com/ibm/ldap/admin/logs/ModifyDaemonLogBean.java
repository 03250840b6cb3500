/*
 * Backs the daemon error log panel with a single value. initBean connects with the logged-in
 * user's server details, reads the cn=Admin, cn=Configuration entry into a hashtable of attribute
 * values, and takes the ibm-slapderrorlog file name from it. The task manager reads and sets that
 * name through the accessors. verifyChanges writes it back only when it differs from the cached
 * value, then posts the no-update, saved and restart messages that apply. initBean needs setUC,
 * setUTM and setTaskName called first, and destroyContext closes the directory context and
 * connection and disposes the task manager.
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

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

public class ModifyDaemonLogBean implements DataBean, TaskActionListener
{
	//  Java members represented by the UI
	private String m_sDaemonLogFile;

	private IDSLDAPConnect ldapserver = null;
	private LdapAccess ldapaccess = null;
	/**
	 * Attribute values of the admin entry, keyed by attribute name; after a write, verifyChanges
	 * stores the trimmed new name here.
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


	/**
	 * Return the capabilities of this task.
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}


	/**
	 * Writes the file name back to the entry when it differs, and posts the outcome.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		boolean updated = false;
		boolean bReqRestart = false;
		java.util.Enumeration elements = null;

		// The comparison is exact and case-sensitive: "slapd.log" against a cached "SLAPD.log"
		// counts as a change and is written.
		if (searchResultsHash.containsKey("ibm-slapderrorlog") &&
			m_sDaemonLogFile.compareTo(getStrConfig("ibm-slapderrorlog")) == 0)
		{
			//same values
		}
		else
		{
			// Only null and the exact empty string are skipped; a name made of spaces is written,
			// and it is cached trimmed to "".
			if (m_sDaemonLogFile != null && !m_sDaemonLogFile.equals(""))
			{
				// setConfig returns non-zero when the change needs a restart. The cache keeps the
				// trimmed value for later comparisons.
				bReqRestart = ldapaccess.setConfig("ibm-slapderrorlog", m_sDaemonLogFile, "cn=Admin, cn=Configuration") != 0;
				String temp  = "" + m_sDaemonLogFile;
				searchResultsHash.put("ibm-slapderrorlog", temp.trim());
				updated = true;
			}
		}

		if (!updated)
		{
			statman.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));
		}
		if (updated)
		{
			statman.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));
		}
		// The restart notice can only follow a write, so it comes in addition to the saved-changes
		// message.
		if (bReqRestart)
		{
			statman.putSuccessCompletion(strTaskName, resLoader.format("ERROR_NEED_ADMIN_RESTART"));
		}
	}


	public void save()
	{
	}


	/**
	 * Initializes the bean from the server's admin configuration.
	 */
	public void initBean() throws LogException
	{
		try
		{
			boolean bConfigControl = true;
			resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", daemonLog_uc.getLocale());

			IDSUserManagement userObj = (IDSUserManagement)daemonLog_uc.getUserObject();
			IDSUser loginuser = (IDSUser)userObj.getObject("IDSUser");

			statman = (IDSStatusManager)userObj.getObject("IDSStatusManager");

			IDSServersInfo servers = (IDSServersInfo)userObj.getObject("IDSServersInfo");
			IDSServerInfo targetServer = servers.getServer(loginuser.getLDAPHostName());

			ldapserver = new IDSLDAPConnect(loginuser, targetServer);

			try
			{
				// A NamingException is swallowed; ctx then stays null, and the check below reports
				// the connection error.
				ctx= ldapserver.getDirCtx();
			}
			catch (NamingException ne)
			{
			}
			if (ctx == null)
			{
				statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
				throw new LogException();
			}

			statman.putReady(strTaskName, "");

			ldapaccess = new LdapAccess(ldapserver, m_utm);
			searchResultsHash = new Hashtable();

			objectnode = ldapaccess.initializeObjectNode("cn=Admin, cn=Configuration");
			attrConf = objectnode.getObjectAttributes(0);
			// The result hash is built from the first node's attributes, and the file name is
			// taken only when the attribute is present.
			searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);

			if (searchResultsHash.containsKey("ibm-slapderrorlog"))
			{
				m_sDaemonLogFile = getStrConfig("ibm-slapderrorlog");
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
		statman.putReady(strTaskName, "");
	}


	public String getStrConfig(String key)
	{
		try
		{
			// Returns the cached value as a string, or "" when the key is absent, because the null
			// from get makes toString throw and the exception is caught.
			return searchResultsHash.get(key).toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**
	 * actionPerformed - task action events are not handled by this bean.
	 */
	public void actionPerformed(TaskActionEvent event)
	{
	}


	// Accessors/mutators
	public String getDaemonLogFile()
	{
		return m_sDaemonLogFile;
	}

	public void setDaemonLogFile(String _daemon_log) throws
		IllegalUserDataException
	{
		m_sDaemonLogFile = _daemon_log;
	}

	public void load()
	{
		// An empty name is one that verifyChanges never writes.
		m_sDaemonLogFile = "";
	}

	/**
	 * destroyContext - this method destroys any open connections and disposes of any other
	 * resources created in the initialization of this bean.
	 */
	public void destroyContext()
	{
		try
		{
			// The three releases share one try, so an exception from an earlier one skips the
			// later ones and is only traced.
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

}
