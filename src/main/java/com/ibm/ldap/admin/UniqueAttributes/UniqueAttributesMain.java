/*
 * Launches a panel backed by a single UniqueAttributesBean. init builds the task manager from the
 * AUIML resource, gives the bean the manager, user context, task name and parameters, registers
 * listeners, and then shows the panel. setUserContext and setApplicationParms must be called
 * before init, because init reads both. Cancel and complete actions both call destroy, which
 * releases the bean's context and drops the manager and user references.
 */
package com.ibm.ldap.admin.UniqueAttributes;

import com.ibm.aui.UserContext;
import com.ibm.ldap.admin.Configuration.ServerAdminException;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class UniqueAttributesMain implements ApplicationAdapterPlus, TaskActionListener
{
	private UserTaskManager m_utm							= null;
	private Hashtable myHashtable						=null;
	protected UserContext user									= null;
	/**
	 * Created together with the adapter, and the only data bean handed to the task manager.
	 */
	private UniqueAttributesBean pobj = new UniqueAttributesBean();

	private String strAUIMLResource  = "com.ibm.ldap.admin.UniqueAttributes.UniqueAttributesPanel";
	private String strAUIMLPanel     = "Main";


	void DebugPrint(int nSeverity,String str)
	{
		IDSTrace.logError(str);
	}
	public void init()
	{
		try
		{
			m_utm = new UserTaskManager(strAUIMLResource,strAUIMLPanel,new DataBean[]{pobj},null,user);
			pobj.setUTM( m_utm );
			pobj.setUC( user );
			// myHashtable must already be set, or this lookup throws NullPointerException.
			pobj.setTaskName((String)myHashtable.get("task-name"));
			pobj.setApplicationParms(myHashtable);
			m_utm.initializeDataBeans();
			m_utm.addTaskActionListener(pobj);
			m_utm.addCancelListener(this);
			m_utm.addCommitListener(this);
			try
			{
				// initBean runs before invoke, so a failed server setup never shows the main
				// panel; the manager is disposed and the error panel is shown in its place.
				pobj.initBean();
			}catch( ServerAdminException sae)
			{
				m_utm.dispose();
				ErrorPanel.callErrorPanel(user);
				return;
			}
			m_utm.invoke();
		}catch (TaskManagerException mtme)
		{
			// A task manager failure is only logged: no panel appears and nothing is rethrown.
			IDSTrace.logError("Error in UniqueAttributesMain.init : " + mtme);
		}
	}

	public UserContext getUserContext()
	{
		return user;
	}

	public void actionPerformed(TaskActionEvent ev)
	{
		// Cancel and complete end the task the same way, and any other command is ignored.
		if( ev.getActionCommand().compareTo("CANCEL") == 0 )
		{
			destroy();
			return;
		}
		else if( ev.getActionCommand().compareTo("COMPLETE")== 0)
		{
			destroy();
			return;
		}
	}
	public void setUserContext(UserContext user)
	{
		this.user = user;
	}
	public void setApplicationParms(Hashtable myHashtable)
	{
		this.myHashtable = myHashtable;
	}
	public Hashtable getApplicationParms()
	{
		return myHashtable;
	}
	/**
	 * Releases the bean's context before clearing the references; m_utm itself is not disposed
	 * here.
	 */
	public void destroy()
	{
		if (pobj != null)
   		{
	 		pobj.destroyContext();
   		}
   		m_utm = null;
        user = null;
	}

}
