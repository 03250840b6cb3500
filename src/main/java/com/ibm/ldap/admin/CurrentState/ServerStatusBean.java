/*
 * Drives a server status panel. It connects to an LDAP directory server, reads the monitor entry,
 * the root DSE and two backend configuration entries through LdapAccess, and exposes each
 * statistic as a getter/setter pair plus five table models that the UI framework reads. initBean
 * must run after setUC, setUTM and setTaskName. It connects once, opens five ObjectNodes, lets
 * checkOID hide panes that the server's ibm-supportedcapabilities do not cover, and then calls
 * getConnectionStatus to fill searchResultsHash, the changelog map and the cache tables. The
 * scalar getters read those maps lazily and keep their last value when a key is absent, while the
 * worker table is built only after the user confirms in actionPerformed. A Refresh action reruns
 * getConnectionStatus and asks the task manager to redraw every element, and destroyContext closes
 * the connection.
 */
package com.ibm.ldap.admin.CurrentState;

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
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

public class ServerStatusBean implements DataBean, TaskActionListener
{

    /////////////////////////////////////////////
    // Fields to hold data      
    /////////////////////////////////////////////

    private String strHostName = null;

    /**
     * This and the other display-string fields below serve as caches for their getters. A getter
     * overwrites its field from searchResultsHash only when the key is present, so a statistic
     * missing after a refresh keeps showing its previous value, or null if no value ever arrived.
     * The String setters store whatever value they are given.
     */
    private String strCheckServerStatus = null;

    private String strStartTime = null;

    private String strCurrentTime = null;

    private String strTotalThreads = null;

    private String strThreadRead = null;

    private String strThreadsBlockedOnWrite = null;

    private String strNumberOfConnections = null;

    private String strTotalConnections = null;

    private String strTotalSSLConnections = null;

    private String strTotalTLSConnections = null;

    private String strEntriesSent = null;

    private String strEntryCachePercentage = null;

    private String strSearchCachePercentage = null;

    private String m_sACLCache = null;

    private String m_sACLCacheSz = null;

    private String strByPassAliasDeRef = null;

    private String strTotalOperInitiated = null;

    private String strTotalOperCompleted = null;

    private String strSearchOperInitiated = null;

    private String strSearchOperCompleted = null;

    private String strBindOperInitiated = null;

    private String strBindOperCompleted = null;

    private String strUnbindOperInitiated = null;

    private String strUnbindOperCompleted = null;

    private String strAddOperInitiated = null;

    private String strAddOperCompleted = null;

    private String strDeleteOperInitiated = null;

    private String strDeleteOperCompleted = null;

    private String strModifyRDNOperInitiated = null;

    private String strModifyRDNOperCompleted = null;

    private String strModifyOperInitiated = null;

    private String strModifyOperCompleted = null;

    private String strCompareOperInitiated = null;

    private String strCompareOperCompleted = null;

    private String strAbandonOperInitiated = null;

    private String strAbandonOperCompleted = null;

    private String strExtendedOperInitiated = null;

    private String strExtendedOperCompleted = null;

    private String strUnknownOperInitiated = null;

    private String strUnknownOperCompleted = null;

    private String strNoOfWorkerThread = null;

    private String strDepthOfWorkQueue = null;

    private String strLargestSizeOfWorkQueue = null;

    private String strNoOfConClosed = null;

    private String strNoOfConCleanerRun = null;

    private String strEmerThreadActive = null;

    private String strNoOfEmerThreadActivation = null;

    private String strLastTimeEmerThreadActivation = null;

    //retrieve Worker Stat table information 
    private Vector vWorkerTableData = null;

    /**
     * Backing rows for the worker table, sized [count][1] by getWorkerStatus. Each row holds one
     * ItemDescriptor whose text is a whole flattened worker entry.
     */
    private ItemDescriptor m_idWorkerStatTable[][] = null;

    private ColumnDescriptor m_cdWorkerStatTableStructure[] = null;

    /**
     * The framework reports row selection through setWorkerStatTableSelection; this class only
     * stores and returns it.
     */
    private int m_iWorkerStatTableSelection[] = null;

    private ColumnSortDescriptor m_csdWorkerStatTable[] = null;

    //retrieve Cached Attribute Statistics table information 
    private Vector vCachedAttrHits = null;

    /**
     * Runs parallel to vCachedAttrHits: populateTablesDirCache reads index i of both vectors. This
     * vector must therefore hold at least as many elements, in the same order, or elementAt
     * throws.
     */
    private Vector vCachedAttrSize = null;

    /**
     * Rows handed to the table getters. Each element is the same ItemDescriptor[3] array stored at
     * that index of m_idTableDirCache, not a copy.
     */
    private Vector vCachedAttrTableData = null;

    /**
     * Sized [hits][3] by populateTablesDirCache. Columns 0 and 1 come from the first two
     * colon-separated tokens of a hit entry, and column 2 from the second token of the size entry
     * at the same index.
     */
    private ItemDescriptor m_idTableDirCache[][] = null;

    private ColumnDescriptor m_cdTableDirCacheStructure[] = null;

    private int m_iTableDirCacheSelection[] = null;

    private ColumnSortDescriptor m_csdTableDirCache[] = null;

    /**
     * Starts at 0.0. getTotSizeCachedAttr overwrites it whenever cached_attribute_total_size is
     * present and otherwise returns it unchanged.
     */
    private double m_dTotSizeCachedAttr = 0.0;

    private double m_dConfSizeCachedAttr = 0.0;

    //retrieve Uncached Attribute Statistics table information 
    private Vector vUncachedAttrHits = null;

    /**
     * Rows of the uncached candidate table. Each element is a two-column ItemDescriptor array
     * shared with m_idTableDirCacCan.
     */
    private Vector vUncachedAttrTableData = null;

    private ItemDescriptor m_idTableDirCacCan[][] = null;

    private ColumnDescriptor m_cdTableDirCacCanStructure[] = null;

    private int m_iTableDirCacCanSelection[] = null;

    private ColumnSortDescriptor m_csdTableDirCacCan[] = null;

    /**
     * getConnectionStatus sets this from whether the change log backend configuration node returns
     * attributes. getDataCachedAttrs and the two changelog size getters touch changelog data only
     * while it is true.
     */
    private boolean doesChangelogContainerExist = false;

    //retrieve Cached Changelog Statistics table information 
    private Vector vCLCachedAttrHits = null;

    /**
     * Runs parallel to vCLCachedAttrHits in the same way vCachedAttrSize pairs with
     * vCachedAttrHits: index i of each is read together.
     */
    private Vector vCLCachedAttrSize = null;

    private Vector vCLCachedAttrTableData = null;

    private ItemDescriptor m_idTableCLCache[][] = null;

    private ColumnDescriptor m_cdTableCLCacheStructure[] = null;

    private int m_iTableCLCacheSelection[] = null;

    private ColumnSortDescriptor m_csdTableCLCache[] = null;

    /**
     * Default 0.0. getTotSizeCLCache keeps whatever value is here whenever the changelog container
     * is missing.
     */
    private double m_dTotSizeCLCache = 0.0;

    private double m_dConfSizeCLCache = 0.0;

    //retrieve Uncached Changelog Statistics table information 
    private Vector vCLUncachedAttrHits = null;

    private Vector vCLUncachedAttrTableData = null;

    private ItemDescriptor m_idTableCLCacCan[][] = null;

    private ColumnDescriptor m_cdTableCLCacCanStructure[] = null;

    private int m_iTableCLCacCanSelection[] = null;

    private ColumnSortDescriptor m_csdTableCLCacCan[] = null;

    private String strTraceEnabled = null;

    private String strTraceMsgLevel = null;

    private String strTraceMsgLog = null;

    private String strNoOfMsgSrvLogs = null;

    private String strNoOfMsgCLILog = null;

    private String strNoOfMsgAuditLog = null;

    private String strNoOfErrMsgAuditLog = null;

    /**
     * Scratch results written by getDoubleConfig and getStrConfig on every call, together with
     * strValue below. Each call overwrites them, so they carry no meaning between calls and must
     * not be read as the state of any one statistic.
     */
    private double dValue = 0;

    private String strValue = null;

    private boolean boolOrder = true;

    /**
     * Flat map from attribute name to value. Each getConnectionStatus call rebuilds it from the
     * monitor entry, the root DSE and the directory backend configuration. Every scalar getter
     * looks up its statistic here by an all-lowercase attribute name.
     */
    private Hashtable searchResultsHash = null;

    /**
     * Holds the changelog monitor entry's values when the changelog container exists. Otherwise
     * each refresh leaves it as a new empty table.
     */
    private Hashtable searchResultsChangelog = null;

    /**
     * Created in initBean from ldapcon and status_utm. Every search, node lookup and result
     * conversion in this class goes through it.
     */
    private LdapAccess ldapaccess = null;

    /**
     * Node for the cn=monitor entry, which supplies most statistics and the cached attribute
     * vectors.
     */
    private ObjectNode objectnode = null;

    /**
     * Root DSE node, opened with an empty DN.
     */
    private ObjectNode objectnoderoot = null;

    /**
     * Node for the directory backend configuration entry under cn=Configuration, merged into
     * searchResultsHash on each refresh.
     */
    private ObjectNode objectnodecache = null;

    /**
     * Node for the cn=changelog, cn=monitor entry. Its attributes are read only when
     * doesChangelogContainerExist is true.
     */
    private ObjectNode objectnodecl = null;

    /**
     * Node for the change log backend configuration entry. Whether it yields attributes decides
     * doesChangelogContainerExist.
     */
    private ObjectNode objectnodeclcache = null;

    /**
     * Shared scratch slot for the Attributes currently being processed. getConnectionStatus,
     * checkOID, getWorkerStatus and getDataCachedAttrs all overwrite it, so no value survives
     * across those calls.
     */
    private Attributes attrConf = null;

    /**
     * Framework task manager. checkOID hides elements and removes groups through it, and
     * actionPerformed uses it to toggle and redraw. It must be set before initBean because
     * checkOID runs there.
     */
    UserTaskManager status_utm;

    /**
     * Supplies the locale for the resource bundles and date formatting, and the user object that
     * carries the status manager, the logged-on user and the server list.
     */
    UserContext status_uc;

    /**
     * Receives ready, warning and error messages, each keyed by strTaskName.
     */
    private IDSStatusManager statman;

