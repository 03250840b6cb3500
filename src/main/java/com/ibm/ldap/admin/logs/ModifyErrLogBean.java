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

 /**
 * This is class is called by taskManagers to handle
 * the data on the panel.
 */
public class ModifyErrLogBean implements DataBean, TaskActionListener
{
	//Variable for the "Slapd Errorlog" file name on panel
   private String strErrLogFile = null;
 
    //Setting up the array size for UI radio button/ drop down
   private String[] strErrLogLevelSelection = new String[1];
   
   static final int FileMask = 1024;

   //Instance variable for LDAPServer
  	private IDSLDAPConnect ldapserver = null;
  
   //Instance variable for LdapAccess
   private LdapAccess ldapaccess = null;
  
   //Hashtable to store all the configuration items
   private Hashtable searchResultsHash = null;
  
   //Instance variable for ObjectNode
   private ObjectNode objectnode = null;
 
   //Variable to hold the Attributes of Config Object of the server
   private Attributes attrConf = null;
  
   //This String can be used to hold temporary values 
   private String strValue = null;
 
   //This String is used to map the selection
   private String strSelection = null;
 
   //TaskNam is set and passed to StatusTask Panel
   private String strTaskName;

   //Setting up the directory context
   private DirContext ctx = null;
		
   //Provides Reference for the UserTaskmanager
   private UserTaskManager m_utm;

   //Provides Reference for the UserContext
   private UserContext errLog_uc;

   //Instance Variable for StatusManager
   private IDSStatusManager statman;

   //Resource loader for the messages
   private UtResourceLoader resLoader;

	void DebugPrint (String message)
	{
		IDSTrace.logError(message);
	}

	/**
	 * Get the User Task Manager from Bean
	 */
	public UserTaskManager getUTM(){
		return m_utm;
	}
		
	/**
	 * Set the User Task Manager in Bean
	 */		
	public void setUTM(UserTaskManager m_utm){
		this.m_utm = m_utm;
	}
		
	/**
	 * Get User Context from Bean
	 *            The the context of the User
	 */
	public UserContext getUC(){
		return errLog_uc;
	}
		
	/**
	 * Set User Context in bean
	 *            The the context of the User
	 */		
	public void setUC(UserContext errLog_uc){
		this.errLog_uc = errLog_uc;
	}
	
	/**
	 * Get Slapd Error Level Selection 
	 * 
	 * @return String Radio button selection
	 */
   public String[] getErrLogLevelSelection(){
       return strErrLogLevelSelection;
   }

	/**
	 * Set Slapd Error Level Selection 
	 * @param String is Radio button selection
	 * @throws IllegalUserDataException
	 */
   public void setErrLogLevelSelection(String[] strErrLogLevelSelection) 
        throws IllegalUserDataException
   {
        this.strErrLogLevelSelection = strErrLogLevelSelection;
   }
      


	/**
	 * Set Task Name in Bean
	 * Name  used to pass to Status Task Panel
	 * @param Task Name
	 */
	public void setTaskName (String strTaskName)
	{
		this.strTaskName = strTaskName;
	}
		
	/**
	 * Set Directory context
	 */
	public void setDirContext (DirContext ctx)
	{
		this.ctx = ctx;

	}
		
	/**
	 * Set Status Manager in Bean
	 */
	public void setIDSStatusManager(IDSStatusManager statman)
	{
		this.statman = statman;
	}

	/**
	 * Set Resource Loader Bean
	 */
	public void setUtResourceLoader(UtResourceLoader resLoader)
	{
		this.resLoader = resLoader;
	}

	/**
	 * No capabilities are provided
	 * @return null
	 */	
	public Capabilities getCapabilities()
	{
		return null; 
	}

