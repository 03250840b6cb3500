/*
 * Backs an administration panel that edits the ibm-uniqueattributetypes values stored in two
 * directory entries, cn=uniqueattributes,cn=localhost and cn=uniqueattributes,cn=IBMpolicies.
 * initBean must run first: it logs on, reads every attribute type the server reports along with
 * the two stored lists, and derives the pool of selectable attributes. The UI framework then calls
 * the list getters to fill three lists and sends button clicks to actionPerformed. actionPerformed
 * moves names between the pool and the two in-memory vectors and sets a changed flag for each list
 * it touches. verifyChanges later writes only the flagged lists, creating, replacing or deleting
 * each entry, and destroyContext closes both connections.
 */
package com.ibm.ldap.admin.UniqueAttributes;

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
import com.ibm.ldap.admin.dirEntry.AttributeContainerNode;
import com.ibm.ldap.admin.dirEntry.IDSSchemaDataManager;
import com.ibm.ldap.admin.dirEntry.ObjectclassesContainerNode;
import com.ibm.ldap.admin.dirEntry.SchemaDnNode;
import com.ibm.ldap.admin.dirEntry.ServerNode;
import com.ibm.ldap.admin.utils.LDAPServer;
import com.ibm.ldap.utils.AttributeTypeRequest;
import com.ibm.ldap.utils.AttributeTypeResponse;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapContext;

public class UniqueAttributesBean implements DataBean, TaskActionListener{
    
	/**
	 * Each of the three lists has a pair of fields: a String holding the currently selected title
	 * and an array of descriptors rebuilt by the matching list getter.
	 */
	private String m_sAvailableAttrs;	
	private ValueDescriptor[] m_cdAvailableAttrs;
	private String m_sLocalhostEntries;	
	private ValueDescriptor[] m_cdLocalhostEntries;
	private String m_sIBMpoliciesEntries;	
	private ValueDescriptor[] m_cdIBMpoliciesEntries;
	
	/**
	 * Framework handles injected through setUTM and setUC; the list getters and initBean
	 * dereference them, so both must be set before those run.
	 */
	private UserTaskManager UniqueAttr_utm = null;
	private UserContext UniqueAttr_uc = null;
	private String strTaskName = null;
	
	private ObjectNode objectnode = null;
	private IDSLDAPConnect ldapCon = null;
	private Attributes attrConf = null;
	private Hashtable searchResultsHash = null;
	private LdapContext accessCtx=null;
	private LdapContext ldapCtx = null;
	private LdapAccess ldapAccess;
	private UtResourceLoader resLoader;
	private UtResourceLoader resLoaderIDS;
	private UtResourceLoader resLoaderProp;
	private IDSStatusManager statusManager;
	private IDSUserManagement userMgmt;
	private IDSUser userInfo;
	private Hashtable myHashtable = null;
	private NameParser ldapParser =null;
	private LDAPServer ldapServer =null;
	private ServerNode serverNode;
	private IDSSchemaDataManager schemaManager;	
	/**
	 * All attribute types reported by the server, the pool offered for selection (a clone of the
	 * full set, minus derived removals), and the working copies of the two stored lists.
	 */
	private Vector vecAllAttributes = new Vector();
	private Vector vecAvailableAttributes = new Vector();
	private Vector vecLocalhostAttributes = new Vector();	
	private Vector vecIBMpoliciesAttributes = new Vector();
	private AttributeContainerNode attConNode = null;
	private ObjectclassesContainerNode objContNode = null;
	private SchemaDnNode schDnNode;
	/**
	 * Fixed DNs of the two entries, set in initBean and used for reading, creating, modifying and
	 * deleting.
	 */
	private String strUniqueAttrLocalhostDN = null;
	private String strUniqueAttrIBMpoliciesDN = null;
	/**
	 * Set by any add or remove on a list; verifyChanges writes only the lists whose flag is set.
	 */
	private boolean bool_vecLocalhostChanged = false;
	private boolean bool_vecIBMpoliciesChanged = false;
	/**
	 * Track whether each entry is currently in the directory, so a save can choose between
	 * creating it, replacing its values or deleting it.
	 */
	private boolean doesLocalhostContainerExist = false;
	private boolean doesIBMpoliciesContainerExist = false;
	
	
    //------------------ Available Attributes variables ----------------------------------
	public String getAvailableAttrs(){
		return m_sAvailableAttrs;
	}
	