    private IDSUserManagement userMgmt;

    /**
     * Error message bundle. It supplies STR_SERVER_CONNECT_ERROR and the server mode and safe mode
     * texts shown by getCheckServerStatus.
     */
    private UtResourceLoader resLoader;

    /**
     * Console text bundle. It supplies the localized true and false strings and the
     * configuration-mode warning.
     */
    private UtResourceLoader resLoaderIDS;

    /**
     * Null until serverLogon first runs, whether or not it succeeds; initBean connects only while
     * it is null.
     */
    private IDSLDAPConnect ldapcon = null;

    /**
     * Key under which initBean and getConnectionStatus report to statman, so setTaskName should be
     * called before initBean.
     */
    private String strTaskName = null;

    /**
     * Copied from the logged-on user in serverLogon. When true, getStartTime and getCurrentTime
     * treat the server's time values as twelve-digit UTC strings and reformat them for the user's
     * locale.
     */
    private boolean isOS400Server = false;

    /**
     * Starts true and is cleared only by checkOID when capability 1.3.18.0.2.32.13 is missing.
     * While it is false, getConnectionStatus skips getDataCachedAttrs, so the cache table vectors
     * stay null and their row counts report 0.
     */
    private boolean isAttributeCache = true;

    /**
     * Formats a calendar for display in the user's locale, so status_uc must already be set.
     */
    public String timeFieldToString(Calendar time)
    {

        DateFormat df;
        Locale loc;

        // A null calendar yields an empty string instead of a formatting exception.
        if (time == null) return "";

        loc = status_uc.getLocale();

        // Uses SHORT date style and LONG time style; the long time style normally includes the
        // zone name.
        df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG,
                loc);
        // Formatting in the calendar's own zone means a GMT calendar from makeCalendarFromOldUTC
        // prints GMT wall-clock time, not time converted to the JVM default zone.
        df.setTimeZone(time.getTimeZone());

