package com.ibm.ldap.admin.ConnectionProperties;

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
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.ldap.LdapContext;

/**
 * This class is the primary bean for the Manage Connection Properties
 * panel. It contains the processing for save and the getters and setters
 * for the fields in the panel. 
 */
public class ManageConPropBean implements DataBean, TaskActionListener {

   //************************** Allow Anonymous Connections ************************ 

   private boolean m_bEnableAnonConn = true;

   //************************** Cleanup Thresholds ********************************* 

   private double m_dAnonCleanupThresh = 1000.0;
   /**
    * Defaults used only when initBean finds no matching attribute in the configuration entry;
    * otherwise they are replaced by the stored values.
    */
   private double m_dAuthCleanupThresh = 1100.0;
   private double m_dAllCleanupThresh = 1200.0;
   private double m_dIdleTimeOut = 300.0;
   private double m_dMaxBlockwTo = 120.0;

   //************************** Concurrency Control ********************************** 

   private boolean m_bEnableET = true;
   private double m_dPendReqThresh = 50;
   private double m_dTimeThresh = 60;
   private String m_sETCriteria = null;
   private ValueDescriptor[] m_vdETCriteria = new ValueDescriptor[] { };

   /**
    * Shared scratch fields: every call to getStrConfig, getDoubleConfig or getBoolConfig
    * overwrites them, so their values are only meaningful right after such a call.
    */
   private double dValue=0.0;
   private String strValue=null;
   private boolean boolValue=false;

   private IDSLDAPConnect ldapcon=null;

   LdapContext accessCtx=null;
   private ObjectNode objectnode=null;

   private Attributes attrConf=null;
   private Hashtable searchResultsHash=null;

   private String strTaskName = null;

   //LdapAccess properties
   UserTaskManager connprop_utm;
   UserContext connprop_uc;

   private LdapAccess ldapaccess=null;
   private IDSStatusManager statman=null;

   private IDSUserManagement userMgmt=null;
   private UtResourceLoader resLoader= null;
   private UtResourceLoader resLoaderIDS= null;

   private boolean isOS400Server = false;

   /**
    * Function setTaskName(String)
    * Allows the external classes to set the task name
    * for the purpose of logging
    *
    * @param String The task name
    * @return void
    */
   public void setTaskName( String sName ) {
      strTaskName = sName;
   }

   /**
    * Function getUTM()
    * Allows the external classes to get the 
    * UTM for the purpose of logging
    *
    * @param none
    * @return UserTaskManager The UTM for this bean
    */
   public UserTaskManager getUTM() {
      return connprop_utm;
   }
   
   /**
    * Function setUTM(UserTaskManager)
    * Allows the external classes to set the 
    * UTM for the purpose of error output
    *
    * @param UserTaskManager The UTM for this bean
    * @return void
    */
   public void setUTM( UserTaskManager connprop_utm ) {
      this.connprop_utm = connprop_utm;
   }

   /**
    * Function getUC()
    * Allows the external classes to get the 
    * UC for the purpose of logging
    *
    * @param none
    * @return UserContext The UC for this bean
    */
   public UserContext getUC( ) {
      return connprop_uc;
   }
   /**
    * Function setUC(UserContext)
    * Allows the external classes to set the 
    * UC for the purpose of error output
    *
    * @param UserContext This UserContext
    */
   public void setUC( UserContext connprop_uc) {
      this.connprop_uc = connprop_uc;
   }

   // Setters and Getters
   /**
    * Function isEnableAnonConn()
    * This function grabs the state of the CheckBoxGroup
    * AllowAnonConn when the user clicks it.
    *
    * @return boolean  The boolean value of true or false
    *          corresponding to the CheckBox
    */
   public boolean isEnableAnonConn() {
      return m_bEnableAnonConn;
   }
   /**
    * Function setEnableAnonConn( boolean )
    * This function sets the state of the CheckBoxGroup
    * AllowAnonConn when the user clicks it.
    *
    * @param bEnableAnonConn  The boolean value of true or false
    *    corresponding to the CheckBox
    */
   public void setEnableAnonConn( boolean bEnableAnonConn )
         throws IllegalUserDataException {
      m_bEnableAnonConn = bEnableAnonConn;
   }

