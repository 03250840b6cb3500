/*
 * Unchecked error with no message, caught by ChangePasswordPanel.init when loading its data bean,
 * which then shows an error panel.
 */
package com.ibm.ldap.admin.Configuration;

public class ServerAdminException extends RuntimeException {
    public ServerAdminException() {
        super();
    }
}
