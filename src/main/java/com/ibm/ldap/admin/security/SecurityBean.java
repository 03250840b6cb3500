/*
 * Backs a directory server's security settings task. initBean logs on and reads the configuration,
 * SSL, Kerberos, CRL and password policy entries, the root DSE and, where supported, the Digest
 * entry. It merges their attributes into the shared searchResultsHash cache, then sets the fields,
 * radio keys and UI visibility from them. The UI framework moves user input into the fields
 * through the setters, and Apply calls actionPerformed, which stores all elements and runs
 * verifyChanges. verifyChanges compares each field with the cached value, writes values that are
 * uncached or differ through LdapAccess or the directory context, updates the cache and posts a
 * status. setUC, setUTM and setTaskName must precede initBean, and initBean must precede any save.
 */
package com.ibm.ldap.admin.security;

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
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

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
 *
 * Security policy management Class for server view management
 *
 *
 */

public class SecurityBean implements DataBean, TaskActionListener {

  /**
   * Single-element arrays holding the key of the selected Digest realm and user-name radio button;
   * initBean picks each key from whether the attribute is stored, and verifyChanges branches on
   * it.
   */
  private String[] m_sSrvRealmSelection = new String[1];
  private String[] m_sUsernameAttrSelection = new String[1];
  /**
   * Digest admin user name as typed; getAdminUsername replaces it with the cached server value
   * whenever one is stored.
   */
  private String m_sAdminUsername = null;
  /**
   * Digest user-name attribute and realm, read from the UI element values in verifyChanges and
   * from the server in initBean.
   */
  private String strDigestAttr = null;
  private String strDigestRealmName = null;
  /**
   * Set in initBean from the root DSE SASL mechanism list; the whole Digest save block in
   * verifyChanges runs only when it is true.
   */
  private boolean isDigestMD5Supported = false;
  /**
   * True once the Digest container entry is known to exist, either found in initBean or created by
   * createContainerEntry. While false, a Digest value is saved by creating the entry rather than
   * modifying it.
   */
  private boolean doesDigestMD5ContainerExists = false;

  private String m_sTimedTimeInSeconds = null;

  /*------------------------------------------------------
  declare local variables of the Security Bean properties
  ------------------------------------------------------ */

  // Lockout Type
  private String m_sLockoutType = null;
  // Expiration Type
  private String m_sExprnType = null;

  // Time Type
  private String m_sTimeType = null;

  // General Password Policy Group Box
  private boolean boolPolicyEnabled = false;

  //SSL check if cipher specification is changes
  private boolean boolCipherCheck = false;

  // Password Validation
  private double dRepeatedChar, dPrevRepeatChar =0.0;


  // Password Lockout
  private double dLockoutDuration, dExpirationDuration = 0.0;

  // Password Policy
  private double dPwdExptnDays, dDaysBefExptn, dLogins, dPwdReuse = 0.0;

  // Password Validation
  private double dMinLength, dMinAlphabetChar, dNumericNSpecialChar = 0.0;

  // General Password Policy
  private double dTimeInterval = 0.0;

  // SSL
  private double dPort = 0.0;
  /**
   * Password expiration in seconds, computed from the day count in verifyChanges before the
   * pwdmaxage comparison and write.
   */
  private double dExpVal =0.0;
  /**
   * Node and attribute set of the last entry read; initBean reuses both for each entry in turn, so
   * the order of reads matters wherever attrConf is used afterwards.
   */
  private ObjectNode objectnode =null;
  private Attributes attrConf= null;
  /**
   * Cache of server attribute values looked up by lowercase attribute name, merged from every
   * entry initBean reads. verifyChanges compares fields against it to skip unchanged values and
   * updates it after each write, so a second Apply without edits writes nothing.
   */
  private Hashtable searchResultsHash = null;


  // declare other String and double variables
  private double dAttempts, dValue =0.0;
  /**
   * Scratch fields overwritten by getStrConfig, getDoubleConfig and getBoolConfig on every call,
   * and strValue also by the cipher loop in verifyChanges; they carry no state between calls.
   */
  private String strValue = null;
  private String strLockout = "";
  private String strPasswordEncryption, strPwdAttribute, strCheckPwdSyntax = null;
  /**
   * CRL and key database inputs start as empty strings so the trim and equals checks in
   * verifyChanges work before the server supplies values.
   */
  private String strConfPw = "", strKeyConfPw = "", strHostName = "", strBindDN = "", strBindPassword = "", strKeyLabel = "", strKeyDBPath = "", strKeyPassword = "";

  public String strAuthMethod = null;
  /**
   * Kerberos inputs start empty; verifyChanges treats all three empty as a request to remove the
   * Kerberos entry and a partly filled set as an error.
   */
  private String strKerberosRealm = "", strKeyTabFile = "", strAdministratorId = "";

  private boolean boolMapKerberosToLdap, boolPwdChange, boolPwdMustChange, boolUserSendPwd, boolValue =false;

  /**
   * Cipher check box states plus FIPS support and mode; each cipher setter raises boolCipherCheck
   * when its box changes.
   */
  private boolean boolDES168SHA2, boolDES56SHA1, boolRC4128SHA1,boolRC4128MD1, boolRC440MD1, boolRC240MD1,  boolAES, boolAES128, isFIPSSupported, boolFIPS=false;

  /**
   * Exclusive lower and inclusive upper bounds for the CRL port, so accepted ports run from 1 to
   * 65535.
   */
  private double dStartLimit = 0;
  private double dPortEndLimit = 65535;

  /**
   * Cipher spec values currently configured; filled from the SSL entry in initBean and rebuilt
   * from the check boxes in verifyChanges.
   */
  private Vector vCipherSpec = null;
  /**
   * Value of ibm-slapdisconfigurationmode from the root DSE; the password policy save block runs
   * only when it equals false, ignoring case.
   */
  private String strValueConfig = null;


  /**
   * Compared with ibm-slapdkrbenable when deciding whether the Kerberos entry must be rebuilt.
   */
  private boolean boolKerberosAuthenticationEnable = false;

  /**
   * Single-element arrays with the selected radio key for each lockout and expiration choice.
   * verifyChanges zeroes the matching value when an unlimited key is selected and afterwards sets
   * the key again from the saved value.
   */
  private String[] strLoginAttemptsSelection = new String[1];
  private String[] strPasswordLockoutSelection = new String[1];
  private String[] strIncorrectLoginSelection = new String[1];
  private ValueDescriptor[] cdPasswordEncryption = null;
  private String[] strPasswordExpirationSelection = new String[1];
  private String[] strExpirationWarningSelection = new String[1];

  private ValueDescriptor[] cdCheckPwdSyntax = new ValueDescriptor[0];
  private String[] strEncryptionType = new String[0];
  private String[] strAuthenticationMethodSelection = new String[1];
  private String[] strSSLConnectionEnableSelection = new String[1];
  /**
   * Scratch pair returned by getDurnType: the value in the chosen unit as a string and the unit
   * name.
   */
  private String[] strDurationSelection = new String[2];


  // For time dropdown with Seconds, Minutes, Hours, Days
  private ValueDescriptor[] m_cdTimeType = new ValueDescriptor[0];
  private ValueDescriptor[] m_cdLockoutType = new ValueDescriptor[0];
  private ValueDescriptor[] m_cdExprnType = new ValueDescriptor[0];

  /**
   * Server value for the SSL auth and security mode radios; reused as scratch in both initBean and
   * verifyChanges.
   */
  private String strSelection = null;

  /**
   * accessCtx comes from LdapAccess and is used to bind and destroy whole entries; ldapCtx is the
   * logon context, used for the Kerberos capability check.
   */
  LdapContext accessCtx=null;
  LdapContext ldapCtx=null;
  /**
   * Set by serverLogon; initBean logs on only while it is null, so a repeated initBean reuses the
   * connection.
   */
  private IDSLDAPConnect ldapcon = null;
  /**
   * Key for every status manager message this bean posts; set before initBean, which posts the
   * ready status under it.
   */
  private String strTaskName = null;
  UserTaskManager sec_utm;
  UserContext sec_uc;

  // LdapAccess handle
  private LdapAccess           ldapaccess;
  /**
   * Status manager, user management object and resource bundles, all set up at the start of
   * initBean and relied on by verifyChanges.
   */
  private IDSStatusManager     statman;
  private IDSUserManagement    userMgmt;
  private UtResourceLoader     resLoader;
  private UtResourceLoader     resLoaderIDS;
  private UtResourceLoader     resLoaderProp;

  // Encyryption types
  private String[] cdPasswordEncryptionType = {"imask", "crypt", "SHA", "None"};
  /**
   * Encryption names offered in the drop-down, the second list replacing the first on an OS400
   * server. initBean recases a stored none and sha to match these entries, and verifyChanges
   * writes the choice lowercased.
   */
  private String[] cdPasswordEncryptionTypeOS400 = {"MD5", "crypt", "SHA", "None"};
  /**
   * Set by serverLogon from the user info; selects the encryption list and makes initBean disable
   * SSL options and hide key panels.
   */
  private boolean isOS400Server = false;

  /*
   *  Store the user info Object
   */

  private IDSUser userInfo;


  public void setTaskName(String in){
    this.strTaskName= in;
  }

  public UserTaskManager getUTM() {
    return sec_utm;
  }

  public void setUTM(UserTaskManager utm) {
    this.sec_utm = utm;
  }

  public UserContext getUC() {
    return sec_uc;
  }

  public void setUC(UserContext uc) {
    this.sec_uc = uc;
  }

  /**
   * No capabilities object is supplied.
   */
  public Capabilities getCapabilities() {
    return null;
  }



