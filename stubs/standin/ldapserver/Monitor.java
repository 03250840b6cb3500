// Stands in for the directory server's monitor: it keeps the list of the connections open on the
// LDAP port with their operation counts, counts the operations by type and the entries sent, and
// answers searches of cn=monitor, cn=workers,cn=monitor, cn=changelog,cn=monitor and
// cn=connections,cn=monitor with entries made from those counts when they are read.
// Part of the directory server stand-in.
package standin.ldapserver;

import com.unboundid.ldap.listener.LDAPListenerClientConnection;
import com.unboundid.ldap.protocol.*;
import com.unboundid.ldap.sdk.*;
import com.unboundid.util.ObjectPair;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

final class Monitor implements Hook {
  static final String MONITOR = "cn=monitor";
  private static final String DIRECTORY = "cn=Directory, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=configuration";
  private static final String CHANGE_LOG = "cn=change log, cn=RDBM Backends, cn=IBM Directory, cn=Schemas, cn=configuration";
  private static final String FRONT_END = "cn=Front End, cn=configuration";
  /** The operations counted, by the names of their monitor attributes; anything else is unknown. */
  private static final List<Class<?>> OPS = List.of(SearchRequestProtocolOp.class, BindRequestProtocolOp.class,
      UnbindRequestProtocolOp.class, AddRequestProtocolOp.class, DeleteRequestProtocolOp.class,
      ModifyDNRequestProtocolOp.class, ModifyRequestProtocolOp.class, CompareRequestProtocolOp.class,
      AbandonRequestProtocolOp.class, ExtendedRequestProtocolOp.class);
  private static final String[] NAMES = {"searches", "binds", "unbinds", "adds", "deletes", "modrdns", "modifies",
      "compares", "abandons", "extops", "unknownops"};
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'").withZone(ZoneOffset.UTC);

  private final StandInServer server;
  private final Instant start = Instant.now();
  /** The open connections: the time each was opened, its operations requested and completed. */
  private final Map<Handler, AtomicLongArray> open = new ConcurrentHashMap<>();
  private final AtomicLongArray requested = new AtomicLongArray(NAMES.length), completed = new AtomicLongArray(NAMES.length);
  private final AtomicLong opened = new AtomicLong(), sent = new AtomicLong();

  Monitor(StandInServer server) {
    this.server = server;
  }

  @Override
  public void opened(Handler h) {
    opened.incrementAndGet();
    open.put(h, new AtomicLongArray(new long[] {System.currentTimeMillis(), 0, 0}));
    h.conn.addSearchEntryTransformer((id, e, c) -> {
      sent.incrementAndGet();
      return new ObjectPair<>(e, c);
    });
  }

  @Override
  public void closed(Handler h) {
    open.remove(h);
  }

  @Override
  public LDAPMessage before(Handler h, int id, ProtocolOp op, List<Control> controls) {
    count(h, op, requested, 1);
    if (!(op instanceof SearchRequestProtocolOp s)) return null;
    try {
      DN base = new DN(s.getBaseDN());
      if (!base.isDescendantOf(MONITOR, true)) return null;
      boolean found = false;
      for (Entry e : entries()) {
        found |= e.getParsedDN().equals(base);
        if (!e.matchesBaseAndScope(base, s.getScope()) || !s.getFilter().matchesEntry(e)) continue;
        // the connection list carries nothing but its rows
        h.conn.sendSearchResultEntry(id, e.hasAttribute("connection") ? new Entry(e.getDN(), List.of(e.getAttribute("connection"))) : e);
      }
      return Handler.result(id, op, found ? ResultCode.SUCCESS : ResultCode.NO_SUCH_OBJECT, null);
    } catch (LDAPException e) {
      return Handler.result(id, op, e.getResultCode(), e.getMessage());
    }
  }

  @Override
  public LDAPMessage after(Handler h, int id, ProtocolOp op, LDAPMessage answer) {
    count(h, op, completed, 2);
    return answer;
  }

