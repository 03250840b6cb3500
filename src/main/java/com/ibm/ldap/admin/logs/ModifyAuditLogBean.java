/*
 * Loads a directory server's audit-log settings into bean fields for a panel and writes back only
 * the settings the user changed. initBean opens a connection, asks the root entry for the highest
 * supported audit version, hides or disables controls, then reads the root entry and the audit
 * entry into searchResultsHash. That hashtable both fills the fields and serves as the baseline
 * that verifyChanges compares each field against. Differing or absent attributes are written
 * through LdapAccess.setPolicyConfig to strAuditDN, the hashtable is updated, and the status
 * manager gets a "no update" or "saved" message. initBean must run before verifyChanges, which
 * relies on searchResultsHash, ldapaccess, statman, resLoader and strAuditDN set there.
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
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.ldap.LdapContext;

/**
 * Acts as the panel's data bean and as a task action listener, though its actionPerformed does
 * nothing.
 */
public class ModifyAuditLogBean implements DataBean, TaskActionListener  {

	void DebugPrint(String debugstmt) {
		IDSTrace.logError(debugstmt);
	}
	
    // AUI properties
    private int dCurrentAuditVersion = 1;
    // Options for Audit Version
	private ValueDescriptor [] m_cdAuditVersion = null;
    private boolean boolExOperation = false;
    private boolean boolEnableLogging = false;
    /**
     * Single-element array; element 0 holds "Failed" or "Others" and is what verifyChanges maps to
     * ibm-auditfailedoponly.
     */
    private String[] strAuditLogLevelSelection = new String[1];
    private String strAuditLogFile = null;
    /**
     * Set to true only inside getMaxAuditSupportedVersion, and only when the root entry carries
     * ibm-supportedAuditVersion.
     */
    private boolean boolAuditVersionSupported = false;
    private boolean boolBind = false;
    private boolean boolUnbind = false;
    private boolean boolSearch = false;
    private boolean boolAdd = false;
    private boolean boolModify = false;
    private boolean boolDelete = false;
    private boolean boolModRDN = false;
    private boolean boolEventNotification = false;
    
    /**
     * Scratch values overwritten by getStrConfig and getBoolConfig on every call, so they only
     * hold the last lookup.
     */
    private boolean boolValue = false;
    private String strValue = null;
    private IDSLDAPConnect ldapserver = null;
    private LdapAccess ldapaccess = null;
    /**
     * Maps attribute names to their values from the root entry and the audit entry; it is the
     * baseline for change detection and is updated after each write.
     */
    private Hashtable searchResultsHash = null;
    private ObjectNode objectnode = null;
    private Attributes attrConf = null;
    private String strSelection = null;
    /**
     * Default audit entry; initBean replaces it with "cn=audit, cn=configuration" when the server
     * reports configuration mode.
     */
    private String strAuditDN = "cn=audit,cn=localhost";
    private String strTaskName;
    private DirContext ctx = null;
    private UserTaskManager m_utm;
    private UserContext auditLog_uc;
    private IDSStatusManager statman;
    private UtResourceLoader resLoader;
    private static int IBM_DEFAULT_AUDIT_VERSION = 1;
    /**
     * Upper bound of the version dropdown and the value that decides whether the
     * extended-operation control is shown.
     */
    private int supportedMaxVersion = IBM_DEFAULT_AUDIT_VERSION;
    /**
     * Set when the server supports fewer than two audit versions, so verifyChanges leaves
     * ibm-auditextop unwritten.
     */
    private boolean boolHideAuditExOp = false;

    public ModifyAuditLogBean() {
    }

    public UserTaskManager getUTM() {
        return m_utm;
    }
    public void setUTM(UserTaskManager utm) {
         m_utm = utm;
    }
    public UserContext getUC() {
        return auditLog_uc;
    }
    public void setUC(UserContext uc) {
         auditLog_uc = uc;
    }
    
