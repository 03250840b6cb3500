/*
 * Launches the CLI error log panel. init creates a UserTaskManager over the panel resource with
 * one ModifyCLIErrLogBean, registers this object and the bean as listeners, hands the bean its
 * context, task name and task manager, and calls initBean before showing the panel.
 * setApplicationParms, carrying "task-name", and setUserContext must be called before init. Cancel
 * or completion calls destroy, which closes the bean's connection and clears references.
 */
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

public class ModifyCLIErrLogMain implements ApplicationAdapterPlus, TaskActionListener {

	String auimlResource =  "com.ibm.ldap.admin.logs.ModifyCLIErrLogPanel";
	protected UserContext userContext = null;
	private Hashtable myHashtable = null;
	private UserTaskManager errLog_utm;
	private ModifyCLIErrLogBean errLogBean = new ModifyCLIErrLogBean();
	
	public ModifyCLIErrLogMain() {
	}
	
	public void setApplicationParms( Hashtable parms )
	{
        myHashtable = parms;
	}
	
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}

	public void setUserContext( UserContext uc ) {
		userContext = uc;
	}
	
	public UserContext getUserContext()
	{
		return userContext;
	}
	
	/**
	 * The bean's destroyContext also disposes the task manager it received through setUTM.
	 */
	public void destroy(){
		if( errLogBean != null )
			errLogBean.destroyContext();
		userContext = null;
		errLog_utm = null;
	}

	public void init()
	{
		
		try 
		{
			errLog_utm = new UserTaskManager(auimlResource, "Main", new DataBean[] {errLogBean}, null, userContext);
			// myHashtable must already be set; if "task-name" is missing the task name is null.
			errLogBean.setTaskName( (String) myHashtable.get("task-name"));
			errLog_utm.addTaskActionListener( this );
			errLog_utm.addTaskActionListener( errLogBean );
			errLog_utm.addCancelListener(this);
			errLog_utm.addCommitListener(this);
			errLogBean.setUC(userContext);
			errLogBean.setUTM(errLog_utm);
			try {
			// If the connection fails, the task manager is disposed and an error panel replaces
			// the form.
			errLogBean.initBean();
			}
			catch(com.ibm.ldap.admin.logs.LogException e){
				errLog_utm.dispose();
				ErrorPanel.callErrorPanel(userContext);
				return;
			}
			// Shown only after initBean succeeds, so the panel starts with the server's value.
			errLog_utm.invoke();
       }
       catch(TaskManagerException e)
       {
    	   IDSTrace.logError("Task Manager Exception: " + e );
    	   e.printStackTrace();
    	   // Unlike a connection failure, these errors also run destroy to release the bean's
    	   // resources after the error panel.
    	   ErrorPanel.callErrorPanel(userContext);
    	   destroy();
       }
       catch(Exception e)
       {
    	   e.printStackTrace();
    	   ErrorPanel.callErrorPanel(userContext);
    	   destroy();
       }
	}

	public void actionPerformed( TaskActionEvent event )
	{
		// Cancel is matched by element name and completion by action command; either ends the task
		// through destroy.
		if ( event.getElementName().compareTo("btnCancel") == 0 )
		{
			destroy();
			return;
		}
		if (event.getActionCommand().compareTo("COMPLETE") == 0 )
		{ 
			destroy();
			return;
		}
	}
}