	public void setAvailableAttrs(String sAvailableAttrs) throws IllegalUserDataException{
		this.m_sAvailableAttrs = sAvailableAttrs;
	}
	
	/**
	 * Returns null when the pool is empty, so the framework gets no array rather than an empty
	 * one.
	 */
	public ValueDescriptor[] getAvailableAttrsList(){
		
		int iCnt = 0;
		if(vecAvailableAttributes==null||vecAvailableAttributes.size()==0)
			return null;
		m_cdAvailableAttrs = new ValueDescriptor[vecAvailableAttributes.size()];
		// Sorts the pool in place by natural String order, which is case-sensitive, so the
		// descriptor order and later elementAt(0) both follow that order.
		Collections.sort(vecAvailableAttributes);
		   
		Enumeration vecEnum = vecAvailableAttributes.elements();         
    	   
    	   while(vecEnum.hasMoreElements())
    	   {
    	   	String str_Attr = vecEnum.nextElement().toString();
	   		if(str_Attr != null)
	   		{
	   			// The descriptor name is the attribute plus its position; for example, "cn" at
	   			// index 0 gets the name "cn0" and the title "cn".
	   			m_cdAvailableAttrs[iCnt] = new ValueDescriptor("" + str_Attr + iCnt, str_Attr);
	   			iCnt++;
	   		}
    	   } 
    	   
    	   if(vecAvailableAttributes != null || vecAvailableAttributes.size() != 0)
    	   {
    	   	// Keeps the current selection while it is still in the pool; otherwise the first
    	   	// sorted entry becomes the selection.
    	   	if(!vecAvailableAttributes.contains(m_sAvailableAttrs))
    	   		m_sAvailableAttrs = (String)vecAvailableAttributes.elementAt(0);
    	   }
    		
		return m_cdAvailableAttrs;
	}
	
	
	//---------------Local Host variables ----------------------------------
	
	public String getLocalhostEntries(){
		return m_sLocalhostEntries;
	}
	
	public void setLocalhostEntries(String sLocalhostEntries) throws IllegalUserDataException{
		this.m_sLocalhostEntries = sLocalhostEntries;
	}
	
	/**
	 * Besides building descriptors, this toggles the btn_Remove1 button so that removing is only
	 * possible while the list has entries.
	 */
	public ValueDescriptor[] getLocalhostEntriesList(){
		int iCnt = 0;
		if(vecLocalhostAttributes == null|| vecLocalhostAttributes.size() == 0)
		{
			m_cdLocalhostEntries = null;
			UniqueAttr_utm.setEnabled("btn_Remove1",false);
			return null;
		}
			
		// Sorting in place keeps the vector index and the descriptor index in step, so the name
		// "cn=localhost" + i always matches the i-th value.
		Collections.sort(vecLocalhostAttributes);	
		m_cdLocalhostEntries = new ValueDescriptor[vecLocalhostAttributes.size()];
		
		UniqueAttr_utm.setEnabled("btn_Remove1",true);
		
		for(iCnt = 0; iCnt < vecLocalhostAttributes.size(); iCnt++)
		{
			String strClientEntryName = "cn=localhost" + iCnt ;
			m_cdLocalhostEntries[iCnt] = new ValueDescriptor(strClientEntryName, (String)vecLocalhostAttributes.get(iCnt));
			
		}
			
		// Resets the selection to the first title on every call, so a refresh discards the user's
		// previous pick in this list.
		if(m_cdLocalhostEntries != null && m_cdLocalhostEntries.length > 0)
			m_sLocalhostEntries = m_cdLocalhostEntries[0].getTitle();
			
		
		return m_cdLocalhostEntries;
	}
	//----------------------------IBM Policies variables ---------------------

	public String getIBMpoliciesEntries(){
		return m_sIBMpoliciesEntries;
	}
	
	public void setIBMpoliciesEntries(String sIBMpoliciesEntries) throws IllegalUserDataException{
		this.m_sIBMpoliciesEntries = sIBMpoliciesEntries;
	}
	
