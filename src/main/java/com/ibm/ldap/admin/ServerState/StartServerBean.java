/*
 * Backs a panel that starts, stops and restarts the directory server through the admin daemon.
 * `load` resets the panel values and opens two connections, one for reading server state and one
 * for daemon extended operations. It then sets the initial state and starts a polling thread. Each
 * second the thread asks the daemon for status, and when the code differs from `iInitialState` it
 * calls `setState`. `setState` maps the state to `setStarting`, `setStarted` or `setStopped`,
 * which set the text, buttons and task status. Button clicks send START, STOP or RESTART, record
 * the click in `iAction` and disable the buttons until the next state change; `destroyContext`
 * stops polling and closes the connections.
 */
package com.ibm.ldap.admin.ServerState;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.exceptions.LdapConsoleException;
import com.ibm.ldap.utils.IDSFileLocator;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Locale;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

public class StartServerBean implements DataBean, TaskActionListener, Runnable {

    private UserContext user = null;
    private UserTaskManager m_utm = null;

    //these fields persist
    private String m_sTransState;
    private String m_sCurrentState;
    private boolean m_bRestartConfigMode;
    private boolean m_bConfigMode;
    
    private String taskName;
    
    /**
     * All four are taken from the user object in `load`.
     */
    private IDSUserManagement userMgmt;
	private IDSServerInfo serverInfo;
	private IDSUser idsUser;
	private IDSStatusManager statman;
	
	//the Ldap connection Object which is used to excute the ldapExtendedOperation
	private IDSLDAPConnect AdminLdapCon;
	/**
	 * Every admin request goes through this context, which stays null until `load` connects.
	 */
	private LdapContext AdminCtx;
	
    //the LdapConnection Object which is used to query the server state
	private IDSLDAPConnect ldapCon;
	private LdapContext ctx;
	
	private IDSFileLocator fileLocator = null;
	
	private Locale locale;
	private UtResourceLoader resLoader;
	
	int iCheckState;
	int iCompletionCode;
	/**
	 * Holds which button started the pending change, or `NOT_DEFINED`. `setStarted` and
	 * `setStopped` read it to report success and then clear it.
	 */
	int iAction;
	
	static final int START_CLICKED = 1;
	static final int STOP_CLICKED = 2;
	static final int RESTART_CLICKED = 4;
	static final int NOT_DEFINED = -1;
	
	boolean bThreadStarted = false;
	boolean bThreadEnd = false;
	int tmpCount = 0;
	
	private boolean bFlag = true;
	/**
	 * This field is volatile so the polling thread sees the stop written by `destroyContext`.
	 */
	private volatile boolean bStopThread = false;
	
	/**
	 * Holds the last daemon status code compared by the poller. `NOT_DEFINED` matches no code, so
	 * the next poll always refreshes.
	 */
	private volatile int iInitialState;
	
	void DebugPrint(String msg)
	{
	    IDSTrace.logError(msg);
	}
	
	public Capabilities getCapabilities() {
		return null;
	}


	public void verifyChanges() throws IllegalUserDataException {

	}

	public void save() {
		//    	 do nothing

	}

	public UserContext getUserContext() {
		return user;
	}

	public void setUserContext(UserContext uc) {
		user = uc;

	}

	public UserTaskManager getUTM() {
		return m_utm;
	}

	public void setUTM(UserTaskManager utm) {
		m_utm = utm;

	}

	public String getTaskName(){
		return taskName;
	}

	public void setTaskName(String name){
		taskName = name;
	}