   /**
    * Function getAnonCleanupThresh()
    * This function grabs the value from the AnonCleanupThresh
    * Slider when the user modifies it.
    * 
    * @return double  The value corresponding to the Slider
    */
   public double getAnonCleanupThresh() {
      return m_dAnonCleanupThresh;
   }
   /**
    * Function setAnonCleanupThresh( double )
    * This function sets the value of the AnonCleanupThresh
    * Slider when the user modifies it.
    *
    * @param dAnonCleanThresh  The double value corresponding to AnonCleanupThresh
    *          Slider
    */
   public void setAnonCleanupThresh( double dAnonCleanThresh ) throws IllegalUserDataException {
      m_dAnonCleanupThresh = dAnonCleanThresh;
   }

   /**
    * Function getAuthCleanupThresh()
    * This function grabs the value from the AuthCleanupThresh
    * Slider when the user modifies it.
    * 
    * @return double  The value corresponding to the Slider
    */
   public double getAuthCleanupThresh() {
      return m_dAuthCleanupThresh;
   }
   /**
    * Function setAuthCleanupThresh( double )
    * This function sets the value of the AuthCleanupThresh
    * Slider when the user modifies it.
    *
    * @param dAuthCleanThresh  The double value corresponding to AuthCleanupThresh
    *          Slider
    */
   public void setAuthCleanupThresh( double dAuthCleanThresh ) throws IllegalUserDataException {
      m_dAuthCleanupThresh = dAuthCleanThresh;
   }

   /**
    * Function getAllCleanupThresh()
    * This function grabs the value from the AllCleanupThresh
    * Slider when the user modifies it.
    * 
    * @return double  The value corresponding to the Slider
    */
   public double getAllCleanupThresh() {
      return m_dAllCleanupThresh;
   }
   /**
    * Function setAllCleanupThresh( double )
    * This function sets the value of the AllCleanupThresh
    * Slider when the user modifies it.
    *
    * @param dAllCleanThresh  The double value corresponding to AllCleanupThresh
    *          Slider
    */
   public void setAllCleanupThresh( double dAllCleanThresh ) throws IllegalUserDataException {
      m_dAllCleanupThresh = dAllCleanThresh;
   }

   /**
    * Function getIdleTimeOut()
    * This function grabs the value from the Idle Timeout TextField
    * when the user modifies it.
    * 
    * @return double  The value
    */
   public double getIdleTimeOut() {
      return m_dIdleTimeOut;
   }
   /**
    * Function setIdleTimeOut( double )
    * This function sets the value of the Idle Timeout TextField
    * when the user modifies it.
    *
    * @param double  The double value corresponding to the IdleTimeOut
    *          TextField
    */
   public void setIdleTimeOut( double dIdleTimeOut ) throws IllegalUserDataException {
      m_dIdleTimeOut = dIdleTimeOut;
   }

   /**
    * Function getMaxBlockwTo()
    * This function grabs the value from the Max Blocked Write TO TextField
    * when the user modifies it.
    * 
    * @return double  The value
    */
   public double getMaxBlockwTo() {
      return m_dMaxBlockwTo;
   }
   /**
    * Function setMaxBlockwTo(double)
    * This function sets the value of the Max Blocked Write TO TextField
    * when the user modifies it.
    *
    * @param double  The double value corresponding to the Max Blocked Write TO
    *          TextField
    */
   public void setMaxBlockwTo( double dMaxBlockwTo ) throws IllegalUserDataException {
      m_dMaxBlockwTo = dMaxBlockwTo;
   }

