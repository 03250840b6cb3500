package com.ibm.ldap.admin.Configuration;

import com.ibm.aui.UserContext;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class ChangePasswordPanel implements ApplicationAdapterPlus, TaskActionListener {
   /**
   *The user task manager
   **/
   protected UserTaskManager m_utm = null;
   /**
   *Application Parms (Hashtable)
   **/
   protected Hashtable myHashtable = null;
   /**
   *The user context
   **/
   protected UserContext user = null;
   /**
   *The name of the AUIML file
   **/
   protected String AUIML_FILE_NAME = "com.ibm.ldap.admin.Configuration.ChangePassword";
   /**
   *The name of the main panel in the AUIML file
   **/
   protected String AUIML_MAIN_PANEL = "Main";
   /**
   *Databean
   **/
    private ChangePasswordBean oBean = new ChangePasswordBean();

   /**
   *Application entry point
   **/
   public void init(){

	try{

        // The task manager is built from the AUIML file and main panel with this one bean;
        // setUserContext must run before init, otherwise a null user is passed here and to the
        // bean.
        m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL,
	    new DataBean[] {oBean}, null, user);
        // The bean gets the task manager, user context and application parameters before load()
        // and initBean() run.
        oBean.setUTM(m_utm);
        oBean.setUC(user);

	oBean.setApplicationParms(myHashtable);


	m_utm.addTaskActionListener(this);

	// Add main-frame-specific handlers
	m_utm.addCommitListener(this);
	m_utm.addCancelListener(this);

	    // If loading fails, the task manager is disposed and an error panel is shown instead, so
	    // the panel is never invoked and the listeners added above never fire.
	    try{
		oBean.load();
		oBean.initBean();
	    }catch(ServerAdminException e){
		m_utm.dispose();
		ErrorPanel.callErrorPanel(user);
		return;
	    }

	// Reached only after load() and initBean() both succeed.
	m_utm.invoke();
	}
	catch(TaskManagerException eTaskManager){
	eTaskManager.printStackTrace();
	}
   }
   /**
   *The event handler to catch events from the AUI framework
   *@param taskActionEvent The event which was fired
   **/
   public void actionPerformed(TaskActionEvent taskActionEvent){

	String cmd = taskActionEvent.getActionCommand();

	 // COMPLETE and CANCEL both end the task the same way; any other command is ignored.
	 if (cmd.compareTo("COMPLETE") == 0){
		 destroy();
		 return;
		 }

	 if (cmd.compareTo("CANCEL") == 0){
		 destroy();
		 return;
		}


   }
    /**
     *Gets the UserContext
     **/
    public UserContext getUserContext()
    {
    return user;
    }

    /**
     * Implementation of ApplicationAdapterPlus interface
     **/
    public void setUserContext(UserContext  uc)
    {
    user = uc;
    }
    public void setApplicationParms(Hashtable h) {
	myHashtable = h;
    }
    public Hashtable getApplicationParms() {
        return myHashtable;
    }

    public void destroy() {
        if ( oBean != null )
            oBean.destroyContext();
	m_utm = null;
	user = null;
    }    
}