  /**
   * This function stores data that has been changed in panel and updates the database at LDAP server
   */
  public void verifyChanges() {

    // Attributes for a new Kerberos entry, filled only when that entry is rebuilt.
    BasicAttributes attributes =new BasicAttributes();
    // success marks a configuration, SSL, Digest, Kerberos or CRL write and success2 a password
    // policy write; both feed the final status choice.
    int success = 0;
    int success2 = 0;
    // Stays 1 unless the key database password and its confirmation differ; 0 blocks the label and
    // path writes and produces the final error message.
    int pwdsame = 1;
    // Set when the CRL password confirmation differs or the port is out of range, which skips the
    // CRL write.
    int errCrlInput=0;
    String strAttrValue=null;


    BasicAttribute basicAttr =null;



    /*----------------------------------------
    Update SSL panel and password policy
    ---------------------------------------- */
    try{
        // Accumulated by OR over LdapAccess results and explicit 1s; any non-zero value selects
        // the restart server message at the end in place of the saved message.
        int errVal=0;

        // CRL port as an integer string, set only after the range check passes.
        String port = null;


        // Check to move the slider to default postion i.e lowest limit when the radio button is selected
        if(strIncorrectLoginSelection[0].compareTo("PasswordLockout.ExpirationUnlimited") == 0){
          dExpirationDuration=0;
        }

        if(strLoginAttemptsSelection[0].compareTo("PasswordLockout.AttemptsUnlimited") == 0) {
         dAttempts = 0;
         strLockout="false";
        }
        else  {
          strLockout = "true";
        }
        if(strPasswordExpirationSelection[0].compareTo("PasswordPolicy.PwdExpnUnlimited") == 0) {
          dPwdExptnDays = 0;
        }
         if(strExpirationWarningSelection[0].compareTo("PasswordPolicy.ExpnWarning") == 0) {
          dDaysBefExptn = 0;
        }
         if(strPasswordLockoutSelection[0].compareTo("PasswordLockout.LockoutUnlimited") == 0) {
          dLockoutDuration = 0;
        }

        // Check to see that the values are correct
        // Two use cases, one is where setting the password is complete missing, then it
        // should be treated a missing
        // If entered, then make sure that its the same for both fields
        if(strKeyPassword != null && strKeyConfPw != null) {
          // Blank input is normalized to empty before comparing, so spaces in one field and
          // nothing in the other still count as equal.
          if(strKeyPassword.trim().equals("")) {
              strKeyPassword = "";
          }
          if(strKeyConfPw.trim().equals("")) {
              strKeyConfPw = "";
          }
          // A mismatch only records pwdsame = 0; nothing is written for the key database password
          // in that case.
          if(strKeyPassword.equals(strKeyConfPw) != true) {
              pwdsame = 0;
          } else {
              // The trailing OR with 1 makes errVal non-zero whenever the password changes, so the
              // restart message is shown.
              if(strKeyPassword.compareTo(getStrConfig("ibm-slapdsslkeydatabasepw")) != 0) {
                errVal = errVal | ldapaccess.setAttrConfig("ibm-slapdsslkeydatabasepw", strKeyPassword.trim(), "cn=SSL, cn=configuration") | 1;
                success = 1;
                searchResultsHash.put("ibm-slapdsslkeydatabasepw", strKeyPassword);
              }
          }
        }

        // An empty label is saved as none; initBean shows a stored none as an empty field, so the
        // two stay in step.
        if(strKeyLabel != null && pwdsame == 1) {
          if(strKeyLabel.trim().equals("")) {
              strKeyLabel = "none";
          }
          // With no cached certificate the label is always written; otherwise only when it
          // differs.
          if(searchResultsHash.containsKey("ibm-slapdsslcertificate") == true) {
             if(strKeyLabel.compareTo(getStrConfig("ibm-slapdsslcertificate")) != 0) {

              errVal = errVal | ldapaccess.setConfig("ibm-slapdsslcertificate",strKeyLabel,"cn=SSL, cn=configuration");
              searchResultsHash.put("ibm-slapdsslcertificate",strKeyLabel);
              success = 1;
            }
          } else {
            errVal = errVal | ldapaccess.setConfig("ibm-slapdsslcertificate",strKeyLabel,"cn=SSL, cn=configuration");
            searchResultsHash.put("ibm-slapdsslcertificate",strKeyLabel);
            success=1;
          }
        }

        // Same cached-or-changed rule as the label; the path is neither trimmed nor normalized.
        if(strKeyDBPath != null && pwdsame == 1) {
          if(searchResultsHash.containsKey("ibm-slapdsslkeydatabase") == true) {
              if(strKeyDBPath.compareTo(getStrConfig("ibm-slapdsslkeydatabase")) != 0) {

              errVal = errVal | ldapaccess.setConfig("ibm-slapdsslkeydatabase",strKeyDBPath,"cn=SSL, cn=configuration");
              searchResultsHash.put("ibm-slapdsslkeydatabase",strKeyDBPath);
              success = 1;
            }
          } else {
            errVal = errVal | ldapaccess.setConfig("ibm-slapdsslkeydatabase",strKeyDBPath,"cn=SSL, cn=configuration");
            searchResultsHash.put("ibm-slapdsslkeydatabase",strKeyDBPath);
            success=1;
          }
        }

        // Digest settings are saved only when the server advertises DIGEST-MD5. Each value is
        // written by creating the Digest entry while it does not exist, otherwise by modifying it.
        // createContainerEntry sets the existence flag, so a second value in the same save
        // modifies the entry just created.
        if(isDigestMD5Supported) {
          if (m_sSrvRealmSelection[0]!=null) {
            if (m_sSrvRealmSelection[0].equalsIgnoreCase("Digestmd5.OptSrvRealm")) {
              // The realm text is read straight from the UI element value, not from a bean
              // property.
              strDigestRealmName = sec_utm.getValue("Digestmd5.OptSrvRealm");
              // An empty realm with the custom option chosen writes nothing.
              if((strDigestRealmName != null) && (strDigestRealmName.length()) != 0) {
                if(searchResultsHash.containsKey("ibm-slapddigestrealm") ==  true) {
                  if(strDigestRealmName.compareTo(getStrConfig("ibm-slapddigestrealm")) != 0) {
                    if (doesDigestMD5ContainerExists == false) {
                      createContainerEntry("cn=Digest, cn=Configuration",new BasicAttribute("ibm-slapddigestrealm", strDigestRealmName));
                    } else {
                      errVal = errVal | ldapaccess.setConfig("ibm-slapddigestrealm", strDigestRealmName, "cn=Digest, cn=Configuration");
                    }
                    searchResultsHash.put("ibm-slapddigestrealm",strDigestRealmName);
                    success = 1;
                  }
                } else {
                  if (doesDigestMD5ContainerExists == false) {
                    createContainerEntry("cn=Digest, cn=Configuration",new BasicAttribute("ibm-slapddigestrealm", strDigestRealmName));
                  } else {
                    errVal = errVal | ldapaccess.setConfig("ibm-slapddigestrealm", strDigestRealmName, "cn=Digest, cn=Configuration");
                  }
                  searchResultsHash.put("ibm-slapddigestrealm",strDigestRealmName);
                  success = 1;
                }
              }
            } else if (m_sSrvRealmSelection[0].equalsIgnoreCase("Digestmd5.OptSrvDefaultRealm")) {
              // Choosing the default realm deletes the stored realm from an existing entry, drops
              // it from the cache and clears the text box.
              if (doesDigestMD5ContainerExists == true) {
                if(searchResultsHash.containsKey("ibm-slapddigestrealm") ==  true) {
                  errVal = errVal | ldapaccess.setDeleteConfig("ibm-slapddigestrealm", null, "cn=Digest, cn=Configuration");
                  searchResultsHash.remove("ibm-slapddigestrealm");
                  sec_utm.setValue("Digestmd5.OptSrvRealm", "");
                  success = 1;
                }
              }
            }
          }

          // The user-name attribute follows the same create-or-modify rules as the realm.
          if (m_sUsernameAttrSelection[0]!=null) {
            if (m_sUsernameAttrSelection[0].equalsIgnoreCase("Digestmd5.OptUsernameAttr")) {
              strDigestAttr = sec_utm.getValue("Digestmd5.OptUsernameAttr");
              if((strDigestAttr != null) && (strDigestAttr.length() != 0)) {
                if(searchResultsHash.containsKey("ibm-slapddigestattr") == true) {
                  if(strDigestAttr.compareTo(getStrConfig("ibm-slapddigestattr")) != 0) {
                    if (doesDigestMD5ContainerExists == false) {
                      createContainerEntry("cn=Digest, cn=Configuration",new BasicAttribute("ibm-slapddigestattr", strDigestAttr));
                    } else {
                      errVal = errVal | ldapaccess.setConfig("ibm-slapddigestattr", strDigestAttr, "cn=Digest, cn=Configuration");
                    }
                    searchResultsHash.put("ibm-slapddigestattr",strDigestAttr);
                    success = 1;
                  }
                } else {
                  if (doesDigestMD5ContainerExists == false) {
                    createContainerEntry("cn=Digest, cn=Configuration",new BasicAttribute("ibm-slapddigestattr", strDigestAttr));
                  } else {
                    errVal = errVal | ldapaccess.setConfig("ibm-slapddigestattr", strDigestAttr, "cn=Digest, cn=Configuration");
                  }
                  searchResultsHash.put("ibm-slapddigestattr",strDigestAttr);
                  success = 1;
                }
              }
            } else if (m_sUsernameAttrSelection[0].equalsIgnoreCase("Digestmd5.OptUsernameDefaultAttr")) {
              // Choosing the default attribute clears the stored value through setConfig with a
              // null value, drops it from the cache and empties the text box.
              if (doesDigestMD5ContainerExists == true) {
                if(searchResultsHash.containsKey("ibm-slapddigestattr") ==  true) {
                  errVal = errVal | ldapaccess.setConfig("ibm-slapddigestattr", null, "cn=Digest, cn=Configuration");
                  searchResultsHash.remove("ibm-slapddigestattr");
                  sec_utm.setValue("Digestmd5.OptUsernameAttr", "");
                  success = 1;
                }
              }
            }
          }

          // A non-blank admin user name is written when uncached or different; a blank one leaves
          // the server value unchanged.
          if (m_sAdminUsername != null)
          {
            if ( !(m_sAdminUsername.trim().equals("")) ) {
                if (searchResultsHash.containsKey("ibm-slapddigestadminuser") == true) {
                  if (!m_sAdminUsername.equals(getStrConfig("ibm-slapddigestadminuser"))) {
                    if (doesDigestMD5ContainerExists == false) {
                      createContainerEntry("cn=Digest, cn=Configuration",new BasicAttribute("ibm-slapddigestadminuser", m_sAdminUsername));
                    } else {
                      errVal = errVal | ldapaccess.setConfig("ibm-slapddigestadminuser", m_sAdminUsername, "cn=Digest, cn=Configuration");
                    }
                    searchResultsHash.put("ibm-slapddigestadminuser",m_sAdminUsername);
                    success = 1;
                  }
                } else {
                  if (doesDigestMD5ContainerExists == false) {
                    createContainerEntry("cn=Digest, cn=Configuration",new BasicAttribute("ibm-slapddigestadminuser", m_sAdminUsername));
                  } else {
                    errVal = errVal | ldapaccess.setConfig("ibm-slapddigestadminuser", m_sAdminUsername, "cn=Digest, cn=Configuration");
                  }
                  searchResultsHash.put("ibm-slapddigestadminuser",m_sAdminUsername);
                  success = 1;
                }
              }

          }
        }

        // code for checking cipherspec value and enable or disable advanced Encyrption check boxes
        int size = 0;

        // Set by any cipher setter whose value changed. Each pass of the first loop takes the
        // first element, deletes that value on the server and removes it from the vector, so all
        // current cipher specs are deleted before the checked ones are added back.
        if (boolCipherCheck == true){

            size = vCipherSpec.size();
            for (int i=0;i<size;i++){
              strValue = vCipherSpec.elementAt(0).toString().trim();
              ldapaccess.setDeleteConfig("ibm-slapdsslcipherspec", strValue, "cn=SSL, cn=configuration");
              vCipherSpec.remove(strValue);
              success=1;
            }

            // Algorithim Strength
            if(boolAES == true) {
              // Checked ciphers are appended in a fixed order: AES, AES-128, TripleDES-168,
              // DES-56, RC2-40-MD5, RC4-128-MD5, RC4-128-SHA, RC4-40-MD5.
              vCipherSpec.add("AES");
            }

            if(boolAES128 == true) {
              vCipherSpec.add("AES-128");
             }

            if(boolDES168SHA2 == true) {
                vCipherSpec.add("TripleDES-168");
            }

            if(boolDES56SHA1 == true) {
                vCipherSpec.add("DES-56");
            }

            if(boolRC240MD1 == true) {
               vCipherSpec.add("RC2-40-MD5");
            }


            if(boolRC4128MD1 == true) {
              vCipherSpec.add("RC4-128-MD5");
            }

            if(boolRC4128SHA1 == true) {
              vCipherSpec.add("RC4-128-SHA");
            }

            if(boolRC440MD1 == true) {
              vCipherSpec.add("RC4-40-MD5");
            }



            // Each checked cipher is added as one value of the multi-valued cipher spec attribute.
            size = vCipherSpec.size();
            for (int j=0;j<size;j++){
              strValue = vCipherSpec.elementAt(j).toString().trim();
              ldapaccess.setAddConfig("ibm-slapdsslcipherspec", strValue, "cn=SSL, cn=configuration");
              success=1;

            }

            // With at least one cipher a dynamic update request is sent and its result joins
            // errVal; with none, errVal gets 1 so the restart message is shown.
            if(size > 0) {
              errVal = errVal | ldapaccess.sendDynamicUpdateReq("cn=SSL, cn=configuration", "ibm-slapdsslcipherspec");

            } else {
              errVal = errVal | 1;
            }
            // Clearing the flag and refreshing the check boxes from the rebuilt vector keeps the
            // next Apply from rewriting unchanged ciphers. getEncryptionValues only turns flags
            // on, which is consistent here because the vector was built from the flags.
            boolCipherCheck = false;
            getEncryptionValues(vCipherSpec);
        }

       // FIPS mode is saved only when the server reports FIPS support; an uncached value is always
       // written, otherwise only a change, as the text true or false.
       if (isFIPSSupported)
       {
            if(searchResultsHash.containsKey("ibm-slapdsslfipsmodeenabled") == true) {
              if( boolFIPS != (getBoolConfig("ibm-slapdsslfipsmodeenabled"))) {
                Boolean bObj = new Boolean(boolFIPS);
                errVal = errVal | ldapaccess.setConfig("ibm-slapdsslfipsmodeenabled", bObj.toString(), "cn=SSL, cn=configuration");
                searchResultsHash.put("ibm-slapdsslfipsmodeenabled", bObj.toString());
                success = 1;
              }
            } else {
              Boolean bObj = new Boolean(boolFIPS);
              errVal = errVal | ldapaccess.setConfig("ibm-slapdsslfipsmodeenabled", bObj.toString(), "cn=SSL, cn=configuration");
              searchResultsHash.put("ibm-slapdsslfipsmodeenabled", bObj.toString());
              success=1;
            }
       }



        // The server auth radio maps to serverAuth and any other key to serverClientAuth; the
        // value is compared and written lowercased, so the cache holds serverauth or
        // serverclientauth.
        strSelection=null;
        if((strAuthenticationMethodSelection[0]).equalsIgnoreCase("SSLSettingPanel.serverAuth")) {
          strSelection="serverAuth";
        } else {
          strSelection="serverClientAuth";
        }

        if( (searchResultsHash.containsKey("ibm-slapdsslauth") == false || (strSelection.toLowerCase(Locale.ENGLISH).compareTo(getStrConfig("ibm-slapdsslauth")) != 0)) && (strSelection != null && !strSelection.equals(""))) {
          errVal = errVal | ldapaccess.setConfig("ibm-slapdsslauth", strSelection.toLowerCase(Locale.ENGLISH), "cn=SSL, cn=configuration");
          searchResultsHash.put("ibm-slapdsslauth", strSelection.toLowerCase(Locale.ENGLISH));
          success=1;
        }

        strSelection = null;

        // Radio keys map to none, sslonly, tls and ssltls; any other key, including the plain SSL
        // option, maps to ssl.
        if((strSSLConnectionEnableSelection[0]).equalsIgnoreCase("SSLSettingPanel.optSSLOff")) {
          strSelection="none";
        } else if ((strSSLConnectionEnableSelection[0]).equalsIgnoreCase("SSLSettingPanel.optSSLOnly")) {
          strSelection="sslonly";
        } else if ((strSSLConnectionEnableSelection[0]).equalsIgnoreCase("SSLSettingPanel.optTLSOnly")) {
          strSelection="tls";
        } else if ((strSSLConnectionEnableSelection[0]).equalsIgnoreCase("SSLSettingPanel.optSSLTLS")) {
          strSelection="ssltls";
        } else {
          strSelection="ssl";
        }

        if( (searchResultsHash.containsKey("ibm-slapdsecurity") == false || (strSelection.compareTo(getStrConfig("ibm-slapdsecurity")) != 0)) && (strSelection != null && !strSelection.equals(""))) {
          errVal = errVal | ldapaccess.setConfig("ibm-slapdsecurity", strSelection, "cn=SSL, cn=configuration");
          searchResultsHash.put("ibm-slapdsecurity", strSelection);
          success=1;
        }


        // Check if its been changed
        if(searchResultsHash.containsKey("ibm-slapdpwencryption") ==  false || (strPasswordEncryption.toLowerCase(Locale.ENGLISH).compareTo(getStrConfig("ibm-slapdpwencryption")) != 0)) {
          // The encryption choice is compared and written lowercased, for example SHA is stored as
          // sha; an empty choice writes nothing.
          if(strPasswordEncryption != null && !strPasswordEncryption.equals("")) {
              errVal = errVal | ldapaccess.setConfig("ibm-slapdpwencryption",strPasswordEncryption.toLowerCase(Locale.ENGLISH),"cn=configuration");
              searchResultsHash.put("ibm-slapdpwencryption",strPasswordEncryption.toLowerCase(Locale.ENGLISH));
              success=1;
          }
        }
        // The whole password policy block runs only outside configuration mode, where initBean
        // left those panels shown.
        if(strValueConfig.equalsIgnoreCase("false")) {


          strAttrValue = null;
          // Days become seconds, for example 90 days gives 7776000 and a 14 day warning gives
          // 1209600.
          dExpVal = dPwdExptnDays * 86400;
          double secsBefExptn = dDaysBefExptn * 86400;

          // The UI keeps value and unit separately, so the value is converted to seconds for the
          // comparison and write. It is then split back by getDurnType for display, for example 2 Hours ->
          // 7200 -> "2.0", "Hours".
          dTimeInterval = getDurnTypeInSec(dTimeInterval, m_sTimeType);

          String nToExptn = null;
          // Expiration, warning and minimum age go in one modify, so a change to any one of them
          // replaces all three.
          ModificationItem[] mods = new ModificationItem[3];
          basicAttr = null;
          ModificationItem[] modsStr = null;

          // Block of code for Password Expiration, Days Before Expiration and Minimum Time between Updates
          if(searchResultsHash.containsKey("pwdmaxage") ==  false ||
             searchResultsHash.containsKey("pwdexpirewarning") ==  false ||
             searchResultsHash.containsKey("pwdminage") ==  false ||
             (secsBefExptn != getDoubleConfig("pwdexpirewarning")) ||
             (dExpVal != getDoubleConfig("pwdmaxage")) ||
             (dTimeInterval != getDoubleConfig("pwdminage"))) {

            // Each value is cast to int, dropping fractions of a second; for example 1.5 days is
            // 129600.0 and is written as 129600.
            strAttrValue = ("" + (int) (dExpVal));

            basicAttr = new BasicAttribute("pwdmaxage", strAttrValue);
            mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);


            nToExptn = ("" + (int)(secsBefExptn));

            basicAttr = new BasicAttribute("pwdexpirewarning", nToExptn);
            mods[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);


            strAttrValue = ("" + (int) (dTimeInterval));

            basicAttr = new BasicAttribute("pwdminage", strAttrValue);

            mods[2] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);

            errVal = errVal | ldapaccess.setPolicyConfig(mods,"cn=pwdPolicy");

            // The cache holds the int strings, which getDoubleConfig parses back to the same
            // doubles on the next comparison.
            searchResultsHash.put("pwdminage",strAttrValue);
            searchResultsHash.put("pwdexpirewarning",nToExptn);
            searchResultsHash.put("pwdmaxage",""+(int)dExpVal);
            success2=1;
          }

          // The interval, now in seconds, is split back into value and unit for display; 7200
          // gives 2.0 and Hours.
          strDurationSelection = getDurnType(dTimeInterval);
          dTimeInterval = Double.parseDouble(strDurationSelection[0]);
          m_sTimeType   = strDurationSelection[1];

          /** Check Password Expiration */
            if(dPwdExptnDays == 0) {
              // Radio keys are reset from the saved values so the UI matches what was written.
              strPasswordExpirationSelection[0] = "PasswordPolicy.PwdExpnUnlimited";
            } else {
              strPasswordExpirationSelection[0] = "PasswordPolicy.ExpirationDays";
            }

          /** Check Expiration Warning */

           if(dDaysBefExptn == 0) {
             strExpirationWarningSelection[0] = "PasswordPolicy.ExpnWarning";
           } else {
             strExpirationWarningSelection[0] = "PasswordPolicy.ExpnDays";
           }

          // Block of code for Enable Password Policy Checkbox
          if(searchResultsHash.containsKey("ibm-pwdpolicy") ==  false || boolPolicyEnabled != getBoolConfig("ibm-pwdpolicy")) {
            // Policy enabled is compared as a boolean against the cached text and written as a
            // boolean.
            errVal = errVal | ldapaccess.setPolicyConfig("ibm-pwdpolicy",boolPolicyEnabled,"cn=pwdPolicy");
            String stPwdpolicy =""+ boolPolicyEnabled;
            searchResultsHash.put("ibm-pwdpolicy",stPwdpolicy.trim());
            success2=1;
          }


          // Block of code for Password Must Change , User Change Password and User sends the Password Checkboxes
          modsStr = null;
          // Must change and allow user change go in one modify, both values replaced together.
          modsStr = new ModificationItem[2];


          if(searchResultsHash.containsKey("pwdallowuserchange") ==  false ||
             searchResultsHash.containsKey("pwdmustchange") ==  false ||
             (boolPwdMustChange != getBoolConfig("pwdmustchange")) ||
             (boolPwdChange != getBoolConfig("pwdallowuserchange"))) {

            String strPwdMustChange = ""+ boolPwdMustChange;
            basicAttr = new BasicAttribute("pwdmustchange", strPwdMustChange);
            modsStr[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);
            String stPwdAllowChng = ""+ boolPwdChange;
            basicAttr = new BasicAttribute("pwdallowuserchange", stPwdAllowChng);
            modsStr[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);
            errVal = errVal | ldapaccess.setPolicyConfig(modsStr,"cn=pwdPolicy");
            searchResultsHash.put("pwdallowuserchange",stPwdAllowChng.trim());
            searchResultsHash.put("pwdmustchange",strPwdMustChange.trim());

            success2=1;
          }

          // Block of code for User sends the Password
          if(searchResultsHash.containsKey("pwdsafemodify") ==  false || boolUserSendPwd != getBoolConfig("pwdsafemodify")) {
              // The remaining single attributes follow the same rule: write when uncached or
              // different, then cache the new value as a string.
              errVal = errVal | ldapaccess.setPolicyConfig("pwdsafemodify", boolUserSendPwd, "cn=pwdPolicy");
              String strUserSendPwd=""+ boolUserSendPwd;
              searchResultsHash.put("pwdsafemodify",strUserSendPwd.trim());

              success2=1;
          }

          // Block of code for Allowable Number of Logins
          if(searchResultsHash.containsKey("pwdgraceloginlimit") ==  false || dLogins != getDoubleConfig("pwdgraceloginlimit")) {

            // The cached string keeps the double form, for example 3.0, which getDoubleConfig
            // parses back to the same value.
            String stLogins=""+dLogins;
            errVal = errVal | ldapaccess.setPolicyConfig("pwdgraceloginlimit", dLogins, "cn=pwdPolicy");
            searchResultsHash.put("pwdgraceloginlimit",stLogins);
            success2=1;
          }

          // Block of code for the Password Attribute
          if(searchResultsHash.containsKey("pwdattribute") ==  false || strPwdAttribute.compareTo(getStrConfig("pwdattribute")) != 0) {
            // An empty password attribute is not written.
            if(strPwdAttribute != null && !strPwdAttribute.equals("")) {
              errVal = errVal | ldapaccess.setPolicyConfig("pwdattribute", strPwdAttribute, "cn=pwdPolicy");
              searchResultsHash.put("pwdattribute",strPwdAttribute);
              success2=1;
            }
          }

          // Block of code for strPwdReuse
          if(searchResultsHash.containsKey("pwdinhistory") ==  false || dPwdReuse != getDoubleConfig("pwdinhistory")) {
            String strReuse=""+dPwdReuse;
            errVal = errVal | ldapaccess.setPolicyConfig("pwdinhistory", dPwdReuse, "cn=pwdPolicy");
            searchResultsHash.put("pwdinhistory",strReuse);
            success2=1;
          }

          // Block of code for Check Password Syntax Combo Box
          if (strCheckPwdSyntax.equals(resLoaderProp.format("PasswordValidation.Value1.VALUE"))) {
            // The drop-down text is turned into the stored code: the first choice gives 0, the
            // second 1, any other 2. getPwdSyntax maps the code back after the write so the
            // drop-down still shows text.
            strCheckPwdSyntax = "0";
          } else if (strCheckPwdSyntax.equals(resLoaderProp.format("PasswordValidation.Value2.VALUE"))) {
            strCheckPwdSyntax = "1";
          } else {
            strCheckPwdSyntax = "2";
          }

          if(searchResultsHash.containsKey("pwdchecksyntax") ==  false || strCheckPwdSyntax.compareTo(getStrConfig("pwdchecksyntax")) != 0) {
            if(strCheckPwdSyntax != null && !strCheckPwdSyntax.equals("")) {
              errVal = errVal | ldapaccess.setPolicyConfig("pwdchecksyntax", strCheckPwdSyntax, "cn=pwdPolicy");
              searchResultsHash.put("pwdchecksyntax",strCheckPwdSyntax);
              success2=1;
            }
          }
          strCheckPwdSyntax = getPwdSyntax(strCheckPwdSyntax);

          // Block of code for Minimum length, Minimum Number of Alphabetic Characters and Minimum Number of Numeric or Special Characters

          modsStr = null;

          // The three length values are written together after cross-checks. A minimum length of 0
          // skips the checks. Otherwise the length must be at least the previous-characters count
          // and at least alphabetic plus other characters; for example length 8 with 5 alphabetic
          // and 4 other gives 9 and fails.
          if(searchResultsHash.containsKey("pwdminlength") ==  false ||
             searchResultsHash.containsKey("passwordminalphachars") == false ||
             searchResultsHash.containsKey("passwordminotherchars") == false ||
             dMinAlphabetChar != getDoubleConfig("passwordminalphachars") ||
             dNumericNSpecialChar != getDoubleConfig("passwordminotherchars") ||
             dMinLength != getDoubleConfig("pwdminlength")) {

            modsStr = new ModificationItem[3];
            if (dMinLength==0) {

              strAttrValue=(""+(int)dMinLength);
              basicAttr = new BasicAttribute("pwdminlength", strAttrValue);
              modsStr[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);

              strAttrValue=(""+(int)dMinAlphabetChar);
              basicAttr = new BasicAttribute("passwordminalphachars", strAttrValue);
              modsStr[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);

              strAttrValue=(""+(int) dNumericNSpecialChar);
              basicAttr = new BasicAttribute("passwordminotherchars", strAttrValue);
              modsStr[2] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);

              errVal = errVal | ldapaccess.setPolicyConfig(modsStr, "cn=pwdPolicy");
              searchResultsHash.put("passwordminalphachars",""+(int)dMinAlphabetChar);
              searchResultsHash.put("passwordminotherchars",""+(int)dNumericNSpecialChar);
              searchResultsHash.put("pwdminlength",""+(int)dMinLength);
              success2=1;
            } else if (dMinLength>=dPrevRepeatChar) {
              if(dNumericNSpecialChar+dMinAlphabetChar <= dMinLength) {
                strAttrValue=("" + (int)dMinLength);
                basicAttr = new BasicAttribute("pwdminlength", strAttrValue);
                modsStr[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);
                strAttrValue=("" + (int)dMinAlphabetChar);
                basicAttr = new BasicAttribute("passwordminalphachars", strAttrValue);
                modsStr[1] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);
                strAttrValue=("" + (int)dNumericNSpecialChar);
                basicAttr = new BasicAttribute("passwordminotherchars", strAttrValue);
                modsStr[2] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, basicAttr);
                errVal = errVal | ldapaccess.setPolicyConfig(modsStr, "cn=pwdPolicy");
                searchResultsHash.put("passwordminalphachars",""+(int)dMinAlphabetChar);
                searchResultsHash.put("passwordminotherchars",""+(int)dNumericNSpecialChar);
                searchResultsHash.put("pwdminlength",""+(int)dMinLength);
                success2=1;
              } else {
                // On failure a message is shown, the status is set to ready and
                // IllegalUserDataException is thrown. The catch below posts the update error and
                // rethrows, so later blocks and the UI refresh are skipped while writes already
                // made in this call stay on the server.
                String[] opt = { resLoader.format("SRVRADMIN_OK") };
                TaskMessage tm = new TaskMessage(sec_utm, resLoader.format("PASSVAL_MINLEN_EXCEEDED"), 1, opt,opt[0] );
                tm.invoke();
                // Even though we are setting to the same value, the UI has no way to reset the right value
                // except user pressed reset
                statman.putReady(strTaskName, "");
                throw new IllegalUserDataException();
              }
            } else {

              // A minimum length below the previous-characters count takes the same
              // message-and-throw path with the previous-characters message.
              String[] opt = { resLoader.format("SRVRADMIN_OK") };
              TaskMessage tm = new TaskMessage(sec_utm, resLoader.format("PASSVAL_PREVREPCHAR_EXCEEDED"), 1, opt,opt[0] );
              tm.invoke();
              // Even though we are setting to the same value, the UI has no way to reset the right value
              // except user pressed reset
              statman.putReady(strTaskName, "");
              throw new IllegalUserDataException();
            }
          }

          // Block of code for Maximum Repeated Characters
          if(searchResultsHash.containsKey("passwordmaxrepeatedchars") ==  false || dRepeatedChar != getDoubleConfig("passwordmaxrepeatedchars")) {
            // Maximum repeated characters has no cross-check against the length values.
            String stStrReapeat=""+dRepeatedChar;
            errVal = errVal | ldapaccess.setPolicyConfig("passwordmaxrepeatedchars", dRepeatedChar, "cn=pwdPolicy");
            searchResultsHash.put("passwordmaxrepeatedchars",stStrReapeat);
            success2=1;
          }


          // Block of code for Password History - Number of Previous Characters Changed
          if(searchResultsHash.containsKey("passwordmindiffchars") ==  false || dPrevRepeatChar != getDoubleConfig("passwordmindiffchars")) {
            // The previous-characters count must not exceed a non-zero minimum length; for example
            // 6 with length 8 is saved, while 10 with length 8 throws.
            if (dMinLength==0) {
              String strMinDiffChars=""+dPrevRepeatChar;
              errVal = errVal | ldapaccess.setPolicyConfig("passwordmindiffchars", dPrevRepeatChar, "cn=pwdPolicy");
              searchResultsHash.put("passwordmindiffchars",strMinDiffChars);
              success2=1;
            } else if (dPrevRepeatChar<=dMinLength) {
              String strMinDiffChars=""+dPrevRepeatChar;
              errVal = errVal | ldapaccess.setPolicyConfig("passwordmindiffchars", dPrevRepeatChar, "cn=pwdPolicy");
              searchResultsHash.put("passwordmindiffchars",strMinDiffChars);
              success2=1;
            } else {
              String[] opt = { resLoader.format("SRVRADMIN_OK") };
              TaskMessage tm = new TaskMessage(sec_utm, resLoader.format("PASSVAL_PREVREPCHAR_EXCEEDED"), 1, opt,opt[0] );
              tm.invoke();
              // Even though we are setting to the same value, the UI has no way to reset the right value
              // except user pressed reset
              statman.putReady(strTaskName, "");
              throw new IllegalUserDataException();
            }

          }

          // Block of code for the Lockout: Reset Lockout Counter Evry a particular amount of time

          dExpirationDuration = getDurnTypeInSec(dExpirationDuration, m_sExprnType);

          // The failure count interval is now in seconds, for example 5 Minutes is 300.0, and the
          // cache keeps the string 300.0.
          String strSliderExpValSecs = ""+dExpirationDuration+"";

          if(searchResultsHash.containsKey("pwdfailurecountinterval") ==  false || dExpirationDuration != getDoubleConfig("pwdfailurecountinterval")) {
            errVal = errVal | ldapaccess.setPolicyConfig("pwdfailurecountinterval", dExpirationDuration, "cn=pwdPolicy");
            searchResultsHash.put("pwdfailurecountinterval",strSliderExpValSecs);
            success2=1;
          }


        //------------------------------------------------------------------------------------------------
        //         Select the radio button matching the stored failure count interval
        //-------------------------------------------------------------------------------------------------

          if(dExpirationDuration == 0) {
            strIncorrectLoginSelection[0] = "PasswordLockout.ExpirationUnlimited";

          } else {
              strIncorrectLoginSelection[0] = "PasswordLockout.ExprnGrp";


          }

          // After the save the seconds are split back into value and unit for display.
          strDurationSelection = getDurnType(dExpirationDuration);
          dExpirationDuration = Double.parseDouble(strDurationSelection[0]);
          m_sExprnType = strDurationSelection[1];


          // Block of code for the Lockout: Reset Count with Correct Password
          dLockoutDuration = getDurnTypeInSec(dLockoutDuration, m_sLockoutType);
          // Lockout duration makes the same seconds round trip; 3600 seconds shows as 1.0 Hours.
          String strSliderLockoutValSecs = ""+dLockoutDuration;

          if(searchResultsHash.containsKey("pwdlockoutduration") ==  false || dLockoutDuration != getDoubleConfig("pwdlockoutduration")) {
            errVal = errVal | ldapaccess.setPolicyConfig("pwdlockoutduration", dLockoutDuration, "cn=pwdPolicy");
            searchResultsHash.put("pwdlockoutduration",strSliderLockoutValSecs);
            success2=1;
          }


        //------------------------------------------------------------------------------------------------
        //        Select the radio button matching the stored lockout duration
        //-------------------------------------------------------------------------------------------------

        if(dLockoutDuration == 0) {
          strPasswordLockoutSelection[0] = "PasswordLockout.LockoutUnlimited";


        } else {
            strPasswordLockoutSelection[0] = "PasswordLockout.LockoutGrp";


        }

        strDurationSelection = getDurnType(dLockoutDuration);
        dLockoutDuration = Double.parseDouble(strDurationSelection[0]);
        m_sLockoutType = strDurationSelection[1];


          // Block of code for the Maximum Invalid Login Attemps to Failed Login Attemts
          if(searchResultsHash.containsKey("pwdmaxfailure") ==  false || dAttempts != getDoubleConfig("pwdmaxfailure")) {
            // Attempts are written as a number; pwdlockout below follows the unlimited choice made
            // at the start of the method.
            String strSliderAttmpt = (("" + dAttempts));
            errVal = errVal | ldapaccess.setPolicyConfig("pwdmaxfailure", dAttempts, "cn=pwdPolicy");
            searchResultsHash.put("pwdmaxfailure",strSliderAttmpt);
            success2=1;
          }

          // Blocl of code for pwdlockout
          if(searchResultsHash.containsKey("pwdlockout") ==  false || strLockout.equalsIgnoreCase(getStrConfig("pwdlockout")) != true) {
            // pwdlockout holds the text true or false and is compared ignoring case.
            String strAccLockt = (("" + strLockout));
            errVal = errVal | ldapaccess.setPolicyConfig("pwdlockout", strAccLockt, "cn=pwdPolicy");
            searchResultsHash.put("pwdlockout",strAccLockt);
            success2=1;
          }

          // The attempts radio follows the saved lockout flag.
          if(strLockout.equalsIgnoreCase("false")) {
            strLoginAttemptsSelection[0] = "PasswordLockout.AttemptsUnlimited";
         } else {
            strLoginAttemptsSelection[0] = "PasswordLockout.LoginAttempts";
         }
        }

        // check for the KerberosRealm, KeyTabFile and Administrator ID and set the attributes
        // else flag an warrning
        if(!strKerberosRealm.trim().equals("") && !strKeyTabFile.trim().equals("") && !strAdministratorId.trim().equals("")) {
          // first check if the Administrator Id is a valid
          if(isValidKerberosID(strAdministratorId) != true) {
            // An admin ID not of the form ibm-kn=... or ibm-kerberosName=... shows a message and
            // throws, which the catch turns into the update error status.
            String opt[] = {resLoader.format("SRVRADMIN_OK")};
            TaskMessage tm = new TaskMessage(sec_utm,
                                resLoader.format("KRB_DN_INVALID"),
                                3, opt,
                                opt[0]);
            tm.invoke();
            throw(new IllegalUserDataException());
          }
          //Check if the length of the ldap attr meets requirements
          int krbRealmLength = 256;
          // Realm, key tab and admin ID must be strictly shorter than 256, 1024 and 128
          // characters; longer input skips the Kerberos write with no message.
          int krbKeyTabFileLength = 1024;
          int krbAdministratorIdLength = 128;

          if(strKerberosRealm.length() < krbRealmLength && strKeyTabFile.length() < krbKeyTabFileLength && strAdministratorId.length() < krbAdministratorIdLength) {

            // If any Kerberos value is cached and one of the five differs, the whole entry is
            // destroyed and its cache keys removed. The check below then finds them missing and
            // binds a new entry, so an edit is a delete followed by a create.
            if(searchResultsHash.containsKey("ibm-slapdkrbkeytab") ||
                 searchResultsHash.containsKey("ibm-slapdkrbrealm") ||
                 searchResultsHash.containsKey("ibm-slapdkrbadmindn") ||
                 searchResultsHash.containsKey("ibm-slapdkrbenable") ||
                 searchResultsHash.containsKey("ibm-slapdkrbidentitymap") ) {

                if(!strKerberosRealm.equalsIgnoreCase(getStrConfig("ibm-slapdkrbrealm")) ||
                    !strKeyTabFile.equals(getStrConfig("ibm-slapdkrbkeytab")) ||
                    !strAdministratorId.equalsIgnoreCase(getStrConfig("ibm-slapdkrbadmindn"))  ||
                    boolKerberosAuthenticationEnable != getBoolConfig("ibm-slapdkrbenable") ||
                    boolMapKerberosToLdap != getBoolConfig("ibm-slapdkrbidentitymap")) {

                  accessCtx.destroySubcontext("cn=Kerberos, cn=Configuration");
                  searchResultsHash.remove("ibm-slapdkrbkeytab");
                  searchResultsHash.remove("ibm-slapdkrbrealm");
                  searchResultsHash.remove("ibm-slapdkrbadmindn");
                  searchResultsHash.remove("ibm-slapdkrbenable");
                  searchResultsHash.remove("ibm-slapdkrbidentitymap");
                  errVal=errVal|1;

                  success=1;
                }
            }

              if(searchResultsHash.containsKey("ibm-slapdkrbkeytab") == false ||
                     searchResultsHash.containsKey("ibm-slapdkrbrealm") == false ||
                     searchResultsHash.containsKey("ibm-slapdkrbadmindn") == false ||
                     searchResultsHash.containsKey("ibm-slapdkrbenable") == false ||
                     searchResultsHash.containsKey("ibm-slapdkrbidentitymap") == false ||
                     !strKerberosRealm.equalsIgnoreCase(getStrConfig("ibm-slapdkrbrealm")) ||
                     !strKeyTabFile.equals(getStrConfig("ibm-slapdkrbkeytab")) ||
                     !strAdministratorId.equalsIgnoreCase(getStrConfig("ibm-slapdkrbadmindn")) ||
                     boolKerberosAuthenticationEnable != getBoolConfig("ibm-slapdkrbenable") ||
                     boolMapKerberosToLdap != getBoolConfig("ibm-slapdkrbidentitymap")) {


                  // The cache is refreshed before the bind, which creates the entry with all five
                  // values: admin ID, enable flag, identity map, key tab and realm.
                  if(strKerberosRealm != null) {
                    searchResultsHash.put("ibm-slapdkrbrealm",strKerberosRealm);
                  }
                  if(strKeyTabFile != null) {
                    searchResultsHash.put("ibm-slapdkrbkeytab",strKeyTabFile);
                  }
                  if(strAdministratorId != null) {
                    searchResultsHash.put("ibm-slapdkrbadmindn",strAdministratorId);
                  }

                  String strMapKerberosToLdap=""+boolMapKerberosToLdap;
                  searchResultsHash.put("ibm-slapdkrbidentitymap",strMapKerberosToLdap);

                  String strKerberosAuthenticationEnable=""+ boolKerberosAuthenticationEnable;

                  searchResultsHash.put("ibm-slapdkrbenable",strKerberosAuthenticationEnable.trim());

                  attributes.put(new BasicAttribute("objectclass","ibm-slapdKerberos"));
                  attributes.put(new BasicAttribute("cn", "Kerberos"));
                  attributes.put(new BasicAttribute("ibm-slapdKrbAdminDN", strAdministratorId));
                  attributes.put(new BasicAttribute("ibm-slapdKrbEnable", strKerberosAuthenticationEnable));
                  attributes.put(new BasicAttribute("ibm-slapdKrbIdentityMap", strMapKerberosToLdap));
                  attributes.put(new BasicAttribute("ibm-slapdKrbKeyTab", strKeyTabFile));
                  attributes.put(new BasicAttribute("ibm-slapdKrbRealm", strKerberosRealm));

                  // Any Kerberos rebuild forces the restart message.
                  errVal=errVal|1;

                  accessCtx.bind("cn=Kerberos, cn=Configuration", null, attributes);
                  success=1;
                }
          }
        } else {
            // All three fields empty removes an existing entry; a partly filled set only shows an
            // error message and leaves the server entry as it is.
            if(strKerberosRealm.trim().equals("") && strKeyTabFile.trim().equals("") && strAdministratorId.trim().equals("")) {
               if(searchResultsHash.containsKey("ibm-slapdkrbkeytab") ||
                 searchResultsHash.containsKey("ibm-slapdkrbrealm") ||
                 searchResultsHash.containsKey("ibm-slapdkrbadmindn") ||
                 searchResultsHash.containsKey("ibm-slapdkrbenable") ||
                 searchResultsHash.containsKey("ibm-slapdkrbidentitymap")) {

                 accessCtx.destroySubcontext("cn=Kerberos, cn=Configuration");
                 searchResultsHash.remove("ibm-slapdkrbkeytab");
                 searchResultsHash.remove("ibm-slapdkrbrealm");
                 searchResultsHash.remove("ibm-slapdkrbadmindn");
                 searchResultsHash.remove("ibm-slapdkrbenable");
                 searchResultsHash.remove("ibm-slapdkrbidentitymap");
                 errVal=errVal|1;

                 success=1;

               }
            } else {
             String opt[] = {resLoader.format("SRVRADMIN_OK")};
             TaskMessage tm = new TaskMessage(sec_utm,
                                  resLoader.format("SRVRADMIN_CREATEKERBDN_ERROR"),
                                  4, opt,
                                  opt[0]);
             tm.invoke();
           }
        }
        // End of block for the Kerberos Panel

        /*---------------------------------------------------------------------------------
              Block of code to store the CRL attributes
              ibm-slapdLdapCrlHost
              ibm-slapdLdapCrlPort
              ibm-slapdLdapCrlPassword
              ibm-slapdLdapCrlUser
        ----------------------------------------------------------------------------------- */
      // if the attributes are not present i.e. they are null or empty then print a message
      if(strHostName.trim() != null && !(strHostName.trim().equals("")) && !(strHostName.equals("")) && dPort > 0) {

              // A CRL write needs a non-empty host and a positive port. A non-empty bind password
              // must match its confirmation; an empty one skips this check.
              if(strBindPassword != null && strBindPassword.compareTo("") != 0 ) {
                // A password mismatch shows a message and sets errCrlInput, which skips the CRL
                // write. The rest of the save still runs.
                if(!strBindPassword.equals(strConfPw)) {
                  errCrlInput=1;
                    String opt[] = {resLoader.format("SRVRADMIN_OK")};
                    TaskMessage tm = new TaskMessage(sec_utm,
                                    resLoader.format("SRVRADMIN_CHECKPASSWORD"),
                                    4, opt,
                                    opt[0]);
                    tm.invoke();
                }
              }

              // The port must lie in 1 to 65535; out of range sets errCrlInput with no message of
              // its own.
              if(dPort > dStartLimit && dPort <= dPortEndLimit) {
                // intValue drops any fraction, so 389.0 is written as 389.
                port = "" + new Double(dPort).intValue();
              } else {
                errCrlInput = 1;
              }
            // errCrlInput 0 also guarantees port was set. If host and port are cached and any of
            // host, user, port or password differ, the CRL entry is destroyed and its cache
            // cleared, so the block below recreates it.
            if(errCrlInput == 0) {
                if(searchResultsHash.containsKey("ibm-slapdldapcrlhost") &&
                   searchResultsHash.containsKey("ibm-slapdldapcrlport")) {
                  if(!strHostName.equalsIgnoreCase(getStrConfig("ibm-slapdldapcrlhost")) ||
                   !strBindDN.equalsIgnoreCase(getStrConfig("ibm-slapdldapcrluser")) ||
                   dPort != getDoubleConfig("ibm-slapdldapcrlport") ||
                   !strBindPassword.equals(getStrConfig("ibm-slapdldapcrlpassword"))) {


                      accessCtx.destroySubcontext("cn=CRL, cn=SSL, cn=Configuration");
                    searchResultsHash.remove("ibm-slapdldapcrlhost");
                    searchResultsHash.remove("ibm-slapdldapcrlport");
                    searchResultsHash.remove("ibm-slapdldapcrluser");
                    searchResultsHash.remove("ibm-slapdldapcrlpassword");
                    errVal=errVal|1;
                    success=1;

                  }
                 }

                 // Rebuilds when any CRL value is uncached or differs, including right after the
                 // deletion above.
                 if(!searchResultsHash.containsKey("ibm-slapdldapcrluser") ||
                     !searchResultsHash.containsKey("ibm-slapdldapcrlhost") ||
                     !searchResultsHash.containsKey("ibm-slapdldapcrlport") ||
                     !searchResultsHash.containsKey("ibm-slapdldapcrlpassword") ||
                     !strHostName.equalsIgnoreCase(getStrConfig("ibm-slapdldapcrlhost")) ||
                     !strBindDN.equalsIgnoreCase(getStrConfig("ibm-slapdldapcrluser")) ||
                     dPort != getDoubleConfig("ibm-slapdldapcrlport") ||
                     !strBindPassword.equals(getStrConfig("ibm-slapdldapcrlpassword"))) {

                  // The new entry holds only host and port; user and password are added afterwards
                  // by modify, each within a length limit.
                  BasicAttributes attrs = new BasicAttributes();
                  attrs.put(new BasicAttribute("objectclass","ibm-slapdCRL"));
                  attrs.put(new BasicAttribute("cn", "CRL"));
                  attrs.put(new BasicAttribute("ibm-slapdLdapCrlHost",strHostName));
                  attrs.put(new BasicAttribute("ibm-slapdLdapCrlPort", port));
                  accessCtx.bind("cn=CRL, cn=SSL, cn=Configuration", null, attrs);
                  searchResultsHash.put("ibm-slapdldapcrlhost",strHostName);
                  searchResultsHash.put("ibm-slapdldapcrlport",port);



                  if((strBindDN != null) && !strBindDN.equals("")) {
                    // A bind DN over 1000 characters, or a password over 128, posts an error
                    // status and is not written, while host and port remain saved.
                    if(strBindDN.length() <= 1000) {
                      // The trailing OR with 1 forces the restart message whenever the bind DN is
                      // written.
                      errVal=errVal| ldapaccess.setConfig("ibm-slapdldapcrluser", strBindDN, "cn=CRL, cn=SSL, cn=Configuration")|1;
                      searchResultsHash.put("ibm-slapdldapcrluser", strBindDN);

                      success=1;
                    } else {
                      statman.putErrorCompletion(strTaskName, resLoader.format("SRVRADMIN_LENGTH1000"));
                    }
                  }
                  if((strBindPassword != null) && !strBindPassword.equals("")) {
                    if(strBindPassword.length() <= 128) {
                      errVal=errVal | ldapaccess.setConfig("ibm-slapdldapcrlpassword", strBindPassword, "cn=CRL, cn=SSL, cn=Configuration");
                      searchResultsHash.put("ibm-slapdldapcrlpassword", strBindPassword);
                      // Writing the password also forces the restart message.
                      errVal=errVal|1;
                      success=1;
                    } else {
                      statman.putErrorCompletion(strTaskName, resLoader.format("SRVRADMIN_LENGTH128"));
                    }
                }

            }
        }
        } else if (strHostName.trim().equals("") && strBindDN.trim().equals("") && strBindPassword.trim().equals("") && dPort == 0) {
           // All CRL fields empty with port 0 removes an existing entry and its cached values.
           if(searchResultsHash.containsKey("ibm-slapdldapcrluser") ||
             searchResultsHash.containsKey("ibm-slapdldapcrlhost") ||
             searchResultsHash.containsKey("ibm-slapdldapcrlpassword")) {

                  accessCtx.destroySubcontext("cn=CRL, cn=SSL, cn=Configuration");
                  searchResultsHash.remove("ibm-slapdldapcrlhost");
                  searchResultsHash.remove("ibm-slapdldapcrlport");
                  searchResultsHash.remove("ibm-slapdldapcrluser");
                  searchResultsHash.remove("ibm-slapdldapcrlpassword");
                  errVal=errVal|1;
                  success=1;
            }

          }

        else {
        // Partly filled CRL fields show an error message and write nothing.
        String opt[] = {resLoader.format("SRVRADMIN_OK")};
        TaskMessage tm = new TaskMessage(sec_utm,
                                    resLoader.format("SRVRADMIN_CREATECRLDN_ERROR"),
                                    4, opt,
                                    opt[0]);
        tm.invoke();
     }

   // This tests success only; password policy writes set success2 and reach the saved message
   // below.
   if(success != 1) {
     statman.putSuccessCompletion (strTaskName, resLoader.format("SRVRADMIN_NOUPDATE"));
   }

   // Status priority: any non-zero errVal gives the restart message, then a key password mismatch
   // gives an error, then any write gives the saved message.
   if(errVal != 0) {
     statman.putSuccessCompletion (strTaskName, resLoader.format("SRVRADMIN_STARTSERVER"));
   } else {
     if(pwdsame == 0) {
       statman.putErrorCompletion (strTaskName, resLoader.format("ERROR_PASSWORDS_DIFFERENT"));
     } else if ((success != 0) || (success2 != 0)){
       statman.putSuccessCompletion (strTaskName, resLoader.format("SRVRADMIN_SAVEDCHANGES"));
     }
   }
  } catch (NamingException nex) {
     // Directory errors are logged, posted as an update error and rethrown as
     // IllegalUserDataException, which skips the refresh.
     nex.printStackTrace();
     IDSTrace.logError("Error in SecurityBean.verifyChanges "+nex);
     statman.putErrorCompletion(strTaskName, resLoader.format("SRVRADMIN_UPDATEERROR"));
     throw new IllegalUserDataException(nex.toString());
  } catch(IllegalUserDataException iex) {
    // Validation failures thrown above land here and are rethrown after the error status.
    IDSTrace.logError("Error in SecurityBean.verifyChanges "+iex);
    statman.putErrorCompletion(strTaskName, resLoader.format("SRVRADMIN_UPDATEERROR"));
      throw iex;
  }

  // Runs only when no exception escaped, so the UI shows the normalized values and radio keys set
  // above.
  sec_utm.refreshAllElements();
}



 /***********************************************
 *
 * Function creates the container for container type attributes
 * @param strDN - container dn, attr - attribute to store in the container
 * @exception NamingException - if error in creating container entry
 */