  private void count(Handler h, ProtocolOp op, AtomicLongArray by, int which) {
    int i = OPS.indexOf(op.getClass());
    by.incrementAndGet(i < 0 ? NAMES.length - 1 : i);
    AtomicLongArray c = open.get(h);
    if (c != null) c.incrementAndGet(which);
  }

  /**
   * Closes the open connections whose bound DN is dn and whose client address is ip (null: any),
   * but not asker. One busy with an operation is closed once it has answered it: it is pending.
   * Returns {closed, pending}.
   */
  int[] close(LDAPListenerClientConnection asker, String dn, String ip) {
    int[] n = new int[2];
    for (Map.Entry<Handler, AtomicLongArray> c : open.entrySet()) {
      Handler h = c.getKey();
      if (h.conn == asker || dn != null && !sameDN(dn, h) || ip != null && !ip.equals(address(h))) continue;
      try {
        if (c.getValue().get(1) > c.getValue().get(2)) {
          h.conn.getSocket().shutdownInput();
          n[1]++;
        } else {
          open.remove(h);
          h.conn.close();
          n[0]++;
        }
      } catch (IOException e) {
        // closed already
      }
    }
    return n;
  }

  private static boolean sameDN(String dn, Handler h) {
    try {
      return new DN(dn).equals(h.in.getAuthenticatedDN());
    } catch (LDAPException e) {
      return dn.equals(dnToken(h));
    }
  }

  /** The bound DN as one token of a connection row: spaces escaped, "anonymous" when not bound. */
  private static String dnToken(Handler h) {
    DN d = h.in.getAuthenticatedDN();
    return d == null || d.isNullDN() ? "anonymous" : d.toMinimallyEncodedString().replace(" ", "\\20");
  }

  private static String address(Handler h) {
    return h.conn.getSocket().getInetAddress().getHostAddress();
  }

