/*
 * Data bean that reads a server log through an LDAP extended operation and feeds it page by page
 * to a LogPagingHandler. initBean connects with the current user's server information, requests
 * the line count, sets up paging and then fetches the first range as one-column rows. Panel
 * buttons drive the pager and refreshPanel, which recounts lines, keeps the current page within
 * the new page count and refetches. The page combo goes through setPages, getPages and
 * getPagesList, and destroyContext closes the LDAP context, disposes the task manager and closes
 * the connection.
 */
package com.ibm.ldap.admin.logs;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.utils.IDSFileLocator;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

public class LogsHandlingBean implements DataBean,TaskActionListener 
{

	protected UserTaskManager LogBeanUtm=null;
	protected UserContext user = null;

	private LdapContext ctx = null;
	private UtResourceLoader resLoader;
	private IDSStatusManager statman;
	/**
	 * Selects which log the server works on and is sent with every request; codes 4 and 32 can be
	 * cleared only by type-0 users.
	 */
	private int iFileCode = 0;
	private int iNumOfLines = 0;
	private int iStartLineNumber = 0;
	private int iEndLineNumber = 19;
	private int iLinesPerPage = 20;	
	/**
	 * Set when the server reports the log missing; callers then treat the log as empty instead of
	 * reading resp.
	 */
	private boolean boolFileDoesNotExist = false;
	private String strData;
	private Vector vecData = new Vector();
	/**
	 * Row descriptor arrays for the last fetched range, handed to the pager, which copies them.
	 */
	private Vector vecItemDesc = new Vector();
	private LogsAdminResponse resp=null;
	private LogPagingHandler tbPager;
	private String	strPages = null;
	private ValueDescriptor[] vdPages = null;
	private IDSUserManagement userMgmt;
	private IDSServerInfo serverInfo;
	private IDSUser idsUser;
	private IDSLDAPConnect ldapCon;
	private IDSFileLocator fileLocator = null;
 	private String strTaskName;

	void DebugPrint(int nSeverity,String str)
	{
		IDSTrace.logError(str);
	}

