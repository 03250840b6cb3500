/*
 * Loads a directory server's settings into one bean, lets the panel edit them through paired
 * accessors, and writes back only the values that changed. initBean connects, reads several
 * configuration entries and the root DSE into the shared searchResultsHash and the suffix,
 * referral and attribute-cache vectors, and hides controls the server does not support.
 * actionPerformed edits those vectors in memory for the Add, Remove and Move buttons. On Apply it
 * stores every element through the setters and calls verifyChanges, which compares each field with
 * the cached server value, writes the differences through LdapAccess and updates the cache so it
 * becomes the new baseline. initBean must follow setUC, setUserTaskManager and setTaskName and
 * come before everything else, because it creates ldapaccess, accessCtx, statman, resLoader and
 * the vectors.
 */
package com.ibm.ldap.admin.Configuration;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.utils.AttributeTypeRequest;
import com.ibm.ldap.utils.AttributeTypeResponse;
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
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapContext;

/**
 * Serves as the data source for the panel's elements and as the listener for its buttons, so one
 * instance holds both the edited values and the cached server state.
 */
public class ServerPropertiesBean  implements DataBean, TaskActionListener {
      /**
       * Default totals for the directory and change-log attribute caches. 16384 stays only when
       * the matching entry has no ibm-slapdcachedattributesize, because getTotalSizeDirCache and
       * getTotalSizeCLCache reload from the cached tables whenever that key is present.
       */
      private double m_dTotalSizeDirCache=16384;
      private double m_dTotalSizeCLCache=16384;
      /**
       * Current selection in each attribute-cache list. The setters record what the framework
       * stores, and the getters reset it to the first list entry whenever the list is non-empty.
       */
      private String        m_sSelectedDirAttr =null;
      private ValueDescriptor[]    m_cdSelectedDirAttr =null;
      private String        m_sSelectedCLAttr =null;
      private ValueDescriptor[]    m_cdSelectedCLAttr =null;
      private String        m_sAvailableAttr =null;
      private ValueDescriptor[]    m_cdAvailableAttr =null;
      /**
       * vCachedAttr and vCLCachedAttr hold the attribute names cached by the directory and
       * change-log backends, and vCachedCan holds the names offered in the available list.
       * getDataAttributeCache rebuilds all three, and actionPerformed edits them in place.
       */
      private Vector vCachedAttr=null;
      private Vector vCachedCan=null;
      private Vector vCLCachedAttr=null;
      /**
       * Values read from the change-log backend entry, kept apart from searchResultsHash because
       * both backend entries carry the same ibm-slapdcachedattributesize key and one table would
       * let one value hide the other.
       */
      private Hashtable searchResultsChangelog=null;
      /**
       * isAttributeCacheSupported comes from the root DSE capability check in initBean and gates
       * the whole attribute-cache section of verifyChanges. The two Modified flags are set by the
       * list buttons and cleared once verifyChanges has rewritten the lists.
       */
      private boolean isAttributeCacheSupported=false;
      private boolean isAttributeCacheModified=false;
      private boolean isCLAttributeCacheModified=false;
      /**
       * Set by initBean when the change-log backend entry returns attributes. Without it
       * verifyChanges skips every change-log write and the change-log buttons stay disabled.
       */
      private boolean doesChangelogContainerExist=false;
      private boolean updateChangelogCacheSize=false;
      private String m_sAliasDeref =  null;
      private ValueDescriptor[]    m_cdAliasDeref;
      private String    m_sCurrentSuffixDN  = null;
      /**
       * Holds the negation of the server's ibm-slapdaclaccess value. initBean flips it after
       * reading, and verifyChanges flips it back before comparing or writing. For example, a
       * server value of true shows the box unchecked.
       */
      private boolean m_bAccessACL=true;
      /**
       * One-element radio selections like this one hold the key of the chosen element.
       * verifyChanges zeroes the paired number when the Unlimited key is chosen, then sets the key
       * again from the number it saved.
       */
      private String[]      m_sSearchAdditionSelection=new String[1];
      private String   strHostName=null;
      private double   dUnsecuredPort=0;
      private String   strDirectoryVersion=null;
      private boolean  boolCacheACL=false;
      private double   dACLCacheEntries=0;
      private double   dEntryCacheEntries=0;
      private double   dSearchFilterEntries=0;
      private double   dSrchFilterAddition=0;
      private boolean  boolCacheEntriesLimit=false;
      private double   dConnReg=0;
      private String   strConnUnlimited=null;
      private double   dTotalReg=0;
      private double   dRegPerConnectionValue=0;
      private double   dRegTotalValue=0;
      private double   dSecurePort=0;
      /**
       * Starts at 15 and is replaced by ibm-slapddbconnections when the server reports it.
       * verifyChanges writes it only when its integer part is at least 2.
       */
      private double   dDBConnections=15;
      //Replication related fields
   	  private double m_dReplDBConnections=4;
      private double   dMaxTransactions=0;
      private double   dMaxOperations=0;
      private double   dMaxOperationsValue=0;
      private double   dSecondsTimeLimit=0;
      private int      dSecondsTimeLimitValue=0;
      private int      dMaxTransactionsValue=0;
      private int[]    iCurrentSuffixesSelection= new int[1];
      private int      iIncrementRowNo=0;
      private ItemDescriptor idReferralTable[]=new ItemDescriptor[0];
      private int iReferralTableSelection[]=new int[0];
      private int iIncrementRow=0;
      private int iSuffixTableSelection[]=new int[0];
      private ItemDescriptor idSuffixTable[]=new ItemDescriptor[0];
      private double   dEntries=0;
      private String   strSizeUnlimited=null;
      private double   dSeconds=0;
      private String   strTimeUnlimited=null;
      private String   strSuffix=null;
      private String   strReferral=null;
      /**
       * Suffix list as last pushed to or read from the server. vSuffixVal is the edited copy shown
       * in the table; verifyChanges deletes entries from vMultiVal on the server and then adds
       * vSuffixVal back.
       */
      private Vector   vMultiVal=null;
      private Vector   vSuffixVal=null;
      private Vector   vReferralVal=null;
      /**
       * Copy of the referral list taken at load or after the last save. compareVector against
       * vReferralVal decides whether verifyChanges rebuilds the referral entry.
       */
      private Vector   vReferralValOrig=null;
      private int      iMaintainCount=0;
      private int      iRowCounter=0;
      /**
       * Wrapper created in initBean around ldapcon; every configuration read and write in
       * verifyChanges goes through it.
       */
      private LdapAccess ldapaccess=null;
	  private double   dPageSearch=0;
	  private boolean  bHidePageSizeLimit=false;
	  private double   dPageTimeout=0;
	  private double   dConPageSearch=0;
	  private double   dAttrSortSearch=0;
	  private boolean  boolAdminSort=false;
	  private boolean  boolAdminPage=false;        
      private ValueDescriptor[] cdTimeScope =new ValueDescriptor[0];
      private ObjectNode objectnode=null;
      private int iTempVal=0;
      /**
       * Row counts reported to the framework for the referral and suffix tables. The add, remove
       * and move methods reset them from the vector size so getReferralTableRowAt and
       * getSuffixTableRowAt stay within the vectors.
       */
      private int iTempRefVal=0;
      private int iTempSuffixVal=0;	  
      private Attributes attrConf=null;
      /**
       * Maps attribute names to string values gathered at load time from several configuration
       * entries and the root DSE. verifyChanges compares the fields against it and puts each
       * written value back, so it serves as the last-known server state for the next Apply.
       */
      private Hashtable searchResultsHash=null;
      /**
       * Scratch string shared by the config getters and verifyChanges. getStrConfig overwrites it
       * on every call, which is why verifyChanges builds the value to cache only after running its
       * comparison.
       */
      private String    strValue=null;
      private String    attrId=null;
      private String    strName=null;
      private String    strTimeScope=null;
	  private boolean   boolValue=false;
      private boolean   boolReferral=false;
	  private boolean   boolSuffix=false;
 	  private double    dValue=0;
	  /**
	   * Inclusive bounds for verifyChanges. 0 to dEndLimit (99999) applies to the size, time and
	   * filter-bypass limits, 0 to dPortEndLimit (65535) to the unsecured port, and 0 to
	   * dTransEndLimit (Integer.MAX_VALUE) to cache sizes, event limits and transaction limits.
	   */
	  private double    dStartLimit=0;
      private double    dEndLimit=99999;
      private double    dPortEndLimit=65535;
      private double    dTransEndLimit=Integer.MAX_VALUE;
	  private String[]  strSearchSizeLimitSelection=new String[1];
	  private String[]  strSearchTimeLimitSelection=new String[1];
	  private String[]  strMaxConnectionsSelection=new String[1];
	  private boolean   boolEventNotificationEnable=false;
	  private String    strTotalUnlimited=null;
	  private String    strSelection=null;
	  private String[]  strMaxTotalSelection=new String[1];
	  private String    strCurrentReferral=null;
	  private String    strCurrentSuffixDN=null;
	  private boolean	boolTransactionProcessingEnable=false;
	  private boolean   boolLanguageTagEnable=false;
	  /**
	   * Cleared by initBean when the server lacks language-tag support, at the same time the
	   * matching panel group is removed. It then keeps verifyChanges from writing
	   * ibm-slapdlanguagetagsenabled.
	   */
	  private boolean   boolLanguageTag=true;
	  private String[]  strMaxNumberOfTransactionsSelection=new String[1];
	  private String[]  strMaxOperationsPerTransactionSelection=new String[1];
	  private String[]  strPendingTimeLimitSelection=new String[1];
      private ItemDescriptor[] idCurrentSuffixes=new ItemDescriptor[0];
      private ColumnDescriptor[] cdSuffixTableStructure =new ColumnDescriptor[0];
      private ColumnDescriptor[] cdReferralTableStructure =new ColumnDescriptor[0];
      private UserTaskManager utmServerPropBean;
      private UserContext ucServerPropBean;
      /**
       * Directory context from ldapaccess.initializeDirContext; addSuffixDN replaces it with
       * ldapcon.getDirCtx(). Used for referral bind/destroy, attribute-cache modifications, the
       * extended operation and root DSE capability checks.
       */
      private LdapContext accessCtx=null;
      private IDSStatusManager statman;
   	  private IDSUserManagement userMgmt;
      private UtResourceLoader resLoader;
      private UtResourceLoader srvLoader;
      private IDSLDAPConnect ldapcon=null;
      private IDSUser userInfo;
      private String strTaskName;     
	  private String cdDerefAliasType[] =
	  {
	  "always",
	  "never",
	  "find",
	  "search"
	  };



	 /**
     * Administration task name.
     * @param  strTaskName  as the task name
     */
    public void setTaskName(String strTaskName) {
       // The stored name is the key under which every status message from this bean is posted to
       // statman.
       this.strTaskName = strTaskName;
    }

    /**
     * Gets the UserTaskManager for this page.
     * @return  utmServerPropBean, the UserTaskManager.
     */
     public UserTaskManager getUserTaskManager() {
        return utmServerPropBean;
    }

    /**
     * Sets the UserTaskManager.
     * @param  utmServerPropBean as the UserTaskManager.
     */
    public void setUserTaskManager(UserTaskManager utmServerPropBean) {
        this.utmServerPropBean = utmServerPropBean;

    }

    /**
     * Gets the UserContext.
     * @return  ucServerPropBean, the UserContext.
     */
    public UserContext getUC() {
        return ucServerPropBean;
    }

    /**
     * Sets the UserContext.
     * @param  ucServerPropBean as the UserContext.
     */
    public void setUC(UserContext ucServerPropBean) {
        this.ucServerPropBean= ucServerPropBean;

    }


    public Capabilities getCapabilities() {
        return null;
    }