private void createContainerEntry(String strDN, Attribute attr) throws NamingException {
  // Attribute names in this set ignore case. The entry always gets cn=Digest whatever strDN names,
  // plus the one Digest attribute passed in and the object classes top, ibm-slapdDigest and
  // ibm-slapdConfigEntry.
  BasicAttributes attrs = new BasicAttributes(true);
  attrs.put(new BasicAttribute("cn", "Digest"));
  attrs.put(attr);  // For Digest container there is only one attribute
  BasicAttribute objectClass = new BasicAttribute("objectclass","top");
  objectClass.add("ibm-slapdDigest");
  objectClass.add("ibm-slapdConfigEntry");
  attrs.put(objectClass);

  try {
    // The existence flag is set only after a successful bind, so later Digest values in the same
    // save modify this entry; a failed bind is logged and rethrown to verifyChanges.
    accessCtx.bind(strDN, null, attrs);
    doesDigestMD5ContainerExists = true;
  } catch (NamingException ne) {
    IDSTrace.logError("Error: Unable to add container entry " + ne);
    throw ne;
  }
}
/**
 * Accepts an ID with at least two parts around = whose first part is ibm-kn or ibm-kerberosName,
 * ignoring case; ibm-kn=admin@REALM passes and admin fails. StringTokenizer skips empty parts, so
 * =x fails and ibm-kn==x passes.
 */
