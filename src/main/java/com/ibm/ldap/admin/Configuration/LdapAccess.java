/*
 * Wraps an IDSLDAPConnect connection to read and write the directory server's configuration and
 * monitor entries, and defines name constants for the attributes and entry DNs involved. Every
 * write method first refreshes the shared accessCtx field through initializeDirContext and then
 * calls modifyAttributes on the target DN. Each writer builds a one-item replace, add or remove
 * array, except the setPolicyConfig overload that takes the caller's array. Only setConfig then
 * sends a DynamicUpdateRequest extended operation for the changed attribute. Naming failures from
 * the writes are logged and rethrown as unchecked IllegalUserDataException. The read helpers turn
 * JNDI Attributes into a Hashtable keyed by lower-cased attribute ID, or into a Vector of one
 * attribute's values, and both drop the server's built-in suffixes.
 */
package com.ibm.ldap.admin.Configuration;

import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapContext;

/**
 * Instance fields are overwritten by each call rather than passed between methods, so values such
 * as strDN and attrId reflect only the most recent call.
 */
public class LdapAccess
{

	//****  DIRECTORY *****//
	
	// Frontend configuration
	public static final String CONFIG_UPORT = "ibm-slapdport";
	/**
	 * Attribute names are kept in lower case so they equal the keys getResultHash stores, since it
	 * lower-cases every attribute ID.
	 */
	public static final String CONFIG_DIRVERSION = "ibm-slapdversion";
	public static final String CONFIG_SIZELIMIT = "ibm-slapdsizelimit";
	public static final String CONFIG_TIMELIMIT = "ibm-slapdtimelimit";
	public static final String CONFIG_ADMINDN = "ibm-slapdadmindn";
	public static final String CONFIG_ADMINPW = "ibm-slapdadminpw";
	public static final String CONFIG_ERRLOG = "ibm-slapderrorlog";
	public static final String CONFIG_LOGLEVEL = "ibm-slapdsysloglevel";
	public static final String CONFIG_ACLACCESS = "ibm-slapdaclaccess";
	public static final String CONFIG_DEREFALIAS = "ibm-slapdderefaliases";
	public static final String CONFIG_DIGESTREALM = "ibm-slapddigestrealm";
	public static final String CONFIG_DIGESTATTR = "ibm-slapddigestattr";
	public static final String CONFIG_DIGESTADMINUSER = "ibm-slapddigestadminuser";
	
	// Secure Socket Layer
	public static final String SSL_SECPORT = "ibm-slapdsecureport";
	public static final String SSL_AUTHORIZATION = "ibm-slapdsslauth";
	public static final String SSL_CIPHERSPEC = "ibm-slapdsslcipherspec";
	public static final String SSL_KEYDB = "ibm-slapdsslkeydatabase";
	public static final String SSL_SECURITY = "ibm-slapdsecurity";
	public static final String SSL_CERTIFICATE = "ibm-slapdsslcertificate";
	public static final String SSL_KEYDBPW = "ibm-slapdsslkeydatabasepw";
	public static final String CRL_HOST="ibm-slapdldapcrlhost";
	public static final String CRL_PORT="ibm-slapdldapcrlport";
	public static final String CRL_USER="ibm-slapdldapcrluser";
	public static final String CRL_PASSWORD ="ibm-slapdldapcrlpassword";
	
	// KERBEROS 
	public static final String KRBDN_KRBENABLE = "ibm-slapdkrbenable";
	public static final String KRBDN_KRBIDENTITYMAP = "ibm-slapdkrbidentitymap";
	public static final String KRBDN_KRBREALM = "ibm-slapdkrbrealm";
	public static final String KRBDN_KRBADMINDN= "ibm-slapdkrbadmindn";
	public static final String KRBDN_KRBKEYTAB= "ibm-slapdkrbkeytab";
		
	// SETENV
	public static final String FRONTEND_SETENV = "ibm-slapdsetenv";
	
	// Event Notification
	public static final String EVENT_EVENTPERCONN = "ibm-slapdmaxeventsperconnection";
	public static final String EVENT_EVENTENABLE = "ibm-slapdenableeventnotification";
	public static final String EVENT_TOTALEVENT = "ibm-slapdmaxeventstotal";
	
	public static final String FRONTEND_RDBMCACHESZ = "ibm-slapdentrycachesize";
	public static final String FRONTEND_RDBMCACHELMT = "ibm-slapdfiltercachebypasslimit";
	public static final String FRONTEND_ACLCACHESIZE = "ibm-slapdaclcachesize";
	public static final String FRONTEND_RDBMCACHEBYP = "ibm-slapdrdbmcachebypass";
	public static final String FRONTEND_FILTERCACHESZ = "ibm-slapdfiltercachesize";	
	public static final String FRONTEND_ACLCACHE = "ibm-slapdaclcache";
	// idle timeout
	public static final String FRONTEND_IDLETIMEOUT = "ibm-slapdidletimeout";	
	
	// Language tags
	public static final String LANGUAGE_LANGTAGENABLE = "ibm-slapdlanguagetagsenabled";
	