	/**
	 * Mirrors getLocalhostEntriesList for the IBMpolicies list and the btn_Remove2 button; unlike
	 * that method, the empty case leaves the old descriptor array in the field.
	 */
	public ValueDescriptor[] getIBMpoliciesEntriesList(){
		int iCnt = 0;
		if(vecIBMpoliciesAttributes == null|| vecIBMpoliciesAttributes.size() == 0)
		{
			UniqueAttr_utm.setEnabled("btn_Remove2",false);
			return null;
		}
		Collections.sort(vecIBMpoliciesAttributes);
		m_cdIBMpoliciesEntries = new ValueDescriptor[vecIBMpoliciesAttributes.size()];
		UniqueAttr_utm.setEnabled("btn_Remove2",true);
		for(iCnt = 0; iCnt < vecIBMpoliciesAttributes.size(); iCnt++)
		{			
			String strAttributeEntryName = "cn=IBMpolicies" + iCnt ;
			m_cdIBMpoliciesEntries[iCnt] = new ValueDescriptor(strAttributeEntryName, (String)vecIBMpoliciesAttributes.get(iCnt));			
		}
			
		if(m_cdIBMpoliciesEntries != null && m_cdIBMpoliciesEntries.length > 0)
			m_sIBMpoliciesEntries = m_cdIBMpoliciesEntries[0].getTitle();
		return m_cdIBMpoliciesEntries;
	}

	public Capabilities getCapabilities() {
		
		return null;
	}

	public void setTaskName(String name) {
		strTaskName = name;
		
	}
	
	public void setApplicationParms(Hashtable applicationParms) {
		myHashtable = applicationParms;
		
	}
	
	public Hashtable getApplicationParms() {
		
		return myHashtable;
	}
	
	public void setUTM(UserTaskManager utm) {
		UniqueAttr_utm = utm;
		
	}
	
	public UserTaskManager getUTM() {	
		return UniqueAttr_utm;	
	}

	public void setUC(UserContext uc) {
		UniqueAttr_uc = uc;		
	}

	public UserContext getUC() {
		return UniqueAttr_uc;		
	}
	
	/**
	 * Dispatches on the clicked element name, ignoring case. Each branch stores the relevant UI
	 * element before reading the selection field, and refreshes every element afterwards so the
	 * list getters rebuild from the changed vectors.
	 */
	public void actionPerformed(TaskActionEvent actionEvent) {
		
		try
	   	{
	   		if(actionEvent.getElementName().equalsIgnoreCase("btn_localhost"))
	   		{
	   			UniqueAttr_utm.storeElement("Attributes");
				// The duplicate check uses Vector.contains, which compares exactly, so a name
				// differing only in case is added as a new entry.
				if(vecLocalhostAttributes.contains(m_sAvailableAttrs))
	   			{
	   				showErrorTaskMessage("SRVRADMIN_ENTRY_EXISTS", false);
	   				// Thrown only to skip the add and the refresh after the message; the catch
	   				// below swallows it.
	   				throw new IllegalUserDataException();
	   			}
	   			else
					addToLocalhost();
				UniqueAttr_utm.refreshAllElements();	
			}
			else if(actionEvent.getElementName().equalsIgnoreCase("btn_IBMpolicies"))
	   		{
	   			UniqueAttr_utm.storeElement("Attributes");
                if(vecIBMpoliciesAttributes.contains(m_sAvailableAttrs))
	   			{
	   				showErrorTaskMessage("SRVRADMIN_ENTRY_EXISTS", false);
	   				throw new IllegalUserDataException();
	   			}
	   			else
					addToIBMpolicies();
				UniqueAttr_utm.refreshAllElements();				
	   		}
			else if(actionEvent.getElementName().equalsIgnoreCase("btn_Remove1"))
	   		{
	   			UniqueAttr_utm.storeElement("localhostList");
	   			removeFromLocalhost();
				UniqueAttr_utm.refreshAllElements();
	   		}
			else if(actionEvent.getElementName().equalsIgnoreCase("btn_Remove2"))
	   		{
	   			UniqueAttr_utm.storeElement("IBMpoliciesList");
				removeFromIBMpolicies();
				UniqueAttr_utm.refreshAllElements();
	   			
	   		}
	   		
		}catch(IllegalUserDataException ilude)
		{
			return;
		}catch(Exception e)
		{
			// Any other failure is only logged; the click then has no visible effect.
			IDSTrace.logError("Error in UniqueAttributesBean " + e);
		}
	}
	
