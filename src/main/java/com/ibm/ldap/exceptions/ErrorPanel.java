package com.ibm.ldap.exceptions;

import com.ibm.aui.UserContext;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.util.UtResourceLoader;

/**
 * Shown instead of a task that could not be opened; the task has posted the details as its status.
 */
public class ErrorPanel
{
	public static void callErrorPanel(UserContext uc)
	{
		UtResourceLoader res = new UtResourceLoader("com.ibm.ldap.console_nls.IDSConsoleProp", uc.getLocale());
		new TaskMessage(null, res.format("ERROR_TASK_NOT_OPENED"), 1).invoke();
	}
}