	// Transaction
	public static final String TRANSN_MAXTRANS = "ibm-slapdmaxnumoftransactions";
	public static final String TRANSN_MAXOPPERTRANS = "ibm-slapdmaxoppertransaction";
	public static final String TRANSN_MAXTRANSTIMELMT = "ibm-slapdmaxtimelimitoftransactions";
	public static final String TRANSN_TRANSENABLE = "ibm-slapdtransactionenable";	
	
 	public static final String SECUREWAY_INCLUDESCHEMA = "ibm-slapdincludeschema";
 	
 	public static final String DIRECTORY_DBCONN = "ibm-slapddbconnections";
 	public static final String DIRECTORY_REPLDBCONN = "ibm-slapdrepldbconns";
 	public static final String DIRECTORY_SUFFIX = "ibm-slapdsuffix";
	public static final String DIRECTORY_ADMINPG = "ibm-slapdpagedresallownonadmin";
	public static final String DIRECTORY_PGLIMIT = "ibm-slapdpagedreslmt";
	public static final String DIRECTORY_PGSIZELMT = "ibm-slapdpagesizelmt";
	public static final String DIRECTORY_SORTKEYLMT = "ibm-slapdsortkeylimit";
	public static final String DIRECTORY_ADMINSORT = "ibm-slapdsortsrchallownonadmin";
	public static final String DIRECTORY_BULKLOADERRS = "ibm-slapdbulkloaderrors";
	public static final String DIRECTORY_CLIERRS = "ibm-slapdclierrors";
	
	public static final String REFERRAL = "ibm-slapdreferral";
	
	// Monitor
	public static final String MONITOR_READWAITERS ="readwaiters";
	public static final String MONITOR_SEARCHREQ="searchesrequested";
	public static final String MONITOR_SEARCHCOMP="searchescompleted";
	public static final String MONITOR_TOTCONNS="totalconnections";
	public static final String MONITOR_CURRCONNS="currentconnections";
	public static final String MONITOR_MAXCONNS="maxconnections";
	public static final String MONITOR_LIVETHRDS="livethreads";
	public static final String MONITOR_ENTRYSENT="entriessent";
	public static final String MONITOR_CURRTIME="currenttime";
	public static final String MONITOR_STRTTIME="starttime";
	public static final String MONITOR_OPSINIT="opsinitiated";
	public static final String MONITOR_OPSCOMTD="opscompleted";
	public static final String MONITOR_WRTWAIT="writewaiters";
	public static final String MONITOR_ACL="acl_cache";	
	public static final String MONITOR_ACLSIZE="acl_cache_size";	
	public static final String MONITOR_ENTRYCACHE="entry_cache_size";
	public static final String MONITOR_ENTRYCACHEUSED="entry_cache_current";
	public static final String MONITOR_FILTERCACHE="filter_cache_size";	
	public static final String MONITOR_FILTERCACHEUSED="filter_cache_current";	
	public static final String MONITOR_SSLCONNECTIONS="current_ssl_connections";
	public static final String MONITOR_TOTALSSLCONNECTIONS="total_ssl_connections";
	public static final String MONITOR_TLSCONNECTIONS="current_tls_connections";
	public static final String MONITOR_TOTALTLSCONNECTIONS="total_tls_connections";
	public static final String MONITOR_BYPASSALIASDEREF="bypass_deref_aliases";
	public static final String MONITOR_BINDOPERINITIATED = "bindsrequested";
	public static final String MONITOR_BINDOPERCOMPLETED = "bindscompleted";
	public static final String MONITOR_UNBINDOPERINITIATED = "unbindsrequested";
	public static final String MONITOR_UNBINDOPERCOMPLETED = "unbindscompleted";
	public static final String MONITOR_ADDOPERINITIATED = "addsrequested";
	public static final String MONITOR_ADDOPERCOMPLETED = "addscompleted";
	public static final String MONITOR_DELETEOPERINITIATED = "deletesrequested";
	public static final String MONITOR_DELETEOPERCOMPLETED = "deletescompleted";
	public static final String MONITOR_MODIFYRDNOPERINITIATED = "modrdnsrequested";
	public static final String MONITOR_MODIFYRDNOPERCOMPLETED = "modrdnscompleted";
	public static final String MONITOR_MODIFYOPERINITIATED= "modifiesrequested";
	public static final String MONITOR_MODIFYOPERCOMPLETED = "modifiescompleted";
	public static final String MONITOR_COMPAREOPERINITIATED = "comparesrequested";
	public static final String MONITOR_COMPAREOPERCOMPLETED = "comparescompleted";
	public static final String MONITOR_ABANDONOPERINITIATED = "abandonsrequested";
	public static final String MONITOR_ABANDONOPERCOMPLETED = "abandonscompleted";
	public static final String MONITOR_EXTENDEDOPERINITIATED = "extopsrequested";
	public static final String MONITOR_EXTENDEDOPERCOMPLETED = "extopscompleted";
	public static final String MONITOR_UNKNOWNOPERINITIATED = "unknownopsrequested";
	public static final String MONITOR_UNKNOWNOPERCOMPLETED = "unknownopscompleted";

