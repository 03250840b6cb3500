/*
 * Backs the panel that manages the server's administrative group. initBean logs on to the
 * directory, reads whether the admin group is enabled from cn=configuration and loads the member
 * entries under cn=AdminGroup, cn=Configuration into vecAdminGroupMembers. The table reads that
 * vector by index through getAdminGrpTableRowCount, which searches again on each call, and
 * getAdminGrpTableRowAt. actionPerformed handles the Add, Edit and Delete buttons and then
 * refreshes the table. verifyChanges writes the enabled flag back only if it differs from the
 * value read at start. setUTM, setUC and setTaskName must run before initBean, since it reads all
 * three.
 */
package com.ibm.ldap.admin.AdminGroup;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.admin.Configuration.LdapAccess;
import com.ibm.ldap.admin.Configuration.ObjectNode;
import com.ibm.ldap.admin.Configuration.ServerAdminException;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

public class ManageAdminGroupBean implements DataBean, TaskActionListener
{
	private String m_sManageAdminGroupHeading = null;
	/**
	 * Edit and Delete use only element 0, so only the first selected row is acted on.
	 */
	private int[] m_iAdminGrpTableSelection = new int[1];
	
	// for purposes of communication
	private UserTaskManager adminGroup_utm = null;
	private ItemDescriptor[][] idRowItems;
	// for the Admin Group Table
	private ColumnDescriptor[] m_cdAdminGrpTableStructure;
	private ItemDescriptor[] m_idAdminGrpTable;
	// for the User Context of the UTM
	private UserContext adminGroup_uc = null; 
	private String strTaskName = null;
	//ServerConfigInfo variables
	private IDSLDAPConnect ldapCon = null;
    private ObjectNode objectnode = null;
    private Attributes attrConf = null;
    private Hashtable searchResultsHash = null;
    private LdapContext accessCtx = null;
    private LdapAccess ldapAccess;
    private UtResourceLoader resLoader;
    private UtResourceLoader resLoaderIDS;
    private UtResourceLoader resLoaderProp;
    private IDSStatusManager statusManager;
    private IDSUserManagement userMgmt;
    private IDSUser userInfo;

    //other variables
    	    
    private boolean bool_isOS400Server = false;
    /**
     * Holds the checkbox value; initBean forces it to true for users without the config-admin
     * role.
     */
    private boolean bool_isAdminGroupEnabled = false;
    private String strValue = null;
	private boolean boolValue = false;
   
    private Hashtable myHashtable = null;     
   	
	// for the group of admin group
	private NameParser ldapParser = null;
	/**
	 * One AdminGroupObject per child of the container, in search order, so table row i is element
	 * i; becomes null when a search fails.
	 */
	private Vector vecAdminGroupMembers = new Vector();

	/**
	 * Context from IDSLDAPConnect, used for rootDSE reads, name parsing and deletes; binds and
	 * searches go through accessCtx from LdapAccess instead.
	 */
	private LdapContext ldapCtx = null;
	private boolean bool_refreshCalled = false;
	/**
	 * False means the container entry is missing, so the table shows no rows and Add must create
	 * the entry first.
	 */
	private boolean bool_adminGroupDnExist = false;
	private boolean bool_attrExist = false;
	/**
	 * The enabled value read in initBean; verifyChanges compares against it, and it stays false
	 * when the attribute is absent.
	 */
	private boolean bool_wasAdminGroupEnabled = false;

	//variables for operation
	private String strOperation = null;
	/**
	 * True only when the user's roles list contains "server_config_administrator"; it gates
	 * enabling Edit and Delete in the row count.
	 */
	private boolean bool_isConfigAdmin = false;

	private boolean bool_isKrbSupported = false;
	/**
	 *   sets the task name in order to update the status
	 */	
	public void setTaskName(String taskname)
	{
		strTaskName = taskname;
	}		

	/**
	 *   returns whether the administrative group is enabled
	 */		
	public boolean isEnableAdministrativeGroup()
	{
		return bool_isAdminGroupEnabled;
	}

	/**
	 *   sets whether the administrative group is enabled
	 */		
	public void setEnableAdministrativeGroup( boolean enableadmingroup ) throws IllegalUserDataException
	{
		bool_isAdminGroupEnabled = enableadmingroup;
	}