	public LogsHandlingBean(int file_code)
	{
		iFileCode = file_code;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * Refetches the range for the pager's current page before recording the label, unless a Go is
	 * in progress.
	 */
	public void setPages(String str)
	{
		startEndLineNos();
		strPages = str;
		tbPager.setPages(strPages);
	}

	public String getPages()
	{
		strPages = tbPager.getPages();
		return strPages;
	}

	public ValueDescriptor[] getPagesList()
	{
		vdPages = tbPager.getPagesList();
		return vdPages;
	}

	private String getTranslatedMessage(String strBundleElem)
	{
		return resLoader.format(strBundleElem);
	}

	public void setTaskName(String strVal)
	{
		strTaskName = strVal;
	}

	public void verifyChanges()  throws IllegalUserDataException
	{
	}

	public void save()
	{
	}

	public UserContext getUserContext()
	{
		return user;
	}

	public void setUserContext(UserContext mycontext)
	{
		user=mycontext;
	}

	public UserTaskManager getUTM()
	{
		return LogBeanUtm;
	}

	public void setUTM(UserTaskManager myutm)
	{
		LogBeanUtm=myutm;
	}

	public void load()
	{
	}

	/**
	 * user and the task manager must be set before this runs. Any LogException raised during setup
	 * is reported as a connection error and rethrown, unless the missing-file flag is set, in
	 * which case setup stops and the status is still set to ready.
	 */
	public void initBean() throws LogException
	{
		try
		{
			resLoader=new UtResourceLoader("com.ibm.ldap.admin.logs.StatusMessage",user.getLocale());
			userMgmt = (IDSUserManagement)user.getUserObject();
			statman = (IDSStatusManager)userMgmt.getObject("IDSStatusManager");
			idsUser = (IDSUser)userMgmt.getObject("IDSUser");
			serverInfo = ((IDSServersInfo)userMgmt.getObject("IDSServersInfo")).getServer( idsUser.getLDAPHostName() );
			ldapCon = new IDSLDAPConnect( idsUser,serverInfo );

			
			try
			{
				ctx = ldapCon.getDirCtx();
			}catch (NamingException exp)
			{
				IDSTrace.logError("NamingException :" + exp);
			}
			// getDirCtx failures are only logged, so a null context is the only sign that the
			// connection failed.
			if (ctx == null)
			{
				statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR" ) );

				throw new LogException();
			}

			statman.putReady(strTaskName, "" );

			// Only user type 0 may clear these logs
			if (idsUser.getUserType() != 0 && ( iFileCode == 4 || iFileCode == 32))
			{
				LogBeanUtm.setEnabled("btnClearLog",false);
			}

			// The pager is built only after connecting. setPerPage must come before setnoOfLines,
			// which divides by it, and the line count is read before the first range is fetched.
			tbPager = new LogPagingHandler(LogBeanUtm,user,"tblTable","cboPageCount");
			tbPager.init();

			tbPager.setPerPage(iLinesPerPage);			
			populateNoOfLines();			
			tbPager.setnoOfLines(iNumOfLines);			
			populateData();			
			tbPager.setDataStore(vecItemDesc);			
		}catch (LogException le)
		{
			if (!boolFileDoesNotExist)
			{
				statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR" ) );
				IDSTrace.logError("Error in LogsHandlingBean.initBean Cannot connect to server");
				throw new LogException();
			}else
			{
				statman.putErrorCompletion(strTaskName,"");
				IDSTrace.logError("Error in LogsHandlingBean.initBean File Does Not exist");
			}
		}
		statman.putReady(strTaskName, "" );
	}

	public void processRequest(int file_code,int request_code) throws LogException
	{
		try
		{
			// Request 1 returns the line count, request 2 the lines from the start to the end
			// number, and request 3 is sent by the clear-log button.
			resp = (LogsAdminResponse)ctx.extendedOperation( new LogsAdminRequest(file_code,request_code,iStartLineNumber,iEndLineNumber) );
			IDSTrace.logInformation("The return code was : " + resp.getRC());
			boolFileDoesNotExist = false;
		}catch (NamingException e)
		{
			// LDAP result code 80 with "Other" is treated as a missing log file. Nothing is
			// thrown; the flag makes the line count 0 and populateData skip parsing.
			if (e.getMessage().startsWith("[LDAP: error code 80 - Other"))
			{
				statman.putErrorCompletion(strTaskName,"");
				IDSTrace.logError("Error in processRequest in LogsHandlingBean File Does Not Exist");
				boolFileDoesNotExist = true;
			}else
			{
				statman.putErrorCompletion(strTaskName,resLoader.format("STR_SERVER_CONNECT_ERROR" ) );
				IDSTrace.logError("Error in processRequest in LogsHandlingBean Cannot connect to server");
				boolFileDoesNotExist = false;
				throw new LogException();
			}
		}
	}

	public void populateNoOfLines()
	{
		processRequest(iFileCode,1);
		// A missing log counts as 0 lines, which the pager turns into one empty page.
		iNumOfLines = boolFileDoesNotExist ? 0 : resp.lineCount.intValue();
	}

	public void populateData()
	{
		processRequest(iFileCode,2);
		vecData.removeAllElements();
		vecItemDesc.removeAllElements();
		StringTokenizer st;
		String str = null;

		// When the log is missing both vectors stay empty, so the table is cleared.
		if (!boolFileDoesNotExist)
		{
			strData = resp.lines;
			// StringTokenizer merges consecutive newlines, so blank log lines do not become rows;
			// a line holding only a quote is dropped below.
			st = new StringTokenizer(strData,"\n");
			while (st.hasMoreTokens())
			{
				str = st.nextToken();
				if (str.compareToIgnoreCase("") == 0 ||  str == null )
					vecData.addElement(" ");
				else if (str.startsWith("\"") && str.length()==1)
					; // a lone quote line is skipped
				else
					vecData.addElement(str);
			}
			// Each kept line becomes a one-column row titled with the line text.
			ItemDescriptor[][] item = new ItemDescriptor[vecData.size()][1];
			for (int i=0;i<vecData.size();i++)
			{

				item[i][0] = new ItemDescriptor();
				item[i][0].setTitle((String)vecData.elementAt(i));
				vecItemDesc.addElement(item[i]);
			}
		}
	}

	public void actionPerformed(TaskActionEvent tae)
	{
		String str = tae.getElementName();
		if ( str.compareTo("btnNext") == 0 )
		{	
			tbPager.next();
			refreshPanel();
		}else if ( str.compareTo("btnPrev") == 0 )
		{
			tbPager.prev();
			refreshPanel();
		}else if ( str.compareTo("btnGo") == 0 )
		{
			tbPager.go();
			refreshPanel();
		}else if ( str.compareTo("btnClearLog") == 0 )
		{
			// The start line is reset to 0 before the request, and the refresh that follows
			// recounts lines and picks a valid page.
			iStartLineNumber = 0;
			processRequest(iFileCode,3);
			refreshPanel();
		}else if ( str.compareTo("btnRefresh") == 0 )
		{			
			refreshPanel();
		}
	}

	/**
	 * Keeps the current page if it still exists after recounting, otherwise it moves to the new
	 * last page. For example, on page 5 with the log now 45 lines at 20 per page, there are 3
	 * pages, so page 3 is shown. populateData first fetches the old range, then startEndLineNos
	 * refetches for the chosen page.
	 */
	public void refreshPanel()
	{
		int currPage;
		int noOfPages;
		
		currPage = tbPager.getCurrentPage();
		tbPager.setPerPage(iLinesPerPage);
		populateNoOfLines();			
		tbPager.setnoOfLines(iNumOfLines);			
		noOfPages = tbPager.getNoOfPages();

		if (noOfPages >= currPage)
		{
			populateData();
			tbPager.setDataStore(vecItemDesc);		
			tbPager.populateData(currPage);		
			startEndLineNos();
		}else
		{
			populateData();
			tbPager.setDataStore(vecItemDesc);		
			tbPager.populateData(noOfPages);		
			startEndLineNos();
		}
	}

	/**
	 * Only drops the task manager reference; the connection is released by destroyContext.
	 */
	public void destroy()
	{
		
		LogBeanUtm = null;
	}

	/**
	 * Turns the pager's page into a line range and fetches it. At 20 per page with 45 lines, page
	 * 1 is 0 to 19, page 2 is 20 to 39, and page 3 starts at 40 and, since 45 is not above 60,
	 * ends at 45.
	 */
	public void startEndLineNos()
	{
		if (!tbPager.getBoolFlag())
		{
			Vector vtr = new Vector();

			iStartLineNumber = tbPager.getStartCount();

			if (iNumOfLines > (iStartLineNumber+iLinesPerPage))
			{
				iEndLineNumber = iStartLineNumber + (iLinesPerPage-1);
			}else
				iEndLineNumber = iNumOfLines;
			
			populateData();
			tbPager.setDataStore(vecItemDesc);
		}
	}

	/**
	 * Closes the context, disposes the manager and closes the connection in that order; the first
	 * failure is logged and skips the remaining steps.
	 */
	public void destroyContext()
	{
		try{
			if (ctx != null)
				ctx.close();
			if (LogBeanUtm != null)
				LogBeanUtm.dispose();
			if (ldapCon != null)
				ldapCon.close();
		}catch (Exception ex)
		{
			IDSTrace.logError("Error: cannot close the conext");
		}
	}

}