	public static final String MONITOR_NOOFWORKERTHREAD= "available_workers";
	public static final String MONITOR_DEPTHOFWORKQUEUE = "current_workqueue_size";
	public static final String MONITOR_LARGESTSIZEOFWORKQUEUE = "largest_workqueue_size";
	public static final String MONITOR_NOOFCONCLOSED = "idle_connections_closed"; 
	public static final String MONITOR_NOOFCONCLEANERRUN = "auto_connection_cleaner_run"; 
	public static final String MONITOR_EMERTHREADACTIVE = "emergency_thread_running";
	public static final String MONITOR_NOOFEMERTHREADACTIVATION = "totaltimes_emergency_thread_run";
	public static final String MONITOR_LASTTIMEEMERtHREADACTIVATION = "lasttime_emergency_thread_run";
	
	//****** Monitor cachedattribute **********//
	public static final String CACHED_ATTRIBUTES="ibm-slapdcachedattribute";
	public static final String MONITOR_CACHED_ATTRIBUTES_SIZE ="ibm-slapdcachedattributesize";
	public static final String CACHED_ATTRIBUTES_SIZE="cached_attribute_size";
	public static final String CACHED_ATTRIBUTES_HIT="cached_attribute_hit";
	public static final String CACHED_ATTRIBUTES_TOT_SIZE="cached_attribute_total_size";
	public static final String CACHED_ATTRIBUTES_CONF_SIZE="cached_attribute_configured_size";
	public static final String CACHED_ATTRIBUTES_CAN_HIT="cached_attribute_candidate_hit";	
	
	public static final String MONITOR_TRACEENABLED = "trace_enabled";
	public static final String MONITOR_TRACEMSGLEVEL = "trace_message_level";
	public static final String MONITOR_TRACEMSGLOG = "trace_message_log";
	public static final String MONITOR_NOOFMSGSRVLOGS = "slapderrorlog_messages";
	public static final String MONITOR_NOOFMSGCLILOG = "slapdclierrors_messages";
	public static final String MONITOR_NOOFMSGAUDITLOG = "auditlog_messages";
	public static final String MONITOR_NOOFERRMSGAUDITLOG = "auditlog_failedop_messages";
		
	//*** Audit ***//
	public static final String AUDITDN_ENABLE = "ibm-audit";
	public static final String AUDITDN_ADD = "ibm-auditadd";
	public static final String AUDITDN_BIND = "ibm-auditbind";
	public static final String AUDITDN_DELETE = "ibm-auditdelete";
	public static final String AUDITDN_OPEVENT = "ibm-auditextopevent";
	public static final String AUDITDN_FAILEDOP = "ibm-auditfailedoponly";
	public static final String AUDITDN_LOG = "ibm-auditlog";
	public static final String AUDITDN_MODIFY = "ibm-auditmodify";
	public static final String AUDITDN_MODDN = "ibm-auditmodifydn";
	public static final String AUDITDN_SEARCH = "ibm-auditsearch";
	public static final String AUDITDN_UNBIND = "ibm-auditunbind";
	public static final String AUDITDN_EXOP = "ibm-auditextop";
	public static final String AUDITDN_VERSION = "ibm-auditversion";
	
	//***  ROOT DSE *******//
	public static final String ROOTDN_HOSTNAME = "ibm-ldapservicename";
	public static final String ROOTDN_SAFEMODE = "ibm-slapdisconfigurationmode";
	public static final String ROOTDN_DIGESTREALMNAME = "ibm-digestrealmname";
	
	//*** Password Policy ***//
	public static final String POLICYDN_PWUSERCHANGE = "pwdallowuserchange";
	public static final String POLICYDN_PWMUSTCHANGE = "pwdmustchange";
	public static final String POLICYDN_PWSAFEMOD = "pwdsafemodify";
	public static final String POLICYDN_PWMAXAGE = "pwdmaxage";
	public static final String POLICYDN_PWEXPWARNING = "pwdexpirewarning";
	public static final String POLICYDN_PWGRACELOGIN = "pwdgraceloginlimit";
	public static final String POLICYDN_PWPOLICYENABLED = "ibm-pwdpolicy";
	public static final String POLICYDN_PWATTRIBUTE = "pwdattribute";
	public static final String POLICYDN_PWINHISTORY = "pwdinhistory";
	public static final String POLICYDN_PWCHECKSYNTAX = "pwdchecksyntax";
	public static final String POLICYDN_PWMINLENGTH = "pwdminlength";
	public static final String POLICYDN_PWMINALPHACHAR = "passwordminalphachars";
	public static final String POLICYDN_PWMINOTHERCHAR = "passwordminotherchars";
	public static final String POLICYDN_PWMAXREPTDCHAR = "passwordmaxrepeatedchars";
	public static final String POLICYDN_MINDIFFCHAR = "passwordmindiffchars";
	public static final String POLICYDN_MINAGE = "pwdminage";
	public static final String POLICYDN_MAXFAILURE = "pwdmaxfailure";
	public static final String POLICYDN_LOCKDURATION = "pwdlockoutduration";
	public static final String POLICYDN_FAILCOUNTINT= "pwdfailurecountinterval";
	public static final String POLICYDN_PWENCRYPT = "ibm-slapdpwencryption";
	/**
	 * This name contains capitals, unlike the others, so it never equals a key stored by
	 * getResultHash, whose keys are all lower-cased.
	 */
	public static final String POLICYDN_TIMEDURTYP = "pwdTimeDuration";
	public static final String POLICYDN_PWDLOCKOUT = "pwdlockout";
		
