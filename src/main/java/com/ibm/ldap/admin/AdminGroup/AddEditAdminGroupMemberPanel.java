/*
 * Launches the add/edit administrator-group member task. init builds a UserTaskManager on the
 * GrpOfAdministrators resource with a single AddEditAdminGroupMemberBean, hands the bean
 * everything the caller set beforehand, initialises it and shows the panel. setUserContext,
 * setParentUTM, setApplicationParms (with a "task-name" key), setOperation, setKrbSupport and, for
 * edits, setObject must all be called before init, because init copies their current values once.
 */
package com.ibm.ldap.admin.AdminGroup;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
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

public class AddEditAdminGroupMemberPanel implements ApplicationAdapterPlus, TaskActionListener {

	private UserTaskManager m_utm;
	private Hashtable myHashtable;
	private UserTaskManager p_utm = null;
	private AddEditAdminGroupMemberBean beanObj;
	protected UserContext user;
	private IDSLDAPConnect ldapCon;
	private String strResource = "com.ibm.ldap.admin.AdminGroup.GrpOfAdministrators";
	private String strOperation = null;

	private AdminGroupObject adminGrpObject = null;

	private boolean isKrbSupported = false;
	
	public AddEditAdminGroupMemberPanel() {

		m_utm = null;
		myHashtable = null;
		user = null;
		beanObj = null;

	}

	/**
	 * Only this constructor supplies the connection the bean uses; the no-argument one leaves it
	 * null.
	 */
	public AddEditAdminGroupMemberPanel(IDSLDAPConnect ldapCon) {

		m_utm = null;
		myHashtable = null;
		user = null;
		beanObj = null;
		this.ldapCon = ldapCon;
	}

	void DebugPrint(int level, String buffer) {

		IDSTrace.logError(buffer);
	}

	/*
	 * See javadoc in interface
	 */
	public void init() {

		try {

			beanObj = new AddEditAdminGroupMemberBean(ldapCon);

			// The bean needs its UTM, context and settings before initializeDataBeans and initBean
			// run.
			m_utm = new UserTaskManager(strResource, "AddEditAdmin", new DataBean[] { beanObj }, null, p_utm);
			beanObj.setUTM(m_utm);
			beanObj.setUC(user);
			beanObj.setObject(adminGrpObject);

			beanObj.setApplicationParms(myHashtable);
			beanObj.setTaskName((String) myHashtable.get("task-name"));
			beanObj.setOperation(strOperation);
			beanObj.setKerberosSupport(isKrbSupported);

			m_utm.initializeDataBeans();

			m_utm.addTaskActionListener(this);
			m_utm.addCancelListener(this);

			// When initBean cannot reach the server, the task is disposed and the generic error
			// panel is shown instead of invoking the task.
			try {
				beanObj.initBean();
			}

			catch (ServerAdminException sae) {
				m_utm.dispose();
				ErrorPanel.callErrorPanel(user);
				return;
			}
			m_utm.invoke();
		}

		catch (TaskManagerException taskMgrEx) {
			// Task manager failures are only logged.
			IDSTrace.logError(new StringBuffer().append("Error in AddAdminGroupMemberPanel.init : ").append(taskMgrEx)
					.toString());

		}

	}

	/*
	 * See javadoc in interface
	 */
	public UserContext getUserContext() {
		return user;
	}

	/*
	 * See javadoc in interface
	 */
	public void actionPerformed(TaskActionEvent event) {

	}

	/**
	 * Method setObject.
	 * 
	 * @param adminObj AdminGroupObject
	 */
	public void setObject(AdminGroupObject adminObj) {
		this.adminGrpObject = adminObj;
	}

	/*
	 * See javadoc in interface
	 */
	public void setUserContext(UserContext uc) {
		user = uc;
	}

	/*
	 * See javadoc in interface
	 */
	public void setParentUTM(UserTaskManager utm) {
		p_utm = utm;
	}

	/*
	 * See javadoc in interface
	 */
	public void setApplicationParms(Hashtable han) {
		myHashtable = han;
	}

	/*
	 * See javadoc in interface
	 */
	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	/**
	 * Method setOperation.
	 * 
	 * @param strOperation String
	 */
	public void setOperation(String strOperation) {

		this.strOperation = strOperation;
	}

	public void setKrbSupport(boolean isKrbSupported) {

		this.isKrbSupported = isKrbSupported;
	}

	public void destroy() {

		// Only clears the UTM and user references.
		m_utm = null;
		user = null;
	}
}