public boolean isValidKerberosID(String strAdminID) {
  StringTokenizer st = null;
  boolean retVal = true;

  st = new StringTokenizer(strAdminID, "=");
  if(st.countTokens() < 2) {
    retVal = false;
  } else {    String temp = st.nextToken();
    if(!temp.equalsIgnoreCase("ibm-kn") &&
       !temp.equalsIgnoreCase("ibm-kerberosName")) {
       retVal = false;
    }
  }
  return retVal;
}



/**
 * Does nothing; all writes happen in verifyChanges when Apply fires.
 */
public void save() {
    return;
}

public String getHostName() {
  return strHostName;
}


public void setHostName(String strHostName) throws IllegalUserDataException {
  this.strHostName = strHostName;
}

public double getPort() {
  return dPort;
}


public void setPort(double dPort) throws IllegalUserDataException {
  this.dPort = dPort;
}


public String getBindDN() {
  return strBindDN;
}


public void setBindDN(String strBindDN) throws IllegalUserDataException {
  this.strBindDN = strBindDN;
}


public String getBindPassword() {
  return strBindPassword;
}


public void setBindPassword(String strBindPassword) throws IllegalUserDataException {
  this.strBindPassword = strBindPassword;
}


public String getConfPw() {
  return strConfPw;
}


