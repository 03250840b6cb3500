/*
 * Shows a log through the shared error-log panel, retitled for the admin daemon audit log, with a
 * LogsHandlingBean built for file code 32. init creates the task manager, sets the caption and
 * gives the bean its task name, manager and user before calling initBean. If initBean throws
 * LogException, the manager is disposed and an error panel is shown instead. This class handles
 * only the close button; paging, refresh and clear events go to the bean.
 */
package com.ibm.ldap.admin.logs;

import com.ibm.aui.UserContext;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Hashtable;

public class AdminDaemonAuditLogPanel implements ApplicationAdapterPlus,TaskActionListener {

private UserContext user=null;
private UserTaskManager logUtm;
private Hashtable myHashtable;
/**
 * File code 32 selects the log the bean requests, and the bean disables clearing it for users
 * whose type is not 0.
 */
private LogsHandlingBean logsBean=new LogsHandlingBean(32);

	public UserContext getUserContext()
	{
	  return user;
	}

	public void setUserContext(UserContext user)
	{
	    this.user=user;
	}

	public void setApplicationParms(Hashtable myHashtable)
	{
	    this.myHashtable=myHashtable;
	}

	public Hashtable getApplicationParms()
	{
	    return myHashtable;
	}

	public void init()
	{
		int nCode=0;
		try{
			// The caption text comes from the panel's own bundle in the user's locale, so user
			// must be set before init.
			UtResourceLoader resLoader= 
				new UtResourceLoader("com.ibm.ldap.admin.logs.ErrorLog",user.getLocale());
			logUtm = new UserTaskManager("com.ibm.ldap.admin.logs.ErrorLog",
				 "pnlErrorLog",new DataBean[]{logsBean},null,user);

			logUtm.setCaptionText("pnlErrorLog",resLoader.format("TITLE_ADMIN_DAEMON_AUDIT_LOG"));
			logsBean.setTaskName((String)myHashtable.get("task-name"));
			logsBean.setUTM(logUtm);
			logsBean.setUserContext(user);
			logUtm.addTaskActionListener(this);
		 
			try	{
				logsBean.initBean();
			} catch (LogException e) {
				logUtm.dispose();
				ErrorPanel.callErrorPanel(user);
				return;
			}

			// The bean is registered only after initBean succeeds, so a failed setup never
			// receives panel events.
			logUtm.addTaskActionListener(logsBean);
			logUtm.invoke();
		}catch(TaskManagerException e) {
			// Task manager failures only print a stack trace, and no error panel is shown.
			e.printStackTrace();
		}
	}

	public void destroy()
	{
		if (logsBean != null)
	 		logsBean.destroyContext();
		user=null;
		logUtm=null;
	}

	public void actionPerformed(TaskActionEvent ev)
	{
		String strEvent=ev.getElementName();
	 	// Only btnClose ends the panel here; every other element is left to the bean's listener.
	 	if ( strEvent.compareTo("btnClose") == 0)
			destroy();
		
	}


}