        return df.format(time.getTime());
    }

    /**
     * Parses the first twelve characters of old as two-digit pairs for year, month, day, hour,
     * minute and second, in that order, and returns a calendar in GMT. For "991231235959" the
     * fields are 99, 12, 31, 23, 59 and 59, with the month stored as 11. A shorter string throws
     * StringIndexOutOfBoundsException, a non-digit pair throws NumberFormatException, and
     * characters after the twelfth are ignored.
     */
    public Calendar makeCalendarFromOldUTC(String old)
    {
        String strYear = null;
        String strMonth = null;
        String strDay = null;
        String strHour = null;
        String strMin = null;
        String strSec = null;
        Calendar calClock;

        strYear = old.substring(0, 2);
        strMonth = old.substring(2, 4);
        strDay = old.substring(4, 6);
        strHour = old.substring(6, 8);
        strMin = old.substring(8, 10);
        strSec = old.substring(10, 12);
        TimeZone tzU = TimeZone.getTimeZone("GMT");
        // The locale only affects calendar rules such as the first day of the week; the fields are
        // set explicitly below.
        calClock = Calendar.getInstance(status_uc.getLocale());
        // clear wipes the current time that getInstance filled in, including milliseconds. The
        // six-field set call below would otherwise leave those milliseconds in place.
        calClock.clear();
        // The zone is set before the fields so that the fields are interpreted as GMT.
        calClock.setTimeZone(tzU);
        // Calendar months are zero-based, hence the minus one: the pair "12" becomes 11.
        calClock.set(Integer.parseInt(strYear), Integer.parseInt(strMonth) - 1,
                Integer.parseInt(strDay), Integer.parseInt(strHour), Integer
                        .parseInt(strMin), Integer.parseInt(strSec));

        return calClock;
    }

    public void setTaskName(String sName)
    {
        strTaskName = sName;
    }

    public UserTaskManager getUTM()
    {
        return status_utm;
    }

    public void setUTM(UserTaskManager utm)
    {
        this.status_utm = utm;
    }

    public UserContext getUC()
    {
        return status_uc;
    }

    public void setUC(UserContext uc)
    {
        this.status_uc = uc;
    }

    /**
     * Returns null, so the bean offers no capabilities object to the framework.
     */
    public com.ibm.ui.framework.Capabilities getCapabilities()
    {
        return (null);
    }

    /**
     * Makes no checks. save below is also empty, so nothing entered on the panel is written back
     * to the server.
     */
    public void verifyChanges() throws IllegalUserDataException
    {

    } //end of verifyChanges method 

    public void save()
    {

    }

    /**
     * Requeries the server and refills both result maps and, when isAttributeCache allows, the
     * four cache tables. initBean and the Refresh action both call it. The scalar getters read the
     * maps lazily, so displayed values change only when the framework next reads them.
     */
    public void getConnectionStatus()
    {
        // Building new tables on every call drops keys left over from the previous refresh.
        searchResultsHash = new Hashtable();
        searchResultsChangelog = new Hashtable();

        // The three main sources are merged into one map through getResultHash, which returns the
        // map to keep using; the return value is reassigned each time for that reason.
        attrConf = objectnode.getObjectAttributes(0);
        searchResultsHash = ldapaccess.getResultHash(attrConf,
                searchResultsHash);
        attrConf = objectnoderoot.getObjectAttributes(0);
        searchResultsHash = ldapaccess.getResultHash(attrConf,
                searchResultsHash, "");
        attrConf = objectnodecache.getObjectAttributes(0);
        searchResultsHash = ldapaccess.getResultHash(attrConf,
                searchResultsHash);
        //for cn=changelog
        attrConf = objectnodeclcache.getObjectAttributes(0);
        // Changelog presence is decided by whether the change log backend configuration yields
        // attributes. The changelog monitor values go into their own map because they use the same
        // key names as cn=monitor, such as cached_attribute_total_size, and would otherwise
        // collide.
        if (objectnodeclcache.getObjectAttributes(0) != null)
        {
            doesChangelogContainerExist = true;
            attrConf = objectnodecl.getObjectAttributes(0);
            searchResultsChangelog = ldapaccess.getResultHash(attrConf,
                    searchResultsChangelog);
        }
        else
            doesChangelogContainerExist = false;

        // Must run after doesChangelogContainerExist is settled, because getDataCachedAttrs reads
        // that flag to decide whether to build the changelog tables.
        if (isAttributeCache) this.getDataCachedAttrs();
        // The containsKey guard is needed because getStrConfig throws on a missing key. A value of
        // true, in any letter case, posts a warning completion for this task; any other value
        // posts nothing.
        if (searchResultsHash.containsKey("ibm-slapdisconfigurationmode"))
        {
            strValue = getStrConfig("ibm-slapdisconfigurationmode");
            if (strValue.equalsIgnoreCase("true"))
            {
                //warn that the server is in configuration only mode
                statman.putWarningCompletion(strTaskName, resLoaderIDS
                        .format("STATUS_MSG_SERVER_STATUS_CFG_MODE"));
            }
        }
    }

    /*
     * -This method checks the capability OIDs listed in the root DSE.
     * -Hides fields and removes pane groups for the statistics the server does not support.
     * */
    private void checkOID()
    {
        // Every rule here only hides elements or removes groups and nothing here shows one again,
        // so later code must not expect a removed group to return.
        Attribute attrSupportedCaps = null;
        // Reads the root DSE attributes. If that read returns null, attrSupportedCaps stays null
        // and the branch that hides everything runs.
        attrConf = ldapaccess.getRootDSE();

        if (attrConf != null)
        {
            attrSupportedCaps = attrConf.get("ibm-supportedcapabilities");
        }
        // With no capability list, the server is treated as supporting none of the optional
        // statistics. Seven groups are removed, and the SSL, TLS and alias counters plus every
        // per-operation counter except search are hidden. Unlike the cache branch below, this
        // branch leaves isAttributeCache true, so getConnectionStatus still fetches cache
        // statistics for the removed groups.
        if (attrSupportedCaps == null)
        {
            status_utm.removeGroup("WorkQ");
            status_utm.removeGroup("worker");
            status_utm.removeGroup("DirCache");
            status_utm.removeGroup("DirCacCan");
            status_utm.removeGroup("CLCache");
            status_utm.removeGroup("CLCacCan");
            status_utm.removeGroup("Tracelogs");
            status_utm.setShown("General.TotalSSLConnections", false);
            status_utm.setShown("General.TotalTLSConnections", false);
            status_utm.setShown("General.ByPassAliasDeRef", false);
            status_utm.setShown("OpCounts.BindOperInitiated", false);
            status_utm.setShown("OpCounts.BindOperCompleted", false);
            status_utm.setShown("OpCounts.UnbindOperInitiated", false);
            status_utm.setShown("OpCounts.UnbindOperCompleted", false);
            status_utm.setShown("OpCounts.AddOperInitiated", false);
            status_utm.setShown("OpCounts.AddOperCompleted", false);
            status_utm.setShown("OpCounts.DeleteOperInitiated", false);
            status_utm.setShown("OpCounts.DeleteOperCompleted", false);
            status_utm.setShown("OpCounts.ModifyRDNOperInitiated", false);
            status_utm.setShown("OpCounts.ModifyRDNOperCompleted", false);
            status_utm.setShown("OpCounts.ModifyOperInitiated", false);
            status_utm.setShown("OpCounts.ModifyOperCompleted", false);
            status_utm.setShown("OpCounts.CompareOperInitiated", false);
            status_utm.setShown("OpCounts.CompareOperCompleted", false);
            status_utm.setShown("OpCounts.AbandonOperInitiated", false);
            status_utm.setShown("OpCounts.AbandonOperCompleted", false);
            status_utm.setShown("OpCounts.ExtendedOperInitiated", false);
            status_utm.setShown("OpCounts.ExtendedOperCompleted", false);
            status_utm.setShown("OpCounts.UnknownOperInitiated", false);
            status_utm.setShown("OpCounts.UnknownOperCompleted", false);
        }
        else
        {
            // Each test below checks one capability OID string by exact value match and hides only
            // the fields or groups tied to it. The tests are independent of one another, so any
            // mix of capabilities is handled.
            if (attrSupportedCaps.contains("1.3.18.0.2.32.22") == false) //SSL
            {
                status_utm.setShown("General.TotalSSLConnections", false);
                status_utm.setShown("General.TotalTLSConnections", false);

            }
            if (attrSupportedCaps.contains("1.3.18.0.2.32.10") == false)
            {
                status_utm.setShown("General.ByPassAliasDeRef", false);
            }
            // When this capability is missing, every per-operation counter from bind through
            // unknown is hidden. The search counters and the totals stay visible.
            if (attrSupportedCaps.contains("1.3.18.0.2.32.24") == false)
            {
                status_utm.setShown("OpCounts.BindOperInitiated", false);
                status_utm.setShown("OpCounts.BindOperCompleted", false);
                status_utm.setShown("OpCounts.UnbindOperInitiated", false);
                status_utm.setShown("OpCounts.UnbindOperCompleted", false);
                status_utm.setShown("OpCounts.AddOperInitiated", false);
                status_utm.setShown("OpCounts.AddOperCompleted", false);
                status_utm.setShown("OpCounts.DeleteOperInitiated", false);
                status_utm.setShown("OpCounts.DeleteOperCompleted", false);
                status_utm.setShown("OpCounts.ModifyRDNOperInitiated", false);
                status_utm.setShown("OpCounts.ModifyRDNOperCompleted", false);
                status_utm.setShown("OpCounts.ModifyOperInitiated", false);
                status_utm.setShown("OpCounts.ModifyOperCompleted", false);
                status_utm.setShown("OpCounts.CompareOperInitiated", false);
                status_utm.setShown("OpCounts.CompareOperCompleted", false);
                status_utm.setShown("OpCounts.AbandonOperInitiated", false);
                status_utm.setShown("OpCounts.AbandonOperCompleted", false);
                status_utm
                        .setShown("OpCounts.ExtendedOperInitiated", false);
                status_utm.setShown("OpCounts.ExtendedOperCompleted", false);
                status_utm.setShown("OpCounts.UnknownOperInitiated", false);
                status_utm.setShown("OpCounts.UnknownOperCompleted", false);
            }
            // Without this capability the whole WorkQ group is removed rather than single fields
            // hidden.
            if (attrSupportedCaps.contains("1.3.18.0.2.32.9") == false)
            {
                status_utm.removeGroup("WorkQ");
            }
            // When the capability is present, the worker group stays but its table is hidden.
            // actionPerformed shows the table again only after the user answers yes, and the
            // worker entry is fetched at that point, not here.
            if (attrSupportedCaps.contains("1.3.18.0.2.32.21") == false)
            {
                status_utm.removeGroup("worker");
            }
            else
            {
                status_utm.setShown("worker.WorkerStatus", false);
            }
            // This is the only branch that clears isAttributeCache. Because checkOID runs before
            // getConnectionStatus in initBean, no cache statistics are queried from the first load
            // onward.
            if (attrSupportedCaps.contains("1.3.18.0.2.32.13") == false)
            {
                isAttributeCache = false;
                status_utm.removeGroup("DirCache");
                status_utm.removeGroup("DirCacCan");
                status_utm.removeGroup("CLCache");
                status_utm.removeGroup("CLCacCan");
            }
            // The two trace capabilities split the Tracelogs group. With neither present the group
            // is removed. With only 1.3.18.0.2.32.20 present the three trace fields are hidden,
            // with only 1.3.18.0.2.32.25 present the four log message counts are hidden, and with
            // both present everything stays.
            if ((attrSupportedCaps.contains("1.3.18.0.2.32.25") == false)
                    && (attrSupportedCaps.contains("1.3.18.0.2.32.20") == false))
            {
                status_utm.removeGroup("Tracelogs");
            }
            else if (attrSupportedCaps.contains("1.3.18.0.2.32.25") == false)
            {
                status_utm.setShown("Tracelogs.TraceEnabled", false);
                status_utm.setShown("Tracelogs.TraceMsgLevel", false);
                status_utm.setShown("Tracelogs.TraceMsgLog", false);
            }
            else if (attrSupportedCaps.contains("1.3.18.0.2.32.20") == false)
            {
                status_utm.setShown("Tracelogs.NoOfMsgSrvLogs", false);
                status_utm.setShown("Tracelogs.NoOfMsgCLILog", false);
                status_utm.setShown("Tracelogs.NoOfMsgAuditLog", false);
                status_utm
                        .setShown("Tracelogs.NoOfErrMsgAuditLog", false);
            }
        }
    }

    /**
     * This method is used for getting worker status from LDAP server.
     *
     */
    private void getWorkerStatus()
    {
        final String basecon = "cn=workers, cn=monitor"; // base dn
        // Object scope returns only the base entry itself, so the result loop below runs at most
        // once.
        final int scope = SearchControls.OBJECT_SCOPE; // scope of search
        int count = 0;
        Vector vWorkerTableTemp = new Vector();
        StringBuffer strbuff = new StringBuffer();
        String strNext = null;

        try
        {
            // The search runs on a directory context obtained from LdapAccess, with the catch-all
            // filter objectclass=* so that the base entry matches whatever its classes.
            LdapContext ctx = ldapaccess.initializeDirContext();
            NameParser parser = ctx.getNameParser(""); // parser

            SearchControls constraints = new SearchControls();
            constraints.setSearchScope(scope);

            Name cn = parser.parse(basecon);
            NamingEnumeration results = ctx.search(cn, "objectclass=*",
                    constraints);
            while (results.hasMore())
            {
                SearchResult sr = (SearchResult) results.next();
                attrConf = sr.getAttributes();
                NamingEnumeration na = attrConf.getAll();
                while (na.hasMore())
                {
                    Attribute attr = (Attribute) na.next();
                    String key = attr.getID();
                    Enumeration e = attr.getAll();
                    // A multi-valued attribute contributes one id=value pair per value, in the
                    // order its enumeration returns them.
                    while (e.hasMoreElements())
                    {
                        String value = e.nextElement().toString();
                        strbuff.append(key + "=");
                        strbuff.append(value + ", ");
                    }
                }
                // Worked example: attributes a=1 and b=2 build "a=1, b=2, ". trim drops the final
                // space and the substring drops the trailing comma, giving "a=1, b=2".
                strNext = strbuff.toString();
                strNext = strNext.trim();
                vWorkerTableTemp
                        .add(strNext.substring(0, strNext.length() - 1));
            }

            count = vWorkerTableTemp.size();
            if (count > 0)
            {
                // Rows are sorted as plain strings, so the order is lexical and not numeric.
                Collections.sort(vWorkerTableTemp);
            }
            // The row array and the vector are rebuilt together, so each vector element is the
            // same array as the row at that index.
            m_idWorkerStatTable = new ItemDescriptor[count][1];
            vWorkerTableData = new Vector();
            String strEntry = null;
            String strAtr = null;
            for (int i = 0; i < count; i++)
            {
                strEntry = new StringBuffer().append("Entry").append(i)
                        .toString();
                strAtr = (String) vWorkerTableTemp.elementAt(i);
                m_idWorkerStatTable[i][0] = new ItemDescriptor(strEntry,
                        strAtr);
                vWorkerTableData.addElement(m_idWorkerStatTable[i]);
            }
        }
        catch (Exception e)
        {
            // Failures are only printed to standard error. The method returns normally, and
            // actionPerformed still shows the table.
            e.printStackTrace();
        }
    }

    /*
     * This method gets Cached attribute statistics. 
     */
    private void getDataCachedAttrs()
    {
        //for Existing Cached Attribute Statistics 
        this.vCachedAttrHits = new Vector();
        this.vCachedAttrSize = new Vector();
        //for Existing Uncached Attribute Statistics 
        this.vUncachedAttrHits = new Vector();

        //Get cached_attribute_hit, cached_attribute_size. 
        attrConf = objectnode.getObjectAttributes(0);
        if (attrConf != null)
        {
            this.vCachedAttrHits = ldapaccess.getResultVector(attrConf,
                    "cached_attribute_hit");
            this.vCachedAttrSize = ldapaccess.getResultVector(attrConf,
                    "cached_attribute_size");
            this.vUncachedAttrHits = ldapaccess.getResultVector(attrConf,
                    "cached_attribute_candidate_hit");
        }
        // Runs even when attrConf was null, building zero-row tables from the empty vectors.
        this.populateTablesDirCache();

        // When the container is absent, the changelog vectors and tables are left as they were.
        // They start null, and the changelog row-count getters report that as 0.
        if (doesChangelogContainerExist)
        {
            //for Existing Cached Attribute Statistics 
            this.vCLCachedAttrHits = new Vector();
            this.vCLCachedAttrSize = new Vector();
            //for Existing Uncached Attribute Statistics 
            this.vCLUncachedAttrHits = new Vector();

            //Get cached_attribute_hit, cached_attribute_size. 
            attrConf = objectnodecl.getObjectAttributes(0);
            if (attrConf != null)
            {
                this.vCLCachedAttrHits = ldapaccess.getResultVector(attrConf,
                        "cached_attribute_hit");
                this.vCLCachedAttrSize = ldapaccess.getResultVector(attrConf,
                        "cached_attribute_size");
                this.vCLUncachedAttrHits = ldapaccess.getResultVector(
                        attrConf, "cached_attribute_candidate_hit");
            }
            this.populateTablesCLCache();
        }
    }

    /*
     * This method populate Cached Attr & Uncached Attr tables separately.
     * These tables display currently Cached & Uncached Attribute Statistics.
     * Used in server status bean.
     */
    private void populateTablesDirCache()
    {
        String strCurHits = null;
        String strConf = null;
        int j = 0;
        StringTokenizer stAttr = null;

        //populate "Existing Cached Attribute Statistics" table. 
        j = this.vCachedAttrHits.size();
        this.m_idTableDirCache = new ItemDescriptor[j][3];
        this.vCachedAttrTableData = new Vector();
        for (int i = 0; i < j; i++)
        {
            //Populate table with Cached Attribute Hits column. 
            strCurHits = (String) this.vCachedAttrHits.elementAt(i);
            // An entry with fewer than two colon-separated tokens makes nextToken throw
            // NoSuchElementException, which propagates out of getConnectionStatus.
            stAttr = new StringTokenizer(strCurHits, ":");
            // Item ids join the prefix, the row and the column with no separator, so row 3, column
            // 2 of the cached table is CachedAttr32.
            strCurHits = new StringBuffer().append("CachedAttr").append(i)
                    .append(0).toString();
            this.m_idTableDirCache[i][0] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            //Populate the table with Description column. 
            strCurHits = new StringBuffer().append("CachedAttr").append(i)
                    .append(1).toString();
            this.m_idTableDirCache[i][1] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            //Populate the table with Size column. 
            strCurHits = new StringBuffer().append("CachedAttr").append(i)
                    .append(2).toString();
            strConf = (String) this.vCachedAttrSize.elementAt(i);
            stAttr = new StringTokenizer(strConf, ":");
            // Skips the size entry's first token so that column 2 gets its second.
            stAttr.nextToken();
            this.m_idTableDirCache[i][2] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            this.vCachedAttrTableData
                    .addElement(this.m_idTableDirCache[i]);
        }
        //populate "Existing Uncached Attribute Statistics" table. 
        j = this.vUncachedAttrHits.size();
        this.m_idTableDirCacCan = new ItemDescriptor[j][2];
        this.vUncachedAttrTableData = new Vector();
        for (int i = 0; i < j; i++)
        {
            //Populate table with Uncached Hits column. 
            strCurHits = (String) this.vUncachedAttrHits.elementAt(i);
            stAttr = new StringTokenizer(strCurHits, ":");
            strCurHits = new StringBuffer().append("Uncached").append(i)
                    .append(0).toString();
            this.m_idTableDirCacCan[i][0] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            //Populate the table with Description column. 
            strCurHits = new StringBuffer().append("Uncached").append(i)
                    .append(1).toString();
            this.m_idTableDirCacCan[i][1] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            this.vUncachedAttrTableData
                    .addElement(this.m_idTableDirCacCan[i]);
        }
    }

    /*
     * This method populate Cached Attr & Uncached Attr tables separately.
     * These tables display currently Cached & Uncached_Changelog Attribute Statistics.
     * Used in server status bean.
     */
    private void populateTablesCLCache()
    {
        String strCurHits = null;
        String strConf = null;
        int j = 0;
        StringTokenizer stAttr = null;

        //populate "Existing Cached Attribute Statistics" table. 
        j = this.vCLCachedAttrHits.size();
        this.m_idTableCLCache = new ItemDescriptor[j][3];
        this.vCLCachedAttrTableData = new Vector();
        for (int i = 0; i < j; i++)
        {
            //Populate table with Cached Attribute Hits column. 
            strCurHits = (String) this.vCLCachedAttrHits.elementAt(i);
            stAttr = new StringTokenizer(strCurHits, ":");
            strCurHits = new StringBuffer().append("CLCachedAttr").append(i)
                    .append(0).toString();
            this.m_idTableCLCache[i][0] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            //Populate the table with Description column. 
            strCurHits = new StringBuffer().append("CLCachedAttr").append(i)
                    .append(1).toString();
            this.m_idTableCLCache[i][1] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            //Populate the table with Size column. 
            strCurHits = new StringBuffer().append("CLCachedAttr").append(i)
                    .append(2).toString();
            strConf = (String) this.vCLCachedAttrSize.elementAt(i);
            stAttr = new StringTokenizer(strConf, ":");
            stAttr.nextToken();
            this.m_idTableCLCache[i][2] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            this.vCLCachedAttrTableData
                    .addElement(this.m_idTableCLCache[i]);
        }
        //populate "Existing Uncached Attribute Statistics" table. 
        j = this.vCLUncachedAttrHits.size();
        this.m_idTableCLCacCan = new ItemDescriptor[j][2];
        this.vCLUncachedAttrTableData = new Vector();
        for (int i = 0; i < j; i++)
        {
            //Populate table with Uncached Hits column. 
            strCurHits = (String) this.vCLUncachedAttrHits.elementAt(i);
            stAttr = new StringTokenizer(strCurHits, ":");
            strCurHits = new StringBuffer().append("CLUncached").append(i)
                    .append(0).toString();
            this.m_idTableCLCacCan[i][0] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            //Populate the table with Description column. 
            strCurHits = new StringBuffer().append("CLUncached").append(i)
                    .append(1).toString();
            this.m_idTableCLCacCan[i][1] = new ItemDescriptor(strCurHits,
                    stAttr.nextToken());

            this.vCLUncachedAttrTableData
                    .addElement(this.m_idTableCLCacCan[i]);
        }
    }

    /**
    * This is used to initialize the status manager and connect to the server.
    */
    public void initBean()
    {
        resLoader = new UtResourceLoader(
                "com.ibm.ldap.admin.Configuration.errormsgs", status_uc
                        .getLocale());
        resLoaderIDS = new UtResourceLoader(
                "com.ibm.ldap.console_nls.IDSConsoleProp", status_uc
                        .getLocale());
        userMgmt = (IDSUserManagement) status_uc.getUserObject();
        statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
        // Marks the task ready with an empty message before any server work begins.
        statman.putReady(strTaskName, "");

        try
        {
            // A connection is attempted only when ldapcon is still null. Later calls reuse the
            // existing connection but still rebuild LdapAccess and reopen every node.
            if (ldapcon == null)
            {
                if (serverLogon() != 0)
                {
                    // A failed logon goes to the catch below, like any ServerAdminException raised
                    // by LdapAccess or the later steps.
                    throw new ServerAdminException();
                }
            }

            ldapaccess = new LdapAccess(ldapcon, status_utm);

            // Opens five nodes: monitor, changelog monitor, root DSE (empty DN), directory backend
            // configuration and change log backend configuration. getConnectionStatus reads from
            // each of them.
            objectnode = ldapaccess.initializeObjectNode("cn=monitor");
            objectnodecl = ldapaccess
                    .initializeObjectNode("cn=changelog, cn=monitor");
            objectnoderoot = ldapaccess.initializeObjectNode("");
            objectnodecache = ldapaccess
                    .initializeObjectNode("cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=Configuration");
            objectnodeclcache = ldapaccess
                    .initializeObjectNode("cn=change log, cn=rdbm backends, cn=ibm directory, cn=schemas, cn=configuration");

            // Removes the statistics based on the support attribute in Rootdse 
            checkOID();

            this.getConnectionStatus();
        }
        catch (ServerAdminException e)
        {
            // Posts the connect error for this task and logs it, then throws a new
            // ServerAdminException built with no arguments. initBean declares no throws clause, so
            // that exception type is unchecked and reaches the framework directly.
            statman.putErrorCompletion(strTaskName, resLoader
                    .format("STR_SERVER_CONNECT_ERROR"));
            IDSTrace.logError("Error in ServerStatusBean.initBean "
                    + "Cannot connect to server");
            throw new ServerAdminException();
        }
    }

    /*
     * This is the actionPerformed method for the bean */

    public void actionPerformed(TaskActionEvent e)
    {
        String strTargetElement = e.getActionCommand();

        if (strTargetElement.compareToIgnoreCase("worker.Yes") == 0)
        {
            // A yes answer fetches the worker entry now, hides the warning and shows the table
            // that checkOID hid, in that order, so the table has rows before it appears.
            getWorkerStatus();
            status_utm.setShown("worker.Warning", false);
            status_utm.setShown("worker.WorkerStatus", true);
        }
        else if (strTargetElement.compareToIgnoreCase("worker.No") == 0)
        {
            // A no answer deselects the worker group and fetches nothing.
            status_utm.setSelected("worker", false);
        }

        if (e.getElementName().compareTo("MainButtons.Refresh") == 0)
        {

            // Refresh requeries before redrawing so every getter reads the new maps. The worker
            // table is not refetched here and keeps its last rows.
            this.getConnectionStatus();
            status_utm.refreshAllElements();
        }
    }

    /**
     * <br>
     * This is a utility function used to get a configuration item
     * from the search results, and return its String value.
     */
    public String getStrConfig(String sAttr)
    {
        strValue = searchResultsHash.get(sAttr).toString();
        return strValue;
    }

    /**
     * <br>
     * This is a utility function used to get a configuration item
     * from the search results, and return its double value.
     */
    public double getDoubleConfig(String sAttr)
    {
        strValue = getStrConfig(sAttr);
        dValue = Double.parseDouble(strValue);
        return dValue;
    }

    /*
     * Connects to the LDAP server of the current user's host.
     * Returns 0 on success, 1 otherwise.
    */
    private int serverLogon()
    {
        int result = 1;
        IDSUserManagement idsum = (IDSUserManagement) this.getUC()
                .getUserObject();
        IDSUser lUser = (IDSUser) idsum.getObject("IDSUser");
        isOS400Server = lUser.isOS400Server();

        IDSServersInfo servers = (IDSServersInfo) idsum
                .getObject("IDSServersInfo");
        IDSServerInfo server = servers.getServer(lUser.getLDAPHostName());

        ldapcon = new IDSLDAPConnect(lUser, server);

        try
        {
            if (ldapcon.getDirCtx() != null)
            {
                result = 0;
            }
            else
            {
                IDSTrace.logError("Error: cannot connect to LDAP Server");
            }
        }
        catch (Exception e)
        {
            IDSTrace.logError(new StringBuffer().append(
                    "Error: cannot connect to LDAP Server").append(e)
                    .toString());
        }
        return result;

    }

    /* The following functions are models for the regular GUIC elements: */

    public String getHostName()
    {
        if (searchResultsHash.containsKey("ibm-ldapservicename"))
            strHostName = getStrConfig("ibm-ldapservicename");

        return strHostName;
    }

    public void setHostName(String i) throws IllegalUserDataException
    {
        this.strHostName = i;
    }

    /**
     * Only the exact value false, ignoring case, selects the server mode text. Any other value,
     * including true, selects the safe mode text. Without the key, the last text (or null) is
     * returned.
     */
    public String getCheckServerStatus()
    {
        if (searchResultsHash.containsKey("ibm-slapdisconfigurationmode"))
        {
            strValue = getStrConfig("ibm-slapdisconfigurationmode");
            if (strValue.equalsIgnoreCase("false"))
                strCheckServerStatus = resLoader.format("SRVRADMIN_SERVERMODE");
            else
                strCheckServerStatus = resLoader.format("SRVRADMIN_SAFEMODE");
        }

        return strCheckServerStatus;
    }

    public void setCheckServerStatus(String i) throws IllegalUserDataException
    {
        this.strCheckServerStatus = i;
    }

    /**
     * When isOS400Server is set, the raw value is parsed by makeCalendarFromOldUTC and formatted
     * for the user's locale in GMT; otherwise the server's string is shown as is. The conversion
     * needs strStartTime to be non-null and at least twelve characters long.
     */
    public String getStartTime()
    {
        if (searchResultsHash.containsKey("starttime"))
            strStartTime = getStrConfig("starttime");

        if (isOS400Server) return this
                .timeFieldToString(makeCalendarFromOldUTC(strStartTime));

        return strStartTime;
    }

    public void setStartTime(String i) throws IllegalUserDataException
    {
        this.strStartTime = i;
    }

    /**
     * Applies the same conversion as getStartTime, to currenttime.
     */
    public String getCurrentTime()
    {
        if (searchResultsHash.containsKey("currenttime"))
            strCurrentTime = getStrConfig("currenttime");

        if (isOS400Server) return this
                .timeFieldToString(makeCalendarFromOldUTC(strCurrentTime));

        return strCurrentTime;
    }

    public void setCurrentTime(String i) throws IllegalUserDataException
    {
        this.strCurrentTime = i;
    }

    public String getTotalThreads()
    {
        if (searchResultsHash.containsKey("livethreads"))
            strTotalThreads = getStrConfig("livethreads");

        return strTotalThreads;
    }

    /**
     * The double overload accepts and discards its argument; only the String overload stores a
     * value. Every other empty double setter in this class behaves the same way.
     */
    public void setTotalThreads(double i) throws IllegalUserDataException
    {
    }

    public void setTotalThreads(String i) throws IllegalUserDataException
    {
        this.strTotalThreads = i;
    }

    public String getThreadRead()
    {
        if (searchResultsHash.containsKey("readwaiters"))
            strThreadRead = getStrConfig("readwaiters");

        return strThreadRead;
    }

    public void setThreadRead(String i) throws IllegalUserDataException
    {
        this.strThreadRead = i;
    }

    public String getThreadsBlockedOnWrite()
    {
        if (searchResultsHash.containsKey("writewaiters"))
            strThreadsBlockedOnWrite = getStrConfig("writewaiters");

        return strThreadsBlockedOnWrite;
    }

    public void setThreadsBlockedOnWrite(double i)
            throws IllegalUserDataException
    {
    }

    public void setThreadsBlockedOnWrite(String i)
            throws IllegalUserDataException
    {
        this.strThreadsBlockedOnWrite = i;
    }

    public String getNumberOfConnections()
    {
        if (searchResultsHash.containsKey("currentconnections"))
            strNumberOfConnections = getStrConfig("currentconnections");

        return strNumberOfConnections;
    }

    public void setNumberOfConnections(double i)
            throws IllegalUserDataException
    {
    }

    public void setNumberOfConnections(String i)
            throws IllegalUserDataException
    {
        this.strNumberOfConnections = i;
    }

    public String getTotalConnections()
    {
        if (searchResultsHash.containsKey("totalconnections"))
            strTotalConnections = getStrConfig("totalconnections");

        return strTotalConnections;
    }

    public void setTotalConnections(double i) throws IllegalUserDataException
    {
    }

    public void setTotalConnections(String i) throws IllegalUserDataException
    {
        this.strTotalConnections = i;
    }

    /**
     * checkOID hides this count, together with the TLS count, when capability 1.3.18.0.2.32.22 is
     * absent. The getter itself does not check capabilities.
     */
    public String getTotalSSLConnections()
    {
        if (searchResultsHash.containsKey("total_ssl_connections"))
            strTotalSSLConnections = getStrConfig("total_ssl_connections");

        return strTotalSSLConnections;
    }

    public void setTotalSSLConnections(double i)
            throws IllegalUserDataException
    {
    }

    public void setTotalSSLConnections(String i)
            throws IllegalUserDataException
    {
        this.strTotalSSLConnections = i;
    }

    public String getTotalTLSConnections()
    {
        if (searchResultsHash.containsKey("total_tls_connections"))
            strTotalTLSConnections = getStrConfig("total_tls_connections");

        return strTotalTLSConnections;
    }

    public void setTotalTLSConnections(double i)
            throws IllegalUserDataException
    {
    }

    public void setTotalTLSConnections(String i)
            throws IllegalUserDataException
    {
        this.strTotalTLSConnections = i;
    }

    public String getEntriesSent()
    {
        if (searchResultsHash.containsKey("entriessent"))
            strEntriesSent = getStrConfig("entriessent");

        return strEntriesSent;
    }

    public void setEntriesSent(String i) throws IllegalUserDataException
    {
        this.strEntriesSent = i;
    }

    public String getEntryCachePercentage()
    {
        double dDoubPercentage = 0.0;
        // Unlike most getters, this one does not check containsKey, so both entry_cache_size
        // and entry_cache_current must be present. Both must also fit in an int, or parseInt
        // throws.
        int iCacheSize = Integer.parseInt(getStrConfig("entry_cache_size"));
        int iCurrentSize = Integer
                .parseInt(getStrConfig("entry_cache_current"));

        // A zero size returns "0" before the division, which would otherwise give NaN or Infinity.
        if (iCacheSize == 0)
        {
            strEntryCachePercentage = "0";
            return strEntryCachePercentage;
        }

        // Worked example: size 200 and current 50 give 25.0, shown as 25. Size 3 and current 1
        // give 33.333..., shown as 33.333.
        dDoubPercentage = ((double) iCurrentSize / iCacheSize) * 100;

        // Round the output to at most 3 fraction digits
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(3);
        // The default-locale number format also applies that locale's decimal mark and grouping,
        // and rounds half-even. So 1234.5 shows as 1,234.5 in an English locale.
        strEntryCachePercentage = nf.format(dDoubPercentage);
        return strEntryCachePercentage;
    }

    public void setEntryCachePercentage(String i)
            throws IllegalUserDataException
    {
        this.strEntryCachePercentage = i;
    }

    /**
     * Uses the same calculation as getEntryCachePercentage, with filter_cache_size and
     * filter_cache_current. Both keys must exist and parse as int, since neither is checked with
     * containsKey. A size of 0 returns "0", and 1 of 8 gives 12.5.
     */
    public String getSearchCachePercentage()
    {
        double dDoubPercentage = 0.0;
        int iCacheSize = Integer.parseInt(getStrConfig("filter_cache_size"));
        int iCurrentSize = Integer.parseInt(getStrConfig("filter_cache_current"));
        
        if (iCacheSize == 0)
        {
            strSearchCachePercentage = "0";
            return strSearchCachePercentage;
        }

        dDoubPercentage = ((double) iCurrentSize / iCacheSize) * 100;

        // Round the output to at most 3 fraction digits
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(3);
        strSearchCachePercentage = nf.format(dDoubPercentage);
        return strSearchCachePercentage;
    }

    public void setSearchCachePercentage(String i)
            throws IllegalUserDataException
    {
        this.strSearchCachePercentage = i;
    }

    /**
     * Maps the raw flag to the console's localized text: true in any letter case gives STR_TRUE,
     * any other value gives STR_FALSE. Without the key, the last text is kept.
     */
    public String getACLCache()
    {
        if (searchResultsHash.containsKey("acl_cache"))
        {
            if (getStrConfig("acl_cache").equalsIgnoreCase("true"))
                m_sACLCache = resLoaderIDS.format("STR_TRUE");
            else
                m_sACLCache = resLoaderIDS.format("STR_FALSE");
        }
        return m_sACLCache;
    }

    public void setACLCache(String i) throws IllegalUserDataException
    {
        this.m_sACLCache = i;
    }

    public String getACLCacheSz()
    {
        if (searchResultsHash.containsKey("acl_cache_size"))
            m_sACLCacheSz = getStrConfig("acl_cache_size");

        return m_sACLCacheSz;
    }

    public void setACLCacheSz(String i) throws IllegalUserDataException
    {
        this.m_sACLCacheSz = i;
    }

    /**
     * checkOID hides this value when capability 1.3.18.0.2.32.10 is absent. The raw flag maps to
     * localized true or false text in the same way as getACLCache.
     */
    public String getByPassAliasDeRef()
    {
        if (searchResultsHash.containsKey("bypass_deref_aliases"))
        {
            if (getStrConfig("bypass_deref_aliases").equalsIgnoreCase("true"))
                strByPassAliasDeRef = resLoaderIDS.format("STR_TRUE");
            else
                strByPassAliasDeRef = resLoaderIDS.format("STR_FALSE");
        }
        return strByPassAliasDeRef;
    }

    public void setByPassAliasDeRef(double i)
            throws IllegalUserDataException
    {
    }

    public void setByPassAliasDeRef(String i)
            throws IllegalUserDataException
    {
        this.strByPassAliasDeRef = i;
    }

    /**
     * The totals are never hidden by checkOID, so they show whenever the OpCounts group is
     * present.
     */
    public String getTotalOperInitiated()
    {
        if (searchResultsHash.containsKey("opsinitiated"))
            strTotalOperInitiated = getStrConfig("opsinitiated");

        return strTotalOperInitiated;
    }

    public void setTotalOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setTotalOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strTotalOperInitiated = i;
    }

    public String getTotalOperCompleted()
    {
        if (searchResultsHash.containsKey("opscompleted"))
            strTotalOperCompleted = getStrConfig("opscompleted");

        return strTotalOperCompleted;
    }

    public void setTotalOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setTotalOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strTotalOperCompleted = i;
    }

    /**
     * The search counters are not among the fields checkOID hides, so they stay visible in every
     * capability case.
     */
    public String getSearchOperInitiated()
    {
        if (searchResultsHash.containsKey("searchesrequested"))
            strSearchOperInitiated = getStrConfig("searchesrequested");

        return strSearchOperInitiated;
    }

    public void setSearchOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setSearchOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strSearchOperInitiated = i;
    }

    public String getSearchOperCompleted()
    {
        if (searchResultsHash.containsKey("searchescompleted"))
            strSearchOperCompleted = getStrConfig("searchescompleted");

        return strSearchOperCompleted;
    }

    public void setSearchOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setSearchOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strSearchOperCompleted = i;
    }

    /**
     * checkOID hides this counter, and every counter from here through UnknownOperCompleted, when
     * capability 1.3.18.0.2.32.24 is missing. These getters still read the map whenever they are
     * called.
     */
    public String getBindOperInitiated()
    {
        if (searchResultsHash.containsKey("bindsrequested"))
            strBindOperInitiated = getStrConfig("bindsrequested");

        return strBindOperInitiated;
    }

    public void setBindOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setBindOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strBindOperInitiated = i;
    }

    public String getBindOperCompleted()
    {
        if (searchResultsHash.containsKey("bindscompleted"))
            strBindOperCompleted = getStrConfig("bindscompleted");

        return strBindOperCompleted;
    }

    public void setBindOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setBindOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strBindOperCompleted = i;
    }

    public String getUnbindOperInitiated()
    {
        if (searchResultsHash.containsKey("unbindsrequested"))
            strUnbindOperInitiated = getStrConfig("unbindsrequested");

        return strUnbindOperInitiated;
    }

    public void setUnbindOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setUnbindOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strUnbindOperInitiated = i;
    }

    public String getUnbindOperCompleted()
    {
        if (searchResultsHash.containsKey("unbindscompleted"))
            strUnbindOperCompleted = getStrConfig("unbindscompleted");

        return strUnbindOperCompleted;
    }

    public void setUnbindOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setUnbindOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strUnbindOperCompleted = i;
    }

    public String getAddOperInitiated()
    {
        if (searchResultsHash.containsKey("addsrequested"))
            strAddOperInitiated = getStrConfig("addsrequested");

        return strAddOperInitiated;
    }

    public void setAddOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setAddOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strAddOperInitiated = i;
    }

    public String getAddOperCompleted()
    {
        if (searchResultsHash.containsKey("addscompleted"))
            strAddOperCompleted = getStrConfig("addscompleted");

        return strAddOperCompleted;
    }

    public void setAddOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setAddOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strAddOperCompleted = i;
    }

    public String getDeleteOperInitiated()
    {
        if (searchResultsHash.containsKey("deletesrequested"))
            strDeleteOperInitiated = getStrConfig("deletesrequested");

        return strDeleteOperInitiated;
    }

    public void setDeleteOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setDeleteOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strDeleteOperInitiated = i;
    }

    public String getDeleteOperCompleted()
    {
        if (searchResultsHash.containsKey("deletescompleted"))
            strDeleteOperCompleted = getStrConfig("deletescompleted");

        return strDeleteOperCompleted;
    }

    public void setDeleteOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setDeleteOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strDeleteOperCompleted = i;
    }

    public String getModifyRDNOperInitiated()
    {
        if (searchResultsHash.containsKey("modrdnsrequested"))
            strModifyRDNOperInitiated = getStrConfig("modrdnsrequested");

        return strModifyRDNOperInitiated;
    }

    public void setModifyRDNOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setModifyRDNOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strModifyRDNOperInitiated = i;
    }

    public String getModifyRDNOperCompleted()
    {
        if (searchResultsHash.containsKey("modrdnscompleted"))
            strModifyRDNOperCompleted = getStrConfig("modrdnscompleted");

        return strModifyRDNOperCompleted;
    }

    public void setModifyRDNOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setModifyRDNOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strModifyRDNOperCompleted = i;
    }

    public String getModifyOperInitiated()
    {
        if (searchResultsHash.containsKey("modifiesrequested"))
            strModifyOperInitiated = getStrConfig("modifiesrequested");

        return strModifyOperInitiated;
    }

    public void setModifyOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setModifyOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strModifyOperInitiated = i;
    }

    public String getModifyOperCompleted()
    {
        if (searchResultsHash.containsKey("modifiescompleted"))
            strModifyOperCompleted = getStrConfig("modifiescompleted");

        return strModifyOperCompleted;
    }

    public void setModifyOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setModifyOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strModifyOperCompleted = i;
    }

    public String getCompareOperInitiated()
    {
        if (searchResultsHash.containsKey("comparesrequested"))
            strCompareOperInitiated = getStrConfig("comparesrequested");

        return strCompareOperInitiated;
    }

    public void setCompareOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setCompareOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strCompareOperInitiated = i;
    }

    public String getCompareOperCompleted()
    {
        if (searchResultsHash.containsKey("comparescompleted"))
            strCompareOperCompleted = getStrConfig("comparescompleted");

        return strCompareOperCompleted;
    }

    public void setCompareOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setCompareOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strCompareOperCompleted = i;
    }

    public String getAbandonOperInitiated()
    {
        if (searchResultsHash.containsKey("abandonsrequested"))
            strAbandonOperInitiated = getStrConfig("abandonsrequested");

        return strAbandonOperInitiated;
    }

    public void setAbandonOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setAbandonOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strAbandonOperInitiated = i;
    }

    public String getAbandonOperCompleted()
    {
        if (searchResultsHash.containsKey("abandonscompleted"))
            strAbandonOperCompleted = getStrConfig("abandonscompleted");

        return strAbandonOperCompleted;
    }

    public void setAbandonOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setAbandonOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strAbandonOperCompleted = i;
    }

    public String getExtendedOperInitiated()
    {
        if (searchResultsHash.containsKey("extopsrequested"))
            strExtendedOperInitiated = getStrConfig("extopsrequested");

        return strExtendedOperInitiated;
    }

    public void setExtendedOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setExtendedOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strExtendedOperInitiated = i;
    }

    public String getExtendedOperCompleted()
    {
        if (searchResultsHash.containsKey("extopscompleted"))
            strExtendedOperCompleted = getStrConfig("extopscompleted");

        return strExtendedOperCompleted;
    }

    public void setExtendedOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setExtendedOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strExtendedOperCompleted = i;
    }

    public String getUnknownOperInitiated()
    {
        if (searchResultsHash.containsKey("unknownopsrequested"))
            strUnknownOperInitiated = getStrConfig("unknownopsrequested");

        return strUnknownOperInitiated;
    }

    public void setUnknownOperInitiated(double i)
            throws IllegalUserDataException
    {
    }

    public void setUnknownOperInitiated(String i)
            throws IllegalUserDataException
    {
        this.strUnknownOperInitiated = i;
    }

    public String getUnknownOperCompleted()
    {
        if (searchResultsHash.containsKey("unknownopscompleted"))
            strUnknownOperCompleted = getStrConfig("unknownopscompleted");

        return strUnknownOperCompleted;
    }

    public void setUnknownOperCompleted(double i)
            throws IllegalUserDataException
    {
    }

    public void setUnknownOperCompleted(String i)
            throws IllegalUserDataException
    {
        this.strUnknownOperCompleted = i;
    }

    public String getNoOfWorkerThread()
    {
        if (searchResultsHash.containsKey("available_workers"))
            strNoOfWorkerThread = getStrConfig("available_workers");

        return strNoOfWorkerThread;
    }

    public void setNoOfWorkerThread(double i)
            throws IllegalUserDataException
    {
    }

    public void setNoOfWorkerThread(String i)
            throws IllegalUserDataException
    {
        this.strNoOfWorkerThread = i;
    }

    public String getDepthOfWorkQueue()
    {
        if (searchResultsHash.containsKey("current_workqueue_size"))
            strDepthOfWorkQueue = getStrConfig("current_workqueue_size");

        return strDepthOfWorkQueue;
    }

    public void setDepthOfWorkQueue(double i)
            throws IllegalUserDataException
    {
    }

    public void setDepthOfWorkQueue(String i)
            throws IllegalUserDataException
    {
        this.strDepthOfWorkQueue = i;
    }

    public String getLargestSizeOfWorkQueue()
    {
        if (searchResultsHash.containsKey("largest_workqueue_size"))
            strLargestSizeOfWorkQueue = getStrConfig("largest_workqueue_size");

        return strLargestSizeOfWorkQueue;
    }

    public void setLargestSizeOfWorkQueue(double i)
            throws IllegalUserDataException
    {
    }

    public void setLargestSizeOfWorkQueue(String i)
            throws IllegalUserDataException
    {
        this.strLargestSizeOfWorkQueue = i;
    }

    public String getNoOfConClosed()
    {
        if (searchResultsHash.containsKey("idle_connections_closed"))
            strNoOfConClosed = getStrConfig("idle_connections_closed");

        return strNoOfConClosed;
    }

    public void setNoOfConClosed(double i) throws IllegalUserDataException
    {
    }

    public void setNoOfConClosed(String i) throws IllegalUserDataException
    {
        this.strNoOfConClosed = i;
    }

    public String getNoOfConCleanerRun()
    {
        if (searchResultsHash.containsKey("auto_connection_cleaner_run"))
            strNoOfConCleanerRun = getStrConfig("auto_connection_cleaner_run");

        return strNoOfConCleanerRun;
    }

    public void setNoOfConCleanerRun(double i)
            throws IllegalUserDataException
    {
    }

    public void setNoOfConCleanerRun(String i)
            throws IllegalUserDataException
    {
        this.strNoOfConCleanerRun = i;
    }

    /**
     * The raw flag maps to localized true or false text in the same way as getACLCache.
     */
    public String getEmerThreadActive()
    {
        if (searchResultsHash.containsKey("emergency_thread_running"))
        {
            if (getStrConfig("emergency_thread_running")
                    .equalsIgnoreCase("true"))
                strEmerThreadActive = resLoaderIDS.format("STR_TRUE");
            else
                strEmerThreadActive = resLoaderIDS.format("STR_FALSE");
        }
        return strEmerThreadActive;
    }

    public void setEmerThreadActive(double i) throws IllegalUserDataException
    {
    }

    public void setEmerThreadActive(String i) throws IllegalUserDataException
    {
        this.strEmerThreadActive = i;
    }

    public String getNoOfEmerThreadActivation()
    {
        if (searchResultsHash.containsKey("totaltimes_emergency_thread_run"))
            strNoOfEmerThreadActivation = getStrConfig("totaltimes_emergency_thread_run");

        return strNoOfEmerThreadActivation;
    }

    public void setNoOfEmerThreadActivation(double i)
            throws IllegalUserDataException
    {
    }

    public void setNoOfEmerThreadActivation(String i)
            throws IllegalUserDataException
    {
        this.strNoOfEmerThreadActivation = i;
    }

    /**
     * Returned as the server's raw string. Unlike the start and current times, it is never
     * converted, even when isOS400Server is set.
     */
    public String getLastTimeEmerThreadActivation()
    {
        if (searchResultsHash.containsKey("lasttime_emergency_thread_run"))
            strLastTimeEmerThreadActivation = getStrConfig("lasttime_emergency_thread_run");

        return strLastTimeEmerThreadActivation;
    }

    public void setLastTimeEmerThreadActivation(double i)
            throws IllegalUserDataException
    {
    }

    public void setLastTimeEmerThreadActivation(String i)
            throws IllegalUserDataException
    {
        this.strLastTimeEmerThreadActivation = i;
    }

    /**
     * Getting the structure of the Worker Stat table
     * @return m_cdWorkerStatTableStructure
     */
    public ColumnDescriptor[] getWorkerStatTableRowStructure()
    {
        return m_cdWorkerStatTableStructure;
    }

    /**
     * Getting the status of the rows in Worker Stat table
     */
    public int getWorkerStatTableRowStatus()
    {
        // Returns the constant 3 for the whole table, the same value the four cache tables return.
        return 3;
    }

    /**
     * Getting the number of rows in Worker Stat table
     */
    public int getWorkerStatTableRowCount()
    {
        // Unlike the cache table counts, this count has no null guard, so it relies on
        // getWorkerStatus having built vWorkerTableData after a yes answer.
        return vWorkerTableData.size();
    }

    /**
     * This method will return the values in Worker Stat table corresponding to the particular index
     * @param index
     */
    public ItemDescriptor[] getWorkerStatTableRowAt(int index)
    {
        // index must lie from 0 to the row count minus 1, or elementAt throws
        // ArrayIndexOutOfBoundsException.
        return (ItemDescriptor[]) vWorkerTableData.elementAt(index);
    }

    /**
     * This method will set the values to Worker Stat table corresponding to particular row
     * @param index
     * @param m_workStatTabledesc
     * @throws IllegalUserDataException
     */
    public void setWorkerStatTableRowAt(int index,
            ItemDescriptor[] m_workStatTabledesc)
            throws IllegalUserDataException
    {
        // Replaces only the slot in the backing array. The vector that getWorkerStatTableRowAt
        // reads keeps its own reference to the earlier row.
        this.m_idWorkerStatTable[index] = m_workStatTabledesc;
    }

    /**
     * This method will return the selected rows of the Worker Stat table
     * @return m_iWorkerStatTableSelection
     */
    public int[] getWorkerStatTableSelection()
    {
        return this.m_iWorkerStatTableSelection;
    }

    /**
     * This method will set the selected rows of the Worker Stat table
     * @param iStat
     * @throws IllegalUserDataException
     */
    public void setWorkerStatTableSelection(int[] iStat)
            throws IllegalUserDataException
    {
        this.m_iWorkerStatTableSelection = iStat;
    }

    /**
     * Returns the sort criteria of the Worker Stat table
     * @return m_csdWorkerStatTable
     */
    public ColumnSortDescriptor[] getWorkerStatTableSortCriteria()
    {
        return this.m_csdWorkerStatTable;
    }

    /**
     * Used to set the sort criteria of the Worker Stat table
     * @param csdWorkerStatTable
     */
    public void setWorkerStatTableSortCriteria(
            ColumnSortDescriptor[] csdWorkerStatTable)
    {
        // The criteria are only stored and returned; no rows are reordered here. Worker rows
        // arrive already sorted by getWorkerStatus.
        this.m_csdWorkerStatTable = csdWorkerStatTable;
    }

    /**
    * Getting the structure of the TableDirCache table
    * @return m_cdTableDirCacheStructure
    */
    public ColumnDescriptor[] getTableDirCacheRowStructure()
    {
        return m_cdTableDirCacheStructure;
    }

    /**
     * Getting the status of the rows in TableDirCache table
     */
    public int getTableDirCacheRowStatus()
    {
        return 3;
    }

    /**
     * Getting the number of rows in TableDirCache table
     */
    public int getTableDirCacheRowCount()
    {
        // Guarded for null because these rows exist only once getDataCachedAttrs has run, which
        // isAttributeCache can prevent.
        if (vCachedAttrTableData != null) return vCachedAttrTableData.size();

        return 0;
    }

    /**
     * This method will return the values in TableDirCache table corresponding to the particular index
     * @param index
     */
    public ItemDescriptor[] getTableDirCacheRowAt(int index)
    {
        // Reads the vector, not m_idTableDirCache, so the index is checked against the vector's
        // size.
        return (ItemDescriptor[]) vCachedAttrTableData.elementAt(index);
    }

    /**
     * This method will set the values to TableDirCache table corresponding to particular row
     * @param index
     * @param m_dirCacheTabledesc
     * @throws IllegalUserDataException
     */
    public void setTableDirCacheRowAt(int index,
            ItemDescriptor[] m_dirCacheTabledesc)
            throws IllegalUserDataException
    {
        // Like setWorkerStatTableRowAt, this changes the array slot only, not the vector element
        // the row getter returns.
        this.m_idTableDirCache[index] = m_dirCacheTabledesc;
    }

    /**
     * This method will return the selected rows of the TableDirCache table
     * @return m_iTableDirCacheSelection
     */
    public int[] getTableDirCacheSelection()
    {
        return this.m_iTableDirCacheSelection;
    }

    /**
     * This method will set the selected rows of the TableDirCache table
     * @param iStat
     * @throws IllegalUserDataException
     */
    public void setTableDirCacheSelection(int[] iStat)
            throws IllegalUserDataException
    {
        this.m_iTableDirCacheSelection = iStat;
    }

    /**
     * Returns the sort criteria of the TableDirCache table
     * @return m_csdTableDirCache
     */
    public ColumnSortDescriptor[] getTableDirCacheSortCriteria()
    {
        return this.m_csdTableDirCache;
    }

    /**
     * Used to set the sort criteria of the TableDirCache table
     * @param csdTableDirCache
     */
    public void setTableDirCacheSortCriteria(
            ColumnSortDescriptor[] csdTableDirCache)
    {
        this.m_csdTableDirCache = csdTableDirCache;
    }

    /**
     * This method gets Total size of cached attributes.
     * 
     * @return Double value for Total size of cached attributes.
     */
    public double getTotSizeCachedAttr()
    {
        // Parsed through getDoubleConfig, so a non-numeric value throws NumberFormatException.
        // Without the key, the last value (initially 0.0) is returned.
        if (searchResultsHash.containsKey("cached_attribute_total_size"))
            m_dTotSizeCachedAttr = getDoubleConfig("cached_attribute_total_size");

        return m_dTotSizeCachedAttr;
    }

    /**
     * This method sets Total size of cached attributes.
     */
    public void setTotSizeCachedAttr(double i)
            throws IllegalUserDataException
    {
        this.m_dTotSizeCachedAttr = i;
    }

    /**
     * This method gets Configured size of cached attribute.
     * 
     * @return Double value for Configured size of cached attributes.
     */
    public double getConfSizeCachedAttr()
    {
        // Parsed the same way as getTotSizeCachedAttr, from cached_attribute_configured_size. A
        // missing key keeps the previous value.
        if (searchResultsHash.containsKey("cached_attribute_configured_size"))
            m_dConfSizeCachedAttr = getDoubleConfig("cached_attribute_configured_size");

        return m_dConfSizeCachedAttr;
    }

    /**
     * This method sets Configured size of cached attributes.
     */
    public void setConfSizeCachedAttr(double i)
            throws IllegalUserDataException
    {
        this.m_dConfSizeCachedAttr = i;
    }

    /**
    * Getting the structure of the TableDirCacCan table
    * @return m_cdTableDirCacCanStructure
    */
    public ColumnDescriptor[] getTableDirCacCanRowStructure()
    {
        return m_cdTableDirCacCanStructure;
    }

    /**
     * Getting the status of the rows in TableDirCacCan table
     */
    public int getTableDirCacCanRowStatus()
    {
        return 3;
    }

    /**
     * Getting the number of rows in TableDirCacCan table
     */
    public int getTableDirCacCanRowCount()
    {
        // Reports 0 until populateTablesDirCache has built the candidate rows.
        if (this.vUncachedAttrTableData != null) return vUncachedAttrTableData
                .size();

        return 0;
    }

    /**
     * This method will return the values in TableDirCacCan table corresponding to the particular index
     * @param index
     */
    public ItemDescriptor[] getTableDirCacCanRowAt(int index)
    {
        return (ItemDescriptor[]) vUncachedAttrTableData.elementAt(index);
    }

    /**
     * This method will set the values to TableDirCacCan table corresponding to particular row
     * @param index
     * @param m_dirCacCanTabledesc
     * @throws IllegalUserDataException
     */
    public void setTableDirCacCanRowAt(int index,
            ItemDescriptor[] m_dirCacCanTabledesc)
            throws IllegalUserDataException
    {
        this.m_idTableDirCacCan[index] = m_dirCacCanTabledesc;
    }

    /**
     * This method will return the selected rows of the TableDirCacCan table
     * @return m_iTableDirCacCanSelection
     */
    public int[] getTableDirCacCanSelection()
    {
        return this.m_iTableDirCacCanSelection;
    }

    /**
     * This method will set the selected rows of the TableDirCacCan table
     * @param iStat
     * @throws IllegalUserDataException
     */
    public void setTableDirCacCanSelection(int[] iStat)
            throws IllegalUserDataException
    {
        this.m_iTableDirCacCanSelection = iStat;
    }

    /**
     * Returns the sort criteria of the TableDirCacCan table
     * @return m_csdTableDirCacCan
     */
    public ColumnSortDescriptor[] getTableDirCacCanSortCriteria()
    {
        return this.m_csdTableDirCacCan;
    }

    /**
     * Used to set the sort criteria of the TableDirCacCan table
     * @param csdTableDirCacCan
     */
    public void setTableDirCacCanSortCriteria(
            ColumnSortDescriptor[] csdTableDirCacCan)
    {
        this.m_csdTableDirCacCan = csdTableDirCacCan;
    }

    /**
    * Getting the structure of the TableCLCache table
    * @return m_cdTableCLCacheStructure
    */
    public ColumnDescriptor[] getTableCLCacheRowStructure()
    {
        return m_cdTableCLCacheStructure;
    }

    /**
     * Getting the status of the rows in TableCLCache table
     */
    public int getTableCLCacheRowStatus()
    {
        return 3;
    }

    /**
     * Getting the number of rows in TableCLCache table
     */
    public int getTableCLCacheRowCount()
    {
        // The vector stays null until a getDataCachedAttrs call finds the changelog container, and
        // 0 is reported until then.
        if (vCLCachedAttrTableData != null) return vCLCachedAttrTableData
                .size();

        return 0;
    }

    /**
     * This method will return the values in TableCLCache table corresponding to the particular index
     * @param index
     */
    public ItemDescriptor[] getTableCLCacheRowAt(int index)
    {
        return (ItemDescriptor[]) vCLCachedAttrTableData.elementAt(index);
    }

    /**
     * This method will set the values to TableCLCache table corresponding to particular row
     * @param index
     * @param CL_dirCacheTabledesc
     * @throws IllegalUserDataException
     */
    public void setTableCLCacheRowAt(int index,
            ItemDescriptor[] CL_dirCacheTabledesc)
            throws IllegalUserDataException
    {
        this.m_idTableCLCache[index] = CL_dirCacheTabledesc;
    }

    /**
     * This method will return the selected rows of the TableCLCache table
     * @return m_iTableCLCacheSelection
     */
    public int[] getTableCLCacheSelection()
    {
        return this.m_iTableCLCacheSelection;
    }

    /**
     * This method will set the selected rows of the TableCLCache table
     * @param iStat
     * @throws IllegalUserDataException
     */
    public void setTableCLCacheSelection(int[] iStat)
            throws IllegalUserDataException
    {
        this.m_iTableCLCacheSelection = iStat;
    }

    /**
     * Returns the sort criteria of the TableCLCache table
     * @return m_csdTableCLCache
     */
    public ColumnSortDescriptor[] getTableCLCacheSortCriteria()
    {
        return this.m_csdTableCLCache;
    }

    /**
     * Used to set the sort criteria of the TableCLCache table
     * @param csdTableCLCache
     */
    public void setTableCLCacheSortCriteria(
            ColumnSortDescriptor[] csdTableCLCache)
    {
        this.m_csdTableCLCache = csdTableCLCache;
    }

    /**
     * This method gets Total size of cached change log attributes.
     * 
     * @return Double value for Total size of cached change log attributes.
     */
    public double getTotSizeCLCache()
    {
        // Reads the changelog map directly, because getDoubleConfig reads only searchResultsHash.
        // The cast requires the stored value to be a String. While the container is missing, the
        // previous value is kept.
        if (doesChangelogContainerExist
                && searchResultsChangelog
                        .containsKey("cached_attribute_total_size"))
            m_dTotSizeCLCache = Double.parseDouble((String) searchResultsChangelog
                    .get("cached_attribute_total_size"));

        return m_dTotSizeCLCache;
    }

    /**
     * This method sets Total size of cached change log attributes.
     */
    public void setTotSizeCLCache(double i)
            throws IllegalUserDataException
    {
        this.m_dTotSizeCLCache = i;
    }

    /**
     * This method gets Configured size of cached change log attributes.
     * 
     * @return Double value for Configured size of cached change log attributes.
     */
    public double getConfSizeCLCache()
    {
        // Follows the same rules as getTotSizeCLCache, for cached_attribute_configured_size in the
        // changelog map.
        if (doesChangelogContainerExist
                && searchResultsChangelog
                        .containsKey("cached_attribute_configured_size"))
            m_dConfSizeCLCache = Double.parseDouble((String) searchResultsChangelog
                    .get("cached_attribute_configured_size"));

        return m_dConfSizeCLCache;
    }

    /**
     * This method sets Configured size of cached change log attributes.
     */
    public void setConfSizeCLCache(double i)
            throws IllegalUserDataException
    {
        this.m_dConfSizeCLCache = i;
    }

    /**
    * Getting the structure of the TableCLCacCan table
    * @return m_cdTableCLCacCanStructure
    */
    public ColumnDescriptor[] getTableCLCacCanRowStructure()
    {
        return m_cdTableCLCacCanStructure;
    }

    /**
     * Getting the status of the rows in TableCLCacCan table
     */
    public int getTableCLCacCanRowStatus()
    {
        return 3;
    }

    /**
     * Getting the number of rows in TableCLCacCan table
     */
    public int getTableCLCacCanRowCount()
    {
        // Reports 0 until populateTablesCLCache has built the changelog candidate rows.
        if (this.vCLUncachedAttrTableData != null) return vCLUncachedAttrTableData
                .size();

        return 0;
    }

    /**
     * This method will return the values in TableCLCacCan table corresponding to the particular index
     * @param index
     */
    public ItemDescriptor[] getTableCLCacCanRowAt(int index)
    {
        return (ItemDescriptor[]) vCLUncachedAttrTableData.elementAt(index);
    }

    /**
     * This method will set the values to TableCLCacCan table corresponding to particular row
     * @param index
     * @param CL_dirCacCanTabledesc
     * @throws IllegalUserDataException
     */
    public void setTableCLCacCanRowAt(int index,
            ItemDescriptor[] CL_dirCacCanTabledesc)
            throws IllegalUserDataException
    {
        this.m_idTableCLCacCan[index] = CL_dirCacCanTabledesc;
    }

    /**
     * This method will return the selected rows of the TableCLCacCan table
     * @return m_iTableCLCacCanSelection
     */
    public int[] getTableCLCacCanSelection()
    {
        return this.m_iTableCLCacCanSelection;
    }

    /**
     * This method will set the selected rows of the TableCLCacCan table
     * @param iStat
     * @throws IllegalUserDataException
     */
    public void setTableCLCacCanSelection(int[] iStat)
            throws IllegalUserDataException
    {
        this.m_iTableCLCacCanSelection = iStat;
    }

    /**
     * Returns the sort criteria of the TableCLCacCan table
     * @return m_csdTableCLCacCan
     */
    public ColumnSortDescriptor[] getTableCLCacCanSortCriteria()
    {
        return this.m_csdTableCLCacCan;
    }

    /**
     * Used to set the sort criteria of the TableCLCacCan table
     * @param csdTableCLCacCan
     */
    public void setTableCLCacCanSortCriteria(
            ColumnSortDescriptor[] csdTableCLCacCan)
    {
        this.m_csdTableCLCacCan = csdTableCLCacCan;
    }

    /**
     * The raw flag maps to localized true or false text in the same way as getACLCache. checkOID
     * hides this field when capability 1.3.18.0.2.32.25 is absent.
     */
    public String getTraceEnabled()
    {
        if (searchResultsHash.containsKey("trace_enabled"))
        {
            if (getStrConfig("trace_enabled").equalsIgnoreCase("true"))
                strTraceEnabled = resLoaderIDS.format("STR_TRUE");
            else
                strTraceEnabled = resLoaderIDS.format("STR_FALSE");
        }
        return strTraceEnabled;
    }

    public void setTraceEnabled(String i) throws IllegalUserDataException
    {
        this.strTraceEnabled = i;
    }

    public void setTraceEnabled(double i) throws IllegalUserDataException
    {
    }

    /**
     * checkOID hides this field, along with the trace flag and log fields, when capability
     * 1.3.18.0.2.32.25 is absent.
     */
    public String getTraceMsgLevel()
    {
        if (searchResultsHash.containsKey("trace_message_level"))
            strTraceMsgLevel = getStrConfig("trace_message_level");

        return strTraceMsgLevel;
    }

    public void setTraceMsgLevel(double i) throws IllegalUserDataException
    {
    }

    public void setTraceMsgLevel(String i) throws IllegalUserDataException
    {
        this.strTraceMsgLevel = i;
    }

    public String getTraceMsgLog()
    {
        if (searchResultsHash.containsKey("trace_message_log"))
            strTraceMsgLog = getStrConfig("trace_message_log");

        return strTraceMsgLog;
    }

    public void setTraceMsgLog(double i) throws IllegalUserDataException
    {
    }

    public void setTraceMsgLog(String i) throws IllegalUserDataException
    {
        this.strTraceMsgLog = i;
    }

    /**
     * checkOID hides this count and the three following message counts when capability
     * 1.3.18.0.2.32.20 is absent. The values are shown as raw strings.
     */
    public String getNoOfMsgSrvLogs()
    {
        if (searchResultsHash.containsKey("slapderrorlog_messages"))
            strNoOfMsgSrvLogs = getStrConfig("slapderrorlog_messages");

        return strNoOfMsgSrvLogs;
    }

    public void setNoOfMsgSrvLogs(double i) throws IllegalUserDataException
    {
    }

    public void setNoOfMsgSrvLogs(String i) throws IllegalUserDataException
    {
        this.strNoOfMsgSrvLogs = i;
    }

    public String getNoOfMsgCLILog()
    {
        if (searchResultsHash.containsKey("slapdclierrors_messages"))
            strNoOfMsgCLILog = getStrConfig("slapdclierrors_messages");

        return strNoOfMsgCLILog;
    }

    public void setNoOfMsgCLILog(double i) throws IllegalUserDataException
    {
    }

    public void setNoOfMsgCLILog(String i) throws IllegalUserDataException
    {
        this.strNoOfMsgCLILog = i;
    }

    public String getNoOfMsgAuditLog()
    {
        if (searchResultsHash.containsKey("auditlog_messages"))
            strNoOfMsgAuditLog = getStrConfig("auditlog_messages");

        return strNoOfMsgAuditLog;
    }

    public void setNoOfMsgAuditLog(double i) throws IllegalUserDataException
    {
    }

    public void setNoOfMsgAuditLog(String i) throws IllegalUserDataException
    {
        this.strNoOfMsgAuditLog = i;
    }

    public String getNoOfErrMsgAuditLog()
    {
        if (searchResultsHash.containsKey("auditlog_failedop_messages"))
            strNoOfErrMsgAuditLog = getStrConfig("auditlog_failedop_messages");

        return strNoOfErrMsgAuditLog;
    }

    public void setNoOfErrMsgAuditLog(double i)
            throws IllegalUserDataException
    {
    }

    public void setNoOfErrMsgAuditLog(String i)
            throws IllegalUserDataException
    {
        this.strNoOfErrMsgAuditLog = i;
    }

    /**
     * Destroys the context and closes the LDAP connection.
     */
    public void destroyContext()
    {
        try
        {
            ldapcon.close();
        }
        catch (Exception e)
        {
            IDSTrace.logError("Error: cannot close the context");
        }
    }

    /**
     * <br>
     * Not used in this bean; the bean is initialized by initBean().
     */
    public void load()
    {
        // unused.
    }
}
