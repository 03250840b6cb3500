/*
 * Lists the client connections an LDAP server reports under its connection monitor entry and lets
 * an administrator disconnect them by DN, by IP address, or all at once. initBean logs on, probes
 * the server's root entry for capabilities, reads the monitor attributes into vResults and stamps
 * the refresh time. The UI framework then pulls table rows through getConnectionsRowAt. That
 * method also fills vDNList and vIPList, which back the DN and IP combo lists. actionPerformed
 * sends an unbind extended request, calls initBean again to reload, refreshes the elements and
 * reports the kill counts through the status manager.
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

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.ldap.LdapContext;

public class ServerConnectionBean implements DataBean , TaskActionListener
{
    /**
	 * Function to convert Date to a timeDate String
	 *
	 * @param	calTime	java.util.Calendar	Time use for parsing
	 * @return	String						returns timeDate String
	 */
	public String timeFieldToString(Calendar calTime) {

		// Formats with a short date and a long time in the user's locale, using the calendar's own
		// time zone, so a GMT calendar prints as GMT time; a null calendar yields an empty string.
		Calendar cal = calTime;
		if ( cal == null ) {
			return "";
		}

		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, conn_uc.getLocale());
		df.setTimeZone(cal.getTimeZone());
		return df.format(cal.getTime());
	}
	/**
	 * Function to convert ldap time String to a GMT calendar date
	 *
	 * @param	String	timestr		Ldap time string
	 * @return					returns java.util.Calendar
	 */
	public Calendar makeCalendarFromOldUTC(String timestr) {

		String year = null;
		String month = null;
		String day = null;
		String hour = null;
		String min = null;
		String sec = null;

		// The string must hold at least twelve digits as YYMMDDhhmmss. For example, "991231235959"
		// gives year 99 (the two digits are used unchanged), month index 11 (12 - 1), day 31, and
		// 23:59:59 GMT. A shorter string throws StringIndexOutOfBoundsException, and non-digits
		// throw NumberFormatException.
		year = timestr.substring( 0, 2 );
		month = timestr.substring( 2, 4 );
		day = timestr.substring( 4, 6 );
		hour = timestr.substring( 6, 8 );
		min = timestr.substring( 8, 10 );
		sec = timestr.substring( 10, 12 );

		TimeZone tz = TimeZone.getTimeZone( "GMT" );
		Calendar cal = Calendar.getInstance(conn_uc.getLocale());
		// clear() drops the current time first, so fields not set below, such as milliseconds, are
		// zero and not carried over from now.
		cal.clear();
		cal.setTimeZone(tz);

		cal.set(
			Integer.parseInt(year),
			Integer.parseInt(month)-1,	//Calendar month starts from 0
			Integer.parseInt(day),
			Integer.parseInt(hour),
			Integer.parseInt(min),
			Integer.parseInt(sec));

		return cal;
	}

	// Members
    private String m_sDNCombo;
    /**
     * Built by getDNComboList; entry 0 is always the localized "none" choice.
     */
    private ValueDescriptor m_vdDNCombo[];
    private String m_sandor;
    private String m_sIPAddress;
    private ValueDescriptor m_vdIPAddress[];

    private String m_sInstruct;

	/**
	 * Both must be set by the framework through setUTM and setUC before initBean runs, since
	 * nearly every method reads them.
	 */
	UserTaskManager conn_utm; // bean utm
	UserContext conn_uc; // bean uc

	private ItemDescriptor[] idConnections;
	private ColumnDescriptor[] cd_ConnectionsStructure;
	private int[] iConnectionsSelection;


    LdapContext accessCtx = null;
    private LdapAccess ldapaccess = null;
    LdapContext myCtx = null;
    private ObjectNode objectnode = null;
    private Attributes attrConf = null;
    /**
     * Raw attribute values from the monitor entry, one string per connection, which are parsed by
     * getConnectionsRowAt.
     */
    private Hashtable searchResultsHash = null;
    private Vector vResults = null;
    /**
     * Distinct DNs and IP addresses found while rows are parsed; initBean resets them, so they
     * only reflect rows fetched since the last refresh.
     */
    private Vector vDNList = null;
	private Vector vIPList = null;
    private boolean isUnbindOID = false;
	private IDSStatusManager statman;
	private IDSUserManagement userMgmt;
	private UtResourceLoader resLoader;
	private UtResourceLoader propString;
	private Locale locale;
	private IDSLDAPConnect ldapcon = null;
	private String strTaskName = null;
	/**
	 * Set by serverLogon; with connInfoByIP it selects which token layout getConnectionsRowAt
	 * expects.
	 */
	private boolean isOS400Server = false;
	private boolean is51Server = false;	
	private boolean connInfoByIP = false;
	private boolean unbindExOpEnabled = false;
	
	/**
	 * Keeps initBean from removing Group1 a second time on later refreshes.
	 */
	private boolean unbindGroupRemoved = false;

	public void setTaskName(String sName)
	{
		strTaskName = sName;
	}

	public ColumnDescriptor[] getConnectionsRowStructure()
	{
		 return cd_ConnectionsStructure;
	}

	public int getConnectionsRowStatus(){
		 return 3;
	 }

	public int getConnectionsRowCount() {
        // vResults is only created by getConnectionStatus, so initBean must have run before the
        // table asks for its size.
        return vResults.size();
    }

    public ItemDescriptor[] getConnectionsRowAt(int i){

		int index = 0;
		int status = 0;
		Integer intstatus = null;
		String starttime = "";
		String user = null;
		String ip = null;
		String opini = null;
		String opcompl = null;
		String active = resLoader.format("SRVRADMIN_ACTIVE");
		String idle = resLoader.format("SRVRADMIN_IDLE");
		String connType = "";

        ItemDescriptor idRetVal[] = new ItemDescriptor[7];
        // Each value is split on spaces and its fields are picked by token position. There are
        // three layouts. In the OS/400 layout without IP info, token 2 is a time stamp and tokens
        // 4, 6 and 8 are ops initiated, ops completed and DN. In the default layout, tokens 2 to 4
        // form the start time and tokens 6, 8 and 10 hold the same three fields. In the by-IP
        // layout, token 2 is the IP, tokens 4 to 6 form the start time, tokens 8, 10 and 12 hold
        // the same three fields, and token 15 is the connection type.
        String temp = (vResults.elementAt(i)).toString();
        StringTokenizer st = new StringTokenizer(temp," ");

		if (isOS400Server && !connInfoByIP) {
			while ( st.hasMoreTokens() )
			{
				String s1 = st.nextToken();
				// do if for start time
				if (index > 1 && index < 3)
				{
					// change timeField to a usable format
					if (isOS400Server)
					{
						// Only token index 2 reaches here, because the guard admits just index 2;
						// it is parsed as a compact GMT stamp and reformatted for the user's
						// locale.
						starttime = starttime + timeFieldToString(makeCalendarFromOldUTC(s1)) + " ";
					}
					else
					{
						starttime = starttime + s1 + " ";
					}
				}

				if (index == 4)          //get ops initiated
					opini = s1;

				if (index == 6)          //get ops completed
					opcompl = s1;

				if (index == 8)          //get DN/username
				{
					user = s1;
				}

				index++;

				// Runs after every token, but contains() keeps each DN and IP only once across all
				// rows, so the combo lists hold distinct values.
				if (user != null && !vDNList.contains(user))
					vDNList.add(user);

                if (ip != null && !vIPList.contains(ip))
                    vIPList.add(ip);
			}
		} else if (!connInfoByIP) {
			while ( st.hasMoreTokens() )
			{
				String s1 = st.nextToken();

				// do if for start time
				if (index > 1 && index < 5)
					starttime = starttime + s1 + " ";

				if (index == 6)          //get ops initiated
					opini = s1;

				if (index == 8)          //get ops completed
					opcompl = s1;

				if (index == 10)          //get DN/username
					user = s1;

				index++;

				if (user != null && !vDNList.contains(user))
					vDNList.add(user);

                if (ip != null && !vIPList.contains(ip))
                    vIPList.add(ip);
			}

		} else {
			while ( st.hasMoreTokens() )
			{
				String s1 = st.nextToken();

				if (index == 2)          //get ip
					ip = s1;

				// do if for start time
				if (index > 3 && index < 7)
					starttime = starttime + s1 + " ";

				if (index == 8)          //get ops initiated
					opini = s1;

				if (index == 10)          //get ops completed
					opcompl = s1;

				if (index == 12)          //get DN/username
					user = s1;

				if (index == 15)          //get connection Type (LDAP/SSL)
					connType = s1;

				index++;

				if (user != null && !vDNList.contains(user))
					vDNList.add(user);

                if (ip != null && !vIPList.contains(ip))
                    vIPList.add(ip);
			}
		}

		// opini must have been found; a value with too few tokens leaves it null, and the Integer
		// constructor then throws NumberFormatException.
		intstatus = new Integer(opini);
		status = intstatus.intValue();

		idRetVal[0] = new ItemDescriptor("DN"+i,user+"   "); //username
		idRetVal[1] = new ItemDescriptor("IPAddress"+i, ip+"   ");
		idRetVal[2] = new ItemDescriptor("starttime"+i,starttime+"   "); //start time

		// Any connection with zero operations initiated is shown as idle, and any nonzero count as
		// active.
		if (status == 0)
			idRetVal[3] = new ItemDescriptor("status"+i,"  "+idle); //status(active/idle)
		else
			idRetVal[3] = new ItemDescriptor("status"+i," "+active); //status(active/idle)

		idRetVal[4] = new ItemDescriptor("OpsInitiated"+i,opini); //Ops initiated
		idRetVal[5] = new ItemDescriptor("OpsCompleted"+i,opcompl); //Ops completed

		// connection type
		idRetVal[6] = new ItemDescriptor("ConnType"+i, connType+"   ");

        return idRetVal;
    }

    public void setConnectionsRowAt(int i, ItemDescriptor[] idarr)
		 throws IllegalUserDataException{
        idConnections=idarr;
    }

    public int[] getConnectionsSelection() {
        return iConnectionsSelection;
    }

    public void setConnectionsSelection(int iarr[])
		throws IllegalUserDataException {
        iConnectionsSelection=iarr;
    }

   public UserTaskManager getUTM()
  {
      return conn_utm;
  }

   public void setUTM(UserTaskManager utm)
  {
    conn_utm = utm;
  }

   public UserContext getUC()
  {
      return conn_uc;
  }

   public void setUC(UserContext uc)
  {
    conn_uc = uc;
  }

  public Capabilities getCapabilities()
  {
      return null;
  }

  public void verifyChanges() throws IllegalUserDataException
  {

  }

  public void save()
  {

  }

    public void initBean( ) {

		// Resource loaders and the status manager are rebuilt on every call, because the refresh
		// and disconnect actions reuse initBean to reload data.
		locale = conn_uc.getLocale();

		resLoader =
			new UtResourceLoader("com.ibm.ldap.admin.Configuration.errormsgs", conn_uc.getLocale() );
		propString =
			new UtResourceLoader("com.ibm.ldap.admin.CurrentState.ServerConnection", conn_uc.getLocale() );

		userMgmt = (IDSUserManagement) conn_uc.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");

		// Fresh lists here drop DNs and IPs from earlier loads before the rows are parsed again.
		vDNList = new Vector();
		vIPList = new Vector();

		try {

			// ldapcon stays set after its first creation, so later calls skip serverLogon and
			// reuse the existing connection object.
			if (ldapcon == null) {
				if (serverLogon() != 0) {
					throw new ServerAdminException();
				}
			}

			try {
				myCtx = ldapcon.getDirCtx();
			} catch (Exception e) {
				IDSTrace.logError("Error in ServerConnectionBean.initBean " + e);
			}


			ldapaccess = new LdapAccess( ldapcon , conn_utm );

			objectnode = ldapaccess.initializeObjectNode( "cn=connections,cn=monitor");

			// Both probes read the root entry through myCtx; a null context makes both return
			// false.
			connInfoByIP = isConnInfoByIP( myCtx );
			unbindExOpEnabled = isUnbindEnabled( myCtx );

			if (!connInfoByIP)
			{
				conn_utm.setShown( "Column6", false );		// IP Address
				conn_utm.setShown( "Column7", false);

				if (unbindExOpEnabled)
				{
					conn_utm.setShown( "IPAddress", false);		// IP Address
				}
			}

			// When the unbind operation is unsupported, the disconnect controls in Group1 are
			// removed once. If the removal fails, the elements are still refreshed so the page
			// stays consistent.
			if (!unbindExOpEnabled && !unbindGroupRemoved)
			{
				try
				{
					conn_utm.removeGroup( "Group1" );
					conn_utm.refreshAllElements();

					unbindGroupRemoved = true;
				} catch (TaskDefinitionException tde)
				{
					conn_utm.refreshAllElements();

					IDSTrace.logError("TaskDefinitionException: just call refreshAllEements again");
				}
			}



			getConnectionStatus();


		} catch ( ServerAdminException e ) {

			statman.putErrorCompletion( strTaskName, resLoader.format("STR_SERVER_CONNECT_ERROR") );
			IDSTrace.logError("Error in ServerConnectionBean.initBean Cannot connect to server" );
			// The error completion is posted before rethrowing, so the task status shows the
			// connect failure even though putReady is skipped.
			throw new ServerAdminException();
		}

		statman.putReady( strTaskName, "" );
    }

    public void getConnectionStatus(){

		searchResultsHash = new Hashtable();
		vResults = new Vector();

		// Reads the first object's attributes from the node initialized for the connection monitor
		// entry, then flattens them into one string per value.
		attrConf = objectnode.getObjectAttributes( 0 );
		vResults = getResultsVector( attrConf );

		String date = getStrDate();

		conn_utm.setValue( "Status", date );

		// The connection is closed once the data has been read; the ldapcon reference is kept for
		// later use.
		ldapcon.close();
	}



	public String getStrDate()
	{
		Date now = new Date();

		DateFormat dFormat1, tFormat1;
		String date, time;
		dFormat1 = DateFormat.getDateInstance( DateFormat.LONG, locale );
		tFormat1 = DateFormat.getTimeInstance( DateFormat.LONG, locale );

		date = dFormat1.format(now);
		time = tFormat1.format(now);

		// The format arguments are ordered time first, then date, for the STRING_LAST_REFRESH
		// pattern.
		return propString.format( "STRING_LAST_REFRESH", new Object[] { time, date } );
	}


    public void actionPerformed( TaskActionEvent aEvent )
    {

		String eventID = aEvent.getElementName();

		UnbindRequest request = null;
		UnbindResponse response = null;
		// The context is fetched before the event is dispatched, so it is in hand whichever button
		// fired.
		accessCtx = initializeDirContext();
		int numDisconnected = 0;
		int numPending = 0;

		try {
			if ( eventID.compareTo( "RefreshButton1" ) == 0 ) {
					initBean();

					conn_utm.refreshElement("Connections");
					if (unbindExOpEnabled)
					{
						if (connInfoByIP)
							conn_utm.refreshElement("IPAddress");
						conn_utm.refreshElement("DNCombo");
					}
		    }

			else if ( eventID.compareTo( "btnDisConn" ) == 0 ) {

				// Storing the elements pushes the user's combo choices into m_sDNCombo and
				// m_sIPAddress before they are compared. The IP combo is stored only when the
				// server reports connections by IP.
				conn_utm.storeElement("DNCombo");
				if (connInfoByIP)
					conn_utm.storeElement("IPAddress");

				// The four cases cover every mix of "none" and a real choice. If both are none, a
				// message is shown and no request is built. Otherwise the request carries the DN,
				// the IP, or both, each with its own type code.
				if (m_sDNCombo.compareTo( resLoader.format("STR_NONE") ) == 0 &&
					m_sIPAddress.compareTo( resLoader.format("STR_NONE") ) == 0 ) {

					new TaskMessage( conn_utm, resLoader.format("SELECT_DNORIP"), 2 ).invoke();
				}
				else if (m_sDNCombo.compareTo( resLoader.format("STR_NONE") ) != 0 &&
						 m_sIPAddress.compareTo( resLoader.format("STR_NONE") ) == 0 ) {

					request = new UnbindRequest(1, m_sDNCombo,
												0, null);
				}
				else if (m_sDNCombo.compareTo( resLoader.format("STR_NONE") ) == 0 &&
						 m_sIPAddress.compareTo( resLoader.format("STR_NONE") ) != 0 ) {

					request = new UnbindRequest(0, null,
												2, m_sIPAddress);
				}
				else if (m_sDNCombo.compareTo( resLoader.format("STR_NONE") ) != 0 &&
						 m_sIPAddress.compareTo( resLoader.format("STR_NONE") ) != 0 ) {

					request = new UnbindRequest(1, m_sDNCombo,
												2, m_sIPAddress);
				}

				if (request != null)
				{
					response = (UnbindResponse)accessCtx.extendedOperation(request);
				}

		   		// Reloads the connection data after the unbind so the table reflects what remains.
		   		// The selections are then reset to "none" for the next action.
		   		initBean();

				m_sDNCombo = resLoader.format("STR_NONE");
				m_sIPAddress = resLoader.format("STR_NONE");

				conn_utm.refreshElement("Connections");
				if (unbindExOpEnabled)
				{
					if (connInfoByIP)
						conn_utm.refreshElement("IPAddress");
					conn_utm.refreshElement("DNCombo");
				}
			}

			else if ( eventID.compareTo( "btnDisConAll" ) == 0 ) {

				String ok_button = resLoader.format("STR_OK");
				String cancel_button = resLoader.format("STR_CANCEL");
	    		String[] option = {ok_button, cancel_button};
	    		TaskMessage tmsg = new TaskMessage(conn_utm, resLoader.format("SELECT_WARN"),
	    						4, option, ok_button);

	    		// invoke returns the chosen option index, so 0 means the first option, OK. A
	    		// request with no DN and no IP asks the server to end all connections.
	    		int result = tmsg.invoke();

				if (result == 0)
				{

					request = new UnbindRequest(0, null,
												0, null);
					response = (UnbindResponse)accessCtx.extendedOperation(request);


					initBean();

					conn_utm.refreshElement("Connections");
					if (unbindExOpEnabled)
					{
						if (connInfoByIP)
							conn_utm.refreshElement("IPAddress");
						conn_utm.refreshElement("DNCombo");
					}
				}
				else
				{
					statman.putReady( strTaskName, "" );

				}
			}

			// Only set when an extended operation was sent; the counts come from the server's
			// response.
			if (response != null)
			{
				numDisconnected = response.getConKilled();
				numPending = response.getKillPending();

				statman.putReady( strTaskName, resLoader.format("CONNECTIONS_KILLED") + " " + numDisconnected
							 + "<html><br></html>" + resLoader.format("CONNECTIONS_PENDING") + " " + numPending );

				IDSTrace.logInformation(resLoader.format("CONNECTIONS_KILLED") + numDisconnected);
				IDSTrace.logInformation(resLoader.format("CONNECTIONS_PENDING") + numPending);
			}
		} catch (NamingException e) {
			// Naming errors from the extended operation are surfaced to the framework as user data
			// errors with the exception text.
			throw new IllegalUserDataException(e.toString());
		}
    }


	public Vector getResultsVector(Attributes attrs) {
		// Every value of every attribute becomes one entry, in enumeration order. A null
		// Attributes gives an empty vector, and a NamingException mid-way returns what was
		// gathered so far.
		Vector vresults = new Vector();
		try {
			if(attrs!=null)
			{
				NamingEnumeration attrarrayenum = attrs.getAll();

				while(attrarrayenum.hasMoreElements())
				{
					Attribute attr = (Attribute)attrarrayenum.next();
					String attrID = attr.getID();
					Enumeration objenum = attr.getAll();
					while(objenum.hasMoreElements())
					{
						vresults.add((objenum.nextElement()).toString());
					}
			 	}
			}
			else{
				IDSTrace.logInformation("Info: No Attributes");
			}
		}catch(NamingException e)
		{
			IDSTrace.logError("Error in ServerConnectionBean.getResultsVector" + e);
		}
		return vresults;
	}


  		private int serverLogon() {
			// Returns 0 only when a directory context could be obtained and 1 otherwise. It also
			// records whether the user's server is OS/400, which later row parsing depends on.
			int rc = 1;	// default not logged

			IDSUserManagement userMgmt = (IDSUserManagement)conn_uc.getUserObject();
			IDSUser user = (IDSUser)userMgmt.getObject("IDSUser");

			isOS400Server = user.isOS400Server();

			IDSServersInfo serversInfo = (IDSServersInfo)userMgmt.getObject("IDSServersInfo");

			// The server entry is looked up by the user's LDAP host name, and the connection is
			// built from the user and that entry.
			IDSServerInfo userServerInfo = serversInfo.getServer(user.getLDAPHostName());

			ldapcon = new IDSLDAPConnect(user, userServerInfo);

			try
			{
				if (ldapcon.getDirCtx() != null)
					rc = 0;
				else
				{
					IDSTrace.logError("Error: cannot connect to LDAP Server");
				}
			} catch (Exception e) {
				IDSTrace.logError("Error: cannot connect to LDAP Server" + e);
			}

			return rc;
		}

		public void destroyContext() {
			// Errors during close are logged rather than thrown, so teardown always completes.
			try{
				if (ldapcon != null)
					ldapcon.close();
			} catch (Exception e) {
				IDSTrace.logError("Error: cannot close the context");
			}
		}

	public String getInstruct() {
        return m_sInstruct;
    }

    public void setInstruct(String new_Instruct)
           throws IllegalUserDataException
    {
        m_sInstruct = new_Instruct;
    }

	public String getDNCombo() {
        return m_sDNCombo;
    }

    public void setDNCombo(String new_DNCombo)
           throws IllegalUserDataException
    {
        m_sDNCombo = new_DNCombo;
    }

	public ValueDescriptor[] getDNComboList() {

				String temp = null;

				// The array is one longer than the list, because slot 0 holds the "none" entry and
				// each DN follows at index i + 1.
				m_vdDNCombo = new ValueDescriptor[(vDNList.size() + 1) ];

				try {
					m_vdDNCombo[0] = new ValueDescriptor( (resLoader.format("STR_NONE")) , resLoader.format("STR_NONE"));

					for (int i = 0; i < vDNList.size(); i++)
					{
						temp = vDNList.elementAt(i).toString();
						m_vdDNCombo[i + 1] = new ValueDescriptor(temp, temp);
					}

				} catch (Exception e) {
					IDSTrace.logError("Error in ServerConnectionBean.getIPAddressList " + e.getMessage());
				}

				return m_vdDNCombo;
    }

    public String getandor() {
        return m_sandor;
    }

    public void setandor(String new_andor)
           throws IllegalUserDataException
    {
        m_sandor = new_andor;
    }

	public String getIPAddress() {
        return m_sIPAddress;
    }

    public void setIPAddress(String new_IPAddress)
           throws IllegalUserDataException
    {
        m_sIPAddress = new_IPAddress;
    }

	public ValueDescriptor[] getIPAddressList() {

				String temp = null;

				m_vdIPAddress = new ValueDescriptor[(vIPList.size() + 1) ];

				try {
					// The "none" entry's key has "2" appended while its display text is the plain
					// "none" string, so its key differs from the DN combo's "none" entry.
					m_vdIPAddress[0] = new ValueDescriptor( (resLoader.format("STR_NONE")+ "2") , resLoader.format("STR_NONE"));

					for (int i = 0; i < vIPList.size(); i++)
					{
						temp = vIPList.elementAt(i).toString();
						m_vdIPAddress[i + 1] = new ValueDescriptor(temp, temp);
					}

				} catch (Exception e) {
					IDSTrace.logError("Error in ServerConnectionBean.getIPAddressList " + e.getMessage());
				}

				return m_vdIPAddress;
    }

	public LdapContext initializeDirContext()
	{
		try{
			// On failure the previous accessCtx value is returned unchanged.
			accessCtx = ldapcon.getDirCtx();
		}catch(Exception e){
			IDSTrace.logError("Error in ServerConnectionBean.initializeDirContext " + e);
		}
		return accessCtx;
	}

	public void load()
	{

	}

	public boolean isConnInfoByIP (LdapContext ctx)
	{
		// Does the server report connection info by IP address
		String attrName = "ibm-enabledcapabilities";
		String oidIPCapability = "1.3.18.0.2.32.23";

		Attributes attrs = null;
		Attribute capTypeAttr = null;

		if (ctx == null)
			return false;

		try {
			// Only that one attribute is requested from the root entry (empty name). Any failure,
			// including an unsupported operation, is treated as the capability being absent.
			attrs = ctx.getAttributes("", new String[] {attrName});

		} catch(OperationNotSupportedException e) {
			return false;

		} catch(Exception e2) {
			return false;

		}

		capTypeAttr = attrs.get(attrName);
		if (capTypeAttr != null)
		{
			// True only when the capability attribute contains the value in oidIPCapability.
			if (capTypeAttr.contains(oidIPCapability))
			{
				return true;
			}
		}

		return false;

	}

	public boolean isUnbindEnabled (LdapContext ctx)
	{
		// Does the server support the unbind extended operation
		String attrName = "supportedextension";
		String oidUnbind = "1.3.18.0.2.12.35";

		Attributes attrs = null;
		Attribute attrSupportedExt = null;

		if (ctx == null)
			return false;

		try {
			// Unlike the IP probe, all root entry attributes are fetched here.
			attrs = ctx.getAttributes("");

		} catch(OperationNotSupportedException e) {
			return false;

		} catch(Exception e2) {
			return false;

		}

		// Returns false only when supportedextension is present without oidUnbind. If the
		// attribute is missing entirely, the method falls through to true.
		attrSupportedExt = attrs.get(attrName);
		if (attrSupportedExt != null)
		{
			if (!attrSupportedExt.contains(oidUnbind))
			{
				return false;
			}
		}

		return true;

	}
}