    public boolean isEnableLogging() {
		return boolEnableLogging;
	}
	public void setEnableLogging(boolean boolEnableLogging) throws IllegalUserDataException {
		this.boolEnableLogging = boolEnableLogging;
	}
	// returns the current audit version
	public int getAuditVersion() {
		return dCurrentAuditVersion;
	}
	// sets the audit version selected in the dropdown
	public void setAuditVersion(int dCurrentAuditVersion) throws IllegalUserDataException {
		this.dCurrentAuditVersion = dCurrentAuditVersion;
	}
	public ValueDescriptor[] getAuditVersionList() {
	  	// The array is rebuilt on each call with one slot per version; with supportedMaxVersion 3
	  	// the options are "1", "2" and "3", each used as both value and label, and with 0 the list
	  	// is empty.
	  	m_cdAuditVersion = new ValueDescriptor[supportedMaxVersion];

		String tmp2 = null;
		ValueDescriptor option1 = null;
		
	  	// one entry per audit version from 1 up to the highest one the server supports
	  	for (int j = 1; j <= supportedMaxVersion; j++) {
	  		tmp2 = new StringBuffer().append("").append(String.valueOf(j)).toString();
	  		option1 = new ValueDescriptor(tmp2, tmp2);
	  		m_cdAuditVersion[j - 1] = option1;
	  		tmp2 = null;
			option1 = null;
	  	}
	
	  	return m_cdAuditVersion;
	}

	 public String[] getAuditLogLevelSelection() {
			return strAuditLogLevelSelection;
	 }
	 public void setAuditLogLevelSelection(String auditLogLevelSelection[])
	       throws IllegalUserDataException {
		 strAuditLogLevelSelection = auditLogLevelSelection;
	 }
	 public String getAuditLogFile() {
		 return strAuditLogFile;
	 }
	 public void setAuditLogFile(String strFileName) throws IllegalUserDataException {
			 strAuditLogFile = strFileName;
	 }
	 public boolean isBind() {
		 return boolBind;
	 }
	 public void setBind(boolean boolBind) throws IllegalUserDataException {
		 this.boolBind = boolBind;
	 }
	 public boolean isUnbind() {
		 return boolUnbind;
	 }
	 public void setUnbind(boolean boolUnbind) throws IllegalUserDataException {
		 this.boolUnbind = boolUnbind;
	 }
	 public boolean isSearch() {
		 return boolSearch;
	 }
	 public void setSearch(boolean boolSearch) throws IllegalUserDataException {
		 this.boolSearch = boolSearch;
	 }
	 public boolean isAdd() {
		 return boolAdd;
	 }
	 public void setAdd(boolean boolAdd) throws IllegalUserDataException {
		 this.boolAdd = boolAdd;
	 }
	 public boolean isModify() {
		 return boolModify;
	 }
	 public void setModify(boolean boolModify) throws IllegalUserDataException {
		 this.boolModify = boolModify;
	 }
	 public boolean isDelete() {
		 return boolDelete;
	 }
	 public void setDelete(boolean boolDelete) throws IllegalUserDataException {
		 this.boolDelete = boolDelete;
	 }
	 public boolean isModRDN() {
		 return boolModRDN;
	 }
	 public void setModRDN(boolean boolModRDN) throws IllegalUserDataException {
		 this.boolModRDN = boolModRDN;
	 }
	 public boolean isEventNotification() {
		 return boolEventNotification;
	 }
	 public void setEventNotification(boolean boolEventNotification) throws IllegalUserDataException {
		 this.boolEventNotification = boolEventNotification;
	 }
    public boolean isExOperation() {
		 return boolExOperation;
	 }
    public void setExOperation(boolean boolExOperation) throws IllegalUserDataException {
		 this.boolExOperation = boolExOperation;
	 }
	 
