/*
 * Runs StartServerPanel on its own thread, with System.in fed through a pipe and System.out
 * captured. The test types commands and waits for the progress lines each one produces. One test
 * stops the server, starts it in configuration-only mode, then restarts it normally, checking the
 * listener and the root DSE flag at each step. The other test starts the server behind the panel's
 * back and expects the panel's start request to be refused. Setup swaps the standard streams, and
 * teardown restores them after each test.
 */
package com.ibm.ldap.admin.ServerState;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.fail;

import com.ibm.ldap.ConsoleTestSupport;
import com.ibm.ldap.IDSUserManagement.IDSConsoleMain;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The panel polls the admin daemon from a thread, so each command is typed once the panel shows
 * what the one before it led to.
 */
class StartServerTest extends ConsoleTestSupport {
    /**
     * The original streams, kept so closePanel can restore them for the tests that follow.
     */
    private final InputStream in = System.in;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
    private PipedOutputStream typed;
    private Thread task;
    /**
     * Offset in the captured output just past the last awaited text. Searching from here keeps
     * text printed before an earlier step from satisfying a later wait.
     */
    private int seen;

    @BeforeEach
    void openPanel() throws Exception {
        typed = new PipedOutputStream();
        // Both streams are swapped before the thread starts, so the panel reads from the pipe and
        // writes into shown from its first line.
        System.setIn(new PipedInputStream(typed));
        System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
        // Errors in the task are only printed, so a failure there shows up as an await that times
        // out.
        task = new Thread(() -> {
            try {
                IDSConsoleMain.runTask(IDSConsoleMain.login(servers(), "localhost", "cn=root", "secret"), "StartServerPanel");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        task.start();
        // The panel must report the running state before any command is typed.
        await("Current state: Started\n");
    }

    @AfterEach
    void closePanel() throws Exception {
        // Closing the pipe gives the panel end of input. join waits at most 10 seconds, and the
        // streams are restored even if the thread is still running.
        typed.close();
        task.join(10000);
        System.setIn(in);
        System.setOut(out);
    }

    private void type(String... lines) throws Exception {
        // Each command is one line. flush wakes the reader waiting on the pipe.
        for (String l : lines) typed.write((l + "\n").getBytes(StandardCharsets.UTF_8));
        typed.flush();
    }

    /** Waits until the output shows text after what was awaited before. */
    private void await(String text) throws InterruptedException {
        // Polls up to 300 times with 50 ms pauses, about 15 seconds, then fails and shows the
        // whole output.
        for (int i = 0; i < 300; i++) {
            int at = shown.toString(StandardCharsets.UTF_8).indexOf(text, seen);
            if (at >= 0) {
                // Moving seen forward makes consecutive awaits match in the order given.
                seen = at + text.length();
                return;
            }
            Thread.sleep(50);
        }
        fail("not shown: " + text + "\n" + shown.toString(StandardCharsets.UTF_8));
    }

    private static String configurationMode() throws LDAPException {
        try (LDAPConnection c = admin()) {
            return c.getRootDSE().getAttributeValue("ibm-slapdisconfigurationmode");
        }
    }

    @Test
    void stopsStartsInConfigurationOnlyModeAndRestarts() throws Exception {
        type("press btn_StopServer");
        await("in progress: Stop of the directory server requested");
        await("done: The directory server has stopped");
        await("Current state: Stopped\n");
        // With the server stopped, a new connection must fail with CONNECT_ERROR.
        assertEquals(ResultCode.CONNECT_ERROR,
                assertThrows(LDAPException.class, () -> new LDAPConnection("127.0.0.1", server.getLdapPort())).getResultCode());

        type("set ConfigMode on", "press btn_StartServer");
        await("in progress: Start of the directory server requested");
        await("in progress: The directory server is starting");
        await("done: The directory server has started");
        await("Current state: Started in configuration-only mode\n");
        assertEquals("true", configurationMode());

        type("set ConfigMode off", "press btn_RestartServer");
        await("in progress: Restart of the directory server requested");
        await("done: The directory server has restarted");
        await("Current state: Started\n");
        assertEquals("false", configurationMode());
    }

    @Test
    void startWhileAnotherAdministratorStartedTheServerIsRefused() throws Exception {
        type("press btn_StopServer");
        await("Current state: Stopped\n");
        // started behind the panel's back, before its next poll
        server.startLdap();
        type("press btn_StartServer");
        // The server is already running when the start request arrives, so the request is refused.
        // The poll that follows then reports Started.
        await("error: The admin daemon cannot be reached or refused the request");
        await("Current state: Started\n");
    }
}