	/*
	 * Polls the admin daemon status every second and refreshes the
	 * panel when the status changes, until destroyContext is called.
	 */
	public void run()
	{
		bThreadStarted = true;
		// `bStopThread` is checked only after each sleep and request, and any exception in an
		// iteration is dropped so polling continues.
		do
		{
			try
			{
				Thread.sleep(1000);
				// Each poll sends a fresh STATUS request over the admin context.
				AdminResponse rsp = (AdminResponse) AdminCtx.extendedOperation(new AdminRequest(AdminRequest.STATUS));
				// Under the bean's lock, which a button click holds too, so iAction and
				// iInitialState are not changed by both threads at once.
				synchronized(this){
					if(rsp != null){
						// If the status changes with no click pending, it is treated as a start. A
						// server started elsewhere is reported as a start success, while a stop
						// seen elsewhere reports nothing and just clears `iAction`.
						if(rsp.getRC() != iInitialState){
							if(iAction == NOT_DEFINED)
								iAction = START_CLICKED;
							setState();
						}
					}
					// The daemon's own code, not the value `setState` assigned, is what the next
					// poll compares against.
					iInitialState = rsp.getRC();
				}
			}
			catch(Exception e)
			{
			}
		} while(!bStopThread);
	}
	
	/**
	 * The buttons stay disabled until a state method re-enables the ones that fit.
	 */
	void disableControls()
	{
		m_utm.setEnabled("btn_StartServer", false);
	    m_utm.setEnabled("btn_StopServer", false);
	    m_utm.setEnabled("btn_RestartServer", false);
	}

	/**
	 * This method is synchronized on the bean, the same lock the poller takes, so clicks and polls
	 * update `iAction` one at a time.
	 */
	public synchronized void actionPerformed(TaskActionEvent tae) {
		
    	// Panel values are copied into the bean first, so `m_bConfigMode` holds the user's current
    	// choice when it is sent.
    	m_utm.storeAllElements();

    	// Element names must match exactly, and events from any other element change nothing.
    	if(tae.getElementName().compareTo("btn_StartServer") == 0)
    	{
    	
    		try
    		{
    	    	AdminResponse adminRsp = (AdminResponse)AdminCtx.extendedOperation(new AdminRequest(AdminRequest.START, m_bConfigMode));
    	    	// A non-zero daemon code becomes an exception. The catch then reports a connection
    	    	// error and leaves `iAction` and the buttons unchanged.
    	    	if(adminRsp.getRC() != 0)
				{
    				throw new Exception("RC = "+ adminRsp.getRC() + ", " + adminRsp.getStrResp());
    			}
    	    	iAction = START_CLICKED;
    	    	// No status equals NOT_DEFINED, so the next poll refreshes the panel even when the
    	    	// server has already started by then.
    	    	iInitialState = NOT_DEFINED;
    	    	statman.putProgress(taskName, getTranslatedMessage("REQUEST_START"));
    	    	disableControls();
    		}
    		catch(Exception e)
    		{
    			IDSTrace.logError("Error: Extended request to admin daemon failed. "+e.getMessage());
    			statman.putErrorCompletion(taskName, getTranslatedMessage("ERROR_CONNECTION"));
    		}
    		return;
    	}
    	
    	if(tae.getElementName().compareTo("btn_StopServer") == 0)
    	{
    		try
    		{
    	    	AdminResponse adminRsp = (AdminResponse)AdminCtx.extendedOperation(new AdminRequest(AdminRequest.STOP));
    	    	if(adminRsp.getRC() != 0)
				{
    				throw new Exception("RC = "+ adminRsp.getRC() + ", " + adminRsp.getStrResp());
    			}
    	    	iAction = STOP_CLICKED;
    	    	// The code is 0 here, which equals STARTED. When the daemon later reports STOPPED
    	    	// (2), the poller sees a change and calls `setState`.
    	    	iInitialState = adminRsp.getRC();
    	    	statman.putProgress(taskName, getTranslatedMessage("REQUEST_STOP"));
    	    	disableControls();
    		}
    		catch(Exception e)
    		{
    			IDSTrace.logError("Error: Extended request to admin daemon failed. "+e.getMessage());
    			statman.putErrorCompletion(taskName, getTranslatedMessage("ERROR_CONNECTION"));
    		}
    		return;
    		}
    	
    	if(tae.getElementName().compareTo("btn_RestartServer") == 0)
    	{
    		try
    		{
    	    	AdminResponse adminRsp = (AdminResponse)AdminCtx.extendedOperation(new AdminRequest(AdminRequest.RESTART, m_bConfigMode));
    	    	if(adminRsp.getRC() != 0)
				{
    				throw new Exception("RC = "+ adminRsp.getRC() + ", " + adminRsp.getStrResp());
    			}
    	    	iAction = RESTART_CLICKED;
    	    	// As with start, `NOT_DEFINED` guarantees that the next poll refreshes the panel.
    	    	iInitialState = NOT_DEFINED;
    	    	statman.putProgress(taskName, getTranslatedMessage("REQUEST_RESTART"));
    	    	disableControls();
    		}
    		catch(Exception e)
    		{
    			IDSTrace.logError("Error: Extended request to admin daemon failed. "+e.getMessage());
    			statman.putErrorCompletion(taskName, getTranslatedMessage("ERROR_CONNECTION"));
    		}
    		return;
    	}
	}