	/**
	* @see com.ibm.ui.framework.DataBean#getCapabilities()
	*/
	public Capabilities getCapabilities()
	{
		return null;
	}

	// TaskActionListener
	public void actionPerformed(TaskActionEvent te)
	{
		int result = 0;
		
		// result stays 0 when the container is already known to exist, so the panel opens
		// directly. A create whose bind fails leaves bool_adminGroupDnExist false, so the next Add tries the
		// create again.
		if( te.getElementName().equalsIgnoreCase("btnAdd") )
		{
			// the container entry has to exist before members can be added
			if (!bool_adminGroupDnExist)
				result = createContainerEntry();
			if (result == 0)
			{
				bool_adminGroupDnExist = true;
				strOperation = "Add";
				launchPanel();
				adminGroup_utm.refreshElement("AdminTable");
			}
		}		

		if( te.getElementName().equalsIgnoreCase("btnEdit") )
		{
			strOperation = "Edit";
			launchPanel();
			adminGroup_utm.refreshElement("AdminTable");
		}

		if( te.getElementName().equalsIgnoreCase("btnDelete") )
		{	
			// invoke returns the index of the pressed button, and index 0 is the OK label, so only
			// OK deletes.
			if( getDelConfirmation()==0 )
			{
				deleteAdminGroupEntry();
				adminGroup_utm.refreshElement("AdminTable");
			}				
		}
		
	}

	/**
	 * Creates the container with cn AdminGroup and object classes top and container; returns 0 on
	 * success and -1 on any failure. BasicAttributes(true) makes attribute IDs case-insensitive.
	 */
	public int createContainerEntry()
	{
		BasicAttributes contAttrs = new BasicAttributes(true);
		contAttrs.put(new BasicAttribute("cn","AdminGroup"));
		BasicAttribute objectClass = new BasicAttribute("objectclass", "top");
		objectClass.add("container");
		contAttrs.put(objectClass);
		try
		{
			// The bound object is null, so the entry is built from contAttrs alone; under JNDI a
			// bind onto an existing name throws, which here returns -1 and Add opens no panel.
			accessCtx.bind("cn=AdminGroup, cn=Configuration",null,contAttrs);
			bool_adminGroupDnExist = true;
			// An exception here also returns -1, but the entry is already marked as existing, so
			// the next Add does not try to create it again.
			ldapAccess.sendDynamicUpdateReq("cn=AdminGroup, cn=Configuration", "cn");
			return 0;
		}
		catch( Exception excCreate)
		{
			IDSTrace.logError("Error: Unable to add container entry");
			return -1;
		}
	}		
	
	public int getDelConfirmation()
	{
		String btnLabels[] = new String[2];
		btnLabels[0] = resLoader.format("SRVRADMIN_OK");
		btnLabels[1] = resLoader.format("SRVRADMIN_CANCEL");
		// The default button is OK, so the dialog's default answer leads to a delete.
		TaskMessage msg = new TaskMessage(adminGroup_utm,resLoader.format("DELETE_CONFIRM"),4,btnLabels,btnLabels[0]);
		return msg.invoke();
	}

