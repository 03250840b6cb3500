// Stand-in for the UI toolkit's UserTaskManager: shows a panel defined in a .properties bundle as text
// in the console, binds its elements to bean properties and reads typed commands (see stubs/README.md).
package com.ibm.ui.framework;

import com.ibm.aui.UserContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This stub shows a panel as text on the console instead of in a window, unlike the toolkit's
 * UserTaskManager, which displays its panels as graphical windows. The stub builds the panel's
 * elements from keys in a ResourceBundle, copies values to and from the data beans by calling
 * getX, isX and setX methods found through reflection, and reads typed commands from standard
 * input until OK or Cancel closes the panel. Refresh calls that come from a thread other than the
 * command loop reprint the panel, but only when its text has changed.
 */
public class UserTaskManager {
    private static final Logger LOG = Logger.getLogger(UserTaskManager.class.getName());
    private static final List<String> KINDS = Arrays.asList("label", "text", "password", "number", "checkbox",
            "radio", "combo", "list", "table", "group", "button", "ok", "cancel");
    private static InputStream in;
    private static BufferedReader reader;

    /** One element of the panel; radio options and table columns are elements of kind option and column. */
    private static final class Element {
        final String name, own, kind;
        final Element parent;
        final List<Element> children = new ArrayList<>();
        String caption, bind, value;
        boolean shown, enabled, removed, loaded, hasText, checked;
        List<String> choices = new ArrayList<>(), defaultChoices = new ArrayList<>();
        List<ItemDescriptor[]> rows = new ArrayList<>();
        int[] selection = new int[0];

        Element(String name, String own, String kind, Element parent) {
            this.name = name;
            this.own = own;
            this.kind = kind;
            this.parent = parent;
        }
    }