	/**
	 * Apply handler. It walks every setting in a fixed order and writes a value only when the
	 * server never reported its key or the field differs from the cached value. It ORs each
	 * write's return code into iResp and tracks whether anything changed. A NamingException or
	 * IllegalUserDataException posts an update error and is rethrown as IllegalUserDataException,
	 * which skips the final refresh.
	 */
	public void verifyChanges()
	{
		try {
			boolean boolConfigChanged=false;
			boolean boolPortSame=false;
			int iResp=0;
			int k=0;
			String strAttrName=null;

			if (boolLanguageTag) 
			{
				// The containsKey test comes first and short-circuits, so getBoolConfig and
				// getDoubleConfig are only reached for keys that exist. A missing key always
				// counts as changed, which forces an initial write.
				if( !searchResultsHash.containsKey("ibm-slapdlanguagetagsenabled") ||
					Boolean.valueOf(boolLanguageTagEnable).booleanValue() !=
					this.getBoolConfig("ibm-slapdlanguagetagsenabled"))
				{
					// The string is built after the comparison because getBoolConfig in the
					// condition overwrites the shared strValue.
					strValue = (new StringBuffer()).append("").append(boolLanguageTagEnable).toString();		
					iResp|= ldapaccess.setConfig(
						"ibm-slapdlanguagetagsenabled",
						Boolean.valueOf(boolLanguageTagEnable).booleanValue(),
						"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
					searchResultsHash.put("ibm-slapdlanguagetagsenabled", strValue.trim());
					boolConfigChanged = true;
				}
			}
			

			// Equal ports block both port writes below, and the ERROR_CUR_PORT_INCORRECT message
			// is posted at the end. For example, 389 entered for both fields writes neither.
			if (dSecurePort == dUnsecuredPort)
				boolPortSame=true;
			else
				boolPortSame=false;
				
			//Event Notification Panel
			if (strMaxConnectionsSelection[0].compareTo("ConfEventPanel.ConnUnlimited") == 0)
			{
				dConnReg=0;
			}
			
			//Transaction Processing Tab Strings
			if (strMaxNumberOfTransactionsSelection[0].compareTo("ConfTransPanel.UnlimitedTransactions") == 0)
			{
				dMaxTransactions=0;
			}
			if (strMaxOperationsPerTransactionSelection[0].compareTo("ConfTransPanel.UnlimitedOperations") == 0)
			{
				dMaxOperations=0;
			}
			if (strPendingTimeLimitSelection[0].compareTo("ConfTransPanel.UnlimitedTimeLimit") == 0)
			{
				dSecondsTimeLimit=0;
			}
				
			//Other strings.
			if (strSearchSizeLimitSelection[0].compareTo("SearchSettings.SearchSizeUnlimited") == 0)
			{
				dEntries=0;
			}
			// For the time limit the key SearchSettings.SearchTimeLimited is the one that means no
			// limit, as the mapping back from dSeconds further down also shows.
			if (strSearchTimeLimitSelection[0].compareTo("SearchSettings.SearchTimeLimited") == 0)
			{
				dSeconds=0;
			}
			if (strMaxTotalSelection[0].compareTo("ConfEventPanel.TotalUnlimited") == 0)
			{
				dTotalReg=0;
			}
			if (m_sSearchAdditionSelection[0].compareTo("ConfPerfPanel.SearchSizeUnlimited1") == 0)
			{
				dSrchFilterAddition=0;
			}


			// Boolean settings compare the field with getBoolConfig, which treats only a
			// case-insensitive "true" as true. The cached string is the Java text "true" or
			// "false".
			if( !searchResultsHash.containsKey("ibm-slapdaclcache") ||
				Boolean.valueOf(boolCacheACL).booleanValue() !=
				  this.getBoolConfig("ibm-slapdaclcache"))
			{
			    strValue = (new StringBuffer()).append("").append(boolCacheACL).toString();
				iResp|= ldapaccess.setConfig(
					"ibm-slapdaclcache",
					Boolean.valueOf(boolCacheACL).booleanValue(),
					"cn=front end, cn=configuration");
				searchResultsHash.put("ibm-slapdaclcache", strValue.trim());
				boolConfigChanged = true;
			}
			
			
			//Alias Dereferencing
			if (this.isAliasDerefEnabled(this.accessCtx)) {
				if (m_sAliasDeref.equalsIgnoreCase(srvLoader.format("SearchSettings.Value14.VALUE"))) {
					m_sAliasDeref = "search";
				} else {
					if (m_sAliasDeref.equalsIgnoreCase(srvLoader.format("SearchSettings.Value16.VALUE"))) {
						m_sAliasDeref = "never";
					} else {
						if (m_sAliasDeref.equalsIgnoreCase(srvLoader.format("SearchSettings.Value13.VALUE"))) {
							m_sAliasDeref = "find";
						} else {
							m_sAliasDeref = "always";
						}
					}
				}

				// The write is skipped when the lower-cased keyword, using English case rules,
				// equals the cached server value, or when the selection is empty.
				if( (searchResultsHash.containsKey("ibm-slapdderefaliases") &&
				    m_sAliasDeref.toLowerCase(Locale.ENGLISH).compareTo(this.getStrConfig("ibm-slapdderefaliases")) == 0) ||
				    m_sAliasDeref == null || m_sAliasDeref.equals("")) {
					//do nothing
				} else {
					// Only the result of the dynamic update request below is ORed into iResp for
					// this setting; the setConfig result itself is not.
					ldapaccess.setConfig(
						"ibm-slapdderefaliases",
						m_sAliasDeref,
						"cn=configuration");
					searchResultsHash.put("ibm-slapdderefaliases", m_sAliasDeref.trim());
					// Notify the server   
					iResp|= ldapaccess.sendDynamicUpdateReq("cn=configuration","ibm-slapdderefaliases"); 
					boolConfigChanged = true; 
				}
			}

			//Search Settings tab strings section start.
			if( !searchResultsHash.containsKey("ibm-slapdaclcachesize") ||
                 (dACLCacheEntries !=
                this.getDoubleConfig("ibm-slapdaclcachesize") )
               )
			{
				// Out-of-range input posts an error and leaves the cached value unchanged, so the
				// next Apply tries again. The method carries on with the remaining settings
				// instead of stopping.
				if ( (dACLCacheEntries >= dStartLimit) &&
				      (dACLCacheEntries <= dTransEndLimit))
				{
					iResp|= ldapaccess.setConfig(
						"ibm-slapdaclcachesize",
						dACLCacheEntries,
						"cn=front end, cn=configuration");
					strValue = (new StringBuffer()).append("").append(dACLCacheEntries).toString();
					searchResultsHash.put("ibm-slapdaclcachesize", strValue.trim());
					boolConfigChanged = true;
			    } else
			    {
				   statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
			    }
			}
			
			if( !searchResultsHash.containsKey("ibm-slapdentrycachesize") ||
				(dEntryCacheEntries !=
				this.getDoubleConfig("ibm-slapdentrycachesize")))
			{
				if ( (dEntryCacheEntries >= dStartLimit) &&
				      (dEntryCacheEntries <= dTransEndLimit))
				{
					strValue = (new StringBuffer()).append("").append(dEntryCacheEntries).toString();					
					iResp|= ldapaccess.setConfig(
						"ibm-slapdentrycachesize",
						dEntryCacheEntries,
						"cn=front end, cn=configuration");
					searchResultsHash.put("ibm-slapdentrycachesize", strValue.trim());
	 				boolConfigChanged = true;
			    } else
				{
				   statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
			    }
			}
			
			if( !searchResultsHash.containsKey("ibm-slapdfiltercachesize") ||
                  (dSearchFilterEntries !=
                this.getDoubleConfig("ibm-slapdfiltercachesize")  ))
			{
				if ( (dSearchFilterEntries >= dStartLimit) &&
				      (dSearchFilterEntries <= dTransEndLimit))
				{
					iResp|= ldapaccess.setConfig(
						"ibm-slapdfiltercachesize",
						dSearchFilterEntries,
						"cn=front end, cn=configuration");
					strValue = (new StringBuffer()).append("").append(dSearchFilterEntries).toString();
					searchResultsHash.put("ibm-slapdfiltercachesize", strValue.trim());
					boolConfigChanged = true;
			    } else
				{
				   statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
			    }
			}
			
			// The filter-cache bypass limit uses the smaller 0 to 99999 range and the
			// SRVRADMIN_PERF_LIMIT message, unlike the cache sizes above it.
			if( !searchResultsHash.containsKey("ibm-slapdfiltercachebypasslimit") ||
		          (dSrchFilterAddition !=
		        this.getDoubleConfig("ibm-slapdfiltercachebypasslimit")  ))
			{
				if ( (dSrchFilterAddition >= dStartLimit) &&
					  (dSrchFilterAddition <= dEndLimit))
				{
					iResp|= ldapaccess.setConfig(
						"ibm-slapdfiltercachebypasslimit",
						dSrchFilterAddition,
						"cn=front end, cn=configuration");
					strValue = (new StringBuffer()).append("").append(dSrchFilterAddition).toString();
					searchResultsHash.put("ibm-slapdfiltercachebypasslimit", strValue.trim());
					boolConfigChanged = true;
			    } else
				{
				   statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_PERF_LIMIT"));
			    }
			}

			// Sets the radio key again from the value now held, so a typed 0 shows as Unlimited
			// after the refresh at the end.
			if (dSrchFilterAddition == 0)
				m_sSearchAdditionSelection[0] = "ConfPerfPanel.SearchSizeUnlimited1";
			else
				m_sSearchAdditionSelection[0] = "ConfPerfPanel.SrchFilterAddition";

			
			if( (searchResultsHash.containsKey("ibm-slapdversion") &&
                  strDirectoryVersion.compareTo(this.getStrConfig("ibm-slapdversion")) == 0) || 
				  strDirectoryVersion == null || strDirectoryVersion.equals("") )
			{
				//do nothing
			} else {
				iResp|= ldapaccess.setConfig(
				"ibm-slapdversion",
				strDirectoryVersion,
				"cn=configuration");
				searchResultsHash.put("ibm-slapdversion", strDirectoryVersion);
				boolConfigChanged = true;
			}
				
			// The secure port is written without a range check, but only when it differs from the
			// unsecured port.
			if( (!searchResultsHash.containsKey("ibm-slapdsecureport") ||
				(dSecurePort !=
				this.getDoubleConfig("ibm-slapdsecureport"))) && boolPortSame == false )
			{
			    iResp|= ldapaccess.setConfig(
					"ibm-slapdsecureport",
					dSecurePort,
					"cn=SSL, cn=configuration");
				strValue = (new StringBuffer()).append("").append(dSecurePort).toString();
				searchResultsHash.put("ibm-slapdsecureport", strValue.trim());
				boolConfigChanged = true;
			}
			
			//Event Notification Tab Strings
			if( !searchResultsHash.containsKey("ibm-slapdenableeventnotification") ||
				Boolean.valueOf(boolEventNotificationEnable).booleanValue() !=
				  this.getBoolConfig("ibm-slapdenableeventnotification"))
			{
				iResp|= ldapaccess.setConfig(
				"ibm-slapdenableeventnotification",
				Boolean.valueOf(boolEventNotificationEnable).booleanValue(),
				"cn=Event Notification, cn=Configuration");
				strValue = (new StringBuffer()).append("").append(boolEventNotificationEnable).toString();
				searchResultsHash.put("ibm-slapdenableeventnotification", strValue.trim());
				boolConfigChanged = true;
			}

			if( !searchResultsHash.containsKey("ibm-slapdmaxeventsperconnection") ||
				(dConnReg !=
				this.getDoubleConfig("ibm-slapdmaxeventsperconnection")) )
			{
				 if ( (dConnReg >= dStartLimit) && 
				       (dConnReg <= dTransEndLimit))
				 {
				 	strValue = (new StringBuffer()).append("").append(dConnReg).toString();			 	
				    iResp|= ldapaccess.setConfig(
				     "ibm-slapdmaxeventsperconnection",
				     dConnReg,
				     "cn=Event Notification, cn=Configuration");
				    searchResultsHash.put("ibm-slapdmaxeventsperconnection", strValue);
				    boolConfigChanged = true;
			     } else {
			     	statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
			    }
			}
			
			if (dConnReg == 0)
			{
				strMaxConnectionsSelection[0] = "ConfEventPanel.ConnUnlimited";
			}
			else {
				strMaxConnectionsSelection[0] = "ConfEventPanel.ConnReg";
			}
				
			// The unsecured port must lie in 0 to 65535. A valid value that equals the secure port
			// is neither written nor reported here; the end-of-method message covers it.
			if( !searchResultsHash.containsKey("ibm-slapdport") ||
				(dUnsecuredPort !=
				this.getDoubleConfig("ibm-slapdport")) )
			{
				if ( (dUnsecuredPort >= dStartLimit) &&
					  (dUnsecuredPort <= dPortEndLimit))
				{
					if(boolPortSame == false)
					{
						strValue = (new StringBuffer()).append("").append(dUnsecuredPort).toString();
						iResp|= ldapaccess.setConfig(
							"ibm-slapdport",
							dUnsecuredPort,
							"cn=configuration");
						searchResultsHash.put("ibm-slapdport", strValue);
						boolConfigChanged = true;
					}
				} else {
					statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_GEN_LIMIT"));
				}
			}	

			if( !searchResultsHash.containsKey("ibm-slapdmaxeventstotal") ||
				(dTotalReg !=
				this.getDoubleConfig("ibm-slapdmaxeventstotal")) )
			{
				if ( (dTotalReg >= dStartLimit) &&
				     (dTotalReg <= dTransEndLimit))
				{
				    strValue = (new StringBuffer()).append("").append(dTotalReg).toString();
					iResp|= ldapaccess.setConfig(
					"ibm-slapdmaxeventstotal",
					dTotalReg,
					"cn=Event Notification, cn=Configuration");
					searchResultsHash.put("ibm-slapdmaxeventstotal", strValue);
	 				boolConfigChanged = true;
				} else {
					statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
				}
			}
			
			if (dTotalReg == 0)
			{
				strMaxTotalSelection[0] = "ConfEventPanel.TotalUnlimited";
			}
			else {
				strMaxTotalSelection[0] = "ConfEventPanel.TotalReg";
			}



			if( !searchResultsHash.containsKey("ibm-slapdsizelimit") ||
					(dEntries !=
					this.getDoubleConfig("ibm-slapdsizelimit")) )
			{
				if ( (dEntries >= dStartLimit) &&
				      (dEntries <= dEndLimit))
				{
					strValue = (new StringBuffer()).append("").append(dEntries).toString();
					iResp|= ldapaccess.setConfig(
							"ibm-slapdsizelimit",
							dEntries,
							"cn=configuration");
					searchResultsHash.put("ibm-slapdsizelimit", strValue);
					boolConfigChanged = true;
				} else {
					statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_PERF_LIMIT"));
				}
			}					
					
			if (dEntries == 0)
			{
				strSearchSizeLimitSelection[0] = "SearchSettings.SearchSizeUnlimited";
			}
			else {
				strSearchSizeLimitSelection[0] = "SearchSettings.Entries";
			}
			

			if( !searchResultsHash.containsKey("ibm-slapdtimelimit") ||
					(dSeconds !=
					this.getDoubleConfig("ibm-slapdtimelimit")) )
			{
				if ( (dSeconds >= dStartLimit) &&
				      (dSeconds <= dEndLimit))
				{
					strValue = (new StringBuffer()).append("").append(dSeconds).toString();
					iResp|= ldapaccess.setConfig(
							"ibm-slapdtimelimit",
							dSeconds,
							"cn=configuration");
					searchResultsHash.put("ibm-slapdtimelimit", strValue);
					boolConfigChanged = true;
				} else {
					statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_PERF_LIMIT"));
				}
			}
			if (dSeconds == 0)
			{
				strSearchTimeLimitSelection[0] = "SearchSettings.SearchTimeLimited";
			}
			else {
				strSearchTimeLimitSelection[0] = "SearchSettings.Seconds";
			}

			// intValue truncates, so 15.7 becomes 15. The cached string is the integer form ("15")
			// while setConfig receives the double. Values below 2 are silently not written.
			int itempdbconn = ((new Double(dDBConnections)).intValue());
			if( (!searchResultsHash.containsKey("ibm-slapddbconnections") ||
					(dDBConnections !=
					this.getDoubleConfig("ibm-slapddbconnections"))) && itempdbconn >= 2)					
			{
				strValue = (new StringBuffer()).append("").append(itempdbconn).toString();
				iResp|= ldapaccess.setConfig(
						"ibm-slapddbconnections",
						dDBConnections,
						"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
				searchResultsHash.put("ibm-slapddbconnections", strValue);
				boolConfigChanged = true;
			}
				
				//Replication related
			itempdbconn = ((new Double(m_dReplDBConnections)).intValue());
			if( !searchResultsHash.containsKey("ibm-slapdrepldbconns") ||
					(m_dReplDBConnections !=
					this.getDoubleConfig("ibm-slapdrepldbconns")))
			{
				strValue = (new StringBuffer()).append("").append(itempdbconn).toString();
				iResp|= ldapaccess.setConfig(
						"ibm-slapdrepldbconns",
						m_dReplDBConnections,
						"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
				searchResultsHash.put("ibm-slapdrepldbconns", strValue);
				boolConfigChanged = true;
			}


			iRowCounter = 0;
			itempdbconn = 0;
			
			//Suffix DN.
			if (boolSuffix) 
			{
				 
				 int iTablecount = vMultiVal.size();
				 
				 // The pass count is fixed at the starting size, and each pass looks only at the
				 // head of vMultiVal, removing it from the vector after deleting it on the server.
				 for(iRowCounter = 0; iRowCounter < iTablecount; iRowCounter++){
					strValue = vMultiVal.elementAt(0).toString().trim();										
					if (!strValue.equalsIgnoreCase("cn=localhost") &&
					    !strValue.equalsIgnoreCase("cn=configuration") &&
					    !strValue.equalsIgnoreCase("cn=ibmpolicies") &&
					    !strValue.equalsIgnoreCase("cn=schema") ) { 
						ldapaccess.setDeleteConfig(
							"ibm-slapdsuffix",
							strValue,
							"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
						vMultiVal.remove(strValue);
						boolConfigChanged = true;	
					}
				}


				 iRowCounter = 0;
				 // Each added suffix is also appended to vMultiVal, so the next Apply deletes
				 // exactly what this one pushed.
				 while (iRowCounter < vSuffixVal.size())
				 {
				 	strValue = vSuffixVal.elementAt(iRowCounter).toString().trim();									
				 	if (!strValue.equalsIgnoreCase("cn=localhost") &&
					    !strValue.equalsIgnoreCase("cn=configuration") &&
					    !strValue.equalsIgnoreCase("cn=ibmpolicies") &&
					    !strValue.equalsIgnoreCase("cn=schema") ) {
						ldapaccess.setAddConfig(
							"ibm-slapdsuffix",
							vSuffixVal.elementAt(iRowCounter).toString(),
							"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
						vMultiVal.add(strValue);
						boolConfigChanged = true;	
					}
					
				 	iRowCounter++;
				}

				// The dynamic update for ibm-slapdsuffix is sent once, after both passes, and its
				// result feeds the restart message.
				iResp|= ldapaccess.sendDynamicUpdateReq("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration","ibm-slapdsuffix");
				boolSuffix = false;
			}

			iRowCounter = 0;
			
			//Referrals.
			boolReferral=compareVector(vReferralVal,vReferralValOrig);
			if (boolReferral)
			{
				if (searchResultsHash.containsKey("ibm-slapdreferral"))
				{
					// The referral entry is rewritten as a whole: the existing one is destroyed,
					// then it is rebound with the new values in list order.
					accessCtx.destroySubcontext("cn=Referral, cn=Configuration");
					searchResultsHash.remove("ibm-slapdreferral");
					boolConfigChanged = true;
				}

				// An empty list leaves the entry deleted, and the referral key stays out of the
				// cache.
				if (vReferralVal.size() > 0)
				{
					//set attributes for the referral object
					Attributes attrs = new BasicAttributes();
					Attribute objclassSet = new BasicAttribute("objectclass");
					objclassSet.add("ibm-slapdReferral");
					attrs.put(objclassSet);
					Attribute cnSet = new BasicAttribute("cn");
					cnSet.add("Referral");
					attrs.put(cnSet);
					BasicAttribute refSet = new BasicAttribute("ibm-slapdreferral");
					for(int i=0; i<vReferralVal.size(); i++)
					{
						refSet.add(vReferralVal.elementAt(i).toString());
					}					
					attrs.put(refSet);
					// Binding a null object with the attribute set creates cn=Referral with
					// objectclass ibm-slapdReferral and every referral as a value of one
					// attribute.
					accessCtx.bind("cn=Referral, cn=Configuration", null, attrs);
					searchResultsHash.put("ibm-slapdreferral", "");
					boolConfigChanged=true;
				}
				// Any referral change sets iResp, so the SRVRADMIN_STARTSERVER message is posted
				// even when nothing else changed.
				iResp|= 1;
				boolReferral=false;
				// Takes a new baseline so an immediate second Apply sees no referral change.
				vReferralValOrig=ldapaccess.copyVector(vReferralVal);
			}
			
			//Transaction Processing Tab Strings
			if( !searchResultsHash.containsKey("ibm-slapdtransactionenable") ||
				Boolean.valueOf(boolTransactionProcessingEnable).booleanValue() !=
				this.getBoolConfig("ibm-slapdtransactionenable"))
			{
				strValue = (new StringBuffer()).append("").append(boolTransactionProcessingEnable).toString();
				iResp|= ldapaccess.setConfig(
					"ibm-slapdtransactionenable",
					Boolean.valueOf(boolTransactionProcessingEnable).booleanValue(),
					"cn=Transaction, cn=Configuration");
				searchResultsHash.put("ibm-slapdtransactionenable", strValue.trim());
				boolConfigChanged = true;
			}
			
			// Transaction limits share the 0 to Integer.MAX_VALUE range and the
			// SRVRADMIN_INPUT_LIMIT message, and each resets its radio key afterwards as the
			// search limits do.
			if( !searchResultsHash.containsKey("ibm-slapdmaxnumoftransactions") ||
					(dMaxTransactions !=
					this.getDoubleConfig("ibm-slapdmaxnumoftransactions")) )
			{
				if ( (dMaxTransactions >= dStartLimit) &&
				      (dMaxTransactions <= dTransEndLimit))				
				{
					strValue = (new StringBuffer()).append("").append(dMaxTransactions).toString();
				    iResp|= ldapaccess.setConfig(
						"ibm-slapdmaxnumoftransactions",
						dMaxTransactions,
						"cn=Transaction, cn=Configuration");
					searchResultsHash.put("ibm-slapdmaxnumoftransactions", strValue.trim());
					boolConfigChanged = true;
				} else {
					statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
				}
			}
			
			if (dMaxTransactions == 0)
			{
				strMaxNumberOfTransactionsSelection[0] = "ConfTransPanel.UnlimitedTransactions";
			}
			else {
				strMaxNumberOfTransactionsSelection[0] = "ConfTransPanel.MaxTransactions";
			}
					
			if( !searchResultsHash.containsKey("ibm-slapdmaxoppertransaction") ||
					(dMaxOperations !=
					this.getDoubleConfig("ibm-slapdmaxoppertransaction")) )
			{
				if ( (dMaxOperations >= dStartLimit) &&
				     (dMaxOperations <= dTransEndLimit)
					)
				{
					strValue = (new StringBuffer()).append("").append(dMaxOperations).toString();
					iResp|= ldapaccess.setConfig(
						 "ibm-slapdmaxoppertransaction",
						 dMaxOperations,
						 "cn=Transaction, cn=Configuration");
	   				searchResultsHash.put("ibm-slapdmaxoppertransaction", strValue.trim());
	   				boolConfigChanged = true;
				} else {
					statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
				}
			}
			
			if (dMaxOperations == 0)
			{
				strMaxOperationsPerTransactionSelection[0] = "ConfTransPanel.UnlimitedOperations";
			}
			else {
				strMaxOperationsPerTransactionSelection[0] = "ConfTransPanel.MaxOperations";
			}
			
			if( !searchResultsHash.containsKey("ibm-slapdmaxtimelimitoftransactions") ||
					(dSecondsTimeLimit !=
					this.getDoubleConfig("ibm-slapdmaxtimelimitoftransactions")) )
			{
				if ( (dSecondsTimeLimit >= dStartLimit) &&
					  (dSecondsTimeLimit <= dTransEndLimit)
					)
				{
					strValue = (new StringBuffer()).append("").append(dSecondsTimeLimit).toString();								
					iResp|= ldapaccess.setConfig(
						"ibm-slapdmaxtimelimitoftransactions",
						dSecondsTimeLimit,
						"cn=Transaction, cn=Configuration");
					searchResultsHash.put("ibm-slapdmaxtimelimitoftransactions", strValue.trim());
					boolConfigChanged = true;
				} else {
					statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_INPUT_LIMIT"));
				}	
			}
			
			if (dSecondsTimeLimit == 0)
			{
				strPendingTimeLimitSelection[0] = "ConfTransPanel.UnlimitedTimeLimit";
			}
			else {
				strPendingTimeLimitSelection[0] = "ConfTransPanel.SecondsTimeLimit";
			}

			//Search Settings tab strings section end. 
	        //save in directory tab: 
			if( !searchResultsHash.containsKey("ibm-slapdpagedreslmt") ||
					(dConPageSearch !=
					this.getDoubleConfig("ibm-slapdpagedreslmt")) )
			{

				strValue = (new StringBuffer()).append("").append(dConPageSearch).toString();
				iResp|= ldapaccess.setConfig(
							"ibm-slapdpagedreslmt",
							dConPageSearch,
							"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
				searchResultsHash.put("ibm-slapdpagedreslmt", strValue.trim());
			  	boolConfigChanged = true;
			}

			if( !searchResultsHash.containsKey("ibm-slapdidletimeout") ||
					(dPageTimeout !=
					this.getDoubleConfig("ibm-slapdidletimeout")) )
			{
				strValue = (new StringBuffer()).append("").append(dPageTimeout).toString();
				iResp|= ldapaccess.setConfig(
						"ibm-slapdidletimeout",
						dPageTimeout,
						"cn=front end, cn=configuration");
				searchResultsHash.put("ibm-slapdidletimeout", strValue.trim());
				
				boolConfigChanged = true;
			}

	    	// The page size is only compared and written while its control is shown, so a value
	    	// the server never reported is not forced onto servers where hidePageSizeLimit
	    	// returned true.
	    	if (!bHidePageSizeLimit)
	    	{   
    			if (  !searchResultsHash.containsKey("ibm-slapdpagesizelmt") ||
                     (dPageSearch !=
                    this.getDoubleConfig("ibm-slapdpagesizelmt") ) )
    			{
    				strValue = (new StringBuffer()).append("").append(dPageSearch).toString();
    				iResp|= ldapaccess.setConfig(
    						"ibm-slapdpagesizelmt",
    						dPageSearch,
    						"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
    				searchResultsHash.put("ibm-slapdpagesizelmt", strValue.trim());
    			  	boolConfigChanged = true;
    			}
			}

			if( !searchResultsHash.containsKey("ibm-slapdsortkeylimit") ||
					(dAttrSortSearch !=
					this.getDoubleConfig("ibm-slapdsortkeylimit")) )
			{
				strValue = (new StringBuffer()).append("").append(dAttrSortSearch).toString();
				iResp|= ldapaccess.setConfig(
						"ibm-slapdsortkeylimit",
						dAttrSortSearch,
						"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
				searchResultsHash.put("ibm-slapdsortkeylimit", strValue.trim());
			 	boolConfigChanged = true;
			}

			// The checkbox holds the negation of ibm-slapdsortsrchallownonadmin, as set up in
			// initBean, so the negated value is what gets compared and written.
			boolean boolNonAdminSort=!boolAdminSort;
			if( !searchResultsHash.containsKey("ibm-slapdsortsrchallownonadmin") ||
                   ( boolNonAdminSort !=
                  this.getBoolConfig("ibm-slapdsortsrchallownonadmin") ))
			{
				strValue = (new StringBuffer()).append("").append(boolNonAdminSort).toString();
				iResp|= ldapaccess.setConfig(
						"ibm-slapdsortsrchallownonadmin",
						boolNonAdminSort,
						"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
				searchResultsHash.put("ibm-slapdsortsrchallownonadmin", strValue.trim());
				boolConfigChanged = true;
			}

			// ibm-slapdaclaccess is handled only where initBean leaves SearchSettings.Checkbox1
			// shown: the mechanism check is false and the server is not reported as OS/400.
			if (!(this.isSysResSupported(accessCtx))  // not supported
		           && (!userInfo.isOS400Server()) ) {      // not os400
           		boolean boolFilteringAccess = (!m_bAccessACL);
    			if( !searchResultsHash.containsKey("ibm-slapdaclaccess") || ( boolFilteringAccess !=
    		  	this.getBoolConfig("ibm-slapdaclaccess") ) )
    			{
    				strValue = (new StringBuffer()).append("").append(boolFilteringAccess).toString();
    				iResp|= ldapaccess.setConfig(
    						"ibm-slapdaclaccess",
   							boolFilteringAccess,
    						"cn=configuration");
    				searchResultsHash.put("ibm-slapdaclaccess", strValue.trim());
    			 	boolConfigChanged = true;
    			}
            }

	       //end of search settings tab modifications.

			boolean  boolPageAccess=! boolAdminPage;
			if( !searchResultsHash.containsKey("ibm-slapdpagedresallownonadmin") ||
                   ( boolPageAccess !=
                  this.getBoolConfig("ibm-slapdpagedresallownonadmin")))
			{
				strValue = (new StringBuffer()).append("").append(boolPageAccess).toString();
				iResp|= ldapaccess.setConfig(
						"ibm-slapdpagedresallownonadmin",
						boolPageAccess,
						"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
				searchResultsHash.put("ibm-slapdpagedresallownonadmin", strValue.trim());
				boolConfigChanged = true;
			}
			
			// Everything below depends on the capability check in initBean, since the
			// attribute-cache vectors are only built when it succeeds.
			if (isAttributeCacheSupported)
			{ // save the attribute cache info
				if ( (!searchResultsHash.containsKey("ibm-slapdcachedattributesize")) ||
					 (m_dTotalSizeDirCache !=
					   this.getDoubleConfig("ibm-slapdcachedattributesize")  ) ) {
					// The size is sent and cached as an integer string, so 16384.0 becomes
					// "16384".
					strValue = Integer.toString((int)m_dTotalSizeDirCache);					
					iResp|= ldapaccess.setConfig(
							"ibm-slapdcachedattributesize",
							strValue,
							"cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
					searchResultsHash.put("ibm-slapdcachedattributesize", strValue.trim());
					boolConfigChanged = true;					
				}
				
				// The change-log size is compared with the separate change-log table, not
				// searchResultsHash, because both entries use the same key.
				if (doesChangelogContainerExist)
				{
				   if (searchResultsChangelog.containsKey("ibm-slapdcachedattributesize"))
				   {
				   	    strValue = (String) 
				   	        searchResultsChangelog.get("ibm-slapdcachedattributesize");
				   	    if (m_dTotalSizeCLCache != Double.parseDouble(strValue) )
 				   	    {			
				   	    	updateChangelogCacheSize=true;
			            }		   	    		
		           } else
		           {
                    	updateChangelogCacheSize = true;
		           }
				   	   
		           if (updateChangelogCacheSize)
                   {
                    	strValue = Integer.toString((int)m_dTotalSizeCLCache);					
                    	iResp|= ldapaccess.setConfig(
                    			"ibm-slapdcachedattributesize",
                    			strValue,
                    			"cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration");   // for replication changelog
                    	searchResultsChangelog.put("ibm-slapdcachedattributesize",strValue.trim());                    				
                    	updateChangelogCacheSize = false;	
 					    boolConfigChanged = true;					
                   }                   	
   			    }		  				   			   
   			   
				// updateCachedAttributes replaces the whole value list, or removes it when the
				// list is empty. The dynamic update is only requested when at least one attribute
				// remains.
				if (isAttributeCacheModified)
				{
					updateCachedAttributes("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
					if (vCachedAttr.size() > 0) {
						iResp|= ldapaccess.sendDynamicUpdateReq("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration","ibm-slapdcachedattribute");
					}				
					isAttributeCacheModified=false;	
					boolConfigChanged = true;
				}
				
				if (isCLAttributeCacheModified)
				{
  					if (doesChangelogContainerExist)
  					{
						updateCachedAttributes("cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration");
						if (vCLCachedAttr.size() > 0) {						 
								iResp|= ldapaccess.sendDynamicUpdateReq("cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration","ibm-slapdcachedattribute");
 					    }
  					}
					isCLAttributeCacheModified=false;	
					boolConfigChanged=true;
				}
	   	    }
            // Exactly one of the no-update or saved-changes messages is posted. The restart and
            // port messages below can follow it.
            if (!boolConfigChanged) {
	           		     statman.putSuccessCompletion(strTaskName,resLoader.format("SRVRADMIN_NOUPDATE"));
            } else {					
	           		     statman.putSuccessCompletion(strTaskName,resLoader.format("SRVRADMIN_SAVEDCHANGES"));
            }

        	if (iResp != 0)
			 statman.putSuccessCompletion(strTaskName,resLoader.format("SRVRADMIN_STARTSERVER"));
	
			if (boolPortSame)
		  	statman.putErrorCompletion(strTaskName,resLoader.format("ERROR_CUR_PORT_INCORRECT"));

		} catch (NamingException ne) {
		     IDSTrace.logError("Error in ServerPropertiesBean.verifyChanges " + ne);
			 statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_UPDATEERROR"));
			 throw new IllegalUserDataException(ne.toString());
		} catch (IllegalUserDataException ide) {
		     IDSTrace.logError("Error in ServerPropertiesBean.verifyChanges " + ide);
			 statman.putErrorCompletion(strTaskName,resLoader.format("SRVRADMIN_UPDATEERROR"));
			 throw ide;
		}
		// Refreshes all elements so the radio keys and cached values set above show in the panel.
		// It is reached only when no exception was thrown.
		utmServerPropBean.refreshAllElements();

	}

	/**
	 * Empty framework hooks: reading happens in initBean and writing in verifyChanges.
	 */
	public void load() {
	}

	public void save() {
	}

	public boolean isCacheACL() {
		return this.boolCacheACL;
	}

	public void setCacheACL(boolean value) throws IllegalUserDataException
	{
		this.boolCacheACL=value;
	}

	public double getACLCacheEntries() {
		return dACLCacheEntries;
	}

	public void setACLCacheEntries(double value) throws IllegalUserDataException
	{
		this.dACLCacheEntries=value;
	}

	public double getEntryCacheEntries() {
		return dEntryCacheEntries;
	}
	
	public void setEntryCacheEntries(double value) throws IllegalUserDataException
	{		
		this.dEntryCacheEntries=value;
	}

	public double getSearchFilterEntries() {
		return dSearchFilterEntries;
	}

	public void setSearchFilterEntries(double value) throws IllegalUserDataException
	{
		this.dSearchFilterEntries=value;
	}

	public double getSrchFilterAddition() {
		return dSrchFilterAddition;
	}

	public void setSrchFilterAddition(double value)  throws IllegalUserDataException
	{
		this.dSrchFilterAddition=value;
	}

	public boolean isCacheEntriesLimit() {
		return boolCacheEntriesLimit;
	}
	
	public void setCacheEntriesLimit(boolean value) throws IllegalUserDataException
	{
		this.boolCacheEntriesLimit=value;
	}
   	
	public String getHostName() {
		return (this.strHostName);		
	}

	public void setHostName(String value)
	{
		this.strHostName=value;
	}

	public double getUnsecuredPort() {
		return (dUnsecuredPort);		
	}

	public void setUnsecuredPort(double dUnSecurePort)
	{
		this.dUnsecuredPort=dUnSecurePort;
	}

	public String getDirectoryVersion() {
		return (strDirectoryVersion);		
	}

	public void setDirectoryVersion(String value)
	{
		this.strDirectoryVersion=value;
	}


	public double getSecurePort() {
		return dSecurePort;
	}

	public void setSecurePort(double dSecuredPort) throws IllegalUserDataException
	{
		this.dSecurePort=dSecuredPort;
	}

	public void setchkEnableLanguageTag(boolean value) throws IllegalUserDataException
	{
		this.boolLanguageTagEnable=value;
	}

	public boolean ischkEnableLanguageTag() {
		return boolLanguageTagEnable;
	}
	
	public boolean isEventNotificationEnable() {
		return boolEventNotificationEnable;
	}
	
	public void setEventNotificationEnable(boolean value) throws IllegalUserDataException
	{
		this.boolEventNotificationEnable=value;
	}
	
	
	public String[] getMaxConnectionsSelection() {
		return strMaxConnectionsSelection;
	}
	
	/**
	 * Replaces the array reference, so verifyChanges later reads and writes index 0 of whatever
	 * array the framework passed in. The other selection setters follow the same pattern.
	 */
	public void setMaxConnectionsSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.strMaxConnectionsSelection=strSelection;
	}
	
	
	public double getConnReg() {
		return dConnReg;
	}
												
	public void setConnReg(double dConnRegistrations) throws IllegalUserDataException
	{
		this.dConnReg=dConnRegistrations;
	}					
										
	public String[] getMaxTotalSelection() {
		return strMaxTotalSelection;
	}
	
	public void setMaxTotalSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.strMaxTotalSelection=strSelection;
	}
	
	public double getTotalReg() {
		return dTotalReg;
	}

	public void setTotalReg(double dTotalRegistrations) throws IllegalUserDataException
	{
		this.dTotalReg=dTotalRegistrations;
	}
	
	/**
	 * Gets the number of entries.
	 * @return value of dEntries 
	 */
	public double getEntries() {
		return dEntries;
	}
	
	public void setEntries(double dEntriesValue) throws IllegalUserDataException
	{
		this.dEntries=dEntriesValue;
	}


	public String[] getSearchSizeLimitSelection() {
		return strSearchSizeLimitSelection;
	}
	
	public void setSearchSizeLimitSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.strSearchSizeLimitSelection=strSelection;
	}

	
	/**
	 * Gets the number of seconds the search will be limited to.
	 * @return value of dSeconds 
	 */
	public double getSeconds() {
		return dSeconds;
	}
	

	public void setSeconds(double dSecondsValue) throws IllegalUserDataException
	{
		this.dSeconds=dSecondsValue;
	}

	public String[] getSearchTimeLimitSelection() {
		return strSearchTimeLimitSelection;
	}
	
	public void setSearchTimeLimitSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.strSearchTimeLimitSelection=strSelection;
	}


    public String[] getSearchAdditionSelection() {
		return m_sSearchAdditionSelection;
	}
	
	public void setSearchAdditionSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.m_sSearchAdditionSelection=strSelection;
	}
	
	/**
	 * Handle panel and action events.
	 *
	 * @param  taeTaskActionEvent as TaskActionEvent
	 * @throws  TaskDefinitionException
	 */

    	public void actionPerformed(TaskActionEvent taeTaskActionEvent)throws TaskDefinitionException {
		// Get the element that provoked the event.
		String strCurrentSuffixDN = utmServerPropBean.getValue("ConfSuffixPanel.CurrentSuffixDN");
		// Both current text values are fetched before dispatch, whichever button fired. Only the
		// Add branches use them.
		String strCurrentReferral = utmServerPropBean.getValue("ConfReferralPanel.CurrentReferral");
		String strName  = taeTaskActionEvent.getElementName();
		
	// Every branch first resets the task status to ready, so a message left by an earlier action
	// is cleared.
	if (strName.compareTo("ConfSuffixPanel.Add") == 0) {
			statman.putReady(strTaskName,"");
			this.addSuffixDN(strCurrentSuffixDN);
		}
		
		if (strName.compareTo("ConfSuffixPanel.Remove") == 0) {
			statman.putReady(strTaskName,"");
			this.removeSuffixDN();
		}
		
	    if (strName.compareTo("ConfReferralPanel.Add") == 0) {
			statman.putReady(strTaskName,"");
			this.addReferral(strCurrentReferral);
		}
		
		if (strName.compareTo("ConfReferralPanel.Remove") == 0) {
			statman.putReady(strTaskName,"");
			this.removeReferral();
		}
		
		if (strName.compareTo("ConfReferralPanel.MoveUp") == 0) {
			statman.putReady(strTaskName,"");
			this.ReferralMoveUp();
		}
		
		if (strName.compareTo("ConfReferralPanel.MoveDown") == 0) {
			statman.putReady(strTaskName,"");
			this.ReferralMoveDown();
		}
		
		// storeElement pushes the list selection through setAvailableAttr before m_sAvailableAttr
		// is read. An empty string means nothing is selected and the press is ignored.
		if (strName.compareTo("AttrCache.AddToDir") == 0) // Add button in Server properties Directory AttrCache
		{			
			statman.putReady(strTaskName,"");
			utmServerPropBean.storeElement("AttrCache.AvailableAttr");
			if(m_sAvailableAttr.length() > 0) {
				if (!vCachedAttr.contains(m_sAvailableAttr)) { 
					vCachedAttr.addElement(m_sAvailableAttr);
					// An attribute leaves the available list only once it is cached by both the
					// directory and the change log, so it stays offered for the other backend
					// until then.
					if (vCLCachedAttr.contains(m_sAvailableAttr)) // cached in both directory and change log
					{
						vCachedCan.remove(m_sAvailableAttr);  // remove from available attributes
						utmServerPropBean.refreshElement("AttrCache.AvailableAttr");
					}	
					// The first entry in an empty list enables Remove, and the list is kept sorted
					// for display.
					if (vCachedAttr.size() == 1) {
							utmServerPropBean.setEnabled("AttrCache.RemoveFromDir",true);
					}
					Collections.sort(vCachedAttr);
					isAttributeCacheModified=true;					
					utmServerPropBean.refreshElement("AttrCache.SelectedDirAttr");
				} else {
					// A duplicate is not added; a modal message is shown instead and the modified
					// flag stays as it was.
					TaskMessage directoryOverwriteMessage =
						new TaskMessage(
							utmServerPropBean,
							resLoader.format("SRVRADMIN_ENTRY_EXISTS"),
							2);
					directoryOverwriteMessage.invoke();
				}
			}
		}
		
		if (strName.compareTo("AttrCache.RemoveFromDir") == 0)  // Remove button in Server properties Directory attrcache
		{
			statman.putReady(strTaskName,"");
			utmServerPropBean.storeElement("AttrCache.SelectedDirAttr");
			if(m_sSelectedDirAttr.length() > 0)  { 
			  vCachedAttr.removeElement(m_sSelectedDirAttr);
			  // The removed name goes back into the available list, re-sorted, unless it is
			  // already there. Remove is disabled once the list is empty.
			  if (!vCachedCan.contains(m_sSelectedDirAttr)) 
			  {
				 vCachedCan.addElement(m_sSelectedDirAttr);
				 Collections.sort(vCachedCan);
				 utmServerPropBean.refreshElement("AttrCache.AvailableAttr");
			  }
			  if (vCachedAttr.size() == 0) {
				    utmServerPropBean.setEnabled("AttrCache.RemoveFromDir",false);
			  }
			  utmServerPropBean.refreshElement("AttrCache.SelectedDirAttr");
			  isAttributeCacheModified=true;
			}
		}


		// Mirrors AddToDir for the change-log list, and likewise drops the name from the available
		// list only when both backends now cache it.
		if (strName.compareTo("AttrCache.AddToCL") == 0) // Add button in Server properties change log AttrCache			
		{			
			statman.putReady(strTaskName,"");
			utmServerPropBean.storeElement("AttrCache.AvailableAttr");
			if(m_sAvailableAttr.length() > 0) {
				if (!vCLCachedAttr.contains(m_sAvailableAttr)) {
					vCLCachedAttr.addElement(m_sAvailableAttr);					
					Collections.sort(vCLCachedAttr);
					if (vCachedAttr.contains(m_sAvailableAttr)) // cached in both directory and change log
					{
					   vCachedCan.remove(m_sAvailableAttr);  // remove from available attributes
					   utmServerPropBean.refreshElement("AttrCache.AvailableAttr");
					}
					if (vCLCachedAttr.size() == 1) {
							utmServerPropBean.setEnabled("AttrCache.RemoveFromCL",true);
					}					
					isCLAttributeCacheModified=true;
					utmServerPropBean.refreshElement("AttrCache.SelectedCLAttr");					
				} else {
					TaskMessage directoryOverwriteMessage =
						new TaskMessage(
							utmServerPropBean,
							resLoader.format("SRVRADMIN_ENTRY_EXISTS"),
							2);
					directoryOverwriteMessage.invoke();
				}
			}
		}

		// Mirrors RemoveFromDir for the change-log list and sets isCLAttributeCacheModified so
		// verifyChanges rewrites that entry.
		if (strName.compareTo("AttrCache.RemoveFromCL") == 0)  // Remove button in Server properties change log attrcache
		{		
			statman.putReady(strTaskName,"");
			utmServerPropBean.storeElement("AttrCache.SelectedCLAttr");
			if(m_sSelectedCLAttr.length() > 0) {  

			  vCLCachedAttr.removeElement(m_sSelectedCLAttr);
			  utmServerPropBean.refreshElement("AttrCache.SelectedCLAttr");
			  
			  if (!vCachedCan.contains(m_sSelectedCLAttr)) 
			  {
				 vCachedCan.addElement(m_sSelectedCLAttr);
				 Collections.sort(vCachedCan);
				 utmServerPropBean.refreshElement("AttrCache.AvailableAttr");
			  }
			  if (vCLCachedAttr.size() == 0) {
				    utmServerPropBean.setEnabled("AttrCache.RemoveFromCL",false);
			  }
			  isCLAttributeCacheModified=true;
			}
		}
		
						
		// The element name is matched ignoring case. storeAllElements runs every setter first, so
		// verifyChanges sees the values now in the panel.
		if (strName.compareToIgnoreCase("MainButtons.Apply") == 0)
		{
		   utmServerPropBean.storeAllElements();
		   verifyChanges();
		}		
	}


	/**
	 * Connects if needed, then fills all fields from the server in a fixed order: configuration,
	 * SSL, transaction, event notification, front end, directory backend, change log, root DSE
	 * capabilities, referrals and the root entry. Along the way it removes or disables controls
	 * the server does not support. A failed logon posts STR_SERVER_CONNECT_ERROR and throws
	 * ServerAdminException.
	 */
	public void initBean() throws ServerAdminException
	{
		// Two loaders are created: error and status texts come from errormsgs, and the panel's own
		// values (the alias-dereference choices) come from ServerPropertiesPanel. Both use the
		// user's locale.
		resLoader =
            new UtResourceLoader(
                 "com.ibm.ldap.admin.Configuration.errormsgs",
                 ucServerPropBean.getLocale());

		srvLoader=
			new UtResourceLoader(
				"com.ibm.ldap.admin.Configuration.ServerPropertiesPanel",
				ucServerPropBean.getLocale());
				
		userMgmt = (IDSUserManagement)
                       ucServerPropBean.getUserObject();

		// statman is looked up before the try block so the connect-error path can post through it.
		statman = (IDSStatusManager)
                       userMgmt.getObject("IDSStatusManager");


		try  {
			 // ldapcon starts null and is only set by serverLogon, so the first call always logs
			 // on. serverLogon also sets userInfo, which later checks rely on.
			 if (ldapcon==null)  { // if not connected already
					if (serverLogon() != 0) 
					{
					   throw new ServerAdminException();
					}
			 }
			ldapaccess=new LdapAccess(ldapcon,utmServerPropBean);
			accessCtx=ldapaccess.initializeDirContext();
		    strValue=null;
            // Both lookup tables start empty here, so every value in them comes from this load.
            searchResultsHash = new Hashtable();
            searchResultsChangelog= new Hashtable();
			vReferralVal=new Vector();
			vSuffixVal=new Vector();

	        iTempRefVal=0;
	       

			// Without language-tag support the whole group is removed and boolLanguageTag blocks
			// the matching write in verifyChanges.
			if ( !this.isLangTagSupported(accessCtx)) { //Language tag support
			   boolLanguageTag = false; // to enable or disable container
			   utmServerPropBean.removeGroup("ConfGeneralPanel.Group3"); // remove accordionpanel config		
 			}			
            
        	// This is the complement of the condition in verifyChanges under which
        	// ibm-slapdaclaccess is written.
        	if (this.isSysResSupported(accessCtx)     // supported
	           || userInfo.isOS400Server() ) {               // os400 
                utmServerPropBean.setShown("SearchSettings.Checkbox1",false);
             }

            if (!this.isAliasDerefEnabled(accessCtx)) 
            {								  // Remove alias dereferencing 
				utmServerPropBean.setEnabled("SearchSettings.AliasDeref", false);
                utmServerPropBean.removeGroup("SearchSettings.AliasDeref2"); 
			}
			
				//Getting the config file entry
			objectnode = ldapaccess.initializeObjectNode("cn=configuration");
			//Cache file entry
			attrConf = objectnode.getObjectAttributes(0);
			// The accumulated table is passed to getResultHash and its result kept, so later
			// lookups by attribute name can reach values from every entry read so far.
			searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);

			if( searchResultsHash.containsKey("ibm-slapdversion")) 
				strDirectoryVersion = this.getStrConfig("ibm-slapdversion");
				
			if( searchResultsHash.containsKey("ibm-slapdport")) 
			    dUnsecuredPort = this.getDoubleConfig("ibm-slapdport");
				
			if( searchResultsHash.containsKey("ibm-slapdversion")) 
			    strDirectoryVersion = this.getStrConfig("ibm-slapdversion");
				
			if( searchResultsHash.containsKey("ibm-slapdsizelimit")) 
			    dEntries = this.getDoubleConfig("ibm-slapdsizelimit");
			    
			if( searchResultsHash.containsKey("ibm-slapdtimelimit")) 
			    dSeconds = this.getDoubleConfig("ibm-slapdtimelimit");
							    
			// Turns the server keyword into the localized panel text: always becomes Value15,
			// never Value16, find Value13, and anything else Value14. verifyChanges reverses this.
			if( searchResultsHash.containsKey("ibm-slapdderefaliases")) 
			{
				m_sAliasDeref = this.getStrConfig("ibm-slapdderefaliases");

				if (m_sAliasDeref.equalsIgnoreCase("always"))
				{
			 		m_sAliasDeref = srvLoader.format("SearchSettings.Value15.VALUE");
					// Always
				} else {
					if (m_sAliasDeref.equalsIgnoreCase("never"))
				    {
						 m_sAliasDeref=srvLoader.format("SearchSettings.Value16.VALUE");
					} else {
						if (m_sAliasDeref.equalsIgnoreCase("find")) {
							m_sAliasDeref = srvLoader.format("SearchSettings.Value13.VALUE");
						} else 
					    {
							m_sAliasDeref = srvLoader.format("SearchSettings.Value14.VALUE");
						}
					}
				}
			utmServerPropBean.refreshAllElements();
			}

			if( searchResultsHash.containsKey("ibm-slapdaclaccess")) 
			    m_bAccessACL = this.getBoolConfig("ibm-slapdaclaccess");

			// The flip happens even when the key is absent, so a missing ibm-slapdaclaccess shows
			// the box unchecked, since m_bAccessACL starts as true.
			m_bAccessACL=!m_bAccessACL;
				
			objectnode = ldapaccess.initializeObjectNode("cn=SSL, cn=configuration");
			attrConf = objectnode.getObjectAttributes(0);
																									       
			searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);
                    
			if( searchResultsHash.containsKey("ibm-slapdsecureport")) 
			{
			   dSecurePort = this.getDoubleConfig("ibm-slapdsecureport");
		      }
			        
			objectnode = ldapaccess.initializeObjectNode("cn=Transaction, cn=Configuration");
			attrConf = objectnode.getObjectAttributes(0);
			
			searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);
			
			if( searchResultsHash.containsKey("ibm-slapdmaxtimelimitoftransactions")) 
                dSecondsTimeLimit = this.getDoubleConfig("ibm-slapdmaxtimelimitoftransactions");
			if( searchResultsHash.containsKey("ibm-slapdmaxoppertransaction")) 
                dMaxOperations = this.getDoubleConfig("ibm-slapdmaxoppertransaction");
			if( searchResultsHash.containsKey("ibm-slapdmaxnumoftransactions")) 
                dMaxTransactions = this.getDoubleConfig("ibm-slapdmaxnumoftransactions");
			if( searchResultsHash.containsKey("ibm-slapdtransactionenable")) 
                boolTransactionProcessingEnable = this.getBoolConfig("ibm-slapdtransactionenable");

			
			objectnode = ldapaccess.initializeObjectNode("cn=Event Notification, cn=Configuration");
			attrConf = objectnode.getObjectAttributes(0);
			
			searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);
			
			if( searchResultsHash.containsKey("ibm-slapdmaxeventsperconnection")) 
                dConnReg = this.getDoubleConfig("ibm-slapdmaxeventsperconnection");
			if( searchResultsHash.containsKey("ibm-slapdmaxeventstotal")) 
                dTotalReg = this.getDoubleConfig("ibm-slapdmaxeventstotal");
			if( searchResultsHash.containsKey("ibm-slapdenableeventnotification")) 
                boolEventNotificationEnable = this.getBoolConfig("ibm-slapdenableeventnotification");
               
			objectnode = ldapaccess.initializeObjectNode("cn=front end, cn=configuration");
			attrConf = objectnode.getObjectAttributes(0);
																		   
			searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);

               if( searchResultsHash.containsKey("ibm-slapdidletimeout")) 
                  dPageTimeout = this.getDoubleConfig("ibm-slapdidletimeout");

               if( searchResultsHash.containsKey("ibm-slapdaclcache")) 
                  boolCacheACL = this.getBoolConfig("ibm-slapdaclcache");

               if( searchResultsHash.containsKey("ibm-slapdaclcachesize")) 
                  dACLCacheEntries = this.getDoubleConfig("ibm-slapdaclcachesize");

               if( searchResultsHash.containsKey("ibm-slapdentrycachesize")) 
                  dEntryCacheEntries = this.getDoubleConfig("ibm-slapdentrycachesize");

               if( searchResultsHash.containsKey("ibm-slapdfiltercachesize")) 
                  dSearchFilterEntries = this.getDoubleConfig("ibm-slapdfiltercachesize");

               if( searchResultsHash.containsKey("ibm-slapdfiltercachebypasslimit")) 
                  dSrchFilterAddition = this.getDoubleConfig("ibm-slapdfiltercachebypasslimit");

               if( searchResultsHash.containsKey("ibm-slapdrdbmcachebypass")) 
                  boolCacheEntriesLimit = this.getBoolConfig("ibm-slapdrdbmcachebypass");

			// Radio keys are set from the loaded numbers: zero selects the Unlimited key, and
			// anything else selects the key of the numeric field.
			if (dSrchFilterAddition == 0)
				m_sSearchAdditionSelection[0] = "ConfPerfPanel.SearchSizeUnlimited1";
			else
				m_sSearchAdditionSelection[0] = "ConfPerfPanel.SrchFilterAddition";

    		objectnode = ldapaccess.initializeObjectNode("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
    		attrConf = objectnode.getObjectAttributes(0);
			searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash);

			{
				// getBoolConfig returns false for a missing key, so a server that omits
				// ibm-slapdlanguagetagsenabled shows the option off.
				boolLanguageTagEnable = this.getBoolConfig("ibm-slapdlanguagetagsenabled");
			}       						  
			// The suffix list is sorted and cloned into vMultiVal, so edits to vSuffixVal leave
			// the pushed snapshot intact.
			vSuffixVal=ldapaccess.getResultVector(attrConf,"ibm-slapdsuffix");
	        iTempSuffixVal = vSuffixVal.size();
			if (iTempSuffixVal > 0) Collections.sort(vSuffixVal);
			vMultiVal=(Vector)vSuffixVal.clone();
			 
	        if (iTempSuffixVal == 0)
	        {
	            utmServerPropBean.setEnabled("ConfSuffixPanel.Remove",false);
	        }
				 
	        if( searchResultsHash.containsKey("ibm-slapddbconnections")) 
				dDBConnections = this.getDoubleConfig("ibm-slapddbconnections");

	        if( searchResultsHash.containsKey("ibm-slapdrepldbconns")) 
				m_dReplDBConnections = this.getDoubleConfig("ibm-slapdrepldbconns");
			 
			if(searchResultsHash.containsKey("ibm-slapdpagedreslmt"))
				   dConPageSearch=this.getDoubleConfig("ibm-slapdpagedreslmt");
			
			// hidePageSizeLimit returns true unless the server reports version 5.1 and is not
			// OS/400. In that case the page-size field is hidden and verifyChanges leaves
			// ibm-slapdpagesizelmt alone.
			bHidePageSizeLimit = this.hidePageSizeLimit(accessCtx);    // hidden unless the server reports version 5.1
			if (bHidePageSizeLimit) {
				utmServerPropBean.setShown("SearchSettings.PageSearch",false);
			}

        		if(searchResultsHash.containsKey("ibm-slapdpagesizelmt"))
    				   dPageSearch=this.getDoubleConfig("ibm-slapdpagesizelmt");
			
			if(searchResultsHash.containsKey("ibm-slapdsortkeylimit"))
					dAttrSortSearch=this.getDoubleConfig("ibm-slapdsortkeylimit");

			if(searchResultsHash.containsKey("ibm-slapdsortsrchallownonadmin")) {
				   boolAdminSort=this.getBoolConfig("ibm-slapdsortsrchallownonadmin");
			}
			if (searchResultsHash.containsKey("ibm-slapdpagedresallownonadmin")) {
				   boolAdminPage=this.getBoolConfig("ibm-slapdpagedresallownonadmin");
			}
			// Both flags are inverted after reading, so a missing key shows the box checked.
			// verifyChanges inverts them again before writing.
			boolAdminSort=!boolAdminSort;
			boolAdminPage=!boolAdminPage;
			    	
				// replication change log attr cache
			objectnode = ldapaccess.initializeObjectNode("cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration");
			attrConf = objectnode.getObjectAttributes(0);
			// A non-null attribute set from the change-log backend entry is taken as proof that
			// the entry exists. Otherwise the three change-log controls are disabled.
			if(objectnode.getObjectAttributes(0) != null) // means change log container exists. 
			{
				doesChangelogContainerExist=true;
				searchResultsChangelog = ldapaccess.getResultHash(attrConf,searchResultsChangelog);
			} else //means change log container does not exist.
			{
				doesChangelogContainerExist=false;
				utmServerPropBean.setEnabled("AttrCache.AddToCL", false);
				utmServerPropBean.setEnabled("AttrCache.RemoveFromCL", false);
				utmServerPropBean.setEnabled("AttrCache.TotalSizeCLCache", false);				
			}

			// If the root DSE has no capability attribute, neither branch runs:
			// isAttributeCacheSupported stays false, the AttrCache group stays, and
			// getDataAttributeCache is not called.
			attrConf = ldapaccess.getRootDSE();						
			Attribute attrSupportedCaps = attrConf.get("ibm-supportedcapabilities");
            if (attrSupportedCaps != null) {
			    if (!attrSupportedCaps.contains("1.3.18.0.2.32.13"))   // attribute cache capability not advertised
			    {
				 	  utmServerPropBean.removeGroup("AttrCache");
				   	  isAttributeCacheSupported=false; 
			    } else
			    {
 			  	  isAttributeCacheSupported=true;
				  getDataAttributeCache();
				}
			}
            
			//End of connection panel 
			//Referrals. 
			objectnode = ldapaccess.initializeObjectNode("cn=Referral, cn=Configuration");

	   		 attrConf = objectnode.getObjectAttributes(0);
			       // The working referral list and its baseline copy both come from the referral
			       // entry. Move buttons need at least two rows and Remove needs at least one.
			       vReferralVal=ldapaccess.getResultVector(attrConf,"ibm-slapdreferral");
			       vReferralValOrig=ldapaccess.copyVector(vReferralVal);
				   iTempRefVal = vReferralVal.size();
					 
				   // The empty value only marks that the referral entry exists, so verifyChanges
				   // knows to destroy it before rebinding.
				   if (iTempRefVal > 0)
					searchResultsHash.put("ibm-slapdreferral", "");
					  
				   if (iTempRefVal == 0)
				   {
					  utmServerPropBean.setEnabled("ConfReferralPanel.Remove",false);
				   }
				   if (iTempRefVal <= 1)
				   {
					  utmServerPropBean.setEnabled("ConfReferralPanel.MoveUp",false);
					  utmServerPropBean.setEnabled("ConfReferralPanel.MoveDown",false);
				   }
				
				//Getting the root of the server.
					objectnode = ldapaccess.initializeObjectNode("");
					attrConf = objectnode.getObjectAttributes(0);
					// The root entry uses the three-argument getResultHash with an empty DN, and
					// supplies ibm-ldapservicename as the host name.
					searchResultsHash = ldapaccess.getResultHash(attrConf,searchResultsHash,"");

					if( searchResultsHash.containsKey("ibm-ldapservicename")) 
						strHostName = this.getStrConfig("ibm-ldapservicename");
                    
					if(dConnReg == 0)
					{
						strMaxConnectionsSelection[0] = "ConfEventPanel.ConnUnlimited";
					}
					else {
						strMaxConnectionsSelection[0] = "ConfEventPanel.ConnReg";
					}
						
					if (dMaxTransactions == 0)
					{
						strMaxNumberOfTransactionsSelection[0] = "ConfTransPanel.UnlimitedTransactions";
					}
					else {
						strMaxNumberOfTransactionsSelection[0] = "ConfTransPanel.MaxTransactions";
					}
					
					if (dMaxOperations == 0)
					{
						strMaxOperationsPerTransactionSelection[0] = "ConfTransPanel.UnlimitedOperations";
					}
					else {
						strMaxOperationsPerTransactionSelection[0] = "ConfTransPanel.MaxOperations";
					}
	
					if (dSecondsTimeLimit == 0)
					{
						strPendingTimeLimitSelection[0] = "ConfTransPanel.UnlimitedTimeLimit";
					}
					else {
						strPendingTimeLimitSelection[0] = "ConfTransPanel.SecondsTimeLimit";
					}
								
					if (dEntries == 0)
					{
						strSearchSizeLimitSelection[0] = "SearchSettings.SearchSizeUnlimited";
					}
					else {
						strSearchSizeLimitSelection[0] = "SearchSettings.Entries";
					}
					
					if (dSeconds == 0)
					{
						strSearchTimeLimitSelection[0] = "SearchSettings.SearchTimeLimited";
					}
					else {
						strSearchTimeLimitSelection[0] = "SearchSettings.Seconds";
					}
					
					if (dTotalReg == 0)
					{
						strMaxTotalSelection[0] = "ConfEventPanel.TotalUnlimited";
					}
					else {
						strMaxTotalSelection[0] = "ConfEventPanel.TotalReg";
					}


					
					// The referral input starts with the bare scheme, which addReferral treats the
					// same as empty input.
					strCurrentReferral = "ldap://";




		} catch (ServerAdminException authex) {

			 // Any ServerAdminException in the try block, including the failed logon, ends here:
			 // it posts a connect error and rethrows a new exception.
			 statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR"));
	         IDSTrace.logError("Error in ServerPropertiesBean.initBean Cannot connect to server");
 	         throw new ServerAdminException();
		}
		// Reached only after a complete load; it clears the status for the task.
		statman.putReady(strTaskName,"");

	}

      /**
       * Rewrites ibm-slapdcachedattribute on one of the two backend entries from the matching
       * vector. A non-empty list becomes one multi-valued attribute applied with
       * REPLACE_ATTRIBUTE, so values missing from the list are dropped. An empty list removes the
       * attribute entirely. Callers pass one of the two backend DNs, compared ignoring case.
       * Failures are logged and rethrown to verifyChanges.
       */
      private void updateCachedAttributes(String dnname) throws NamingException
      {    
          int i=0;
          ModificationItem[] mods=new ModificationItem[1];
          Attribute aboutToUpdate=null;
          boolean attrCreated=false;
          Vector whichVector=null;
          
          if (dnname.equalsIgnoreCase("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration"))
             whichVector=vCachedAttr;
          else if (dnname.equalsIgnoreCase("cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration"))
             whichVector=vCLCachedAttr;
          
          
          int count = whichVector.size();
          if (count > 0) {         
              for(int x=0; x < count; x++)
              {
                  // The first name creates the attribute and later names are added as further
                  // values, preserving the sorted order of the vector.
                  if (attrCreated==false)
                  {
                      aboutToUpdate = new BasicAttribute("ibm-slapdcachedattribute",(String) whichVector.get(x));
                      attrCreated=true;
                  } else{
                	  aboutToUpdate.add((String) whichVector.get(x));
                  }
      	
              }
      		  try {
      	
      			 // The single ModificationItem sends the whole value set in one modify call.
      			 mods[i++]= new ModificationItem(DirContext.REPLACE_ATTRIBUTE,aboutToUpdate);		  	
      			 accessCtx.modifyAttributes(dnname,mods); 																															
      		  } catch (NamingException naming1) {
     		   IDSTrace.logError("Error in ServerPropertiesBean : Cannot update members" + naming1);            	  
      	          throw naming1;
      		  }  	
          } else {                // If there are no cached attrs
             // then delete all cached attrs
             try {
                BasicAttribute remove = new BasicAttribute("ibm-slapdcachedattribute");
                mods[i++]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,remove);
                accessCtx.modifyAttributes(dnname,mods);
             } catch (NamingException namingex) {
                 IDSTrace.logError("Error in ServerPropertiesBean : Cannot update members" + namingex);
                 throw namingex;   
             }
          }
      }

      /**
       * Builds fresh directory and change-log cached lists from the two backend entries, disabling
       * each Remove button when its list is empty, and fills the available list through an
       * extended operation. If that operation fails the error is logged and vCachedCan stays the
       * empty vector created at the start, so the sort still runs.
       */
      public void getDataAttributeCache () 
      {
			vCachedAttr = new Vector();
			vCLCachedAttr=new Vector();
			vCachedCan= new Vector();
            objectnode=ldapaccess.initializeObjectNode("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
        	attrConf = objectnode.getObjectAttributes(0);
        	if(attrConf != null)
        	{
			   vCachedAttr=ldapaccess.getResultVector(attrConf,"ibm-slapdcachedattribute");
            } 
		    if (vCachedAttr.size() ==0)
		    {
			    utmServerPropBean.setEnabled("AttrCache.RemoveFromDir",false);
		    } else Collections.sort(vCachedAttr);


	        objectnode=ldapaccess.initializeObjectNode("cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration");
    		attrConf = objectnode.getObjectAttributes(0);

        	if(attrConf != null)
        	{
			   vCLCachedAttr=ldapaccess.getResultVector(attrConf,"ibm-slapdcachedattribute");
            } 
		    if (vCLCachedAttr.size() ==0)
		    {
			    utmServerPropBean.setEnabled("AttrCache.RemoveFromCL",false);
		    } else Collections.sort(vCLCachedAttr);

	        try {

	         		    // The response's attribute names replace vCachedCan, which is then sorted
	         		    // for display.
	         		    AttributeTypeRequest atr=new AttributeTypeRequest(2,
	                 															true);
	    			    AttributeTypeResponse myresponse=(AttributeTypeResponse)accessCtx.extendedOperation(atr);
	    			    vCachedCan=myresponse.getAttributeValues();
	        } catch (javax.naming.NamingException ne)
	        {

	           IDSTrace.logError("Error: Unable to get attributes "+ ne);
	        }
	                
			Collections.sort(vCachedCan);

      } 		   
      /**
       * Reloads from the cache on each call, so after verifyChanges stores a new size the panel
       * shows the saved integer form, and the setter's value shows only while no key exists.
       */
      public double getTotalSizeDirCache() {
          if (this.searchResultsHash.containsKey("ibm-slapdcachedattributesize"))
          {
              m_dTotalSizeDirCache = this.getDoubleConfig("ibm-slapdcachedattributesize");
          }
          return m_dTotalSizeDirCache;
      }
           
      public void setTotalSizeDirCache(double dValue) throws IllegalUserDataException
      {
           m_dTotalSizeDirCache=dValue;
      }

      public double getTotalSizeCLCache() {
          // The change-log table holds strings, so the value is parsed. A non-numeric value there
          // would throw NumberFormatException.
          if (this.searchResultsChangelog.containsKey("ibm-slapdcachedattributesize"))
          {
              m_dTotalSizeCLCache = Double.parseDouble((String)searchResultsChangelog.get("ibm-slapdcachedattributesize"));              
          }
          return m_dTotalSizeCLCache;
      }
           
      public void setTotalSizeCLCache(double dValue) throws IllegalUserDataException
      {
           m_dTotalSizeCLCache=dValue;
      }
      
      /**
       * Each read resets the selection to the first cached name while the list is non-empty, so
       * the panel starts on the top row after every refresh.
       */
      public String getSelectedDirAttr() {
    	  if (vCachedAttr.size() > 0)
    		  m_sSelectedDirAttr =(String)(vCachedAttr.elementAt(0));    		              
          return m_sSelectedDirAttr;
      }
           
      public void setSelectedDirAttr(String value) throws IllegalUserDataException
      {
           m_sSelectedDirAttr=value;
      }

      /**
       * Builds one descriptor per cached name, with an id made from the DirCachedAttr_ prefix and
       * the name. For example, "cn" gives "DirCachedAttr_cn", which keeps ids distinct from those
       * of the other two lists.
       */
      public ValueDescriptor[] getSelectedDirAttrList()
      {
           int vectorsize = vCachedAttr.size();
           ValueDescriptor vdTemp = null;
           ValueDescriptor[] vdReturnArray = null;
           String strtemp= null;

           vdReturnArray = new ValueDescriptor[vectorsize];
           for(int i = 0; i < vectorsize;i++)
           {
              strtemp = (String)vCachedAttr.elementAt(i);

              vdTemp = new ValueDescriptor( new StringBuffer().append("DirCachedAttr_").append(strtemp).toString(), strtemp);
              vdReturnArray[i] = vdTemp;
           }
           m_cdSelectedDirAttr = vdReturnArray;
           return m_cdSelectedDirAttr;
      }       

      public String getSelectedCLAttr() {
          if (vCLCachedAttr.size() > 0)
              m_sSelectedCLAttr =(String)(vCLCachedAttr.elementAt(0));
          return m_sSelectedCLAttr;
      }
           
      public void setSelectedCLAttr(String value) throws IllegalUserDataException
      {
           m_sSelectedCLAttr=value;
      }

      public ValueDescriptor[] getSelectedCLAttrList()
      {
           int vectorsize = vCLCachedAttr.size();
           ValueDescriptor vdTemp = null;
           ValueDescriptor[] vdReturnArray = null;
           String strtemp= null;

           vdReturnArray = new ValueDescriptor[vectorsize];
           for(int i = 0; i < vectorsize;i++)
           {
              strtemp = (String)vCLCachedAttr.elementAt(i);

              // Same construction as the directory list but with the CLCachedAttribute_ prefix.
              vdTemp = new ValueDescriptor( new StringBuffer().append("CLCachedAttribute_").append(strtemp).toString(), strtemp);
              vdReturnArray[i] = vdTemp;
           }
           m_cdSelectedCLAttr = vdReturnArray;
           return m_cdSelectedCLAttr;
       }       

      
      public String getAvailableAttr() {
          if (vCachedCan.size() > 0)
              m_sAvailableAttr =(String)(vCachedCan.elementAt(0));
          return m_sAvailableAttr;
      }
           
      public void setAvailableAttr(String value) throws IllegalUserDataException
      {
           m_sAvailableAttr=value;
      }

      public ValueDescriptor[] getAvailableAttrList()
      {
           int vectorsize = vCachedCan.size();
           ValueDescriptor vdTemp = null;
           ValueDescriptor[] vdReturnArray = null;
           String strtemp= null;

           vdReturnArray = new ValueDescriptor[vectorsize];
           for(int i = 0; i < vectorsize;i++)
           {
              strtemp = (String)vCachedCan.elementAt(i);

              // Same construction for the available list with the AvailAttr_ prefix.
              vdTemp = new ValueDescriptor( new StringBuffer().append("AvailAttr_").append(strtemp).toString(), strtemp);
              vdReturnArray[i] = vdTemp;
           }
           m_cdAvailableAttr = vdReturnArray;
           return m_cdAvailableAttr;
      }       

       public String getCurrentReferral() {
		return this.strCurrentReferral;
	}
	
	public void setCurrentReferral(String value) throws IllegalUserDataException
	{
		this.strCurrentReferral=value;
	}


	public ColumnDescriptor[] getReferralTableRowStructure() {
		return this.cdReferralTableStructure;
	}

	public int getReferralTableRowStatus() {
		return 3;
	}
    
	/**
	 * Reports iTempRefVal rather than the vector size, so every method that changes vReferralVal
	 * must update it first.
	 */
	public int getReferralTableRowCount() {

		return this.iTempRefVal;
	}

	/**
	 * Row ids are "refname" plus the index, for example "refname2", and the text is the referral
	 * at that position.
	 */
	public ItemDescriptor[] getReferralTableRowAt(int iIndex) {
		ItemDescriptor itemReturn[] = new ItemDescriptor[1];

		itemReturn[0] = new ItemDescriptor( new StringBuffer().append("refname").append(iIndex).toString(), vReferralVal.elementAt(iIndex).toString());
		
		return itemReturn;
	}


	/**
	 * Only the last row array passed is kept; the stored referrals live in vReferralVal.
	 */
	public void setReferralTableRowAt(int iIndex, ItemDescriptor id[]) throws IllegalUserDataException {
	    this.idReferralTable=id;
	}
						 
	public int[] getReferralTableSelection() {
		return this.iReferralTableSelection;
	}

	public void setReferralTableSelection(int iSelection[]) throws IllegalUserDataException {
		this.iReferralTableSelection=iSelection;
	}
	

	 public boolean addReferral(String currentReferral) 
	{
		ItemDescriptor[] itemData = new ItemDescriptor[1];
		iIncrementRowNo=0;
		iIncrementRowNo=vReferralVal.size();
	    boolean boolRedundant=false;
	    Enumeration refEnum;
		
		try {
			if (currentReferral.trim().compareTo("") != 0 && !currentReferral.trim().equalsIgnoreCase("ldap://"))
			{
				if ((currentReferral.trim().toLowerCase(Locale.ENGLISH).startsWith("ldap://")) == false)
					this.getReferralMessage();
					
				else
				{
                    if (vReferralVal.size() != 0)
			  	    {						    
			  	     	refEnum = vReferralVal.elements();							
						while (refEnum.hasMoreElements())
						{
							if (refEnum.nextElement().toString().trim().equalsIgnoreCase(currentReferral.trim()))
							{
								boolRedundant=true;
							}
						}
						if (boolRedundant == false )
						{
							vReferralVal.add(currentReferral);
						}
					}
					else
					{
						vReferralVal.add(currentReferral);
				    }
				    // Remove needs one row and the move buttons need two. The count and both
				    // elements are refreshed so the table shows the new row.
				    if (vReferralVal.size()>0) {
				        utmServerPropBean.setEnabled("ConfReferralPanel.Remove",true);
			        }
			        if (vReferralVal.size()>1) {
					  utmServerPropBean.setEnabled("ConfReferralPanel.MoveDown",true);
					  utmServerPropBean.setEnabled("ConfReferralPanel.MoveUp",true);
				    }
				    iTempRefVal = vReferralVal.size();
				    utmServerPropBean.refreshElement("ConfReferralPanel.CurrentReferral");
				    utmServerPropBean.refreshElement("ConfReferralPanel.ReferralTable");
			    }
		    }
		} catch (Exception ex) {
		     IDSTrace.logError("Error in ServerPropertiesBean.addReferral "+ ex);
		     return false;
		}
		return true;
	}

	/**
	 * Returns true when the two lists differ, despite the name. Sizes are compared first, then
	 * each position as a string. Two empty lists give false.
	 */
	private boolean compareVector(Vector doneVector, Vector currentVector)
	{
		boolean retflag=false;
		int itempcount=0;
		
		itempcount=doneVector.size();
		
		if (itempcount != (currentVector.size()))
			return true;
		for (int i=0;i<doneVector.size();i++)
		{
			if ( ((String)doneVector.elementAt(i) ).equals((String)currentVector.elementAt(i)) ==false)
			{
				retflag=true;
				break;
			}
		}
		return retflag;
	}
	 
  /**
   * Asks for confirmation when rows are selected; callers treat 0 from getConfirmation as OK and
   * anything else cancels with false. Rows are removed from the last selected to the first, so
   * earlier row indices still point at the same rows while the table refreshes. With nothing
   * selected only the button states are updated.
   */
  public boolean removeReferral()
	{
		
		int[] iReferralTableSelection = utmServerPropBean.getSelectedRows("ConfReferralPanel.ReferralTable");
		try
		{
		  if (iReferralTableSelection.length > 0)
		  {
  			 if (this.getConfirmation() != 0 ) // not okay
  			 {
  					return false;
  			 }
  		  }

		  ItemDescriptor itemDescriptorReferral[] = null;
		  for (int z = iReferralTableSelection.length - 1; z >= 0; z--)
		  {
				  itemDescriptorReferral = utmServerPropBean.getRow("ConfReferralPanel.ReferralTable", iReferralTableSelection[z] );
				  // The entry is removed by the string form of the row's descriptor, not by index.
				  vReferralVal.remove(itemDescriptorReferral[0].toString());
				  iTempRefVal = vReferralVal.size();
				  utmServerPropBean.refreshElement("ConfReferralPanel.ReferralTable");
				  
		  }
		  if (iTempRefVal == 0 )
		  {
	  			    utmServerPropBean.setEnabled("ConfReferralPanel.Remove",false);
	      }

		  if (iTempRefVal <= 1)
		  {
			  utmServerPropBean.setEnabled("ConfReferralPanel.MoveUp",false);
			  utmServerPropBean.setEnabled("ConfReferralPanel.MoveDown",false);
		  }
		} catch (Exception ex) {
	  		IDSTrace.logError("Error in ServerPropertiesBean.removeReferral "+ ex);
		  	return false;
		}
	  return true;
	}
	
	/**
	 * Moves the first selected referral one row down and records the new index as the selection,
	 * so the moved row stays highlighted. For example, [a,b,c] with row 0 selected becomes [b,a,c]
	 * with selection {1}. The last row returns false. With no row selected, the array access
	 * throws and the catch returns false.
	 */
	public boolean ReferralMoveDown()
	{
		int[] iReferralTableSelection = utmServerPropBean.getSelectedRows("ConfReferralPanel.ReferralTable");
		Object obj=null;
	
		try {
				 this.iTempRefVal=vReferralVal.size();

  		         if ( iTempRefVal == (iReferralTableSelection[0]+1))
                 {
  			   		return false;
  		         }
  		         // insert the object below
  		         obj=vReferralVal.remove(iReferralTableSelection[0]);
			     vReferralVal.insertElementAt(obj, iReferralTableSelection[0]+1);
			     this.iReferralTableSelection = new int[] { iReferralTableSelection[0] +1 };
			     utmServerPropBean.refreshElement("ConfReferralPanel.ReferralTable");
		  } catch (Exception ex) {
	 			 IDSTrace.logError("Error in ServerPropertiesBean.ReferralMoveDown "+ ex);
 			  	 return false;
        }
		return true;
	}

    /**
     * Mirror of ReferralMoveDown: row 0 returns false, and otherwise the row swaps with the one
     * above and the selection follows it.
     */
    public boolean ReferralMoveUp()
	{
		int[] iReferralTableSelection = utmServerPropBean.getSelectedRows("ConfReferralPanel.ReferralTable");
		Object obj=null;
	
		try {
				 this.iTempRefVal=vReferralVal.size();

  	            if ( 0 == (iReferralTableSelection[0]) )
                {
                	return false;
                }
  		         // insert the object above
				obj=vReferralVal.remove(iReferralTableSelection[0]);
   		         vReferralVal.insertElementAt(obj, iReferralTableSelection[0]-1);
			     this.iReferralTableSelection=new int[] {iReferralTableSelection[0] -1};
			     utmServerPropBean.refreshElement("ConfReferralPanel.ReferralTable");
           } catch (Exception ex) {
         			 IDSTrace.logError("Error in ServerPropertiesBean.ReferralMoveUp "+ ex);
         				return false;
           }
 		return true;
	}

	/**
	 * Shows a two-button OK and Cancel message whose default is Cancel, and returns what invoke
	 * reports. The remove methods treat 0 as OK.
	 */
	public int getConfirmation()
	{
		 String[] messages = new String[2];
				 messages[0] = resLoader.format("SRVRADMIN_OK");
				 messages[1] = resLoader.format("SRVRADMIN_CANCEL");
		TaskMessage Delete = new TaskMessage(utmServerPropBean,
						 resLoader.format("DELETE_CONFIRM"),
						 4,
						messages,
						messages[1]
						);
				 return (Delete.invoke() );
	 }

    public int getReferralMessage()
    {
    	   TaskMessage pause = new TaskMessage(utmServerPropBean,
								  resLoader.format("REFERRAL_CONFIRM"),
								  1 );
		       return (pause.invoke() );
   }

	public ColumnDescriptor[] getSuffixTableRowStructure() {
		return this.cdSuffixTableStructure;
	}

	public int getSuffixTableRowStatus() {
		return 3;
	}
    
	/**
	 * Like the referral table, the row count comes from a counter that the suffix methods keep
	 * equal to vSuffixVal.size().
	 */
	public int getSuffixTableRowCount() {
	    return this.iTempSuffixVal;
	}

	public ItemDescriptor[] getSuffixTableRowAt(int iIndex) {
		ItemDescriptor itemReturn[] = new ItemDescriptor[1];
		// Row ids are "sufname" plus the index; the list is sorted, so the rows follow DN sort
		// order rather than insertion order.
		itemReturn[0] = new ItemDescriptor(new StringBuffer().append("sufname").append(iIndex).toString(), vSuffixVal.elementAt(iIndex).toString());
		return itemReturn;
	}


	public void setSuffixTableRowAt(int iIndex, ItemDescriptor id[]) throws IllegalUserDataException {
	    this.idSuffixTable=id;
	}
						 
	public int[] getSuffixTableSelection() {
		return this.iSuffixTableSelection;
	}

	public void setSuffixTableSelection(int iSelection[]) throws IllegalUserDataException {
		this.iSuffixTableSelection=iSelection;
	}

	/**
	 * Adds a suffix to the in-memory list and sets boolSuffix so verifyChanges pushes the list.
	 * The DN is parsed with the directory's name parser. A parse failure posts DN_CONFIRM and
	 * returns false, and a DN that compares equal to an existing parsed suffix shows
	 * SRVRADMIN_ENTRY_EXISTS and returns false. Blank input adds nothing but still enables Remove
	 * when rows exist.
	 */
	public boolean addSuffixDN(String currentSuffixDN)
	{
		ItemDescriptor[] itemData = new ItemDescriptor[1];
		
		boolean boolDuplicate=false;
		Name newnamefromdn=null;
		Name oldnamefromdn=null;
		Enumeration suffixEnum;
		NameParser nameParser=null;
		
		try {
				 // accessCtx is refetched from the connection before getting the parser, replacing
				 // the context set by initBean.
				 accessCtx = ldapcon.getDirCtx();
				 nameParser= accessCtx.getNameParser("");

    			 if (currentSuffixDN.trim().compareTo("") != 0)
    			 {
    	     		try {
			    		newnamefromdn=nameParser.parse(currentSuffixDN);						
    			 	} catch (InvalidNameException ine)
			    	{
			    		statman.putErrorCompletion(strTaskName,resLoader.format("DN_CONFIRM"));
			    		return false;
			    	}
			    	suffixEnum = vSuffixVal.elements();
				    if (vSuffixVal.size() != 0)
				    {						    
				        while (suffixEnum.hasMoreElements())
					    {
						    oldnamefromdn=nameParser.parse(suffixEnum.nextElement().toString());
						    // Duplicates are found by comparing parsed Name objects rather than
						    // raw strings.
						    if(newnamefromdn.compareTo(oldnamefromdn)==0)
							   boolDuplicate=true;
					    }
					    if (boolDuplicate==true)
					    {						  
							TaskMessage directoryOverwriteMessage =
							new TaskMessage(
								 utmServerPropBean,
								  resLoader.format("SRVRADMIN_ENTRY_EXISTS"),
								  2);
							directoryOverwriteMessage.invoke();
							return false;
						}
					    vSuffixVal.add(currentSuffixDN);
				    }
				    else
				    {
					     vSuffixVal.add(currentSuffixDN);
				    }
			        iTempSuffixVal = vSuffixVal.size();

					// Sorting after each add keeps the table in order; the new suffix may appear
					// at any row.
					if (iTempSuffixVal > 0) Collections.sort(vSuffixVal);
					boolSuffix=true;
				
					utmServerPropBean.refreshElement("ConfSuffixPanel.CurrentSuffixDN");
					utmServerPropBean.refreshElement("ConfSuffixPanel.CurrentSuffixes");

		        }
		        if(iTempSuffixVal > 0)
		        {
			       utmServerPropBean.setEnabled("ConfSuffixPanel.Remove",true);
		        }
	        } catch (Exception ex) {
		        IDSTrace.logError("Error in ServerPropertiesBean.addSuffixDN "+ ex);
		        return false;
	        }
		    return true;

	}

	 /**
	  * Mirrors removeReferral for suffixes: it confirms first, removes by descriptor text from the
	  * last selected row back, and sets boolSuffix only when at least one row was removed. Remove
	  * is disabled when the table is empty.
	  */
	 public boolean removeSuffixDN()
	{
		int[] iSuffixTableSelection = utmServerPropBean.getSelectedRows("ConfSuffixPanel.CurrentSuffixes");
		try
		{ 
  			if ( iSuffixTableSelection.length > 0)
  			{
	  		 if (this.getConfirmation() != 0) // not okay
	  			 {
	  					return false;
	  			 }
  		    }

  			ItemDescriptor itemDescriptorSuffix[] = null;
  			for (int z1 = iSuffixTableSelection.length - 1; z1 >= 0; z1--)
  			{
				  itemDescriptorSuffix = utmServerPropBean.getRow("ConfSuffixPanel.CurrentSuffixes", iSuffixTableSelection[z1] );
				  vSuffixVal.remove(itemDescriptorSuffix[0].toString());
				  iTempSuffixVal = vSuffixVal.size();
				  utmServerPropBean.refreshElement("ConfSuffixPanel.CurrentSuffixes");
				  boolSuffix=true;
			}
			if (iTempSuffixVal == 0 )
			{
					  utmServerPropBean.setEnabled("ConfSuffixPanel.Remove",false);
			}
	    } catch (Exception ex) {
		   IDSTrace.logError("Error in ServerPropertiesBean.removeSuffixDN "+ ex);
		   return false;
	    }
	  return true;
	}

	public boolean isTransactionProcessingEnable() {
	   return boolTransactionProcessingEnable;
	}
	
	public void setTransactionProcessingEnable(boolean value) throws IllegalUserDataException
	{
		this.boolTransactionProcessingEnable=value;
	}
	
	public String[] getMaxNumberOfTransactionsSelection() {
		return strMaxNumberOfTransactionsSelection;
	}
	
	public void setMaxNumberOfTransactionsSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.strMaxNumberOfTransactionsSelection=strSelection;
	}
	
	public double getMaxTransactions() {
		return dMaxTransactions;
	}

	public void setMaxTransactions(double dMaxTransactionsValue) throws IllegalUserDataException
	{
		this.dMaxTransactions=dMaxTransactionsValue;
	}				
	
	public String[] getMaxOperationsPerTransactionSelection() {
		return strMaxOperationsPerTransactionSelection;
	}
	
	public void setMaxOperationsPerTransactionSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.strMaxOperationsPerTransactionSelection=strSelection;
	}
	