public void setConfPw(String strConfPw) throws IllegalUserDataException {
  this.strConfPw = strConfPw;
}

public String getKeyLabel() {
  return strKeyLabel;
}


public void setKeyLabel(String strKeyLabel) throws IllegalUserDataException {
  this.strKeyLabel = strKeyLabel;
}


public String getKeyConfPw() {
  return strKeyConfPw;
}


public void setKeyConfPw(String strKeyConfPw) throws IllegalUserDataException {
  this.strKeyConfPw = strKeyConfPw;
}


public String getKeyDBPath() {
  return strKeyDBPath;
}


public void setKeyDBPath(String strKeyDBPath) throws IllegalUserDataException {
  this.strKeyDBPath = strKeyDBPath;
}


public String getKeyPassword() {
  return strKeyPassword;
}


public void setKeyPassword(String strKeyPassword) throws IllegalUserDataException {
  this.strKeyPassword = strKeyPassword;
}


public void setKerberosAuthenticationEnable(boolean boolKerberosAuthenticationEnable) throws IllegalUserDataException {
  this.boolKerberosAuthenticationEnable = boolKerberosAuthenticationEnable;
}


public boolean isKerberosAuthenticationEnable() {
  return boolKerberosAuthenticationEnable;
}

public boolean isMapKerberosToLdap() {
  return boolMapKerberosToLdap;
}


public void setMapKerberosToLdap(boolean boolMapKerberosToLdap) throws IllegalUserDataException {
  this.boolMapKerberosToLdap = boolMapKerberosToLdap;
}


public String getKerberosRealm() {
  return strKerberosRealm;
}


public void setKerberosRealm(String strKerberosRealm) throws IllegalUserDataException {
  this.strKerberosRealm = strKerberosRealm;
}


public String getKeyTabFile() {
  return strKeyTabFile;
}


public void setKeyTabFile(String strKeyTabFile) throws IllegalUserDataException {
  this.strKeyTabFile = strKeyTabFile;
}


public String getAdministratorId() {
  return strAdministratorId;
}


public void setAdministratorId(String strAdministratorId) throws IllegalUserDataException {
  this.strAdministratorId = strAdministratorId;
}


// GeneralPasswordPolicy Get and Set methods.

public double getTimeInterval() {
  return dTimeInterval;
}


public void setTimeInterval(double dTimeInterval) throws IllegalUserDataException {
  this.dTimeInterval = dTimeInterval;
}


// PasswordLockout Get and Set methods.


public String[] getLoginAttemptsSelection() {
  return strLoginAttemptsSelection;
}


public void setLoginAttemptsSelection(String[] strLoginAttemptsSelection) throws IllegalUserDataException {
  this.strLoginAttemptsSelection = strLoginAttemptsSelection;
}


public double getAttempts() {
  return dAttempts;
}


public void setAttempts(double dAttempts) throws IllegalUserDataException {
  this.dAttempts = dAttempts;
}


public String[] getPasswordLockoutSelection() {
  return strPasswordLockoutSelection;
}


public void setPasswordLockoutSelection(String[] strPasswordLockoutSelection) throws IllegalUserDataException {
  this.strPasswordLockoutSelection = strPasswordLockoutSelection;
}


public double getLockoutDuration() {
  return dLockoutDuration;
}


public void setLockoutDuration(double dLockoutDuration) throws IllegalUserDataException {
  this.dLockoutDuration = dLockoutDuration;
}


public String[] getIncorrectLoginSelection() {
  return strIncorrectLoginSelection;
}


public void setIncorrectLoginSelection(String[] strIncorrectLoginSelection) throws IllegalUserDataException {
  this.strIncorrectLoginSelection = strIncorrectLoginSelection;
}


public double getExpirationDuration() {
  return dExpirationDuration;
}


public void setExpirationDuration(double dExpirationDuration) throws IllegalUserDataException {
  this.dExpirationDuration = dExpirationDuration;
}




// General Password Policy Methods
public String getPasswordEncryption() {
  return strPasswordEncryption;
}


public void setPasswordEncryption(String strPasswordEncryption) throws IllegalUserDataException {
  this.strPasswordEncryption = strPasswordEncryption;
}


