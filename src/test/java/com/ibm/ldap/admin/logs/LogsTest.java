/*
 * Runs the log-settings console tasks with typed commands and reads the configuration back to
 * check what was saved, then drives the server error log panel against the log file on disk. Every
 * test calls runTask with a task name, the root bind DN and password and one string per typed
 * line, and gets back all the console text. The panel tests split that text on the panel heading,
 * so each piece after the first is one printed state of the panel, in command order.
 */
package com.ibm.ldap.admin.logs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ldap.ConsoleTestSupport;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class LogsTest extends ConsoleTestSupport {

    /**
     * Each row holds four '|'-separated columns: the task, its commands split on ';', the DN to
     * read back, and attribute=value pairs split on ';'. The DNs contain commas, which is why '|'
     * is the column delimiter.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "ModifyErrLogMain|set ErrLogFile e2.log;choose optHigh;ok|cn=configuration|ibm-slapderrorlog=e2.log;ibm-slapdsysloglevel=h",
        "ModifyDaemonLogMain|set DaemonLogFile d2.log;ok|cn=Admin, cn=configuration|ibm-slapderrorlog=d2.log",
        "ModifyDaemonAuditLogMain|set Checkbox1 off;set DaemonLogFile1 a2.log;ok|cn=admin audit, cn=configuration|ibm-audit=false;ibm-auditlog=a2.log",
        "ModifyAuditLogMain|set EnableLogging on;set Number1 1;choose Failed;set AuditLogFile s2.log;set Search on;set ExtendedOp on;ok"
            + "|cn=audit, cn=localhost|ibm-audit=true;ibm-auditversion=1;ibm-auditfailedoponly=true;ibm-auditlog=s2.log;ibm-auditsearch=true;ibm-auditextop=true",
        "ModifyBulkloadLogMain|set BulkloadLogFile b2.log;ok|cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=configuration|ibm-slapdbulkloaderrors=b2.log",
        "ModifyCLIErrLogMain|set CLIErrLogFile c2.log;ok|cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=configuration|ibm-slapdclierrors=c2.log",
    })
    void settingsAreSaved(String task, String commands, String dn, String values) throws Exception {
        String out = runTask(task, "cn=root", "secret", commands.split(";"));
        assertTrue(out.contains("The changes were saved."), out);
        try (LDAPConnection c = admin()) {
            Entry e = c.getEntry(dn);
            for (String v : values.split(";")) {
                // Only the text between the first and second '=' is compared, so expected values
                // must not contain '='.
                String[] av = v.split("=");
                // The attribute name is the failure message, so a failing row names the attribute
                // that differs.
                assertEquals(av[1], e.getAttributeValue(av[0]), av[0]);
            }
        }
    }

    /** The error log, the file cn=configuration names now. */
    private static Path errorLog() throws Exception {
        return server.logFile("cn=configuration", "ibm-slapderrorlog");
    }

    @Test
    void pagesThroughTheErrorLog() throws Exception {
        // Each bind uses a wrong password and its LDAPException is swallowed. The loop needs these
        // failures to add lines to the error log, and the check of at least three pages below
        // guards that.
        for (int i = 0; i < 45; i++) {
            try (LDAPConnection c = new LDAPConnection("127.0.0.1", server.getLdapPort(), "cn=nobody" + i, "wrong")) {
            } catch (LDAPException expected) {
            }
        }
        List<String> lines = Files.readAllLines(errorLog());
        // This is a ceiling division for 20 lines per page: 45 lines give (45+19)/20 = 3 pages,
        // and 40 lines give 2.
        int pages = (lines.size() + 19) / 20;
        assertTrue(pages >= 3, lines.toString());
        String out = runTask("SlapdErrorsLogPanel", "cn=root", "secret",
            "press btnNext", "press btnNext", "set cboPageCount 1", "press btnGo", "press btnClose");
        String[] shown = out.split("== Server error log ==");
        // Six pieces means the text before the first heading plus five printed panels: the opening
        // one, one after each Next, one after the page choice and one after Go. Close prints
        // nothing more.
        assertEquals(6, shown.length, out);
        assertTrue(shown[1].contains(lines.get(19)) && !shown[1].contains(lines.get(20)), shown[1]);
        assertTrue(shown[2].contains("Page 2 of " + pages) && shown[2].contains(lines.get(20)) && shown[2].contains(lines.get(39)), shown[2]);
        assertTrue(shown[3].contains(lines.get(40)) && !shown[3].contains(lines.get(39)), shown[3]);
        // After choosing page 1 and pressing Go, the view returns to the first 20 lines.
        assertTrue(shown[5].contains("Page 1 of " + pages) && shown[5].contains(lines.get(0)), shown[5]);
    }

    @Test
    void clearLeavesAnEmptyLogThatIsShown() throws Exception {
        String out = runTask("SlapdErrorsLogPanel", "cn=root", "secret", "press btnClearLog", "press btnRefresh", "press btnClose");
        assertEquals(0, Files.size(errorLog()));
        String[] shown = out.split("== Server error log ==");
        // Four pieces means the opening panel, one after Clear and one after Refresh.
        assertEquals(4, shown.length, out);
        assertTrue(shown[2].contains("Page 1 of 1") && shown[2].contains("(no rows)"), shown[2]);
        // "Error (" is the console's prefix for an exception caught while reading or handling the
        // panel, so this checks that refreshing an empty log raised none.
        assertTrue(shown[3].contains("Page 1 of 1") && !out.contains("Error ("), out);
    }

    @Test
    void aMissingLogFileOpensOnAnEmptyTable() throws Exception {
        Files.deleteIfExists(errorLog());
        String out = runTask("SlapdErrorsLogPanel", "cn=root", "secret", "press btnRefresh", "press btnClose");
        String[] shown = out.split("== Server error log ==");
        // Three pieces means the opening panel and one after Refresh; both must show an empty
        // one-page table instead of failing on the missing file.
        assertEquals(3, shown.length, out);
        assertTrue(shown[1].contains("Page 1 of 1") && shown[1].contains("(no rows)"), shown[1]);
        assertTrue(shown[2].contains("Page 1 of 1") && shown[2].contains("(no rows)"), shown[2]);
    }
}