   /**
    * Function isEnableET()
    * This function grabs the state of the CheckBoxGroup
    * ES_ET when the user clicks it.
    *
    * @return boolean  The boolean value of true or false
    *          corresponding to the CheckBox
    */
   public boolean isEnableET() {
      return m_bEnableET;
   }
   /**
    * Function setEnableET( boolean )
    * This function sets the state of the CheckBoxGroup
    * ES_ET when the user clicks it.
    *
    * @param bEnableET  The boolean value of true or false
    *    corresponding to the CheckBox
    */
   public void setEnableET( boolean bEnableET )
         throws IllegalUserDataException {
      m_bEnableET = bEnableET;
   }

   /**
    * Function getPendReqThresh()
    * This function grabs the value from the Pending Request Threshold
    * TextField when the user modifies it.
    * 
    * @return double  The value
    */
   public double getPendReqThresh() {
      return m_dPendReqThresh;
   }
   /**
    * Function setPendReqThresh( double )
    * This function sets the value of the Pending Request Threshold
    * TextField when the user modifies it.
    *
    * @param double  The double value corresponding to the Pending Request Thresh
    *          TextField
    */
   public void setPendReqThresh( double dPendReqThresh ) throws IllegalUserDataException {
      m_dPendReqThresh = dPendReqThresh;
   }

   /**
    * Function getTimeThresh()
    * This function grabs the value from the Time Threshold TextField
    * when the user modifies it.
    * 
    * @return double  The value
    */
   public double getTimeThresh() {
      return m_dTimeThresh;
   }
   /**
    * Function setTimeThresh( double )
    * This function sets the value of the Time Threshold TextField
    * when the user modifies it.
    *
    * @param double  The double value corresponding to the Time Thresh
    *          TextField
    */
   public void setTimeThresh( double dTimeThresh ) throws IllegalUserDataException {
      m_dTimeThresh = dTimeThresh;
   }

   /**
    * This function returns strings to the one Combo box on the Manage
    * Con Prop main panel
    *
    * @param none
    * @return String The string value for the Combo Box.
    */
   public String getETCriteria() {
      return m_sETCriteria;
   }

   /**
    * Function setETCriteria(String)
    * Receives the selected option from the combo box and 
    * stores it in the bean.
    *
    * @param String The selected Extended Thread criteria
    */
   public void setETCriteria( String strETCriteria ) throws IllegalUserDataException {
      m_sETCriteria = strETCriteria;  
   }

   public ValueDescriptor[] getETCriteriaList() {
      return m_vdETCriteria;
   }

   public Capabilities getCapabilities() {
      return null;
   }

   /**
    * Function getDoubleConfig(String key)
    * Retrieves the specified configuration attribute values from Hashtable
    * containing the original searchResults
    *
    * @param String The specified configuration attribute to be retrieved
    * @return double This function returns the hashtable obj as double
    */
   public double getDoubleConfig(String key ) {
      // Callers check containsKey first because an absent key yields "", which Double.parseDouble
      // rejects with a NumberFormatException.
      strValue = getStrConfig ( key );
      dValue = Double.parseDouble( strValue );
      return dValue;
   }

   /**
    * Function getBoolConfig(String key)
    * Retrieves the specified configuration attribute values from Hashtable
    * containing the original searchResults
    *
    * @param String The specified configuration attribute to be retrieved
    * @return boolean This function returns the hashtable obj as boolean
    */
   public boolean getBoolConfig( String key ) {
      strValue = getStrConfig( key );

      // An absent key gives "" and so reads as false; any stored value other than "true"
      // (case-insensitive) is also false.
      if ( strValue.equalsIgnoreCase( "true" ) ) {
         boolValue = true;
      } 
      else {
         boolValue = false;
      }
      return boolValue;
   }

   /**
    * Function getStrConfig(String key)
    * Retrieves the specified configuration attribute values from Hashtable
    * containing the original searchResults
    *
    * @param String The specified configuration attribute to be retrieved
    * @return String This function returns the hashtable obj as String
    */
   public String getStrConfig( String key ) {

      strValue = "";

      // Requires initBean to have filled searchResultsHash; before that the table is null and
      // every config getter fails.
      if ( searchResultsHash.containsKey( key ) ) {
         strValue = searchResultsHash.get( key ).toString();
      } 

      return strValue;
   }

