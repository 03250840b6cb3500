/*
 * Launches the connection properties task. init takes the task name from the parameter table and
 * builds a UserTaskManager over one shared ManageConPropBean. It registers the bean and this
 * adapter as listeners, then gives the bean the user context and task manager before initBean
 * reads the server's current values. setApplicationParms and setUserContext must be called before
 * init, because init reads both. Commit or cancel events call destroy, which closes the bean's
 * LDAP contexts and clears the stored context and task manager.
 */
package com.ibm.ldap.admin.ConnectionProperties;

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

public class ManageConPropMain implements ApplicationAdapterPlus, TaskActionListener {
    
    String auimlResource = "com.ibm.ldap.admin.ConnectionProperties.ManageConProp";
    protected UserContext userContext = null;
    private UserTaskManager conprop_utm;
    private Hashtable myHashtable = null;
    private ManageConPropBean conpropBean = new ManageConPropBean();
    
    public void setUserContext(UserContext uc) {
        userContext = uc;
    }
    
    public UserContext getUserContext() {
        return userContext;
    }
    
    public void destroy() {
        if ( conpropBean != null ) {
           conpropBean.destroyContext();
        }
        userContext = null;
        conprop_utm = null;
    }
    
    public void init() {
        try {

            conpropBean.setTaskName( (String)myHashtable.get( "task-name" ) );
            conprop_utm = new UserTaskManager(auimlResource, "Main", new DataBean[]{conpropBean,}, null, userContext);
            conprop_utm.addTaskActionListener(conpropBean);
            conprop_utm.addTaskActionListener(this);
            conprop_utm.addCancelListener(this);
            conprop_utm.addCommitListener(this);

            //The following lines are added for LdapAccess call.
            conpropBean.setUC( userContext );
            // initBean reads the locale and user object from the context and passes this task
            // manager to LdapAccess, so both setters must run before it.
            conpropBean.setUTM( conprop_utm );

            conpropBean.load();
            try {
                // If the bean cannot log on to the server, the task manager is disposed and an
                // error panel is shown instead of invoking the task.
                conpropBean.initBean();
            } catch ( ServerAdminException e ) {
                conprop_utm.dispose();
                ErrorPanel.callErrorPanel( userContext );
                return;
            }
            conprop_utm.invoke();
        } catch ( TaskManagerException e ) {
            IDSTrace.logError( "Error in conpropmain.init : " + e );
        }
    }

    public void actionPerformed(TaskActionEvent event) {
        
        // COMPLETE and CANCEL both end the task the same way, by releasing the bean's connections;
        // any other command is ignored here.
        if ( event.getActionCommand().compareTo("COMPLETE") == 0 ) {
            destroy();
            return;
        }
        
        if ( event.getActionCommand().compareTo("CANCEL") == 0 ) {
            destroy();
            return;
        }
    }
    
    public void setApplicationParms(Hashtable parmTable) {
        myHashtable = parmTable;
    }
    
    public Hashtable getApplicationParms() {
        return myHashtable;
    }
    
    public static void main(String[] args) {
        new ManageConPropMain().init();
    }
}