	public void setTaskName (String strTaskName) {
		this.strTaskName = strTaskName;		
	}
	public void setDirContext (DirContext ctx) {
		this.ctx = ctx;
	}
	public void setIDSStatusManager(IDSStatusManager statman) {
		this.statman = statman;
	}
	public void setUtResourceLoader(UtResourceLoader resLoader) {
		this.resLoader = resLoader;
	}
    
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Works through each setting in a fixed order, writing only the attributes that are missing
     * from searchResultsHash or that differ from the current field. The value of each write is
     * stored back into the hashtable, so calling again with no edits finds no differences and
     * reports no update.
     */
    public void verifyChanges() throws IllegalUserDataException {
    	int rc = 0;
		boolean boolSuccess = false;
		String strData, strTmp = null;
		//auditlog specific
		int executedFlag = 0;
		
		// Check to see if auditLogging is enabled or disabled
		// set auditlogging true
		if (!searchResultsHash.containsKey("ibm-audit") ||
				boolEnableLogging != getBoolConfig("ibm-audit")) {
			// After the write, the hash holds "true" or "false", the same form that getBoolConfig
			// reads, so a repeat comparison matches.
			rc |= ldapaccess.setPolicyConfig("ibm-audit", boolEnableLogging, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolEnableLogging).toString();
			searchResultsHash.put("ibm-audit", strTmp.trim());
			// Any write sets this flag, which only chooses the completion message at the end.
			executedFlag = 1;
		}
		
		// audit version from the dropdown
		 
		strData = String.valueOf(dCurrentAuditVersion);
	
		// auditversion is only valid if the server reports supported audit versions
		if(boolAuditVersionSupported == true) {
			// Compared as strings ignoring case; for example, selecting 2 against a stored "1"
			// writes "2" to ibm-auditversion.
			if (!searchResultsHash.containsKey("ibm-auditversion") ||
						!strData.equalsIgnoreCase(getStrConfig("ibm-auditversion")))
			{
				rc |= ldapaccess.setPolicyConfig("ibm-auditversion", strData, strAuditDN);
				strTmp = new StringBuffer().append("").append(strData).toString();
				searchResultsHash.put("ibm-auditversion", strTmp.trim());
				executedFlag = 1;
			}
		}

		strTmp = null;
		// Check to see if auditBind is enabled or disabled
		// set auditBind true
		if (!searchResultsHash.containsKey("ibm-auditbind") ||
				boolBind != getBoolConfig("ibm-auditbind")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditbind", boolBind, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolBind).toString();
			searchResultsHash.put("ibm-auditbind", strTmp.trim());
			executedFlag = 1;
		}
		strTmp = null;
		// Check to see if auditUnbind is enabled or disabled
		// set auditUnbind true
		if (!searchResultsHash.containsKey("ibm-auditunbind") ||
				boolUnbind != getBoolConfig("ibm-auditunbind")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditunbind", boolUnbind, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolUnbind).toString();
			searchResultsHash.put("ibm-auditunbind", strTmp.trim());
			executedFlag = 1;
		}
		strTmp = null;
		// Check to see if auditSearch is enabled or disabled
		// set auditSearch true
		if (!searchResultsHash.containsKey("ibm-auditsearch") ||
				boolSearch != getBoolConfig("ibm-auditsearch")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditsearch", boolSearch, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolSearch).toString();
			searchResultsHash.put("ibm-auditsearch", strTmp.trim());
			executedFlag = 1;
		}
		strTmp = null;
		// Check to see if auditAdd is enabled or disabled
		// set auditAdd true
		if (!searchResultsHash.containsKey("ibm-auditadd") ||
				boolAdd != getBoolConfig("ibm-auditadd")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditadd", boolAdd, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolAdd).toString();
			searchResultsHash.put("ibm-auditadd", strTmp.trim());
			executedFlag = 1;
		}
		strTmp = null;
		// Check to see if auditModify is enabled or disabled
		// set auditModify true
		if (!searchResultsHash.containsKey("ibm-auditmodify") ||
				boolModify != getBoolConfig("ibm-auditmodify")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditmodify", boolModify, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolModify).toString();
			searchResultsHash.put("ibm-auditmodify", strTmp.trim());
			executedFlag = 1;
		}
		strTmp = null;
		// Check to see if auditDelete is enabled or disabled
		// set auditDelete true
		if (!searchResultsHash.containsKey("ibm-auditdelete") ||
				boolDelete != getBoolConfig("ibm-auditdelete")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditdelete", boolDelete, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolDelete).toString();
			searchResultsHash.put("ibm-auditdelete", strTmp.trim());
			executedFlag = 1;
		}
		strTmp = null;
		// Check to see if auditModRDN is enabled or disabled
		// set auditModRDN true
		if (!searchResultsHash.containsKey("ibm-auditmodifydn") ||
				boolModRDN != getBoolConfig("ibm-auditmodifydn")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditmodifydn", boolModRDN, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolModRDN).toString();
			searchResultsHash.put("ibm-auditmodifydn", strTmp.trim());
			executedFlag = 1;
		}
		strTmp = null;
		// Unlike ibm-auditextop below, this setting is written even when the extended-operation
		// control is hidden.
		if (!searchResultsHash.containsKey("ibm-auditextopevent") ||
				boolEventNotification != getBoolConfig("ibm-auditextopevent")) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditextopevent", boolEventNotification, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolEventNotification).toString();
			searchResultsHash.put("ibm-auditextopevent", strTmp.trim());
			executedFlag = 1;
		}
		