	/**
	 * Appends the selected pool attribute and marks the list changed; the pool is then recomputed,
	 * which removes the name only if it now also appears in the IBMpolicies list.
	 */
	public void addToLocalhost() {
	    vecLocalhostAttributes.add(m_sAvailableAttrs);
	    bool_vecLocalhostChanged = true;
	    getAvailableAttrVector();
	}
	
	public void addToIBMpolicies() {
		vecIBMpoliciesAttributes.add(m_sAvailableAttrs);
		bool_vecIBMpoliciesChanged = true;
		getAvailableAttrVector();		
	}
	
	/**
	 * Returns the selected name to the pool if it is absent there, then drops it from the list;
	 * Vector.remove removes just the first equal element.
	 */
	public void removeFromLocalhost() {		
		if(!vecAvailableAttributes.contains(m_sLocalhostEntries))
			vecAvailableAttributes.add(m_sLocalhostEntries);
		bool_vecLocalhostChanged = true;
		vecLocalhostAttributes.remove(m_sLocalhostEntries);
	}
	
	public void removeFromIBMpolicies() {		
		if(!vecAvailableAttributes.contains(m_sIBMpoliciesEntries))
			vecAvailableAttributes.add(m_sIBMpoliciesEntries);
		bool_vecIBMpoliciesChanged = true;
		vecIBMpoliciesAttributes.remove(m_sIBMpoliciesEntries);
	}
    
	/**
	 * Connects, then loads the schema attribute set and both stored lists, and derives the
	 * selectable pool. The order matters: serverLogon assigns statusManager, serverNode and
	 * ldapCtx, which the following steps dereference.
	 */
	public void initBean() throws ServerAdminException {
		int ilogon = 0;
		
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs",UniqueAttr_uc.getLocale());
		resLoaderIDS = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp",UniqueAttr_uc.getLocale());
		resLoaderProp = new UtResourceLoader("com.ibm.ldap.admin.UniqueAttributes.UniqueAttributesPanel",UniqueAttr_uc.getLocale());
		
		try {
	    	if (ldapCon == null) {
				// serverLogon returns 0 on success, 2 when the server reports safe mode, and 1 for
				// any connection failure; any nonzero result is reported through the status
				// manager and rethrown.
				if ((ilogon = serverLogon()) != 0)
					throw new ServerAdminException();
	    	}
		} catch (ServerAdminException em) {
		    				    		
			if (ilogon == 2) {	
                statusManager.putErrorCompletion(strTaskName,
    				resLoaderIDS.format("STATUS_MSG_CANNOT_CFG_MODE"));
    			IDSTrace.logError("Error in UniqueAttributesBean.java.initBean Server is running in safe mode");
			} else {
			// Unable to connect to the LDAP server occurred.
				statusManager.putErrorCompletion(strTaskName,
					resLoader.format("STR_SERVER_CONNECT_ERROR"));
				IDSTrace.logError("Error in UniqueAttributesBean.java.initBean Cannot connect to server");
			}
			// Status manager is updated, throw the exception again.
			throw new ServerAdminException();
		}

		statusManager.putReady(strTaskName, ""); // Set task to "Ready" mode.

		// Initialize LdapAccess and data
		ldapAccess = new LdapAccess(ldapCon, UniqueAttr_utm);
		// All directory reads and writes after this point go through accessCtx; ldapCtx serves
		// only to obtain the name parser.
		accessCtx = ldapAccess.initializeDirContext();
				
		try{			
		 ldapParser = ldapCtx.getNameParser("");
		}catch(NamingException ne){
		  IDSTrace.logError("Error in ManageAdminGroupBean.initBean Cannot get NameParser object");
		}
		
		schDnNode = serverNode.getSchemaNode();
		if (schDnNode == null) {
			IDSTrace.logError("SchemaDnNode is null");
		}
		
		strUniqueAttrLocalhostDN = "cn=uniqueattributes,cn=localhost";
		strUniqueAttrIBMpoliciesDN = "cn=uniqueattributes,cn=IBMpolicies";
		
		// An entry counts as existing when reading its attributes at index 0 returns non-null; the
		// result sets the flag that later chooses between create, replace and delete.
		objectnode = ldapAccess.initializeObjectNode(strUniqueAttrLocalhostDN);
		if(objectnode.getObjectAttributes(0) != null){
			doesLocalhostContainerExist = true;
		}else{
			doesLocalhostContainerExist = false;
		}
		objectnode = ldapAccess.initializeObjectNode(strUniqueAttrIBMpoliciesDN);
		if(objectnode.getObjectAttributes(0) != null){
			doesIBMpoliciesContainerExist = true;
		}else{
			doesIBMpoliciesContainerExist = false;
		}

       populateAllAttributes();
	   vecLocalhostAttributes = populateVector(strUniqueAttrLocalhostDN);
	   vecIBMpoliciesAttributes = populateVector(strUniqueAttrIBMpoliciesDN); 
	   // An entry that exists but reads as an empty list could not be read (a save never leaves one
	   // empty), so the task stops rather than let a save overwrite or delete the stored values.
	   if ((doesLocalhostContainerExist && vecLocalhostAttributes.isEmpty()) || (doesIBMpoliciesContainerExist && vecIBMpoliciesAttributes.isEmpty())) {
		   statusManager.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
		   throw new ServerAdminException();
	   }
	   // The pool starts as a copy of every attribute type, so later removals from it leave
	   // vecAllAttributes intact.
	   vecAvailableAttributes = (Vector)vecAllAttributes.clone();
	   getAvailableAttrVector();	 
	}
	