	public static final String PWDENCRYP_IMASK = "imask";
	public static final String PWDENCRYP_MD5 = "MD5";
	public static final String PWDENCRYP_SHA = "SHA";
	public static final String PWDENCRYP_CRYPT= "crypt";
	public static final String PWDENCRYP_NONE = "None";
	//dereferencing  aliases
	public static final String DEREFALIAS_ALWAYS = "always";
	public static final String DEREFALIAS_NEVER ="never";
	public static final String DEREFALIAS_FIND = "find";
	public static final String DEREFALIAS_SEARCH = "search";
    //******* Connection Management  *********//
	public static final String CONMANDN_ALLOWANON = "ibm-slapdallowanon";
	public static final String CONMANDN_ALLCLEANTHRESH = "ibm-slapdallreapingthreshold";
	public static final String CONMANDN_ANONCLEANTHRESH = "ibm-slapdanonreapingthreshold";
	public static final String CONMANDN_AUTHCLEANTHRESH = "ibm-slapdboundreapingthreshold";
	public static final String CONMANDN_PENDREQTHRESH = "ibm-slapdesizethreshold";
	public static final String CONMANDN_ETCRITERIA= "ibm-slapdethreadactivate";
	public static final String CONMANDN_ETENABLE = "ibm-slapdethreadenable";
	public static final String CONMANDN_ETTIMETHRESH = "ibm-slapdetimethreshold";
	/**
	 * Same attribute name as FRONTEND_IDLETIMEOUT, so both constants refer to one server
	 * attribute.
	 */
	public static final String CONMANDN_IDLETIMEOUT = "ibm-slapdidletimeout";
	public static final String CONMANDN_WRITETIMEOUT = "ibm-slapdwritetimeout";
	
	
	
	//************************ DN ***********************//
	public static final String SSLDN = "cn=SSL, cn=configuration";
	/**
	 * getResultHash compares a source DN to DIRDN and REFDN with String.equals, so only these
	 * exact strings, with the same case and spacing, turn on suffix or referral joining.
	 */
	public static final String DN = "cn=configuration";
	public static final String CONMANDN = "cn=Connection Management, cn=Front End, cn=Configuration";
	public static final String CACHEDN = "cn=front end, cn=configuration";
	public static final String EVENTDN = "cn=Event Notification, cn=Configuration";
	public static final String TRANSDN = "cn=Transaction, cn=Configuration";
	public static final String DIRDN = "cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration";
	public static final String CLOGDN = "cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration";
	public static final String REFDN="cn=Referral, cn=Configuration";
	public static final String SCHEMADN="cn=IBM Directory, cn=Schemas, cn=Configuration"; 
	public static final String MONITORDN="cn=monitor";
	public static final String CLMONITORDN="cn=changelog, cn=monitor";
	public static final String WORKERDN = "cn=workers, cn=monitor";
	public static final String CONNDN = "cn=connections,cn=monitor";	
	public static final String AUDITDN = "cn=audit, cn=Configuration";
	public static final String ADMAUDITDN = "cn=admin audit, cn=Configuration";
	public static final String DIRADMDN = "cn=Admin, cn=Configuration";
	public static final String DIRADMGRPDN = "cn=AdminGroup, cn=Configuration";
	public static final String KERBDN = "cn=Kerberos, cn=Configuration";
	public static final String CRLDN = "cn=CRL, cn=SSL, cn=Configuration";
	public static final String DIGESTDN = "cn=Digest, cn=Configuration";
	/**
	 * DIRADMERRLOG and DIRDIGESTMD5 are attribute names, not DNs, and repeat the values of
	 * CONFIG_ERRLOG and CONFIG_DIGESTADMINUSER.
	 */
	public static final String DIRADMERRLOG = "ibm-slapderrorlog";
	public static final String DIRADMGRPENBLED = "ibm-slapdadmingroupenabled";
	public static final String DIRDIGESTMD5 = "ibm-slapddigestadminuser";
	public static final String ROOTDN = "";
	
	
	//Configuration values
	public static final String CIPHER_FIPS = "ibm-slapdsslfipsmodeenabled";
	public static final String CIPHER_AES = "AES";
	
	public static final String CIPHER_AES128 = "AES-128";
	public static final String CIPHER_DES168SHA2 = "TripleDES-168";
	public static final String CIPHER_DES56SHA1 = "DES-56";
	public static final String CIPHER_RC4128SHA1 = "RC4-128-SHA";
	public static final String CIPHER_RC4128MD1 = "RC4-128-MD5";
	public static final String CIPHER_RC240MD1 = "RC2-40-MD5";
	public static final String CIPHER_RC440MD1 = "RC4-40-MD5";
	