	public double getMaxOperations() {
		return dMaxOperations;
	}

	public void setMaxOperations(double dMaxOperationsValue) throws IllegalUserDataException
	{
		this.dMaxOperations=dMaxOperationsValue;
	}
	
    public String[] getPendingTimeLimitSelection() {
		return strPendingTimeLimitSelection;
	}
	
	public void setPendingTimeLimitSelection(String strSelection[]) throws IllegalUserDataException
	{
		this.strPendingTimeLimitSelection=strSelection;
	}

	public double getSecondsTimeLimit() {
			return dSecondsTimeLimit;
	}

	public void setSecondsTimeLimit(double dSecondsTimeLimitValue) throws IllegalUserDataException
	{
			this.dSecondsTimeLimit=dSecondsTimeLimitValue;
	}

	public double getPageSearch() {
		return this.dPageSearch;
	}

	public void setPageSearch(double value) throws IllegalUserDataException
	{
		this.dPageSearch=value;
	}

	public double getPageTimeout() {
		return this.dPageTimeout;
	}
	
	public void setPageTimeout(double value) throws IllegalUserDataException
	{
		this.dPageTimeout=value;
	}

	public double getConPageSearch() {
		return this.dConPageSearch;
	}

	public void setConPageSearch(double value) throws IllegalUserDataException
	{
		this.dConPageSearch=value;
	}
	public double getAttrSortSearch() {
		return this.dAttrSortSearch;
	}