	/**
	 * Removes a name from the pool only when it is in both stored lists, compared ignoring case.
	 * For example, with localhost [cn, uid] and IBMpolicies [uid], only uid leaves the pool and cn
	 * stays selectable. The nested loop costs the product of the two list sizes.
	 */
	public void getAvailableAttrVector()
	{
		String strLocalhostAtt = "";
		String strIBMpoliciesAtt = "";
		int iCnt = 0;
		int jCnt = 0;
		try
		{
		for(iCnt = 0; iCnt < vecLocalhostAttributes.size(); iCnt++)
		{
			strLocalhostAtt = (String)vecLocalhostAttributes.get(iCnt);
			for(jCnt =0; jCnt < vecIBMpoliciesAttributes.size(); jCnt++)
			{
				strIBMpoliciesAtt = (String)vecIBMpoliciesAttributes.get(jCnt);
				if(vecAvailableAttributes.contains(strLocalhostAtt))
				{
					if(strLocalhostAtt.equalsIgnoreCase(strIBMpoliciesAtt))
						vecAvailableAttributes.remove(strLocalhostAtt);
				}
			}
		}
		}catch(Exception e)
		{
			IDSTrace.logError("Error: Cannot update available attributes vector "+e);
		}
	}
	
	public void populateAllAttributes(){		
		try{
			
				// Fetches the attribute type names through an extended operation on accessCtx; its
				// response values replace vecAllAttributes.
				AttributeTypeRequest attrTypeReq = new AttributeTypeRequest(3, true);
				AttributeTypeResponse attrTypeRes = (AttributeTypeResponse)accessCtx.extendedOperation(attrTypeReq);
				if(vecAllAttributes != null)
				{
					// Reached only after the operation succeeds, so on a NamingException the
					// previous contents, initially an empty vector, stay in place.
					vecAllAttributes.clear();
				}		
				vecAllAttributes = attrTypeRes.getAttributeValues();
		    }catch(NamingException ne){
		    	IDSTrace.logError("Error: Unable to get unique attributes "+ne);
		    }		
	}
	
	/**
	 * Reads the multi-valued ibm-uniqueattributetypes attribute of the given entry. Any failure,
	 * such as a missing entry or missing attribute, is logged and yields whatever was collected so
	 * far, often an empty vector; initBean relies on that to detect unreadable entries.
	 */
	public Vector populateVector(String strDN){
		
		Name dsnObject = null;
		String str_newDN = null;
		Attributes attrbts= null;
		Vector vecTemp = new Vector();
		try
		{
			dsnObject = ldapParser.parse(strDN);
			str_newDN = dsnObject.toString();
			ObjectNode entryNode = ldapAccess.initializeObjectNode(str_newDN);
			attrbts =  entryNode.getObjectAttributes(0);
			Attribute attr = attrbts.get("ibm-uniqueattributetypes"); 
			for(int i=0; i < attr.size(); i++)
			{
				vecTemp.addElement((String)attr.get(i));
			}
		}catch(Exception e)
		{
			IDSTrace.logError("Error: Unable to get the attributes"+e);
		}
		
		return vecTemp;
	}