   /**
    * Function verifyChanges() This function verify changes of entries made for 
    * each field and decides where and when to call the setConfig method to apply
    * the changes to the configuration.
    *
    * @param none
    * @return void
    */
   public void verifyChanges() throws IllegalUserDataException {

      String sValue = null; 
      BasicAttributes attrDN = new BasicAttributes();

      // apply records whether any attribute was written; restart collects the setConfig return
      // values with OR, so one nonzero result is enough to ask for a server restart.
      int apply = 0;
      int restart = 0;

      try{  
         String DN = null;

         // Set Boolean Allow Anonymous Connections
         if ( !searchResultsHash.containsKey("ibm-slapdallowanon") ||
                  m_bEnableAnonConn != getBoolConfig ( "ibm-slapdallowanon" ) ) { 
            restart |= ldapaccess.setConfig("ibm-slapdallowanon", m_bEnableAnonConn, "cn=Connection Management, cn=Front End, cn=Configuration");
            sValue = ""+m_bEnableAnonConn;
            searchResultsHash.put("ibm-slapdallowanon", sValue.trim() );
            apply = 1;
         } 

         // Set Anon Cleanup Thresh
         int intAnonCleanThresh = new Double( m_dAnonCleanupThresh ).intValue();

         if ( !searchResultsHash.containsKey("ibm-slapdanonreapingthreshold") ||
            m_dAnonCleanupThresh != getDoubleConfig ( "ibm-slapdanonreapingthreshold" ) ) {

            // The cache stores the same string that was sent, so later comparisons run against
            // what the server now holds.
            sValue = ""+intAnonCleanThresh;
            restart |= ldapaccess.setConfig("ibm-slapdanonreapingthreshold", sValue, "cn=Connection Management, cn=Front End, cn=Configuration");
            searchResultsHash.put("ibm-slapdanonreapingthreshold", sValue.trim() );
            apply = 1;
         } 
         // Set Auth Cleanup Thresh
         int intAuthCleanThresh = new Double( m_dAuthCleanupThresh ).intValue();
         if ( !searchResultsHash.containsKey("ibm-slapdboundreapingthreshold") ||
               m_dAuthCleanupThresh != getDoubleConfig ( "ibm-slapdboundreapingthreshold" ) ) {
            sValue = ""+intAuthCleanThresh;      
            restart |= ldapaccess.setConfig( "ibm-slapdboundreapingthreshold", sValue, "cn=Connection Management, cn=Front End, cn=Configuration"  );
            searchResultsHash.put("ibm-slapdboundreapingthreshold", sValue.trim() );
            apply = 1;
         } 

         // Set All Cleanup Thresh
         int intAllCleanThresh = new Double( m_dAllCleanupThresh ).intValue();
         if ( !searchResultsHash.containsKey("ibm-slapdallreapingthreshold") ||
               m_dAllCleanupThresh != getDoubleConfig ( "ibm-slapdallreapingthreshold" ) ) {
            sValue = ""+intAllCleanThresh;
            restart |= ldapaccess.setConfig( "ibm-slapdallreapingthreshold", sValue, "cn=Connection Management, cn=Front End, cn=Configuration"  );
            searchResultsHash.put("ibm-slapdallreapingthreshold", sValue.trim() );
            apply = 1; 
         }

         // Set Idle Timeout
         int intIdleTimeOut = new Double( m_dIdleTimeOut ).intValue();
         if ( !searchResultsHash.containsKey("ibm-slapdidletimeout") ||
               m_dIdleTimeOut != getDoubleConfig ( "ibm-slapdidletimeout" ) ) {
            sValue = ""+intIdleTimeOut;
            // setConfig receives the double here, while the cache receives the truncated integer
            // string.
            restart |= ldapaccess.setConfig( "ibm-slapdidletimeout", m_dIdleTimeOut, "cn=Connection Management, cn=Front End, cn=Configuration"  );
            searchResultsHash.put("ibm-slapdidletimeout", sValue.trim() );
            apply = 1;
         }

         // Set Max Blocked Write TimeOut
         int intMaxBlockwTo = new Double( m_dMaxBlockwTo ).intValue();
         if ( !searchResultsHash.containsKey("ibm-slapdwritetimeout") ||
               m_dMaxBlockwTo != getDoubleConfig ( "ibm-slapdwritetimeout" ) ) {

            sValue = ""+intMaxBlockwTo;
            restart |= ldapaccess.setConfig( "ibm-slapdwritetimeout", sValue, "cn=Connection Management, cn=Front End, cn=Configuration"  );
            searchResultsHash.put("ibm-slapdwritetimeout", sValue.trim() );
            apply = 1; 
         }

         // Set Enable Extended Thread
         if ( !searchResultsHash.containsKey("ibm-slapdethreadenable") ||
               m_bEnableET != getBoolConfig ( "ibm-slapdethreadenable" ) ) {
            restart |= ldapaccess.setConfig("ibm-slapdethreadenable", m_bEnableET, "cn=Connection Management, cn=Front End, cn=Configuration");
            sValue = ""+m_bEnableET;
            searchResultsHash.put("ibm-slapdethreadenable", sValue.trim() );
            apply = 1;
         } 

         // Set Pending Request Threshold
         int intPendReqThresh = new Double( m_dPendReqThresh ).intValue();
         if ( !searchResultsHash.containsKey("ibm-slapdesizethreshold") ||
                  m_dPendReqThresh != getDoubleConfig ( "ibm-slapdesizethreshold" ) ) {
            // Set attribute with the value.
            sValue = ""+intPendReqThresh;      
            // setConfig is passed the truncated integer here, which goes to its double overload;
            // the cache still holds its string form.
            restart |= ldapaccess.setConfig( "ibm-slapdesizethreshold", intPendReqThresh, "cn=Connection Management, cn=Front End, cn=Configuration"  );
            searchResultsHash.put("ibm-slapdesizethreshold", sValue.trim() );
            apply = 1;
         }

         // Set ET Criteria
         sValue = "";
         // The combo holds localized labels, so they are matched against the same resource keys
         // initBean used. Any label that matches none of them, including the size-only label, is
         // stored as the code "S".
         if ( m_sETCriteria.equalsIgnoreCase( resLoader.format( "SOT") ) ) {
            sValue = "SOT";
         } else if ( m_sETCriteria.equalsIgnoreCase( resLoader.format( "TIMEONLY") ) ) {
            sValue = "T";
         } else if ( m_sETCriteria.equalsIgnoreCase( resLoader.format( "SAT") ) ) {
            sValue = "SAT";
         } else {
            sValue = "S";
         }

         // only a non-empty criteria value is written
         if ( !searchResultsHash.containsKey("ibm-slapdethreadactivate") ||
                  sValue.compareToIgnoreCase( getStrConfig ( "ibm-slapdethreadactivate" ) ) != 0 ) {
            if ( sValue != null && !sValue.equals("") ) {
               restart |= ldapaccess.setConfig( "ibm-slapdethreadactivate", sValue, "cn=Connection Management, cn=Front End, cn=Configuration"  );
               searchResultsHash.put("ibm-slapdethreadactivate", sValue.trim() );
               apply = 1;
            }
         }  

         // Set Time Threshold
         int intTimeThresh = new Double( m_dTimeThresh ).intValue();
         if ( !searchResultsHash.containsKey("ibm-slapdetimethreshold") ||
                  m_dTimeThresh != getDoubleConfig ( "ibm-slapdetimethreshold" ) ) {
            // Set attribute with the value.
            sValue = ""+intTimeThresh;      
            restart |= ldapaccess.setConfig( "ibm-slapdetimethreshold", m_dTimeThresh, "cn=Connection Management, cn=Front End, cn=Configuration"  );
            searchResultsHash.put("ibm-slapdetimethreshold", sValue.trim() );
            apply = 1;
         }

         // Exactly one of the two status messages is posted, depending on whether anything was
         // written.
         if ( apply == 0 ) {
            statman.putSuccessCompletion(strTaskName, resLoader.format( "SRVRADMIN_NOUPDATE" ) );
         }
         else {
            // print success completion if change has been saved
            statman.putSuccessCompletion(strTaskName, resLoader.format( "SRVRADMIN_SAVEDCHANGES" ) );
         }
         
         // the server needs to be restarted
         if ( restart != 0) {
            // Posted in addition to the saved-changes message when a write reported that a restart
            // is needed.
            statman.putSuccessCompletion(strTaskName, resLoader.format( "SRVRADMIN_STARTSERVER" ) );
         }
    } catch( NullPointerException npe ) {
      npe.printStackTrace();  

      IDSTrace.logError("Error in ManageConPropBean.verifyChanges " + npe );
      statman.putErrorCompletion(strTaskName, resLoader.format( "SRVRADMIN_UPDATEERROR") );
      throw new IllegalUserDataException( npe.toString() );
   } catch( Exception e ) {
      IDSTrace.logError("Error in ManageConPropBean.verifyChanges " + e );
      statman.putErrorCompletion(strTaskName, resLoader.format( "SRVRADMIN_UPDATEERROR") );
    }
    // Refreshes the panel so it shows the bean values, including any just written.
    connprop_utm.refreshAllElements();

   }

