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
 * Entry point for the daemon log task. It builds a task manager around one ModifyDaemonLogBean and
 * opens the panel, or shows an error panel if the bean cannot connect.
 */
public class ModifyDaemonLogMain implements ApplicationAdapterPlus, TaskActionListener
{

	// true if this is web version
	static boolean      webMode = true;
	String              auimlResource = "com.ibm.ldap.admin.logs.ModifyDaemonLogPanel";

	protected UserContext   userContext = null;
	private UserTaskManager errLog_utm;
	private Hashtable       myHashtable   = null;
	private ModifyDaemonLogBean    errLogBean    = new ModifyDaemonLogBean();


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
		if (errLogBean!= null)
		{
			errLogBean.destroyContext();
		}
		userContext = null;
		errLog_utm = null;
	}


	/**
	 * Initializes the task manager and the data bean.
	 */
	public void init()
	{
		try
		{
			errLog_utm = new UserTaskManager(auimlResource, "Main",
								  new DataBean[] { errLogBean } ,
								  null, userContext);

			// setApplicationParms must be called before init. The task name keys every status
			// message the bean posts.
			errLogBean.setTaskName( (String)myHashtable.get("task-name") );

			errLog_utm.addTaskActionListener(this);
			errLog_utm.addTaskActionListener(errLogBean);
			errLog_utm.addCancelListener(this);
			errLog_utm.addCommitListener(this);

			// Set the user context of the daemon log bean
			errLogBean.setUC(userContext);
			// The context and task manager must be set before initBean, which reads the locale and
			// user objects from the context.
			errLogBean.setUTM(errLog_utm);

			//Init the databean
			try
			{
				errLogBean.initBean();
			}
			catch (LogException e)
			{
				// The bean could not connect, so the task manager is disposed and the error panel
				// shown in place of the task UI.
				errLog_utm.dispose();
				ErrorPanel.callErrorPanel(userContext);
				return;
			}
			// Open the task manager UI
			errLog_utm.invoke();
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
		// Cancel is recognised by the element name "btnCancel", and completion by the action
		// command. Both release the bean's resources through destroy.
		if (evt.getElementName().compareTo("btnCancel") == 0)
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