	/**
	 * Builds the member panel on the shared connection, parent task manager, user context,
	 * parameters and current operation. For Edit it passes the object of the first selected row.
	 * Any exception is logged and printed, and nothing is rethrown to actionPerformed.
	 */
	public void launchPanel()
	{
		try
		{
			AddEditAdminGroupMemberPanel createPanel = new AddEditAdminGroupMemberPanel(ldapCon);
			createPanel.setParentUTM(adminGroup_utm);
			createPanel.setUserContext(adminGroup_uc);
			createPanel.setOperation(strOperation);
			createPanel.setApplicationParms(myHashtable);
			createPanel.setKrbSupport(isKerberosSupported());

		
			if (strOperation.equalsIgnoreCase("Edit")) 
			{			
				m_iAdminGrpTableSelection = adminGroup_utm.getSelectedRows("AdminTable");
				// The selected row index maps straight into vecAdminGroupMembers, because rows are
				// built from the same vector by index.
				createPanel.setObject( (AdminGroupObject)(vecAdminGroupMembers.get( m_iAdminGrpTableSelection[0]) ) );				
			}			

			createPanel.init();
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error: Unable to launch "+strOperation+" panel :"+e);
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the directory entry of the first selected row, using the DN stored on its
	 * AdminGroupObject. Failures are only logged, so the entry stays and the refresh shows it
	 * again.
	 */
	public void deleteAdminGroupEntry()
	{
		int count = 0;
    	try			
    	{ 
			m_iAdminGrpTableSelection = adminGroup_utm.getSelectedRows("AdminTable");
			count = m_iAdminGrpTableSelection[0];			
			String dn = ((AdminGroupObject) (vecAdminGroupMembers.get( count ) )).getEntryDN();
			
			Name nm = ldapParser.parse(dn);
			ldapCtx.destroySubcontext(nm);
			ldapAccess.sendDynamicUpdateReq("cn=AdminGroup, cn=Configuration", 3);
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error: Unable to delete group entry:"+e);	
		}
	}

	/**
	* @see com.ibm.ui.framework.DataBean#setApplicationParms()
	*/
	public void setApplicationParms(Hashtable parms)
	{
		myHashtable=parms;	
	}
	
	/**
	* @see com.ibm.ui.framework.DataBean#getApplicationParms()
	*/
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}	

	/**
	* @see com.ibm.ui.framework.DataBean#setUTM(UserTaskManager)
	*/
	public void setUTM(UserTaskManager utm)
	{
		adminGroup_utm = utm;

	}

	public UserTaskManager getUTM()
	{
		return adminGroup_utm;
	}

	public void setUC(UserContext adminGroup_uc)
	{
		this.adminGroup_uc = adminGroup_uc;
	}	

	public UserContext getUC()
	{
		return adminGroup_uc;
	}

	/**
	 * The order matters. The resource loaders and status manager come from the user context first.
	 * The logon then supplies ldapCtx, which the parser and the Kerberos check need. After that
	 * come the config read, the member load and the role check. Only a failed logon throws
	 * ServerAdminException, after posting an error to the status manager.
	 */
	public void initBean() throws ServerAdminException
	{		
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", adminGroup_uc.getLocale());
		resLoaderIDS = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", adminGroup_uc.getLocale());
	    resLoaderProp = new UtResourceLoader("com.ibm.ldap.admin.AdminGroup.GrpOfAdministrators", adminGroup_uc.getLocale());
		
		//Initialize status Manager
		userMgmt = (IDSUserManagement)adminGroup_uc.getUserObject();
		statusManager = (IDSStatusManager) userMgmt.getObject("IDSStatusManager") ;
		statusManager.putReady(strTaskName,"");
		
	    userInfo = (IDSUser) userMgmt.getObject("IDSUser") ;
		
		
		// initialize server connection
		try
		{
			// The first call logs on; a later call reuses the existing connection.
			if (ldapCon == null)
			{
				if(serverLogon() != 0 )
					throw new ServerAdminException();
			}		
		}
		catch ( ServerAdminException sysExc)
		{
			statusManager.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
			IDSTrace.logError("Error in ManageAdminGroupBean.initBean Cannot connect to server");
			throw new ServerAdminException();		
		}

		// initialize parser
		try
		{
			// If this fails, ldapParser stays null and later parse calls throw; searchDN and
			// getAdminGroupObject catch and log that.
			ldapParser = ldapCtx.getNameParser("");
		}
		catch (NamingException e) { IDSTrace.logError("Error in ManageAdminGroupBean.initBean Cannot get NameParser object"); }

		bool_isKrbSupported = isKerberosSupported();
		// Hides Column3 when the server lacks the Kerberos capability; getAdminGrpTableRowAt puts
		// the Kerberos ID in the third cell.
		if (!bool_isKrbSupported)
			adminGroup_utm.setShown("Column3", false);		

		ldapAccess = new LdapAccess(ldapCon,adminGroup_utm);
		accessCtx = ldapAccess.initializeDirContext();		
		searchResultsHash = new Hashtable();		
		objectnode = ldapAccess.initializeObjectNode("cn=configuration");		
		attrConf = objectnode.getObjectAttributes(0);		
		searchResultsHash  = ldapAccess.getResultHash(attrConf, searchResultsHash);		
		if (searchResultsHash.containsKey("ibm-slapdadmingroupenabled"))
        {
	    	// Only the value "true", in any case, gives true.
	    	bool_isAdminGroupEnabled = getBoolConfig("ibm-slapdadmingroupenabled"); 
 	    	bool_wasAdminGroupEnabled = bool_isAdminGroupEnabled;
	    	bool_attrExist = true;
		}
        else
	    {
    	    bool_isAdminGroupEnabled = false;
        	bool_attrExist = false;
	    }
		objectnode = ldapAccess.initializeObjectNode("cn=AdminGroup, cn=Configuration");
		// Attributes on the node mean the container exists. Otherwise the table stays empty until
		// Add creates it.
		if( objectnode.getObjectAttributes(0) != null )
		{
			vecAdminGroupMembers = searchDN ("cn=AdminGroup, cn=Configuration");
			bool_adminGroupDnExist = true;
		}
		else
			bool_adminGroupDnExist = false;

		try
		{
			Vector usrRoles = userInfo.getRoles().getRolesList();
			bool_isConfigAdmin = true;
			bool_isConfigAdmin = (usrRoles.contains("server_config_administrator")) ? true : false;
			// Users without the config-admin role get a view-only panel: the checkbox is shown
			// checked but disabled, all editing buttons are disabled, and OK and Cancel are
			// replaced by Close.
			if (!bool_isConfigAdmin)
			{
				bool_isAdminGroupEnabled = true;
				adminGroup_utm.setCaptionText("heading", resLoaderProp.format("NONROOT_MANAGE_HEADING"));
				adminGroup_utm.setEnabled("Checkbox1", false);
				adminGroup_utm.setEnabled("btnAdd", false);
				adminGroup_utm.setEnabled("btnEdit", false);				
				adminGroup_utm.setEnabled("btnDelete", false);
				adminGroup_utm.setShown("btnOK", false);
				adminGroup_utm.setShown("btnCancel", false);
				adminGroup_utm.setShown("btnClose", true);
			}			
		}
		catch (TaskDefinitionException taskdeferrcreate)
		{
			IDSTrace.logError("Error: cannot setup the panel");
		}
	}

	// return true if the ldap server is KRB capable and false otherwise
	public boolean isKerberosSupported()
	{
		Attributes attrs = null;
		Attribute attrSupportedCaps = null;
		String[] attrNames = {"ibm-supportedcapabilities"};
		try
		{
			attrs = ldapCtx.getAttributes("", attrNames);
		}
		catch(Exception rootDSEEx){
			IDSTrace.logError("Unable to perform rootDSE search");
			return false;
		}
		
		if(attrs != null)
		{	
			attrSupportedCaps = attrs.get("ibm-supportedcapabilities");
		}
		
		if( (attrSupportedCaps != null) && attrSupportedCaps.contains("1.3.18.0.2.32.30"))
		{
			return true;
		}
		
		else return false;			
	}

	/**
	 * Looks up the server entry for the user's host, opens the connection and returns 0 if a
	 * directory context was obtained, 1 otherwise. ldapCon is assigned even when the context
	 * cannot be obtained.
	 */
	private int serverLogon()
	{
		IDSServerInfo info = ( (IDSServersInfo)userMgmt.getObject("IDSServersInfo") ).getServer( userInfo.getLDAPHostName() );
		bool_isOS400Server = userInfo.isOS400Server();
		ldapCon = new IDSLDAPConnect(userInfo, info);
		try  
		{
			ldapCtx = ldapCon.getDirCtx(); 
			if(ldapCtx==null)
			{
				IDSTrace.logError("Error: cannot connect to LDAP Server");
				return 1;
			}	 
		}
		catch(Exception excD)
		{
			IDSTrace.logError("Error: cannot connect to LDAP Server"+excD);		
			return 1;
		}
		
		return 0;
	}

	/**
	 * One-level scope returns only direct children of baseDN. Returns null on any error and an
	 * empty vector when there are no children. An entry that could not be read is left out.
	 */
	public Vector searchDN(String baseDN)
	{
		Vector vec = new Vector();
		Name n = null;
		SearchControls sc = null;
		NamingEnumeration ne = null;

        try 
        {
        	n = ldapParser.parse(baseDN);		        
			// Create a Search control
			sc = new SearchControls();
			sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
       		// Search...
			ne = accessCtx.search(n,"objectclass=*",sc);		
			// Each result name is relative to baseDN; getAdminGroupObject turns it into a full DN
			// and reads the entry a second time.
			while( ne.hasMore() )
			{
				SearchResult sResult = (SearchResult)ne.next();
         		AdminGroupObject obj = getAdminGroupObject( sResult.getName().trim() );
         		if (obj != null)
         			vec.addElement( obj );
			}			
        }
        catch( Exception e)
	    {
    		IDSTrace.logError("Error: Unable to perform search" + e);
		    return null;
		}		
        return vec;		
	}

	/**
	 * Appends the relative name to the parsed container name, records that DN, then reads the
	 * entry. The first value of each of four attributes is copied if present, and absent ones
	 * leave the field unset. Any exception, including a null attribute set, returns null, and
	 * searchDN then leaves the entry out.
	 */
	public AdminGroupObject getAdminGroupObject(String relativeName)
	{
		ObjectNode on = null;
		Attributes attrs = null;
		Name n = null;
		String strAdminGroupPosition = "cn=AdminGroup, cn=Configuration";
		Name nAdminGroup = null;
		AdminGroupObject obj = new AdminGroupObject(); 
		Attribute attr = null;

		try
		{
			nAdminGroup = ldapParser.parse(strAdminGroupPosition);
			n = nAdminGroup.addAll(new CompositeName(relativeName));
			obj.setEntryDN( n.toString() );

			on = ldapAccess.initializeObjectNode( n.toString() );
			attrs = on.getObjectAttributes(0);
					
            // adminDN
			attr = attrs.get("ibm-slapdadmindn");
            if (attr != null)
				obj.setAdminDN( (String)attr.get(0) );

			// adminPW
			attr = attrs.get("ibm-slapdadminpw");
            if (attr != null)
	            obj.setAdminPW( (String)attr.get(0) );

			// Kerberos ID
			attr = attrs.get("ibm-slapdkrbadmindn");
         	if (attr != null)
	            obj.setAdminKerberosID( (String)attr.get(0) );
	
			// DIGEST-MD5 ID
			attr = attrs.get("ibm-slapddigestadminuser");
            if (attr != null)
	            obj.setDigestMD5ID( (String)attr.get(0) );			
		}
		catch(Exception e)
		{
			IDSTrace.logError("Error: Unable to create Admin group object " + e);
			return null;
		}		
		
		return obj;
	}

	/**
	*	Table related methods
	**/
	
	/**
	 * Method to get the Table Row Status.
	 *
	 * @return Row Status of Table.
	 */
	public int getAdminGrpTableRowStatus()
	{
		return 3;
	}
	
	/**
	 * Method to get the Table Row Count.
	 *
	 * @return Current Row Count of Table.
	 */
	public int getAdminGrpTableRowCount()
	{
	    if ( !bool_adminGroupDnExist )
		{
			adminGroup_utm.setEnabled("btnEdit", false);	
			adminGroup_utm.setEnabled("btnDelete", false);
			return 0;
		}
		else
		{
			vecAdminGroupMembers = searchDN( "cn=AdminGroup, cn=Configuration" );
			if ((vecAdminGroupMembers == null) || (vecAdminGroupMembers.size() < 1))
			{
					adminGroup_utm.setEnabled("btnEdit", false);	
					adminGroup_utm.setEnabled("btnDelete", false);
			}
			else
			{
				if (bool_isConfigAdmin)
				{
					adminGroup_utm.setEnabled("btnEdit", true);	
					adminGroup_utm.setEnabled("btnDelete", true);
				}				
			}
		}
		if (vecAdminGroupMembers !=null)
			return vecAdminGroupMembers.size();
		else
			return 0;
	}
	
	/**
	 * Method to get the Row Data for Admin Group Table.
	 *
	 * @return   Table Row Data of given Index.
	 */
	public ItemDescriptor[] getAdminGrpTableRowAt( int index )
	{
		ItemDescriptor[] idReturnData = new ItemDescriptor[3];
		ItemDescriptor id = null;
		String strItemId = null;
		AdminGroupObject obj = (AdminGroupObject)(vecAdminGroupMembers.get(index) );
		
		strItemId = "entry"+index+""+0;
		id = new ItemDescriptor( strItemId, obj.getAdminDN() );
		idReturnData[0] = id ;
		id = null;
		
		strItemId = "entry"+index+""+1;
		if ( isNull( obj.getDigestMD5ID() ) )
			id = new ItemDescriptor( strItemId, " " );
		else
			id = new ItemDescriptor( strItemId, obj.getDigestMD5ID() );
		idReturnData[1] = id ;
		id = null;

 		strItemId = "entry"+index+""+2;
       	if ( isNull( obj.getAdminKerberosID() ) )
	        id = new ItemDescriptor( strItemId, " " );
    	else
           	id = new ItemDescriptor( strItemId, obj.getAdminKerberosID() );
		idReturnData[2] = id ;
		id = null;
	
		return idReturnData;
	}
	
	/**
	 * Method to set the Row Data Value for Admin Group Table.
	 *
	 */
	public void setAdminGrpTableRowAt( int index, ItemDescriptor[] id )
		throws IllegalUserDataException
	{
		this.m_idAdminGrpTable = id;
	}
	
	/**
	 * Method to get the selected Row Indices of Admin Group Table.
	 *
	 * @return   Selected Indices.
	 */
	public int[] getAdminGrpTableSelection()
	{
		return m_iAdminGrpTableSelection;
	}
	
	/**
	 * Method to set the selected Row Indices of Admin Group Table.
	 *
	 */
	public void setAdminGrpTableSelection(int[] selectionVector)
		throws IllegalUserDataException
	{
		m_iAdminGrpTableSelection = selectionVector;
	}
	
	/**
	 * Method to get the Row structure for Admin Group Table.
	 *
	 * @return  Column Row Data of Table.
	 */
	public ColumnDescriptor[] getAdminGrpTableRowStructure()
	{
		return m_cdAdminGrpTableStructure;
	}
	
	/**
	 * Writes the admin group enabled setting if it was changed
	 *
	 */
	
	public void verifyChanges() throws IllegalUserDataException 
	{
		boolean bWriteTrigger = false;
		try		
		{	

			// A write happens only when the checkbox differs from the initial value, for example
			// false then true. Any failure is rethrown as IllegalUserDataException carrying the
			// cause's message.
			if ( bool_wasAdminGroupEnabled !=  bool_isAdminGroupEnabled )
			{
				ldapAccess.setConfig("ibm-slapdAdminGroupEnabled", bool_isAdminGroupEnabled, "cn=configuration" );
				bWriteTrigger = true;
			}
			if( bWriteTrigger )
            {
				// The success status is posted only after a write; an unchanged value posts
				// nothing.
				statusManager.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));	
            }		
		}