// function to populate the value descriptor object
public ValueDescriptor[] populateValueDescriptor() {
  // Builds one descriptor per encryption name, with the name as both value and label; OS400
  // servers get their own list. Any exception is logged and null returned.
  ValueDescriptor[] vdPasswordEncryption = null;
  String strPwdEncryptionType = null;
  try {

    if(isOS400Server) {
      vdPasswordEncryption = new ValueDescriptor[cdPasswordEncryptionTypeOS400.length];
      for(int i=0; i<cdPasswordEncryptionTypeOS400.length; i++) {
        strPwdEncryptionType = cdPasswordEncryptionTypeOS400[i];
        vdPasswordEncryption[i] = new ValueDescriptor(strPwdEncryptionType, strPwdEncryptionType);
      }
    } else {
      vdPasswordEncryption = new ValueDescriptor[cdPasswordEncryptionType.length];
      for(int i=0; i<cdPasswordEncryptionType.length; i++) {
        strPwdEncryptionType = cdPasswordEncryptionType[i];
        vdPasswordEncryption[i] = new ValueDescriptor(strPwdEncryptionType, strPwdEncryptionType);
      }
    }

    return vdPasswordEncryption;
  } catch (Exception e) {
    IDSTrace.logError("Error: cannot get Password Encryption types list " + e);
    return null;
  }
}


/**
 * Rebuilt on every call, so the list follows isOS400Server as set by serverLogon.
 */
public ValueDescriptor[] getPasswordEncryptionList() {
  cdPasswordEncryption = populateValueDescriptor();
  return cdPasswordEncryption;
}

// Password Policy
public String[] getPasswordExpirationSelection() {
  return strPasswordExpirationSelection;
}


public void setPasswordExpirationSelection(String[] strPasswordExpirationSelection) throws IllegalUserDataException {
  this.strPasswordExpirationSelection = strPasswordExpirationSelection;
}


public double getPwdExptnDays() {
  return dPwdExptnDays;
}


public void setPwdExptnDays(double dPwdExptnDays) throws IllegalUserDataException {
  this.dPwdExptnDays = dPwdExptnDays;
}

public String[] getExpirationWarningSelection() {
  return strExpirationWarningSelection;
}


public void setExpirationWarningSelection(String[] strExpirationWarningSelection) throws IllegalUserDataException {
  this.strExpirationWarningSelection = strExpirationWarningSelection;
}


public double getDaysBefExptn() {
  return dDaysBefExptn;
}


public void setDaysBefExptn(double dDaysBefExptn) throws IllegalUserDataException {
  this.dDaysBefExptn = dDaysBefExptn;
}

public double getLogins() {
  return dLogins;
}


public void setLogins(double dLogins) throws IllegalUserDataException {
  this.dLogins = dLogins;
}



public boolean isPwdChange() {
  return boolPwdChange;
}


public void setPwdChange(boolean boolPwdChange) throws IllegalUserDataException {
  this.boolPwdChange = boolPwdChange;
}


public boolean isPwdMustChange() {
  return boolPwdMustChange;
}


public void setPwdMustChange(boolean boolPwdMustChange) throws IllegalUserDataException {
  this.boolPwdMustChange = boolPwdMustChange;
}

public boolean isUserSendPwd() {
  return boolUserSendPwd;
}


public void setUserSendPwd(boolean boolUserSendPwd) throws IllegalUserDataException {
  this.boolUserSendPwd = boolUserSendPwd;
}


public String getPwdAttribute() {
  return strPwdAttribute;
}


public void setPwdAttribute(String strPwdAttribute) throws IllegalUserDataException {
  this.strPwdAttribute = strPwdAttribute;
}

public double getPwdReuse() {
  return dPwdReuse;
}


public void setPwdReuse(double dPwdReuse) throws IllegalUserDataException {
  this.dPwdReuse = dPwdReuse;
}

public String getCheckPwdSyntax() {
  return strCheckPwdSyntax;
}


public void setCheckPwdSyntax(String strCheckPwdSyntax) throws IllegalUserDataException {
  this.strCheckPwdSyntax = strCheckPwdSyntax;
}


public ValueDescriptor[] getCheckPwdSyntaxList() {
  return cdCheckPwdSyntax;
}

// Password Validation methods

public double getMinLength() {
  return dMinLength;
}


public void setMinLength(double dMinLength) throws IllegalUserDataException {
  this.dMinLength = dMinLength;
}


public double getMinAlphabetChar() {
  return dMinAlphabetChar;
}


public void setMinAlphabetChar(double dMinAlphabetChar) throws IllegalUserDataException {
  this.dMinAlphabetChar = dMinAlphabetChar;
}


public double getNumericNSpecialChar() {
  return dNumericNSpecialChar;
}


public void setNumericNSpecialChar(double dNumericNSpecialChar) throws IllegalUserDataException {
  this.dNumericNSpecialChar = dNumericNSpecialChar;
}


public double getRepeatedChar() {
  return dRepeatedChar;
}


public void setRepeatedChar(double dRepeatedChar) throws IllegalUserDataException {
  this.dRepeatedChar = dRepeatedChar;
}

public double getPrevRepeatChar() {
  return dPrevRepeatChar;
}


public void setPrevRepeatChar(double dPrevRepeatChar) throws IllegalUserDataException {
  this.dPrevRepeatChar = dPrevRepeatChar;
}

// SSLSettingPanel details
public String[] getAuthenticationMethodSelection() {
  return strAuthenticationMethodSelection;
}


public void setAuthenticationMethodSelection(String[] strAuthenticationMethodSelection) throws IllegalUserDataException {
  this.strAuthenticationMethodSelection = strAuthenticationMethodSelection;
}


public String[] getSSLConnectionEnableSelection() {
  return strSSLConnectionEnableSelection;
}


public void setSSLConnectionEnableSelection(String[] strSSLConnectionEnableSelection) throws IllegalUserDataException {
  this.strSSLConnectionEnableSelection = strSSLConnectionEnableSelection;
}

public String[] getSrvRealmSelection() {
  return m_sSrvRealmSelection;
}


public void setSrvRealmSelection(String[] m_sSrvRealmSelection) throws IllegalUserDataException {
  this.m_sSrvRealmSelection = m_sSrvRealmSelection;
}

public String[] getUsernameAttrSelection() {
  return m_sUsernameAttrSelection;
}


public void setUsernameAttrSelection(String[] m_sUsernameAttrSelection) throws IllegalUserDataException {
  this.m_sUsernameAttrSelection = m_sUsernameAttrSelection;
}

public String getAdminUsername() {
  // Whenever the cache holds a Digest admin user, that value replaces the field on each read;
  // verifyChanges caches a newly written name, so the two agree after a save.
  if(searchResultsHash.containsKey("ibm-slapddigestadminuser") ==  true) {
    m_sAdminUsername = getStrConfig("ibm-slapddigestadminuser");
  }
  return m_sAdminUsername;
}


public void setAdminUsername(String m_sAdminUsername) throws IllegalUserDataException {
  this.m_sAdminUsername = m_sAdminUsername;
}

// Access method to capture the selected encyrption types
// and enable or disable advacned Encyrption check boxes
public void getEncryptionValues(Vector vCipherSpec) {

  Object obj = null;

    // Each cipher name, matched ignoring case, turns its check box flag on. Flags are never turned
    // off here, and the fields are set directly, so boolCipherCheck is not raised.
    Enumeration e = vCipherSpec.elements();
    while(e.hasMoreElements()) {
        obj =  e.nextElement();
        String strEncryptionType = obj.toString();

        if(strEncryptionType.equalsIgnoreCase("RC4-40-MD5")) {
          boolRC440MD1 = true;
        }
        if(strEncryptionType.equalsIgnoreCase("RC2-40-MD5")) {
          boolRC240MD1 = true;
        }
        if(strEncryptionType.equalsIgnoreCase("RC4-128-MD5")) {
          boolRC4128MD1 = true;
        }
        if(strEncryptionType.equalsIgnoreCase("RC4-128-SHA")) {
          boolRC4128SHA1 = true;
        }
        if(strEncryptionType.equalsIgnoreCase("DES-56")) {
          boolDES56SHA1 = true;
        }
        if(strEncryptionType.equalsIgnoreCase("TripleDES-168")) {
          boolDES168SHA2 = true;
        }
        if(strEncryptionType.equalsIgnoreCase("AES")) {
          boolAES = true;
        }
        if(strEncryptionType.equalsIgnoreCase("AES-128")) {
          boolAES128 = true;
        }
    }
  }


// Advanced Encryption methods
public boolean isDES168SHA2() {
  return boolDES168SHA2;
}


/**
 * Each cipher setter raises boolCipherCheck only when the value changes, so storing an unchanged
 * check box does not trigger the delete-and-re-add of cipher specs in verifyChanges.
 */
public void setDES168SHA2(boolean boolDES168SHA2) throws IllegalUserDataException {
  if(this.boolDES168SHA2 != boolDES168SHA2) {
    boolCipherCheck = true;
  }
  this.boolDES168SHA2 = boolDES168SHA2;
}


public boolean isDES56SHA1() {
  return boolDES56SHA1;
}


public void setDES56SHA1(boolean boolDES56SHA1) throws IllegalUserDataException {
  if(this.boolDES56SHA1 != boolDES56SHA1) {
    boolCipherCheck = true;
  }
  this.boolDES56SHA1 = boolDES56SHA1;
}


public boolean isRC4128SHA1() {
  return boolRC4128SHA1;
}


public void setRC4128SHA1(boolean boolRC4128SHA1) throws IllegalUserDataException {
  if(this.boolRC4128SHA1 != boolRC4128SHA1) {
    boolCipherCheck = true;
  }
  this.boolRC4128SHA1 = boolRC4128SHA1;
}


public boolean isRC4128MD1() {
  return boolRC4128MD1;
}


public void setRC4128MD1(boolean boolRC4128MD1) throws IllegalUserDataException {
  if(this.boolRC4128MD1 != boolRC4128MD1) {
    boolCipherCheck = true;
  }
  this.boolRC4128MD1 = boolRC4128MD1;
}


public boolean isRC440MD1() {
  return boolRC440MD1;
}


public void setRC440MD1(boolean boolRC440MD1) throws IllegalUserDataException {
  if(this.boolRC440MD1 != boolRC440MD1) {
    boolCipherCheck = true;
  }
  this.boolRC440MD1 = boolRC440MD1;
}


public boolean isRC240MD1() {
  return boolRC240MD1;
}


public void setRC240MD1(boolean boolRC240MD1) throws IllegalUserDataException {
  if(this.boolRC240MD1 != boolRC240MD1) {
    boolCipherCheck = true;
  }
  this.boolRC240MD1 = boolRC240MD1;
}

public boolean isAES() {
  return boolAES;
}


public void setAES(boolean boolAES) throws IllegalUserDataException {
  if(this.boolAES != boolAES) {
    boolCipherCheck = true;
  }
  this.boolAES = boolAES;
}
public boolean isAES128() {
  return boolAES128;
}


public void setAES128(boolean boolAES128) throws IllegalUserDataException {
  if(this.boolAES128 != boolAES128) {
    boolCipherCheck = true;
  }
  this.boolAES128 = boolAES128;
}
// General Password Policy

public boolean isPolicyEnabled() {
  return boolPolicyEnabled;
}


public void setPolicyEnabled(boolean boolPolicyEnabled) throws IllegalUserDataException {
  this.boolPolicyEnabled = boolPolicyEnabled;
}

public boolean isFIPS() {
  return boolFIPS;
}


public void setFIPS(boolean boolFIPS) throws IllegalUserDataException {
  this.boolFIPS = boolFIPS;
}


public String getTimeType() {
  return m_sTimeType;
}


public void setTimeType(String m_sTimeType) throws IllegalUserDataException {
  this.m_sTimeType = m_sTimeType;
}


public ValueDescriptor[] getTimeTypeList() {
  return m_cdTimeType;
}

public String getLockoutType() {
  return m_sLockoutType;
}


public void setLockoutType(String m_sLockoutType) throws IllegalUserDataException {
  this.m_sLockoutType = m_sLockoutType;
}


public ValueDescriptor[] getLockoutTypeList() {
  return m_cdLockoutType;
}


public String getExprnType() {
  return m_sExprnType;
}


public void setExprnType(String m_sExprnType) throws IllegalUserDataException {
  this.m_sExprnType = m_sExprnType;
}


public ValueDescriptor[] getExprnTypeList() {
  return m_cdExprnType;
}


/***********************************************
*
* Function captures the TaskActionEvents on the Task Action Buttons
* @param tae Event object generated due to action on the task action buttons of the view
*/
public void actionPerformed(TaskActionEvent tae) {
  // Only the Apply button acts, matched ignoring case. storeAllElements must run first so the
  // setters hold the UI values that verifyChanges reads.
  if (tae.getElementName().compareToIgnoreCase("MainButtons.Apply")==0) {
    //Store changes into DataBean
    sec_utm.storeAllElements();
    //Save changes to database...
    verifyChanges();
  }
}