	/**
	 * POLICYDN, LOCALHOSTDN and IBMPOLICIESDN name suffixes that the readers filter out, compared
	 * case-insensitively.
	 */
	public static final String POLICYDN = "cn=pwdPolicy";
	public static final String LOCALHOSTDN = "cn=localhost";
	public static final String IBMPOLICIESDN = "cn=IBMpolicies";
	public static final String PROXIEDGROUPDN = "cn=proxiedGroup";
	public static final String PROXIEDMEMBERDN = "member";
	public static final String UNIQUEATTRDN = "cn=uniqueattributes";
	public static final String UNIQUEATTRTYPE ="ibm-uniqueattributetypes";
	public static final String UNIQUEATTRDNOBJCLASS ="ibm-uniqueattributes";
	public static final String SEARCHLIMITOBJCLASS="ibm-searchlimits";
	public static final String MEMBERATTRIBUTE = "member";
	public static final String GRPOFNAMESOBJCLASSS="groupOfNames";
	public static final String SEARCH_SIZE_LIMIT = "ibm-searchsizelimit";
	public static final String SEARCH_TIME_LIMIT = "ibm-searchtimelimit";
	
	// Inner variables
	String strValue=null;	
	/**
	 * Shared by both getResultHash overloads for the attribute being read; after a call it still
	 * holds the last ID seen.
	 */
	private String attrId = null;
	String strName = null;
	boolean boolValue=false; 
	double dValue = 0;
	/**
	 * Replaced by initializeDirContext at the start of each operation; getRootDSE reads it without
	 * refreshing, so it is null until another method has run.
	 */
	LdapContext accessCtx = null;
	IDSLDAPConnect ldapserver = null;
	/**
	 * Starts as cn=configuration and is overwritten by every DN-taking writer before
	 * modifyAttributes uses it.
	 */
	private String strDN="cn=configuration";
	private UserTaskManager utm;
	
	// Constructor


	public LdapAccess(IDSLDAPConnect ldapserver, UserTaskManager mgr)
	{
		this.ldapserver = ldapserver;
		utm = mgr;
	}
	
	/**
	 * Asks the connection for its directory context and stores it in accessCtx. If getDirCtx
	 * throws, the error is logged and the previous accessCtx is returned unchanged, which is null
	 * on the first call, so callers can receive null.
	 */
	public LdapContext initializeDirContext()
	{
		try
		{
			accessCtx = ldapserver.getDirCtx();
		}
		catch (Exception eX)
		{
			IDSTrace.logError("Error in LdapAccess.initializeDirContext " + eX);
		}
		return (accessCtx);
	}
	
	/**
	 * Parses the DN with the context's own name parser, so the Name follows that context's syntax,
	 * then wraps the parsed Name and the context in an ObjectNode. A malformed DN or any other
	 * NamingException is logged and null is returned.
	 */
	public ObjectNode initializeObjectNode(String strDN)
	{
		ObjectNode tNode=null;
    	accessCtx = initializeDirContext();
    	try
    	{
	    	Name parsedName;
	    	NameParser parser = accessCtx.getNameParser("");
	    	parsedName = parser.parse(strDN);
	    	tNode = new ObjectNode(parsedName, accessCtx);
    	}
    	catch (NamingException eX)
    	{
    		IDSTrace.logError("Error in LdapAccess.initializeObjectNode " + eX);
		}
    	return(tNode);
    	
	}
	
	/**
	 * Returns 0 on success, or the server's return code, whose error text is logged. Returns 1 when the
	 * extended operation is not supported. Any other naming error is rethrown as
	 * IllegalUserDataException, which is unchecked because the method declares no throws.
	 */
	public int sendDynamicUpdateReq(String DynUpdDN, String attrName)
	{
		int ret=0;
		try
		{
			accessCtx = initializeDirContext();
			DynamicUpdateRequest req = new DynamicUpdateRequest(DynUpdDN, attrName);
			// The cast expects the context to answer this request with a DynamicUpdateResponse;
			// any other response type would raise ClassCastException, which neither catch block
			// handles.
			DynamicUpdateResponse resp = (DynamicUpdateResponse)(accessCtx.extendedOperation(req));
			ret=resp.getRC();
			if (ret!=0)
			{
				IDSTrace.logError(resp.getErrorString());
			}
		}
		catch (OperationNotSupportedException eX) {
			// An unsupported extended operation is neither logged nor rethrown; setConfig passes
			// the 1 straight back to its caller.
			ret=1;
		}
		catch (NamingException eX) 
		{
			ret=1;
			throw new IllegalUserDataException(eX.toString());
		}			
	    return (ret);
	}
	