    private record Access(Object bean, Method method) {
        Object call(Object... args) {
            try {
                return method.invoke(bean, args);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private final String panel;
    private final DataBean[] beans;
    private final Locale locale;
    private final ResourceBundle bundle;
    private final Map<String, Element> elements = new LinkedHashMap<>();
    private final List<Element> top = new ArrayList<>();
    private final List<TaskActionListener> actionListeners = new CopyOnWriteArrayList<>();
    private final List<TaskActionListener> cancelListeners = new CopyOnWriteArrayList<>();
    private final List<TaskActionListener> commitListeners = new CopyOnWriteArrayList<>();
    private String title, printed;
    private volatile boolean open, closed;
    private volatile Thread loopThread;

    public UserTaskManager(String resource, String panel, DataBean[] beans, Object unused, UserContext uc)
            throws TaskManagerException {
        this(resource, panel, beans, uc == null ? null : uc.getLocale());
    }

    public UserTaskManager(String resource, String panel, DataBean[] beans, Object unused, UserTaskManager parent)
            throws TaskManagerException {
        this(resource, panel, beans, parent.getLocale());
    }

    private UserTaskManager(String resource, String panel, DataBean[] beans, Locale locale) throws TaskManagerException {
        this.panel = panel;
        this.beans = beans == null ? new DataBean[0] : beans;
        this.locale = locale == null ? Locale.getDefault() : locale;
        try {
            bundle = ResourceBundle.getBundle(resource, this.locale);
            title = opt(panel + ".caption", panel);
            for (String own : list(panel + ".elements")) top.add(define(own, null, "", null));
        } catch (MissingResourceException | IllegalArgumentException e) {
            throw new TaskManagerException("Panel " + panel + " in " + resource + ": " + e.getMessage(), e);
        }
    }

    private String opt(String key, String dflt) {
        return bundle.containsKey(key) ? bundle.getString(key).trim() : dflt;
    }

    private List<String> list(String key) {
        List<String> l = new ArrayList<>();
        for (String s : bundle.getString(key).split(",")) if (!s.isBlank()) l.add(s.trim());
        return l;
    }

    private Element define(String own, Element parent, String prefix, String kind) {
        String name = prefix + own, key = panel + "." + name + ".";
        if (kind == null) {
            kind = bundle.getString(key + "kind").trim();
            if (!KINDS.contains(kind)) throw new IllegalArgumentException("unknown kind " + kind + " of " + name);
        }
        Element e = new Element(name, own, kind, parent);
        e.caption = opt(key + "caption", own);
        e.bind = opt(key + "bind", null);
        e.shown = !"true".equals(opt(key + "hidden", null));
        e.enabled = !"true".equals(opt(key + "disabled", null));
        e.hasText = "true".equals(opt(key + "text", null));
        if (elements.put(name, e) != null) throw new IllegalArgumentException("element " + name + " defined twice");
        switch (kind) {
            case "group" -> { for (String c : list(key + "elements")) e.children.add(define(c, e, name + ".", null)); }
            case "radio" -> { for (String c : list(key + "options")) e.children.add(define(c, e, prefix, "option")); }
            case "table" -> { for (String c : list(key + "columns")) e.children.add(define(c, e, prefix, "column")); }
            case "combo", "list" -> {
                if (bundle.containsKey(key + "choices"))
                    for (String c : list(key + "choices")) e.defaultChoices.add(opt(c, c));
                e.choices = e.defaultChoices;
            }
            default -> { }
        }
        return e;
    }

    // ---- looking elements up ----

    /** The element named by its qualified name or by a unique tail of it (its own name). */
    private Element find(String name) {
        if (name == null) return null;
        Element e = elements.get(name), found = null;
        if (e != null) return e;
        for (Element x : elements.values()) {
            if (x.name.endsWith("." + name)) {
                if (found != null) return null;
                found = x;
            }
        }
        return found;
    }

    private String label(Element e) {
        return find(e.own) == e ? e.own : e.name;
    }

    private static boolean visible(Element e) {
        return e == null || !e.removed && e.shown && visible(e.parent);
    }

    private static boolean usable(Element e) {
        return e == null || e.enabled && usable(e.parent);
    }

    private void each(List<Element> l, java.util.function.Consumer<Element> f) {
        for (Element e : l) {
            f.accept(e);
            each(e.children, f);
        }
    }

    // ---- bean properties through reflection ----

    /** prefix+prop+suffix (prop as written or capitalised) with n parameters; type null: any simple type. */
    private Access method(String prefix, String prop, String suffix, int n, Class<?> type) {
        String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (DataBean b : beans) {
            for (String name : new String[] {prefix + prop + suffix, prefix + cap + suffix}) {
                for (Method m : b.getClass().getMethods()) {
                    if (!m.getName().equals(name) || m.getParameterCount() != n) continue;
                    Class<?> t = n == 0 ? null : m.getParameterTypes()[0];
                    if (n == 0 || t == type || type == null && List.of(String.class, double.class, int.class,
                            long.class, boolean.class).contains(t)) return new Access(b, m);
                }
            }
        }
        return null;
    }

    private Access getter(String prop, String suffix) {
        Access a = method("get", prop, suffix, 0, null);
        return a != null ? a : method("is", prop, suffix, 0, null);
    }

    private Object get(Element e, String suffix) {
        Access a = getter(e.bind, suffix);
        if (a == null) LOG.warning("panel " + panel + ": no get" + e.bind + suffix + "() for " + e.name);
        return a == null ? null : a.call();
    }

    /** Calls setX(value) choosing the setter whose type matches the getter's (or the given type). */
    private void set(Element e, String suffix, Object value, Class<?> type) {
        Access g = getter(e.bind, suffix);
        Class<?> t = type != null ? type : g != null ? g.method().getReturnType() : "number".equals(e.kind) ? double.class : String.class;
        Access s = method("set", e.bind, suffix, 1, t);
        if (s == null && type == null) s = method("set", e.bind, suffix, 1, null);
        if (s == null) {
            LOG.warning("panel " + panel + ": no set" + e.bind + suffix + "(" + t.getSimpleName() + ") for " + e.name);
            return;
        }
        t = s.method().getParameterTypes()[0];
        if (value instanceof String str && t != String.class) {
            try {
                if (t == double.class) value = Double.parseDouble(str.trim());
                else if (t == int.class) value = Integer.parseInt(str.trim());
                else if (t == long.class) value = Long.parseLong(str.trim());
                else if (t == boolean.class) value = Boolean.parseBoolean(str.trim());
            } catch (NumberFormatException x) {
                throw new IllegalUserDataException(e.caption + ": \"" + str + "\" is not a number.");
            }
        }
        s.call(value);
    }

    private static String text(Object v) {
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
        }
        String s = v == null ? null : v.toString();
        return s == null ? "" : s;
    }

    private Element option(Element radio, String s) {
        for (Element o : radio.children)
            if (o.name.equals(s) || o.own.equals(s) || o.name.endsWith("." + s)) return o;
        return null;
    }

    /** Reads a shown element (a group: its shown elements) from its bound property. */
    private void read(Element e) {
        if (!visible(e)) {
            e.loaded = false;
            return;
        }
        if ("group".equals(e.kind)) for (Element c : e.children) read(c);
        if (e.bind == null) return;
        try {
            switch (e.kind) {
                case "checkbox" -> e.checked = Boolean.TRUE.equals(get(e, ""));
                case "radio" -> {
                    String[] s = (String[]) get(e, "Selection");
                    Element o = s == null || s.length == 0 ? null : option(e, s[0]);
                    e.value = o == null ? null : o.name;
                }
                case "combo", "list" -> {
                    Access l = getter(e.bind, "List");
                    Object[] items = l == null ? null : (Object[]) l.call();
                    e.choices = new ArrayList<>();
                    if (items != null) for (Object i : items) e.choices.add(text(i));
                    if (e.choices.isEmpty()) e.choices = e.defaultChoices;
                    Object v = get(e, "");
                    // a combo always shows a choice: the first one while the bean has none
                    e.value = v != null ? text(v) : "combo".equals(e.kind) && !e.choices.isEmpty() ? e.choices.get(0) : null;
                }
                case "table" -> {
                    Object n = get(e, "RowCount");
                    Access at = method("get", e.bind, "RowAt", 1, int.class);
                    e.rows = new ArrayList<>();
                    for (int i = 0; n != null && at != null && i < ((Number) n).intValue(); i++)
                        e.rows.add((ItemDescriptor[]) at.call(i));
                    Access sel = getter(e.bind, "Selection");
                    int[] s = sel == null ? e.selection : (int[]) sel.call();
                    e.selection = s == null ? new int[0] : Arrays.stream(s).filter(i -> i >= 0 && i < e.rows.size()).toArray();
                }
                default -> e.value = text(get(e, ""));
            }
        } catch (RuntimeException x) {
            report("reading " + e.name, x);
        }
        e.loaded = true;
    }

    /** Writes a shown element (a group: its shown elements) to its bound property. */
    private void store(Element e) {
        if ("group".equals(e.kind)) {
            for (Element c : e.children) if (visible(c)) store(c);
            return;
        }
        if (e.bind == null || !e.loaded) return;
        switch (e.kind) {
            case "checkbox" -> set(e, "", e.checked, boolean.class);
            case "radio" -> { if (e.value != null) set(e, "Selection", new String[] {e.value}, String[].class); }
            case "table" -> { if (method("set", e.bind, "Selection", 1, int[].class) != null) set(e, "Selection", e.selection.clone(), int[].class); }
            case "label" -> { }
            default -> { if (e.value != null) set(e, "", e.value, null); }
        }
    }

    private void loadPending() {
        each(top, e -> {
            if (!e.loaded && e.bind != null && visible(e)) read(e);
        });
    }

    // ---- the toolkit's operations ----

    public Locale getLocale() {
        return locale;
    }

    public void initializeDataBeans() {
        for (DataBean b : beans) b.load();
    }

    public void addTaskActionListener(TaskActionListener l) {
        actionListeners.add(l);
    }

    public void addCancelListener(TaskActionListener l) {
        cancelListeners.add(l);
    }

    public void addCommitListener(TaskActionListener l) {
        commitListeners.add(l);
    }

    public void refreshElement(String name) {
        Element e;
        synchronized (this) {
            e = find(name);
            if (e == null) return;
            if (open) read(e);
            else e.loaded = false;
        }
        printFromOtherThread();
    }

    public void refreshAllElements() {
        synchronized (this) {
            each(top, e -> e.loaded = false);
            if (open) loadPending();
        }
        printFromOtherThread();
    }

    public synchronized void storeElement(String name) {
        Element e = find(name);
        if (e != null) store(e);
    }

    public synchronized void storeAllElements() {
        for (Element e : top) if (visible(e)) store(e);
    }

    public synchronized void setShown(String name, boolean shown) {
        Element e = find(name);
        if (e != null) e.shown = shown;
    }

    public synchronized void setEnabled(String name, boolean enabled) {
        Element e = find(name);
        if (e != null) e.enabled = enabled;
    }

    public synchronized void removeGroup(String name) {
        Element e = find(name);
        if (e == null) return;
        e.removed = true;
        each(List.of(e), x -> elements.remove(x.name));
    }

    public synchronized void setCaptionText(String name, String text) {
        Element e = find(name);
        if (e != null) e.caption = text;
        else if (panel.equals(name)) title = text;
    }

    public synchronized void setSelected(String name, boolean selected) {
        Element e = find(name);
        if (e == null) return;
        if ("checkbox".equals(e.kind)) e.checked = selected;
        else if ("radio".equals(e.kind) && !selected) e.value = null;
        else if ("option".equals(e.kind) && (selected || e.name.equals(e.parent.value))) e.parent.value = selected ? e.name : null;
    }

    public void setAttribute(String name, int key, String value) {
    }

    public synchronized String getValue(String name) {
        Element e = find(name);
        if (e == null) return null;
        return "checkbox".equals(e.kind) ? String.valueOf(e.checked) : e.value;
    }

    public synchronized void setValue(String name, String value) {
        Element e = find(name);
        if (e == null) return;
        if ("checkbox".equals(e.kind)) e.checked = Boolean.parseBoolean(value);
        else e.value = value;
        e.loaded = true;
    }

    public synchronized int[] getSelectedRows(String table) {
        Element e = find(table);
        return e == null ? new int[0] : e.selection.clone();
    }

    public synchronized ItemDescriptor[] getRow(String table, int row) {
        Element e = find(table);
        return e == null || row < 0 || row >= e.rows.size() ? null : e.rows.get(row);
    }

    public synchronized void addRow(String table, int row, ItemDescriptor[] cells) {
        Element e = find(table);
        if (e != null) e.rows.add(Math.max(0, Math.min(row, e.rows.size())), cells);
    }

    public synchronized void removeRow(String table, int row) {
        Element e = find(table);
        if (e == null || row < 0 || row >= e.rows.size()) return;
        e.rows.remove(row);
        e.selection = new int[0];
    }

    public void dispose() {
        open = false;
        closed = true;
    }

    // ---- showing the panel and reading commands ----

    /** Prints the panel and reads commands from standard input until the panel closes. */
    public void invoke() throws TaskManagerException {
        synchronized (this) {
            if (closed) return;
            open = true;
            loopThread = Thread.currentThread();
        }
        print(false);
        System.out.println("Commands: show, set E value, choose E, select E n[,n...], press E, ok, cancel");
        while (open) {
            String line = readLine();
            if (line == null) {
                cancel(null);
                break;
            }
            line = line.strip();
            if (!line.isEmpty() && command(line) && open) print(false);
        }
    }

    private void print(boolean onlyChanged) {
        String s;
        synchronized (this) {
            s = render();
            if (onlyChanged && s.equals(printed)) return;
            printed = s;
        }
        System.out.print(s);
        System.out.flush();
    }

    private void printFromOtherThread() {
        if (open && Thread.currentThread() != loopThread) print(true);
    }

    private String render() {
        loadPending();
        List<String[]> lines = new ArrayList<>();
        for (Element e : top) render(e, 0, lines);
        int w = 0;
        for (String[] l : lines) w = Math.max(w, l[0].length());
        StringBuilder b = new StringBuilder("\n== " + title + " ==\n");
        for (String[] l : lines) b.append(("  " + l[0] + " ".repeat(w - l[0].length()) + "  " + l[1]).stripTrailing()).append('\n');
        return b.toString();
    }

    private void line(List<String[]> lines, int depth, String name, String content) {
        lines.add(new String[] {name, ("  ".repeat(depth) + content).stripTrailing()});
    }

    private void render(Element e, int depth, List<String[]> lines) {
        if (!visible(e)) return;
        String off = usable(e) ? "" : " (disabled)", name = label(e), v = e.value == null ? "" : e.value;
        switch (e.kind) {
            case "group" -> {
                line(lines, depth, "", e.caption + ":" + off);
                for (Element c : e.children) render(c, depth + 1, lines);
            }
            case "label" -> line(lines, depth, "", (v.isEmpty() && e.bind == null ? e.caption : e.caption.isEmpty() ? v : e.caption + ": " + v) + off);
            case "text", "number" -> line(lines, depth, name, (e.caption + ": " + v).stripTrailing() + off);
            case "password" -> line(lines, depth, name, (e.caption + ": " + (v.isEmpty() ? "" : "********")).stripTrailing() + off);
            case "checkbox" -> line(lines, depth, name, (e.checked ? "[x] " : "[ ] ") + e.caption + off);
            case "radio" -> {
                line(lines, depth, name, e.caption + ":" + off);
                for (Element o : e.children) {
                    if (!visible(o)) continue;
                    String t = o.hasText ? ": " + (o.value == null ? "" : o.value) : "";
                    line(lines, depth + 1, label(o), (o.name.equals(e.value) ? "(*) " : "( ) ") + o.caption + t
                            + (usable(o) ? "" : " (disabled)"));
                }
            }
            case "combo", "list" -> {
                line(lines, depth, name, (e.caption + ": " + v).stripTrailing() + off);
                StringBuilder c = new StringBuilder("choices:");
                for (int i = 0; i < e.choices.size(); i++) c.append(i == 0 ? " " : "; ").append(i + 1).append(") ").append(e.choices.get(i));
                line(lines, depth + 1, "", e.choices.isEmpty() ? "choices: (none)" : c.toString());
            }
            case "table" -> {
                line(lines, depth, name, e.caption + ":" + off);
                List<Integer> cols = new ArrayList<>();
                StringBuilder h = new StringBuilder("    #");
                for (int i = 0; i < e.children.size(); i++) {
                    if (!visible(e.children.get(i))) continue;
                    h.append(cols.isEmpty() ? "  " : " | ").append(e.children.get(i).caption);
                    cols.add(i);
                }
                line(lines, depth + 1, "", h.toString());
                for (int r = 0; r < e.rows.size(); r++) {
                    ItemDescriptor[] cells = e.rows.get(r);
                    final int row = r;
                    StringBuilder t = new StringBuilder(Arrays.stream(e.selection).anyMatch(i -> i == row) ? " * " : "   ");
                    t.append(String.format("%2d", r + 1));
                    for (int i = 0; i < cols.size(); i++) {
                        int c = cols.get(i);
                        t.append(i == 0 ? "  " : " | ").append(cells == null || c >= cells.length || cells[c] == null ? "" : text(cells[c]).strip());
                    }
                    line(lines, depth + 1, "", t.toString());
                }
                if (e.rows.isEmpty()) line(lines, depth + 1, "", "   (no rows)");
            }
            default -> line(lines, depth, name, "[" + e.caption + "]" + off);
        }
    }

    /** Carries out one typed command; true when the panel should be printed again. */
    private boolean command(String line) {
        String[] p = line.split("\\s+", 3);
        String cmd = p[0].toLowerCase(Locale.ROOT);
        if (cmd.equals("show")) return true;
        if (cmd.equals("ok") || cmd.equals("cancel")) {
            Element b = button(cmd);
            if (b == null) return say("This panel has no usable " + (cmd.equals("ok") ? "OK" : "Cancel") + " button.");
            return press(b);
        }
        if (!List.of("set", "choose", "select", "press").contains(cmd))
            return say("Unknown command. Commands: show, set E value, choose E, select E n[,n...], press E, ok, cancel");
        if (p.length < 2) return say("Name an element: " + cmd + " E" + (cmd.equals("set") ? " value" : ""));
        Element e;
        synchronized (this) {
            e = find(p[1]);
            if (e == null || !visible(e)) return say("There is no element " + p[1] + " on the panel.");
            if (!usable(e)) return say(p[1] + " is disabled.");
            String v = p.length > 2 ? p[2] : "";
            switch (cmd) {
                case "set":
                    return set(e, v);
                case "choose":
                    if (!"option".equals(e.kind)) return say(p[1] + " is not a radio option.");
                    e.parent.value = e.name;
                    return true;
                case "select":
                    if (!"table".equals(e.kind)) return say(p[1] + " is not a table.");
                    TreeSet<Integer> rows = new TreeSet<>();
                    for (String s : v.split("[,\\s]+")) {
                        if (s.isEmpty()) continue;
                        try {
                            int r = Integer.parseInt(s);
                            if (r < 1 || r > e.rows.size()) return say("Row " + s + " does not exist.");
                            rows.add(r - 1);
                        } catch (NumberFormatException x) {
                            return say("Rows are given by their numbers, e.g. select " + p[1] + " 1,3");
                        }
                    }
                    e.selection = rows.stream().mapToInt(Integer::intValue).toArray();
                    return true;
                default:
                    if (!List.of("button", "ok", "cancel").contains(e.kind)) return say(p[1] + " is not a button.");
            }
        }
        return press(e);
    }

    private boolean set(Element e, String v) {
        switch (e.kind) {
            case "text", "password" -> e.value = v;
            case "number" -> {
                try {
                    Double.parseDouble(v.trim());
                } catch (NumberFormatException x) {
                    return say(label(e) + " takes a number.");
                }
                e.value = v.trim();
            }
            case "checkbox" -> {
                if (!List.of("on", "off", "true", "false").contains(v.toLowerCase(Locale.ROOT)))
                    return say(label(e) + " takes on or off.");
                e.checked = v.equalsIgnoreCase("on") || v.equalsIgnoreCase("true");
            }
            case "combo", "list" -> {
                String c = null;
                for (String s : e.choices) if (s.equals(v)) c = s;
                for (String s : e.choices) if (c == null && s.equalsIgnoreCase(v)) c = s;
                try {
                    if (c == null) c = e.choices.get(Integer.parseInt(v.trim()) - 1);
                } catch (RuntimeException x) {
                    return say(label(e) + " has no choice " + v + ".");
                }
                e.value = c;
            }
            case "option" -> {
                if (!e.hasText) return say(label(e) + " has no text field; choose it with: choose " + label(e));
                e.value = v;
            }
            default -> { return say(label(e) + " cannot be set."); }
        }
        return true;
    }

    private synchronized Element button(String kind) {
        Element[] b = new Element[1];
        each(top, e -> {
            if (b[0] == null && kind.equals(e.kind) && visible(e) && usable(e)) b[0] = e;
        });
        return b[0];
    }

    private boolean press(Element b) {
        switch (b.kind) {
            case "ok" -> { return commit(b); }
            case "cancel" -> cancel(b);
            default -> dispatch(actionListeners, b.name, b.name);
        }
        return true;
    }

    private boolean commit(Element ok) {
        try {
            storeAllElements();
            for (DataBean b : beans) b.verifyChanges();
            for (DataBean b : beans) b.save();
        } catch (IllegalUserDataException x) {
            return x.getMessage() == null || say(x.getMessage());
        } catch (RuntimeException x) {
            report("OK", x);
            return false;
        }
        dispatch(commitListeners, ok.name, "COMPLETE");
        dispose();
        return true;
    }

    private void cancel(Element c) {
        if (c == null) {
            Element[] b = new Element[1];
            synchronized (this) {
                each(top, e -> {
                    if ("cancel".equals(e.kind) && (b[0] == null || visible(e) && !visible(b[0]))) b[0] = e;
                });
            }
            c = b[0];
        }
        String name = c == null ? panel : c.name;
        dispatch(actionListeners, name, name);
        dispatch(cancelListeners, name, "CANCEL");
        dispose();
    }

    private void dispatch(List<TaskActionListener> listeners, String element, String command) {
        TaskActionEvent ev = new TaskActionEvent(element, command);
        for (TaskActionListener l : listeners) {
            try {
                l.actionPerformed(ev);
            } catch (IllegalUserDataException x) {
                if (x.getMessage() != null) System.out.println(x.getMessage());
            } catch (RuntimeException x) {
                report(element, x);
            }
        }
    }

    private static boolean say(String s) {
        System.out.println(s);
        return false;
    }

    private void report(String where, RuntimeException x) {
        System.out.println("Error (" + where + "): " + x);
        LOG.log(Level.WARNING, "panel " + panel + ": " + where, x);
    }

    /** The next line of standard input (null at its end); follows System.setIn. */
    static synchronized String readLine() {
        if (System.in != in) {
            in = System.in;
            reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        try {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