	public void setAttrSortSearch(double value) throws IllegalUserDataException
	{
		this.dAttrSortSearch=value;
	}
	public boolean isAccessACL() {
		return this.m_bAccessACL;
	}
	
	public void setAccessACL(boolean value) throws IllegalUserDataException
	{
		this.m_bAccessACL=value;
	}

	public boolean isAdminSort() {
		return this.boolAdminSort;
	}

	public void setAdminSort(boolean value) throws IllegalUserDataException
	{
		this.boolAdminSort=value;
	}

	public boolean isAdminPage() {
		return this.boolAdminPage;
	}

	public void setAdminPage(boolean value) throws IllegalUserDataException
	{
		this.boolAdminPage=value;
	}

	
	public ValueDescriptor[] getTimeScopeList() {
		return cdTimeScope;
	}
	
	public String getTimeScope() {
		return this.strTimeScope;
	}
	
	public void setTimeScope(String value)
	{
		this.strTimeScope=value;
	}

	

	/**
	 * Returns a double value from the search results hash object.
	 *
	 * @param  key String containing the key value.
	 * @return  double .
	 */


	public double getDoubleConfig(String key) {
		// Parses the cached string. A missing key yields the empty string, which makes
		// Double.parseDouble throw, so callers check containsKey first. It overwrites the shared
		// strValue and dValue fields.
		strValue=this.getStrConfig(key);
		dValue=Double.parseDouble(strValue);
		return dValue;
	}
	