	public boolean isRestartConfigMode() {
		return m_bRestartConfigMode;
	}


	public void setRestartConfigMode(boolean restartConfigMode)
		throws IllegalUserDataException {
		m_bRestartConfigMode = restartConfigMode;
		
	}


	public boolean isConfigMode() {
		return m_bConfigMode;
	}


	public void setConfigMode(boolean configMode)
	throws IllegalUserDataException 
	{
		m_bConfigMode = configMode;
	}


	public String getCurrentState() {
		return m_sCurrentState;
	}


	public void setCurrentState(String currentState)
		throws IllegalUserDataException {
		m_sCurrentState = currentState;
	}


	public String getTransState() {
		return m_sTransState;
	}


	public void setTransState(String transitionState)
		throws IllegalUserDataException {
		m_sTransState = transitionState;
	}

	/**
	 * Safe mode turns config mode on; only Stop and Restart are enabled.
	 */
	void setStarted(boolean bSafeMode){
    	if(bSafeMode){
    		m_sCurrentState = getTranslatedMessage("STATE_STARTEDSAFEMODE");
    		m_bConfigMode = true;
    	}
    	else
    	{
    		m_sCurrentState = getTranslatedMessage("STATE_STARTED");
    		m_bConfigMode = false;
    	}
		m_utm.setEnabled("btn_StartServer", false);
		m_utm.setEnabled("btn_StopServer", true);
		m_utm.setEnabled("btn_RestartServer", true);
		
		// Success is reported only for a pending start or restart, and clearing `iAction` keeps a
		// later change from being reported again.
		if(iAction == START_CLICKED)
			statman.putSuccessCompletion(taskName, getTranslatedMessage("TASK_STATUS_START"));
		else if(iAction == RESTART_CLICKED)
			statman.putSuccessCompletion(taskName, getTranslatedMessage("TASK_STATUS_RESTART"));
		
		iAction = NOT_DEFINED;
		m_utm.refreshAllElements();
    }
	void setStopped(){
		m_sCurrentState = getTranslatedMessage("STATE_STOPPED");
		m_utm.setEnabled("btn_StartServer", true);
		m_utm.setEnabled("btn_StopServer", false);
		m_utm.setEnabled("btn_RestartServer", false);
		// Only a pending stop is reported, but `iAction` is cleared in every case.
		if(iAction == STOP_CLICKED)
			statman.putSuccessCompletion(taskName, getTranslatedMessage("TASK_STATUS_STOP"));
		
		iAction = NOT_DEFINED;
		m_utm.refreshAllElements();
	}
	