		// The file name is compared with equals, so a change in letter case alone still counts as
		// a change and is written.
		if (!searchResultsHash.containsKey("ibm-auditlog") ||
				!strAuditLogFile.equals(getStrConfig("ibm-auditlog"))) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditlog", strAuditLogFile, strAuditDN);
   			searchResultsHash.put("ibm-auditlog", strAuditLogFile);
   			executedFlag = 1;
		}
		// Only "Failed", in any case, maps to "true" for ibm-auditfailedoponly; every other
		// selection maps to "false".
		if (strAuditLogLevelSelection[0].equalsIgnoreCase("Failed"))
  		{
  			strSelection = "true";
  		}
  		else
  		{
  			strSelection = "false";
  		}
		if (!searchResultsHash.containsKey("ibm-auditfailedoponly") ||
				!strSelection.equalsIgnoreCase(getStrConfig("ibm-auditfailedoponly"))) {
			rc |= ldapaccess.setPolicyConfig("ibm-auditfailedoponly", strSelection, strAuditDN);
			searchResultsHash.put("ibm-auditfailedoponly", strSelection);
			executedFlag = 1;	
		}
	
		strTmp = null;

		// Check to see if extOp is enabled or disabled
		if (!boolHideAuditExOp && // don't save if Audit ExOp was hidden
				(!searchResultsHash.containsKey("ibm-auditextop") ||
				boolExOperation != getBoolConfig("ibm-auditextop"))) {
			// Guarded by boolHideAuditExOp, so a server reporting a maximum audit version below 2
			// never receives this attribute from this bean.
			rc |= ldapaccess.setPolicyConfig("ibm-auditextop", boolExOperation, strAuditDN);
			strTmp = new StringBuffer().append("").append(boolExOperation).toString();
			searchResultsHash.put("ibm-auditextop", strTmp.trim());
			executedFlag = 1;
		}

	    strTmp = null;

		// A flag of 0 means every compared value already matched the hashtable.
		if (executedFlag == 0) {
			//this means no changes made
			this.statman.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));
		} else {
			//this means some changes are saved
			this.statman.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));
		}
        return;
    }

    /**
     * Reads resources, session objects and the connection from auditLog_uc and needs m_utm set
     * first for the control changes; setUC and setUTM must therefore precede it.
     */
    public void initBean() throws LogException {
		try{
			Object result = null;
			boolean boolook = true;
			    	
	        // use this for UtResourceLoader
		    resLoader=new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs",
		                auditLog_uc.getLocale());
		
			// get ldapserver info
			IDSUserManagement ObjUserMgmt = (IDSUserManagement)auditLog_uc.getUserObject();
			// The user, the status manager and the server list are looked up by fixed keys in the
			// session's user-management object.
			IDSUser Objuser = (IDSUser)ObjUserMgmt.getObject("IDSUser");
			statman = (IDSStatusManager)ObjUserMgmt.getObject("IDSStatusManager");
			IDSServersInfo iDSServersInfo = (IDSServersInfo)ObjUserMgmt.getObject("IDSServersInfo");
			// Picks the server entry that matches the logged-in user's LDAP host name.
			IDSServerInfo server = iDSServersInfo.getServer(Objuser.getLDAPHostName());
			//create new connection to server
			ldapserver = new IDSLDAPConnect(Objuser, server);	
			// get directory context
	        try {
				// A NamingException is swallowed here; ctx then stays null and the null check
				// below reports the connection error.
				ctx = ldapserver.getDirCtx();
	        } catch (NamingException e) {
	        }
	        // check to see if can connect succesfully to server
			if (ctx == null) {
				// The LogException thrown here is caught by the outer catch, which posts the error
				// again, logs it and throws a new LogException to the caller.
				statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
				throw new LogException();
			}
			else{
			    this.statman.putReady(this.strTaskName, "");
			}

			// This call must run before the settings are saved, because it also sets
			// boolAuditVersionSupported, which verifyChanges uses to decide whether ibm-auditversion
			// is written.
			supportedMaxVersion = getMaxAuditSupportedVersion((LdapContext)ctx);
			// A maximum version of 1, including the default returned on any lookup failure, hides
			// the ExtendedOp control.
			if(supportedMaxVersion < 2) {
				m_utm.setShown("ExtendedOp", false);
				boolHideAuditExOp = true;
			}

			// disable all controls if server profile is not super user
	        if(Objuser.getUserType() != 0)
	        {
	           m_utm.setEnabled("EnableLogging", false);
	           m_utm.setEnabled("Number1", false);
	           m_utm.setEnabled("AuditLogLevel", false);
	           m_utm.setEnabled("Group3", false);
	           m_utm.setEnabled("Group2", false);
	           m_utm.setEnabled("Button1", false);
	        }
	        
			/**************************************************************
			  	 * read in current configuration
		 	************************************************************/
			ldapaccess = new LdapAccess(ldapserver, m_utm);			
			searchResultsHash = new Hashtable();
  			// The empty DN reads the root entry; its attributes, such as
  			// ibm-slapdisconfigurationmode, go into the hashtable first.
  			objectnode = ldapaccess.initializeObjectNode("");
  			attrConf = objectnode.getObjectAttributes(0);
   			searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);	

  			// check the configuration mode of the DS server
   			if (searchResultsHash.containsKey("ibm-slapdisconfigurationmode"))
  			{
	  			// Only the value "true", in any case, moves strAuditDN to the configuration branch
	  			// before the audit entry is read.
	  			strValue = getStrConfig("ibm-slapdisconfigurationmode");
	  			if(strValue.equalsIgnoreCase("true"))
	   			{
	   				strAuditDN = "cn=audit, cn=configuration";
	   			}
  			}
  			objectnode = ldapaccess.initializeObjectNode(strAuditDN);
  			attrConf = objectnode.getObjectAttributes(0);
   			// Reads the audit entry through the same getResultHash call, passing in the hashtable
   			// already filled from the root entry.
   			searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);	
	
   			// Each field changes only when its attribute is present; otherwise it keeps its
   			// initial value, false for the flags.
   			if (searchResultsHash.containsKey("ibm-audit")) {
   				boolEnableLogging = getBoolConfig("ibm-audit");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditbind")) {
   				boolBind = getBoolConfig("ibm-auditbind");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditunbind")) {
   				boolUnbind = getBoolConfig("ibm-auditunbind");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditsearch")) {
   				boolSearch = getBoolConfig("ibm-auditsearch");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditadd")) {
   				boolAdd = getBoolConfig("ibm-auditadd");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditmodify")) {
   				boolModify = getBoolConfig("ibm-auditmodify");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditdelete")) {
   				boolDelete = getBoolConfig("ibm-auditdelete");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditmodifydn")) {
   				boolModRDN = getBoolConfig("ibm-auditmodifydn");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditextopevent")) {
   				boolEventNotification = getBoolConfig("ibm-auditextopevent");
	  		}
   			if (searchResultsHash.containsKey("ibm-auditextop")) {
   				boolExOperation = getBoolConfig("ibm-auditextop");
	  		}
   			// get auditversion value from server
   			if (searchResultsHash.containsKey("ibm-auditversion")) {
   				// A non-numeric value throws NumberFormatException, which is not a LogException
   				// and so passes out of initBean uncaught here.
   				dCurrentAuditVersion = Integer.parseInt(getStrConfig("ibm-auditversion"));
	  		}

   			if (searchResultsHash.containsKey("ibm-auditfailedoponly"))
    		{	
    			strSelection = getStrConfig("ibm-auditfailedoponly");
    			if (strSelection.equalsIgnoreCase("true"))
            	{
    				// Reverses the mapping in verifyChanges: "true" becomes "Failed" and any other
    				// value becomes "Others".
    				strAuditLogLevelSelection[0] = "Failed";
    			}
            	else
            	{
    				strAuditLogLevelSelection[0] = "Others";
    			}
    		}
  			if (searchResultsHash.containsKey("ibm-auditlog")) {
   				strAuditLogFile = getStrConfig("ibm-auditlog");
	  		}

		} catch(LogException e){
			this.statman.putErrorCompletion(this.strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in ModifyAuditLogBean.initBean Cannot connect to server");
        	throw new LogException();
		}
	    this.statman.putReady(this.strTaskName, "");	

    }
    /**
     * save and load do nothing; all writes happen in verifyChanges.
     */
    public void save() {
    }
    public void load() {
    }
    // Get Boolean configuration parameter
    public boolean getBoolConfig(String strParameter) {
     	// Only "true", ignoring case, gives true, so a missing attribute reads as "" and gives
     	// false.
     	strValue = getStrConfig(strParameter);
    	if(strValue.equalsIgnoreCase("true"))
   		{
    		boolValue = true;
    		
   		}
    	else
    	{
    		boolValue = false;
    	}
    	return boolValue;
     } 

    public String getStrConfig(String strParameter) {
     	try {
    		// A missing key makes get return null and toString throw, which is caught and returns
    		// ""; for example, getStrConfig("ibm-auditlog") on a server without that attribute
    		// yields "".
    		strValue = searchResultsHash.get(strParameter).toString();
    	} catch (Exception e) {
    		return "";
    	}
    	return strValue;
     }
     public void actionPerformed(TaskActionEvent taskactionevent) {
    	 
     }

	 public void destroyContext()
	 {
		 // All steps share one try block, so if ctx.close throws, ldapserver is not closed and
		 // m_utm is not disposed.
		 try
		 {
			if (ctx != null)
				{ctx.close(); }
			if (ldapserver != null)
				{ldapserver.close();}
			if (m_utm != null)
				m_utm.dispose();

		 }
		 catch(Exception ldape)
		 {
			 IDSTrace.logError("Error: cannot close the connection");
			 return;
		 }
	 }

	/**
	 * Returns the integer value of ibm-supportedAuditVersion read from the entry with the empty
	 * DN, for example "3" gives 3. It falls back to 1 when the context is null, the read fails,
	 * the attribute is absent, or the value cannot be parsed.
	 */
	public  int getMaxAuditSupportedVersion(LdapContext ctx) {
		Attributes matchingAttributes = null;
		Attribute attr = null;
		String dnname = "";
		try{
			if (ctx == null)
				return IBM_DEFAULT_AUDIT_VERSION;
			try{
				matchingAttributes = ctx.getAttributes(dnname);
			}catch( OperationNotSupportedException onse)
			{
				return IBM_DEFAULT_AUDIT_VERSION;
			} catch (Exception e)
			{
				return IBM_DEFAULT_AUDIT_VERSION;
			}

			// Get supported value
			attr = matchingAttributes.get("ibm-supportedAuditVersion");
			if (attr == null)
			{// AuditVersion 1
				return IBM_DEFAULT_AUDIT_VERSION;
			}
			// Set before the parse, so boolAuditVersionSupported stays true even when the value cannot
			// be parsed and version 1 is returned.
			boolAuditVersionSupported = true;
	        try {
	            // Only the first value is used; a value that is not a String fails the cast, is
	            // logged, and yields 1.
	            return Integer.parseInt((String)attr.get());
	        }catch (Exception e) {
	        	IDSTrace.logError("Error: cannot recognize server returned value : "+e);
	        	return IBM_DEFAULT_AUDIT_VERSION;
	        }
		}finally {
			matchingAttributes = null;
			attr = null;
			dnname = null;
		}
	 }
}
