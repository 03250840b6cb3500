// Stand-in for the UI toolkit's ApplicationAdapterPlus: what the console host calls on a task class.
package com.ibm.ui.application;

import com.ibm.aui.UserContext;

import java.util.Hashtable;

public interface ApplicationAdapterPlus {
    void init();

    void destroy();

    UserContext getUserContext();

    void setUserContext(UserContext uc);

    void setApplicationParms(Hashtable parms);

    Hashtable getApplicationParms();
}
