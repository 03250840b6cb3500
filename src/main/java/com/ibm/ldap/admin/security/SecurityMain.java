/*
 * Runs the security administration task in a UI task framework. setApplicationParms stores the
 * parameters, and init then copies their "task-name" entry into a SecurityBean. It builds a
 * UserTaskManager on the "Main" panel of the Security resource, registers listeners, loads and
 * initialises the bean, and shows the task. If initBean throws ServerAdminException, the task is
 * closed and an error panel is shown instead. A COMPLETE or CANCEL action calls destroy, which
 * releases the bean's context and clears the held references.
 */
package com.ibm.ldap.admin.security;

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

/**
 * Filename: SecurityMain.java
 * This class is responsible for instantiating and invoking
 * the Security Bean and the pages which are associated with it.
 */

public class SecurityMain implements ApplicationAdapterPlus, TaskActionListener
{


 	  //VARIABLES
      String auimlResource = "com.ibm.ldap.admin.security.Security";
      protected UserContext userContext = null;
      private UserTaskManager security_utm;
      private Hashtable myHashtable = null;
      private SecurityBean secBean = new SecurityBean();


      public void setUserContext(UserContext uc) {userContext = uc;}
      public UserContext getUserContext() {return userContext;}

      public void destroy()
      {
          if (secBean != null)
          {
              secBean.destroyContext();
          }

          userContext = null;
          security_utm = null;
      }


      //Constructor
      public SecurityMain()
      {


      }



      public void init()
      {
            try
            {
            	  // Reads the task name from the parameters stored by setApplicationParms, so that
            	  // call must come before init.
            	  secBean.setTaskName((String)myHashtable.get("task-name"));

                  security_utm = new UserTaskManager(auimlResource, "Main", new DataBean[] {secBean}, null, userContext);

                  // The bean and this class both listen for task actions; this class also
                  // registers for cancel and commit so it can tear the task down.
                  security_utm.addTaskActionListener(secBean);
                  security_utm.addTaskActionListener(this);
                  security_utm.addCancelListener(this);
                  security_utm.addCommitListener(this);



                  // The manager is given to the bean only after it is built, since building it
                  // needs the bean.
                  secBean.setUC(userContext);
                  secBean.setUTM(security_utm);

                  secBean.load();

                  // On a server error, close the task and show the error panel instead
          		  try {secBean.initBean();}
					catch (ServerAdminException sae)
					   {
						   security_utm.dispose();

						   ErrorPanel.callErrorPanel(userContext);

						   return;
					   }


                  // Reached only when initBean succeeded.
                  security_utm.invoke();


            }
            catch(TaskManagerException e)
            {

                // Task manager failures are only logged, and the task is not shown.
                IDSTrace.logError("Error in SecurityMain.init : " + e);
            }
      }



      // Task Action Listener
      public void actionPerformed(TaskActionEvent taskActionEvent)
      {
            // compareTo equals zero only on an exact, case-sensitive match; any other command is
            // ignored.
            if(taskActionEvent.getActionCommand().compareTo("COMPLETE") == 0)
            {
            	destroy();
            	return;
            }


            else if(taskActionEvent.getActionCommand().compareTo("CANCEL") == 0)
            {
            	destroy();
            	return;
            }

      }






      /**
      * Stores the application parameters.
      */
      public void setApplicationParms(Hashtable obj)

      {
            this.myHashtable = obj;
      }



      public Hashtable getApplicationParms()
      {
		return(this.myHashtable);
  	  }





      /**
      *   Start Main
      *
      */
      public static void main(String args[])
      {
            new SecurityMain().init();
      }

}
