// Stands in for the directory server the console administers (its admin daemon is added by its
// own class): UnboundID's in-memory directory server, seeded from seed.ldif, served on
// 127.0.0.1 by an LDAPListener through Handler. Log files lie in the log folder.
package standin.ldapserver;

import com.unboundid.ldap.listener.*;
import com.unboundid.ldap.sdk.*;
import com.unboundid.ldif.LDIFReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class StandInServer {
  static final String CONFIG = "cn=configuration";
  static final String ADMIN_GROUP = "cn=AdminGroup, cn=configuration";
  static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
  /** Every capability the console tests, so that each of its branches can be run. */
  private static final String[] CAPABILITIES = {"1.3.18.0.2.32.9", "1.3.18.0.2.32.10", "1.3.18.0.2.32.13",
      "1.3.18.0.2.32.20", "1.3.18.0.2.32.21", "1.3.18.0.2.32.22", "1.3.18.0.2.32.23", "1.3.18.0.2.32.24",
      "1.3.18.0.2.32.25", "1.3.18.0.2.32.28", "1.3.18.0.2.32.30", "1.3.18.0.2.32.32", "1.3.6.1.4.1.4203.1.5.4"};

  /** The directory's data, shared by all connections. */
  public final InMemoryRequestHandler store;
  /** The folder of the log files. */
  public final Path logDir;
  /** Started in configuration-only mode (the admin daemon sets it). */
  public volatile boolean configurationMode;
  final List<Hook> hooks = new ArrayList<>();
  private final InMemoryDirectoryServerConfig config;
  private final Handler handler;
  private final String host;
  private LDAPListener listener;
  private int ldapPort, adminPort;
  private AdminDaemon daemon;

  private StandInServer(Path logDir) throws Exception {
    this.logDir = logDir;
    Files.createDirectories(logDir);
    config = new InMemoryDirectoryServerConfig(CONFIG, "cn=localhost", "cn=IBMpolicies", "cn=pwdPolicy", "o=sample");
    config.setSchema(null);
    config.setGenerateOperationalAttributes(false);
    // extended operations, one line each
    config.addExtendedOperationHandler(new DynamicUpdate());
    config.addExtendedOperationHandler(new LogsOperation(this));
    config.addExtendedOperationHandler(new Unbind(this));
    config.addExtendedOperationHandler(new AttributeTypes());
    store = new InMemoryRequestHandler(config);
    try (InputStream seed = StandInServer.class.getResourceAsStream("seed.ldif")) {
      store.importFromLDIF(true, new LDIFReader(seed));
    }
    // hooks on the requests of the LDAP port, one line each
    hooks.add(new Monitor(this));
    hooks.add(new ConfigurationMode());
    hooks.add(new ErrorLog(this));
    hooks.add(new PasswordPolicy(this));
    handler = new Handler(this, null, store);
    String h;
    try {
      h = InetAddress.getLocalHost().getHostName();
    } catch (IOException e) {
      h = "localhost";
    }
    host = h;
  }

  /** Starts the server on 127.0.0.1; a port 0 means a free port. */
  public static StandInServer start(int ldapPort, int adminPort, Path logDir) throws Exception {
    StandInServer s = new StandInServer(logDir);
    if (adminPort == 0) try (ServerSocket free = new ServerSocket(0, 1, LOOPBACK)) {
      adminPort = free.getLocalPort();
    }
    s.adminPort = adminPort;
    s.ldapPort = ldapPort;
    s.daemon = new AdminDaemon(s);
    s.startLdap();
    s.store.modifyEntry(CONFIG, List.of(new Modification(ModificationType.REPLACE, "ibm-slapdport", "" + s.ldapPort)));
    return s;
  }

  public static void main(String[] args) throws Exception {
    int port = 1389, adminPort = 1390;
    String logs = "logs";
    for (int i = 0; i < args.length; i += 2) {
      switch (args[i]) {
        case "--port": port = Integer.parseInt(args[i + 1]); break;
        case "--admin-port": adminPort = Integer.parseInt(args[i + 1]); break;
        case "--logs": logs = args[i + 1]; break;
        default: throw new IllegalArgumentException("Unknown option " + args[i] + "; options: --port N --admin-port N --logs DIR");
      }
    }
    StandInServer s = start(port, adminPort, Path.of(logs));
    Runtime.getRuntime().addShutdownHook(new Thread(s::shutDown));
    System.out.println("Directory server stand-in listening on 127.0.0.1 port " + s.getLdapPort()
        + ", admin daemon port " + s.getAdminPort() + ", log folder " + s.logDir.toAbsolutePath());
    Thread.currentThread().join();
  }

  public int getLdapPort() {
    return ldapPort;
  }

  public int getAdminPort() {
    return adminPort;
  }

  public void shutDown() {
    daemon.shutDown();
    stopLdap();
  }

  /** Opens the LDAP listener on the LDAP port (again after stopLdap); the data stays. */
  public synchronized void startLdap() throws IOException {
    LDAPListenerConfig c = new LDAPListenerConfig(ldapPort, handler);
    c.setListenAddress(LOOPBACK);
    listener = new LDAPListener(c);
    listener.startListening();
    ldapPort = listener.getListenPort();
    for (Hook k : hooks) k.listening(true);
  }

  /** Closes the LDAP listener and all its connections; the data stays. */
  public synchronized void stopLdap() {
    if (listener == null) return;
    listener.shutDown(true);
    listener = null;
    for (Hook k : hooks) k.listening(false);
  }

  public synchronized boolean isLdapRunning() {
    return listener != null;
  }

  /** The log file that attribute attr of entry dn names now: a plain name lies in the log folder. */
  public Path logFile(String dn, String attr) throws LDAPException {
    return logDir.resolve(store.getEntry(dn).getAttributeValue(attr));
  }

  /**
   * The password that binds dn as the primary administrator or, while the group is enabled, as an
   * administrative group member; null when dn is neither. Read from the entries as they are now.
   */
  public String adminPassword(DN dn) throws LDAPException {
    Entry c = store.getEntry(CONFIG);
    if (dn.equals(new DN(c.getAttributeValue("ibm-slapdadmindn")))) return c.getAttributeValue("ibm-slapdadminpw");
    if (!"true".equalsIgnoreCase(c.getAttributeValue("ibm-slapdadmingroupenabled")) || !store.entryExists(ADMIN_GROUP)) return null;
    for (Entry m : store.search(ADMIN_GROUP, SearchScope.ONE, Filter.createPresenceFilter("objectclass"))) {
      String d = m.getAttributeValue("ibm-slapdAdminDN");
      if (d != null && DN.isValidDN(d) && dn.equals(new DN(d))) return m.getAttributeValue("ibm-slapdAdminPW");
    }
    return null;
  }

  /** The root DSE as it is now. */
  Entry rootDSE() {
    List<String> ops = new ArrayList<>(), suffixes = new ArrayList<>();
    for (InMemoryExtendedOperationHandler x : config.getExtendedOperationHandlers()) ops.addAll(x.getSupportedExtendedRequestOIDs());
    for (DN d : config.getBaseDNs()) suffixes.add(d.toString());
    Entry e = new Entry("");
    e.addAttribute("objectClass", "top");
    e.addAttribute("namingContexts", suffixes);
    e.addAttribute("supportedLDAPVersion", "3");
    e.addAttribute("supportedExtension", ops);
    e.addAttribute("supportedSASLMechanisms", "PLAIN", "DIGEST-MD5");
    e.addAttribute("ibm-supportedCapabilities", CAPABILITIES);
    e.addAttribute("ibm-enabledCapabilities", "1.3.18.0.2.32.23");
    e.addAttribute("ibm-supportedAuditVersion", "2");
    e.addAttribute("ibm-supportedACIMechanisms", "1.3.18.0.2.26.2");
    e.addAttribute("ibmdirectoryversion", "5.1");
    e.addAttribute("ibm-slapdisconfigurationmode", String.valueOf(configurationMode));
    e.addAttribute("ibm-ldapservicename", host);
    return e;
  }
}