   public void save() {
   }

   public void load() {
   }

   /*
    * connect and authenticate to the LDAP server
    *
    * @return (int) 0 = no error; 1 = connection error
    */
   private int serverLogon() 
   {
       // Reads the signed-on user and the server entry for that user's host from the objects
       // stored in the user context.
       IDSUserManagement mgmt = (IDSUserManagement)connprop_uc.getUserObject();
       IDSUser user = (IDSUser)mgmt.getObject("IDSUser");
       isOS400Server = user.isOS400Server();
       IDSServerInfo server = ((IDSServersInfo)mgmt.getObject("IDSServersInfo")).getServer(user.getLDAPHostName());
       
       ldapcon=new IDSLDAPConnect(user,server);
       // Stays 1 unless a directory context is obtained; an exception while connecting also leaves
       // it 1.
       int ret = 1;

       try {
           if (ldapcon.getDirCtx() != null) {        
               ret = 0;
           }
           else
           {
             IDSTrace.logError( "Error: cannot connect to LDAP Server" );
           }
       } catch (Exception np) {
           IDSTrace.logError( "Error: cannot connect to LDAP Server" + np  );
       }
       return ret;
   }
   
   public void actionPerformed(TaskActionEvent event) {
      // Only the Apply button triggers a save, and the element name is matched case-insensitively.
      // Complete and cancel are handled by ManageConPropMain.
      if ( event.getElementName().compareToIgnoreCase( "MainButtons.Apply" ) == 0 ) {
         connprop_utm.storeAllElements();
         verifyChanges();
      } 
   }