	/**
	 * `iAction` is kept here, so a pending start or restart is reported when the started state
	 * arrives.
	 */
	void setStarting(){
		m_sCurrentState = getTranslatedMessage("STATE_STARTING");
		m_utm.setEnabled("btn_StartServer", false);
		m_utm.setEnabled("btn_StopServer", false);
		m_utm.setEnabled("btn_RestartServer", false);
		
		statman.putProgress(taskName, getTranslatedMessage("TASK_STATUS_STARTING"));
		
		m_utm.refreshAllElements();
	}
	
	
	/**
	 * A null reply or any failure returns false, and `setState` then falls back to the
	 * server-state check.
	 */
	boolean isServerStarting()
	{
    	try
		{
			AdminResponse rsp = (AdminResponse)(AdminCtx.extendedOperation(new AdminRequest(AdminRequest.STATUS)));
			if(rsp != null)
			{
				if(rsp.getRC() == AdminResponse.STARTING)
					return true;
				else
				{
					return false;
				}
			}
			
		}
		catch(Exception e)
		{	
		}
		return false;
	}
	
	
	/**
	 * A STARTING reply from the daemon wins over the server state. Otherwise state 2 means
	 * started, 1 means started in safe mode and 0 means stopped, and any other value leaves the
	 * panel unchanged.
	 */
	void setState()
	{
		try {
			ldapCon.close();
			int iStatus = ldapCon.getServerState();
			if( isServerStarting() ) {
				setStarting();
				iInitialState = AdminResponse.STARTING;
			} else if(iStatus == 2) {
				setStarted(false);
				iInitialState = AdminResponse.STARTED;
			} else if(iStatus == 1) {
				setStarted(true);
				iInitialState = AdminResponse.STARTED;
			} else if(iStatus == 0) {
				setStopped();
				iInitialState = AdminResponse.STOPPED;
			}
		} catch(LdapConsoleException lce) {
			// Connection failures are only logged, so the panel keeps its previous state.
			DebugPrint("Error: Cannot connect to the LDAP Server"+lce);
		} catch(Exception e) {
			DebugPrint("Error: Cannot connect to the LDAP Server");
			}
		
	}
	
	private String getTranslatedMessage( String msg){
		
		return resLoader.format(msg);
	}
	
	
	/**
	 * `setUserContext` and `setUTM` must be called first, because both are used here.
	 */
	public void load() {
        m_sTransState = "";
        m_sCurrentState = "";
        m_bRestartConfigMode = false;
        m_bConfigMode = false;
        iAction = NOT_DEFINED;
        
        locale = user.getLocale();
		resLoader = new UtResourceLoader("com.ibm.ldap.admin.ServerState.StartServer", locale);
		
		userMgmt = (IDSUserManagement)user.getUserObject();
		statman = (IDSStatusManager) userMgmt.getObject("IDSStatusManager");
		idsUser = (IDSUser) userMgmt.getObject("IDSUser");

		// Server details are looked up by the host name of the logged-in user.
		serverInfo = (((IDSServersInfo) userMgmt.getObject("IDSServersInfo")).getServer(idsUser.getLDAPHostName()));
		ldapCon = new IDSLDAPConnect( idsUser, (serverInfo) );
		// This second connection, built with the extra true flag, supplies `AdminCtx` below.
		AdminLdapCon = new IDSLDAPConnect( idsUser, (serverInfo), true );

		m_utm.setAttribute("MainPanel", 1000, "5");

		statman.putReady( taskName,"");
		

		// `AdminCtx` is not yet assigned here, so `isServerStarting` returns false and the first
		// state comes from the server state alone.
		setState();
		
		bFlag = false;
		
		// The thread sleeps one second before its first request, and `AdminCtx` is assigned just
		// after the thread starts.
		new Thread( this, "StartServerThread").start();
		try{
			AdminCtx = AdminLdapCon.getDirCtx();
		}
		catch(Exception e)
    	{
    		// If the admin connection cannot be made, all buttons are disabled, since no request
    		// could be sent.
    		statman.putErrorCompletion(taskName, getTranslatedMessage("ERROR_CONNECTION"));
			m_utm.setEnabled("btn_StartServer", false);
    		m_utm.setEnabled("btn_StopServer", false);
    		m_utm.setEnabled("btn_RestartServer", false);
    		m_utm.refreshAllElements();
			DebugPrint("Error: Cannot connect to the Admin daemon");
		}
	}
	
	public void destroyContext()
    {
    	try
    	{
    		// The stop flag is set first; the poller exits after its current iteration.
    		bStopThread = true;
    		statman.putReady( taskName,"");
    		if(AdminCtx != null)AdminCtx.close();
    		if(ldapCon != null)ldapCon.close();
    		if(AdminLdapCon != null)AdminLdapCon.close();
    		
    	}
    	catch(NamingException e)
    	{
    		IDSTrace.logError("Error: cannot close the context");
    	}
    	
    	
    }

}