  /** The monitor entries as they are now. */
  private List<Entry> entries() {
    long busy = 0, ops = 0, done = 0;
    List<String> rows = new ArrayList<>();
    List<Map.Entry<Handler, AtomicLongArray>> list = new ArrayList<>(open.entrySet());
    list.sort(Comparator.comparingLong(c -> c.getKey().conn.getConnectionID()));
    for (Map.Entry<Handler, AtomicLongArray> c : list) {
      Handler h = c.getKey();
      AtomicLongArray n = c.getValue();
      if (n.get(1) > n.get(2)) busy++;
      rows.add(h.conn.getConnectionID() + " ip: " + address(h) + " since: " + TIME.format(Instant.ofEpochMilli(n.get(0)))
          + " init: " + n.get(1) + " done: " + n.get(2) + " dn: " + dnToken(h) + " port: " + h.conn.getSocket().getLocalPort() + " LDAP");
    }
    Entry m = entry(MONITOR);
    m.addAttribute("starttime", TIME.format(start));
    m.addAttribute("currenttime", TIME.format(Instant.now()));
    // Thread.activeCount gives the JVM's estimate of live threads in the calling thread's group,
    // not a count of the server's worker threads.
    m.addAttribute("livethreads", "" + Thread.activeCount());
    m.addAttribute("readwaiters", "" + (list.size() - busy));
    // This value is fixed in this stub whatever the traffic, as are the SSL and TLS connection
    // totals and the work-queue, cleaner, emergency-thread and filter-cache values below, whereas
    // a running server reports its own counts.
    m.addAttribute("writewaiters", "0");
    m.addAttribute("currentconnections", "" + list.size());
    m.addAttribute("totalconnections", "" + opened.get());
    m.addAttribute("total_ssl_connections", "0");
    m.addAttribute("total_tls_connections", "0");
    m.addAttribute("entriessent", "" + sent.get());
    for (int i = 0; i < NAMES.length; i++) {
      m.addAttribute(NAMES[i] + "requested", "" + requested.get(i));
      m.addAttribute(NAMES[i] + "completed", "" + completed.get(i));
      ops += requested.get(i);
      done += completed.get(i);
    }
    m.addAttribute("opsinitiated", "" + ops);
    m.addAttribute("opscompleted", "" + done);
    // one thread serves each connection: no work queue, no emergency thread
    m.addAttribute("available_workers", "" + (list.size() - busy));
    m.addAttribute("current_workqueue_size", "0");
    m.addAttribute("largest_workqueue_size", "0");
    m.addAttribute("idle_connections_closed", "0");
    m.addAttribute("auto_connection_cleaner_run", "0");
    m.addAttribute("emergency_thread_running", "false");
    m.addAttribute("totaltimes_emergency_thread_run", "0");
    m.addAttribute("lasttime_emergency_thread_run", "never");
    m.addAttribute("acl_cache", value(FRONT_END, "ibm-slapdaclcache", "false"));
    m.addAttribute("acl_cache_size", value(FRONT_END, "ibm-slapdaclcachesize", "0"));
    String size = value(FRONT_END, "ibm-slapdentrycachesize", "0");
    m.addAttribute("entry_cache_size", size);
    // The figure is the store's entry count capped at the configured cache size, not what a cache
    // actually holds.
    m.addAttribute("entry_cache_current", "" + Math.min(server.store.countEntries(false), Integer.parseInt(size)));
    m.addAttribute("filter_cache_size", value(FRONT_END, "ibm-slapdfiltercachesize", "0"));
    m.addAttribute("filter_cache_current", "0");
    m.addAttribute("bypass_deref_aliases", "false");
    m.addAttribute("trace_enabled", "false");
    m.addAttribute("trace_message_level", "0");
    m.addAttribute("trace_message_log", "none");
    m.addAttribute("slapderrorlog_messages", "" + lines(StandInServer.CONFIG, "ibm-slapderrorlog"));
    m.addAttribute("slapdclierrors_messages", "" + lines(DIRECTORY, "ibm-slapdclierrors"));
    m.addAttribute("auditlog_messages", "" + lines("cn=audit, cn=localhost", "ibm-auditlog"));
    // Failed-operation audit messages are not counted here, so this stays 0 whatever the audit log
    // holds.
    m.addAttribute("auditlog_failedop_messages", "0");
    cache(m, DIRECTORY);
    Entry w = entry("cn=workers, " + MONITOR);
    w.addAttribute("workers", "" + list.size());
    w.addAttribute("busy_workers", "" + busy);
    w.addAttribute("idle_workers", "" + (list.size() - busy));
    Entry c = entry("cn=changelog, " + MONITOR);
    cache(c, CHANGE_LOG);
    Entry r = entry("cn=connections, " + MONITOR);
    r.addAttribute("connection", rows);
    return List.of(m, w, c, r);
  }

  private static Entry entry(String dn) {
    Entry e = new Entry(dn);
    e.addAttribute("objectclass", "top", "extensibleObject");
    e.addAttribute("cn", dn.substring(3, dn.indexOf(',') < 0 ? dn.length() : dn.indexOf(',')));
    return e;
  }

  /** The attribute cache of the backend that configuration entry dn sets up: nothing is cached yet. */
  private void cache(Entry e, String dn) {
    for (String a : values(dn, "ibm-slapdcachedattribute")) {
      e.addAttribute("cached_attribute_hit", a + ":0");
      e.addAttribute("cached_attribute_size", a + ":0");
    }
    e.addAttribute("cached_attribute_total_size", "0");
    e.addAttribute("cached_attribute_configured_size", value(dn, "ibm-slapdcachedattributesize", "0"));
  }

  private String[] values(String dn, String attr) {
    try {
      String[] v = server.store.getEntry(dn).getAttributeValues(attr);
      return v == null ? new String[0] : v;
    } catch (Exception e) {
      return new String[0];
    }
  }

  private String value(String dn, String attr, String otherwise) {
    String[] v = values(dn, attr);
    return v.length == 0 ? otherwise : v[0];
  }

  /** The number of lines in the log file that attribute attr of entry dn names (0 without one). */
  private long lines(String dn, String attr) {
    try (var s = Files.lines(server.logFile(dn, attr))) {
      return s.count();
    } catch (Exception e) {
      return 0;
    }
  }
}
