/*
 * Runs the Server Properties task. init builds a task manager around the single
 * ServerPropertiesBean, lets the bean load and initialize, and only then shows the panel. destroy
 * releases the bean's context when the panel ends. The console start calls setUserContext and
 * setApplicationParms before init, and init reads "task-name" from those parameters. The bean
 * listens to the panel's task actions, while this class listens for commit and cancel and tears
 * itself down on either COMPLETE or CANCEL.
 */
package com.ibm.ldap.admin.Configuration;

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
 * Application entry point. It builds the task manager for the Server Properties panel around a
 * single ServerPropertiesBean and closes that bean's connections when the task ends.
 */
public class ServerPropertiesMain implements ApplicationAdapterPlus, TaskActionListener {

    String auimlResource = "com.ibm.ldap.admin.Configuration.ServerPropertiesPanel";
    protected UserContext userContext = null;
    private UserTaskManager srvprop_utm;
    private Hashtable myHashtable = null;
    private ServerPropertiesBean srvpropBean = new ServerPropertiesBean();

    public void setUserContext(UserContext uc) {
        userContext = uc;
    }

    public UserContext getUserContext() {
        return userContext;
    }

    public void destroy() {
        if ( srvpropBean != null ) {
           srvpropBean.destroyContext();
        }
        userContext = null;
        srvprop_utm = null;
    }

    public void init() {
        try {
            // myHashtable must already be set by setApplicationParms. Without it this line throws
            // NullPointerException, which the TaskManagerException handler below does not catch.
            srvpropBean.setTaskName( (String)myHashtable.get( "task-name" ) );
            srvprop_utm = new UserTaskManager(auimlResource, "Main", new DataBean[]{srvpropBean}, null, userContext);
            srvprop_utm.addTaskActionListener(srvpropBean);
            srvprop_utm.addCancelListener(this);
            srvprop_utm.addCommitListener(this);

            srvpropBean.setUC( userContext );
            srvpropBean.setUserTaskManager( srvprop_utm );

            // Runs only after the bean has been given the user context and the task manager, so
            // both are in place for load and initBean.
            srvpropBean.load();
            try {
                srvpropBean.initBean();
            } catch ( ServerAdminException e ) {
                srvprop_utm.dispose();
                ErrorPanel.callErrorPanel( userContext );
                return;
            }
            srvprop_utm.invoke();
        } catch ( TaskManagerException e ) {
            IDSTrace.logError( "Error in ServerPropertiesMain.init : " + e );
        }
    }

    public void actionPerformed(TaskActionEvent event) {
        // compareTo returning 0 means an exact, case-sensitive match on either command.
        if ( event.getActionCommand().compareTo("COMPLETE") == 0
             || event.getActionCommand().compareTo("CANCEL") == 0 ) {
            destroy();
        }
    }

    public void setApplicationParms(Hashtable parmTable) {
        myHashtable = parmTable;
    }

    public Hashtable getApplicationParms() {
        return myHashtable;
    }
}
