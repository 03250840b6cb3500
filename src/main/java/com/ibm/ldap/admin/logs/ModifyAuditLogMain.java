/*
 * Starts the audit log panel by building a UserTaskManager around a ModifyAuditLogBean and
 * registering itself and the bean as listeners. It then initializes the bean and shows the panel.
 * setApplicationParms and setUserContext must be called before init, which reads the "task-name"
 * parameter and the user context. CANCEL or COMPLETE tears down the bean's connection and task
 * manager.
 */
package com.ibm.ldap.admin.logs;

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

public class ModifyAuditLogMain implements ApplicationAdapterPlus, TaskActionListener
{
	static boolean webMode = true;
    String auimlResource = "com.ibm.ldap.admin.logs.ModifyAuditLogPanel";
    protected UserContext userContext = null;
    private UserTaskManager auditLog_utm;
    private Hashtable myHashtable = null;
    private ModifyAuditLogBean auditLogBean = new ModifyAuditLogBean();

    void DebugPrint(int level,String debugstmt) {
		IDSTrace.logError(debugstmt);
    }
    public void setApplicationParms(Hashtable parms){
		myHashtable = parms;
		return;
    }

    public Hashtable getApplicationParms(){
		return myHashtable;
    }

    public void setUserContext(UserContext userContext){	
    	this.userContext=userContext;
    }

    public UserContext getUserContext(){
    	return userContext;
    }
    
    public void destroy(){
    	if(auditLogBean != null)
    	{
    		auditLogBean.destroyContext();
       	}
    	userContext=null;
    	auditLog_utm=null;       
    }

    public void init() {
        try {
            // The bean is the panel's only data bean; its getters fill the controls.
            auditLog_utm=new UserTaskManager(auimlResource, "Main", new DataBean[] {
                auditLogBean
            }, null, userContext);
            auditLogBean.setTaskName((String )myHashtable.get("task-name"));
			// capture different events through listeners 
            auditLog_utm.addTaskActionListener(this);
            auditLog_utm.addTaskActionListener(auditLogBean);
            auditLog_utm.addCancelListener(this);
            auditLog_utm.addCommitListener(this);
			// The bean must have both the context and the task manager before initBean, which
			// reads both.
			auditLogBean.setUC(userContext);
			auditLogBean.setUTM(auditLog_utm);
			try {
				auditLogBean.initBean();
			}catch (LogException e) {
			   	// On failure the panel is disposed and an error panel is shown instead, and invoke
			   	// is never reached.
			   	auditLog_utm.dispose();
			   	ErrorPanel.callErrorPanel(userContext);
			   	return; 
			}

			auditLog_utm.invoke();
			
        } catch (TaskManagerException e) {
			IDSTrace.logError(new StringBuffer().append("Task Manager Exception: ").append(e).toString());
			e.printStackTrace();

        }catch (Exception e) {
			e.printStackTrace();

        }
    }

    public void actionPerformed (TaskActionEvent taskactionevent) {
    	// Both commands run the same cleanup; any other command is ignored.
    	if( taskactionevent.getActionCommand().compareTo("CANCEL") == 0){
    		destroy();
			return;
	    }
    	if( taskactionevent.getActionCommand().compareTo("COMPLETE") == 0){
    		destroy();
			return;
	    }
    }
}
