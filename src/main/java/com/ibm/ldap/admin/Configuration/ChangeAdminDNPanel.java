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

/**
 * Wraps one ChangeAdminDNBean in a UserTaskManager and releases the bean's connection when the
 * task completes or is cancelled.
 */
public class ChangeAdminDNPanel implements ApplicationAdapterPlus,
		TaskActionListener {

	protected UserTaskManager m_utm = null;
	protected Hashtable myHashtable = null;
	

	protected UserContext user = null;
	
	
	protected String AUIML_FILE_NAME = "com.ibm.ldap.admin.Configuration.ChangeAdminDN";
	protected String AUIML_MAIN_PANEL = "Main";
	
	private ChangeAdminDNBean oBean = new ChangeAdminDNBean();

	public ChangeAdminDNPanel() {
		super();
	}

	// Create a UTM and invoke it.

	public void init() {
		try {

			// Create a UTM and add the DataBeans
			m_utm = new UserTaskManager(AUIML_FILE_NAME, AUIML_MAIN_PANEL,
					new DataBean[] { oBean }, null, user);

			// These must be set before load/initBean, because initBean reads the user context, its
			// user object and the task name.
			oBean.setUTM(m_utm);
			oBean.setUC(user);
			oBean.setApplicationParms(myHashtable);

			// Hook up this Application to handle the complete and cancel
			// events.

			m_utm.addTaskActionListener(this);
			m_utm.addCommitListener(this);
			m_utm.addCancelListener(this);

			// Set the all the DataBeans to their initial values
			try {
				// load clears the fields and initBean then fills the admin DN from the server. In
				// the reverse order, the value read from the server would be wiped.
				oBean.load();
				oBean.initBean();
			} catch (com.ibm.ldap.admin.Configuration.ServerAdminException saE) {
				// if the server is bad, we destoy the task and display error
				// panel
				m_utm.dispose();
				// On a connect failure invoke is skipped, so the task never opens.
				ErrorPanel.callErrorPanel(user);
				return;
			}
			// start the UTM
			m_utm.invoke();
		} catch (TaskManagerException e) {
			e.printStackTrace();
		}

	}

	// actionPerformed() is required by the TaskActionListener
	// interface - When invoked the Application will get a TaskActionEvent
	// and that actionCommand is identifies the event.
	public void actionPerformed(TaskActionEvent event) {

		// Both COMPLETE and CANCEL release the server connection. Other commands are ignored.
		if (event.getActionCommand().compareTo("COMPLETE") == 0) {
			destroy();

			return;
		} else if (event.getActionCommand().compareTo("CANCEL") == 0) {
			// Task has been cancelled.

			destroy();

			return;
		}
	}
	// getUserContext() is required by the ApplicationAdapter
	// getUserContext is the method which the AUE will invoke on
	// the Application to get the UserContext
	public UserContext getUserContext() {
		return user;
	}

	// setUserContext() is required by the ApplicationAdapter
	// setUserContext is the method which the AUE will invoke
	// on the Application and pass the user context parms.
	public void setUserContext(UserContext user) {
		this.user = user;
	}

	// setApplicationParms() is required by the ApplicationAdapterPlus
	// setApplicationParms is the method which the AUE will use to "pass"
	// the parms to the Application.
	// the parms will be "stored" in a class membervariable and can
	// subsequently can be retrieved by, for example, getApplicationParms()
	public void setApplicationParms(Hashtable parm) {
		myHashtable = parm;
	}

	// getApplicationParms() is required by the ApplicationAdapterPlus
	// getApplicationParms() is the method to retrieve parms.
	public Hashtable getApplicationParms() {
		return myHashtable;
	}

	/**
	 * destroy is called after a run completely ends ... to clean up memory
	 */

	public void destroy() {
		// oBean is never set to null, so a second destroy calls destroyContext again.
		if (oBean != null) {
			oBean.destroyContext();
		}
		m_utm = null;
		user = null;
	}
}
