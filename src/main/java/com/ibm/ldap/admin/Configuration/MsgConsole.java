/*
 * Builds user-facing messages from the errormsgs resource bundle, fills the &1 and &2 placeholders
 * with strings or exception text, and routes each message to a framework message window, the
 * IDSTrace error log, or both, depending on the type code. All state is static, and the bundle is
 * loaded once when the class initializes.
 */
package com.ibm.ldap.admin.Configuration;

import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.ResourceBundle;

public class MsgConsole {

    public static int ERROR = 1;
    public static int INFO  = 2;
    public static int WARN  = 3;
    public static int PLAIN = 5;
    public static int LOGERROR = 99;

    static ResourceBundle resBundle;
    static Locale locale;

    static{
	try{
	    // On failure the exception is logged and resBundle is left null.
	    resBundle = ResourceBundle.getBundle("com.ibm.ldap.admin.Configuration.errormsgs");
	}catch(Exception ex){
	    DebugPrint(1, "Error initing messages  " + ex.getMessage());
	}

    }

    static String getValue(String strKey){

	String strMessage;

	// ResourceBundle.getString throws MissingResourceException for an unknown key rather than
	// returning null.
	strMessage = resBundle.getString(strKey);

	return strMessage;
    }

    static void DebugPrint(int level, String msg){

	// Every message goes to the IDSTrace error log, whatever the level.
	IDSTrace.logError(msg);
    }

    public static void displayMsg(String strMessage,int style,UserTaskManager utm){
	TaskMessage msg = new TaskMessage(utm, strMessage, style);
	msg.invoke();
    }

    public static String msgString(String strKey){

	return getValue(strKey);
    }

    public static String msgString(String strKey, Exception ex){

	String strMessage;
	String strParmVal;

	strMessage = getValue(strKey);

	// An exception without a message falls back to toString, which at least gives its class name.
	strParmVal = ex.getMessage();
	if ( strParmVal == null )
	    strParmVal = ex.toString();

	strMessage = replace(strMessage, 1, strParmVal);

	return strMessage;
    }

    public static String msgString(String strKey, String strParmVal1){

	String strMessage;

	strMessage = getValue(strKey);
	strMessage = replace(strMessage, 1, strParmVal1);

	return strMessage;
    }

    public static String msgString(String strKey, String strParmVal1, Exception ex){

	String strMessage;
	String strParmVal;

	strMessage = getValue(strKey);

	strParmVal = ex.getMessage();
	if ( strParmVal == null )
	    strParmVal = ex.toString();

	// &2 is filled before &1, and only the first occurrence of each placeholder is replaced.
	strMessage = replace(strMessage, 2, strParmVal);
	strMessage = replace(strMessage, 1, strParmVal1);

	return strMessage;
    }

    public static String msgString(String strKey, String strParmVal1, String strParmVal2){

	String strMessage;

	strMessage = getValue(strKey);
	strMessage = replace(strMessage, 2, strParmVal2);
	strMessage = replace(strMessage, 1, strParmVal1);

	return strMessage;
    }

    // Substitutes the placeholder "&<parmnum>" in str with val
    private static String replace(String str, int parmnum, String val){

	if ( str == null )
	    return "";

	StringBuffer sb = new StringBuffer();
	int parmloc = str.indexOf("&" + parmnum);

	// A missing placeholder, or a null or empty value, leaves the text unchanged, placeholder
	// included.
	if ( parmloc != -1 && val != null && val.length() > 0 ){
	    sb.append(str.substring(0, parmloc));
	    sb.append(val);
	    // Skipping two characters covers the ampersand plus a single-digit parameter number; for
	    // example, "Cannot open &1." with "a.conf" becomes "Cannot open a.conf.".
	    sb.append(str.substring(parmloc+2));
	}

	else
	    sb.append(str);

	return sb.toString();
    }

    public static void writeMsg(String strMessage,int type,UserTaskManager utm){

	// No window required
	if ( type == -1 ){
	 // Do nothing
	}
	// Shown as an error window, not written to the log here
	else if ( type == LOGERROR ){
	    // LOGERROR maps to the ERROR window style, while type -1 shows no window but is still
	    // logged below.
	    displayMsg(strMessage,ERROR,utm);
	}
	// Raise error or other types of window
	else
	    displayMsg(strMessage,type,utm);

	// Write to log
	if ( type != LOGERROR )
	    DebugPrint(ERROR, strMessage);

    }




}
