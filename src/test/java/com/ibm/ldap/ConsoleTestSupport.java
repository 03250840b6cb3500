package com.ibm.ldap;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSUserManagement.IDSConsoleMain;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import standin.ldapserver.StandInServer;

/**
 * Base of the job tests: a fresh server stand-in on free ports for each test class, and a task run
 * through the start's own code with typed commands.
 */
public abstract class ConsoleTestSupport {
    protected static StandInServer server;
    @TempDir
    static Path logDir;

    @BeforeAll
    static void startServer() throws Exception {
        server = StandInServer.start(0, 0, logDir);
    }

    @AfterAll
    static void stopServer() {
        server.shutDown();
    }

    /** The server list of the start, its "localhost" entry pointed at the test's server. */
    protected static IDSServersInfo servers() {
        IDSServersInfo servers = new IDSServersInfo();
        servers.putServer("localhost", new IDSServerInfo("localhost", server.getLdapPort(), server.getAdminPort()));
        return servers;
    }

    /** Logs in and runs the task with the commands as standard input; returns what it printed. A failed login fails the test. */
    protected static String runTask(String task, String dn, String password, String... commands) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        StringBuilder typed = new StringBuilder();
        for (String c : commands) {
            typed.append(c).append('\n');
        }
        System.setIn(new ByteArrayInputStream(typed.toString().getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            IDSConsoleMain.runTask(IDSConsoleMain.login(servers(), "localhost", dn, password), task);
        } catch (Exception e) {
            throw new AssertionError(e.getMessage(), e);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    /** A new connection bound as the primary administrator; the caller closes it. */
    protected static LDAPConnection admin() {
        try {
            return new LDAPConnection("127.0.0.1", server.getLdapPort(), "cn=root", "secret");
        } catch (LDAPException e) {
            throw new AssertionError(e.getMessage(), e);
        }
    }
}
