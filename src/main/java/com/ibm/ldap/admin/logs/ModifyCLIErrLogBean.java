/*
 * Backs a settings panel that edits the CLI error log path, stored as the ibm-slapdclierrors
 * attribute of the RDBM directory configuration entry. initBean runs first: it connects to the
 * LDAP server named by the user objects in the UserContext, loads the entry's attributes into
 * searchResultsHash and takes the current path from it. The panel edits the path through
 * getCLIErrLogFile and setCLIErrLogFile. verifyChanges sends a changed, non-empty path to the
 * server, refreshes the cache and posts a status. destroyContext releases the context, connection
 * and task manager.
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
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

public class ModifyCLIErrLogBean implements DataBean, TaskActionListener {
	
    /**
     * Path edited in the panel; filled from the server in initBean and set to empty by load.
     */
    private String m_sCLIErrLogFile;
    private IDSLDAPConnect ldapserver = null;
    private LdapAccess ldapaccess = null;
    /**
     * Attribute values of the configuration entry keyed by attribute name, built in initBean and
     * used by verifyChanges to detect a change.
     */
    private Hashtable searchResultsHash = null;
    private ObjectNode objectnode = null;
    private Attributes attrConf = null;
	private String strSelection = null;
	private String strTaskName ;
    private DirContext ctx = null;
    private UserTaskManager m_utm;
    private UserContext errLog_uc;
    private IDSStatusManager statman;
    private UtResourceLoader resLoader;

	public ModifyCLIErrLogBean() {
		// default constructor
	}
	
	public UserTaskManager getUTM(){
			return m_utm;
	}
	
	public void setUTM(UserTaskManager utm){
		m_utm = utm;
	}

	public UserContext getUC(){
		return errLog_uc;
	}
	
	public void setUC(UserContext uc){
		errLog_uc = uc;
	}

	public void setTaskName(String TaskName){
		strTaskName = TaskName;
	}
	
	public void setDirContext(DirContext dc){
		ctx = dc;
	}
	
	public void setIDSStatusManager(IDSStatusManager status){
		statman = status;
	}

	public void setUtResourceLoader(UtResourceLoader resLoad){
		resLoader = resLoad;
	}    

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * A write happens only when the attribute was never loaded or compareTo reports a difference,
	 * and only for a non-empty path. For example, a cached "/logs/cli.log" with an entered
	 * "/logs/cli2.log" calls setConfig and reports saved changes, while an unchanged path reports
	 * no update.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		boolean needToRestart = false;
		boolean updated = false;
		
		TaskMessage tmMsg = null;
		if( (!searchResultsHash.containsKey("ibm-slapdclierrors")) ||  (m_sCLIErrLogFile.compareTo(getStrConfig("ibm-slapdclierrors")) != 0))
		{
			if( (m_sCLIErrLogFile == null) || m_sCLIErrLogFile.equals(""))
			{
			}
			else
			{
				// A non-zero setConfig result sets needToRestart, which triggers the restart
				// notice below.
				needToRestart = ldapaccess.setConfig("ibm-slapdclierrors",m_sCLIErrLogFile,"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration") != 0;
				String strValue = "" + m_sCLIErrLogFile;
				// The trimmed value is cached, so verifying the same path again writes nothing.
				searchResultsHash.put("ibm-slapdclierrors",strValue.trim());
				updated = true;
			}	
		}	
		if( !updated )
		{
			statman.putSuccessCompletion( strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));
		}
		else
		{
			statman.putSuccessCompletion( strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));
		}
		// The restart message follows the success status rather than replacing it.
		if(needToRestart)
		{
			tmMsg = new TaskMessage(m_utm, resLoader.format("ERROR_NEED_RESTART"),2);
			tmMsg.invoke();
		}
	}

	/**
	 * Kept empty; verifyChanges already performs the write.
	 */
	public void save() {

	}

	/**
	 * Requires setUC, setUTM and setTaskName beforehand, since it uses the UserContext's locale
	 * and user objects, hands the task manager to LdapAccess and labels status entries with the
	 * task name. Throws LogException when no directory context is available.
	 */
	public void initBean() throws LogException
	{		
		try
		{
			resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", errLog_uc.getLocale());
		
			IDSUserManagement udata = (IDSUserManagement)errLog_uc.getUserObject();
			IDSUser user = (IDSUser)udata.getObject( "IDSUser" );
			statman = (IDSStatusManager)udata.getObject("IDSStatusManager");
			IDSServersInfo servers = (IDSServersInfo)udata.getObject( "IDSServersInfo" );
			IDSServerInfo currentServer = servers.getServer( user.getLDAPHostName() );
			ldapserver = new IDSLDAPConnect(user, currentServer);
			// Swallowing NamingException leaves ctx null, so the null check below handles both
			// failure kinds.
			try{
				ctx = ldapserver.getDirCtx();
			}catch (NamingException e){
				// ctx stays null and is reported below
			}
			
			if ( ctx == null )
			{
				statman.putErrorCompletion( strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
				// Caught just below, where the error status is posted again and a new LogException
				// is thrown to the caller.
				throw new LogException();
			}
			else{
				statman.putReady( strTaskName, "" );
			}
			ldapaccess = new LdapAccess(ldapserver, m_utm);
			searchResultsHash = new Hashtable();
			objectnode = ldapaccess.initializeObjectNode("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
	        attrConf = objectnode.getObjectAttributes(0);
	        searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);
	        // Without the attribute, the edited path is left as it was.
	        if(searchResultsHash.containsKey("ibm-slapdclierrors"))
	        {
	        	m_sCLIErrLogFile = getStrConfig("ibm-slapdclierrors");
	        }
		}
		catch (LogException e)
		{
			statman.putErrorCompletion( strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in DITBean.initBean Cannot connect to server");
			throw new LogException();
		}
		statman.putReady( strTaskName, "" );
	}

	/**
	 * A missing key yields null from get, the toString call throws, and the catch returns an empty
	 * string instead.
	 */
	public String getStrConfig(String strParameter)
	{
		try
		{
			Object obj = searchResultsHash.get(strParameter);
		    return obj.toString();   
		}
		catch(Exception e)
		{
		}
		return "";
	}

	public void actionPerformed(TaskActionEvent event) {
		
	}
	
	public String getCLIErrLogFile()
	{
		return m_sCLIErrLogFile;
	}
	
	public void setCLIErrLogFile(String errlogfile) throws IllegalUserDataException
	{
		m_sCLIErrLogFile = errlogfile;
	}

	/**
	 * Clears the edited path; running it after initBean would discard the server value.
	 */
	public void load()
	{
		m_sCLIErrLogFile = "";
	}
	
	/**
	 * Steps run in order context, connection, task manager; an exception in one is logged and
	 * skips the rest.
	 */
	public void destroyContext()
	 {
		 try
	    { 
			 if(ctx != null)
			 {
				 ctx.close();
			 }
			 if(( ldapserver != null ))
			 {
				 ldapserver.close();
			 }
			 if( m_utm != null)
				{
				 m_utm.dispose();
				}
		   	}
		   	catch (Exception e)
		   	{
		   		IDSTrace.logError("Error : cannot close the connection");
		   	}
	 }
}