	/**
	 * Only a case-insensitive "true" gives true; any other value, and a missing key, gives false.
	 */
	public boolean getBoolConfig(String key)
	{
		 strValue=this.getStrConfig(key);
		 if (strValue.equalsIgnoreCase("true"))
		  boolValue=true;
		 else boolValue=false;
		 return boolValue;
	}
	
	/**
	 * Returns the cached value's string form or the empty string when the key is absent, and
	 * leaves the result in strValue as well.
	 */
	public String getStrConfig(String key)
	{
		strValue="";
		if (searchResultsHash.containsKey(key))
		{
			strValue=searchResultsHash.get(key).toString();
		}
		return strValue;

	}

/**
 * Builds the connection from the user object's current user and the server entry for that user's
 * host name. It returns 0 only when a directory context is obtained; any failure is logged and
 * returns 1. It also sets userInfo and ldapcon, which initBean and later checks rely on.
 */
private int serverLogon() 
{
	    int retCode=1;   // no connection
		IDSUserManagement userManagement = (IDSUserManagement)
                       ucServerPropBean.getUserObject();
		userInfo = (IDSUser)userManagement.getObject("IDSUser");       // the user
		IDSServersInfo ldapServersInfo = (IDSServersInfo)userManagement.getObject("IDSServersInfo");  
		IDSServerInfo serverInfo = ldapServersInfo.getServer(userInfo.getLDAPHostName());  // the server
		ldapcon = new IDSLDAPConnect(userInfo,serverInfo );   // connection object
		try {
		   if (ldapcon.getDirCtx() != null)                   // check if connection is valid
    		retCode=0;
    	   else
    	    	IDSTrace.logError("Error: cannot connect to LDAP Server");
		} catch (Exception e) { 
             IDSTrace.logError("Error: cannot connect to LDAP Server" + e);		
		} 
		return retCode;
	}