   /**
    * Requires setUC and setUTM to have been called, since it reads both. Throws
    * ServerAdminException when no connection can be made.
    */
   public void initBean() throws ServerAdminException {

      // The resource loaders are created before the try block because the catch below uses
      // resLoader for its message.
      resLoader = new UtResourceLoader( "com.ibm.ldap.admin.ConnectionProperties.errormsgs", connprop_uc.getLocale() );
      resLoaderIDS = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", connprop_uc.getLocale()); 

      userMgmt = ((IDSUserManagement)connprop_uc.getUserObject());
      statman = ((IDSStatusManager)userMgmt.getObject("IDSStatusManager"));
      // Resets the task status before any new completion messages are posted.
      statman.putReady( strTaskName,"" );

      // attempt to connect to directory
      try {
         // A connection that already exists is reused; serverLogon runs only while ldapcon is
         // null.
         if (ldapcon == null) 
             if (serverLogon()!= 0) 
                 throw new ServerAdminException(); 

         ldapaccess = new LdapAccess( ldapcon, connprop_utm );
         accessCtx = ldapaccess.initializeDirContext();

         // Starts from an empty table; the table returned by getResultHash replaces it and becomes
         // the cache that verifyChanges compares against.
         searchResultsHash = new Hashtable();

         objectnode = ldapaccess.initializeObjectNode( "cn=Connection Management, cn=Front End, cn=Configuration" );
         // Only the attributes at index 0 of the configuration node are read.
         attrConf = objectnode.getObjectAttributes( 0 );
         searchResultsHash = ldapaccess.getResultHash( attrConf, searchResultsHash );

         // Saves the values from the hashtable for use later
         if ( searchResultsHash.containsKey( "ibm-slapdallowanon" ) ) {
            m_bEnableAnonConn = getBoolConfig ( "ibm-slapdallowanon" );
         } 

         if ( searchResultsHash.containsKey( "ibm-slapdallreapingthreshold" ) ) {
            m_dAllCleanupThresh = getDoubleConfig ( "ibm-slapdallreapingthreshold" );
         } 

         if ( searchResultsHash.containsKey( "ibm-slapdanonreapingthreshold" ) ) {
            m_dAnonCleanupThresh = getDoubleConfig ( "ibm-slapdanonreapingthreshold" );
         } 

         if ( searchResultsHash.containsKey( "ibm-slapdboundreapingthreshold" ) ) {
            m_dAuthCleanupThresh = getDoubleConfig ( "ibm-slapdboundreapingthreshold" );
         } 

         if ( searchResultsHash.containsKey( "ibm-slapdesizethreshold" ) ) {
            m_dPendReqThresh = getDoubleConfig ( "ibm-slapdesizethreshold" );
         } 

         if ( searchResultsHash.containsKey( "ibm-slapdethreadactivate" ) ) {
            // Converts the stored code into the localized combo label, for example "s" becomes the
            // SIZEONLY text. verifyChanges maps that label back to "S". A code outside these four
            // is left as the raw stored string.
            m_sETCriteria = getStrConfig ( "ibm-slapdethreadactivate" );
            if ( m_sETCriteria.equalsIgnoreCase( "s" ) ) {
               m_sETCriteria = resLoader.format( "SIZEONLY" );
            } else if ( m_sETCriteria.equalsIgnoreCase( "T" ) ) {
               m_sETCriteria = resLoader.format( "TIMEONLY" );
            } else if ( m_sETCriteria.equalsIgnoreCase( "SAT" ) ) {
               m_sETCriteria = resLoader.format( "SAT" );
            } else if ( m_sETCriteria.equalsIgnoreCase( "SOT" ) ) {
               m_sETCriteria = resLoader.format( "SOT" );
            }
            // Refreshes the panel so the combo shows the label rather than the stored code.
            connprop_utm.refreshAllElements();
         } 

         if ( searchResultsHash.containsKey( "ibm-slapdethreadenable" ) ) {
            m_bEnableET = getBoolConfig ( "ibm-slapdethreadenable" );
         } 

         if ( searchResultsHash.containsKey( "ibm-slapdetimethreshold" ) ) {
            m_dTimeThresh = getDoubleConfig ( "ibm-slapdetimethreshold" );
         }

         if ( searchResultsHash.containsKey( "ibm-slapdidletimeout" ) ) {
            m_dIdleTimeOut = getDoubleConfig ( "ibm-slapdidletimeout" );
         }     

        if ( searchResultsHash.containsKey( "ibm-slapdwritetimeout" ) ) {
            m_dMaxBlockwTo = getDoubleConfig ( "ibm-slapdwritetimeout" );
        }  

      }  catch ( ServerAdminException sae ) {
         statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR") );
         IDSTrace.logError ( "Error in conpropBean.initBean Cannot connect to server" );
         // A fresh exception is thrown so that ManageConPropMain.init can dispose the task manager
         // and show the error panel.
         throw new ServerAdminException();
      }
   } 

   /**
    * Closes the LDAP access context first, then the connection. A NamingException is only logged.
    */
   public void destroyContext() {
      try {
         if (accessCtx != null) 
            accessCtx.close();
         
         if (ldapcon !=null )
            ldapcon.close();
         
         
      }catch (NamingException ne) {
         IDSTrace.logError ( "Error: cannot close the context" );      
      }
   }
}
