/*
 * Runs the ServerConnection task. init hands the single ServerConnectionBean the task name, user
 * context and task manager, has it initialize, and only then shows the panel "Main". The console
 * start calls setUserContext and setApplicationParms before init. This class registers only as a
 * commit listener, so destroy runs on a COMPLETE command and releases the bean's context.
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
 * The application class for the ServerConnection task: lists the server's connections and
 * drops them, through ServerConnectionBean and the panel "Main".
 */
public class ServerConnectionMain implements ApplicationAdapterPlus, TaskActionListener {
    String auimlResource = "com.ibm.ldap.admin.CurrentState.ServerConnection";
    protected UserContext userContext = null;
    private UserTaskManager conn_utm;
    private Hashtable myHashtable = null;
    private ServerConnectionBean connBean = new ServerConnectionBean();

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

    public void destroy() {
        connBean.destroyContext();
        userContext = null;
        conn_utm = null;
    }

    public void init() {
        try {
            // The parameters must be set before init. With none set, this line throws
            // NullPointerException, which escapes the TaskManagerException handler.
            connBean.setTaskName((String) myHashtable.get("task-name"));
            conn_utm = new UserTaskManager(auimlResource, "Main", new DataBean[] {connBean}, null, userContext);
            conn_utm.addTaskActionListener(connBean);
            conn_utm.addCommitListener(this);
            connBean.setUC(userContext);
            connBean.setUTM(conn_utm);
            try {
                connBean.initBean();
            } catch (ServerAdminException e) {
                conn_utm.dispose();
                ErrorPanel.callErrorPanel(userContext);
                return;
            }
            conn_utm.invoke();
        } catch (TaskManagerException tme) {
            IDSTrace.logError("Error in ServerConnectionMain.init : " + tme);
        }
    }

    public void actionPerformed(TaskActionEvent tae) {
        // The match ignores letter case, so "complete" also ends the task.
        if (tae.getActionCommand().equalsIgnoreCase("COMPLETE"))
            destroy();
    }
}