	public double getDBConnections() {
		return this.dDBConnections;
	}

	public void setDBConnections(double value) throws IllegalUserDataException
	{
		this.dDBConnections=value;
	}

	/**
	 * Closes the context and then the connection; any failure is logged and not rethrown.
	 */
	public void destroyContext()
	{
		try {
	        if (accessCtx != null)
	            accessCtx.close();
	        if (ldapcon != null)
	           	ldapcon.close();
	    } catch (Exception e)
	    {
	       IDSTrace.logError("Error: cannot close the context");
   	    }
	}


public double getReplDBConnections() {
	return this.m_dReplDBConnections;
}

public void setReplDBConnections(double value) throws IllegalUserDataException
{
	this.m_dReplDBConnections=value;
}



/**
 * Gets the alias dereferencing setting.
 * @return value of m_sAliasDeref 
 */
public String getAliasDeref() {
	return this.m_sAliasDeref;
}
/**
 * Sets the alias dereferencing setting.
 * @param sDerefValue the alias dereferencing setting.
 */
public void setAliasDeref(String sDerefValue) throws IllegalUserDataException
{
	this.m_sAliasDeref=sDerefValue;
}

/**
 * Gets the alias dereferencing list.
 * @return value of m_cdAliasDeref
 */
public ValueDescriptor[] getAliasDerefList() {
	return m_cdAliasDeref;
}
	/**
	 * Reads the root DSE. Returns false for a null context or a failed read, and also when
	 * ibm-supportedcapabilities exists without the listed value. A root DSE with no capability
	 * attribute counts as enabled.
	 */
	public boolean isAliasDerefEnabled(LdapContext accessCtx)
	{
		Attributes attrs=null;
		Attribute attrSupportedCaps=null;
		
	   if (accessCtx == null) return false;
		   
	   try {
		   attrs = accessCtx.getAttributes("");
	   } catch (OperationNotSupportedException ex) {
		   return false;
	   } catch (Exception e) {
		   return false;
	   }
		   	  
   	   attrSupportedCaps=attrs.get("ibm-supportedcapabilities");
	   if(( attrSupportedCaps != null)  && !( attrSupportedCaps.contains("1.3.18.0.2.32.10") ) )
	   {
	   	   return false;	   	
	   }
	   return true;
	}	