	/**
	*@see com.ibm.ui.framework.DataBean#verifyChanges()
	*/
	public void verifyChanges() throws IllegalUserDataException
	{
		// restartNeeded ORs together the setConfig results, so any one nonzero result triggers the
		// restart prompt below. changed only decides which success message is posted.
		int restartNeeded = 0;
               int changed = 0;
     
		Object value = null;   
     		// A null or empty file name leaves the stored setting alone. A value is written only
     		// when the key is missing from the cache or differs from it.
     		if((strErrLogFile!=null) && !(strErrLogFile.equals("")))
     		{
     			if ( (!searchResultsHash.containsKey("ibm-slapderrorlog")) ||
	   			(strErrLogFile.compareTo(getStrConfig("ibm-slapderrorlog")) != 0))
	   			{
		   			restartNeeded |= ldapaccess.setConfig( "ibm-slapderrorlog", strErrLogFile,"cn=configuration");
		  			// Updating the cache after the write means a second verify without reloading
		  			// sees no difference and reports no update.
		  			searchResultsHash.put("ibm-slapderrorlog",(new StringBuffer()).append("").append(strErrLogFile).toString().trim());
		   			changed = 1;
		   		}
		   }

	   //check which element of radio button is selected
	   if(strErrLogLevelSelection[0].equalsIgnoreCase("optHigh"))
	   	strSelection = "h";
	   else if(strErrLogLevelSelection[0].equalsIgnoreCase("optMedium"))
	   	strSelection = "m";
	   else
	   	strSelection = "l";

      
		// Radio ids map to level codes: optHigh gives h, optMedium gives m, anything else gives l.
		// compareTo is case-sensitive, so a stored "H" counts as different from "h" and is
		// rewritten.
		if ((!searchResultsHash.containsKey("ibm-slapdsysloglevel")) ||
			(strSelection.compareTo(getStrConfig("ibm-slapdsysloglevel")) != 0))
		{
			restartNeeded |= ldapaccess.setConfig("ibm-slapdsysloglevel",strSelection,"cn=configuration");
			//Replace the previous one in the Hash
			searchResultsHash.put("ibm-slapdsysloglevel",(new StringBuffer()).append("").append(strSelection).toString().trim());
			changed = 1;
		}
		
		// A success completion is always posted, even when nothing was written; only the message
		// text differs.
		if (changed == 0)
		{
			statman.putSuccessCompletion (strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));
		}
		else
		{
			statman.putSuccessCompletion (strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));
		}

		// The restart prompt comes after the status is posted, so the save is recorded even if the
		// prompt is dismissed.
		if (restartNeeded != 0)
		{
			//Server must be restarted before changes take effect
			TaskMessage msg = new TaskMessage(m_utm, resLoader.format("ERROR_NEED_RESTART"), 2);
			msg.invoke ();
		}
	}

	/**
	 * Nothing is done here; configuration writes happen in verifyChanges.
	 */
	public void save()
	{
	}

	/**
	 * This method returns the Error Log file Name
	 * @return String containing the Slapd Error Log file Name
	 */
    public String getErrLogFile()
    {
        return strErrLogFile;
    }
      
	/**
	 * This method sets the Error Log file Name
	 * @param Name of the Log File
	 * @throws IllegalUserDataException if there is any problem with the input
	 */
    public void setErrLogFile(String strErrLogFile) 
        throws IllegalUserDataException
    {
        this.strErrLogFile = strErrLogFile;
    }

	/**
	 * Values are read in initBean, not here.
	 */
	public void load()
	{
	}
	
    /**
     * Requires setUC and setUTM first, because the locale, user object and task manager all come
     * from them. The resource loader is built before anything else because every error path
     * formats a message with it.
     */
    public void initBean() throws LogException
    {
   	try
   	{
   		int intCount = 1;
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", errLog_uc.getLocale());
		IDSUserManagement idsums = (IDSUserManagement) errLog_uc.getUserObject();
		
		//Reference for the user
		IDSUser idsuser = (IDSUser) idsums.getObject("IDSUser");
		
		//Reference for Status Manager
		statman = (IDSStatusManager)idsums.getObject("IDSStatusManager");			   														  
		
		//Other Servers on different node 
		//Reference for Other Servers information
		IDSServersInfo otherServers = (IDSServersInfo) idsums.getObject("IDSServersInfo");
		
		//Reference for IDSServerInfo 
		IDSServerInfo ldapInfo = otherServers.getServer(idsuser.getLDAPHostName());
		
		//Reference for IDSLDAPConnect
		ldapserver = new IDSLDAPConnect(idsuser, ldapInfo);
		try{
			// A NamingException is handled exactly like a null context: error completion plus
			// LogException.
			ctx = ldapserver.getDirCtx();
		}
		catch(NamingException e){
			ctx = null;
		}
		if (ctx == null)
		{
			statman.putErrorCompletion (strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			throw new LogException() ;
		}
		statman.putReady (strTaskName, "");
		
		//Variable used for reading values from Cfg Files 
		ldapaccess = new LdapAccess(ldapserver, m_utm);
		searchResultsHash = new Hashtable();
		
		//Read the attributes of the configuration entry
		objectnode = ldapaccess.initializeObjectNode("cn=configuration");
		attrConf = objectnode.getObjectAttributes(0);
		// The returned table replaces the empty one created above.
		searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);
		// If the key is absent, strErrLogFile stays null, and verifyChanges then skips the file
		// setting.
		if(searchResultsHash.containsKey("ibm-slapderrorlog"))
			strErrLogFile = getStrConfig("ibm-slapderrorlog");
		
		// If the level is absent, the selection keeps its initial null element. A stored h or m is
		// matched ignoring case; any other stored code shows as optLow.
		if(searchResultsHash.containsKey("ibm-slapdsysloglevel"))
				{
					strSelection = getStrConfig("ibm-slapdsysloglevel");
					
					if(strSelection.equalsIgnoreCase("h"))
						strErrLogLevelSelection[0] = "optHigh";
					else if(strSelection.equalsIgnoreCase("m"))
						strErrLogLevelSelection[0] = "optMedium";
					else 
	  					strErrLogLevelSelection[0] = "optLow";
				}
	 }

	catch (LogException ex)
	{
	         				
		// Any LogException from the try block, including the connection failure above, is reported
		// here and rethrown as a new LogException. Other exceptions pass through unchanged.
		statman.putErrorCompletion (strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
   		IDSTrace.logError("Error in DITBean.initBean Cannot connect to server");
   		throw new LogException() ;
	}

		statman.putReady (strTaskName, "");
	}


	/**
	 * A missing key makes get return null, and the resulting exception is caught, so a missing key
	 * yields "". This method also overwrites the shared strValue field.
	 */
	public String getStrConfig(String strCfgItem)
   	{
   	   	try
	   	{
   			strValue = (searchResultsHash.get(strCfgItem)).toString();
	   	}
		catch (Exception e)
		{
			return "";
		}
		return strValue;
   	}

	public void actionPerformed(TaskActionEvent event)
	{
	}

	/**
	 * Close the LDAP connections
	 */
  	public void destroyContext ()
	{
		// Order is context, then connection, then task manager. The first exception stops the
		// remaining closes and is only logged.
		try 
		{
			if (null != ctx)
			{
				ctx.close ();
			}
			if (null != ldapserver)
			{
				ldapserver.close ();
			}
			if (null != m_utm)
			{
				m_utm.dispose ();
			}
		}
		catch (Exception e)
		{ 
			IDSTrace.logError ("Error: cannot close the connection");
		}
	}
}