/**
 * This function initializes variables to values from the server
 */
 public void initBean() throws ServerAdminException {
    // A fresh cipher vector; it stays empty when the SSL entry lists no cipher specs.
    vCipherSpec  = new Vector();
    // The loaders use the user context locale, so setUC must have been called; the status manager
    // comes from the user management object and is set to ready under the task name.
    resLoader = new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", sec_uc.getLocale());
    resLoaderIDS = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", sec_uc.getLocale());
    resLoaderProp = new UtResourceLoader("com.ibm.ldap.admin.security.Security", sec_uc.getLocale());
    userMgmt = (IDSUserManagement)sec_uc.getUserObject();
    statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
    statman.putReady(strTaskName, "");

    try{
      // Logs on only once per bean; a failed logon throws ServerAdminException, which the catch
      // below turns into a connect error and rethrows.
      if (ldapcon == null) {
        int err = serverLogon();
        if (err != 0) {
          throw (new ServerAdminException());
        }
      }

      // create the handle for ldap access
      ldapaccess = new LdapAccess(ldapcon, sec_utm);

      // Each entry is read in turn and its attributes merged into the same cache; the table
      // returned by getResultHash is the one kept.
      accessCtx = ldapaccess.initializeDirContext();
      searchResultsHash = new Hashtable();
      objectnode = ldapaccess.initializeObjectNode("cn=configuration");
      attrConf = objectnode.getObjectAttributes(0);
      searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);
      // A stored none or sha is recased to None or SHA to match entries in the encryption
      // drop-down.
      if(searchResultsHash.containsKey("ibm-slapdpwencryption") == true) {
        strPasswordEncryption = getStrConfig("ibm-slapdpwencryption");
        if (strPasswordEncryption.equalsIgnoreCase("none"))
        {
            strPasswordEncryption="None";
        }
        if(strPasswordEncryption.equalsIgnoreCase("sha")) {
          strPasswordEncryption="SHA";
        }
      }

      objectnode = ldapaccess.initializeObjectNode("cn=SSL, cn=configuration");
      attrConf = objectnode.getObjectAttributes(0);
      searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);
      // A stored label of none is shown as an empty field; verifyChanges turns empty back into
      // none.
      if(searchResultsHash.containsKey("ibm-slapdsslcertificate") == true) {
        strKeyLabel = getStrConfig("ibm-slapdsslcertificate");
        if(strKeyLabel.equalsIgnoreCase("none")) {
          strKeyLabel = "";
        }
      }
      if(searchResultsHash.containsKey("ibm-slapdsslkeydatabase") == true) {
        strKeyDBPath = getStrConfig("ibm-slapdsslkeydatabase");
      }
      // The confirmation starts equal to the stored password, so an untouched Apply passes the
      // match check.
      if(searchResultsHash.containsKey("ibm-slapdsslkeydatabasepw") == true) {
        strKeyPassword = getStrConfig("ibm-slapdsslkeydatabasepw");
        strKeyConfPw = strKeyPassword;
      }

     // A stored serverAuth, in any case, selects the server auth radio; any other value selects
     // server and client auth.
     if(searchResultsHash.containsKey("ibm-slapdsslauth") == true) {
       strSelection = getStrConfig("ibm-slapdsslauth");
      }
      if(strSelection.equalsIgnoreCase("serverAuth")) {
        strAuthenticationMethodSelection[0] = "SSLSettingPanel.serverAuth";
      } else {
        strAuthenticationMethodSelection[0] = "SSLSettingPanel.serverClientAuth";
      }
      if(searchResultsHash.containsKey("ibm-slapdsecurity") == true) {
       strSelection = getStrConfig("ibm-slapdsecurity");
      }
      // TLS options are hidden when the root DSE cannot be read or lists capabilities without the
      // TLS one; a root DSE with no capabilities attribute leaves them shown.
      if (!isTlsEnabled(accessCtx)) {
        sec_utm.setShown("SSLSettingPanel.optTLSOnly",  false);
        sec_utm.setShown("SSLSettingPanel.optSSLTLS",  false);
        sec_utm.refreshAllElements();
      }

      // Maps the stored security mode to a radio; unknown values fall to the off radio. On an
      // OS400 server every other option is disabled, so the mode cannot be changed there.
      if(strSelection.equalsIgnoreCase("sslonly")) {
        strSSLConnectionEnableSelection[0] = "SSLSettingPanel.optSSLOnly";
        if (isOS400Server == true) {
          sec_utm.setEnabled("SSLSettingPanel.optSSLOn",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLOff",  false);
          sec_utm.setEnabled("SSLSettingPanel.optTLSOnly",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLTLS",  false);
          sec_utm.refreshAllElements();
        }
       } else if(strSelection.equalsIgnoreCase("ssl")) {
        strSSLConnectionEnableSelection[0] = "SSLSettingPanel.optSSLOn";
        if (isOS400Server == true) {
          sec_utm.setEnabled("SSLSettingPanel.optSSLOnly",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLOff",  false);
          sec_utm.setEnabled("SSLSettingPanel.optTLSOnly",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLTLS",  false);
          sec_utm.refreshAllElements();
        }
       } else if(strSelection.equalsIgnoreCase("tls")) {
          strSSLConnectionEnableSelection[0] = "SSLSettingPanel.optTLSOnly";
          if (isOS400Server == true) {
            sec_utm.setEnabled("SSLSettingPanel.optSSLOnly",  false);
            sec_utm.setEnabled("SSLSettingPanel.optSSLOff",  false);
            sec_utm.setEnabled("SSLSettingPanel.optSSLOn",  false);
            sec_utm.setEnabled("SSLSettingPanel.optSSLTLS",  false);
            sec_utm.refreshAllElements();
          }
       } else if (strSelection.equalsIgnoreCase("ssltls")) {
        strSSLConnectionEnableSelection[0] = "SSLSettingPanel.optSSLTLS";
        if (isOS400Server == true) {
          sec_utm.setEnabled("SSLSettingPanel.optSSLOnly",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLOff",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLOn",  false);
          sec_utm.setEnabled("SSLSettingPanel.optTLSOnly",  false);
          sec_utm.refreshAllElements();
        }
       } else {
        strSSLConnectionEnableSelection[0] = "SSLSettingPanel.optSSLOff";
        if (isOS400Server == true) {
          sec_utm.setEnabled("SSLSettingPanel.optSSLOnly",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLOn",  false);
          sec_utm.setEnabled("SSLSettingPanel.optTLSOnly",  false);
          sec_utm.setEnabled("SSLSettingPanel.optSSLTLS",  false);
          sec_utm.refreshAllElements();
        }
       }
      // attrConf still holds the SSL entry here, so the multi-valued cipher spec attribute is read
      // before attrConf is reused for the root DSE.
      if(searchResultsHash.containsKey("ibm-slapdsslcipherspec")) {
        vCipherSpec = ldapaccess.getResultVector(attrConf, "ibm-slapdsslcipherspec");
        getEncryptionValues(vCipherSpec);
      }


      // Check whether the server supports FIPS mode
      attrConf = ldapaccess.getRootDSE();
      // A capability list containing the FIPS capability turns FIPS support on; a list without it
      // hides the implementation choice. No list at all leaves FIPS unsupported and the choice
      // shown.
      Attribute attr = attrConf.get("ibm-supportedcapabilities");
      if(attr != null) {
        if(attr.contains("1.3.18.0.2.32.32")) {
          isFIPSSupported = true;
          if(searchResultsHash.containsKey("ibm-slapdsslfipsmodeenabled") == true) {
            boolFIPS = getBoolConfig("ibm-slapdsslfipsmodeenabled");
          } else {
           // With support but no stored value, FIPS mode defaults to on, so the first Apply writes
           // true.
           boolFIPS = true;
          }
        } else {
          isFIPSSupported =  false;
          sec_utm.setShown("SSLEncryptPanel.EncryptionImpl",  false);
        }
      }

      // Code for kerberos panel
      objectnode = ldapaccess.initializeObjectNode("cn=Kerberos, cn=Configuration");
      // A Kerberos entry's values fill the panel; missing ones keep the empty defaults.
      attrConf = objectnode.getObjectAttributes(0);
      searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);
      if(searchResultsHash.containsKey("ibm-slapdkrbrealm") == true) {
        strKerberosRealm = getStrConfig("ibm-slapdkrbrealm");
      }
      if(searchResultsHash.containsKey("ibm-slapdkrbkeytab") == true) {
        strKeyTabFile = getStrConfig("ibm-slapdkrbkeytab");
      }
      if(searchResultsHash.containsKey("ibm-slapdkrbadmindn") == true) {
        strAdministratorId = getStrConfig("ibm-slapdkrbadmindn");
      }
      if(searchResultsHash.containsKey("ibm-slapdkrbidentitymap") == true) {
        boolMapKerberosToLdap = getBoolConfig("ibm-slapdkrbidentitymap");
      }
      if(searchResultsHash.containsKey("ibm-slapdkrbenable") == true) {
        boolKerberosAuthenticationEnable = getBoolConfig("ibm-slapdkrbenable");
      }

      // code for SSL CRL panel
      objectnode = ldapaccess.initializeObjectNode("cn=CRL, cn=SSL, cn=Configuration");
      attrConf = objectnode.getObjectAttributes(0);
      searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);
      // Both the CRL password and its confirmation start from the stored password, so an untouched
      // Apply passes the mismatch check.
      if(searchResultsHash.containsKey("ibm-slapdldapcrlport") == true) {
        dPort = getDoubleConfig("ibm-slapdldapcrlport");
      }
      if(searchResultsHash.containsKey("ibm-slapdldapcrlpassword") == true) {
        strConfPw = getStrConfig("ibm-slapdldapcrlpassword");
      }
      if(searchResultsHash.containsKey("ibm-slapdldapcrlhost") == true) {
        strHostName = getStrConfig("ibm-slapdldapcrlhost");
      }
      if(searchResultsHash.containsKey("ibm-slapdldapcrluser") == true) {
        strBindDN = getStrConfig("ibm-slapdldapcrluser");
      }
      if(searchResultsHash.containsKey("ibm-slapdldapcrlpassword") == true) {
        strBindPassword = getStrConfig("ibm-slapdldapcrlpassword");
      }
      // OS400 servers drop the key database and certificate panels.
      if (isOS400Server) {
        sec_utm.setShown("SSLKeyDBPanel",  false);
        sec_utm.removeGroup("SSLKeyDBPanel");
        sec_utm.setShown("SSLCertificatePanel",  false);
        sec_utm.removeGroup("SSLCertificatePanel");
      }

      // Root DSE: configuration mode and supported SASL mechanisms
      objectnode = ldapaccess.initializeObjectNode("");
      // The root DSE is read as an entry with an empty name and merged into the cache as well.
      attrConf = objectnode.getObjectAttributes(0);
      searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);
      if(searchResultsHash.containsKey("ibm-slapdisconfigurationmode") == true) {
        strValueConfig = getStrConfig("ibm-slapdisconfigurationmode");
        // In configuration mode the lockout, validation and most policy controls are hidden, a
        // warning status is posted, and verifyChanges skips the policy block.
        if (strValueConfig.equalsIgnoreCase("true")) {
          sec_utm.setShown ("PasswordLockout", false);
          sec_utm.removeGroup ("PasswordLockout");
          sec_utm.setShown ("PasswordPolicy.Checkbox4", false);
          sec_utm.setShown ("PasswordPolicy.ExpirationDays", false);
          sec_utm.setShown ("PasswordPolicy.ExpnDays", false);
          sec_utm.setShown ("PasswordPolicy.ExpnWarning", false);
          sec_utm.setShown ("PasswordPolicy.ExpnWarningGrp", false);
          sec_utm.setShown ("PasswordPolicy.Group3", false);
          sec_utm.setShown ("PasswordPolicy.Logins", false);
          sec_utm.setShown ("PasswordPolicy.PwdAttribute", false);
          sec_utm.setShown ("PasswordPolicy.PwdChange", false);
          sec_utm.setShown ("PasswordPolicy.PwdExpirationGrp", false);
          sec_utm.setShown ("PasswordPolicy.PwdExpnUnlimited", false);
          sec_utm.setShown ("PasswordPolicy.PwdMustChange", false);
          sec_utm.setShown ("PasswordPolicy.UserSendPwd", false);
          sec_utm.setShown ("PasswordValidation", false);
          sec_utm.removeGroup ("PasswordValidation");
          statman.putWarningCompletion(strTaskName, resLoaderIDS.format("STATUS_MSG_SERVER_CFG_MODE"));
        }
      }

      //Check Supported SASL for Digest-MD5
      Attribute attrib = attrConf.get("supportedsaslmechanisms");
      // attrConf holds the root DSE here. DIGEST-MD5 in the SASL list enables the Digest panel; a
      // missing list or mechanism removes it.
      if (attrib != null) {
        if (!(attrib.contains("DIGEST-MD5"))) {
          sec_utm.removeGroup("Digestmd5");
          isDigestMD5Supported = false;
        } else {
          isDigestMD5Supported = true;
          //Check DigestMD5 Container Entry
          objectnode = ldapaccess.initializeObjectNode("cn=Digest, cn=Configuration");
          attrConf = objectnode.getObjectAttributes(0);
          // A non-null attribute set marks the Digest entry as existing and merges its values into
          // the cache.
          if(attrConf != null) {
            doesDigestMD5ContainerExists = true;
            searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);
          }

          //Set Values
          if(searchResultsHash.containsKey("ibm-slapddigestrealm") == true) {
              // A stored realm or attribute selects the custom radio and fills its text box;
              // otherwise the default radio is chosen.
              strDigestRealmName= getStrConfig("ibm-slapddigestrealm");
              m_sSrvRealmSelection[0] = "Digestmd5.OptSrvRealm";
              sec_utm.setValue("Digestmd5.OptSrvRealm", strDigestRealmName);
          } else {
            m_sSrvRealmSelection[0] = "Digestmd5.OptSrvDefaultRealm";
          }

          if (searchResultsHash.containsKey("ibm-slapddigestattr") == true) {
              strDigestAttr= getStrConfig("ibm-slapddigestattr");
              m_sUsernameAttrSelection[0] = "Digestmd5.OptUsernameAttr";
              sec_utm.setValue("Digestmd5.OptUsernameAttr", strDigestAttr);
          } else {
            m_sUsernameAttrSelection[0] = "Digestmd5.OptUsernameDefaultAttr";
          }
        }
      } else {
        sec_utm.removeGroup("Digestmd5");
      }

      // Hidden unless isKerberosSupported finds the capability or a 5.1 server.
      if (!isKerberosSupported()) {
        sec_utm.setShown("KerberosPanel",  false);
      }
      // Code for password policy
      objectnode = ldapaccess.initializeObjectNode("cn=pwdPolicy");
      attrConf = objectnode.getObjectAttributes(0);
      searchResultsHash = ldapaccess.getResultHash(attrConf, searchResultsHash);
      if(searchResultsHash.containsKey("ibm-pwdpolicy") == true) {
          boolPolicyEnabled = getBoolConfig("ibm-pwdpolicy");
      }
      if(searchResultsHash.containsKey("pwdallowuserchange") == true) {
        boolPwdChange = getBoolConfig("pwdallowuserchange");
      }
      if(searchResultsHash.containsKey("pwdmustchange") == true) {
        boolPwdMustChange = getBoolConfig("pwdmustchange");
      }
      if(searchResultsHash.containsKey("pwdsafemodify") ==  true) {
        boolUserSendPwd = getBoolConfig("pwdsafemodify");
      }
      if(searchResultsHash.containsKey("pwdattribute") == true) {
        strPwdAttribute = getStrConfig("pwdattribute");
      }
      // Expiration and warning are stored in seconds and shown in days, for example 7776000
      // becomes 90.0.
      if(searchResultsHash.containsKey("pwdmaxage") == true) {
        dPwdExptnDays= getDoubleConfig("pwdmaxage");
        if(dPwdExptnDays != 0) {
          dPwdExptnDays = dPwdExptnDays / 86400;

        }
      }
      if(searchResultsHash.containsKey("pwdexpirewarning") == true) {
        dDaysBefExptn= getDoubleConfig("pwdexpirewarning");
        if(dDaysBefExptn != 0) {
          dDaysBefExptn = dDaysBefExptn / 86400;
        }
      }
      if(searchResultsHash.containsKey("pwdgraceloginlimit") == true) {
        dLogins = getDoubleConfig("pwdgraceloginlimit");
      }
      if(searchResultsHash.containsKey("pwdinhistory") == true) {
        dPwdReuse= getDoubleConfig("pwdinhistory");
      }
      if(searchResultsHash.containsKey("pwdminlength") == true) {
        dMinLength = getDoubleConfig("pwdminlength");
      }
      if(searchResultsHash.containsKey("passwordminalphachars") ==  true) {
        dMinAlphabetChar = getDoubleConfig("passwordminalphachars");
      }
      if(searchResultsHash.containsKey("passwordminotherchars") ==  true) {
        dNumericNSpecialChar = getDoubleConfig("passwordminotherchars");
      }
      // The stored code is turned into drop-down text by getPwdSyntax.
      if(searchResultsHash.containsKey("pwdchecksyntax") ==  true) {
        strCheckPwdSyntax = getStrConfig("pwdchecksyntax");
        strCheckPwdSyntax = getPwdSyntax(strCheckPwdSyntax);
      }
      if(searchResultsHash.containsKey("passwordmaxrepeatedchars") ==  true) {
        dRepeatedChar = getDoubleConfig("passwordmaxrepeatedchars");
      }
      if(searchResultsHash.containsKey("passwordmindiffchars") ==  true) {
        dPrevRepeatChar = getDoubleConfig("passwordmindiffchars");
      }
      if(searchResultsHash.containsKey("pwdmaxfailure") ==  true) {
        dAttempts = getDoubleConfig("pwdmaxfailure");
      }

      // Minimum age, lockout duration and failure count interval are split into value and unit for
      // display, for example 600 seconds becomes 10.0 Minutes; a missing value stays 0 and shows
      // as 0.0 Seconds.
      if(searchResultsHash.containsKey("pwdminage") ==  true) {
        dTimeInterval = getDoubleConfig("pwdminage");
      }
      strDurationSelection = getDurnType(dTimeInterval);
      dTimeInterval = Double.parseDouble(strDurationSelection[0]);
      m_sTimeType   = strDurationSelection[1];

      if(searchResultsHash.containsKey("pwdlockoutduration") ==  true) {
        dLockoutDuration = getDoubleConfig("pwdlockoutduration");
      }
      // Zero selects the unlimited radio; verifyChanges applies the same rule after each save.
      if(dLockoutDuration == 0) {
        strPasswordLockoutSelection[0] = "PasswordLockout.LockoutUnlimited";
      } else {
        strPasswordLockoutSelection[0] = "PasswordLockout.LockoutGrp";
      }
      strDurationSelection = getDurnType(dLockoutDuration);
      dLockoutDuration = Double.parseDouble(strDurationSelection[0]);
      m_sLockoutType   = strDurationSelection[1];

      if(searchResultsHash.containsKey("pwdfailurecountinterval") ==  true) {
        dExpirationDuration = getDoubleConfig("pwdfailurecountinterval");

      }

      if(dExpirationDuration == 0) {
        strIncorrectLoginSelection[0] = "PasswordLockout.ExpirationUnlimited";

      } else {
          strIncorrectLoginSelection[0] = "PasswordLockout.ExprnGrp";

      }
      strDurationSelection = getDurnType(dExpirationDuration);
      dExpirationDuration = Double.parseDouble(strDurationSelection[0]);
      m_sExprnType = strDurationSelection[1];

      if(searchResultsHash.containsKey("pwdlockout") ==  true) {
        strLockout = getStrConfig("pwdlockout");
      }

      // Any stored value other than false, or no stored value, selects the attempts radio.
      if(strLockout.equalsIgnoreCase("false")) {
         strLoginAttemptsSelection[0] = "PasswordLockout.AttemptsUnlimited";
     } else {
         strLoginAttemptsSelection[0] = "PasswordLockout.LoginAttempts";
     }

      if(dPwdExptnDays == 0) {
        strPasswordExpirationSelection[0] = "PasswordPolicy.PwdExpnUnlimited";
      } else {
        strPasswordExpirationSelection[0] = "PasswordPolicy.ExpirationDays";
      }

      if(dDaysBefExptn == 0) {
        strExpirationWarningSelection[0] = "PasswordPolicy.ExpnWarning";
      } else {
        strExpirationWarningSelection[0] = "PasswordPolicy.ExpnDays";
      }


    } catch(ServerAdminException sae) {
          // Logon failures post a connect error and are rethrown as a new ServerAdminException.
          statman.putErrorCompletion(strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR"));
          IDSTrace.logError("Error in SecurityBean.initBean Cannot connect to server");
          throw new ServerAdminException();
    }
}


