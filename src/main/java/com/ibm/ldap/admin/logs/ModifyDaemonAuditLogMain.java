package com.ibm.ldap.admin.logs;

import com.ibm.aui.UserContext;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
 * Entry point for the daemon audit log task. It builds a task manager around one
 * ModifyDaemonAuditLogBean and opens the panel, or shows an error panel if the bean cannot
 * connect.
 */
public class ModifyDaemonAuditLogMain implements ApplicationAdapterPlus, TaskActionListener
{

	// true if this is web version
	static boolean      webMode = true;
	String              auimlResource = "com.ibm.ldap.admin.logs.ModifyDaemonAuditLogPanel";

	protected UserContext   userContext = null;
	private UserTaskManager auditLog_utm;
	private Hashtable       myHashtable   = null;
	/**
	 * Created with this object, so destroy always has a bean whose connection it can release.
	 */
	private ModifyDaemonAuditLogBean    auditLogBean  = new ModifyDaemonAuditLogBean();


	// Debug method
	void DebugPrint(int level, String str)
	{
		IDSTrace.logError(str);
	}

	public void setApplicationParms(Hashtable h)
	{
		myHashtable = h;
	}

	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}

	/**
	 * Sets the user context
	 */
	public void setUserContext(UserContext userContext)
	{
		this.userContext = userContext;
	}

	/**
	 * Gets the user context.
	 */
	public UserContext getUserContext()
	{
		return this.userContext;
	}

	/**
	 * Cleans up any resources.
	 */
	public void destroy()
	{
		if (auditLogBean!= null)
		{
			auditLogBean.destroyContext();
		}
		userContext = null;
		auditLog_utm = null;
	}


	/**
	 * Initializes the task manager and the data bean.
	 */
	public void init()
	{
		try
		{
			auditLog_utm = new UserTaskManager(auimlResource, "Main",
								  new DataBean[] { auditLogBean } ,
								  null, userContext);

			// setApplicationParms must be called before init. The task name keys every status
			// message the bean posts.
			auditLogBean.setTaskName( (String)myHashtable.get("task-name") );

			auditLog_utm.addTaskActionListener(this);
			auditLog_utm.addTaskActionListener(auditLogBean);
			auditLog_utm.addCancelListener(this);
			auditLog_utm.addCommitListener(this);

			// Set the user context of the daemon audit log bean
			auditLogBean.setUC(userContext);
			// The context and task manager must be set before initBean, which reads the locale and
			// user objects from the context and disables controls through the task manager.
			auditLogBean.setUTM(auditLog_utm);

			//Init the databean
			try
			{
				auditLogBean.initBean();
			}
			catch (LogException e)
			{
				// The bean could not connect, so the task manager is disposed and the error panel
				// shown in place of the task UI.
				auditLog_utm.dispose();
				ErrorPanel.callErrorPanel(userContext);
				return;
			}
			// Open the task manager UI
			auditLog_utm.invoke();
		}
		catch (TaskManagerException e)
		{
			IDSTrace.logError("Task Manager Exception: " + e);
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * The actionPerformed() method defined in the TaskActionListener
	 * interface handles cancel and finish events fired by the task
	 * manager.
	 */
	public void actionPerformed(TaskActionEvent evt)
	{
		// Cancel and completion both release the bean's connection and task manager through
		// destroy.
		if (evt.getActionCommand().compareTo("CANCEL") == 0)
		{
			destroy();
			return;
		}

		if (evt.getActionCommand().compareTo("COMPLETE") == 0)
		{
			destroy();
			return;
		}
	}
}
