/*
 * Runs the server-status task. The host supplies a parameter table and a user context, and then
 * `init` builds a `UserTaskManager` over one `ServerStatusBean`. It registers the bean and this
 * object as action listeners and this object as the commit listener. It then hands the bean the
 * context and manager, loads and initializes the bean, and shows the panel. If bean initialization
 * fails, the manager is disposed and an error panel is shown instead. A COMPLETE action releases
 * the bean's context through `destroy`.
 */
package com.ibm.ldap.admin.CurrentState;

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
 * The application class for the ServerStatus task. This objects generate the user forms,
 * set up the UserTaskManager and the bean, load the persisted data in the bean into 
 * the UserObject, and destroy the UserObject.
 */
public class ServerStatusMain implements ApplicationAdapterPlus,TaskActionListener{
    String auimlResource="com.ibm.ldap.admin.CurrentState.ServerStatus";
    protected UserContext userContext = null;
    private UserTaskManager ss_utm;
    private Hashtable myHashtable=null;
    private ServerStatusBean ssBean = new ServerStatusBean();

    public ServerStatusMain(){
    }
    
    public void setApplicationParms(Hashtable parms) {
        myHashtable = parms;
    }

    public Hashtable getApplicationParms() {
        return myHashtable;
    }

    public void setUserContext(UserContext uc) {
        userContext = uc;
    }

    public UserContext getUserContext() {
        return userContext;
    }

    /**
     * Only the bean's context is released; the manager and user context references are then
     * cleared.
     */
    public void destroy() {
        if (ssBean != null)
            ssBean.destroyContext();
        userContext = null;
        ss_utm = null;
    }

    public void init() {
        
        try {
            // `setApplicationParms` must run before `init`, because the task name is read from
            // that table here.
            ssBean.setTaskName((String)myHashtable.get("task-name"));
            // `ssBean` is the only data bean behind the "Main" panel of the resource named by
            // `auimlResource`.
            ss_utm = new UserTaskManager(auimlResource,"Main", new DataBean[] {ssBean}, null, userContext);
            ss_utm.addTaskActionListener(ssBean);
            ss_utm.addTaskActionListener(this);
            ss_utm.addCommitListener(this);
            ssBean.setUC(userContext);

            ssBean.setUTM(ss_utm);
            ssBean.load();
            
            try{
                // The bean is initialized only after `load`, so initialization sees the loaded
                // values.
                ssBean.initBean();
            }catch(ServerAdminException e){
                // The panel is never invoked on this path, so the manager is disposed before the
                // error panel appears.
                ss_utm.dispose();
                ErrorPanel.callErrorPanel(userContext);
                return;
            }
            
            ss_utm.invoke();
        }
        catch (TaskManagerException tme) {
            // Task manager failures are only logged, and no panel is shown.
            IDSTrace.logError("Error in ServerStatusMain.init : "+tme);
        }
    }
    
       public void actionPerformed(TaskActionEvent tae){
        // The match ignores case, and every other command is ignored.
        if ((tae.getActionCommand()).equalsIgnoreCase("COMPLETE"))
            destroy();
    }    
        
         /**
     * Run the main program which calls init
     */
    public static void main(String[] argv) {
        new ServerStatusMain().init();
    }

}