/***********************************************
 *
 * Function returns true if the server supports Kerberos
 * else false
 */
public boolean isKerberosSupported() {
  Attributes attributes = null;
  Attribute attribute = null;
  int isKerberosSupported = 0;
  int isIBMDirVersion51 = 0;
  String[] attrs = {"ibm-supportedcapabilities"};

  // userInfo is set by serverLogon, so this relies on initBean having logged on; a version of
  // exactly 5.1, ignoring case, counts as supported.
  if (userInfo.getIBMDirVersion().equalsIgnoreCase("5.1")) {
    isIBMDirVersion51 = 1;
  }

  // The capability list is read through the logon context; a failed search is logged and treated
  // as no capability.
  try {
    attributes = ldapCtx.getAttributes("", attrs);
  } catch (Exception e) {
    IDSTrace.logError("Unable to perform rootDSE search");
  }

  if (attributes != null) {
    attribute = attributes.get("ibm-supportedcapabilities");
  }

  if (attribute != null) {
    if (attribute.contains("1.3.18.0.2.32.30")) {
      isKerberosSupported = 1;
    }
  }

  // Supported if the capability is advertised or the server is version 5.1
  if ((isKerberosSupported == 0) && (isIBMDirVersion51 == 0)) {
    return false;
  } else {
    return true;
  }
}

/***********************************************
 *
 * Function returns the syntax type in UI format
 * @param strCheckPwdSyntax - Password syntax type stored on DIR
 */

public String getPwdSyntax(String strCheckPwdSyntax) {
  // Maps 0 and 1 to the first two drop-down texts and every other code, including empty, to the
  // third; the inverse of the mapping in verifyChanges.
  String strSyntaxType="";
  if(strCheckPwdSyntax.equals("0")) {
    strSyntaxType = resLoaderProp.format("PasswordValidation.Value1.VALUE");
  } else if(strCheckPwdSyntax.equals("1")) {
    strSyntaxType = resLoaderProp.format("PasswordValidation.Value2.VALUE");
  } else {
    strSyntaxType = resLoaderProp.format("PasswordValidation.Value3.VALUE");
  }

  return strSyntaxType;
}

/***********************************************
 *
 * Function returns the duration and its type
 * @param dSliderValSec - double value for the duration
 */
public String[] getDurnType(double dSliderValSec) {

// Picks a unit by range: below 60 seconds, below 3600 minutes, below 86400 hours, otherwise days.
// For example 45 gives 45.0 Seconds, 90 gives 1.5 Minutes, 7200 gives 2.0 Hours and 172800 gives
// 2.0 Days; negative values land in Seconds. Callers parse element 0 back with Double.parseDouble.
String strSliderVal=null;
String[] strTemp=new String[2];
double dSliderValSecTemp=0;
  if(dSliderValSec<60) {
    strSliderVal=""+dSliderValSec;
    strTemp[0]=strSliderVal;
    strTemp[1]="Seconds";
  } else if (dSliderValSec>=60 && dSliderValSec<3600) {
    dSliderValSecTemp=dSliderValSec/60;
    strSliderVal=""+dSliderValSecTemp;
    strTemp[0]=strSliderVal;
    strTemp[1]="Minutes";
  } else if (dSliderValSec>=3600 && dSliderValSec<86400) {
    dSliderValSecTemp=dSliderValSec/3600;
    strSliderVal=""+dSliderValSecTemp;
    strTemp[0]=strSliderVal;
    strTemp[1]="Hours";
   } else {
    dSliderValSecTemp=dSliderValSec/86400;
    strSliderVal=""+dSliderValSecTemp;
    strTemp[0]=strSliderVal;
    strTemp[1]="Days";
   }

  return strTemp;
}

/***********************************************
 *
 * Function returns the double value for duration
 * @param dSliderVal - double value for the duration
 * @param strDurnType - string value for the duration type
 */
public double  getDurnTypeInSec(double dSliderVal, String strDurnType) {

// Inverse of getDurnType: Seconds as is, Minutes times 60, Hours times 3600, and Days or any other
// unit times 86400, matched ignoring case; for example 2 Hours gives 7200 and 1.5 Days gives
// 129600.
double dSliderValSecTemp=0;

  if (strDurnType.equalsIgnoreCase("Seconds")) {
    dSliderValSecTemp=dSliderVal;
  } else if (strDurnType.equalsIgnoreCase("Minutes")) {
    dSliderValSecTemp=dSliderVal*60;
  } else if (strDurnType.equalsIgnoreCase("Hours")) {
    dSliderValSecTemp=dSliderVal*60*60;
  } else {
    dSliderValSecTemp=(dSliderVal*60)*60*24;
  }
  return dSliderValSecTemp;
}

// access method to return the double value of an attribute from the search results
public double getDoubleConfig(String strAttr) {
// An absent attribute yields an empty string, which Double cannot parse, so callers here test
// containsKey first, relying on the short-circuit ORs in verifyChanges.
strValue = getStrConfig(strAttr);
dValue = new Double(strValue).doubleValue();
  return dValue;
}

// access method to return the boolean value of an attribute from the search results
public boolean getBoolConfig(String strAttr) {
  // Only true, ignoring case, gives true; any other text or a missing attribute gives false.
  strValue = getStrConfig(strAttr);
  if(strValue.equalsIgnoreCase("true")) {
    boolValue = true;
  } else {
    boolValue = false;
  }
 return boolValue;
}



// access method to return the string value of an attribute from the search results
public String getStrConfig(String strAttr) {
// A missing attribute gives an empty string rather than null, which the equals and compareTo
// callers rely on.
strValue = "";
if(searchResultsHash.containsKey(strAttr))
  strValue = searchResultsHash.get(strAttr).toString();
  return strValue;
}

/**
 * This function logs into the LDAP server.
 * @return int - 0 if logon successful, 1 otherwise
 */
private int serverLogon() {

          // Looks up the logged-in user, records userInfo and the OS400 flag for later checks,
          // finds that user's server by host name and opens a connection. Returns 0 only when a
          // directory context is obtained; any failure is logged and returns 1.
          int rc = 1;
          IDSUserManagement usrMgmt = (IDSUserManagement)sec_uc.getUserObject();
          userInfo = (IDSUser)usrMgmt.getObject("IDSUser");
          isOS400Server = userInfo.isOS400Server();
          IDSServersInfo servers = (IDSServersInfo)usrMgmt.getObject("IDSServersInfo");
          IDSServerInfo aServer = servers.getServer(userInfo.getLDAPHostName());
          ldapcon = new IDSLDAPConnect(userInfo, aServer);
          try{
            ldapCtx = ldapcon.getDirCtx();
            if (ldapCtx != null) {
              rc=0;
            } else {
              IDSTrace.logError("Error: cannot connect to LDAP Server");
            }
          } catch(Exception err) {
              IDSTrace.logError("Error: cannot connect to LDAP Server"+err);
          }
          return rc;
        }


public void destroyContext() {

  // Closes the entry access context and then the connection; a close error is logged rather than
  // thrown.
  try {
    if(accessCtx!= null)
      accessCtx.close();
    if(ldapcon!=null)
      ldapcon.close();
  } catch(NamingException nx) {
    IDSTrace.logError("Error: cannot close the context");
  }

}

/**
 * Does nothing; initBean does the reading.
 */
public void load() {
  return;
}
public boolean isTlsEnabled(LdapContext aCtx) {
  LdapContext ctx = null;
  Attributes attributes = null;
  Attribute attribute = null;
  // Starts as supported; a null context or any failure reading the root DSE gives false.
  boolean isTlsSupported = true;

  ctx = aCtx;

  if (ctx == null) {
    return isTlsSupported = false;
  }

  try {
    attributes = ctx.getAttributes("");
  } catch  (OperationNotSupportedException e) {
    isTlsSupported = false;
    return isTlsSupported;
  } catch (Exception e) {
    isTlsSupported = false;
    return isTlsSupported;
  }

  // Only a capability list lacking the TLS capability turns the result false.
  attribute = attributes.get("ibm-supportedcapabilities");

  if (attribute != null) {
    if (!(attribute.contains("1.3.18.0.2.32.28"))) {
      isTlsSupported = false;
    }
  }

  return isTlsSupported;
  }
}