	/**
	 * Collects user, server, schema and status objects from the user context, then opens the
	 * connection. The fields it sets are what initBean uses next.
	 */
	private int serverLogon() {
		int ibmReturn = 1;

		userMgmt = (IDSUserManagement) UniqueAttr_uc.getUserObject();
		userInfo = (IDSUser) userMgmt.getObject("IDSUser");
		IDSServersInfo serversInfo = 
			(IDSServersInfo) userMgmt.getObject("IDSServersInfo");
		IDSServerInfo server = serversInfo.getServer(
				userInfo.getLDAPHostName());
		schemaManager = 
			(IDSSchemaDataManager) userMgmt.getObject("IDSSchemaDataManager");

		statusManager = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");
		ldapServer = new LDAPServer(userInfo, server, UniqueAttr_uc.getLocale());

		try {
			if (ldapServer.getDirCtx() != null) {
				serverNode = new ServerNode(ldapServer, server, schemaManager);
				ldapCon = ldapServer.getLDAPConnect();
				ldapCtx = ldapCon.getDirCtx();
				
				// Check for ITDS safe mode
				if (ldapCon.isSafeMode() != 1)
					ibmReturn = 0;
				else
					ibmReturn = 2;
			} else {
				IDSTrace.logError("Error: cannot connect to LDAP Server");
			}
		} catch (Exception ne) {
			IDSTrace.logError("Error: cannot connect to LDAP Server"+ne);
		}

		return ibmReturn;
	}
	