	/**
	 * Same pattern as isAliasDerefEnabled, but it requests only ibm-supportedcapabilities and
	 * checks a different capability value. A missing attribute again counts as supported.
	 */
	public boolean isLangTagSupported(LdapContext accessCtx)
	{
		Attributes attrs=null;
		Attribute attrSupportedCaps=null;
		String[] ldapattr = new String[1];
		ldapattr[0] = "ibm-supportedcapabilities";
		
	   if (accessCtx == null) return false;
		   
	   try {
		   attrs = accessCtx.getAttributes("",ldapattr);
	   } catch (OperationNotSupportedException ex) {
		   return false;
	   } catch (Exception e) {
		   e.printStackTrace();
		   return false;
	   }
		   	  
   	   attrSupportedCaps=attrs.get("ibm-supportedcapabilities");
	   if( attrSupportedCaps!=null )
	   {
		   if(!( attrSupportedCaps.contains("1.3.6.1.4.1.4203.1.5.4") ) )
		   {
			   return false;
		   }
	   }
	   return true;
	}	

	/**
	 * Returns true only when the root DSE's ibm-supportedACIMechanisms lists the given mechanism
	 * value. A failed read leaves attrs null; the resulting exception is caught by the second
	 * block, so the method returns false.
	 */
	public boolean isSysResSupported(LdapContext accessCtx) {
		// What LDAP ACL mechanisms do we support?
		boolean boolSysRes = false;
		String sMechanism = "ibm-supportedACIMechanisms";
		String[] ldapattr = new String[] { sMechanism.toLowerCase(Locale.ENGLISH) };
		Attributes attrs = null;

		if (accessCtx != null) {
			try {
				attrs = accessCtx.getAttributes("", ldapattr);
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			try {
				Attribute attrAclMechanisms =
					attrs.get(sMechanism.toLowerCase(Locale.ENGLISH));
				if (attrAclMechanisms != null) {				
					NamingEnumeration mechanismEnum = attrAclMechanisms.getAll();
					String aValue = null;
					while (mechanismEnum.hasMoreElements()) {
						aValue = (String) mechanismEnum.next();
						if (aValue.equalsIgnoreCase("1.3.18.0.2.26.4")) {
							boolSysRes = true;
						}
					}
				}
			} catch (NamingException e1) {
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return boolSysRes;
	}

    /**
     * Returns true when userInfo reports OS/400 without querying the server. Otherwise it returns
     * false only when some value of ibmdirectoryversion equals "5.1", ignoring case. Read failures
     * are logged or printed and leave the result true.
     */
    public boolean hidePageSizeLimit(LdapContext accessCtx) {

    	if (userInfo.isOS400Server())  // os400
    		return true;
    	
		// Page size limit stays hidden unless the server reports version 5.1
		boolean bHidePageSizeLimit = true;
		String sVersionAttr = "ibmdirectoryversion";
		String[] ldapattr = new String[] { sVersionAttr };
		Attributes attrs = null;

		if (accessCtx != null) {
			try {
				attrs = accessCtx.getAttributes("", ldapattr);
			} catch (Exception e) {
				IDSTrace.logWarning("ServerPropertiesBean: Could not get ibmdirectoryversion: " + e);
			}
				
			try {
				Attribute attrDirVersion =
					attrs.get(sVersionAttr.toLowerCase(Locale.ENGLISH));
				if (attrDirVersion != null) {
					String sDirVersion="";
					NamingEnumeration versionEnum = attrDirVersion.getAll();
					while (versionEnum.hasMoreElements()) {
						sDirVersion = (String) versionEnum.next();
						if (sDirVersion.equalsIgnoreCase("5.1"))
						{
							bHidePageSizeLimit = false;
						}
					}
				}
			} catch (NamingException e1) {
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return bHidePageSizeLimit;
	}
	
}