		catch ( Exception chkException)
		{
			IDSTrace.logError("Error: Unable to update value in configuration file"+chkException);
			throw new IllegalUserDataException(chkException.getMessage());
		}
	}
	
	
	/**
	 * Not implemented
	 *
	 */
	
	public void save()
	{
	}
	
	/**
	 * Initializes the table data structures
	 *
	 */
	
	public void load()
	{
		// Empty arrays keep the table getters from returning null.
		m_idAdminGrpTable = new ItemDescriptor[0];
		m_cdAdminGrpTableStructure = new ColumnDescriptor[0];
	}

//_______________________________ Utility functions ________________________________________//     
	public boolean getBoolConfig(String attrname)
	{
		// A missing attribute gives "" from getStrConfig, so the result is false. strValue and
		// boolValue are shared scratch fields.
		strValue = getStrConfig(attrname);
		if(strValue.equalsIgnoreCase("true"))
			boolValue = true;
		else
			boolValue = false;
        return boolValue;
	}	
	public String getStrConfig(String attrname)
	{
		strValue = "";
        if (searchResultsHash.containsKey(attrname))
	    {
    	    strValue = searchResultsHash.get(attrname).toString();
		}
		return strValue;
	}
	/**
	 * Null, empty or whitespace-only strings count as null; for example, "  " gives true.
	 */
	public boolean isNull(String strOrigValue)
	{
		if( strOrigValue == null )
			return true;
		if( strOrigValue.trim().isEmpty() )
			return true;
		else
			return false;
	}
	public void destroyContext()
	{
		try
		{						 
			if( accessCtx != null )
			{
				accessCtx.close();
			}
			if (ldapCon != null)
            {			
  				ldapCon.close();
            }			
		}
		catch (NamingException ne)
		{ 
			IDSTrace.logError("Error: cannot close the context");
		}
	}   
}
