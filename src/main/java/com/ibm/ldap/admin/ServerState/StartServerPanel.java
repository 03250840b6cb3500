package com.ibm.ldap.admin.ServerState;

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

public class StartServerPanel implements ApplicationAdapterPlus, TaskActionListener
{
	private UserTaskManager m_utm = null;
	private Hashtable myHashtable = null;

	/**
	 * Writes the message to the IDSTrace error log; the level is ignored.
	 */
	void DebugPrint(int level, String Msg)
	{
	    IDSTrace.logError(Msg);
	}
	/**
	 * Creates a UserTaskManager which is the one who deals with the
	 * panel handling.
	 */
	public void init()
	{
		String strTaskId = null;

    	// setUserContext and setApplicationParms must be called first. A null parms table throws
    	// NullPointerException here, which the catch does not handle. Listeners are registered
    	// before invoke so that events from the first panel reach them.
    	try
		{
			// create a new UTM object to deal with task invocation.
			m_utm = new UserTaskManager("com.ibm.ldap.admin.ServerState.StartServer", "MainPanel", new DataBean[]{mobj}, null, user);
			// Give the data bean the UTM
			mobj.setUTM( m_utm );
			// Set the UserContext.
			mobj.setUserContext(user);
			
			// Set the task name.
			strTaskId = (String)myHashtable.get("task-name");
			// If the parms table has no "task-name" entry, the bean gets a null task name.
			mobj.setTaskName(strTaskId);

			// Initialize the data beans
			m_utm.initializeDataBeans();
			// add the data bean as a TaskActionListener
			m_utm.addTaskActionListener( mobj );
			// add this class as a TaskActionListener for events
			m_utm.addTaskActionListener( this );
		   	// add this class as a cancelListener.
			m_utm.addCancelListener( this );
			// execute the task.
			m_utm.invoke();
		}
		catch (TaskManagerException ex)
		{
			// The failure is printed and the error panel shown; a bean that was loaded stops its
			// poll and closes its connections.
			ex.printStackTrace();
			ErrorPanel.callErrorPanel(user);
			if (m_utm != null)
				destroy();
		}
	}

	/**
	 * @return the user context
	 */
	public UserContext getUserContext()
	{
		return user;
	}

	/**
	 * Destroys the panel when the cancel button is pressed.
	 * @param event com.ibm.ui.framework.TaskActionEvent.
	 */
	public void actionPerformed(TaskActionEvent event)
	{
		// Exact, case-sensitive match. This class ignores every other element.
		if (event.getElementName().compareTo("btn_Cancel" ) == 0 )
		{
			destroy();
		}
	}

	private StartServerBean mobj = new StartServerBean();
	protected UserContext user = null;

	/**
	 * Sets the user context in the class.
	 * @param user the user context
	 */
	public void setUserContext(UserContext user)
	{
		this.user = user;
	}



	/**
	 * use this to pick up application parms list.
	 * @param myHashtable
	 */
	public void setApplicationParms(Hashtable myHashtable)
	{
		this.myHashtable = myHashtable;
	}

	/**
	 * return Hashtable of app parms.
	 * @return Hashtable
	 */
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}

	/**
	 * destroys the data bean context and releases the UTM and user context.
	 */
	public void destroy()
	{
		if (mobj != null)
			 mobj.destroyContext();
		// Because user is cleared, setUserContext must be called again before any later init.
		m_utm = null;
		user = null;
	}
}
