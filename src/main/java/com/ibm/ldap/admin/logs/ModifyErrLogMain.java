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
 * This file is the main task manager for 
 * Modify Error Log operation.
 * It instantiates the ModifyErrLogPanel panel
 *
 */


public class ModifyErrLogMain implements ApplicationAdapterPlus,
    				TaskActionListener
{

    static boolean webMode = true;
    String auimlResource = "com.ibm.ldap.admin.logs.ModifyErrLogPanel";

   protected UserContext userContext = null;

   private UserTaskManager errLog_utm;

   //Hash Table to retrieve ApplicationParams 
   private Hashtable myHashtable = null;

	//ModifyErrLogBean reference 
   private ModifyErrLogBean errLogBean = new ModifyErrLogBean() ;

	void DebugPrint (int type, String Display)
	{
		IDSTrace.logError (Display);
	}

	/**
	 * Sets Application Parameters in parent class	 
	 */
	public void setApplicationParms (Hashtable hash)
	{
		myHashtable = hash;
	}

	/**
	 * Returns application specific details
	 *
	 * @return Hash table containing parameters
	 */
	public Hashtable getApplicationParms ()
	{
		return myHashtable;
	}

	/**
	 * Sets the user context 
	 *
	 * @param The user context
	 */
	public void setUserContext (UserContext userContext)
	{
		this.userContext = userContext;
	}


	/**
	 * Returns the user context
	 *
	 * @return The user context
	 */
	public UserContext getUserContext ()
	{
		return userContext;
	}


	/**
	 * This method close all references in the application
	 *
	 */
	public void destroy ()
	{
		// errLogBean is created with the field and never reassigned, so destroyContext always
		// runs. It also disposes the task manager.
		if(errLogBean != null)
			errLogBean.destroyContext();
		userContext = null ;
		errLog_utm = null ;
	}

    
	/**
	 * Creates the task manager and shows the panel
	 */
    	public void init()
    	{
    	
    	
		try {
			// myHashtable and userContext must be set before init. A missing parameter table fails
			// below and is only printed by the generic catch.
			errLog_utm = new UserTaskManager (auimlResource, "Main", new DataBean[] { errLogBean }, null, userContext);
			//Task Name to be passed to ModifyErrLogBean
			errLogBean.setTaskName ((String) myHashtable.get ("task-name"));

			errLog_utm.addTaskActionListener (this);
			// The bean is registered as a listener too, but its actionPerformed does nothing.
			errLog_utm.addTaskActionListener (errLogBean);
			errLog_utm.addCancelListener (this);
			errLog_utm.addCommitListener (this);

			//Setting the user context in ModifyErrLogBean
			errLogBean.setUC(userContext);

			//Setting the UTM in ModifyErrLogBean
			errLogBean.setUTM(errLog_utm);

			try
			{
				// Must follow setUC and setUTM; initBean reads the locale and user object from the
				// context and passes the task manager on.
				errLogBean.initBean();
			}
			catch (LogException e)
			{
				// When initialisation fails, the panel is never invoked; the error panel is shown
				// instead.
				errLog_utm.dispose ();
				ErrorPanel.callErrorPanel (userContext);
				return;
			}

			errLog_utm.invoke();
		}
		catch ( TaskManagerException tme )
		{
		   IDSTrace.logError("Task Manager Exception: " + tme);
		   tme.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    	
    	}

	/**
	 * This method listen to the events in application
	 *
	 * @param The task action that is to be performed
	 */
    	public void actionPerformed (TaskActionEvent event)
    	{
		//Depending on the element called perform action

		//For Cancel 
		if (event.getElementName().compareTo("btnCancel") == 0)
		{
			// Cancel is recognised by element name, commit by the COMPLETE action command. Both
			// tear down the same way.
			destroy ();
			return;
		}

		//For Commit and go back to main
		if  ((event.getActionCommand().compareTo("COMPLETE")) == 0)
		{
			destroy ();
			return;
		}		
	}
	
    	
}