	/**
	 * Follows the same return-code and exception rules as the attribute-name overload, but the
	 * request carries a numeric request type in place of an attribute name.
	 */
	public int sendDynamicUpdateReq(String DynUpdDN, int ReqType)
	{
		int ret=0;
		try
		{
			accessCtx = initializeDirContext();
			DynamicUpdateRequest req = new DynamicUpdateRequest(DynUpdDN, ReqType);
			DynamicUpdateResponse resp = (DynamicUpdateResponse)(accessCtx.extendedOperation(req));
			ret=resp.getRC();
			if (ret!=0)
			{
				IDSTrace.logError(resp.getErrorString());
			}
		}
		catch (OperationNotSupportedException eX) {
			ret=1;
		}
		catch (NamingException eX) 
		{
			ret=1;
			throw new IllegalUserDataException(eX.toString());
		}			
	    return (ret);
	}
	
		
	/**
	 * The int cast truncates toward zero before formatting, e.g. 3.9 is written as "3" and -2.7 as
	 * "-2". Values beyond int range saturate to Integer.MAX_VALUE or MIN_VALUE, and NaN becomes
	 * "0".
	 */
	public int setConfig(String strAttr, double value, String nodeDN)
	{
		return ( setConfig(strAttr, ""+(int)value, nodeDN));
	}
	
	/**
	 * Routes "true" or "false" through the shared strValue field into the String overload,
	 * including its dynamic update request.
	 */
	public int setConfig(String strAttr, boolean value, String nodeDN)
	{
		if (value==true)
			strValue="true";
		else
			strValue="false";		
		return ( setConfig(strAttr, strValue, nodeDN));
	}
	
