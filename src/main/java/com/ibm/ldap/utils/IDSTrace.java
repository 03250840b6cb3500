package com.ibm.ldap.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The console's trace log, written through java.util.logging (logger "com.ibm.ldap").
 * Never throws; a null message is logged as "null".
 */
public class IDSTrace {

    private static final Logger LOG = Logger.getLogger("com.ibm.ldap");

    public static void logError(String message) {
        log(Level.SEVERE, message);
    }

    public static void logWarning(String message) {
        log(Level.WARNING, message);
    }

    public static void logInformation(String message) {
        log(Level.INFO, message);
    }

    private static void log(Level level, String message) {
        try {
            LOG.log(level, String.valueOf(message));
        } catch (RuntimeException e) {
            // tracing must never disturb the console
        }
    }
}