	/**
	 * Each list is written only if it was edited.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		boolean status = false;
		try {						
				if(bool_vecLocalhostChanged)
				{
					status = updateWithNewAttributes("cn=localhost");
				}
				
				if(bool_vecIBMpoliciesChanged)
				{
					status |= updateWithNewAttributes("cn=IBMpolicies");
				}
				
				if (status == true)
				{
					statusManager.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));
				}
				else
				{
					statusManager.putSuccessCompletion(strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));		
				}							
		} catch (Exception ne) {
			IDSTrace.logError("Error in UniqueAttributesBean: Unable to save the changes "+ne);
			showErrorTaskMessage(ne.toString(), true);
			throw new IllegalUserDataException();
				
		}
	}
	
	/**
	 * Any container string other than "cn=localhost", compared ignoring case, selects the
	 * IBMpolicies list. A non-empty list creates the entry if absent, otherwise replaces the whole
	 * attribute with the list. An empty list deletes an existing entry. Returns true only when the
	 * directory was changed.
	 */
	public boolean updateWithNewAttributes(String container) throws Exception{
		
		boolean bRet = false;
		int iCnt = 0;
		ModificationItem[] mods = new ModificationItem[1];
		Attribute mod =null;
		boolean bFirst = false;
		
		try
		{
			if(container.equalsIgnoreCase("cn=localhost"))
			{
				iCnt = vecLocalhostAttributes.size();
				if( iCnt > 0){
					for(iCnt = 0; iCnt < vecLocalhostAttributes.size(); iCnt++)
					{
						// Builds a single multi-valued attribute: the first element creates it and
						// later ones are added. For example, [cn, uid] gives
						// ibm-uniqueattributetypes with the values cn and uid.
						if(bFirst ==false)
						{
							mod = new BasicAttribute("ibm-uniqueattributetypes",(String)vecLocalhostAttributes.get(iCnt));
							bFirst = true;
						}else{			
							mod.add((String)vecLocalhostAttributes.get(iCnt));
						}					
					}
					
					if(!doesLocalhostContainerExist){					
						createContainerEntry(strUniqueAttrLocalhostDN,mod);
						doesLocalhostContainerExist = true;
						bRet = true;
					}else{					
						// REPLACE_ATTRIBUTE overwrites all stored values, so removals in the UI
						// take effect without separate delete operations.
						mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod);					
						accessCtx.modifyAttributes(strUniqueAttrLocalhostDN, mods);						
						bRet = true;
					}
				}else{			
						if(doesLocalhostContainerExist){					
							// An empty list deletes the whole entry rather than leaving it with no
							// values, and the existence flag is cleared so a later add creates it
							// again.
							accessCtx.destroySubcontext(strUniqueAttrLocalhostDN);
							doesLocalhostContainerExist = false;
							bRet = true;
						}				
				}
			}else{
					iCnt = vecIBMpoliciesAttributes.size();
					if( iCnt > 0){
						for(iCnt = 0; iCnt < vecIBMpoliciesAttributes.size(); iCnt++)
						{
							if(bFirst ==false)
							{
								mod = new BasicAttribute("ibm-uniqueattributetypes",(String)vecIBMpoliciesAttributes.get(iCnt));
								bFirst = true;
							}else{			
								mod.add((String)vecIBMpoliciesAttributes.get(iCnt));
							}					
				 	}
					
					if(!doesIBMpoliciesContainerExist){					
						createContainerEntry(strUniqueAttrIBMpoliciesDN,mod);
						doesIBMpoliciesContainerExist = true;
						bRet = true;
					}else{				
						 
						mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod);
						accessCtx.modifyAttributes(strUniqueAttrIBMpoliciesDN, mods);					
						bRet = true;
					}
				}else{
				
					if(doesIBMpoliciesContainerExist){					
						accessCtx.destroySubcontext(strUniqueAttrIBMpoliciesDN);
						doesIBMpoliciesContainerExist = false;
						bRet = true;
					}	
				}							
			}
		}catch(Exception e)
		{
			IDSTrace.logError("Error in UniqueAttributesBean: Cannot update members"+e);
			throw e;
		}
		return bRet;
	}
		
	/**
	 * Creates the entry by binding a null object with an attribute set that uses case-insensitive
	 * IDs: cn, the given value list, and objectclass top plus ibm-uniqueattributes. Returns 0 on
	 * success; failures are logged and rethrown.
	 */
	public int createContainerEntry(String strDN_toCreate,Attribute mod) throws Exception {
	    int iResult = -1;
	    
	    BasicAttributes b = new BasicAttributes(true);
	   
	      b.put(new BasicAttribute("cn","UniqueAttributes"));   		
    	  b.put(mod);
    	  BasicAttribute ba = new BasicAttribute("objectclass","top");
    	  ba.add("ibm-uniqueattributes");
    	  b.put(ba);
    	  
    	  try{
			accessCtx.bind(strDN_toCreate,null, b);
		  }catch(Exception e){
			 IDSTrace.logError( "Error: Unable to add container entry "+e);
			 throw e;
		  }
	   return 0;
	}	
	
	public void save(){
	
	}
	
	/**
	 * Clears the three selections so that no stale pick is shown; the list getters then pick the
	 * first entry of each list.
	 */
	public void load(){		
		m_sAvailableAttrs = "";
		m_sLocalhostEntries = "";
		m_sIBMpoliciesEntries ="";	
		
	}
	
	/**
	 * When usemessageText is true the text is shown as given; otherwise it is treated as a key in
	 * the error message bundle. The dialog always has a single OK button.
	 */
	public void showErrorTaskMessage(String messageText, boolean usemessageText) {
		
		final String transButtons[] = new String[1];
		transButtons[0] = resLoader.format("SRVRADMIN_OK");
		String finalMessage = null;
	
		if (usemessageText == true) {
			finalMessage = messageText;
		} else {
			finalMessage = resLoader.format(messageText);
	    }
		
		final TaskMessage  taskMessage = new TaskMessage(UniqueAttr_utm, finalMessage,
							  1, transButtons, transButtons[0]);
		taskMessage.invoke();		
	}
	
	/**
	 * Closes the extended-operation context before the underlying connection; if the first close
	 * throws, the second is skipped and the failure is only logged.
	 */
	public void destroyContext(){
		
		try {
			if(accessCtx != null) {
				accessCtx.close();
			}
			
			if(ldapCon != null) {
				ldapCon.close();
			}
		}
		catch(Exception e) {
			IDSTrace.logError("Error: cannot close the context");
		}
	}
}