	/**
	 * Replaces the attribute on the entry, then asks the server to reload that attribute with a
	 * dynamic update request. The returned value is that request's code: 0, the server's nonzero
	 * code, or 1 when unsupported. The request is sent only after modifyAttributes succeeds, so a
	 * failed write never triggers a reload.
	 */
	public int setConfig(String strAttr, String strval, String nodeDN)
	{
		int intRet=0;
		// Set before the try, so strDN keeps the new DN even when the write fails.
		this.strDN=nodeDN;
		try
		{
			ModificationItem[] mods = new ModificationItem[1];

			Attribute attr = new BasicAttribute(strAttr, strval);
			// REPLACE discards all current values of the attribute, so a multi-valued attribute
			// ends up holding just strval.
			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
			
			accessCtx = initializeDirContext();
			accessCtx.modifyAttributes(strDN, mods);
			
			// send ExtendedOperation request
			intRet= sendDynamicUpdateReq(nodeDN, strAttr);
		
		}
		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.setConfig " + eX);
			intRet=1;
			throw new IllegalUserDataException(eX.toString());
		}
		return (intRet);		
	}
	

	/**
	 * Uses the same int truncation as setConfig(double), e.g. 30.5 is written as "30", but writes
	 * through setPolicyConfig and so sends no dynamic update request.
	 */
	public int setPolicyConfig(String strAttr, double value, String nodeDN)
	{
		return ( setPolicyConfig(strAttr, ""+(int)value, nodeDN));
	}
	
	/**
	 * Like setConfig(boolean) but sends no dynamic update request.
	 */
	public int setPolicyConfig(String strAttr, boolean value, String nodeDN)
	{
		if (value==true)
			strValue="true";
		else
			strValue="false";		
		return ( setPolicyConfig(strAttr, strValue, nodeDN));
	}
	
	/**
	 * Applies the caller's whole modification array in one modifyAttributes call, so every item
	 * targets the same DN, in array order. No dynamic update request follows, and the method
	 * returns 0 whenever it returns normally.
	 */
	public int setPolicyConfig(ModificationItem[] mods, String nodeDN)
	{
		int intRet=0;
		this.strDN=nodeDN;
		try
		{
			accessCtx = initializeDirContext();
			accessCtx.modifyAttributes(strDN, mods);
		}
		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.setPolicyConfig " + eX);
			intRet=1;
			throw new IllegalUserDataException(eX.toString());
		}
		return (intRet);		
	}
	
	/**
	 * Replace-only counterpart of setConfig: it writes the single value but sends no dynamic
	 * update request.
	 */
	public int setPolicyConfig(String strAttr, String strval, String nodeDN)
	{
		int intRet=0;
		this.strDN=nodeDN;
		try
		{
			ModificationItem[] mods = new ModificationItem[1];

			Attribute attr = new BasicAttribute(strAttr, strval);
			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
			
			accessCtx = initializeDirContext();
			accessCtx.modifyAttributes(strDN, mods);
		}
		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.setPolicyConfig " + eX);
			intRet=1;
			throw new IllegalUserDataException(eX.toString());
		}
		return (intRet);		
	}
	
	/**
	 * Adds strval as one more value and leaves existing values in place. If the value is already
	 * present, or the attribute is single-valued and already set, the directory reports an error,
	 * which is logged and rethrown.
	 */
	public int setAddConfig(String strAttr, String strval, String nodeDN)
	{
		int intRet=0;
		this.strDN=nodeDN;
		try
		{	
			accessCtx = initializeDirContext();
			Attribute attr = new BasicAttribute(strAttr,strval);
			ModificationItem[] mods = new ModificationItem[1];
			mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, attr);			
			
			accessCtx.modifyAttributes(strDN, mods);
		}
		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.setAddConfig " + eX);
			intRet=1;
			throw new IllegalUserDataException(eX.toString());
		}		
		return(intRet);
	}
	
	/**
	 * Replaces the attribute without a dynamic update request. Under JNDI replace semantics an
	 * attribute with no values removes the attribute from the entry, so passing "" clears it
	 * rather than storing an empty string.
	 */
	public int setAttrConfig(String strAttr, String strval, String nodeDN)
	{
		int intRet=0;
		Attribute tempAttr=null;
		this.strDN=nodeDN;
		try
		{	
			accessCtx = initializeDirContext();
			
			// an empty value replaces the attribute with no values
			if(strval.equals("")){
				tempAttr =   new BasicAttribute(strAttr); 
			}else{
			tempAttr =  new BasicAttribute(strAttr, strval);  
			}
			ModificationItem[] mods = new ModificationItem[1];
			mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, tempAttr);
			
			accessCtx.modifyAttributes(strDN, mods);
		}
		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.setAddConfig " + eX);
			intRet=1;
			throw new IllegalUserDataException(eX.toString());
		}		
		return(intRet);
	}
	
	/**
	 * Removes only the given value and keeps any others; once the last value is removed the
	 * attribute disappears. A value that is not present makes the directory report an error, which
	 * is logged and rethrown.
	 */
	public int setDeleteConfig(String strAttr, String strval, String nodeDN)
	{
		int intRet=0;
		this.strDN=nodeDN;
		try
		{
			accessCtx = initializeDirContext();
			Attribute attr = new BasicAttribute(strAttr,strval);
			ModificationItem[] mods = new ModificationItem[1];
			mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);				
			
			accessCtx.modifyAttributes(strDN, mods);
		}
		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.setDeleteConfig " + eX);
			intRet=1;
			throw new IllegalUserDataException(eX.toString());
		}
		return (intRet);
			
		
	}
	
	/**
	 * Builds a new Vector holding a fresh String for each element, in the same order, so adding to
	 * or removing from either list leaves the other unchanged. Every element must be a String,
	 * else the cast throws ClassCastException; a null element makes the String constructor throw
	 * NullPointerException.
	 */
	public Vector copyVector(Vector alist)
	{
		String strCopy=null;
		Vector newAList = new Vector(); 
		for (int i = 0; i < alist.size(); i++)
		{
			strCopy=new String((String)alist.elementAt(i));
			newAList.addElement(strCopy);
		}
		return (newAList);
	}
	
	
	/**
	 * Reads only ibm-supportedcapabilities from the entry with the empty name, the server's root
	 * entry. It uses accessCtx as it stands and returns null when no earlier call has set it. Any
	 * exception, not only an unsupported operation, also yields null.
	 */
	public Attributes getRootDSE()
	{
		Attributes matchingAttributes = null;
		final String[] attrName={"ibm-supportedcapabilities"} ;
		
		try
		{	
			if(accessCtx==null)return null;
			matchingAttributes = accessCtx.getAttributes("", attrName);	
		}
		catch ( OperationNotSupportedException eX ) 
		{
			matchingAttributes=null;
		}
		catch ( Exception eX ) 
		{	
			matchingAttributes=null;
		}
		return ( matchingAttributes);
	}
	
	
	/**
	 * Copies every value of every attribute into RDBMConfig and returns the same table. All values
	 * of one attribute go under the same key, so a multi-valued attribute keeps only the last
	 * value enumerated. Null attrs only logs and returns the table unchanged; a NamingException
	 * partway through leaves the entries added so far.
	 */
	public Hashtable getResultHash(Attributes attrs, Hashtable RDBMConfig)
	{
		try
		{
			if (attrs != null)
			{
				NamingEnumeration attrsEnum = attrs.getAll();
				Attribute attr = null;
				Enumeration objenum = null;
	
			    while (attrsEnum.hasMoreElements())
				{
			    	attr = (Attribute)attrsEnum.next();
					attrId = attr.getID().toLowerCase(Locale.ENGLISH);
					objenum = attr.getAll();
					while (objenum.hasMoreElements())
					{
						Object obj= objenum.nextElement();
							String strData =obj.toString();
							RDBMConfig.put(attrId, strData);														
						}
					}
				}
				else
				{
					IDSTrace.logInformation("Info: No Attributes");
				}
		}

		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.getResultHash " + eX);
		}
	
		return ( RDBMConfig);
	}
	
	/**
	 * Works like the two-argument overload, with two exceptions. When strsrcDN equals DIRDN,
	 * ibm-slapdsuffix values are filtered and joined; when it equals REFDN, ibm-slapdreferral
	 * values are joined. Otherwise each value overwrites the last under its key. Every attribute
	 * in attrs must be a BasicAttribute because of the cast below.
	 */
	public Hashtable getResultHash(Attributes attrs, Hashtable RDBMConfig, String strsrcDN)
	{	
		String strsuffix = "";
		String strrefer = "";
		String strserrs = "";
		boolean suffixvalue = false;
	    boolean referralvalue= false;
	    BasicAttribute attr = null;
		try
		{
			if (attrs != null)
			{
				NamingEnumeration attrsEnum = attrs.getAll();
				Enumeration objenum = null;
	
			    while (attrsEnum.hasMoreElements())
				{
			    	attr = (BasicAttribute) attrsEnum.next();
					attrId = attr.getID().toLowerCase(Locale.ENGLISH);
					objenum = attr.getAll();
					while (objenum.hasMoreElements())
					{
						Object obj= objenum.nextElement();
						String strData =obj.toString();
						// suffixes and referrals are joined into a single " & " separated value
						if ((attrId.equals("ibm-slapdsuffix")) && (strsrcDN.equals(DIRDN)))
						{
							// Drops the server's built-in suffixes, compared case-insensitively;
							// if every value is built-in, suffixvalue stays false and the key is
							// never written.
							if ((!strData.equalsIgnoreCase(LOCALHOSTDN)) && 
									(!strData.equalsIgnoreCase(DN)) &&
									(!strData.equalsIgnoreCase("cn=schema")) && 
									(!strData.equalsIgnoreCase("cn=ibmpolicies")) &&
									(!strData.equalsIgnoreCase("cn=pwdPolicy")))
							{
								// Each value is prefixed with the separator, so suffixes o=a and
								// o=b give " & o=a & o=b", with a leading separator.
								strsuffix = strsuffix + " & " + strData;
						    	suffixvalue = true;
							}
						}
						else if ((attrId.equals("ibm-slapdreferral")) && (strsrcDN.equals(REFDN)))
					    {
							// Referrals are joined without filtering, in the same
							// leading-separator form, e.g. values r1 and r2 give " & r1 & r2".
							strrefer =strrefer+" & "+strData;
					    	referralvalue=true;
					    }
						else
							RDBMConfig.put(attrId, strData);											
					}
				}
			}
			else
			{
				IDSTrace.logInformation("Info: No Attributes");
			}
			// Written once after all attributes are read; when no value qualified, any key already
			// in the caller's table is left as it was.
			if (suffixvalue)
		    {
		        RDBMConfig.put("ibm-slapdsuffix",strsuffix);
		    }
		    if (referralvalue)
		    {
		       	RDBMConfig.put("ibm-slapdreferral",strrefer);
		 	}
		}

		catch ( NamingException eX ) 
		{
			IDSTrace.logError("Error in LdapAccess.getResultHash " + eX);
		}
	
		return ( RDBMConfig);
	}
	
	/**
	 * Returns one attribute's values as strings, but only for the suffix, referral and cipher-spec
	 * names and the four cached-attribute names checked below. Any other name yields an empty
	 * Vector even when the attribute has values. A null attrs or a missing attribute logs a
	 * message and also returns an empty Vector, never null.
	 */
	public Vector getResultVector(Attributes attrs, String strAttr)
	{
		  String strdata = "";
		  Vector retVector= new Vector();
		  try
	      {
	    	  if (attrs == null)
	          {
	    		  IDSTrace.logInformation("Info: No Attributes");
	          }
	    	  else
	    	  {
	    		  // Whether this lookup ignores the case of strAttr depends on how the Attributes
	    		  // instance was created.
	    		  Attribute attr = attrs.get(strAttr);
	    		  if(attr==null)
	    		  {
	    			  IDSTrace.logInformation("Info: No Attributes");
	    		  }
	    		  else
	    		  {
	    		  Enumeration objenum = attr.getAll();
	    		  while (objenum.hasMoreElements())
	    		  {
	    			  Object obj= objenum.nextElement();
	    			  strdata = obj.toString();
	    			  // Suffix values go through the same built-in filter as getResultHash, e.g.
	    			  // cn=localhost and CN=Schema are dropped while o=sample is kept.
	    			  if (strAttr.equalsIgnoreCase(DIRECTORY_SUFFIX))
					  {
							if ((!strdata.equalsIgnoreCase(LOCALHOSTDN)) && (!strdata.equalsIgnoreCase(DN)) && (!strdata.equalsIgnoreCase("cn=schema"))&& 
									(!strdata.equalsIgnoreCase("cn=ibmpolicies")) && (!strdata.equalsIgnoreCase("cn=pwdPolicy")))
							{
								retVector.add(strdata);
							}
					  }
	    			  else if ((strAttr.equalsIgnoreCase(REFERRAL))
	    					  || (strAttr.equalsIgnoreCase(SSL_CIPHERSPEC))
							  // Monitor attributes
							  || (strAttr.equalsIgnoreCase(CACHED_ATTRIBUTES)|| (strAttr.equalsIgnoreCase(CACHED_ATTRIBUTES_HIT))|| 
							  (strAttr.equalsIgnoreCase(CACHED_ATTRIBUTES_SIZE)) || (strAttr.equalsIgnoreCase(CACHED_ATTRIBUTES_CAN_HIT)) ))
					   {
						   retVector.add(strdata);
					   }

	    		  }
	    		  }
	          }
	      }
		 catch ( NamingException eX ) 
		 {
			 IDSTrace.logError("Error in LdapAccess.getResultHash " + eX);
		 }
		 return (retVector);
	}
	
		
	

}
