package com.lantano.server;

/*
 * Stand-in for the app's own web service (see GUIDE.md, "The server stand-in"). Every URL the code
 * requests, one a line: method, parameters (query q:, form f:), what the caller reads back. All
 * requests send the cookies ASP.NET_SessionId and ASP.NET_Auth that earlier answers set. JSON
 * answers are {"OK":bool,"Message":str,"Data":...}; "rows" lists are Data{page,total,records,rows}, where total is
 * the bound the app's list paging reads: it loads pages while the last one it asked for is below total - 1.
 *
 * POST /client/logon  f: startup | pwd,__captcha_<key>[,ucsync] | rebind,pwd,__captcha_<key> | rebind,maillink | resetpwd, + device fields (imei|deviceid|mac|serial, androidid|uuid, Referer) -> OK, Message "rebind", Data{id,name,email,avatar,hasPwd,auth,active,ucSync,starter,settled,starterApps,serverTime,grade,upgraded}; rebind: Data remaining rebinds | -1 bad password/captcha | -2 no rebinds left; sets ASP.NET_Auth (UserSession, LoginResultCallback, RegBbsRegisterCallback, ResetResultCallback, ResetMailCallback, ResetPasswordResultCallback)
 * POST /client/logout  -> clears both cookies (LogoutCallback)
 * GET  /client/captcha/<token>?refresh[_<rnd>]  -> PNG of 4 digits, answer kept in the session for f:__captcha_<token> (LoginActivity, ResetActivity, PasswordSetActivity, RegBbsActivity, FindPasswordActivity)
 * POST /client/changepassword  f: oldpassword,newpassword,confirmpassword,__captcha_<key> -> OK, Message (PasswordChangeCallback)
 * GET  /client/info/  -> Data{id,uuid,name,nickname,qq,mobile,bank,bankAccount,bankAccountName,email,aliPayAccount,hasPwd,active,credit} (UserAccount.parseUser: ProfileCallback, RegBbsCallback, ExchangeDetailCallback)
 * POST /client/info  f: UserName,UserDisplayName,UserQQ,UserMobile,UserBank,UserBankAccount,UserBankAccountName,UserAliPayAccount,UserDeviceUUID -> OK, Message (ProfileSaveCallback)
 * POST /client/account  -> Data{id,name,grade,income,credit,underlings,royalty,royalty_interm,income_todo,royalty_nextpaydate,luckyNoPaidCount} (UserAccount.parseAgent: InfoLoadCallback, ExchangeDataCallback)
 * POST /client/checkin  -> OK false when done today, else Data coins (CheckInResultTask)
 * POST /client/checkin/history  q: year,month -> Data [days] (CheckInDataTask)
 * POST /client/messages  q: page,rows,since(seconds) -> rows{id,fromID,fromName,fromAvatar,content,timepoint}, newest first (MessagePollCallback via Review.parseList)
 * POST /client/messages/sendto/<uid>  f: content (URL-encoded by the caller) -> Data new message id (SendResultCallback)
 * POST /client/tasks  q: platform=android|web|banner|android,web, genre, tagid, ab(banned packages), page, rows -> rows of tasks (AppItem.parseList) | banners rows{id,name,icon,url,banners} (AppDetail.parseList)
 * POST /client/tasks/history  q: platform,since(seconds),page,rows -> rows{id,name,icon,timepoint,action,income,enabled,paid,platform} (AppItem.parseTimeline, ChartPoint.parse)
 * POST /client/tasks/<id>  -> Data task with tasks(steps), feetasks, rebatetask, lucky*, elapsed, url (AppItem.parseDetailed; AppDetail for banners)
 * POST /client/tasks/<id>/submit  q/f: act=launched|download|install|experience|text|screenshot|fee, tid, sg, text, rebate; multipart file "screenshot" -> Data{credit,id,total} | fee apply: Data -1|-2|-3
 * POST /client/tasks/<id>/lucky{a,b,c}  -> Data bonus coins (RewardCallback2)
 * GET  /client/tasks/<id>/download, /client/apps/<id>/download  -> apk (Range supported)
 * GET  /client/tasks/<id>/page  -> HTML of a web task (AppItem.url of web tasks)
 * POST /client/apps  q: platform,genre,recommanded,sort=update|rating|download|rand,keyword,tagids,ab,page,rows -> rows of apps (AppItem.parseList, AppBrief.parseList)
 * POST /client/apps/<id>  -> Data{id,name,icon,introduction,updateLog,size,home,vn,pn,vc,rating,download,screenshots,tags} (AppItem.fromJson)
 * POST /client/apps/<id>/submit  q/f: act, sg -> as /client/tasks/<task>/submit for the task made of app <id>; Data{credit:0} when there is none (PkgState)
 * POST /client/apps/<id>/comments  q: rows,page -> Data{records,rows{id,fromID,fromName,fromAvatar,content,rating,timepoint}} (CommentDataSource)
 * POST /client/apps/<id>/comments/post  f: content (URL-encoded by the caller), rating 1-5 -> OK (CommentPostCallback)
 * POST /client/apps/update  f: pkgs "pkg|vc|vn|sig,..." -> Data [{id,name,pn,icon,vn,vc,size,updateLog,unknownCert}] (AppInfo.parseList)
 * POST /client/tags  q: platform,type=theme|class,genre,page,rows -> rows{id,name,introduction,icon,date,banners,topApps} (Announcement.parseList, AppItem.parseList)
 * POST /client/hotkeys  -> Data [keywords] (SearchHistoryCallback)
 * POST /client/underlings  q: orderby=income|underling, level 1-4, page, rows -> rows{id,name,income,underlings} (UserAccount.parseAgentList)
 * POST /client/underlings/stat  -> Data{layer1,layer2,layer3,total} (UnderlingsStatsCallback, ConfigCallback)
 * POST /client/settle  q: exchange=qb|mobile|alipay|cash, for=amount, use=coins -> Data coins | Message type, Data -2|-1|0|-3 (ExchangeSubmitCallback)
 * POST /client/settle/history  q: page,rows -> rows{id,time,creditType,amount,credit,status} (RecordParser)
 * GET  /client/update  -> {versionCode,versionName,releaseLog,forceUpdate,bulletinVersion,url} at top level (SplashVersionCallback, UpdateCheckCallback)
 * GET  /client/bulletin?v=&_=, /client/faq, /client/promoteguide, /client/event?egg  -> HTML (web screens)
 * POST /client/feedback  f: content,email -> OK; kept in state "feedbacks" (FeedbackSubmitListener)
 * GET  /client/mail/<token>  -> HTML; the link of a "verify" mail (state mails[].link) marks the e-mail checked: active (RegBbsActivity)
 * GET  /client/yizu.apk, /client/yizu_<uid>.apk  -> the client apk (Downloader, share links)
 * GET  /images/apps/<id>/<file>, /images/tags/<id>/<file>, /images/avatars/<id>/<file>  -> placeholder PNG (icons and banners named in the JSON)
 * GET  (site) /template/home/<name>.html  -> HTML: moremanguide, moreman, army, faq, operation, task, knowledge, grade (with the session user's level), screenshotguide, guild
 * GET  (site) /, /bbs, /join, /join/<uid>  -> HTML (ForumVisitListener, forumUrl, share texts)
 */

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    static final String SID = "ASP.NET_SessionId", AUTH = "ASP.NET_Auth";
    static final String[] HW = {"imei", "deviceid", "device", "mac", "serial"}, SW = {"androidid", "android_id", "uuid"};
    static final int[] GRADES = {0, 100, 500, 2000, 10000, 50000};
    static final String[] LEVELS = {"蚁蛋", "蚁兵", "蚁士", "蚁尉", "蚁校", "蚁将"};
    static final int[] ROYALTY = {10, 5, 2};

    private static HttpServer http;
    private static String base;
    private static final Object lock = new Object();
    static JSONObject st;
    static long shift;
    static final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    static final Map<String, Integer> auths = new HashMap<String, Integer>();
    static final Map<String, String> captchas = new HashMap<String, String>();
    static final Map<String, Integer> invites = new HashMap<String, Integer>();
    static final Map<String, byte[]> files = new HashMap<String, byte[]>();
    static final Map<String, Integer> hits = new HashMap<String, Integer>();
    static final Random rnd = new Random();

    // ---------------------------------------------------------------- public API

    /** Starts the one server of this JVM (idempotent), sets lantano.apiBaseUrl/siteBaseUrl, returns its URL. */
    public static String start() { return call("start", ""); }

    /** Reseeds the state from seed.json and forgets sessions, captchas and invites. */
    public static void reset() { call("reset", ""); }

    public static String url() { return call("url", ""); }

    /** How many requests this path has had since the last reset (for tests). */
    public static int hits(String path) { return Integer.parseInt(call("hits", path)); }

    /** The digits of the captcha last drawn for this token (for tests). */
    public static String captchaAnswer(String token) { return call("captcha", token); }

    /** A JSON text copy of the whole state: users, ledger, messages, comments, settles, uploads, mails... */
    public static String state() { return call("state", ""); }

    /** Moves the server clock on by whole days (check-ins, step windows). */
    public static void advanceDays(int days) { call("advance", Integer.toString(days)); }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.sleep(Long.MAX_VALUE);
    }

    /** One server per JVM: calls go to the copy of this class in the system class loader when there is one. */
    private static String call(String cmd, String arg) {
        try {
            Class<?> home;
            try {
                home = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
            } catch (Throwable e) {
                home = StubServer.class;
            }
            if (home != StubServer.class)
                return (String) home.getMethod("control", String.class, String.class).invoke(null, cmd, arg);
            return control(cmd, arg);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + cmd, e);
        }
    }

    public static String control(String cmd, String arg) throws Exception {
        synchronized (lock) {
            if (cmd.equals("start")) {
                if (http == null) {
                    if (st == null)
                        seed();
                    ImageIO.setUseCache(false);
                    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
                    http.createContext("/", new HttpHandler() {
                        public void handle(HttpExchange ex) { serve(ex); }
                    });
                    ThreadFactory daemons = new ThreadFactory() {
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "stub-server");
                            t.setDaemon(true);
                            return t;
                        }
                    };
                    ExecutorService pool = Executors.newCachedThreadPool(daemons);
                    http.setExecutor(pool);
                    // started from a daemon thread, so the dispatcher thread is a daemon too
                    pool.submit(new Runnable() {
                        public void run() { http.start(); }
                    }).get();
                    base = "http://127.0.0.1:" + http.getAddress().getPort();
                }
                System.setProperty("lantano.apiBaseUrl", base);
                System.setProperty("lantano.siteBaseUrl", base);
                return base;
            }
            if (cmd.equals("reset")) {
                seed();
                sessions.clear();
                auths.clear();
                captchas.clear();
                invites.clear();
                hits.clear();
                shift = 0;
                return "";
            }
            if (cmd.equals("url"))
                return base;
            if (cmd.equals("captcha"))
                return captchas.get(arg);
            if (cmd.equals("hits"))
                return String.valueOf(hits.containsKey(arg) ? hits.get(arg) : 0);
            if (cmd.equals("advance")) {
                shift += Long.parseLong(arg) * 86400L;
                return "";
            }
            if (cmd.equals("state"))
                return st.toString();
            throw new IllegalArgumentException(cmd);
        }
    }

    // ---------------------------------------------------------------- seed

    static void seed() throws Exception {
        st = new JSONObject(seedText());
        for (String k : new String[] {"ledger", "messages", "comments", "settles", "uploads", "mails", "fees", "feedbacks"})
            if (!st.has(k))
                st.put(k, new JSONArray());
        st.put("searches", new JSONObject());
        JSONArray l = st.getJSONArray("ledger");
        for (int i = 0; i < l.length(); i++) {
            JSONObject e = l.getJSONObject(i);
            e.put("paid", true);
            e.put("platform", task(e.optInt("task")) == null ? "android" : plat(task(e.optInt("task"))));
        }
        JSONArray m = st.getJSONArray("messages"), c = st.getJSONArray("comments");
        for (int i = 0; i < m.length(); i++)
            m.getJSONObject(i).put("id", i + 1);
        for (int i = 0; i < c.length(); i++)
            c.getJSONObject(i).put("id", i + 1);
        for (JSONObject u : list("users"))
            u.put("rebinds", u.optInt("rebinds", st.optInt("rebinds", 3))).put("grade0", grade(u));
        files.clear();
    }

    static String seedText() throws IOException {
        String p = System.getProperty("lantano.seed");
        if (p != null)
            return new String(read(new FileInputStream(p)), "UTF-8");
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in != null)
            return new String(read(in), "UTF-8");
        List<File> roots = new ArrayList<File>();
        roots.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            roots.add(new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) {
        }
        for (File r : roots)
            for (File d = r; d != null; d = d.getParentFile())
                for (String s : new String[] {"stubs/server/com/lantano/server/seed.json", "com/lantano/server/seed.json"}) {
                    File f = new File(d, s);
                    if (f.isFile())
                        return new String(read(new FileInputStream(f)), "UTF-8");
                }
        throw new IOException("seed.json not found (set -Dlantano.seed=<path>)");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Req {
        String method, path, addr, sid, token = "";
        int uid;
        JSONObject ses;
        boolean newSession;
        Headers h;
        final Map<String, String> q = new LinkedHashMap<String, String>(), cookies = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Resp {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final List<String> cookies = new ArrayList<String>();
        final Map<String, String> hdr = new HashMap<String, String>();
    }

    /** Thrown where a request needs a user and none is logged on: a 500, on which ApiClient logs on and retries. */
    static final class NoUser extends RuntimeException {
    }

    static void serve(HttpExchange ex) {
        Resp p;
        try {
            Req r = parse(ex);
            synchronized (lock) {
                session(r);
                hits.put(r.path, hits.containsKey(r.path) ? hits.get(r.path) + 1 : 1);
                try {
                    p = route(r);
                } catch (NoUser e) {
                    p = text(500, "text/plain", "session expired");
                }
                if (r.newSession)
                    p.cookies.add(SID + "=" + r.sid + "; path=/");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            p = text(500, "text/plain", String.valueOf(e));
        }
        try {
            Headers h = ex.getResponseHeaders();
            h.set("Content-Type", p.type);
            for (String c : p.cookies)
                h.add("Set-Cookie", c);
            for (Map.Entry<String, String> e : p.hdr.entrySet())
                h.set(e.getKey(), e.getValue());
            ex.sendResponseHeaders(p.code, p.body.length == 0 ? -1 : p.body.length);
            if (p.body.length > 0) {
                OutputStream o = ex.getResponseBody();
                o.write(p.body);
                o.close();
            }
        } catch (IOException e) {
        } finally {
            ex.close();
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.addr = ex.getRemoteAddress().getAddress().getHostAddress();
        r.h = ex.getRequestHeaders();
        form(r.q, ex.getRequestURI().getRawQuery());
        List<String> cs = r.h.get("Cookie");
        if (cs != null)
            for (String c : cs)
                for (String kv : c.split(";")) {
                    int e = kv.indexOf('=');
                    if (e > 0)
                        r.cookies.put(kv.substring(0, e).trim(), kv.substring(e + 1).trim());
                }
        byte[] body = read(ex.getRequestBody());
        String ct = String.valueOf(r.h.getFirst("Content-Type"));
        if (ct.startsWith("multipart/form-data"))
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).trim());
        else if (body.length > 0)
            form(r.q, new String(body, "UTF-8"));
        return r;
    }

    static void form(Map<String, String> m, String s) throws IOException {
        if (s == null || s.isEmpty())
            return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            if (!k.isEmpty())
                m.put(dec(k), dec(v));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The body ApiClient.uploadFile writes: one file part, then text parts, each closed by CRLF--boundary. */
    static void multipart(Req r, byte[] b, String boundary) throws IOException {
        byte[] sep = ("--" + boundary).getBytes("ISO-8859-1");
        int at = indexOf(b, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-')
                break;
            int head = indexOf(b, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            int next = indexOf(b, sep, head < 0 ? start : head);
            if (head < 0 || next < 0)
                break;
            String headers = new String(b, start, head - start, "UTF-8");
            int end = next;
            if (end >= 2 && b[end - 2] == '\r' && b[end - 1] == '\n')
                end -= 2;
            byte[] content = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, end));
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (file != null) {
                r.files.put(name, content);
                r.q.put(name + ".filename", file);
            } else if (name != null)
                r.q.put(name, new String(content, "UTF-8"));
            at = next;
        }
    }

    static String attr(String headers, String a) {
        int i = headers.indexOf(" " + a + "=\"");
        if (i < 0)
            i = headers.indexOf(";" + a + "=\"");
        if (i < 0)
            return null;
        i += a.length() + 3;
        return headers.substring(i, headers.indexOf('"', i));
    }

    static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++)
                if (b[i + j] != p[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            o.write(buf, 0, n);
        in.close();
        return o.toByteArray();
    }

    static void session(Req r) throws JSONException {
        r.sid = r.cookies.get(SID);
        r.ses = r.sid == null ? null : sessions.get(r.sid);
        if (r.ses == null) {
            r.sid = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            r.ses = new JSONObject().put("captchas", new JSONObject()).put("pwdOk", false);
            sessions.put(r.sid, r.ses);
            r.newSession = true;
        }
        String t = r.cookies.get(AUTH);
        if (t != null && auths.containsKey(t) && user(auths.get(t)) != null) {
            r.token = t;
            r.uid = auths.get(t);
        }
    }

    static Resp text(int code, String type, String body) {
        Resp p = new Resp();
        p.code = code;
        p.type = type;
        try {
            p.body = body.getBytes("UTF-8");
        } catch (IOException e) {
        }
        return p;
    }

    static Resp json(Object o) {
        return text(200, "application/json; charset=utf-8", o.toString());
    }

    static Resp env(boolean ok, String msg, Object data) throws JSONException {
        return json(new JSONObject().put("OK", ok).put("Message", msg).put("Data", data == null ? JSONObject.NULL : data));
    }

    static Resp notFound() {
        return text(404, "text/plain", "not found");
    }

    static Resp html(String title, String body) {
        return text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body
                + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- state helpers

    static long now() {
        return System.currentTimeMillis() / 1000L + shift;
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000L));
    }

    static List<JSONObject> list(String k) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONArray a = st.optJSONArray(k);
        for (int i = 0; a != null && i < a.length(); i++)
            l.add(a.optJSONObject(i));
        return l;
    }

    static JSONObject find(String k, String f, Object v) {
        for (JSONObject o : list(k))
            if (String.valueOf(o.opt(f)).equals(String.valueOf(v)))
                return o;
        return null;
    }

    static JSONObject user(int id) { return find("users", "id", id); }

    static JSONObject app(int id) { return find("apps", "id", id); }

    static JSONObject task(int id) { return find("tasks", "id", id); }

    static JSONObject me(Req r) {
        if (r.uid == 0)
            throw new NoUser();
        return user(r.uid);
    }

    static int nextId(String k) {
        int n = 0;
        for (JSONObject o : list(k))
            n = Math.max(n, o.optInt("id"));
        return n + 1;
    }

    static JSONObject add(String k, JSONObject o) throws JSONException {
        if (!o.has("id"))
            o.put("id", nextId(k));
        st.getJSONArray(k).put(o);
        return o;
    }

    static String img(String kind, Object id, String file) {
        return base + "/images/" + kind + "/" + id + "/" + file;
    }

    /** A new account has no picture yet (""); the seeded users have theirs. */
    static String avatar(JSONObject u) {
        return u.has("avatar") ? u.optString("avatar") : img("avatars", u.optInt("id"), "avatar.png");
    }

    static String plat(JSONObject t) {
        return t.optString("platform", "android");
    }

    static Set<String> set(String csv) {
        Set<String> s = new HashSet<String>();
        for (String x : csv.split(","))
            if (!x.trim().isEmpty())
                s.add(x.trim());
        return s;
    }

    static List<JSONObject> ledger(int uid) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject e : list("ledger"))
            if (e.optInt("user") == uid)
                l.add(e);
        return l;
    }

    static int income(int uid, boolean paid) {
        int n = 0;
        for (JSONObject e : ledger(uid))
            if (e.optBoolean("paid") == paid && e.optInt("action") != 0)
                n += e.optInt("income");
        return n;
    }

    static int grade(JSONObject u) {
        int inc = income(u.optInt("id"), true), g = 0;
        for (int i = 0; i < GRADES.length; i++)
            if (inc >= GRADES[i])
                g = i;
        return g;
    }

    static List<JSONObject> recruits(int uid) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject u : list("users"))
            if (u.optInt("recruiter") == uid && uid != 0)
                l.add(u);
        return l;
    }

    /** Underlings by depth: layers.get(0) are the user's own recruits. */
    static List<List<JSONObject>> layers(int uid) {
        List<List<JSONObject>> ls = new ArrayList<List<JSONObject>>();
        List<JSONObject> cur = recruits(uid);
        Set<Integer> seen = new HashSet<Integer>();
        seen.add(uid);
        while (!cur.isEmpty()) {
            ls.add(cur);
            List<JSONObject> next = new ArrayList<JSONObject>();
            for (JSONObject u : cur)
                if (seen.add(u.optInt("id")))
                    next.addAll(recruits(u.optInt("id")));
            next.removeIf(u -> seen.contains(u.optInt("id")));
            cur = next;
        }
        return ls;
    }

    static int royalty(int uid, long since) {
        List<List<JSONObject>> ls = layers(uid);
        int r = 0;
        for (int d = 0; d < ls.size() && d < ROYALTY.length; d++)
            for (JSONObject u : ls.get(d))
                for (JSONObject e : ledger(u.optInt("id")))
                    if (e.optBoolean("paid") && e.optLong("time") >= since)
                        r += e.optInt("income") * ROYALTY[d] / 100;
        return r;
    }

    static Object page(List<JSONObject> all, Req r, int rows) throws JSONException {
        rows = Math.max(1, r.i("rows", rows));
        int page = Math.max(1, r.i("page", 1));
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++)
            a.put(all.get(i));
        return new JSONObject().put("page", page).put("total", (all.size() + rows - 1) / rows + 1).put("records", all.size()).put("rows", a);
    }

    static boolean captchaOk(Req r) throws JSONException {
        for (Map.Entry<String, String> e : r.q.entrySet())
            if (e.getKey().startsWith("__captcha_")) {
                String token = e.getKey().substring(10), ans = r.ses.getJSONObject("captchas").optString(token, null);
                r.ses.getJSONObject("captchas").remove(token);
                if (ans == null)
                    ans = captchas.get(token);
                captchas.remove(token);
                return ans != null && ans.equalsIgnoreCase(e.getValue().trim());
            }
        return false;
    }

    static void mail(JSONObject u, String kind) throws JSONException {
        add("mails", new JSONObject().put("user", u.optInt("id")).put("to", u.optString("email")).put("kind", kind).put("time", now())
                .put("link", base + "/client/mail/" + UUID.randomUUID().toString().replace("-", "")));
    }

    /** The link of a "verify" mail marks that address as checked. */
    static Resp mailLink(String token) throws JSONException {
        JSONObject m = find("mails", "link", base + "/client/mail/" + token), u = m == null ? null : user(m.optInt("user"));
        if (u == null || !m.optString("kind").equals("verify") || !u.optString("email").equals(m.optString("to")))
            return notFound();
        u.put("active", true);
        return html("邮箱验证", "<p>" + esc(u.optString("email")) + " 已通过验证。</p>");
    }

    static Resp feedback(Req r) throws JSONException {
        String content = r.p("content").trim();
        if (content.isEmpty())
            return env(false, "请输入反馈内容", null);
        add("feedbacks", new JSONObject().put("user", r.uid).put("email", r.p("email").trim()).put("content", content).put("time", now()));
        return env(true, "", null);
    }

    static JSONObject credit(JSONObject u, JSONObject t, JSONObject step, int action, int coins, String name) throws JSONException {
        JSONObject e = new JSONObject().put("user", u.optInt("id")).put("task", t == null ? 0 : t.optInt("id"))
                .put("step", step == null ? 0 : step.optInt("id")).put("action", action).put("income", coins).put("paid", true)
                .put("time", now()).put("platform", t == null ? "android" : plat(t));
        if (name != null)
            e.put("name", name);
        add("ledger", e);
        u.put("coins", u.optInt("coins") + coins);
        return e;
    }

    // ---------------------------------------------------------------- routing

    static Resp route(Req r) throws Exception {
        String p = r.path.replaceAll("/+$", "");
        String[] s = p.isEmpty() ? new String[] {""} : p.substring(1).split("/");
        for (int i = 0; i < s.length; i++)
            s[i] = dec(s[i]);
        String a = s.length > 1 ? s[1] : "", b = s.length > 2 ? s[2] : "", c = s.length > 3 ? s[3] : "";
        if (s[0].equals("images") && s.length == 4)
            return image(s[1], s[2], s[3]);
        if (s[0].equals("template") && s.length == 3 && b.endsWith(".html"))
            return page(b.substring(0, b.length() - 5), r);
        if (s[0].isEmpty())
            return site();
        if (s[0].equals("bbs"))
            return bbs();
        if (s[0].equals("join"))
            return join(r, a);
        if (!s[0].equals("client"))
            return notFound();
        if (a.equals("yizu.apk") || a.matches("yizu_\\d+\\.apk"))
            return clientApk(r, a);
        if (a.equals("logon"))
            return logon(r);
        if (a.equals("logout"))
            return logout(r);
        if (a.equals("captcha"))
            return captcha(r, b);
        if (a.equals("changepassword"))
            return changePassword(r);
        if (a.equals("info"))
            return r.q.keySet().toString().matches(".*\\bUser\\w+[,\\]].*") ? saveProfile(r) : env(true, "", profile(me(r)));
        if (a.equals("account"))
            return env(true, "", account(me(r)));
        if (a.equals("checkin"))
            return b.equals("history") ? checkinHistory(r) : checkin(r);
        if (a.equals("messages"))
            return b.equals("sendto") ? send(r, c) : messages(r);
        if (a.equals("tasks")) {
            if (b.isEmpty())
                return tasks(r);
            if (b.equals("history"))
                return history(r);
            JSONObject t = task(num(b)), bn = find("banners", "id", b);
            if (t == null && bn == null)
                return c.equals("submit") ? env(false, "任务不存在", new JSONObject().put("credit", 0)) : env(false, "任务不存在", null);
            if (c.isEmpty())
                return env(true, "", t == null ? banner(bn) : taskJson(t, r.uid, true));
            if (c.equals("submit"))
                return t == null ? env(true, "", new JSONObject().put("credit", 0).put("id", 0)) : submit(r, t);
            if (c.startsWith("lucky") && t != null)
                return lucky(r, t, c.substring(5));
            if (c.equals("download") && t != null && app(t.optInt("app")) != null)
                return apk(r, app(t.optInt("app")));
            if (c.equals("page") && t != null)
                return webTask(r, t);
            return notFound();
        }
        if (a.equals("apps")) {
            if (b.isEmpty())
                return apps(r);
            if (b.equals("update"))
                return appUpdates(r);
            JSONObject ap = app(num(b));
            if (ap == null)
                return env(false, "软件不存在", null);
            if (c.isEmpty())
                return env(true, "", appDetail(ap, r.uid));
            if (c.equals("comments"))
                return s.length > 4 && s[4].equals("post") ? postComment(r, ap) : comments(r, ap);
            if (c.equals("download") || c.endsWith(".apk"))
                return apk(r, ap);
            if (c.equals("submit")) { // an app of the market reports for the task made of it, if any
                JSONObject t = null;
                for (JSONObject x : list("tasks"))
                    if (x.optInt("app") == ap.optInt("id"))
                        t = x;
                return t == null ? env(true, "", new JSONObject().put("credit", 0).put("id", 0)) : submit(r, t);
            }
            return notFound();
        }
        if (a.equals("tags"))
            return tags(r);
        if (a.equals("hotkeys"))
            return hotkeys();
        if (a.equals("underlings"))
            return b.equals("stat") ? underlingStats(r) : underlings(r);
        if (a.equals("settle"))
            return b.equals("history") ? settleHistory(r) : settle(r);
        if (a.equals("update"))
            return update();
        if (a.equals("bulletin")) {
            JSONObject bl = st.optJSONObject("bulletin");
            return html(bl.optString("title"), "<p>" + esc(bl.optString("body")) + "</p><p>公告版本 " + bl.optInt("version") + "</p>");
        }
        if (a.equals("faq"))
            return faq();
        if (a.equals("feedback"))
            return feedback(r);
        if (a.equals("mail"))
            return mailLink(b);
        if (a.equals("promoteguide"))
            return page("promoteguide", r);
        if (a.equals("event"))
            return eggs(r);
        return notFound();
    }

    // ---------------------------------------------------------------- accounts

    static String first(Req r, String[] keys) {
        for (String k : keys)
            if (!r.p(k).isEmpty())
                return r.p(k);
        return "";
    }

    static Resp logon(Req r) throws Exception {
        String hw = first(r, HW), sw = first(r, SW), pwd = r.p("pwd");
        String ref = String.valueOf(r.h.getFirst("Referer"));
        if (hw.isEmpty() && sw.isEmpty() && !ref.equals("null") && !ref.isEmpty() && !ref.startsWith(base))
            hw = ref;
        JSONObject u = hw.isEmpty() ? null : find("users", "hw", hw);
        boolean rebind = false;
        if (u != null)
            rebind = !sw.isEmpty() && !u.optString("sw").isEmpty() && !sw.equals(u.optString("sw"));
        else if (!sw.isEmpty())
            u = find("users", "sw", sw);
        if (u == null && hw.isEmpty() && sw.isEmpty() && r.uid != 0)
            u = user(r.uid);
        Resp p;
        if (r.q.containsKey("resetpwd") || r.q.containsKey("maillink")) {
            boolean ok = u != null && !u.optString("email").isEmpty();
            if (ok)
                mail(u, r.q.containsKey("resetpwd") ? "resetpwd" : "rebind");
            p = env(ok, ok ? "" : "没有绑定邮箱", ok ? u.optString("email") : null);
            keepAuth(r, p);
        } else if (r.q.containsKey("pwd")) {
            boolean good = captchaOk(r) & u != null && !u.optString("pwd").isEmpty() && u.optString("pwd").equals(pwd);
            if (r.q.containsKey("rebind")) {
                if (!good)
                    p = env(false, "", -1);
                else if (u.optInt("rebinds") <= 0)
                    p = env(false, "", -2);
                else {
                    u.put("sw", sw).put("rebinds", u.optInt("rebinds") - 1);
                    p = env(true, "", u.optInt("rebinds"));
                    authorize(r, p, u, true);
                }
            } else if (!good) {
                p = env(false, "密码或验证码有误", logonData(u, false));
                keepAuth(r, p);
            } else {
                if (r.q.containsKey("ucsync"))
                    u.put("ucSync", true);
                p = env(true, "", logonData(u, true));
                authorize(r, p, u, true);
            }
        } else {
            if (u == null)
                u = newUser(r, hw, sw);
            if (rebind) {
                p = env(true, "rebind", logonData(u, false));
                expire(r, p);
            } else {
                // the device logon authorizes only accounts without a password; others log on with it
                p = env(true, "", logonData(u, true).put("auth", u.optString("pwd").isEmpty()));
                authorize(r, p, u, u.optString("pwd").isEmpty());
            }
        }
        return p;
    }

    static JSONObject newUser(Req r, String hw, String sw) throws JSONException {
        int inviter = r.i("inviter", 0);
        if (user(inviter) == null)
            inviter = invites.containsKey(r.addr) ? invites.remove(r.addr) : 0;
        return add("users", new JSONObject().put("name", "").put("pwd", "").put("coins", 0).put("hw", hw).put("sw", sw)
                .put("recruiter", inviter).put("rebinds", st.optInt("rebinds", 3)).put("grade0", 0).put("created", now())
                .put("avatar", ""));
    }

    /** Cookies go out without HttpOnly: the JDK hides such Set-Cookie lines from ApiClient.parseCookies. */
    static void authorize(Req r, Resp p, JSONObject u, boolean pwdOk) throws JSONException {
        auths.remove(r.token);
        String t = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        auths.put(t, u.optInt("id"));
        r.ses.put("pwdOk", pwdOk);
        p.cookies.add(AUTH + "=" + t + "; path=/");
    }

    /** Logon answers always state the auth cookie, since ApiClient reads "logged on" from it. */
    static void keepAuth(Req r, Resp p) {
        if (r.uid != 0)
            p.cookies.add(AUTH + "=" + r.token + "; path=/");
        else
            expire(r, p);
    }

    static void expire(Req r, Resp p) {
        auths.remove(r.token);
        p.cookies.add(AUTH + "=; path=/; expires=Thu, 01 Jan 1970 00:00:00 GMT");
    }

    static JSONObject logonData(JSONObject u, boolean auth) throws JSONException {
        JSONObject d = new JSONObject().put("auth", auth);
        if (u == null)
            return d.put("id", "");
        int g = grade(u);
        boolean up = g > u.optInt("grade0");
        if (auth)
            u.put("grade0", g);
        StringBuilder starter = new StringBuilder();
        for (JSONObject t : list("tasks"))
            if (t.optString("genre").equals("starter"))
                starter.append(starter.length() == 0 ? "" : ",").append(t.optInt("id"));
        return d.put("id", String.valueOf(u.optInt("id"))).put("name", u.optString("name")).put("email", u.optString("email"))
                .put("avatar", avatar(u)).put("hasPwd", !u.optString("pwd").isEmpty()).put("active", u.optBoolean("active"))
                .put("ucSync", u.optBoolean("ucSync")).put("starter", ledger(u.optInt("id")).isEmpty())
                .put("settled", u.optBoolean("settled")).put("starterApps", "[" + starter + "]").put("serverTime", now())
                .put("grade", String.valueOf(g)).put("upgraded", up && auth);
    }

    static Resp logout(Req r) throws JSONException {
        Resp p = env(true, "", null);
        expire(r, p);
        sessions.remove(r.sid);
        r.newSession = false;
        p.cookies.add(SID + "=; path=/; expires=Thu, 01 Jan 1970 00:00:00 GMT");
        return p;
    }

    static Resp captcha(Req r, String token) throws Exception {
        if (token.isEmpty())
            return notFound();
        String ans = String.format("%04d", rnd.nextInt(10000));
        captchas.put(token, ans);
        r.ses.getJSONObject("captchas").put(token, ans);
        int[] font = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF}; // 3x5 digits
        BufferedImage im = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, 100, 36);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(0xFFFFFF)).brighter());
            g.drawLine(rnd.nextInt(100), rnd.nextInt(36), rnd.nextInt(100), rnd.nextInt(36));
        }
        for (int k = 0; k < 4; k++) {
            int bits = font[ans.charAt(k) - '0'], x0 = 10 + k * 22, y0 = 4 + rnd.nextInt(6);
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(160)));
            for (int y = 0; y < 5; y++)
                for (int x = 0; x < 3; x++)
                    if ((bits >> (14 - (y * 3 + x)) & 1) != 0)
                        g.fillRect(x0 + x * 5, y0 + y * 5, 5, 5);
        }
        g.dispose();
        return png(im);
    }

    static Resp changePassword(Req r) throws Exception {
        JSONObject u = me(r);
        String np = r.p("newpassword"), msg = null;
        if (!captchaOk(r))
            msg = "验证码有误";
        else if (!u.optString("pwd").isEmpty() && !u.optString("pwd").equals(r.p("oldpassword")))
            msg = "原密码有误";
        else if (np.length() < 6)
            msg = "新密码至少6位";
        else if (!np.equals(r.p("confirmpassword")))
            msg = "两次输入的密码不一致";
        if (msg != null)
            return env(false, msg, null);
        u.put("pwd", np);
        r.ses.put("pwdOk", true);
        return env(true, "", null);
    }

    static JSONObject profile(JSONObject u) throws JSONException {
        return new JSONObject().put("id", String.valueOf(u.optInt("id"))).put("uuid", u.optString("uuid")).put("name", u.optString("name"))
                .put("nickname", u.optString("nickname")).put("qq", u.optString("qq")).put("mobile", u.optString("mobile"))
                .put("bank", u.optString("bank")).put("bankAccount", u.optString("bankAccount"))
                .put("bankAccountName", u.optString("bankAccountName")).put("email", u.optString("email"))
                .put("aliPayAccount", u.optString("alipay")).put("hasPwd", !u.optString("pwd").isEmpty())
                .put("active", u.optBoolean("active")).put("credit", String.valueOf(u.optInt("coins")));
    }

    static Resp saveProfile(Req r) throws JSONException {
        JSONObject u = me(r);
        if (!u.optString("pwd").isEmpty() && !r.ses.optBoolean("pwdOk"))
            return env(false, "请先登录", null);
        String[][] map = {{"UserName", "email"}, {"UserDisplayName", "name"}, {"UserQQ", "qq"}, {"UserMobile", "mobile"},
                {"UserBank", "bank"}, {"UserBankAccount", "bankAccount"}, {"UserBankAccountName", "bankAccountName"},
                {"UserAliPayAccount", "alipay"}, {"UserDeviceUUID", "uuid"}, {"UserNickname", "nickname"}};
        Map<String, String> v = new HashMap<String, String>();
        for (String[] m : map)
            if (r.q.containsKey(m[0]))
                // display name, bank and account name come URL-encoded once more by UserAccount
                v.put(m[1], m[0].matches("UserDisplayName|UserBank|UserBankAccountName") ? dec(r.p(m[0])) : r.p(m[0]).trim());
        String e = v.get("email"), mo = v.get("mobile"), qq = v.get("qq");
        if (e != null && !e.isEmpty() && !e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return env(false, "<font color=\"red\">邮箱格式不正确</font>", null);
        if (mo != null && !mo.isEmpty() && !mo.matches("1\\d{10}"))
            return env(false, "<font color=\"red\">手机号码应为11位数字</font>", null);
        if (qq != null && !qq.isEmpty() && !qq.matches("\\d{5,12}"))
            return env(false, "<font color=\"red\">QQ号码格式不正确</font>", null);
        // a new address, or one not yet checked, gets a verify mail (the screens then ask to look for it)
        boolean newMail = e != null && !e.isEmpty() && (!e.equals(u.optString("email")) || !u.optBoolean("active"));
        for (Map.Entry<String, String> x : v.entrySet())
            u.put(x.getKey(), x.getValue());
        if (newMail) {
            u.put("active", false);
            mail(u, "verify");
        }
        return env(true, "", null);
    }

    static JSONObject account(JSONObject u) throws JSONException {
        int id = u.optInt("id"), eggs = 0;
        for (JSONObject t : list("tasks")) {
            JSONObject d = taskJson(t, id, true);
            eggs += (d.optBoolean("luckyA") && d.optInt("luckyABonus") == 0 ? 1 : 0) + (d.optBoolean("luckyB") && d.optInt("luckyBBonus") == 0 ? 1 : 0)
                    + (d.optBoolean("luckyC") && d.optInt("luckyCBonus") == 0 ? 1 : 0);
        }
        int total = 0;
        for (List<JSONObject> l : layers(id))
            total += l.size();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now() * 1000L);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long month = c.getTimeInMillis() / 1000L;
        c.add(Calendar.MONTH, 1);
        return new JSONObject().put("id", String.valueOf(id)).put("name", u.optString("name")).put("grade", String.valueOf(grade(u)))
                .put("income", String.valueOf(income(id, true))).put("credit", String.valueOf(u.optInt("coins")))
                .put("underlings", String.valueOf(total)).put("royalty", String.valueOf(royalty(id, 0)))
                .put("royalty_interm", String.valueOf(royalty(id, month))).put("income_todo", String.valueOf(income(id, false)))
                .put("royalty_nextpaydate", day(c.getTimeInMillis() / 1000L)).put("luckyNoPaidCount", eggs);
    }

    // ---------------------------------------------------------------- check-in, messages

    static Resp checkin(Req r) throws JSONException {
        JSONObject u = me(r);
        Set<String> days = new HashSet<String>();
        for (JSONObject e : ledger(u.optInt("id")))
            if (e.optInt("action") == 9)
                days.add(day(e.optLong("time")));
        if (days.contains(day(now())))
            return env(false, "您今天已签到", 0);
        int streak = 0;
        while (streak < st.getJSONObject("checkin").optInt("maxBonus") && days.contains(day(now() - 86400L * (streak + 1))))
            streak++;
        int coins = st.getJSONObject("checkin").optInt("reward") + streak;
        credit(u, null, null, 9, coins, "每日签到");
        return env(true, "", coins);
    }

    static Resp checkinHistory(Req r) throws JSONException {
        JSONObject u = me(r);
        String prefix = String.format("%04d-%02d-", r.i("year", 0), r.i("month", 0));
        Set<Integer> days = new HashSet<Integer>();
        for (JSONObject e : ledger(u.optInt("id")))
            if (e.optInt("action") == 9 && day(e.optLong("time")).startsWith(prefix))
                days.add(Integer.parseInt(day(e.optLong("time")).substring(8)));
        List<Integer> l = new ArrayList<Integer>(days);
        Collections.sort(l);
        return env(true, "", new JSONArray(l));
    }

    static JSONObject review(JSONObject from, int id, String content, int rating, long time) throws JSONException {
        return new JSONObject().put("id", id).put("fromID", from == null ? 0 : from.optInt("id"))
                .put("fromName", from == null ? "" : from.optString("name")).put("fromAvatar", from == null ? "" : avatar(from))
                .put("content", content).put("rating", rating).put("timepoint", time);
    }

    static Resp messages(Req r) throws JSONException {
        JSONObject u = me(r);
        long since = r.i("since", 0);
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject m : list("messages"))
            if (m.optInt("to") == u.optInt("id") && m.optLong("time") >= since)
                l.add(review(user(m.optInt("from")), m.optInt("id"), m.optString("content"), 0, m.optLong("time")));
        Collections.sort(l, newest("timepoint"));
        return env(true, "", page(l, r, 20));
    }

    static Comparator<JSONObject> newest(final String f) {
        return new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int c = Long.compare(b.optLong(f), a.optLong(f));
                return c != 0 ? c : Integer.compare(b.optInt("id"), a.optInt("id"));
            }
        };
    }

    static Resp send(Req r, String to) throws JSONException {
        // uid 0 is the administrator, the service's own account: the feedback chat goes there
        int id = to.matches("\\d+") ? Integer.parseInt(to) : -1;
        JSONObject u = me(r), dest = user(id);
        // ChatManager URL-encodes the text before ApiClient encodes the form again
        String content = dec(r.p("content")).trim();
        if (dest == null && id != 0 || content.isEmpty())
            return env(false, dest == null && id != 0 ? "用户不存在" : "内容为空", null);
        JSONObject m = add("messages", new JSONObject().put("from", u.optInt("id")).put("to", id).put("content", content)
                .put("time", now()));
        return env(true, "", m.optInt("id"));
    }

    // ---------------------------------------------------------------- tasks

    static List<JSONObject> steps(JSONObject t) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONArray a = t.optJSONArray("steps");
        for (int i = 0; a != null && i < a.length(); i++)
            l.add(a.optJSONObject(i));
        return l;
    }

    static List<JSONObject> fees(JSONObject t) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONArray a = t.optJSONArray("fees");
        for (int i = 0; a != null && i < a.length(); i++)
            l.add(a.optJSONObject(i));
        return l;
    }

    static JSONObject done(int uid, JSONObject t, int step, int action) {
        for (JSONObject e : ledger(uid))
            if (e.optInt("task") == t.optInt("id") && (step != 0 ? e.optInt("step") == step : e.optInt("action") == action))
                return e;
        return null;
    }

    /** Whole days since the user's first step on the task (0 on the first day). */
    static int elapsed(int uid, JSONObject t) {
        long first = 0;
        for (JSONObject e : ledger(uid))
            if (e.optInt("task") == t.optInt("id") && (first == 0 || e.optLong("time") < first))
                first = e.optLong("time");
        return first == 0 ? 0 : (int) ((now() - first) / 86400L);
    }

    static boolean inWindow(JSONObject s, int elapsed) {
        return elapsed >= s.optInt("after", 0) && elapsed < s.optInt("before", Integer.MAX_VALUE);
    }

    static JSONObject feeState(int uid, JSONObject fee) {
        for (JSONObject f : list("fees"))
            if (f.optInt("user") == uid && f.optInt("fee") == fee.optInt("id"))
                return f;
        return null;
    }

    static JSONObject taskJson(JSONObject t, int uid, boolean detail) throws JSONException {
        JSONObject ap = app(t.optInt("app"));
        int id = t.optInt("id"), credit = 0, feeCredit = 0, el = elapsed(uid, t), earned = 0;
        boolean todo = false, installed = false, shot = false, allDone = true;
        JSONArray steps = new JSONArray(), fees = new JSONArray();
        for (JSONObject s : steps(t)) {
            JSONObject d = uid == 0 ? null : done(uid, t, s.optInt("id"), 0);
            credit += s.optInt("credit");
            shot |= s.optInt("action") == 3 && d == null; // a screenshot still to upload
            installed |= d != null && s.optInt("action") == 2;
            todo |= d == null && inWindow(s, el);
            allDone &= d != null;
            steps.put(new JSONObject().put("id", s.optInt("id")).put("title", s.optString("title"))
                    .put("description", s.optString("description", s.optString("title"))).put("credit", s.optInt("credit"))
                    .put("done", d != null).put("paid", d != null && d.optBoolean("paid")).put("action", s.optInt("action"))
                    .put("hint", s.optString("hint")).put("template", s.optString("template")).put("ps", s.optBoolean("ps"))
                    .put("after", s.optInt("after", 0)).put("before", s.has("before") ? s.opt("before") : JSONObject.NULL)
                    .put("duration", s.optInt("duration")).put("atc", s.optString("atc")));
        }
        for (JSONObject f : fees(t)) {
            JSONObject fs = feeState(uid, f);
            feeCredit = Math.max(feeCredit, f.optInt("credit"));
            int taken = 0;
            for (JSONObject x : list("fees"))
                taken += x.optInt("fee") == f.optInt("id") ? 1 : 0;
            fees.put(new JSONObject().put("id", f.optInt("id")).put("credit", f.optInt("credit")).put("title", f.optString("title"))
                    .put("description", f.optString("description")).put("hint", f.optString("hint")).put("template", "")
                    .put("ps", true).put("done", fs != null).put("paid", fs != null && fs.optBoolean("paid"))
                    .put("target", f.optInt("target")).put("open", fs != null || taken < f.optInt("quota", Integer.MAX_VALUE))
                    .put("uploaded", fs != null && fs.optBoolean("uploaded")));
        }
        if (uid != 0)
            for (JSONObject e : ledger(uid))
                earned += e.optInt("task") == id ? e.optInt("income") : 0;
        String name = t.optString("name", ap == null ? "" : ap.optString("name"));
        JSONObject o = new JSONObject().put("id", id).put("name", name).put("icon", img("apps", id, "icon.png"))
                .put("introduction", t.optString("intro")).put("platform", plat(t)).put("type", 1).put("credit", String.valueOf(credit))
                .put("feecredit", feeCredit).put("rebate", t.has("rebate")).put("fee", fees.length() > 0).put("screenshot", shot)
                .put("earned", earned).put("installed", installed).put("todo", todo).put("stuff", true).put("downloadable", ap != null)
                .put("banners", new JSONArray().put("banner.thumb.png")).put("tags", ap == null ? t.optJSONArray("tags") : ap.optJSONArray("tags"));
        if (ap != null)
            o.put("pn", ap.optString("pn")).put("vn", ap.optString("vn")).put("vc", ap.optInt("vc")).put("size", size(ap))
                    .put("rating", rating(ap)).put("updateUT", ap.optLong("updated"));
        else
            o.put("pn", JSONObject.NULL).put("updateUT", t.optLong("updated"));
        if (!detail)
            return o;
        JSONArray eggs = t.optJSONArray("eggs");
        int[] got = new int[3];
        for (int k = 0; k < 3; k++) {
            JSONObject e = uid == 0 ? null : done(uid, t, 0, 11 + k);
            got[k] = e == null ? 0 : e.optInt("income");
        }
        boolean la = eggs != null && allDone && uid != 0, lb = la && got[0] > 0 && eggs.length() > 1, lc = lb && got[1] > 0 && eggs.length() > 2;
        o.put("tasks", steps).put("feetasks", fees).put("elapsed", el).put("home", ap == null ? "" : ap.optString("pn") + ".MainActivity")
                .put("process", ap == null ? JSONObject.NULL : ap.optString("pn")).put("desktop", false).put("warning", false).put("atc", "")
                .put("url", ap == null ? base + "/client/tasks/" + id + "/page" : base + "/client/tasks/" + id + "/download")
                .put("screenshots", shots(ap)).put("updateLog", ap == null ? "" : ap.optString("log"))
                .put("luckyA", la).put("luckyABonus", got[0]).put("luckyB", lb).put("luckyBBonus", got[1]).put("luckyC", lc)
                .put("luckyCBonus", got[2]);
        JSONObject rb = t.optJSONObject("rebate");
        if (rb != null) {
            boolean rd = uid != 0 && done(uid, t, 0, 10) != null;
            o.put("rebatetask", new JSONObject().put("title", rb.optString("title")).put("description", rb.optString("description"))
                    .put("hint", rb.optString("hint")).put("template", "").put("ps", true).put("done", rd));
        }
        return o;
    }

    static boolean genre(JSONObject t, String g, int uid) throws JSONException {
        JSONObject ap = app(t.optInt("app"));
        String ag = ap == null ? "" : ap.optString("genre");
        if (g.equals("screenshot"))
            return t.optJSONArray("fees") != null || taskJson(t, uid, false).optBoolean("screenshot");
        if (g.equals("checkin"))
            return uid != 0 && !ledgerOf(uid, t).isEmpty() && taskJson(t, uid, false).optBoolean("todo");
        if (g.equals("bonus"))
            return t.optString("genre").equals(g) || t.has("fees") || t.has("eggs");
        if (g.equals("app"))
            g = "application";
        return t.optString("genre").equals(g) || ag.equals(g);
    }

    static List<JSONObject> ledgerOf(int uid, JSONObject t) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject e : ledger(uid))
            if (e.optInt("task") == t.optInt("id"))
                l.add(e);
        return l;
    }

    static Resp tasks(Req r) throws Exception {
        Set<String> pf = set(r.p("platform")), ab = set(r.p("ab"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        if (pf.contains("banner")) {
            for (JSONObject b : list("banners"))
                rows.add(banner(b));
            return env(true, "", page(rows, r, 30));
        }
        for (JSONObject t : list("tasks")) {
            JSONObject ap = app(t.optInt("app"));
            if (!pf.isEmpty() && !pf.contains(plat(t)) || ap != null && ab.contains(ap.optString("pn")))
                continue;
            if (!r.p("tagid").isEmpty() && !String.valueOf(ap == null ? t.optJSONArray("tags") : ap.optJSONArray("tags"))
                    .matches(".*[\\[,]" + r.p("tagid") + "[\\],].*"))
                continue;
            if (!r.p("genre").isEmpty() && !genre(t, r.p("genre"), r.uid))
                continue;
            rows.add(taskJson(t, r.uid, false));
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Boolean.compare(b.optBoolean("todo"), a.optBoolean("todo"));
            }
        });
        return env(true, "", page(rows, r, 30));
    }

    static JSONObject banner(JSONObject b) throws JSONException {
        return new JSONObject().put("id", b.optInt("id")).put("name", b.optString("name")).put("icon", img("apps", b.optInt("id"), "icon.png"))
                .put("url", b.optString("url").replace("site:", base)).put("banners", new JSONArray().put("banner.thumb.png"));
    }

    static Resp history(Req r) throws JSONException {
        JSONObject u = me(r);
        String pf = r.p("platform");
        long since = r.i("since", 0);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject e : ledger(u.optInt("id"))) {
            // web tasks are done in the client too, so its history (platform=android) lists them
            if (!pf.isEmpty() && !set(pf).contains(e.optString("platform")) && !e.optString("platform").equals("web")
                    || e.optLong("time") < since)
                continue;
            JSONObject t = task(e.optInt("task"));
            String name = e.has("name") ? e.optString("name") : t == null ? "" : taskJson(t, 0, false).optString("name");
            rows.add(new JSONObject().put("id", e.optInt("task")).put("name", name)
                    .put("icon", t == null ? avatar(u) : img("apps", t.optInt("id"), "icon.png")).put("timepoint", e.optLong("time"))
                    .put("action", e.optInt("action")).put("income", e.optInt("income")).put("enabled", true)
                    .put("paid", e.optBoolean("paid")).put("platform", e.optString("platform")).put("lid", e.optInt("id")));
        }
        Collections.sort(rows, newest("timepoint"));
        return env(true, "", page(rows, r, 25));
    }

    static final String[] ACTS = {"", "download", "install", "screenshot", "experience"};

    static Resp submit(Req r, JSONObject t) throws Exception {
        JSONObject u = me(r);
        int uid = u.optInt("id"), el = elapsed(uid, t);
        String act = r.p("act");
        byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (act.equals("fee"))
            return fee(r, u, t, file);
        int action = Arrays.asList(ACTS).indexOf(act);
        if (act.equals("launched"))
            action = 4;
        if (act.equals("text"))
            action = 14;
        if (act.matches("\\d+"))
            action = Integer.parseInt(act);
        JSONObject step = null;
        for (JSONObject s : steps(t)) {
            boolean match = r.i("tid", 0) != 0 ? s.optInt("id") == r.i("tid", 0)
                    : s.optInt("action") == action || act.equals("launched") && s.optInt("action") == 15;
            if (match && done(uid, t, s.optInt("id"), 0) == null && inWindow(s, el)) {
                step = s;
                break;
            }
        }
        if (step == null)
            return env(act.equals("launched"), act.equals("launched") ? "" : "没有可提交的步骤", new JSONObject().put("credit", 0).put("id", 0));
        if (step.optInt("action") == 3 && file == null)
            return env(false, "请上传截屏", new JSONObject().put("credit", 0).put("id", step.optInt("id")));
        if (step.optInt("action") == 14 && r.p("text").trim().isEmpty())
            return env(false, "请输入内容", new JSONObject().put("credit", 0).put("id", step.optInt("id")));
        if (file != null || r.q.containsKey("text"))
            add("uploads", new JSONObject().put("user", uid).put("task", t.optInt("id")).put("step", step.optInt("id")).put("act", act)
                    .put("file", r.p("screenshot.filename")).put("size", file == null ? 0 : file.length).put("text", r.p("text"))
                    .put("sg", r.p("sg")).put("time", now()));
        credit(u, t, step, step.optInt("action"), step.optInt("credit"), null);
        return env(true, "", new JSONObject().put("credit", step.optInt("credit")).put("id", step.optInt("id")).put("total", u.optInt("coins")));
    }

    static Resp fee(Req r, JSONObject u, JSONObject t, byte[] file) throws JSONException {
        int uid = u.optInt("id");
        if (file != null && r.p("rebate").equals("true") && t.has("rebate")) {
            if (done(uid, t, 0, 10) != null)
                return env(false, "返利已领取", -1);
            add("uploads", new JSONObject().put("user", uid).put("task", t.optInt("id")).put("act", "rebate").put("size", file.length)
                    .put("time", now()));
            credit(u, t, null, 10, t.getJSONObject("rebate").optInt("credit"), null);
            return env(true, "", new JSONObject().put("credit", t.getJSONObject("rebate").optInt("credit")).put("id", 0));
        }
        JSONObject fee = null, fs = null;
        for (JSONObject f : fees(t))
            if (r.i("fid", 0) == 0 || f.optInt("id") == r.i("fid", 0)) {
                fee = f;
                fs = feeState(uid, f);
                if (fs == null || !fs.optBoolean("uploaded"))
                    break;
            }
        if (fee == null)
            return env(false, "没有充值任务", -2);
        if (file == null) { // apply for the fee task
            if (fs != null)
                return env(false, "", -1);
            int taken = 0;
            for (JSONObject x : list("fees"))
                taken += x.optInt("fee") == fee.optInt("id") ? 1 : 0;
            if (taken >= fee.optInt("quota", Integer.MAX_VALUE))
                return env(false, "", -2);
            if (app(t.optInt("app")) != null && done(uid, t, 0, 2) == null && done(uid, t, 0, 1) == null)
                return env(false, "", -3);
            add("fees", new JSONObject().put("user", uid).put("fee", fee.optInt("id")).put("task", t.optInt("id")).put("time", now()));
            return env(true, "", new JSONObject().put("credit", 0).put("id", fee.optInt("id")));
        }
        if (fs == null || fs.optBoolean("uploaded"))
            return env(false, fs == null ? "请先申请资格" : "已上传", fs == null ? -3 : -1);
        fs.put("uploaded", true).put("paid", true).put("sg", r.p("sg"));
        add("uploads", new JSONObject().put("user", uid).put("task", t.optInt("id")).put("act", "fee").put("fee", fee.optInt("id"))
                .put("size", file.length).put("text", r.p("text")).put("time", now()));
        credit(u, t, null, 10, fee.optInt("credit"), null);
        return env(true, "", new JSONObject().put("credit", fee.optInt("credit")).put("id", fee.optInt("id")).put("total", u.optInt("coins")));
    }

    static Resp lucky(Req r, JSONObject t, String which) throws JSONException {
        JSONObject u = me(r), d = taskJson(t, u.optInt("id"), true);
        int k = "abc".indexOf(which);
        String L = "ABC".substring(Math.max(k, 0), Math.max(k, 0) + 1);
        if (k < 0 || !d.optBoolean("lucky" + L) || d.optInt("lucky" + L + "Bonus") != 0)
            return env(false, "没有可领取的蛋", 0);
        int bonus = t.getJSONArray("eggs").getInt(k);
        credit(u, t, null, 11 + k, bonus, null);
        return env(true, "", bonus);
    }

    static Resp webTask(Req r, JSONObject t) throws JSONException {
        StringBuilder b = new StringBuilder("<p>" + esc(t.optString("intro")) + "</p><ol>");
        for (JSONObject s : steps(t)) {
            boolean d = r.uid != 0 && done(r.uid, t, s.optInt("id"), 0) != null;
            b.append("<li>").append(esc(s.optString("title"))).append(" +").append(s.optInt("credit")).append(d ? " √" : "").append("</li>");
        }
        return html(t.optString("name"), b.append("</ol>").toString());
    }

    static Resp eggs(Req r) throws JSONException {
        StringBuilder b = new StringBuilder("<ul>");
        for (JSONObject t : list("tasks")) {
            JSONArray e = t.optJSONArray("eggs");
            if (e == null)
                continue;
            JSONObject d = taskJson(t, r.uid, true);
            b.append("<li>").append(esc(d.optString("name"))).append("：");
            for (int k = 0; k < e.length(); k++) {
                String L = "ABC".substring(k, k + 1);
                b.append(new String[] {"蚁蛋", "银蛋", "金蛋"}[k]).append(e.getInt(k))
                        .append(d.optInt("lucky" + L + "Bonus") > 0 ? "(已领取) " : d.optBoolean("lucky" + L) ? "(可领取) " : " ");
            }
            b.append("</li>");
        }
        return html("蛋蛋有奖", "<p>完成任务的全部步骤即可砸蛋领奖。</p>" + b + "</ul>");
    }

    // ---------------------------------------------------------------- apps, tags, comments

    static String size(JSONObject ap) throws JSONException {
        int n = apkBytes(ap).length;
        return n >= 1048576 ? String.format("%.1fMB", n / 1048576.0) : String.format("%.1fKB", n / 1024.0);
    }

    static int rating(JSONObject ap) {
        int n = 1, sum = ap.optInt("rating");
        for (JSONObject c : list("comments"))
            if (c.optInt("app") == ap.optInt("id")) {
                n++;
                sum += c.optInt("rating");
            }
        return Math.round((float) sum / n);
    }

    static JSONArray shots(JSONObject ap) {
        JSONArray a = new JSONArray();
        for (int i = 1; ap != null && i <= ap.optInt("shots"); i++)
            a.put("s" + i + ".thumb.png");
        return a;
    }

    static JSONObject appJson(JSONObject ap, int uid) throws JSONException {
        JSONObject t = null;
        for (JSONObject x : list("tasks"))
            if (x.optInt("app") == ap.optInt("id"))
                t = x;
        JSONObject o = t == null ? null : taskJson(t, uid, false);
        return new JSONObject().put("id", ap.optInt("id")).put("name", ap.optString("name")).put("icon", img("apps", ap.optInt("id"), "icon.png"))
                .put("introduction", ap.optString("intro")).put("updateUT", ap.optLong("updated")).put("size", size(ap))
                .put("rebate", o != null && o.optBoolean("rebate")).put("credit", o == null ? "0" : o.optString("credit"))
                .put("feecredit", o == null ? 0 : o.optInt("feecredit")).put("pn", ap.optString("pn")).put("vc", ap.optInt("vc"))
                .put("vn", ap.optString("vn")).put("rating", rating(ap)).put("type", 1).put("downloadable", true)
                .put("earned", o == null ? 0 : o.optInt("earned")).put("installed", o != null && o.optBoolean("installed"))
                .put("todo", o != null && o.optBoolean("todo")).put("stuff", true).put("fee", o != null && o.optBoolean("fee"))
                .put("screenshot", o != null && o.optBoolean("screenshot")).put("platform", "android")
                .put("banners", new JSONArray().put("banner.thumb.png")).put("tags", ap.optJSONArray("tags"))
                .put("download", ap.optInt("downloads"));
    }

    static JSONObject appDetail(JSONObject ap, int uid) throws JSONException {
        return appJson(ap, uid).put("updateLog", ap.optString("log")).put("home", ap.optString("pn") + ".MainActivity")
                .put("screenshots", shots(ap)).put("url", base + "/client/apps/" + ap.optInt("id") + "/download");
    }

    static Resp apps(final Req r) throws Exception {
        Set<String> tags = set(r.p("tagids")), ab = set(r.p("ab"));
        String kw = r.p("keyword").trim().toLowerCase();
        if (!kw.isEmpty() && r.i("page", 1) == 1) { // a search counts once, not for each page it loads
            JSONObject s = st.getJSONObject("searches");
            s.put(kw, s.optInt(kw) + 1);
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject ap : list("apps")) {
            if (!r.p("genre").isEmpty() && !ap.optString("genre").equals(r.p("genre")) || ab.contains(ap.optString("pn"))
                    || r.p("recommanded").equals("true") && !ap.optBoolean("rec"))
                continue;
            boolean tagged = tags.isEmpty();
            for (int i = 0; !tagged && i < ap.getJSONArray("tags").length(); i++)
                tagged = tags.contains(String.valueOf(ap.getJSONArray("tags").getInt(i)));
            if (!tagged || !kw.isEmpty() && !(ap.optString("name") + " " + ap.optString("intro") + " " + ap.optString("pn")).toLowerCase().contains(kw))
                continue;
            rows.add(appJson(ap, r.uid));
        }
        final String sort = r.p("sort");
        if (sort.equals("rand"))
            Collections.shuffle(rows, rnd);
        else if (!sort.isEmpty())
            Collections.sort(rows, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    String f = sort.equals("update") ? "updateUT" : sort.equals("rating") ? "rating" : "download";
                    return Long.compare(b.optLong(f), a.optLong(f));
                }
            });
        return env(true, "", page(rows, r, 30));
    }

    static Resp appUpdates(Req r) throws JSONException {
        JSONArray a = new JSONArray();
        for (String e : r.p("pkgs").split(",")) {
            String[] f = e.split("\\|");
            JSONObject ap = f.length > 1 ? find("apps", "pn", f[0]) : null;
            if (ap != null && f[1].matches("\\d+") && Integer.parseInt(f[1]) < ap.optInt("vc"))
                a.put(new JSONObject().put("id", String.valueOf(ap.optInt("id"))).put("name", ap.optString("name")).put("pn", ap.optString("pn"))
                        .put("icon", img("apps", ap.optInt("id"), "icon.png")).put("vn", ap.optString("vn")).put("vc", ap.optInt("vc"))
                        .put("size", size(ap)).put("updateLog", ap.optString("log")).put("unknownCert", false));
        }
        return env(true, "", a);
    }

    static Resp comments(Req r, JSONObject ap) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : list("comments"))
            if (c.optInt("app") == ap.optInt("id"))
                rows.add(review(user(c.optInt("user")), c.optInt("id"), c.optString("content"), c.optInt("rating"), c.optLong("time")));
        Collections.sort(rows, newest("timepoint"));
        return env(true, "", page(rows, r, 20));
    }

    static Resp postComment(Req r, JSONObject ap) throws JSONException {
        JSONObject u = me(r);
        // CommentSubmitCallback URL-encodes the text before ApiClient encodes the form again
        String text = dec(r.p("content")).trim();
        int rating = r.i("rating", 0);
        if (text.isEmpty() || rating < 1 || rating > 5)
            return env(false, "评论内容或评分有误", null);
        JSONObject c = add("comments", new JSONObject().put("app", ap.optInt("id")).put("user", u.optInt("id")).put("content", text)
                .put("rating", rating).put("time", now()));
        return env(true, "", c.optInt("id"));
    }

    static Resp tags(Req r) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject tg : list("tags")) {
            if (!r.p("platform").isEmpty() && !tg.optString("platform").equals(r.p("platform"))
                    || !r.p("type").isEmpty() && !tg.optString("type").equals(r.p("type"))
                    || !r.p("genre").isEmpty() && !tg.optString("genre").equals(r.p("genre")))
                continue;
            JSONArray top = new JSONArray();
            String key = "[" + tg.optInt("id") + "]";
            for (JSONObject x : tg.optString("platform").equals("web") ? list("tasks") : list("apps")) {
                JSONArray ts = x.optJSONArray("tags");
                boolean has = false;
                for (int i = 0; ts != null && i < ts.length(); i++)
                    has |= ts.optInt(i) == tg.optInt("id");
                if (has && top.length() < 4)
                    top.put(new JSONObject().put("id", x.optInt("id")).put("name", x.optString("name"))
                            .put("icon", img("apps", x.optInt("id"), "icon.png")));
            }
            rows.add(new JSONObject().put("id", tg.optInt("id")).put("name", tg.optString("name")).put("introduction", tg.optString("intro"))
                    .put("icon", img("tags", tg.optInt("id"), "icon.png")).put("date", day(now()))
                    .put("banners", new JSONArray().put("banner.png")).put("topApps", top).put("platform", tg.optString("platform"))
                    .put("key", key));
        }
        return env(true, "", page(rows, r, 30));
    }

    static Resp hotkeys() throws JSONException {
        final JSONObject s = st.getJSONObject("searches");
        List<String> keys = new ArrayList<String>();
        JSONArray seedKeys = st.getJSONArray("hotkeys");
        for (int i = 0; i < seedKeys.length(); i++)
            keys.add(seedKeys.getString(i));
        for (java.util.Iterator<String> it = s.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!keys.contains(k))
                keys.add(k);
        }
        Collections.sort(keys, new Comparator<String>() {
            public int compare(String a, String b) {
                return s.optInt(b) - s.optInt(a);
            }
        });
        return env(true, "", new JSONArray(keys.subList(0, Math.min(10, keys.size()))));
    }

    // ---------------------------------------------------------------- underlings, settle, update

    static Resp underlings(Req r) throws JSONException {
        JSONObject u = me(r);
        List<List<JSONObject>> ls = layers(u.optInt("id"));
        int level = Math.max(1, r.i("level", 1));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int d = level - 1; d < ls.size() && (level < 4 ? d == level - 1 : true); d++)
            for (JSONObject x : ls.get(d)) {
                int n = 0;
                for (List<JSONObject> l : layers(x.optInt("id")))
                    n += l.size();
                rows.add(new JSONObject().put("id", String.valueOf(x.optInt("id"))).put("name", x.optString("name"))
                        .put("income", income(x.optInt("id"), true)).put("underlings", n));
            }
        Collections.sort(rows, newest(r.p("orderby").equals("underling") ? "underlings" : "income"));
        return env(true, "", page(rows, r, 25));
    }

    static Resp underlingStats(Req r) throws JSONException {
        List<List<JSONObject>> ls = layers(me(r).optInt("id"));
        JSONObject d = new JSONObject();
        int total = 0;
        for (int i = 0; i < ls.size(); i++) {
            total += ls.get(i).size();
            if (i < 3)
                d.put("layer" + (i + 1), ls.get(i).size());
        }
        return env(true, "", d.put("total", total));
    }

    static Resp settle(Req r) throws JSONException {
        JSONObject u = me(r);
        String type = r.p("exchange");
        int amount = r.i("for", 0), use = r.i("use", 0);
        String[] need = type.equals("qb") ? new String[] {"qq"} : type.equals("alipay") ? new String[] {"alipay"}
                : type.equals("cash") ? new String[] {"bank", "bankAccount", "bankAccountName"} : new String[] {"mobile"};
        boolean missing = false;
        for (String f : need)
            missing |= u.optString(f).isEmpty();
        int code = st.optBoolean("settlePaused") ? -1 : missing ? -2
                : amount <= 0 || use < amount * 100 || !u.optString("pwd").isEmpty() && !r.ses.optBoolean("pwdOk") ? -3
                : u.optInt("coins") < use ? 0 : 1;
        if (code != 1)
            return env(false, type, code);
        u.put("coins", u.optInt("coins") - use).put("settled", true);
        add("settles", new JSONObject().put("user", u.optInt("id")).put("creditType", type).put("amount", amount).put("credit", use)
                .put("status", 0).put("time", now()));
        return env(true, type, use);
    }

    static Resp settleHistory(Req r) throws JSONException {
        JSONObject u = me(r);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject s : list("settles"))
            if (s.optInt("user") == u.optInt("id"))
                rows.add(new JSONObject(s.toString()));
        Collections.sort(rows, newest("time"));
        return env(true, "", page(rows, r, 25));
    }

    static Resp update() throws JSONException {
        JSONObject o = new JSONObject(st.getJSONObject("update").toString());
        return json(o.put("url", base + "/client/yizu.apk").put("OK", true));
    }

    // ---------------------------------------------------------------- files

    static Resp png(BufferedImage im) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        Resp p = new Resp();
        p.type = "image/png";
        p.body = o.toByteArray();
        return p;
    }

    static Resp image(String kind, String id, String file) throws Exception {
        boolean known = kind.equals("apps") ? app(num(id)) != null || task(num(id)) != null || find("banners", "id", id) != null
                : kind.equals("tags") ? find("tags", "id", id) != null : kind.equals("avatars") && user(num(id)) != null;
        if (!known || !file.matches("[\\w.-]+\\.(png|jpg)"))
            return notFound();
        String f = file.replace("thumb.", "");
        int w = f.startsWith("banner") ? 480 : f.matches("s\\d+.*") ? 240 : 72, h = f.startsWith("banner") ? 160 : f.matches("s\\d+.*") ? 400 : 72;
        if (file.contains("thumb.")) {
            w /= 2;
            h /= 2;
        }
        Color c = new Color(Color.HSBtoRGB(((kind + id).hashCode() & 0xFF) / 255f, 0.45f, 0.9f));
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.drawRect(0, 0, w - 1, h - 1);
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return png(im);
    }

    static int num(String s) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : -1;
    }

    /**
     * Builds a zip that holds only a jar-style META-INF/MANIFEST.MF and filler bytes seeded from
     * the name, with no AndroidManifest.xml or classes.dex, so Android's package installer cannot
     * install it as it would a real apk. The bytes are cached by name until seed clears the cache,
     * so repeated and ranged downloads of one name get identical content.
     */
    static byte[] zip(String name, String manifest, int size) throws IOException {
        byte[] cached = files.get(name);
        if (cached != null)
            return cached;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(o);
        z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        z.write(manifest.getBytes("UTF-8"));
        z.putNextEntry(new ZipEntry("assets/data.bin"));
        byte[] pad = new byte[Math.max(0, size - 400)];
        new Random(name.hashCode()).nextBytes(pad);
        z.write(pad);
        z.close();
        files.put(name, o.toByteArray());
        return o.toByteArray();
    }

    static byte[] apkBytes(JSONObject ap) {
        try {
            return zip(ap.optString("pn") + "-" + ap.optInt("vc") + ".apk", "Package: " + ap.optString("pn") + "\nVersion-Code: "
                    + ap.optInt("vc") + "\nVersion-Name: " + ap.optString("vn") + "\n", ap.optInt("size", 16384));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Resp apk(Req r, JSONObject ap) throws JSONException {
        if (!r.method.equals("HEAD") && r.h.getFirst("Range") == null)
            ap.put("downloads", ap.optInt("downloads") + 1);
        return bytes(r, apkBytes(ap), ap.optString("pn") + ".apk");
    }

    static Resp clientApk(Req r, String name) throws Exception {
        String inviter = name.matches("yizu_\\d+\\.apk") ? name.substring(5, name.length() - 4) : "";
        if (!inviter.isEmpty()) {
            if (user(Integer.parseInt(inviter)) == null)
                return notFound();
            invites.put(r.addr, Integer.parseInt(inviter));
        }
        JSONObject up = st.getJSONObject("update");
        return bytes(r, zip(name, "Package: com.lantano\nVersion-Code: " + up.optInt("versionCode") + "\nVersion-Name: "
                + up.optString("versionName") + "\nInviter: " + inviter + "\n", 16384), name);
    }

    static Resp bytes(Req r, byte[] b, String name) {
        Resp p = new Resp();
        p.type = "application/vnd.android.package-archive";
        p.hdr.put("Content-Disposition", "attachment; filename=\"" + name + "\"");
        p.hdr.put("Accept-Ranges", "bytes");
        String range = r.h.getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] ab = range.substring(6).split("-", -1);
            int from = ab[0].isEmpty() ? 0 : Integer.parseInt(ab[0]), to = ab[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(ab[1]));
            if (from > to || from >= b.length) {
                p.code = 416;
                p.hdr.put("Content-Range", "bytes */" + b.length);
                return p;
            }
            p.code = 206;
            p.hdr.put("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
            p.body = Arrays.copyOfRange(b, from, to + 1);
        } else
            p.body = b;
        return p;
    }

    // ---------------------------------------------------------------- site pages

    static Resp page(String name, Req r) throws JSONException {
        JSONObject pg = st.getJSONObject("pages").optJSONObject(name);
        if (pg == null)
            return notFound();
        StringBuilder b = new StringBuilder("<p>" + esc(pg.optString("body")) + "</p>");
        if (name.equals("faq"))
            b.append(faqList());
        if (name.equals("grade") && r.uid != 0)
            b.append("<p>您当前的等级：").append(LEVELS[grade(user(r.uid))]).append("，累计收入 ").append(income(r.uid, true)).append(" 蚁币。</p>");
        if (name.startsWith("moreman") && r.uid != 0) {
            List<List<JSONObject>> ls = layers(r.uid);
            int total = 0;
            for (List<JSONObject> l : ls)
                total += l.size();
            b.append("<p>您的邀请链接：<a href=\"").append(base).append("/join/").append(r.uid).append("\">").append(base).append("/join/")
                    .append(r.uid).append("</a></p><p>您已招募 ").append(ls.isEmpty() ? 0 : ls.get(0).size()).append(" 名蚁兵，兵团共 ")
                    .append(total).append(" 人，累计分成 ").append(royalty(r.uid, 0)).append(" 蚁币。</p>");
        }
        return html(pg.optString("title"), b.toString());
    }

    static String faqList() throws JSONException {
        StringBuilder b = new StringBuilder("<dl>");
        for (JSONObject f : list("faq"))
            b.append("<dt>").append(esc(f.optString("q"))).append("</dt><dd>").append(esc(f.optString("a"))).append("</dd>");
        return b.append("</dl>").toString();
    }

    static Resp faq() throws JSONException {
        return html("常见问题", faqList());
    }

    static Resp site() throws JSONException {
        StringBuilder b = new StringBuilder("<ul>");
        for (java.util.Iterator<String> it = st.getJSONObject("pages").keys(); it.hasNext(); ) {
            String k = it.next();
            b.append("<li><a href=\"/template/home/").append(k).append(".html\">")
                    .append(esc(st.getJSONObject("pages").getJSONObject(k).optString("title"))).append("</a></li>");
        }
        return html("首页", b.append("<li><a href=\"/bbs\">论坛</a></li><li><a href=\"/client/yizu.apk\">下载客户端</a></li></ul>").toString());
    }

    static Resp bbs() {
        StringBuilder b = new StringBuilder("<p>论坛会员：</p><ul>");
        for (JSONObject u : list("users"))
            if (u.optBoolean("ucSync"))
                b.append("<li>").append(esc(u.optString("nickname", u.optString("name")))).append("</li>");
        return html("论坛", b.append("</ul>").toString());
    }

    static Resp join(Req r, String id) {
        JSONObject inv = id.isEmpty() ? null : user(num(id));
        if (!id.isEmpty() && inv == null)
            return notFound();
        if (inv != null)
            invites.put(r.addr, inv.optInt("id"));
        String apk = base + "/client/yizu" + (inv == null ? "" : "_" + inv.optInt("id")) + ".apk";
        return html("加入", (inv == null ? "" : "<p>" + esc(inv.optString("name")) + " 邀请您加入。</p>")
                + "<p><a href=\"" + apk + "\">下载客户端</a></p>");
    }
}
