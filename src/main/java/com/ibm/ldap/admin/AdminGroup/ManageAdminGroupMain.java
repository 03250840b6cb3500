/*
 * Launches the admin group task. It builds a UserTaskManager over a single ManageAdminGroupBean,
 * gives the bean the manager, user context, task name and parameters, and registers listeners. It
 * then runs initBean before invoke. If initBean cannot reach the server, the manager is disposed
 * and an error panel is shown instead. setUserContext and setApplicationParms must run before
 * init, since it reads user and myHashtable.
 */
package com.ibm.ldap.admin.AdminGroup;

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

public class ManageAdminGroupMain implements ApplicationAdapterPlus, TaskActionListener
{	

	private UserTaskManager m_utm = null;
	private Hashtable myHashtable = null;
	protected UserContext user = null;
    private ManageAdminGroupBean mobj = new ManageAdminGroupBean();
	private String strResource = "com.ibm.ldap.admin.AdminGroup.GrpOfAdministrators";


	void DebugPrint( int debuglevel, String str)
	{
		IDSTrace.logError(str);
	}

	public void init()
	{
		try {
			m_utm = new UserTaskManager( strResource, "ManageAdminGroup" , new DataBean[] { mobj }, null , user );   
			mobj.setUTM( m_utm );
			mobj.setUC( user );
            // The bean needs the task name before initBean, which posts status under it.
            mobj.setTaskName( (String)myHashtable.get("task-name") );			
            mobj.setApplicationParms(myHashtable);            			
            m_utm.initializeDataBeans();
            // The bean listens for its own Add, Edit and Delete buttons; this class listens for
            // cancel and commit.
            m_utm.addTaskActionListener(mobj);   
			m_utm.addTaskActionListener(this);   
			
			// Listen to cancel button in workpanel
			m_utm.addCancelListener(this);

			// Listen for changes to commit
			m_utm.addCommitListener(this);

			try
			{
				// Runs after the data beans are initialized because initBean shows, hides and
				// enables panel elements through m_utm.
				mobj.initBean();
			}
			catch(ServerAdminException e)
			{
				m_utm.dispose();
				ErrorPanel.callErrorPanel(user);
				return;
			}
			m_utm.invoke();
		} 
		catch (TaskManagerException tmex)
		{ 
			IDSTrace.logError("Error in ManageAdminGroupMain.init : " + tmex );
			// m_utm is null here if the UserTaskManager constructor threw.
			if (m_utm != null)
				m_utm.dispose();
			destroy();
		}
	}
	public UserContext getUserContext()
	{
		return user;
	}
    /**
     * Both cancel and commit end the task by closing the bean's connections; other commands are
     * ignored.
     */
    public void actionPerformed(TaskActionEvent tae)
	{
		if(tae.getActionCommand().compareTo("CANCEL")==0) // Cancel pressed
		{
			destroy(); // remove data related to this object
            return;
		}
		if(tae.getActionCommand().compareTo("COMPLETE")==0) // attempt at committing
		{
 			destroy();// remove data related to this object
            return ;  
        }
	}
 	public void setUserContext(UserContext uc){ 
		user = uc; 
	}
    public void setApplicationParms(Hashtable h){
		myHashtable=h;
	}
    public Hashtable getApplicationParms(){
		return myHashtable;
	}
	/**
	 * Closes the bean's directory contexts and drops the task manager and user context references.
	 */
	public void destroy()
	{
		if (mobj != null)
        {
			mobj.destroyContext();
		}	
		m_utm = null;
        user = null;
		
	}
}
