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

/**
 * Displays contents of the server error log.
 */
public class SlapdErrorsLogPanel
    implements ApplicationAdapterPlus,
               TaskActionListener
{
    private UserTaskManager logUtm;
    private UserContext user = null;
    private Hashtable myHashtable;
    private LogsHandlingBean logsBean;
    
    public SlapdErrorsLogPanel()
    {
    	logsBean = new LogsHandlingBean(1);
    }

    /**
     * Returns the UserContext associated with this TaskHandler
     */
    public UserContext getUserContext()
    { 
        return user;
    }

    /** 
     * Sets the UserContext associated with this TaskHandler.
     * @param user - The UserContext that is associated with this TaskHandler.
     */
    public void setUserContext(UserContext user)
    { 
        this.user = user;
    }

    /** 
     * This method sets the application parameters as a hashtable 
     * (name value pairs)
     * @param application parameters as a hashtable for the task handler.
     */
    public void setApplicationParms(Hashtable myHashtable)
    {
        this.myHashtable = myHashtable;
    }

    /**
     * This method gets the application parameters as a hashtable 
     * (name value pairs)
     * @return  application parameters.
     */	
    public Hashtable getApplicationParms() 
    {
        return myHashtable;
    }
    
    /**
     * Initiates the error log panel
    */
    public void init()
    {
        try
        {
        	// user must be set before init, since its locale selects the message bundle.
        	UtResourceLoader resLoader = new UtResourceLoader("com.ibm.ldap.admin.logs.ErrorLog", user.getLocale());
            logUtm = new UserTaskManager("com.ibm.ldap.admin.logs.ErrorLog", "pnlErrorLog", new DataBean[]{logsBean}, null, user);
			logUtm.setCaptionText("pnlErrorLog", resLoader.format("TITLE_ERROR_LOG"));

        	// myHashtable must hold the task-name entry before init; a null table throws outside
        	// the TaskManagerException catch.
        	logsBean.setTaskName((String) myHashtable.get("task-name"));
        	logsBean.setUTM(logUtm);		
			logsBean.setUserContext(user);
        	logUtm.addTaskActionListener(this);
        	
            try {
            	// When initialisation fails, the task manager is disposed and the error panel
            	// shown; the panel is never invoked.
            	logsBean.initBean();
            } catch(LogException e){            	
            	logUtm.dispose ();
				ErrorPanel.callErrorPanel (user);
				return;            	
            }

			// The bean is added as a listener only after a successful initBean, so a failed bean
			// never receives events.
			logUtm.addTaskActionListener(logsBean);
            logUtm.invoke();
        }
        catch(TaskManagerException tme)
        {
            // Only TaskManagerException is caught here; runtime exceptions propagate to the
            // caller.
            tme.printStackTrace();
        }
    }
    
    /**
     * Listener that listens for action events happening on the Task panel
     * @param a TaskActionEvent
    */
    public void actionPerformed(TaskActionEvent event)
    {
        // Only btnClose is handled; all other events are ignored.
        if (event.getElementName().compareTo("btnClose") == 0)
        {
            destroy ();
        }
    }

    public void destroy ()
    {
		if(logsBean != null)
			logsBean.destroyContext();

	    user = null;
		logUtm = null;

    }
}
